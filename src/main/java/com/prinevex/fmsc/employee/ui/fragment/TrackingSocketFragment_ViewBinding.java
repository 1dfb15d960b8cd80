/*
 * Binds the same eleven view fields as the tracking fragment's binding, but for a socket-based
 * tracking fragment. Each field is filled by a lookup in the given layout by resource id, and
 * unbind sets it back to null. The constructor binds everything in one pass. Unbind may be called
 * only once per instance.
 */
package com.prinevex.fmsc.employee.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.ui.util.FloatingActionButton;
import com.prinevex.fmsc.employee.ui.util.FloatingActionMenu;
import com.prinevex.fmsc.employee.ui.widget.DriverInformationWidget;

public class TrackingSocketFragment_ViewBinding implements Unbinder {
  /**
   * Points at the fragment whose fields this instance filled; it becomes null when unbind runs,
   * which marks the binding as spent.
   */
  private TrackingSocketFragment target;

  /**
   * Every id is required to exist in the layout with the named type, or Butter Knife's Utils
   * throws during construction. The quoted field name appears in that error message.
   */
  public TrackingSocketFragment_ViewBinding(TrackingSocketFragment target, View source) {
    this.target = target;

    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.mDriverInformationWidget = Utils.findRequiredViewAsType(source, R.id.bookingDriverInfoWidget, "field 'mDriverInformationWidget'", DriverInformationWidget.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.empcall = Utils.findRequiredViewAsType(source, R.id.emp_call, "field 'empcall'", FloatingActionButton.class);
    target.calldriver = Utils.findRequiredViewAsType(source, R.id.call_driver, "field 'calldriver'", TextView.class);
    target.reachedtime = Utils.findRequiredViewAsType(source, R.id.reachedtime, "field 'reachedtime'", TextView.class);
    target.mDriverImageView = Utils.findRequiredViewAsType(source, R.id.driver_photo, "field 'mDriverImageView'", ImageView.class);
    target.empnoshow = Utils.findRequiredViewAsType(source, R.id.emp_noshow, "field 'empnoshow'", FloatingActionButton.class);
    target.emphome = Utils.findRequiredViewAsType(source, R.id.emp_home, "field 'emphome'", FloatingActionButton.class);
    target.menu_dialog = Utils.findRequiredViewAsType(source, R.id.menu_dialog, "field 'menu_dialog'", FloatingActionMenu.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local and nulling the field comes first, so a repeated unbind hits
    // the IllegalStateException rather than clearing twice.
    TrackingSocketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the destroyed view hierarchy be garbage collected even though the
    // fragment instance itself still exists.
    target.status = null;
    target.mDriverInformationWidget = null;
    target.coordinatorLayout = null;
    target.empcall = null;
    target.calldriver = null;
    target.reachedtime = null;
    target.mDriverImageView = null;
    target.empnoshow = null;
    target.emphome = null;
    target.menu_dialog = null;
    target.listView = null;
  }
}
