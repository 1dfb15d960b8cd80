/*
 * Carries the reply to a shuttle booking request as two strings, status and message, read by Gson
 * from the named JSON keys.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class ShuttleBookingResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;

    /**
     * The key is "Message" with a capital M, matched exactly; other case spellings leave this
     * field null.
     */
    @SerializedName("Message")
    private String mMessage;

    public ShuttleBookingResponse() {
        super(TransactionResult.SUCCESS);
    }


    public ShuttleBookingResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }



    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }
}
