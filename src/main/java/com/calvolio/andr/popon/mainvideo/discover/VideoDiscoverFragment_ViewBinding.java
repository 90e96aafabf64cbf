/*
 * Binds VideoDiscoverFragment's views: the constructor finds each id in the inflated view, casts
 * it and assigns it to the fragment's package-visible fields. It also wires the retry text's
 * clicks to onClick through a DebouncingOnClickListener. unbind reverses this by nulling the
 * fields and removing the listener, and a second call throws IllegalStateException because target
 * is already null.
 */
package com.calvolio.andr.popon.mainvideo.discover;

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

public class VideoDiscoverFragment_ViewBinding implements Unbinder {
  private VideoDiscoverFragment target;

  /**
   * Kept so unbind can remove the click listener after the fragment's fields are cleared.
   */
  private View tvConnectView;

  @UiThread
  public VideoDiscoverFragment_ViewBinding(final VideoDiscoverFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another view type;
    // the quoted text names the field in that error.
    target.mFLContentParent = Utils.findRequiredViewAsType(source, R.id.fl_content_parent, "field 'mFLContentParent'", FrameLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // tv_connect is looked up once and serves both as the bound field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onClick'");
    target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    tvConnectView = view;
    // The debouncing wrapper drops clicks that arrive too close to a previous one, before onClick
    // applies its own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFLContentParent = null;
    target.mTvEmpty = null;
    target.mTvConnect = null;
    target.mLlNotNetwork = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
