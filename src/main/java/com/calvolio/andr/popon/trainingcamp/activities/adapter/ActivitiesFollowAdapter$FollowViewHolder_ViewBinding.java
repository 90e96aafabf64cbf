/*
 * Fills the follow row holder's view fields by id from the row's item view and can clear them
 * again through unbind. The source view is the inflated row, passed in by the holder's
 * constructor.
 */
package com.calvolio.andr.popon.trainingcamp.activities.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class ActivitiesFollowAdapter$FollowViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target means the bindings are already gone.
   */
  private ActivitiesFollowAdapter.FollowViewHolder target;

  @UiThread
  public ActivitiesFollowAdapter$FollowViewHolder_ViewBinding(ActivitiesFollowAdapter.FollowViewHolder target,
      View source) {
    this.target = target;

    // Each field is looked up as a required view of the given class. A missing id or a wrong view
    // type throws, with the quoted field name in the message.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImgIdentityChatpal = Utils.findRequiredViewAsType(source, R.id.img_identity_chatpal, "field 'mImgIdentityChatpal'", ImageView.class);
    target.mImgIdentityTutor = Utils.findRequiredViewAsType(source, R.id.img_identity_tutor, "field 'mImgIdentityTutor'", ImageView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mRelaLevelName = Utils.findRequiredViewAsType(source, R.id.rela_level_name, "field 'mRelaLevelName'", RelativeLayout.class);
    target.mTvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'mTvLevelName'", TextView.class);
    target.mImgLevelName = Utils.findRequiredViewAsType(source, R.id.img_level_name, "field 'mImgLevelName'", ImageView.class);
    target.mImgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesFollowAdapter.FollowViewHolder target = this.target;
    // Unbinding twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping the row's child views.
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mImgIdentityChatpal = null;
    target.mImgIdentityTutor = null;
    target.mTvSignature = null;
    target.mRelaLevelName = null;
    target.mTvLevelName = null;
    target.mImgLevelName = null;
    target.mImgStatus = null;
  }
}
