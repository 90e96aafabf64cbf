/*
 * Connects the ten view fields of a SimplePeopleAdapter.FollowViewHolder to the views in its row
 * layout, and later clears them. The constructor looks up each view by resource id under source
 * with Butter Knife's findRequiredViewAsType, which throws if the view is absent or of the wrong
 * type. unbind() drops the holder reference and nulls every field, and only one call is allowed
 * per binding.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter;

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

public class SimplePeopleAdapter$FollowViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private SimplePeopleAdapter.FollowViewHolder target;

  @UiThread
  public SimplePeopleAdapter$FollowViewHolder_ViewBinding(SimplePeopleAdapter.FollowViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the id is missing under
    // source or the view has another type.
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
    SimplePeopleAdapter.FollowViewHolder target = this.target;
    // A second unbind on the same binding fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are cleared, so even this first call leaves the
    // binding in the already-cleared state.
    this.target = null;

    // Nulling the fields lets the holder stop referencing views from a layout that is no longer
    // used.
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
