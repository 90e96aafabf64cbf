/*
 * Fills the six view fields of a TaskActivitiesAdapter.ItemViewHolder from its item view and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor triggers it, one
 * binding for each holder.
 */
package com.calvolio.andr.popon.tribe.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class TaskActivitiesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TaskActivitiesAdapter.ItemViewHolder target;

  /**
   * Every lookup is required, so an item layout without one of these ids, or with a view of
   * another type, throws IllegalStateException here when the holder is built.
   */
  @UiThread
  public TaskActivitiesAdapter$ItemViewHolder_ViewBinding(TaskActivitiesAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivitiesAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvStartTime = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
  }
}
