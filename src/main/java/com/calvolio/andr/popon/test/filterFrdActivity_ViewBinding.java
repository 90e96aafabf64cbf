/*
 * Finds the activity's RecyclerView by id in the given view tree, stores it in the activity's
 * field, and nulls it again on unbind.
 */
package com.calvolio.andr.popon.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class filterFrdActivity_ViewBinding implements Unbinder {
  private filterFrdActivity target;

  @UiThread
  public filterFrdActivity_ViewBinding(filterFrdActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or the
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public filterFrdActivity_ViewBinding(filterFrdActivity target, View source) {
    this.target = target;

    target.mRecyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.rec_view_filter, "field 'mRecyclerViewFilter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    filterFrdActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewFilter = null;
  }
}
