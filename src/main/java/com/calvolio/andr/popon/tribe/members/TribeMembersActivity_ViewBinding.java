/*
 * Connects the view fields of TribeMembersActivity to the views in its layout, then clears them
 * again. The constructor looks up each id under a root view, checks the view's type and stores it
 * in the matching field. unbind sets every field and the target to null, so the activity's views
 * are no longer held. Views are only assigned here, with no click listeners attached, and each
 * binding can be unbound once.
 */
package com.calvolio.andr.popon.tribe.members;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * Holds the activity until unbind; a null target marks a binding that has already been cleared.
 */
public class TribeMembersActivity_ViewBinding implements Unbinder {
  private TribeMembersActivity target;

  @UiThread
  public TribeMembersActivity_ViewBinding(TribeMembersActivity target) {
    // Searches from the window's decor view, so the layout must already be set with setContentView
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeMembersActivity_ViewBinding(TribeMembersActivity target, View source) {
    // Each findRequiredViewAsType call throws if the id is missing under source or the view has
    // another type; the quoted field name is what the error message reports.
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLlCreatTips = Utils.findRequiredViewAsType(source, R.id.ll_creat_tips, "field 'mLlCreatTips'", LinearLayout.class);
    target.mCivCreatAvatar = Utils.findRequiredViewAsType(source, R.id.civ_creat_avatar, "field 'mCivCreatAvatar'", CircleImageView.class);
    target.mTvCreatName = Utils.findRequiredViewAsType(source, R.id.tv_creat_name, "field 'mTvCreatName'", TextView.class);
    target.mTvChatPalCreateFlg = Utils.findRequiredViewAsType(source, R.id.tv_chatpal_create_flg, "field 'mTvChatPalCreateFlg'", TextView.class);
    target.mTvTutorCreateFlg = Utils.findRequiredViewAsType(source, R.id.tv_tutor_create_flg, "field 'mTvTutorCreateFlg'", TextView.class);
    target.mTvCreatSignature = Utils.findRequiredViewAsType(source, R.id.tv_creat_signature, "field 'mTvCreatSignature'", TextView.class);
    target.mCtlCreat = Utils.findRequiredViewAsType(source, R.id.ctl_creat, "field 'mCtlCreat'", ConstraintLayout.class);
    target.mTvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'mTvManage'", TextView.class);
    target.mLlManageTips = Utils.findRequiredViewAsType(source, R.id.ll_manage_tips, "field 'mLlManageTips'", LinearLayout.class);
    target.mRvManage = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'mRvManage'", NoScrollRecyclerView.class);
    // The divider fields are plain View, so only the view's presence is checked, not its type.
    target.mVLineManage = Utils.findRequiredView(source, R.id.v_line_manage, "field 'mVLineManage'");
    target.mTvTutor = Utils.findRequiredViewAsType(source, R.id.tv_tutor, "field 'mTvTutor'", TextView.class);
    target.mLlTutorTips = Utils.findRequiredViewAsType(source, R.id.ll_tutor_tips, "field 'mLlTutorTips'", LinearLayout.class);
    target.mRvTutor = Utils.findRequiredViewAsType(source, R.id.rv_tutor, "field 'mRvTutor'", NoScrollRecyclerView.class);
    target.mVLineTutor = Utils.findRequiredView(source, R.id.v_line_tutor, "field 'mVLineTutor'");
    target.mTvCommon = Utils.findRequiredViewAsType(source, R.id.tv_common, "field 'mTvCommon'", TextView.class);
    target.mLlCommonTips = Utils.findRequiredViewAsType(source, R.id.ll_common_tips, "field 'mLlCommonTips'", LinearLayout.class);
    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", NoScrollRecyclerView.class);
    target.mTvTutorRecruit = Utils.findRequiredViewAsType(source, R.id.tv_tutor_recruit, "field 'mTvTutorRecruit'", TextView.class);
    target.mTvTutorMore = Utils.findRequiredViewAsType(source, R.id.tv_tutor_more, "field 'mTvTutorMore'", TextView.class);
    target.mTvMembersRecruit = Utils.findRequiredViewAsType(source, R.id.tv_members_recruit, "field 'mTvMembersRecruit'", TextView.class);
    target.mTvMembersMore = Utils.findRequiredViewAsType(source, R.id.tv_members_more, "field 'mTvMembersMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeMembersActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding itself stops referring to the
    // activity.
    this.target = null;

    // Every field set in the constructor is reset here; the two lists must change together when a
    // view is added or removed.
    target.mToolbar = null;
    target.mLlCreatTips = null;
    target.mCivCreatAvatar = null;
    target.mTvCreatName = null;
    target.mTvChatPalCreateFlg = null;
    target.mTvTutorCreateFlg = null;
    target.mTvCreatSignature = null;
    target.mCtlCreat = null;
    target.mTvManage = null;
    target.mLlManageTips = null;
    target.mRvManage = null;
    target.mVLineManage = null;
    target.mTvTutor = null;
    target.mLlTutorTips = null;
    target.mRvTutor = null;
    target.mVLineTutor = null;
    target.mTvCommon = null;
    target.mLlCommonTips = null;
    target.mRvCommon = null;
    target.mTvTutorRecruit = null;
    target.mTvTutorMore = null;
    target.mTvMembersRecruit = null;
    target.mTvMembersMore = null;
  }
}
