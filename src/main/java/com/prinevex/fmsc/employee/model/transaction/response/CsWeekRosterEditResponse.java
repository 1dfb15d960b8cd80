/*
 * Reply type with one string read from the xyssdff key. It is marked SUCCESS by the no-argument
 * constructor, or given a result through the other constructor.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class CsWeekRosterEditResponse extends BaseResponse {

    @SerializedName("xyssdff")
    private String mMessage;


    public CsWeekRosterEditResponse() {
        super(TransactionResult.SUCCESS);
    }
    public CsWeekRosterEditResponse(TransactionResult result) {
        super(result);
    }


    public String getmMessage() {
        return mMessage;
    }
}
