/*
 * Binds the date-template screen's views from its layout into fields of DateTempletActivity, and
 * sends clicks on the submit and connect views to the activity's single onClick(View) method. The
 * constructor must run after the activity's content view is set, because each lookup is required
 * and throws if its id is not found. unbind() reverses the work: it nulls every bound field and
 * detaches the two click listeners. It can be called only once.
 */
package com.calvolio.andr.popon.subscribe.mysubscribedate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * DateTempletActivity_ViewBinding
 *
 * @Package com.calvolio.andr.popon.subscribe.mysubscribedate
 */
public class DateTempletActivity_ViewBinding implements Unbinder {
    private DateTempletActivity target;

    /**
     * Kept only so that unbind() can remove the click listeners from these two views. The
     * activity's own field references to them are cleared at that point.
     */
    private View viewSubmit;
    private View viewConnect;

    @UiThread
    public DateTempletActivity_ViewBinding(DateTempletActivity target) {
        // Uses the window's decor view as the search root, so the lookups cover the whole activity
        // hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DateTempletActivity_ViewBinding(final DateTempletActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted text is used only in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        viewSubmit = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has
        // handled the first one. The tv_submit and tv_connect views both call the same
        // target.onClick, so the activity must tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onClick'");
        target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
        viewConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining views have no listeners and are only assigned to the activity's fields.
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvSunday = Utils.findRequiredViewAsType(source, R.id.tv_sunday, "field 'mTvSunday'", TextView.class);
        target.mTvMonday = Utils.findRequiredViewAsType(source, R.id.tv_monday, "field 'mTvMonday'", TextView.class);
        target.mTvTuesday = Utils.findRequiredViewAsType(source, R.id.tv_tuesday, "field 'mTvTuesday'", TextView.class);
        target.mTvWednesday = Utils.findRequiredViewAsType(source, R.id.tv_wednesday, "field 'mTvWednesday'", TextView.class);
        target.mTvThursday = Utils.findRequiredViewAsType(source, R.id.tv_thursday, "field 'mTvThursday'", TextView.class);
        target.mTvFriday = Utils.findRequiredViewAsType(source, R.id.tv_friday, "field 'mTvFriday'", TextView.class);
        target.mTvSaturday = Utils.findRequiredViewAsType(source, R.id.tv_saturday, "field 'mTvSaturday'", TextView.class);
        target.mLlHour = Utils.findRequiredViewAsType(source, R.id.ll_hour, "field 'mLlHour'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NoScrollRecyclerView.class);
        target.mSvDate = Utils.findRequiredViewAsType(source, R.id.sv_date, "field 'mSvDate'", NestedScrollView.class);
        target.mFraLoading = Utils.findRequiredViewAsType(source, R.id.fra_loading, "field 'mFraLoading'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DateTempletActivity target = this.target;
        // Clearing target first means a second unbind() finds null and throws instead of touching
        // stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvSubmit = null;
        target.mTvConnect = null;
        target.mLlNotNetwork = null;
        target.mProgressBar = null;
        target.mTvSunday = null;
        target.mTvMonday = null;
        target.mTvTuesday = null;
        target.mTvWednesday = null;
        target.mTvThursday = null;
        target.mTvFriday = null;
        target.mTvSaturday = null;
        target.mLlHour = null;
        target.mRecyclerView = null;
        target.mSvDate = null;
        target.mFraLoading = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so views that
        // outlive it no longer keep it reachable.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewConnect.setOnClickListener(null);
        viewConnect = null;
    }
}
