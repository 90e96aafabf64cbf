/*
 * Connects NoticeTribeActivity's annotated view fields and its retry button for ButterKnife.bind.
 * The constructor looks up each required view in the source view, which is the window decor view
 * by default, and assigns it to the activity. The tv_connect view gets a debouncing listener that
 * forwards clicks to onViewClicked. unbind nulls those fields and detaches the listener, and
 * calling it a second time throws.
 */
package com.calvolio.andr.popon.mainmessage.noticetribe;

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

public class NoticeTribeActivity_ViewBinding implements Unbinder {
  private NoticeTribeActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View viewTvConnect;

  @UiThread
  public NoticeTribeActivity_ViewBinding(NoticeTribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeTribeActivity_ViewBinding(final NoticeTribeActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The string names the bound method; the required lookup reports it if the view is absent.
    viewTvConnect = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    viewTvConnect.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeTribeActivity target = this.target;
    // Bindings can be cleared only once; target doubles as the flag that shows whether they have
    // been.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;
    target.mSwipeRefreshLayout = null;

    viewTvConnect.setOnClickListener(null);
    viewTvConnect = null;
  }
}
