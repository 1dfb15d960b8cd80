/*
 * Connects SupportSubCategoryActivity's toolbar and sub-category recycler view fields to their
 * layout views through ButterKnife, and nulls them on unbind so the activity holds no view
 * references afterwards. Each view is required: a missing id or a wrong type fails the bind.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;

public class SupportSubCategoryActivity_ViewBinding implements Unbinder {
  private SupportSubCategoryActivity target;

  public SupportSubCategoryActivity_ViewBinding(SupportSubCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupportSubCategoryActivity_ViewBinding(SupportSubCategoryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.support_sub_recycle = Utils.findRequiredViewAsType(source, R.id.support_subname_recycler_view, "field 'support_sub_recycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SupportSubCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, a repeated unbind throws the already-cleared error.
    this.target = null;

    target.mToolbar = null;
    target.support_sub_recycle = null;
  }
}
