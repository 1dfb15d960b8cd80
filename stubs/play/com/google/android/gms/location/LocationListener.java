package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for the Google Play services client library: the host (Robolectric) has no Play services app.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
