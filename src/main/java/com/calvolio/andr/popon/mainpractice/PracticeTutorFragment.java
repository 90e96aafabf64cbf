/*
 * Shows a tutor's practice page with three sections: today's planned goals, the activities the
 * user attends, and activities that are recruiting. On view creation, initView starts the
 * pull-to-refresh spinner and initData asks the presenter for the training index. The presenter
 * answers through the contract callbacks: getTrainingIndexSuccess fills the three sections through
 * the bind methods, and the failure callbacks switch to the no-network view. Each section's list
 * is owned by the fragment and handed to its adapter by reference, so rebinding clears and refills
 * it in place and then notifies the adapter. Otto events and push messages trigger reloads or
 * badge updates; both registrations are made in onCreateView and undone in onDestroy.
 */
package com.calvolio.andr.popon.mainpractice;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.app.WDBroadcastReceiver;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.AttendPageResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.PlanUserOAPlansResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.RecruitOrgActPageInfo;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.TrainingIndexIdentify;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.UserAttendOrgActPage;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.UserPlanning;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse.UserPlanningInfo;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesJoinData;
import com.calvolio.andr.external.otto.eventbusdata.CreatActivitiesData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.mainpractice.activities.ActivitiesNoticeActivity;
import com.calvolio.andr.popon.mainpractice.activities.ActivitiesRecruitActivity;
import com.calvolio.andr.popon.mainpractice.activities.MyActivitiesActivity;
import com.calvolio.andr.popon.mainpractice.adapter.HotRecruitOrgAdapter;
import com.calvolio.andr.popon.mainpractice.adapter.TodayGoalAdapter;
import com.calvolio.andr.popon.mainpractice.adapter.UserAttendOrgActAdapter;
import com.calvolio.andr.popon.practice.MyPlanActivity;
import com.calvolio.andr.popon.trainingcamp.activities.ActivitiesEdit1Activity;
import com.calvolio.andr.popon.trainingcamp.activitiescontent.TutorContentActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.popon.tutorkitshow.weike.WeikeDetailsActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习 tutor
 */
public class PracticeTutorFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, WDBroadcastReceiver.JPushMsgHandler, PracticeTutorContract.View {
    /**
     * Used only as the log tag when the notice badge count is logged.
     */
    private static final String TAG = PracticeTutorFragment.class.getSimpleName();
    /**
     * Bundle key that newInstance writes and onCreate reads back into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwiperefreshlayout;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.tv_notice_num)
    TextView mTvNoticeNum;
    @BindView(R.id.ll_notice)
    LinearLayout mLlNotice;
    @BindView(R.id.tv_today_goal_sum)
    TextView mTvTodayGoalSum;
    @BindView(R.id.pb_load_today)
    ProgressBar mPbLoadToday;
    @BindView(R.id.tv_today_more)
    TextView mTvTodayMore;
    @BindView(R.id.recycler_view_today_content)
    NoScrollRecyclerView mRecyclerViewTodayContent;
    @BindView(R.id.tv_act_progress_info)
    TextView mTvActProgressInfo;
    @BindView(R.id.tv_more_activities_progress)
    TextView mTvMoreActivitiesProgress;
    @BindView(R.id.recycler_view_activities_progress)
    NoScrollRecyclerView mRecyclerViewActivitiesProgress;
    @BindView(R.id.pb_load_animate)
    ProgressBar mProgressBarLoadMore;
    @BindView(R.id.tv_more_activities_hot)
    TextView mTvMoreActivitiesHot;
    @BindView(R.id.recycler_view_activities_hot)
    NoScrollRecyclerView mRecyclerViewActivitiesHot;

    @BindView(R.id.img_creat_activities)
    ImageView mImgCreatActivities;

    /**
     * The three lists below are the same instances given to the adapters, so they are only cleared
     * and refilled (or trimmed) while an adapter exists; assigning a new list would leave the
     * adapter showing the old one.
     */
    private List<UserAttendOrgActPageInfo> mListAttOrgAct = new ArrayList<>();
    private List<UserPlanningInfo> mListOaPlanVTOs = new ArrayList<>();
    private List<RecruitOrgActPageInfo> mRecruitOrgActPages = new ArrayList<>();

