/*
 * Loads and shows the current user's tasks and activities for one tribe, using the tribe id handed
 * in through newInstance. When the view is created, the views are bound, the spinner starts and
 * loadData sends one request. Its callback goes to getSuccess or getFailure, and both stop the
 * spinner and pick the visible panel through showContent. Tapping an activity row sends a second
 * request for that activity's details, and postSimpleDetailSuccess uses the result to choose which
 * activity screen to open. mApiSuccessTime limits pull-to-refresh to one request per minute after
 * a successful load.
 */
package com.calvolio.andr.popon.tribe.function;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.entity.response.clan.ClanTaskMyIndexResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.popon.tribe.activities.TribeActivitiesActivity;
import com.calvolio.andr.popon.tribe.task.TaskItemActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TribeMyTaskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Log tag for the request failure logs.
     */
    private static final String TAG = TribeMyTaskFragment.class.getSimpleName();

    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    private static final String ARG_TRIBE_ID = "arg_tribe_id";

    /**
     * Sent as clanId in the index request and passed to both "more" screens; stays null if the
     * fragment was built without arguments.
     */
    private String mTribeId;

    @BindView(R.id.tv_group_tips)
    TextView mTvGroupTips;
    @BindView(R.id.tv_group_more)
    TextView mTvGroupMore;
    @BindView(R.id.rv_group)
    NoScrollRecyclerView mRvGroup;
    @BindView(R.id.img_empty_group)
    ImageView mImgEmptyGroup;

    @BindView(R.id.tv_camp_tips)
    TextView mTvCampTips;
    @BindView(R.id.tv_camp_more)
    TextView mTvCampMore;
    @BindView(R.id.rv_camp)
    NoScrollRecyclerView mRvCamp;

    @BindView(R.id.ctl_content)
    ConstraintLayout mCtlContent;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Wall-clock millis of the last successful index load. It starts at zero, so the first
     * pull-to-refresh always loads, because the current time minus zero is far above 60000.
     */
    private long mApiSuccessTime;
    /**
     * Replaced with a new adapter on every successful load.
     */
    private TaskActivitiesAdapter mActivitiesAdapter;
    private TaskGroupAdapter mGroupAdapter;


    /**
     * Stores the tribe id in the fragment arguments rather than a field, so it is read again in
     * onCreate when the system recreates the fragment.
     */
    public static TribeMyTaskFragment newInstance(String tribeId) {
        TribeMyTaskFragment fragment = new TribeMyTaskFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TRIBE_ID, tribeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Without arguments mTribeId stays null, and the index request is still sent with that
        // value.
        if (getArguments() != null) {
            mTribeId = getArguments().getString(ARG_TRIBE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tribe_my_task, container, false);
        // Must come before initView, which uses mSwipeRefreshLayout bound here.
        ButterKnife.bind(this, rootView);
        initView();
        // Runs on every view creation, so returning to the fragment with a new view always fetches
        // again, ignoring the one-minute limit in onRefresh.
        loadData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Turns the spinner on through a posted runnable rather than directly; getSuccess,
        // getFailure or networkError turn it off.
        WDApp.post2UIRunnable(() -> mSwipeRefreshLayout.setRefreshing(true));

    }

    /**
     * Single entry point shared by the first load, pull-to-refresh and the retry button.
     */
    private void loadData() {
        postClanTaskMyIndex(mTribeId);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Unlike onRefresh, this path has no one-minute check, so the retry button always sends a
        // request.
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(true));
        this.loadData();
    }

    /**
     * Posts the change so it is queued on the view like the other spinner updates; every caller
     * passes null.
     */
    private void stopRefresh(String refreshTime) {
        mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));
    }

    /**
     * Makes exactly one of the content area, empty text or no-network panel visible. A status
     * other than the three handled strings leaves visibility unchanged.
     */
    private void showContent(String status) {
        switch (status) {
            case "NORMAL":
                mCtlContent.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mCtlContent.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.search_no_data));

                // setCompoundDrawables draws nothing unless bounds are set, so the bounds are
                // taken from the drawable's minimum size. The image goes in the top slot, above
                // the text.
                Drawable drawableStart = ContextCompat.getDrawable(getContext(), R.drawable.empty_follower);
                drawableStart.setBounds(0, 0, drawableStart.getMinimumWidth(), drawableStart.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawableStart, null, null);
                break;
            case "ERROR":
                mCtlContent.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture has already shown the spinner, so it must be switched off here.
        // Example: success at time t, pull at t+30s gives 30000 < 60000, and only the spinner
        // stops; a pull at t+90s reloads.
        if (System.currentTimeMillis() - mApiSuccessTime < 60 * 1000) {
            mSwipeRefreshLayout.post(() -> mSwipeRefreshLayout.setRefreshing(false));

        } else {
            loadData();
        }
    }

    /**
     * Each branch is guarded by CommonUtil.isNotFastDoubleClick, on top of the debouncing listener
     * the binding installs.
     */
    @OnClick({R.id.tv_group_more, R.id.tv_camp_more, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
                break;
            case R.id.tv_group_more:
                if (CommonUtil.isNotFastDoubleClick()) {
                    TaskItemActivity.startTaskItemActivity(getActivity(), mTribeId);
                }

                break;
            case R.id.tv_camp_more:
                if (CommonUtil.isNotFastDoubleClick()) {
                    TribeActivitiesActivity.startTribeActivitiesActivity(getActivity(), mTribeId);
                }

                break;
            default:
                break;
        }
    }

    /**
     * When offline no request is made and the error panel is shown at once. Otherwise userId and
     * clanId are posted.
     */
    private void postClanTaskMyIndex(String clanId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("clanId", clanId);
            MainHttp.getInstance().postClanTaskMyIndex(params, new Callback<ClanTaskMyIndexResp>() {
                @Override
                public void onResponse(Call<ClanTaskMyIndexResp> call, Response<ClanTaskMyIndexResp> response) {
                    // Three outcomes: a 2xx reply with code 200 in the body goes to getSuccess; a
                    // body with any other code reports the server's codemsg; a non-2xx reply or
                    // null body reports the HTTP code and message.
                    if (response.isSuccessful()) {
                        ClanTaskMyIndexResp mResponse = response.body();
                        if (mResponse != null) {
                            if (mResponse.code == 200) {
                                getSuccess(mResponse.result);
                            } else {
                                getFailure(mResponse.code, mResponse.codemsg);
                            }
                            // Stops the fall-through to the HTTP-level failure once the body has
                            // been handled.
                            return;
                        }
                    }
                    getFailure(response.code(), response.message());
                }

                @Override
                public void onFailure(Call<ClanTaskMyIndexResp> call, Throwable t) {
                    // Transport or parsing errors use code -1 and a fixed message, which
                    // getFailure shows as the toast.
                    getFailure(-1, "on failure");
                    L.e(TAG, "postClanTaskMyIndex onFailure:", t);
                }
            });
        }
    }


    private void networkError() {
        // Callbacks can arrive after the fragment is detached, when getString and getContext are
        // no longer usable, so the UI work is skipped.
        if (this.checkActivityAttached()) {
            stopRefresh(null);
            showToastByID(R.string.main_activity_connect_tip);
            showContent("ERROR");
        }
    }

    private void getSuccess(ClanTaskMyIndexResp.ClanTaskMyIndex result) {
        if (this.checkActivityAttached()) {
            // Recorded only on success, so failed loads never block the next pull-to-refresh.
            mApiSuccessTime = System.currentTimeMillis();
            stopRefresh(null);

            // A null result still ends in showContent("NORMAL"), so any lists from an earlier load
            // stay on screen.
            if (result != null) {

                // Camp
                mActivitiesAdapter = new TaskActivitiesAdapter(getActivity(), result.orgAct);
                WrapContentLinearLayoutManager campManager = new WrapContentLinearLayoutManager(getContext());
                mRvCamp.setLayoutManager(campManager);
                mRvCamp.setAdapter(mActivitiesAdapter);
                // The listener captures this result's orgAct list and checks the position against
                // its size before reading. An empty groupId is passed, so only id and userId are
                // sent.
                mActivitiesAdapter.setmIClickListener(new TaskActivitiesAdapter.IClickListener() {
                    @Override
                    public void onClickItem(int position) {
                        if (result.orgAct != null) {
                            if (result.orgAct.size() > position) {
                                TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo userAttendOrgActPageInfo = result.orgAct.get(position);
                                postOrgMaterialSimpleDetail("", userAttendOrgActPageInfo.id);
                            }
                        }
                    }
                });

                // Group
                if (result.taskItems != null && result.taskItems.size() > 0) {
                    mRvGroup.setVisibility(View.VISIBLE);
                    mGroupAdapter = new TaskGroupAdapter(getActivity(), result.taskItems, false);
                    WrapContentLinearLayoutManager groupManager = new WrapContentLinearLayoutManager(getContext());
                    mRvGroup.setLayoutManager(groupManager);
                    mRvGroup.setAdapter(mGroupAdapter);
                    mImgEmptyGroup.setVisibility(View.GONE);

                } else {
                    mImgEmptyGroup.setVisibility(View.VISIBLE);
                    mRvGroup.setVisibility(View.GONE);
                }

            }
            showContent("NORMAL");

        }
    }

    /**
     * Shows the given message, or the generic failure string when it is empty, then switches to
     * the error panel. The code is not shown to the user.
     */
    private void getFailure(int code, String message) {
        if (this.checkActivityAttached()) {
            stopRefresh(null);

            if (!TextUtils.isEmpty(message)) {
                showToastByStr(message);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
            showContent("ERROR");
        }
    }


    /**
     * 请求简单详情。
     */
    private void postOrgMaterialSimpleDetail(String groupId, String id) {
        // Offline, only a toast is shown: no loading dialog is opened and no request is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            // The dialog opened here is dismissed on every callback path below.
            ProgressDialogLoading.createDialog(getContext(), false)
                    .showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            // Empty groupId or id values are left out of the request rather than sent as blanks.
            if (!TextUtils.isEmpty(groupId)) {
                params.put("groupId", groupId);
            }
            if (!TextUtils.isEmpty(id)) {
                params.put("id", id);
            }

            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postOrgMaterialSimpleDetail(params,
                    new Callback<OrgMaterialSimpledetailResponse>() {
                        @Override
                        public void onResponse(Call<OrgMaterialSimpledetailResponse> call,
                                               Response<OrgMaterialSimpledetailResponse> response) {
                            if (response.isSuccessful()) {
                                OrgMaterialSimpledetailResponse responseAuth = response.body();
                                // Success needs a body, a non-null result and code 200. Any other
                                // reply falls through to the generic failure toast.
                                if (responseAuth != null && responseAuth.result != null && responseAuth.code == 200) {
                                    postSimpleDetailSuccess(responseAuth.result);
                                    ProgressDialogLoading.dismissDialog();
                                    return;
                                }
                            }
                            ProgressDialogLoading.dismissDialog();
                            postStuRepeatResourceFailure(-1, "");
                        }

                        @Override
                        public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                            L.e(TAG, "postOrgMaterialSimpleDetail Throwable: ", t);
                            postStuRepeatResourceFailure(-1, "");
                            ProgressDialogLoading.dismissDialog();
                        }
                    });

        }
    }

    /**
     * Picks the screen from endSec and startSec. endSec >= 0 means ended: the End screen if the
     * user has a recruit identify, otherwise Details. Otherwise startSec <= 0 means started: the
     * Beginning screen when an identify exists, otherwise Details. Otherwise it is NotBegin.
     * Example: endSec -5, startSec 0, identify "tutor" opens Beginning with isOrganizer true.
     */
    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail result) {
        if (this.checkActivityAttached() && result != null) {
            //营期结束
            if (result.endSec >= 0) {
                if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                    ActivitiesEndActivity.startActivitiesEndActivity(getActivity(), result.title, result.id);
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), result.title, result.id);
                }
            } else {
                //营期开始
                if (result.startSec <= 0) {
                    if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                        boolean isOrganizer = false;
                        // Compared case-insensitively, so "tutor" and "CREATOR" also mark the user
                        // as organizer; any other non-empty identify gives false.
                        if ("Tutor".equalsIgnoreCase(result.curRecruitIdentify.identify) || "Creator".equalsIgnoreCase(result.curRecruitIdentify.identify)) {
                            isOrganizer = true;
                        }
                        ActivitiesBeginningActivity.startActivitiesBeginningActivity(getActivity(), result.title,
                                result.id, isOrganizer);
                    } else {
                        ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), result.title, result.id);
                    }
                } else {
                    //营期未开始
                    ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(getActivity(), result.title, result.id);
                }
            }

        }
    }


    /**
     * Called with code -1 and an empty message from both detail callbacks, so the toast is always
     * the generic failure string. Unlike getFailure, it leaves the visible panel unchanged.
     */
    public void postStuRepeatResourceFailure(int code, String message) {
        if (this.checkActivityAttached()) {
            if (!TextUtils.isEmpty(message)) {
                showToastByStr(message);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

}
