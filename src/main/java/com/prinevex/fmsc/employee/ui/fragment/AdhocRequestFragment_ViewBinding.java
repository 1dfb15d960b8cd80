/*
 * Binds fourteen views from an AdhocRequestFragment layout to that fragment's fields when
 * constructed, and sets them back to null on unbind. The constructor must run on an inflated view
 * tree that holds every listed id. unbind may be called only once per binding.
 */
package com.prinevex.fmsc.employee.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;
import com.prinevex.fmsc.employee.ui.materialSpinner.MaterialBetterSpinner;

/**
 * Holds the fragment whose fields it fills, so that unbind can clear the same instance later.
 */
public class AdhocRequestFragment_ViewBinding implements Unbinder {
  private AdhocRequestFragment target;

  /**
   * Each lookup throws if source lacks the id or the view is not of the requested class, so a
   * layout change that drops or retypes a view fails here at bind time. The quoted field name is
   * only used in that error message.
   */
  public AdhocRequestFragment_ViewBinding(AdhocRequestFragment target, View source) {
    this.target = target;

    target._homeText = Utils.findRequiredViewAsType(source, R.id.txt_frm, "field '_homeText'", TextView.class);
    target._officeText = Utils.findRequiredViewAsType(source, R.id.txt_to, "field '_officeText'", TextView.class);
    target._reqTime = Utils.findRequiredViewAsType(source, R.id.spin_intime, "field '_reqTime'", Spinner.class);
    target._dateText = Utils.findRequiredViewAsType(source, R.id.txt_Date, "field '_dateText'", TextView.class);
    target._reqText = Utils.findRequiredViewAsType(source, R.id.txt_req_type, "field '_reqText'", TextView.class);
    target._reasonSpin = Utils.findRequiredViewAsType(source, R.id.spin_reason, "field '_reasonSpin'", MaterialBetterSpinner.class);
    target._otherReasonText = Utils.findRequiredViewAsType(source, R.id.input_other_reason, "field '_otherReasonText'", EditText.class);
    target.lytDate = Utils.findRequiredViewAsType(source, R.id.lyt_date, "field 'lytDate'", RelativeLayout.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txtInfo'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.rgRideType = Utils.findRequiredViewAsType(source, R.id.rgRideType, "field 'rgRideType'", RadioGroup.class);
    target.rbTypePickup = Utils.findRequiredViewAsType(source, R.id.radioPickup, "field 'rbTypePickup'", RadioButton.class);
    target.rbTypeDrop = Utils.findRequiredViewAsType(source, R.id.radioDrop, "field 'rbTypeDrop'", RadioButton.class);
    target._submitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field '_submitBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so any
    // second unbind hits the guard and throws instead of silently running again.
    AdhocRequestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the fragment outlive its view hierarchy without keeping
    // the old views in memory.
    target._homeText = null;
    target._officeText = null;
    target._reqTime = null;
    target._dateText = null;
    target._reqText = null;
    target._reasonSpin = null;
    target._otherReasonText = null;
    target.lytDate = null;
    target.txtInfo = null;
    target.coordinatorLayout = null;
    target.rgRideType = null;
    target.rbTypePickup = null;
    target.rbTypeDrop = null;
    target._submitBtn = null;
  }
}
