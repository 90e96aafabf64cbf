/*
 * Binds MusicVideoFragment's list, scroll, empty and no-network views to its fields and routes
 * taps on tv_network_retry to its onClick; unbind clears them and may run only once.
 */
package com.calvolio.andr.popon.video.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for MusicVideoFragment: finds its views in the view and wires its clicks.
 */
public class MusicVideoFragment_ViewBinding implements Unbinder {
    private MusicVideoFragment target;
    private View viewTvNetworkRetry;

    /**
     * There is no one-argument constructor, so the caller must pass the fragment's inflated root
     * as source.
     */
    @UiThread
    public MusicVideoFragment_ViewBinding(final MusicVideoFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is of another class.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_network_retry, "method 'onClick'");
        viewTvNetworkRetry = view;
        // Debounced, so repeated taps on retry while one is still being handled are dropped.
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
        MusicVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNestedScrollView = null;
        target.mTvEmpty = null;
        target.mLlNotNetwork = null;
        // Detaching the listener keeps the retry view from holding the fragment after unbind.
        viewTvNetworkRetry.setOnClickListener(null);
        viewTvNetworkRetry = null;
    }
}
