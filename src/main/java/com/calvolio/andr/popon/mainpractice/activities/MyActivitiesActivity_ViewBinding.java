/*
 * Connects MyActivitiesActivity to its layout. It assigns the toolbar, tabs, pager and badge
 * fields, and routes taps on img_invitation_more to onViewClicked. ButterKnife.bind(this) in the
 * activity's onCreate locates this class by its name. unbind reverses every assignment and may be
 * called only once.
 */
package com.calvolio.andr.popon.mainpractice.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyActivitiesActivity_ViewBinding implements Unbinder {
    private MyActivitiesActivity target;

    private View viewImgInvitationMore;

    @UiThread
    public MyActivitiesActivity_ViewBinding(MyActivitiesActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyActivitiesActivity_ViewBinding(final MyActivitiesActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or has another view type, and the quoted
        // description names the field in the error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mTvInvitationRed = Utils.findRequiredViewAsType(source, R.id.tv_invitation_red, "field 'mTvInvitationRed'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_invitation_more, "method 'onViewClicked'");
        viewImgInvitationMore = view;
        // The debouncing listener suppresses near-simultaneous clicks, and onViewClicked adds its
        // own fast-double-click check on top of that.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyActivitiesActivity target = this.target;
        // A second unbind throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTabs = null;
        target.mViewpager = null;
        target.mTvInvitationRed = null;

        // Removes the listener so the view no longer holds a reference to the activity.
        viewImgInvitationMore.setOnClickListener(null);
        viewImgInvitationMore = null;
    }
}
