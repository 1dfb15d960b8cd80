/*
 * Binds RatingActivity's toolbar field from the decor view or a given root view, throwing if that
 * id is missing; unbind clears both the reference and the field, and a second call throws
 * IllegalStateException.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;

public class RatingActivity_ViewBinding implements Unbinder {
  private RatingActivity target;

  public RatingActivity_ViewBinding(RatingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RatingActivity_ViewBinding(RatingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    RatingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
