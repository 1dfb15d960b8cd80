package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services client library: the host (Robolectric) has no Play services app.
 * The result is ready at once and is handed straight to the callback.
 */
public class PendingResult<R> {

    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(mResult);
    }
}
