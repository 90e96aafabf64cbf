/*
 * Shows one user's posts as a paged list and, when an activity id is given, that user's progress
 * in the activity. The list is kept in step with deletions, comments and likes made elsewhere.
 * loadData sends the current page to the presenter. getSuccess then either finishes the screen
 * itself or, for page 1 with an activity id, hands off to postOrgactivityPersonalDetail, whose
 * callbacks finish it. showContent then picks the list, empty or error view. Likes change locally
 * and are sent when a short timer ends or another action flushes them. Voice clips share one
 * MediaUtil whose UI state lives in mClickVoicePosition, mIsCompletion and mAnimationDrawable.
 */
package com.calvolio.andr.popon.friendprofile.frienddynamic;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.request.GetUserDynamicsRequest;
import com.calvolio.andr.entity.response.DynamicDetailJavaResponse;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.entity.response.FriendDynamicResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.OrgactivityIndexResponse;
import com.calvolio.andr.entity.response.OrgactivityPersonalDetailResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.CommentCountData;
import com.calvolio.andr.external.otto.eventbusdata.DynamicDeleteData;
import com.calvolio.andr.external.otto.eventbusdata.DynamicLikeData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.dialogFragment.CommonYesNoDialog;
import com.calvolio.andr.popon.dynamicdetails.DynamicDetailActivity;
import com.calvolio.andr.popon.profileedit.ProfileEditActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter.ActivitiesProgressFriendViewAdapter;
import com.calvolio.andr.popon.weixinselectimage.GalleryViewActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendDynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, FriendDynamicAdapter.ICustomClickListener, FriendDynamicContract.View {
    private static final String TAG = FriendDynamicFragment.class.getSimpleName();
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_USER_ID = "arg_user_id";
    private static final String ARG_ACT_ID = "arg_act_id";
    private static final String ARG_IS_SHOW_REFRESH = "arg_is_show_refresh";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.recycler_view_act_progress)
    RecyclerView mRecyclerViewActProgress;
    @BindView(R.id.tv_act_progress_info)
    TextView mTvActProgressInfo;
    @BindView(R.id.view_progress_dynamic)
    View mViewProgressDynamic;
    @BindView(R.id.tv_dynamic_info)
    TextView mTvDynamicInfo;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.ll_dynamic_act_progress)
    LinearLayout mLLDynamicActProgress;

    private FriendDynamicContract.Presenter mPresenter;

    /**
     * Copied from response.lastPage. While true, OnLoadMore shows the no-more-data hint instead of
     * requesting, and getSuccess stops advancing mPageNum.
     */
    private boolean mLoadLastPage;
    private String mUserId;
    private String mActId;
    private FriendDynamicAdapter mAdapter;
    /**
     * The same list object is given to FriendDynamicAdapter. This fragment only edits it in place
     * (clear, add, remove) and then calls notifyDataSetChanged.
     */
    private List<DynamicsJavaResponse.Payload> mDynamicDatas;
    /**
     * Set by loadData and cleared by each presenter callback. OnLoadMore and onRefresh check it so
     * a second request is not sent while one is in flight.
     */
    private boolean mIsLoading;
    /**
     * Next page to request, counting from 1. For example, after page 1 loads with lastPage false
     * it becomes 2, and the next load-more sends pn "2".
     */
    private int mPageNum = 1;
    private FriendDynamicAdapter.NewsViewHolder mViewHolder;
    /**
     * Item last clicked. TimeCount posts its id and liked flag, and setCommentCount ignores events
     * until it is set.
     */
    private DynamicsJavaResponse.Payload mDynamicData;
    /**
     * Row whose like taps are being counted. Tapping a different row flushes the pending like of
     * this one first.
     */
    private int mClickLiskPosition;
    /**
     * Like taps since the last flush. An odd count means the state differs from when counting
     * began, so one postLike is sent. For example, three taps send the final state, while two taps
     * cancel out and send nothing.
     */
    private int mClickLikeNum;
    private ActivitiesProgressFriendViewAdapter mActProgressAdapter;
    /**
     * Progress rows from postOrgactivityPersonalDetail. Their count joins mDynamicDatas in
     * choosing between NORMAL and EMPTY.
     */
    List<OrgactivityIndexResponse.PlanScheduleVtos> mListActProgress = new ArrayList<>();
    private TimeCount mTimeCount;
    /**
     * Length of the like debounce given to TickTick, in the unit TickTick counts down in.
     */
    private final int MAX_TIME = 2;
    private boolean mIsShowRefresh;
    private MediaUtil mediaUtil;
    /**
     * True while no clip is playing. releaseResource sets it true and starting playback sets it
     * false.
     */
    private boolean mIsCompletion = true;
    private AnimationDrawable mAnimationDrawable;
    /**
     * Adapter position of the chosen clip, or -1 for none. releaseResource resets it.
     */
    private int mClickVoicePosition = -1;
    /**
     * Set through setScrollStateChanged and read by FriendDynamicScrollListener on each scroll.
     */
    IScrolled iScrolled;

    public FriendDynamicFragment() {
    }

    /**
     * Only the first actId is kept. An empty string is stored when none is passed, so
     * TextUtils.isEmpty(mActId) later means there is no activity section.
     */
    public static FriendDynamicFragment newInstance(String userId, boolean isShowRefresh, String... actId) {
        FriendDynamicFragment fragment = new FriendDynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        if (actId != null && actId.length > 0) {
            args.putString(ARG_ACT_ID, actId[0]);
        } else {
            args.putString(ARG_ACT_ID, "");
        }
        args.putBoolean(ARG_IS_SHOW_REFRESH, isShowRefresh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so bus events arrive for the fragment's
        // whole life. Each handler first checks checkActivityAttached.
        OttoBus.getInstance().register(this);
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
            mActId = getArguments().getString(ARG_ACT_ID);
            mIsShowRefresh = getArguments().getBoolean(ARG_IS_SHOW_REFRESH);
        }

        mDynamicDatas = new ArrayList<>();
        // Built with this view. setPresenter can replace it later.
        mPresenter = new FriendDynamicPersenter(getContext(), this);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before any voice row can be clicked. startPlayRecord and releaseResource do
        // nothing with the player once it is null.
        initialMediaUtil();
        if (mIsShowRefresh) {
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            // Posted rather than called directly, so the spinner is turned on after the current UI
            // work has run.
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
        } else {
            // With refresh turned off, no refresh listener is registered and the spinner stays
            // hidden.
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
        }
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);

        mAdapter = new FriendDynamicAdapter(getContext(), mDynamicDatas);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(wrapContentLinearLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        mAdapter.setRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        if (iScrolled != null) {
        }

        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setICustomClickListener(this);

        // Requests page 1, also when the view is created again.
        mPageNum = 1;
        // The first page is loaded straight away, whether or not the spinner is enabled.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
        // Stop and release run on a worker thread. Clearing mediaUtil there makes later posted
        // playback work return early.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaUtil != null) {
                        mediaUtil.stops();
                        mediaUtil.release();
                        mediaUtil = null;
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });

        // Stops the running frame animation so it does not outlive the fragment.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
    }

    @Subscribe
    public void setDynamicDelete(DynamicDeleteData dynamicDeleteData) {
        if (!checkActivityAttached() || mDynamicDatas == null) {
            return;
        }
        for (int i = 0; i < mDynamicDatas.size(); i++) {
            DynamicsJavaResponse.Payload payload = mDynamicDatas.get(i);
            if (payload == null) {
                continue;
            }
            if (TextUtils.equals(dynamicDeleteData.getDynamicId(), payload.id)) {
                mDynamicDatas.remove(payload);
                if (mDynamicDatas.size() <= 0 && mListActProgress.size() <= 0) {
                    showContent("EMPTY");
                    return;
                }
                showContent("NORMAL");
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Subscribe
    public void setCommentCount(CommentCountData commentCountData) {
        if (!checkActivityAttached() || mDynamicData == null || commentCountData == null
                || commentCountData.getDynamicDetailBean() == null || commentCountData.getDynamicDetailBean().statistics == null) {
            return;
        }

        DynamicDetailJavaResponse.DynamicDetailBean detailBean = commentCountData.getDynamicDetailBean();

        boolean hasData = false;
        for (int i = 0; i < mDynamicDatas.size(); i++) {
            DynamicsJavaResponse.Payload payload = mDynamicDatas.get(i);

            if (payload == null) {
                continue;
            }

            if (TextUtils.equals(payload.id, detailBean.id)) {
                hasData = true;
                if (payload.statistics != null && detailBean.statistics != null) {
                    payload.statistics.commentCount = detailBean.statistics.commentCount;
                }
                break;
            }
        }

        if (hasData && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void setDynamicLike(DynamicLikeData dynamicLikeData) {
        if (!checkActivityAttached() || mDynamicDatas == null || dynamicLikeData == null
                || dynamicLikeData.getDynamicDetailBean() == null) {
            return;
        }

        boolean hasData = false;
        for (int i = 0; i < mDynamicDatas.size(); i++) {
            DynamicsJavaResponse.Payload payload = mDynamicDatas.get(i);

            if (payload == null) {
                continue;
            }

            if (TextUtils.equals(payload.id, dynamicLikeData.getDynamicDetailBean().id)) {
                hasData = true;
                payload.liked = dynamicLikeData.getDynamicDetailBean().liked;
                if (payload.statistics != null && dynamicLikeData.getDynamicDetailBean().statistics != null) {
                    payload.statistics.likeCount = dynamicLikeData.getDynamicDetailBean().statistics.likeCount;
                }
                break;
            }
        }

        if (hasData && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void networkError() {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        if (mDynamicDatas == null || mDynamicDatas.size() == 0) {
            showContent("ERROR");
        }
    }

    @Override
    public void getSuccess(FriendDynamicResponse.FriendDynamic response) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        if (mPageNum == 1 && mDynamicDatas != null) {
            mDynamicDatas.clear();
        }

        if (response != null) {
            mLoadLastPage = response.lastPage;
            List<DynamicsJavaResponse.Payload> paylods = response.items;
            int size = paylods != null ? paylods.size() : 0;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    DynamicsJavaResponse.Payload payload = paylods.get(i);
                    //成功状态的才能添加
                    if (payload.status == 1) {
                        mDynamicDatas.add(payload);
                    }
                }
            }
        }

        // Any page after the first with rows shows the list, whatever mActId is.
        if (mDynamicDatas != null && mDynamicDatas.size() > 0 && mPageNum > 1) {
            showContent("NORMAL");
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            stopRefresh(null);
        } else if (mDynamicDatas != null && mDynamicDatas.size() > 0 && TextUtils.isEmpty(mActId)) {
            showContent("NORMAL");
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            stopRefresh(null);
        } else if (!TextUtils.isEmpty(mActId) && mPageNum <= 1) {
            postOrgactivityPersonalDetail(mActId);
        } else if (mDynamicDatas == null || mDynamicDatas.size() <= 0) {  //好友圈动态无数据且活动也无数据(或没有加入活动)
            showContent("EMPTY");
            stopRefresh(null);
        }

        // Advanced only after the branches above, so their mPageNum checks see the page just
        // loaded. A null response leaves the page unchanged.
        if (response != null && !mLoadLastPage) {
            mPageNum++;
        }
    }

    @Override
    public void getFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        stopRefresh(getString(R.string.request_fail));
        if (mDynamicDatas == null || mDynamicDatas.size() == 0) {
            showContent("ERROR");
        }
    }

    @Override
    public void postLikeSuccess(String likeId) {
        setSensorDataLike(likeId);
    }

    @Override
    public void postLikeFailure(int code) {

    }

    @Override
    public void postUnlikeSuccess() {

    }

    @Override
    public void setPresenter(FriendDynamicContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @OnClick(R.id.tv_connect)
    public void onClick() {
        if (CommonUtil.isNotFastDoubleClick()) {
            refreshDynamic();
        }
    }

    @Override
    public void OnLoadMore() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else if (!mIsLoading) {
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void IOnClickDynamicListener(int position, int onClickType) {
        // Runs before mDynamicData is replaced, so a pending like is sent for the item it belongs
        // to.
        clearLikeTime();
        mDynamicData = mDynamicDatas.get(position);
        mViewHolder = (FriendDynamicAdapter.NewsViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (mDynamicData == null || TextUtils.isEmpty(mDynamicData.id)) {
            return;
        }
        // A plain item tap and a comment tap both open the detail screen. The comment tap passes
        // true so the detail screen gets the comment flag.
        if (onClickType == FriendDynamicAdapter.ClickType.ITEM.getType()) {
            clearLikeTime();
            releaseResource();
            startDynamicDetail(mDynamicData, false);
        } else if (onClickType == FriendDynamicAdapter.ClickType.Comment.getType()) {
            clearLikeTime();
            releaseResource();
            startDynamicDetail(mDynamicData, true);
        }
    }

    @Override
    public void IOnClickDynamicVoiceListener(int position, boolean voiceType) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        clearLikeTime();
        mDynamicData = mDynamicDatas.get(position);
        mViewHolder = (FriendDynamicAdapter.NewsViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        if (mViewHolder == null) {
            return;
        }
        if (mClickVoicePosition == position) {
            if (mIsCompletion) {
                // Flipping to false marks the clip as playing.
                mIsCompletion = !mIsCompletion;
                if (mAnimationDrawable == null) {
                    mViewHolder.mImgVoiceLine.setVisibility(View.GONE);
                    mViewHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                    mViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                    if (voiceType) {
                        mViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                    } else {
                        mViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                    }
                    // The cast requires both voice_play drawables to be AnimationDrawable frame
                    // lists. A drawable left from an earlier play is reused instead of being set
                    // again.
                    mAnimationDrawable = (AnimationDrawable) mViewHolder.mImgVoiceAnim.getDrawable();
                }
                mAnimationDrawable.start();
                startPlayRecord(mDynamicData.voice);
            } else {
                releaseResource();
            }
        } else {
            // Null when the old row is off screen or no clip was chosen yet (position -1).
            FriendDynamicAdapter.NewsViewHolder holder = (FriendDynamicAdapter.NewsViewHolder) mRecyclerView.findViewHolderForAdapterPosition(mClickVoicePosition);
            if (holder != null) {
                holder.mImgVoiceLine.setVisibility(View.VISIBLE);
                holder.mImgVoiceAnim.setVisibility(View.GONE);
                holder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
            }

            // releaseResource sets mClickVoicePosition to -1 and mIsCompletion to true. The lines
            // below set both again for the new clip.
            releaseResource();
            mIsCompletion = false;
            if (mAnimationDrawable == null) {
                mViewHolder.mImgVoiceLine.setVisibility(View.GONE);
                mViewHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                mViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                if (voiceType) {
                    mViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                } else {
                    mViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                }
                mAnimationDrawable = (AnimationDrawable) mViewHolder.mImgVoiceAnim.getDrawable();
            }
            mAnimationDrawable.start();
            startPlayRecord(mDynamicData.voice);
            mClickVoicePosition = position;
        }
    }

    @Override
    public void IOnClickDynamicLikeListener(int position, DynamicsJavaResponse.Payload payload, FriendDynamicAdapter.NewsViewHolder holder) {
        if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar)) {
            showAddAvatar();
            return;
        }
        if (payload == null || TextUtils.isEmpty(payload.id)) {
            return;
        }
        if (holder == null) {
            return;
        }
        DynamicsJavaResponse.Statistics statistics = payload.statistics;
        if (statistics == null) {
            return;
        }
        // mClickLiskPosition starts at 0, so the first tap on row 0 counts without a flush.
        if (mClickLiskPosition != position) {
            clearLikeTime();
            mClickLiskPosition = position;
        }
        // 设置隐喻目前状态
        mDynamicData = payload;
        // Restarting the timer on every tap means the like is sent only after the taps stop for
        // MAX_TIME.
        mClickLikeNum++;
        mDynamicData.liked = !mDynamicData.liked;
        if (mDynamicData.liked) {
            statistics.likeCount++;
        } else {
            statistics.likeCount--;
        }
        holder.mTvLike.setSelected(mDynamicData.liked);
        holder.mTvLike.setText(statistics.likeCount + "");
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTimeCount = new TimeCount(MAX_TIME);
        mTimeCount.start();
    }

    @Override
    public void IOnClickDynamicImageListener(List<String> urls, int position) {
        // position must fall inside urls. The cast needs the adapter to hand over an ArrayList,
        // because putStringArrayListExtra takes one.
        if (urls == null || urls.size() <= position) {
            return;
        }
        clearLikeTime();
        releaseResource();
        ArrayList<String> imageUrls = (ArrayList<String>) urls;
        startGalleryActivity(position, imageUrls);

    }

    @Override
    public void IOnClickViewActDetail(int position, String id, String actId) {
        // Only the material id is used. The empty groupId is left out of the request map.
        postOrgMaterialSimpleDetail("", id);
    }

    /**
     * The viewer is the logged-in user and the publisher is the profile owner. The page goes as a
     * string. Without a presenter nothing is sent and mIsLoading stays as it was.
     */
    private void loadData() {
        if (mPresenter != null) {
            mIsLoading = true;
            GetUserDynamicsRequest getDynamicsRq = new GetUserDynamicsRequest();
            getDynamicsRq.setObserver(WDApp.getInstance().getLoginUserId2());
            getDynamicsRq.setPublisher(mUserId);
            getDynamicsRq.setPn("" + mPageNum);
            mPresenter.getDynamics(getDynamicsRq);
        }
    }

    /**
     * Used by the retry button: shows the spinner and reloads from page 1.
     */
    private void refreshDynamic() {
        mPageNum = 1;
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * For NORMAL, each section appears only when its list has rows. The posts header and divider
     * stay visible only when both lists have rows. For example, 3 posts and 0 progress rows show
     * the posts list but hide mTvDynamicInfo. When both are empty, the scroll view with the empty
     * and error views is shown instead.
     */
    private void showContent(String stateType) {
        switch (stateType) {
            case "NORMAL":
                mViewProgressDynamic.setVisibility(View.VISIBLE);
                boolean isShow = false;
                if (mDynamicDatas != null && mDynamicDatas.size() > 0) {
                    isShow = true;
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mTvDynamicInfo.setVisibility(View.VISIBLE);

                } else {
                    mViewProgressDynamic.setVisibility(View.GONE);
                    mTvDynamicInfo.setVisibility(View.GONE);
                }

                if (mListActProgress != null && mListActProgress.size() > 0) {
                    isShow = true;
                    mTvActProgressInfo.setVisibility(View.VISIBLE);
                    mRecyclerViewActProgress.setVisibility(View.VISIBLE);

                } else {
                    mTvActProgressInfo.setVisibility(View.GONE);
                    mViewProgressDynamic.setVisibility(View.GONE);
                    mTvDynamicInfo.setVisibility(View.GONE);
                }

                if (isShow) {
                    mLLDynamicActProgress.setVisibility(View.VISIBLE);
                    mNestedScrollView.setVisibility(View.GONE);
                } else {
                    mLLDynamicActProgress.setVisibility(View.GONE);
                    mNestedScrollView.setVisibility(View.VISIBLE);
                }
                break;
            case "EMPTY":
                mLLDynamicActProgress.setVisibility(View.GONE);
                mNestedScrollView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.empty_dynamic));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_read);
                // Bounds must be set by hand because setCompoundDrawables uses the drawable's
                // current bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                break;
            case "ERROR":
                mLLDynamicActProgress.setVisibility(View.GONE);
                mNestedScrollView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the spinner and ends the adapter's load-more state. The success paths pass null for
     * the hint.
     */
    private void stopRefresh(final String loadHint) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(loadHint);
        }
    }

    private void startDynamicDetail(DynamicsJavaResponse.Payload payload, boolean isClickComment) {
        DynamicDetailActivity.startDynamicDetailActivity(getContext(), payload, isClickComment);
    }

    private void startGalleryActivity(int position, ArrayList<String> urls) {
        Intent intent = new Intent(getContext(), GalleryViewActivity.class);
        intent.putExtra("extra_index", position);
        intent.putStringArrayListExtra("extra_image_urls", urls);
        startActivity(intent);
    }

    /**
     * Confirm opens profile editing. Cancel only closes the dialog.
     */
    private void showAddAvatar() {
        new CommonYesNoDialog.Builder()
                .setmIsShowImg(true)
                .setmIsShowTitle(false)
                .setAvatar(R.drawable.dialog_add_avatar)
                .setContent(R.string.dialog_upload_avatar_title)
                .setmIsShowCancel(true)
                .setCancel(R.string.dialog_cancel)
                .setConfirm(R.string.dialog_upload_avatar_ok)
                .setListener(new CommonYesNoDialog.OnClickListener() {
                    @Override
                    public void setOnCancelClickListener() {

                    }

                    @Override
                    public void setOnConfirmClickListener() {
                        startActivity(new Intent(getContext(), ProfileEditActivity.class));
                    }
                })
                .build()
                .show(getFragmentManager(), "CommonYesNoFragment");
    }

    /**
     * Debounce timer for likes. It lives in mTimeCount, which onFinish clears.
     */
    private class TimeCount extends TickTick {

        public TimeCount(int time) {
            super(time);
        }

        @Override
        public void onFinish() {
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            // Sends one request with the final liked state only after an odd number of taps, then
            // starts counting again.
            if (mDynamicData != null && mClickLikeNum % 2 != 0) {
                mClickLikeNum = 0;
                mPresenter.postLike(mDynamicData.id, mDynamicData.liked);
            }
        }

        @Override
        public void onTick(int secondsLeft) {
        }

    }

    /**
     * Calling onFinish right away sends a pending like now instead of dropping it. The count is
     * zeroed even when no timer was running.
     */
    private void clearLikeTime() {
        if (mTimeCount != null) {
            mTimeCount.onFinish();
        }
        mClickLikeNum = 0;
    }

    /**
     * 开始播放录音
     * @param voicePath
     */
    private void startPlayRecord(final String voicePath) {
        // The toast shows on an empty path, but the task is still posted and returns early on the
        // worker.
        if(TextUtils.isEmpty(voicePath)){
            showToastByStrForTest("录音文件路径为空");
        }
        // Playback starts on a worker thread, so it does not block the UI.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaUtil == null ||  TextUtils.isEmpty(voicePath)) {
                        return;
                    }
                    mediaUtil.setSpeaker();
                    mediaUtil.startsWithURL(voicePath);
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });
    }

    // 释放方法
    public void releaseResource(boolean... stopNow) {
        // The row is looked up before mClickVoicePosition is reset, because the lookup needs the
        // old position.
        FriendDynamicAdapter.NewsViewHolder voiceHolder = mClickVoicePosition >= 0
                ? (FriendDynamicAdapter.NewsViewHolder) mRecyclerView.findViewHolderForAdapterPosition(mClickVoicePosition) : null;
        mIsCompletion = true;
        mClickVoicePosition = -1;

        if (stopNow != null && stopNow.length > 0 && stopNow[0]) {
            try {
                if (mediaUtil != null) {
                    mediaUtil.stops();
                }
            } catch (Exception e) {
                L.e(e.getMessage());
            }
        } else {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaUtil != null) {
                            mediaUtil.stops();
                        }
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });
        }

        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }

        if (voiceHolder != null) {
            voiceHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
            voiceHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
            voiceHolder.mImgVoiceAnim.setVisibility(View.GONE);
        }
    }

    /**
     * The error listener stops and resets the player. Returning false makes MediaPlayer then call
     * the completion listener, which runs releaseResource and puts the row icons back.
     */
    private void initialMediaUtil() {
        // Media播放器
        mediaUtil = new MediaUtil();
        mediaUtil.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                try {
                    try {
                        if (mediaUtil.isPlaying()) {
                            mediaUtil.stops();
                        }
                        mediaUtil.reset();

                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                } finally {
                    return false;
                }
            }
        });

        mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    releaseResource();
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Stores the scroll callback that FriendDynamicScrollListener calls.
     */
    public void setScrollStateChanged(IScrolled iScrolled) {
        this.iScrolled = iScrolled;
    }

    /**
     * Receives the RecyclerView and its scroll deltas on each scroll event.
     */
    public interface IScrolled {
        void callBack(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * Checks the network, shows a blocking loading dialog and leaves empty ids out of the request.
     * Only an HTTP success whose body has code 200 and a result leads on to
     * postSimpleDetailSuccess. Every other outcome shows a toast, and the dialog is dismissed on
     * every path.
     */
    private void postOrgMaterialSimpleDetail (String groupId, String id) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }

        ProgressDialogLoading.createDialog(getActivity(), false).showMessage(getString(R.string.progress_dialog_loading)).show();

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(groupId)) {
            map.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgMaterialSimpleDetail(map, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                if (response.isSuccessful()) {
                    OrgMaterialSimpledetailResponse simpleDetailResponse = response.body();
                    if (simpleDetailResponse.result != null && simpleDetailResponse.code == 200) {
                        postSimpleDetailSuccess(simpleDetailResponse.result);
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                showToastByID(R.string.main_activity_connect_tip);
            }

            @Override
            public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                // error case
                L.e("DynamicFragment", "postOrgMaterialSimpleDetail Throwable: ", t);
                showToastByID(R.string.main_activity_connect_tip);
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Picks the activity screen from the timing fields. endSec >= 0 opens the end screen if the
     * user has an identity, or details otherwise. Else startSec > 0 opens the not-begun screen.
     * Else the running activity opens the beginning screen for users with an identity, or details
     * otherwise. For example, endSec -1, startSec 0 and identify "tutor" open the beginning screen
     * with isTeacher true.
     */
    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail result) {
        if (!checkActivityAttached() || result == null) {
            return;
        }

        if (result.endSec >= 0) {
            if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                ActivitiesEndActivity.startActivitiesEndActivity(getActivity(), result.title, result.id);

            } else {

                ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), result.title, result.id);
            }
        } else if (result.startSec > 0) {
            ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(getActivity(), result.title, result.id);

        } else {
            if (result.curRecruitIdentify != null && !TextUtils.isEmpty(result.curRecruitIdentify.identify)) {
                boolean isTeacher = false;
                // Tutor and Creator match without regard to case.
                if ("Tutor".equalsIgnoreCase(result.curRecruitIdentify.identify) || "Creator".equalsIgnoreCase(result.curRecruitIdentify.identify)) {
                    isTeacher = true;
                }
                ActivitiesBeginningActivity.startActivitiesBeginningActivity(getActivity(), result.title, result.id, isTeacher);

            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), result.title, result.id);
            }
        }
    }

    /**
     * Called from getSuccess for page 1 when an activity id is set. The request carries the
     * activity, the profile owner as target and the viewer.
     */
    private void postOrgactivityPersonalDetail(String id) {
        if (TextUtils.isEmpty(id) || !WDApp.getInstance().CheckNetwork()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("targetUserId", mUserId);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgactivityPersonalDetail(map, new Callback<OrgactivityPersonalDetailResponse>() {
            @Override
            public void onResponse(Call<OrgactivityPersonalDetailResponse> call, Response<OrgactivityPersonalDetailResponse> response) {
                if (!checkActivityAttached()) {
                    return;
                }
                boolean isSuccess = false;
                if (response.isSuccessful()) {
                    OrgactivityPersonalDetailResponse personalDetailResponse = response.body();
                    if (personalDetailResponse.result != null && personalDetailResponse.code == 200) {
                        postOrgactivityPersonalDetailSuccess(personalDetailResponse);
                        isSuccess = true;
                    }
                }

                // When progress cannot be read, the posts already loaded are shown, or the empty
                // view if there are none.
                if (!isSuccess) {
                    if (mDynamicDatas != null && mDynamicDatas.size() > 0 && mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        showContent("NORMAL");
                    } else {
                        showContent("EMPTY");
                    }
                    stopRefresh(null);
                }
            }

            @Override
            public void onFailure(Call<OrgactivityPersonalDetailResponse> call, Throwable t) {
                // error case
                L.e("DynamicFragment", "postOrgMaterialSimpleDetail Throwable: ", t);
                if (!checkActivityAttached()) {
                    return;
                }
                postOrgactivityPersonalDetailFail();
            }
        });
    }

    /**
     * The feed is redrawn first. Without progress rows the old mListActProgress is kept and still
     * counts toward NORMAL.
     */
    private void postOrgactivityPersonalDetailSuccess(OrgactivityPersonalDetailResponse response) {
        if (mDynamicDatas != null && mDynamicDatas.size() > 0 && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (response == null || response.result == null || response.result.planScheduleVtos == null || response.result.planScheduleVtos.size() <= 0) {
            // && binds tighter than ||, so this reads: has posts, or has progress rows.
            if (mDynamicDatas != null && mDynamicDatas.size() > 0 || mListActProgress.size() > 0) {
                showContent("NORMAL");
            } else {
                showContent("EMPTY");
            }
            stopRefresh(null);
            return;
        }
        // Replaced in place, then a new adapter is bound to it on each success.
        mListActProgress.clear();
        mListActProgress.addAll(response.result.planScheduleVtos);

        mActProgressAdapter = new ActivitiesProgressFriendViewAdapter(getContext(), mListActProgress);
        WrapContentLinearLayoutManager mWrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerViewActProgress.setLayoutManager(mWrapContentLinearLayoutManager);
        mRecyclerViewActProgress.setHasFixedSize(false);
        mRecyclerViewActProgress.setAdapter(mActProgressAdapter);

        if (mDynamicDatas != null && mDynamicDatas.size() > 0 || mListActProgress.size() > 0) {
            showContent("NORMAL");
        } else {
            showContent("EMPTY");
        }
        stopRefresh(null);
    }

    /**
     * Falls back to the posts alone, or to the empty view, and ends the refresh.
     */
    private void postOrgactivityPersonalDetailFail() {
        if (mDynamicDatas != null && mDynamicDatas.size() > 0 && mAdapter != null) {
            showContent("NORMAL");
            mAdapter.notifyDataSetChanged();
        } else {
            showContent("EMPTY");
        }
        stopRefresh(null);
    }

    // Empty on purpose: the analytics aspect hooks the execution of this method.
    private void setSensorDataLike(String id) {
    }
}
