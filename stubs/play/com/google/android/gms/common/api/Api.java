package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services client library: the host (Robolectric) has no Play services app.
 * Names an API a GoogleApiClient is built with.
 */
public final class Api {
}
