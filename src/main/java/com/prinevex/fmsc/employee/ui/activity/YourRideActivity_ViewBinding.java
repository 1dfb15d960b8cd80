/*
 * Sets the toolbar field of a YourRideActivity from its view tree and sets it back to null on
 * unbind. YourRideActivity calls ButterKnife.bind only after setContentView, so the decor view
 * already holds the toolbar.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;

public class YourRideActivity_ViewBinding implements Unbinder {
  private YourRideActivity target;

  public YourRideActivity_ViewBinding(YourRideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YourRideActivity_ViewBinding(YourRideActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    YourRideActivity target = this.target;
    // A repeated unbind throws here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
