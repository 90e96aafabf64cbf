/*
 * Binds an UserStatusListActivity's toolbar, count labels, both grids, the content and no-network
 * panels, and the refresh layout to its fields by resource id. Clicks on the connect view are
 * routed to onViewClicked through a debouncing listener. unbind reverses all of this once; calling
 * it again throws IllegalStateException.
 */
package com.calvolio.andr.popon.tribe.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class UserStatusListActivity_ViewBinding implements Unbinder {
  private UserStatusListActivity target;

  private View viewTvConnect;

  @UiThread
  public UserStatusListActivity_ViewBinding(UserStatusListActivity target) {
    // Lookups start from the window's decor view, so every id must be inside the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserStatusListActivity_ViewBinding(final UserStatusListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    target.mRvComplete = Utils.findRequiredViewAsType(source, R.id.rv_complete, "field 'mRvComplete'", NoScrollRecyclerView.class);
    target.mTvRest = Utils.findRequiredViewAsType(source, R.id.tv_complete_un, "field 'mTvRest'", TextView.class);
    target.mRvRest = Utils.findRequiredViewAsType(source, R.id.rv_complete_un, "field 'mRvRest'", NoScrollRecyclerView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The connect view has no field in the activity. Only its click is bound, and the view is kept
    // here so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    viewTvConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserStatusListActivity target = this.target;
    // Moving target into a local and nulling the field makes a second unbind fail immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvComplete = null;
    target.mRvComplete = null;
    target.mTvRest = null;
    target.mRvRest = null;
    target.mLlContent = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;
    target.mSwipeRefreshLayout = null;

    // The listener is removed through the kept view, since the activity holds no reference to it.
    viewTvConnect.setOnClickListener(null);
    viewTvConnect = null;
  }
}
