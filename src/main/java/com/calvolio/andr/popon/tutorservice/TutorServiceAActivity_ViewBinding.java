/*
 * Wires a TutorServiceAActivity to the views of its window. The constructor looks up each view by
 * resource id, checks its type and stores it in a field of the activity. On each clickable view it
 * installs a debouncing listener that forwards the click to the activity's single onClick method.
 * Twelve clickable views are also kept in fields here, so that unbind can later detach their
 * listeners. unbind may run only once; afterwards the activity's view fields are null and the
 * stored views no longer call back into it.
 */
package com.calvolio.andr.popon.tutorservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class TutorServiceAActivity_ViewBinding implements Unbinder {
  private TutorServiceAActivity target;

  /**
   * Holds the raw View that received a click listener. Three of these views (close, recall and the
   * subtitle row) have no field on the activity, and the others are nulled on the activity before
   * unbind removes the listeners, so these are the references unbind uses.
   */
  private View imgMsgView;
  private View imgGiftView;
  private View imgAiView;
  private View imgTransView;
  private View imgUnfoldView;
  private View llTransFromView;
  private View imgPhotoView;
  private View imgMojiView;
  private View imgSendTransView;
  private View imgCloseView;
  private View imgRecallView;
  private View llSubtitleView;

  /**
   * Binds straight from the activity, using the window's decor view as the root of every lookup.
   * The layout holding all these ids must already be set as the content view, otherwise the first
   * required lookup fails.
   */
  @UiThread
  public TutorServiceAActivity_ViewBinding(TutorServiceAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds using any root view that contains the ids. The lookups run in a fixed order and stop
   * with an exception at the first view that is missing or of the wrong type, which leaves the
   * earlier fields already assigned.
   */
  @UiThread
  public TutorServiceAActivity_ViewBinding(final TutorServiceAActivity target, View source) {
    // Kept so unbind can reach the activity; unbind also treats a null here as a sign that it was
    // already called.
    this.target = target;

    // Reused scratch variable for each view that needs a click listener, whether or not it also
    // gets a field.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; the quoted description is
    // used only in the exception message when the view is absent or of another class.
    target.mFraAll = Utils.findRequiredViewAsType(source, R.id.fra_all, "field 'mFraAll'", RelativeLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mSwitchSubtitle = Utils.findRequiredViewAsType(source, R.id.switch_subtitle, "field 'mSwitchSubtitle'", SwitchCompat.class);
    target.mLvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'mLvChat'", ListView.class);
    target.mChatPullDownView = Utils.findRequiredViewAsType(source, R.id.chat_pull_down_view, "field 'mChatPullDownView'", MMPullDownView.class);
    target.mFraMsg = Utils.findRequiredViewAsType(source, R.id.fra_msg, "field 'mFraMsg'", FrameLayout.class);
    // Click-bound views are fetched untyped first. The same instance is then cast into the
    // activity field and also remembered here for unbind.
    view = Utils.findRequiredView(source, R.id.img_msg, "field 'mImgMsg' and method 'onClick'");
    target.mImgMsg = Utils.castView(view, R.id.img_msg, "field 'mImgMsg'", ImageView.class);
    imgMsgView = view;
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances and re-enables
    // it through a post to the main thread. A fast double tap, or taps on two of these buttons in
    // the same moment, therefore reach onClick once. The anonymous listener captures target, which
    // is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls the same onClick, so the activity can tell the buttons apart only
        // from the view passed in, such as its id.
        target.onClick(p0);
      }
    });
    target.mImgMsgRed = Utils.findRequiredViewAsType(source, R.id.img_msg_red, "field 'mImgMsgRed'", ImageView.class);
    target.mTvExHint = Utils.findRequiredViewAsType(source, R.id.tv_ex_hint, "field 'mTvExHint'", TextView.class);
    target.mTvExDown = Utils.findRequiredViewAsType(source, R.id.tv_ex_down, "field 'mTvExDown'", TextView.class);
    target.mLlEx = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'mLlEx'", LinearLayout.class);
    target.mImgTopicCard = Utils.findRequiredViewAsType(source, R.id.img_topic_card, "field 'mImgTopicCard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_gift, "field 'mImgGift' and method 'onClick'");
    target.mImgGift = Utils.castView(view, R.id.img_gift, "field 'mImgGift'", ImageView.class);
    imgGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ai, "field 'mImgAi' and method 'onClick'");
    target.mImgAi = Utils.castView(view, R.id.img_ai, "field 'mImgAi'", ImageView.class);
    imgAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_trans, "field 'mImgTrans' and method 'onClick'");
    target.mImgTrans = Utils.castView(view, R.id.img_trans, "field 'mImgTrans'", ImageView.class);
    imgTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_unfold, "field 'mImgUnfold' and method 'onClick'");
    target.mImgUnfold = Utils.castView(view, R.id.img_unfold, "field 'mImgUnfold'", ImageView.class);
    imgUnfoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTransFrom = Utils.findRequiredViewAsType(source, R.id.tv_trans_from, "field 'mTvTransFrom'", TextView.class);
    target.mTvTransTo = Utils.findRequiredViewAsType(source, R.id.tv_trans_to, "field 'mTvTransTo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_trans_from, "field 'mLlTransFrom' and method 'onClick'");
    target.mLlTransFrom = Utils.castView(view, R.id.ll_trans_from, "field 'mLlTransFrom'", LinearLayout.class);
    llTransFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'mImgPhoto' and method 'onClick'");
    target.mImgPhoto = Utils.castView(view, R.id.img_photo, "field 'mImgPhoto'", ImageView.class);
    imgPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_moji, "field 'mImgMoji' and method 'onClick'");
    target.mImgMoji = Utils.castView(view, R.id.img_moji, "field 'mImgMoji'", ImageView.class);
    imgMojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdtChatMsg = Utils.findRequiredViewAsType(source, R.id.edt_chat_msg, "field 'mEdtChatMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_send_trans, "field 'mImgSendTrans' and method 'onClick'");
    target.mImgSendTrans = Utils.castView(view, R.id.img_send_trans, "field 'mImgSendTrans'", ImageView.class);
    imgSendTransView = view;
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
    // From here on, views are bound for clicks only. The activity gets no field for close, recall
    // or the subtitle row, so the View stored here is the only reference used to unhook them.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_recall, "method 'onClick'");
    imgRecallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_subtitle, "method 'onClick'");
    llSubtitleView = view;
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
    TutorServiceAActivity target = this.target;
    // A second call fails loudly here, instead of failing further down on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so that even if a later step throws, this binding
    // cannot be unbound again.
    this.target = null;

    // Nulling each field drops the activity's references to the view tree, so the views can be
    // released even while the activity object is still alive.
    target.mFraAll = null;
    target.mTvTime = null;
    target.mCivAvatar = null;
    target.mTvName = null;
    target.mSwitchSubtitle = null;
    target.mLvChat = null;
    target.mChatPullDownView = null;
    target.mFraMsg = null;
    target.mImgMsg = null;
    target.mImgMsgRed = null;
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

    // Removing each listener cuts the path from a view back to the activity through the captured
    // target. A view that outlives this binding then no longer calls onClick.
    imgMsgView.setOnClickListener(null);
    imgMsgView = null;
    imgGiftView.setOnClickListener(null);
    imgGiftView = null;
    imgAiView.setOnClickListener(null);
    imgAiView = null;
    imgTransView.setOnClickListener(null);
    imgTransView = null;
    imgUnfoldView.setOnClickListener(null);
    imgUnfoldView = null;
    llTransFromView.setOnClickListener(null);
    llTransFromView = null;
    imgPhotoView.setOnClickListener(null);
    imgPhotoView = null;
    imgMojiView.setOnClickListener(null);
    imgMojiView = null;
    imgSendTransView.setOnClickListener(null);
    imgSendTransView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgRecallView.setOnClickListener(null);
    imgRecallView = null;
    llSubtitleView.setOnClickListener(null);
    llSubtitleView = null;
  }
}
