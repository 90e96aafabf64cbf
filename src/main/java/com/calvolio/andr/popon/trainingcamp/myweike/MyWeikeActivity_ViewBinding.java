package com.calvolio.andr.popon.trainingcamp.myweike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for MyWeikeActivity: finds its views in the screen and wires its clicks.
 */
public class MyWeikeActivity_ViewBinding implements Unbinder {
    private MyWeikeActivity target;
    private View viewTvConnect;
    private View viewTvButtom;

    @UiThread
    public MyWeikeActivity_ViewBinding(MyWeikeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyWeikeActivity_ViewBinding(final MyWeikeActivity target, View source) {
        this.target = target;

        View view;
        target.mTvButtom = Utils.findRequiredViewAsType(source, R.id.tv_buttom, "field 'mTvButtom'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mFraFailTips = Utils.findRequiredViewAsType(source, R.id.fra_fail_tips, "field 'mFraFailTips'", FrameLayout.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
        viewTvConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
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
        MyWeikeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvButtom = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mToolbar = null;
        target.mFraFailTips = null;
        target.mTvEmpty = null;
        target.mLlNotNetwork = null;
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
        viewTvButtom.setOnClickListener(null);
        viewTvButtom = null;
    }
}
