/*
 * Reply with a single string from the xyssdff key. WeekRosterSubmitTransaction builds it with
 * NO_NETWORK_CONNECTION or FAIL when no server reply is parsed.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class CsSecondResponse extends BaseResponse {

    @SerializedName("xyssdff")
    private String mMessage;


    public CsSecondResponse() {
        super(TransactionResult.SUCCESS);
    }
    public CsSecondResponse(TransactionResult result) {
        super(result);
    }


    public String getmMessage() {
        return mMessage;
    }
}
