/*
 * Connects HistoryInvalidFragment to its inflated layout. The constructor looks up five required
 * views by id, assigns them to the fragment's fields, and puts a debounced click listener on the
 * retry view that calls onViewClicked. unbind reverses this by nulling the fields and detaching
 * the listener; a second unbind throws because target is already null.
 */
package com.calvolio.andr.popon.myhistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class HistoryInvalidFragment_ViewBinding implements Unbinder {
  private HistoryInvalidFragment target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View view2131756446;

  @UiThread
  public HistoryInvalidFragment_ViewBinding(final HistoryInvalidFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the view is missing or has another type; the description string names
    // the field in that error.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSpHistory = Utils.findRequiredViewAsType(source, R.id.sp_history, "field 'mSpHistory'", Spinner.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    view2131756446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryInvalidFragment target = this.target;
    // target is nulled on the first call, so this makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mSpHistory = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;

    view2131756446.setOnClickListener(null);
    view2131756446 = null;
  }
}
