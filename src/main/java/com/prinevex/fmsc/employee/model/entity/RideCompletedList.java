/*
 * Gson model for one past booking, with its dates, times, points and statuses kept as strings,
 * plus a selection flag that callers set. Apart from that flag it is read-only. Gson uses the
 * no-argument constructor, which passes SUCCESS to BaseResponse.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

import java.io.Serializable;

public class RideCompletedList extends BaseResponse implements Serializable {

    /**
     * The booking_no value is stored under the name mSno and returned by getmSno.
     */
    @SerializedName("booking_no")
    private  String mSno;

    @SerializedName("start_date")
    private  String mStartDate;

    @SerializedName("end_date")
    private  String mEndDate;

    @SerializedName("pickup_point")
    private  String mStartPoint;

    @SerializedName("drop_point")
    private  String mEndPoint;

    @SerializedName("start_time")
    private  String mStartTime;

    @SerializedName("end_time")
    private  String mEndTime;

    @SerializedName("booking_status")
    private  String mBookingStatus;


    @SerializedName("cancel_status")
    private  String mCancelSts;

    /**
     * Has no SerializedName. It starts false because Gson runs the no-argument constructor and,
     * with it, this initializer. Setting null makes any caller that unboxes the getter's result
     * throw NullPointerException.
     */
    private Boolean mItemSelected = false;

    public RideCompletedList() {
        super(TransactionResult.SUCCESS);
    }

    protected RideCompletedList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmStartPoint() {
        return mStartPoint;
    }

    public String getmEndPoint() {
        return mEndPoint;
    }

    public String getmCancelSts() {
        return mCancelSts;
    }

    public void setmItemSelected(Boolean mItemSelected) {
        this.mItemSelected = mItemSelected;
    }

    public Boolean getmItemSelected() {
        return mItemSelected;
    }

    public String getmSno() {
        return mSno;
    }

    public String getmStartDate() {
        return mStartDate;
    }

    public String getmEndDate() {
        return mEndDate;
    }

    public String getmStartTime() {
        return mStartTime;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public String getmBookingStatus() {
        return mBookingStatus;
    }
}
