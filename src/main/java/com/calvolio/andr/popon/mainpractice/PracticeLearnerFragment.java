/*
 * Builds the learner's practice screen. On view creation it shows the refresh spinner and calls
 * getTrainingIndex, which first checks the network and then fires four requests at once: week
 * statistics, ranking, friends' dynamics and the training index. Only the index result decides
 * between the content and the no-network panel; the other three just show or fill their own
 * sections. Each callback checks that the fragment is attached and that a bound view is still
 * non-null, because onDestroyView unbinds the views. The fragment also registers itself for push
 * messages so the notice badge can be refreshed from preferences on resume and on each message.
 */
package com.calvolio.andr.popon.mainpractice;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.entity.response.FollowRankResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.StatisticsNaturaldateResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.RecruitOrgActPageInfo;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.UserPlanningInfo;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.dynamicdetails.DynamicDetailActivity;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.maindynamic.DynamicActivity;
import com.calvolio.andr.popon.mainpractice.activities.ActivitiesNoticeActivity;
import com.calvolio.andr.popon.mainpractice.activities.ActivitiesRecruitActivity;
import com.calvolio.andr.popon.mainpractice.activities.MyActivitiesActivity;
import com.calvolio.andr.popon.mainpractice.adapter.FrdDynamicAdapter;
import com.calvolio.andr.popon.mainpractice.adapter.HotRecruitOrgAdapter;
import com.calvolio.andr.popon.mainpractice.adapter.MyTrainAdapter;
import com.calvolio.andr.popon.mainpractice.adapter.RecommenTrainAdapter;
import com.calvolio.andr.popon.mainpractice.adapter.TodayGoalAdapter;
import com.calvolio.andr.popon.mainpractice.adapter.UserAttendOrgActAdapter;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.plan.MyPlanExplainActivity;
import com.calvolio.andr.popon.plan.trainoral.TrainOralFragment;
import com.calvolio.andr.popon.practice.MyPlanActivity;
import com.calvolio.andr.popon.practice.PracticeBagActivity;
import com.calvolio.andr.popon.practice.myranking.MyRankingActivity;
import com.calvolio.andr.popon.weixinselectimage.GalleryViewActivity;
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
 * 练习 learner: the learner's practice index (today's plan goals, trainings, recommended series, the
 * activities joined and the recruiting ones), from the same training index the tutor side reads,
 * asked as "Student"; this week's learning time, the ranking row (this week's place among the
 * people followed) and the friends' dynamics from their own calls.
 */
