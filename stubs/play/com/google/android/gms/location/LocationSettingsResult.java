package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Google Play services client library: the host (Robolectric) has no Play services app.
 */
public final class LocationSettingsResult {

    private final Status mStatus;

    public LocationSettingsResult(Status status) {
        mStatus = status;
    }

    public Status getStatus() {
        return mStatus;
    }
}
