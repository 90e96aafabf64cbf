/*
 * Connects MyActivitiesFragment to its inflated layout. The constructor looks up five required
 * views by id and stores them in the fragment's fields, and it turns a tap on tv_connect into a
 * debounced call to the fragment's onClick. unbind reverses this by clearing those fields and the
 * click listener, and it may run only once.
 */
package com.calvolio.andr.popon.mainpractice.activities;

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

public class MyActivitiesFragment_ViewBinding implements Unbinder {
  private MyActivitiesFragment target;

  /**
   * Kept so unbind can remove the click listener set below.
   */
  private View tvConnectView;

  @UiThread
  public MyActivitiesFragment_ViewBinding(final MyActivitiesFragment target, View source) {
    this.target = target;

    View view;
    // The quoted names appear in the error raised when a required view is missing or has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
    tvConnectView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, before the
    // fragment's own fast-double-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyActivitiesFragment target = this.target;
    // A second unbind throws, since the first set target to null.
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
