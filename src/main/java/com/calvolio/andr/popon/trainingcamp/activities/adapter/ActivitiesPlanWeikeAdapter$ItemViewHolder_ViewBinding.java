/*
 * Binds the avatar, title and info views of a check-in row to
 * ActivitiesPlanWeikeAdapter.ItemViewHolder when that holder calls ButterKnife.bind, and clears
 * them again in unbind.
 */
package com.calvolio.andr.popon.trainingcamp.activities.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class ActivitiesPlanWeikeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ActivitiesPlanWeikeAdapter.ItemViewHolder target;

  @UiThread
  public ActivitiesPlanWeikeAdapter$ItemViewHolder_ViewBinding(ActivitiesPlanWeikeAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from the row or belongs to another view type, naming the quoted
    // field.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesPlanWeikeAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
  }
}
