/*
 * Sets LoginActivity's four bound view fields from views found by ID, and clears them on unbind.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the activity's whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type, with a message naming the field.
    target._mailMobileText = Utils.findRequiredViewAsType(source, R.id.login_username, "field '_mailMobileText'", EditText.class);
    target._otpmessageText = Utils.findRequiredViewAsType(source, R.id.otpmessage, "field '_otpmessageText'", EditText.class);
    target.mLoginSubmit = Utils.findRequiredViewAsType(source, R.id.login_submit_btn, "field 'mLoginSubmit'", Button.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice throws; the first call drops the reference and nulls the four view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._mailMobileText = null;
    target._otpmessageText = null;
    target.mLoginSubmit = null;
    target.coordinatorLayout = null;
  }
}
