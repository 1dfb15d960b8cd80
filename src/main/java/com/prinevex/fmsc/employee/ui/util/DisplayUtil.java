package com.prinevex.fmsc.employee.ui.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.pm.PackageInfoCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * Small display helpers: the installed version code and a plain snackbar message.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * The app's versionCode as installed, or 0 if the package manager cannot tell.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return (int) PackageInfoCompat.getLongVersionCode(
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shows the message for a long duration in the given coordinator layout. The context may be the
     * application context; the snackbar takes its own from the layout.
     */
    public static void snackBar(Context context, CoordinatorLayout coordinatorLayout, String message) {
        Snackbar.make(coordinatorLayout, message, Snackbar.LENGTH_LONG).show();
    }
}
