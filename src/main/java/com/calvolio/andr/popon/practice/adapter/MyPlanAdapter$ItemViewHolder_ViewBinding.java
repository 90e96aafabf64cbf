/*
 * Connects the four view fields of a MyPlanAdapter.ItemViewHolder to views found by id, and nulls
 * them on unbind. The constructor looks each view up once, and a second unbind throws.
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

public class MyPlanAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null once unbind has run.
   */
  private MyPlanAdapter.ItemViewHolder target;

  @UiThread
  public MyPlanAdapter$ItemViewHolder_ViewBinding(MyPlanAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws when source lacks the id or holds a view of another type. The quoted field name goes
    // into the error text.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImgLock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'mImgLock'", ImageView.class);
    target.mImgSubscribe = Utils.findRequiredViewAsType(source, R.id.img_subscribe, "field 'mImgSubscribe'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPlanAdapter.ItemViewHolder target = this.target;
    // Reaching this with a null target means unbind already ran once on this object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops referencing the holder even as its fields are reset.
    this.target = null;

    target.mTvName = null;
    target.mTvTime = null;
    target.mImgLock = null;
    target.mImgSubscribe = null;
  }
}
