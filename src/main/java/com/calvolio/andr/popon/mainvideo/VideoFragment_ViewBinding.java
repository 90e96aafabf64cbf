/*
 * Binds VideoFragment's views with Butter Knife. The constructor looks up the recycler, refresh
 * layout, danmaku channel and love layout by id, assigns them to the fragment's fields, and
 * forwards clicks on the empty view to onViewClicked. unbind is called once; afterwards the fields
 * are null and the click listener is removed.
 */
package com.calvolio.andr.popon.mainvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.external.danmu.DanmuBase.DanmakuChannel;
import com.calvolio.andr.external.praise.LoveLayout;
import com.calvolio.andr.popon.R;

public class VideoFragment_ViewBinding implements Unbinder {
    private VideoFragment target;

    /**
     * Kept so unbind can detach the click listener from the empty view.
     */
    private View tvEmptyView;

    @UiThread
    public VideoFragment_ViewBinding(final VideoFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent from source or the view has another type.
        // The quoted text names the field in that error.
        target.mRvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'mRvVideo'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mDanmu = Utils.findRequiredViewAsType(source, R.id.dan1, "field 'mDanmu'", DanmakuChannel.class);
        target.mRlLove = Utils.findRequiredViewAsType(source, R.id.rl_love, "field 'mRlLove'", LoveLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_empty, "method 'onViewClicked'");
        tvEmptyView = view;
        // The debouncing listener filters rapid repeat clicks before they reach the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvVideo = null;
        target.mSwipeRefreshLayout = null;
        target.mDanmu = null;
        target.mRlLove = null;

        tvEmptyView.setOnClickListener(null);
        tvEmptyView = null;
    }
}
