/*
 * Connects the five view fields of a today-goal row holder to the views found by id in the row
 * layout, and clears them again on unbind. The constructor looks up each required view and casts
 * it to the field's type. Unbind works once: a second call finds the target already null and
 * throws.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity.TodayGoalAdapter.TodayGoalItemHolder;

public class ActivitiesBeginningActivity$TodayGoalAdapter$TodayGoalItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private TodayGoalItemHolder target;

  @UiThread
  public ActivitiesBeginningActivity$TodayGoalAdapter$TodayGoalItemHolder_ViewBinding(
      TodayGoalItemHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source; the quoted field name is
    // used in that failure's message.
    target.tvGoalName = Utils.findRequiredViewAsType(source, R.id.tv_goal_name, "field 'tvGoalName'", TextView.class);
    target.imgGoalIcon = Utils.findRequiredViewAsType(source, R.id.img_goal_icon, "field 'imgGoalIcon'", ImageView.class);
    target.imgGoalFinish = Utils.findRequiredViewAsType(source, R.id.img_goal_finish, "field 'imgGoalFinish'", ImageView.class);
    target.imgArrowRight = Utils.findRequiredViewAsType(source, R.id.img_arrow_right, "field 'imgArrowRight'", ImageView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled after the guard.
    TodayGoalItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoalName = null;
    target.imgGoalIcon = null;
    target.imgGoalFinish = null;
    target.imgArrowRight = null;
    target.tvPercent = null;
  }
}
