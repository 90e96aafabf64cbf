/*
 * Binds the six views of one follower row into the holder's fields when it is constructed, and
 * sets them back to null on unbind so the holder no longer points at those views.
 */
package com.calvolio.andr.popon.follow.follower;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * Holds the target holder only from construction until the first unbind. After that it is null,
 * which marks the bindings as cleared.
 */
public class FollowerAdapter$FollowViewHolder_ViewBinding implements Unbinder {
  private FollowerAdapter.FollowViewHolder target;

  @UiThread
  public FollowerAdapter$FollowViewHolder_ViewBinding(FollowerAdapter.FollowViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches the row view for the id and checks the view's class. The quoted field
    // name goes into the exception raised when the view is missing or has another type.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImgIdentityChatpal = Utils.findRequiredViewAsType(source, R.id.img_identity_chatpal, "field 'mImgIdentityChatpal'", ImageView.class);
    target.mImgIdentityTutor = Utils.findRequiredViewAsType(source, R.id.img_identity_tutor, "field 'mImgIdentityTutor'", ImageView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mTvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowerAdapter.FollowViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second unbind call fails on the null check
    // above instead of silently repeating.
    this.target = null;

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mImgIdentityChatpal = null;
    target.mImgIdentityTutor = null;
    target.mTvSignature = null;
    target.mTvFollow = null;
  }
}
