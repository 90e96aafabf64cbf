/*
 * Looks up views in the activity's layout and stores them in the activity's fields. Taps on the
 * cancel text are routed to the activity's no-argument onClick(). The constructor binds everything
 * at once, and unbind() later clears the same fields and the listener. The layout must be in place
 * before construction, and unbind() may run only once per instance.
 */
package com.calvolio.andr.popon.chatpalconnect.connectagora;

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

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class ChatPalConnectFrdAActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null value marks this binding as already released.
   */
  private ChatPalConnectFrdAActivity target;

  /**
   * Kept only so unbind() can detach the click listener set on it.
   */
  private View tvCancelView;

  @UiThread
  public ChatPalConnectFrdAActivity_ViewBinding(ChatPalConnectFrdAActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatPalConnectFrdAActivity_ViewBinding(final ChatPalConnectFrdAActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mFraAvatar = Utils.findRequiredViewAsType(source, R.id.fra_avatar, "field 'mFraAvatar'", FrameLayout.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // A plain findRequiredView is used here because the same view is needed twice: cast into the
    // field, and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // on cancel reaches onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mImgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'mImgGif'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPalConnectFrdAActivity target = this.target;
    // A second unbind() call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCivAvatar = null;
    target.mFraAvatar = null;
    target.mImgSex = null;
    target.mTvName = null;
    target.mTvCancel = null;
    target.mTvTips = null;
    target.mImgGif = null;

    // Removing the listener drops the anonymous class's hold on the activity captured in the
    // constructor.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
