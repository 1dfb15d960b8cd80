/*
 * Stores the employee app's session and settings as key/value pairs in one private
 * SharedPreferences file, through static getter and setter pairs that share a single preferences
 * handle. Every setter writes a String, except setBufferTime, which writes a string set. Each
 * getter supplies its own fallback when its key is absent. The handle is fetched once, when the
 * class initializes, from AppController.getInstance(), so that instance must already be usable on
 * the first call. clearShare empties the whole file, after which each getter returns its fallback
 * again.
 */
package com.prinevex.fmsc.employee.model.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinevex.fmsc.employee.app.AppController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Final, with only static members, so callers use it directly and never create an instance.
 */
public final class PrefUtils {

    /**
     * This is the on-disk file name; changing it points every getter at a new, empty file, so
     * previously saved values would read as their defaults.
     */
    private static final String APP_PREF_FILE_NAME = "ntl_topsae_app";

    /**
     * The key strings are the stored identifiers; renaming one makes its old value unreachable,
     * and the getter then returns its default as if nothing had been saved.
     */
    private static final String KEY_HOME = "ntl_home";
    private static final String KEY_OFFICE = "ntl_office";
    private static final String KEY_HOME_LAT = "ntl_home_lat";
    private static final String KEY_HOME_LNG = "ntl_home_lng";
    private static final String KEY_OFFICE_LAT = "ntl_office_lat";
    private static final String KEY_OFFICE_LNG = "ntl_office_lng";

    private static final String KEY_CATEGORY = "category";
    private static final String KEY_EMPID = "empid";
    private static final String KEY_BRANCHID = "branchid";
    private static final String KEY_FCM_ID = "topsa_emp_fcm";
    private static final String KEY_MAP_KEY = "map_key";
    private static final String KEY_PACKAGE_NAME = "package_name";
    private static final String KEY_CAB_POLICY = "ntl_cab_policy";
    private static final String KEY_SHUTTLE_SERVICE = "shuttle_service";
    private static final String KEY_SHUTTLE_BOOKING_STATUS = "shuttle_booking_status";
    private static final String KEY_HOME_EDIT_STATUS = "home_edit_status";
    private static final String KEY_NOTIFICATION_BUFFER_TIME = "notification_buffer_time";
    private static final String KEY_SMS_STATUS = "sms_status";
    private static final String KEY_SMS_OPTIMIZATION = "sms_optimization";


    /**
     * This key holds a string set, not a string, so it must only be read with getStringSet;
     * SharedPreferences.getString on it throws ClassCastException.
     */
    private static final String KEY_TIME_ARRAY = "notification_time_array";
    private static final String KEY_CABID = "cabid";
    private static final String KEY_ROSTERID = "rosterid";
    private static final String KEY_ADHOC = "ntl_adhoc";
    private static final String KEY_WEEK_ROSTER = "ntl_week_roster";
    private static final String KEY_PICKUP_ADHOC = "ntl_pickup_adhoc";
    private static final String KEY_DROP_ADHOC = "ntl_drop_adhoc";
    private static final String KEY_ADHOC_BUFFER_DATE = "ntl_adhoc_buffer_date";

    private static final String KEY_LOCATION_ID = "location_id";
    private static final String KEY_LOCATION_NAME = "location_name";

    /**
     * Created during static initialization, so the first access to any member runs
     * AppController.getInstance(); if that returned null, getSharedPreferences would throw and
     * class initialization would fail.
     */
    private static final SharedPreferences mAppShuttleSharedPref = AppController.getInstance().getSharedPreferences(
            APP_PREF_FILE_NAME, Context.MODE_PRIVATE);

    /**
     * Falls back to an empty string rather than null, so callers can test isEmpty() without a null
     * check.
     */
    public static String getGcmToken() {
        return mAppShuttleSharedPref.getString(KEY_FCM_ID, "");
    }

