/*
 * Connects a PracticeLearnerFragment to its inflated layout. The constructor looks up required
 * views in the source hierarchy by resource id, casts them to the declared type and stores them in
 * the fragment's fields. It also attaches debounced click listeners that all forward to the
 * fragment's single onClick method. Views carrying a listener are also kept in this object's own
 * fields so unbind can detach them. The constructor runs on the UI thread once per bound
 * hierarchy, and unbind must follow exactly once to null every field and remove every listener.
 */
package com.calvolio.andr.popon.mainpractice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class PracticeLearnerFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null, which also serves as the
   * marker that the bindings are already cleared.
   */
  private PracticeLearnerFragment target;

  /**
   * Each of these seven fields holds a view that got a click listener, kept only so unbind can
   * remove that listener; tvConnectView and imgTodayDateView have no matching fragment field at
   * all.
   */
  private View llNoticeView;
  private View tvTodayMoreView;
  private View imgCreatTrainView;
  private View imgMyActivitiesView;
  private View tvMoreActivitiesHotView;
  private View tvConnectView;
  private View imgTodayDateView;

  /**
   * Every lookup here is required: if an id is absent from source or the view has another class,
   * Butterknife's Utils throws IllegalStateException quoting the description string, so a layout
   * edit that drops or retypes a view fails at bind time rather than as a later
   * NullPointerException.
   */
  @UiThread
  public PracticeLearnerFragment_ViewBinding(final PracticeLearnerFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view, because each one is needed twice: once for
    // the typed fragment field and once for the listener.
    View view;
    target.mSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwiperefreshlayout'", SwipeRefreshLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mLlPracticeWeek = Utils.findRequiredViewAsType(source, R.id.ll_practice_week, "field 'mLlPracticeWeek'", LinearLayout.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvWeekTime = Utils.findRequiredViewAsType(source, R.id.tv_week_time, "field 'mTvWeekTime'", TextView.class);
    target.mTvWeekMin = Utils.findRequiredViewAsType(source, R.id.tv_week_min, "field 'mTvWeekMin'", TextView.class);
    target.mRecyclerViewWeek = Utils.findRequiredViewAsType(source, R.id.recycler_view_week, "field 'mRecyclerViewWeek'", RecyclerView.class);
    target.mTvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'mTvRankNum'", TextView.class);
    target.mCvAvatar = Utils.findRequiredViewAsType(source, R.id.cv_avatar, "field 'mCvAvatar'", CircleImageView.class);
    target.mRelaRanking = Utils.findRequiredViewAsType(source, R.id.rela_ranking, "field 'mRelaRanking'", RelativeLayout.class);
    target.mRecyclerViewTrain = Utils.findRequiredViewAsType(source, R.id.recyclerView_train, "field 'mRecyclerViewTrain'", NoScrollRecyclerView.class);
    target.mLLPracticeRecommenTraind = Utils.findRequiredViewAsType(source, R.id.ll_practice_recommen_traind, "field 'mLLPracticeRecommenTraind'", LinearLayout.class);
    target.mRecyclerViewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerView_recommend, "field 'mRecyclerViewRecommend'", NoScrollRecyclerView.class);
    // Bound as a plain View, so no class check is made for this id.
    target.mVLineRecommenTraind = Utils.findRequiredView(source, R.id.v_line_recommen_traind, "field 'mVLineRecommenTraind'");
    // Clickable views are found untyped first and then cast; the description names both the field
    // and the onClick method so an error message identifies whichever use broke.
    view = Utils.findRequiredView(source, R.id.ll_notice, "field 'mLlNotice' and method 'onClick'");
    target.mLlNotice = Utils.castView(view, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
    llNoticeView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not trigger onClick twice; every listener in this constructor passes
    // the clicked view, letting the fragment tell the sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the captured final constructor parameter, not this.target, so it does not depend on
        // the field that unbind clears.
        target.onClick(v);
      }
    });
    target.mTvNoticeNum = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'mTvNoticeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_today_more, "field 'mTvTodayMore' and method 'onClick'");
    target.mTvTodayMore = Utils.castView(view, R.id.tv_today_more, "field 'mTvTodayMore'", TextView.class);
    tvTodayMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTodayGoalSum = Utils.findRequiredViewAsType(source, R.id.tv_today_goal_sum, "field 'mTvTodayGoalSum'", TextView.class);
    target.mRecyclerViewTodayContent = Utils.findRequiredViewAsType(source, R.id.recycler_view_today_content, "field 'mRecyclerViewTodayContent'", NoScrollRecyclerView.class);
    target.mPbLoadToday = Utils.findRequiredViewAsType(source, R.id.pb_load_today, "field 'mPbLoadToday'", ProgressBar.class);
    target.mTabsTrain = Utils.findRequiredViewAsType(source, R.id.tabs_train, "field 'mTabsTrain'", TabLayout.class);
    target.mLlTrainTrain = Utils.findRequiredViewAsType(source, R.id.ll_train_train, "field 'mLlTrainTrain'", LinearLayout.class);
    target.mLlTrainActivities = Utils.findRequiredViewAsType(source, R.id.ll_train_activities, "field 'mLlTrainActivities'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_creat_train, "field 'mImgCreatTrain' and method 'onClick'");
    target.mImgCreatTrain = Utils.castView(view, R.id.img_creat_train, "field 'mImgCreatTrain'", ImageView.class);
    imgCreatTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_my_activities, "field 'mImgMyActivities' and method 'onClick'");
    target.mImgMyActivities = Utils.castView(view, R.id.img_my_activities, "field 'mImgMyActivities'", ImageView.class);
    imgMyActivitiesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMoreActivitiesProgress = Utils.findRequiredViewAsType(source, R.id.tv_more_activities_progress, "field 'mTvMoreActivitiesProgress'", TextView.class);
    target.mRecyclerViewActivitiesProgress = Utils.findRequiredViewAsType(source, R.id.recycler_view_activities_progress, "field 'mRecyclerViewActivitiesProgress'", NoScrollRecyclerView.class);
    // The lookup uses the id pb_load_animate; the field name does not have to match the id.
    target.mProgressBarLoadMore = Utils.findRequiredViewAsType(source, R.id.pb_load_animate, "field 'mProgressBarLoadMore'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_more_activities_hot, "field 'mTvMoreActivitiesHot' and method 'onClick'");
    target.mTvMoreActivitiesHot = Utils.castView(view, R.id.tv_more_activities_hot, "field 'mTvMoreActivitiesHot'", TextView.class);
    tvMoreActivitiesHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerViewActivitiesHot = Utils.findRequiredViewAsType(source, R.id.recycler_view_activities_hot, "field 'mRecyclerViewActivitiesHot'", NoScrollRecyclerView.class);
    target.mllWeekTrain = Utils.findRequiredViewAsType(source, R.id.ll_week_train, "field 'mllWeekTrain'", LinearLayout.class);
    target.mllTodayDate = Utils.findRequiredViewAsType(source, R.id.ll_today_date, "field 'mllTodayDate'", LinearLayout.class);
    target.mLlTabsTrain = Utils.findRequiredViewAsType(source, R.id.ll_tabs_train, "field 'mLlTabsTrain'", LinearLayout.class);
    target.mImgSpeaker = Utils.findRequiredViewAsType(source, R.id.img_speaker, "field 'mImgSpeaker'", ImageView.class);
    target.mTvSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'mTvSpeaker'", TextView.class);
    // Cast as LinearLayout, so the view behind rela_speaker must be a LinearLayout or a subclass,
    // whatever the field name suggests, or binding throws.
    target.mRelaSpeaker = Utils.findRequiredViewAsType(source, R.id.rela_speaker, "field 'mRelaSpeaker'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLLPracticeDynamic = Utils.findRequiredViewAsType(source, R.id.ll_practice_dynamic, "field 'mLLPracticeDynamic'", LinearLayout.class);
    target.mTvDynamicMore = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_more, "field 'mTvDynamicMore'", TextView.class);
    target.mRecyclerViewDynamic = Utils.findRequiredViewAsType(source, R.id.recyclerView_dynamic, "field 'mRecyclerViewDynamic'", NoScrollRecyclerView.class);
    // Looked up only to attach the click handler and never stored in the fragment, yet it is still
    // required, so a layout without tv_connect fails here.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as tv_connect: a click target with no fragment field, kept locally so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.img_today_date, "method 'onClick'");
    imgTodayDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * CallSuper forces any overriding subclass to call this method, so the fragment's fields and
   * listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PracticeLearnerFragment target = this.target;
    // A second unbind call ends here with an exception instead of failing on the listener fields,
    // which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so a repeated call is refused even if it comes after a
    // partial run.
    this.target = null;

    // Nulling each view field drops the fragment's references into the hierarchy, so the views can
    // be collected while the fragment object itself is still held elsewhere.
    target.mSwiperefreshlayout = null;
    target.mNestedScrollView = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;
    target.mLlPracticeWeek = null;
    target.mTvDate = null;
    target.mTvWeekTime = null;
    target.mTvWeekMin = null;
    target.mRecyclerViewWeek = null;
    target.mTvRankNum = null;
    target.mCvAvatar = null;
    target.mRelaRanking = null;
    target.mRecyclerViewTrain = null;
    target.mLLPracticeRecommenTraind = null;
    target.mRecyclerViewRecommend = null;
    target.mVLineRecommenTraind = null;
    target.mLlNotice = null;
    target.mTvNoticeNum = null;
    target.mTvTodayMore = null;
    target.mTvTodayGoalSum = null;
    target.mRecyclerViewTodayContent = null;
    target.mPbLoadToday = null;
    target.mTabsTrain = null;
    target.mLlTrainTrain = null;
    target.mLlTrainActivities = null;
    target.mImgCreatTrain = null;
    target.mImgMyActivities = null;
    target.mTvMoreActivitiesProgress = null;
    target.mRecyclerViewActivitiesProgress = null;
    target.mProgressBarLoadMore = null;
    target.mTvMoreActivitiesHot = null;
    target.mRecyclerViewActivitiesHot = null;
    target.mllWeekTrain = null;
    target.mllTodayDate = null;
    target.mLlTabsTrain = null;
    target.mImgSpeaker = null;
    target.mTvSpeaker = null;
    target.mRelaSpeaker = null;
    target.mProgressBar = null;
    target.mLLPracticeDynamic = null;
    target.mTvDynamicMore = null;
    target.mRecyclerViewDynamic = null;

    // Each anonymous listener holds the fragment through the captured target, so removing it
    // breaks the reference from the view tree back to the fragment; the view field is nulled
    // afterwards to release the view from this binding as well.
    llNoticeView.setOnClickListener(null);
    llNoticeView = null;
    tvTodayMoreView.setOnClickListener(null);
    tvTodayMoreView = null;
    imgCreatTrainView.setOnClickListener(null);
    imgCreatTrainView = null;
    imgMyActivitiesView.setOnClickListener(null);
    imgMyActivitiesView = null;
    tvMoreActivitiesHotView.setOnClickListener(null);
    tvMoreActivitiesHotView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
    // Last of the seven listener views; each click target registered in the constructor has a
    // matching removal here, and a new one needs both.
    imgTodayDateView.setOnClickListener(null);
    imgTodayDateView = null;
  }
}
