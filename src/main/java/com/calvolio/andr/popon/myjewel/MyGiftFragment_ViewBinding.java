/*
 * Connects MyGiftFragment's annotated fields to views found under the given root and sends clicks
 * on the exchange, question and retry views to the fragment's onViewClicked. Required lookups make
 * ButterKnife throw when an id is missing or the view has the wrong type. unbind clears the fields
 * and the listeners, and calling it a second time throws.
 */
package com.calvolio.andr.popon.myjewel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class MyGiftFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyGiftFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View tvExchangeView;

  private View imgQuestionView;

  private View tvConnectView;

  @UiThread
  public MyGiftFragment_ViewBinding(final MyGiftFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvJewelNum = Utils.findRequiredViewAsType(source, R.id.tv_jewel_num, "field 'mTvJewelNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'mTvExchange' and method 'onViewClicked'");
    target.mTvExchange = Utils.castView(view, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
    tvExchangeView = view;
    // The debouncing listener keeps a rapid repeated tap from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_question, "field 'mImgQuestion' and method 'onViewClicked'");
    target.mImgQuestion = Utils.castView(view, R.id.img_question, "field 'mImgQuestion'", ImageView.class);
    imgQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvGiftTips = Utils.findRequiredViewAsType(source, R.id.tv_gift_tips, "field 'mTvGiftTips'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mFraEmpty = Utils.findRequiredViewAsType(source, R.id.fra_empty, "field 'mFraEmpty'", FrameLayout.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    // The retry view gets only a click listener and no field in the fragment.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    tvConnectView = view;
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
    MyGiftFragment target = this.target;
    // Bindings can be cleared only once; the target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvJewelNum = null;
    target.mTvExchange = null;
    target.mImgQuestion = null;
    target.mTvGiftTips = null;
    target.mLlContent = null;
    target.mFraEmpty = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;

    // Listeners are removed so the views no longer hold a reference back to the fragment.
    tvExchangeView.setOnClickListener(null);
    tvExchangeView = null;
    imgQuestionView.setOnClickListener(null);
    imgQuestionView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
