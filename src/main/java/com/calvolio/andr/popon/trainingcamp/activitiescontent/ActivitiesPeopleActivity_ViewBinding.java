/*
 * Connects ActivitiesPeopleActivity's annotated view fields to views found under a given root
 * view, and wires the retry view's click to the activity's onClick. unbind undoes both and may run
 * only once.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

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
 * Package:com.calvolio.andr.popon.trainingcamp.activitiescontent
 */

public class ActivitiesPeopleActivity_ViewBinding implements Unbinder {
    private ActivitiesPeopleActivity target;

    private View tvConnectView;

    @UiThread
    public ActivitiesPeopleActivity_ViewBinding(ActivitiesPeopleActivity target) {
        // With no root given, views are searched in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesPeopleActivity_ViewBinding(final ActivitiesPeopleActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view has another
        // type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
        // This reference is kept so that unbind can detach the click listener.
        tvConnectView = view;
        // DebouncingOnClickListener drops clicks that arrive right after another one. This sits on
        // top of the activity's own double-click check.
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
        ActivitiesPeopleActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mTvEmpty = null;
        target.mLlNotNetwork = null;

        tvConnectView.setOnClickListener(null);
        tvConnectView = null;
    }
}
