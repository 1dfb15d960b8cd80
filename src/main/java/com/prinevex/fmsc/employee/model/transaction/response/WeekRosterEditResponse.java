/*
 * Carries the reply to a weekly roster edit: an Apiresponse string, a status and a message, each
 * read from its JSON key.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class WeekRosterEditResponse extends BaseResponse {

    @SerializedName("Apiresponse")
    private String mResponse;

    /**
     * The only field here without the "m" prefix; its getter is getStatus.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String mMsg;



    /**
     * A parsed reply starts as SUCCESS, since Gson builds it through this constructor.
     */
    public WeekRosterEditResponse() {
        super(TransactionResult.SUCCESS);
    }

    public WeekRosterEditResponse(TransactionResult transactionResult) {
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
