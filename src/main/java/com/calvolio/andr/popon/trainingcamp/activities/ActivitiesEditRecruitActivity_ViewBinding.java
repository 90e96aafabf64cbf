/*
 * Binds ActivitiesEditRecruitActivity's view fields to views found under a root view, and routes
 * clicks on four views to its onViewClicked. The constructors fill the fields and install the
 * listeners. unbind then clears the fields, detaches the listeners and drops the target. unbind
 * may run only once per binding object, and a second call throws. Each listener is a ButterKnife
 * DebouncingOnClickListener, so repeated taps arriving together are collapsed before they reach
 * the target.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class ActivitiesEditRecruitActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. Null marks the bindings as released, which is what makes a
   * second unbind throw.
   */
  private ActivitiesEditRecruitActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The three other view fields below
   * play the same role for their own views.
   */
  private View view2131755343;

  private View view2131755335;

  private View view2131755321;

  private View view2131755341;

  @UiThread
  public ActivitiesEditRecruitActivity_ViewBinding(ActivitiesEditRecruitActivity target) {
    // The window's decor view is the top of the activity's view tree, so every id in the content
    // layout can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesEditRecruitActivity_ViewBinding(final ActivitiesEditRecruitActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing under source or the view is not of
    // the given class. The layout and the field types must therefore stay in step.
    target.mTvNavbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_navbar_title, "field 'mTvNavbarTitle'", TextView.class);
    target.mTvApplyOne = Utils.findRequiredViewAsType(source, R.id.tv_apply_one, "field 'mTvApplyOne'", TextView.class);
    target.mTvApplyTwo = Utils.findRequiredViewAsType(source, R.id.tv_apply_two, "field 'mTvApplyTwo'", TextView.class);
    target.mTvApplyThtee = Utils.findRequiredViewAsType(source, R.id.tv_apply_three, "field 'mTvApplyThtee'", TextView.class);
    // The description string names both the field and the method, so a failed lookup reports both
    // uses of this id.
    view = Utils.findRequiredView(source, R.id.tv_apply_next, "field 'mTvApplyNext' and method 'onViewClicked'");
    target.mTvApplyNext = Utils.castView(view, R.id.tv_apply_next, "field 'mTvApplyNext'", TextView.class);
    view2131755343 = view;
    // All four listeners call the same onViewClicked, which has to tell the views apart by the id
    // of the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdtTeaNum = Utils.findRequiredViewAsType(source, R.id.edt_tea_num, "field 'mEdtTeaNum'", EditText.class);
    target.mTvStuNum = Utils.findRequiredViewAsType(source, R.id.tv_stu_num, "field 'mTvStuNum'", TextView.class);
    target.mEdtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'mEdtMoney'", EditText.class);
    target.mEdtMoney2 = Utils.findRequiredViewAsType(source, R.id.edt_money2, "field 'mEdtMoney2'", EditText.class);
    target.mSwitchGroupPurchase = Utils.findRequiredViewAsType(source, R.id.switch_group_purchase, "field 'mSwitchGroupPurchase'", SwitchCompat.class);
    target.mEdtMoney3 = Utils.findRequiredViewAsType(source, R.id.edt_money3, "field 'mEdtMoney3'", EditText.class);
    target.mTvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'mTvGroupNum'", TextView.class);
    target.mTvMoneyTip = Utils.findRequiredViewAsType(source, R.id.tv_money_tip, "field 'mTvMoneyTip'", TextView.class);
    target.mTvMoney2Tip2 = Utils.findRequiredViewAsType(source, R.id.tv_money2_tip2, "field 'mTvMoney2Tip2'", TextView.class);
    target.mTvMoney3Tip3 = Utils.findRequiredViewAsType(source, R.id.tv_money3_tip3, "field 'mTvMoney3Tip3'", TextView.class);
    target.mTvMiniProTips = Utils.findRequiredViewAsType(source, R.id.tv_mini_pro_tips, "field 'mTvMiniProTips'", TextView.class);
    target.mRelaMoney2 = Utils.findRequiredViewAsType(source, R.id.rela_money2, "field 'mRelaMoney2'", RelativeLayout.class);
    // The divider lines are bound as plain View, so no class check is made for them.
    target.mVLine2 = Utils.findRequiredView(source, R.id.v_line_2, "field 'mVLine2'");
    target.mVLine3 = Utils.findRequiredView(source, R.id.v_line_3, "field 'mVLine3'");
    target.mVLine4 = Utils.findRequiredView(source, R.id.v_line_4, "field 'mVLine4'");
    target.mRelaMoney3 = Utils.findRequiredViewAsType(source, R.id.rela_money3, "field 'mRelaMoney3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_group_num, "field 'mLlGroupNum' and method 'onViewClicked'");
    target.mLlGroupNum = Utils.castView(view, R.id.ll_group_num, "field 'mLlGroupNum'", LinearLayout.class);
    view2131755335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view and iv_apply_back get click handling only. No field on the target receives them.
    view = Utils.findRequiredView(source, R.id.ll_stu_num, "method 'onViewClicked'");
    view2131755321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_apply_back, "method 'onViewClicked'");
    view2131755341 = view;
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
    ActivitiesEditRecruitActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views from the released layout.
    target.mTvNavbarTitle = null;
    target.mTvApplyOne = null;
    target.mTvApplyTwo = null;
    target.mTvApplyThtee = null;
    target.mTvApplyNext = null;
    target.mEdtTeaNum = null;
    target.mTvStuNum = null;
    target.mEdtMoney = null;
    target.mEdtMoney2 = null;
    target.mSwitchGroupPurchase = null;
    target.mEdtMoney3 = null;
    target.mTvGroupNum = null;
    target.mTvMoneyTip = null;
    target.mTvMoney2Tip2 = null;
    target.mTvMoney3Tip3 = null;
    target.mTvMiniProTips = null;
    target.mRelaMoney2 = null;
    target.mVLine2 = null;
    target.mVLine3 = null;
    target.mVLine4 = null;
    target.mRelaMoney3 = null;
    target.mLlGroupNum = null;

    // Removing each listener stops the view from holding the anonymous listener, which captures
    // target.
    view2131755343.setOnClickListener(null);
    view2131755343 = null;
    view2131755335.setOnClickListener(null);
    view2131755335 = null;
    view2131755321.setOnClickListener(null);
    view2131755321 = null;
    view2131755341.setOnClickListener(null);
    view2131755341 = null;
  }
}
