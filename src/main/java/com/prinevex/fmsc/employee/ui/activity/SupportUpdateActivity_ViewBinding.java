/*
 * Connects the seven view fields of SupportUpdateActivity, from the toolbar and coordinator layout
 * to the message and email inputs, to their layout views, and nulls all seven on unbind. Every
 * lookup is required, so the activity's layout must contain each id with the declared widget type.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;

public class SupportUpdateActivity_ViewBinding implements Unbinder {
  private SupportUpdateActivity target;

  public SupportUpdateActivity_ViewBinding(SupportUpdateActivity target) {
    // Passing the decor view lets the lookups search the whole window, including the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  public SupportUpdateActivity_ViewBinding(SupportUpdateActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.txt_describ_head = Utils.findRequiredViewAsType(source, R.id.description_head, "field 'txt_describ_head'", TextView.class);
    target.txt_description = Utils.findRequiredViewAsType(source, R.id.description, "field 'txt_description'", TextView.class);
    target.btn_Submit = Utils.findRequiredViewAsType(source, R.id.Submit, "field 'btn_Submit'", Button.class);
    target.mailMessage = Utils.findRequiredViewAsType(source, R.id.mailmessage, "field 'mailMessage'", EditText.class);
    // mailID is bound here; the activity fills it with the login email right after binding.
    target.mailID = Utils.findRequiredViewAsType(source, R.id.mailid, "field 'mailID'", EditText.class);
  }

  @Override
  public void unbind() {
    SupportUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind throws rather than clearing again.
    this.target = null;

    target.mToolbar = null;
    target.coordinatorLayout = null;
    target.txt_describ_head = null;
    target.txt_description = null;
    target.btn_Submit = null;
    target.mailMessage = null;
    target.mailID = null;
  }
}
