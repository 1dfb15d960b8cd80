package com.prinevex.fmsc.employee.ui.adapter;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;

/**
 * Sets the adapter's coordinatorLayout field to the view with that ID under the given source view,
 * throwing if the view is absent or of another type. unbind sets the field back to null and throws
 * if it is called a second time.
 */
public class AdhocReqAdapter_ViewBinding implements Unbinder {
  private AdhocReqAdapter target;

  public AdhocReqAdapter_ViewBinding(AdhocReqAdapter target, View source) {
    this.target = target;

    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    AdhocReqAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
  }
}
