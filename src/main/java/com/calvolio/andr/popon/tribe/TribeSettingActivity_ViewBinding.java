/*
 * Links TribeSettingActivity's fourteen view fields to views under a root view and sends taps on
 * four of them (examine, recruit, set name and sign out) to a single onViewClicked. That method
 * receives the tapped view, so it has to tell the four sources apart by id. The four switches are
 * only assigned, with no listener attached here. The clickable views are kept in their own fields
 * so that unbind can detach their listeners after clearing the activity's fields.
 */
package com.calvolio.andr.popon.tribe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TribeSettingActivity_ViewBinding implements Unbinder {
  private TribeSettingActivity target;

  /**
   * These four fields exist only so unbind can reach the clickable views after the activity's
   * fields are cleared.
   */
  private View layoutExamineView;

  private View layoutRecruitView;

  private View layoutSetNameView;

  private View tvSignoutView;

  @UiThread
  public TribeSettingActivity_ViewBinding(TribeSettingActivity target) {
    // Uses the decor view so lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TribeSettingActivity_ViewBinding(final TribeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvCreatTips = Utils.findRequiredViewAsType(source, R.id.tv_creat_tips, "field 'mTvCreatTips'", TextView.class);
    target.mTvExamine = Utils.findRequiredViewAsType(source, R.id.tv_examine, "field 'mTvExamine'", TextView.class);
    // Each lookup throws if the id is absent, and the message names both the field and
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_examine, "field 'mLayoutExamine' and method 'onViewClicked'");
    target.mLayoutExamine = Utils.castView(view, R.id.layout_examine, "field 'mLayoutExamine'", LinearLayout.class);
    layoutExamineView = view;
    // All four clickable views share this debounced path into onViewClicked, which separates them
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The switches are assigned only; no click or check listener is attached to them here.
    target.mSwitchHide = Utils.findRequiredViewAsType(source, R.id.switch_hide, "field 'mSwitchHide'", SwitchCompat.class);
    target.mTvRecruit = Utils.findRequiredViewAsType(source, R.id.tv_recruit, "field 'mTvRecruit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_recruit, "field 'mLayoutRecruit' and method 'onViewClicked'");
    target.mLayoutRecruit = Utils.castView(view, R.id.layout_recruit, "field 'mLayoutRecruit'", LinearLayout.class);
    layoutRecruitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvPersonalTips = Utils.findRequiredViewAsType(source, R.id.tv_personal_tips, "field 'mTvPersonalTips'", TextView.class);
    // Two more switches bound without listeners, in the same way as mSwitchHide.
    target.mSwitchSetTop = Utils.findRequiredViewAsType(source, R.id.switch_set_top, "field 'mSwitchSetTop'", SwitchCompat.class);
    target.mSwitchNotDisturb = Utils.findRequiredViewAsType(source, R.id.switch_not_disturb, "field 'mSwitchNotDisturb'", SwitchCompat.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_set_name, "field 'mLayoutSetName' and method 'onViewClicked'");
    target.mLayoutSetName = Utils.castView(view, R.id.layout_set_name, "field 'mLayoutSetName'", LinearLayout.class);
    layoutSetNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mSwitchHideSelf = Utils.findRequiredViewAsType(source, R.id.switch_hide_self, "field 'mSwitchHideSelf'", SwitchCompat.class);
    // The sign-out text is the fourth view wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_signout, "field 'mTvSignout' and method 'onViewClicked'");
    target.mTvSignout = Utils.castView(view, R.id.tv_signout, "field 'mTvSignout'", TextView.class);
    tvSignoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TribeSettingActivity target = this.target;
    // Stops a second unbind, which would otherwise reach views whose fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views.
    target.mToolbar = null;
    target.mTvCreatTips = null;
    target.mTvExamine = null;
    target.mLayoutExamine = null;
    target.mSwitchHide = null;
    target.mTvRecruit = null;
    target.mLayoutRecruit = null;
    target.mTvPersonalTips = null;
    target.mSwitchSetTop = null;
    target.mSwitchNotDisturb = null;
    target.mTvName = null;
    target.mLayoutSetName = null;
    target.mSwitchHideSelf = null;
    target.mTvSignout = null;

    // Each listener is detached before its field is cleared, while the view is still reachable.
    layoutExamineView.setOnClickListener(null);
    layoutExamineView = null;
    layoutRecruitView.setOnClickListener(null);
    layoutRecruitView = null;
    layoutSetNameView.setOnClickListener(null);
    layoutSetNameView = null;
    tvSignoutView.setOnClickListener(null);
    tvSignoutView = null;
  }
}
