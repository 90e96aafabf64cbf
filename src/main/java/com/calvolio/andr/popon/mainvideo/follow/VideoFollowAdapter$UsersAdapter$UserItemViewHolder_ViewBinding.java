/*
 * Binds the avatar and name views of one followed-user cell in the horizontal users list to its
 * holder, and nulls them on unbind. The first unbind clears the stored target, so a second call
 * throws IllegalStateException.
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

public class VideoFollowAdapter$UsersAdapter$UserItemViewHolder_ViewBinding implements Unbinder {
  private VideoFollowAdapter.UsersAdapter.UserItemViewHolder target;

  @UiThread
  public VideoFollowAdapter$UsersAdapter$UserItemViewHolder_ViewBinding(VideoFollowAdapter.UsersAdapter.UserItemViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required. A cell layout without img_avatar or tv_name, or with another view
    // type under those ids, fails as soon as the holder is built.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFollowAdapter.UsersAdapter.UserItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAvatar = null;
    target.mTvName = null;
  }
}
