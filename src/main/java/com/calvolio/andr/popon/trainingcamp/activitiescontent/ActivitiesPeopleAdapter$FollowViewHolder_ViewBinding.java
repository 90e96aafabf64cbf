/*
 * Fills the ten view fields of a follow row holder from its inflated item view and clears them
 * again on unbind. The constructor looks up each view id under the given source and casts it to
 * the field's type. unbind is meant to run once after construction, so the holder drops its view
 * references when the row is torn down.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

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

public class ActivitiesPeopleAdapter$FollowViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set to null by unbind, which is how a repeated unbind is detected.
   */
  private ActivitiesPeopleAdapter.FollowViewHolder target;

  @UiThread
  public ActivitiesPeopleAdapter$FollowViewHolder_ViewBinding(
      ActivitiesPeopleAdapter.FollowViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent or the view has another type; the
    // quoted field name identifies the field in that error message.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mImgIdentityChatpal = Utils.findRequiredViewAsType(source, R.id.img_identity_chatpal, "field 'mImgIdentityChatpal'", ImageView.class);
    target.mImgIdentityTutor = Utils.findRequiredViewAsType(source, R.id.img_identity_tutor, "field 'mImgIdentityTutor'", ImageView.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mTvSignature'", TextView.class);
    target.mRelaLevelName = Utils.findRequiredViewAsType(source, R.id.rela_level_name, "field 'mRelaLevelName'", RelativeLayout.class);
    target.mTvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'mTvLevelName'", TextView.class);
    target.mImgLevelName = Utils.findRequiredViewAsType(source, R.id.img_level_name, "field 'mImgLevelName'", ImageView.class);
    target.mImgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImgStatus'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesPeopleAdapter.FollowViewHolder target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding keeps no link to the
    // holder afterwards.
    this.target = null;

    target.mImgAvatar = null;
    target.mTvName = null;
    target.mImgIdentityChatpal = null;
    target.mImgIdentityTutor = null;
    target.mTvSignature = null;
    target.mRelaLevelName = null;
    target.mTvLevelName = null;
    target.mImgLevelName = null;
    target.mImgStatus = null;
    target.mTvStatus = null;
  }
}
