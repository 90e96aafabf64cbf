/*
 * Connects an ItemViewHolder's fields to the views of one inflated row, and clears them again. The
 * constructor looks up each view by its ID in the row's root view and stores it in the matching
 * holder field. unbind gives the holder's fields back to null and can run once per binding
 * instance. Both member lists must stay in step with the @BindView fields declared in
 * WeikeTrainDetailsAdapter.ItemViewHolder.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class WeikeTrainDetailsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get written; it becomes null after unbind, which marks this binding as
   * used up.
   */
  private WeikeTrainDetailsAdapter.ItemViewHolder target;

  /**
   * Each lookup fails with an exception naming the field when the row layout has no view with that
   * ID or the view has a different type, so a layout change shows up when the holder is built.
   */
  @UiThread
  public WeikeTrainDetailsAdapter$ItemViewHolder_ViewBinding(WeikeTrainDetailsAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.mTvOriginalUn = Utils.findRequiredViewAsType(source, R.id.tv_original_un, "field 'mTvOriginalUn'", TextView.class);
    target.mTvTransUn = Utils.findRequiredViewAsType(source, R.id.tv_trans_un, "field 'mTvTransUn'", TextView.class);
    target.mTvScoreUn = Utils.findRequiredViewAsType(source, R.id.tv_score_un, "field 'mTvScoreUn'", TextView.class);
    target.mLlContentUn = Utils.findRequiredViewAsType(source, R.id.ll_content_un, "field 'mLlContentUn'", LinearLayout.class);
    // The two divider lines are looked up as plain View, so no type check applies to them.
    target.mVLineUn = Utils.findRequiredView(source, R.id.v_line_un, "field 'mVLineUn'");
    target.mTvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'mTvOriginal'", TextView.class);
    target.mTvTrans = Utils.findRequiredViewAsType(source, R.id.tv_trans, "field 'mTvTrans'", TextView.class);
    target.mTvRecordTips = Utils.findRequiredViewAsType(source, R.id.tv_record_tips, "field 'mTvRecordTips'", TextView.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'mImgPlay'", ImageView.class);
    target.mImgRecord = Utils.findRequiredViewAsType(source, R.id.img_record, "field 'mImgRecord'", ImageView.class);
    target.mImgAuditions = Utils.findRequiredViewAsType(source, R.id.img_auditions, "field 'mImgAuditions'", ImageView.class);
    target.mTvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mVLine = Utils.findRequiredView(source, R.id.v_line, "field 'mVLine'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeikeTrainDetailsAdapter.ItemViewHolder target = this.target;
    // A second unbind on the same instance throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later call hits the check above.
    this.target = null;

    target.mTvOriginalUn = null;
    target.mTvTransUn = null;
    target.mTvScoreUn = null;
    target.mLlContentUn = null;
    target.mVLineUn = null;
    target.mTvOriginal = null;
    target.mTvTrans = null;
    target.mTvRecordTips = null;
    target.mImgPlay = null;
    target.mImgRecord = null;
    target.mImgAuditions = null;
    target.mTvScore = null;
    target.mLlContent = null;
    target.mVLine = null;
  }
}
