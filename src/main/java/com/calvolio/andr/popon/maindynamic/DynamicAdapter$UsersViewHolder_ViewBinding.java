/*
 * Binds and clears the title and the horizontal user list of the recommended-users row. The
 * constructor assigns both views from the row's layout and fails with IllegalStateException on a
 * missing or mistyped id. unbind nulls both views and the held target, so calling it twice throws.
 */
package com.calvolio.andr.popon.maindynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class DynamicAdapter$UsersViewHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.UsersViewHolder target;

  @UiThread
  public DynamicAdapter$UsersViewHolder_ViewBinding(DynamicAdapter.UsersViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Any RecyclerView subclass in the layout satisfies this lookup.
    target.mRecyclerViewUsers = Utils.findRequiredViewAsType(source, R.id.recycler_view_users, "field 'mRecyclerViewUsers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.UsersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRecyclerViewUsers = null;
  }
}
