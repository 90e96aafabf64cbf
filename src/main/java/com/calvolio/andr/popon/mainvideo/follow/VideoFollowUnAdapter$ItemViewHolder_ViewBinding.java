/*
 * Fills the six view fields of a user row holder by looking up their ids in the row view, and sets
 * them all back to null on unbind. The lookup in the constructor must succeed for every field
 * before the holder is usable. After unbind, the holder no longer references any of these views.
 */
package com.calvolio.andr.popon.mainvideo.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class VideoFollowUnAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled on the first unbind, which is how a repeated unbind is detected.
   */
  private VideoFollowUnAdapter.ItemViewHolder target;

  @UiThread
  public VideoFollowUnAdapter$ItemViewHolder_ViewBinding(VideoFollowUnAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; the quoted description
    // names the field in the exception thrown on failure.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvVideoNum = Utils.findRequiredViewAsType(source, R.id.tv_video_num, "field 'mTvVideoNum'", TextView.class);
    target.mTvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'mTvLikeNum'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    target.mTvFollowed = Utils.findRequiredViewAsType(source, R.id.tv_followed, "field 'mTvFollowed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFollowUnAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException rather than clearing fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvVideoNum = null;
    target.mTvLikeNum = null;
    target.mTvFollow = null;
    target.mTvFollowed = null;
  }
}
