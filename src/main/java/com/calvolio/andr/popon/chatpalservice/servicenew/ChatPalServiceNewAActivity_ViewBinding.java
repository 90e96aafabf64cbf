/*
 * Connects ChatPalServiceNewAActivity to its layout through ButterKnife. The constructor looks up
 * each required view by resource id, stores it in the activity's fields, and wires the tappable
 * ones to the activity's single onClick method through debouncing listeners. Views that carry a
 * listener are also kept in this object's own fields so unbind can later detach them. Construct
 * once after the layout is in place, use the activity's fields while it is live, then call unbind
 * exactly once; a second unbind throws.
 */
package com.calvolio.andr.popon.chatpalservice.servicenew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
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

public class ChatPalServiceNewAActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. The constructor sets it and unbind clears it, and
   * unbind treats a null value here as a repeated call.
   */
  private ChatPalServiceNewAActivity target;

  /**
   * Each of these holds a view that received a click listener. Unbind nulls the activity's fields
   * first, so these references are how it still reaches each view to remove the listener.
   */
  private View mImgCloseView;
  private View mImgRecallView;
  private View mLlSubtitleView;
  private View mImgTopicCardView;
  private View mImgGiftView;
  private View mImgAiView;
  private View mImgTransView;
  private View mImgUnfoldView;
  private View mLlTransFromView;
  private View mImgPhotoView;
  private View mImgMojiView;
  private View mImgSendTransView;
  private View mRelaRenewTipsView;
  /**
   * The cancel and confirm views have no matching field on the activity, so these two references
   * are the only place the binding keeps them.
   */
  private View mTvRenewCancelView;
  private View mTvRenewConfirmView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole window. The
   * content view must already be set, otherwise the required lookups fail.
   */
  @UiThread
  public ChatPalServiceNewAActivity_ViewBinding(ChatPalServiceNewAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts an explicit root so the bindings can be applied to any hierarchy containing these ids.
   * Target is final because each anonymous listener below captures it.
   */
  @UiThread
  public ChatPalServiceNewAActivity_ViewBinding(final ChatPalServiceNewAActivity target,
      View source) {
    this.target = target;

    // Scratch reference reused for every view that needs both a field and a listener, so the one
    // found instance is cast, stored and given a listener.
    View view;
    // A required lookup throws IllegalStateException when the id is absent from source or the view
    // is not the requested class; the quoted description names the field in that error.
    target.mFraAll = Utils.findRequiredViewAsType(source, R.id.fra_all, "field 'mFraAll'", FrameLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Lookup and cast are split so the same View instance can go to three places: the activity
    // field, mImgCloseView, and the listener registration.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onClick'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    mImgCloseView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending re-enable on the main thread, so a rapid double tap does not run onClick
    // twice. doClick is the callback it forwards accepted clicks to.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here routes to this same target.onClick, and the tapped view is the
        // only argument it passes. A newly bound clickable id reaches onClick with nothing else to
        // tell it apart.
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
    // The switch itself gets no listener; taps are bound on the surrounding ll_subtitle container
    // instead.
    target.mSwitchSubtitle = Utils.findRequiredViewAsType(source, R.id.switch_subtitle, "field 'mSwitchSubtitle'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.ll_subtitle, "field 'mLlSubtitle' and method 'onClick'");
    target.mLlSubtitle = Utils.castView(view, R.id.ll_subtitle, "field 'mLlSubtitle'", LinearLayout.class);
    mLlSubtitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'mLvChat'", ListView.class);
    // The cast fails if the layout declares a class other than MMPullDownView for
    // chat_pull_down_view.
    target.mChatPullDownView = Utils.findRequiredViewAsType(source, R.id.chat_pull_down_view, "field 'mChatPullDownView'", MMPullDownView.class);
    target.mTvExHint = Utils.findRequiredViewAsType(source, R.id.tv_ex_hint, "field 'mTvExHint'", TextView.class);
    target.mTvExDown = Utils.findRequiredViewAsType(source, R.id.tv_ex_down, "field 'mTvExDown'", TextView.class);
    target.mLlEx = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'mLlEx'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_topic_card, "field 'mImgTopicCard' and method 'onClick'");
    target.mImgTopicCard = Utils.castView(view, R.id.img_topic_card, "field 'mImgTopicCard'", ImageView.class);
    mImgTopicCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_gift, "field 'mImgGift' and method 'onClick'");
    target.mImgGift = Utils.castView(view, R.id.img_gift, "field 'mImgGift'", ImageView.class);
    mImgGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ai, "field 'mImgAi' and method 'onClick'");
    target.mImgAi = Utils.castView(view, R.id.img_ai, "field 'mImgAi'", ImageView.class);
    mImgAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_trans, "field 'mImgTrans' and method 'onClick'");
    target.mImgTrans = Utils.castView(view, R.id.img_trans, "field 'mImgTrans'", ImageView.class);
    mImgTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_unfold, "field 'mImgUnfold' and method 'onClick'");
    target.mImgUnfold = Utils.castView(view, R.id.img_unfold, "field 'mImgUnfold'", ImageView.class);
    mImgUnfoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTransFrom = Utils.findRequiredViewAsType(source, R.id.tv_trans_from, "field 'mTvTransFrom'", TextView.class);
    target.mTvTransTo = Utils.findRequiredViewAsType(source, R.id.tv_trans_to, "field 'mTvTransTo'", TextView.class);
    // Of the translation pair, only the "from" container is clickable; both text views are bound
    // as plain fields.
    view = Utils.findRequiredView(source, R.id.ll_trans_from, "field 'mLlTransFrom' and method 'onClick'");
    target.mLlTransFrom = Utils.castView(view, R.id.ll_trans_from, "field 'mLlTransFrom'", LinearLayout.class);
    mLlTransFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.img_send_trans, "field 'mImgSendTrans' and method 'onClick'");
    target.mImgSendTrans = Utils.castView(view, R.id.img_send_trans, "field 'mImgSendTrans'", ImageView.class);
    mImgSendTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFraEdt = Utils.findRequiredViewAsType(source, R.id.fra_edt, "field 'mFraEdt'", FrameLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mFraContainer = Utils.findRequiredViewAsType(source, R.id.fra_container, "field 'mFraContainer'", FrameLayout.class);
    target.mFraTopiccardContainer = Utils.findRequiredViewAsType(source, R.id.fra_topiccard_container, "field 'mFraTopiccardContainer'", FrameLayout.class);
    target.mFraAiContainer = Utils.findRequiredViewAsType(source, R.id.fra_ai_container, "field 'mFraAiContainer'", FrameLayout.class);
    target.mFraTransContainer = Utils.findRequiredViewAsType(source, R.id.fra_trans_container, "field 'mFraTransContainer'", FrameLayout.class);
    target.mFraFaceContainer = Utils.findRequiredViewAsType(source, R.id.fra_face_container, "field 'mFraFaceContainer'", FrameLayout.class);
    target.mLlChatTool = Utils.findRequiredViewAsType(source, R.id.ll_chat_tool, "field 'mLlChatTool'", LinearLayout.class);
    target.mTvRenewPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_renew_popcoin, "field 'mTvRenewPopcoin'", TextView.class);
    target.mLlRenewPopcoin = Utils.findRequiredViewAsType(source, R.id.ll_renew_popcoin, "field 'mLlRenewPopcoin'", LinearLayout.class);
    target.mTvRenew = Utils.findRequiredViewAsType(source, R.id.tv_renew, "field 'mTvRenew'", TextView.class);
    target.mCvRenew = Utils.findRequiredViewAsType(source, R.id.cv_renew, "field 'mCvRenew'", CardView.class);
    // The whole renew tips layout is clickable, in addition to the cancel and confirm children
    // bound next.
    view = Utils.findRequiredView(source, R.id.rela_renew_tips, "field 'mRelaRenewTips' and method 'onClick'");
    target.mRelaRenewTips = Utils.castView(view, R.id.rela_renew_tips, "field 'mRelaRenewTips'", RelativeLayout.class);
    mRelaRenewTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click, so the description mentions just the method and no cast is needed.
    // The activity never receives a field for this view.
    view = Utils.findRequiredView(source, R.id.tv_renew_cancel, "method 'onClick'");
    mTvRenewCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_renew_confirm, "method 'onClick'");
    mTvRenewConfirmView = view;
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
    ChatPalServiceNewAActivity target = this.target;
    // A second call finds target already null and throws instead of running the teardown twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown, so if a later step throws, this binding no longer counts as
    // bound.
    this.target = null;

    // Nulling these drops the activity's references into the view tree. Activity code that touches
    // them after unbind will see null.
    target.mFraAll = null;
    target.mTvTime = null;
    target.mImgClose = null;
    target.mCivAvatar = null;
    target.mImgRecall = null;
    target.mTvName = null;
    target.mSwitchSubtitle = null;
    target.mLlSubtitle = null;
    target.mLvChat = null;
    target.mChatPullDownView = null;
    target.mTvExHint = null;
    target.mTvExDown = null;
    target.mLlEx = null;
    target.mImgTopicCard = null;
    target.mImgGift = null;
    target.mImgAi = null;
    target.mImgTrans = null;
    target.mImgUnfold = null;
    target.mTvTransFrom = null;
    target.mTvTransTo = null;
    target.mLlTransFrom = null;
    target.mImgPhoto = null;
    target.mImgMoji = null;
    target.mEdtChatMsg = null;
    target.mImgSendTrans = null;
    target.mFraEdt = null;
    target.mLlBottom = null;
    target.mFraContainer = null;
    target.mFraTopiccardContainer = null;
    target.mFraAiContainer = null;
    target.mFraTransContainer = null;
    target.mFraFaceContainer = null;
    target.mLlChatTool = null;
    target.mTvRenewPopcoin = null;
    target.mLlRenewPopcoin = null;
    target.mTvRenew = null;
    target.mCvRenew = null;
    target.mRelaRenewTips = null;

    // Each listener captures target, so removing it cuts the path from a still-live view back to
    // the activity. The stored reference is then cleared as well.
    mImgCloseView.setOnClickListener(null);
    mImgCloseView = null;
    mImgRecallView.setOnClickListener(null);
    mImgRecallView = null;
    mLlSubtitleView.setOnClickListener(null);
    mLlSubtitleView = null;
    mImgTopicCardView.setOnClickListener(null);
    mImgTopicCardView = null;
    mImgGiftView.setOnClickListener(null);
    mImgGiftView = null;
    mImgAiView.setOnClickListener(null);
    mImgAiView = null;
    mImgTransView.setOnClickListener(null);
    mImgTransView = null;
    mImgUnfoldView.setOnClickListener(null);
    mImgUnfoldView = null;
    mLlTransFromView.setOnClickListener(null);
    mLlTransFromView = null;
    mImgPhotoView.setOnClickListener(null);
    mImgPhotoView = null;
    mImgMojiView.setOnClickListener(null);
    mImgMojiView = null;
    mImgSendTransView.setOnClickListener(null);
    mImgSendTransView = null;
    mRelaRenewTipsView.setOnClickListener(null);
    mRelaRenewTipsView = null;
    mTvRenewCancelView.setOnClickListener(null);
    mTvRenewCancelView = null;
    mTvRenewConfirmView.setOnClickListener(null);
    mTvRenewConfirmView = null;
  }
}
