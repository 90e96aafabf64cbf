/*
 * Connects WalletActivity's annotated fields to views under a root view and sends taps on the
 * coin-info, top-up, withdraw and exchange views to the activity's onClick. The constructor fills
 * the fields and attaches listeners, keeping each clickable view so unbind can detach its listener
 * later. unbind nulls the activity's fields and may run only once.
 */
package com.calvolio.andr.popon.mywallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View popcoinWhatView;
  private View topUpView;
  private View withdrawalsView;
  private View exchangeView;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // The one-argument form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvAcount = Utils.findRequiredViewAsType(source, R.id.tv_acount, "field 'mTvAcount'", TextView.class);
    target.mTvPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_popcoin, "field 'mTvPopcoin'", TextView.class);
    // Clickable views are found once, cast for the field, and kept so unbind can reach them.
    view = Utils.findRequiredView(source, R.id.tv_popcoin_what, "field 'mTvPopcoinWhat' and method 'onClick'");
    target.mTvPopcoinWhat = Utils.castView(view, R.id.tv_popcoin_what, "field 'mTvPopcoinWhat'", TextView.class);
    popcoinWhatView = view;
    // DebouncingOnClickListener ignores taps arriving in quick succession; every clickable view
    // forwards to the same onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topup, "field 'mTvTopUp' and method 'onClick'");
    target.mTvTopUp = Utils.castView(view, R.id.tv_topup, "field 'mTvTopUp'", TextView.class);
    topUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdrawals, "field 'mTvWithdrawals' and method 'onClick'");
    target.mTvWithdrawals = Utils.castView(view, R.id.tv_withdrawals, "field 'mTvWithdrawals'", TextView.class);
    withdrawalsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'mTvExchange' and method 'onClick'");
    target.mTvExchange = Utils.castView(view, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
    exchangeView = view;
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
    WalletActivity target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mTvAcount = null;
    target.mTvPopcoin = null;
    target.mTvPopcoinWhat = null;
    target.mTvTopUp = null;
    target.mTvWithdrawals = null;
    target.mTvExchange = null;

    // Detaching each listener drops the reference from the view back to the activity.
    popcoinWhatView.setOnClickListener(null);
    popcoinWhatView = null;
    topUpView.setOnClickListener(null);
    topUpView = null;
    withdrawalsView.setOnClickListener(null);
    withdrawalsView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
  }
}
