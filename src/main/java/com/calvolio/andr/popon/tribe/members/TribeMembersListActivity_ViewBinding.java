/*
 * Binds the fields of TribeMembersListActivity to its layout views and routes taps on the recruit
 * and connect views to onViewClicked. Both clickable views are kept in fields of the binding, so
 * unbind can detach their listeners after it clears the activity's fields. A second unbind throws.
 */
package com.calvolio.andr.popon.tribe.members;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TribeMembersListActivity_ViewBinding implements Unbinder {
  private TribeMembersListActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View tvRecruitView;

  private View tvConnectView;

  @UiThread
  public TribeMembersListActivity_ViewBinding(TribeMembersListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeMembersListActivity_ViewBinding(final TribeMembersListActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Looked up once; the view is cast to TextView for the field, while the uncast view gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_recruit, "field 'mTvRecruit' and method 'onViewClicked'");
    target.mTvRecruit = Utils.castView(view, R.id.tv_recruit, "field 'mTvRecruit'", TextView.class);
    tvRecruitView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread resets it, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same method with the clicked view, so onViewClicked must tell
        // them apart by the view it receives.
        target.onViewClicked(v);
      }
    });
    target.mFraTop = Utils.findRequiredViewAsType(source, R.id.fra_top, "field 'mFraTop'", FrameLayout.class);
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvNoNetworkTip = Utils.findRequiredViewAsType(source, R.id.tv_no_network_tip, "field 'mTvNoNetworkTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onViewClicked'");
    target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The no-network container is bound without a listener; only the connect view inside the
    // layout reacts to taps here.
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeMembersListActivity target = this.target;
    // Throws on a second call rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvRecruit = null;
    target.mFraTop = null;
    target.mVLine = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;
    target.mTvNoNetworkTip = null;
    target.mTvConnect = null;
    target.mLlNotNetwork = null;

    // Listeners are removed through the saved view references, because the matching activity
    // fields were already set to null above.
    tvRecruitView.setOnClickListener(null);
    tvRecruitView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
