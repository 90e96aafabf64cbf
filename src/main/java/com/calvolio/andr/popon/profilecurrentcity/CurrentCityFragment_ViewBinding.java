/*
 * Connects CurrentCityFragment to its inflated layout: the four view fields are filled from the
 * source view, and the load-failure text gets a debounced click listener that calls the fragment's
 * onClick. unbind undoes both, and it may run only once.
 */
package com.calvolio.andr.popon.profilecurrentcity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.LetterSidebar;
import com.calvolio.andr.popon.R;

public class CurrentCityFragment_ViewBinding implements Unbinder {
  private CurrentCityFragment target;

  /**
   * Holds the clickable view so unbind can detach its listener after the fragment field is
   * cleared.
   */
  private View view2131755246;

  @UiThread
  public CurrentCityFragment_ViewBinding(final CurrentCityFragment target, View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mSlideBar = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'mSlideBar'", LetterSidebar.class);
    target.mTvOverlay = Utils.findRequiredViewAsType(source, R.id.tv_overlay, "field 'mTvOverlay'", TextView.class);
    // Looked up untyped first, so the same view can be cast into mTvLoadFail and also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onClick'");
    target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
    view2131755246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrentCityFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSlideBar = null;
    target.mTvOverlay = null;
    target.mTvLoadFail = null;

    view2131755246.setOnClickListener(null);
    view2131755246 = null;
  }
}
