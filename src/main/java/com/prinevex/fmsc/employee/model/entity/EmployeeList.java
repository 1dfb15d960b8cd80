/*
 * Gson model for one employee stop, with identity, place, pickup time and coordinates all kept as
 * strings from the JSON. It implements ITransactionResponse itself and stores the
 * TransactionResult given to its only constructor.
 */
package com.prinevex.fmsc.employee.model.entity;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.transaction.response.ITransactionResponse;
import com.prinevex.fmsc.employee.model.transaction.response.TransactionResult;

import java.io.Serializable;

public class EmployeeList implements ITransactionResponse, Serializable {

    /**
     * Longitude and latitude arrive as separate strings and are not converted to numbers here.
     */
    @SerializedName("emplong")
    private String mEmpLng;

    @SerializedName("empid")
    private String mEmpId;

    @SerializedName("emplocation")
    private String mEmpLoc;

    @SerializedName("pickuptime")
    private String mPickupTime;

    @SerializedName("empname")
    private String mEmpName;

    @SerializedName("emplat")
    private String mEmpLat;

    private final TransactionResult mFetcherResult;

    /**
     * Without a no-argument constructor, Gson builds instances without calling this one, so parsed
     * objects hold null in mFetcherResult.
     */
    public EmployeeList(TransactionResult fetcherResult) {
        mFetcherResult = fetcherResult;
    }

    public TransactionResult getFetcherResult() {
        return mFetcherResult;
    }

    public String getmEmpName() {
        return mEmpName;
    }

    public String getmEmpLat() {
        return mEmpLat;
    }

    public String getmEmpLng() {
        return mEmpLng;
    }

    public String getmPickupTime() {
        return mPickupTime;
    }

    public String getmEmpLoc() {
        return mEmpLoc;
    }

    public String getmEmpId() {
        return mEmpId;
    }
}
