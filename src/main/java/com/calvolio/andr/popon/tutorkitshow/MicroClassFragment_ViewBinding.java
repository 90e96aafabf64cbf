/*
 * Binds a MicroClassFragment's views from a source view tree into its fields and sends clicks on
 * three of those views to the fragment's onClick. The constructor looks up each required view by
 * id, and the lookup fails if a view is missing or has the wrong type. It keeps the three
 * clickable views in its own fields so that unbind can detach their listeners later. unbind clears
 * the target's fields and the listeners, and a second call throws.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MicroClassFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so null here marks the bindings as already
     * cleared.
     */
    private MicroClassFragment target;

    /**
     * Kept apart from the fragment's mTvButtom field so that unbind can still remove this view's
     * listener after it nulls the fragment field.
     */
    private View viewTvButtom;
    private View viewTvDrafts;
    private View viewTvConnect;

    @UiThread
    public MicroClassFragment_ViewBinding(final MicroClassFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mFraFailTips = Utils.findRequiredViewAsType(source, R.id.fra_fail_tips, "field 'mFraFailTips'", FrameLayout.class);
        // The description names both the field and the method, so a failed lookup reports what
        // needed the view.
        View view = Utils.findRequiredView(source, R.id.tv_buttom, "field 'mTvButtom' and method 'onClick'");
        target.mTvButtom = Utils.castView(view, R.id.tv_buttom, "field 'mTvButtom'", TextView.class);
        viewTvButtom = view;
        // A DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // burst of taps reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_drafts, "field 'mTvDrafts' and method 'onClick'");
        target.mTvDrafts = Utils.castView(view, R.id.tv_drafts, "field 'mTvDrafts'", TextView.class);
        viewTvDrafts = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSp = Utils.findRequiredViewAsType(source, R.id.sp_history, "field 'mSp'", Spinner.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);

        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);

        // Only a listener is bound here: the fragment gets no field for this view, and the view is
        // held only in viewTvConnect.
        viewTvConnect = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
        viewTvConnect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MicroClassFragment target = this.target;
        // Guards against a second unbind, which would otherwise dereference the click-view fields
        // after they were nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mFraFailTips = null;
        target.mTvButtom = null;
        target.mTvDrafts = null;
        target.mSp = null;
        target.mTvEmpty = null;
        target.mLlNotNetwork = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // listeners that capture the fragment.
        viewTvButtom.setOnClickListener(null);
        viewTvButtom = null;
        viewTvDrafts.setOnClickListener(null);
        viewTvDrafts = null;
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
    }
}
