/*
 * Binds this screen's views, including the profile, reward, time and group texts, into the
 * activity's fields. It also wires both the reject and accept texts to the activity's single
 * onClick(View). The constructor resolves every view up front, so a missing id fails at bind time
 * and not at first use. unbind() reverses all of it: it nulls each bound field, detaches both
 * listeners and marks the binding as released. The layout must be set before construction, and
 * unbind() may be called only once.
 */
package com.calvolio.andr.popon.chatpalconnect.connectagora;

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

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class ChatPalConnectFrdBActivity_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind(), and that null is what rejects a repeated unbind() call.
   */
  private ChatPalConnectFrdBActivity target;

  /**
   * The raw reject and accept views are held separately so unbind() can clear their listeners
   * after the target's fields are nulled.
   */
  private View tvRejectView;
  private View tvAcceptView;

  @UiThread
  public ChatPalConnectFrdBActivity_ViewBinding(ChatPalConnectFrdBActivity target) {
    // Uses the decor view as the search root, so setContentView must have run before this is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatPalConnectFrdBActivity_ViewBinding(final ChatPalConnectFrdBActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'mImgSex'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNativelng = Utils.findRequiredViewAsType(source, R.id.tv_nativelng, "field 'mTvNativelng'", TextView.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
    target.mTvPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_popcoin, "field 'mTvPopcoin'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'mTvMin'", TextView.class);
    // The description string names both the field and the method, so a lookup failure reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.tv_reject, "field 'mTvReject' and method 'onClick'");
    target.mTvReject = Utils.castView(view, R.id.tv_reject, "field 'mTvReject'", TextView.class);
    tvRejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, so the shared onClick can tell reject from accept by
        // the view's id.
        target.onClick(clicked);
      }
    });
    // The view local is reused here, and that is safe only because tvRejectView already holds the
    // reject view.
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'mTvAccept' and method 'onClick'");
    target.mTvAccept = Utils.castView(view, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
    tvAcceptView = view;
    // Each button gets its own debouncing listener, so rapid repeat taps on accept are collapsed
    // the same way as on reject.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mLLaccept = Utils.findRequiredViewAsType(source, R.id.ll_accept, "field 'mLLaccept'", LinearLayout.class);
    target.mImgGif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'mImgGif'", ImageView.class);
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'mTvGroup'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPalConnectFrdBActivity target = this.target;
    // Throwing here also guards the listener removal below, which would otherwise dereference
    // views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mCivAvatar = null;
    target.mImgSex = null;
    target.mTvName = null;
    target.mTvNativelng = null;
    target.mTvReward = null;
    target.mTvPopcoin = null;
    target.mTvTime = null;
    target.mTvMin = null;
    target.mTvReject = null;
    target.mTvAccept = null;
    target.mTvTips = null;
    target.mLLaccept = null;
    target.mImgGif = null;
    target.mTvGroup = null;

    // Both listeners must be detached, because each anonymous listener holds the activity.
    // Clearing only one would keep the activity reachable through the other view.
    tvRejectView.setOnClickListener(null);
    tvRejectView = null;
    tvAcceptView.setOnClickListener(null);
    tvAcceptView = null;
  }
}
