/*
 * Binds a guide chat row's two text views and two layouts into a GuideServiceAdapter.MyHolder's
 * fields, and nulls them on unbind.
 */
package com.calvolio.andr.popon.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class GuideServiceAdapter$MyHolder_ViewBinding implements Unbinder {
  private GuideServiceAdapter.MyHolder target;

  @UiThread
  public GuideServiceAdapter$MyHolder_ViewBinding(GuideServiceAdapter.MyHolder target, View source) {
    // The lookups search only the row's item view passed as source. Each throws if its id is
    // missing or has a different type.
    this.target = target;

    target.mTvMsgLeft = Utils.findRequiredViewAsType(source, R.id.tv_msg_left, "field 'mTvMsgLeft'", TextView.class);
    target.mLlChatItemLeft = Utils.findRequiredViewAsType(source, R.id.ll_chat_item_left, "field 'mLlChatItemLeft'", LinearLayout.class);
    target.mLlItme = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItme'", LinearLayout.class);
    target.mTvWhite = Utils.findRequiredViewAsType(source, R.id.tv_white, "field 'mTvWhite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideServiceAdapter.MyHolder target = this.target;
    // Repeat calls throw because the first unbind already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMsgLeft = null;
    target.mLlChatItemLeft = null;
    target.mLlItme = null;
    target.mTvWhite = null;
  }
}
