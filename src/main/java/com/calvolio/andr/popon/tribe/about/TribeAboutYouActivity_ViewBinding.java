/*
 * Links TribeAboutYouActivity's annotated fields to views in its layout and routes clicks on the
 * retry text to onViewClicked; unbind reverses both.
 */
package com.calvolio.andr.popon.tribe.about;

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

public class TribeAboutYouActivity_ViewBinding implements Unbinder {
  private TribeAboutYouActivity target;

  private View tvConnectView;

  @UiThread
  public TribeAboutYouActivity_ViewBinding(TribeAboutYouActivity target) {
    // Views are looked up from the activity window's decor view, so the content view must already
    // be set, as it is in onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeAboutYouActivity_ViewBinding(final TribeAboutYouActivity target, View source) {
    this.target = target;

    View view;
    // Throws if a view is missing or has another type; the description string names the field in
    // that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onViewClicked'");
    target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    // Kept so unbind can detach the click listener.
    tvConnectView = view;
    // The debouncing listener drops a click that closely follows another; onViewClicked then
    // applies its own fast-click and loading checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeAboutYouActivity target = this.target;
    // Unbinding is allowed once; a second call throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;
    target.mTvConnect = null;
    target.mLlNotNetwork = null;
    target.mSwipeRefreshLayout = null;

    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
