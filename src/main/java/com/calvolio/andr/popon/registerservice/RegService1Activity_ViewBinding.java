/*
 * Connects RegService1Activity's view fields to views found under a root view, and sends clicks on
 * ten of them to the activity's onClick(View). The constructor looks up each view by id, casts it
 * to its field's type and stores it on the activity. For each clickable view it also keeps the
 * View in a private field of its own, so that unbind can detach the listener after the activity's
 * fields are cleared. unbind may run only once; a second call throws.
 */
package com.calvolio.andr.popon.registerservice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class RegService1Activity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null afterwards, which is how a repeated unbind is
   * detected.
   */
  private RegService1Activity target;

  /**
   * This and the nine View fields below it keep the clickable views apart from the activity's
   * fields. unbind nulls the activity's fields before it removes the listeners.
   */
  private View relaManView;

  private View relaWomanView;

  private View tvHometownView;

  private View tvIndustryView;

  private View tvOccupationView;

  private View tvSchoolView;

  private View tvEducationView;

  private View tvSecondLngView;

  private View ivApplyBackView;

  private View tvApplyNextView;

  @UiThread
  public RegService1Activity_ViewBinding(RegService1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegService1Activity_ViewBinding(final RegService1Activity target, View source) {
    this.target = target;

    // One variable is reused for every clickable view, to fill its field, keep its reference and
    // attach its listener.
    View view;
    // A required lookup throws if no view has this id or the view is not of the given class. The
    // quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
    target.mTvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'mTvMan'", TextView.class);
    // Finding and casting are split into two calls so that the same View both fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.rela_man, "field 'mRelaMan' and method 'onClick'");
    target.mRelaMan = Utils.castView(view, R.id.rela_man, "field 'mRelaMan'", RelativeLayout.class);
    relaManView = view;
    // The debouncing listener ignores clicks that come in quick succession. All ten listeners call
    // the same onClick(View), so the activity must tell the views apart by the id of the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWoman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'mTvWoman'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rela_woman, "field 'mRelaWoman' and method 'onClick'");
    target.mRelaWoman = Utils.castView(view, R.id.rela_woman, "field 'mRelaWoman'", RelativeLayout.class);
    relaWomanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hometown, "field 'mTvHometown' and method 'onClick'");
    target.mTvHometown = Utils.castView(view, R.id.tv_hometown, "field 'mTvHometown'", TextView.class);
    tvHometownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_industry, "field 'mTvIndustry' and method 'onClick'");
    target.mTvIndustry = Utils.castView(view, R.id.tv_industry, "field 'mTvIndustry'", TextView.class);
    tvIndustryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_occupation, "field 'mTvOccupation' and method 'onClick'");
    target.mTvOccupation = Utils.castView(view, R.id.tv_occupation, "field 'mTvOccupation'", TextView.class);
    tvOccupationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_school, "field 'mTvSchool' and method 'onClick'");
    target.mTvSchool = Utils.castView(view, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    tvSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'mTvEducation' and method 'onClick'");
    target.mTvEducation = Utils.castView(view, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    tvEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_second_lng, "field 'mTvSecondLng' and method 'onClick'");
    target.mTvSecondLng = Utils.castView(view, R.id.tv_second_lng, "field 'mTvSecondLng'", TextView.class);
    tvSecondLngView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back image uses the same shared onClick as the form fields, so going back depends on
    // that method handling this id.
    view = Utils.findRequiredView(source, R.id.iv_apply_back, "field 'mIvApplyBack' and method 'onClick'");
    target.mIvApplyBack = Utils.castView(view, R.id.iv_apply_back, "field 'mIvApplyBack'", ImageView.class);
    ivApplyBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_next, "field 'mTvApplyNext' and method 'onClick'");
    target.mTvApplyNext = Utils.castView(view, R.id.tv_apply_next, "field 'mTvApplyNext'", TextView.class);
    tvApplyNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views from here on only display content. They get no listener and no kept View field, so
    // unbind only nulls them.
    target.mLayApplyThree = Utils.findRequiredViewAsType(source, R.id.lay_apply_three, "field 'mLayApplyThree'", LinearLayout.class);
    target.mTvNameTip = Utils.findRequiredViewAsType(source, R.id.tv_name_tip, "field 'mTvNameTip'", TextView.class);
    target.mTvSexTip = Utils.findRequiredViewAsType(source, R.id.tv_sex_tip, "field 'mTvSexTip'", TextView.class);
    target.mTvHometownTip = Utils.findRequiredViewAsType(source, R.id.tv_hometown_tip, "field 'mTvHometownTip'", TextView.class);
    target.mTvIndustryTip = Utils.findRequiredViewAsType(source, R.id.tv_industry_tip, "field 'mTvIndustryTip'", TextView.class);
    target.mTvOccupationTip = Utils.findRequiredViewAsType(source, R.id.tv_occupation_tip, "field 'mTvOccupationTip'", TextView.class);
    target.mTvSchoolTip = Utils.findRequiredViewAsType(source, R.id.tv_school_tip, "field 'mTvSchoolTip'", TextView.class);
    target.mTvEducationTip = Utils.findRequiredViewAsType(source, R.id.tv_education_tip, "field 'mTvEducationTip'", TextView.class);
    target.mTvSecondLngTip = Utils.findRequiredViewAsType(source, R.id.tv_second_lng_tip, "field 'mTvSecondLngTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegService1Activity target = this.target;
    // A second unbind fails here instead of calling methods on views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity is read into a local and the field is cleared first, so the rest of the method
    // works on the local copy.
    this.target = null;

    target.mToolbar = null;
    target.mEdtName = null;
    target.mTvMan = null;
    target.mRelaMan = null;
    target.mTvWoman = null;
    target.mRelaWoman = null;
    target.mTvHometown = null;
    target.mTvIndustry = null;
    target.mTvOccupation = null;
    target.mTvSchool = null;
    target.mTvEducation = null;
    target.mTvSecondLng = null;
    target.mIvApplyBack = null;
    target.mTvApplyNext = null;
    target.mLayApplyThree = null;
    target.mTvNameTip = null;
    target.mTvSexTip = null;
    target.mTvHometownTip = null;
    target.mTvIndustryTip = null;
    target.mTvOccupationTip = null;
    target.mTvSchoolTip = null;
    target.mTvEducationTip = null;
    target.mTvSecondLngTip = null;

    // Each anonymous listener holds the activity. Removing the listeners cuts the views'
    // references back to it.
    relaManView.setOnClickListener(null);
    relaManView = null;
    relaWomanView.setOnClickListener(null);
    relaWomanView = null;
    tvHometownView.setOnClickListener(null);
    tvHometownView = null;
    tvIndustryView.setOnClickListener(null);
    tvIndustryView = null;
    tvOccupationView.setOnClickListener(null);
    tvOccupationView = null;
    tvSchoolView.setOnClickListener(null);
    tvSchoolView = null;
    tvEducationView.setOnClickListener(null);
    tvEducationView = null;
    tvSecondLngView.setOnClickListener(null);
    tvSecondLngView = null;
    ivApplyBackView.setOnClickListener(null);
    ivApplyBackView = null;
    tvApplyNextView.setOnClickListener(null);
    tvApplyNextView = null;
  }
}
