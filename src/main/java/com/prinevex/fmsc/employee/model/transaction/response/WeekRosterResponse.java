/*
 * Carries the reply to a weekly roster submission. It has the same three keys and getters as
 * WeekRosterEditResponse: Apiresponse, status and message.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class  WeekRosterResponse extends BaseResponse {

    @SerializedName("Apiresponse")
    private String mResponse;

    @SerializedName("status")
    private String status;

    /**
     * Read through getmMsg; stays null when the reply has no lowercase "message" key.
     */
    @SerializedName("message")
    private String mMsg;


    public WeekRosterResponse() {
        super(TransactionResult.SUCCESS);
    }

    public WeekRosterResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }


    public String getmResponse() {
        return mResponse;
    }

    public String getStatus() {
        return status;
    }

    public String getmMsg() {
        return mMsg;
    }
}
