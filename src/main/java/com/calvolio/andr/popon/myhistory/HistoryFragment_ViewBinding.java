/*
 * Connects a HistoryFragment to its inflated layout. The constructor looks up the recycler list,
 * the empty-state text, the no-network layout and the swipe-refresh container inside source and
 * stores them on the fragment. It also puts a debounced click handler on the connect text, which
 * forwards the clicked view to the fragment's onClick. unbind undoes all of this exactly once.
 */
package com.calvolio.andr.popon.myhistory;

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

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    /**
     * Kept here only so unbind can detach the click listener, because the fragment has no field
     * for this view.
     */
    private View viewTvConnect;

    @UiThread
    public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a layout without one of these ids fails here instead of
        // leaving a null field on the fragment.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
        viewTvConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryFragment target = this.target;
        // The first call clears target, so any later call fails fast here instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTvEmpty = null;
        target.mLlNotNetwork = null;
        target.mSwipeRefreshLayout = null;

        // Detaching the listener drops the anonymous handler's reference to the fragment, so the
        // view no longer keeps it reachable.
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
    }
}
