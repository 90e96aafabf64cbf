/*
 * Binds the item row holder's title and time text views from its inflated layout, called through
 * ButterKnife.bind in the holder's constructor, and clears both on unbind; a second unbind throws.
 */
package com.calvolio.andr.popon.plan.trainoral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TrainOralFrgAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TrainOralFrgAdapter.ItemViewHolder target;

  @UiThread
  public TrainOralFrgAdapter$ItemViewHolder_ViewBinding(TrainOralFrgAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id, so that layout must keep both views.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainOralFrgAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
  }
}
