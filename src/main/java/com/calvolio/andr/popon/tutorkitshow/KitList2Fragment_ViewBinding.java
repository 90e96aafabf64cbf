/*
 * Binds KitList2Fragment's list, refresh and empty-state views from its root view into its fields.
 * Taps on tv_connect and tv_buttom go to its onClick(View). unbind clears the fields and detaches
 * both listeners, and it can run only once. The caller must pass the root view because a fragment
 * has no window to search.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for KitList2Fragment: finds its views in the view and wires its clicks.
 */
public class KitList2Fragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. It becomes null after unbind.
     */
    private KitList2Fragment target;
    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View viewTvConnect;
    private View viewTvButtom;

    @UiThread
    public KitList2Fragment_ViewBinding(final KitList2Fragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type fails at once with the quoted field name.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mFraFailTips = Utils.findRequiredViewAsType(source, R.id.fra_fail_tips, "field 'mFraFailTips'", FrameLayout.class);
        target.mTvButtom = Utils.findRequiredViewAsType(source, R.id.tv_buttom, "field 'mTvButtom'", TextView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);

        // tv_connect gets a click only and has no field. The fragment tells the two taps apart by
        // view id.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
        viewTvConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_buttom is bound twice, as mTvButtom and as a click target, and the second lookup
        // keeps its own reference.
        view = Utils.findRequiredView(source, R.id.tv_buttom, "method 'onClick'");
        viewTvButtom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        KitList2Fragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mFraFailTips = null;
        target.mTvButtom = null;
        target.mTvEmpty = null;
        target.mLlNotNetwork = null;
        // Detaching the listeners drops the anonymous classes that still refer to the fragment.
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
        viewTvButtom.setOnClickListener(null);
        viewTvButtom = null;
    }
}
