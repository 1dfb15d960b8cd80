/*
 * Carries the data for a weekly roster request as three lists, dates, shifts and enable details,
 * plus a message string. Each list binds to its own JSON key. Any list the reply leaves out stays
 * null, so callers should check each one before reading it.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.entity.DateDetailList;
import com.prinevex.fmsc.employee.model.entity.RosterEnableDetailList;
import com.prinevex.fmsc.employee.model.entity.ShiftDetailList;

import java.util.List;

public class WeekRosterReqResponse extends BaseResponse {

    @SerializedName("date_details")
    private List<DateDetailList> mDateDetail;

    @SerializedName("shift_details")
    private List<ShiftDetailList> mShiftDetail;

    /**
     * Filled from "roster_enable_details"; read through getmEnableDetail.
     */
    @SerializedName("roster_enable_details")
    private List<RosterEnableDetailList> mEnableDetail;

    @SerializedName("message")
    private String msg;

    public WeekRosterReqResponse() {
        super(TransactionResult.SUCCESS);
    }

    public WeekRosterReqResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }

    /**
     * Returns the stored list directly, so edits by callers change this response.
     */
    public List<DateDetailList> getmDateDetail() {
        return mDateDetail;
    }

    public List<ShiftDetailList> getmShiftDetail() {
        return mShiftDetail;
    }

    public List<RosterEnableDetailList> getmEnableDetail() {
        return mEnableDetail;
    }

    public String getMsg() {
        return msg;
    }
}
