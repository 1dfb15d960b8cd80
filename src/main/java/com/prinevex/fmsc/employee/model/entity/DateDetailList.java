/*
 * Gson model pairing a day name with a date string, both stored exactly as received. Gson builds
 * it through the no-argument constructor, which passes SUCCESS to BaseResponse. The class is also
 * marked Serializable.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

import java.io.Serializable;

public class DateDetailList extends BaseResponse implements Serializable {

    @SerializedName("dayname")
    private String mDayName;

    @SerializedName("date")
    private String mDate;

    public DateDetailList() {
        super(TransactionResult.SUCCESS);
    }
    public DateDetailList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmDayName() {
        return mDayName;
    }

    public String getmDate() {
        return mDate;
    }
}
