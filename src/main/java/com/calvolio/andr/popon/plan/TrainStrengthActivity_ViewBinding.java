/*
 * Wires TrainStrengthActivity's annotated fields to their layout views and routes clicks on the
 * back and next views to its onClick. The one-argument constructor looks views up from the
 * activity's window decor view; the two-argument one does the lookups, throwing if any required
 * view is missing or has the wrong type. unbind clears every field and both click listeners, and
 * may be called only once.
 */
package com.calvolio.andr.popon.plan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class TrainStrengthActivity_ViewBinding implements Unbinder {
    private TrainStrengthActivity target;

    /**
     * Kept so unbind can remove the click listeners attached in the constructor.
     */
    private View ivApplyBackView;
    private View tvApplyNextView;

    @UiThread
    public TrainStrengthActivity_ViewBinding(TrainStrengthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainStrengthActivity_ViewBinding(final TrainStrengthActivity target, View source) {
        this.target = target;

        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NoScrollRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_apply_back, "field 'mIvApplyBack' and method 'onClick'");
        target.mIvApplyBack = Utils.castView(view, R.id.iv_apply_back, "field 'mIvApplyBack'", ImageView.class);
        ivApplyBackView = view;
        // DebouncingOnClickListener drops a click that follows another one too closely, so each
        // accepted click is forwarded to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        // The same onClick handles both views and branches on the view id.
        view = Utils.findRequiredView(source, R.id.tv_apply_next, "field 'mTvApplyNext' and method 'onClick'");
        target.mTvApplyNext = Utils.castView(view, R.id.tv_apply_next, "field 'mTvApplyNext'", TextView.class);
        tvApplyNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTvTips1'", TextView.class);
        target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'mTvTips2'", TextView.class);
        target.mTvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TrainStrengthActivity target = this.target;
        // A second call throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNestedScrollView = null;
        target.mRecyclerView = null;
        target.mIvApplyBack = null;
        target.mTvApplyNext = null;
        target.mTvTips1 = null;
        target.mTvTips2 = null;
        target.mTvConnect = null;
        target.mLlNotNetwork = null;
        target.mProgressBar = null;

        // Removing the listeners stops the views from holding references back to the activity
        // through the anonymous listener classes.
        ivApplyBackView.setOnClickListener(null);
        ivApplyBackView = null;
        tvApplyNextView.setOnClickListener(null);
        tvApplyNextView = null;
    }
}
