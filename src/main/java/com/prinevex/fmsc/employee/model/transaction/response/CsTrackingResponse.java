/*
 * Reply type holding one string read from the xyssdff key. It starts as SUCCESS through the
 * no-argument constructor or carries a supplied result.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class CsTrackingResponse extends BaseResponse {

    @SerializedName("xyssdff")
    private String mMessage;


    public CsTrackingResponse() {
        super(TransactionResult.SUCCESS);
    }
    public CsTrackingResponse(TransactionResult result) {
        super(result);
    }


    public String getmMessage() {
        return mMessage;
    }
}
