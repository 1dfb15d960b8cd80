/*
 * Holds one day's roster request built in code rather than from JSON: in and out times, a request
 * date, in, out and repeat flags, pickup and drop status codes and two position indexes. Three
 * constructors fill different subsets, and every field left out keeps the Java default of null,
 * false or 0.
 */
package com.prinevex.fmsc.employee.model.entity;

public class WeekRosterReqList {

    private String mInTime, mOutTime, mReqDate;

    private boolean inTimeBool, outTimeBool, repeatBool;
    private int pickUpStatus, dropStatus, inTimePos, outTimePos;


    /**
     * Sets only the in time; the date stays null, all flags false and all statuses and positions
     * 0.
     */
    public WeekRosterReqList(String mInTime) {
        this.mInTime = mInTime;
    }

    /**
     * Leaves both times null and both positions 0; mInTime and mOutTime can then be set only
     * through their setters.
     */
    public WeekRosterReqList(boolean inTimeBool, boolean outTimeBool, String mReqDate, int pickUpStatus, int dropStatus, boolean repeatBool) {
        this.inTimeBool = inTimeBool;
        this.outTimeBool = outTimeBool;
        this.mReqDate = mReqDate;
        this.pickUpStatus = pickUpStatus;
        this.dropStatus = dropStatus;
        this.repeatBool = repeatBool;

    }

    /**
     * Same as the six-argument form, plus the in and out positions.
     */
    public WeekRosterReqList(boolean inTimeBool, boolean outTimeBool, String mReqDate, int pickUpStatus, int dropStatus, boolean repeatBool, int inTimePos, int outTimePos) {
        this.inTimeBool = inTimeBool;
        this.outTimeBool = outTimeBool;
        this.mReqDate = mReqDate;
        this.pickUpStatus = pickUpStatus;
        this.dropStatus = dropStatus;
        this.repeatBool = repeatBool;
        this.inTimePos = inTimePos;
        this.outTimePos = outTimePos;

    }

    public String getmInTime() {
        return mInTime;
    }

    public String getmOutTime() {
        return mOutTime;
    }

    public boolean isOutTimeBool() {
        return outTimeBool;
    }

    public void setOutTimeBool(boolean outTimeBool) {
        this.outTimeBool = outTimeBool;
    }

    public boolean isInTimeBool() {
        return inTimeBool;
    }

    public void setInTimeBool(boolean inTimeBool) {
        this.inTimeBool = inTimeBool;
    }

    public void setmOutTime(String mOutTime) {
        this.mOutTime = mOutTime;
    }

    public String getmReqDate() {
        return mReqDate;
    }

    public void setmReqDate(String mReqDate) {
        this.mReqDate = mReqDate;
    }

    public void setmInTime(String mInTime) {
        this.mInTime = mInTime;
    }

    /**
     * pickUpStatus and dropStatus have no setters, so their values are fixed by the constructor
     * that built the object.
     */
    public int getPickUpStatus() {
        return pickUpStatus;
    }

    public int getDropStatus() {
        return dropStatus;
    }

    public boolean isRepeatBool() {
        return repeatBool;
    }

    public void setRepeatBool(boolean repeatBool) {
        this.repeatBool = repeatBool;
    }

    public int getInTimePos() {
        return inTimePos;
    }

    public void setInTimePos(int inTimePos) {
        this.inTimePos = inTimePos;
    }

    public int getOutTimePos() {
        return outTimePos;
    }

    public void setOutTimePos(int outTimePos) {
        this.outTimePos = outTimePos;
    }
}
