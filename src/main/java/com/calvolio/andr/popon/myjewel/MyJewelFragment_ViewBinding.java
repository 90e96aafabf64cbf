/*
 * Connects MyJewelFragment's refresh layout, list, content, empty and no-network views and two
 * text buttons to views in its layout. Clicks on the channel, top-up and connect views go to
 * onViewClicked with the clicked view. The three clickable views are kept here so unbind can
 * remove their listeners after nulling the fragment's fields. unbind works only once.
 */
package com.calvolio.andr.popon.myjewel;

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

public class MyJewelFragment_ViewBinding implements Unbinder {
    private MyJewelFragment target;

    private View tvChannelView;
    private View tvTopupView;
    private View tvConnectView;

    @UiThread
    public MyJewelFragment_ViewBinding(final MyJewelFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // Finds the view untyped for the listener, then casts it for the field; the description
        // names both the field and the method so a lookup failure names both.
        view = Utils.findRequiredView(source, R.id.tv_channel, "field 'mTvChannel' and method 'onViewClicked'");
        target.mTvChannel = Utils.castView(view, R.id.tv_channel, "field 'mTvChannel'", TextView.class);
        tvChannelView = view;
        // A debouncing listener drops quick repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_topup, "field 'mTvTopup' and method 'onViewClicked'");
        target.mTvTopup = Utils.castView(view, R.id.tv_topup, "field 'mTvTopup'", TextView.class);
        tvTopupView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        // tv_connect has no field on the fragment; it is bound only for its click listener and
        // kept here so that listener can be removed.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        tvConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyJewelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTvChannel = null;
        target.mTvTopup = null;
        target.mLlContent = null;
        target.mTvEmpty = null;
        target.mLlNotNetwork = null;

        // Removing the listeners drops each anonymous listener's reference to the fragment, so the
        // views no longer keep it reachable.
        tvChannelView.setOnClickListener(null);
        tvChannelView = null;
        tvTopupView.setOnClickListener(null);
        tvTopupView = null;
        tvConnectView.setOnClickListener(null);
        tvConnectView = null;
    }
}
