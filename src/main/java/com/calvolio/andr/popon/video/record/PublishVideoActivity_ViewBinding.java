/*
 * Binds PublishVideoActivity's layout views into its fields and routes clicks on four views to its
 * single onViewClicked handler, then undoes both in unbind. Every lookup is required, so the
 * activity's content view must already be set; a missing id or a view of the wrong class throws.
 * The four clickable views are kept in private fields only so that unbind can detach their
 * listeners. The cleared target marks the binding as spent, so unbind can succeed only once.
 */
package com.calvolio.andr.popon.video.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class PublishVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind; a null value is how a repeated
   * unbind is detected.
   */
  private PublishVideoActivity target;

  /**
   * img_cover is both a bound field and a click source, while the other three are click sources
   * only.
   */
  private View imgCoverView;
  private View tvCoverView;
  private View fraDownView;
  private View fraPublishView;

  @UiThread
  public PublishVideoActivity_ViewBinding(PublishVideoActivity target) {
    // The decor view is the search root, so the whole window hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVideoActivity_ViewBinding(final PublishVideoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // A single lookup serves both the mImgCover field and the listener. The description names
    // both, so a missing-id error reports what depended on it.
    view = Utils.findRequiredView(source, R.id.img_cover, "field 'mImgCover' and method 'onViewClicked'");
    target.mImgCover = Utils.castView(view, R.id.img_cover, "field 'mImgCover'", ImageView.class);
    imgCoverView = view;
    // All four listeners call the same onViewClicked, so the activity must tell them apart by
    // clickedView's id. The debouncing base class drops a click that arrives before it re-enables
    // clicks on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEdtDescribe = Utils.findRequiredViewAsType(source, R.id.edt_describe, "field 'mEdtDescribe'", EditText.class);
    target.mEdtRead = Utils.findRequiredViewAsType(source, R.id.edt_read, "field 'mEdtRead'", EditText.class);
    target.mSwitchRead = Utils.findRequiredViewAsType(source, R.id.switch_read, "field 'mSwitchRead'", SwitchCompat.class);
    target.mPBCoverLoading = Utils.findRequiredViewAsType(source, R.id.pb_cover_loading, "field 'mPBCoverLoading'", ProgressBar.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mSwitchOpenLocation = Utils.findRequiredViewAsType(source, R.id.switch_open_location, "field 'mSwitchOpenLocation'", SwitchCompat.class);
    target.mPbLoadLocation = Utils.findRequiredViewAsType(source, R.id.pb_load_location, "field 'mPbLoadLocation'", ProgressBar.class);
    // tv_cover has no field, so there is no cast step; it only shares the handler with img_cover.
    view = Utils.findRequiredView(source, R.id.tv_cover, "method 'onViewClicked'");
    tvCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fra_down, "method 'onViewClicked'");
    fraDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fra_publish, "method 'onViewClicked'");
    fraPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVideoActivity target = this.target;
    // Clearing target before the field work means any later call lands here instead of nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields sees null.
    target.mToolbar = null;
    target.mImgCover = null;
    target.mEdtDescribe = null;
    target.mEdtRead = null;
    target.mSwitchRead = null;
    target.mPBCoverLoading = null;
    target.mTvLocation = null;
    target.mSwitchOpenLocation = null;
    target.mPbLoadLocation = null;

    // Each anonymous listener captures the activity, so removing it breaks the view-to-activity
    // reference. The stored view fields are then dropped.
    imgCoverView.setOnClickListener(null);
    imgCoverView = null;
    tvCoverView.setOnClickListener(null);
    tvCoverView = null;
    fraDownView.setOnClickListener(null);
    fraDownView = null;
    fraPublishView.setOnClickListener(null);
    fraPublishView = null;
  }
}
