/*
 * Connects FriendDynamicFragment's view fields to the inflated layout and routes taps on the
 * connect view to the fragment's onClick. The constructor looks up each required view in source
 * and assigns it to the target. It keeps the connect view so that unbind can detach its listener.
 * unbind then nulls every field and that listener, and it may run only once per binding instance.
 */
package com.calvolio.andr.popon.friendprofile.frienddynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for FriendDynamicFragment: finds its views in the view and wires its clicks.
 */
public class FriendDynamicFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. Null afterwards marks the binding as released.
     */
    private FriendDynamicFragment target;
    /**
     * Kept only so unbind can remove the click listener from this same view.
     */
    private View viewTvConnect;

    @UiThread
    public FriendDynamicFragment_ViewBinding(final FriendDynamicFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class. The quoted string names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mRecyclerViewActProgress = Utils.findRequiredViewAsType(source, R.id.recycler_view_act_progress, "field 'mRecyclerViewActProgress'", RecyclerView.class);
        target.mTvActProgressInfo = Utils.findRequiredViewAsType(source, R.id.tv_act_progress_info, "field 'mTvActProgressInfo'", TextView.class);
        // Assigned as a plain View, so no type check is made on it.
        target.mViewProgressDynamic = Utils.findRequiredView(source, R.id.view_progress_dynamic, "field 'mViewProgressDynamic'");
        target.mTvDynamicInfo = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_info, "field 'mTvDynamicInfo'", TextView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mLLDynamicActProgress = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_act_progress, "field 'mLLDynamicActProgress'", LinearLayout.class);

        // tv_connect is looked up a second time, this time for the click. Both lookups return the
        // same view as mTvConnect.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
        viewTvConnect = view;
        // DebouncingOnClickListener ignores clicks that come before the previous click's re-enable
        // runs, so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FriendDynamicFragment target = this.target;
        // A second call finds target already null and throws, instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mTvEmpty = null;
        target.mTvConnect = null;
        target.mLlNotNetwork = null;
        target.mRecyclerViewActProgress = null;
        target.mTvActProgressInfo = null;
        target.mViewProgressDynamic = null;
        target.mTvDynamicInfo = null;
        target.mNestedScrollView = null;
        target.mLLDynamicActProgress = null;
        // The anonymous listener refers to the fragment, so removing it stops the view from
        // holding the fragment.
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
    }
}
