package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.entity.AdhocTimeList;
import com.prinevex.fmsc.employee.model.entity.ReasonList;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a parsed reply with a list of AdhocTimeList items, a status, a list of ReasonList items
 * read from adhoc_reason, and a note string. It implements ITransactionResponse itself rather than
 * extending BaseResponse. It keeps its own TransactionResult, fixed at construction.
 */
public class AdhocTimeResponse implements ITransactionResponse, Serializable {


    @SerializedName("Apiresponse")
    private List<AdhocTimeList> mTimeResponse;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("adhoc_reason")
    private List<ReasonList> mReasonResponse;

    @SerializedName("note")
    private String mNote;

    public List<AdhocTimeList> getmTimeResponse() {
        return mTimeResponse;
    }

    public String getmStatus() {
        return mStatus;
    }

    /**
     * Final and assigned only in the protected constructor, so it cannot change after the object
     * is built.
     */
    private final TransactionResult mFetcherResult;

    protected AdhocTimeResponse(TransactionResult fetchResult) {
        mFetcherResult = fetchResult;
    }

    public TransactionResult getFetcherResult() {
        return mFetcherResult;
    }

    public String getmNote() {
        return mNote;
    }

    public List<ReasonList> getmReasonResponse() {
        return mReasonResponse;
    }
}
