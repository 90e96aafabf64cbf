/*
 * Binds the six view fields of a VideoFollowAdapter content row to views found by id in the row
 * layout, and clears them again on unbind. The constructor fills the holder and keeps it as
 * target. unbind then nulls the holder's fields and the stored target, so a second unbind throws.
 */
package com.calvolio.andr.popon.mainvideo.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class VideoFollowAdapter$ContentViewHolder_ViewBinding implements Unbinder {
  private VideoFollowAdapter.ContentViewHolder target;

  @UiThread
  public VideoFollowAdapter$ContentViewHolder_ViewBinding(VideoFollowAdapter.ContentViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails when the id is missing or the view has another type. The
    // quoted string names the field in that error.
    target.mGifImageView = Utils.findRequiredViewAsType(source, R.id.gif_img_video_cover, "field 'mGifImageView'", ImageView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The right divider is looked up as a plain View, so no type is checked for it.
    target.mVRightLine = Utils.findRequiredView(source, R.id.v_right_line, "field 'mVRightLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFollowAdapter.ContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are nulled, so any later unbind hits the
    // IllegalStateException above.
    this.target = null;

    target.mGifImageView = null;
    target.mTvContent = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mVRightLine = null;
  }
}
