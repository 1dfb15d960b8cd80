package com.google.android.gms.maps;

/**
 * Stand-in for the Google Maps part of the Google Play services client library: the host (Robolectric) has no Play services app.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
