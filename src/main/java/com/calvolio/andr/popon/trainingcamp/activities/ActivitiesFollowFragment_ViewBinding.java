/*
 * Connects an ActivitiesFollowFragment to its inflated layout. The constructor finds four required
 * views by id and stores them in the fragment's fields. It also gives the retry view a debounced
 * click listener that calls the fragment's onClick. unbind reverses this by nulling those fields,
 * removing the listener and dropping its own references, and it may run only once per binding.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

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

public class ActivitiesFollowFragment_ViewBinding implements Unbinder {
    private ActivitiesFollowFragment target;

    private View view2131756446;

    @UiThread
    public ActivitiesFollowFragment_ViewBinding(final ActivitiesFollowFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with a message naming the field if the id is missing or the
        // view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
        // Kept so unbind can remove the listener from this same view.
        view2131756446 = view;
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
        ActivitiesFollowFragment target = this.target;
        // target also works as the bound flag; a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mTvEmpty = null;
        target.mLlNotNetwork = null;

        view2131756446.setOnClickListener(null);
        view2131756446 = null;
    }
}
