/*
 * Connects the comment screen's layout to RemarkRepeatActivity. The constructor finds each
 * required view by id in the source view and stores it in the activity's matching field. For eight
 * of these views it also installs a click listener that forwards to target.onViewClicked. Those
 * eight views are also kept here, so unbind can remove their listeners after it nulls the
 * activity's fields. Binding needs the layout to be in place, and unbind may be called once.
 */
package com.calvolio.andr.popon.video.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class RemarkRepeatActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null is what the repeat-unbind check tests.
   */
  private RemarkRepeatActivity target;

  /**
   * These references exist only so unbind can detach listeners, because the activity's own fields
   * are already null by then.
   */
  private View imgCloseView;
  private View imgShareView;
  private View tvLikeView;
  private View tvFollowView;
  private View tvFollowedView;
  private View tvCommentView;
  private View imgSendView;
  private View tvNetworkTipsView;

  @UiThread
  public RemarkRepeatActivity_ViewBinding(RemarkRepeatActivity target) {
    // The decor view is the root of the whole window, so the lookups below search the content set
    // with setContentView; if that content is not set yet, the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkRepeatActivity_ViewBinding(final RemarkRepeatActivity target, View source) {
    this.target = target;

    // Reused for each clickable view to hold the untyped view while it is cast, remembered for
    // unbind and given its listener.
    View view;
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    // findRequiredView throws with this description if the id is absent, and castView then checks
    // the type separately, naming only the field.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    imgCloseView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another debounced click
    // in quick succession, so a double tap calls onViewClicked once; all eight listeners call the
    // same method, which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is a final parameter captured by the listener, so it still reaches the activity
        // after unbind clears this.target; unbind removes the listeners for that reason.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'onViewClicked'");
    target.mImgShare = Utils.castView(view, R.id.img_share, "field 'mImgShare'", ImageView.class);
    imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a listener are found and type-checked in a single call.
    target.mRelaHead = Utils.findRequiredViewAsType(source, R.id.rela_head, "field 'mRelaHead'", RelativeLayout.class);
    // The lookup fails if the layout declares a plain ImageView under this id instead of
    // CircleImageView.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mImgVoiceState = Utils.findRequiredViewAsType(source, R.id.img_voice_state, "field 'mImgVoiceState'", ImageView.class);
    target.mImgVoiceLine = Utils.findRequiredViewAsType(source, R.id.img_voice_line, "field 'mImgVoiceLine'", ImageView.class);
    target.mImgVoiceAnim = Utils.findRequiredViewAsType(source, R.id.img_voice_anim, "field 'mImgVoiceAnim'", ImageView.class);
    target.mRelaVoiceContent = Utils.findRequiredViewAsType(source, R.id.rela_voice_content, "field 'mRelaVoiceContent'", RelativeLayout.class);
    target.mTvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mTvVoiceTime'", TextView.class);
    target.mLayoutVoiceContent = Utils.findRequiredViewAsType(source, R.id.layout_voice_content, "field 'mLayoutVoiceContent'", LinearLayout.class);
    target.mLlAvatar = Utils.findRequiredViewAsType(source, R.id.ll_avatar, "field 'mLlAvatar'", LinearLayout.class);
    // Like, follow, followed, comment, send and network tips each repeat the steps used for close:
    // find, cast, remember for unbind, attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_like, "field 'mTvLike' and method 'onViewClicked'");
    target.mTvLike = Utils.castView(view, R.id.tv_like, "field 'mTvLike'", TextView.class);
    tvLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Follow and followed are separate views with their own ids, yet both forward to the same
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_followed, "field 'mTvFollowed' and method 'onViewClicked'");
    target.mTvFollowed = Utils.castView(view, R.id.tv_followed, "field 'mTvFollowed'", TextView.class);
    tvFollowedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
    target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send, "field 'mImgSend' and method 'onViewClicked'");
    target.mImgSend = Utils.castView(view, R.id.img_send, "field 'mImgSend'", ImageView.class);
    imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRelaComment = Utils.findRequiredViewAsType(source, R.id.rela_comment, "field 'mRelaComment'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_network_tips, "field 'mTvNetworkTips' and method 'onViewClicked'");
    target.mTvNetworkTips = Utils.castView(view, R.id.tv_network_tips, "field 'mTvNetworkTips'", TextView.class);
    tvNetworkTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'mTvEmptyTips'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkRepeatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling this.target first means a repeated call throws at the check above instead of
    // touching fields that are already cleared.
    this.target = null;

    // Clearing the activity's references lets the view tree be released even while the activity
    // object is still held.
    target.mLlAll = null;
    target.mImgClose = null;
    target.mImgShare = null;
    target.mRelaHead = null;
    target.mImgAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mImgVoiceState = null;
    target.mImgVoiceLine = null;
    target.mImgVoiceAnim = null;
    target.mRelaVoiceContent = null;
    target.mTvVoiceTime = null;
    target.mLayoutVoiceContent = null;
    target.mLlAvatar = null;
    target.mTvLike = null;
    target.mLlContent = null;
    target.mTvFollow = null;
    target.mTvFollowed = null;
    target.mTvComment = null;
    target.mImgSend = null;
    target.mRelaComment = null;
    target.mRecyclerView = null;
    target.mTvNetworkTips = null;
    target.mTvEmptyTips = null;
    target.mSwipeRefreshLayout = null;

    // Each listener holds the activity, so removing it cuts the path from the view back to target;
    // the stored view is nulled afterwards.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgShareView.setOnClickListener(null);
    imgShareView = null;
    tvLikeView.setOnClickListener(null);
    tvLikeView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvFollowedView.setOnClickListener(null);
    tvFollowedView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
    tvNetworkTipsView.setOnClickListener(null);
    tvNetworkTipsView = null;
  }
}
