/*
 * Wires GetTutorShowActivity's view fields to the views of its layout and routes taps on the
 * accept, reject and sound views to the activity's onClick. The constructor looks each view up by
 * id under a root view and assigns it to the matching activity field, so those fields must be
 * reachable from this class and the layout must hold every id. unbind reverses this: it clears
 * each field, detaches the three click listeners and drops the activity, and it may run only once.
 */
package com.calvolio.andr.popon.gettutorshow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class GetTutorShowActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private GetTutorShowActivity target;

  /**
   * Kept apart from the activity field so unbind can still reach this view to remove its listener
   * after that field has been cleared.
   */
  private View viewTvAccept;

  /**
   * Same role as viewTvAccept, for the reject view.
   */
  private View viewTvReject;

  /**
   * Same role as viewTvAccept, for the sound view.
   */
  private View viewLaySound;

  /**
   * Binds against the activity's window decor view, so the content view must already be set,
   * otherwise the required lookups fail.
   */
  @UiThread
  public GetTutorShowActivity_ViewBinding(GetTutorShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an error naming the field if the id is missing or the view has
   * another type, so a layout change breaks binding at once rather than later.
   */
  @UiThread
  public GetTutorShowActivity_ViewBinding(final GetTutorShowActivity target, View source) {
    this.target = target;

    View view;
    target.mRl_earth_bg = Utils.findRequiredViewAsType(source, R.id.rl_earth_bg, "field 'mRl_earth_bg'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgLoad = Utils.findRequiredViewAsType(source, R.id.img_load, "field 'mImgLoad'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvRequest = Utils.findRequiredViewAsType(source, R.id.tv_request, "field 'mTvRequest'", TextView.class);
    target.mTvNative = Utils.findRequiredViewAsType(source, R.id.tv_native, "field 'mTvNative'", TextView.class);
    target.mFraLoading = Utils.findRequiredViewAsType(source, R.id.fra_loading, "field 'mFraLoading'", FrameLayout.class);
    target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
    // Clickable views are found first as a plain View and then cast for the field, so the same
    // reference can carry the listener and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'mTvAccept' and method 'onClick'");
    target.mTvAccept = Utils.castView(view, R.id.tv_accept, "field 'mTvAccept'", TextView.class);
    viewTvAccept = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three clickable views share target.onClick, which receives the tapped view to tell
        // them apart.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject, "field 'mTvReject' and method 'onClick'");
    target.mTvReject = Utils.castView(view, R.id.tv_reject, "field 'mTvReject'", TextView.class);
    viewTvReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mLayType = Utils.findRequiredViewAsType(source, R.id.lay_type, "field 'mLayType'", LinearLayout.class);
    target.mImgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'mImgCountry'", ImageView.class);
    target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_sound, "field 'mLaySound' and method 'onClick'");
    target.mLaySound = Utils.castView(view, R.id.lay_sound, "field 'mLaySound'", LinearLayout.class);
    viewLaySound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvWave = Utils.findRequiredViewAsType(source, R.id.iv_wave, "field 'mIvWave'", ImageView.class);
    target.mTvSound = Utils.findRequiredViewAsType(source, R.id.tv_sound, "field 'mTvSound'", TextView.class);
    target.mTvMotherLng = Utils.findRequiredViewAsType(source, R.id.tv_mother_lng, "field 'mTvMotherLng'", TextView.class);
    target.mTvSecondLngTips = Utils.findRequiredViewAsType(source, R.id.tv_second_lng_tips, "field 'mTvSecondLngTips'", TextView.class);
    target.mTvSecondLng = Utils.findRequiredViewAsType(source, R.id.tv_second_lng, "field 'mTvSecondLng'", TextView.class);
    target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'mTvGroup'", TextView.class);
    target.mTvLine2 = Utils.findRequiredViewAsType(source, R.id.tv_line2, "field 'mTvLine2'", TextView.class);
    target.mTvCourseName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'mTvCourseName'", TextView.class);
    target.mLayCourse = Utils.findRequiredViewAsType(source, R.id.lay_course, "field 'mLayCourse'", LinearLayout.class);
    target.mRelaUser = Utils.findRequiredViewAsType(source, R.id.rela_user, "field 'mRelaUser'", RelativeLayout.class);
    target.mTvServiceDuration = Utils.findRequiredViewAsType(source, R.id.tv_service_duration, "field 'mTvServiceDuration'", TextView.class);
    target.mTvGcp = Utils.findRequiredViewAsType(source, R.id.tv_gcp, "field 'mTvGcp'", TextView.class);
    target.mTvCountryTips = Utils.findRequiredViewAsType(source, R.id.tv_country_tips, "field 'mTvCountryTips'", TextView.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    target.mLayGroup = Utils.findRequiredViewAsType(source, R.id.lay_group, "field 'mLayGroup'", LinearLayout.class);
  }

  /**
   * Call once, when the activity's views go away; an override must call super, as the CallSuper
   * annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    GetTutorShowActivity target = this.target;
    // A second call throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released and turns any later use of them into a null
    // field.
    target.mRl_earth_bg = null;
    target.mToolbar = null;
    target.mImgLoad = null;
    target.mTvNum = null;
    target.mTvRequest = null;
    target.mTvNative = null;
    target.mFraLoading = null;
    target.mTvHint = null;
    target.mTvAccept = null;
    target.mTvReject = null;
    target.mTvType = null;
    target.mLayType = null;
    target.mImgCountry = null;
    target.mCivAvatar = null;
    target.mIvSex = null;
    target.mTvName = null;
    target.mLaySound = null;
    target.mIvWave = null;
    target.mTvSound = null;
    target.mTvMotherLng = null;
    target.mTvSecondLngTips = null;
    target.mTvSecondLng = null;
    target.mTvGroup = null;
    target.mTvLine2 = null;
    target.mTvCourseName = null;
    target.mLayCourse = null;
    target.mRelaUser = null;
    target.mTvServiceDuration = null;
    target.mTvGcp = null;
    target.mTvCountryTips = null;
    target.mTvCountry = null;
    target.mLayGroup = null;

    // Listeners are removed so the views no longer hold the anonymous listeners that point back to
    // the activity.
    viewTvAccept.setOnClickListener(null);
    viewTvAccept = null;
    viewTvReject.setOnClickListener(null);
    viewTvReject = null;
    viewLaySound.setOnClickListener(null);
    viewLaySound = null;
  }
}
