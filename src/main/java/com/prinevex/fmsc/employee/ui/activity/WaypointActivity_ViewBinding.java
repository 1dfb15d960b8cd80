/*
 * Connects WaypointActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view. The two-argument constructor
 * looks up each id in the given view with ButterKnife's Utils.findRequiredViewAsType, which throws
 * if a view is missing or has another type. unbind nulls every bound field and the stored target,
 * so the views can be released; a second call then throws.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;

public class WaypointActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled. It is cleared by unbind, and the null check there
   * relies on it.
   */
  private WaypointActivity target;

  public WaypointActivity_ViewBinding(WaypointActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's content
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  public WaypointActivity_ViewBinding(WaypointActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message text, so a missing or mistyped view points
    // straight to the field it was meant to fill.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.pickupText = Utils.findRequiredViewAsType(source, R.id.pickup_text, "field 'pickupText'", TextView.class);
    target.dropText = Utils.findRequiredViewAsType(source, R.id.drop_text, "field 'dropText'", TextView.class);
    target.routeNameText = Utils.findRequiredViewAsType(source, R.id.txt_route_id, "field 'routeNameText'", TextView.class);
    target.wayPointTitleText = Utils.findRequiredViewAsType(source, R.id.waypoint_title_txt, "field 'wayPointTitleText'", TextView.class);
    target.cabModel = Utils.findRequiredViewAsType(source, R.id.cab_mobel, "field 'cabModel'", TextView.class);
    target.cabNo = Utils.findRequiredViewAsType(source, R.id.cab_no, "field 'cabNo'", TextView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
    target.driverImage = Utils.findRequiredViewAsType(source, R.id.img_cab_driver, "field 'driverImage'", ImageView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.txt_end_time, "field 'endTime'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.txt_start_time, "field 'startTime'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.detailCardView = Utils.findRequiredViewAsType(source, R.id.detail_card_view, "field 'detailCardView'", CardView.class);
    target.stopsCardView = Utils.findRequiredViewAsType(source, R.id.card_view_stops, "field 'stopsCardView'", CardView.class);
    target.imgTrack = Utils.findRequiredViewAsType(source, R.id.img_track, "field 'imgTrack'", ImageView.class);
    target.noRoutesLyt = Utils.findRequiredViewAsType(source, R.id.lyt_no_route, "field 'noRoutesLyt'", RelativeLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.Submit, "field 'btnSubmit'", Button.class);
    target.mRecyclerViewWayPoint = Utils.findRequiredViewAsType(source, R.id.point_recycler_view, "field 'mRecyclerViewWayPoint'", RecyclerView.class);
    target.imgRideType = Utils.findRequiredViewAsType(source, R.id.img_ride, "field 'imgRideType'", ImageView.class);
  }

  @Override
  public void unbind() {
    WaypointActivity target = this.target;
    // Guards against unbinding twice. The first call sets target to null, so the second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.pickupText = null;
    target.dropText = null;
    target.routeNameText = null;
    target.wayPointTitleText = null;
    target.cabModel = null;
    target.cabNo = null;
    target.driverName = null;
    target.driverImage = null;
    target.endTime = null;
    target.startTime = null;
    target.txtDate = null;
    target.detailCardView = null;
    target.stopsCardView = null;
    target.imgTrack = null;
    target.noRoutesLyt = null;
    target.btnSubmit = null;
    target.mRecyclerViewWayPoint = null;
    target.imgRideType = null;
  }
}
