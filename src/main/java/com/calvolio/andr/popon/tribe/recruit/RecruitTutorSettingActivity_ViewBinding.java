/*
 * Finds the toolbar, switch and notice text view of RecruitTutorSettingActivity by id and stores
 * them on its fields, then clears them on unbind. A missing view or one of the wrong type throws
 * during lookup.
 */
package com.calvolio.andr.popon.tribe.recruit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class RecruitTutorSettingActivity_ViewBinding implements Unbinder {
  private RecruitTutorSettingActivity target;

  @UiThread
  public RecruitTutorSettingActivity_ViewBinding(RecruitTutorSettingActivity target) {
    // When only the activity is given, lookups start from its window's decor view, so
    // setContentView must already have run, as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitTutorSettingActivity_ViewBinding(RecruitTutorSettingActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSwitchHide = Utils.findRequiredViewAsType(source, R.id.switch_hide, "field 'mSwitchHide'", SwitchCompat.class);
    target.mTvRecruitContent = Utils.findRequiredViewAsType(source, R.id.tv_recruit_content, "field 'mTvRecruitContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitTutorSettingActivity target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwitchHide = null;
    target.mTvRecruitContent = null;
  }
}
