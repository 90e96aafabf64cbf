/*
 * Connects views of the GroupChatFragment layout to the fragment's fields and sends taps on five
 * of them to the fragment's single onClick method. The constructor looks up every view once and
 * attaches listeners. unbind then clears those fields and removes the listeners, and it may run
 * only once per binding. The class keeps the clickable views itself because unbind needs them to
 * remove the listeners.
 */
package com.calvolio.andr.popon.tribe.function;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.mm.MMPullDownView;
import com.calvolio.andr.popon.R;

public class GroupChatFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also marks whether this binding has already been released.
   */
  private GroupChatFragment target;

  /**
   * These five views are kept only so unbind can remove their listeners.
   */
  private View viewTvCamp;

  private View viewIvMore;

  private View viewIvPic;

  private View viewIvSend;

  private View viewIvRecord;

  /**
   * Each required lookup throws IllegalStateException when the id is missing from source or the
   * view has the wrong type; the quoted string names the field in that message.
   */
  @UiThread
  public GroupChatFragment_ViewBinding(final GroupChatFragment target, View source) {
    this.target = target;

    View view;
    target.mChatPullDownView = Utils.findRequiredViewAsType(source, R.id.chat_pull_down_view, "field 'mChatPullDownView'", MMPullDownView.class);
    target.mLvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'mLvChat'", ListView.class);
    target.mEdtChatMsg = Utils.findRequiredViewAsType(source, R.id.edt_chat_msg, "field 'mEdtChatMsg'", EditText.class);
    // One local variable is reused for each clickable view: it is looked up, cast into the field,
    // kept for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewIvMore = view;
    // The debouncing listener drops a further click that arrives before the main thread re-enables
    // clicks. All five listeners call the same target.onClick, which must tell the views apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'onClick'");
    target.mIvPic = Utils.castView(view, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    viewIvPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_record, "field 'mIvRecord' and method 'onClick'");
    target.mIvRecord = Utils.castView(view, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
    viewIvRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onClick'");
    target.mIvSend = Utils.castView(view, R.id.iv_send, "field 'mIvSend'", ImageView.class);
    viewIvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mFraRecordContainer = Utils.findRequiredViewAsType(source, R.id.fra_record_container, "field 'mFraRecordContainer'", FrameLayout.class);
    target.mLLMoreContainer = Utils.findRequiredViewAsType(source, R.id.ll_more_container, "field 'mLLMoreContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_camp, "field 'mTvCamp' and method 'onClick'");
    target.mTvCamp = Utils.castView(view, R.id.tv_camp, "field 'mTvCamp'", TextView.class);
    viewTvCamp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mImgSpeaker = Utils.findRequiredViewAsType(source, R.id.img_speaker, "field 'mImgSpeaker'", ImageView.class);
    target.mTvSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'mTvSpeaker'", TextView.class);
    target.mRelaSpeaker = Utils.findRequiredViewAsType(source, R.id.rela_speaker, "field 'mRelaSpeaker'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields makes a second unbind call throw instead of writing
    // to a released fragment.
    GroupChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatPullDownView = null;
    target.mLvChat = null;
    target.mEdtChatMsg = null;
    target.mIvMore = null;
    target.mIvPic = null;
    target.mIvRecord = null;
    target.mIvSend = null;
    target.mFraRecordContainer = null;
    target.mLLMoreContainer = null;
    target.mTvCamp = null;
    target.mImgSpeaker = null;
    target.mTvSpeaker = null;
    target.mRelaSpeaker = null;

    // Each anonymous listener holds the final target, so removing it stops the views from keeping
    // the fragment reachable after unbind.
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvPic.setOnClickListener(null);
    viewIvPic = null;
    viewIvRecord.setOnClickListener(null);
    viewIvRecord = null;
    viewIvSend.setOnClickListener(null);
    viewIvSend = null;
    viewTvCamp.setOnClickListener(null);
    viewTvCamp = null;
  }
}
