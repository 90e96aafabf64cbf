/*
 * Looks up WeikeRepeatActivity's toolbar, list and add button in a view tree, stores them in its
 * fields, and sends add-button clicks to onViewClicked through a debouncing listener. unbind
 * clears those fields and the click listener, and it may be called only once.
 */
package com.calvolio.andr.popon.trainingcamp.microclass;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class WeikeRepeatActivity_ViewBinding implements Unbinder {
    private WeikeRepeatActivity target;

    private View viewTvAdd;

    @UiThread
    public WeikeRepeatActivity_ViewBinding(WeikeRepeatActivity target) {
        // Binds against the activity's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeikeRepeatActivity_ViewBinding(final WeikeRepeatActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The description strings appear in the exception thrown when a required view is missing
        // or has the wrong type.
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
        target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        viewTvAdd = view;
        // Clicks go through butterknife's DebouncingOnClickListener, which drops a click that
        // follows another one too closely.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeikeRepeatActivity target = this.target;
        // A second unbind throws instead of clearing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mTvAdd = null;

        // Removing the listener from the kept view stops that view from referencing the activity.
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
    }
}
