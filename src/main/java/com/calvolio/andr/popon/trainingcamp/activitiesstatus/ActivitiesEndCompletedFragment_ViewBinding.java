/*
 * Binds thirty-nine view fields of ActivitiesEndCompletedFragment from a root view it is given,
 * routes taps on two views to the fragment's onViewClicked, and undoes both in unbind. The only
 * constructor takes the root explicitly, because a fragment has no getWindow(); the caller passes
 * the inflated view. Every lookup is required, so binding must happen after inflation and throws
 * on a layout missing any id. tv_award is both a field and a clicked view, while tv_connect is
 * looked up only for its click.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for ActivitiesEndCompletedFragment: finds its views in the view and wires its clicks.
 */
public class ActivitiesEndCompletedFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, so a second unbind throws.
     */
    private ActivitiesEndCompletedFragment target;
    /**
     * Held so unbind can detach the two listeners after the fragment's fields are cleared.
     */
    private View viewTvAward;
    private View viewTvConnect;

    /**
     * source should be the fragment's inflated root, since ids outside it are not found and the
     * lookup throws.
     */
    @UiThread
    public ActivitiesEndCompletedFragment_ViewBinding(final ActivitiesEndCompletedFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException naming the field when its id is missing or the
        // view is not the declared class.
        target.mTvAward = Utils.findRequiredViewAsType(source, R.id.tv_award, "field 'mTvAward'", TextView.class);
        target.mRecyclerViewActContent = Utils.findRequiredViewAsType(source, R.id.recycler_view_act_content, "field 'mRecyclerViewActContent'", NoScrollRecyclerView.class);
        target.mLlTeaStatus = Utils.findRequiredViewAsType(source, R.id.ll_tea_status, "field 'mLlTeaStatus'", LinearLayout.class);
        target.mTvMicroClaCount = Utils.findRequiredViewAsType(source, R.id.tv_micro_cla_count, "field 'mTvMicroClaCount'", TextView.class);
        // mViewTrainCount and the Rate fields are plain View lookups, so their type is not
        // checked.
        target.mViewTrainCount = Utils.findRequiredView(source, R.id.view_train_count, "field 'mViewTrainCount'");
        target.mTvTrainCount = Utils.findRequiredViewAsType(source, R.id.tv_train_count, "field 'mTvTrainCount'", TextView.class);
        target.mLlStuStatus = Utils.findRequiredViewAsType(source, R.id.ll_stu_status, "field 'mLlStuStatus'", LinearLayout.class);
        target.mImgRankingAvatar = Utils.findRequiredViewAsType(source, R.id.img_ranking_avatar, "field 'mImgRankingAvatar'", CircleImageView.class);
        target.mTvRankingName = Utils.findRequiredViewAsType(source, R.id.tv_ranking_name, "field 'mTvRankingName'", TextView.class);
        target.mTvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'mTvRanking'", TextView.class);
        target.mTvRankingTotal = Utils.findRequiredViewAsType(source, R.id.tv_ranking_total, "field 'mTvRankingTotal'", TextView.class);
        target.mTvContinuedData = Utils.findRequiredViewAsType(source, R.id.tv_continued_data, "field 'mTvContinuedData'", TextView.class);
        target.mTvCompletedData = Utils.findRequiredViewAsType(source, R.id.tv_completed_data, "field 'mTvCompletedData'", TextView.class);
        target.mTvFinishRate = Utils.findRequiredViewAsType(source, R.id.tv_finish_rate, "field 'mTvFinishRate'", TextView.class);
        target.mPgBarReward = Utils.findRequiredViewAsType(source, R.id.pg_bar_reward, "field 'mPgBarReward'", ProgressBar.class);
        // The ids name five ranges, from 81_100 down to 0_20. Each range gets a count TextView and
        // a plain View, bound in pairs with the count first.
        target.mTv81100Count = Utils.findRequiredViewAsType(source, R.id.tv_81_100_count, "field 'mTv81100Count'", TextView.class);
        target.mView81100Rate = Utils.findRequiredView(source, R.id.view_81_100_rate, "field 'mView81100Rate'");
        target.mTv6180Count = Utils.findRequiredViewAsType(source, R.id.tv_61_80_count, "field 'mTv6180Count'", TextView.class);
        target.mView6180Rate = Utils.findRequiredView(source, R.id.view_61_80_rate, "field 'mView6180Rate'");
        target.mTv4160Count = Utils.findRequiredViewAsType(source, R.id.tv_41_60_count, "field 'mTv4160Count'", TextView.class);
        target.mView4160Rate = Utils.findRequiredView(source, R.id.view_41_60_rate, "field 'mView4160Rate'");
        target.mTv2140Count = Utils.findRequiredViewAsType(source, R.id.tv_21_40_count, "field 'mTv2140Count'", TextView.class);
        target.mView2140Rate = Utils.findRequiredView(source, R.id.view_21_40_rate, "field 'mView2140Rate'");
        target.mTv020Count = Utils.findRequiredViewAsType(source, R.id.tv_0_20_count, "field 'mTv020Count'", TextView.class);
        target.mView020Rate = Utils.findRequiredView(source, R.id.view_0_20_rate, "field 'mView020Rate'");
        // mRelaProgressbar, mLlNotNetwork and mNestedscrollView share ids with the activity
        // screens in this package; here they are found under the fragment's root, not the window.
        target.mRelaMatchRate = Utils.findRequiredViewAsType(source, R.id.rela_match_rate, "field 'mRelaMatchRate'", RelativeLayout.class);
        target.mRelaProgressbar = Utils.findRequiredViewAsType(source, R.id.rela_progressbar, "field 'mRelaProgressbar'", RelativeLayout.class);
        target.mLlNotNetwork = Utils.findRequiredViewAsType(source, R.id.ll_not_network, "field 'mLlNotNetwork'", LinearLayout.class);
        target.mNestedscrollView = Utils.findRequiredViewAsType(source, R.id.nestedscroll_view, "field 'mNestedscrollView'", NestedScrollView.class);
        // All seven tvMicro text fields are required lookups, so the layout must define each one.
        target.tvMicroMaxName = Utils.findRequiredViewAsType(source, R.id.tv_micro_max_name, "field 'tvMicroMaxName'", TextView.class);
        target.tvMicroMaxScore = Utils.findRequiredViewAsType(source, R.id.tv_micro_max_score, "field 'tvMicroMaxScore'", TextView.class);
        target.tvMicroMaxScoreSort = Utils.findRequiredViewAsType(source, R.id.tv_micro_max_score_sort, "field 'tvMicroMaxScoreSort'", TextView.class);
        target.tvMicroMinName = Utils.findRequiredViewAsType(source, R.id.tv_micro_min_name, "field 'tvMicroMinName'", TextView.class);
        target.tvMicroMinScore = Utils.findRequiredViewAsType(source, R.id.tv_micro_min_score, "field 'tvMicroMinScore'", TextView.class);
        target.tvMicroMinScoreSort = Utils.findRequiredViewAsType(source, R.id.tv_micro_min_score_sort, "field 'tvMicroMinScoreSort'", TextView.class);
        target.tvMicroAvgScore = Utils.findRequiredViewAsType(source, R.id.tv_micro_avg_score, "field 'tvMicroAvgScore'", TextView.class);
        target.mLlMicroMaxMinInfo = Utils.findRequiredViewAsType(source, R.id.ll_micro_max_min_info, "field 'mLlMicroMaxMinInfo'", LinearLayout.class);
        target.mFlMicroClaCount = Utils.findRequiredViewAsType(source, R.id.fl_micro_cla_count, "field 'mFlMicroClaCount'", FrameLayout.class);
        target.mFlTrainCount = Utils.findRequiredViewAsType(source, R.id.fl_train_count, "field 'mFlTrainCount'", FrameLayout.class);

        // Both listeners are debounced and call the one onViewClicked, which must branch on the
        // View it receives.
        view = Utils.findRequiredView(source, R.id.tv_award, "method 'onViewClicked'");
        viewTvAward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
     * After this runs the fragment's bound fields are null, so code that touches them later gets a
     * NullPointerException.
     */
    @Override
    @CallSuper
    public void unbind() {
        ActivitiesEndCompletedFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind fails the check above.
        this.target = null;

        target.mTvAward = null;
        target.mRecyclerViewActContent = null;
        target.mLlTeaStatus = null;
        target.mTvMicroClaCount = null;
        target.mViewTrainCount = null;
        target.mTvTrainCount = null;
        target.mLlStuStatus = null;
        target.mImgRankingAvatar = null;
        target.mTvRankingName = null;
        target.mTvRanking = null;
        target.mTvRankingTotal = null;
        target.mTvContinuedData = null;
        target.mTvCompletedData = null;
        target.mTvFinishRate = null;
        target.mPgBarReward = null;
        target.mTv81100Count = null;
        target.mView81100Rate = null;
        target.mTv6180Count = null;
        target.mView6180Rate = null;
        target.mTv4160Count = null;
        target.mView4160Rate = null;
        target.mTv2140Count = null;
        target.mView2140Rate = null;
        target.mTv020Count = null;
        target.mView020Rate = null;
        target.mRelaMatchRate = null;
        target.mRelaProgressbar = null;
        target.mLlNotNetwork = null;
        target.mNestedscrollView = null;
        target.tvMicroMaxName = null;
        target.tvMicroMaxScore = null;
        target.tvMicroMaxScoreSort = null;
        target.tvMicroMinName = null;
        target.tvMicroMinScore = null;
        target.tvMicroMinScoreSort = null;
        target.tvMicroAvgScore = null;
        target.mLlMicroMaxMinInfo = null;
        target.mFlMicroClaCount = null;
        target.mFlTrainCount = null;
        // Listeners are removed through the saved references, which still hold the views after the
        // fields above are nulled. This releases the anonymous listeners, which hold the fragment.
        viewTvAward.setOnClickListener(null);
        viewTvAward = null;
        viewTvConnect.setOnClickListener(null);
        viewTvConnect = null;
    }
}
