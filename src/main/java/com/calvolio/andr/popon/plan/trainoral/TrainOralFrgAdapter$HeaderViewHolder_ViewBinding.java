/*
 * Fills the fourteen view fields of the adapter's header holder from its inflated layout and
 * clears them again on unbind. The holder's constructor calls ButterKnife.bind, which finds this
 * class by its name and runs the constructor. Each lookup throws if the id is missing or the view
 * has another type, so a layout change that drops or retypes one of these views fails when the
 * first header is created.
 */
package com.calvolio.andr.popon.plan.trainoral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.CirclePercentView;
import com.calvolio.andr.popon.R;

public class TrainOralFrgAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind throw.
   */
  private TrainOralFrgAdapter.HeaderViewHolder target;

  @UiThread
  public TrainOralFrgAdapter$HeaderViewHolder_ViewBinding(TrainOralFrgAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The summary block and its circle serve NATURAL_TYPE[3], and the nested recycler serves the
    // other types. The adapter shows one group or the other, so both groups must exist in the same
    // layout.
    target.mRelaSummary = Utils.findRequiredViewAsType(source, R.id.rela_summary, "field 'mRelaSummary'", RelativeLayout.class);
    target.mCircleView = Utils.findRequiredViewAsType(source, R.id.circle_view, "field 'mCircleView'", CirclePercentView.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvSummary'", TextView.class);
    target.mTvSummaryTotal = Utils.findRequiredViewAsType(source, R.id.tv_summary_total, "field 'mTvSummaryTotal'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvTotalMin = Utils.findRequiredViewAsType(source, R.id.tv_total_min, "field 'mTvTotalMin'", TextView.class);
    target.mTvChatpalTime = Utils.findRequiredViewAsType(source, R.id.tv_chatpal_time, "field 'mTvChatpalTime'", TextView.class);
    target.mLlChatpalTime = Utils.findRequiredViewAsType(source, R.id.ll_chatpal_time, "field 'mLlChatpalTime'", LinearLayout.class);
    target.mTvTutorTime = Utils.findRequiredViewAsType(source, R.id.tv_tutor_time, "field 'mTvTutorTime'", TextView.class);
    target.mLlTutorTime = Utils.findRequiredViewAsType(source, R.id.ll_tutor_time, "field 'mLlTutorTime'", LinearLayout.class);
    target.mTvTrainTime = Utils.findRequiredViewAsType(source, R.id.tv_train_time, "field 'mTvTrainTime'", TextView.class);
    target.mLlTrainTime = Utils.findRequiredViewAsType(source, R.id.ll_train_time, "field 'mLlTrainTime'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainOralFrgAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's references are dropped; the views themselves are not touched, so text and
    // visibility set by the adapter stay as they were.
    target.mRelaSummary = null;
    target.mCircleView = null;
    target.mTvSummary = null;
    target.mTvSummaryTotal = null;
    target.mRecyclerView = null;
    target.mTvTips = null;
    target.mTvTotalTime = null;
    target.mTvTotalMin = null;
    target.mTvChatpalTime = null;
    target.mLlChatpalTime = null;
    target.mTvTutorTime = null;
    target.mLlTutorTime = null;
    target.mTvTrainTime = null;
    target.mLlTrainTime = null;
  }
}
