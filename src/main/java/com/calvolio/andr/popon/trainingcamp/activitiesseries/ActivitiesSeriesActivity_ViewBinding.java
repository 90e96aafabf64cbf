/*
 * Binds ActivitiesSeriesActivity's view fields to views found in its layout, routes clicks on the
 * add button to the activity's onClick, and clears all of this on unbind. The add-button view is
 * kept in a field because unbind must remove the listener set on it.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesseries;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ActivitiesSeriesActivity_ViewBinding implements Unbinder {
    private ActivitiesSeriesActivity target;

    private View view2131755418;

    @UiThread
    public ActivitiesSeriesActivity_ViewBinding(ActivitiesSeriesActivity target) {
        // Views are searched under the window's decor view, which holds the layout only after
        // setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesSeriesActivity_ViewBinding(final ActivitiesSeriesActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has the wrong type, naming
        // the field in the message, so a broken layout fails here rather than later.
        target.mTvActivitiesSeriesName = Utils.findRequiredViewAsType(source, R.id.tv_activities_series_name, "field 'mTvActivitiesSeriesName'", TextView.class);
        target.mTvActivitiesSeriesDesc = Utils.findRequiredViewAsType(source, R.id.tv_activities_series_desc, "field 'mTvActivitiesSeriesDesc'", TextView.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", CollapsingToolbarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
        target.mAppbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppbar'", AppBarLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        // The add button is found once and serves both the field and the click listener, hence the
        // separate find and cast.
        view = Utils.findRequiredView(source, R.id.tv_add_activities, "field 'mTvAddActivities' and method 'onClick'");
        target.mTvAddActivities = Utils.castView(view, R.id.tv_add_activities, "field 'mTvAddActivities'", TextView.class);
        view2131755418 = view;
        // DebouncingOnClickListener filters out repeated clicks fired in quick succession, so a
        // fast double tap reaches onClick once.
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
        ActivitiesSeriesActivity target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvActivitiesSeriesName = null;
        target.mTvActivitiesSeriesDesc = null;
        target.mToolbarLayout = null;
        target.mToolbar = null;
        target.mTvTitle = null;
        target.mTabs = null;
        target.mAppbar = null;
        target.mViewpager = null;
        target.mTvAddActivities = null;

        // Removing the listener drops its hold on target, so the activity is no longer reachable
        // through this view.
        view2131755418.setOnClickListener(null);
        view2131755418 = null;
    }
}
