/*
 * Static helpers. One reverse-geocodes a coordinate into a single comma-joined address string,
 * falling back to "--". The other places a phone call to a number.
 */
package com.prinevex.fmsc.employee.model.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;

import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding and phone calls.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The address lines of the first match, or "--" when none is found.
     */
    public static String getAddress(Context context, double lat, double lng) {
        try {
            // Asks for at most one match. Geocoder may throw, for example when its backend cannot
            // be reached, or return null, and both cases end in "--".
            List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder text = new StringBuilder();
                // The index runs up to getMaxAddressLineIndex inclusive. For example, lines "A"
                // and "B" give "A, B". If that index is -1 the loop never runs, and an empty
                // string is returned, not "--".
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    text.append(i == 0 ? "" : ", ").append(address.getAddressLine(i));
                }
                return text.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "--";
    }

    public static void makeCall(Activity activity, String number) {
        // ACTION_CALL dials straight away instead of opening the dialer. Without the call-phone
        // permission, startActivity throws a SecurityException.
        activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }
}
