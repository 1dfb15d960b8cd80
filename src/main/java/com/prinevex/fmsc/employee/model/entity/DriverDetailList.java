/*
 * Gson model for the driver and cab serving a trip, with every value except the waiting time kept
 * as a string. Unlike the BaseResponse models, it implements ITransactionResponse directly and
 * keeps its own TransactionResult.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.ITransactionResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

import java.io.Serializable;

public class DriverDetailList implements ITransactionResponse, Serializable {

    @SerializedName("DriverName")
    private String mDriverName;

    @SerializedName("DriverImage")
    private String mDriverImg;

    @SerializedName("TripStatus")
    private String mTripStatus;

    @SerializedName("TripMsg")
    private String mTripMsg;

    /**
     * The cab position arrives as one string and is not split into latitude and longitude here.
     */
    @SerializedName("cabLatLong")
    private String mCabLatLng;

    @SerializedName("CabNo")
    private String mCabNo;

    @SerializedName("DriverMobile")
    private String mDriverMobile;

    @SerializedName("ETA")
    private String mEstimateArival;

    @SerializedName("CabModel")
    private String mCabModel;

    /**
     * Gson fills this int from a JSON number or numeric string. A missing key leaves it at 0, and
     * a non-numeric value makes the parse fail.
     */
    @SerializedName("waiting_time")
    private int mWaitingTime;


    private final TransactionResult mFetcherResult;

    /**
     * There is no no-argument constructor, so Gson creates parsed instances without running this
     * one, and mFetcherResult then stays null.
     */
    protected DriverDetailList(TransactionResult fetcherResult) {
        mFetcherResult = fetcherResult;
    }

    public TransactionResult getFetcherResult() {
        return mFetcherResult;
    }

    public String getmDriverName() {
        return mDriverName;
    }

    public String getmDriverImg() {
        return mDriverImg;
    }

    public String getmTripMsg() {
        return mTripMsg;
    }

    public String getmTripStatus() {
        return mTripStatus;
    }

    public String getmCabLatLng() {
        return mCabLatLng;
    }

    public String getmCabNo() {
        return mCabNo;
    }

    public String getmDriverMobile() {
        return mDriverMobile;
    }

    public String getmEstimateArival() {
        return mEstimateArival;
    }

    public String getmCabModel() {
        return mCabModel;
    }

    public int getmWaitingTime() {
        return mWaitingTime;
    }
}
