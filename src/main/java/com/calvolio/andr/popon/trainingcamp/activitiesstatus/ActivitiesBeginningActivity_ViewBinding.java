/*
 * Binds thirty-one view fields of ActivitiesBeginningActivity from one view tree, routes taps on
 * six views to its single onViewClicked method, and undoes both in unbind. The constructor must
 * run after the activity's layout is set, because every lookup is required and throws when its id
 * is absent. unbind may run only once: it nulls target first, so a second call finds it null and
 * throws. The six clicked views are kept in their own fields so unbind can still detach their
 * listeners, even though five of them are also activity fields it has already nulled.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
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

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for ActivitiesBeginningActivity: finds its views in the screen and wires its clicks.
 */
public class ActivitiesBeginningActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
     */
    private ActivitiesBeginningActivity target;
    /**
     * Kept apart from the activity's own fields so unbind can still reach these views after
     * nulling those fields.
     */
    private View viewImgNoticeClose;
    private View viewTvTodayCompleteTips;
    private View viewLlMsg;
    private View viewLlDetail;
    private View viewLlEdit;
    private View viewTvConnect;

    /**
     * Uses the window's decor view as the root, so lookups search the whole window, toolbar
     * included.
     */
    @UiThread
    public ActivitiesBeginningActivity_ViewBinding(ActivitiesBeginningActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id. target is final so the anonymous click listeners
     * below can call back into it.
     */
    @UiThread
    public ActivitiesBeginningActivity_ViewBinding(final ActivitiesBeginningActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup finds the id under source and casts it to the given class. A missing id or a
        // wrong type throws IllegalStateException, and its message names the field from the
        // description string.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRy_view_activities_hot = Utils.findRequiredViewAsType(source, R.id.recycler_view_activities_hot, "field 'mRy_view_activities_hot'", NoScrollRecyclerView.class);
        target.mHotActivityInfo = Utils.findRequiredViewAsType(source, R.id.ll_hot_activity_info, "field 'mHotActivityInfo'", LinearLayout.class);
        target.mRecyclerViewTodayContent = Utils.findRequiredViewAsType(source, R.id.recycler_view_today_content, "field 'mRecyclerViewTodayContent'", NoScrollRecyclerView.class);
        target.mRecyclerViewCompletePeople = Utils.findRequiredViewAsType(source, R.id.recycler_view_complete_people, "field 'mRecyclerViewCompletePeople'", NoScrollRecyclerView.class);
        target.mNestedscrollView = Utils.findRequiredViewAsType(source, R.id.nestedscroll_view, "field 'mNestedscrollView'", NestedScrollView.class);
        target.mRelaProgressbar = Utils.findRequiredViewAsType(source, R.id.rela_progressbar, "field 'mRelaProgressbar'", RelativeLayout.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mTvTodayDate = Utils.findRequiredViewAsType(source, R.id.tv_today_date, "field 'mTvTodayDate'", TextView.class);
        target.mTvTodayContentTips = Utils.findRequiredViewAsType(source, R.id.tv_today_content_tips, "field 'mTvTodayContentTips'", TextView.class);
        target.mTvTodayCompleteTips = Utils.findRequiredViewAsType(source, R.id.tv_today_complete_tips, "field 'mTvTodayCompleteTips'", TextView.class);
        target.mTvTodayCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_today_complete_num, "field 'mTvTodayCompleteNum'", TextView.class);
        target.mTvPopularTips = Utils.findRequiredViewAsType(source, R.id.tv_popular_tips, "field 'mTvPopularTips'", TextView.class);
        target.mTvTodayContentNull = Utils.findRequiredViewAsType(source, R.id.tv_today_content_null, "field 'mTvTodayContentNull'", TextView.class);
        target.mLlMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'mLlMsg'", LinearLayout.class);
        target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
        target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
        // Looked up as a plain View, so no type is checked for this one.
        target.mVLineEdit = Utils.findRequiredView(source, R.id.v_line_edit, "field 'mVLineEdit'");
        target.mLlDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'mLlDetail'", LinearLayout.class);
        target.mFraTrainContainer = Utils.findRequiredViewAsType(source, R.id.fra_train_container, "field 'mFraTrainContainer'", FrameLayout.class);
        target.mRelaNotice = Utils.findRequiredViewAsType(source, R.id.rela_notice, "field 'mRelaNotice'", RelativeLayout.class);
        target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
        // img_notice_close is looked up again below for its click, and both lookups return the
        // same view.
        target.mImgNoticeClose = Utils.findRequiredViewAsType(source, R.id.img_notice_close, "field 'mImgNoticeClose'", ImageView.class);
        target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
        target.mRelaTodayContent = Utils.findRequiredViewAsType(source, R.id.rela_today_content, "field 'mRelaTodayContent'", RelativeLayout.class);
        target.mVTodayLine = Utils.findRequiredView(source, R.id.v_today_line, "field 'mVTodayLine'");
        target.mRelaTodayComplete = Utils.findRequiredViewAsType(source, R.id.rela_today_complete, "field 'mRelaTodayComplete'", RelativeLayout.class);
        target.mVTodayCompleteLine = Utils.findRequiredView(source, R.id.v_today_complete_line, "field 'mVTodayCompleteLine'");
        target.mVTodayCompleteLine2 = Utils.findRequiredView(source, R.id.v_today_complete_line2, "field 'mVTodayCompleteLine2'");
        target.mVLineBeforeRecommand = Utils.findRequiredView(source, R.id.v_line_before_recommand, "field 'mVLineBeforeRecommand'");
        target.mVLineBeforeHot = Utils.findRequiredView(source, R.id.v_line_before_hot, "field 'mVLineBeforeHot'");

        // Each listener is debounced, so a burst of quick taps yields a single onViewClicked call.
        // Because all six views share that one handler, the activity must tell them apart from the
        // View argument.
        view = Utils.findRequiredView(source, R.id.img_notice_close, "method 'onViewClicked'");
        viewImgNoticeClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_today_complete_tips, "method 'onViewClicked'");
        viewTvTodayCompleteTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onViewClicked'");
        viewLlMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_detail, "method 'onViewClicked'");
        viewLlDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
        viewLlEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_connect is the only clicked view with no matching field on the activity.
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        viewTvConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * CallSuper: a subclass that overrides unbind must call this so the fields and listeners are
     * cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        ActivitiesBeginningActivity target = this.target;
        // Nulling this.target before anything else makes a second unbind throw rather than repeat
        // the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRy_view_activities_hot = null;
        target.mHotActivityInfo = null;
        target.mRecyclerViewTodayContent = null;
        target.mRecyclerViewCompletePeople = null;
        target.mNestedscrollView = null;
        target.mRelaProgressbar = null;
        target.mLlNotNetwork = null;
        target.mTvTodayDate = null;
        target.mTvTodayContentTips = null;
        target.mTvTodayCompleteTips = null;
        target.mTvTodayCompleteNum = null;
        target.mTvPopularTips = null;
        target.mTvTodayContentNull = null;
        target.mLlMsg = null;
        target.mTvMsgNum = null;
        target.mLlEdit = null;
        target.mVLineEdit = null;
        target.mLlDetail = null;
        target.mFraTrainContainer = null;
        target.mRelaNotice = null;
        target.mTvNotice = null;
        target.mImgNoticeClose = null;
        target.mLlNotice = null;
        target.mRelaTodayContent = null;
        target.mVTodayLine = null;
        target.mRelaTodayComplete = null;
        target.mVTodayCompleteLine = null;
        target.mVTodayCompleteLine2 = null;
        target.mVLineBeforeRecommand = null;
        target.mVLineBeforeHot = null;
        // Listeners are removed through the saved references, since the activity's fields were
        // nulled above. This drops the anonymous listeners, which hold the activity.
        viewImgNoticeClose.setOnClickListener(null);
        viewImgNoticeClose = null;
        viewTvTodayCompleteTips.setOnClickListener(null);
        viewTvTodayCompleteTips = null;
        viewLlMsg.setOnClickListener(null);
        viewLlMsg = null;
        viewLlDetail.setOnClickListener(null);
        viewLlDetail = null;
        viewLlEdit.setOnClickListener(null);
        viewLlEdit = null;
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
    }
}
