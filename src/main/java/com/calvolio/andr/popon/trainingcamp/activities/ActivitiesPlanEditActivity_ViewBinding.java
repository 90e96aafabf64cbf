/*
 * Connects an ActivitiesPlanEditActivity to its views. The constructor looks up five required
 * views by id and stores them in the activity's fields. The add button gets a debounced listener
 * that calls onViewClicked with the clicked view. The one-argument constructor searches the
 * window's decor view, so it only works after the content view has been set. unbind clears the
 * fields and the listener, and throws if it is called twice.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class ActivitiesPlanEditActivity_ViewBinding implements Unbinder {
    private ActivitiesPlanEditActivity target;

    private View view2131755372;

    @UiThread
    public ActivitiesPlanEditActivity_ViewBinding(ActivitiesPlanEditActivity target) {
        // The whole window is the search root, so every id must be somewhere in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesPlanEditActivity_ViewBinding(final ActivitiesPlanEditActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerViewData = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecyclerViewData'", RecyclerView.class);
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mRvWeike = Utils.findRequiredViewAsType(source, R.id.rv_weike, "field 'mRvWeike'", NoScrollRecyclerView.class);
        // The add button is both a field and a click source, so it is found once, cast to
        // ImageView, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onViewClicked'");
        target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
        view2131755372 = view;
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
        ActivitiesPlanEditActivity target = this.target;
        // target works as the bound flag; null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerViewData = null;
        target.mTvDate = null;
        target.mRvWeike = null;
        target.mIvAdd = null;

        // The listener is removed from the stored view, because the activity's field was just set
        // to null.
        view2131755372.setOnClickListener(null);
        view2131755372 = null;
    }
}
