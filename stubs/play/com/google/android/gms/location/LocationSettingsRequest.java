package com.google.android.gms.location;

/**
 * Stand-in for the Google Play services client library: the host (Robolectric) has no Play services app.
 * The settings check always passes, so the request carries nothing.
 */
public final class LocationSettingsRequest {

    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
