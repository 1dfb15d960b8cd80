/*
 * Holds one tracked position and its GPS date as strings, read from the JSON keys POSITION and
 * GPS_DATE.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.ITransactionResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

import java.io.Serializable;

public class TrackPositionList implements ITransactionResponse, Serializable {
    @SerializedName("POSITION")
    private String mPosition;

    @SerializedName("GPS_DATE")
    private String mGpsDate;

    public String getmGpsDate() {
        return mGpsDate;
    }

    public String getmPosition() {
        return mPosition;
    }

    /**
     * Implements ITransactionResponse directly instead of extending BaseResponse, so it keeps its
     * own result; final, set once by the constructor and read by getFetcherResult.
     */
    private final TransactionResult mFetcherResult;

    protected TrackPositionList(TransactionResult fetcherResult) {
        mFetcherResult = fetcherResult;
    }

    public TransactionResult getFetcherResult() {
        return mFetcherResult;
    }


}
