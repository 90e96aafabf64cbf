/*
 * Binds the recruitment screen's six view fields to views found under a root view, and wires the
 * retry text's clicks to onViewClicked. The one-argument constructor uses the activity window's
 * decor view as that root. unbind clears the fields and removes the click listener, and it can run
 * only once because it nulls its target first.
 */
package com.calvolio.andr.popon.tribe.recruit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class RecruitTutorActivity_ViewBinding implements Unbinder {
  private RecruitTutorActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target's fields are cleared.
   */
  private View connectView;

  @UiThread
  public RecruitTutorActivity_ViewBinding(RecruitTutorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitTutorActivity_ViewBinding(final RecruitTutorActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // The retry view is looked up as a plain View first, so the same reference can be cast into
    // the field and also given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onViewClicked'");
    target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    connectView = view;
    // Clicks go through a debouncing listener, so a rapid second tap is dropped before
    // onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitTutorActivity target = this.target;
    // A second unbind throws here, because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

{
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mTvEmpty = null;
        target.mTvConnect = null;
        target.mLlNotNetwork = null;
        target.mSwipeRefreshLayout = null;

    // The listener holds a reference to the activity, so it is removed along with the field
    // references.
    connectView.setOnClickListener(null);
    connectView = null;
  }
}
}
