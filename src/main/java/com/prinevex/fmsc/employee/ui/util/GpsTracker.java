package com.prinevex.fmsc.employee.ui.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * One-shot position lookup: the last known location of the GPS provider, else of the network
 * provider, taken when the tracker is created.
 */
public class GpsTracker {

    private Location mLocation;

    public GpsTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (mLocation == null && locationManager.isProviderEnabled(provider)) {
                    mLocation = locationManager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            // Location permission was withdrawn: no position.
            e.printStackTrace();
        }
    }

    /**
     * True when a position was found; otherwise latitude and longitude are 0.
     */
    public boolean canGetLocation() {
        return mLocation != null;
    }

    public double getLatitude() {
        return mLocation != null ? mLocation.getLatitude() : 0;
    }

    public double getLongitude() {
        return mLocation != null ? mLocation.getLongitude() : 0;
    }
}
