/*
 * Binds RecordPreviewActivity's preview screen: eighteen views are assigned to activity fields,
 * and five further views get click listeners that all call onViewClicked. The constructor performs
 * lookups from top to bottom. Because every field lookup comes before any listener, a missing id
 * or mismatched class throws before a single listener is attached, leaving only the fields ahead
 * of it assigned. unbind reverses everything: it nulls the eighteen fields, then detaches and
 * drops the five listener views. It may run only once, since the nulled target marks the binding
 * as spent.
 */
package com.calvolio.andr.popon.video.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.external.qiniu.ObservableHorizontalScrollView;
import com.calvolio.andr.external.qiniu.filter.ConfigViewSeekBar;
import com.calvolio.andr.popon.R;

public class RecordPreviewActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is null after unbind, and unbind uses that to reject
   * a second call.
   */
  private RecordPreviewActivity target;

  /**
   * None of these five views is also an activity field. They are kept only so unbind can clear
   * their listeners.
   */
  private View imgBackView;
  private View tvNextView;
  private View imgSpecialEffectView;
  private View imgMusicView;
  private View imgFilterView;

  @UiThread
  public RecordPreviewActivity_ViewBinding(RecordPreviewActivity target) {
    // The decor view is used as root so the whole window is searched; the activity's layout must
    // already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordPreviewActivity_ViewBinding(final RecordPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType both finds and casts. A view of another class fails here at bind
    // time instead of at first use.
    target.mToolbarRecordPreview = Utils.findRequiredViewAsType(source, R.id.toolbar_record_preview, "field 'mToolbarRecordPreview'", Toolbar.class);
    // The same id is also looked up by RecordStartActivity's binding, so both layouts must declare
    // it with a FrameLayout.
    target.mFLSurfaceView = Utils.findRequiredViewAsType(source, R.id.fl_gl_surface_view, "field 'mFLSurfaceView'", FrameLayout.class);
    target.mRLOptGroup = Utils.findRequiredViewAsType(source, R.id.rl_opt_group, "field 'mRLOptGroup'", RelativeLayout.class);
    target.mTvFilterName = Utils.findRequiredViewAsType(source, R.id.tv_filterName, "field 'mTvFilterName'", TextView.class);
    target.mBottomViewRoot = Utils.findRequiredViewAsType(source, R.id.lsq_bottom_view_root, "field 'mBottomViewRoot'", RelativeLayout.class);
    target.mBVMixAudioRoot = Utils.findRequiredViewAsType(source, R.id.lsq_mix_audio_root, "field 'mBVMixAudioRoot'", LinearLayout.class);
    target.mBVFilterRoot = Utils.findRequiredViewAsType(source, R.id.lsq_smart_filter_beauty_root, "field 'mBVFilterRoot'", LinearLayout.class);
    // Both voice bars have the project's ConfigViewSeekBar type, so swapping the two ids in the
    // layout would still bind without error.
    target.mFGVoiceBarLayout = Utils.findRequiredViewAsType(source, R.id.lsq_fg_voice_bar, "field 'mFGVoiceBarLayout'", ConfigViewSeekBar.class);
    target.mBGVoiceBarLayout = Utils.findRequiredViewAsType(source, R.id.lsq_bg_music_bar, "field 'mBGVoiceBarLayout'", ConfigViewSeekBar.class);
    target.mTvSelectMusic = Utils.findRequiredViewAsType(source, R.id.tv_select_music, "field 'mTvSelectMusic'", TextView.class);
    target.mLLMusicCut = Utils.findRequiredViewAsType(source, R.id.ll_music_cut, "field 'mLLMusicCut'", LinearLayout.class);
    // scroll_view and scroll_view22 share a class, so a swap between them is likewise not caught
    // here.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableHorizontalScrollView.class);
    target.mScrollViewGray = Utils.findRequiredViewAsType(source, R.id.scroll_view22, "field 'mScrollViewGray'", ObservableHorizontalScrollView.class);
    // The three image views share the ImageView type. Only their ids keep the blue, white and gray
    // fields apart.
    target.mIvYingLangBlue = Utils.findRequiredViewAsType(source, R.id.iv_yinlang_blue, "field 'mIvYingLangBlue'", ImageView.class);
    target.mIvYingLangWhite = Utils.findRequiredViewAsType(source, R.id.iv_yinlang_white, "field 'mIvYingLangWhite'", ImageView.class);
    target.mIvYingLangGray = Utils.findRequiredViewAsType(source, R.id.iv_yinlang_gray, "field 'mIvYingLangGray'", ImageView.class);
    // The begin and end time labels are plain TextViews; nothing here checks which one is which.
    target.mTvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'mTvBeginTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    // From here on the views are listener sources only, with no field assignment and no cast.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    // Every listener forwards to the same onViewClicked, which must branch on clickedView's id.
    // The debouncing base class drops a click that arrives before clicks are re-enabled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_special_effect, "method 'onViewClicked'");
    imgSpecialEffectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_music, "method 'onViewClicked'");
    imgMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // img_filter is also bound in RecordStartActivity's binding, but there it is also cast into a
    // field.
    view = Utils.findRequiredView(source, R.id.img_filter, "method 'onViewClicked'");
    imgFilterView = view;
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
    RecordPreviewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reads these fields sees null.
    target.mToolbarRecordPreview = null;
    target.mFLSurfaceView = null;
    target.mRLOptGroup = null;
    target.mTvFilterName = null;
    target.mBottomViewRoot = null;
    target.mBVMixAudioRoot = null;
    target.mBVFilterRoot = null;
    target.mFGVoiceBarLayout = null;
    target.mBGVoiceBarLayout = null;
    target.mTvSelectMusic = null;
    target.mLLMusicCut = null;
    target.mScrollView = null;
    target.mScrollViewGray = null;
    target.mIvYingLangBlue = null;
    target.mIvYingLangWhite = null;
    target.mIvYingLangGray = null;
    target.mTvBeginTime = null;
    target.mTvEndTime = null;

    // Removing each listener breaks the reference from the view to the activity held by the
    // anonymous class. Then the stored view field is dropped.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    imgSpecialEffectView.setOnClickListener(null);
    imgSpecialEffectView = null;
    imgMusicView.setOnClickListener(null);
    imgMusicView = null;
    imgFilterView.setOnClickListener(null);
    imgFilterView = null;
  }
}
