/*
 * Connects ActivitiesEdit1Activity to its layout. The constructor looks up each required view by
 * id and stores it in the activity's field. For five views it also installs a debouncing click
 * listener that forwards to the activity's single onViewClicked(View). The views that hold
 * listeners are kept in private fields so unbind() can detach them later. unbind() nulls the
 * activity's view fields and listeners and can run only once, because clearing the target makes a
 * second call throw.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * ActivitiesEdit1Activity_ViewBinding
 */
public class ActivitiesEdit1Activity_ViewBinding implements Unbinder {
    @UiThread
    public ActivitiesEdit1Activity_ViewBinding(ActivitiesEdit1Activity target) {
        // Searches from the window's decor view, so each id must exist somewhere in the activity's
        // inflated window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesEdit1Activity_ViewBinding(final ActivitiesEdit1Activity target, View source) {
        this.target = target;

        // Scratch local reused for each clickable view: the view is first looked up untyped, then
        // cast for the activity's field, then kept in a private field for unbind().
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent or the view has another type, so a layout change that drops an id fails here
        // at bind time.
        target.mTvNavbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_navbar_title, "field 'mTvNavbarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_belonged, "field 'mTvBelonged' and method 'onViewClicked'");
        target.mTvBelonged = Utils.castView(view, R.id.tv_belonged, "field 'mTvBelonged'", TextView.class);
        viewTvBelonged = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the main
        // thread has re-enabled clicking, which stops a double tap from firing onViewClicked
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same handler, so the view passed in is the only way
                // the activity can tell which one was tapped.
                target.onViewClicked(v);
            }
        });
        target.mEdtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'mEdtTitle'", EditText.class);
        target.mTvTitleTips = Utils.findRequiredViewAsType(source, R.id.tv_title_tips, "field 'mTvTitleTips'", TextView.class);
        target.mEdtDesc = Utils.findRequiredViewAsType(source, R.id.edt_desc, "field 'mEdtDesc'", EditText.class);
        target.mTvDescTips = Utils.findRequiredViewAsType(source, R.id.tv_desc_tips, "field 'mTvDescTips'", TextView.class);
        target.mTvDifficulty = Utils.findRequiredViewAsType(source, R.id.tv_difficulty, "field 'mTvDifficulty'", TextView.class);
        target.mSbDifficulty = Utils.findRequiredViewAsType(source, R.id.sb_difficulty, "field 'mSbDifficulty'", SeekBar.class);
        target.mFlowCategory = Utils.findRequiredViewAsType(source, R.id.flow_category, "field 'mFlowCategory'", FlowLayout.class);
        target.mRecyclerViewImages = Utils.findRequiredViewAsType(source, R.id.recycler_view_images, "field 'mRecyclerViewImages'", NoScrollRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fra_activities_cover, "field 'mFraActivitiesCover' and method 'onViewClicked'");
        target.mFraActivitiesCover = Utils.castView(view, R.id.fra_activities_cover, "field 'mFraActivitiesCover'", FrameLayout.class);
        viewFraActivitiesCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvActivitiesCoverTips = Utils.findRequiredViewAsType(source, R.id.tv_activities_cover_tips, "field 'mTvActivitiesCoverTips'", TextView.class);
        target.mImgActivitiesCover = Utils.findRequiredViewAsType(source, R.id.img_activities_cover, "field 'mImgActivitiesCover'", ImageView.class);
        target.mSwitchMiniPro = Utils.findRequiredViewAsType(source, R.id.switch_mini_pro, "field 'mSwitchMiniPro'", SwitchCompat.class);
        target.mRelaMiniPro = Utils.findRequiredViewAsType(source, R.id.rela_mini_pro, "field 'mRelaMiniPro'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_apply_next, "field 'mTvApplyNext' and method 'onViewClicked'");
        target.mTvApplyNext = Utils.castView(view, R.id.tv_apply_next, "field 'mTvApplyNext'", TextView.class);
        viewTvApplyNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        // The back icon is needed only for its click, so it gets no field on the activity, just
        // the private reference kept for unbind().
        view = Utils.findRequiredView(source, R.id.iv_apply_back, "method 'onViewClicked'");
        viewIvApplyBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_connect likewise has only a click binding and no field on the activity.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        viewTvConnect = view;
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
        ActivitiesEdit1Activity target = this.target;
        // A null target means unbind() already ran; the target is cleared first so that any
        // repeated call fails here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be collected once the activity is gone, and any
        // later access fails fast with a NullPointerException.
        target.mTvNavbarTitle = null;
        target.mTvBelonged = null;
        target.mEdtTitle = null;
        target.mTvTitleTips = null;
        target.mEdtDesc = null;
        target.mTvDescTips = null;
        target.mTvDifficulty = null;
        target.mSbDifficulty = null;
        target.mFlowCategory = null;
        target.mRecyclerViewImages = null;
        target.mFraActivitiesCover = null;
        target.mTvActivitiesCoverTips = null;
        target.mImgActivitiesCover = null;
        target.mSwitchMiniPro = null;
        target.mRelaMiniPro = null;
        target.mTvApplyNext = null;
        target.mNestedScrollView = null;
        target.mProgressBar = null;
        target.mLlNotNetwork = null;

        // Each listener is an anonymous class that holds the activity, so detaching it removes the
        // view-to-activity reference before the view field is nulled.
        viewTvBelonged.setOnClickListener(null);
        viewTvBelonged = null;
        viewFraActivitiesCover.setOnClickListener(null);
        viewFraActivitiesCover = null;
        viewTvApplyNext.setOnClickListener(null);
        viewTvApplyNext = null;
        viewIvApplyBack.setOnClickListener(null);
        viewIvApplyBack = null;
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
    }

    /**
     * Non-null from construction until unbind(), so it doubles as the flag that shows the binding
     * is still live.
     */
    private ActivitiesEdit1Activity target;

    /**
     * Each of these five fields keeps one clickable view only so that unbind() can remove its
     * listener.
     */
    private View viewTvBelonged;

    private View viewFraActivitiesCover;

    private View viewTvApplyNext;

    private View viewIvApplyBack;

    private View viewTvConnect;
}
