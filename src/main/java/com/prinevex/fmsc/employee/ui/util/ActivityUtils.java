package com.prinevex.fmsc.employee.ui.util;

import android.app.Activity;

/**
 * Tells whether an activity can still be worked with (delayed callbacks check this first).
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * False for null (e.g. getActivity() of a detached fragment) and for finishing or destroyed
     * activities.
     */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
