package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services client library: the host (Robolectric) has no Play services app.
 */
public interface ResultCallback<R> {
    void onResult(R result);
}
