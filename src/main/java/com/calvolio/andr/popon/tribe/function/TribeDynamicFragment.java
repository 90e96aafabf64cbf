/*
 * Shows a tribe's feed of dynamic posts in a pull-to-refresh RecyclerView that pages with a score
 * cursor, and handles the per-item actions the adapter reports: opening details, profiles,
 * galleries and activity pages, following a publisher, liking with a delayed request, and playing
 * a voice clip. Loading goes through the presenter, which calls back getSuccess, getFailure or one
 * of the network-error methods. These clear or append to the shared list mDynamicDatas and switch
 * among the list, empty and error views. Otto bus events from other screens patch items in that
 * same list. Voice playback state is spread over the clicked position, view holder, animation and
 * a lazily created MediaUtil, and releaseResource resets all of them together.
 */
package com.calvolio.andr.popon.tribe.function;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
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

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.DynamicDetailJavaResponse;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.CommentCountData;
import com.calvolio.andr.external.otto.eventbusdata.DynamicDeleteData;
import com.calvolio.andr.external.otto.eventbusdata.DynamicLikeData;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowData;
import com.calvolio.andr.external.otto.eventbusdata.FriendUnFollowData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.dialogFragment.CommonYesNoDialog;
import com.calvolio.andr.popon.dynamicdetails.DynamicDetailActivity;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.profileedit.ProfileEditActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.popon.weixinselectimage.GalleryViewActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.TickTick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the SwipeRefreshLayout refresh listener, the adapter's load-more and item-click
 * listener, and the contract view that the presenter reports results to. Each of these entry
 * points reads or changes the same list and paging fields.
 */
