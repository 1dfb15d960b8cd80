/*
 * Binds WeekReqAdapter's coordinatorLayout field to the view with that id inside the source view,
 * and fails if it is missing; unbind clears the field and drops the target.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;

public class WeekReqAdapter_ViewBinding implements Unbinder {
  private WeekReqAdapter target;

  public WeekReqAdapter_ViewBinding(WeekReqAdapter target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    WeekReqAdapter target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
  }
}
