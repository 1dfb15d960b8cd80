package com.prinevex.fmsc.employee.model.transaction.response;

/**
 * The client-side outcome of a transaction. FAIL carries the message of the error that caused it.
 */
public enum TransactionResult {
    SUCCESS, FAIL, NO_NETWORK_CONNECTION, EMPTY, ERROR;

    private String mMessage;

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
