/*
 * Binds the tv_content TextView of one UpdateAdapter row holder and clears it again on unbind.
 */
package com.calvolio.andr.popon.main.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class UpdateAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private UpdateAdapter.ItemViewHolder target;

  @UiThread
  public UpdateAdapter$ItemViewHolder_ViewBinding(UpdateAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks a TextView with id tv_content.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAdapter.ItemViewHolder target = this.target;
    // A second unbind on the same instance throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
  }
}
