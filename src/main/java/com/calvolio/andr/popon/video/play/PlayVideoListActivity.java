/*
 * Runs a full-screen, page-by-page vertical video feed. A RecyclerView with a PagerSnapHelper
 * shows one item per screen, seeded from the caller's list and starting index. When scrolling
 * settles, the fully visible item becomes current: the previous one stops and the new one plays,
 * unless a cellular-data prompt is needed first. More pages come from the presenter, chosen by the
 * list type, and its callbacks append to the list the adapter shares. Otto bus events keep follow
 * flags and counters in step, and a danmaku overlay is fed from each video's dynamics list.
 */
package com.calvolio.andr.popon.video.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.VideoCommentPublishResponse;
import com.calvolio.andr.entity.response.VideoDynamicsResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoOperation;
import com.calvolio.andr.external.danmu.DanmuBase.DanmakuActionManager;
import com.calvolio.andr.external.danmu.DanmuBase.DanmakuChannel;
import com.calvolio.andr.external.danmu.DanmuBase.DanmakuEntity;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowData;
import com.calvolio.andr.external.otto.eventbusdata.FriendUnFollowData;
import com.calvolio.andr.external.otto.eventbusdata.VideoGiveData;
import com.calvolio.andr.external.otto.eventbusdata.VideoOperationData;
import com.calvolio.andr.external.praise.LoveLayout;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.ShareVideoDialogFragment;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.getchatpalbyfriend.GetChatPalByFrdActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.popon.video.detail.VideoDetailRemarkFragment;
import com.calvolio.andr.popon.video.detail.VideoDetailRepeatragment;
import com.calvolio.andr.popon.video.gift.VideoGiftFragment;
import com.calvolio.andr.popon.video.music.MusicVideoActivity;
import com.calvolio.andr.popon.video.remark.ReviewInformationPop;
import com.calvolio.andr.popon.video.repeat.RemarkRepeatActivity;
import com.calvolio.andr.popon.video.topic.VideoTopicActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.Network;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlayVideoListActivity extends BaseActivity implements RecyclerViewLoadMoreAdapter.OnLoadMoreListener, PlayVideoListAdapter.IAdapterListener, PlayVideoListContract.View {

    /**
     * Intent extra keys written by the static start methods and read back in onCreate. A key that
     * the chosen start overload does not set falls back to the default given in onCreate.
     */
    private static final String EXTRA_VIDEO_LIST_TYPE = "extra_video_list_type";
    private static final String EXTRA_VIDEO_PAGE_POSITION = "extra_video_page_position";
    private static final String EXTRA_VIDEO_LAST_PAGE = "extra_video_last_page";
    private static final String EXTRA_VIDEO_PAGE_INFO = "extra_video_page_info";
    private static final String EXTRA_VIDEO_PAGE_NUM = "extra_video_page_num";
    private static final String EXTRA_VIDEO_QUERY = "extra_video_query";
    private static final String EXTRA_VIDEO_TARGET_USERID = "extra_video_target_userid";
    private static final String EXTRA_VIDEO_REFERENCE_ID = "extra_video_reference_id";

    @BindView(R.id.toolbar_fra)
    FrameLayout mToolbarFra;
    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.img_finish)
    ImageView mImgFinish;
    @BindView(R.id.rela_all)
    RelativeLayout mRelaAll;
    @BindView(R.id.img_send)
    ImageView mImgSend;
    @BindView(R.id.dan1)
    DanmakuChannel mDanmu;
    @BindView(R.id.rl_love)
    LoveLayout mRlLove;

    /**
     * Index the pager scrolls to on open. It is used only when it is smaller than the seeded list
     * size; otherwise nothing scrolls or plays initially.
     */
    private int mInitPosition;

    /**
     * Selects the presenter request in loadData. It also decides whether a first-page response
     * clears the list and whether the friend duplicate filter runs.
     */
    private String mVideoListType;
    /**
     * The same list instance is handed to the adapter in initView. Every add, clear or field
     * change here is what the adapter renders, so structural changes must be followed by a notify
     * call.
     */
    private List<VideoRecommendIndexResponse.VideoRecommendPage> mListContent = new ArrayList<>();
    private PlayVideoListAdapter mAdapter;
    private PlayVideoListContract.Presenter mPresenter;

    /**
     * Once true, OnLoadMore stops asking for data and only shows the no-more-data hint. It is
     * refreshed from each successful page response.
     */
    private boolean mLoadLastPage;
    /**
     * Set by loadData and cleared by the list success, list failure and networkErrorVideoList
     * callbacks. It keeps OnLoadMore from firing overlapping requests.
     */
    private boolean mIsLoading;
    /**
     * Next page number to request, defaulting to 1. It is incremented only when a response says it
     * is not the last page.
     */
    private int mPageNum;
    /**
     * Adapter position of the item treated as playing, or -1 for none. Bus updates, danmaku
     * fetching and addLoveView all key off it, and a first-page reload resets it.
     */
    private int mCurrentPosition = -1;
    private String mQuery;
    private String mReferenceId;
    private String mTargetUserId;
    /**
     * Passed only to the dubbing fragment opened from onClickRepeatListener.
     */
    private String mTaskItemId;

    /**
     * Holds played video ids until 50 distinct ones are collected or the screen is destroyed.
     */
    private Set<String> mSetVideoIds = new HashSet<>();

    // 弹幕
    private DanmakuActionManager danmakuActionManager;

    /**
     * Rebuilt on each showNetWorkDialog call; the button listeners dismiss whichever instance was
     * built last.
     */
    private CustomDialogFrg mNetWorkDialog;

    private ReviewInformationPop mReviewInformationPop;

    // 朋友过滤视频id
    private String mVideoIdFrd;
    private String mAuditStatus; // 后台审核状态 0：审核中 1：审核通过 2：审核失败
    private String mStatus; // 1 正常，否则视为删除

    /**
     * Turns true after that duplicate is dropped, so later pages are appended without scanning.
     */
    private boolean mIsFilter = false;
    /**
     * Paging cursor for the follow list, taken from the createdAt of the last loaded item instead
     * of a page number.
     */
    private String mEndCreateDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_list);
        ButterKnife.bind(this);

        mVideoListType = getIntent().getStringExtra(EXTRA_VIDEO_LIST_TYPE);
        try {
            // Unchecked cast of the serializable extra. A failure is logged and leaves the list
            // empty, and initView then skips the initial scroll.
            List<VideoRecommendIndexResponse.VideoRecommendPage> listContent = (List<VideoRecommendIndexResponse.VideoRecommendPage>) getIntent().getSerializableExtra(EXTRA_VIDEO_PAGE_INFO);
            if (null != listContent && listContent.size() > 0) {
                mListContent.addAll(listContent);
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        }
        mInitPosition = getIntent().getIntExtra(EXTRA_VIDEO_PAGE_POSITION, 0);
        mLoadLastPage = getIntent().getBooleanExtra(EXTRA_VIDEO_LAST_PAGE, false);
        // Defaults to page 1 when the caller did not pass a page number.
        mPageNum = getIntent().getIntExtra(EXTRA_VIDEO_PAGE_NUM, 1);
        mQuery = getIntent().getStringExtra(EXTRA_VIDEO_QUERY);
        mTargetUserId = getIntent().getStringExtra(EXTRA_VIDEO_TARGET_USERID);
        mReferenceId = getIntent().getStringExtra(EXTRA_VIDEO_REFERENCE_ID);
        // Uses a literal key that must match the one written by the task-item start overload.
        mTaskItemId = getIntent().getStringExtra("extra_task_item_id");

        // The presenter receives this activity as its view. setPresenter is empty, so this field
        // is the only reference kept.
        mPresenter = new PlayVideoListPresenter(this, this);
        // Registration lets the @Subscribe methods receive bus events. It is paired with
        // unregister in onDestroy.
        OttoBus.getInstance().register(this);
        // Must run after the extras are read, because initView scrolls to mInitPosition within
        // mListContent.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes whichever holder the adapter last marked as current.
        if (mAdapter != null) {
            startCurVideoInFrg();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplies the translucent status bar whenever the window regains focus, for example
            // after a dialog closes.
            setTranslucentStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // Forwards true as the isAllStop argument, whereas onStop forwards false. The adapter
            // decides what each flag stops.
            stopCurVideoInFrg(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAdapter != null) {
            stopCurVideoInFrg(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Lets the adapter free its player resources before the activity goes away.
            mAdapter.releaseResource();
        }
        // Sends the play ids that never reached the batch size of 50.
        if (null != mSetVideoIds && mSetVideoIds.size() > 0 && null != mPresenter) {
            // Joined with commas, in the same format as the batch sent from onVideoPlaysListener.
            mPresenter.postVideoPlays(TextUtils.join(",", mSetVideoIds));
            mSetVideoIds.clear();
        }
        OttoBus.getInstance().unregister(this);
    }

    @Subscribe
    public void setFriendFollowData(FriendFollowData data) {
        if (isFinishingActivity()) {
            return;
        }
        if (null == data) {
            return;
        }
        if (TextUtils.isEmpty(data.getUserId())) {
            return;
        }
        if (mAdapter != null) {
            // Updates bound views right away on the main thread. The model list is updated below
            // on a worker.
            mAdapter.setFollowByUserId(data.getUserId(), true);
        }
        // Walks every item rather than stopping at the first match, because one uploader can own
        // several videos in the list. Any exception in the loop is swallowed.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mListContent && mListContent.size() > 0) {
                        for (int i = 0; i < mListContent.size(); i++) {
                            VideoRecommendIndexResponse.UploaderVtoInfo uploaderVto = mListContent.get(i).uploaderVto;
                            if (null == uploaderVto) {
                                continue;
                            }
                            if (TextUtils.equals(data.getUserId(), uploaderVto.id)) {
                                uploaderVto.followed = true;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Subscribe
    public void setFriendUnFollowData(FriendUnFollowData data) {
        if (isFinishingActivity()) {
            return;
        }
        if (null == data) {
            return;
        }
        if (TextUtils.isEmpty(data.getUserId())) {
            return;
        }
        if (mAdapter != null) {
            // Mirrors setFriendFollowData, clearing the followed flag instead of setting it.
            mAdapter.setFollowByUserId(data.getUserId(), false);
        }
        // Updates every item by the same uploader, since one user may appear several times in the
        // list.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (null != mListContent && mListContent.size() > 0) {
                        for (int i = 0; i < mListContent.size(); i++) {
                            VideoRecommendIndexResponse.UploaderVtoInfo uploaderVto = mListContent.get(i).uploaderVto;
                            if (null == uploaderVto) {
                                continue;
                            }
                            if (TextUtils.equals(data.getUserId(), uploaderVto.id)) {
                                uploaderVto.followed = false;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @Subscribe
    public void setVideoOperationData(VideoOperationData data) {
        if (isFinishingActivity()) {
            return;
        }
        if (null == data) {
            return;
        }
        if (!TextUtils.isEmpty(data.videoId)) {
            if (null != mListContent) {
                int size = mListContent.size();
                if (size > 0) {
                    VideoRecommendIndexResponse.VideoRecommendPage infoCur = null;
                    // Checks the current item first. isCurrent then records whether the on-screen
                    // counters may be refreshed directly.
                    if (mCurrentPosition > -1 && size > mCurrentPosition) {
                        VideoRecommendIndexResponse.VideoRecommendPage info = mListContent.get(mCurrentPosition);
                        if (TextUtils.equals(data.videoId, info.id)) {
                            infoCur = info;
                        }
                    }
                    boolean isCurrent = true;
                    if (null == infoCur) {
                        isCurrent = false;
                        // Fallback linear scan that takes the first item with the same id. Only
                        // the model changes here, and no view is refreshed.
                        for (int i = 0; i < size; i++) {
                            VideoRecommendIndexResponse.VideoRecommendPage info = mListContent.get(i);
                            if (TextUtils.equals(data.videoId, info.id)) {
                                infoCur = info;
                                break;
                            }
                        }
                    }
                    // Each type adjusts one counter by one. For example, commentNum 5 with
                    // video_remark_add becomes 6, and setRemarkNum(6) runs only if the item is
                    // current. An unknown type changes nothing.
                    if (null != infoCur && null != infoCur.statisticsVto) {
                        if (TextUtils.equals("video_remark_add", data.type)) {
                            infoCur.statisticsVto.commentNum++;
                            if (null != mAdapter && isCurrent) {
                                mAdapter.setRemarkNum(infoCur.statisticsVto.commentNum);
                            }
                        } else if (TextUtils.equals("video_remark_remove", data.type)) {
                            infoCur.statisticsVto.commentNum--;
                            if (null != mAdapter && isCurrent) {
                                mAdapter.setRemarkNum(infoCur.statisticsVto.commentNum);
                            }
                        } else if (TextUtils.equals("video_repeat_num", data.type)) {
                            infoCur.statisticsVto.dubbingNum++;
                            if (null != mAdapter && isCurrent) {
                                mAdapter.setRepeatNum(infoCur.statisticsVto.dubbingNum);
                            }
                        } else if (TextUtils.equals("video_gift_num", data.type)) {
                            infoCur.statisticsVto.giftNum++;
                            if (null != mAdapter && isCurrent) {
                                mAdapter.setGiftNum(infoCur.statisticsVto.giftNum);
                            }
                        } else if (TextUtils.equals("video_share_num", data.type)) {
                            infoCur.statisticsVto.shareNum++;
                            if (null != mAdapter && isCurrent) {
                                mAdapter.setShareNum(infoCur.statisticsVto.shareNum);
                            }
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(data.targetUserId)) {
            // Reached only when the event has no video id. Every item uploaded by that target user
            // gets its cpServeNum raised by one, and no view is refreshed.
            if (null != mListContent && mListContent.size() > 0) {
                for (VideoRecommendIndexResponse.VideoRecommendPage vrp : mListContent) {
                    if (TextUtils.equals(data.targetUserId, vrp.uploader) && null != vrp.uploaderVto) {
                        vrp.uploaderVto.cpServeNum++;
                    }
                }
            }
        }
    }

    @OnClick({R.id.img_finish, R.id.img_send, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                // Closing the screen triggers onPause, onStop and onDestroy, which stop playback
                // and flush pending play ids.
                finish();
                break;
            case R.id.img_send:
                // Returns early when CommonUtil.isNotFastDoubleClick() reports false; the same
                // guard starts most click handlers below.
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                break;
            case R.id.tv_comment:
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void OnLoadMore() {
        // Once the last page is known, this only ends the loading footer with the no-more-data
        // text.
        if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else {
            if (!mIsLoading) {
                loadData();
            }
        }
    }

    @Override
    public void onClickListener(int position, String type) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (null == mListContent) {
            return;
        }
        if (mListContent.size() <= position) {
            return;
        }
    }

    @Override
    public void onClickAvatarListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (null == mListContent) {
            return;
        }
        if (mListContent.size() <= position) {
            return;
        }
        String uploader = mListContent.get(position).uploader;
        // Three-way routing: own video goes to the profile screen, uploader id "110" to
        // FriendAliceActivity, and anyone else to FriendActivity.
        if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), uploader)) {
            ProfileActivity.startProfileActivity(this);
        } else if (TextUtils.equals("110", uploader)) {
            FriendAliceActivity.startFriendAliceActivity(this, uploader);
        } else {
            FriendActivity.startFriendActivity(this, uploader);
        }
        // Builds the event payload from the video id and uploader and serializes it with Gson
        // before handing it to setSensorData.
        SensorsVideoOperation sensorsVideoOperation = new SensorsVideoOperation();
        sensorsVideoOperation.video_id = mListContent.get(position).id;
        sensorsVideoOperation.uploader = mListContent.get(position).uploader;
        String track_str = new Gson().toJson(sensorsVideoOperation);
        setSensorData("Video_UploaderAvatar_Click", track_str);
    }

    @Override
    public void onClickTopicListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (null == mListContent) {
            return;
        }
        if (mListContent.size() <= position) {
            return;
        }
        // Opens the topic screen with the item's topic id and title; no status or audit check
        // applies here.
        VideoTopicActivity.startVideoTopicActivity(this, mListContent.get(position).topicId, mListContent.get(position).topicTitle);
    }

    @Override
    public void onClickFollowListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (null == mListContent) {
            return;
        }
        if (mListContent.size() <= position) {
            return;
        }
        // Stops before any state changes when offline, so the local followed flag only flips when
        // a request is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
            return;
        }
        String userId = mListContent.get(position).uploader;
        if (null != mPresenter) {
            // FOLLOW_POST_TYPE[0] is the type that postFollowSuccess maps to a FriendFollowData
            // broadcast, which this activity also receives.
            mPresenter.postUserFollow(userId, FollowActivity.FOLLOW_POST_TYPE[0]);
        }
        // Marks the item as followed before the server answers, and the adapter shows it at once.
        if (null != mListContent.get(position).uploaderVto) {
            mListContent.get(position).uploaderVto.followed = true;
        }
        mAdapter.setFollow(true);
    }

    @Override
    public void onClickRepeatListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (null == mListContent) {
            return;
        }
        if (mListContent.size() <= position) {
            return;
        }
        // Gate shared by repeat, gift, like, music and the danmaku click. A status other than "1"
        // is treated as deleted, auditStatus "0" as under review, and "2" as failed, each ending
        // with a toast.
        String status = mListContent.get(position).status;
        if (!TextUtils.equals(status, "1")) { // 删除
            showToastByStr(getString(R.string.video_be_delete));
            return;
        }
        String auditStatus = mListContent.get(position).auditStatus;
        if (TextUtils.equals(auditStatus, "0")) { // 审核中
            showToastByStr(getString(R.string.video_examine_ing));
            return;
        } else if (TextUtils.equals(auditStatus, "2")) { // 审核失败
            showToastByStr(getString(R.string.video_be_delete));
            return;
        }
        String videoId = mListContent.get(position).id;
        String videoUserId = mListContent.get(position).uploader;
        // A dubbingStatus of "1" opens the dubbing fragment, which also receives the task item id
        // and this activity. Any other value opens the plain remark fragment.
        if (TextUtils.equals(mListContent.get(position).dubbingStatus, "1")) {
            VideoDetailRepeatragment videoDetailRepeatragment = VideoDetailRepeatragment.newInstance(videoId, videoUserId, mTaskItemId);
            videoDetailRepeatragment.setmRefActivity(this);
            videoDetailRepeatragment.show(getSupportFragmentManager(), "dialog");
        } else {
            VideoDetailRemarkFragment videoDetailRemarkFragment = VideoDetailRemarkFragment.newInstance(videoId, videoUserId);
            videoDetailRemarkFragment.show(getSupportFragmentManager(), "dialog");
        }

        // Tracking runs only after a fragment was shown, since every gate above returns first.
        SensorsVideoOperation sensorsVideoOperation = new SensorsVideoOperation();
        sensorsVideoOperation.video_id = videoId;
        sensorsVideoOperation.uploader = videoUserId;
        String track_str = new Gson().toJson(sensorsVideoOperation);
        setSensorData("VideoDubbing_Click", track_str);
    }

    @Override
    public void onClickGiftListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (null == mListContent) {
            return;
        }
        if (mListContent.size() <= position) {
            return;
        }
        String status = mListContent.get(position).status;
        if (!TextUtils.equals(status, "1")) { // 删除
            showToastByStr(getString(R.string.video_be_delete));
            return;
        }
        String auditStatus = mListContent.get(position).auditStatus;
        if (TextUtils.equals(auditStatus, "0")) { // 审核中
            showToastByStr(getString(R.string.video_examine_ing));
            return;
        } else if (TextUtils.equals(auditStatus, "2")) { // 审核失败
            showToastByStr(getString(R.string.video_be_delete));
            return;
        }
        // The gift fragment needs the uploader's id and name, so an item without uploader info is
        // ignored silently.
        if (null == mListContent.get(position).uploaderVto) {
            return;
        }
        VideoGiftFragment videoGiftFragment = VideoGiftFragment.newInstance(mListContent.get(position).id, mListContent.get(position).uploaderVto.id, mListContent.get(position).uploaderVto.name);
        videoGiftFragment.show(getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onClickMatchListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (null == mListContent) {
            return;
        }
        if (mListContent.size() <= position) {
            return;
        }
        VideoRecommendIndexResponse.UploaderVtoInfo uploaderVto = mListContent.get(position).uploaderVto;
        if (null == uploaderVto) {
            return;
        }
        // Matching is skipped for the user's own video and for uploader "110".
        if (TextUtils.equals(uploaderVto.id, WDApp.getInstance().getLoginUserId2())) {
            return;
        } else if (TextUtils.equals(uploaderVto.id, "110")) {
            return;
        }
        boolean isService = false;
        // 服务类型数据
        if (null != uploaderVto.services && uploaderVto.services.size() > 0) {
            // The uploader qualifies only if one of its services has the id "ChatPal"; the first
            // match ends the scan.
            for (int i = 0; i < uploaderVto.services.size(); i++) {
                if (TextUtils.equals("ChatPal", uploaderVto.services.get(i).id)) {
                    isService = true;
                    break;
                }
            }
        }

        if (!isService) {
            showToastByStr(getString(R.string.chatpal_have_not));
        } else {
            // Copies the uploader's id, avatar, name and sex into a UserBasicInfo passed under
            // "friend_info" to GetChatPalByFrdActivity.
            UserBasicInfoResponse.UserBasicInfo userBasicInfo = new UserBasicInfoResponse.UserBasicInfo();
            userBasicInfo.id = uploaderVto.id;
            userBasicInfo.avatar = uploaderVto.avatar;
            userBasicInfo.name = uploaderVto.name;
            userBasicInfo.sex = uploaderVto.sex;
            Intent intent = new Intent(PlayVideoListActivity.this, GetChatPalByFrdActivity.class);
            intent.putExtra("friend_info", userBasicInfo);
            startActivity(intent);
        }
    }

    @Override
    public void onClickLikeListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (null == mListContent) {
            return;
        }
        if (mListContent.size() <= position) {
            return;
        }
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
            return;
        }
        String status = mListContent.get(position).status;
        if (!TextUtils.equals(status, "1")) { // 删除
            showToastByStr(getString(R.string.video_be_delete));
            return;
        }
        String auditStatus = mListContent.get(position).auditStatus;
        if (TextUtils.equals(auditStatus, "0")) { // 审核中
            showToastByStr(getString(R.string.video_examine_ing));
            return;
        } else if (TextUtils.equals(auditStatus, "2")) { // 审核失败
            showToastByStr(getString(R.string.video_be_delete));
            return;
        }
        // Reads the current like state from the adapter. False means this tap adds a like, which
        // is the only case tracked.
        boolean like = false;
        if (null != mAdapter) {
            like = mAdapter.getLike();
        }
        if (!like) {
            SensorsVideoOperation sensorsVideoOperation = new SensorsVideoOperation();
            sensorsVideoOperation.video_id = mListContent.get(position).id;
            sensorsVideoOperation.uploader = mListContent.get(position).uploader;
            String track_str = new Gson().toJson(sensorsVideoOperation);
            setSensorData("Video_Praise_Click", track_str);
        }
        String videoId = mListContent.get(position).id;
        if (null != mPresenter) {
            // Sends the pre-tap state. postVideoUserLikeSuccess inverts the status it gets back
            // before broadcasting.
            mPresenter.postVideoLike(videoId, like);
        }

        if (null != mAdapter && null != mListContent.get(position).statisticsVto) {
            int praiseNumber = mListContent.get(position).statisticsVto.praiseNum;
            // Optimistic toggle of the local model. Example: praiseNum 10 and liked gives 9 and
            // removes the first act "1" entry. Not liked gives 11 and appends an act "1" entry
            // stamped with the login user and the current time.
            if (like) {
                praiseNumber = praiseNumber - 1;
                List<VideoRecommendIndexResponse.ActVtosInfo> actVtosInfos = mListContent.get(position).actVtos;
                if (null != actVtosInfos && actVtosInfos.size() > 0) {
                    for (int i = 0; i < actVtosInfos.size(); i++) {
                        if (TextUtils.equals("1", actVtosInfos.get(i).act)) {
                            actVtosInfos.remove(i);
                            break;
                        }
                    }
                }
            } else {
                praiseNumber = praiseNumber + 1;
                VideoRecommendIndexResponse.ActVtosInfo actVtosInfo = new VideoRecommendIndexResponse.ActVtosInfo();
                actVtosInfo.act = "1";
                actVtosInfo.updatedAt = System.currentTimeMillis();
                actVtosInfo.userId = WDApp.getInstance().getLoginUserId2();
                actVtosInfo.videoId = videoId;
                if (null == mListContent.get(position).actVtos) {
                    mListContent.get(position).actVtos = new ArrayList<>();
                }
                mListContent.get(position).actVtos.add(actVtosInfo);
            }
            mListContent.get(position).statisticsVto.praiseNum = praiseNumber;
            // The adapter receives the new state, which is the opposite of the value read above,
            // along with the new count.
            mAdapter.setLike(!like, praiseNumber);
        }
    }

    @Override
    public void onClickMusicListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (null == mListContent) {
            return;
        }
        if (mListContent.size() <= position) {
            return;
        }
        String status = mListContent.get(position).status;
        if (!TextUtils.equals(status, "1")) { // 删除
            showToastByStr(getString(R.string.video_be_delete));
            return;
        }
        String auditStatus = mListContent.get(position).auditStatus;
        if (TextUtils.equals(auditStatus, "0")) { // 审核中
            showToastByStr(getString(R.string.video_examine_ing));
            return;
        } else if (TextUtils.equals(auditStatus, "2")) { // 审核失败
            showToastByStr(getString(R.string.video_be_delete));
            return;
        }
        // Music opens only for items whose audio info exists and has a non-empty id.
        if (mListContent.get(position).audioVto == null) {
            return;
        }
        if (TextUtils.isEmpty(mListContent.get(position).audioVto.id)) {
            return;
        }
        MusicVideoActivity.startMusicVideoActivity(this, mListContent.get(position).audioVto);
    }

    @Override
    public void onClickStatusListener(String status, String message) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // Status "0" always shows the under-review text. Status "2" shows the server message only
        // when one is given. Any other status does nothing.
        if (TextUtils.equals("0", status)) {
            showToastByStr(getString(R.string.video_examine_ing));
        } else if (TextUtils.equals("2", status)) {
            if (!TextUtils.isEmpty(message)) {
                showToastByStr(message);
            }
        }
    }

    @Override
    public void onClickTopViewListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // Lets the user reopen the cellular-data prompt and choose again whether to play over
        // mobile data.
        showNetWorkDialog();
    }

    @Override
    public void onVideoPlaysListener(String id) {
        if (null == mSetVideoIds) {
            mSetVideoIds = new HashSet<>();
        }
        mSetVideoIds.add(id);
        // Sends a batch once 50 distinct ids collect. For example, ids a and b would join as
        // "a,b": each id is followed by a comma, and the final comma is deleted. The set is
        // cleared before posting, so ids that arrive later start a new batch.
        if (mSetVideoIds.size() >= 50) {
            StringBuffer sb = new StringBuffer();
            for (String vId : mSetVideoIds) {
                sb.append(vId).append(",");
            }
            mSetVideoIds.clear();
            String ids = sb.deleteCharAt(sb.length() - 1).toString();
            mPresenter.postVideoPlays(ids);
        }
    }

    @Override
    public void onVideoDynamicsListener(VideoRecommendIndexResponse.VideoRecommendPage item) {
        if (item != null) {
            // The page object is passed along so postVideoDynamicsSuccess can fill its
            // videoDynamicList.
            mPresenter.postVideoDynamics(item);
        }
    }

    @Override
    public void onClickShareListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (null == mListContent) {
            return;
        }
        if (mListContent.size() <= position) {
            return;
        }
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
            return;
        }
        String videoId = mListContent.get(position).id;
        String coverStaticUrl = mListContent.get(position).coverStaticUrl;
        String content = mListContent.get(position).content;
        String userId = mListContent.get(position).uploader;
        String videoUrl = mListContent.get(position).url;
        // Copying is allowed only for an approved, normal video: auditStatus "1" and status "1".
        // Sharing itself opens for any item.
        boolean canCopy = false;
        String auditStatus = mListContent.get(position).auditStatus;
        if (TextUtils.equals(auditStatus, "1")) { // 审核通过
            String status = mListContent.get(position).status;
            if (TextUtils.equals(status, "1")) { // 正常
                canCopy = true;
            }
        }
        ShareVideoDialogFragment shareVideoDialogFragment = ShareVideoDialogFragment.newInstance(videoId, coverStaticUrl, content, userId, videoUrl, canCopy);
        shareVideoDialogFragment.show(getSupportFragmentManager(), "ShareVideoDialogFragment");

        SensorsVideoOperation sensorsVideoOperation = new SensorsVideoOperation();
        sensorsVideoOperation.video_id = videoId;
        sensorsVideoOperation.uploader = userId;
        String track_str = new Gson().toJson(sensorsVideoOperation);
        setSensorData("Video_Share_Click", track_str);
    }

    private void initView() {
        // On Lollipop and later the status bar is translucent, so the toolbar is pushed down by
        // its height to stay clear of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mToolbarFra.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarFra.setLayoutParams(layoutParams);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

        // The adapter shares mListContent, so rows reflect later list changes once a notify call
        // follows them.
        mAdapter = new PlayVideoListAdapter(this, mListContent, getStatusBarHeight());
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(PlayVideoListActivity.this);
        mRvVideo.setLayoutManager(linearLayoutManager);
        mRvVideo.setHasFixedSize(true);
        mRvVideo.setItemAnimator(new DefaultItemAnimator());
        mRvVideo.setAdapter(mAdapter);
        mAdapter.setRecyclerView(mRvVideo);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
        // The snap helper settles the list on exactly one item per page. That is why the last
        // completely visible position identifies the current video.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRvVideo);
        mRvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Playback switches only when a fling or drag comes fully to rest, not during
                    // scrolling.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        startVideoWhenGetCurView();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        if (mListContent != null && mListContent.size() > mInitPosition) {
            // Jumps straight to the tapped item without animation, with its top aligned to the top
            // of the list.
            linearLayoutManager.scrollToPositionWithOffset(mInitPosition, 0);
            mVideoId = mListContent.get(mInitPosition).id;
            mAuditStatus = mListContent.get(mInitPosition).auditStatus;
            mStatus = mListContent.get(mInitPosition).status;
            // Deferred until after layout, because before the first layout pass no item is visible
            // and the lookup would find index -1.
            mRvVideo.post(new Runnable() {
                @Override
                public void run() {
                    startVideoWhenGetCurView();
                }
            });
            if (TextUtils.equals(mVideoListType, "video_list_friend") && !TextUtils.isEmpty(mTargetUserId)) {
                // The friend filter compares against the first seeded item, not the item at
                // mInitPosition.
                mVideoIdFrd = mListContent.get(0).id;
            }
        }
    }

    private void loadData() {
        // Set before the type dispatch, so it is also set when a branch skips the request because
        // its id or query is empty.
        mIsLoading = true;
        if (TextUtils.equals(mVideoListType, "video_list_pop")) {
            if (!TextUtils.isEmpty(mReferenceId) && null != mPresenter) {
                mPresenter.postVideoPopPageByMusic(mReferenceId, mPageNum);
            }
        } else if (TextUtils.equals(mVideoListType, "video_list_recent")) {
            if (!TextUtils.isEmpty(mReferenceId) && null != mPresenter) {
                mPresenter.postVideoRecentPageByMusic(mReferenceId, mPageNum);
            }
        } else if (TextUtils.equals(mVideoListType, "video_list_creat")) {
            if (!TextUtils.isEmpty(mTargetUserId) && null != mPresenter) {
                mPresenter.postVideoCreatPage(mTargetUserId, mPageNum);
            }
        } else if (TextUtils.equals(mVideoListType, "video_list_like")) {
            if (!TextUtils.isEmpty(mTargetUserId) && null != mPresenter) {
                mPresenter.postVideoLikePage(mTargetUserId, mPageNum);
            }
        } else if (TextUtils.equals(mVideoListType, "video_list_follow")) {
            if (null != mListContent && mListContent.size() > 0) {
                // The follow list pages by the createdAt of the last loaded item. An empty list
                // sends a null cursor.
                mEndCreateDate = String.valueOf(mListContent.get(mListContent.size() - 1).createdAt);
            }
            if (null != mPresenter) {
                mPresenter.postVideoFollowIndexPage(mEndCreateDate);
            }
        } else if (TextUtils.equals(mVideoListType, "video_list_search")) {
            if (!TextUtils.isEmpty(mQuery) && null != mPresenter) {
                mPresenter.postQueryContentPage(mQuery, mPageNum);
            }
        } else if (TextUtils.equals(mVideoListType, "video_list_friend")) {
            // The friend list type uses the same creator-page request as the creator list type;
            // only the duplicate filter in postVideoListSuccess tells them apart.
            if (!TextUtils.isEmpty(mTargetUserId) && null != mPresenter) {
                mPresenter.postVideoCreatPage(mTargetUserId, mPageNum);
            }
        } else if (TextUtils.equals(mVideoListType, "video_list_topic_recent")) {
            if (!TextUtils.isEmpty(mReferenceId) && null != mPresenter) {
                mPresenter.postVideoRecentPageByTopic(mReferenceId, mPageNum);
            }
        } else if (TextUtils.equals(mVideoListType, "video_list_topic_pop")) {
            if (!TextUtils.isEmpty(mReferenceId) && null != mPresenter) {
                mPresenter.postVideoPopPageByTopic(mReferenceId, mPageNum);
            }
        }
    }

    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void networkError2() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void networkErrorVideoList() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
        // This network error variant also clears the loading flag, so OnLoadMore can retry.
        mIsLoading = false;
    }

    @Override
    public void setPresenter(PlayVideoListContract.Presenter presenter) {

    }

    @Override
    public void postFollowSuccess(String userId, String type) {
        if (isFinishingActivity()) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Type [0] broadcasts a follow and [1] an unfollow. The bus delivers these to
        // setFriendFollowData and setFriendUnFollowData here and to any other subscriber.
        if (TextUtils.equals(type, FollowActivity.FOLLOW_POST_TYPE[0])) {
            OttoBus.getInstance().post(new FriendFollowData(userId));
            setSensorData("Follow_Click");
        } else if (TextUtils.equals(type, FollowActivity.FOLLOW_POST_TYPE[1])) {
            OttoBus.getInstance().post(new FriendUnFollowData(userId));
        }
    }

    @Override
    public void postFollowFailure(int errorCode, String errorMsg) {
    }

    @Override
    public void postVideoUserLikeSuccess(String id, boolean status) {
        if (isFinishingActivity()) {
            return;
        }
        // Broadcasts the inverse of the status it receives, which matches the new like state when
        // status is the pre-tap value sent by onClickLikeListener.
        OttoBus.getInstance().post(new VideoGiveData(id, !status));
    }

    @Override
    public void postVideoUserLikeFailure(int errorCode, String errorMsg) {

    }

    @Override
    public void postVideoCommentPublishSuccess(VideoCommentPublishResponse.VideoCommentPublish item) {
        if (isFinishingActivity()) {
            return;
        }
        if (null == item) {
            return;
        }
        // Clears the comment field, then shows the returned content in the sensitive-content
        // dialog when it is non-empty.
        mTvComment.setText("");
        if (!TextUtils.isEmpty(item.content)) {
            showCheckSensitive(item.content);
        }
    }

    @Override
    public void postVideoCommentPublishFailure(int errorCode, String errorMsg) {

    }

    @Override
    public void postVideoListSuccess(VideoRecommendIndexResponse.VideoRecommendIndexPage page) {
        if (isFinishingActivity()) {
            return;
        }
        if (mListContent == null) {
            mListContent = new ArrayList<>();
        }
        mIsLoading = false;
        // A first-page response replaces the list for every type except follow and friend, which
        // always append. mCurrentPosition goes back to -1 so the first item of the new list starts
        // playing.
        if (!TextUtils.equals(mVideoListType, "video_list_follow") && !TextUtils.equals(mVideoListType, "video_list_friend")
                && mPageNum == 1) {
            mListContent.clear();
            mCurrentPosition = -1;
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
        // Captured after any clear, so it is the insertion point for notifyItemRangeInserted.
        int start = mListContent.size();
        int itemCount = 0;
        if (null != page) {
            mLoadLastPage = page.lastPage;
            if (!mLoadLastPage) {
                mPageNum++;
            }
            List<VideoRecommendIndexResponse.VideoRecommendPage> content = page.items;
            if (content != null) {
                itemCount = content.size();
                if (itemCount > 0) {
                    // Example: start 10 and a page of 10 with one item matching mVideoIdFrd. Nine
                    // items are added, itemCount becomes 9, and rows 10 to 18 are inserted.
                    if (TextUtils.equals(mVideoListType, "video_list_friend") && !mIsFilter) {
                        for (int i = 0; i < content.size(); i++) {
                            if (!TextUtils.equals(mVideoIdFrd, content.get(i).id)) {
                                mListContent.add(content.get(i));
                            } else {
                                mIsFilter = true;
                                itemCount = itemCount - 1;
                            }
                        }
                    } else {
                        mListContent.addAll(content);
                    }
                }
            }
        }
        if (start + itemCount > 0) {
            if (null != mAdapter && itemCount > 0) {
                // Fixed size is switched off only around the insertion and restored right after.
                mRvVideo.setHasFixedSize(false);
                mAdapter.notifyItemRangeInserted(start, itemCount);
                mRvVideo.setHasFixedSize(true);
                // After insertion the posted call plays the current page if it changed. This
                // matters after a reload, where mCurrentPosition was reset.
                mRvVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        startVideoWhenGetCurView();
                    }
                });
            }
            // Both branches end the footer's loading state with no hint text.
            stopRefresh(null);
        } else {
            stopRefresh(null);
        }
    }

    @Override
    public void postVideoListFailure(int errorCode, String errorMsg) {
        if (isFinishingActivity()) {
            return;
        }
        // Clearing the flag allows OnLoadMore to request the same page again, since mPageNum was
        // not advanced.
        mIsLoading = false;
        if (!TextUtils.isEmpty(errorMsg)) {
            showToastByStrForTest(errorMsg);
        } else {
            showToastByStrForTest(getString(R.string.request_fail));
        }
    }

    @Override
    public void postVideoDynamicsSuccess(VideoDynamicsResponse.VideoDynamics item, VideoRecommendIndexResponse.VideoRecommendPage page) {
        // set视频中的动态数据
        if ((null != item) && (null != item.videoDynamicList) && (item.videoDynamicList.size() > 0)) {
            // The page's previous dynamics are replaced, not merged, whenever the response has at
            // least one entry.
            if (null == page.videoDynamicList) {
                page.videoDynamicList = new ArrayList<>();
            } else {
                page.videoDynamicList.clear();
            }
            page.videoDynamicList.addAll(item.videoDynamicList);
        }
        // The manager is built once and reused. Its channel, click handler and fetch callback are
        // wired on the first successful dynamics response.
        if (null == danmakuActionManager) {
            danmakuActionManager = new DanmakuActionManager();
            danmakuActionManager.addChannel(mDanmu);
            mDanmu.setDanAction(danmakuActionManager);

            mDanmu.setIClickDanmu(new DanmakuChannel.IClickDanmu() {
                @Override
                public void onCallback(String act, String key, final int position) {
                    showToastByStrForTest("act=" + act + "&position=" + position);
                    // The position comes from the entity built in fetchData, so it refers to the
                    // item that was current when the danmaku was queued.
                    if (position < 0 || position >= mListContent.size()) {
                        return;
                    }
                    String status = mListContent.get(position).status;
                    if (!TextUtils.equals(status, "1")) { // 删除
                        showToastByStr(getString(R.string.video_be_delete));
                        return;
                    }
                    String auditStatus = mListContent.get(position).auditStatus;
                    if (TextUtils.equals(auditStatus, "0")) { // 审核中
                        showToastByStr(getString(R.string.video_examine_ing));
                        return;
                    } else if (TextUtils.equals(auditStatus, "2")) { // 审核失败
                        showToastByStr(getString(R.string.video_be_delete));
                        return;
                    } else {
                        // The act code picks the action: the dubbing screen gets the danmaku key
                        // as its second argument, the comment panel follows the same dubbingStatus
                        // rule as onClickRepeatListener, and the course lookup asks the presenter
                        // with isDispense false.
                        if ("vdbg".equalsIgnoreCase(act)) {// 跟读
                            String videoId = mListContent.get(position).id;
                            String videoUserId = mListContent.get(position).uploader;
                            String videoCoverUrl = mListContent.get(position).coverStaticUrl;
                            String content = mListContent.get(position).content;
                            RemarkRepeatActivity.startRemarkRepeatActivity(PlayVideoListActivity.this, videoId, key, videoCoverUrl, content, 0, "video_repeat_pop");
                        } else if ("vcmt".equalsIgnoreCase(act)) {// 评论
                            String videoId = mListContent.get(position).id;
                            String videoUserId = mListContent.get(position).uploader;
                            if (TextUtils.equals(mListContent.get(position).dubbingStatus, "1")) {
                                VideoDetailRepeatragment videoDetailRepeatragment = VideoDetailRepeatragment.newInstance(videoId, videoUserId);
                                videoDetailRepeatragment.setmRefActivity(PlayVideoListActivity.this);
                                videoDetailRepeatragment.show(getSupportFragmentManager(), "dialog");
                            } else {
                                VideoDetailRemarkFragment videoDetailRemarkFragment = VideoDetailRemarkFragment.newInstance(videoId, videoUserId);
                                videoDetailRemarkFragment.show(getSupportFragmentManager(), "dialog");
                            }
                        } else if ("vgit".equalsIgnoreCase(act)) {// 礼物
                            VideoGiftFragment videoGiftFragment = VideoGiftFragment.newInstance(mListContent.get(position).id, mListContent.get(position).uploaderVto.id, mListContent.get(position).uploaderVto.name);
                            videoGiftFragment.show(getSupportFragmentManager(), "dialog");
                        } else if ("coac".equalsIgnoreCase(act)) { // 课程
                            if (null != mPresenter) {
                                mPresenter.postOrgMaterialSimpleDetail(key, false);
                            }
                        }
                    }
                }
            });
            danmakuActionManager.setIFetchEntity(new DanmakuActionManager.IFetchEntity() {
                @Override
                public void fetchData() {
                    // Feeds the channel from the current item only. Each call removes the head of
                    // that item's list, so every dynamic is shown once unless a new response
                    // refills the list.
                    if (mCurrentPosition >= 0 && mListContent.size() > 0 && mListContent.size() > mCurrentPosition) {
                        List<VideoDynamicsResponse.VideoDynamicsInfo> videoDynamicList = mListContent.get(mCurrentPosition).videoDynamicList;
                        if (null != videoDynamicList && videoDynamicList.size() > 0) {
                            VideoDynamicsResponse.VideoDynamicsInfo remove = videoDynamicList.remove(0);
                            // A missing user gives an empty avatar string. The current position
                            // travels with the entity for the click callback.
                            DanmakuEntity danmakuEntity = new DanmakuEntity(remove.dynamic,
                                    (null == remove.user) ? "" : remove.user.avatar,
                                    remove.act, remove.context, mCurrentPosition);
                            danmakuActionManager.addDanmu(danmakuEntity);
                        }
                    }
                }
            });
        }
        // Starts or continues pulling danmaku through fetchData for the current item.
        danmakuActionManager.pollDanmu();
    }

    @Override
    public void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail item, boolean isDispense) {
        if (isFinishingActivity()) {
            return;
        }
        if (null == item) {
            return;
        }
        // A non-negative endSec takes the ended branch first. Otherwise a non-positive startSec
        // means started, and anything else means not yet begun. Example: endSec -5 and startSec
        // -100 reach the started branch.
        if (item.endSec >= 0) { // 结课
            if (null != item.curRecruitIdentify && !TextUtils.isEmpty(item.curRecruitIdentify.identify)) {
                ActivitiesEndActivity.startActivitiesEndActivity(PlayVideoListActivity.this, item.title, item.id);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(PlayVideoListActivity.this, item.title, item.id);
            }
        } else if (item.startSec <= 0) { //  开课
            if (null != item.curRecruitIdentify && !TextUtils.isEmpty(item.curRecruitIdentify.identify)) {
                boolean isTeacher = false;
                // Only the identities "Tutor" and "Creator" (any letter case) open the started
                // screen in teacher mode. Other non-empty identities open it as a non-teacher.
                if ("Tutor".equalsIgnoreCase(item.curRecruitIdentify.identify)
                        || "Creator".equalsIgnoreCase(item.curRecruitIdentify.identify)) {
                    isTeacher = true;
                }
                ActivitiesBeginningActivity.startActivitiesBeginningActivity(PlayVideoListActivity.this, item.title, item.id, isTeacher);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(PlayVideoListActivity.this, item.title, item.id);
            }
        } else { // 未开课
            // isDispense is the value given to the presenter's detail request; the danmaku click
            // passes false.
            ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(PlayVideoListActivity.this, item.title, item.id, isDispense);
        }
    }

    @Override
    public void postSimpleDetailFail(int errorCode, String errorMsg) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            showToastByStr(errorMsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    private void showCheckSensitive(String content) {
        //审核处理
        new ProDialog4Yes.Builder(PlayVideoListActivity.this)
                .setMessage(getString(R.string.dynamic_publish_sentive) + "\"" + content + "\"")
                .setOkStr(getString(R.string.confirm_dialog))
                .build()
                .show();
    }

    private void stopRefresh(String noticeStr) {
        if (null != mAdapter) {
            // Ends the adapter's loading state and sets the footer hint. Callers pass null or the
            // no-more-data string.
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(noticeStr);
        }
    }

    /**
     * Id of the current video, set during initView and on every page change.
     */
    private String mVideoId;

    private void startVideoWhenGetCurView() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvVideo.getLayoutManager();
        // With one-page snapping, the last completely visible position is the page that snapped
        // into view. It is -1 when no item is fully shown.
        int index = linearLayoutManager.findLastCompletelyVisibleItemPosition();
        // Acts only on a real page change, so repeated idle events on the same page neither
        // restart nor stop playback.
        if (index >= 0 && mCurrentPosition != index) {
            mCurrentPosition = index;
            // Stops the previous current video before the adapter is pointed at the new holder.
            stopCurVideoInFrg(false);
            // Looks the item view up by a tag equal to its adapter position, which the adapter
            // must set when binding.
            View curView = mRvVideo.findViewWithTag(mCurrentPosition);
            if (curView != null) {
                PlayVideoListAdapter.ContentViewHolder playViewHolder = (PlayVideoListAdapter.ContentViewHolder) mRvVideo.getChildViewHolder(curView);
                mAdapter.setCurViewHolder(playViewHolder);
                // Plays directly on Wi-Fi or when mobile playback is already allowed. Otherwise
                // the prompt decides.
                if (Network.NetWorkType.Wifi != Network.getNetworkType(this)
                        && !AppConfigsInfo.getInstance().isPlayBy4G()) {
                    showNetWorkDialog();
                } else {
                    startCurVideoInFrg();
                }
                mVideoId = mListContent.get(mCurrentPosition).id;
                mAuditStatus = mListContent.get(mCurrentPosition).auditStatus;
                mStatus = mListContent.get(mCurrentPosition).status;
                // Clears any typed comment and restarts the danmaku, so the overlay switches to
                // the new video's dynamics.
                mTvComment.setText("");
                if (danmakuActionManager != null) {
                    mDanmu.stopAnimImmediately();
                    danmakuActionManager.pollDanmu();
                }
            }
        }
    }

    private void showNetWorkDialog() {
        // The prompt cannot be dismissed by touching outside or pressing back, so only its two
        // buttons close it.
        mNetWorkDialog = new CustomDialogFrg.Builder(this)
                .view(R.layout.dialog_frg_common_title)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_content, getString(R.string.network_video_tips))
                .setVisibility(R.id.tv_title, View.GONE)
                .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNetWorkDialog.dismissAllowingStateLoss();
                        // Cancel stores the refusal globally, so later page changes keep
                        // prompting, and it stops the current video.
                        AppConfigsInfo.getInstance().setPlayBy4G(false);
                        stopCurVideoInFrg(false);
                    }
                })
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNetWorkDialog.dismissAllowingStateLoss();
                        // Confirm stores the permission globally, so later page changes play
                        // without asking, and it starts the current video.
                        AppConfigsInfo.getInstance().setPlayBy4G(true);
                        if (null != mAdapter) {
                            startCurVideoInFrg();
                        }
                    }
                })
                .build();
        mNetWorkDialog.show(getSupportFragmentManager());
    }

    public void startCurVideoInFrg() {
        if (null != mAdapter) {
            mAdapter.startCurVideoView();
        }
    }

    /**
     * The varargs flags are forwarded unchanged. Calls with no arguments pass an empty array.
     */
    public void stopCurVideoInFrg(boolean... isAllStop) {
        if (null != mAdapter) {
            mAdapter.stopCurVideoView(isAllStop);
        }
    }

    /**
     * Opens the feed with only a type, start index, last-page flag and list. The page number then
     * defaults to 1, and the reference id, target user and query stay null.
     */
    public static void startPlayVideoListActivity(Activity activity, String videoListType,
                                                  int position, boolean isLast, List<VideoRecommendIndexResponse.VideoRecommendPage> listContent) {
        Intent intent = new Intent(activity, PlayVideoListActivity.class);
        intent.putExtra(EXTRA_VIDEO_LIST_TYPE, videoListType);
        intent.putExtra(EXTRA_VIDEO_PAGE_POSITION, position);
        intent.putExtra(EXTRA_VIDEO_LAST_PAGE, isLast);
        // The list is cast to Serializable, so callers must pass a serializable implementation
        // such as ArrayList or the cast throws.
        intent.putExtra(EXTRA_VIDEO_PAGE_INFO, (Serializable) listContent);
        activity.startActivity(intent);
    }

    /**
     * Overload for music, topic, creator, like and friend lists: carries the next page number plus
     * the reference id and target user id that loadData needs for those types.
     */
    public static void startPlayVideoListActivity(Activity activity, String videoListType,
                                                  int position, boolean isLast, int pageNum,
                                                  List<VideoRecommendIndexResponse.VideoRecommendPage> listContent,
                                                  String referenceId, String targetUserId) {
        Intent intent = new Intent(activity, PlayVideoListActivity.class);
        intent.putExtra(EXTRA_VIDEO_LIST_TYPE, videoListType);
        intent.putExtra(EXTRA_VIDEO_PAGE_POSITION, position);
        intent.putExtra(EXTRA_VIDEO_LAST_PAGE, isLast);
        intent.putExtra(EXTRA_VIDEO_PAGE_NUM, pageNum);
        intent.putExtra(EXTRA_VIDEO_PAGE_INFO, (Serializable) listContent);
        intent.putExtra(EXTRA_VIDEO_REFERENCE_ID, referenceId);
        intent.putExtra(EXTRA_VIDEO_TARGET_USERID, targetUserId);
        activity.startActivity(intent);
    }

    /**
     * Overload for search lists: carries the next page number and the query string used by
     * postQueryContentPage.
     */
    public static void startPlayVideoListActivity(Activity activity, String videoListType,
                                                  int position, boolean isLast, int pageNum,
                                                  List<VideoRecommendIndexResponse.VideoRecommendPage> listContent,
                                                  String query) {
        Intent intent = new Intent(activity, PlayVideoListActivity.class);
        intent.putExtra(EXTRA_VIDEO_LIST_TYPE, videoListType);
        intent.putExtra(EXTRA_VIDEO_PAGE_POSITION, position);
        intent.putExtra(EXTRA_VIDEO_LAST_PAGE, isLast);
        intent.putExtra(EXTRA_VIDEO_PAGE_NUM, pageNum);
        intent.putExtra(EXTRA_VIDEO_PAGE_INFO, (Serializable) listContent);
        intent.putExtra(EXTRA_VIDEO_QUERY, query);
        activity.startActivity(intent);
    }

    /**
     * Overload that adds a task item id, later passed to the dubbing fragment opened by
     * onClickRepeatListener.
     */
    public static void startPlayVideoListActivity(Activity activity, String videoListType,
                                                  int position, boolean isLast,
                                                  List<VideoRecommendIndexResponse.VideoRecommendPage> listContent, String taskItemId) {
        Intent intent = new Intent(activity, PlayVideoListActivity.class);
        intent.putExtra(EXTRA_VIDEO_LIST_TYPE, videoListType);
        intent.putExtra(EXTRA_VIDEO_PAGE_POSITION, position);
        intent.putExtra(EXTRA_VIDEO_LAST_PAGE, isLast);
        intent.putExtra(EXTRA_VIDEO_PAGE_INFO, (Serializable) listContent);
        intent.putExtra("extra_task_item_id", taskItemId);
        activity.startActivity(intent);
    }

    // 获取传感器数据统计传入customProperties
    private void setSensorData(String eventType, String customProperties) {//如果暂时有customProperties
        // 统计由 AspectUtils 切面处理
    }

    // 获取传感器数据统计不传customProperties
    private void setSensorData(String eventType) {//如果暂时没有customProperties
        // 统计由 AspectUtils 切面处理
    }

    /**
     * 点赞事件接口
     * @param x
     * @param y
     */
    public void addLoveView(int x, int y, int width, int height) {
        // Offline taps show the connection toast and add no heart.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
            return;
        }
        int pos = mCurrentPosition;
        // Hearts appear only while a current item exists. The like is sent only when the adapter
        // reports it as not yet liked, so repeated taps never remove a like.
        if (pos >= 0){
            mRlLove.addLoveView(x, y, width, height);
            if (null != mAdapter) {
                if (!mAdapter.getLike()){
                    onClickLikeListener(mCurrentPosition);
                }
            }
        }
    }
}
