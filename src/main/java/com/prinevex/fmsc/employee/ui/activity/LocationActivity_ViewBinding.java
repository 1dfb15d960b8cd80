/*
 * Sets LocationActivity's five bound view fields from views found by ID, and clears them again on
 * unbind.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  public LocationActivity_ViewBinding(LocationActivity target) {
    // Searches the whole window, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LocationActivity_ViewBinding(LocationActivity target, View source) {
    this.target = target;

    // Throws if the ID is missing or the view has another type, and the message names the field.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.addressTxt = Utils.findRequiredViewAsType(source, R.id.adressText, "field 'addressTxt'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'btnSubmit'", Button.class);
    target.centerPinImg = Utils.findRequiredViewAsType(source, R.id.imgLocationPin, "field 'centerPinImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then sets each view field on the activity to
    // null.
    this.target = null;

    target.coordinatorLayout = null;
    target.addressTxt = null;
    target.mToolbar = null;
    target.btnSubmit = null;
    target.centerPinImg = null;
  }
}
