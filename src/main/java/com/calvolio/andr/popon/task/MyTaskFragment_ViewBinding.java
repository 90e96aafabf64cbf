/*
 * Wires MyTaskFragment's view fields and click handling to an inflated layout, then undoes that
 * wiring. The constructor looks up each required view in source by id and stores it into the
 * fragment's fields. It also hooks the three reward images and the connect text to the fragment's
 * single onViewClicked handler. unbind clears those same fields and listeners. The constructor
 * must run once per layout before the fragment touches its views, and unbind may be called only
 * once after that.
 */
package com.calvolio.andr.popon.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyTaskFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between construction and unbind; a null value here marks the bindings as
     * already cleared.
     */
    private MyTaskFragment target;

    /**
     * Kept apart from the fragment's fields so unbind can still detach the click listeners after
     * those fields are nulled; the connect view has no fragment field, so viewConnect is its only
     * reference.
     */
    private View viewImgReward1;
    private View viewImgReward2;
    private View viewImgReward3;
    private View viewConnect;

    @UiThread
    public MyTaskFragment_ViewBinding(final MyTaskFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description if the id is absent or the view
        // has another type, so a layout that drops one of these ids breaks at construction time.
        target.mCvReward = Utils.findRequiredViewAsType(source, R.id.cv_reward, "field 'mCvReward'", CardView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // The reward images are found once and then cast, because the same view serves both as a
        // typed fragment field and as a click source.
        view = Utils.findRequiredView(source, R.id.img_reward_1, "field 'mImgReward1' and method 'onViewClicked'");
        target.mImgReward1 = Utils.castView(view, R.id.img_reward_1, "field 'mImgReward1'", ImageView.class);
        viewImgReward1 = view;
        // The debouncing listener filters rapid repeat clicks; all four click sources call the
        // same onViewClicked, so the fragment must tell them apart by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_reward_2, "field 'mImgReward2' and method 'onViewClicked'");
        target.mImgReward2 = Utils.castView(view, R.id.img_reward_2, "field 'mImgReward2'", ImageView.class);
        viewImgReward2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_reward_3, "field 'mImgReward3' and method 'onViewClicked'");
        target.mImgReward3 = Utils.castView(view, R.id.img_reward_3, "field 'mImgReward3'", ImageView.class);
        viewImgReward3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFraReward1 = Utils.findRequiredViewAsType(source, R.id.fra_reward_1, "field 'mFraReward1'", FrameLayout.class);
        target.mFraReward2 = Utils.findRequiredViewAsType(source, R.id.fra_reward_2, "field 'mFraReward2'", FrameLayout.class);
        target.mFraReward3 = Utils.findRequiredViewAsType(source, R.id.fra_reward_3, "field 'mFraReward3'", FrameLayout.class);
        target.mPgBarReward = Utils.findRequiredViewAsType(source, R.id.pg_bar_reward, "field 'mPgBarReward'", ProgressBar.class);
        target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        // Bound only as a click source, not as a field, as the description naming just the method
        // shows.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        viewConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyTaskFragment target = this.target;
        // A second unbind call throws here instead of failing later on view references that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above rejects any later call.
        this.target = null;

        target.mCvReward = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mImgReward1 = null;
        target.mImgReward2 = null;
        target.mImgReward3 = null;
        target.mFraReward1 = null;
        target.mFraReward2 = null;
        target.mFraReward3 = null;
        target.mPgBarReward = null;
        target.mTvReward = null;
        target.mLlNotNetwork = null;
        target.mTvEmpty = null;

        // The listeners are removed because each anonymous listener captures the fragment, and the
        // views would otherwise keep referencing it.
        viewImgReward1.setOnClickListener(null);
        viewImgReward1 = null;
        viewImgReward2.setOnClickListener(null);
        viewImgReward2 = null;
        viewImgReward3.setOnClickListener(null);
        viewImgReward3 = null;
        viewConnect.setOnClickListener(null);
        viewConnect = null;
    }
}
