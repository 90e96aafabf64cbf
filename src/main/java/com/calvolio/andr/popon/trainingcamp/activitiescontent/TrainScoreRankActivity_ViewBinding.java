/*
 * Finds each view of the ranking screen by id in a source view and assigns it to the matching
 * activity field, using ButterKnife's helpers. It also wires the retry view's click through a
 * debouncing listener to the activity's onClick. unbind reverses this: it clears every field and
 * detaches that click listener, and it may be called only once.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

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

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class TrainScoreRankActivity_ViewBinding implements Unbinder {
  private TrainScoreRankActivity target;

  /**
   * Keeps the retry view so that unbind can remove the click listener it attached.
   */
  private View view2131756446;

  @UiThread
  public TrainScoreRankActivity_ViewBinding(TrainScoreRankActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrainScoreRankActivity_ViewBinding(final TrainScoreRankActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the view is absent or of the wrong type, so a layout missing any of
    // these ids fails during binding.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mTvNoNetworkTip = Utils.findRequiredViewAsType(source, R.id.tv_no_network_tip, "field 'mTvNoNetworkTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_connect, "field 'mTvConnect' and method 'onClick'");
    target.mTvConnect = Utils.castView(view, R.id.tv_connect, "field 'mTvConnect'", TextView.class);
    view2131756446 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainScoreRankActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvRanking = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvScore = null;
    target.mLlBottom = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;
    target.mTvNoNetworkTip = null;
    target.mTvConnect = null;
    target.mLlNotNetwork = null;
    target.mSwipeRefreshLayout = null;

    // Detaching the listener stops the retry view from keeping a reference to the activity through
    // the anonymous listener.
    view2131756446.setOnClickListener(null);
    view2131756446 = null;
  }
}
