/*
 * Gson model for one ride on a roster, with its statuses, trip type, roster and passenger ids, cab
 * details, pickup time and end points all kept as strings, plus a selection flag set by callers.
 * Gson uses the no-argument constructor, which passes SUCCESS to BaseResponse.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

import java.io.Serializable;

public class RideList extends BaseResponse implements Serializable {

    /**
     * trip_sts and track_sts are stored as received, and nothing here maps them to states.
     */
    @SerializedName("trip_sts")
    private  String mtrip_sts;

    @SerializedName("track_sts")
    private  String mtrack_sts;

    @SerializedName("trip_type")
    private  String mtrip_type;

    @SerializedName("roster_id")
    private  String mRosterId;

    @SerializedName("roster_passenger_id")
    private  String mRosterPassengerId;

    @SerializedName("cab_id")
    private  String mcab_id;

    @SerializedName("cab_no")
    private  String mCab_no;

    @SerializedName("pickup_datetime")
    private  String mpickup_datetime;

    /**
     * pickup_loc and drop_loc fill mStartPoint and mEndPoint. Like mCab_no, these two have getters
     * only.
     */
    @SerializedName("pickup_loc")
    private  String mStartPoint;

    @SerializedName("drop_loc")
    private  String mEndPoint;

    /**
     * Not mapped by SerializedName. It starts false because Gson calls the no-argument
     * constructor, which runs this initializer. The setter accepts null, and unboxing a null
     * getter result throws NullPointerException.
     */
    private Boolean mItemSelected = false;

    public RideList() {
        super(TransactionResult.SUCCESS);
    }

    protected RideList(TransactionResult fetcherResult) {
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
     * Most fields have setters, so a ride can be updated in place after parsing, for example with
     * a new tracking status. The end points and cab number cannot be changed this way.
     */
    public void setmRosterId(String mRosterId) {
        this.mRosterId = mRosterId;
    }

    public String getMcab_id() {
        return mcab_id;
    }

    public void setMcab_id(String mcab_id) {
        this.mcab_id = mcab_id;
    }

    public String getMtrack_sts() {
        return mtrack_sts;
    }

    public void setMtrack_sts(String mtrack_sts) {
        this.mtrack_sts = mtrack_sts;
    }

    public String getMtrip_sts() {
        return mtrip_sts;
    }

    public void setMtrip_sts(String mtrip_sts) {
        this.mtrip_sts = mtrip_sts;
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

    public String getmRosterPassengerId() {
        return mRosterPassengerId;
    }

    public void setmRosterPassengerId(String mRosterPassengerId) {
        this.mRosterPassengerId = mRosterPassengerId;
    }

    public String getmCab_no() {
        return mCab_no;
    }
}
