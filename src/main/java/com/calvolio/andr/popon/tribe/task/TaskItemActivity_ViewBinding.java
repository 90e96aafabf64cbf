/*
 * Connects the views of a TaskItemActivity layout to the activity's fields and later detaches
 * them. The constructor finds five required views by id under a source view and assigns them to
 * the activity's fields with type checks. It then wires the tv_connect view to the activity's
 * onViewClicked through a debouncing listener. unbind nulls those fields and removes the listener.
 * It works once per binding: a second call finds target null and throws.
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

public class TaskItemActivity_ViewBinding implements Unbinder {
  private TaskItemActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on tv_connect.
   */
  private View view2131756446;

  @UiThread
  public TaskItemActivity_ViewBinding(TaskItemActivity target) {
    // With no explicit source, every lookup runs against the window's decor view, so the content
    // view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskItemActivity_ViewBinding(final TaskItemActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    view2131756446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskItemActivity target = this.target;
    // Clearing target first makes a repeated unbind fail loudly instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;
    target.mSwipeRefreshLayout = null;

    view2131756446.setOnClickListener(null);
    view2131756446 = null;
  }
}
