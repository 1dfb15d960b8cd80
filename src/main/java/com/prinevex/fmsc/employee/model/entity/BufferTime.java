/*
 * Gson model for the meter and mints values, kept as strings. It carries no result status, unlike
 * the response models.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;

public class BufferTime {

    @SerializedName("meter")
    private String mMeter;

    @SerializedName("mints")
    private String mMinutes;

    public String getmMinutes() {
        return mMinutes;
    }

    public String getmMeter() {
        return mMeter;
    }
}
