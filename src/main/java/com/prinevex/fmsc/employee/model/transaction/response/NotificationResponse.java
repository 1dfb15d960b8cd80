package com.prinevex.fmsc.employee.model.transaction.response;

import com.google.gson.annotations.SerializedName;
import com.prinevex.fmsc.employee.model.entity.NotificationList;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a list of NotificationList items read from the notification key, plus its own
 * TransactionResult. It implements ITransactionResponse directly instead of extending
 * BaseResponse. Because its only constructor is protected, creation is limited to subclasses and
 * the same package.
 */
public class NotificationResponse implements ITransactionResponse, Serializable {

    @SerializedName("notification")
    private List<NotificationList> mNoteResponse;

    public List<NotificationList> getmNoteResponse() {
        return mNoteResponse;
    }

    private final TransactionResult mFetcherResult;

    protected NotificationResponse(TransactionResult fetchResult)
    {
        mFetcherResult = fetchResult;
    }
    public TransactionResult getFetcherResult() {
        return mFetcherResult;
    }

}
