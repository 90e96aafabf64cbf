/*
 * Binds the four views of a course row (cover image, title, description and student count) to
 * ActivitiesPlanTrainAdapter.ItemViewHolder when that holder calls ButterKnife.bind, and clears
 * them in unbind.
 */
package com.calvolio.andr.popon.trainingcamp.activities.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class ActivitiesPlanTrainAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ActivitiesPlanTrainAdapter.ItemViewHolder target;

  @UiThread
  public ActivitiesPlanTrainAdapter$ItemViewHolder_ViewBinding(ActivitiesPlanTrainAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Throws if an id is absent from the row or its view has another type, naming the quoted
    // field.
    target.mCivCover = Utils.findRequiredViewAsType(source, R.id.civ_cover, "field 'mCivCover'", CircleImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mTvStuNum = Utils.findRequiredViewAsType(source, R.id.tv_stu_num, "field 'mTvStuNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesPlanTrainAdapter.ItemViewHolder target = this.target;
    // Only one unbind is allowed; the target is cleared first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivCover = null;
    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mTvStuNum = null;
  }
}
