/*
 * Shows the end-of-activity results screen for one activity id. It switches between a teacher
 * layout, which lists each schedule, and a student layout, which shows ranking, completion and
 * rating statistics. After the view is inflated and bound, onViewCreated creates the presenter and
 * asks it for the activity index. The presenter answers through postSuccess, postFail,
 * networkError or networkError2, which swap between the loading, content and no-network panels.
 * postSuccess fills the shared identity, title, certificate and passed fields that the award
 * button and the Otto certificate event later read, and onCreateView and onViewClicked are routed
 * through analytics aspects using join points built once in the static initializer.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesCanRemarkData;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesCertificateData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter.ActivitiesEndCompletedAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements the contract's View so the presenter created in initView can call back into this
 * fragment.
 */
public class ActivitiesEndCompletedFragment extends BaseFragment implements ActivitiesEndCompletedContract.View {
    /**
     * Used only to label the width log written in the bar layout callback.
     */
    private static final String TAG = ActivitiesEndCompletedFragment.class.getSimpleName();

    // Static join points used by the analytics aspects
    private static JoinPoint.StaticPart onCreateViewJoinPoint;
    private static JoinPoint.StaticPart onViewClickedJoinPoint;

    static {
        // Runs once when the class loads, so both join points exist before any view creation or
        // click reaches the aspects.
        preClinit();
    }

    @BindView(R.id.tv_award)
    TextView mTvAward;
    // 老师视图start
    @BindView(R.id.recycler_view_act_content)
    NoScrollRecyclerView mRecyclerViewActContent;
    /**
     * Teacher panel, shown instead of the student panel when the identity is Tutor or Creator.
     */
    @BindView(R.id.ll_tea_status)
    LinearLayout mLlTeaStatus;
    // 老师视图end
    // 学生视图start
    @BindView(R.id.tv_micro_cla_count)
    TextView mTvMicroClaCount;
    @BindView(R.id.view_train_count)
    View mViewTrainCount;
    @BindView(R.id.tv_train_count)
    TextView mTvTrainCount;
    /**
     * Student panel, shown instead of the teacher panel when the identity is Student.
     */
    @BindView(R.id.ll_stu_status)
    LinearLayout mLlStuStatus;
    @BindView(R.id.img_ranking_avatar)
    CircleImageView mImgRankingAvatar;
    @BindView(R.id.tv_ranking_name)
    TextView mTvRankingName;
    @BindView(R.id.tv_ranking)
    TextView mTvRanking;
    @BindView(R.id.tv_ranking_total)
    TextView mTvRankingTotal;
    @BindView(R.id.tv_continued_data)
    TextView mTvContinuedData;
    @BindView(R.id.tv_completed_data)
    TextView mTvCompletedData;
    @BindView(R.id.tv_finish_rate)
    TextView mTvFinishRate;
    @BindView(R.id.pg_bar_reward)
    ProgressBar mPgBarReward;
    /**
     * Each count TextView below pairs with a bar View whose width postSuccess sets in proportion
     * to that bucket's share of the total.
     */
    @BindView(R.id.tv_81_100_count)
    TextView mTv81100Count;
    @BindView(R.id.view_81_100_rate)
    View mView81100Rate;
    @BindView(R.id.tv_61_80_count)
    TextView mTv6180Count;
    @BindView(R.id.view_61_80_rate)
    View mView6180Rate;
    @BindView(R.id.tv_41_60_count)
    TextView mTv4160Count;
    @BindView(R.id.view_41_60_rate)
    View mView4160Rate;
    @BindView(R.id.tv_21_40_count)
    TextView mTv2140Count;
    @BindView(R.id.view_21_40_rate)
    View mView2140Rate;
    @BindView(R.id.tv_0_20_count)
    TextView mTv020Count;
    @BindView(R.id.view_0_20_rate)
    View mView020Rate;
    /**
     * Container whose measured width the five bars divide between them.
     */
    @BindView(R.id.rela_match_rate)
    RelativeLayout mRelaMatchRate;
    // 学生视图 end
    // 网络异常视图 start
    @BindView(R.id.rela_progressbar)
    RelativeLayout mRelaProgressbar;
    /**
     * Shown by networkError and postFail in place of the content.
     */
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    // 网络异常视图 end
    @BindView(R.id.nestedscroll_view)
    NestedScrollView mNestedscrollView;
    /**
     * Bundle key under which newInstance stores the activity id and onCreate reads it back.
     */
    private static final String ARG_ID = "arg_id";
    /**
     * Activity id passed to the presenter and forwarded to both certificate screens; it is null if
     * the fragment was created without arguments.
     */
    private String mOacId;
    /**
     * Set to Creator or Student by postSuccess; a teacher identity that is not the matched creator
     * leaves it unchanged, so it stays null on a first load, and both the award click and the
     * certificate event key off it.
     */
    private String mIdentify;
    private ActivitiesEndCompletedAdapter mAdapter;
    /**
     * Created in initView; initData relies on it being non-null.
     */
    private ActivitiesEndCompletedContract.Presenter mPresenter;
    /**
     * Title from the last successful load, sent to the set-certificate screen.
     */
    private String mOacTitle;
    /**
     * True when the server's issueCertificate equals "1"; the certificate event also flips it to
     * true for a creator.
     */
    private boolean mIssueCertificate;
    /**
     * Passed flag from the last load, forwarded to the certificate screen.
     */
    private boolean mPassed;
    @BindView(R.id.tv_micro_max_name)
    TextView tvMicroMaxName;
    @BindView(R.id.tv_micro_max_score)
    TextView tvMicroMaxScore;
    @BindView(R.id.tv_micro_max_score_sort)
    TextView tvMicroMaxScoreSort;
    @BindView(R.id.tv_micro_min_name)
    TextView tvMicroMinName;
    @BindView(R.id.tv_micro_min_score)
    TextView tvMicroMinScore;
    @BindView(R.id.tv_micro_min_score_sort)
    TextView tvMicroMinScoreSort;
    @BindView(R.id.tv_micro_avg_score)
    TextView tvMicroAvgScore;
    @BindView(R.id.ll_micro_max_min_info)
    LinearLayout mLlMicroMaxMinInfo;
    @BindView(R.id.fl_micro_cla_count)
    FrameLayout mFlMicroClaCount;
    @BindView(R.id.fl_train_count)
    FrameLayout mFlTrainCount;