public class PracticeLearnerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WDBroadcastReceiver.JPushMsgHandler {
    private static final String TAG = PracticeLearnerFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView.
     * The callbacks test one of them for null before touching the views.
     */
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
    /**
     * The lists are final because the adapters keep them. Each load clears and refills them in
     * place, and notifyDataSetChanged then shows the new contents.
     */
    private final List<UserPlanningInfo> mListOaPlanVTOs = new ArrayList<>();
    private final List<UserAttendOrgActPageInfo> mListAttOrgAct = new ArrayList<>();
    private final List<RecruitOrgActPageInfo> mRecruitOrgActPages = new ArrayList<>();
    /**
     * The adapters are null until the first result arrives and are nulled again in onDestroyView,
     * so a new view gets new adapters around the same lists.
     */
    private TodayGoalAdapter mTodayGoalAdapter;
    private UserAttendOrgActAdapter mOrgActAdapter;
    private HotRecruitOrgAdapter mRecruitOrgAdapter;
    private final List<TrainingIndexIdentifyResponse.TrainingsInfo> mTrainings = new ArrayList<>();
    private final List<TrainingIndexIdentifyResponse.RecommendSeriesInfo> mRecommends = new ArrayList<>();
    private final List<DynamicsJavaResponse.Payload> mDynamics = new ArrayList<>();
    private MyTrainAdapter mTrainAdapter;
    private RecommenTrainAdapter mRecommendAdapter;
    private FrdDynamicAdapter mDynamicAdapter;
    /**
     * Wall-clock millis of the last successful index load. It starts at 0, so the first pull
     * always reloads.
     */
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
        // The contains check keeps one registration per fragment even if onCreateView runs again
        // before onDestroyView has removed it.
        if (!WDBroadcastReceiver.jPushMsgHandlers.contains(this)) {
            WDBroadcastReceiver.jPushMsgHandlers.add(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No call fills the week's day list, the speaker or the tabs: they stay hidden. The week,
        // ranking, recommended and dynamics sections show once their calls answer.
        mLlPracticeWeek.setVisibility(View.GONE);
        mRecyclerViewWeek.setVisibility(View.GONE);
        mRelaRanking.setVisibility(View.GONE);
        mLLPracticeRecommenTraind.setVisibility(View.GONE);
        mVLineRecommenTraind.setVisibility(View.GONE);
        mLLPracticeDynamic.setVisibility(View.GONE);
        mRelaSpeaker.setVisibility(View.GONE);
        // Both go to onClick and so pass through its double-click guard.
        mRelaRanking.setOnClickListener(this::onClick);
        mTvDynamicMore.setOnClickListener(this::onClick);
        mLlTabsTrain.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mSwiperefreshlayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwiperefreshlayout.setOnRefreshListener(this);
        // Posted so that the spinner is set once the layout has been attached, not during view
        // creation.
        mSwiperefreshlayout.post(() -> mSwiperefreshlayout.setRefreshing(true));
        getTrainingIndex();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the tab comes back, picking up any count stored while the
        // fragment was not showing.
        onReceiveNewMsg("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered first so that later pushes cannot reach a fragment whose views are being
        // unbound.
        WDBroadcastReceiver.jPushMsgHandlers.remove(this);
        if (mDynamicAdapter != null) {
            // Frees what the dynamics adapter holds before the reference is dropped. The other
            // adapters are only nulled.
            mDynamicAdapter.releaseResource();
        }
        mDynamicAdapter = null;
        mTodayGoalAdapter = null;
        mOrgActAdapter = null;
        mRecruitOrgAdapter = null;
        mTrainAdapter = null;
        mRecommendAdapter = null;
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    public void onClick(View v) {
        // A second tap within the guard's window is dropped, so a quick double tap opens one
        // screen, not two.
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
            case R.id.rela_ranking:
                MyRankingActivity.startMyRankingActivity(getActivity(), WDApp.getInstance().getLoginUserId2());
                break;
            case R.id.tv_dynamic_more:
                startActivity(new Intent(getActivity(), DynamicActivity.class));
                break;
            // Retry from the no-network panel: hides the panel, shows the spinner and repeats the
            // whole load, including the three side requests.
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
        // The body runs later through post2UIRunnable. It checks attachment and the badge view
        // again, since the view may be gone by then.
        WDApp.post2UIRunnable(() -> {
            if (checkActivityAttached() && mTvNoticeNum != null) {
                // The count is stored per user under the login id followed by "jpush_new_msg_stu",
                // with 0 when it is absent.
                int msgNum = PreferenceUtils.getPrefInt(getContext(), WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_stu", 0);
                // Counts above 99 are shown as 99, so 150 reads "99". Zero or less clears the text
                // and uses INVISIBLE, which keeps the badge's space in the layout.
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
        // With no network, none of the four requests is sent. The spinner stops and the no-network
        // panel replaces the content.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh();
            showContent(false);
            return;
        }
        // These three do not wait for the index and do not affect showContent. Each one only
        // changes its own section.
        getWeekStatistics();
        getRanking();
        getFriendDynamics();
        Map<String, String> req = new HashMap<>();
        req.put("userId", WDApp.getInstance().getLoginUserId2());
        req.put("language", WDApp.getInstance().getUserInfo2().getNativeLanguage());
        req.put("identify", BaseDataFinals.IDENTIFY_TYPE_STUDENT);
        MainHttp.getInstance().postTrainingIndexIdentify(req, new Callback<TrainingIndexIdentifyResponse>() {
            @Override
            public void onResponse(Call<TrainingIndexIdentifyResponse> call, Response<TrainingIndexIdentifyResponse> response) {
                TrainingIndexIdentifyResponse res = response.body();
                // The layout check stands for "views still bound". After onDestroyView the answer
                // is dropped without stopping the spinner.
                if (!checkActivityAttached() || mSwiperefreshlayout == null) {
                    return;
                }
                stopRefresh();
                // A success needs an HTTP success, a body and code 200. Anything else, a server
                // error included, shows the no-network panel.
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
        // The heading count comes from totalNum, not the list's size. "More" shows only above 2: 3
        // goals show it, 2 hide it.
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
            // A tap on any goal opens the student plan screen; pos is not used.
            mTodayGoalAdapter.setListener(pos -> MyPlanActivity.startMyPlanActivity(getActivity(), BaseDataFinals.IDENTIFY_TYPE_STUDENT));
        } else {
            mTodayGoalAdapter.notifyDataSetChanged();
        }

        mListAttOrgAct.clear();
        if (index.userAttendOrgActPage != null && index.userAttendOrgActPage.items != null) {
            mListAttOrgAct.addAll(index.userAttendOrgActPage.items);
        }
        // The progress section's "more" link and its load-more bar are hidden on every bind.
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
            // Both taps look up the id by position in mRecruitOrgActPages. IOnClick opens the
            // activity with isJoin false and IJoinOnClick with isJoin true.
            mRecruitOrgAdapter.setListener(new HotRecruitOrgAdapter.IAdapterClickListener() {
                @Override
                public void IOnClick(int pos) {
                    // 不可加入课程
                    postSimpleDetail(mRecruitOrgActPages.get(pos).id, false);
                }

                @Override
                public void IJoinOnClick(int pos) {
                    // 可加入课程
                    postSimpleDetail(mRecruitOrgActPages.get(pos).id, true);
                }
            });
        } else {
            mRecruitOrgAdapter.notifyDataSetChanged();
        }

        mTrainings.clear();
        if (index.trainings != null) {
            mTrainings.addAll(index.trainings);
        }
        if (mTrainAdapter == null) {
            mRecyclerViewTrain.setLayoutManager(new LinearLayoutManager(getContext()));
            mTrainAdapter = new MyTrainAdapter(getContext(), mTrainings);
            mRecyclerViewTrain.setAdapter(mTrainAdapter);
            mTrainAdapter.setListener(new MyTrainAdapter.IMyTrainClickListener() {
                @Override
                public void IMyTrainClick(int position) {
                    // Opens the practice bag for the tapped training's seriesId in "JOIN_PRACTICE"
                    // mode. Recommended series below use the same mode.
                    PracticeBagActivity.startPracticeBagActivity(getActivity(), "JOIN_PRACTICE", mTrainings.get(position).seriesId);
                }

                // A long press on a training has no effect here.
                @Override
                public void IMyTrainLongClick(int position) {
                }
            });
        } else {
            mTrainAdapter.notifyDataSetChanged();
        }

        mRecommends.clear();
        if (index.recommendSeries != null) {
            mRecommends.addAll(index.recommendSeries);
        }
        // The recommended section and its divider appear only when at least one series came back,
        // and disappear again when a reload returns none.
        mLLPracticeRecommenTraind.setVisibility(mRecommends.isEmpty() ? View.GONE : View.VISIBLE);
        mVLineRecommenTraind.setVisibility(mRecommends.isEmpty() ? View.GONE : View.VISIBLE);
        if (mRecommendAdapter == null) {
            mRecyclerViewRecommend.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecommendAdapter = new RecommenTrainAdapter(getContext(), mRecommends);
            mRecyclerViewRecommend.setAdapter(mRecommendAdapter);
            mRecommendAdapter.setListener(position -> PracticeBagActivity.startPracticeBagActivity(getActivity(), "JOIN_PRACTICE", mRecommends.get(position).seriesId));
        } else {
            mRecommendAdapter.notifyDataSetChanged();
        }
        // The empty tip shows only when all five index lists are empty. The week, ranking and
        // dynamics sections do not count toward it.
        mTvEmpty.setVisibility(mListOaPlanVTOs.isEmpty() && mListAttOrgAct.isEmpty() && mRecruitOrgActPages.isEmpty()
                && mTrainings.isEmpty() && mRecommends.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The week section: this week's learning time (chat pal and tutor), the newest weekly period.
     */
    private void getWeekStatistics() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("naturalType", TrainOralFragment.NATURAL_TYPE[1]);
        MainHttp.getInstance().getStatisticsNaturaldate(params, new BaseCallback<StatisticsNaturaldateResponse>() {
            @Override
            public void onResponseResult(Call<StatisticsNaturaldateResponse> call, Response<StatisticsNaturaldateResponse> response) {
                StatisticsNaturaldateResponse body = response.body();
                // Any failure leaves the week section as it was: hidden after view creation, or
                // still showing an earlier result on a refresh.
                if (!checkActivityAttached() || mLlPracticeWeek == null || !response.isSuccessful() || body == null
                        || body.code != 200 || body.result == null || body.result.isEmpty()) {
                    return;
                }
                // Takes the last entry of the result list; with three periods that is index 2.
                StatisticsNaturaldateResponse.StatisticsNaturaldateInfo week = body.result.get(body.result.size() - 1);
                // Chat pal time and tutor time are each converted by getConversionTime and then
                // added together, and the sum is shown as the week's total.
                long minutes = week.getConversionTime(week.chatpalDuration) + week.getConversionTime(week.tutorDuration);
                mTvDate.setText(TrainOralFragment.formatWeeklyDate(week.naturalId));
                mTvWeekTime.setText(String.valueOf(minutes));
                // The plural label is used only above 1, so 0 and 1 both read "min".
                mTvWeekMin.setText(getString(minutes > 1 ? R.string.mins : R.string.min));
                mLlPracticeWeek.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailureResult(Call<StatisticsNaturaldateResponse> call, Throwable t) {
                L.e(TAG, "getStatisticsNaturaldate onFailure:", t);
            }
        });
    }

    /**
     * The ranking row: the learner's place this week among the people they follow.
     */
    private void getRanking() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // Asks for a page size of 1 on page 1. Only result.userRank is read: the learner's rank
        // number and avatar.
        params.put("naturalType", MyRankingActivity.RANK_TYPE[0]);
        params.put("pn", "1");
        params.put("ps", "1");
        MainHttp.getInstance().getFollowRank(params, new Callback<FollowRankResponse>() {
            @Override
            public void onResponse(Call<FollowRankResponse> call, Response<FollowRankResponse> response) {
                FollowRankResponse body = response.body();
                if (!checkActivityAttached() || mRelaRanking == null) {
                    return;
                }
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null
                        && body.result.userRank != null) {
                    mTvRankNum.setText(String.format("%s: %s", getString(R.string.ranking_week), body.result.userRank.rank));
                    CommonUtil.getUPic(getContext(), body.result.userRank.avatar, mCvAvatar);
                    mRelaRanking.setVisibility(View.VISIBLE);
                } else {
                    // An unusable answer hides the row. onFailure leaves the row as it was.
                    mRelaRanking.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FollowRankResponse> call, Throwable t) {
                L.e(TAG, "getFollowRank onFailure:", t);
            }
        });
    }

    /**
     * The friends' dynamics: the first page of the dynamics feed.
     */
    private void getFriendDynamics() {
        Map<String, String> params = new HashMap<>();
        // userLanguage is sent only when otherLanguage is non-empty. gesture "Refresh" asks for
        // the first page.
        params.put("user", WDApp.getInstance().getLoginUserId2());
        if (!TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().otherLanguage)) {
            params.put("userLanguage", WDApp.getInstance().getUserInfo2().otherLanguage);
        }
        params.put("gesture", "Refresh");
        MainHttp.getInstance().getDynamics(params, new BaseCallback<DynamicsJavaResponse>() {
            @Override
            public void onResponseResult(Call<DynamicsJavaResponse> call, Response<DynamicsJavaResponse> response) {
                DynamicsJavaResponse body = response.body();
                if (!checkActivityAttached() || mLLPracticeDynamic == null
                        || !response.isSuccessful() || body == null || body.code != 200 || body.result == null) {
                    return;
                }
                // Cleared before filling so that a reload replaces the list instead of appending
                // to it.
                mDynamics.clear();
                if (body.result.normalDynamics != null && body.result.normalDynamics.payload != null) {
                    for (DynamicsJavaResponse.Payload payload : body.result.normalDynamics.payload) {
                        // Only payloads with status 1 are kept and the rest are dropped. A null
                        // payload list leaves the section empty but visible.
                        if (payload.status == 1) {
                            mDynamics.add(payload);
                        }
                    }
                }
                // Shown even when empty: its "more" is the way to the dynamics feed.
                mLLPracticeDynamic.setVisibility(View.VISIBLE);
                if (mDynamicAdapter == null) {
                    mRecyclerViewDynamic.setLayoutManager(new LinearLayoutManager(getContext()));
                    // The adapter is given the child fragment manager and this fragment along with
                    // the shared mDynamics list.
                    mDynamicAdapter = new FrdDynamicAdapter(getContext(), getChildFragmentManager(), mDynamics, PracticeLearnerFragment.this);
                    mRecyclerViewDynamic.setAdapter(mDynamicAdapter);
                    mDynamicAdapter.setListener(mDynamicListener);
                } else {
                    mDynamicAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailureResult(Call<DynamicsJavaResponse> call, Throwable t) {
                L.e(TAG, "getDynamics onFailure:", t);
            }
        });
    }

    private final FrdDynamicAdapter.IFrdDynamicClickListener mDynamicListener = new FrdDynamicAdapter.IFrdDynamicClickListener() {
        @Override
        public void IOnClickDynamicListener(int position, int type) {
            // position indexes mDynamics, the list the adapter shows.
            DynamicsJavaResponse.Payload payload = mDynamics.get(position);
            // Item taps and comment taps both open the detail screen. The flag is true only for a
            // comment tap.
            if (type == FrdDynamicAdapter.CLICK_TYPE_ITEM || type == FrdDynamicAdapter.CLICK_TYPE_COMMENT) {
                DynamicDetailActivity.startDynamicDetailActivity(getContext(), payload, type == FrdDynamicAdapter.CLICK_TYPE_COMMENT);
            } else if (type == FrdDynamicAdapter.CLICK_TYPE_AVATAR) {
                // The user's own avatar opens their profile. Publisher "110" opens
                // FriendAliceActivity, and any other publisher opens FriendActivity with that id.
                if (TextUtils.equals(payload.publisher, WDApp.getInstance().getLoginUserId2())) {
                    ProfileActivity.startProfileActivity(getActivity());
                } else if (TextUtils.equals("110", payload.publisher)) {
                    FriendAliceActivity.startFriendAliceActivity(getActivity(), payload.publisher);
                } else {
                    FriendActivity.startFriendActivity(getActivity(), payload.publisher);
                }
            } else if (type == FrdDynamicAdapter.CLICK_TYPE_FOLLOW) {
                follow(payload.publisher);
            }
        }

        @Override
        public void IOnClickDynamicImageListener(List<String> images, int pos) {
            // The gallery starts at pos within a copy of the image URLs, passed as "extra_index"
            // and "extra_image_urls".
            Intent intentGallery = new Intent(getContext(), GalleryViewActivity.class);
            intentGallery.putExtra("extra_index", pos);
            intentGallery.putStringArrayListExtra("extra_image_urls", new ArrayList<>(images));
            startActivity(intentGallery);
        }

        @Override
        public void IOnLongClickDynamicListener() {
            // As the dynamics feed: the one option is the mode not in use, and choosing it flips
            // "is_speaker".
            final boolean isspeaker = PreferenceUtils.getPrefBoolean(WDApp.getInstance(), "is_speaker", true);
            final String[] items = isspeaker ? new String[]{getString(R.string.chat_use_head)}
                    : new String[]{getString(R.string.chat_use_speaker)};
            new AlertDialog.Builder(getActivity())
                    .setItems(items, (dialog, which) -> {
                        // Dismissing the dialog without choosing leaves the flag unchanged.
                        if (which == 0) {
                            PreferenceUtils.setPrefBoolean(WDApp.getInstance(), "is_speaker", !isspeaker);
                        }
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        }

        @Override
        public void IOnClickViewActDetail(int position, String oacId, String activityTitle) {
            // Opening an activity from a dynamic always uses isJoin false.
            postSimpleDetail(oacId, false);
        }

        @Override
        public void IOnClickDynamicLikeListener(String dynamicId, boolean liked) {
            // The request carries only the dynamic and the acting user. Its response is not read
            // and nothing on screen is changed from here.
            Map<String, String> params = new HashMap<>();
            params.put("dynamicId", dynamicId);
            params.put("actUser", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postDynamicLike(params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postDynamicLike onFailure:", t);
                }
            });
        }
    };

    /**
     * After code 200, every loaded dynamic by this publisher is marked followed and the list is
     * redrawn. Entries with a null publisherInfo are skipped.
     */
    private void follow(final String publisher) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("followedUserId", publisher);
        // Posted with the first entry of FollowActivity.FOLLOW_POST_TYPE.
        MainHttp.getInstance().postFollow(FollowActivity.FOLLOW_POST_TYPE[0], params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                BaseBeanJava body = response.body();
                if (checkActivityAttached() && mDynamicAdapter != null && body != null && body.code == 200) {
                    for (DynamicsJavaResponse.Payload payload : mDynamics) {
                        if (payload.publisherInfo != null && TextUtils.equals(publisher, payload.publisher)) {
                            payload.publisherInfo.followed = true;
                        }
                    }
                    mDynamicAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postFollow onFailure:", t);
            }
        });
    }

    /** Opens an activity by its state, as the tutor side does (PracticeTutorFragment.openActivityByState) */
    private void postSimpleDetail(String id, final boolean isJoin) {
        Map<String, String> req = new HashMap<>();
        req.put("id", id);
        req.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgMaterialSimpleDetail(req, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                OrgMaterialSimpledetailResponse res = response.body();
                // Only attachment is checked here, since this path shows a toast or starts a
                // screen and touches no bound view.
                if (!checkActivityAttached()) {
                    return;
                }
                if (!response.isSuccessful() || res == null || res.code != 200 || res.result == null) {
                    // Shows the server's codemsg when there is one, else the generic request_fail
                    // text.
                    showToastByStr(res != null && !TextUtils.isEmpty(res.codemsg) ? res.codemsg : getString(R.string.request_fail));
                    return;
                }
                // Passes the detail and isJoin on unchanged; the tutor fragment decides which
                // screen to open.
                PracticeTutorFragment.openActivityByState(getActivity(), res.result, isJoin);
            }

            @Override
            public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                L.e(TAG, "postOrgMaterialSimpleDetail onFailure:", t);
                if (checkActivityAttached()) {
                    showToastByID(R.string.request_fail);
                }
            }
        });
    }

    /**
     * The caller must hold a non-null layout to post on. The posted block checks again because the
     * view may be unbound before it runs.
     */
    private void stopRefresh() {
        mSwiperefreshlayout.post(() -> {
            if (mSwiperefreshlayout != null) {
                mSwiperefreshlayout.setRefreshing(false);
            }
        });
    }

    /**
     * true shows the content and hides the no-network panel. false does the reverse and also hides
     * the empty tip. On success bindIndex runs first, so the tip keeps the state it set.
     */
    private void showContent(boolean normal) {
        mNestedScrollView.setVisibility(normal ? View.VISIBLE : View.GONE);
        mLlNotNetwork.setVisibility(normal ? View.GONE : View.VISIBLE);
        if (!normal) {
            mTvEmpty.setVisibility(View.GONE);
        }
    }
}
