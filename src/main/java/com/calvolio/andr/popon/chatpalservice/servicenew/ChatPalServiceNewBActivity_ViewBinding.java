/*
 * Binds ChatPalServiceNewBActivity to its layout with ButterKnife. Required views are found by id
 * and stored in the activity's fields, and seven of them get debounced click listeners that all
 * forward to the activity's onClick. Those seven views are also held here so unbind can remove
 * their listeners after the activity's fields are nulled. Construct after the content view exists
 * and unbind exactly once.
 */
package com.calvolio.andr.popon.chatpalservice.servicenew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.mm.MMPullDownView;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class ChatPalServiceNewBActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to reject a second call.
   */
  private ChatPalServiceNewBActivity target;

  /**
   * Listener-bearing views, kept so unbind can detach listeners without relying on the activity's
   * fields, which it nulls first.
   */
  private View mImgCloseView;
  private View mImgRecallView;
  private View mImgPhotoView;
  private View mImgMojiView;
  private View mImgSendView;
  private View mTvRenewConfirmView;
  private View mRelaRenewTipsView;

  /**
   * Searches the whole window via the decor view, so the layout must already be set on the
   * activity or the lookups throw.
   */
  @UiThread
  public ChatPalServiceNewBActivity_ViewBinding(ChatPalServiceNewBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works on any root containing these ids. Target is final because the anonymous listeners
   * capture it.
   */
  @UiThread
  public ChatPalServiceNewBActivity_ViewBinding(final ChatPalServiceNewBActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, naming the quoted field, if the id is
    // missing or the view has another class.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onClick'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    mImgCloseView = view;
    // Debounced so that a second tap arriving before the main thread re-enables clicks is dropped.
    // It forwards the tapped view to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.img_recall, "field 'mImgRecall' and method 'onClick'");
    target.mImgRecall = Utils.castView(view, R.id.img_recall, "field 'mImgRecall'", ImageView.class);
    mImgRecallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // ll_subtitle is bound here only as a field, with no click listener.
    target.mLlSubtitle = Utils.findRequiredViewAsType(source, R.id.ll_subtitle, "field 'mLlSubtitle'", LinearLayout.class);
    target.mLvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'mLvChat'", ListView.class);
    target.mChatPullDownView = Utils.findRequiredViewAsType(source, R.id.chat_pull_down_view, "field 'mChatPullDownView'", MMPullDownView.class);
    target.mTvExHint = Utils.findRequiredViewAsType(source, R.id.tv_ex_hint, "field 'mTvExHint'", TextView.class);
    target.mTvExDown = Utils.findRequiredViewAsType(source, R.id.tv_ex_down, "field 'mTvExDown'", TextView.class);
    target.mLlEx = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'mLlEx'", LinearLayout.class);
    target.mLlChatTool = Utils.findRequiredViewAsType(source, R.id.ll_chat_tool, "field 'mLlChatTool'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'mImgPhoto' and method 'onClick'");
    target.mImgPhoto = Utils.castView(view, R.id.img_photo, "field 'mImgPhoto'", ImageView.class);
    mImgPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_moji, "field 'mImgMoji' and method 'onClick'");
    target.mImgMoji = Utils.castView(view, R.id.img_moji, "field 'mImgMoji'", ImageView.class);
    mImgMojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdtChatMsg = Utils.findRequiredViewAsType(source, R.id.edt_chat_msg, "field 'mEdtChatMsg'", EditText.class);
    // The send button shares the same onClick entry point as every other clickable view in this
    // binding.
    view = Utils.findRequiredView(source, R.id.img_send, "field 'mImgSend' and method 'onClick'");
    target.mImgSend = Utils.castView(view, R.id.img_send, "field 'mImgSend'", ImageView.class);
    mImgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFraFaceContainer = Utils.findRequiredViewAsType(source, R.id.fra_face_container, "field 'mFraFaceContainer'", FrameLayout.class);
    target.mTvRenewPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_renew_popcoin, "field 'mTvRenewPopcoin'", TextView.class);
    // The confirm view is both stored on the activity and clickable, so it goes through the split
    // lookup-then-cast path.
    view = Utils.findRequiredView(source, R.id.tv_renew_confirm, "field 'mTvRenewConfirm' and method 'onClick'");
    target.mTvRenewConfirm = Utils.castView(view, R.id.tv_renew_confirm, "field 'mTvRenewConfirm'", TextView.class);
    mTvRenewConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_renew_tips, "field 'mRelaRenewTips' and method 'onClick'");
    target.mRelaRenewTips = Utils.castView(view, R.id.rela_renew_tips, "field 'mRelaRenewTips'", RelativeLayout.class);
    mRelaRenewTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPalServiceNewBActivity target = this.target;
    // Fails fast on a repeated unbind rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, activity code reading these fields gets null.
    target.mTvTime = null;
    target.mImgClose = null;
    target.mCivAvatar = null;
    target.mImgRecall = null;
    target.mTvName = null;
    target.mLlSubtitle = null;
    target.mLvChat = null;
    target.mChatPullDownView = null;
    target.mTvExHint = null;
    target.mTvExDown = null;
    target.mLlEx = null;
    target.mLlChatTool = null;
    target.mImgPhoto = null;
    target.mImgMoji = null;
    target.mEdtChatMsg = null;
    target.mImgSend = null;
    target.mFraFaceContainer = null;
    target.mTvRenewPopcoin = null;
    target.mTvRenewConfirm = null;
    target.mRelaRenewTips = null;

    // The listeners hold target, so clearing them stops views that outlive the activity from
    // keeping it reachable.
    mImgCloseView.setOnClickListener(null);
    mImgCloseView = null;
    mImgRecallView.setOnClickListener(null);
    mImgRecallView = null;
    mImgPhotoView.setOnClickListener(null);
    mImgPhotoView = null;
    mImgMojiView.setOnClickListener(null);
    mImgMojiView = null;
    mImgSendView.setOnClickListener(null);
    mImgSendView = null;
    mTvRenewConfirmView.setOnClickListener(null);
    mTvRenewConfirmView = null;
    mRelaRenewTipsView.setOnClickListener(null);
    mRelaRenewTipsView = null;
  }
}
