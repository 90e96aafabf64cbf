/*
 * Finds TribeThemeActivity's toolbar, cover image, tip, title and description fields and the
 * complete button, and stores them in the activity. Clicks on the complete button and on the cover
 * frame both go to onViewClicked, which tells them apart by id. unbind clears the fields and
 * removes both listeners, and it may run only once.
 */
package com.calvolio.andr.popon.tribe.creat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TribeThemeActivity_ViewBinding implements Unbinder {
  private TribeThemeActivity target;

  /**
   * Held here so unbind can remove listeners. fra_cover has no field on the activity, so
   * viewFraCover is the only reference kept to it.
   */
  private View viewTvComplete;

  private View viewFraCover;

  @UiThread
  public TribeThemeActivity_ViewBinding(TribeThemeActivity target) {
    // Searches from the decor view, so the content view must already be set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeThemeActivity_ViewBinding(final TribeThemeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    target.mTvCoverTips = Utils.findRequiredViewAsType(source, R.id.tv_cover_tips, "field 'mTvCoverTips'", TextView.class);
    target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mEdtTitle'", EditText.class);
    target.mEdtDesc = Utils.findRequiredViewAsType(source, R.id.edt_desc, "field 'mEdtDesc'", EditText.class);
    // One lookup fills mTvComplete and also receives the debounced click listener.
    view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onViewClicked'");
    target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
    viewTvComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound only for its click; if the id is missing from the layout, the lookup fails.
    view = Utils.findRequiredView(source, R.id.fra_cover, "method 'onViewClicked'");
    viewFraCover = view;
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
    TribeThemeActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImgCover = null;
    target.mTvCoverTips = null;
    target.mEdtTitle = null;
    target.mEdtDesc = null;
    target.mTvComplete = null;

    // Detaching both listeners releases the anonymous classes, which still refer to the activity.
    viewTvComplete.setOnClickListener(null);
    viewTvComplete = null;
    viewFraCover.setOnClickListener(null);
    viewFraCover = null;
  }
}
