/*
 * Connects PlanSettingActivity's annotated fields and click method to the views of its layout, and
 * undoes that on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. Three of those views also get debouncing click
 * listeners that forward to target.onClick. References to these three clickable views are kept
 * here so unbind can detach their listeners after clearing the target's fields. unbind may run
 * only once per instance, and the target's view fields are null afterwards, so no code may use
 * them after unbinding.
 */
package com.calvolio.andr.popon.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class PlanSettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is also how a second unbind is detected.
   */
  private PlanSettingActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View viewLayRemindTime;

  private View viewTvOutPlan;

  /**
   * tv_customized has no field in the activity, so this reference is the only place the view is
   * kept.
   */
  private View viewTvCustomized;

  @UiThread
  public PlanSettingActivity_ViewBinding(PlanSettingActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity content;
    // setContentView must already have run or the views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanSettingActivity_ViewBinding(final PlanSettingActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has another type, and the
    // description string names the field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTvTips1'", TextView.class);
    target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'mTvTips2'", TextView.class);
    target.mTvTotalTips = Utils.findRequiredViewAsType(source, R.id.tv_total_tips, "field 'mTvTotalTips'", TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'mTvTotalNum'", TextView.class);
    target.mTvTrainTips = Utils.findRequiredViewAsType(source, R.id.tv_train_tips, "field 'mTvTrainTips'", TextView.class);
    target.mTvTrainNum = Utils.findRequiredViewAsType(source, R.id.tv_train_num, "field 'mTvTrainNum'", TextView.class);
    target.mTvDayTips = Utils.findRequiredViewAsType(source, R.id.tv_day_tips, "field 'mTvDayTips'", TextView.class);
    target.mTvDayNum = Utils.findRequiredViewAsType(source, R.id.tv_day_num, "field 'mTvDayNum'", TextView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecyclerViewData'", NoScrollRecyclerView.class);
    target.mSwitchRemind = Utils.findRequiredViewAsType(source, R.id.switch_remind, "field 'mSwitchRemind'", Switch.class);
    target.mTvRemindTime = Utils.findRequiredViewAsType(source, R.id.tv_remind_time, "field 'mTvRemindTime'", TextView.class);
    // Looked up untyped first because this view backs both a field and a click method; castView
    // then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.lay_remind_time, "field 'mLayRemindTime' and method 'onClick'");
    target.mLayRemindTime = Utils.castView(view, R.id.lay_remind_time, "field 'mLayRemindTime'", LinearLayout.class);
    viewLayRemindTime = view;
    // The debouncing listener ignores further clicks on any bound view until the main thread runs
    // a re-enable step posted after the first, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_plan, "field 'mTvOutPlan' and method 'onClick'");
    target.mTvOutPlan = Utils.castView(view, R.id.tv_out_plan, "field 'mTvOutPlan'", TextView.class);
    viewTvOutPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerViewCourse = Utils.findRequiredViewAsType(source, R.id.recycler_view_course, "field 'mRecyclerViewCourse'", NoScrollRecyclerView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mTvSunday = Utils.findRequiredViewAsType(source, R.id.tv_sunday, "field 'mTvSunday'", TextView.class);
    target.mTvMonday = Utils.findRequiredViewAsType(source, R.id.tv_monday, "field 'mTvMonday'", TextView.class);
    target.mTvTuesday = Utils.findRequiredViewAsType(source, R.id.tv_tuesday, "field 'mTvTuesday'", TextView.class);
    target.mTvWednesday = Utils.findRequiredViewAsType(source, R.id.tv_wednesday, "field 'mTvWednesday'", TextView.class);
    target.mTvThursday = Utils.findRequiredViewAsType(source, R.id.tv_thursday, "field 'mTvThursday'", TextView.class);
    target.mTvFriday = Utils.findRequiredViewAsType(source, R.id.tv_friday, "field 'mTvFriday'", TextView.class);
    target.mTvSaturday = Utils.findRequiredViewAsType(source, R.id.tv_saturday, "field 'mTvSaturday'", TextView.class);
    // Only the click method is bound here, so the view is neither cast nor stored on the target.
    view = Utils.findRequiredView(source, R.id.tv_customized, "method 'onClick'");
    viewTvCustomized = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanSettingActivity target = this.target;
    // A second call throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that this binding no longer refers to the activity.
    this.target = null;

    target.mToolbar = null;
    target.mTvTips1 = null;
    target.mTvTips2 = null;
    target.mTvTotalTips = null;
    target.mTvTotalNum = null;
    target.mTvTrainTips = null;
    target.mTvTrainNum = null;
    target.mTvDayTips = null;
    target.mTvDayNum = null;
    target.mTvMonth = null;
    target.mRecyclerViewData = null;
    target.mSwitchRemind = null;
    target.mTvRemindTime = null;
    target.mLayRemindTime = null;
    target.mTvOutPlan = null;
    target.mRecyclerViewCourse = null;
    target.mNestedScrollView = null;
    target.mTvSunday = null;
    target.mTvMonday = null;
    target.mTvTuesday = null;
    target.mTvWednesday = null;
    target.mTvThursday = null;
    target.mTvFriday = null;
    target.mTvSaturday = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    viewLayRemindTime.setOnClickListener(null);
    viewLayRemindTime = null;
    viewTvOutPlan.setOnClickListener(null);
    viewTvOutPlan = null;
    viewTvCustomized.setOnClickListener(null);
    viewTvCustomized = null;
  }
}
