package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * Binds ActivitiesBeginningActivity's views and click handlers; unbind clears them.
 */
public class ActivitiesBeginningActivity_ViewBinding implements Unbinder {
    private ActivitiesBeginningActivity target;

    private View view_img_notice_close;
    private View view_tv_today_complete_tips;
    private View view_ll_msg;
    private View view_ll_detail;
    private View view_ll_edit;
    private View view_tv_connect;

    @UiThread
    public ActivitiesBeginningActivity_ViewBinding(ActivitiesBeginningActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesBeginningActivity_ViewBinding(final ActivitiesBeginningActivity target, View source) {
        this.target = target;

        View view;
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
        view = Utils.findRequiredView(source, R.id.tv_today_complete_tips, "field 'mTvTodayCompleteTips' and method 'onViewClicked'");
        target.mTvTodayCompleteTips = Utils.castView(view, R.id.tv_today_complete_tips, "field 'mTvTodayCompleteTips'", TextView.class);
        view_tv_today_complete_tips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvTodayCompleteNum = Utils.findRequiredViewAsType(source, R.id.tv_today_complete_num, "field 'mTvTodayCompleteNum'", TextView.class);
        target.mTvPopularTips = Utils.findRequiredViewAsType(source, R.id.tv_popular_tips, "field 'mTvPopularTips'", TextView.class);
        target.mTvTodayContentNull = Utils.findRequiredViewAsType(source, R.id.tv_today_content_null, "field 'mTvTodayContentNull'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_msg, "field 'mLlMsg' and method 'onViewClicked'");
        target.mLlMsg = Utils.castView(view, R.id.ll_msg, "field 'mLlMsg'", LinearLayout.class);
        view_ll_msg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'mTvMsgNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_edit, "field 'mLlEdit' and method 'onViewClicked'");
        target.mLlEdit = Utils.castView(view, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
        view_ll_edit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mVLineEdit = Utils.findRequiredViewAsType(source, R.id.v_line_edit, "field 'mVLineEdit'", View.class);
        view = Utils.findRequiredView(source, R.id.ll_detail, "field 'mLlDetail' and method 'onViewClicked'");
        target.mLlDetail = Utils.castView(view, R.id.ll_detail, "field 'mLlDetail'", LinearLayout.class);
        view_ll_detail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mFraTrainContainer = Utils.findRequiredViewAsType(source, R.id.fra_train_container, "field 'mFraTrainContainer'", FrameLayout.class);
        target.mRelaNotice = Utils.findRequiredViewAsType(source, R.id.rela_notice, "field 'mRelaNotice'", RelativeLayout.class);
        target.mTvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'mTvNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_notice_close, "field 'mImgNoticeClose' and method 'onViewClicked'");
        target.mImgNoticeClose = Utils.castView(view, R.id.img_notice_close, "field 'mImgNoticeClose'", ImageView.class);
        view_img_notice_close = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlNotice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'mLlNotice'", LinearLayout.class);
        target.mRelaTodayContent = Utils.findRequiredViewAsType(source, R.id.rela_today_content, "field 'mRelaTodayContent'", RelativeLayout.class);
        target.mVTodayLine = Utils.findRequiredViewAsType(source, R.id.v_today_line, "field 'mVTodayLine'", View.class);
        target.mRelaTodayComplete = Utils.findRequiredViewAsType(source, R.id.rela_today_complete, "field 'mRelaTodayComplete'", RelativeLayout.class);
        target.mVTodayCompleteLine = Utils.findRequiredViewAsType(source, R.id.v_today_complete_line, "field 'mVTodayCompleteLine'", View.class);
        target.mVTodayCompleteLine2 = Utils.findRequiredViewAsType(source, R.id.v_today_complete_line2, "field 'mVTodayCompleteLine2'", View.class);
        target.mVLineBeforeRecommand = Utils.findRequiredViewAsType(source, R.id.v_line_before_recommand, "field 'mVLineBeforeRecommand'", View.class);
        target.mVLineBeforeHot = Utils.findRequiredViewAsType(source, R.id.v_line_before_hot, "field 'mVLineBeforeHot'", View.class);
        view = Utils.findRequiredView(source, R.id.tv_connect, "method 'onViewClicked'");
        view_tv_connect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesBeginningActivity target = this.target;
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

        view_img_notice_close.setOnClickListener(null);
        view_img_notice_close = null;

        view_tv_today_complete_tips.setOnClickListener(null);
        view_tv_today_complete_tips = null;

        view_ll_msg.setOnClickListener(null);
        view_ll_msg = null;

        view_ll_detail.setOnClickListener(null);
        view_ll_detail = null;

        view_ll_edit.setOnClickListener(null);
        view_ll_edit = null;

        view_tv_connect.setOnClickListener(null);
        view_tv_connect = null;
    }
}
