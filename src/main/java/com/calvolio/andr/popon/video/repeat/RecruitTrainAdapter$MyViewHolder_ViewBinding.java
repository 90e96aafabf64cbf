/*
 * Looks up the five views of a course card inside the card's root view and stores them in the
 * holder's fields, then on unbind sets those fields back to null. ButterKnife.bind in the holder's
 * constructor creates this binding, and unbind may run only once per binding.
 */
package com.calvolio.andr.popon.video.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class RecruitTrainAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RecruitTrainAdapter.MyViewHolder target;

  @UiThread
  public RecruitTrainAdapter$MyViewHolder_ViewBinding(RecruitTrainAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent from source or
    // the view has another type, so a layout that does not match fails when the holder is built.
    target.mImgItemCourse = Utils.findRequiredViewAsType(source, R.id.img_item_course, "field 'mImgItemCourse'", ImageView.class);
    target.mTvDifficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'mTvDifficulty'", TextView.class);
    target.mTvItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'mTvItemTitle'", TextView.class);
    target.mTvItemPeople = Utils.findRequiredViewAsType(source, R.id.tv_item_people, "field 'mTvItemPeople'", TextView.class);
    target.mTvItemNum = Utils.findRequiredViewAsType(source, R.id.tv_item_num, "field 'mTvItemNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitTrainAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw at the check above.
    this.target = null;

    target.mImgItemCourse = null;
    target.mTvDifficulty = null;
    target.mTvItemTitle = null;
    target.mTvItemPeople = null;
    target.mTvItemNum = null;
  }
}
