/*
 * Generated ButterKnife binding for TribeDynamicFragment. The constructor looks up the list,
 * refresh layout, empty-state text, no-network panel and speaker views in the fragment's layout
 * and assigns them to the fragment's fields. It also routes clicks on the tv_connect view to the
 * fragment's onClick. unbind() reverses all of this and may be called only once.
 */
package com.calvolio.andr.popon.tribe.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TribeDynamicFragment_ViewBinding implements Unbinder {
  private TribeDynamicFragment target;

  /**
   * Kept only so that unbind() can remove the click listener it set.
   */
  private View tvConnectView;

  @UiThread
  public TribeDynamicFragment_ViewBinding(final TribeDynamicFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is of another type, so layout
    // changes surface when the fragment binds its views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mImgSpeaker = Utils.findRequiredViewAsType(source, R.id.img_speaker, "field 'mImgSpeaker'", ImageView.class);
    target.mTvSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'mTvSpeaker'", TextView.class);
    target.mRelaSpeaker = Utils.findRequiredViewAsType(source, R.id.rela_speaker, "field 'mRelaSpeaker'", LinearLayout.class);
    // The description string names the onClick method, so a missing tv_connect view is reported
    // against that method rather than a field.
    View view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onClick'");
    tvConnectView = view;
    // The debouncing listener filters rapid repeat taps before forwarding to onClick. That keeps a
    // quick double tap from starting two reconnect actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeDynamicFragment target = this.target;
    // Clearing twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;
    target.mImgSpeaker = null;
    target.mTvSpeaker = null;
    target.mRelaSpeaker = null;

    // The listener is removed because it captures the fragment. Without this, the view would keep
    // the fragment reachable after unbinding.
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
