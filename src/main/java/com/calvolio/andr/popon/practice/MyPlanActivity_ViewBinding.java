/*
 * Binds MyPlanActivity's views to its fields and routes taps on three views to its onClick, then
 * undoes both in unbind. The one-argument constructor searches the activity's decor view, so the
 * content view must already be set. Each required lookup throws if the id is missing or the view
 * has another type, and the message names the field or method being bound. unbind nulls every
 * bound field, removes the three listeners, and may be called only once.
 */
package com.calvolio.andr.popon.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for MyPlanActivity: finds its views in the screen and wires its clicks.
 */
public class MyPlanActivity_ViewBinding implements Unbinder {
    private MyPlanActivity target;
    /**
     * Kept so unbind can remove the click listeners from these views.
     */
    private View viewRelaToday;
    private View viewRelaAdd;
    private View viewTvConnect;

    @UiThread
    public MyPlanActivity_ViewBinding(MyPlanActivity target) {
        // The decor view is the window's root, so it contains every view that setContentView
        // added.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPlanActivity_ViewBinding(final MyPlanActivity target, View source) {
        this.target = target;

        View view;
        // Each field is cast to the class given here. A layout whose view at that id has another
        // type fails here rather than at first use.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mRecyclerViewMy = Utils.findRequiredViewAsType(source, R.id.recycler_view_my, "field 'mRecyclerViewMy'", NoScrollRecyclerView.class);
        target.mRecyclerViewActivities = Utils.findRequiredViewAsType(source, R.id.recycler_view_activities, "field 'mRecyclerViewActivities'", NoScrollRecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'mNsv'", NestedScrollView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mRelaToday = Utils.findRequiredViewAsType(source, R.id.rela_today, "field 'mRelaToday'", RelativeLayout.class);
        target.mRelaAdd = Utils.findRequiredViewAsType(source, R.id.rela_add, "field 'mRelaAdd'", RelativeLayout.class);
        target.mTvRvTips = Utils.findRequiredViewAsType(source, R.id.tv_rv_tips, "field 'mTvRvTips'", TextView.class);
        target.mLlResourcesMy = Utils.findRequiredViewAsType(source, R.id.ll_resources_my, "field 'mLlResourcesMy'", LinearLayout.class);
        target.mLlResourcesActivities = Utils.findRequiredViewAsType(source, R.id.ll_resources_activities, "field 'mLlResourcesActivities'", LinearLayout.class);

        // rela_today is looked up a second time for the click binding, even though its field was
        // already set above.
        view = Utils.findRequiredView(source, R.id.rela_today, "method 'onClick'");
        viewRelaToday = view;
        // ButterKnife's debouncing listener keeps rapid repeated taps from calling onClick twice
        // in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_add, "method 'onClick'");
        viewRelaAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // All three views share target.onClick and pass it the tapped view.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
        viewTvConnect = view;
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
        MyPlanActivity target = this.target;
        // A second call throws, because target is nulled on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeated unbind fails at the check above instead of
        // nulling fields twice.
        this.target = null;

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mTvTips = null;
        target.mViewpager = null;
        target.mRecyclerViewMy = null;
        target.mRecyclerViewActivities = null;
        target.mProgressBar = null;
        target.mNsv = null;
        target.mLlNotNetwork = null;
        target.mRelaToday = null;
        target.mRelaAdd = null;
        target.mTvRvTips = null;
        target.mLlResourcesMy = null;
        target.mLlResourcesActivities = null;
        // Removing the listeners drops the references the anonymous listeners hold to the activity
        // through target.
        viewRelaToday.setOnClickListener(null);
        viewRelaToday = null;
        viewRelaAdd.setOnClickListener(null);
        viewRelaAdd = null;
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
    }
}
