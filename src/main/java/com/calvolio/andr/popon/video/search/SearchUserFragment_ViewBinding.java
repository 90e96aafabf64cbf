/*
 * Fills SearchUserFragment's list, refresh layout and empty-text fields from the given view at
 * bind time, and sets them back to null on unbind.
 */
package com.calvolio.andr.popon.video.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for SearchUserFragment: finds its views in the view and wires its clicks.
 */
public class SearchUserFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment, null after unbind; that null marks the binding as cleared.
     */
    private SearchUserFragment target;

    /**
     * findRequiredViewAsType throws an exception naming the field when an id is missing or holds a
     * view of another type, so a layout change fails at bind time.
     */
    @UiThread
    public SearchUserFragment_ViewBinding(final SearchUserFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    }

    /**
     * target is cleared first, so a second unbind throws instead of clearing twice; the fragment's
     * fields are null afterwards and must not be used.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchUserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mTvEmpty = null;
    }
}
