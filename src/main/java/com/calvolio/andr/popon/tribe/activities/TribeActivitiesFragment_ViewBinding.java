/*
 * Binds the fragment's annotated views and its retry click, then clears them again on unbind. The
 * constructor looks up each view by id in the inflated layout and fails if one is missing or has
 * the wrong type. Taps on tv_connect are routed to onClick through a debouncing listener. unbind
 * nulls the target before anything else, so a second call throws, and it then clears the view
 * fields and the click listener.
 */
package com.calvolio.andr.popon.tribe.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TribeActivitiesFragment_ViewBinding implements Unbinder {
  private TribeActivitiesFragment target;

  /**
   * The view is kept so unbind can remove the click listener from the same view it was set on.
   */
  private View tvConnectView;

  @UiThread
  public TribeActivitiesFragment_ViewBinding(final TribeActivitiesFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeActivitiesFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;
    target.mNestedScrollView = null;

    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
