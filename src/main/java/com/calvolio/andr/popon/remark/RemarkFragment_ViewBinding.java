/*
 * Binds the remark screen's layout into fields of its fragment and sends taps on the submit text
 * to the fragment's no-argument onClick(). The constructor looks up each view by id in the source
 * view, checks its type, and assigns it to the target. It keeps the submit view so that unbind can
 * clear its listener. unbind must follow construction exactly once: it nulls every bound field and
 * the listener, and a second call throws.
 */
package com.calvolio.andr.popon.remark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

public class RemarkFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null value is what marks the binder as cleared.
   */
  private RemarkFragment target;

  /**
   * Only the submit view gets a listener, so it is the only view this binder must keep for unbind.
   */
  private View clickTvSubmit;

  @UiThread
  public RemarkFragment_ViewBinding(final RemarkFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required, so a layout without one of these ids fails while the binder
    // is being built, not on later use.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mRelaType = Utils.findRequiredViewAsType(source, R.id.rela_type, "field 'mRelaType'", RelativeLayout.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mTvCountryProvince = Utils.findRequiredViewAsType(source, R.id.tv_country_province, "field 'mTvCountryProvince'", TextView.class);
    target.mTvServiceMin = Utils.findRequiredViewAsType(source, R.id.tv_service_min, "field 'mTvServiceMin'", TextView.class);
    target.mTvDateTime = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'mTvDateTime'", TextView.class);
    target.mTvPaidEarned = Utils.findRequiredViewAsType(source, R.id.tv_paid_earned, "field 'mTvPaidEarned'", TextView.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
    target.mTvRewardPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_reward_popcoin, "field 'mTvRewardPopcoin'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvTotalPopcoin = Utils.findRequiredViewAsType(source, R.id.tv_total_popcoin, "field 'mTvTotalPopcoin'", TextView.class);
    target.mLlTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'mLlTotal'", LinearLayout.class);
    target.mTvAboutPeople = Utils.findRequiredViewAsType(source, R.id.tv_about_people, "field 'mTvAboutPeople'", TextView.class);
    // The people and content ratings each have their own RatingBar, matching the separate
    // serviceStarts and contentStarts values sent by the presenter.
    target.mRatbarPeople = Utils.findRequiredViewAsType(source, R.id.ratbar_people, "field 'mRatbarPeople'", RatingBar.class);
    // FlowLayout and CircleImageView are project widgets, so the layout must declare these ids
    // with those exact classes for the type check to pass.
    target.mLayFieldsPeople = Utils.findRequiredViewAsType(source, R.id.lay_fields_people, "field 'mLayFieldsPeople'", FlowLayout.class);
    target.mRatbarContent = Utils.findRequiredViewAsType(source, R.id.ratbar_content, "field 'mRatbarContent'", RatingBar.class);
    target.mLayFieldsContent = Utils.findRequiredViewAsType(source, R.id.lay_fields_content, "field 'mLayFieldsContent'", FlowLayout.class);
    target.mFraFieldsPeople = Utils.findRequiredViewAsType(source, R.id.fra_fields_people, "field 'mFraFieldsPeople'", FrameLayout.class);
    target.mFraFieldsContent = Utils.findRequiredViewAsType(source, R.id.fra_fields_content, "field 'mFraFieldsContent'", FrameLayout.class);
    // The view is found once and then cast, so that one lookup serves both the field and the click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    clickTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is dropped, because the fragment's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemarkFragment target = this.target;
    // Guards against running unbind twice after the target has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after the view hierarchy is gone.
    target.mImgAvatar = null;
    target.mRelaType = null;
    target.mTvType = null;
    target.mTvNickName = null;
    target.mTvCountryProvince = null;
    target.mTvServiceMin = null;
    target.mTvDateTime = null;
    target.mTvPaidEarned = null;
    target.mTvReward = null;
    target.mTvRewardPopcoin = null;
    target.mTvTotal = null;
    target.mTvTotalPopcoin = null;
    target.mLlTotal = null;
    target.mTvAboutPeople = null;
    target.mRatbarPeople = null;
    target.mLayFieldsPeople = null;
    target.mRatbarContent = null;
    target.mLayFieldsContent = null;
    target.mFraFieldsPeople = null;
    target.mFraFieldsContent = null;
    target.mTvSubmit = null;

    // Clearing the listener drops the anonymous class that refers to the fragment.
    clickTvSubmit.setOnClickListener(null);
    clickTvSubmit = null;
  }
}
