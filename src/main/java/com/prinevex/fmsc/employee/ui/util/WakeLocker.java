package com.prinevex.fmsc.employee.ui.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Wakes the device (screen on) when a pushed message arrives; acquire() and release() are paired
 * by the caller. Needs the WAKE_LOCK permission.
 */
public final class WakeLocker {

    private static PowerManager.WakeLock sWakeLock;

    private WakeLocker() {
    }

    @SuppressWarnings("deprecation")
    public static void acquire(Context context) {
        release();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        sWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "fmsc:WakeLocker");
        sWakeLock.acquire();
    }

    public static void release() {
        if (sWakeLock != null && sWakeLock.isHeld()) {
            sWakeLock.release();
        }
        sWakeLock = null;
    }
}
