/*
 * Carries the reply to a shuttle cancellation as status and message strings. Gson fills them, and
 * BaseResponse keeps the result code.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class ShuttleCancelResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;
    /**
     * Unlike the booking reply, this key is lowercase "message", and Gson matches it exactly.
     */
    @SerializedName("message")
    private String mMessage;

    public ShuttleCancelResponse() {
        super(TransactionResult.SUCCESS);
    }

    public ShuttleCancelResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }




    public String getmStatus() {
        return mStatus;
    }

    public String getmMessage() {
        return mMessage;
    }
}
