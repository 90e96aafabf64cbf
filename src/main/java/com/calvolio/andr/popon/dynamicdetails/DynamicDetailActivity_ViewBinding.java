/*
 * Binds the views of a DynamicDetailActivity into its fields with Butter Knife's Utils lookups,
 * and wires three image buttons to the activity's onClick. The two-argument constructor does the
 * lookups under a given root view; the one-argument form uses the activity window's decor view.
 * unbind reverses this work: it clears each bound field on the activity and detaches the three
 * click listeners. It succeeds only once per binding.
 */
package com.calvolio.andr.popon.dynamicdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private DynamicDetailActivity target;

  /**
   * These View references are kept apart from the activity fields so unbind can still remove the
   * listeners after those fields are nulled.
   */
  private View imgRecordView;

  private View imgEmojiView;

  private View imgSendView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // The decor view is the lookup root, so this must run after the activity's content view is
    // set; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(final DynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each call finds the id under source and casts it to the given class. The quoted string names
    // the field in the error raised when the view is absent or of another type.
    target.mRelaParent = Utils.findRequiredViewAsType(source, R.id.rela_parent, "field 'mRelaParent'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutInput = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'mLayoutInput'", LinearLayout.class);
    target.mTvMessageNember = Utils.findRequiredViewAsType(source, R.id.tv_message_number, "field 'mTvMessageNember'", TextView.class);
    target.mEdtMessageText = Utils.findRequiredViewAsType(source, R.id.edt_message_text, "field 'mEdtMessageText'", EditText.class);
    // Views that also get a click handler are first found as a plain View. The same reference then
    // serves the cast field, the saved listener holder and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.img_record, "field 'mImgRecord' and method 'onClick'");
    target.mImgRecord = Utils.castView(view, R.id.img_record, "field 'mImgRecord'", ImageView.class);
    imgRecordView = view;
    // DebouncingOnClickListener drops repeated clicks delivered in quick succession. All three
    // buttons share the activity's single onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_emoji, "field 'mImgEmoji' and method 'onClick'");
    target.mImgEmoji = Utils.castView(view, R.id.img_emoji, "field 'mImgEmoji'", ImageView.class);
    imgEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send, "field 'mImgSend' and method 'onClick'");
    target.mImgSend = Utils.castView(view, R.id.img_send, "field 'mImgSend'", ImageView.class);
    imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRelaOther = Utils.findRequiredViewAsType(source, R.id.rela_other, "field 'mRelaOther'", RelativeLayout.class);
    target.mFLayoutEmoji = Utils.findRequiredViewAsType(source, R.id.flayout_emoji, "field 'mFLayoutEmoji'", FrameLayout.class);
    target.mFLayoutVideo = Utils.findRequiredViewAsType(source, R.id.flayout_video, "field 'mFLayoutVideo'", FrameLayout.class);
    target.mImgSpeaker = Utils.findRequiredViewAsType(source, R.id.img_speaker, "field 'mImgSpeaker'", ImageView.class);
    target.mTvSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'mTvSpeaker'", TextView.class);
    // The view under rela_speaker must be a LinearLayout, or the cast here fails.
    target.mRelaSpeaker = Utils.findRequiredViewAsType(source, R.id.rela_speaker, "field 'mRelaSpeaker'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the resets below after the field is cleared.
    DynamicDetailActivity target = this.target;
    // Clearing target before the resets makes a repeated unbind throw IllegalStateException
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity fields stops the activity from holding these views after unbinding.
    target.mRelaParent = null;
    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutInput = null;
    target.mTvMessageNember = null;
    target.mEdtMessageText = null;
    target.mImgRecord = null;
    target.mImgEmoji = null;
    target.mImgSend = null;
    target.mRelaOther = null;
    target.mFLayoutEmoji = null;
    target.mFLayoutVideo = null;
    target.mImgSpeaker = null;
    target.mTvSpeaker = null;
    target.mRelaSpeaker = null;

    // Listeners are removed through the saved View references, because the matching activity
    // fields were just set to null.
    imgRecordView.setOnClickListener(null);
    imgRecordView = null;
    imgEmojiView.setOnClickListener(null);
    imgEmojiView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
  }
}
