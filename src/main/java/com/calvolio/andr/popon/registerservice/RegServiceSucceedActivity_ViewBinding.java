/*
 * Attaches RegServiceSucceedActivity's layout views to its fields and forwards clicks on tv_add
 * and tv_back to the activity's onClick. The constructor finds each view by id under a root, casts
 * it to the field's type and throws, quoting the description string, if a view is missing or
 * mismatched. unbind nulls every activity field, then detaches the two listeners this object set,
 * and throws if called again.
 */
package com.calvolio.andr.popon.registerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class RegServiceSucceedActivity_ViewBinding implements Unbinder {
  private RegServiceSucceedActivity target;

  /**
   * Kept only so unbind can clear the listener on tv_add; viewTvBack does the same for tv_back.
   */
  private View viewTvAdd;

  private View viewTvBack;

  @UiThread
  public RegServiceSucceedActivity_ViewBinding(RegServiceSucceedActivity target) {
    // The decor view is the lookup root, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegServiceSucceedActivity_ViewBinding(final RegServiceSucceedActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvApplyOne = Utils.findRequiredViewAsType(source, R.id.tv_apply_one, "field 'mTvApplyOne'", TextView.class);
    target.mTvApplyTwo = Utils.findRequiredViewAsType(source, R.id.tv_apply_two, "field 'mTvApplyTwo'", TextView.class);
    target.mTvApplyThree = Utils.findRequiredViewAsType(source, R.id.tv_apply_three, "field 'mTvApplyThree'", TextView.class);
    target.mTvApplyFour = Utils.findRequiredViewAsType(source, R.id.tv_apply_four, "field 'mTvApplyFour'", TextView.class);
    target.mLayApplyThree = Utils.findRequiredViewAsType(source, R.id.lay_apply_three, "field 'mLayApplyThree'", LinearLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
    // The description names both the field and the method because this view serves as a bound
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
    target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
    viewTvAdd = view;
    // The debouncing listener drops a click that comes before the previous one has been handled,
    // so a quick double tap on tv_back calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'onClick'");
    target.mTvBack = Utils.castView(view, R.id.tv_back, "field 'mTvBack'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegServiceSucceedActivity target = this.target;
    // Reached on any call after the first, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvApplyOne = null;
    target.mTvApplyTwo = null;
    target.mTvApplyThree = null;
    target.mTvApplyFour = null;
    target.mLayApplyThree = null;
    target.mTvTips = null;
    target.mIvTips = null;
    target.mTvAdd = null;
    target.mTvBack = null;

    // Clearing the listeners removes the views' hold on the listeners that capture the activity,
    // so the views no longer keep it reachable.
    viewTvAdd.setOnClickListener(null);
    viewTvAdd = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
