/*
 * Looks up a TaskStatusActivity's views by resource id inside a source view and stores them in the
 * activity's fields. It also routes clicks on the filter row and the connect text to the
 * activity's onViewClicked. The constructor does all the binding. unbind clears the fields and
 * removes both click listeners, and it may run only once per binding: a second call throws
 * IllegalStateException.
 */
package com.calvolio.andr.popon.tribe.task;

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

public class TaskStatusActivity_ViewBinding implements Unbinder {
  private TaskStatusActivity target;

  /**
   * Kept so unbind can remove the click listener from the filter row after the activity's field
   * has been cleared.
   */
  private View viewLlFilter;

  private View viewTvConnect;

  @UiThread
  public TaskStatusActivity_ViewBinding(TaskStatusActivity target) {
    // The window's decor view is the root for every lookup, so all the ids must be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskStatusActivity_ViewBinding(final TaskStatusActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mLlAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'mLlAvatar'", LinearLayout.class);
    // The view is looked up once, then cast and kept, so one view serves both the field and the
    // listener. The description string appears in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'mLlFilter' and method 'onViewClicked'");
    target.mLlFilter = Utils.castView(view, R.id.ll_filter, "field 'mLlFilter'", LinearLayout.class);
    viewLlFilter = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked, which
    // tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mVLineFilter = Utils.findRequiredView(source, R.id.v_line_filter, "field 'mVLineFilter'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onViewClicked'");
    target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    viewTvConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskStatusActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLlAvatar = null;
    target.mLlFilter = null;
    target.mVLineFilter = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvEmpty = null;
    target.mTvConnect = null;
    target.mLlNotNetwork = null;

    // The listeners are removed through the kept views, because the activity's fields are already
    // null by this point.
    viewLlFilter.setOnClickListener(null);
    viewLlFilter = null;
    viewTvConnect.setOnClickListener(null);
    viewTvConnect = null;
  }
}
