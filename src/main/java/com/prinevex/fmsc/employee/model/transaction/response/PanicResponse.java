package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply holding only a status string. It is SUCCESS through the no-argument constructor or carries
 * a supplied result.
 */
public class PanicResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;


    public String getmStatus() {
        return mStatus;
    }


    public PanicResponse() {
        super(TransactionResult.SUCCESS);
    }
    public PanicResponse(TransactionResult result) {
        super(result);
    }
}
