/*
 * Fills a member holder's four view fields from its item view and empties them again on unbind.
 * Each lookup fails if its id is missing or the view has another type. unbind throws if the fields
 * were already cleared.
 */
package com.calvolio.andr.popon.tribe.members;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class MembersListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MembersListAdapter.MyViewHolder target;

  @UiThread
  public MembersListAdapter$MyViewHolder_ViewBinding(MembersListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mFraAvatar = Utils.findRequiredViewAsType(source, R.id.fra_avatar, "field 'mFraAvatar'", FrameLayout.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mImgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'mImgCountry'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local lets the null check and the clearing work on one snapshot, after
    // which this.target is dropped for good.
    MembersListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFraAvatar = null;
    target.mCivAvatar = null;
    target.mImgCountry = null;
    target.mTvName = null;
  }
}
