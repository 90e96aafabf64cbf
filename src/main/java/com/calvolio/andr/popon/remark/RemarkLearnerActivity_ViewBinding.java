/*
 * Connects a RemarkLearnerActivity to its layout. The constructor looks up seventeen views by
 * resource id and stores each in a field of the activity. It also attaches a debouncing click
 * listener to four of them, and each listener forwards to the activity's onClick. unbind reverses
 * this by nulling the activity's fields and removing the listeners, and it may run only once per
 * binding. The one-argument constructor searches the window's decor view, so it must run after the
 * activity has set its content view.
 */
package com.calvolio.andr.popon.remark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class RemarkLearnerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null afterwards means the binding is cleared, and it
   * makes any further unbind throw.
   */
  private RemarkLearnerActivity target;

  /**
   * The clickable views are kept here as well as in the activity, so unbind can still remove their
   * listeners after it has nulled the activity's fields.
   */
  private View tvFollowView;
  private View tvSubmitView;
  private View tvReceiveGiftView;
  private View imgCloseView;

  @UiThread
  public RemarkLearnerActivity_ViewBinding(RemarkLearnerActivity target) {
    // Uses the decor view as the search root, which covers the whole window, including the content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkLearnerActivity_ViewBinding(final RemarkLearnerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the given
    // class. The quoted text names the field in that error.
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvCountryProvince = Utils.findRequiredViewAsType(source, R.id.tv_country_province, "field 'mTvCountryProvince'", TextView.class);
    target.mTvServiceMin = Utils.findRequiredViewAsType(source, R.id.tv_service_min, "field 'mTvServiceMin'", TextView.class);
    // Clickable views are first found as a plain View and then cast separately, because the same
    // object must also get the listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    tvFollowView = view;
    // DebouncingOnClickListener drops a click that arrives right after an earlier one, so a quick
    // double tap on follow calls onClick only once. All four listeners call the same onClick,
    // which must tell the views apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvEarned = Utils.findRequiredViewAsType(source, R.id.tv_earned, "field 'mTvEarned'", TextView.class);
    target.mTvEarnedPop = Utils.findRequiredViewAsType(source, R.id.tv_earned_pop, "field 'mTvEarnedPop'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvTotalPop = Utils.findRequiredViewAsType(source, R.id.tv_total_pop, "field 'mTvTotalPop'", TextView.class);
    target.mTvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'mTvGiftNum'", TextView.class);
    target.mEdtSuggest = Utils.findRequiredViewAsType(source, R.id.edt_suggest, "field 'mEdtSuggest'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSvSuggest = Utils.findRequiredViewAsType(source, R.id.sv_suggest, "field 'mSvSuggest'", ScrollView.class);
    target.mImgTips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'mImgTips'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_receive_gift, "field 'mTvReceiveGift' and method 'onClick'");
    target.mTvReceiveGift = Utils.castView(view, R.id.tv_receive_gift, "field 'mTvReceiveGift'", TextView.class);
    tvReceiveGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRelaSuggest = Utils.findRequiredViewAsType(source, R.id.rela_suggest, "field 'mRelaSuggest'", RelativeLayout.class);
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
    RemarkLearnerActivity target = this.target;
    // A second call throws rather than silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity once unbind returns.
    this.target = null;

    target.mImgAvatar = null;
    target.mTvNickname = null;
    target.mTvCountryProvince = null;
    target.mTvServiceMin = null;
    target.mTvFollow = null;
    target.mTvEarned = null;
    target.mTvEarnedPop = null;
    target.mTvTotal = null;
    target.mTvTotalPop = null;
    target.mTvGiftNum = null;
    target.mEdtSuggest = null;
    target.mTvSubmit = null;
    target.mSvSuggest = null;
    target.mImgTips = null;
    target.mTvReceiveGift = null;
    target.mRelaSuggest = null;
    target.mImgClose = null;

    // Removing the listeners drops their captured reference to target, so these views no longer
    // keep the activity reachable.
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvReceiveGiftView.setOnClickListener(null);
    tvReceiveGiftView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
