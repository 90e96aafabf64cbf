/*
 * Wires GiveGiftActivity's view fields and click handler to views found under a root view, and
 * undoes that wiring on unbind. The one-argument constructor uses the window's decor view as the
 * root. Each lookup is required, so a missing or wrongly typed view fails during binding. The
 * cancel and confirm views are kept in fields so unbind can clear their listeners after nulling
 * the activity's view fields.
 */
package com.calvolio.andr.popon.video.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class GiveGiftActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private GiveGiftActivity target;

  /**
   * Kept only so unbind can remove the click listeners.
   */
  private View tvCancelView;
  private View tvConfirmView;

  @UiThread
  public GiveGiftActivity_ViewBinding(GiveGiftActivity target) {
    // Uses the decor view as root, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiveGiftActivity_ViewBinding(final GiveGiftActivity target, View source) {
    this.target = target;

    View view;
    target.mTvGiveTips = Utils.findRequiredViewAsType(source, R.id.tv_give_tips, "field 'mTvGiveTips'", TextView.class);
    target.mImgGiftIcon = Utils.findRequiredViewAsType(source, R.id.img_gift_icon, "field 'mImgGiftIcon'", ImageView.class);
    target.mTvGiftNameNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_name_num, "field 'mTvGiftNameNum'", TextView.class);
    target.mTvJewelNum = Utils.findRequiredViewAsType(source, R.id.tv_jewel_num, "field 'mTvJewelNum'", TextView.class);
    target.mEdtText = Utils.findRequiredViewAsType(source, R.id.edt_text, "field 'mEdtText'", EditText.class);
    // One lookup serves both the field and the click binding; the description names both so a
    // failure message points at each.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    // Both views forward to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    tvConfirmView = view;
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
    GiveGiftActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGiveTips = null;
    target.mImgGiftIcon = null;
    target.mTvGiftNameNum = null;
    target.mTvJewelNum = null;
    target.mEdtText = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;

    // Clearing the listeners drops the anonymous listeners, which hold the target activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
