/*
 * Binds the views of the course create and edit screen to fields of a WeikeCreatActivity and sends
 * clicks on eleven of them to the activity's single onViewClicked method. The constructor looks up
 * each required id under a root view, casts it to the field's type and stores it on the target.
 * Each clickable view is also kept in a field of its own here, so that unbind can detach its
 * listener later. unbind clears the target's view fields and those listeners. It works only once
 * per binding.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * 微课 创建和编辑页面
 */

public class WeikeCreatActivity_ViewBinding implements Unbinder {
  /**
   * Stays set from construction until unbind. Null marks bindings already cleared, and that makes
   * a second unbind call throw.
   */
  private WeikeCreatActivity target;

  /**
   * These references exist only so unbind can remove click listeners. tv_edit_tips and tv_connect
   * have no field on the target, so these references are the only handle on them.
   */
  private View ctlInfoAddView;
  private View tvWeikeIntroEditView;
  private View ctlAddInterpretView;
  private View tvWeikeInterpretEditView;
  private View ctlAddContentView;
  private View tvWeikeContentEditView;
  private View tvWeikeContentMoreView;
  private View ctlAddTrainView;
  private View tvWeikeTrainEditView;
  private View tvEditTipsView;
  private View tvConnectView;

  @UiThread
  public WeikeCreatActivity_ViewBinding(WeikeCreatActivity target) {
    // Uses the window's decor view as the lookup root. Every id below must therefore already be in
    // the activity's content view when this runs, which means after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeikeCreatActivity_ViewBinding(final WeikeCreatActivity target, View source) {
    this.target = target;

    // Each required lookup names the field and method in its description string. When an id is
    // missing or has the wrong type, the failure names the field that broke rather than just the
    // id.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    // The raw view is fetched first and cast separately, so the same View can be stored for
    // unbind, assigned to the target and given a listener.
    view = Utils.findRequiredView(source, R.id.ctl_info_add, "field 'mCtlInfoAdd' and method 'onViewClicked'");
    target.mCtlInfoAdd = Utils.castView(view, R.id.ctl_info_add, "field 'mCtlInfoAdd'", ConstraintLayout.class);
    ctlInfoAddView = view;
    // A debouncing listener drops a click that comes too soon after an earlier debounced click.
    // Quick double taps on these views therefore reach the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        // All eleven listeners call the same method with the clicked view. The activity must tell
        // them apart by view id, so changing an id here or in the layout changes which branch
        // runs.
        target.onViewClicked(p0);
      }
    });
    target.mTvWeikeIntro = Utils.findRequiredViewAsType(source, R.id.tv_weike_intro, "field 'mTvWeikeIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weike_intro_edit, "field 'mTvWeikeIntroEdit' and method 'onViewClicked'");
    target.mTvWeikeIntroEdit = Utils.castView(view, R.id.tv_weike_intro_edit, "field 'mTvWeikeIntroEdit'", TextView.class);
    tvWeikeIntroEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCardvWeikeIntro = Utils.findRequiredViewAsType(source, R.id.cardv_weike_intro, "field 'mCardvWeikeIntro'", CardView.class);
    // The target field's type must match the class passed here. Changing the layout widget for
    // img_cover to anything that is not an ImageView fails at bind time.
    target.mTvWeikeCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mTvWeikeCover'", ImageView.class);
    target.mTvWeikeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvWeikeTitle'", TextView.class);
    target.mTvWeikeDesc = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvWeikeDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctl_add_interpret, "field 'mCtlAddInterpret' and method 'onViewClicked'");
    target.mCtlAddInterpret = Utils.castView(view, R.id.ctl_add_interpret, "field 'mCtlAddInterpret'", ConstraintLayout.class);
    ctlAddInterpretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWeikeInterpret = Utils.findRequiredViewAsType(source, R.id.tv_weike_interpret, "field 'mTvWeikeInterpret'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weike_interpret_edit, "field 'mTvWeikeInterpretEdit' and method 'onViewClicked'");
    target.mTvWeikeInterpretEdit = Utils.castView(view, R.id.tv_weike_interpret_edit, "field 'mTvWeikeInterpretEdit'", TextView.class);
    tvWeikeInterpretEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWeikeInterpretContent = Utils.findRequiredViewAsType(source, R.id.tv_weike_interpret_content, "field 'mTvWeikeInterpretContent'", TextView.class);
    target.mLlWeikeInterpretRecord = Utils.findRequiredViewAsType(source, R.id.ll_weike_interpret_record, "field 'mLlWeikeInterpretRecord'", LinearLayout.class);
    target.mTvWeikeInterpretPlay = Utils.findRequiredViewAsType(source, R.id.img_interpret_play, "field 'mTvWeikeInterpretPlay'", ImageView.class);
    target.mTvWeikeInterpretRecord = Utils.findRequiredViewAsType(source, R.id.tv_weike_interpret_record, "field 'mTvWeikeInterpretRecord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ctl_add_content, "field 'mCtlAddContent' and method 'onViewClicked'");
    target.mCtlAddContent = Utils.castView(view, R.id.ctl_add_content, "field 'mCtlAddContent'", ConstraintLayout.class);
    ctlAddContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWeikeContentTips = Utils.findRequiredViewAsType(source, R.id.tv_weike_content_tips, "field 'mTvWeikeContentTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weike_content_edit, "field 'mTvWeikeContentEdit' and method 'onViewClicked'");
    target.mTvWeikeContentEdit = Utils.castView(view, R.id.tv_weike_content_edit, "field 'mTvWeikeContentEdit'", TextView.class);
    tvWeikeContentEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two course lists use NoScrollRecyclerView, so the activity field must be declared with
    // that type for the cast to succeed.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", NoScrollRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_weike_content_more, "field 'mTvWeikeContentMore' and method 'onViewClicked'");
    target.mTvWeikeContentMore = Utils.castView(view, R.id.tv_weike_content_more, "field 'mTvWeikeContentMore'", TextView.class);
    tvWeikeContentMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctl_add_train, "field 'mCtlAddTrain' and method 'onViewClicked'");
    target.mCtlAddTrain = Utils.castView(view, R.id.ctl_add_train, "field 'mCtlAddTrain'", ConstraintLayout.class);
    ctlAddTrainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWeikeTrainTips = Utils.findRequiredViewAsType(source, R.id.tv_weike_train_tips, "field 'mTvWeikeTrainTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weike_train_edit, "field 'mTvWeikeTrainEdit' and method 'onViewClicked'");
    target.mTvWeikeTrainEdit = Utils.castView(view, R.id.tv_weike_train_edit, "field 'mTvWeikeTrainEdit'", TextView.class);
    tvWeikeTrainEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvTrain = Utils.findRequiredViewAsType(source, R.id.rv_train, "field 'mRvTrain'", NoScrollRecyclerView.class);
    target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
    target.mFraProBar = Utils.findRequiredViewAsType(source, R.id.fra_pro_bar, "field 'mFraProBar'", FrameLayout.class);
    // Bound only for its click and not assigned to any activity field. The local reference below
    // is the sole way unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_edit_tips, "method 'onViewClicked'");
    tvEditTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as tv_edit_tips: a click-only view with no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
    tvConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this implementation, or the view fields and
   * listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    WeikeCreatActivity target = this.target;
    // Reading target into a local and nulling the field first means a repeated call fails here. It
    // then never reaches the listener removal below, where the view fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the activity holding no view references once bindings are
    // cleared. Code in the activity that touches these fields after unbind will meet null.
    target.mToolbar = null;
    target.mCtlInfoAdd = null;
    target.mTvWeikeIntro = null;
    target.mTvWeikeIntroEdit = null;
    target.mCardvWeikeIntro = null;
    target.mTvWeikeCover = null;
    target.mTvWeikeTitle = null;
    target.mTvWeikeDesc = null;
    target.mCtlAddInterpret = null;
    target.mTvWeikeInterpret = null;
    target.mTvWeikeInterpretEdit = null;
    target.mTvWeikeInterpretContent = null;
    target.mLlWeikeInterpretRecord = null;
    target.mTvWeikeInterpretPlay = null;
    target.mTvWeikeInterpretRecord = null;
    target.mCtlAddContent = null;
    target.mTvWeikeContentTips = null;
    target.mTvWeikeContentEdit = null;
    target.mRvContent = null;
    target.mTvWeikeContentMore = null;
    target.mCtlAddTrain = null;
    target.mTvWeikeTrainTips = null;
    target.mTvWeikeTrainEdit = null;
    target.mRvTrain = null;
    target.mLlNotNetwork = null;
    target.mFraProBar = null;

    // Each listener is an anonymous class that captures the target activity. Removing it stops the
    // views from keeping the activity reachable through their listeners.
    ctlInfoAddView.setOnClickListener(null);
    ctlInfoAddView = null;
    tvWeikeIntroEditView.setOnClickListener(null);
    tvWeikeIntroEditView = null;
    ctlAddInterpretView.setOnClickListener(null);
    ctlAddInterpretView = null;
    tvWeikeInterpretEditView.setOnClickListener(null);
    tvWeikeInterpretEditView = null;
    ctlAddContentView.setOnClickListener(null);
    ctlAddContentView = null;
    tvWeikeContentEditView.setOnClickListener(null);
    tvWeikeContentEditView = null;
    tvWeikeContentMoreView.setOnClickListener(null);
    tvWeikeContentMoreView = null;
    ctlAddTrainView.setOnClickListener(null);
    ctlAddTrainView = null;
    tvWeikeTrainEditView.setOnClickListener(null);
    tvWeikeTrainEditView = null;
    tvEditTipsView.setOnClickListener(null);
    tvEditTipsView = null;
    tvConnectView.setOnClickListener(null);
    tvConnectView = null;
  }
}
