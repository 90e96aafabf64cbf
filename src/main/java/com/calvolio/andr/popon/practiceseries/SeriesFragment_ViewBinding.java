/*
 * Connects SeriesFragment's view fields and its retry click to the views of an inflated layout,
 * and clears them again on unbind. The constructor looks up each view by id, failing if a view is
 * missing or has the wrong type. It routes tv_connect clicks to target.onClick through a
 * debouncing listener. unbind may run only once: it nulls the fields and detaches the click
 * listener, and a second call throws.
 */
package com.calvolio.andr.popon.practiceseries;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class SeriesFragment_ViewBinding implements Unbinder {
    private SeriesFragment target;

    /**
     * Kept so that unbind can remove the click listener from tv_connect.
     */
    private View connectView;

    @UiThread
    public SeriesFragment_ViewBinding(final SeriesFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onClick'");
        target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
        connectView = view;
        // The debouncing listener drops clicks that arrive right after another one, in addition to
        // the fragment's own double-click guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeriesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mTvEmpty = null;
        target.mTvConnect = null;
        target.mLlNotNetwork = null;

        // Detaching the listener stops the view from keeping a reference to the old fragment.
        connectView.setOnClickListener(null);
        connectView = null;
    }
}
