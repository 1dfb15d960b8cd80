/*
 * Describes one stop on a route: name, id, latitude, longitude, status and approximate time come
 * from JSON, while a type code and three selection flags are client-side state changed through
 * setters. Both constructors set the three flags to false, so their getters start from false
 * rather than null.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.BaseResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

public class WayPoint extends BaseResponse {
    @SerializedName("stop_name")
    private String mWaypoint;

    @SerializedName("stop_id")
    private String mWaypointId;

    /**
     * Coordinates are kept as strings; callers must parse them before using them as numbers, and
     * they are null when the key is absent.
     */
    @SerializedName("stop_lat")
    private String mLat;

    @SerializedName("stop_long")
    private String mLng;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("approx_time")
    private String mStopTime;

    /**
     * Starts as "N" in every instance and changes only through setmType.
     */
    private String mType = "N";

    /**
     * Separate flags for general, pickup and drop selection; each setter accepts null, after which
     * its getter returns null.
     */
    private Boolean mItemSelected, mPickItemSelected, mDropItemSelected;

    public WayPoint() {
        super(TransactionResult.SUCCESS);
        mItemSelected = false;
        mPickItemSelected = false;
        mDropItemSelected = false;
    }

    public WayPoint(TransactionResult fetcherResult) {
        super(fetcherResult);
        mItemSelected = false;
        mPickItemSelected = false;
        mDropItemSelected = false;
    }

    public String getmWaypoint() {
        return mWaypoint;
    }

    public String getmWaypointId() {
        return mWaypointId;
    }

    public String getmLat() {
        return mLat;
    }

    public String getmLng() {
        return mLng;
    }

    public String getmType() {
        return mType;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public Boolean getmItemSelected() {
        return mItemSelected;
    }

    public void setmItemSelected(Boolean mItemSelected) {
        this.mItemSelected = mItemSelected;
    }

    public Boolean getmPickItemSelected() {
        return mPickItemSelected;
    }

    public void setmPickItemSelected(Boolean mPickItemSelected) {
        this.mPickItemSelected = mPickItemSelected;
    }

    public Boolean getmDropItemSelected() {
        return mDropItemSelected;
    }

    public void setmDropItemSelected(Boolean mDropItemSelected) {
        this.mDropItemSelected = mDropItemSelected;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmStopTime() {
        return mStopTime;
    }
}
