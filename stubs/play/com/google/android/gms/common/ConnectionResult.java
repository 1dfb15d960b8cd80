package com.google.android.gms.common;

/**
 * Stand-in for the Google Play services client library: the host (Robolectric) has no Play services app.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
