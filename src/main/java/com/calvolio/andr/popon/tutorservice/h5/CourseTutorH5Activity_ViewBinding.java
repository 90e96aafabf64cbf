/*
 * Binds the views of a CourseTutorH5Activity layout to the activity's fields, looking each one up
 * by resource id under a source view. It also routes taps on the reward button and the message row
 * to the activity's onClick. Every lookup is required, so the constructor throws when any id is
 * absent from the layout. unbind then nulls each field and detaches both click listeners, and it
 * may be called only once.
 */
package com.calvolio.andr.popon.tutorservice.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

@SuppressWarnings("ConstantConditions")
public class CourseTutorH5Activity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private CourseTutorH5Activity target;

  /**
   * Kept so unbind can remove the click listener even after the activity's mBtnReward field has
   * been cleared.
   */
  private View mBtnRewardView;
  private View mLlMessageView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public CourseTutorH5Activity_ViewBinding(CourseTutorH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseTutorH5Activity_ViewBinding(final CourseTutorH5Activity target, View source) {
    this.target = target;

    // Holds each clickable view between lookup, cast and listener setup.
    View view;
    target.appBarDetails = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarDetails'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvExDown = Utils.findRequiredViewAsType(source, R.id.tv_ex_down, "field 'mTvExDown'", TextView.class);
    target.mTvExHint = Utils.findRequiredViewAsType(source, R.id.tv_ex_hint, "field 'mTvExHint'", TextView.class);
    target.mLlEx = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'mLlEx'", LinearLayout.class);
    target.mRlayoutContain = Utils.findRequiredViewAsType(source, R.id.rlayout_contain, "field 'mRlayoutContain'", RelativeLayout.class);
    target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBar_loading, "field 'mProgressBarLoading'", ProgressBar.class);
    target.mFLWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFLWebView'", FrameLayout.class);
    target.mRlBottomSheet = Utils.findRequiredViewAsType(source, R.id.rl_bottom_sheet, "field 'mRlBottomSheet'", RelativeLayout.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Looked up untyped first so the same view can be cast into the field and also receive the
    // listener. The description string names both the field and the method in the error thrown
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_reward, "field 'mBtnReward' and method 'onClick'");
    target.mBtnReward = Utils.castView(view, R.id.btn_reward, "field 'mBtnReward'", Button.class);
    mBtnRewardView = view;
    // The debouncing listener filters out rapid repeated taps. Both views send their tap to the
    // same target.onClick, passing in the view that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_message, "field 'mLlMessage' and method 'onClick'");
    target.mLlMessage = Utils.castView(view, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
    mLlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", RelativeLayout.class);
  }

  /**
   * Clears the target before anything else, so a repeated call throws instead of nulling again.
   * Subclasses that override this must call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    CourseTutorH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appBarDetails = null;
    target.mToolbar = null;
    target.mTvExDown = null;
    target.mTvExHint = null;
    target.mLlEx = null;
    target.mRlayoutContain = null;
    target.mProgressBarLoading = null;
    target.mFLWebView = null;
    target.mRlBottomSheet = null;
    target.mTvTime = null;
    target.mBtnReward = null;
    target.mTvMessage = null;
    target.mLlMessage = null;
    target.mMainContent = null;

    // Listeners are detached so the views no longer reach back to the activity through the
    // anonymous listener classes.
    mBtnRewardView.setOnClickListener(null);
    mBtnRewardView = null;
    mLlMessageView.setOnClickListener(null);
    mLlMessageView = null;
  }
}
