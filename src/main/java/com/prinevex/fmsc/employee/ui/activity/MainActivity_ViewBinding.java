/*
 * Connects MainActivity's six @BindView fields to the views in its layout, and clears them again
 * on unbind. Each field is found by its id inside the source view and checked against its expected
 * type; a missing or mistyped view raises an error that names the field. The one-argument
 * constructor uses the window's decor view as the source.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.prinevex.fmsc.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null is the marker for bindings
   * that have already been cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mPanicButton = Utils.findRequiredViewAsType(source, R.id.panic, "field 'mPanicButton'", AppCompatButton.class);
    target.mCabPolicy = Utils.findRequiredViewAsType(source, R.id.cabpolicy_info, "field 'mCabPolicy'", ImageView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind call is rejected with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mPanicButton = null;
    target.mCabPolicy = null;
    target.drawer = null;
    target.navigationView = null;
    target.coordinatorLayout = null;
  }
}
