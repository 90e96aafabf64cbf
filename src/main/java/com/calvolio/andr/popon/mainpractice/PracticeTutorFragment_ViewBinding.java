package com.calvolio.andr.popon.mainpractice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * Binds PracticeTutorFragment's views and click handlers; unbind clears them.
 */
public class PracticeTutorFragment_ViewBinding implements Unbinder {
    private PracticeTutorFragment target;

    private View view_ll_notice;
    private View view_tv_more_activities_hot;
    private View view_tv_connect;
    private View view_img_today_date;
    private View view_tv_today_more;
    private View view_img_my_activities;
    private View view_img_creat_activities;

    @UiThread
    public PracticeTutorFragment_ViewBinding(final PracticeTutorFragment target, View source) {
        this.target = target;

        View view;
        target.mSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwiperefreshlayout'", SwipeRefreshLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mTvNoticeNum = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'mTvNoticeNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_notice, "field 'mLlNotice' and method 'onClick'");
        target.mLlNotice = Utils.castView(view, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
        view_ll_notice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTodayGoalSum = Utils.findRequiredViewAsType(source, R.id.tv_today_goal_sum, "field 'mTvTodayGoalSum'", TextView.class);
        target.mPbLoadToday = Utils.findRequiredViewAsType(source, R.id.pb_load_today, "field 'mPbLoadToday'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_today_more, "field 'mTvTodayMore' and method 'onClick'");
        target.mTvTodayMore = Utils.castView(view, R.id.tv_today_more, "field 'mTvTodayMore'", TextView.class);
        view_tv_today_more = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerViewTodayContent = Utils.findRequiredViewAsType(source, R.id.recycler_view_today_content, "field 'mRecyclerViewTodayContent'", NoScrollRecyclerView.class);
        target.mTvActProgressInfo = Utils.findRequiredViewAsType(source, R.id.tv_act_progress_info, "field 'mTvActProgressInfo'", TextView.class);
        target.mTvMoreActivitiesProgress = Utils.findRequiredViewAsType(source, R.id.tv_more_activities_progress, "field 'mTvMoreActivitiesProgress'", TextView.class);
        target.mRecyclerViewActivitiesProgress = Utils.findRequiredViewAsType(source, R.id.recycler_view_activities_progress, "field 'mRecyclerViewActivitiesProgress'", NoScrollRecyclerView.class);
        target.mProgressBarLoadMore = Utils.findRequiredViewAsType(source, R.id.pb_load_animate, "field 'mProgressBarLoadMore'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_more_activities_hot, "field 'mTvMoreActivitiesHot' and method 'onClick'");
        target.mTvMoreActivitiesHot = Utils.castView(view, R.id.tv_more_activities_hot, "field 'mTvMoreActivitiesHot'", TextView.class);
        view_tv_more_activities_hot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerViewActivitiesHot = Utils.findRequiredViewAsType(source, R.id.recycler_view_activities_hot, "field 'mRecyclerViewActivitiesHot'", NoScrollRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_creat_activities, "field 'mImgCreatActivities' and method 'onClick'");
        target.mImgCreatActivities = Utils.castView(view, R.id.img_creat_activities, "field 'mImgCreatActivities'", ImageView.class);
        view_img_creat_activities = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
        view_tv_connect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_today_date, "method 'onClick'");
        view_img_today_date = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_my_activities, "method 'onClick'");
        view_img_my_activities = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PracticeTutorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwiperefreshlayout = null;
        target.mNestedScrollView = null;
        target.mTvEmpty = null;
        target.mLlNotNetwork = null;
        target.mTvNoticeNum = null;
        target.mLlNotice = null;
        target.mTvTodayGoalSum = null;
        target.mPbLoadToday = null;
        target.mTvTodayMore = null;
        target.mRecyclerViewTodayContent = null;
        target.mTvActProgressInfo = null;
        target.mTvMoreActivitiesProgress = null;
        target.mRecyclerViewActivitiesProgress = null;
        target.mProgressBarLoadMore = null;
        target.mTvMoreActivitiesHot = null;
        target.mRecyclerViewActivitiesHot = null;
        target.mImgCreatActivities = null;

        view_ll_notice.setOnClickListener(null);
        view_ll_notice = null;

        view_tv_more_activities_hot.setOnClickListener(null);
        view_tv_more_activities_hot = null;

        view_tv_connect.setOnClickListener(null);
        view_tv_connect = null;

        view_img_today_date.setOnClickListener(null);
        view_img_today_date = null;

        view_tv_today_more.setOnClickListener(null);
        view_tv_today_more = null;

        view_img_my_activities.setOnClickListener(null);
        view_img_my_activities = null;

        view_img_creat_activities.setOnClickListener(null);
        view_img_creat_activities = null;
    }
}
