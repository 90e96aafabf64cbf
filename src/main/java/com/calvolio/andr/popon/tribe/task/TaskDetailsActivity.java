/*
 * Shows one clan task item with its members' completion records. postClanTaskItemInfo loads the
 * item and its first page, and later pages come from one of five list endpoints chosen by
 * taskItemType ("1", "2", "3", "4", "10"). TaskDetailsAdapter is built from mClanTaskItemInfo; the
 * paging handlers append to its lists, and Otto events patch completion state and video counts in
 * it. mPageNum, mLoadLastPage and mIsLoading decide whether a scroll sends another page request.
 * The start button routes by type to other screens. Type "2" calls checkRecordPermission, and the
 * startRecord override reconnects RongCloud and posts a multiple-tutor push that leads to
 * GetTutorShowActivity.
 */
package com.calvolio.andr.popon.tribe.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.request.CreatTaskContentRequest;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.MatchingInfoResponse;
import com.calvolio.andr.entity.response.VideoDetailResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteChatPalResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteCustomResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteMicroclassResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteTutorResp;
import com.calvolio.andr.entity.response.clan.ClanTaskCompleteVideoResp;
import com.calvolio.andr.entity.response.clan.ClanTaskItemInfoResp;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorMatch;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.TaskData;
import com.calvolio.andr.external.otto.eventbusdata.VideoLikeData;
import com.calvolio.andr.external.otto.eventbusdata.VideoRemarkData;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.getchatpal.MatchChatPalActivity;
import com.calvolio.andr.popon.gettutorshow.GetTutorShowActivity;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpActivity;
import com.calvolio.andr.popon.tutorkitshow.weike.WeikeDetailsActivity;
import com.calvolio.andr.popon.tutorkitshow.weike.WeikeTrainDetailsActivity;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTick;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as both the load-more listener and the click listener for TaskDetailsAdapter. Scrolling to
 * the end therefore comes back to OnLoadMore, and header or record taps come back to
 * onClickHeadCotent and onClickMicrocCotent.
 */
