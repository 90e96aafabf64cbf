/*
 * Binds the title, the more link and the nested horizontal list of a discover-section row to
 * PracticeDiscoverAdapter.ItemViewHolder, and releases them on unbind. ButterKnife.bind locates
 * this class by the holder's class name plus _ViewBinding.
 */
package com.calvolio.andr.popon.practice.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class PracticeDiscoverAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PracticeDiscoverAdapter.ItemViewHolder target;

  @UiThread
  public PracticeDiscoverAdapter$ItemViewHolder_ViewBinding(PracticeDiscoverAdapter.ItemViewHolder target,
      View source) {
    this.target = target;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
    // The lookup requires recycler_view to be a NoScrollRecyclerView; a plain RecyclerView in the
    // layout makes it throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", NoScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeDiscoverAdapter.ItemViewHolder target = this.target;
    // Clearing target first means a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvMore = null;
    target.mRecyclerView = null;
  }
}
