/*
 * Attaches the six row views of VideoRepeatDetailAdapter.MyViewHolder by id, and unbind detaches
 * them. ButterKnife.bind in the holder's constructor creates this binding, so the holder's fields
 * are set before any onBindViewHolder call reads them.
 */
package com.calvolio.andr.popon.video.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class VideoRepeatDetailAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private VideoRepeatDetailAdapter.MyViewHolder target;

  @UiThread
  public VideoRepeatDetailAdapter$MyViewHolder_ViewBinding(VideoRepeatDetailAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws instead of leaving
    // the field null, and the message names the field.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRepeatDetailAdapter.MyViewHolder target = this.target;
    // Clearing target below makes a second unbind fail here instead of clearing an already cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mImgPlay = null;
    target.mTvComment = null;
    target.mTvLike = null;
  }
}
