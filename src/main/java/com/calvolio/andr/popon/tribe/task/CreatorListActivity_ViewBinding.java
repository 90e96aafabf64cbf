/*
 * Connects CreatorListActivity's annotated fields to views found by id under a root view, and
 * sends clicks on ll_select and tv_connect to onViewClicked through debouncing listeners. The
 * one-argument constructor uses the window's decor view as root. unbind undoes this by nulling the
 * fields and detaching the listeners, and a second call throws.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class CreatorListActivity_ViewBinding implements Unbinder {
    private CreatorListActivity target;

    private View llSelectView;
    private View tvConnectView;

    @UiThread
    public CreatorListActivity_ViewBinding(CreatorListActivity target) {
        // Binds against the whole window, so the ids are looked up across the activity's full view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreatorListActivity_ViewBinding(final CreatorListActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
        // ll_select is both a field and a click target, so it is found once, cast, and kept in
        // llSelectView so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.ll_select, "field 'mLlSelect' and method 'onViewClicked'");
        target.mLlSelect = Utils.castView(view, R.id.ll_select, "field 'mLlSelect'", LinearLayout.class);
        llSelectView = view;
        // The debouncing listener filters out rapid repeated clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // tv_connect has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        tvConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CreatorListActivity target = this.target;
        // Clearing target first makes a second unbind fail at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mImgSelect = null;
        target.mLlSelect = null;
        target.mTvEmpty = null;
        target.mLlNotNetwork = null;
        target.mSwipeRefreshLayout = null;

        // The listeners are removed so the views no longer hold references to the activity.
        llSelectView.setOnClickListener(null);
        llSelectView = null;
        tvConnectView.setOnClickListener(null);
        tvConnectView = null;
    }
}
