/*
 * Looks up each view the growth screen's activity needs from a root view, stores it into a field
 * of that activity, and wires six of those views to the activity's onClick handler. The activity
 * is held in target from construction until unbind. Unbind empties every field it filled, detaches
 * the six listeners and drops target, so it can run only once per binding. Construction must
 * happen on the UI thread after the layout exists, since every lookup is required.
 */
package com.calvolio.andr.popon.mygrowup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * Ties one MyGrowUpActivity instance to its views; create one per inflated layout and call unbind
 * when the activity is torn down.
 */
public class MyGrowUpActivity_ViewBinding implements Unbinder {
  private MyGrowUpActivity target;

  /**
   * Raw references to the six clickable views, kept apart from the typed fields on target so that
   * unbind can still reach them to remove listeners after those fields are nulled.
   */
  private View viewImgLevelFullLeft;

  private View viewTvLevelWhat;

  private View viewTvFinishDailyTask;

  private View viewTvFinishWeeklyTask;

  private View viewTvFinishBeginnerTask;

  private View viewTvLoadFail;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the first required lookup fails.
   */
  @UiThread
  public MyGrowUpActivity_ViewBinding(MyGrowUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fills the target's fields one by one; source may be any ancestor of the views, such as an
   * inflated root. A lookup that finds no view with the id, or a view of another type, throws at
   * once with the field name in the message, and the remaining lookups never run.
   */
  @UiThread
  public MyGrowUpActivity_ViewBinding(final MyGrowUpActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
    target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvDateTips = Utils.findRequiredViewAsType(source, R.id.tv_date_tips, "field 'mTvDateTips'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    // Clickable views take two steps: an untyped lookup whose error text names both the field and
    // the onClick method, then a cast whose error names only the field, so a missing view and a
    // wrong type give different messages.
    view = Utils.findRequiredView(source, R.id.img_level_full_left, "field 'mImgLevelFullLeft' and method 'onClick'");
    target.mImgLevelFullLeft = Utils.castView(view, R.id.img_level_full_left, "field 'mImgLevelFullLeft'", ImageView.class);
    // Saved here because unbind clears the listener through this reference.
    viewImgLevelFullLeft = view;
    // The debouncing listener ignores clicks that arrive before the main thread re-enables it, so
    // a quick double tap reaches onClick once; all six clickable views route to the same
    // target.onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view itself, so onClick can branch on its id.
        target.onClick(p0);
      }
    });
    target.mTvLevelFull = Utils.findRequiredViewAsType(source, R.id.tv_level_full, "field 'mTvLevelFull'", TextView.class);
    target.mImgLevelFull = Utils.findRequiredViewAsType(source, R.id.img_level_full, "field 'mImgLevelFull'", ImageView.class);
    target.mTvLevelFullName = Utils.findRequiredViewAsType(source, R.id.tv_level_full_name, "field 'mTvLevelFullName'", TextView.class);
    target.mLlFullLevel = Utils.findRequiredViewAsType(source, R.id.ll_full_level, "field 'mLlFullLevel'", LinearLayout.class);
    target.mTvLevelNameLeft = Utils.findRequiredViewAsType(source, R.id.tv_level_name_left, "field 'mTvLevelNameLeft'", TextView.class);
    target.mImgLevelLeft = Utils.findRequiredViewAsType(source, R.id.img_level_left, "field 'mImgLevelLeft'", ImageView.class);
    target.mTvLevelNameRight = Utils.findRequiredViewAsType(source, R.id.tv_level_name_right, "field 'mTvLevelNameRight'", TextView.class);
    target.mImgLevelRight = Utils.findRequiredViewAsType(source, R.id.img_level_right, "field 'mImgLevelRight'", ImageView.class);
    target.mImgLevelFullName = Utils.findRequiredViewAsType(source, R.id.img_level_full_name, "field 'mImgLevelFullName'", ImageView.class);
    target.mImgLevelNameLeft = Utils.findRequiredViewAsType(source, R.id.img_level_name_left, "field 'mImgLevelNameLeft'", ImageView.class);
    target.mImgLevelNameRight = Utils.findRequiredViewAsType(source, R.id.img_level_name_right, "field 'mImgLevelNameRight'", ImageView.class);
    target.mLlUpGrade = Utils.findRequiredViewAsType(source, R.id.ll_up_grade, "field 'mLlUpGrade'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mRelaProgress = Utils.findRequiredViewAsType(source, R.id.rela_progress, "field 'mRelaProgress'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_level_what, "field 'mTvLevelWhat' and method 'onClick'");
    target.mTvLevelWhat = Utils.castView(view, R.id.tv_level_what, "field 'mTvLevelWhat'", TextView.class);
    viewTvLevelWhat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLevelUpStyle = Utils.findRequiredViewAsType(source, R.id.tv_level_up_style, "field 'mTvLevelUpStyle'", TextView.class);
    // The daily, weekly and beginner task labels use the same single onClick entry as the two
    // clickable views before them.
    view = Utils.findRequiredView(source, R.id.tv_finish_daily_task, "field 'mTvFinishDailyTask' and method 'onClick'");
    target.mTvFinishDailyTask = Utils.castView(view, R.id.tv_finish_daily_task, "field 'mTvFinishDailyTask'", TextView.class);
    viewTvFinishDailyTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_weekly_task, "field 'mTvFinishWeeklyTask' and method 'onClick'");
    target.mTvFinishWeeklyTask = Utils.castView(view, R.id.tv_finish_weekly_task, "field 'mTvFinishWeeklyTask'", TextView.class);
    viewTvFinishWeeklyTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish_beginner_task, "field 'mTvFinishBeginnerTask' and method 'onClick'");
    target.mTvFinishBeginnerTask = Utils.castView(view, R.id.tv_finish_beginner_task, "field 'mTvFinishBeginnerTask'", TextView.class);
    viewTvFinishBeginnerTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvLevelFullTips = Utils.findRequiredViewAsType(source, R.id.tv_level_full_tips, "field 'mTvLevelFullTips'", TextView.class);
    // The load-failure label is clickable too; what a click does is decided inside target.onClick.
    view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onClick'");
    target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
    viewTvLoadFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.progress_bar_loading, "field 'mProgressBarLoading'", ProgressBar.class);
    target.mNestedScrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollview'", NestedScrollView.class);
  }

  /**
   * Must be called at most once, on the UI thread; an override must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyGrowUpActivity target = this.target;
    // A second call finds target already null and throws, which makes repeated unbinding visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the binding holds no activity reference once unbind
    // returns; the local copy is only used to reach those fields.
    this.target = null;

    // Nulls every field the constructor filled, so the activity no longer points at its views
    // after unbind.
    target.mToolbar = null;
    target.mToolbarLayout = null;
    target.mAppbar = null;
    target.mTvName = null;
    target.mTvDateTips = null;
    target.mImgAvatar = null;
    target.mImgLevelFullLeft = null;
    target.mTvLevelFull = null;
    target.mImgLevelFull = null;
    target.mTvLevelFullName = null;
    target.mLlFullLevel = null;
    target.mTvLevelNameLeft = null;
    target.mImgLevelLeft = null;
    target.mTvLevelNameRight = null;
    target.mImgLevelRight = null;
    target.mImgLevelFullName = null;
    target.mImgLevelNameLeft = null;
    target.mImgLevelNameRight = null;
    target.mLlUpGrade = null;
    target.mProgressBar = null;
    target.mTvProgress = null;
    target.mRelaProgress = null;
    target.mTvLevelWhat = null;
    target.mTvLevelUpStyle = null;
    target.mTvFinishDailyTask = null;
    target.mTvFinishWeeklyTask = null;
    target.mTvFinishBeginnerTask = null;
    target.mTvLevelFullTips = null;
    target.mTvLoadFail = null;
    target.mProgressBarLoading = null;
    target.mNestedScrollview = null;

    // Each anonymous listener captured target, so leaving them set would keep the activity
    // reachable through its views.
    viewImgLevelFullLeft.setOnClickListener(null);
    viewImgLevelFullLeft = null;
    viewTvLevelWhat.setOnClickListener(null);
    viewTvLevelWhat = null;
    viewTvFinishDailyTask.setOnClickListener(null);
    viewTvFinishDailyTask = null;
    viewTvFinishWeeklyTask.setOnClickListener(null);
    viewTvFinishWeeklyTask = null;
    viewTvFinishBeginnerTask.setOnClickListener(null);
    viewTvFinishBeginnerTask = null;
    viewTvLoadFail.setOnClickListener(null);
    viewTvLoadFail = null;
  }
}
