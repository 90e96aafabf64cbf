/*
 * Wires the views of a groups-materials fragment's layout into that fragment's fields and routes
 * taps on the connect text to the fragment's no-argument onClick. Construction must happen after
 * the fragment's view exists, since every lookup goes through the passed root view. unbind
 * reverses this by nulling the fields and detaching the listener, and it may run only once.
 */
package com.calvolio.andr.popon.groups.groupspractice;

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

public class GroupsMaterialsFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null is what marks this binding as spent.
   */
  private GroupsMaterialsFragment target;

  /**
   * Kept apart from target.mTvConnect so unbind can still reach the view to remove its click
   * listener after the fragment's field is cleared.
   */
  private View mTvConnectView;

  @UiThread
  public GroupsMaterialsFragment_ViewBinding(final GroupsMaterialsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // One lookup serves two uses: the view is cast into the field and also gets the click
    // listener, so tv_connect must be both a TextView and clickable.
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onClick'");
    target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    mTvConnectView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap triggers
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupsMaterialsFragment target = this.target;
    // A second unbind call fails here instead of silently touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvEmpty = null;
    target.mTvConnect = null;
    target.mLlNotNetwork = null;

    // The listener is removed before the reference is dropped so the view no longer holds the
    // anonymous listener, which captures the fragment.
    mTvConnectView.setOnClickListener(null);
    mTvConnectView = null;
  }
}
