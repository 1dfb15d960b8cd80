/*
 * Gson model for an IN_TIME and OUT_TIME pair, both kept as the raw strings from the JSON. Gson
 * uses the no-argument constructor, which passes SUCCESS to BaseResponse. A missing key makes its
 * getter return null.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

public class AdhocTimeList extends BaseResponse {

    @SerializedName("IN_TIME")
    private String mInTime;

    @SerializedName("OUT_TIME")
    private String mOutTime;

    public AdhocTimeList() {
        super(TransactionResult.SUCCESS);
    }
    public AdhocTimeList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmInTime() {
        return mInTime;
    }

    public String getmOutTime() {
        return mOutTime;
    }
}
