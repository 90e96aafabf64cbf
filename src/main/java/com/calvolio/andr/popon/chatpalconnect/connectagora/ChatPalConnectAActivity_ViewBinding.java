package com.calvolio.andr.popon.chatpalconnect.connectagora;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

/**
 * Binds the six views of ChatPalConnectAActivity, and unbind clears them again.
 */
public class ChatPalConnectAActivity_ViewBinding implements Unbinder {
  private ChatPalConnectAActivity target;

  @UiThread
  public ChatPalConnectAActivity_ViewBinding(ChatPalConnectAActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatPalConnectAActivity_ViewBinding(ChatPalConnectAActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so layout and field
    // types must agree.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mImgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'mImgGif'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPalConnectAActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCivAvatar = null;
    target.mImgSex = null;
    target.mTvName = null;
    target.mTvTips = null;
    target.mImgGif = null;
  }
}
