/*
 * Static helpers. One reports whether an active network is connected. The other builds a one-line
 * description of the device from Build fields.
 */
package com.prinevex.fmsc.employee.model.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * Network state and the device description sent with the OTP.
 */
public final class ConnectionUtils {

    private ConnectionUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network counts as offline, so the caller gets false
        // instead of an exception.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDeviceDetails() {
        // For example, manufacturer "Maker", model "M1" and release "12" give "Maker M1 Android
        // 12".
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
