/*
 * Maps a reply whose Apiresponse, status and message keys are read as three strings. The
 * no-argument constructor marks the result SUCCESS, and the other carries a given result such as a
 * failure.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class AdhocResponse extends BaseResponse {

    @SerializedName("Apiresponse")
    private String mResponse;

    @SerializedName("status")
    private  String status;

    @SerializedName("message")
    private String mMsg;



    public AdhocResponse() {
        super(TransactionResult.SUCCESS);
    }

    public AdhocResponse(TransactionResult result) {
        super(result);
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
