/*
 * Binds the ranking activity's toolbar, tab layout and view pager to its fields by resource id,
 * throwing if any of them is missing or has the wrong type. The one-argument constructor searches
 * the window's decor view. unbind nulls the three fields and can run only once.
 */
package com.calvolio.andr.popon.practice.myranking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyRankingActivity_ViewBinding implements Unbinder {
    private MyRankingActivity target;

    @UiThread
    public MyRankingActivity_ViewBinding(MyRankingActivity target) {
        // The decor view is the root of the whole window, so ids anywhere in the activity's
        // content are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyRankingActivity_ViewBinding(MyRankingActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabToolbarLayout = Utils.findRequiredViewAsType(source, R.id.tab_toolbar_layout, "field 'mTabToolbarLayout'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyRankingActivity target = this.target;
        // A second call throws because this.target was already cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTabToolbarLayout = null;
        target.mViewpager = null;
    }
}
