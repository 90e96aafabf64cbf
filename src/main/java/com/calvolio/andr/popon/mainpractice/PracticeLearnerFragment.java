package com.calvolio.andr.popon.mainpractice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.app.WDBroadcastReceiver;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.RecruitOrgActPageInfo;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.UserPlanningInfo;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.mainpractice.activities.ActivitiesNoticeActivity;
import com.calvolio.andr.popon.mainpractice.activities.ActivitiesRecruitActivity;
import com.calvolio.andr.popon.mainpractice.activities.MyActivitiesActivity;
import com.calvolio.andr.popon.mainpractice.adapter.HotRecruitOrgAdapter;
import com.calvolio.andr.popon.mainpractice.adapter.TodayGoalAdapter;
import com.calvolio.andr.popon.mainpractice.adapter.UserAttendOrgActAdapter;
import com.calvolio.andr.popon.plan.MyPlanExplainActivity;
import com.calvolio.andr.popon.practice.MyPlanActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 练习 learner: the learner's practice index (today's plan goals, the activities joined and the
 * recruiting ones), from the same training index the tutor side reads, asked as "Student".
 */
public class PracticeLearnerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WDBroadcastReceiver.JPushMsgHandler {
    private static final String TAG = PracticeLearnerFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";

    SwipeRefreshLayout mSwiperefreshlayout;
    NestedScrollView mNestedScrollView;
    TextView mTvEmpty;
    LinearLayout mLlNotNetwork;
    LinearLayout mLlPracticeWeek;
    TextView mTvDate;
    TextView mTvWeekTime;
    TextView mTvWeekMin;
    RecyclerView mRecyclerViewWeek;
    TextView mTvRankNum;
    CircleImageView mCvAvatar;
    RelativeLayout mRelaRanking;
    NoScrollRecyclerView mRecyclerViewTrain;
    LinearLayout mLLPracticeRecommenTraind;
    NoScrollRecyclerView mRecyclerViewRecommend;
    View mVLineRecommenTraind;
    LinearLayout mLlNotice;
    TextView mTvNoticeNum;
    TextView mTvTodayMore;
    TextView mTvTodayGoalSum;
    NoScrollRecyclerView mRecyclerViewTodayContent;
    ProgressBar mPbLoadToday;
    TabLayout mTabsTrain;
    LinearLayout mLlTrainTrain;
    LinearLayout mLlTrainActivities;
    ImageView mImgCreatTrain;
    ImageView mImgMyActivities;
    TextView mTvMoreActivitiesProgress;
    NoScrollRecyclerView mRecyclerViewActivitiesProgress;
    ProgressBar mProgressBarLoadMore;
    TextView mTvMoreActivitiesHot;
    NoScrollRecyclerView mRecyclerViewActivitiesHot;
    LinearLayout mllWeekTrain;
    LinearLayout mllTodayDate;
    LinearLayout mLlTabsTrain;
    ImageView mImgSpeaker;
    TextView mTvSpeaker;
    LinearLayout mRelaSpeaker;
    ProgressBar mProgressBar;
    LinearLayout mLLPracticeDynamic;
    TextView mTvDynamicMore;
    NoScrollRecyclerView mRecyclerViewDynamic;

    private Unbinder mUnbinder;
    private final List<UserPlanningInfo> mListOaPlanVTOs = new ArrayList<>();
    private final List<UserAttendOrgActPageInfo> mListAttOrgAct = new ArrayList<>();
    private final List<RecruitOrgActPageInfo> mRecruitOrgActPages = new ArrayList<>();
    private TodayGoalAdapter mTodayGoalAdapter;
    private UserAttendOrgActAdapter mOrgActAdapter;
    private HotRecruitOrgAdapter mRecruitOrgAdapter;
    private long mApiSuccessTime;

