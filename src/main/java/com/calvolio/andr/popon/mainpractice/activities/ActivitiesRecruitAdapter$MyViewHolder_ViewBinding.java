/*
 * Connects the view holder's widget fields to views found by ID inside a row's root view, and
 * releases them later. The constructor looks up each required ID in the source view and assigns
 * the result to the matching field on the holder. unbind nulls the same fields and its own
 * reference to the holder, so it can run only once per binding.
 */
package com.calvolio.andr.popon.mainpractice.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class ActivitiesRecruitAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private ActivitiesRecruitAdapter.MyViewHolder target;

  @UiThread
  public ActivitiesRecruitAdapter$MyViewHolder_ViewBinding(ActivitiesRecruitAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another class makes the constructor fail,
    // and the quoted text names the field in that error.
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
    ActivitiesRecruitAdapter.MyViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is already marked as
    // released when its views are let go.
    this.target = null;

    // Nulling the fields stops the holder from pointing at its row's views once released.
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
