/*
 * Binds the ten views of one recruiting-activity row to the matching fields of
 * HotRecruitOrgAdapter.MyViewHolder, and later releases them. The constructor looks up each view
 * by id under the row's root view and stores it in the holder. unbind then nulls the same fields
 * so the holder stops referencing the row's views. The holder's own constructor triggers this
 * through ButterKnife.bind, so the fields are set before any bind call reads them.
 */
package com.calvolio.andr.popon.mainpractice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class HotRecruitOrgAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets this to null, which marks the bindings as cleared.
   */
  private HotRecruitOrgAdapter.MyViewHolder target;

  @UiThread
  public HotRecruitOrgAdapter$MyViewHolder_ViewBinding(HotRecruitOrgAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks the id or the view
    // has another type, so the layout and this field list must change together.
    target.mTvActivitiesName = Utils.findRequiredViewAsType(source, R.id.tv_activities_name, "field 'mTvActivitiesName'", TextView.class);
    target.mTvActivitiesDesc = Utils.findRequiredViewAsType(source, R.id.tv_activities_desc, "field 'mTvActivitiesDesc'", TextView.class);
    target.mImgCreatorAvatar = Utils.findRequiredViewAsType(source, R.id.img_creator_avatar, "field 'mImgCreatorAvatar'", CircleImageView.class);
    target.mTvCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_creator_name, "field 'mTvCreatorName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvInitiatorScore = Utils.findRequiredViewAsType(source, R.id.tv_initiator_score, "field 'mTvInitiatorScore'", TextView.class);
    target.mTvInitiatorFollow = Utils.findRequiredViewAsType(source, R.id.tv_initiator_follow, "field 'mTvInitiatorFollow'", TextView.class);
    target.mLlAvatarNum = Utils.findRequiredViewAsType(source, R.id.ll_avatar_num, "field 'mLlAvatarNum'", LinearLayout.class);
    target.mTvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
    target.mTvJoin = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'mTvJoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotRecruitOrgAdapter.MyViewHolder target = this.target;
    // A second call to unbind ends here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvActivitiesName = null;
    target.mTvActivitiesDesc = null;
    target.mImgCreatorAvatar = null;
    target.mTvCreatorName = null;
    target.mTvStatus = null;
    target.mTvInitiatorScore = null;
    target.mTvInitiatorFollow = null;
    target.mLlAvatarNum = null;
    target.mTvPeopleNum = null;
    target.mTvJoin = null;
  }
}
