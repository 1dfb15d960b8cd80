/*
 * Connects SupportCategoryActivity's toolbar and recycler view fields to their layout views
 * through ButterKnife, and nulls both on unbind. Each view must exist in the layout with the
 * declared type, or the lookup fails while binding.
 */
package com.prinevex.fmsc.employee.ui.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinevex.fmsc.R;

public class SupportCategoryActivity_ViewBinding implements Unbinder {
  private SupportCategoryActivity target;

  public SupportCategoryActivity_ViewBinding(SupportCategoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SupportCategoryActivity_ViewBinding(SupportCategoryActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.support_recycle = Utils.findRequiredViewAsType(source, R.id.support_recycler_view, "field 'support_recycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SupportCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.mToolbar = null;
    target.support_recycle = null;
  }
}
