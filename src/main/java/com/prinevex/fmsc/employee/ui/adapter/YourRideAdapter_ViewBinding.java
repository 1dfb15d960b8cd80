/*
 * Sets the ride adapter's coordinatorLayout field from the view with that id under a source view,
 * and nulls it on unbind. The lookup fails if that view is missing or is not a CoordinatorLayout.
 * unbind drops its target before clearing, so calling it twice throws IllegalStateException.
 */
package com.prinevex.fmsc.employee.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;

public class YourRideAdapter_ViewBinding implements Unbinder {
  private YourRideAdapter target;

  @UiThread
  public YourRideAdapter_ViewBinding(YourRideAdapter target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YourRideAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
  }
}
