/*
 * Connects a MyRepeatFragment to its layout: it finds the refresh layout, list, empty-text and
 * no-network views, and routes taps on the tv_connect view to the fragment's onClick. Create it
 * after the fragment's view exists, and call unbind once when that view goes away.
 */
package com.calvolio.andr.popon.video.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyRepeatFragment_ViewBinding implements Unbinder {
  private MyRepeatFragment target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View tvConnectView;

  @UiThread
  public MyRepeatFragment_ViewBinding(final MyRepeatFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    // Also a required lookup, so a layout without tv_connect fails binding; the label names the
    // method the view feeds.
    View view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
    tvConnectView = view;
    // ButterKnife's debouncing listener filters rapid repeated taps, so onClick is not run twice
    // for one quick double tap.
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
    MyRepeatFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;

    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
