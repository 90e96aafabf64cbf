/*
 * Finds the views SelectLocalVideoActivity uses by id, stores them in its fields, and forwards
 * clicks on tv_next to the activity's onViewClicked. unbind reverses this by nulling each field
 * and detaching that click listener, and it may run only once per instance.
 */
package com.calvolio.andr.popon.video.local;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class SelectLocalVideoActivity_ViewBinding implements Unbinder {
    private SelectLocalVideoActivity target;

    private View view2131755680;

    @UiThread
    public SelectLocalVideoActivity_ViewBinding(SelectLocalVideoActivity target) {
        // The one-argument form searches from the window's decor view, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLocalVideoActivity_ViewBinding(final SelectLocalVideoActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRvLocalVideo = Utils.findRequiredViewAsType(source, R.id.rv_local_video, "field 'mRvLocalVideo'", RecyclerView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        // The clicked view is kept in its own field so unbind can still detach the listener after
        // mTvNext has been nulled.
        view2131755680 = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before doClick forwards the
        // event to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvSelectVideo = Utils.findRequiredViewAsType(source, R.id.rv_select_video, "field 'mRvSelectVideo'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_video_loading, "field 'mProgressBar'", ProgressBar.class);
        target.mLLVideoSelected = Utils.findRequiredViewAsType(source, R.id.ll_video_selected, "field 'mLLVideoSelected'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLocalVideoActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call fails here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRvLocalVideo = null;
        target.mTvTime = null;
        target.mTvNext = null;
        target.mRvSelectVideo = null;
        target.mProgressBar = null;
        target.mLLVideoSelected = null;

        // Removing the listener releases the anonymous handler, which holds a reference to the
        // target activity.
        view2131755680.setOnClickListener(null);
        view2131755680 = null;
    }
}
