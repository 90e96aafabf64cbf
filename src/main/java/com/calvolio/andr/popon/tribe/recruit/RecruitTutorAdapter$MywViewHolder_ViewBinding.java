/*
 * Looks up the seventeen views of one MywViewHolder row inside its item view, stores them on the
 * holder's fields, and clears them again on unbind. The holder's constructor starts the lookup
 * through ButterKnife.bind, so the fields are filled before RecruitTutorAdapter binds any data to
 * them. After unbind the same fields are null and must not be used.
 */
package com.calvolio.andr.popon.tribe.recruit;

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

public class RecruitTutorAdapter$MywViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private RecruitTutorAdapter.MywViewHolder target;

  @UiThread
  public RecruitTutorAdapter$MywViewHolder_ViewBinding(RecruitTutorAdapter.MywViewHolder target,
      View source) {
    // Each lookup below searches source by id and fails with an exception naming the field if the
    // view is absent or has another type, so the item layout must contain every one of these ids.
    this.target = target;

    target.mImgCreatAvatar = Utils.findRequiredViewAsType(source, R.id.img_creat_avatar, "field 'mImgCreatAvatar'", CircleImageView.class);
    target.mTvCreatName = Utils.findRequiredViewAsType(source, R.id.tv_creat_name, "field 'mTvCreatName'", TextView.class);
    target.mImgCreatTips = Utils.findRequiredViewAsType(source, R.id.img_creat_tips, "field 'mImgCreatTips'", ImageView.class);
    target.mTvCreatTips = Utils.findRequiredViewAsType(source, R.id.tv_creat_tips, "field 'mTvCreatTips'", TextView.class);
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
    // Reads and clears the stored holder before nulling its view fields, so a second call to
    // unbind throws instead of silently doing nothing.
    RecruitTutorAdapter.MywViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the holder no longer keeps the inflated row alive.
    target.mImgCreatAvatar = null;
    target.mTvCreatName = null;
    target.mImgCreatTips = null;
    target.mTvCreatTips = null;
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