    /**
     * apply() updates the in-memory values immediately, so a getGcmToken() right after sees the
     * new token; the disk write happens asynchronously.
     */
    public static void setGcmToken(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_FCM_ID, value);
        editor.apply();
    }

    /**
     * Unlike the token, home and office fall back to null, so callers must null-check before using
     * the text.
     */
    public static String getHome() {
        return mAppShuttleSharedPref.getString(KEY_HOME, null);
    }

    public static void setHome(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_HOME, value);
        editor.apply();
    }

    public static String getOffice() {
        return mAppShuttleSharedPref.getString(KEY_OFFICE, null);
    }

    public static void setOffice(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_OFFICE, value);
        editor.apply();
    }

    /**
     * Coordinates are kept as text; the "0.0" fallback means a caller doing
     * Double.parseDouble(getHomeLat()) gets 0.0 for an unsaved location instead of an exception.
     */
    public static String getHomeLat() {
        return mAppShuttleSharedPref.getString(KEY_HOME_LAT, "0.0");
    }

    /**
     * The value is stored exactly as given; nothing here checks that it parses as a number.
     */
    public static void setHomeLat(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_HOME_LAT, value);
        editor.apply();
    }

    public static String getHomeLng() {
        return mAppShuttleSharedPref.getString(KEY_HOME_LNG, "0.0");
    }

    public static void setHomeLng(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_HOME_LNG, value);
        editor.apply();
    }

    public static String getOfficeLat() {
        return mAppShuttleSharedPref.getString(KEY_OFFICE_LAT, "0.0");
    }

    public static void setOfficeLat(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_OFFICE_LAT, value);
        editor.apply();
    }

    public static String getOfficeLng() {
        return mAppShuttleSharedPref.getString(KEY_OFFICE_LNG, "0.0");
    }

    public static void setOfficeLng(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_OFFICE_LNG, value);
        editor.apply();
    }

    /**
     * Category, employee, branch, map key, cab and roster values all fall back to null when
     * unsaved, so each read needs a null check.
     */
    public static String getCategory() {
        return mAppShuttleSharedPref.getString(KEY_CATEGORY, null);
    }

    public static void setCategory(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_CATEGORY, value);
        editor.apply();
    }

    public static String getEmpId() {
        return mAppShuttleSharedPref.getString(KEY_EMPID, null);
    }

    public static void setEmpId(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_EMPID, value);
        editor.apply();
    }

    public static String getBranchId() {
        return mAppShuttleSharedPref.getString(KEY_BRANCHID, null);
    }

    public static void setBranchId(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_BRANCHID, value);
        editor.apply();
    }

    public static String getMapKey() {
        return mAppShuttleSharedPref.getString(KEY_MAP_KEY, null);
    }

    public static void setMapKey(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_MAP_KEY, value);
        editor.apply();
    }

    public static String getCabID() {
        return mAppShuttleSharedPref.getString(KEY_CABID, null);
    }

    public static void setCabID(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_CABID, value);
        editor.apply();
    }

    public static String getRosterID() {
        return mAppShuttleSharedPref.getString(KEY_ROSTERID, null);
    }

    public static void setRosterID(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_ROSTERID, value);
        editor.apply();
    }

    /**
     * Falls back to an empty string, not null, so a missing package name reads as "".
     */
    public static String getPackageName() {
        return mAppShuttleSharedPref.getString(KEY_PACKAGE_NAME, "");
    }

    public static void setPackageName(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_PACKAGE_NAME, value);
        editor.apply();
    }


    /**
     * Status flags are stored as strings and fall back to "0"; callers compare text, so storing 0
     * and "0" are not the same thing to them.
     */
    public static String getCabPolicy() {
        return mAppShuttleSharedPref.getString(KEY_CAB_POLICY, "0");
    }

    public static void setCabPolicy(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_CAB_POLICY, value);
        editor.apply();
    }


    public static String getShuttleService() {
        return mAppShuttleSharedPref.getString(KEY_SHUTTLE_SERVICE, "0");
    }

    public static void setShuttleService(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_SHUTTLE_SERVICE, value);
        editor.apply();
    }

    public static String getShuttleBookingStatus() {
        return mAppShuttleSharedPref.getString(KEY_SHUTTLE_BOOKING_STATUS, "0");
    }

    public static void setShuttleBookingStatus(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_SHUTTLE_BOOKING_STATUS, value);
        editor.apply();
    }

    /**
     * The fallback is the text "false", so Boolean.parseBoolean on an unsaved value yields false,
     * and a plain equals("true") check also fails.
     */
    public static String getHomeEditStatus() {
        return mAppShuttleSharedPref.getString(KEY_HOME_EDIT_STATUS, "false");
    }

    public static void setHomeEditStatus(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_HOME_EDIT_STATUS, value);
        editor.apply();
    }
    public static String getNotificationBufferTime() {
        return mAppShuttleSharedPref.getString(KEY_NOTIFICATION_BUFFER_TIME, "0");
    }

    public static void setNotificationBufferTime(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_NOTIFICATION_BUFFER_TIME, value);
        editor.apply();
    }


    /**
     * This flag falls back to "1", unlike the neighbouring flags, which fall back to "0".
     */
    public static String getSmsStatus() {
        return mAppShuttleSharedPref.getString(KEY_SMS_STATUS, "1");
    }

    public static void setSmsStatus(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_SMS_STATUS, value);
        editor.apply();
    }


    public static String getSmsOptimization() {
        return mAppShuttleSharedPref.getString(KEY_SMS_OPTIMIZATION, "0");
    }

    public static void setSmsOptimization(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_SMS_OPTIMIZATION, value);
        editor.apply();
    }




    /**
     * Returns null when no set was ever saved. The returned set belongs to SharedPreferences and
     * must not be modified in place, so callers should copy it before changing it. Its iteration
     * order is not the order the times were saved in.
     */
    public static Set<String> getBufferTime() {
        return mAppShuttleSharedPref.getStringSet(KEY_TIME_ARRAY, null);
    }

    /**
     * Copying the list into a HashSet drops duplicates and order, so ["09:00", "09:00", "10:00"]
     * is stored as two entries in no fixed order. A null list makes addAll throw
     * NullPointerException before anything is written.
     */
    public static void setBufferTime(ArrayList<String> times) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        // A fresh set is built on each call, so the stored value replaces the previous one
        // entirely instead of being merged with it.
        Set<String> set = new HashSet<>();
        set.addAll(times);
        editor.putStringSet(KEY_TIME_ARRAY, set);
        editor.apply();
    }




    /**
     * The adhoc, week roster, pickup and drop flags all fall back to "0" until a value is saved.
     */
    public static String getAdhocStatus() {
        return mAppShuttleSharedPref.getString(KEY_ADHOC, "0");
    }

    public static void setAdhocStatus(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_ADHOC, value);
        editor.apply();
    }


    public static String getWeekRosterStatus() {
        return mAppShuttleSharedPref.getString(KEY_WEEK_ROSTER, "0");
    }

    public static void setWeekRosterStatus(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_WEEK_ROSTER, value);
        editor.apply();
    }


    public static String getPickupAdhocStatus() {
        return mAppShuttleSharedPref.getString(KEY_PICKUP_ADHOC, "0");
    }

    public static void setPickupAdhocStatus(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_PICKUP_ADHOC, value);
        editor.apply();
    }


    public static String getDropAdhocStatus() {
        return mAppShuttleSharedPref.getString(KEY_DROP_ADHOC, "0");
    }

    public static void setDropAdhocStatus(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_DROP_ADHOC, value);
        editor.apply();
    }




    /**
     * Falls back to "3" rather than "0", so a caller parsing it gets 3 when no value has been
     * saved.
     */
    public static String getAdhocBufferDate() {
        return mAppShuttleSharedPref.getString(KEY_ADHOC_BUFFER_DATE, "3");
    }

    public static void setAdhocBufferDate(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_ADHOC_BUFFER_DATE, value);
        editor.apply();
    }




    /**
     * Location id and name fall back to an empty string, so an unset location reads as "" rather
     * than null.
     */
    public static String getKeyLocationId() {
        return mAppShuttleSharedPref.getString(KEY_LOCATION_ID, "");
    }

    public static void setKeyLocationId(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_LOCATION_ID, value);
        editor.apply();
    }
    /**
     * Read and written independently of the location id, so saving one does not update the other.
     */
    public static String getKeyLocationName() {
        return mAppShuttleSharedPref.getString(KEY_LOCATION_NAME, "");
    }

    public static void setKeyLocationName(final String value) {
        final SharedPreferences.Editor editor = mAppShuttleSharedPref.edit();
        editor.putString(KEY_LOCATION_NAME, value);
        editor.apply();
    }








    /**
     * clear() queued before apply() removes every key in this file, including the token,
     * coordinates and the time set; afterwards each getter returns its own fallback, such as null
     * for getEmpId() and "3" for getAdhocBufferDate().
     */
    public static void clearShare() {
        mAppShuttleSharedPref.edit().clear().apply();
    }


}
