/*
 * Connects TestApiActivity to its layout. The constructor finds the toolbar and the four tappable
 * views in the source view and stores typed references in the activity's fields. It then gives
 * each tappable view a debouncing listener that forwards to target.onClick. The binder keeps its
 * own references to those views so that unbind can detach the listeners. unbind works once: it
 * clears the activity's fields and the listeners, and a second call throws.
 */
package com.calvolio.andr.popon.mysetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TestApiActivity_ViewBinding implements Unbinder {
  private TestApiActivity target;

  private View tvTaobaoApiView;
  private View tvPingView;
  private View tv186ApiView;
  private View tv126ApiView;

  @UiThread
  public TestApiActivity_ViewBinding(TestApiActivity target) {
    // Using the window's decor view as the root means this constructor only works after the
    // activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestApiActivity_ViewBinding(final TestApiActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers throw if the id is not found. The quoted description names the
    // field or method in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_taobao_api, "field 'mTvTaobaoApi' and method 'onClick'");
    target.mTvTaobaoApi = Utils.castView(view, R.id.tv_taobao_api, "field 'mTvTaobaoApi'", TextView.class);
    tvTaobaoApiView = view;
    // The debouncing listener filters out rapid repeated taps before forwarding the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ping, "field 'mTvPing' and method 'onClick'");
    target.mTvPing = Utils.castView(view, R.id.tv_ping, "field 'mTvPing'", TextView.class);
    tvPingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The activity has no field for tv_186_api or tv_126_api, so these views only get a listener.
    view = Utils.findRequiredView(source, R.id.tv_186_api, "method 'onClick'");
    tv186ApiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_126_api, "method 'onClick'");
    tv126ApiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestApiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything is what makes a repeated unbind fail with the
    // exception above.
    this.target = null;

    target.mToolbar = null;
    target.mTvTaobaoApi = null;
    target.mTvPing = null;

    // Removing the listeners stops these views from keeping the binder and, through it, the
    // activity reachable.
    tvTaobaoApiView.setOnClickListener(null);
    tvTaobaoApiView = null;
    tvPingView.setOnClickListener(null);
    tvPingView = null;
    tv186ApiView.setOnClickListener(null);
    tv186ApiView = null;
    tv126ApiView.setOnClickListener(null);
    tv126ApiView = null;
  }
}
