/*
 * Binds WalletTopUpActivity's views into its fields and sends clicks on four of them to the
 * activity's single onClick method. The constructor does all lookups. unbind nulls the fields and
 * removes the four click listeners, and it may run only once. tv_topup, img_packup and tv_test are
 * bound both as fields and as click sources, while rela_channel is bound only for clicks.
 */
package com.calvolio.andr.popon.mywallet.topup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for WalletTopUpActivity: finds its views in the screen and wires its clicks.
 */
public class WalletTopUpActivity_ViewBinding implements Unbinder {
    private WalletTopUpActivity target;
    /**
     * These four views are kept only so unbind can remove the listeners set on them.
     */
    private View viewRelaChannel;
    private View viewTvTopup;
    private View viewImgPackup;
    private View viewTvTest;

    @UiThread
    public WalletTopUpActivity_ViewBinding(WalletTopUpActivity target) {
        // The one-argument form searches the whole window, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletTopUpActivity_ViewBinding(final WalletTopUpActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or the view has another type, so a
        // layout change that drops a view fails here.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NoScrollRecyclerView.class);
        target.mTvTest = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'mTvTest'", TextView.class);
        target.mTvChannel = Utils.findRequiredViewAsType(source, R.id.tv_channel, "field 'mTvChannel'", TextView.class);
        target.mEdtAmount = Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'mEdtAmount'", EditText.class);
        target.mImgPackup = Utils.findRequiredViewAsType(source, R.id.img_packup, "field 'mImgPackup'", ImageView.class);
        target.mRelaEdt = Utils.findRequiredViewAsType(source, R.id.rela_edt, "field 'mRelaEdt'", RelativeLayout.class);
        target.mTvTopup = Utils.findRequiredViewAsType(source, R.id.tv_topup, "field 'mTvTopup'", TextView.class);
        target.mTvTopupSelect = Utils.findRequiredViewAsType(source, R.id.tv_topup_select, "field 'mTvTopupSelect'", TextView.class);

        // rela_channel is not assigned to any activity field; its click listener is the only
        // binding it gets.
        view = Utils.findRequiredView(source, R.id.rela_channel, "method 'onClick'");
        viewRelaChannel = view;
        // The debouncing listener drops rapid repeat clicks. Every click lands in target.onClick,
        // which has to tell sources apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_topup, "method 'onClick'");
        viewTvTopup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_packup, "method 'onClick'");
        viewImgPackup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_test is found a second time here for its click. Both lookups return the same view.
        view = Utils.findRequiredView(source, R.id.tv_test, "method 'onClick'");
        viewTvTest = view;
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
        WalletTopUpActivity target = this.target;
        // Nulling target before anything else makes a second unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTvTest = null;
        target.mTvChannel = null;
        target.mEdtAmount = null;
        target.mImgPackup = null;
        target.mRelaEdt = null;
        target.mTvTopup = null;
        target.mTvTopupSelect = null;
        // Removing the listeners stops later clicks from reaching an activity whose fields are now
        // null.
        viewRelaChannel.setOnClickListener(null);
        viewRelaChannel = null;
        viewTvTopup.setOnClickListener(null);
        viewTvTopup = null;
        viewImgPackup.setOnClickListener(null);
        viewImgPackup = null;
        viewTvTest.setOnClickListener(null);
        viewTvTest = null;
    }
}
