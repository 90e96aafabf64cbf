/*
 * Binds the search activity's views and click handlers. The constructor finds each required view
 * in the given root, assigns it to the activity's fields, and sends clicks on the cancel, scan and
 * retry views to onViewClicked through debouncing listeners. The three clickable views are also
 * kept here so that unbind can detach their listeners. unbind works only once: it nulls the target
 * and every bound field, and a second call throws IllegalStateException.
 */
package com.calvolio.andr.popon.tribe.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TribeSearchActivity_ViewBinding implements Unbinder {
  private TribeSearchActivity target;

  private View view2131756241;

  private View view2131756446;

  private View view2131755478;

  @UiThread
  public TribeSearchActivity_ViewBinding(TribeSearchActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeSearchActivity_ViewBinding(final TribeSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'mEdtSearch'", EditText.class);
    // The cancel view is both a field and a click target, so it is found once and cast, while the
    // scan and retry views are kept only for their listeners.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view2131755478 = view;
    // A debouncing listener ignores a click that arrives before a click already accepted has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_scan, "method 'onViewClicked'");
    view2131756241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    view2131756446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails the null check above.
    this.target = null;

    target.mEdtSearch = null;
    target.mTvCancel = null;
    target.mRecyclerView = null;
    target.mTvEmpty = null;
    target.mLlNotNetwork = null;
    target.mSwipeRefreshLayout = null;

    // Detaching the listeners removes the anonymous classes that capture the activity, so these
    // views no longer reference it.
    view2131756241.setOnClickListener(null);
    view2131756241 = null;
    view2131756446.setOnClickListener(null);
    view2131756446 = null;
    view2131755478.setOnClickListener(null);
    view2131755478 = null;
  }
}
