/*
 * Gson model for two integer values, pickup and drop, read from the JSON. Gson uses the
 * no-argument constructor, which passes SUCCESS to BaseResponse.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

import java.io.Serializable;

public class RosterEnableDetailList extends BaseResponse implements Serializable {

    /**
     * A missing key leaves the field at 0, and a value that isn't a number makes the Gson parse
     * fail.
     */
    @SerializedName("pickup")
    private int mPickUp;

    @SerializedName("drop")
    private int mDrop;

    public RosterEnableDetailList() {
        super(TransactionResult.SUCCESS);
    }
    public RosterEnableDetailList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public int getmPickUp() {
        return mPickUp;
    }

    public int getmDrop() {
        return mDrop;
    }
}
