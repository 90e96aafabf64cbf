/*
 * Populates a talent card holder's avatar, name and recommendation label from views found by id in
 * a source view, with the avatar typed as CircleImageView. The target reference marks the binding
 * as live. unbind nulls it and then each field, and a repeat call throws.
 */
package com.calvolio.andr.popon.maindiscover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class DiscoverAdapter$TalentAdapter$TalentHolder_ViewBinding implements Unbinder {
  private DiscoverAdapter.TalentAdapter.TalentHolder target;

  @UiThread
  public DiscoverAdapter$TalentAdapter$TalentHolder_ViewBinding(final DiscoverAdapter.TalentAdapter.TalentHolder target,
      View source) {
    this.target = target;

    // Throws if the avatar view is missing or is not a CircleImageView.
    target.mImgPeople = Utils.findRequiredViewAsType(source, R.id.img_item_people, "field 'mImgPeople'", CircleImageView.class);
    target.mTvPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_item_people_name, "field 'mTvPeopleName'", TextView.class);
    target.mTvPeopleRecommendLable = Utils.findRequiredViewAsType(source, R.id.tv_item_people_recommend_lable, "field 'mTvPeopleRecommendLable'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAdapter.TalentAdapter.TalentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgPeople = null;
    target.mTvPeopleName = null;
    target.mTvPeopleRecommendLable = null;
  }
}
