/*
 * Wires the sign-up activity's layout to its fields and click handler, then undoes that wiring on
 * request. The constructor looks up each view by id under a root view, casts it and stores it in
 * the target activity's fields. Six clickable views (the five platform rows and the phone sign-up
 * text) also get a debouncing listener that forwards to the activity's single onViewClicked, and
 * this object keeps its own reference to each of them. After construction, unbind clears the
 * target's fields and removes those six listeners; calling it a second time throws.
 */
package com.calvolio.andr.popon.accsignup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class AccSignUpByOtherActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks bindings that are already
   * released.
   */
  private AccSignUpByOtherActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the other five View fields serve
   * the same purpose for their views.
   */
  private View view2131756106;

  private View view2131756109;

  private View view2131756112;

  private View view2131756115;

  private View view2131756118;

  private View view2131756105;

  @UiThread
  public AccSignUpByOtherActivity_ViewBinding(AccSignUpByOtherActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccSignUpByOtherActivity_ViewBinding(final AccSignUpByOtherActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field from the description string if
    // the id is absent or the view has another type, so a layout change surfaces here instead of
    // as a later null.
    target.mRelaAll = Utils.findRequiredViewAsType(source, R.id.rela_all, "field 'mRelaAll'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgFirstPlatform = Utils.findRequiredViewAsType(source, R.id.img_first_platform, "field 'mImgFirstPlatform'", ImageView.class);
    target.mTvFirstPlatform = Utils.findRequiredViewAsType(source, R.id.tv_first_platform, "field 'mTvFirstPlatform'", TextView.class);
    // Clickable views are first fetched as a plain View and then cast, so one reference serves
    // both the typed field and the listener registration.
    view = Utils.findRequiredView(source, R.id.ll_first_platform, "field 'mLlFirstPlatform' and method 'onViewClicked'");
    target.mLlFirstPlatform = Utils.castView(view, R.id.ll_first_platform, "field 'mLlFirstPlatform'", LinearLayout.class);
    view2131756106 = view;
    // The debouncing listener ignores repeated clicks in quick succession, so a double tap on a
    // platform row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by the view it receives, for example by its id.
        target.onViewClicked(v);
      }
    });
    target.mImgSecondPlatform = Utils.findRequiredViewAsType(source, R.id.img_second_platform, "field 'mImgSecondPlatform'", ImageView.class);
    target.mTvSecondPlatform = Utils.findRequiredViewAsType(source, R.id.tv_second_platform, "field 'mTvSecondPlatform'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_second_platform, "field 'mLlSecondPlatform' and method 'onViewClicked'");
    target.mLlSecondPlatform = Utils.castView(view, R.id.ll_second_platform, "field 'mLlSecondPlatform'", LinearLayout.class);
    view2131756109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgThirdPlatform = Utils.findRequiredViewAsType(source, R.id.img_third_platform, "field 'mImgThirdPlatform'", ImageView.class);
    target.mTvThirdPlatform = Utils.findRequiredViewAsType(source, R.id.tv_third_platform, "field 'mTvThirdPlatform'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_third_platform, "field 'mLlThirdPlatform' and method 'onViewClicked'");
    target.mLlThirdPlatform = Utils.castView(view, R.id.ll_third_platform, "field 'mLlThirdPlatform'", LinearLayout.class);
    view2131756112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgFourthPlatform = Utils.findRequiredViewAsType(source, R.id.img_fourth_platform, "field 'mImgFourthPlatform'", ImageView.class);
    target.mTvFourthPlatform = Utils.findRequiredViewAsType(source, R.id.tv_fourth_platform, "field 'mTvFourthPlatform'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fourth_platform, "field 'mLlFourthPlatform' and method 'onViewClicked'");
    target.mLlFourthPlatform = Utils.castView(view, R.id.ll_fourth_platform, "field 'mLlFourthPlatform'", LinearLayout.class);
    view2131756115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mImgFifthPlatform = Utils.findRequiredViewAsType(source, R.id.img_fifth_platform, "field 'mImgFifthPlatform'", ImageView.class);
    target.mTvFifthPlatform = Utils.findRequiredViewAsType(source, R.id.tv_fifth_platform, "field 'mTvFifthPlatform'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fifth_platform, "field 'mLlFifthPlatform' and method 'onViewClicked'");
    target.mLlFifthPlatform = Utils.castView(view, R.id.ll_fifth_platform, "field 'mLlFifthPlatform'", LinearLayout.class);
    view2131756118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPrivatePolicy = Utils.findRequiredViewAsType(source, R.id.tv_private_policy, "field 'mTvPrivatePolicy'", TextView.class);
    // The phone sign-up text follows the same pattern as the platform rows: a typed TextView field
    // plus a forwarding click listener.
    view = Utils.findRequiredView(source, R.id.tv_signup_phone, "field 'mTvSignupPhone' and method 'onViewClicked'");
    target.mTvSignupPhone = Utils.castView(view, R.id.tv_signup_phone, "field 'mTvSignupPhone'", TextView.class);
    view2131756105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be nulled before the views are released, so the guard
    // below catches any later call.
    AccSignUpByOtherActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.mRelaAll = null;
    target.mToolbar = null;
    target.mImgFirstPlatform = null;
    target.mTvFirstPlatform = null;
    target.mLlFirstPlatform = null;
    target.mImgSecondPlatform = null;
    target.mTvSecondPlatform = null;
    target.mLlSecondPlatform = null;
    target.mImgThirdPlatform = null;
    target.mTvThirdPlatform = null;
    target.mLlThirdPlatform = null;
    target.mImgFourthPlatform = null;
    target.mTvFourthPlatform = null;
    target.mLlFourthPlatform = null;
    target.mImgFifthPlatform = null;
    target.mTvFifthPlatform = null;
    target.mLlFifthPlatform = null;
    target.mTvPrivatePolicy = null;
    target.mTvSignupPhone = null;

    // Each anonymous listener holds the final target parameter, so removing the listeners also
    // stops these views from referencing the activity.
    view2131756106.setOnClickListener(null);
    view2131756106 = null;
    view2131756109.setOnClickListener(null);
    view2131756109 = null;
    view2131756112.setOnClickListener(null);
    view2131756112 = null;
    view2131756115.setOnClickListener(null);
    view2131756115 = null;
    view2131756118.setOnClickListener(null);
    view2131756118 = null;
    view2131756105.setOnClickListener(null);
    view2131756105 = null;
  }
}
