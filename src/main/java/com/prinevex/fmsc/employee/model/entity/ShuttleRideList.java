/*
 * Holds one shuttle booking as read from JSON through Gson: booking number, start and end dates
 * and times, pickup and drop points, cancel status and booking status, all kept as strings, plus a
 * selection flag for the caller to toggle. Apart from that flag, the object exposes getters only,
 * so its values are fixed once deserialized.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

import java.io.Serializable;

public class ShuttleRideList extends BaseResponse implements Serializable
{

    @SerializedName("booking_no")
    private String mSno;

    @SerializedName("start_date")
    private String mStartDate;

    @SerializedName("end_date")
    private String mEndDate;

    @SerializedName("start_time")
    private String mStartTime;


    @SerializedName("end_time")
    private String mEndTime;

    @SerializedName("pickup_point")
    private String mStartPoint;

    @SerializedName("drop_point")
    private String mEndPoint;

    @SerializedName("cancel_status")
    private String mCancelSts;

    private Boolean mItemSelected = false;

    @SerializedName("booking_status")
    private String mBookingStatus;

    /**
     * Public no-argument constructor that gives a SUCCESS result; Gson can use it to create
     * instances before filling the fields.
     */
    public ShuttleRideList()
    {
        super(TransactionResult.SUCCESS);
    }

    protected ShuttleRideList(TransactionResult fetcherResult)
    {
        super(fetcherResult);
    }

    public String getmStartPoint()
    {
        return mStartPoint;
    }

    public String getmEndPoint()
    {
        return mEndPoint;
    }

    public String getmCancelSts()
    {
        return mCancelSts;
    }

    public void setmItemSelected(Boolean mItemSelected)
    {
        this.mItemSelected = mItemSelected;
    }

    public Boolean getmItemSelected()
    {
        return mItemSelected;
    }

    public String getmSno()
    {
        return mSno;
    }

    public String getmStartDate()
    {
        return mStartDate;
    }

    public String getmEndDate()
    {
        return mEndDate;
    }

    public String getmStartTime()
    {
        return mStartTime;
    }

    public String getmEndTime()
    {
        return mEndTime;
    }

    public String getmBookingStatus()
    {
        return mBookingStatus;
    }

}
