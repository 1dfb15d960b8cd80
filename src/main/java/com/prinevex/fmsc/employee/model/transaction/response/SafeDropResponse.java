/*
 * Carries the reply to a safe-drop request: Gson fills the status, message and Apiresponse strings
 * from the JSON keys named in the annotations. BaseResponse holds the transaction result.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class SafeDropResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;

    /**
     * Gson matches keys by exact case, so this reads only a capitalised "Message" key; any field
     * whose key is absent stays null.
     */
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Apiresponse")
    private String apiresponse;

    public String getApiresponse() {
        return apiresponse;
    }

    /**
     * Gson builds objects through a no-argument constructor when one exists, so a parsed reply
     * starts with a SUCCESS result.
     */
    public SafeDropResponse() {
        super(TransactionResult.SUCCESS);
    }

    public SafeDropResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }
}