    /**
     * Putting the id in the arguments bundle rather than a field lets it survive the system
     * recreating the fragment, since onCreate reads it back from there.
     */
    public static ActivitiesEndCompletedFragment newInstance(String oacId) {
        ActivitiesEndCompletedFragment fragment = new ActivitiesEndCompletedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, oacId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mOacId = getArguments().getString(ARG_ID);
        }
        // Registered here and unregistered in onDestroy, so certificate events reach this fragment
        // for its whole lifetime.
        OttoBus.getInstance().register(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Packs the arguments into a join point and a closure; FragmentAspectj runs the closure,
        // which calls createView, so the returned view is whatever that call produced.
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
            return (View) FragmentAspectj.aspectOf().fragmentOnCreateViewMethod(new ActivitiesEndCompletedFragmentCreateViewClosure(new Object[]{this, inflater, container, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect is rethrown as is, checked ones included.
            throw rethrow(throwable);
        }
    }

    static final View createView(ActivitiesEndCompletedFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        View view = inflater.inflate(R.layout.fragment_activities_end_completed, container, false);
        ButterKnife.bind(fragment, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView creates the presenter that initData immediately uses.
        initView();
        initData();
    }

    @Override
    public void setPresenter(ActivitiesEndCompletedContract.Presenter presenter) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering events to a destroyed
        // fragment.
        OttoBus.getInstance().unregister(this);
    }

    @Override
    public void networkError() {
        // Each presenter callback first checks checkActivityAttached and returns without touching
        // views when it reports false.
        if (!checkActivityAttached()) {
            return;
        }
        // Hides content, spinner and award button, leaving only the no-network panel.
        mNestedscrollView.setVisibility(View.GONE);
        mRelaProgressbar.setVisibility(View.GONE);
        mTvAward.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
    }

    @Override
    public void networkError2() {
        if (!checkActivityAttached()) {
            return;
        }
        // Unlike networkError, this only shows a toast and leaves the panels as they are.
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void postSuccess(OrgactivityIndexResponse.OrgactivityIndex orgactivityIndex) {
        if (!checkActivityAttached()) {
            return;
        }
        // Content is revealed only when both progressDataVto and curRecruitIdentify are present;
        // if either is null nothing changes and the loading panel set by initData stays up.
        if (orgactivityIndex != null) {
            OrgactivityIndexResponse.ProgressDataVto progressDataVto = orgactivityIndex.progressDataVto;
            if (progressDataVto != null) {
                mOacTitle = progressDataVto.title;
                OrgactivityIndexResponse.CurRecruitIdentify curRecruitIdentify = orgactivityIndex.curRecruitIdentify;
                if (curRecruitIdentify != null) {
                    OrgactivityIndexResponse.UserPlanTrackRateVto userPlanTrackRateVto = progressDataVto.userPlanTrackRateVto;
                    // Bucket counts default to 0 when the rate object is missing, which leads to
                    // every bar being hidden below.
                    int hdRate = 0;
                    int etRate = 0;
                    int sxRate = 0;
                    int frRate = 0;
                    int twRate = 0;
                    if (userPlanTrackRateVto != null) {
                        hdRate = userPlanTrackRateVto.hdRate;
                        etRate = userPlanTrackRateVto.etRate;
                        sxRate = userPlanTrackRateVto.sxRate;
                        frRate = userPlanTrackRateVto.frRate;
                        twRate = userPlanTrackRateVto.twRate;
                    }
                    // Sum of the five buckets, used as the denominator for each bar's width.
                    final int totalRate = hdRate + etRate + sxRate + frRate + twRate;
                    mTv81100Count.setText(hdRate + "");
                    mTv6180Count.setText(etRate + "");
                    mTv4160Count.setText(sxRate + "");
                    mTv2140Count.setText(frRate + "");
                    mTv020Count.setText(twRate + "");
                    // Requiring a positive total keeps the width division from dividing by zero;
                    // with no data every bar is hidden instead.
                    if (totalRate > 0) {
                        // 匹配进度
                        final int finalHdRate = hdRate;
                        final int finalEtRate = etRate;
                        final int finalSxRate = sxRate;
                        final int finalFrRate = frRate;
                        final int finalTwRate = twRate;
                        // Widths depend on the container's measured size, which is known only
                        // after layout, so the calculation waits for the next global layout pass.
                        mRelaMatchRate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removing the listener first makes it run once; otherwise every
                                // later layout, including the ones triggered by setLayoutParams
                                // below, would rerun it.
                                mRelaMatchRate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                // Usable width is the container width less 32dp converted to
                                // pixels. Example: a 400px container at 2x density gives 400 - 64
                                // = 336px; with counts 3, 1, 0, 0, 0 the first bar gets 336*3/4 =
                                // 252px, the second 84px, and the rest are hidden.
                                int width = mRelaMatchRate.getWidth() - DensityUtil.getInstance(getContext()).dip2px(32.0F);
                                L.i(TAG, "mRelaMatchRate.width=" + width);
                                // A zero or negative bucket is hidden as INVISIBLE rather than
                                // GONE, so the bar keeps its place in the layout.
                                if (finalHdRate <= 0) {
                                    mView81100Rate.setVisibility(View.INVISIBLE);
                                } else {
                                    mView81100Rate.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams vPLayoutParams = (RelativeLayout.LayoutParams) mView81100Rate.getLayoutParams();
                                    // Multiplying before dividing keeps integer precision; the
                                    // result truncates toward zero.
                                    vPLayoutParams.width = width * finalHdRate / totalRate;
                                    mView81100Rate.setLayoutParams(vPLayoutParams);
                                }
                                if (finalEtRate <= 0) {
                                    mView6180Rate.setVisibility(View.INVISIBLE);
                                } else {
                                    mView6180Rate.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams vPLayoutParams = (RelativeLayout.LayoutParams) mView6180Rate.getLayoutParams();
                                    vPLayoutParams.width = width * finalEtRate / totalRate;
                                    mView6180Rate.setLayoutParams(vPLayoutParams);
                                }
                                if (finalSxRate <= 0) {
                                    mView4160Rate.setVisibility(View.INVISIBLE);
                                } else {
                                    mView4160Rate.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams vPLayoutParams = (RelativeLayout.LayoutParams) mView4160Rate.getLayoutParams();
                                    vPLayoutParams.width = width * finalSxRate / totalRate;
                                    mView4160Rate.setLayoutParams(vPLayoutParams);
                                }
                                if (finalFrRate <= 0) {
                                    mView2140Rate.setVisibility(View.INVISIBLE);
                                } else {
                                    mView2140Rate.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams vPLayoutParams = (RelativeLayout.LayoutParams) mView2140Rate.getLayoutParams();
                                    vPLayoutParams.width = width * finalFrRate / totalRate;
                                    mView2140Rate.setLayoutParams(vPLayoutParams);
                                }
                                if (finalTwRate <= 0) {
                                    mView020Rate.setVisibility(View.INVISIBLE);
                                } else {
                                    mView020Rate.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams vPLayoutParams = (RelativeLayout.LayoutParams) mView020Rate.getLayoutParams();
                                    vPLayoutParams.width = width * finalTwRate / totalRate;
                                    mView020Rate.setLayoutParams(vPLayoutParams);
                                }
                            }
                        });
                    } else {
                        mView81100Rate.setVisibility(View.INVISIBLE);
                        mView6180Rate.setVisibility(View.INVISIBLE);
                        mView4160Rate.setVisibility(View.INVISIBLE);
                        mView2140Rate.setVisibility(View.INVISIBLE);
                        mView020Rate.setVisibility(View.INVISIBLE);
                    }
                    // TextUtils.equals accepts null, so a missing flag counts as not issued.
                    if (TextUtils.equals(progressDataVto.issueCertificate, "1")) {
                        mIssueCertificate = true;
                    } else {
                        mIssueCertificate = false;
                    }
                    mPassed = progressDataVto.passed;
                    // Tutor and Creator, matched case-insensitively, share the teacher layout; any
                    // identity other than these and Student leaves both panels as the layout set
                    // them.
                    if ("Tutor".equalsIgnoreCase(curRecruitIdentify.identify) || "Creator".equalsIgnoreCase(curRecruitIdentify.identify)) {
                        // Tutor 老师
                        mLlStuStatus.setVisibility(View.GONE);
                        mLlTeaStatus.setVisibility(View.VISIBLE);
                        List<OrgactivityIndexResponse.PlanScheduleVtos> planScheduleVtos = progressDataVto.planScheduleVtos;
                        // A new layout manager and adapter are created on every successful load,
                        // replacing the previous list.
                        mRecyclerViewActContent.setLayoutManager(new LinearLayoutManager(getActivity()));
                        mAdapter = new ActivitiesEndCompletedAdapter(getActivity(), planScheduleVtos);
                        mRecyclerViewActContent.setAdapter(mAdapter);
                        // creatorInfo如果存在需要先判断是否是活动创建人
                        if (progressDataVto.creatorInfo != null && TextUtils.equals(WDApp.getInstance().getLoginUserId2(), progressDataVto.creatorInfo.userId)) {
                            mIdentify = "Creator";
                            if (mIssueCertificate) {
                                mTvAward.setText(getString(R.string.award_ed));
                            } else {
                                mTvAward.setText(getString(R.string.prove_award));
                            }
                            mTvAward.setVisibility(View.VISIBLE);
                        }
                    } else if ("Student".equalsIgnoreCase(curRecruitIdentify.identify)) {
                        mIdentify = "Student";
                        // Posts on the bus that a student may leave a remark; any registered
                        // subscriber receives it.
                        OttoBus.getInstance().post(new ActivitiesCanRemarkData());
                        // Student 学生
                        mLlTeaStatus.setVisibility(View.GONE);
                        mLlStuStatus.setVisibility(View.VISIBLE);
                        OrgactivityIndexResponse.UserPlanStatisticVto userPlanStatisticVto = progressDataVto.userPlanStatisticVto;
                        if (userPlanStatisticVto != null) {
                            mTvRanking.setText(userPlanStatisticVto.comRateRank + "");
                            // Avatar and name come from the logged-in user's info, not from the
                            // response.
                            CommonUtil.getUPic(getActivity(), WDApp.getInstance().getUserInfo2().avatar, mImgRankingAvatar);
                            mTvRankingName.setText(WDApp.getInstance().getUserInfo2().name);
                            mTvRankingTotal.setText(getString(R.string.activity_total_members, progressDataVto.stuNum + ""));
                            mTvContinuedData.setText(getString(R.string.activity_lasted_for, userPlanStatisticVto.dayNum + ""));
                            mTvCompletedData.setText(getString(R.string.activity_completed_for, userPlanStatisticVto.comDay + ""));
                            // Shows the completion rate as a label followed by the value and a
                            // percent sign, for example label:87%.
                            mTvFinishRate.setText(String.format("%s:%s%%", getString(R.string.activity_completion_rate), userPlanStatisticVto.comRate));
                            // A maximum of 100 lets the progress read directly as a percentage.
                            mPgBarReward.setMax(100);
                            try {
                                // The bar takes the completion rate cast to int, so any fractional
                                // part is dropped.
                                mPgBarReward.setProgress((int) userPlanStatisticVto.comRate);
                            } catch (Exception e) {
                                // Falls back to an empty bar if setting the progress throws.
                                mPgBarReward.setProgress(0);
                            }
                            // With no completed lessons, the lesson count block and
                            // mViewTrainCount are hidden together.
                            if (userPlanStatisticVto.microclassComNum >0) {
                                mFlMicroClaCount.setVisibility(View.VISIBLE);
                                mViewTrainCount.setVisibility(View.VISIBLE);
                                mTvMicroClaCount.setText(getString(R.string.activity_times_lessons, userPlanStatisticVto.microclassComNum + ""));
                            } else {
                                mFlMicroClaCount.setVisibility(View.GONE);
                                mViewTrainCount.setVisibility(View.GONE);
                            }
                            // Highest, lowest and average lesson ratings are shown only when the
                            // average is positive.
                            if(userPlanStatisticVto.microclassAvg>0){
                                mLlMicroMaxMinInfo.setVisibility(View.VISIBLE);
                                tvMicroAvgScore.setText(getString(R.string.activity_lesson_rating)+" "+userPlanStatisticVto.microclassAvg);
                                tvMicroMaxScore.setText(String.format("%s: %s",getString(R.string.activity_highest_rating),userPlanStatisticVto.microclassMax));
                                tvMicroMaxName.setText(userPlanStatisticVto.microclassMaxTitle);
                                tvMicroMaxScoreSort.setText(String.format("%s: %d",getString(R.string.activity_today_ranking),userPlanStatisticVto.microclassMaxRank));
                                tvMicroMinScore.setText(String.format("%s: %s",getString(R.string.activity_minimum_rating),userPlanStatisticVto.microclassMin));
                                tvMicroMinName.setText(userPlanStatisticVto.microclassMinTitle);
                                tvMicroMinScoreSort.setText(String.format("%s:%d",getString(R.string.activity_today_ranking),userPlanStatisticVto.microclassMinRank));
                            }else{
                                mLlMicroMaxMinInfo.setVisibility(View.GONE);
                            }
                            // The training count is set whether or not the blocks above are
                            // visible.
                            mTvTrainCount.setText(getString(R.string.activity_times_trainings, userPlanStatisticVto.tutorComNum + ""));
                        }
                        // Students see the graduation button only once certificates are issued;
                        // otherwise it stays hidden as initData left it.
                        if (mIssueCertificate) {
                            mTvAward.setText(getString(R.string.prove_graduation));
                            mTvAward.setVisibility(View.VISIBLE);
                        }
                    }
                    // Reached for every identity, revealing the content and hiding the loading and
                    // error panels.
                    mNestedscrollView.setVisibility(View.VISIBLE);
                    mRelaProgressbar.setVisibility(View.GONE);
                    mLlNotNetwork.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void postFail(int statusCode, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        // Prefers the server message and falls back to the generic failure text when it is null or
        // empty.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        // Like networkError, replaces the content with the no-network panel.
        mNestedscrollView.setVisibility(View.GONE);
        mTvAward.setVisibility(View.GONE);
        mRelaProgressbar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
    }

    private void initView() {
        // The presenter receives this view so it can call back postSuccess and the error methods.
        mPresenter = new ActivitiesEndCompletedPresenter(getActivity(), this);
    }

    private void initData() {
        // Resets to the loading state before each request, so a retry through tv_connect hides the
        // error panel while waiting.
        mTvAward.setVisibility(View.GONE);
        mNestedscrollView.setVisibility(View.GONE);
        mRelaProgressbar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);
        mPresenter.postOrgactivityIndex(mOacId);
    }

    /**
     * For a creator who had not yet issued certificates, records the issue and relabels the
     * button, so the next click opens the certificate screen instead of the setup screen.
     */
    @Subscribe
    public void setActivitiesCertificateData(ActivitiesCertificateData activitiesCertificateData) {
        if (!checkActivityAttached()) {
            return;
        }
        if ("Creator".equalsIgnoreCase(mIdentify)) {
            if (!mIssueCertificate) {
                mIssueCertificate = true;
                mTvAward.setText(getString(R.string.award_ed));
            }
        }
    }

    /**
     * Both clicks are debounced with isNotFastDoubleClick, and the finally block reports the click
     * to the analytics aspect whether or not handling throws.
     */
    @OnClick({R.id.tv_award, R.id.tv_connect})
    public void onViewClicked(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewClickedJoinPoint, this, this, view);
            try {
                Intent intent;
                switch (view.getId()) {
                    case R.id.tv_connect:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // Retry reruns the full load, showing the spinner again.
                            initData();
                        }
                        break;
                    case R.id.tv_award:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // A creator without issued certificates is sent to set one up with the
                            // id and title; everyone else, including a creator after issuing,
                            // opens the certificate screen with the identity, issued and passed
                            // flags.
                            if ("Creator".equalsIgnoreCase(mIdentify)) {
                                if (!mIssueCertificate) {
                                    intent = new Intent(getActivity(), ActivitiesSetCertificateActivity.class);
                                    intent.putExtra("extra_oac_id", mOacId);
                                    intent.putExtra("extra_oac_title", mOacTitle);
                                    startActivity(intent);
                                } else {
                                    intent = new Intent(getActivity(), ActivitiesCertificateActivity.class);
                                    intent.putExtra("extra_oac_id", mOacId);
                                    intent.putExtra("extra_identify", mIdentify);
                                    intent.putExtra("extra_issuecertificate", mIssueCertificate);
                                    intent.putExtra("extra_passed", mPassed);
                                    startActivity(intent);
                                }
                            } else {
                                intent = new Intent(getActivity(), ActivitiesCertificateActivity.class);
                                intent.putExtra("extra_oac_id", mOacId);
                                intent.putExtra("extra_identify", mIdentify);
                                intent.putExtra("extra_issuecertificate", mIssueCertificate);
                                intent.putExtra("extra_passed", mPassed);
                                startActivity(intent);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds the static join-point parts that describe the onCreateView and onViewClicked
     * signatures; Factory.makeJP later combines them with each call's runtime arguments.
     */
    private static void preClinit() {
        Factory factory = new Factory("ActivitiesEndCompletedFragment.java", ActivitiesEndCompletedFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndCompletedFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 171);
        onViewClickedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClicked", "com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndCompletedFragment", "android.view.View", "view", "", "void"), 208);
    }

    // Rethrows any throwable unchanged, without wrapping checked ones
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable escape without a throws clause; the
        // RuntimeException return type exists only so callers can write throw rethrow(...) and the
        // compiler sees that path end.
        throw (T) thrown;
    }
}
