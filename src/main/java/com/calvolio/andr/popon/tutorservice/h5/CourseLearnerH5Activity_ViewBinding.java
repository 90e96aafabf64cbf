/*
 * Binds CourseLearnerH5Activity's views to its fields and routes clicks on the btn_reward button
 * to its onClick; unbind clears them again. The constructor looks up every view in the source
 * view, assigns the activity's fields and attaches a debouncing click listener. unbind must follow
 * the constructor and run only once, since a second call throws.
 */
package com.calvolio.andr.popon.tutorservice.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * ButterKnife binding for CourseLearnerH5Activity: finds its views in the screen and wires its clicks.
 */
public class CourseLearnerH5Activity_ViewBinding implements Unbinder {
    private CourseLearnerH5Activity target;
    private View viewBtnReward;

    @UiThread
    public CourseLearnerH5Activity_ViewBinding(CourseLearnerH5Activity target) {
        // Uses the activity's decor view as the root, so any view in its window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseLearnerH5Activity_ViewBinding(final CourseLearnerH5Activity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing from the source or the view is not of
        // the given class. A layout change that drops or retypes one of these views therefore
        // fails here, at binding time, rather than later with a null.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mLlMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
        target.mLlEx = Utils.findRequiredViewAsType(source, R.id.ll_ex, "field 'mLlEx'", LinearLayout.class);
        target.mTvExHint = Utils.findRequiredViewAsType(source, R.id.tv_ex_hint, "field 'mTvExHint'", TextView.class);
        target.mTvExDown = Utils.findRequiredViewAsType(source, R.id.tv_ex_down, "field 'mTvExDown'", TextView.class);
        target.mBtnReward = Utils.findRequiredViewAsType(source, R.id.btn_reward, "field 'mBtnReward'", Button.class);
        target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        target.mMainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", RelativeLayout.class);
        target.mRlayoutContain = Utils.findRequiredViewAsType(source, R.id.rlayout_contain, "field 'mRlayoutContain'", RelativeLayout.class);
        target.mRlBottomSheet = Utils.findRequiredViewAsType(source, R.id.rl_bottom_sheet, "field 'mRlBottomSheet'", RelativeLayout.class);
        target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBar_loading, "field 'mProgressBarLoading'", ProgressBar.class);
        target.mFLWebView = Utils.findRequiredViewAsType(source, R.id.fl_webView, "field 'mFLWebView'", FrameLayout.class);

        // btn_reward is looked up a second time for its click, and the view is kept so unbind can
        // remove the listener.
        view = Utils.findRequiredView(source, R.id.btn_reward, "method 'onClick'");
        viewBtnReward = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseLearnerH5Activity target = this.target;
        // Clearing target first makes any later unbind fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTvTime = null;
        target.mLlMessage = null;
        target.mLlEx = null;
        target.mTvExHint = null;
        target.mTvExDown = null;
        target.mBtnReward = null;
        target.mTvReward = null;
        target.mTvMessage = null;
        target.mMainContent = null;
        target.mRlayoutContain = null;
        target.mRlBottomSheet = null;
        target.mProgressBarLoading = null;
        target.mFLWebView = null;
        // Removing the listener drops the button's reference to the listener, which holds the
        // activity.
        viewBtnReward.setOnClickListener(null);
        viewBtnReward = null;
    }
}
