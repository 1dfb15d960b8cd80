/*
 * Holds a Gson-parsed reply with a list of AdhocList items from Apiresponse, a status string and a
 * list of ShiftDetailList items from shift_details. It implements ITransactionResponse directly
 * instead of extending BaseResponse, so it stores its own TransactionResult. That result is set
 * only through the protected constructor.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.entity.AdhocList;
import com.prinevex.fmsc.employee.model.entity.ShiftDetailList;

import java.io.Serializable;
import java.util.List;

public class AdhocListResponse implements ITransactionResponse, Serializable {


    @SerializedName("Apiresponse")
    private List<AdhocList> mAdhocListResponse;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("shift_details")
    private List<ShiftDetailList> mShiftListResponse;

    public List<AdhocList> getmAdhocListResponse() {
        return mAdhocListResponse;
    }

    public String getmStatus() {
        return mStatus;
    }

    private final TransactionResult mFetcherResult;

    /**
     * With no public constructor, only subclasses or same-package code can create it with a
     * result.
     */
    protected AdhocListResponse(TransactionResult fetchResult) {
        mFetcherResult = fetchResult;
    }

    public TransactionResult getFetcherResult() {
        return mFetcherResult;
    }

    public List<ShiftDetailList> getmShiftListResponse() {
        return mShiftListResponse;
    }
}
