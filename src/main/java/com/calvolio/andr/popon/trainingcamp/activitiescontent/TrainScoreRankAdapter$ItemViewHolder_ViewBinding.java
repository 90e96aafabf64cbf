/*
 * Finds the rank badge, avatar, name and score views of one ranking row by id in a row view and
 * assigns them to the holder's fields. unbind clears those fields and throws if called twice.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class TrainScoreRankAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TrainScoreRankAdapter.ItemViewHolder target;

  @UiThread
  public TrainScoreRankAdapter$ItemViewHolder_ViewBinding(TrainScoreRankAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the row layout lacks the id or the view has another type.
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainScoreRankAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAmount = null;
    target.mTvRanking = null;
    target.mImgAvatar = null;
    target.mTvName = null;
  }
}
