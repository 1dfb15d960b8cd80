/*
 * Carries the reply read at version check: a status string, a group of fields for feedback, a
 * group for tracking a trip, notification and SMS settings, the map API key, and three lists for
 * buffer times, property details and reasons. Gson fills every field from the JSON key named in
 * its annotation, and any key the reply lacks stays null. Many fields also have setters, so
 * callers can overwrite or clear parsed values after reading them. Other fields, such as the map
 * key, home edit option, notification and SMS values, have getters only and keep what Gson read.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.entity.BufferTime;
import com.prinevex.fmsc.employee.model.entity.ReasonList;

import java.util.ArrayList;

public class VersionResponse extends BaseResponse {

    @SerializedName("status")
    private String mStatus;

    /**
     * The fields "eloc", "trip_type", "sloc" and "emp_loc" are separate from the "track_" fields
     * below; each has its own key and can differ in one reply.
     */
    @SerializedName("eloc")
    private String meloc;

    @SerializedName("trip_type")
    private String mtrip_type;

    @SerializedName("sloc")
    private String msloc;


    /**
     * Read only through getmMapKey; no setter exists, so the value always comes from the reply.
     */
    @SerializedName("GOOGLE_MAP_API_KEY")
    private String mMapKey;

    /**
     * Feedback roster id and feedback datetime both have setters, so callers can reset them after
     * use.
     */
    @SerializedName("feedback_roster_id")
    private String mFeedback_roster_id;

    @SerializedName("feedback_datetime")
    private String mFeedback_datetime;

    @SerializedName("emp_loc")
    private String memp_loc;

    /**
     * The "track_" fields each map to their own key, and all of them except "track_cab_no" are
     * declared in this block.
     */
    @SerializedName("track_roster_id")
    private String mTrack_roster_id;

    @SerializedName("track_cab_id")
    private String mTrack_cab_id;

    @SerializedName("track_sloc")
    private String mtrack_sloc;

    @SerializedName("track_emp_loc")
    private String mtrack_emp_loc;

    @SerializedName("track_trip_type")
    private String mtrack_trip_type;

    @SerializedName("track_start_time")
    private String mtrack_start_time;

    @SerializedName("track_passenger_id")
    private String mTrack_passenger_id;

    /**
     * Has a getter but no setter; it keeps the parsed string.
     */
    @SerializedName("home_addr_edit_option")
    private String mHomeEdit;

    @SerializedName("track_cab_no")
    private String mtrack_cab_no;


    /**
     * The chosen notification time is a string, while the options for it come as the BufferTime
     * list in "property_notification_time".
     */
    @SerializedName("emp_notification_time")
    private String mSelectedNotificationTime;

    @SerializedName("sms_status")
    private String mSmsStatus;

    @SerializedName("sms_optimization")
    private String mSmsOptimization;

    /**
     * Declared as ArrayList, not List, so the getter hands back the concrete ArrayList that Gson
     * built.
     */
    @SerializedName("property_notification_time")
    private ArrayList<BufferTime> mNotificationBufferTime;


    /**
     * Each entry is a PropertyResponse, a type from this package, built by Gson from the objects
     * in "property_details".
     */
    @SerializedName("property_details")
    private ArrayList<PropertyResponse> propertyDetails;

    @SerializedName("reason_list")
    private ArrayList<ReasonList> reasonLists;

    /**
     * Gson uses this constructor, so a parsed reply starts with a SUCCESS result whatever the
     * status string says.
     */
    public VersionResponse() {

        super(TransactionResult.SUCCESS);
    }


    public VersionResponse(TransactionResult transactionResult) {
        super(transactionResult);
    }

    public String getmStatus() {
        return mStatus;
    }

    /**
     * Returns the stored list itself; adding to or removing from it changes this response.
     */
    public ArrayList<PropertyResponse> getPropertyDetails() {
        return propertyDetails;
    }

    /**
     * Replaces the reference outright; null is accepted and later reads return null.
     */
    public void setPropertyDetails(ArrayList<PropertyResponse> propertyDetails) {
        this.propertyDetails = propertyDetails;
    }


    public ArrayList<ReasonList> getReasonLists() {
        return reasonLists;
    }

    public void setReasonLists(ArrayList<ReasonList> reasonLists) {
        this.reasonLists = reasonLists;
    }

    public String getmFeedback_roster_id() {
        return mFeedback_roster_id;
    }

    public void setmFeedback_roster_id(String mFeedback_roster_id) {
        this.mFeedback_roster_id = mFeedback_roster_id;
    }

    public String getMsloc() {
        return msloc;
    }

    public void setMsloc(String msloc) {
        this.msloc = msloc;
    }

    public String getMeloc() {
        return meloc;
    }

    public void setMeloc(String meloc) {
        this.meloc = meloc;
    }

    public String getMtrip_type() {
        return mtrip_type;
    }

    public void setMtrip_type(String mtrip_type) {
        this.mtrip_type = mtrip_type;
    }

    public String getMemp_loc() {
        return memp_loc;
    }

    public void setMemp_loc(String memp_loc) {
        this.memp_loc = memp_loc;
    }

    public String getmTrack_roster_id() {
        return mTrack_roster_id;
    }

    public void setmTrack_roster_id(String mTrack_roster_id) {
        this.mTrack_roster_id = mTrack_roster_id;
    }

    public String getmHomeEdit() {
        return mHomeEdit;
    }

    public String getmTrack_cab_id() {
        return mTrack_cab_id;
    }

    public void setmTrack_cab_id(String mTrack_cab_id) {
        this.mTrack_cab_id = mTrack_cab_id;
    }

    public String getMtrack_sloc() {
        return mtrack_sloc;
    }

    public void setMtrack_sloc(String mtrack_sloc) {
        this.mtrack_sloc = mtrack_sloc;
    }

    public String getMtrack_emp_loc() {
        return mtrack_emp_loc;
    }

    public void setMtrack_emp_loc(String mtrack_emp_loc) {
        this.mtrack_emp_loc = mtrack_emp_loc;
    }

    public String getMtrack_trip_type() {
        return mtrack_trip_type;
    }

    public void setMtrack_trip_type(String mtrack_trip_type) {
        this.mtrack_trip_type = mtrack_trip_type;
    }

    public String getMtrack_start_time() {
        return mtrack_start_time;
    }

    public void setMtrack_start_time(String mtrack_start_time) {
        this.mtrack_start_time = mtrack_start_time;
    }

    public String getmTrack_passenger_id() {
        return mTrack_passenger_id;
    }

    public void setmTrack_passenger_id(String mTrack_passenger_id) {
        this.mTrack_passenger_id = mTrack_passenger_id;
    }

    public String getmMapKey() {
        return mMapKey;
    }

    public String getmFeedback_datetime() {
        return mFeedback_datetime;
    }

    public void setmFeedback_datetime(String mFeedback_datetime) {
        this.mFeedback_datetime = mFeedback_datetime;
    }

    public String getMtrack_cab_no() {
        return mtrack_cab_no;
    }

    public void setMtrack_cab_no(String mtrack_cab_no) {
        this.mtrack_cab_no = mtrack_cab_no;
    }


    /**
     * Returns the parsed ArrayList directly, or null if the key was absent.
     */
    public ArrayList<BufferTime> getmNotificationBufferTime() {
        return mNotificationBufferTime;
    }

    public String getmSelectedNotificationTime() {
        return mSelectedNotificationTime;
    }

    public String getmSmsOptimization() {
        return mSmsOptimization;
    }

    public String getmSmsStatus() {
        return mSmsStatus;
    }
}
