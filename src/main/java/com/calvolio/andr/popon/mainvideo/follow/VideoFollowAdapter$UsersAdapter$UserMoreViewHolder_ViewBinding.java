/*
 * Binds the single "more users" image of the trailing cell in the horizontal users list, and nulls
 * it on unbind. A second unbind throws because the stored target is already null.
 */
package com.calvolio.andr.popon.mainvideo.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class VideoFollowAdapter$UsersAdapter$UserMoreViewHolder_ViewBinding implements Unbinder {
  private VideoFollowAdapter.UsersAdapter.UserMoreViewHolder target;

  @UiThread
  public VideoFollowAdapter$UsersAdapter$UserMoreViewHolder_ViewBinding(VideoFollowAdapter.UsersAdapter.UserMoreViewHolder target,
      View source) {
    this.target = target;

    // The cell layout must hold iv_more_user as an ImageView, or binding fails with an error
    // naming mIvMoreUser.
    target.mIvMoreUser = Utils.findRequiredViewAsType(source, R.id.iv_more_user, "field 'mIvMoreUser'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoFollowAdapter.UsersAdapter.UserMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMoreUser = null;
  }
}
