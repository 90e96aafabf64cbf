/*
 * Connects PracticeTutorFragment to its layout. The constructor looks up seventeen views by id and
 * stores them in the fragment's fields. It also attaches debounced click listeners to seven views,
 * and every one of them calls the fragment's single onClick(View), so the fragment must tell the
 * clicks apart by the view passed in. The views with listeners are also kept in this object's own
 * fields, because unbind still needs them after it has cleared the fragment's fields. unbind
 * reverses the whole setup and may run only once per binding.
 */
package com.calvolio.andr.popon.mainpractice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for PracticeTutorFragment: finds its views in the view and wires its clicks.
 */
public class PracticeTutorFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled at the start of unbind; a null value here is how unbind
     * knows it has already run.
     */
    private PracticeTutorFragment target;
    /**
     * Views that carry a click listener. Three of them (tv_connect, img_today_date,
     * img_my_activities) have no matching fragment field, so these references are the only way
     * unbind can reach them to remove their listeners.
     */
    private View viewLlNotice;
    private View viewTvMoreActivitiesHot;
    private View viewTvConnect;
    private View viewImgTodayDate;
    private View viewTvTodayMore;
    private View viewImgMyActivities;
    private View viewImgCreatActivities;

    /**
     * Must run on the main thread. The source view has to contain every id looked up here; a
     * missing id, or a view of the wrong class, makes the lookup throw, and the quoted field or
     * method name appears in the message.
     */
    @UiThread
    public PracticeTutorFragment_ViewBinding(final PracticeTutorFragment target, View source) {
        this.target = target;

        // A temporary reused for each click view in turn; its value is copied into the matching
        // field before it is reassigned.
        View view;
        target.mSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwiperefreshlayout'", SwipeRefreshLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mTvNoticeNum = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'mTvNoticeNum'", TextView.class);
        target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
        target.mTvTodayGoalSum = Utils.findRequiredViewAsType(source, R.id.tv_today_goal_sum, "field 'mTvTodayGoalSum'", TextView.class);
        target.mPbLoadToday = Utils.findRequiredViewAsType(source, R.id.pb_load_today, "field 'mPbLoadToday'", ProgressBar.class);
        target.mTvTodayMore = Utils.findRequiredViewAsType(source, R.id.tv_today_more, "field 'mTvTodayMore'", TextView.class);
        target.mRecyclerViewTodayContent = Utils.findRequiredViewAsType(source, R.id.recycler_view_today_content, "field 'mRecyclerViewTodayContent'", NoScrollRecyclerView.class);
        target.mTvActProgressInfo = Utils.findRequiredViewAsType(source, R.id.tv_act_progress_info, "field 'mTvActProgressInfo'", TextView.class);
        target.mTvMoreActivitiesProgress = Utils.findRequiredViewAsType(source, R.id.tv_more_activities_progress, "field 'mTvMoreActivitiesProgress'", TextView.class);
        target.mRecyclerViewActivitiesProgress = Utils.findRequiredViewAsType(source, R.id.recycler_view_activities_progress, "field 'mRecyclerViewActivitiesProgress'", NoScrollRecyclerView.class);
        target.mProgressBarLoadMore = Utils.findRequiredViewAsType(source, R.id.pb_load_animate, "field 'mProgressBarLoadMore'", ProgressBar.class);
        target.mTvMoreActivitiesHot = Utils.findRequiredViewAsType(source, R.id.tv_more_activities_hot, "field 'mTvMoreActivitiesHot'", TextView.class);
        target.mRecyclerViewActivitiesHot = Utils.findRequiredViewAsType(source, R.id.recycler_view_activities_hot, "field 'mRecyclerViewActivitiesHot'", NoScrollRecyclerView.class);
        target.mImgCreatActivities = Utils.findRequiredViewAsType(source, R.id.img_creat_activities, "field 'mImgCreatActivities'", ImageView.class);

        // The same view as mLlNotice, looked up a second time so that it can get its listener.
        view = Utils.findRequiredView(source, R.id.ll_notice, "method 'onClick'");
        viewLlNotice = view;
        // DebouncingOnClickListener filters out repeat taps that follow the first too quickly,
        // before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener in this constructor forwards to this same method and passes the
                // tapped view.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more_activities_hot, "method 'onClick'");
        viewTvMoreActivitiesHot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_connect has no fragment field; this listener and viewTvConnect are the only
        // references to it.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
        viewTvConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_today_date, "method 'onClick'");
        viewImgTodayDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_today_more, "method 'onClick'");
        viewTvTodayMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_my_activities, "method 'onClick'");
        viewImgMyActivities = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_creat_activities, "method 'onClick'");
        viewImgCreatActivities = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * After this runs, every view field that the constructor set on the fragment is null.
     */
    @Override
    @CallSuper
    public void unbind() {
        PracticeTutorFragment target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy stays usable for the rest of this method, while the field already marks
        // the binding as cleared.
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
        // Removing each listener drops the reference to the fragment that the anonymous listener
        // held; the saved view reference is then nulled too.
        viewLlNotice.setOnClickListener(null);
        viewLlNotice = null;
        viewTvMoreActivitiesHot.setOnClickListener(null);
        viewTvMoreActivitiesHot = null;
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
        viewImgTodayDate.setOnClickListener(null);
        viewImgTodayDate = null;
        viewTvTodayMore.setOnClickListener(null);
        viewTvTodayMore = null;
        viewImgMyActivities.setOnClickListener(null);
        viewImgMyActivities = null;
        viewImgCreatActivities.setOnClickListener(null);
        viewImgCreatActivities = null;
    }
}
