/*
 * Binds the seven views of a comment row onto its holder's fields by looking each one up by ID in
 * the row's root view, and clears them again on unbind. The constructor fills every field. The
 * unbind method can run only once, because it nulls the stored target first and a second call then
 * throws.
 */
package com.calvolio.andr.popon.friendprofile.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

public class UserInfoAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private UserInfoAdapter.CommentViewHolder target;

  @UiThread
  public UserInfoAdapter$CommentViewHolder_ViewBinding(UserInfoAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, if the layout has no view
    // with that ID or the view is not of the given class.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mRatbar = Utils.findRequiredViewAsType(source, R.id.ratbar, "field 'mRatbar'", RatingBar.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'mTvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoAdapter.CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind fails at the check above
    // instead of nulling the fields again.
    this.target = null;

    target.mImgAvatar = null;
    target.mTvTime = null;
    target.mTvNickname = null;
    target.mRatbar = null;
    target.mTvContent = null;
    target.mFlowLayout = null;
    target.mTvComment = null;
  }
}
