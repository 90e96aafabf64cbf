/*
 * Wires SpecialEffectActivity to its layout. The toolbar is bound to a field, and the cancel and
 * confirm views, which have no fields, get debouncing listeners that call onViewClicked. unbind
 * clears the toolbar and both listeners, and a second call throws IllegalStateException.
 */
package com.calvolio.andr.popon.video.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class SpecialEffectActivity_ViewBinding implements Unbinder {
  private SpecialEffectActivity target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SpecialEffectActivity_ViewBinding(SpecialEffectActivity target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialEffectActivity_ViewBinding(final SpecialEffectActivity target, View source) {
    this.target = target;

    target.mToolbarSpecialEffect = Utils.findRequiredViewAsType(source, R.id.toolbar_special_effect, "field 'mToolbarSpecialEffect'", Toolbar.class);
    View view;
    // Only the method binding needs this view, so it is stored for listener removal rather than
    // assigned to a field.
    view = Utils.findRequiredView(source, R.id.img_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    SpecialEffectActivity target = this.target;
    // Unbinding twice is rejected before any state is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarSpecialEffect = null;

    // Detaching the listeners releases the activity they capture.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
