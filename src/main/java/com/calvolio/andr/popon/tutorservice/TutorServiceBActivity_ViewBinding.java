/*
 * Binds a TutorServiceBActivity to a smaller chat layout in the same way. Views are looked up by
 * id and type into the activity's fields, and six clickable views get debouncing listeners that
 * all call the activity's onClick. The binding also holds those six views, so unbind can strip
 * their listeners after clearing the activity's fields.
 */
package com.calvolio.andr.popon.tutorservice;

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

public class TutorServiceBActivity_ViewBinding implements Unbinder {
  private TutorServiceBActivity target;

  /**
   * Only views with click listeners are kept here. Plain fields such as mLlSubtitle or mEdtChatMsg
   * need nothing more at unbind than being nulled on the activity.
   */
  private View imgMsgView;
  private View imgMojiView;
  private View imgSendView;
  private View imgCloseView;
  private View imgRecallView;
  private View imgPhotoView;

  @UiThread
  public TutorServiceBActivity_ViewBinding(TutorServiceBActivity target) {
    // Searches from the window's decor view, so the activity's content view must be in place
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorServiceBActivity_ViewBinding(final TutorServiceBActivity target, View source) {
    this.target = target;

    View view;
    target.mRelaAll = Utils.findRequiredViewAsType(source, R.id.rela_all, "field 'mRelaAll'", RelativeLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // Unlike TutorServiceAActivity's binding, this one binds the subtitle row as a plain field
    // with no click handler.
    target.mLlSubtitle = Utils.findRequiredViewAsType(source, R.id.ll_subtitle, "field 'mLlSubtitle'", LinearLayout.class);
    target.mLvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'mLvChat'", ListView.class);
    target.mChatPullDownView = Utils.findRequiredViewAsType(source, R.id.chat_pull_down_view, "field 'mChatPullDownView'", MMPullDownView.class);
    target.mFraMsg = Utils.findRequiredViewAsType(source, R.id.fra_msg, "field 'mFraMsg'", FrameLayout.class);
    // Looked up untyped and then cast, so one instance serves both the mImgMsg field and the
    // imgMsgView kept for unbind.
    view = Utils.findRequiredView(source, R.id.img_msg, "field 'mImgMsg' and method 'onClick'");
    target.mImgMsg = Utils.castView(view, R.id.img_msg, "field 'mImgMsg'", ImageView.class);
    imgMsgView = view;
    // The debounce flag is shared by all DebouncingOnClickListener instances. Once one of these
    // views fires, taps on any of them are ignored until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgMsgRed = Utils.findRequiredViewAsType(source, R.id.img_msg_red, "field 'mImgMsgRed'", ImageView.class);
    target.mTvExHint = Utils.findRequiredViewAsType(source, R.id.tv_ex_hint, "field 'mTvExHint'", TextView.class);
    target.mTvExDown = Utils.findRequiredViewAsType(source, R.id.tv_ex_down, "field 'mTvExDown'", TextView.class);
    target.mLlEx = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'mLlEx'", LinearLayout.class);
    target.mLlChatTool = Utils.findRequiredViewAsType(source, R.id.ll_chat_tool, "field 'mLlChatTool'", LinearLayout.class);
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
    view = Utils.findRequiredView(source, R.id.img_send, "field 'mImgSend' and method 'onClick'");
    target.mImgSend = Utils.castView(view, R.id.img_send, "field 'mImgSend'", ImageView.class);
    imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFraFaceContainer = Utils.findRequiredViewAsType(source, R.id.fra_face_container, "field 'mFraFaceContainer'", FrameLayout.class);
    // Close, recall and photo are click-only here. The activity has no field for them, so onClick
    // must identify them from the view it receives.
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
    view = Utils.findRequiredView(source, R.id.img_photo, "method 'onClick'");
    imgPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the binding exactly once: a repeat call throws because target is already null.
   * Overriding subclasses must still call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    TutorServiceBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the activity's references lets the bound view tree be collected even while the
    // activity object is still reachable.
    target.mRelaAll = null;
    target.mTvTime = null;
    target.mCivAvatar = null;
    target.mTvName = null;
    target.mLlSubtitle = null;
    target.mLvChat = null;
    target.mChatPullDownView = null;
    target.mFraMsg = null;
    target.mImgMsg = null;
    target.mImgMsgRed = null;
    target.mTvExHint = null;
    target.mTvExDown = null;
    target.mLlEx = null;
    target.mLlChatTool = null;
    target.mImgMoji = null;
    target.mEdtChatMsg = null;
    target.mImgSend = null;
    target.mFraFaceContainer = null;

    // Clearing each listener removes the view's hidden reference to the activity through the
    // captured target. These fields are non-null here only because the constructor finished, since
    // each one was set by a required lookup.
    imgMsgView.setOnClickListener(null);
    imgMsgView = null;
    imgMojiView.setOnClickListener(null);
    imgMojiView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    imgRecallView.setOnClickListener(null);
    imgRecallView = null;
    imgPhotoView.setOnClickListener(null);
    imgPhotoView = null;
  }
}
