/*
 * Gson model for one shift, with in and out times as strings and pickup and drop as integers, all
 * read-only after parsing. Gson uses the no-argument constructor, which passes SUCCESS to
 * BaseResponse.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

import java.io.Serializable;

public class ShiftDetailList extends BaseResponse implements Serializable {

    @SerializedName("in_time")
    private String mInTime;

    @SerializedName("out_time")
    private String mOutTime;

    /**
     * As ints, pickup and drop default to 0 when their keys are missing, so an absent value and a
     * zero look the same. The time strings are null instead.
     */
    @SerializedName("pickup")
    private int mPickUp;

    @SerializedName("drop")
    private int mDrop;

    public ShiftDetailList() {
        super(TransactionResult.SUCCESS);
    }
    public ShiftDetailList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmInTime() {
        return mInTime;
    }

    public String getmOutTime() {
        return mOutTime;
    }

    public int getmPickUp() {
        return mPickUp;
    }

    public int getmDrop() {
        return mDrop;
    }
}