    public static PracticeLearnerFragment newInstance(String param1) {
        PracticeLearnerFragment fragment = new PracticeLearnerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_learner, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        if (!WDBroadcastReceiver.jPushMsgHandlers.contains(this)) {
            WDBroadcastReceiver.jPushMsgHandlers.add(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the training index sections are filled here; the others stay hidden.
        mLlPracticeWeek.setVisibility(View.GONE);
        mRelaRanking.setVisibility(View.GONE);
        mLLPracticeRecommenTraind.setVisibility(View.GONE);
        mVLineRecommenTraind.setVisibility(View.GONE);
        mLLPracticeDynamic.setVisibility(View.GONE);
        mRelaSpeaker.setVisibility(View.GONE);
        mLlTabsTrain.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mSwiperefreshlayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwiperefreshlayout.setOnRefreshListener(this);
        mSwiperefreshlayout.post(() -> mSwiperefreshlayout.setRefreshing(true));
        getTrainingIndex();
    }

    @Override
    public void onResume() {
        super.onResume();
        onReceiveNewMsg("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        WDBroadcastReceiver.jPushMsgHandlers.remove(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void onClick(View v) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_notice:
                ActivitiesNoticeActivity.startActivitiesNoticeActivity(getActivity(), false);
                break;
            case R.id.tv_today_more:
            case R.id.img_today_date:
                MyPlanActivity.startMyPlanActivity(getActivity(), BaseDataFinals.IDENTIFY_TYPE_STUDENT);
                break;
            case R.id.img_creat_train:
                MyPlanExplainActivity.startMyPlanExplainActivity(getActivity());
                break;
            case R.id.img_my_activities:
                MyActivitiesActivity.startMyActivitiesActivities(getActivity(), BaseDataFinals.IDENTIFY_TYPE_STUDENT);
                break;
            case R.id.tv_more_activities_hot:
                ActivitiesRecruitActivity.startActivitiesRecruitActivity(getActivity(), false);
                break;
            case R.id.tv_connect:
                mLlNotNetwork.setVisibility(View.GONE);
                mSwiperefreshlayout.post(() -> mSwiperefreshlayout.setRefreshing(true));
                getTrainingIndex();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull within a minute of the last load only stops the spinner.
        if (System.currentTimeMillis() - mApiSuccessTime > 1000 * 60) {
            getTrainingIndex();
        } else {
            stopRefresh();
        }
    }

    @Override
    public void onReceiveNewMsg(String msg) {
        WDApp.post2UIRunnable(() -> {
            if (checkActivityAttached() && mTvNoticeNum != null) {
                int msgNum = PreferenceUtils.getPrefInt(getContext(), WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_stu", 0);
                if (msgNum > 0) {
                    mTvNoticeNum.setVisibility(View.VISIBLE);
                    mTvNoticeNum.setText(String.valueOf(msgNum > 99 ? 99 : msgNum));
                } else {
                    mTvNoticeNum.setText("");
                    mTvNoticeNum.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void getTrainingIndex() {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh();
            showContent(false);
            return;
        }
        Map<String, String> req = new HashMap<>();
        req.put("userId", WDApp.getInstance().getLoginUserId2());
        req.put("language", WDApp.getInstance().getUserInfo2().getNativeLanguage());
        req.put("identify", BaseDataFinals.IDENTIFY_TYPE_STUDENT);
        MainHttp.getInstance().postTrainingIndexIdentify(req, new Callback<TrainingIndexIdentifyResponse>() {
            @Override
            public void onResponse(Call<TrainingIndexIdentifyResponse> call, Response<TrainingIndexIdentifyResponse> response) {
                TrainingIndexIdentifyResponse res = response.body();
                if (!checkActivityAttached() || mSwiperefreshlayout == null) {
                    return;
                }
                stopRefresh();
                if (response.isSuccessful() && res != null && res.code == 200) {
                    mApiSuccessTime = System.currentTimeMillis();
                    // No index yet (nothing planned, joined or recruiting) shows the empty tip.
                    bindIndex(res.result != null ? res.result : new TrainingIndexIdentifyResponse.TrainingIndexIdentify());
                    showContent(true);
                } else {
                    showContent(false);
                }
            }

            @Override
            public void onFailure(Call<TrainingIndexIdentifyResponse> call, Throwable t) {
                L.e(TAG, "postTrainingIndexIdentify onFailure:", t);
                if (checkActivityAttached() && mSwiperefreshlayout != null) {
                    stopRefresh();
                    showContent(false);
                }
            }
        });
    }

    private void bindIndex(TrainingIndexIdentifyResponse.TrainingIndexIdentify index) {
        int sum = index.userPlanning != null ? index.userPlanning.totalNum : 0;
        mTvTodayGoalSum.setText(String.format("%s(%d)", getString(R.string.train_today_goal), sum));
        mTvTodayMore.setVisibility(sum > 2 ? View.VISIBLE : View.GONE);
        mListOaPlanVTOs.clear();
        if (index.userPlanning != null && index.userPlanning.oaPlanVTOs != null) {
            mListOaPlanVTOs.addAll(index.userPlanning.oaPlanVTOs);
        }
        if (mTodayGoalAdapter == null) {
            mRecyclerViewTodayContent.setLayoutManager(new LinearLayoutManager(getContext()));
            mTodayGoalAdapter = new TodayGoalAdapter(getContext(), mListOaPlanVTOs);
            mRecyclerViewTodayContent.setAdapter(mTodayGoalAdapter);
            mTodayGoalAdapter.setListener(pos -> MyPlanActivity.startMyPlanActivity(getActivity(), BaseDataFinals.IDENTIFY_TYPE_STUDENT));
        } else {
            mTodayGoalAdapter.notifyDataSetChanged();
        }

        mListAttOrgAct.clear();
        if (index.userAttendOrgActPage != null && index.userAttendOrgActPage.items != null) {
            mListAttOrgAct.addAll(index.userAttendOrgActPage.items);
        }
        mTvMoreActivitiesProgress.setVisibility(View.GONE);
        mProgressBarLoadMore.setVisibility(View.GONE);
        if (mOrgActAdapter == null) {
            mRecyclerViewActivitiesProgress.setLayoutManager(new LinearLayoutManager(getContext()));
            mOrgActAdapter = new UserAttendOrgActAdapter(getContext(), mListAttOrgAct);
            mRecyclerViewActivitiesProgress.setAdapter(mOrgActAdapter);
            mOrgActAdapter.setListener(pos -> MyActivitiesActivity.startMyActivitiesActivities(getActivity(), BaseDataFinals.IDENTIFY_TYPE_STUDENT));
        } else {
            mOrgActAdapter.notifyDataSetChanged();
        }

        mRecruitOrgActPages.clear();
        if (index.recruitOrgActPage != null && index.recruitOrgActPage.items != null) {
            mRecruitOrgActPages.addAll(index.recruitOrgActPage.items);
        }
        if (mRecruitOrgAdapter == null) {
            mRecyclerViewActivitiesHot.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecruitOrgAdapter = new HotRecruitOrgAdapter(getContext(), mRecruitOrgActPages);
            mRecyclerViewActivitiesHot.setAdapter(mRecruitOrgAdapter);
            mRecruitOrgAdapter.setListener(new HotRecruitOrgAdapter.IAdapterClickListener() {
                @Override
                public void IOnClick(int pos) {
                    ActivitiesRecruitActivity.startActivitiesRecruitActivity(getActivity(), false);
                }

                @Override
                public void IJoinOnClick(int pos) {
                    ActivitiesRecruitActivity.startActivitiesRecruitActivity(getActivity(), false);
                }
            });
        } else {
            mRecruitOrgAdapter.notifyDataSetChanged();
        }
        mTvEmpty.setVisibility(mListOaPlanVTOs.isEmpty() && mListAttOrgAct.isEmpty() && mRecruitOrgActPages.isEmpty()
                ? View.VISIBLE : View.GONE);
    }

    private void stopRefresh() {
        mSwiperefreshlayout.post(() -> {
            if (mSwiperefreshlayout != null) {
                mSwiperefreshlayout.setRefreshing(false);
            }
        });
    }

    private void showContent(boolean normal) {
        mNestedScrollView.setVisibility(normal ? View.VISIBLE : View.GONE);
        mLlNotNetwork.setVisibility(normal ? View.GONE : View.VISIBLE);
        if (!normal) {
            mTvEmpty.setVisibility(View.GONE);
        }
    }
}
