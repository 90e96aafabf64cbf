/*
 * Runs a vertically paged, full-screen video feed. Recommended-video pages arrive through a
 * VideoContract presenter and go into mListContent, a list this fragment shares with VideoAdapter.
 * Only the item that PagerSnapHelper settles on plays: each time scrolling goes idle,
 * startVideoWhenGetCurView makes that item current, stops the old video, starts the new one or
 * asks for consent to use mobile data, posts its uploader on the Otto bus and restarts the danmaku
 * overlay. Adapter callbacks turn taps into dialogs, activities and presenter requests, and they
 * update counters in the list at once. Otto events raised elsewhere keep follow state and counters
 * in mListContent in step. Watched video ids are sent in batches of 50, and whatever is left is
 * sent on destroy.
 */
package com.calvolio.andr.popon.mainvideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.VideoDynamicsResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse.UploaderVtoInfo;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse.VideoRecommendIndexPage;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse.VideoRecommendPage;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoOperation;
import com.calvolio.andr.external.danmu.DanmuBase.DanmakuActionManager;
import com.calvolio.andr.external.danmu.DanmuBase.DanmakuChannel;
import com.calvolio.andr.external.danmu.DanmuBase.DanmakuEntity;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowData;
import com.calvolio.andr.external.otto.eventbusdata.FriendFragmentData;
import com.calvolio.andr.external.otto.eventbusdata.FriendUnFollowData;
import com.calvolio.andr.external.otto.eventbusdata.VideoGiveData;
import com.calvolio.andr.external.otto.eventbusdata.VideoOperationData;
import com.calvolio.andr.external.praise.LoveLayout;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseLazyFragment;
import com.calvolio.andr.popon.common.ShareVideoDialogFragment;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.getchatpalbyfriend.GetChatPalByFrdActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.popon.video.detail.VideoDetailRemarkFragment;
import com.calvolio.andr.popon.video.detail.VideoDetailRepeatragment;
import com.calvolio.andr.popon.video.gift.VideoGiftFragment;
import com.calvolio.andr.popon.video.music.MusicVideoActivity;
import com.calvolio.andr.popon.video.repeat.RemarkRepeatActivity;
import com.calvolio.andr.popon.video.topic.VideoTopicActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.Network;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 视频tab
 */

