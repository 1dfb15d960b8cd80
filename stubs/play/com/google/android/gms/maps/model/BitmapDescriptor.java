package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps part of the Google Play services client library: the host (Robolectric) has no Play services app.
 * Nothing is drawn, so the image is not kept.
 */
public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
