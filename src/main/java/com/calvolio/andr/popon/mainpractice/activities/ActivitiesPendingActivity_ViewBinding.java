/*
 * Connects ActivitiesPendingActivity to its layout. The constructor finds each required view in
 * source, stores it in the target's fields and attaches debounced click listeners on the close and
 * connect views that both call onViewClicked. unbind reverses this by nulling the target's view
 * fields and detaching both listeners, and it can be called only once.
 */
package com.calvolio.andr.popon.mainpractice.activities;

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

public class ActivitiesPendingActivity_ViewBinding implements Unbinder {
    private ActivitiesPendingActivity target;

    /**
     * These views are kept so unbind can detach their listeners.
     */
    private View view2131755364;
    private View view2131756446;

    @UiThread
    public ActivitiesPendingActivity_ViewBinding(ActivitiesPendingActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesPendingActivity_ViewBinding(final ActivitiesPendingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        view2131755364 = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores clicks that arrive in quick succession. This filter
        // applies before the double-click check that onViewClicked runs for the connect view.
        view2131755364.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view2131756446 = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        view2131756446.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesPendingActivity target = this.target;
        // A second unbind throws here, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mTvEmpty = null;
        target.mLlNotNetwork = null;

        // Detaching the listeners drops their references to the activity through onViewClicked.
        view2131755364.setOnClickListener(null);
        view2131755364 = null;
        view2131756446.setOnClickListener(null);
        view2131756446 = null;
    }
}
