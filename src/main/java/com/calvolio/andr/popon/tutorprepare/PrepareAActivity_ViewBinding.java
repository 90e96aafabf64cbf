/*
 * Connects PrepareAActivity's views for ButterKnife. The constructor finds the toolbar, message
 * text and message banner under a root view, stores them in the activity's fields, and sends
 * banner clicks to onClick through a debouncing listener. unbind undoes this exactly once by
 * clearing the fields and the click listener.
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

public class PrepareAActivity_ViewBinding implements Unbinder {
  private PrepareAActivity target;

  private View view2131755469;

  @UiThread
  public PrepareAActivity_ViewBinding(PrepareAActivity target) {
    // With the window's decor view as the root, lookups search the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepareAActivity_ViewBinding(final PrepareAActivity target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped id fails here with an exception instead of leaving the field null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'mLlMessage' and method 'onClick'");
    target.mLlMessage = Utils.castView(view, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
    // The banner view is kept so that unbind can remove its click listener after the activity
    // field is cleared.
    view2131755469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrepareAActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvMessage = null;
    target.mLlMessage = null;

    view2131755469.setOnClickListener(null);
    view2131755469 = null;
  }
}
