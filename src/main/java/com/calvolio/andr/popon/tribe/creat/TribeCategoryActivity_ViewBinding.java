/*
 * Finds the views of TribeCategoryActivity's layout and stores them in the activity's fields, and
 * sends clicks on the next button to the activity's onViewClicked. unbind undoes this: it clears
 * the fields and removes the listener. A binding must be unbound at most once.
 */
package com.calvolio.andr.popon.tribe.creat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

public class TribeCategoryActivity_ViewBinding implements Unbinder {
  private TribeCategoryActivity target;

  /**
   * Holds the next button apart from the activity field so unbind can still remove its click
   * listener after that field is set to null.
   */
  private View viewTvNext;

  @UiThread
  public TribeCategoryActivity_ViewBinding(TribeCategoryActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // content. The layout must already be set, because each required lookup fails when its id is
    // missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeCategoryActivity_ViewBinding(final TribeCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRvSpecial = Utils.findRequiredViewAsType(source, R.id.rv_special, "field 'mRvSpecial'", RecyclerView.class);
    target.mSwitchOpenLocation = Utils.findRequiredViewAsType(source, R.id.switch_open_location, "field 'mSwitchOpenLocation'", SwitchCompat.class);
    target.mFLLocationAddr = Utils.findRequiredViewAsType(source, R.id.fl_location_addr, "field 'mFLLocationAddr'", FrameLayout.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mPbLoadLocation = Utils.findRequiredViewAsType(source, R.id.pb_load_location, "field 'mPbLoadLocation'", ProgressBar.class);
    target.mLayoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'mLayoutLocation'", FrameLayout.class);
    target.mFlowLanguage = Utils.findRequiredViewAsType(source, R.id.flow_language, "field 'mFlowLanguage'", FlowLayout.class);
    // One lookup serves as both the mTvNext field and the click source. The debouncing listener
    // drops a click that arrives before the one already in progress has been handled.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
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
    TribeCategoryActivity target = this.target;
    // The target is nulled right after this check, so a second unbind fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRvSpecial = null;
    target.mSwitchOpenLocation = null;
    target.mFLLocationAddr = null;
    target.mTvLocation = null;
    target.mPbLoadLocation = null;
    target.mLayoutLocation = null;
    target.mFlowLanguage = null;
    target.mTvNext = null;

    // Removing the listener drops the anonymous class, which still refers to the activity.
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
