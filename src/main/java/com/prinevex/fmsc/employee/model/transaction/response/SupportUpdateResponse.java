/*
 * Carries the reply to a support update as one string read from the "Apiresponse" key.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class SupportUpdateResponse extends BaseResponse {

    /**
     * Stays null when the reply lacks the key.
     */
    @SerializedName("Apiresponse")
    private String mResponse;


    public SupportUpdateResponse() {
        super(TransactionResult.SUCCESS);
    }

    public SupportUpdateResponse(TransactionResult transactionResult) {
        super(transactionResult);

    }

    public String getmResponse() {
        return mResponse;
    }
}
