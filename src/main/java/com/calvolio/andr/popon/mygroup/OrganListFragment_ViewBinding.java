/*
 * Binds an OrganListFragment's views into its fields and wires one click handler, then undoes both
 * in unbind. The constructor looks up five views by id in the source view and fails if any is
 * missing. It keeps the clickable view in its own field so unbind can detach its listener after
 * the fragment's fields are cleared. unbind works once; a second call throws because the target
 * reference is cleared first.
 */
package com.calvolio.andr.popon.mygroup;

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

public class OrganListFragment_ViewBinding implements Unbinder {
    private OrganListFragment target;

    /**
     * Holds the clickable view so unbind can remove its listener even after target.mTvConnect has
     * been set to null.
     */
    private View viewTvConnect;

    @UiThread
    public OrganListFragment_ViewBinding(final OrganListFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        // A single lookup serves both the field and the click handler, so the error text names
        // both if the view is missing.
        view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onClick'");
        target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
        viewTvConnect = view;
        // Clicks are forwarded to the fragment's no-argument onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrganListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, which is what makes a repeated unbind call hit
        // the exception above.
        this.target = null;

        target.mRecyclerView = null;
        target.mTvEmpty = null;
        target.mTvConnect = null;
        target.mLlNotNetwork = null;
        target.mSwipeRefreshLayout = null;

        // The listener is detached so the view no longer calls back into the unbound fragment.
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
    }
}
