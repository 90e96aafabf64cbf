/*
 * Connects a DetailsAdapter.ViewContent chat-row holder to its inflated layout, and later clears
 * that connection. The constructor looks up each required view by id in the source view and casts
 * it to the field's declared widget type. unbind sets the same fields back to null, and only one
 * unbind call is allowed per binding.
 */
package com.calvolio.andr.popon.historydetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.RoundAngleImageView;
import com.calvolio.andr.popon.R;

public class DetailsAdapter$ViewContent_ViewBinding implements Unbinder {
  /**
   * Holds the holder being bound until unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private DetailsAdapter.ViewContent target;

  @UiThread
  public DetailsAdapter$ViewContent_ViewBinding(DetailsAdapter.ViewContent target, View source) {
    this.target = target;

    // Each lookup fails at construction if the id is missing from the layout or the view has
    // another type; the quoted text names the field in that error.
    target.mTvMsgContentLeft = Utils.findRequiredViewAsType(source, R.id.tv_msg_left, "field 'mTvMsgContentLeft'", TextView.class);
    target.mLlChatItemLeft = Utils.findRequiredViewAsType(source, R.id.ll_chat_item_left, "field 'mLlChatItemLeft'", LinearLayout.class);
    target.mRoundImgLeft = Utils.findRequiredViewAsType(source, R.id.round_img_left, "field 'mRoundImgLeft'", RoundAngleImageView.class);
    target.mRelImgLeft = Utils.findRequiredViewAsType(source, R.id.rel_img_left, "field 'mRelImgLeft'", RelativeLayout.class);
    target.mRelMsgLeft = Utils.findRequiredViewAsType(source, R.id.rel_msg_left, "field 'mRelMsgLeft'", RelativeLayout.class);
    target.mTvMsgContentRight = Utils.findRequiredViewAsType(source, R.id.tv_msg_content_right, "field 'mTvMsgContentRight'", TextView.class);
    target.mLlMsgItemRight = Utils.findRequiredViewAsType(source, R.id.ll_msg_item_right, "field 'mLlMsgItemRight'", LinearLayout.class);
    target.mRoundImgRight = Utils.findRequiredViewAsType(source, R.id.round_img_right, "field 'mRoundImgRight'", RoundAngleImageView.class);
    target.mRelImgRight = Utils.findRequiredViewAsType(source, R.id.rel_img_right, "field 'mRelImgRight'", RelativeLayout.class);
    target.mFraMsgRight = Utils.findRequiredViewAsType(source, R.id.fra_msg_right, "field 'mFraMsgRight'", FrameLayout.class);
    target.mChatItemMeTime = Utils.findRequiredViewAsType(source, R.id.chat_item_me_time, "field 'mChatItemMeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsAdapter.ViewContent target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referencing the holder.
    this.target = null;

    // Dropping the view references lets the row's views be collected even if the holder object
    // survives.
    target.mTvMsgContentLeft = null;
    target.mLlChatItemLeft = null;
    target.mRoundImgLeft = null;
    target.mRelImgLeft = null;
    target.mRelMsgLeft = null;
    target.mTvMsgContentRight = null;
    target.mLlMsgItemRight = null;
    target.mRoundImgRight = null;
    target.mRelImgRight = null;
    target.mFraMsgRight = null;
    target.mChatItemMeTime = null;
  }
}
