/*
 * Connects a RemarkTutorActivity to its layout. The constructor finds twenty-two views by resource
 * id, including a rating bar, a flow layout and an editable remark field, and assigns each to a
 * field of the activity. Five of them get a debouncing click listener that forwards to the
 * activity's onClick. unbind nulls every assigned field, removes the five listeners and marks the
 * binding as cleared, and a second call throws. The one-argument constructor searches the window's
 * decor view, so it must run after the activity's content view has been set.
 */
package com.calvolio.andr.popon.remark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

public class RemarkTutorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards marks the binding as cleared, and any
   * later unbind throws.
   */
  private RemarkTutorActivity target;

  /**
   * Each clickable view is kept here as well as in the activity, so unbind can remove its listener
   * after the activity's matching field has been nulled.
   */
  private View tvFollowView;
  private View tvSubmitView;
  private View tvApplyView;
  private View tvReceiveGiftView;
  private View imgCloseView;

  @UiThread
  public RemarkTutorActivity_ViewBinding(RemarkTutorActivity target) {
    // The decor view is the root of the whole window, so any id inside the content set by
    // setContentView can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkTutorActivity_ViewBinding(final RemarkTutorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvCountryProvince = Utils.findRequiredViewAsType(source, R.id.tv_country_province, "field 'mTvCountryProvince'", TextView.class);
    target.mTvServiceMin = Utils.findRequiredViewAsType(source, R.id.tv_service_min, "field 'mTvServiceMin'", TextView.class);
    // Clickable views are found as a plain View, then cast, because the same object also gets the
    // listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    tvFollowView = view;
    // The debouncing listener ignores a click that comes right after an earlier one, so a fast
    // double tap calls onClick only once. All five listeners call the same onClick, which must
    // tell the views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The earned container is bound as its own field next to the text views inside it.
    target.mLlEarned = Utils.findRequiredViewAsType(source, R.id.ll_earned, "field 'mLlEarned'", LinearLayout.class);
    target.mTvEarned = Utils.findRequiredViewAsType(source, R.id.tv_earned, "field 'mTvEarned'", TextView.class);
    target.mTvEarnedPop = Utils.findRequiredViewAsType(source, R.id.tv_earned_pop, "field 'mTvEarnedPop'", TextView.class);
    target.mTvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'mTvGiftNum'", TextView.class);
    target.mTvFirstRemarkTips = Utils.findRequiredViewAsType(source, R.id.tv_first_remark_tips, "field 'mTvFirstRemarkTips'", TextView.class);
    // The rating bar, its tips text and the flow layout are only looked up here. Any listeners on
    // them must be set by the activity itself.
    target.mRatbar = Utils.findRequiredViewAsType(source, R.id.ratbar, "field 'mRatbar'", RatingBar.class);
    target.mTvRatbarTips = Utils.findRequiredViewAsType(source, R.id.tv_ratbar_tips, "field 'mTvRatbarTips'", TextView.class);
    target.mLayFields = Utils.findRequiredViewAsType(source, R.id.lay_fields, "field 'mLayFields'", FlowLayout.class);
    target.mEdtRemark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'mEdtRemark'", EditText.class);
    target.mTvNumofwords = Utils.findRequiredViewAsType(source, R.id.tv_numofwords, "field 'mTvNumofwords'", TextView.class);
    target.mRelaFields = Utils.findRequiredViewAsType(source, R.id.rela_fields, "field 'mRelaFields'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSvRemark = Utils.findRequiredViewAsType(source, R.id.sv_remark, "field 'mSvRemark'", ScrollView.class);
    // The apply view gets the same forwarding listener as submit. Only the view id passed to
    // onClick tells them apart.
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'mTvApply' and method 'onClick'");
    target.mTvApply = Utils.castView(view, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    tvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive_gift, "field 'mTvReceiveGift' and method 'onClick'");
    target.mTvReceiveGift = Utils.castView(view, R.id.tv_receive_gift, "field 'mTvReceiveGift'", TextView.class);
    tvReceiveGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRelaRemark = Utils.findRequiredViewAsType(source, R.id.rela_remark, "field 'mRelaRemark'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onClick'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    imgCloseView = view;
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
    RemarkTutorActivity target = this.target;
    // A second unbind on the same binding fails here before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding drops its hold on the activity even though the fields below
    // are nulled through the local copy.
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity must not use these views
    // after unbind.
    target.mImgAvatar = null;
    target.mTvNickname = null;
    target.mTvCountryProvince = null;
    target.mTvServiceMin = null;
    target.mTvFollow = null;
    target.mLlEarned = null;
    target.mTvEarned = null;
    target.mTvEarnedPop = null;
    target.mTvGiftNum = null;
    target.mTvFirstRemarkTips = null;
    target.mRatbar = null;
    target.mTvRatbarTips = null;
    target.mLayFields = null;
    target.mEdtRemark = null;
    target.mTvNumofwords = null;
    target.mRelaFields = null;
    target.mTvSubmit = null;
    target.mSvRemark = null;
    target.mTvApply = null;
    target.mTvReceiveGift = null;
    target.mRelaRemark = null;
    target.mImgClose = null;

    // Setting each listener to null releases its captured reference to target, so the views no
    // longer keep the activity reachable.
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvApplyView.setOnClickListener(null);
    tvApplyView = null;
    tvReceiveGiftView.setOnClickListener(null);
    tvReceiveGiftView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
