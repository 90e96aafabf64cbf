/*
 * Looks up the four views ActivitiesContentActivity uses by id and assigns them directly into its
 * package-visible fields, then sets a debounced click on tv_connect that calls onViewClicked. The
 * one-argument constructor searches the window's decor view. unbind nulls those fields and removes
 * the click.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.calvolio.andr.popon.R;

/**
 * Binds ActivitiesContentActivity's views and click handlers; unbind clears them.
 */
public class ActivitiesContentActivity_ViewBinding implements Unbinder {
    private ActivitiesContentActivity target;

    /**
     * Kept only so that unbind can remove the listener from the view it was set on.
     */
    private View view_tv_connect;

    @UiThread
    public ActivitiesContentActivity_ViewBinding(ActivitiesContentActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesContentActivity_ViewBinding(final ActivitiesContentActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class; the string names the field in that message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        view_tv_connect = view;
        // Debounced: a second tap that arrives before the main thread resets the guard is dropped,
        // so rapid taps run onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesContentActivity target = this.target;
        // A second call to unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerview = null;
        target.mProgressBar = null;
        target.mLlNotNetwork = null;

        view_tv_connect.setOnClickListener(null);
        view_tv_connect = null;
    }
}
