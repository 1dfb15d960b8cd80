package com.prinevex.fmsc.employee.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An action button of a FloatingActionMenu, declared in layouts; an image button with its icon
 * from android:src.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
