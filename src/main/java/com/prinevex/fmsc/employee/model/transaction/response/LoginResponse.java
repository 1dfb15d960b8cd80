package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply holding the strings from the Message and status keys. Message is capitalised and must
 * match the JSON key exactly. The result is SUCCESS by default or the one given.
 */
public class LoginResponse extends BaseResponse {

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("status")
    private String mStatus;


    public LoginResponse() {
        super(TransactionResult.SUCCESS);
    }
    public LoginResponse(TransactionResult result) {
        super(result);

    }


    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }

}