public class TribeDynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener,
        TribeDynamicAdapter.ICustomClickListener, TribeDynamicContract.View {
    /**
     * Bundle key under which newInstance stores the tribe id, which onCreate reads back into
     * mTribeId.
     */
    private static final String ARG_TRIBE_ID = "arg_tribe_id";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.rela_speaker)
    LinearLayout mRelaSpeaker;
    @BindView(R.id.img_speaker)
    ImageView mImgSpeaker;
    @BindView(R.id.tv_speaker)
    TextView mTvSpeaker;

    /**
     * True from loadDynamic until getSuccess, getFailure or networkErrorDynamic clears it.
     * onRefresh and OnLoadMore check it so that two feed requests never overlap.
     */
    private boolean mIsLoading;
    /**
     * Paging mode sent to the presenter. "Refresh" makes getSuccess clear the list before adding
     * results, and "Up" (set by OnLoadMore) makes it append.
     */
    private String mLoadGesture = "Refresh";
    /**
     * Paging cursor sent with each request. "0" is used for a first page, and after each success
     * it holds the response's scoreMin.
     */
    private String mLoadLastscore = "0";
    /**
     * Copied from the response's self flag. OnLoadMore only asks for another page while it is true
     * and the cursor is not "0".
     */
    private boolean mLoadSelf;
    private List<DynamicsJavaResponse.Payload> mDynamicDatas;
    private TribeDynamicAdapter mAdapter;
    private TribeDynamicContract.Presenter mPresenter;
    private String mTribeId;
    /**
     * The item last clicked, liked or played. Follow, like and voice callbacks read it after the
     * click has returned.
     */
    private DynamicsJavaResponse.Payload mDynamicData;
    /**
     * Set to 3 by a follow click. postFollowSuccess only updates the follow buttons when it equals
     * 3.
     */
    private int mClickFollowType;
    /**
     * Number of like taps on the current item since the last flush. TimeCount.onFinish sends a
     * request only when this count is odd.
     */
    private int mClickLikeNum;
    /**
     * Position of the item whose like taps are being counted. A tap on a different position first
     * flushes the pending like of the previous one.
     */
    private int mClickLiskPosition;
    /**
     * The pending like countdown. It is replaced on every tap, so the request waits until the taps
     * stop.
     */
    private TimeCount mTimeCount;
    /**
     * View holder of the item last clicked. releaseResource resets its voice icons, and
     * postFollowSuccess updates its follow labels.
     */
    private TribeDynamicAdapter.NewsViewHolder mViewHolder;
    /**
     * Animation of the voice item that is playing. It is null when nothing plays, and a new one is
     * fetched from the holder only in that case.
     */
    private AnimationDrawable mAnimationDrawable;
    /**
     * Length passed to TickTick for the like countdown, in whatever unit TickTick counts.
     */
    private final int MAX_TIME = 2;
    /**
     * Adapter position of the voice item last started. -1 means none, so the first voice click
     * always takes the "switch item" branch.
     */
    private int mClickVoicePosition = -1;
    /**
     * True when no clip is playing. Starting a clip sets it to false, and releaseResource sets it
     * back to true.
     */
    private boolean mIsCompletion = true;
    /**
     * Player wrapper. It is created on first playback inside the work runnable and set to null
     * again when releaseResource stops it.
     */
    private MediaUtil mediaUtil;

    public TribeDynamicFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment TribeDynamicFragment.
     */
    public static TribeDynamicFragment newInstance(String tribeId) {
        // The tribe id travels in the arguments Bundle rather than a constructor, so it is still
        // there when the system re-creates the fragment.
        TribeDynamicFragment fragment = new TribeDynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TRIBE_ID, tribeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mTribeId = getArguments().getString(ARG_TRIBE_ID);
        }
        // The presenter is built here with this fragment as its view. setPresenter can later
        // replace it.
        mPresenter = new TribeDynamicPersenter(getContext(), this);
        mDynamicDatas = new ArrayList<>();
        // The fragment registers for Otto events here and unregisters in onDestroy. Every
        // @Subscribe handler below first checks that the activity is still attached.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_dynamic, container, false);
        ButterKnife.bind(this, view);
        // initView must run before loadDynamic, because the adapter and the refresh spinner need
        // to exist before any result arrives.
        initView();
        loadDynamic();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
        // Called with no argument, so the player is stopped through the work runnable rather than
        // right away.
        releaseResource();
    }

    /**
     * OTTO bus回调：亲友圈动态删除
     *
     * @param dynamicDeleteData 动态删除
     */
    @Subscribe
    public void setDynamicDelete(DynamicDeleteData dynamicDeleteData) {
        if (!checkActivityAttached()) {
            return;
        }
        // A delete from another screen removes the matching item, then shows the list or the empty
        // view depending on what is left.
        if (dynamicDeleteData != null && mDynamicDatas != null) {
            for (int i = 0; i < mDynamicDatas.size(); i++) {
                DynamicsJavaResponse.Payload payload = mDynamicDatas.get(i);
                if (payload != null && TextUtils.equals(dynamicDeleteData.getDynamicId(), payload.id)) {
                    payload.status = 0;
                    // Removing while iterating is only acceptable here because the loop breaks
                    // right after the removal. Example: with ids A, B, C and B deleted, the list
                    // becomes A, C and the loop stops.
                    mDynamicDatas.remove(payload);
                    if (mDynamicDatas.size() > 0) {
                        showContent("NORMAL");
                        if (null != mAdapter) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        showContent("EMPTY");
                    }
                    break;
                }
            }
        }
    }

    /**
     * OTTO bus回调：亲友圈动态EditComment
     *
     * @param commentCountData 亲友圈动态EditComment
     */
    @Subscribe
    public void setCommentCount(CommentCountData commentCountData) {
        if (!checkActivityAttached()) {
            return;
        }
        // Does nothing until mDynamicData has been set by a click, and it needs statistics on the
        // event's bean. Only the comment count is copied onto the matching item.
        if (mDynamicData != null && commentCountData != null && commentCountData.getDynamicDetailBean() != null && commentCountData.getDynamicDetailBean().statistics != null) {
            boolean hasReady = false;
            DynamicDetailJavaResponse.DynamicDetailBean dynamicDetailBean = commentCountData.getDynamicDetailBean();
            for (int i = 0; i < mDynamicDatas.size(); i++) {
                DynamicsJavaResponse.Payload payload = mDynamicDatas.get(i);
                if (payload != null && TextUtils.equals(payload.id, dynamicDetailBean.id)) {
                    hasReady = true;
                    if (payload.statistics != null && dynamicDetailBean.statistics != null) {
                        payload.statistics.commentCount = dynamicDetailBean.statistics.commentCount;
                    }
                    break;
                }
            }
            // The adapter is refreshed only when an item with the event's id was found, so events
            // for posts outside this feed cost no redraw.
            if (hasReady) {
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * OTTO bus回调：亲友圈动态点赞
     *
     * @param data 亲友圈动态点赞
     */
    @Subscribe
    public void setDynamicLike(DynamicLikeData data) {
        if (!checkActivityAttached()) {
            return;
        }
        // Copies both the liked flag and the like count from another screen onto the item with the
        // same id. The count is copied only when both sides have statistics.
        if (mDynamicDatas != null && data != null && data.getDynamicDetailBean() != null) {
            boolean hasReady = false;
            for (int j = 0; j < mDynamicDatas.size(); j++) {
                DynamicsJavaResponse.Payload payload = mDynamicDatas.get(j);
                if (payload != null && TextUtils.equals(payload.id, data.getDynamicDetailBean().id)) {
                    hasReady = true;
                    payload.liked = data.getDynamicDetailBean().liked;
                    if (payload.statistics != null && data.getDynamicDetailBean().statistics != null) {
                        payload.statistics.likeCount = data.getDynamicDetailBean().statistics.likeCount;
                    }
                    break;
                }
            }
            if (hasReady) {
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * OTTO bus回调：关注用户
     *
     * @param friendFollowData 关注用户
     */
    @Subscribe
    public void setFriendFollow(FriendFollowData friendFollowData) {
        if (!checkActivityAttached()) {
            return;
        }
        if (friendFollowData != null) {
            // Passes isEvent=true, and showFriendFollow returns at once in that case, so follow
            // events from the bus do not change any item here.
            showFriendFollow(friendFollowData.getUserId(), true);
        }
    }

    /**
     * OTTO bus回调：取消关注用户
     *
     * @param friendUnFollowData 取消关注用户
     */
    @Subscribe
    public void setFriendUnFollow(FriendUnFollowData friendUnFollowData) {
        if (!checkActivityAttached()) {
            return;
        }
        if (friendUnFollowData != null) {
            showFriendUnFollow(friendUnFollowData.getUserId());
        }
    }

    /**
     * 将该用户发布的动态标记为已关注，来自事件时不处理
     *
     * @param userId 用户Id
     */
    private void showFriendFollow(String userId, boolean isEvent) {
        // Only the postFollowSuccess path, which passes false, marks that publisher's items as
        // followed.
        if (isEvent) {
            return;
        }

        // Every item by that publisher is updated, not only the one clicked, since the same user
        // can appear several times in the feed.
        if (mDynamicDatas != null && mDynamicDatas.size() > 0) {
            for (int j = 0; j < mDynamicDatas.size(); j++) {
                DynamicsJavaResponse.Payload payload = mDynamicDatas.get(j);
                if (payload != null && payload.publisherInfo != null
                        && TextUtils.equals(userId, payload.publisherInfo.userId)) {
                    payload.publisherInfo.followed = true;
                }
            }
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Marks every item published by userId as not followed and redraws. It does nothing when the
     * list is empty.
     */
    private void showFriendUnFollow(String userId) {
        if (mDynamicDatas != null && mDynamicDatas.size() > 0) {
            for (int j = 0; j < mDynamicDatas.size(); j++) {
                DynamicsJavaResponse.Payload payload = mDynamicDatas.get(j);
                if (payload != null && payload.publisherInfo != null
                        && TextUtils.equals(userId, payload.publisherInfo.userId)) {
                    payload.publisherInfo.followed = false;
                }
            }
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // If a load is already in flight, the pull gesture only stops the spinner, so the earlier
        // request is the one whose result shows.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            // A refresh resets the paging to its first page: mode "Refresh" and cursor "0".
            mLoadGesture = "Refresh";
            mLoadLastscore = "0";
            loadDynamic();
        }
    }

    @Override
    public void OnLoadMore() {
        // While a pull-to-refresh is running no page is requested. The adapter is only notified of
        // a removal at index getItemCount().
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else {
            // Another page is asked for only when the last response allowed it (self) and gave a
            // non-zero cursor, and no request is in flight. Example: scoreMin 120 with self true
            // sends mode "Up" with cursor "120".
            if (mLoadSelf && !TextUtils.equals("0", mLoadLastscore)) {
                if (!mIsLoading) {
                    mLoadGesture = "Up";
                    loadDynamic();
                }
            } else {
                // Ends the load-more state and shows the no-more-data hint in the adapter.
                stopRefresh(getString(R.string.no_more_data));
            }
        }
    }

    @OnClick(R.id.tv_connect)
    public void onClick(View v) {
        // Only the retry button of the error view is bound. It forces a full reload with the
        // spinner shown.
        switch (v.getId()) {
            case R.id.tv_connect:
                refreshDynamic();
                break;
            default:
                break;
        }
    }

    @Override
    public void IOnClickDynamicListener(int position, int clickType) {
        // Keeps the item and its holder (null if it is off screen) in fields, because the follow
        // callback and releaseResource use them later.
        mDynamicData = mDynamicDatas.get(position);
        mViewHolder = (TribeDynamicAdapter.NewsViewHolder) mRecyclerView
                .findViewHolderForAdapterPosition(position);
        DynamicsJavaResponse.PublisherInfo publisherInfo = mDynamicData.publisherInfo;
        DynamicsJavaResponse.Statistics statistics = mDynamicData.statistics;
        if (mDynamicData == null || TextUtils.isEmpty(mDynamicData.id)) {
            return;
        }

        // Each navigation branch first flushes any pending like and stops playback, so nothing
        // keeps running for this list while another screen is open.
        if (clickType == TribeDynamicAdapter.ClickType.ITEM.getType()) {
            clearLikeTime(); // 清除
            releaseResource();
            startDynamicDetail(mDynamicData, false);
        } else if (clickType == TribeDynamicAdapter.ClickType.AVATAR.getType()) {
            clearLikeTime();
            releaseResource();
            // The user's own posts open their own profile. The publisher "110" opens
            // FriendAliceActivity, and any other publisher opens FriendActivity.
            if (TextUtils.equals(mDynamicData.publisher, WDApp.getInstance().getLoginUserId2())) {
                ProfileActivity.startProfileActivity(getActivity());
            } else {
                if (TextUtils.equals("110", mDynamicData.publisher)) {
                    FriendAliceActivity.startFriendAliceActivity(getActivity(), mDynamicData.publisher);
                } else {
                    FriendActivity.startFriendActivity(getActivity(), mDynamicData.publisher);
                }
            }
        } else if (clickType == TribeDynamicAdapter.ClickType.Comment.getType()) {
            clearLikeTime(); // 清除
            releaseResource();
            startDynamicDetail(mDynamicData, true);
        } else if (clickType == TribeDynamicAdapter.ClickType.FOLLOW.getType()) {
            // 关注
            mClickFollowType = 3;
            // Sends the follow request through the presenter. postFollowSuccess or
            // postFollowFailure reports the result.
            mPresenter.postUserFollowFollow(mDynamicData.publisher, FollowActivity.FOLLOW_POST_TYPE[0]);
        }
    }

    /**
     * Tells whether playback is idle; it is true when no clip is playing.
     */
    public boolean ismIsCompletion() {
        return mIsCompletion;
    }

    @Override
    public void IOnClickDynamicVoiceListener(final int position, boolean longTime) {
        // 防抖动
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // Reached only when the click is not a fast double click. The holder is looked up by
        // position, and nothing happens if that item is not on screen.
        mDynamicData = mDynamicDatas.get(position);
        mViewHolder = (TribeDynamicAdapter.NewsViewHolder) mRecyclerView
                .findViewHolderForAdapterPosition(position);
        if (mViewHolder != null) {
            // Clicking the item already chosen toggles it. If it is idle the clip restarts; if it
            // is playing, releaseResource stops it.
            if (mClickVoicePosition == position) {
                // 正在播音的地方
                if (mIsCompletion) {
                    mIsCompletion = !mIsCompletion;
                    // The animation is set up only when none is held. The image resource is chosen
                    // by clip length, and its drawable is cast to AnimationDrawable so it can be
                    // started.
                    if (mAnimationDrawable == null) {
                        mViewHolder.mImgVoiceLine.setVisibility(View.GONE);
                        mViewHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                        mViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                        if (longTime) {
                            mViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                        } else {
                            mViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                        }
                        mAnimationDrawable = (AnimationDrawable) mViewHolder.mImgVoiceAnim
                                .getDrawable();
                    }
                    mAnimationDrawable.start();
                    startPlayRecord(mDynamicData.voice);
                } else {
                    // 直接销毁
                    releaseResource();
                }
            } else {
                // 换播音地方
                TribeDynamicAdapter.NewsViewHolder viewHolder = (TribeDynamicAdapter.NewsViewHolder) mRecyclerView
                        .findViewHolderForAdapterPosition(mClickVoicePosition);
                // If the previously chosen item's holder is still on screen, its icons go back to
                // the idle look before the new item starts.
                if (viewHolder != null) {
                    viewHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
                    viewHolder.mImgVoiceAnim.setVisibility(View.GONE);
                    viewHolder.mImgVoiceState
                            .setImageResource(R.drawable.dynamic_voice_play);
                }
                // Stops the old clip and clears mAnimationDrawable, so the block below always
                // builds the animation for the new holder.
                releaseResource();
                mIsCompletion = false;
                if (mAnimationDrawable == null) {
                    mViewHolder.mImgVoiceLine.setVisibility(View.GONE);
                    mViewHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                    mViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                    if (longTime) {
                        mViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                    } else {
                        mViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                    }
                    mAnimationDrawable = (AnimationDrawable) mViewHolder.mImgVoiceAnim.getDrawable();
                }
                mAnimationDrawable.start();
                startPlayRecord(mDynamicData.voice);
                // The position is stored only after playback starts, so the next click on this
                // item takes the toggle branch.
                mClickVoicePosition = position;
            }
        }
    }

    @Override
    public void IOnClickDynamicLikeListener(int position, DynamicsJavaResponse.Payload data, TribeDynamicAdapter.NewsViewHolder holder) {
        // Liking needs an avatar. Without one, a dialog leading to profile editing is shown and no
        // like state changes.
        if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar)) {
            showAddAvatarDialog();
        } else {
            if (data == null || TextUtils.isEmpty(data.id) || holder == null) {
                return;
            }
            DynamicsJavaResponse.Statistics statistics = data.statistics;
            if (statistics != null) {
                // Taps on a new item first flush the like pending on the old one through
                // clearLikeTime, which also resets the tap count.
                if (mClickLiskPosition != position) {
                    clearLikeTime();
                    mClickLiskPosition = position;
                }
                mDynamicData = data;
                // The count and flag flip at once for instant feedback. Example: from liked=false
                // with count 10, taps give true/11, then false/10, then true/11; after 3 taps
                // onFinish sends liked=true.
                mClickLikeNum++;
                mDynamicData.liked = !mDynamicData.liked;
                if (mDynamicData.liked) {
                    statistics.likeCount++;
                } else {
                    statistics.likeCount--;
                }
                holder.mTvLike.setSelected(mDynamicData.liked);
                holder.mTvLike.setText(statistics.likeCount + "");
                // Each tap cancels the running countdown and starts a new one, so the request is
                // sent only after the taps stop for MAX_TIME.
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                    mTimeCount = null;
                }
                // 定时结束后再发送点赞请求
                mTimeCount = new TimeCount(MAX_TIME);
                mTimeCount.start();
            }
        }
    }

    @Override
    public void IOnLongClickDynamicListener() {
        // 长按切换扬声器或听筒播放
        final boolean isspeaker = PreferenceUtils.getPrefBoolean(WDApp.getInstance(),
                "is_speaker", true);
        // The dialog holds one item that offers the mode not in use. With "is_speaker" unset (true
        // by default) it offers the earpiece.
        String[] items = null;
        if (isspeaker) {
            items = new String[]{getString(R.string.chat_use_head)};
        } else {
            items = new String[]{getString(R.string.chat_use_speaker)};
        }
        new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing the only item flips the stored preference. It is read again at
                        // the next playback through MediaUtil.setSpeaker, not by a clip already
                        // playing.
                        if (which == 0) {
                            PreferenceUtils.setPrefBoolean(WDApp.getInstance(),
                                    "is_speaker", !isspeaker);
                        }
                        dialog.dismiss();
                    }
                }).create().show();
    }

    @Override
    public void IOnClickDynamicImageListener(List<String> data, int position) {
        // Flushes the pending like and stops voice before opening the gallery at the tapped index.
        // The cast assumes the adapter passes an ArrayList.
        if (data != null && data.size() > 0) {
            clearLikeTime(); // 清除
            releaseResource();
            startGalleryActivity(position, (ArrayList<String>) data);
        }
    }

    @Override
    public void IOnClickDynamicPublishResend() {
    }

    @Override
    public void IOnClickDynamicPublishDelete() {
    }

    @Override
    public void IOnClickViewActDetail(int group, String activityId, String activityName) {
        // The group id is always empty here, so only the activity id and user id are sent.
        postOrgMaterialSimpleDetail("", activityId);
    }

    @Override
    public void networkErrorDynamic() {
        if (!checkActivityAttached()) {
            return;
        }
        // Clears the loading flag so that later refresh or load-more gestures are accepted again.
        mIsLoading = false;
        stopRefresh(getString(R.string.network_error));
        // The error view only replaces an empty list. If items are already shown they stay, and
        // only the adapter hint reports the error.
        if (mDynamicDatas == null || mDynamicDatas.size() == 0) {
            // This can only be set when the list is empty
            showToastByID(R.string.main_activity_connect_tip);
            showContent("ERROR");
        }
    }

    @Override
    public void networkError() {
        if (!checkActivityAttached()) {
            return;
        }
        // Unlike networkErrorDynamic, this leaves mIsLoading and the visible view unchanged.
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
    }

    @Override
    public void getSuccess(DynamicsJavaResponse.NormalDynamics data) {
        if (!checkActivityAttached()) {
            return;
        }
        // Clears the loading flag first, so a gesture made while this runs is not rejected.
        mIsLoading = false;
        // In "Refresh" mode the old items are dropped before the new ones are added. In "Up" mode
        // new items are appended after the current ones.
        if (TextUtils.equals("Refresh", mLoadGesture)) {
            if (mDynamicDatas != null) {
                mDynamicDatas.clear();
            }
        }
        if (data != null) {
            // Saves the cursor and self flag for the next OnLoadMore. A null response leaves them
            // as they were.
            mLoadLastscore = String.valueOf(data.scoreMin);
            mLoadSelf = data.self;
            // Data is stored in the Payload field
            if (data.payload != null && data.payload.size() > 0) {
                mDynamicDatas.addAll(data.payload);
            }
        }
        // A null hint is passed, so no load message is shown after a success.
        stopRefresh(null);
        if (mDynamicDatas != null && mDynamicDatas.size() > 0) {
            showContent("NORMAL");
        } else {
            showContent("EMPTY");
        }

        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFailure(int code, String msgJson) {
        if (!checkActivityAttached()) {
            return;
        }
        // Shows the server message if there is one, otherwise a generic failure text. The error
        // view is shown only when there is nothing to list.
        mIsLoading = false;
        if (!TextUtils.isEmpty(msgJson)) {
            showToastByStr(msgJson);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        stopRefresh(getString(R.string.request_fail));
        if (mDynamicDatas == null || mDynamicDatas.size() == 0) {
            showContent("ERROR");
        }
    }

    @Override
    public void postLikeSuccess(String dynamicId) {
        // 喜欢动态成功
        setSensorDataLike(dynamicId);
        if (!checkActivityAttached()) {
            return;
        }
    }

    @Override
    public void postLikeFailure(int code) {
        // 喜欢失败
        if (!checkActivityAttached()) {
            return;
        }
    }

    @Override
    public void postUnlikeSuccess() {
        // 取消喜欢动态成功
        if (!checkActivityAttached()) {
            return;
        }
    }

    @Override
    public void postFollowSuccess(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }

        // Both 200 and 991 count as followed, but only 200 raises the stored following count and
        // records the click.
        if (code == 200 || code == 991) {
            if (code == 200) {
                // 关注
                setSensorData("Follow_Click");
                CommonUtil.saveFollowingCount(true);
            }

            if (mClickFollowType == 3 && mViewHolder != null) {
                if (mDynamicData != null) {
                }
                showFollowed(mViewHolder.mTvFollow, mViewHolder.mTvFollowed);
                // The message is passed as the user id to match publishers, so every item by that
                // user shows as followed.
                showFriendFollow(msg, false);
            }
        } else {
            showToastByID(R.string.network_error);
        }
    }

    @Override
    public void postFollowFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        // 关注失败
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByID(R.string.request_fail);
        }
    }

    @Override
    public void setPresenter(TribeDynamicContract.Presenter presenter) {
        // Lets the presenter replace the one created in onCreate.
        mPresenter = presenter;
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 开启时下拉
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // The adapter is built with mDynamicDatas, and every handler calls notifyDataSetChanged
        // after changing that list. The adapter also reports load-more and item clicks back to
        // this fragment.
        mAdapter = new TribeDynamicAdapter(getContext(), mDynamicDatas);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(
                getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setICustomClickListener(this);
    }

    private void loadDynamic() {
        // No request is sent until a presenter exists. When one is sent, mIsLoading is raised
        // until a result callback clears it.
        if (mPresenter != null) {
            // 加载数据
            mIsLoading = true;
            // Sends the tribe id with the current paging mode and cursor. The presenter's
            // callbacks decide whether the list is replaced or extended.
            mPresenter.postDynamicClanView(mTribeId, mLoadGesture, mLoadLastscore);
        }
    }

    private void refreshDynamic() {
        // Shows the spinner and resets paging to the first page before loading, the same way a
        // pull gesture does.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mLoadGesture = "Refresh";
        mLoadLastscore = "0";
        loadDynamic();
    }

    /**
     * Switches among three states. "NORMAL" shows the list, "EMPTY" shows the empty text, and
     * "ERROR" shows the retry view. Any other string leaves visibility unchanged.
     */
    private void showContent(String type) {
        switch (type) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.dynamic_no_tip));
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides the spinner through a post, and clears the adapter's loading state with an optional
     * hint. A null msg means no hint.
     */
    private void stopRefresh(final String msg) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(msg);
        }
    }

    /**
     * Hides the follow button and flashes the followed label for 300 ms, after which both are
     * gone.
     */
    private void showFollowed(final TextView textFollow, final TextView textFollowed) {
        textFollow.setVisibility(View.GONE);
        textFollowed.setVisibility(View.VISIBLE);
        textFollowed.postDelayed(new Runnable() {
            @Override
            public void run() {
                textFollowed.setVisibility(View.GONE);
            }
        }, 300);
    }

    /**
     * Opens the detail screen for the item. isComment is true when the comment control was
     * clicked.
     */
    private void startDynamicDetail(DynamicsJavaResponse.Payload data, boolean isComment) {
        DynamicDetailActivity.startDynamicDetailActivity(getContext(), data, isComment);
    }

    /**
     * The extras "extra_index" and "extra_image_urls" are the keys read by GalleryViewActivity.
     */
    private void startGalleryActivity(int position, ArrayList<String> data) {
        Intent intent = new Intent(getContext(), GalleryViewActivity.class);
        intent.putExtra("extra_index", position);
        intent.putStringArrayListExtra("extra_image_urls", data);
        startActivity(intent);
    }

    private void showAddAvatarDialog() {
        // Builds a dialog with an image and no title. Confirming opens ProfileEditActivity, and
        // cancelling does nothing.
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
                }).build()
                .show(getFragmentManager(), "CommonYesNoFragment");
    }

    /**
     * Flushes any pending like right away by calling onFinish, then resets the tap count for the
     * next item.
     */
    private void clearLikeTime() {
        if (mTimeCount != null) {
            // Calling onFinish directly sends the pending request (if the tap count is odd) before
            // the countdown would have ended.
            mTimeCount.onFinish();
        }
        mClickLikeNum = 0;
    }

    /*
    * 点赞定时器，结束时点击次数为奇数才发送请求
    * */
    private class TimeCount extends TickTick {

        /**
         * Counts down total units through TickTick. Only onFinish has any effect.
         */
        public TimeCount(int total) {
            super(total);
        }

        @Override
        public void onTick(int millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Cancels and clears the field first, so a later tap or clearLikeTime starts from no
            // countdown.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }

            if (mDynamicData == null) {
                return;
            }

            // An even number of taps puts the like back where it was, so no request is sent. An
            // odd number sends the final liked state for mDynamicData.
            if (mClickLikeNum % 2 != 0) {
                if (mDynamicData.liked) {

                }
                mClickLikeNum = 0;
                mPresenter.postLike(mDynamicData.id, mDynamicData.liked);
            }
        }
    }

    /*------------------------------------语音--------------------------------*/

    /**
     * 播放录音
     *
     * @param voicePth 录音的路径
     */
    private void startPlayRecord(final String voicePth) {
        // An empty path only shows a test toast. Setup still runs, but the later check skips
        // starting playback.
        if (TextUtils.isEmpty(voicePth)) {
            showToastByStrForTest("录音文件路径为空");
        }
        // Player setup runs inside the work runnable. Changes to the speaker view come back
        // through post2UIRunnable.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // The player and its completion listener are created once and reused until
                    // releaseResource sets mediaUtil to null.
                    if (mediaUtil == null) {
                        mediaUtil = new MediaUtil();
                        // When a clip ends, releaseResource runs on the UI side and resets the
                        // icons, animation and speaker view.
                        mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // UI线程
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        releaseResource();
                                    }
                                });
                            }
                        });
                    }
                    // 手机自带设置的
                    mediaUtil.setSpeaker();
                    // Reads the mode MediaUtil applied, so that the banner shows speaker or
                    // earpiece while the clip plays.
                    final boolean isspeaker = mediaUtil.ismIsSpeaker();
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onChangeSpeaker(true, isspeaker);
                        }
                    });
                    if (mediaUtil != null && !TextUtils.isEmpty(voicePth)) {
                        mediaUtil.startsWithURL(voicePth);
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });

    }

    /**
     * 销毁播放内容
     */
    public void releaseResource(final boolean... isDestor) {
        // Marks playback idle at once, before the player is stopped, so the next voice click
        // starts a clip instead of toggling.
        mIsCompletion = true;
        // Passing true stops and releases the player on the calling thread. With no argument, or
        // false, that work goes to the work runnable.
        if (isDestor != null && isDestor.length > 0 && isDestor[0]) {
            // 是否立即执行播放器销毁
            try {
                if (mediaUtil != null) {
                    onChangeSpeaker(false, mediaUtil.ismIsSpeaker());
                    mediaUtil.stops();
                    mediaUtil.release();
                    mediaUtil = null;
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
                            final boolean isspeaker = mediaUtil.ismIsSpeaker();
                            // The banner is hidden only if the activity is still attached, since
                            // this can run after the fragment has been torn down.
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (checkActivityAttached()) {
                                        onChangeSpeaker(false, isspeaker);
                                    }
                                }
                            });
                            mediaUtil.stops();
                            mediaUtil.release();
                            mediaUtil = null;
                        }
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });
        }

        // Stopping and clearing the animation makes the next play fetch a fresh drawable from the
        // newly clicked holder.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }

        // Puts the last clicked holder back to the idle look: the play icon and static line shown,
        // the animation hidden.
        if (mViewHolder != null) {
            // 重置
            mViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
            mViewHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
            mViewHolder.mImgVoiceAnim.setVisibility(View.GONE);
        }
    }

    /**
     * 扬声器
     */
    public void onChangeSpeaker(boolean isShow, boolean ismIsSpeaker) {
        // The views are null before ButterKnife binding, in which case nothing is changed.
        if (mRelaSpeaker == null || mImgSpeaker == null || mTvSpeaker == null) {
            return;
        }

        // The label and icon show the mode in use, and isShow decides whether the banner is
        // visible at all.
        if (ismIsSpeaker) {
            mImgSpeaker.setImageResource(R.drawable.chat_speaker);
            mTvSpeaker.setText(getString(R.string.chat_use_speaker));
        } else {
            mImgSpeaker.setImageResource(R.drawable.chat_head);
            mTvSpeaker.setText(getString(R.string.chat_use_head));
        }
        if (isShow) {
            mRelaSpeaker.setVisibility(View.VISIBLE);
        } else {
            mRelaSpeaker.setVisibility(View.GONE);
        }
    }


    /*------------------------------------语音END--------------------------------*/
    private void setSensorData(String eventID) {
    }

    private void setSensorDataLike(String id) {
    }

    /**
     * 查看活动详情
     */
    private void postOrgMaterialSimpleDetail(String groupId, String materialId) {
        // Stops with a toast when there is no network, before any loading dialog is shown.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }

        //ProgressDialog
        ProgressDialogLoading.createDialog(getActivity(), false)
                .showMessage(getString(R.string.progress_dialog_loading)).show();

        // Empty ids are left out of the request, and the login user id is always sent.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(materialId)) {
            params.put("id", materialId);
        }
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // Every path in both callbacks dismisses the loading dialog.
        MainHttp.getInstance().postOrgMaterialSimpleDetail(params, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                // A 200 code in the body goes to the success handler. Any other body code goes to
                // the failure handler with the server message.
                if (response.isSuccessful()) {
                    OrgMaterialSimpledetailResponse resp = response.body();
                    if (resp != null) {
                        if (resp.code == 200) {
                            postSimpleDetailSuccess(resp.result);
                        } else {
                            postSimpleDetailFailure(resp.code, resp.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }

                // An unsuccessful response or empty body is reported as -1 with no message, which
                // shows the generic failure text.
                ProgressDialogLoading.dismissDialog();
                postSimpleDetailFailure(-1, "");
            }

            @Override
            public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                L.e("TribeDynamicFragment", "postOrgMaterialSimpleDetail Throwable: ", t);
                postSimpleDetailFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Chooses the activity screen from the time fields: endSec >= 0 means it has ended, otherwise
     * startSec <= 0 means it is running, and anything else means it has not begun. Example: endSec
     * -5 and startSec 0 gives the running branch.
     */
    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail detail) {
        if (!checkActivityAttached()) {
            return;
        }

        if (detail != null) {
            if (detail.endSec >= 0) { // 活动已经结束
                if (detail.curRecruitIdentify != null && !TextUtils.isEmpty(detail.curRecruitIdentify.identify)) {
                    // 已招募：显示结束页
                    ActivitiesEndActivity.startActivitiesEndActivity(getActivity(), detail.title, detail.id);
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), detail.title, detail.id);
                }
            } else if (detail.startSec <= 0) {
                // 已招募：显示正在进行中详情
                if (detail.curRecruitIdentify != null && !TextUtils.isEmpty(detail.curRecruitIdentify.identify)) {
                    // In a running activity, users whose recruit identity is "Tutor" or "Creator"
                    // (any case) open the page as organizers. Users with any other identity open
                    // it as regular participants.
                    boolean isOrganizer = "Tutor".equalsIgnoreCase(detail.curRecruitIdentify.identify)
                            || "Creator".equalsIgnoreCase(detail.curRecruitIdentify.identify);
                    ActivitiesBeginningActivity.startActivitiesBeginningActivity(getActivity(), detail.title, detail.id, isOrganizer);
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), detail.title, detail.id);
                }
            } else { // 活动尚未开始
                // 显示待开始详情
                ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(getActivity(), detail.title, detail.id);
            }
        }
    }

    /**
     * Shows the server message if there is one, otherwise a generic failure text. The code is not
     * used.
     */
    private void postSimpleDetailFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }
}
