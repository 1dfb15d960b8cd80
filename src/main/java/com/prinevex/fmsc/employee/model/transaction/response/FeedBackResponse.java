/*
 * Reply with one string read from Apiresponse. Unlike most reply types here, it also has a setter,
 * so callers can replace that value after parsing.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class FeedBackResponse extends BaseResponse {

    @SerializedName("Apiresponse")
    private String mApiresponse;

    public FeedBackResponse() {
        super(TransactionResult.SUCCESS);
    }
    public FeedBackResponse(TransactionResult result) {
        super(result);
    }

    public String getmApiresponse() {
        return mApiresponse;
    }


    public void setmApiresponse(String mApiresponse) {
        this.mApiresponse = mApiresponse;
    }
}
