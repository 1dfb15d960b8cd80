/*
 * Gson model for a trip offered for feedback. It also has a selection flag that has no
 * SerializedName and that callers toggle. Gson uses the no-argument constructor, which passes
 * SUCCESS to BaseResponse, while the protected constructor lets subclasses pass another result.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

import java.io.Serializable;

public class FeedbackList extends BaseResponse implements Serializable {

    @SerializedName("roster_id")
    private String mRosterId;

    @SerializedName("sloc")
    private String mStartPoint;

    @SerializedName("eloc")
    private String mEndPoint;

    @SerializedName("location_name")
    private String mLocationname;

    @SerializedName("trip_type")
    private String mtrip_type;

    /**
     * This field is named for a pickup time but is filled from the trip_time key, and its getter
     * and setter follow the field name.
     */
    @SerializedName("trip_time")
    private String mpickup_datetime;

    @SerializedName("cab_no")
    private String mCab_no;

    /**
     * Starts false because Gson runs the no-argument constructor, which applies this initializer.
     * The setter accepts null, and a caller that then unboxes the getter's result throws
     * NullPointerException.
     */
    private Boolean mItemSelected = false;

    public FeedbackList() {
        super(TransactionResult.SUCCESS);
    }

    protected FeedbackList(TransactionResult fetcherResult) {
        super(fetcherResult);
    }

    public String getmStartPoint() {
        return mStartPoint;
    }

    public String getmEndPoint() {
        return mEndPoint;
    }

    public void setmItemSelected(Boolean mItemSelected) {
        this.mItemSelected = mItemSelected;
    }

    public Boolean getmItemSelected() {
        return mItemSelected;
    }

    public String getmRosterId() {
        return mRosterId;
    }

    /**
     * The setters let code change the roster id, trip type, time and cab number after parsing. The
     * start and end points have getters only.
     */
    public void setmRosterId(String mRosterId) {
        this.mRosterId = mRosterId;
    }

    public String getMtrip_type() {
        return mtrip_type;
    }

    public void setMtrip_type(String mtrip_type) {
        this.mtrip_type = mtrip_type;
    }

    public String getMpickup_datetime() {
        return mpickup_datetime;
    }

    public void setMpickup_datetime(String mpickup_datetime) {
        this.mpickup_datetime = mpickup_datetime;
    }

    public String getmCab_no() {
        return mCab_no;
    }

    public void setmCab_no(String mCab_no) {
        this.mCab_no = mCab_no;
    }
}