public class TaskDetailsActivity extends BaseActivity implements RecyclerViewLoadMoreAdapter.OnLoadMoreListener, TaskDetailsAdapter.IAdapterListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    /**
     * Built fresh by postTutorMultiple on each push attempt. It is kept in a field because
     * postPushSuccess later reads its duration, group id and material id for the match record, and
     * passes the whole request on to GetTutorShowActivity.
     */
    PushMultipleTutorRequest mPushRequest;
    private TaskDetailsAdapter mAdapter;
    /**
     * The next page to request, starting at 1. Each successful load advances it unless the server
     * reports the last page. For example, a first load of page 1 with lastPage false leaves it at
     * 2, so the next OnLoadMore asks for page 2. Callers set it back to 1 before a full reload.
     */
    private int mPageNum = 1;
    /**
     * Set from the lastPage flag of each successful load. Once true, OnLoadMore only shows the
     * no-more-data hint and sends nothing.
     */
    private boolean mLoadLastPage;
    /**
     * Read from the intent in onCreate and sent as clanTaskItemId with every request. TaskData
     * events are matched against it, so completions of other items are ignored.
     */
    private String mTaskItemId;
    /**
     * When true, the first successful load of an item that is neither view-only nor completed
     * calls clickStart at once. The user then lands directly in the task flow.
     */
    private boolean mIsStart;
    /**
     * Intent keys; redirect writes the id and start flag, and onCreate reads them back.
     */
    public static final String EXTRA_TASK_ITEM_ID = "extra_task_item_id";
    public static final String EXTRA_TASK_ITEM_START = "extra_task_item_start";
    public static final String EXTRA_TASK_ITEM_DETAILS = "extra_task_item_details";
    /**
     * The result of the last successful postClanTaskItemInfo, null until then. Most handlers check
     * it and its clanTaskInfo and taskItemInfo before acting. The adapter is created from this
     * object, and the paging handlers append new records to its per-type lists before notifying
     * the adapter.
     */
    private ClanTaskItemInfoResp.ClanTaskItemInfo mClanTaskItemInfo;
    /**
     * Copied from clanInfo on each successful first-page load. They are sent as clanId by the
     * paging requests and passed to chat pal matching when the task asks for it.
     */
    private String mClanId;
    private String mClanName;
    /**
     * Set before a request and cleared by its success or failure handler. OnLoadMore does nothing
     * while it is set, so repeated scroll callbacks cannot start a second request for the same
     * page.
     */
    private boolean mIsLoading;
    /**
     * Timer started with each reconnect attempt; its onFinish dismisses the loading dialog if no
     * reconnect callback has arrived. Whichever of the timer and the reconnect callbacks comes
     * first cancels it and sets it to null.
     */
    private TickTick mTick;
    private int mTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_task_details);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.task_details));
        setSupportActionBar(mToolbar);
        mTaskItemId = getIntent().getStringExtra(EXTRA_TASK_ITEM_ID);
        mIsStart = getIntent().getBooleanExtra(EXTRA_TASK_ITEM_START, false);
        OttoBus.getInstance().register(this);
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The adapter exists only after the first successful load, hence the null check. Video media
     * it holds is released whenever the screen goes to the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.releaseMediaWhenVideo();
        }
    }

    /**
     * After this no more TaskData, VideoRemarkData or VideoLikeData events reach this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    private void initView() {

    }

    /**
     * Hides every state view, including the start button, and shows only the spinner before
     * requesting page mPageNum. The success handler then replaces the data and adapter and decides
     * which view to show. Callers that reload set mPageNum to 1 first.
     */
    private void loadData() {
        mIsLoading = true;
        mLlNotNetwork.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        mTvStart.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        postClanTaskItemInfo(mPageNum);
    }

    /**
     * Ends the adapter's loading state and sets its footer hint. A null hint is passed after
     * ordinary page results, and a message after network or request errors. Before the first
     * successful load there is no adapter and nothing changes.
     */
    private void stopRefresh(String info) {
        if (null != mAdapter) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(info);
        }
    }

    /**
     * Takes "NORMAL", "EMPTY" or "ERROR" and makes exactly one of the list, the empty text, the
     * no-network layout or the spinner visible. Any other string leaves the views as they are. The
     * start button is handled by its callers, not here.
     */
    private void showContent(String type) {
        switch (type) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.empty_common_tip));
                Drawable emptyDrawable = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                // setCompoundDrawables draws a drawable only within bounds set on it, so the
                // bounds are set to its minimum size first.
                emptyDrawable.setBounds(0, 0, emptyDrawable.getMinimumWidth(), emptyDrawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, emptyDrawable, null, null);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches the start button by taskItemType; nothing happens before data is loaded or for
     * other types. Types "1", "3" and "4" parse taskItemContent as JSON into
     * CreatTaskContentRequest. A null or malformed content string raises an exception inside the
     * try, so nothing opens: for "1" and "4" the error is logged, for "3" it is dropped silently.
     */
    private void clickStart() {
        if (null != mClanTaskItemInfo && null != mClanTaskItemInfo.taskItemInfo) {
            if (TextUtils.equals("1", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                try {
                    Gson gson = new Gson();
                    CreatTaskContentRequest contentRequest = gson.fromJson(mClanTaskItemInfo.taskItemInfo.taskItemContent, CreatTaskContentRequest.class);
                    // When cpSt is "1", matching is scoped to this clan by passing its id and
                    // name. Otherwise the clan id and name are passed as empty strings, with only
                    // the task item id kept.
                    if (TextUtils.equals(contentRequest.cpSt, "1")) {
                        MatchChatPalActivity.startMatchChatPalActivity(this, "clan", mClanId, mClanName, mTaskItemId);
                    } else {
                        MatchChatPalActivity.startMatchChatPalActivity(this, "clan", "", "", mTaskItemId);
                    }
                } catch (Exception e) {
                    L.e(TAG, "tv_start contentRequest", e);
                }
            } else if (TextUtils.equals("2", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                // Type "2" opens no screen here; it continues in the startRecord override below,
                // which reconnects and sends the tutor push.
                checkRecordPermission();
            } else if (TextUtils.equals("3", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                try {
                    Gson gson = new Gson();
                    CreatTaskContentRequest contentRequest = gson.fromJson(mClanTaskItemInfo.taskItemInfo.taskItemContent, CreatTaskContentRequest.class);
                    WeikeDetailsActivity.redirectTask(this, contentRequest.microclassId, mTaskItemId, mClanTaskItemInfo.taskItemInfo);
                } catch (Exception e) {
                }
            } else if (TextUtils.equals("4", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                try {
                    Gson gson = new Gson();
                    CreatTaskContentRequest contentRequest = gson.fromJson(mClanTaskItemInfo.taskItemInfo.taskItemContent, CreatTaskContentRequest.class);
                    // false means task mode, so postVideoDetailSuccess passes mTaskItemId on to
                    // the player.
                    getViewVideoDetailInfo(contentRequest.videoId, false);
                } catch (Exception e) {
                    L.e(TAG, "tv_start contentRequest", e);
                }
            } else if (TextUtils.equals("10", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                // Custom tasks open with the task creator's id and name and the clan id from
                // clanTaskInfo. The name is passed for both name arguments.
                ClanSimpleDetailResp.ClanUserInfo userInfo = mClanTaskItemInfo.clanTaskInfo.creatorUserInfo.userInfo;
                TaskCustomDetailsActivity.redirect(this, userInfo.id, userInfo.name, userInfo.name,
                        mClanTaskItemInfo.taskItemInfo, mClanTaskItemInfo.clanTaskInfo.clanId);
            }
        }
    }

    /**
     * Otto subscriber for a completed task item. It acts only when the event type is one of the
     * five handled types, its taskItemId equals this screen's item, and data is loaded. The item
     * is marked completed locally, so a button that is not view-only switches at once to the
     * disabled finished state. The list is then reloaded from the server.
     */
    @Subscribe
    public void setTaskData(TaskData taskData) {
        if (isFinishingActivity()) return;
        if (null != taskData && (TextUtils.equals("1", taskData.type) || TextUtils.equals("2", taskData.type)
                || TextUtils.equals("3", taskData.type) || TextUtils.equals("4", taskData.type) || TextUtils.equals("10", taskData.type))
                && TextUtils.equals(mTaskItemId, taskData.taskItemId)
                && null != mClanTaskItemInfo && null != mClanTaskItemInfo.taskItemInfo) {
            mClanTaskItemInfo.taskItemInfo.completed = true;
            if (mClanTaskItemInfo.taskItemInfo.onlyView) {
                mTvStart.setVisibility(View.GONE);
            } else {
                mTvStart.setVisibility(View.VISIBLE);
                if (mClanTaskItemInfo.taskItemInfo.completed) {
                    mTvStart.setText(getString(R.string.finished));
                    mTvStart.setBackgroundResource(R.color.clr_a0a0a0);
                    mTvStart.setEnabled(false);
                } else {
                    mTvStart.setText(getString(R.string.start));
                    mTvStart.setBackgroundResource(R.drawable.selector_blue_gray);
                    mTvStart.setEnabled(true);
                }
            }
            //刷新列表
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    mPageNum = 1;
                    loadData();
                }
            }, 500);
        }
    }

    /**
     * Otto subscriber that copies a video completion's new comment count into the loaded data. It
     * runs only for event type "2" with repeat type "video_repeat_task" while a type "4" item is
     * shown. The size check keeps mPosition below the list size.
     */
    @Subscribe
    public void setVideoRemarkData(VideoRemarkData videoRemarkData) {
        if (isFinishingActivity()) return;
        if (null != videoRemarkData && TextUtils.equals("2", videoRemarkData.mType)
                && TextUtils.equals("video_repeat_task", videoRemarkData.mRepeatType)
                && null != mClanTaskItemInfo && null != mClanTaskItemInfo.clanTaskInfo && null != mClanTaskItemInfo.taskItemInfo
                && TextUtils.equals("4", mClanTaskItemInfo.taskItemInfo.taskItemType)
                && null != mClanTaskItemInfo.videoCompleteList && null != mClanTaskItemInfo.videoCompleteList.items
                && mClanTaskItemInfo.videoCompleteList.items.size() > videoRemarkData.mPosition) {
            if (null != mClanTaskItemInfo.videoCompleteList.items.get(videoRemarkData.mPosition).dubbingInfo) {
                mClanTaskItemInfo.videoCompleteList.items.get(videoRemarkData.mPosition).dubbingInfo.dubbingCommentNum = videoRemarkData.mTotalItemsCount;
                if (null != mAdapter) {
                    // List indices are one less than adapter rows, the same offset the paging
                    // handlers use for inserts. For example, list index 2 refreshes adapter row 3.
                    mAdapter.notifyItemChanged(videoRemarkData.mPosition + 1 );
                }
            }
        }
    }

    /**
     * Same filters as setVideoRemarkData. It copies the praise count and this user's praised flag
     * into the matching row's dubbingInfo, then refreshes that row at mPosition + 1.
     */
    @Subscribe
    public void setVideoLikeData(VideoLikeData videoLikeData) {
        if (isFinishingActivity()) return;
        if (null != videoLikeData && TextUtils.equals("2", videoLikeData.mType)
                && TextUtils.equals("video_repeat_task", videoLikeData.mRepeatType)
                && null != mClanTaskItemInfo && null != mClanTaskItemInfo.clanTaskInfo && null != mClanTaskItemInfo.taskItemInfo
                && TextUtils.equals("4", mClanTaskItemInfo.taskItemInfo.taskItemType)
                && null != mClanTaskItemInfo.videoCompleteList && null != mClanTaskItemInfo.videoCompleteList.items
                && mClanTaskItemInfo.videoCompleteList.items.size() > videoLikeData.mPosition) {
            if (null != mClanTaskItemInfo.videoCompleteList.items.get(videoLikeData.mPosition).dubbingInfo) {
                mClanTaskItemInfo.videoCompleteList.items.get(videoLikeData.mPosition).dubbingInfo.dubbingPraiseNum = videoLikeData.mTotalItemsCount;
                mClanTaskItemInfo.videoCompleteList.items.get(videoLikeData.mPosition).dubbingInfo.praised = videoLikeData.mPraised;
                if (null != mAdapter) {
                    mAdapter.notifyItemChanged(videoLikeData.mPosition + 1);
                }
            }
        }
    }

    /**
     * Called by the adapter when more rows are wanted. After the last page it only updates the
     * footer hint. Otherwise it claims mIsLoading and requests page mPageNum from the list
     * endpoint that matches taskItemType. The matching success handler later appends rows and
     * advances the page.
     */
    @Override
    public void OnLoadMore() {
        if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
            return;
        }
        if (!mIsLoading) {
            mIsLoading = true;
            if (null != mClanTaskItemInfo && null != mClanTaskItemInfo.clanTaskInfo && null != mClanTaskItemInfo.taskItemInfo) {
                if (TextUtils.equals("1", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                    postClanTaskCompleteChatPalList(mPageNum);
                } else if (TextUtils.equals("2", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                    postClanTaskCompleteTutorList(mPageNum);
                } else if (TextUtils.equals("3", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                    postClanTaskCompleteMicroclassList(mPageNum);
                } else if (TextUtils.equals("4", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                    postClanTaskCompleteVideoList(mPageNum);
                } else if (TextUtils.equals("10", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                    postClanTaskCompleteCustomList(mPageNum);
                }
            }
        }
    }

    /**
     * Used only when the first-page load finds no network. It shows the retry layout when nothing
     * has been loaded yet. When an earlier load succeeded, the existing list is shown again,
     * because loadData hid it before the check.
     */
    private void networkError() {
        if (isFinishingActivity()) return;
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        if (null == mClanTaskItemInfo || null == mClanTaskItemInfo.clanTaskInfo) {
            showContent("ERROR");
        } else {
            showContent("NORMAL");
        }
    }

    /**
     * Adapter callback for a tap on the header. Types "1" and "2" do nothing, and "3" and "10"
     * behave as in clickStart. Type "4" fetches the video with onlyView true, so the player opens
     * without the task item id.
     */
    @Override
    public void onClickHeadCotent() {
        if (null != mClanTaskItemInfo && null != mClanTaskItemInfo.taskItemInfo) {
            if (TextUtils.equals("1", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
            } else if (TextUtils.equals("2", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
            } else if (TextUtils.equals("3", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                try {
                    Gson gson = new Gson();
                    CreatTaskContentRequest contentRequest = gson.fromJson(mClanTaskItemInfo.taskItemInfo.taskItemContent, CreatTaskContentRequest.class);
                    WeikeDetailsActivity.redirectTask(this, contentRequest.microclassId, mTaskItemId, mClanTaskItemInfo.taskItemInfo);
                } catch (Exception e) {
                }
            } else if (TextUtils.equals("4", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                try {
                    Gson gson = new Gson();
                    CreatTaskContentRequest contentRequest = gson.fromJson(mClanTaskItemInfo.taskItemInfo.taskItemContent, CreatTaskContentRequest.class);
                    getViewVideoDetailInfo(contentRequest.videoId, true);
                } catch (Exception e) {
                    L.e(TAG, "tv_start contentRequest", e);
                }
            } else if (TextUtils.equals("10", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                ClanSimpleDetailResp.ClanUserInfo userInfo = mClanTaskItemInfo.clanTaskInfo.creatorUserInfo.userInfo;
                TaskCustomDetailsActivity.redirect(this, userInfo.id, userInfo.name, userInfo.name,
                        mClanTaskItemInfo.taskItemInfo, mClanTaskItemInfo.clanTaskInfo.clanId);
            }
        }
    }

    @Override
    public void onClickMicrocCotent(ClanTaskItemInfoResp.RecordInfo recordInfo, String weeklyId) {
        if (null != recordInfo && null != mClanTaskItemInfo.taskItemInfo) {
            try {
                Gson gson = new Gson();
                CreatTaskContentRequest contentRequest = gson.fromJson(mClanTaskItemInfo.taskItemInfo.taskItemContent, CreatTaskContentRequest.class);
                WeikeTrainDetailsActivity.startWeikeTrainDetailsActivity(this, recordInfo.microclassId,
                        mClanTaskItemInfo.taskItemInfo.taskItemTitle, mTaskItemId, recordInfo.dubbingIds, weeklyId);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Override of a BaseActivity hook; this screen's own path to it is checkRecordPermission in
     * clickStart for type "2". After the base handling it checks the network and reconnects
     * RongCloud before the tutor push, passing true as the isRefreshToken flag.
     */
    @Override
    protected void startRecord() {
        super.startRecord();
        checkNetWorkAndReLoginRCSvr(true);
    }

    /**
     * Both buttons ignore fast repeated taps. tv_connect is the retry in the no-network layout; it
     * restarts from page 1 so the reload starts over from the first page.
     */
    @OnClick({R.id.tv_start, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                if (CommonUtil.isNotFastDoubleClick()) {
                    clickStart();
                }
                break;
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    mPageNum = 1;
                    loadData();
                }
                break;
            default:
                break;
        }
    }

    private void postClanTaskItemInfo(int page) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            // The item id, the logged-in user, the page as pn and a fixed 20 as ps make up the
            // request.
            Map<String, String> map = new HashMap<>();
            map.put("clanTaskItemId", mTaskItemId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("pn", String.valueOf(page));
            map.put("ps", "20");
            MainHttp.getInstance().postClanTaskItemInfo(map,
                    new Callback<ClanTaskItemInfoResp>() {
                        @Override
                        public void onResponse(Call<ClanTaskItemInfoResp> call,
                                               Response<ClanTaskItemInfoResp> response) {
                            // Only HTTP success with a body reaches the body code check. Code 200
                            // passes result on, and other codes pass the server's code and
                            // codemsg. HTTP errors and empty bodies use the HTTP code and message,
                            // and transport failures use -1. Both handlers return early once the
                            // activity is finishing.
                            if (response.isSuccessful()) {
                                ClanTaskItemInfoResp body = response.body();
                                if (body != null) {
                                    if (body.code == 200) {
                                        postClanTaskItemInfoSuccess(body.result);
                                    } else {
                                        postClanTaskItemInfoFailure(body.code, body.codemsg);
                                    }
                                    return;
                                }
                            }
                            postClanTaskItemInfoFailure(response.code(), response.message());
                        }

                        @Override
                        public void onFailure(Call<ClanTaskItemInfoResp> call, Throwable t) {
                            postClanTaskItemInfoFailure(-1, "on failure");
                            L.e(TAG, "postClanTaskIndex onFailure:", t);
                        }
                    });
        }
    }

    /**
     * Stores the result and creates a new layout manager and adapter on every call, so a reload
     * discards the old rows. A result without clanTaskInfo or taskItemInfo shows the empty state.
     * Only the completion list that matches taskItemType supplies lastPage; for any other type
     * mLoadLastPage keeps its previous value.
     */
    private void postClanTaskItemInfoSuccess(ClanTaskItemInfoResp.ClanTaskItemInfo taskItemInfo) {
        if (isFinishingActivity()) return;
        mClanTaskItemInfo = taskItemInfo;
        mIsLoading = false;
        if (null != mClanTaskItemInfo && null != mClanTaskItemInfo.clanTaskInfo && null != mClanTaskItemInfo.taskItemInfo) {
            showContent("NORMAL");
            mClanId = mClanTaskItemInfo.clanInfo.id;
            mClanName = mClanTaskItemInfo.clanInfo.name;
            if (TextUtils.equals("1", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                mLoadLastPage = mClanTaskItemInfo.chatPalCompleteList.lastPage;
            } else if (TextUtils.equals("2", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                mLoadLastPage = mClanTaskItemInfo.tutorCompleteList.lastPage;
            } else if (TextUtils.equals("3", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                mLoadLastPage = mClanTaskItemInfo.microclassCompleteList.lastPage;
            } else if (TextUtils.equals("4", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                mLoadLastPage = mClanTaskItemInfo.videoCompleteList.lastPage;
            } else if (TextUtils.equals("10", mClanTaskItemInfo.taskItemInfo.taskItemType)) {
                mLoadLastPage = mClanTaskItemInfo.customCompleteList.lastPage;
            }
            if (!mLoadLastPage) {
                // Advanced only when more pages exist. On the last page mPageNum stays put, and
                // OnLoadMore no longer requests anything.
                mPageNum++;
            }
            // The paging handlers turn fixed size off only around each insert and back on
            // afterwards.
            mRecyclerView.setHasFixedSize(true);
            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new TaskDetailsAdapter(this, mClanTaskItemInfo);
            mAdapter.setOnLoadMoreListener(this);
            mAdapter.setAdapterListener(this);
            mAdapter.setRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(mAdapter);
            // View-only items hide the button. Completed items show a grey, disabled finished
            // button. Otherwise the button is enabled, and a start requested through the intent
            // runs immediately.
            if (mClanTaskItemInfo.taskItemInfo.onlyView) {
                mTvStart.setVisibility(View.GONE);
            } else {
                mTvStart.setVisibility(View.VISIBLE);
                if (mClanTaskItemInfo.taskItemInfo.completed) {
                    mTvStart.setText(getString(R.string.finished));
                    mTvStart.setBackgroundResource(R.color.clr_a0a0a0);
                    mTvStart.setEnabled(false);
                } else {
                    mTvStart.setText(getString(R.string.start));
                    mTvStart.setBackgroundResource(R.drawable.selector_blue_gray);
                    mTvStart.setEnabled(true);
                    if (mIsStart) clickStart();
                }
            }
        } else {
            showContent("EMPTY");
        }
    }

    /**
     * Codes 632 and 640 both show the task-deleted message. Other failures show the server
     * message, or the generic request-fail text when none is given. The retry layout appears only
     * if nothing was loaded before; after an earlier success the old list stays visible.
     */
    private void postClanTaskItemInfoFailure(int errorCode, String errorMsg) {
        if (isFinishingActivity()) return;
        mIsLoading = false;
        if (errorCode == 632) {
            showToastByStr(getString(R.string.task_deleted));
        } else if (errorCode == 640) {
            showToastByStr(getString(R.string.task_deleted));
        } else if (!TextUtils.isEmpty(errorMsg)) {
            showToastByStr(errorMsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        stopRefresh(getString(R.string.request_fail));
        if (null == mClanTaskItemInfo || null == mClanTaskItemInfo.clanTaskInfo) {
            showContent("ERROR");
        } else {
            showContent("NORMAL");
        }
    }

    /**
     * Without a network connection this shows a toast and resets the loading state. No request is
     * sent.
     */
    private void postClanTaskCompleteCustomList(int page) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.network_error);
            mIsLoading = false;
            stopRefresh(null);
        } else {
            // clanId comes from mClanId, which only a successful first-page load sets. The other
            // fields match postClanTaskItemInfo, with the page sent as pn and 20 as ps.
            Map<String, String> map = new HashMap<>();
            map.put("clanId", mClanId);
            map.put("clanTaskItemId", mTaskItemId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("pn", String.valueOf(page));
            map.put("ps", "20");
            MainHttp.getInstance().postClanTaskCompleteCustomList(map,
                    new Callback<ClanTaskCompleteCustomResp>() {
                        @Override
                        public void onResponse(Call<ClanTaskCompleteCustomResp> call,
                                               Response<ClanTaskCompleteCustomResp> response) {
                            // Non-200 codes, HTTP errors, empty bodies and transport failures all
                            // end in postClanTaskCompleteCustomListFail, which the other four list
                            // requests share.
                            if (response.isSuccessful()) {
                                ClanTaskCompleteCustomResp body = response.body();
                                if (body != null) {
                                    if (body.code == 200) {
                                        postClanTaskCompleteCustomListSuccess(body.result);
                                    } else {
                                        postClanTaskCompleteCustomListFail(body.code, body.codemsg);
                                    }
                                    return;
                                }
                            }
                            postClanTaskCompleteCustomListFail(response.code(), response.message());

                        }

                        @Override
                        public void onFailure(Call<ClanTaskCompleteCustomResp> call, Throwable t) {
                            postClanTaskCompleteCustomListFail(-1, "on failure");
                            L.e(TAG, "postClanTaskIndex onFailure:", t);
                        }
                    });
        }
    }

    /**
     * Appends a page of custom-task completions. It does nothing unless the item and its
     * customCompleteList are loaded. A null page still clears mIsLoading and the footer, but
     * leaves mLoadLastPage and mPageNum unchanged. A missing items list is created first, so the
     * size and addAll below work on a real list.
     */
    private void postClanTaskCompleteCustomListSuccess(ClanTaskItemInfoResp.TaskUserCompletePage taskUserCompletePage) {
        if (isFinishingActivity()) return;
        if (null != mClanTaskItemInfo && null != mClanTaskItemInfo.clanTaskInfo && null != mClanTaskItemInfo.taskItemInfo
                && null != mClanTaskItemInfo.customCompleteList) {
            mIsLoading = false;
            if (null != taskUserCompletePage) {
                mLoadLastPage = taskUserCompletePage.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }
                if (null == mClanTaskItemInfo.customCompleteList.items) {
                    mClanTaskItemInfo.customCompleteList.items = new ArrayList<>();
                }
                int oldSize = mClanTaskItemInfo.customCompleteList.items.size();
                int postNum = null != taskUserCompletePage.items ? taskUserCompletePage.items.size() : 0;
                if (postNum > 0) {
                    mClanTaskItemInfo.customCompleteList.items.addAll(taskUserCompletePage.items);
                    if (null != mAdapter) {
                        mRecyclerView.setHasFixedSize(false);
                        // Rows start one past the list indices. With 20 items loaded and 20
                        // received, rows 21 to 40 are inserted, matching the +1 offset used by the
                        // Otto handlers.
                        mAdapter.notifyItemRangeInserted(oldSize + 1, postNum);
                        mRecyclerView.setHasFixedSize(true);
                    }
                }
            }
            stopRefresh(null);
        }
    }

    /**
     * Shared failure handler for all five paging requests. It clears mIsLoading without touching
     * mPageNum, so the next OnLoadMore asks for the same page again. The error text is shown as a
     * toast, and the footer hint is cleared.
     */
    private void postClanTaskCompleteCustomListFail(int errorCode, String errorMsg) {
        if (isFinishingActivity()) return;
        mIsLoading = false;
        if (!TextUtils.isEmpty(errorMsg)) {
            showToastByStr(errorMsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        stopRefresh(null);
    }

    /**
     * Chat pal completions for type "1" items; same request fields and no-network handling as the
     * custom list.
     */
    private void postClanTaskCompleteChatPalList(int page) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.network_error);
            mIsLoading = false;
            stopRefresh(null);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("clanId", mClanId);
            map.put("clanTaskItemId", mTaskItemId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("pn", String.valueOf(page));
            map.put("ps", "20");
            MainHttp.getInstance().postClanTaskCompleteChatPalList(map,
                    new Callback<ClanTaskCompleteChatPalResp>() {
                        @Override
                        public void onResponse(Call<ClanTaskCompleteChatPalResp> call,
                                               Response<ClanTaskCompleteChatPalResp> response) {
                            if (response.isSuccessful()) {
                                ClanTaskCompleteChatPalResp body = response.body();
                                if (body != null) {
                                    if (body.code == 200) {
                                        postClanTaskCompleteChatPalListSuccess(body.result);
                                    } else {
                                        postClanTaskCompleteCustomListFail(body.code, body.codemsg);
                                    }
                                    return;
                                }
                            }
                            postClanTaskCompleteCustomListFail(response.code(), response.message());

                        }

                        @Override
                        public void onFailure(Call<ClanTaskCompleteChatPalResp> call, Throwable t) {
                            postClanTaskCompleteCustomListFail(-1, "on failure");
                            L.e(TAG, "postClanTaskIndex onFailure:", t);
                        }
                    });
        }
    }

    /**
     * Same steps as the custom list handler, working on chatPalCompleteList. Data for another type
     * is left alone.
     */
    private void postClanTaskCompleteChatPalListSuccess(ClanTaskItemInfoResp.TaskUserCompletePage taskUserCompletePage) {
        if (isFinishingActivity()) return;
        if (null != mClanTaskItemInfo && null != mClanTaskItemInfo.clanTaskInfo && null != mClanTaskItemInfo.taskItemInfo
                && null != mClanTaskItemInfo.chatPalCompleteList) {
            mIsLoading = false;
            if (null != taskUserCompletePage) {
                mLoadLastPage = taskUserCompletePage.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }
                if (null == mClanTaskItemInfo.chatPalCompleteList.items) {
                    mClanTaskItemInfo.chatPalCompleteList.items = new ArrayList<>();
                }
                int oldSize = mClanTaskItemInfo.chatPalCompleteList.items.size();
                int postNum = null != taskUserCompletePage.items ? taskUserCompletePage.items.size() : 0;
                if (postNum > 0) {
                    mClanTaskItemInfo.chatPalCompleteList.items.addAll(taskUserCompletePage.items);
                    if (null != mAdapter) {
                        mRecyclerView.setHasFixedSize(false);
                        mAdapter.notifyItemRangeInserted(oldSize + 1, postNum);
                        mRecyclerView.setHasFixedSize(true);
                    }
                }
            }
            stopRefresh(null);
        }
    }

    /**
     * Tutor completions for type "2" items; same request shape and shared failure handler as the
     * other lists.
     */
    private void postClanTaskCompleteTutorList(int page) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.network_error);
            mIsLoading = false;
            stopRefresh(null);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("clanId", mClanId);
            map.put("clanTaskItemId", mTaskItemId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("pn", String.valueOf(page));
            map.put("ps", "20");
            MainHttp.getInstance().postClanTaskCompleteTutorList(map,
                    new Callback<ClanTaskCompleteTutorResp>() {
                        @Override
                        public void onResponse(Call<ClanTaskCompleteTutorResp> call,
                                               Response<ClanTaskCompleteTutorResp> response) {
                            if (response.isSuccessful()) {
                                ClanTaskCompleteTutorResp body = response.body();
                                if (body != null) {
                                    if (body.code == 200) {
                                        postClanTaskCompleteTutorListSuccess(body.result);
                                    } else {
                                        postClanTaskCompleteCustomListFail(body.code, body.codemsg);
                                    }
                                    return;
                                }
                            }
                            postClanTaskCompleteCustomListFail(response.code(), response.message());

                        }

                        @Override
                        public void onFailure(Call<ClanTaskCompleteTutorResp> call, Throwable t) {
                            postClanTaskCompleteCustomListFail(-1, "on failure");
                            L.e(TAG, "postClanTaskIndex onFailure:", t);
                        }
                    });
        }
    }

    /**
     * Same steps as the custom list handler, working on tutorCompleteList, with new rows inserted
     * from adapter position oldSize + 1.
     */
    private void postClanTaskCompleteTutorListSuccess(ClanTaskItemInfoResp.TaskUserCompletePage taskUserCompletePage) {
        if (isFinishingActivity()) return;
        if (null != mClanTaskItemInfo && null != mClanTaskItemInfo.clanTaskInfo && null != mClanTaskItemInfo.taskItemInfo
                && null != mClanTaskItemInfo.tutorCompleteList) {
            mIsLoading = false;
            if (null != taskUserCompletePage) {
                mLoadLastPage = taskUserCompletePage.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }
                if (null == mClanTaskItemInfo.tutorCompleteList.items) {
                    mClanTaskItemInfo.tutorCompleteList.items = new ArrayList<>();
                }
                int oldSize = mClanTaskItemInfo.tutorCompleteList.items.size();
                int postNum = null != taskUserCompletePage.items ? taskUserCompletePage.items.size() : 0;
                if (postNum > 0) {
                    mClanTaskItemInfo.tutorCompleteList.items.addAll(taskUserCompletePage.items);
                    if (null != mAdapter) {
                        mRecyclerView.setHasFixedSize(false);
                        mAdapter.notifyItemRangeInserted(oldSize + 1, postNum);
                        mRecyclerView.setHasFixedSize(true);
                    }
                }
            }
            stopRefresh(null);
        }
    }

    /**
     * Microclass completions for type "3" items; same request shape and shared failure handler as
     * the other lists.
     */
    private void postClanTaskCompleteMicroclassList(int page) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.network_error);
            mIsLoading = false;
            stopRefresh(null);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("clanId", mClanId);
            map.put("clanTaskItemId", mTaskItemId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("pn", String.valueOf(page));
            map.put("ps", "20");
            MainHttp.getInstance().postClanTaskCompleteMicroclassList(map,
                    new Callback<ClanTaskCompleteMicroclassResp>() {
                        @Override
                        public void onResponse(Call<ClanTaskCompleteMicroclassResp> call,
                                               Response<ClanTaskCompleteMicroclassResp> response) {
                            if (response.isSuccessful()) {
                                ClanTaskCompleteMicroclassResp body = response.body();
                                if (body != null) {
                                    if (body.code == 200) {
                                        postClanTaskCompleteMicroclassListSuccess(body.result);
                                    } else {
                                        postClanTaskCompleteCustomListFail(body.code, body.codemsg);
                                    }
                                    return;
                                }
                            }
                            postClanTaskCompleteCustomListFail(response.code(), response.message());

                        }

                        @Override
                        public void onFailure(Call<ClanTaskCompleteMicroclassResp> call, Throwable t) {
                            postClanTaskCompleteCustomListFail(-1, "on failure");
                            L.e(TAG, "postClanTaskIndex onFailure:", t);
                        }
                    });
        }
    }

    /**
     * Same steps as the custom list handler, working on microclassCompleteList.
     */
    private void postClanTaskCompleteMicroclassListSuccess(ClanTaskItemInfoResp.TaskUserCompletePage taskUserCompletePage) {
        if (isFinishingActivity()) return;
        if (null != mClanTaskItemInfo && null != mClanTaskItemInfo.clanTaskInfo && null != mClanTaskItemInfo.taskItemInfo
                && null != mClanTaskItemInfo.microclassCompleteList) {
            mIsLoading = false;
            if (null != taskUserCompletePage) {
                mLoadLastPage = taskUserCompletePage.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }
                if (null == mClanTaskItemInfo.microclassCompleteList.items) {
                    mClanTaskItemInfo.microclassCompleteList.items = new ArrayList<>();
                }
                int oldSize = mClanTaskItemInfo.microclassCompleteList.items.size();
                int postNum = null != taskUserCompletePage.items ? taskUserCompletePage.items.size() : 0;
                if (postNum > 0) {
                    mClanTaskItemInfo.microclassCompleteList.items.addAll(taskUserCompletePage.items);
                    if (null != mAdapter) {
                        mRecyclerView.setHasFixedSize(false);
                        mAdapter.notifyItemRangeInserted(oldSize + 1, postNum);
                        mRecyclerView.setHasFixedSize(true);
                    }
                }
            }
            stopRefresh(null);
        }
    }

    /**
     * Video completions for type "4" items. Its rows are the ones setVideoRemarkData and
     * setVideoLikeData later update by position.
     */
    private void postClanTaskCompleteVideoList(int page) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.network_error);
            mIsLoading = false;
            stopRefresh(null);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("clanId", mClanId);
            map.put("clanTaskItemId", mTaskItemId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("pn", String.valueOf(page));
            map.put("ps", "20");
            MainHttp.getInstance().postClanTaskCompleteVideoList(map,
                    new Callback<ClanTaskCompleteVideoResp>() {
                        @Override
                        public void onResponse(Call<ClanTaskCompleteVideoResp> call,
                                               Response<ClanTaskCompleteVideoResp> response) {
                            if (response.isSuccessful()) {
                                ClanTaskCompleteVideoResp body = response.body();
                                if (body != null) {
                                    if (body.code == 200) {
                                        postClanTaskCompleteVideoListSuccess(body.result);
                                    } else {
                                        postClanTaskCompleteCustomListFail(body.code, body.codemsg);
                                    }
                                    return;
                                }
                            }
                            postClanTaskCompleteCustomListFail(response.code(), response.message());

                        }

                        @Override
                        public void onFailure(Call<ClanTaskCompleteVideoResp> call, Throwable t) {
                            postClanTaskCompleteCustomListFail(-1, "on failure");
                            L.e(TAG, "postClanTaskIndex onFailure:", t);
                        }
                    });
        }
    }

    /**
     * Same steps as the custom list handler, working on videoCompleteList.
     */
    private void postClanTaskCompleteVideoListSuccess(ClanTaskItemInfoResp.TaskUserCompletePage taskUserCompletePage) {
        if (isFinishingActivity()) return;
        if (null != mClanTaskItemInfo && null != mClanTaskItemInfo.clanTaskInfo && null != mClanTaskItemInfo.taskItemInfo
                && null != mClanTaskItemInfo.videoCompleteList) {
            mIsLoading = false;
            if (null != taskUserCompletePage) {
                mLoadLastPage = taskUserCompletePage.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }
                if (null == mClanTaskItemInfo.videoCompleteList.items) {
                    mClanTaskItemInfo.videoCompleteList.items = new ArrayList<>();
                }
                int oldSize = mClanTaskItemInfo.videoCompleteList.items.size();
                int postNum = null != taskUserCompletePage.items ? taskUserCompletePage.items.size() : 0;
                if (postNum > 0) {
                    mClanTaskItemInfo.videoCompleteList.items.addAll(taskUserCompletePage.items);
                    if (null != mAdapter) {
                        mRecyclerView.setHasFixedSize(false);
                        mAdapter.notifyItemRangeInserted(oldSize + 1, postNum);
                        mRecyclerView.setHasFixedSize(true);
                    }
                }
            }
            stopRefresh(null);
        }
    }

    /**
     * Fetches one video's details behind a loading dialog; without a network it only shows a
     * toast. The dialog is dismissed on every response path and on failure. onlyView is carried
     * through to postVideoDetailSuccess to choose the player mode.
     */
    private void getViewVideoDetailInfo(String videoId, boolean onlyView) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            // The dialog's dismissal does not depend on this activity still running, so it still
            // closes if the screen finishes meanwhile.
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> map = new HashMap<>();
            map.put("id", videoId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoDetail(map, new BaseCallback<VideoDetailResponse>() {
                @Override
                public void onResponseResult(Call<VideoDetailResponse> call, Response<VideoDetailResponse> response) {
                    if (response.isSuccessful()) {
                        VideoDetailResponse body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                postVideoDetailSuccess(body.result, onlyView);
                            } else {
                                postVideoDetailFailure(body.code, body.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    ProgressDialogLoading.dismissDialog();
                    postVideoDetailFailure(response.code(), "");
                }

                @Override
                public void onFailureResult(Call<VideoDetailResponse> call, Throwable t) {
                    L.e(TAG, "postVideoDetail onFailure:", t);
                    postVideoDetailFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * Wraps the single video in a one-element list and starts the player at index 0. The task item
     * id goes to the player only when onlyView is false, as from the start button. A null result
     * shows a toast instead.
     */
    private void postVideoDetailSuccess(VideoRecommendIndexResponse.VideoRecommendPage videoRecommendPage, boolean onlyView) {
        if (isFinishingActivity()) return;
        if (null != videoRecommendPage) {
            List<VideoRecommendIndexResponse.VideoRecommendPage> list = new ArrayList<>();
            list.add(videoRecommendPage);
            if (onlyView) {
                PlayVideoListActivity.startPlayVideoListActivity(this, "video_list_task", 0, true, list);
            } else {
                PlayVideoListActivity.startPlayVideoListActivity(this, "video_list_task", 0, true, list, mTaskItemId);
            }
        } else {
            showToastByStr("no data");
        }
    }

    /**
     * Shows errorMsg when it is non-empty, otherwise the generic request-fail text; errorCode
     * plays no part in the message.
     */
    private void postVideoDetailFailure(int errorCode, String errorMsg) {
        if (isFinishingActivity()) return;
        if (!TextUtils.isEmpty(errorMsg)) {
            showToastByStr(errorMsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Sends a dubbing praise with reversed as "true" or "false" and the logged-in user id. Without
     * a network it shows the request-fail toast and sends nothing.
     */
    public void postVideoDubbingPraise(final String dubbingId, final boolean reversed, final String userId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.request_fail);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("id", dubbingId);
            map.put("reversed", String.valueOf(reversed));
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoDubbingPraise(map, new BaseCallback<BaseBeanJava>() {
                @Override
                public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                postVideoDubbingPraiseSuccess(dubbingId, reversed, userId);
                            } else {
                                postVideoDubbingPraiseFailure(body.code, body.codemsg);
                            }
                            return;
                        }
                    }
                    postVideoDubbingPraiseFailure(response.code(), "");
                }

                @Override
                public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postVideoDubbingPraise onFailure:", t);
                    postVideoDubbingPraiseFailure(-1, "");
                }
            });
        }
    }

    private void postVideoDubbingPraiseSuccess(String dubbingId, boolean reversed, String userId) {
    }

    private void postVideoDubbingPraiseFailure(int errorCode, String errorMsg) {
    }

    /**
     * Entry point for the reconnect, used by startRecord and again by onTokenIncorrect after the
     * stored token is replaced. Without a network it only shows a toast.
     */
    private void checkNetWorkAndReLoginRCSvr(boolean isRefreshToken) {
        if (WDApp.getInstance().CheckNetwork()) {
            reLoginRCServer(isRefreshToken);
        } else {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }


    /**
     * When RongCloud is already connected or still connecting, the attempt counter resets and the
     * push is sent at once. Otherwise a loading dialog and a TickTick of 15 start, and the
     * reconnect begins after a delay.
     */
    private void reLoginRCServer(final boolean isRefreshToken) {
        if (!WDRCContext.getInstance().isConnected() && !WDRCContext.getInstance().isConnecting()) {
            // mTimes resets once the connection is up, so at most four reconnect attempts are
            // made (mTimes 0 to 3) in a row. After that, this branch does nothing.
            if (mTimes <= 3) {
                mTimes++;
                ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
                mTick = new TickTick(15) {

                    @Override
                    public void onTick(int t) {

                    }

                    @Override
                    public void onFinish() {
                        // A timeout with no callback yet ends here: the timer is cancelled and
                        // cleared, and the dialog is dismissed so the screen is not left blocked.
                        if (mTick != null) {
                            mTick.cancel();
                            mTick = null;
                        }
                        ProgressDialogLoading.dismissDialog();
                    }
                };
                mTick.start();
                // The reconnect waits 800 ms and checks the connection again, so a connection made
                // in the meantime is not started twice; the push then goes out at once.
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!WDRCContext.getInstance().isConnected()) {
                            WDRCContext.getInstance().reConnect(new RongIMClient.ConnectCallback() {
                                @Override
                                public void onSuccess(String t) {
                                    // A successful reconnect resets the attempt counter, stops the
                                    // timer and dismisses the dialog through post2UIRunnable
                                    // before sending the push.
                                    mTimes = 0;
                                    if (mTick != null) {
                                        mTick.cancel();
                                        mTick = null;
                                    }
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressDialogLoading.dismissDialog();
                                        }
                                    });
                                    postTutorMultiple();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    // On an error the dialog is closed and nothing is pushed;
                                    // mTimes keeps its value, so a later start counts as another
                                    // attempt.
                                    if (mTick != null) {
                                        mTick.cancel();
                                        mTick = null;
                                    }
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressDialogLoading.dismissDialog();
                                        }
                                    });
                                }

                                @Override
                                public void onTokenIncorrect() {
                                    if (mTick != null) {
                                        mTick.cancel();
                                        mTick = null;
                                    }
                                    // An empty token is stored before retrying through
                                    // checkNetWorkAndReLoginRCSvr(true). Each retry increments
                                    // mTimes, so repeated token failures stop once the attempt
                                    // limit in reLoginRCServer is reached.
                                    PreferenceUtils.setRongCloudTokenFromShared("");
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProgressDialogLoading.dismissDialog();
                                            checkNetWorkAndReLoginRCSvr(true);
                                        }
                                    });
                                }
                            }, isRefreshToken);
                        } else {
                            // The connection came up during the delay, so no reconnect is started:
                            // the timer and dialog are cleared and the push goes out.
                            if (mTick != null) {
                                mTick.cancel();
                                mTick = null;
                            }
                            ProgressDialogLoading.dismissDialog();
                            postTutorMultiple();
                        }
                    }
                }, 800);
            }
        } else {
            mTimes = 0;
            postTutorMultiple();
        }
    }

    /**
     * Builds the push from taskItemContent (duration and tutorClassId) plus clan id and name, item
     * title, the user's otherLanguage and mTaskItemId. If the content cannot be parsed, duration
     * and material id stay unset and the request is still sent. The request is kept in
     * mPushRequest for postPushSuccess.
     */
    private void postTutorMultiple() {
        mPushRequest = new PushMultipleTutorRequest();
        try {
            Gson gson = new Gson();
            CreatTaskContentRequest contentRequest = gson.fromJson(mClanTaskItemInfo.taskItemInfo.taskItemContent, CreatTaskContentRequest.class);
            mPushRequest.setClientDuration(contentRequest.duration);
            mPushRequest.setMaterialId(contentRequest.tutorClassId);
        } catch (Exception e) {
            L.e(TAG, "postTutorMultiple contentRequest", e);
        }
        mPushRequest.setGroupId(mClanTaskItemInfo.clanInfo.id);
        mPushRequest.setGroupName(mClanTaskItemInfo.clanInfo.name);
        mPushRequest.setMaterialName(mClanTaskItemInfo.taskItemInfo.taskItemTitle);
        mPushRequest.setServiceLan(WDApp.getInstance().getUserInfo2().otherLanguage);
        mPushRequest.setClanTaskItemId(mTaskItemId);
        postPoponPushMultiple(mPushRequest);
    }

    /**
     * A null request shows the same network-error toast as a missing connection. Any body,
     * whatever its code, goes to postPushSuccess after the dialog closes. HTTP errors, empty
     * bodies and transport failures go to postPushFailure.
     */
    public void postPoponPushMultiple(PushMultipleTutorRequest request) {
        if (!WDApp.getInstance().CheckNetwork() || request == null) {
            showToastByID(R.string.network_error);
        } else {
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> map = new HashMap<>();
            map.put("clientDuration", request.getClientDuration());
            map.put("groupId", request.getGroupId());
            map.put("groupName", request.getGroupName());
            map.put("materialId", request.getMaterialId());
            map.put("materialName", request.getMaterialName());
            map.put("serviceLan", request.getServiceLan());
            map.put("clanTaskItemId", request.getClanTaskItemId());
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postTutorPushMultiple(map, new BaseCallback<MatchingInfoResponse>() {
                @Override
                public void onResponseResult(Call<MatchingInfoResponse> call, Response<MatchingInfoResponse> response) {
                    if (response.isSuccessful()) {
                        MatchingInfoResponse body = response.body();
                        if (body != null) {
                            ProgressDialogLoading.dismissDialog();
                            postPushSuccess(body);
                            return;
                        }
                    }
                    ProgressDialogLoading.dismissDialog();
                    postPushFailure();
                }

                @Override
                public void onFailureResult(Call<MatchingInfoResponse> call, Throwable t) {
                    ProgressDialogLoading.dismissDialog();
                    L.e(TAG, "postTutorPushMultiple on failure:", t);
                    postPushFailure();
                }
            });
        }
    }

    /**
     * Code 200 with a positive mCount opens GetTutorShowActivity; a count of zero or less only
     * shows the no-tutors toast. Code 8031 offers a wallet top-up dialog, and 8030 shows the
     * drop-times message. Any other code shows a test toast with the code and then the server's
     * codemsg, if any.
     */
    private void postPushSuccess(MatchingInfoResponse responseBean) {
        if (isFinishingActivity()) return;
        if (responseBean == null) {
            return;
        }
        if (200 == responseBean.code) {
            if (responseBean.result != null) {
                if (responseBean.result.mCount <= 0) {
                    showToastByStr(getString(R.string.toast_group_tutors_null));
                } else {
                    String pusJson = "";
                    SensorsTutorMatch sensorsTutorMatch = new SensorsTutorMatch();
                    try {
                        // Integer.valueOf throws NumberFormatException for a null or non-numeric
                        // duration; the exception is caught, so service_duration keeps its default
                        // value.
                        sensorsTutorMatch.service_duration = Integer.valueOf(mPushRequest.getClientDuration());
                    } catch (Exception e) {

                    }
                    sensorsTutorMatch.target_id = responseBean.result.targetId;
                    sensorsTutorMatch.org_id = mPushRequest.getGroupId();
                    sensorsTutorMatch.course_id = mPushRequest.getMaterialId();
                    sensorsTutorMatch.type = "task";
                    Gson gson = new Gson();
                    pusJson = gson.toJson(sensorsTutorMatch);
                    // The match record is sent as JSON text next to the target id, match count,
                    // drop times and the original request, so the tutor screen can show and repeat
                    // the same push.
                    Intent mIntent = new Intent(TaskDetailsActivity.this, GetTutorShowActivity.class);
                    mIntent.putExtra("extra_bundle_target_id", responseBean.result.targetId);
                    mIntent.putExtra("extra_match_count", responseBean.result.mCount);
                    mIntent.putExtra("extra_droptimes", responseBean.result.dropTimes);
                    mIntent.putExtra("extra_publish_request", mPushRequest);
                    mIntent.putExtra("extra_match_info", pusJson);
                    startActivity(mIntent);
                }
            }
        } else if (8031 == responseBean.code) {
            ProDialog4YesNo.Builder builder = new ProDialog4YesNo.Builder(this)
                    .setMessage(getString(R.string.api_8031))
                    .setOkStr(getString(R.string.wallet_topup))
                    .setCancelStr(getString(R.string.cancel_dialog))
                    .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            // Confirming opens the wallet top-up screen; cancelling just closes
                            // the dialog.
                            Intent intent = new Intent();
                            intent.setClass(TaskDetailsActivity.this, WalletTopUpActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void doCancle() {

                        }
                    });
            builder.build().show();
        } else if (8030 == responseBean.code) {
            showToastByID(R.string.match_dropTimes_more);
        } else {
            showToastByStrForTest("" + responseBean.code);
            if (!TextUtils.isEmpty(responseBean.codemsg)) {
                showToastByStr(responseBean.codemsg);
            }
        }
    }

    /**
     * Covers HTTP errors, empty bodies and transport failures; body error codes are handled in
     * postPushSuccess instead.
     */
    private void postPushFailure() {
        if (isFinishingActivity()) return;
        showToastByStr(getString(R.string.request_fail));
    }

    /**
     * Static entry point used to open this screen. isStart true makes the screen start the task
     * flow right after its first successful load, unless the item is view-only or already
     * completed.
     */
    public static void redirect(Context context, String taskItemId, boolean isStart) {
        Intent intent = new Intent(context, TaskDetailsActivity.class);
        intent.putExtra(EXTRA_TASK_ITEM_ID, taskItemId);
        intent.putExtra(EXTRA_TASK_ITEM_START, isStart);
        context.startActivity(intent);
    }
}
