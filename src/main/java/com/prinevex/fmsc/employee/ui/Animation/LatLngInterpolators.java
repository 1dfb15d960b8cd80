package com.prinevex.fmsc.employee.ui.Animation;

import com.google.android.gms.maps.model.LatLng;

/**
 * Computes the position a given fraction of the way from one map position to another, for
 * moving a marker smoothly between two fixes.
 */
public interface LatLngInterpolators {

    LatLng interpolate(float fraction, LatLng a, LatLng b);

    /**
     * Along the great circle through both positions (the shortest way on the globe).
     */
    class Spherical implements LatLngInterpolators {

        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            double lat1 = Math.toRadians(a.latitude);
            double lng1 = Math.toRadians(a.longitude);
            double lat2 = Math.toRadians(b.latitude);
            double lng2 = Math.toRadians(b.longitude);
            // Central angle between the two positions (haversine form).
            double sinHalfLat = Math.sin((lat2 - lat1) / 2);
            double sinHalfLng = Math.sin((lng2 - lng1) / 2);
            double angle = 2 * Math.asin(Math.sqrt(sinHalfLat * sinHalfLat
                    + Math.cos(lat1) * Math.cos(lat2) * sinHalfLng * sinHalfLng));
            double sinAngle = Math.sin(angle);
            if (sinAngle < 1E-9) {
                // (Almost) the same position: a straight step is exact enough.
                return new LatLng(a.latitude + fraction * (b.latitude - a.latitude),
                        a.longitude + fraction * (b.longitude - a.longitude));
            }
            double wa = Math.sin((1 - fraction) * angle) / sinAngle;
            double wb = Math.sin(fraction * angle) / sinAngle;
            // Weighted sum of the two unit vectors, turned back into latitude and longitude.
            double x = wa * Math.cos(lat1) * Math.cos(lng1) + wb * Math.cos(lat2) * Math.cos(lng2);
            double y = wa * Math.cos(lat1) * Math.sin(lng1) + wb * Math.cos(lat2) * Math.sin(lng2);
            double z = wa * Math.sin(lat1) + wb * Math.sin(lat2);
            return new LatLng(Math.toDegrees(Math.atan2(z, Math.sqrt(x * x + y * y))),
                    Math.toDegrees(Math.atan2(y, x)));
        }
    }
}
