package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A pickup point near the employee's home. The selection flag is kept on the client only.
 */
public class LocationResponse implements Serializable {

    @SerializedName("location_id")
    private String mLocationId;

    @SerializedName("location_name")
    private String mLocationName;

    private boolean mCabSelected;

    public String getLocationId() {
        return mLocationId;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public boolean isCabSelected() {
        return mCabSelected;
    }

    public void setCabSelected(boolean cabSelected) {
        mCabSelected = cabSelected;
    }
}
