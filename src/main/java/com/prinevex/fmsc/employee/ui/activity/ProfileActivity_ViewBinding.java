/*
 * Connects ProfileActivity's view fields to the views of its layout and later releases them, as a
 * ButterKnife Unbinder. A constructor looks up each view id in a root view, checks it against the
 * given class and writes it straight into the activity's field, so those fields must be reachable
 * from this package. unbind drops the held activity and then sets every bound field back to null.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between binding and unbind; null afterwards marks the bindings as
   * cleared.
   */
  private ProfileActivity target;

  /**
   * Binds against the activity window's decor view, so the activity's content view must already be
   * set or the lookups fail.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws when the id is missing from source or the view has another type, naming the
   * quoted field in the message, so the layout must contain all eighteen views listed here.
   */
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target._homeText = Utils.findRequiredViewAsType(source, R.id.home_txt, "field '_homeText'", TextView.class);
    target._pickupText = Utils.findRequiredViewAsType(source, R.id.pickup_txt, "field '_pickupText'", TextView.class);
    target._officeText = Utils.findRequiredViewAsType(source, R.id.office_txt, "field '_officeText'", TextView.class);
    target._nameText = Utils.findRequiredViewAsType(source, R.id.name_txt, "field '_nameText'", TextView.class);
    target._emailText = Utils.findRequiredViewAsType(source, R.id.email_txt, "field '_emailText'", TextView.class);
    target._contactText = Utils.findRequiredViewAsType(source, R.id.contact_txt, "field '_contactText'", EditText.class);
    target._emergencyText = Utils.findRequiredViewAsType(source, R.id.econtact_txt, "field '_emergencyText'", EditText.class);
    target._btnProfile = Utils.findRequiredViewAsType(source, R.id.btn_profile, "field '_btnProfile'", Button.class);
    target._btneditcontact = Utils.findRequiredViewAsType(source, R.id.editcontact, "field '_btneditcontact'", ImageView.class);
    target._homeedit = Utils.findRequiredViewAsType(source, R.id.home_edit_img, "field '_homeedit'", ImageView.class);
    target._pickupedit = Utils.findRequiredViewAsType(source, R.id.pickup_edit_img, "field '_pickupedit'", ImageView.class);
    target._smsRlyt = Utils.findRequiredViewAsType(source, R.id.sms_rlyt, "field '_smsRlyt'", RelativeLayout.class);
    target._smsSwitch = Utils.findRequiredViewAsType(source, R.id.sms_switch, "field '_smsSwitch'", SwitchCompat.class);
    target._bufferSpinner = Utils.findRequiredViewAsType(source, R.id.buffer_spinner, "field '_bufferSpinner'", Spinner.class);
    target._smsCard = Utils.findRequiredViewAsType(source, R.id.sms_card_view, "field '_smsCard'", CardView.class);
    target._bufferTimeCard = Utils.findRequiredViewAsType(source, R.id.buffertime_card_view, "field '_bufferTimeCard'", CardView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Code that touches these fields after unbind sees null rather than the old views.
    target.mToolbar = null;
    target._homeText = null;
    target._pickupText = null;
    target._officeText = null;
    target._nameText = null;
    target._emailText = null;
    target._contactText = null;
    target._emergencyText = null;
    target._btnProfile = null;
    target._btneditcontact = null;
    target._homeedit = null;
    target._pickupedit = null;
    target._smsRlyt = null;
    target._smsSwitch = null;
    target._bufferSpinner = null;
    target._smsCard = null;
    target._bufferTimeCard = null;
    target.coordinatorLayout = null;
  }
}
