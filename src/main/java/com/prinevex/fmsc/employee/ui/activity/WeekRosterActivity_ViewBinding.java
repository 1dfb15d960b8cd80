/*
 * Fills the toolbar, view pager and tab layout fields of a WeekRosterActivity from its view tree,
 * and sets them back to null on unbind. The one-argument constructor searches the window's decor
 * view, so it must run after the content view is set. A missing view, or one of the wrong type,
 * makes the lookup throw.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.prinevex.fmsc.R;

public class WeekRosterActivity_ViewBinding implements Unbinder {
  private WeekRosterActivity target;

  public WeekRosterActivity_ViewBinding(WeekRosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WeekRosterActivity_ViewBinding(WeekRosterActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.shared_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.shared_sliding_tabs, "field 'mSlidingTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    WeekRosterActivity target = this.target;
    // The first unbind sets target to null, so a second unbind fails here rather than clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewPager = null;
    target.mSlidingTabLayout = null;
  }
}
