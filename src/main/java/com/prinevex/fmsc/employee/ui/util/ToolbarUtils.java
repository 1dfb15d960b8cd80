package com.prinevex.fmsc.employee.ui.util;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Prepares a screen's toolbar before it is passed to setSupportActionBar.
 */
public final class ToolbarUtils {

    private ToolbarUtils() {
    }

    /**
     * With showUp the toolbar gets the Up arrow as its navigation icon; setSupportActionBar, called
     * next by every caller, reads that icon as "home as up", so a tap on it reaches the activity's
     * onSupportNavigateUp(). Without showUp the toolbar has no navigation icon.
     */
    public static void show(AppCompatActivity activity, Toolbar toolbar, boolean showUp) {
        if (showUp) {
            toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }
}
