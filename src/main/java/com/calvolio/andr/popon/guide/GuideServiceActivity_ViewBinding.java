/*
 * Binds the guide service screen's views into GuideServiceActivity's fields and routes taps from
 * six views to the activity's onClick(View). That includes img_close, which has no field of its
 * own. The listener-bearing views are also kept in private fields, because unbind needs them to
 * detach those listeners after the activity's fields are cleared. unbind may run only once.
 */
package com.calvolio.andr.popon.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class GuideServiceActivity_ViewBinding implements Unbinder {
  private GuideServiceActivity target;

  /**
   * These six references exist only so unbind can remove each click listener. They mirror the six
   * views that get one in the constructor.
   */
  private View mImgGuideServiceCloseView;
  private View mRelaGuideTopicView;
  private View mRelaGuideGiftView;
  private View mRelaGuideAiView;
  private View mRelaGuideTransView;
  private View mImgCloseView;

  @UiThread
  public GuideServiceActivity_ViewBinding(GuideServiceActivity target) {
    // The one-argument form searches the activity window's decor view, so the content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideServiceActivity_ViewBinding(final GuideServiceActivity target, View source) {
    // All 17 field lookups and the six click lookups are required, so a layout missing any of
    // these ids fails fast with an exception here.
    this.target = target;

    View view;
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mSwitchSubtitle = Utils.findRequiredViewAsType(source, R.id.switch_subtitle, "field 'mSwitchSubtitle'", SwitchCompat.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEdtChatMsg = Utils.findRequiredViewAsType(source, R.id.edt_chat_msg, "field 'mEdtChatMsg'", EditText.class);
    // Every click view sends the tapped view itself to the same target.onClick(v), so that method
    // must branch on the view's id to tell close, topic, gift, AI and translate apart.
    view = Utils.findRequiredView(source, R.id.img_guide_service_close, "field 'mImgGuideServiceClose' and method 'onClick'");
    target.mImgGuideServiceClose = Utils.castView(view, R.id.img_guide_service_close, "field 'mImgGuideServiceClose'", ImageView.class);
    mImgGuideServiceCloseView = view;
    // The debouncing listener drops rapid repeat taps, so a fast double tap on close reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The topic, gift, AI and translate rows follow the same pattern as close: look up, cast to
    // RelativeLayout for the field, remember the view, and attach the shared handler.
    view = Utils.findRequiredView(source, R.id.rela_guide_topic, "field 'mRelaGuideTopic' and method 'onClick'");
    target.mRelaGuideTopic = Utils.castView(view, R.id.rela_guide_topic, "field 'mRelaGuideTopic'", RelativeLayout.class);
    mRelaGuideTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_guide_gift, "field 'mRelaGuideGift' and method 'onClick'");
    target.mRelaGuideGift = Utils.castView(view, R.id.rela_guide_gift, "field 'mRelaGuideGift'", RelativeLayout.class);
    mRelaGuideGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_guide_ai, "field 'mRelaGuideAi' and method 'onClick'");
    target.mRelaGuideAi = Utils.castView(view, R.id.rela_guide_ai, "field 'mRelaGuideAi'", RelativeLayout.class);
    mRelaGuideAiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_guide_trans, "field 'mRelaGuideTrans' and method 'onClick'");
    target.mRelaGuideTrans = Utils.castView(view, R.id.rela_guide_trans, "field 'mRelaGuideTrans'", RelativeLayout.class);
    mRelaGuideTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five hand images and the bottom layout are bound as fields only, with no click handling.
    target.mImgGuideServiceCloseHand = Utils.findRequiredViewAsType(source, R.id.img_guide_service_close_hand, "field 'mImgGuideServiceCloseHand'", ImageView.class);
    target.mImgGuideServiceTopicHand = Utils.findRequiredViewAsType(source, R.id.img_guide_service_topic_hand, "field 'mImgGuideServiceTopicHand'", ImageView.class);
    target.mImgGuideServiceGiftHand = Utils.findRequiredViewAsType(source, R.id.img_guide_service_gift_hand, "field 'mImgGuideServiceGiftHand'", ImageView.class);
    target.mImgGuideServiceAiHand = Utils.findRequiredViewAsType(source, R.id.img_guide_service_ai_hand, "field 'mImgGuideServiceAiHand'", ImageView.class);
    target.mImgGuideServiceTransHand = Utils.findRequiredViewAsType(source, R.id.img_guide_service_trans_hand, "field 'mImgGuideServiceTransHand'", ImageView.class);
    target.mLlGuideButtom = Utils.findRequiredViewAsType(source, R.id.ll_guide_buttom, "field 'mLlGuideButtom'", LinearLayout.class);
    // img_close is looked up only for its click listener and has no activity field. mImgCloseView
    // is therefore the only reference that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    mImgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideServiceActivity target = this.target;
    // A second unbind throws here because this.target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
    target.mCivAvatar = null;
    target.mTvName = null;
    target.mSwitchSubtitle = null;
    target.mRecyclerView = null;
    target.mEdtChatMsg = null;
    target.mImgGuideServiceClose = null;
    target.mRelaGuideTopic = null;
    target.mRelaGuideGift = null;
    target.mRelaGuideAi = null;
    target.mRelaGuideTrans = null;
    target.mImgGuideServiceCloseHand = null;
    target.mImgGuideServiceTopicHand = null;
    target.mImgGuideServiceGiftHand = null;
    target.mImgGuideServiceAiHand = null;
    target.mImgGuideServiceTransHand = null;
    target.mLlGuideButtom = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that capture the activity.
    mImgGuideServiceCloseView.setOnClickListener(null);
    mImgGuideServiceCloseView = null;
    mRelaGuideTopicView.setOnClickListener(null);
    mRelaGuideTopicView = null;
    mRelaGuideGiftView.setOnClickListener(null);
    mRelaGuideGiftView = null;
    mRelaGuideAiView.setOnClickListener(null);
    mRelaGuideAiView = null;
    mRelaGuideTransView.setOnClickListener(null);
    mRelaGuideTransView = null;
    mImgCloseView.setOnClickListener(null);
    mImgCloseView = null;
  }
}
