/*
 * Wires the header row's six views to their HeaderViewHolder fields and clears them again. The
 * constructor looks each view up by id inside source, checks its type and stores it in the holder.
 * A missing or wrongly typed view makes the lookup throw, and the message names the field.
 * unbind() must run after construction and at most once; it sets every bound field back to null.
 */
package com.calvolio.andr.popon.practice.myranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class MyRankingAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private MyRankingAdapter.HeaderViewHolder target;

  @UiThread
  public MyRankingAdapter$HeaderViewHolder_ViewBinding(MyRankingAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImgHeart = Utils.findRequiredViewAsType(source, R.id.img_heart, "field 'mImgHeart'", ImageView.class);
    target.mTvHeartNum = Utils.findRequiredViewAsType(source, R.id.tv_heart_num, "field 'mTvHeartNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRankingAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNumber = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mImgHeart = null;
    target.mTvHeartNum = null;
  }
}
