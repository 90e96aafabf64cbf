/*
 * Assigns WeikeDraftsActivity's view fields from a layout root and routes clicks on tv_connect to
 * the activity's onClick through a debouncing listener. unbind undoes this: it nulls every bound
 * field and detaches the click listener. A second call to unbind throws.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * WeikeDraftsActivity 的视图绑定
 *
 */

public class WeikeDraftsActivity_ViewBinding implements Unbinder {
    private WeikeDraftsActivity target;

    private View tvConnectView;

    @UiThread
    public WeikeDraftsActivity_ViewBinding(WeikeDraftsActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeikeDraftsActivity_ViewBinding(final WeikeDraftsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with a message naming the field if the id is absent from the layout or
        // the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvNoNetworkTip = Utils.findRequiredViewAsType(source, R.id.tv_no_network_tip, "field 'mTvNoNetworkTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onClick'");
        target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
        // The view is kept so that unbind can remove the click listener later.
        tvConnectView = view;
        // The debouncing listener ignores a further click that arrives before the current one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeikeDraftsActivity target = this.target;
        // target is nulled right away, so a repeated unbind is detected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mTvEmpty = null;
        target.mTvNoNetworkTip = null;
        target.mTvConnect = null;
        target.mLlNotNetwork = null;
        target.mSwipeRefreshLayout = null;

        // Detaching the listener drops its reference to the activity.
        tvConnectView.setOnClickListener(null);
        tvConnectView = null;
    }
}
