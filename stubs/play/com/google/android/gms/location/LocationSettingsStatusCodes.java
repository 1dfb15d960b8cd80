package com.google.android.gms.location;

/**
 * Stand-in for the Google Play services client library: the host (Robolectric) has no Play services app.
 */
public final class LocationSettingsStatusCodes {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
}
