/*
 * Binds the views of the video registration layout into fields of RegServiceVideoActivity and
 * sends clicks on six of them to the activity's single onClick method. A constructor looks each
 * view up by id in a root view and assigns it to the activity. For each clickable view it also
 * keeps its own reference, so the listener can be removed later. unbind may be called once after
 * construction; it nulls the activity's view fields and removes every listener it installed.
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

public class RegServiceVideoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private RegServiceVideoActivity target;

  /**
   * This field and the five below hold the clickable views, so that unbind can remove their
   * listeners after the activity's fields are cleared.
   */
  private View ivVideoBgView;

  private View tvRecordStartView;

  private View ivPlayView;

  private View tvRecordAgainView;

  private View ivApplyBackView;

  private View tvApplyNextView;

  @UiThread
  public RegServiceVideoActivity_ViewBinding(RegServiceVideoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegServiceVideoActivity_ViewBinding(final RegServiceVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is missing or the
    // view has another type, so the layout must contain every id used here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvApplyOne = Utils.findRequiredViewAsType(source, R.id.tv_apply_one, "field 'mTvApplyOne'", TextView.class);
    target.mTvApplyTwo = Utils.findRequiredViewAsType(source, R.id.tv_apply_two, "field 'mTvApplyTwo'", TextView.class);
    target.mTvApplyFour = Utils.findRequiredViewAsType(source, R.id.tv_apply_four, "field 'mTvApplyFour'", TextView.class);
    // For clickable views the lookup and the cast are separate steps, so the same View can be both
    // stored and given a listener; the description names the method as well for error messages.
    view = Utils.findRequiredView(source, R.id.iv_video_bg, "field 'mIvVideoBg' and method 'onClick'");
    target.mIvVideoBg = Utils.castView(view, R.id.iv_video_bg, "field 'mIvVideoBg'", ImageView.class);
    ivVideoBgView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has run
    // again, then calls doClick. All six listeners forward to the same onClick with the clicked
    // view, so the activity has to tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_start, "field 'mTvRecordStart' and method 'onClick'");
    target.mTvRecordStart = Utils.castView(view, R.id.tv_record_start, "field 'mTvRecordStart'", TextView.class);
    tvRecordStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTvTips1'", TextView.class);
    target.mTvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'mTvTips2'", TextView.class);
    target.mTvTips3 = Utils.findRequiredViewAsType(source, R.id.tv_tips3, "field 'mTvTips3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_record_again, "field 'mTvRecordAgain' and method 'onClick'");
    target.mTvRecordAgain = Utils.castView(view, R.id.tv_record_again, "field 'mTvRecordAgain'", TextView.class);
    tvRecordAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_apply_back, "field 'mIvApplyBack' and method 'onClick'");
    target.mIvApplyBack = Utils.castView(view, R.id.iv_apply_back, "field 'mIvApplyBack'", ImageView.class);
    ivApplyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_next, "field 'mTvApplyNext' and method 'onClick'");
    target.mTvApplyNext = Utils.castView(view, R.id.tv_apply_next, "field 'mTvApplyNext'", TextView.class);
    tvApplyNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayApplyThree = Utils.findRequiredViewAsType(source, R.id.lay_apply_three, "field 'mLayApplyThree'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and clears target before anything else, so a second call throws instead of clearing
    // twice.
    RegServiceVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvApplyOne = null;
    target.mTvApplyTwo = null;
    target.mTvApplyFour = null;
    target.mIvVideoBg = null;
    target.mTvRecordStart = null;
    target.mIvPlay = null;
    target.mTvTips1 = null;
    target.mTvTips2 = null;
    target.mTvTips3 = null;
    target.mTvRecordAgain = null;
    target.mIvApplyBack = null;
    target.mTvApplyNext = null;
    target.mLayApplyThree = null;

    // The anonymous listeners still hold the activity, so removing them from the stored views
    // stops late clicks from reaching it after unbind.
    ivVideoBgView.setOnClickListener(null);
    ivVideoBgView = null;
    tvRecordStartView.setOnClickListener(null);
    tvRecordStartView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    tvRecordAgainView.setOnClickListener(null);
    tvRecordAgainView = null;
    ivApplyBackView.setOnClickListener(null);
    ivApplyBackView = null;
    tvApplyNextView.setOnClickListener(null);
    tvApplyNextView = null;
  }
}
