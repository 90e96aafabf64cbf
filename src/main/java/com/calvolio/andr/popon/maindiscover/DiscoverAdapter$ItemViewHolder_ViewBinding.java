/*
 * Looks up the section row's title, its 'more' link and its nested list in a source view by
 * resource id, and stores them in the ItemViewHolder fields. unbind clears them again. The binding
 * keeps its target only until unbind, which may run once after construction.
 */
package com.calvolio.andr.popon.maindiscover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class DiscoverAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DiscoverAdapter.ItemViewHolder target;

  @UiThread
  public DiscoverAdapter$ItemViewHolder_ViewBinding(final DiscoverAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // A missing or wrongly typed view fails here, and the quoted field name appears in the error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NoScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMore = null;
    target.mRecyclerView = null;
  }
}