public class VideoFragment extends BaseLazyFragment
        implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener,
        VideoAdapter.IAdapterListener, VideoContract.View {

    /**
     * Bundle key that newInstance writes the feed type under; onCreate reads it back into mType.
     */
    private static final String ARG_TYPE = "arg_type";
    private VideoContract.Presenter mPresenter;

    public static final String EXTRA_AUDIOVTO_INFO = "extra_audiovto_info";
    public static final String EXTRA_VIDEO_ID = "extra_video_id";

    @BindView(R.id.rl_love) LoveLayout mRlLove;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_video) RecyclerView mRvVideo;
    /**
     * Danmaku channel that shows video dynamics as floating items. It is wired to
     * danmakuActionManager the first time dynamics arrive in postVideoDynamicsSuccess.
     */
    @BindView(R.id.dan1) DanmakuChannel mDanmu;

    private String mType;
    /**
     * Feed items, shared by reference with VideoAdapter through its constructor in initView, so
     * every change made here is what the adapter shows. A page-1 response clears the list and
     * later pages append to it; Otto handlers and click handlers also change items in place.
     */
    private List<VideoRecommendIndexResponse.VideoRecommendPage> mListContent;
    private VideoAdapter mAdapter;
    /**
     * True from loadData until a success, failure or networkError callback. While it is true,
     * onRefresh and OnLoadMore do not start a second feed request.
     */
    private boolean mIsLoading;
    /**
     * Page counter. Refresh sets it to 1 and each non-null page response adds one. When a response
     * arrives with the value still 1, the list is replaced rather than extended.
     */
    private int mPageNum = 1;
    private boolean mLoadLastPage;
    private String mVideoId;

    /**
     * Y position kept for the newer-user guide. It stays positive while the guide could not be
     * shown, and showNewerGuide sets it to -1 once the guide is handed to MainActivity.
     */
    private int mLocationY;
    private UploaderVtoInfo mUploaderVtoInfo;

    /**
     * Adapter position of the item now playing, -1 when there is none. A page-1 reload resets it
     * to -1 so that the next idle snap counts as a change, even onto position 0.
     */
    private int mCurrentPosition = -1;

    /**
     * Ids of played videos not yet reported. Because it is a Set, several plays of one video
     * within a batch are reported once.
     */
    private Set<String> mSetVideoIds;

    /**
     * Held in a field so the dialog's own button listeners can dismiss it.
     */
    private CustomDialogFrg mNetWorkDialog;

    /**
     * Created lazily on the first successful dynamics response; until then,
     * startVideoWhenGetCurView skips the danmaku step.
     */
    DanmakuActionManager danmakuActionManager;

    /**
     * Lets stopLoad skip its first call and pause the video on every later call.
     */
    private boolean mHasStopedOnce;

    /**
     * Uploader of the item last made current by startVideoWhenGetCurView; null before any item has
     * been shown.
     */
    public UploaderVtoInfo getmUploaderVtoInfo() {
        return mUploaderVtoInfo;
    }

    /**
     * Passes the type through fragment arguments, which the system restores when it re-creates the
     * fragment, instead of through a constructor.
     */
    public static VideoFragment newInstance(String arg) {
        VideoFragment fragment = new VideoFragment();

        Bundle bundle = new Bundle();
        bundle.putString(ARG_TYPE, arg);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
        }

        mListContent = new ArrayList<>();
        mSetVideoIds = new HashSet<>();

        mPresenter = new VideoPresenter(getActivity(), this);

        // 注册otto
        OttoBus.getInstance().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // mIsprepared is set before initView and lazyLoad because lazyLoad loads only when both
        // mIsprepared and mIsVisible hold. A fragment that is not visible yet loads on a later
        // lazyLoad call.
        View view = inflater.inflate(R.layout.fragment_main_video, container, false);
        ButterKnife.bind(this, view);

        mIsprepared = true;
        initView();

        lazyLoad();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MainVideoActivity) {
            if (((MainVideoActivity) getActivity()).getmCurrentFragment() instanceof VideoFragment
                    && mIsVisible && mIsprepared) {
                if (mAdapter != null) {
                    startCurVideoInFrg();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopCurVideoInFrg(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        stopCurVideoInFrg(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mAdapter) {
            stopCurVideoInFrg();
            mAdapter.releaseResource();
            if (null != mSetVideoIds && mSetVideoIds.size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                for (String id : mSetVideoIds) {
                    stringBuffer.append(id).append(",");
                }
                mSetVideoIds.clear();
                String videoIds = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
                mPresenter.postVideoPlays(videoIds);
            }
        }
        // 反注册otto
        OttoBus.getInstance().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        if (mIsprepared && mIsVisible && mLocationY > 0) {
            showNewerGuide(mLocationY);
        }

        if (mIsprepared && mIsVisible && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
            loadData();
        }
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        if (!mHasStopedOnce) {
            mHasStopedOnce = true;
        } else {
            // 第一次不处理，之后停止当前视频
            stopCurVideoInFrg(true);
        }
    }

    @Subscribe
    public void setFriendFollowData(final FriendFollowData data) {
        if (!checkActivityAttached()) {
            return;
        }
        if (null == data || TextUtils.isEmpty(data.getUserId())) {
            return;
        }

        if (null != mAdapter) {
            // 更改header 关注状态
            mAdapter.setFollowByUserId(data.getUserId(), true);
        }

        // 更改List集合中关注状态
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mListContent != null && mListContent.size() > 0) {
                        for (int i = 0; i < mListContent.size(); i++) {
                            UploaderVtoInfo uploaderVtoInfo = mListContent.get(i).uploaderVto;
                            if (null != uploaderVtoInfo && TextUtils.equals(data.getUserId(),
                                    uploaderVtoInfo.id)) {
                                uploaderVtoInfo.followed = true;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Subscribe
    public void setFriendUnFollowData(final FriendUnFollowData data) {
        if (!checkActivityAttached()) {
            return;
        }
        if (null == data || TextUtils.isEmpty(data.getUserId())) {
            return;
        }

        if (null != mAdapter) {
            // 更改header 关注状态
            mAdapter.setFollowByUserId(data.getUserId(), false);
        }

        // 更改List集合中关注状态
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mListContent != null && mListContent.size() > 0) {
                        for (int i = 0; i < mListContent.size(); i++) {
                            UploaderVtoInfo uploaderVtoInfo = mListContent.get(i).uploaderVto;
                            if (null != uploaderVtoInfo && TextUtils.equals(data.getUserId(),
                                    uploaderVtoInfo.id)) {
                                uploaderVtoInfo.followed = false;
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
        if (!checkActivityAttached()) {
            return;
        }

        if (null == data) {
            return;
        }

        if (!TextUtils.isEmpty(data.videoId)) {
            if (null == mListContent) {
                return;
            }
            int size = mListContent.size();
            if (size <= 0) {
                return;
            }

            VideoRecommendPage videoRecommendPage = null;
            // The bounds check stops a stale index from throwing, for example mCurrentPosition 5
            // after a refresh left only 3 items.
            if (mCurrentPosition > -1 && size > mCurrentPosition) {
                VideoRecommendPage candidate = mListContent.get(mCurrentPosition);
                if (TextUtils.equals(data.videoId, candidate.id)) {
                    videoRecommendPage = candidate;
                }
            }

            // True only when the match came from the playing slot, so items off screen change in
            // the model without touching the adapter's current view.
            boolean isCurItem = false;
            if (videoRecommendPage == null) {
                for (int i = 0; i < size; i++) {
                    VideoRecommendPage candidate = mListContent.get(i);
                    if (TextUtils.equals(data.videoId, candidate.id)) {
                        videoRecommendPage = candidate;
                        break;
                    }
                }
            } else {
                isCurItem = true;
            }

            if (null == videoRecommendPage || null == videoRecommendPage.statisticsVto) {
                return;
            }

            // Each event type moves one counter by one step. For example, "video_remark_add" on
            // the playing video with commentNum 7 stores 8 and shows 8; "video_remark_remove"
            // steps the counter back down. Unknown types change nothing.
            if (TextUtils.equals("video_remark_add", data.type)) {
                videoRecommendPage.statisticsVto.commentNum += 1;
                if (null != mAdapter && isCurItem) {
                    mAdapter.setRemarkNum(videoRecommendPage.statisticsVto.commentNum);
                }
            } else if (TextUtils.equals("video_remark_remove", data.type)) {
                videoRecommendPage.statisticsVto.commentNum -= 1;
                if (null != mAdapter && isCurItem) {
                    mAdapter.setRemarkNum(videoRecommendPage.statisticsVto.commentNum);
                }
            } else if (TextUtils.equals("video_repeat_num", data.type)) {
                videoRecommendPage.statisticsVto.dubbingNum += 1;
                if (null != mAdapter && isCurItem) {
                    mAdapter.setRepeatNum(videoRecommendPage.statisticsVto.dubbingNum);
                }
            } else if (TextUtils.equals("video_gift_num", data.type)) {
                videoRecommendPage.statisticsVto.giftNum += 1;
                if (null != mAdapter && isCurItem) {
                    mAdapter.setGiftNum(videoRecommendPage.statisticsVto.giftNum);
                }
            } else if (TextUtils.equals("video_share_num", data.type)) {
                videoRecommendPage.statisticsVto.shareNum += 1;
                if (null != mAdapter && isCurItem) {
                    mAdapter.setShareNum(videoRecommendPage.statisticsVto.shareNum);
                }
            }
        } else if (!TextUtils.isEmpty(data.targetUserId)) {
            if (mListContent == null) return;
            if (mListContent.size() <= 0) return;

            // Every item from that uploader is updated, not only the first one.
            for (VideoRecommendPage item : mListContent) {
                if (TextUtils.equals(data.targetUserId, item.uploader)
                        && null != item.uploaderVto) {
                    item.uploaderVto.cpServeNum++;
                }
            }
        }
    }

    @OnClick({ R.id.tv_empty }) public void onViewClicked(View view) {
        // Retry tap on the empty view; it requests the feed again unless the tap comes too fast
        // after the last one.
        switch (view.getId()) {
            case R.id.tv_empty:
                if (CommonUtil.isNotFastDoubleClick()) {
                    loadData();
                }
                break;
        }
    }

    @Override public void onRefresh() {
        // If a request is already in flight, the pull gesture just ends and no second request
        // starts. Otherwise the page resets to 1 so the response replaces the list.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override public void OnLoadMore() {
        // During a pull-refresh, no load-more request is sent and the adapter is told that the
        // item at position getItemCount() was removed. Otherwise a page is requested unless one is
        // already loading.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (null != mAdapter) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (!mIsLoading) {
            loadData();
        }
    }

    @Override public void onClickListener(int position, String action) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (null == mListContent || mListContent.size() <= position) {
            return;
        }
    }

    @Override public void onClickAvatarListener(int position) {
        // CommonUtil.isNotFastDoubleClick drops taps that follow a previous one too quickly. Each
        // click handler below starts with this guard.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        // Only the upper bound is checked; positions come from the adapter's callbacks.
        if (null == mListContent || mListContent.size() <= position) {
            return;
        }

        // The logged-in user's own videos open their profile, uploader id "110" opens
        // FriendAliceActivity, and every other uploader opens FriendActivity. An analytics event
        // with the video and uploader ids is then recorded.
        if (WDApp.getInstance().getLoginUserId2().equals(mListContent.get(position).uploader)) {
            ProfileActivity.startProfileActivity(getContext());
        }else if (TextUtils.equals("110", mListContent.get(position).uploader)) {
            FriendAliceActivity.startFriendAliceActivity(getContext(), mListContent.get(position).uploader);
        } else {
            FriendActivity.startFriendActivity(getContext(), mListContent.get(position).uploader);
        }

        // 神策埋点
        SensorsVideoOperation sensorsVideoOperation = new SensorsVideoOperation();
        sensorsVideoOperation.video_id = mListContent.get(position).id;
        sensorsVideoOperation.uploader= mListContent.get(position).uploader;
        setSensorData("Video_UploaderAvatar_Click", new Gson().toJson(sensorsVideoOperation));

    }

    @Override public void onClickTopicListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (null == mListContent || mListContent.size() <= position) {
            return;
        }

        // Opens the topic screen with the item's topic id and title. There are no status or
        // network checks here.
        VideoTopicActivity.startVideoTopicActivity(getActivity(), mListContent.get(position).topicId,
                mListContent.get(position).topicTitle);
    }

    @Override public void onClickFollowListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (null == mListContent || mListContent.size() <= position) {
            return;
        }

        // The network is checked before anything changes, so an offline tap leaves both the model
        // and the view untouched.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
            return;
        }

        String uploader = mListContent.get(position).uploader;
        // Optimistic follow: the request is sent, then the item and the adapter's view show
        // followed without waiting. postFollowSuccess later broadcasts FriendFollowData, which
        // updates the other items by the same uploader. Index 0 of FOLLOW_POST_TYPE is the follow
        // type and index 1 the unfollow type, as postFollowSuccess maps them.
        if (null != mPresenter) {
            mPresenter.postUserFollow(uploader, FollowActivity.FOLLOW_POST_TYPE[0]);
        }

        if (null != mListContent.get(position).uploaderVto) {
            mListContent.get(position).uploaderVto.followed = true;
        }
        mAdapter.setFollow(true);
    }

    @Override public void onClickRepeatListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (null == mListContent || mListContent.size() <= position) {
            return;
        }

        // Status gate, repeated in several handlers: any status other than "1" and auditStatus "2"
        // both show the deleted message, and auditStatus "0" shows the under-review message. Only
        // an item with status "1" and any other audit state goes on.
        if (!TextUtils.equals("1", mListContent.get(position).status)) {
            showToastByStr(getString(R.string.video_be_delete));
            return;
        } else if (TextUtils.equals("0", mListContent.get(position).auditStatus)) {
            showToastByStr(getString(R.string.video_examine_ing));
            return;
        } else if (TextUtils.equals("2", mListContent.get(position).auditStatus)) {
            showToastByStr(getString(R.string.video_be_delete));
            return;
        }

        String videoId = mListContent.get(position).id;
        String uploader = mListContent.get(position).uploader;
        // dubbingStatus "1" opens the dubbing sheet, which gets this fragment as its reference;
        // any other value opens the remark sheet. Both are shown in the child fragment manager
        // under the tag "dialog".
        if (TextUtils.equals("1", mListContent.get(position).dubbingStatus)) {
            VideoDetailRepeatragment repeatragment =
                    VideoDetailRepeatragment.newInstance(videoId, uploader);
            repeatragment.setmRefFragment(this);
            repeatragment.show(getChildFragmentManager(), "dialog");
        } else {
            VideoDetailRemarkFragment remarkFragment =
                    VideoDetailRemarkFragment.newInstance(videoId, uploader);
            remarkFragment.show(getChildFragmentManager(), "dialog");
        }

        // 神策埋点
        SensorsVideoOperation sensorsVideoOperation = new SensorsVideoOperation();
        sensorsVideoOperation.video_id = videoId;
        sensorsVideoOperation.uploader= uploader;
        setSensorData("VideoDubbing_Click", new Gson().toJson(sensorsVideoOperation));
    }

    @Override public void onClickGiftListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (null == mListContent || mListContent.size() <= position) {
            return;
        }

        if (!TextUtils.equals("1", mListContent.get(position).status)) {
            showToastByStr(getString(R.string.video_be_delete));
            return;
        } else if (TextUtils.equals("0", mListContent.get(position).auditStatus)) {
            showToastByStr(getString(R.string.video_examine_ing));
            return;
        } else if (TextUtils.equals("2", mListContent.get(position).auditStatus)) {
            showToastByStr(getString(R.string.video_be_delete));
            return;
        }

        // The gift dialog needs the uploader's id and name, so an item without uploaderVto is
        // ignored after the status gate.
        if (null == mListContent.get(position).uploaderVto) {
            return;
        }
        VideoGiftFragment.newInstance(mListContent.get(position).id,
                mListContent.get(position).uploaderVto.id, mListContent.get(position).uploaderVto.name)
                .show(getChildFragmentManager(), "dialog");
    }

    @Override public void onClickMatchListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (null == mListContent || mListContent.size() <= position) {
            return;
        }

        // Acts only for uploaders who are neither the logged-in user nor id "110"; taps on those
        // do nothing. The uploader's services are scanned for one whose id is "ChatPal". If found,
        // a UserBasicInfo is copied from the uploader fields and passed as "friend_info" to
        // GetChatPalByFrdActivity; if not, a toast says the service is missing.
        UploaderVtoInfo uploaderVto = mListContent.get(position).uploaderVto;
        if (null != uploaderVto && !TextUtils.equals(uploaderVto.id,
                WDApp.getInstance().getLoginUserId2()) && !TextUtils.equals(uploaderVto.id, "110")) {
            boolean exist = false;
            if (null != uploaderVto.services && uploaderVto.services.size() > 0) {
                for (int i = 0; i < uploaderVto.services.size(); i++) {
                    if (TextUtils.equals("ChatPal", uploaderVto.services.get(i).id)) {
                        exist = true;
                        break;
                    }
                }
            }

            if (exist) {
                UserBasicInfoResponse.UserBasicInfo userBasicInfo
                        = new UserBasicInfoResponse.UserBasicInfo();
                userBasicInfo.id = uploaderVto.id;
                userBasicInfo.avatar = uploaderVto.avatar;
                userBasicInfo.name = uploaderVto.name;
                userBasicInfo.sex = uploaderVto.sex;

                Intent intent = new Intent(getContext(), GetChatPalByFrdActivity.class);
                intent.putExtra("friend_info", userBasicInfo);
                startActivity(intent);
            } else {
                showToastByStr(getString(R.string.chatpal_have_not));
            }
        }
    }

    @Override public void onClickLikeListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (null == mListContent || mListContent.size() <= position) {
            return;
        }

        // Network and status checks come before any change, so a rejected tap neither sends a
        // request nor alters counts.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
            return;
        }

        if (!TextUtils.equals("1", mListContent.get(position).status)) {
            showToastByStr(getString(R.string.video_be_delete));
            return;
        } else if (TextUtils.equals("0", mListContent.get(position).auditStatus)) {
            showToastByStr(getString(R.string.video_examine_ing));
            return;
        } else if (TextUtils.equals("2", mListContent.get(position).auditStatus)) {
            showToastByStr(getString(R.string.video_be_delete));
            return;
        }

        // 当前视频点赞状态
        boolean like = false;
        if (null != mAdapter) {
            like = mAdapter.getLike();
        }
        // 点赞
        if (!like) {
            // 神策埋点
            SensorsVideoOperation sensorsVideoOperation = new SensorsVideoOperation();
            sensorsVideoOperation.video_id = mListContent.get(position).id;
            sensorsVideoOperation.uploader= mListContent.get(position).uploader;
            setSensorData("Video_Praise_Click", new Gson().toJson(sensorsVideoOperation));
        }

        String videoId = mListContent.get(position).id;
        if (null != mPresenter) {
            // The request carries the old state; postVideoUserLikeSuccess inverts it when
            // broadcasting.
            mPresenter.postVideoLike(videoId, like);
        }

        // Local optimistic update. Example: praiseNum 10 and not yet liked gives a request with
        // like=false, praiseNum set to 11 and the adapter showing liked with 11. Unliking from 11
        // stores 10 instead.
        if (null != mAdapter && null != mListContent.get(position).statisticsVto) {
            // 新的点赞总数
            int newLikeNum;
            // 点赞总数
            int praiseNum = mListContent.get(position).statisticsVto.praiseNum;
            if (like) {
                // 取消点赞 点赞总数 -1
                newLikeNum = praiseNum - 1;

                // ActVtosInfo 维护点赞数据
                List<VideoRecommendIndexResponse.ActVtosInfo> actVtos
                        = mListContent.get(position).actVtos;
                // Unliking removes only the first entry with act "1".
                if (null != actVtos && actVtos.size() > 0) {
                    for (int i = 0; i < actVtos.size(); i++) {
                        if (TextUtils.equals("1", actVtos.get(i).act)) {
                            actVtos.remove(i);
                            break;
                        }
                    }
                }
            } else {
                // 点赞 点赞总数 +1
                newLikeNum = praiseNum + 1;

                // ActVtosInfo 维护点赞数据
                VideoRecommendIndexResponse.ActVtosInfo actVtosInfo =
                        new VideoRecommendIndexResponse.ActVtosInfo();
                actVtosInfo.act = "1";
                actVtosInfo.updatedAt = System.currentTimeMillis();
                actVtosInfo.userId = WDApp.getInstance().getLoginUserId2();
                actVtosInfo.videoId = videoId;

                // actVtos may be null on a fresh item, so the list is created before the new like
                // entry is added.
                if (null == mListContent.get(position).actVtos) {
                    mListContent.get(position).actVtos =
                            new ArrayList<VideoRecommendIndexResponse.ActVtosInfo>();
                }
                mListContent.get(position).actVtos.add(actVtosInfo);
            }
            mListContent.get(position).statisticsVto.praiseNum = newLikeNum;
            mAdapter.setLike(!like, newLikeNum);
        }
    }

    @Override public void onClickMusicListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (null == mListContent || mListContent.size() <= position) {
            return;
        }

        if (!TextUtils.equals("1", mListContent.get(position).status)) {
            showToastByStr(getString(R.string.video_be_delete));
            return;
        } else if (TextUtils.equals("0", mListContent.get(position).auditStatus)) {
            showToastByStr(getString(R.string.video_examine_ing));
            return;
        } else if (TextUtils.equals("2", mListContent.get(position).auditStatus)) {
            showToastByStr(getString(R.string.video_be_delete));
            return;
        }

        // MusicVideoActivity opens only when the item has audio with a non-empty id; otherwise the
        // tap does nothing after the status gate.
        if (null != mListContent.get(position).audioVto
                && !TextUtils.isEmpty(mListContent.get(position).audioVto.id)) {
            MusicVideoActivity.startMusicVideoActivity(getActivity(),
                    mListContent.get(position).audioVto);
        }
    }

    @Override public void onClickStatusListener(String auditStatus, String message) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // auditStatus "0" shows the fixed under-review text. "2" shows the message it was given,
        // and nothing if that message is empty. Any other status shows nothing.
        if (TextUtils.equals("0", auditStatus)) {
            showToastByStr(getString(R.string.video_examine_ing));
        } else if (TextUtils.equals("2", auditStatus)) {
            if (!TextUtils.isEmpty(message)) {
                showToastByStr(message);
            }
        }
    }

    @Override public void onClickTopViewListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        // Shows the mobile-data dialog; its buttons decide whether the current video plays.
        showNetWorkDialog();
    }

    @Override public void onNewerGuideListener(int position) {
        // The adapter's value arrives as position but is passed on as the Y location for the
        // guide.
        showNewerGuide(position);
    }

    @Override public void onVideoPlaysListener(String vedioId) {
        // The set is created again if it is null, so reporting works at any point. Ids are added
        // one at a time and the set is flushed when it reaches 50, so each batch holds exactly 50
        // distinct ids in one comma-separated string. onDestroy sends the rest.
        if (null == mSetVideoIds) {
            mSetVideoIds = new HashSet<>();
        }
        mSetVideoIds.add(vedioId);
        if (mSetVideoIds.size() >= 50) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String id : mSetVideoIds) {
                stringBuffer.append(id).append(",");
            }
            mSetVideoIds.clear();
            String videoIds = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
            mPresenter.postVideoPlays(videoIds);
        }
    }

    @Override
    public void onVideoDynamicsListener(VideoRecommendIndexResponse.VideoRecommendPage page) {
        // The page goes with the request; postVideoDynamicsSuccess fills a page it receives with
        // the fetched dynamics.
        mPresenter.postVideoDynamics(page);
    }

    @Override public void onClickShareListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (null == mListContent || mListContent.size() <= position) {
            return;
        }

        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
            return;
        }

        String videoId = mListContent.get(position).id;
        String coverStaticUrl = mListContent.get(position).coverStaticUrl;
        String content = mListContent.get(position).content;
        String uploaderId = mListContent.get(position).uploader;
        String videoUrl = mListContent.get(position).url;
        // refreshHome is true only when both auditStatus and status are "1". The share dialog gets
        // it along with the video's id, cover, text, uploader and URL.
        boolean refreshHome = TextUtils.equals("1", mListContent.get(position).auditStatus)
                && TextUtils.equals("1", mListContent.get(position).status);
        ShareVideoDialogFragment.newInstance(videoId, coverStaticUrl, content, uploaderId,
                videoUrl, refreshHome).show(getChildFragmentManager(), "ShareVideoDialogFragment");

        // 神策埋点
        SensorsVideoOperation sensorsVideoOperation = new SensorsVideoOperation();
        sensorsVideoOperation.video_id = videoId;
        sensorsVideoOperation.uploader= uploaderId;
        setSensorData("Video_Share_Click", new Gson().toJson(sensorsVideoOperation));
    }

    /**
     * init View
     */
    private void initView() {
        // Sets up pull-to-refresh, an adapter over the shared list, and a RecyclerView that pages
        // one item at a time through PagerSnapHelper. Each return to SCROLL_STATE_IDLE calls
        // startVideoWhenGetCurView to switch playback.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is turned on through a posted runnable so the first load shows as a refresh.
        // stopRefresh turns it off when the first response or an error returns.
        WDApp.post2UIRunnable(new Runnable() {
            @Override public void run() { // init view，就在onCreateView中执行过一次
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // The adapter gets mListContent itself, which is why later changes to the list only need
        // notify calls.
        mAdapter = new VideoAdapter(getActivity(), this, mListContent);

        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        mRvVideo.setLayoutManager(wrapContentLinearLayoutManager);
        // Fixed size is switched off around the range insert in postVideoRecommendIndexPageSuccess
        // and back on afterwards.
        mRvVideo.setHasFixedSize(true);
        mRvVideo.setItemAnimator(new DefaultItemAnimator());

        mAdapter.setRecyclerView(mRvVideo);
        mRvVideo.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);

        mAdapter.setListener(this);

        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRvVideo);
        mRvVideo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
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
    }

    private void loadData() {
        // mIsLoading is set before the request goes out. The presenter call takes no page number,
        // so mPageNum only decides whether the response replaces or extends the list.
        if (null != mPresenter) {
            mIsLoading = true;
            mPresenter.postVideoRecommendIndexPage();
        }
    }

    private void refreshData() {
        mPageNum = 1;
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    private void stopRefresh(String empty) {
        // Turns the spinner off through a posted runnable and ends the adapter's load-more state.
        // empty goes to setLoadedHint; every caller in this class passes null.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        if (null != mAdapter) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(empty);
        }
    }

    /**
     * 提示对话框
     */
    private void showNetWorkDialog() {
        // Dialog that cannot be dismissed by touching outside it or by the back button; it asks
        // about playing video off Wi-Fi. Cancel stores playBy4G false and stops the video; confirm
        // stores true and starts it. Once true is stored, startVideoWhenGetCurView plays without
        // asking.
        mNetWorkDialog = new CustomDialogFrg.Builder(getContext()).view(R.layout.dialog_frg_common_title)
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
                        AppConfigsInfo.getInstance().setPlayBy4G(false);
                        stopCurVideoInFrg(false);
                    }
                }).addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mNetWorkDialog.dismissAllowingStateLoss();
                        AppConfigsInfo.getInstance().setPlayBy4G(true);
                        startCurVideoInFrg();
                    }
                }).build();
        mNetWorkDialog.show(getChildFragmentManager());
    }

    @Override
    public void networkError() {
        if (!checkActivityAttached()) {
            return;
        }
        // Clears the loading flag so refresh and load-more work again after a failed feed request.
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(null);
        if (null != mListContent && mListContent.size() == 0) {
        }
    }

    @Override
    public void postVideoRecommendIndexPageSuccess(VideoRecommendIndexPage videoRecommendIndexPage) {
        if (!checkActivityAttached()) {
            return;
        }

        if (null == mListContent) {
            mListContent = new ArrayList<>();
        }

        // Page 1 clears the list and the current position before the size is taken, so preCount is
        // 0 and the whole set is redrawn. Later pages append: with 10 existing items and 5 new
        // ones, notifyItemRangeInserted(10, 5) is called. mPageNum goes up only when the page
        // object is non-null.
        mIsLoading = false;
        int preCount = 0;
        int addedCount = 0;
        if (mPageNum == 1) {
            mListContent.clear();
            mCurrentPosition = -1;
        }
        preCount = mListContent.size();
        if (null != videoRecommendIndexPage) {
            mLoadLastPage = videoRecommendIndexPage.lastPage;
            mPageNum++;
            List<VideoRecommendPage> items = videoRecommendIndexPage.items;
            if (null != items) {
                addedCount = items.size();
                if (addedCount > 0) {
                    mListContent.addAll(items);
                }
            }
        }

        if (preCount + addedCount > 0) {
            if (null != mAdapter && addedCount > 0) {
                if (0 >= preCount) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mRvVideo.setHasFixedSize(false);
                    mAdapter.notifyItemRangeInserted(preCount, addedCount);
                    mRvVideo.setHasFixedSize(true);
                }
                // Posted so it runs after the new items are laid out; otherwise
                // findLastCompletelyVisibleItemPosition might still see the old layout.
                mRvVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        startVideoWhenGetCurView();
                    }
                });
            }
            // Both branches end the refresh; only the branch with added items also notifies the
            // adapter and tries to start playback.
            stopRefresh(null);
        } else {
            stopRefresh(null);
        }
    }

    @Override
    public void postVideoRecommendIndexPageFailure(int code, String message) {
        if (!checkActivityAttached()) {
            return;
        }
        // Resets loading and refresh state, then shows the server message, or the generic failure
        // text when the message is empty.
        mIsLoading = false;
        stopRefresh(null);
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        if (null != mListContent && mListContent.size() == 0) {
        }
    }

    @Override
    public void networkError2() {
        // Network failure for requests other than the feed; it shows a toast and leaves mIsLoading
        // and the spinner alone.
        if (!checkActivityAttached()) return;

        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void postFollowSuccess(String userId, String type) {
        if (!checkActivityAttached()) {
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Broadcasts the result on the bus. Since this fragment is registered, its own
        // setFriendFollowData or setFriendUnFollowData then updates every item by that user. Only
        // a follow records an analytics event.
        if (TextUtils.equals(type, FollowActivity.FOLLOW_POST_TYPE[0])) {
            OttoBus.getInstance().post(new FriendFollowData(userId));

            // 神策埋点
            setSensorData("Follow_Click");
        } else if (TextUtils.equals(type, FollowActivity.FOLLOW_POST_TYPE[1])) {
            OttoBus.getInstance().post(new FriendUnFollowData(userId));
        }
    }

    @Override
    public void postFollowFailure(int code, String message) {
    }

    @Override
    public void postVideoUserLikeSuccess(String videoId, boolean like) {
        if (!checkActivityAttached()) {
            return;
        }
        // like holds the state before the request, so !like is the new state that other screens
        // receive.
        OttoBus.getInstance().post(new VideoGiveData(videoId, !like));
    }

    @Override
    public void postVideoUserLikeFailure(int code, String message) {
        if (!checkActivityAttached()) return;


    }

    @Override
    public void postVideoDynamicsSuccess(VideoDynamicsResponse.VideoDynamics videoDynamic,
                                         VideoRecommendPage videoRecommendPage) {
        // Puts the fetched dynamics into the page only when the list is non-empty; an empty
        // response keeps the page's old list. The danmaku manager is built once, with click and
        // fetch listeners, and every success then polls it.
        if (!checkActivityAttached()) return;

        if (null != videoRecommendPage) {
            if (null != videoDynamic && null != videoDynamic.videoDynamicList
                    && videoDynamic.videoDynamicList.size() > 0) {
                if (null == videoRecommendPage.videoDynamicList) {
                    videoRecommendPage.videoDynamicList =
                            new ArrayList<VideoDynamicsResponse.VideoDynamicsInfo>();
                } else {
                    videoRecommendPage.videoDynamicList.clear();
                }
                videoRecommendPage.videoDynamicList.addAll(videoDynamic.videoDynamicList);
            }
            if (null == danmakuActionManager) {
                danmakuActionManager = new DanmakuActionManager();
                danmakuActionManager.addChannel(mDanmu);
                mDanmu.setDanAction(danmakuActionManager);
                //通道布局监听
                mDanmu.setIClickDanmu(new DanmakuChannel.IClickDanmu() {

                    @Override
                    public void onCallback(String act, String targetId, int position) {
                        showToastByStrForTest("act=" + act + "&position=" + position);
                        // Click positions come from the DanmakuEntity built in fetchData, so they
                        // are checked against the list, which may have changed since.
                        if (position < 0 || position >= mListContent.size()) {
                            return;
                        }
                        if (!TextUtils.equals("1", mListContent.get(position).status)) {
                            showToastByStr(getString(R.string.video_be_delete));
                            return;
                        } else if (TextUtils.equals("0", mListContent.get(position).auditStatus)) {
                            showToastByStr(getString(R.string.video_examine_ing));
                            return;
                        } else if (TextUtils.equals("2", mListContent.get(position).auditStatus)) {
                            showToastByStr(getString(R.string.video_be_delete));
                            return;
                        }
                        // Action codes: "vdbg" opens RemarkRepeatActivity with the clicked target
                        // id, "vcmt" opens the same dubbing or remark sheet as
                        // onClickRepeatListener, "vgit" opens the gift dialog, and "coac" requests
                        // org-material detail with isOrg false, handled in
                        // postSimpleDetailSuccess.
                        if ("vdbg".equalsIgnoreCase(act)) {
                            String videoId = mListContent.get(position).id;
                            String uploader = mListContent.get(position).uploader;
                            String coverStaticUrl = mListContent.get(position).coverStaticUrl;
                            String content = mListContent.get(position).content;
                            RemarkRepeatActivity.startRemarkRepeatActivity(getActivity(), videoId,
                                    targetId, coverStaticUrl, content, 0, "video_repeat_pop");
                        } else if ("vcmt".equalsIgnoreCase(act)) {
                            String videoId = mListContent.get(position).id;
                            String uploader = mListContent.get(position).uploader;
                            if (TextUtils.equals("1", mListContent.get(position).dubbingStatus)) {
                                VideoDetailRepeatragment repeatragment =
                                        VideoDetailRepeatragment.newInstance(videoId, uploader);
                                repeatragment.setmRefFragment(VideoFragment.this);
                                repeatragment.show(getChildFragmentManager(), "dialog");
                            } else {
                                VideoDetailRemarkFragment remarkFragment =
                                        VideoDetailRemarkFragment.newInstance(videoId, uploader);
                                remarkFragment.show(getChildFragmentManager(), "dialog");
                            }
                        } else if ("vgit".equalsIgnoreCase(act)) {
                            VideoGiftFragment.newInstance(mListContent.get(position).id,
                                    mListContent.get(position).uploaderVto.id,
                                    mListContent.get(position).uploaderVto.name)
                                    .show(getChildFragmentManager(), "dialog");
                        } else if ("coac".equalsIgnoreCase(act)) {
                            if (null != mPresenter) {
                                mPresenter.postOrgMaterialSimpleDetail(targetId, false);
                            }
                        }
                    }
                });

                //弹幕获取监听
                danmakuActionManager.setIFetchEntity(
                        new DanmakuActionManager.IFetchEntity() {

                            @Override
                            public void fetchData() {
                                // Draws from the dynamics of whichever item is playing at the time
                                // of the call, not the page that was fetched, so after a swipe the
                                // new item's dynamics are used.
                                if (mCurrentPosition >= 0 && mListContent.size() > 0
                                        && mListContent.size() > mCurrentPosition) {
                                    List<VideoDynamicsResponse.VideoDynamicsInfo>
                                            videoDynamicList
                                            = mListContent.get(
                                            mCurrentPosition).videoDynamicList;
                                    if (null != videoDynamicList && videoDynamicList.size() > 0) {
                                        // 取出一条动态加入弹幕
                                        VideoDynamicsResponse.VideoDynamicsInfo
                                                videoDynamicsInfo = videoDynamicList.remove(0);
                                        DanmakuEntity danmakuEntity;
                                        // An empty avatar string stands in when the dynamic has no
                                        // user. The entity carries mCurrentPosition so a click
                                        // maps back to the item.
                                        danmakuEntity = new DanmakuEntity(videoDynamicsInfo.dynamic,
                                                videoDynamicsInfo.user == null ? ""
                                                        : videoDynamicsInfo.user.avatar,
                                                videoDynamicsInfo.act,
                                                videoDynamicsInfo.context,
                                                mCurrentPosition);
                                        danmakuActionManager.addDanmu(danmakuEntity);
                                    }
                                }
                            }
                        });
            }
            // Runs on every success, including when no new dynamics were added.
            danmakuActionManager.pollDanmu();
        }
    }

    @Override
    public void postSimpleDetailSuccess(OrgMaterialSimpledetail orgMaterialSimpledetail, boolean isOrg) {
        if (!checkActivityAttached()) return;

        if (null != orgMaterialSimpledetail) {
            // Picks the screen by timing: endSec >= 0 is tested first, then startSec <= 0, else
            // the not-begun screen with isOrg. With a non-empty recruit identity the first two
            // branches open the end or beginning screen, and the beginning screen gets true for
            // "Tutor" or "Creator" in any case. Without an identity both open the details screen.
            // Example: endSec 0 already counts as the first branch.
            if (orgMaterialSimpledetail.endSec >= 0) {
                if (null != orgMaterialSimpledetail.curRecruitIdentify &&
                        !TextUtils.isEmpty(orgMaterialSimpledetail.curRecruitIdentify.identify)) {
                    ActivitiesEndActivity.startActivitiesEndActivity(getActivity(),
                            orgMaterialSimpledetail.title, orgMaterialSimpledetail.id);
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(),
                            orgMaterialSimpledetail.title, orgMaterialSimpledetail.id);
                }
            } else if (orgMaterialSimpledetail.startSec <= 0) {
                if (null != orgMaterialSimpledetail.curRecruitIdentify &&
                        !TextUtils.isEmpty(orgMaterialSimpledetail.curRecruitIdentify.identify)) {
                    ActivitiesBeginningActivity.startActivitiesBeginningActivity(getActivity(),
                            orgMaterialSimpledetail.title, orgMaterialSimpledetail.id,
                            "Tutor".equalsIgnoreCase(orgMaterialSimpledetail.curRecruitIdentify.identify)
                                    || "Creator".equalsIgnoreCase(orgMaterialSimpledetail.curRecruitIdentify.identify));
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(),
                            orgMaterialSimpledetail.title, orgMaterialSimpledetail.id);
                }
            } else {
                ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(getActivity(),
                        orgMaterialSimpledetail.title, orgMaterialSimpledetail.id, isOrg);
            }
        }
    }

    @Override
    public void postSimpleDetailFail(int code, String message) {
        if (!checkActivityAttached()) return;

        // Shows the server message, or the generic failure text when the message is empty.
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    @Override
    public void setPresenter(VideoContract.Presenter presenter) {

    }

    /**
     * 当前显示的Item加载显示视频
     */
    private void startVideoWhenGetCurView() {

        // The current item is the last completely visible position; with PagerSnapHelper at rest,
        // that is the snapped page. A return of -1, with no item fully visible, or the same
        // position as before leaves playback unchanged, so idling again on one page does not
        // restart the video.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRvVideo.getLayoutManager();
        int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();

        if (lastVisibleItem < 0 || mCurrentPosition == lastVisibleItem) {
            return;
        }
        // The new position is stored and the old video stopped before the view lookup, so if no
        // view is tagged with that position, nothing plays until the next change.
        mCurrentPosition = lastVisibleItem;
        stopCurVideoInFrg(false);
        // The view is looked up by its tag, the Integer position, and its holder is given to the
        // adapter as the current one before any start.
        View view = mRvVideo.findViewWithTag(mCurrentPosition);
        if (null != view) {
            VideoAdapter.ContentViewHolder ctHolder =
                    (VideoAdapter.ContentViewHolder) mRvVideo.getChildViewHolder(view);
            mAdapter.setCurViewHolder(ctHolder);
            // Off Wi-Fi, without stored consent, the dialog is shown instead of playing. On Wi-Fi,
            // or once consent is stored, playback starts at once.
            if (Network.NetWorkType.Wifi != Network.getNetworkType(getContext())
                    && !AppConfigsInfo.getInstance().isPlayBy4G()) {
                showNetWorkDialog();
            } else {
                startCurVideoInFrg();
            }

            // 发送otto
            mUploaderVtoInfo = mListContent.get(mCurrentPosition).uploaderVto;
            mVideoId = mListContent.get(mCurrentPosition).id;
            // Posts the new uploader under type "otto_type_friend_fragment" so other subscribers
            // can follow the current item.
            FriendFragmentData fragmentData = new FriendFragmentData();
            fragmentData.setmType("otto_type_friend_fragment");
            fragmentData.setUploaderVtoInfo(mUploaderVtoInfo);
            OttoBus.getInstance().post(fragmentData);

            // 弹幕
            if (null != danmakuActionManager) {
                // Drops the previous item's flying danmaku at once and polls again, so fetchData
                // starts drawing from the new item.
                mDanmu.stopAnimImmediately();
                danmakuActionManager.pollDanmu();
            }

        }
    }

    /**
     * start play vedio
     */
    public void startCurVideoInFrg() {
        // Public so the host and the dialog can start the current holder's video; the null check
        // covers calls before initView.
        if (null != mAdapter) {
            mAdapter.startCurVideoView();
        }
    }

    /**
     * stop play video
     *
     * @param isPause 是否为暂停
     */
    public void stopCurVideoInFrg(boolean... isPause) {
        // Varargs lets callers pass nothing, as onDestroy does; the adapter then receives an empty
        // array instead of a flag.
        if (null != mAdapter) {
            mAdapter.stopCurVideoView(isPause);
        }
    }

    public void showNewerGuide(int locationY) {
        // locationY is saved first. Only with a context, visibility and a MainActivity host is the
        // pending value cleared to -1 and the guide shown; otherwise the value stays and lazyLoad
        // retries while it is positive.
        this.mLocationY = locationY;
        if (null != getContext() && mIsVisible && null != getActivity()
                && getActivity() instanceof MainActivity) {
            this.mLocationY = -1;
            ((MainActivity) getActivity()).showNewerGDInMainVideoRepeat(locationY);
        }
    }

    /**
     * 神策埋点
     * 埋点由AspectUtils切面织入
     *
     * @param type
     */
    private void setSensorData(String type) {
    }

    /**
     * 神策埋点
     * 埋点由AspectUtils切面织入
     *
     * @param type
     * @param jsonStr
     */
    private void setSensorData(String type, String jsonStr) {
    }

    public void addLoveView(int x, int y, int dx, int dy) {
        // Needs a network connection and a playing item. The heart animation is always added, but
        // a like is sent only when the current video is not yet liked, so repeated calls never
        // unlike it.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
            return;
        }

        if (mCurrentPosition < 0) {
            return;
        }
        mRlLove.addLoveView(x, y, dx, dy);
        if (null != mAdapter && !mAdapter.getLike()) {
            onClickLikeListener(mCurrentPosition);
        }
    }
}
