/*
 * Fills and clears the four view fields of a TodayGoalAdapter.TodayGoalItemHolder. The constructor
 * finds each id under the item view, and unbind sets the fields to null and drops the target.
 */
package com.calvolio.andr.popon.mainpractice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TodayGoalAdapter$TodayGoalItemHolder_ViewBinding implements Unbinder {
  private TodayGoalAdapter.TodayGoalItemHolder target;

  @UiThread
  public TodayGoalAdapter$TodayGoalItemHolder_ViewBinding(
      TodayGoalAdapter.TodayGoalItemHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the item layout lacks the id or
    // declares another view type.
    target.tvGoalName = Utils.findRequiredViewAsType(source, R.id.tv_goal_name, "field 'tvGoalName'", TextView.class);
    target.imgGoalIcon = Utils.findRequiredViewAsType(source, R.id.img_goal_icon, "field 'imgGoalIcon'", ImageView.class);
    target.tvGoalDuration = Utils.findRequiredViewAsType(source, R.id.tv_goal_duration, "field 'tvGoalDuration'", TextView.class);
    target.tvGoalBelong = Utils.findRequiredViewAsType(source, R.id.tv_goal_belong, "field 'tvGoalBelong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayGoalAdapter.TodayGoalItemHolder target = this.target;
    // Unbinding twice throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoalName = null;
    target.imgGoalIcon = null;
    target.tvGoalDuration = null;
    target.tvGoalBelong = null;
  }
}
