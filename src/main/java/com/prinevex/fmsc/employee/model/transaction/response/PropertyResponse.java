/*
 * Maps one property_name/property_value pair of a JSON reply through Gson's SerializedName
 * bindings. A field stays null when its key is missing from the reply.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One name/value pair of the configuration's property_details.
 */
public class PropertyResponse implements Serializable {

    @SerializedName("property_name")
    private String mPropertyName;

    @SerializedName("property_value")
    private String mPropertyValue;

    /**
     * The getter names follow the JSON keys, not the field names.
     */
    public String getProperty_name() {
        return mPropertyName;
    }

    public String getProperty_value() {
        return mPropertyValue;
    }
}