    private String mParam1;
    /**
     * Wall-clock time of the last successful index load; onRefresh compares against it to skip
     * reloads within a minute, and its starting value of 0 lets the first pull always load.
     */
    private long mApiSuccessTime;
    /**
     * Becomes true once the views are bound in onViewCreated; the Otto handlers check it so a
     * reload is only requested when the views exist.
     */
    private boolean mIsprepared;
    private PracticeTutorContract.Presenter mPresenter;
    private UserAttendOrgActAdapter mOrgActAdapter;
    private HotRecruitOrgAdapter mRecruitOrgAdapter;
    private TodayGoalAdapter mTodayGoalAdapter;
    /**
     * True while the full goal list is shown and the toggle reads as "fold"; false while it is
     * collapsed to its first items or offers "open all".
     */
    private boolean mIsTodayClose;

    public PracticeTutorFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PracticeTutorFragment.
     */
    public static PracticeTutorFragment newInstance(String param1) {
        // Arguments travel in a Bundle so they survive the fragment being recreated by the system,
        // which calls the empty constructor.
        PracticeTutorFragment fragment = new PracticeTutorFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }

        // The presenter is created here with this fragment as its view; setPresenter is left
        // empty, so this field is the only reference the fragment uses.
        mPresenter = new PracticeTutorPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_practice_tutor, container, false);
        // Binding must happen before any @BindView field is touched in initView or the callbacks.
        ButterKnife.bind(this, view);
        // Registration is paired with unregister in onDestroy, not onDestroyView, so it spans view
        // recreation.
        OttoBus.getInstance().register(this);

        // The contains check stops a second entry when the view is recreated on the same instance,
        // because removal only happens in onDestroy.
        if (!WDBroadcastReceiver.jPushMsgHandlers.contains(this)) {
            WDBroadcastReceiver.jPushMsgHandlers.add(this);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initData so Otto events arriving from now on may request a reload.
        mIsprepared = true;

        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message text is not read by onReceiveNewMsg, which re-reads the stored count, so the
        // badge is refreshed each time the page comes back to the front.
        onReceiveNewMsg("");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapters belong to this view's lists; a recreated view builds its own.
        mTodayGoalAdapter = null;
        mOrgActAdapter = null;
        mRecruitOrgAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);

        if (WDBroadcastReceiver.jPushMsgHandlers != null
                && WDBroadcastReceiver.jPushMsgHandlers.contains(this)) {
            WDBroadcastReceiver.jPushMsgHandlers.remove(this);
        }
    }

    @Subscribe
    public void setCreatActivitiesData(CreatActivitiesData creatActivitiesData) {
        // Creating an activity elsewhere publishes this event; the whole index is reloaded so the
        // new activity can appear in the lists.
        if (checkActivityAttached()) {
            if (mIsprepared && mPresenter != null) {
                mPresenter.getTrainingIndexTutor();
            }
        }
    }

    @Subscribe
    public void setActivitiesJoinData(ActivitiesJoinData activitiesJoinData) {
        if (checkActivityAttached()) {
            // A join event only triggers a reload when it names an activity id; an empty or
            // missing id is ignored.
            if (activitiesJoinData != null && !TextUtils.isEmpty(activitiesJoinData.oacId)) {
                if (mIsprepared && mPresenter != null) {
                    mPresenter.getTrainingIndexTutor();
                }
            }
        }
    }

    @OnClick({R.id.ll_notice, R.id.tv_more_activities_hot, R.id.tv_connect, R.id.img_today_date, R.id.tv_today_more, R.id.img_my_activities, R.id.img_creat_activities})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_creat_activities:
                // Each branch is guarded by the double-click check, so a rapid second tap does not
                // open a screen or send a request twice.
                if (CommonUtil.isNotFastDoubleClick()) {
                    ActivitiesEdit1Activity.startActivitiesEdit1Activity(getActivity());
                }
                break;
            case R.id.img_my_activities:
                if (CommonUtil.isNotFastDoubleClick()) {
                    MyActivitiesActivity.startMyActivitiesActivities(getActivity(), "Tutor");
                }
                break;
            case R.id.tv_today_more:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Folding trims the shared list in place to its first two items; for example
                    // five items become items 0 and 1. With two or fewer items only the label and
                    // flag change.
                    if (mIsTodayClose) {
                        mTvTodayMore.setText(getString(R.string.train_open_all));
                        mIsTodayClose = false;
                        int size = mListOaPlanVTOs != null ? mListOaPlanVTOs.size() : 0;
                        List<UserPlanningInfo> datas = new ArrayList<>();
                        if (size > 2) {
                            datas.add(mListOaPlanVTOs.get(0));
                            datas.add(mListOaPlanVTOs.get(1));
                            mListOaPlanVTOs.clear();
                            mListOaPlanVTOs.addAll(datas);

                            // The fixed-size flag is switched off around the notify and then back
                            // on; the same pattern appears wherever the number of items can
                            // change.
                            mRecyclerViewTodayContent.setHasFixedSize(false);
                            if (mTodayGoalAdapter != null) {
                                mTodayGoalAdapter.notifyDataSetChanged();
                            }
                            mRecyclerViewTodayContent.setHasFixedSize(true);
                        }
                    } else {
                        // Expanding swaps the toggle for a spinner and fetches the full plan list;
                        // postPlanUserOAPlansSuccess then replaces the list and turns the toggle
                        // into "fold", or postPlanUserOAPlansFail restores the toggle.
                        if (mPresenter != null) {
                            mPbLoadToday.setVisibility(View.VISIBLE);
                            mTvTodayMore.setVisibility(View.GONE);
                            mPresenter.postPlanUserOAPlans("", "1", "100");
                        }
                    }
                }
                break;
            case R.id.img_today_date:
                if (CommonUtil.isNotFastDoubleClick()) {
                    MyPlanActivity.startMyPlanActivity(getActivity(), "Tutor");
                }
                break;
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Retry from the no-network view hides both placeholder views and reloads,
                    // turning the spinner on first.
                    mTvEmpty.setVisibility(View.GONE);
                    mLlNotNetwork.setVisibility(View.GONE);
                    refreshData();
                }
                break;
            case R.id.tv_more_activities_hot:
                if (CommonUtil.isNotFastDoubleClick()) {
                    ActivitiesRecruitActivity.startActivitiesRecruitActivity(getActivity(), true);
                }
                break;
            case R.id.ll_notice:
                if (CommonUtil.isNotFastDoubleClick()) {
                    ActivitiesNoticeActivity.startActivitiesNoticeActivity(getActivity(), true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        long currentTime = System.currentTimeMillis();
        // Pulls within 60,000 ms of the last success only stop the spinner. For example, a success
        // at t followed by a pull at t+30s sends nothing, while a pull at t+61s calls initData.
        if (currentTime - mApiSuccessTime > 1000 * 60) {
            initData();
        } else {
            stopRefresh();
        }
    }

    @Override
    public void setPresenter(PracticeTutorContract.Presenter presenter) {

    }

    @Override
    public void onReceiveNewMsg(String msg) {
        // The work is posted to the UI thread because it touches views and this handler is also
        // called from the push receiver's handler list.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (checkActivityAttached()) {
                    // The unread count is kept in preferences under a key made from the login user
                    // id plus a fixed suffix, with 0 when nothing is stored.
                    int msgNum = PreferenceUtils.getPrefInt(getContext(), WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_tea", 0);
                    if (msgNum > 0) {
                        mTvNoticeNum.setVisibility(View.VISIBLE);
                        // The shown value is capped, so a stored 150 is displayed as "99".
                        mTvNoticeNum.setText(String.valueOf(msgNum > 99 ? 99 : msgNum));
                    } else {
                        mTvNoticeNum.setText("");
                        // INVISIBLE rather than GONE keeps the badge's space in the layout.
                        mTvNoticeNum.setVisibility(View.INVISIBLE);
                    }
                    L.i(TAG, "hdl num=" + (msgNum > 99 ? 99 : msgNum));
                }
            }
        });
    }

    @Override
    public void networkError() {
        // Unlike networkError2, which only shows the toast, this also stops the spinner and
        // replaces the content with the no-network view.
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh();
            showContent("ERROR");
        }
    }

    @Override
    public void networkError2() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void getTrainingIndexSuccess(TrainingIndexIdentify identify) {
        // The timestamp is taken before the attach check, so a response that arrives while
        // detached still starts the one-minute reload throttle.
        mApiSuccessTime = System.currentTimeMillis();
        if (checkActivityAttached()) {
            stopRefresh();
            // A null index only stops the spinner; the visible content state is left as it was.
            if (identify != null) {
                bindTodayGoal(identify.userPlanning);
                bindAttOrg(identify.userAttendOrgActPage);
                bindRecruitOrgAct(identify.recruitOrgActPage);
                showContent("NORMAL");
            }
        }
    }

    @Override
    public void getTrainingIndexFailure() {
        if (checkActivityAttached()) {
            stopRefresh();
            showContent("ERROR");
        }
    }

    @Override
    public void postAttendPageSuccess(AttendPageResponse attendPageResponse) {
        if (checkActivityAttached()) {
            // Loaded items are appended to the existing list, so earlier items keep their
            // positions and adapter indexes stay valid.
            if (attendPageResponse.result != null && attendPageResponse.result.items != null) {
                mListAttOrgAct.addAll(attendPageResponse.result.items);
                mRecyclerViewActivitiesProgress.setHasFixedSize(false);
                if (mOrgActAdapter != null) {
                    mOrgActAdapter.notifyDataSetChanged();
                }
                mRecyclerViewActivitiesProgress.setHasFixedSize(true);
            }
            mProgressBarLoadMore.setVisibility(View.GONE);
            // The load-more button is hidden after any successful page, including one that leaves
            // some items still unloaded.
            mTvMoreActivitiesProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void postAttendPageFailure(int code, String msg) {
        if (checkActivityAttached()) {
            // Only code -110 gets the connection toast. In every failure the spinner gives way to
            // the button again so the user can retry.
            if (code == -110) {
                showToastByID(R.string.main_activity_connect_tip);
            }
            mProgressBarLoadMore.setVisibility(View.GONE);
            mTvMoreActivitiesProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void postOrgactivityCheckSuccess(boolean isCreateAuth) {
        if (checkActivityAttached()) {
            // The server's check result overrides the role-based visibility that initData set for
            // the create button.
            if (isCreateAuth) {
                mImgCreatActivities.setVisibility(View.VISIBLE);
            } else {
                mImgCreatActivities.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail data, boolean isJoin) {
        if (checkActivityAttached() && data != null) {
            openActivityByState(getActivity(), data, isJoin);
        }
    }

    /** Opens an activity's screen by its state and the reader's part in it; the learner's practice page opens them so too */
    static void openActivityByState(Activity activity, OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail data, boolean isJoin) {
        // Routing depends on the two second counters. When endSec is at least 0 the activity has
        // ended; otherwise, when startSec is at most 0, it is running; otherwise it has not begun.
        // For example, endSec -10 with startSec -100 counts as running. Users with a non-empty
        // identify go to the end or in-progress screens, and everyone else goes to the details
        // screen.
        if (data.endSec >= 0) {
            // 活动已结束
            if (data.curRecruitIdentify != null && !TextUtils.isEmpty(data.curRecruitIdentify.identify)) {
                ActivitiesEndActivity.startActivitiesEndActivity(activity, data.title, data.id);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(activity, data.title, data.id);
            }
        } else if (data.startSec <= 0) {
            // 活动进行中
            if (data.curRecruitIdentify != null && !TextUtils.isEmpty(data.curRecruitIdentify.identify)) {
                // Both "Tutor" and "Creator" are matched case-insensitively, so "creator" also
                // opens the in-progress screen with admin rights.
                boolean isAdmin = "Tutor".equalsIgnoreCase(data.curRecruitIdentify.identify) || "Creator".equalsIgnoreCase(data.curRecruitIdentify.identify);
                ActivitiesBeginningActivity.startActivitiesBeginningActivity(activity, data.title, data.id, isAdmin);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(activity, data.title, data.id);
            }
        } else {
            // 活动未开始
            ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(activity, data.title, data.id, isJoin);
        }
    }

    @Override
    public void postSimpleDetailFail(int code, String msg) {
        if (checkActivityAttached()) {
            // Falls back to the generic request-failed text when the server gives no message.
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    @Override
    public void postPlanUserOAPlansSuccess(PlanUserOAPlansResponse.PlanUserOAPlans data) {
        if (checkActivityAttached()) {
            mPbLoadToday.setVisibility(View.GONE);
            // A null or empty plan list only hides the spinner; the list, label and flag are left
            // unchanged.
            if (data.oaPlanVTOs != null && data.oaPlanVTOs.size() > 0) {
                if (mListOaPlanVTOs != null) {
                    mListOaPlanVTOs.clear();
                    mListOaPlanVTOs.addAll(data.oaPlanVTOs);
                    mRecyclerViewTodayContent.setHasFixedSize(false);
                    if (mTodayGoalAdapter != null) {
                        mTodayGoalAdapter.notifyDataSetChanged();
                    }
                    mRecyclerViewTodayContent.setHasFixedSize(true);

                    mTvTodayMore.setVisibility(View.VISIBLE);
                    mTvTodayMore.setText(getString(R.string.activity_click_to_fold));
                    // The list now holds every plan, so the next toggle click goes to the folding
                    // branch in onClick.
                    mIsTodayClose = true;
                }
            }
        }
    }

    @Override
    public void postPlanUserOAPlansFail(int code, String msg) {
        if (checkActivityAttached()) {
            mPbLoadToday.setVisibility(View.GONE);
            // The toggle is shown again so the user can retry expanding.
            mTvTodayMore.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    private void initView() {
        mSwiperefreshlayout.setColorSchemeResources(R.color.clr_09c0ce);
        //首次进入页面的时候，显示加载进度条
        mSwiperefreshlayout.post(new Runnable() {
            @Override
            public void run() {
                mSwiperefreshlayout.setRefreshing(true);
            }
        });
        mSwiperefreshlayout.setOnRefreshListener(this);
    }

    private void initData() {
        //请求数据
        if (mPresenter != null) {
            mPresenter.getTrainingIndexTutor();
            // Roles "1" and "2" show the create button at once; postOrgactivityCheckSuccess may
            // change it later.
            String userRole = WDApp.getInstance().getUserInfo2().oacRole;
            if (TextUtils.equals("1", userRole) || TextUtils.equals("2", userRole)) {
                mImgCreatActivities.setVisibility(View.VISIBLE);
            } else {
                mImgCreatActivities.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void refreshData() {
        //请求数据
        mSwiperefreshlayout.post(new Runnable() {
            @Override
            public void run() {
                mSwiperefreshlayout.setRefreshing(true);
            }
        });
        initData();
    }

    private void bindTodayGoal(UserPlanning userPlanning) {
        // The header shows the server's total rather than the number of items received; for
        // example totalNum 5 gives "(5)" and shows "open all", while a total of 2 or fewer hides
        // the toggle.
        int sum = 0;
        if (userPlanning != null) {
            sum = userPlanning.totalNum;
        }
        mTvTodayGoalSum.setText(String.format("%s(%d)", getString(R.string.train_today_goal), sum));
        if (sum <= 2) {
            mTvTodayMore.setVisibility(View.GONE);
        } else {
            mTvTodayMore.setVisibility(View.VISIBLE);
            mTvTodayMore.setText(getString(R.string.train_open_all));
            mIsTodayClose = false;
        }
        // The list is replaced only when the server sends items; a null or empty item list keeps
        // whatever was shown before.
        if (userPlanning != null && userPlanning.oaPlanVTOs != null && userPlanning.oaPlanVTOs.size() > 0) {
            if (mListOaPlanVTOs == null) {
                mListOaPlanVTOs = new ArrayList<>();
            }
            mListOaPlanVTOs.clear();
            mListOaPlanVTOs.addAll(userPlanning.oaPlanVTOs);
            if (mListOaPlanVTOs != null && mListOaPlanVTOs.size() > 0) {
                // The layout manager, adapter and click listener are set up only the first time;
                // later binds just notify, because the adapter already holds mListOaPlanVTOs.
                if (mTodayGoalAdapter == null) {
                    mRecyclerViewTodayContent.setLayoutManager(new LinearLayoutManager(getContext()));
                    mRecyclerViewTodayContent.setHasFixedSize(true);
                    mTodayGoalAdapter = new TodayGoalAdapter(getContext(), mListOaPlanVTOs);
                    mRecyclerViewTodayContent.setAdapter(mTodayGoalAdapter);
                    mTodayGoalAdapter.setListener(new TodayGoalAdapter.ITodayGoalClickListener() {
                        @Override
                        public void ITodayGoalOnClick(int pos) {
                            if (CommonUtil.isNotFastDoubleClick()) {
                                // pos indexes the shared list at click time, so it reflects any
                                // folding or expanding done since binding.
                                UserPlanningInfo planningInfo = mListOaPlanVTOs.get(pos);
                                if (planningInfo == null) {
                                    return;
                                }
                                // 按资源类型打开对应的内容页面
                                if (TextUtils.equals("2", planningInfo.groupSourceType)) {
                                    if (TextUtils.equals(planningInfo.resourceType, "microclass")) {
                                        WeikeDetailsActivity.redirect(getActivity(), planningInfo.oacId, planningInfo.groupName, planningInfo.resourceId, planningInfo.groupId, planningInfo.groupName, "", planningInfo.planId, planningInfo.planScheduleId, planningInfo.scheduleId, "", true);
                                    } else if (TextUtils.equals(planningInfo.resourceType, "Tutor")) {
                                        TutorContentActivity.startTutorContentActivity(getActivity(), planningInfo.oacId, planningInfo.groupName, planningInfo.resourceId, planningInfo.groupId, planningInfo.groupName, "", planningInfo.planId, planningInfo.planScheduleId, "", true);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    mRecyclerViewTodayContent.setHasFixedSize(false);
                    mTodayGoalAdapter.notifyDataSetChanged();
                    mRecyclerViewTodayContent.setHasFixedSize(true);
                }
            }
        }
    }

    private void bindAttOrg(UserAttendOrgActPage userAttendOrgActPage) {
        if (userAttendOrgActPage != null && userAttendOrgActPage.items != null) {
            if (mListAttOrgAct == null) {
                mListAttOrgAct = new ArrayList<>();
            }
            mListAttOrgAct.clear();
            mListAttOrgAct.addAll(userAttendOrgActPage.items);

            // The header shows the server's total count, and the load-more button appears only
            // when that total is larger than what is loaded. For example, a total of 12 with 5
            // items loaded shows the button.
            int sum = userAttendOrgActPage.totalItemsCount;
            mTvActProgressInfo.setText(String.format("%s(%d)", getString(R.string.train_activity_progress), sum));

            if (sum > mListAttOrgAct.size()) {
                mTvMoreActivitiesProgress.setVisibility(View.VISIBLE);
                // The click listener is set again on every bind and replaces the previous one; it
                // reads mListAttOrgAct when clicked, not when bound.
                mTvMoreActivitiesProgress.setOnClickListener(v -> {
                    mProgressBarLoadMore.setVisibility(View.VISIBLE);
                    mTvMoreActivitiesProgress.setVisibility(View.GONE);
                    StringBuilder ids = new StringBuilder();
                    // The ids of every loaded item are joined as "a,b,c," and then the trailing
                    // comma is dropped. They are sent as the ids to exclude, and
                    // postAttendPageSuccess appends the returned items.
                    for (UserAttendOrgActPageInfo item : mListAttOrgAct) {
                        ids.append(item.id);
                        ids.append(",");
                    }
                    // With an empty list the builder stays empty and the string sent is "".
                    if (ids.length() > 1) {
                        ids.deleteCharAt(ids.length() - 1);
                    }
                    //拼接排除的id
                    mPresenter.postAttendPage("Tutor", "1", "50", ids.toString());
                });
            } else {
                mTvMoreActivitiesProgress.setVisibility(View.GONE);
            }

            if (mOrgActAdapter == null) {
                mRecyclerViewActivitiesProgress.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerViewActivitiesProgress.setHasFixedSize(true);
                mOrgActAdapter = new UserAttendOrgActAdapter(getContext(), mListAttOrgAct);
                mRecyclerViewActivitiesProgress.setAdapter(mOrgActAdapter);
                // Tapping an attended activity asks the presenter for its simple detail with join
                // set to false; postSimpleDetailSuccess then routes it through
                // openActivityByState.
                mOrgActAdapter.setListener(pos -> {
                    UserAttendOrgActPageInfo info = mListAttOrgAct.get(pos);
                    if (mPresenter != null) {
                        // 不可加入课程
                        mPresenter.postOrgMaterialSimpleDetail("", info.id, false);
                    }
                });
            } else {
                mRecyclerViewActivitiesProgress.setHasFixedSize(false);
                mOrgActAdapter.notifyDataSetChanged();
                mRecyclerViewActivitiesProgress.setHasFixedSize(true);
            }
        }
    }

    private void bindRecruitOrgAct(TrainingIndexIdentifyResponse.RecruitOrgActPage recruitOrgActPage) {
        if (recruitOrgActPage != null && recruitOrgActPage.items != null) {
            if (mRecruitOrgActPages == null) {
                mRecruitOrgActPages = new ArrayList<>();
            }
            // The list is refilled in place for the same reason as the other sections: the adapter
            // keeps a reference to this instance.
            mRecruitOrgActPages.clear();
            mRecruitOrgActPages.addAll(recruitOrgActPage.items);

            if (mRecruitOrgAdapter == null) {
                mRecyclerViewActivitiesHot.setLayoutManager(new LinearLayoutManager(getContext()));
                mRecyclerViewActivitiesHot.setHasFixedSize(true);
                mRecruitOrgAdapter = new HotRecruitOrgAdapter(getContext(), mRecruitOrgActPages);
                mRecyclerViewActivitiesHot.setAdapter(mRecruitOrgAdapter);
                // The two callbacks differ only in the join flag given to the presenter;
                // postSimpleDetailSuccess receives an isJoin flag, which openActivityByState uses
                // only for activities that have not begun.
                mRecruitOrgAdapter.setListener(new HotRecruitOrgAdapter.IAdapterClickListener() {
                    @Override
                    public void IOnClick(int pos) {
                        RecruitOrgActPageInfo info = mRecruitOrgActPages.get(pos);
                        if (mPresenter != null) {
                            // 不可加入课程
                            mPresenter.postOrgMaterialSimpleDetail("", info.id, false);
                        }
                    }

                    @Override
                    public void IJoinOnClick(int pos) {
                        RecruitOrgActPageInfo info = mRecruitOrgActPages.get(pos);
                        if (mPresenter != null) {
                            // 可加入课程
                            mPresenter.postOrgMaterialSimpleDetail("", info.id, true);
                        }
                    }
                });
            } else {
                mRecyclerViewActivitiesHot.setHasFixedSize(false);
                mRecruitOrgAdapter.notifyDataSetChanged();
                mRecyclerViewActivitiesHot.setHasFixedSize(true);
            }
        }
    }

    private void stopRefresh() {
        // Stopping is posted like starting, so both go through the view's queue in order and an
        // earlier queued start cannot run after this stop.
        mSwiperefreshlayout.post(new Runnable() {
            @Override
            public void run() {
                mSwiperefreshlayout.setRefreshing(false);
            }
        });
    }

    /**
     * Only "NORMAL" and "ERROR" change anything; any other string leaves the three views as they
     * are. In both states the empty-text view is hidden.
     */
    private void showContent(String loadingStatus) {
        switch (loadingStatus) {
            case "NORMAL":
                mNestedScrollView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "ERROR":
                mNestedScrollView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
