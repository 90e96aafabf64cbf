/*
 * Binds RecordStartActivity's recording screen to its fields and click handler. Nine image buttons
 * are each looked up once, cast into a field, and given a listener. Nine more views are fields
 * only, and img_close is a listener only, so eighteen fields and ten listeners end up bound, all
 * calling onViewClicked. Listeners are attached as the lookups proceed. So if a later lookup such
 * as focus_indicator throws, the listeners set before it stay on their views. unbind nulls all
 * eighteen fields and detaches all ten listeners. It can run only once, because the cleared target
 * marks the binding as spent.
 */
package com.calvolio.andr.popon.video.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.external.qiniu.CircleWaveButtonView;
import com.calvolio.andr.external.qiniu.FocusIndicatorView;
import com.calvolio.andr.external.qiniu.SectionProgressBar;
import com.calvolio.andr.popon.R;

public class RecordStartActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind; that null is the only guard against unbinding twice.
   */
  private RecordStartActivity target;

  /**
   * Kept only for unbind. Nine of these views also appear in activity fields, while imgCloseView
   * appears only here.
   */
  private View imgDelayView;
  private View imgMagicView;
  private View imgMusicView;
  private View imgDeleteView;
  private View imgNativeView;
  private View imgFilterView;
  private View imgConcatView;
  private View imgSwitchCameraView;
  private View imgFlashLightView;
  private View imgCloseView;

  @UiThread
  public RecordStartActivity_ViewBinding(RecordStartActivity target) {
    // Searches from the window's decor view, so setContentView must come first or required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordStartActivity_ViewBinding(final RecordStartActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar is bound as a field only, with no listener.
    target.mToolbarRecordStart = Utils.findRequiredViewAsType(source, R.id.toolbar_record_start, "field 'mToolbarRecordStart'", Toolbar.class);
    // findRequiredView and then castView is used so that one lookup feeds both the field and the
    // listener. castView throws if img_delay is not an ImageView.
    view = Utils.findRequiredView(source, R.id.img_delay, "field 'mImgDelay' and method 'onViewClicked'");
    target.mImgDelay = Utils.castView(view, R.id.img_delay, "field 'mImgDelay'", ImageView.class);
    imgDelayView = view;
    // The debouncing base class drops a click that comes before clicks are re-enabled on the main
    // thread. That stops a fast double tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_magic, "field 'mImgMagic' and method 'onViewClicked'");
    target.mImgMagic = Utils.castView(view, R.id.img_magic, "field 'mImgMagic'", ImageView.class);
    imgMagicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // img_music, like img_filter, is also an id in the preview binding. In this layout it must be
    // an ImageView.
    view = Utils.findRequiredView(source, R.id.img_music, "field 'mImgMusic' and method 'onViewClicked'");
    target.mImgMusic = Utils.castView(view, R.id.img_music, "field 'mImgMusic'", ImageView.class);
    imgMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'mImgDelete' and method 'onViewClicked'");
    target.mImgDelete = Utils.castView(view, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same pattern as the buttons above. The shared handler separates these nine buttons only by
    // clickedView's id.
    view = Utils.findRequiredView(source, R.id.img_native, "field 'mImgNative' and method 'onViewClicked'");
    target.mImgNative = Utils.castView(view, R.id.img_native, "field 'mImgNative'", ImageView.class);
    imgNativeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_filter, "field 'mImgFilter' and method 'onViewClicked'");
    target.mImgFilter = Utils.castView(view, R.id.img_filter, "field 'mImgFilter'", ImageView.class);
    imgFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_concat, "field 'mImgConcat' and method 'onViewClicked'");
    target.mImgConcat = Utils.castView(view, R.id.img_concat, "field 'mImgConcat'", ImageView.class);
    imgConcatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Like every button here, its listener is set before the lookups below run.
    view = Utils.findRequiredView(source, R.id.img_switch_camera, "field 'mImgSwitchCamera' and method 'onViewClicked'");
    target.mImgSwitchCamera = Utils.castView(view, R.id.img_switch_camera, "field 'mImgSwitchCamera'", ImageView.class);
    imgSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_flashlight, "field 'mImgFlashLight' and method 'onViewClicked'");
    target.mImgFlashLight = Utils.castView(view, R.id.img_flashlight, "field 'mImgFlashLight'", ImageView.class);
    imgFlashLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here the views are fields only: typed lookups with no listener. Focus indicator,
    // surface frame, wave button and progress bar must match their project classes or binding
    // fails.
    target.mFocusIndicator = Utils.findRequiredViewAsType(source, R.id.focus_indicator, "field 'mFocusIndicator'", FocusIndicatorView.class);
    target.mFLSurfaceView = Utils.findRequiredViewAsType(source, R.id.fl_gl_surface_view, "field 'mFLSurfaceView'", FrameLayout.class);
    // No click listener is attached to the wave button here.
    target.mCircleWaveButtonView = Utils.findRequiredViewAsType(source, R.id.cir_record_start, "field 'mCircleWaveButtonView'", CircleWaveButtonView.class);
    target.mSectionProgressBar = Utils.findRequiredViewAsType(source, R.id.record_progressbar, "field 'mSectionProgressBar'", SectionProgressBar.class);
    target.mTvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'mTvRecordTime'", TextView.class);
    target.mTvTimeDown = Utils.findRequiredViewAsType(source, R.id.tv_timeDown, "field 'mTvTimeDown'", TextView.class);
    // tv_filterName is the same id bound in RecordPreviewActivity's binding, and in both layouts
    // it must be a TextView.
    target.mTvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filterName, "field 'mTvFilterName'", TextView.class);
    target.mTvDetectFaceTip = Utils.findRequiredViewAsType(source, R.id.tv_detect_face_tip, "field 'mTvDetectFaceTip'", TextView.class);
    // img_close is a listener source with no field and no cast. It is the tenth view that routes
    // to onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    imgCloseView = view;
    // Like the others, this listener captures the activity until unbind removes it.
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
    RecordStartActivity target = this.target;
    // Rejects a repeated call; target is cleared at once so the binding counts as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads any of the eighteen fields gets null.
    target.mToolbarRecordStart = null;
    target.mImgDelay = null;
    target.mImgMagic = null;
    target.mImgMusic = null;
    target.mImgDelete = null;
    target.mImgNative = null;
    target.mImgFilter = null;
    target.mImgConcat = null;
    target.mImgSwitchCamera = null;
    target.mImgFlashLight = null;
    target.mFocusIndicator = null;
    target.mFLSurfaceView = null;
    target.mCircleWaveButtonView = null;
    target.mSectionProgressBar = null;
    target.mTvRecordTime = null;
    target.mTvTimeDown = null;
    target.mTvFilterName = null;
    target.mTvDetectFaceTip = null;

    // Each listener is detached before its field is dropped, so no view keeps a reference back to
    // the activity. The order among the ten views does not matter.
    imgDelayView.setOnClickListener(null);
    imgDelayView = null;
    imgMagicView.setOnClickListener(null);
    imgMagicView = null;
    imgMusicView.setOnClickListener(null);
    imgMusicView = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
    imgNativeView.setOnClickListener(null);
    imgNativeView = null;
    imgFilterView.setOnClickListener(null);
    imgFilterView = null;
    imgConcatView.setOnClickListener(null);
    imgConcatView = null;
    imgSwitchCameraView.setOnClickListener(null);
    imgSwitchCameraView = null;
    imgFlashLightView.setOnClickListener(null);
    imgFlashLightView = null;
    // The close view is cleared last, the same as the other listener views.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
