/*
 * Looks up the chat-partner card's views in an inflated layout, stores them in the matching fields
 * of a FragmentChatPal, and wires the reject, accept and delete buttons to its onClick. The
 * constructor does all binding at once and fails fast if any required id is absent or has the
 * wrong view type. unbind later nulls every bound field and detaches the three click listeners.
 * The two calls must happen in order and only once: unbind after a finished constructor, and a
 * second unbind throws.
 */
package com.calvolio.andr.popon.mainearth.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.view.MyDragViewVerticalUpLayout;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class FragmentChatPal_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private FragmentChatPal target;

  /**
   * Held separately because unbind nulls the target's fields before it removes listeners, so these
   * references are the only route back to the clickable views.
   */
  private View tvRejectView;
  private View tvAcceptView;
  private View tvDeleteView;

  @UiThread
  public FragmentChatPal_ViewBinding(final FragmentChatPal target, View source) {
    this.target = target;

    View view;
    target.mDragLayout = Utils.findRequiredViewAsType(source, R.id.dragLayout, "field 'mDragLayout'", MyDragViewVerticalUpLayout.class);
    target.mRelaChatpalCard = Utils.findRequiredViewAsType(source, R.id.rela_chatpal_card, "field 'mRelaChatpalCard'", RelativeLayout.class);
    target.mFraButtom = Utils.findRequiredViewAsType(source, R.id.fra_buttom, "field 'mFraButtom'", FrameLayout.class);
    // Looked up untyped first because the same view is cast into mTvReject, kept in tvRejectView
    // and given a listener; the description names both the field and the method so an error says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_reject, "field 'mTvReject' and method 'onClick'");
    target.mTvReject = Utils.castView(view, R.id.tv_reject, "field 'mTvReject'", TextView.class);
    tvRejectView = view;
    // The debouncing listener drops rapid repeat taps before doClick runs. All three buttons call
    // the same target.onClick, so the fragment must tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the reject button: find once, cast into the field, keep the raw view for
    // unbind, then attach a listener.
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'mTvAccept' and method 'onClick'");
    target.mTvAccept = Utils.castView(view, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
    tvAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLLAccept = Utils.findRequiredViewAsType(source, R.id.ll_accept, "field 'mLLAccept'", LinearLayout.class);
    // The delete button follows the same find, cast, store and listen steps as reject and accept.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The rest are plain typed lookups with no listeners, so unbind only needs to null their
    // fields.
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mLayType = Utils.findRequiredViewAsType(source, R.id.lay_type, "field 'mLayType'", LinearLayout.class);
    target.mImgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'mImgCountry'", ImageView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvServiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_service_duration, "field 'mTvServiceDuration'", TextView.class);
    target.mTvGcp = Utils.findRequiredViewAsType(source, R.id.tv_gcp, "field 'mTvGcp'", TextView.class);
    target.mTvMotherLng = Utils.findRequiredViewAsType(source, R.id.tv_mother_lng, "field 'mTvMotherLng'", TextView.class);
    target.mTvSecondLngTips = Utils.findRequiredViewAsType(source, R.id.tv_second_lng_tips, "field 'mTvSecondLngTips'", TextView.class);
    target.mTvSecondLng = Utils.findRequiredViewAsType(source, R.id.tv_second_lng, "field 'mTvSecondLng'", TextView.class);
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'mTvGroup'", TextView.class);
    target.mLayGroup = Utils.findRequiredViewAsType(source, R.id.lay_group, "field 'mLayGroup'", LinearLayout.class);
    target.mTvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'mTvLine2'", TextView.class);
    target.mLayLng = Utils.findRequiredViewAsType(source, R.id.lay_lng, "field 'mLayLng'", LinearLayout.class);
    target.mFraLng = Utils.findRequiredViewAsType(source, R.id.fra_lng, "field 'mFraLng'", FrameLayout.class);
    target.mLayCourse = Utils.findRequiredViewAsType(source, R.id.lay_course, "field 'mLayCourse'", RelativeLayout.class);
    // The chat-partner card binds the reward, popcoin, time and minute text views here, while the
    // tutor card binds differently named ones.
    target.mLlReward = Utils.findRequiredViewAsType(source, R.id.ll_reward, "field 'mLlReward'", LinearLayout.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
    target.mTvPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_popcoin, "field 'mTvPopcoin'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'mTvMin'", TextView.class);
    target.mLlRewardTutor = Utils.findRequiredViewAsType(source, R.id.ll_reward_tutor, "field 'mLlRewardTutor'", LinearLayout.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mTvCountryTips = Utils.findRequiredViewAsType(source, R.id.tv_country_tips, "field 'mTvCountryTips'", TextView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentChatPal target = this.target;
    // A second call, or one after the fields were already cleared, fails here instead of calling
    // methods on the null view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the guard above trips even if a later step throws.
    this.target = null;

    target.mDragLayout = null;
    target.mRelaChatpalCard = null;
    target.mFraButtom = null;
    target.mTvReject = null;
    target.mTvAccept = null;
    target.mLLAccept = null;
    target.mTvDelete = null;
    target.mTvType = null;
    target.mLayType = null;
    target.mImgCountry = null;
    target.mCivAvatar = null;
    target.mIvSex = null;
    target.mTvName = null;
    target.mTvServiceDuration = null;
    target.mTvGcp = null;
    target.mTvMotherLng = null;
    target.mTvSecondLngTips = null;
    target.mTvSecondLng = null;
    target.mTvGroup = null;
    target.mLayGroup = null;
    target.mTvLine2 = null;
    target.mLayLng = null;
    target.mFraLng = null;
    target.mLayCourse = null;
    target.mLlReward = null;
    target.mTvReward = null;
    target.mTvPopcoin = null;
    target.mTvTime = null;
    target.mTvMin = null;
    target.mLlRewardTutor = null;
    target.mTvCourseName = null;
    target.mTvCountryTips = null;
    target.mTvCountry = null;

    // Each listener holds the target captured by the constructor, so removing it stops a view that
    // outlives the fragment from keeping the fragment alive.
    tvRejectView.setOnClickListener(null);
    tvRejectView = null;
    tvAcceptView.setOnClickListener(null);
    tvAcceptView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
