/*
 * Binds the activity's toolbar, message text and message banner to views in the layout, and routes
 * banner taps to its onClick through a debouncing listener. unbind nulls those fields and removes
 * the listener, and may run only once per binding.
 */
package com.calvolio.andr.popon.tutorprepare;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class PrepareBActivity_ViewBinding implements Unbinder {
  private PrepareBActivity target;

  private View messageView;

  @UiThread
  public PrepareBActivity_ViewBinding(PrepareBActivity target) {
    // All lookups use the window's decor view as their root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareBActivity_ViewBinding(final PrepareBActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    // The banner view is kept in messageView so unbind can remove its click listener later.
    View view = Utils.findRequiredView(source, R.id.ll_message, "field 'mLlMessage' and method 'onClick'");
    target.mLlMessage = Utils.castView(view, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareBActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvMessage = null;
    target.mLlMessage = null;

    messageView.setOnClickListener(null);
    messageView = null;
  }
}
