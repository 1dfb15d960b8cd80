/*
 * Binds FeedbackAdapter's coordinatorLayout field from a source view and clears it again on
 * unbind.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;

public class FeedbackAdapter_ViewBinding implements Unbinder {
    private FeedbackAdapter target;

    public FeedbackAdapter_ViewBinding(FeedbackAdapter target, View source) {
        this.target = target;

        // Fails if the source view has no R.id.coordinatorLayout or that view is not a
        // CoordinatorLayout.
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    }

    @Override
    public void unbind() {
        FeedbackAdapter target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorLayout = null;
    }
}
