package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply with three strings read from the Message, Apiresponse and status keys. Absent keys leave
 * their fields null. The no-argument constructor sets SUCCESS, and the other carries a given
 * result.
 */
public class NoShowResponse extends BaseResponse {

    @SerializedName("Message")
    private String mMessage;

    public String getApiresponse() {
        return apiresponse;
    }

    @SerializedName("Apiresponse")
    private String apiresponse;

    @SerializedName("status")
    private String mStatus;

    public NoShowResponse() {
        super(TransactionResult.SUCCESS);
    }
    public NoShowResponse(TransactionResult result) {
        super(result);
    }


    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }
}
