package com.prinevex.fmsc.employee.ui.activity;

import android.view.View;

/**
 * Receives taps and long presses on RecyclerView rows from RecyclerTouchListener, with the row's
 * adapter position.
 */
public interface ClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
