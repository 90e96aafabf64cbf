/*
 * Binds the row views of a TaskGroupAdapter item holder and later clears them. The constructor
 * looks up six required child views in the inflated row by id and writes them into the holder's
 * fields. unbind() nulls those same fields so the holder no longer references the views. It can
 * run only once per binding.
 */
package com.calvolio.andr.popon.tribe.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class TaskGroupAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TaskGroupAdapter.ItemViewHolder target;

  @UiThread
  public TaskGroupAdapter$ItemViewHolder_ViewBinding(TaskGroupAdapter.ItemViewHolder target,
      View source) {
    // The target is kept so that unbind() knows which holder's fields to clear.
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // layout edit that drops one of these ids fails here, when the holder is created.
    target.mCivCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'mCivCover'", CircleImageView.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_complete_num, "field 'mTvCompleteNum'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mTvStart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskGroupAdapter.ItemViewHolder target = this.target;
    // A second unbind() call finds target already null and throws, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivCover = null;
    target.mImgPlay = null;
    target.mTvTitle = null;
    target.mTvCompleteNum = null;
    target.mTvDesc = null;
    target.mTvStart = null;
  }
}
