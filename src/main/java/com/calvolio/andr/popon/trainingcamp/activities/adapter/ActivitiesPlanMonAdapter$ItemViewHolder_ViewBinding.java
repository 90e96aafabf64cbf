/*
 * Binds the month card holder's views by looking each one up by resource id in the inflated row,
 * and later clears them again. The constructor runs when ActivitiesPlanMonAdapter.ItemViewHolder
 * calls ButterKnife.bind, which finds this class by the holder's binary name plus "_ViewBinding",
 * hence the $ in its name. unbind undoes those assignments, and it can run only once.
 */
package com.calvolio.andr.popon.trainingcamp.activities.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class ActivitiesPlanMonAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private ActivitiesPlanMonAdapter.ItemViewHolder target;

  @UiThread
  public ActivitiesPlanMonAdapter$ItemViewHolder_ViewBinding(ActivitiesPlanMonAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the given type,
    // naming the quoted field in the message, so a layout change fails at bind time rather than as
    // a later null pointer.
    target.mTvMonthName = Utils.findRequiredViewAsType(source, R.id.tv_month_name, "field 'mTvMonthName'", TextView.class);
    target.mTvSunday = Utils.findRequiredViewAsType(source, R.id.tv_sunday, "field 'mTvSunday'", TextView.class);
    target.mTvMonday = Utils.findRequiredViewAsType(source, R.id.tv_monday, "field 'mTvMonday'", TextView.class);
    target.mTvTuesday = Utils.findRequiredViewAsType(source, R.id.tv_tuesday, "field 'mTvTuesday'", TextView.class);
    target.mTvWednesday = Utils.findRequiredViewAsType(source, R.id.tv_wednesday, "field 'mTvWednesday'", TextView.class);
    target.mTvThursday = Utils.findRequiredViewAsType(source, R.id.tv_thursday, "field 'mTvThursday'", TextView.class);
    target.mTvFriday = Utils.findRequiredViewAsType(source, R.id.tv_friday, "field 'mTvFriday'", TextView.class);
    target.mTvSaturday = Utils.findRequiredViewAsType(source, R.id.tv_saturday, "field 'mTvSaturday'", TextView.class);
    target.mLLWeeks = Utils.findRequiredViewAsType(source, R.id.ll_weeks, "field 'mLLWeeks'", LinearLayout.class);
    target.mRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecyclerViewData'", NoScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivitiesPlanMonAdapter.ItemViewHolder target = this.target;
    // A second call throws instead of doing nothing; the field is cleared before the holder's view
    // references are dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMonthName = null;
    target.mTvSunday = null;
    target.mTvMonday = null;
    target.mTvTuesday = null;
    target.mTvWednesday = null;
    target.mTvThursday = null;
    target.mTvFriday = null;
    target.mTvSaturday = null;
    target.mLLWeeks = null;
    target.mRecyclerViewData = null;
  }
}
