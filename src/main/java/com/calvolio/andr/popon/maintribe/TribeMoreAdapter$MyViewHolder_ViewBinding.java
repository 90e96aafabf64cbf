/*
 * Looks up fifteen views inside a row by resource id and stores each one, cast to its declared
 * class, in the matching field of a TribeMoreAdapter.MyViewHolder. All lookups happen in the
 * constructor, so the holder is complete before onBindViewHolder writes clan data into it. unbind
 * later sets the same fields back to null. It is allowed once per binding: it drops its holder
 * reference first, so calling it again finds null and throws.
 */
package com.calvolio.andr.popon.maintribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class TribeMoreAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind clears it; a null value marks the
   * bindings as already cleared.
   */
  private TribeMoreAdapter.MyViewHolder target;

  @UiThread
  public TribeMoreAdapter$MyViewHolder_ViewBinding(TribeMoreAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is not found under source or the view is not
    // of the given class. The quoted field name names the field in that error.
    target.mImgCreatAvatar = Utils.findRequiredViewAsType(source, R.id.img_creat_avatar, "field 'mImgCreatAvatar'", CircleImageView.class);
    target.mTvCreatName = Utils.findRequiredViewAsType(source, R.id.tv_creat_name, "field 'mTvCreatName'", TextView.class);
    target.mCtlTips = Utils.findRequiredViewAsType(source, R.id.ctl_tips, "field 'mCtlTips'", ConstraintLayout.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'mTvLabel1'", TextView.class);
    target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel2'", TextView.class);
    target.mFraCover = Utils.findRequiredViewAsType(source, R.id.fra_cover, "field 'mFraCover'", RelativeLayout.class);
    target.mTvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'mTvLanguage'", TextView.class);
    target.mTvMembersNum = Utils.findRequiredViewAsType(source, R.id.tv_members_num, "field 'mTvMembersNum'", TextView.class);
    target.mTvNativeNum = Utils.findRequiredViewAsType(source, R.id.tv_native_num, "field 'mTvNativeNum'", TextView.class);
    target.mLlLngMembers = Utils.findRequiredViewAsType(source, R.id.ll_lng_members, "field 'mLlLngMembers'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mCtlContent = Utils.findRequiredViewAsType(source, R.id.ctl_content, "field 'mCtlContent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeMoreAdapter.MyViewHolder target = this.target;
    // A second unbind stops here instead of writing nulls into the same holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null means the holder no longer keeps the row's views reachable once
    // unbound.
    target.mImgCreatAvatar = null;
    target.mTvCreatName = null;
    target.mCtlTips = null;
    target.mImgCover = null;
    target.mTvLabel1 = null;
    target.mTvLabel2 = null;
    target.mFraCover = null;
    target.mTvLanguage = null;
    target.mTvMembersNum = null;
    target.mTvNativeNum = null;
    target.mLlLngMembers = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvLocation = null;
    target.mCtlContent = null;
  }
}
