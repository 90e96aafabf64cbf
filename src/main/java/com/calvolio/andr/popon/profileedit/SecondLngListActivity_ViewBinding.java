/*
 * Binds the toolbar, recycler view and swipe-refresh layout of the language list screen to the
 * activity's fields by id, and nulls those fields again on unbind.
 */
package com.calvolio.andr.popon.profileedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class SecondLngListActivity_ViewBinding implements Unbinder {
  private SecondLngListActivity target;

  /**
   * Uses the window's decor view as the root to search, so it must run after setContentView has
   * installed the layout.
   */
  @UiThread
  public SecondLngListActivity_ViewBinding(SecondLngListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecondLngListActivity_ViewBinding(SecondLngListActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails immediately rather than leaving a null field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondLngListActivity target = this.target;
    // Unbinding twice throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
