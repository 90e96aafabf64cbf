/*
 * Looks up each view that MyOrgAdapter.MyViewHolder uses by its resource id inside the inflated
 * row and stores it in the matching holder field. unbind later clears those fields and forgets the
 * holder. The constructor must run before the holder's fields are read, and unbind may run only
 * once per binding.
 */
package com.calvolio.andr.popon.friendprofile.friendother;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class MyOrgAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It becomes null after unbind, which is how a second
   * unbind is detected.
   */
  private MyOrgAdapter.MyViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws if an id is missing from the row or points to a view of
   * another type. The quoted field name is used in that error message, so a broken layout fails
   * when the holder is created rather than later during a bind.
   */
  @UiThread
  public MyOrgAdapter$MyViewHolder_ViewBinding(MyOrgAdapter.MyViewHolder target, View source) {
    this.target = target;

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

  /**
   * Nulls the target before clearing the fields, so a second call fails with IllegalStateException
   * instead of clearing an already released holder. Clearing each field drops the holder's
   * references to the row's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyOrgAdapter.MyViewHolder target = this.target;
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
