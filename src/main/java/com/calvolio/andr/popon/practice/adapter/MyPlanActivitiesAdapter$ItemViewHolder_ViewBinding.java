/*
 * Connects the four view fields of a MyPlanActivitiesAdapter.ItemViewHolder to views looked up by
 * id in the row layout, and clears them on unbind. The lookups happen once in the constructor, and
 * unbind may run only once.
 */
package com.calvolio.andr.popon.practice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyPlanActivitiesAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. Null after unbind.
   */
  private MyPlanActivitiesAdapter.ItemViewHolder target;

  @UiThread
  public MyPlanActivitiesAdapter$ItemViewHolder_ViewBinding(MyPlanActivitiesAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not the requested
    // class. The quoted field name appears in that message.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImgLock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'mImgLock'", ImageView.class);
    target.mImgSubscribe = Utils.findRequiredViewAsType(source, R.id.img_subscribe, "field 'mImgSubscribe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlanActivitiesAdapter.ItemViewHolder target = this.target;
    // Guards against a repeated unbind, which would otherwise silently clear an already cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer points at
    // the holder.
    this.target = null;

    target.mTvName = null;
    target.mTvTime = null;
    target.mImgLock = null;
    target.mImgSubscribe = null;
  }
}
