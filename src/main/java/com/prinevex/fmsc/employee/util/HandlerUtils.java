package com.prinevex.fmsc.employee.util;

import com.prinevex.fmsc.employee.app.AppController;

/**
 * Runs work later on the main thread, through the application's handler.
 */
public final class HandlerUtils {

    private HandlerUtils() {
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        AppController.getHandler().postDelayed(runnable, delayMillis);
    }
}
