package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/**
 * Stand-in for the Google Play services client library: the host (Robolectric) has no Play services app.
 */
public class LocationServices {

    public static final Api API = new Api();

    public static final SettingsApi SettingsApi = new SettingsApi();
}
