/*
 * Common parent for reply types. It keeps the TransactionResult passed to its protected
 * constructor. Subclasses pass SUCCESS from their no-argument constructors, or a given result from
 * the other constructor.
 */
package com.prinevex.fmsc.employee.model.transaction.response;

import java.io.Serializable;

public class BaseResponse implements ITransactionResponse, Serializable {
    private static final long serialVersionUID = 1L;

    private final TransactionResult mFetcherResult;

    protected BaseResponse(TransactionResult fetchResult) {
        mFetcherResult = fetchResult;
    }

    public TransactionResult getFetcherResult() {
        return mFetcherResult;
    }
}
