/*
 * Connects ActivitiesSeriesFragment's annotated view fields and its retry click handler to the
 * inflated layout, and later releases them. The constructor looks up each required view by id and
 * stores it in the fragment. It also stores the tv_connect view and attaches a click listener that
 * calls the fragment's onClick. unbind clears those fields and removes the listener, and it can
 * run only once per binding.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesseries;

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

public class ActivitiesSeriesFragment_ViewBinding implements Unbinder {
  private ActivitiesSeriesFragment target;

  private View viewConnect;

  @UiThread
  public ActivitiesSeriesFragment_ViewBinding(final ActivitiesSeriesFragment target, View source) {
    this.target = target;

    View view;
    // Throws if a view with this id is missing or has a different type, naming the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
    viewConnect = view;
    // A debouncing listener ignores taps that arrive too soon after the previous one.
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
    ActivitiesSeriesFragment target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;
    target.mNestedScrollView = null;

    // Removing the listener stops the view from keeping the fragment reachable through target.
    viewConnect.setOnClickListener(null);
    viewConnect = null;
  }
}
