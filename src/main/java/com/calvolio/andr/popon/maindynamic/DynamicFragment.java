/*
 * Shows a pull-to-refresh feed of dynamics, headed by a row of recommended users, and handles
 * every tap the adapter reports back. A refresh sends the recommendation request and the feed
 * request together through the presenter. mQuestCount counts their replies, and the list, empty
 * tip or network error panel is chosen only when it reaches 2; load-more sends only the feed
 * request with the count preset to 1. Otto events from other screens patch deletions, comment
 * counts, likes and follows into mDynamicDatas and mRecommendDatas, the two lists handed to the
 * adapter. Likes are batched by a TimeCount timer, voice clips play through MediaUtil on a worker
 * thread, and a new publish is shown as a local placeholder until the server replies.
 */
package com.calvolio.andr.popon.maindynamic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.request.GetDynamicsRequest;
import com.calvolio.andr.entity.request.PublishDynamicRequest;
import com.calvolio.andr.entity.response.DynamicDetailJavaResponse;
import com.calvolio.andr.entity.response.DynamicRecommendResponse;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.PublishJavaResponse;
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
import com.calvolio.andr.popon.dynamicpublish.DynamicPublishActivity;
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

public class DynamicFragment extends BaseFragment
        implements DynamicContract.View, SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener,
        DynamicAdapter.ICustomClickListener {

    /**
     * Key under which newInstance stores its string argument; onCreate reads it back into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.img_speaker)
    ImageView mImgSpeaker;
    @BindView(R.id.tv_speaker)
    TextView mTvSpeaker;
    @BindView(R.id.rela_speaker)
    LinearLayout mRelaSpeaker;
    private String mParam1;
    /**
     * True from loadDynamic until getSuccess, getFailure or networkErrorDynamic clears it; while
     * it is set, onRefresh and OnLoadMore send no new feed request.
     */
    private boolean mIsLoading;

    /**
     * Feed item last picked by a click, voice or like handler; postFollowSuccess and
     * setCommentCount read it.
     */
    private DynamicsJavaResponse.Payload mDynamicData;
    /**
     * Item whose like toggles are waiting for TimeCount.onFinish, which posts the liked state this
     * item holds at that moment.
     */
    private DynamicsJavaResponse.Payload mLikeDynamicData;
    /**
     * Local placeholder for the latest publish; the publish callbacks update it and
     * IOnClickDynamicPublishDelete removes it from the list.
     */
    private DynamicsJavaResponse.Payload mPublishDynamicData;
    /**
     * Kept so that IOnClickDynamicPublishResend can post the same request again.
     */
    private PublishDynamicRequest mPublishDynamicRequest;
    private DynamicContract.Presenter mPresenter;
    private DynamicAdapter mAdapter;
    /**
     * Official items come first after a refresh, then normal items; getSuccess adds only items
     * whose status is 1.
     */
    private List<DynamicsJavaResponse.Payload> mDynamicDatas;
    private List<DynamicRecommendResponse.DynamicRecommend> mRecommendDatas;
    /**
     * Number of official items at the head of mDynamicDatas after the last refresh, so a local
     * publish is inserted right after them; with 2 official items it goes in at index 2.
     */
    private int mFirstDynamicPosition = 0;

    /**
     * Sent as the request gesture: "Refresh" clears the list and loads from the top, while "Up"
     * appends the next page of normal items.
     */
    private String mLoadGesture = "Refresh";
    /**
     * scoreMin of the last normal page, sent as lastscore for the next page; refreshDynamic resets
     * it to empty, and the value "0" makes OnLoadMore report that no more data exists.
     */
    private String mLoadLastscore;
    /**
     * self flag of the last normal page; when it is false, OnLoadMore reports that no more data
     * exists instead of loading.
     */
    private boolean mLoadSelf;
    /**
     * Set when a followed user sat in the recommendation row; the next getRecommendSuccess then
     * appends one unseen recommendation instead of replacing the row, and clears the flag.
     */
    private boolean mIsFollowCommend;
    /**
     * Replies counted in the current request round; the view state is decided when it reaches 2.
     */
    private int mQuestCount;
    /**
     * Tells postFollowSuccess which button started the follow: 1 for the recommendation row, 3 for
     * a feed item.
     */
    private int mClickFollowType;
    /**
     * 30 * 1000 = 30000 ms; a pull-to-refresh within 30 seconds of the last stored refresh time
     * only stops the spinner.
     */
    private static final int DYNAMIC_REFRESH_TIME = 30 * 1000;

    /**
     * Adapter position of the item whose like toggles are pending; a tap on another position
     * flushes them first.
     */
    private int mClickLiskPosition;
    /**
     * Animation of the playing voice row; null when none is running, and reset by releaseResource.
     */
    private AnimationDrawable mAnimationDrawable;
    /**
     * Row holder of the last touched feed item; the voice icons and the follow buttons of that row
     * are updated through it.
     */
    private DynamicAdapter.NewsViewHolder mViewHolder;
    /**
     * Limit passed to each new TimeCount. Every like tap cancels the running timer and starts a
     * new one, so the like request goes out only from onFinish.
     */
    private final int MAX_TIME = 2;
    private TimeCount mTimeCount;
    /**
     * Like taps since the last flush; an even count means the liked state is back where it began,
     * so no request is posted.
     */
    private int mClickLikeNum;
    /**
     * Adapter position of the row whose voice was last started, or -1 before any.
     */
    private int mClickVoicePosition = -1;
    /**
     * Created lazily on the worker thread by startPlayRecord and set back to null when
     * releaseResource tears it down.
     */
    private MediaUtil mediaUtil;
    /**
     * Recommended user, row holder and item holder captured by IOnClickPeopleListener, so that
     * postFollowSuccess can update that row once the follow succeeds.
     */
    private DynamicRecommendResponse.DynamicRecommend mRecommend;
    private DynamicAdapter.UsersViewHolder mUserViewHolder;
    private DynamicAdapter.UsersAdapter.UserItemViewHolder mUserItemViewHolder;
    /**
     * True when no clip counts as playing; releaseResource sets it true, and starting playback
     * sets it false. A second tap on the same row plays or stops depending on it.
     */
    private boolean mIsCompletion = true;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DynamicFragment() {
    }

    /**
     * Stores the argument in a Bundle so that it survives when the fragment manager recreates the
     * fragment.
     */
    public static DynamicFragment newInstance(String param1) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the publish action is added.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        // The presenter exists before onCreateView sends the first requests; setPresenter can
        // replace it later.
        mPresenter = new DynamicPresenter(getContext(), this);

        // Both lists are created once here, so the same instances outlive view recreation and are
        // the ones given to the adapter in initView.
        mRecommendDatas = new ArrayList<>();
        mDynamicDatas = new ArrayList<>();

        // Registered in onCreate and unregistered in onDestroy, so events still arrive while the
        // view is gone; each handler first checks checkActivityAttached.
        OttoBus.getInstance().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_dynamic, container, false);
        // Binds the @BindView fields that initView and showContent use.
        ButterKnife.bind(this, view);
        initView();
        // Both requests start together and mQuestCount, reset to 0, counts their responses.
        mLoadGesture = "Refresh";
        mQuestCount = 0;
        loadDynamicRecommend();
        loadDynamic();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);

        // With no argument, the media teardown runs on the worker thread.
        releaseResource();
    }

    @Subscribe
    public void setDynamicDelete(DynamicDeleteData data) {
        if (!checkActivityAttached()) {
            return;
        }
        if (data == null || mDynamicDatas == null) {
            return;
        }
        for (int i = 0; i < mDynamicDatas.size(); i++) {
            DynamicsJavaResponse.Payload payload = mDynamicDatas.get(i);
            if (payload == null) {
                continue;
            }
            if (TextUtils.equals(data.getDynamicId(), payload.id)) {
                payload.status = 0;
                mDynamicDatas.remove(payload);
                if (mRecommendDatas.size() <= 0
                        && mDynamicDatas.size() <= 0) {
                    showContent("EMPTY");
                } else {
                    showContent("NORMAL");
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    }

    @Subscribe
    public void setCommentCount(CommentCountData data) {
        if (!checkActivityAttached()) {
            return;
        }
        if (mDynamicData == null) {
            return;
        }
        if (data == null || data.getDynamicDetailBean() == null) {
            return;
        }
        if (data.getDynamicDetailBean().statistics == null) {
            return;
        }
        DynamicDetailJavaResponse.DynamicDetailBean dynamicDetailBean = data.getDynamicDetailBean();
        boolean isNotify = false;
        for (int i = 0; i < mDynamicDatas.size(); i++) {
            DynamicsJavaResponse.Payload payload = mDynamicDatas.get(i);
            if (payload == null) {
                continue;
            }
            if (TextUtils.equals(payload.id, dynamicDetailBean.id)) {
                isNotify = true;
                // The count is copied only when both sides have statistics, but the adapter is
                // still notified for a matching id.
                if (payload.statistics != null && dynamicDetailBean.statistics != null) {
                    payload.statistics.commentCount = dynamicDetailBean.statistics.commentCount;
                }
                break;
            }
        }
        if (isNotify && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void setDynamicLike(DynamicLikeData data) {
        if (!checkActivityAttached()) {
            return;
        }
        if (mDynamicDatas == null) {
            return;
        }

        if (data == null || data.getDynamicDetailBean() == null) {
            return;
        }

        boolean isNotify = false;
        for (int i = 0; i < mDynamicDatas.size(); i++) {
            DynamicsJavaResponse.Payload payload = mDynamicDatas.get(i);
            if (payload == null) {
                continue;
            }
            if (TextUtils.equals(payload.id, data.getDynamicDetailBean().id)) {
                isNotify = true;
                payload.liked = data.getDynamicDetailBean().liked;
                if (payload.statistics != null && data.getDynamicDetailBean().statistics != null) {
                    payload.statistics.likeCount = data.getDynamicDetailBean().statistics.likeCount;
                }
                break;
            }
        }
        if (isNotify && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void setFriendFollow(FriendFollowData data) {
        if (!checkActivityAttached()) {
            return;
        }
        if (data == null) {
            return;
        }
        showFriendFollow(data.getUserId(), true);
    }

    @Subscribe
    public void setFriendUnFollow(FriendUnFollowData data) {
        if (!checkActivityAttached()) {
            return;
        }
        if (data == null) {
            return;
        }
        showFriendUnFollow(data.getUserId());
    }

    /**
     * If userId is in the recommendation row, the event path (isRequest true) refreshes
     * everything, while a follow made here reloads only the recommendations. Either way the user
     * leaves the row and mIsFollowCommend is set. Otherwise, or after a local follow, every feed
     * item by that publisher is marked followed; a user with 3 posts gets all 3 marked.
     */
    private void showFriendFollow(String userId, boolean isRequest) {
        if (mRecommendDatas != null && mRecommendDatas.size() > 0) {
            for (int i = 0; i < mRecommendDatas.size(); i++) {
                DynamicRecommendResponse.DynamicRecommend recommend = mRecommendDatas.get(i);
                if (recommend == null) {
                    continue;
                }
                if (TextUtils.equals(userId, recommend.userId)) {
                    //顶部关注服务器推荐人
                    if (isRequest) {
                        refreshDynamic();
                    } else {
                        // Only the recommendation request is sent here, so the count starts at 1
                        // and its single reply brings it to 2.
                        mQuestCount = 1;
                        loadDynamicRecommend();
                    }
                    mIsFollowCommend = true;
                    mRecommendDatas.remove(recommend);
                    break;
                }
            }
        }

        // The refresh just started reloads the feed anyway, so marking the items locally is
        // skipped.
        if (mIsFollowCommend && isRequest) {
            return;
        }

        if (mDynamicDatas != null && mDynamicDatas.size() > 0) {
            //下面一起关注同个人
            for (int j = 0; j < mDynamicDatas.size(); j++) {
                DynamicsJavaResponse.Payload payload = mDynamicDatas.get(j);
                if (payload == null) {
                    continue;
                }
                DynamicsJavaResponse.PublisherInfo publisherInfo = payload.publisherInfo;
                if (publisherInfo != null && TextUtils.equals(userId, publisherInfo.userId)) {
                    publisherInfo.followed = true;
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Clears the followed flag on every feed item by this publisher and redraws; it does nothing
     * when the feed is empty.
     */
    private void showFriendUnFollow(String userId) {
        if (mDynamicDatas != null && mDynamicDatas.size() > 0) {
            for (int j = 0; j < mDynamicDatas.size(); j++) {
                DynamicsJavaResponse.Payload payload = mDynamicDatas.get(j);
                if (payload == null) {
                    continue;
                }
                DynamicsJavaResponse.PublisherInfo publisherInfo = payload.publisherInfo;
                if (publisherInfo != null && TextUtils.equals(userId, publisherInfo.userId)) {
                    publisherInfo.followed = false;
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            if ((System.currentTimeMillis()
                    - PreferenceUtils.getPrefLong(getContext(), "dynamic_refresh", 0)) > DYNAMIC_REFRESH_TIME) {
                refreshDynamic();
            } else {
                stopRefresh(null);
            }
        }
    }

    @Override
    public void OnLoadMore() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
            return;
        }

        // Paging ends when the last normal page had self false or scoreMin "0", and the footer
        // then shows the no-more-data hint.
        if (!mLoadSelf || TextUtils.equals("0", mLoadLastscore)) {
            stopRefresh(getString(R.string.no_more_data));
            return;
        }
        if (!mIsLoading) {
            mLoadGesture = "Up";
            // Only the feed request is sent, so the count starts at 1 and getSuccess or getFailure
            // brings it to 2.
            mQuestCount = 1;
            loadDynamic();
        }
    }

    /**
     * Public entry for jumping to the top. The refresh is posted to the RecyclerView, so it runs
     * on a later pass of the UI thread after scrollToPosition has returned.
     */
    public void scrollToTop(boolean isNeedRefresh) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            if (isNeedRefresh) {
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshDynamic();
                    }
                });
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_publish_news, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_publish) {
            if (CommonUtil.isNotFastDoubleClick()) {
                if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar)) {
                    showAddAvatarDialog();
                    return true;
                }
                releaseResource();
                Intent intentPublish = new Intent(getContext(), DynamicPublishActivity.class);
                // REQUEST_PUBLISH_CODE is matched in onActivityResult.
                startActivityForResult(intentPublish, DynamicPublishActivity.REQUEST_PUBLISH_CODE);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.tv_connect})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_connect:
                refreshDynamic();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case DynamicPublishActivity.REQUEST_PUBLISH_CODE:
                    if (resultCode == Activity.RESULT_OK) {
                        mPublishDynamicRequest = (PublishDynamicRequest) data.getSerializableExtra("extra_publish_request");
                        UserBasicDetailInfo userInfo = WDApp.getInstance().getUserInfo2();

                        DynamicsJavaResponse.Payload payload = new DynamicsJavaResponse.Payload();
                        DynamicsJavaResponse.PublisherInfo publisherInfo = new DynamicsJavaResponse.PublisherInfo();
                        DynamicsJavaResponse.Statistics statistics = new DynamicsJavaResponse.Statistics();
                        // Temporary id from the current time in milliseconds; postDynamicSuccess
                        // replaces it with the server id.
                        payload.id = System.currentTimeMillis() + "";
                        payload.publisher = userInfo.id;
                        payload.liked = false;
                        payload.status = 1;
                        payload.updatedAt = System.currentTimeMillis();
                        publisherInfo.userId = userInfo.id;
                        publisherInfo.userNickName = userInfo.name;
                        publisherInfo.userAvatar = userInfo.avatar;
                        publisherInfo.followed = false;
                        // Each living place is copied only when the user info has it; a missing
                        // one stays null in the placeholder.
                        if (userInfo.livingCountry != null) {
                            publisherInfo.livingCountry = userInfo.livingCountry.display;
                        }
                        if (userInfo.livingState != null) {
                            publisherInfo.livingState = userInfo.livingState.display;
                        }
                        if (userInfo.livingCity != null) {
                            publisherInfo.livingCity = userInfo.livingCity.display;
                        }
                        payload.publisherInfo = publisherInfo;

                        if (mPublishDynamicRequest != null) {
                            payload.address = mPublishDynamicRequest.getLocation();
                            payload.content = mPublishDynamicRequest.getContent();
                            payload.voice = mPublishDynamicRequest.getVoice();
                            payload.voiceSize = mPublishDynamicRequest.getVoiceSize();
                            payload.voiceTime = mPublishDynamicRequest.getVoiceTime() + "";
                            payload.voiceExtension = mPublishDynamicRequest.getVoiceExtension();
                            payload.image = mPublishDynamicRequest.getImages();
                            payload.scope = mPublishDynamicRequest.getScope();
                            payload.groupIds = mPublishDynamicRequest.getGroup();
                        }

                        statistics.commentCount = 0;
                        statistics.likeCount = 0;
                        payload.statistics = statistics;
                        // 1 marks the item as pending; postDynamicSuccess sets 0 and
                        // postDynamictFailure sets 2.
                        payload.publishStatus = 1;

                        mPublishDynamicData = payload;
                        if (mDynamicDatas != null) {
                            // Inserted at mFirstDynamicPosition, so with 2 official items the new
                            // post becomes index 2, right below them.
                            mDynamicDatas.add(mFirstDynamicPosition, payload);
                        }
                        // An empty feed showed its empty tip; the list now has this item
                        showContent("NORMAL");
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // The same request object stays in mPublishDynamicRequest for a resend.
                        mPresenter.postDynamicPublish(mPublishDynamicRequest);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void IOnClickPeopleListener(int position, int clickType) {
        if (mRecommendDatas == null || mRecommendDatas.size() <= 0) {
            return;
        }
        mRecommend = mRecommendDatas.get(position);
        // These lookups give null when the row is off screen; postFollowSuccess then skips its
        // type 1 branch.
        mUserViewHolder = (DynamicAdapter.UsersViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0);
        if (mUserViewHolder != null) {
            mUserItemViewHolder = (DynamicAdapter.UsersAdapter.UserItemViewHolder) mUserViewHolder.mRecyclerViewUsers
                    .findViewHolderForAdapterPosition(position);
        }
        if (mRecommend == null) {
            return;
        }

        if (clickType == DynamicAdapter.ClickType.AVATAR.getType()) {
            // Pending like toggles are flushed before another screen opens.
            clearLikeTime();
            releaseResource();
            if (TextUtils.equals(mRecommend.userId, WDApp.getInstance().getLoginUserId2())) {
                ProfileActivity.startProfileActivity(getActivity());
            } else {
                if (TextUtils.equals("110", mRecommend.userId)) {
                    FriendAliceActivity.startFriendAliceActivity(getActivity(), mRecommend.userId);
                } else {
                    FriendActivity.startFriendActivity(getActivity(), mRecommend.userId);
                }
            }
        } else if (clickType == DynamicAdapter.ClickType.FOLLOW.getType()) {
            mClickFollowType = 1;
            mPresenter.postUserFollowFollow(mRecommend.userId, FollowActivity.FOLLOW_POST_TYPE[0]);
        }
    }

    @Override
    public void IOnClickDynamicListener(int position, int clickType) {
        int positionDyn = position;
        if (mRecommendDatas != null && mRecommendDatas.size() > 0) {
            positionDyn = positionDyn - 1;
        }
        mDynamicData = mDynamicDatas.get(positionDyn);
        mViewHolder = (DynamicAdapter.NewsViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
        DynamicsJavaResponse.PublisherInfo publisherInfo = mDynamicData.publisherInfo;
        DynamicsJavaResponse.Statistics statistics = mDynamicData.statistics;

        if (mDynamicData == null || TextUtils.isEmpty(mDynamicData.id)) {
            return;
        }
        if (clickType == DynamicAdapter.ClickType.ITEM.getType()) {
            clearLikeTime();
            releaseResource();
            startDynamicDetail(mDynamicData, false);
        } else if (clickType == DynamicAdapter.ClickType.AVATAR.getType()) {
            clearLikeTime();
            releaseResource();
            if (TextUtils.equals(mDynamicData.publisher, WDApp.getInstance().getLoginUserId2())) {
                ProfileActivity.startProfileActivity(getActivity());
            } else {
                if (TextUtils.equals("110", mDynamicData.publisher)) {
                    FriendAliceActivity.startFriendAliceActivity(getActivity(), mDynamicData.publisher);
                } else {
                    FriendActivity.startFriendActivity(getActivity(), mDynamicData.publisher);
                }
            }
        } else if (clickType == DynamicAdapter.ClickType.Comment.getType()) {
            clearLikeTime();
            releaseResource();
            startDynamicDetail(mDynamicData, true);
        } else if (clickType == DynamicAdapter.ClickType.FOLLOW.getType()) {
            mClickFollowType = 3;
            mPresenter.postUserFollowFollow(mDynamicData.publisher, FollowActivity.FOLLOW_POST_TYPE[0]);
        }
    }

    @Override
    public void IOnClickDynamicVoiceListener(int position, boolean isLong) {
        if (CommonUtil.isNotFastDoubleClick()) {
            int positionDyn = position;
            if (mRecommendDatas != null && mRecommendDatas.size() > 0) {
                positionDyn = positionDyn - 1;
            }
            mDynamicData = mDynamicDatas.get(positionDyn);
            mViewHolder = (DynamicAdapter.NewsViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
            if (mViewHolder == null) {
                return;
            }
            if (mClickVoicePosition == position) {
                if (mIsCompletion) {
                    mIsCompletion = !mIsCompletion;
                    // The animation is built only when none is cached; after releaseResource it is
                    // null, so a fresh one is taken from the drawable just set.
                    if (mAnimationDrawable == null) {
                        mViewHolder.mImgVoiceLine.setVisibility(View.GONE);
                        mViewHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                        mViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                        if (isLong) {
                            mViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                        } else {
                            mViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                        }
                        mAnimationDrawable = (AnimationDrawable) mViewHolder.mImgVoiceAnim.getDrawable();
                    }
                    mAnimationDrawable.start();
                    //播放语音
                    startPlayRecord(mDynamicData.voice);
                } else {
                    releaseResource();
                }
            } else {
                //上一个播放关闭
                DynamicAdapter.NewsViewHolder holder = (DynamicAdapter.NewsViewHolder) mRecyclerView.findViewHolderForAdapterPosition(mClickVoicePosition);
                if (holder != null) {
                    holder.mImgVoiceLine.setVisibility(View.VISIBLE);
                    holder.mImgVoiceAnim.setVisibility(View.GONE);
                    holder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
                }
                // releaseResource also resets mViewHolder, which already points at the new row, to
                // its idle icons; the lines below switch it back to playing.
                releaseResource();
                // Set after releaseResource, which had made it true, so a second tap on this row
                // stops the clip.
                mIsCompletion = false;
                if (mAnimationDrawable == null) {
                    mViewHolder.mImgVoiceLine.setVisibility(View.GONE);
                    mViewHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                    mViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                    if (isLong) {
                        mViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                    } else {
                        mViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                    }
                    mAnimationDrawable = (AnimationDrawable) mViewHolder.mImgVoiceAnim.getDrawable();
                }
                mAnimationDrawable.start();
                //播放语音
                startPlayRecord(mDynamicData.voice);

                mClickVoicePosition = position;
            }
        }
    }

    @Override
    public void IOnClickDynamicLikeListener(int position, DynamicsJavaResponse.Payload payload, DynamicAdapter.NewsViewHolder holder) {
        if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar)) {
            showAddAvatarDialog();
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

        // The previous item's pending like is flushed before mLikeDynamicData is replaced below,
        // because onFinish posts for whatever mLikeDynamicData holds at that moment.
        if (mClickLiskPosition != position) {
            clearLikeTime();
            mClickLiskPosition = position;
        }

        mDynamicData = payload;
        mLikeDynamicData = payload;
        mClickLikeNum++;
        mDynamicData.liked = !mDynamicData.liked;

        if (mDynamicData.liked) {
            statistics.likeCount++;
        } else {
            statistics.likeCount--;
        }
        holder.mTvLike.setSelected(mDynamicData.liked);
        holder.mTvLike.setText(statistics.likeCount + "");
        // Only the newest timer may fire, so the request waits until the taps stop.
        if (null != mTimeCount) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTimeCount = new TimeCount(MAX_TIME);
        mTimeCount.start();
    }

    @Override
    public void IOnLongClickDynamicListener() {
        final boolean isspeaker = PreferenceUtils.getPrefBoolean(WDApp.getInstance(), "is_speaker", true);
        final String[] items = isspeaker ? new String[]{getString(R.string.chat_use_head)}
                : new String[]{getString(R.string.chat_use_speaker)};
        new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        if (which == 0) {
                            PreferenceUtils.setPrefBoolean(WDApp.getInstance(), "is_speaker", !isspeaker);
                        }
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void IOnClickDynamicImageListener(List<String> imgList, int position) {
        if (imgList != null && imgList.size() > 0) {
            clearLikeTime();
            releaseResource();
            startGalleryActivity(position, (ArrayList<String>) imgList);
        }
    }

    @Override
    public void IOnClickDynamicPublishResend() {
        if (mPublishDynamicRequest != null) {
            mPresenter.postDynamicPublish(mPublishDynamicRequest);
        }
    }

    @Override
    public void IOnClickDynamicPublishDelete() {
        if (mPublishDynamicData != null && mDynamicDatas != null) {
            mDynamicDatas.remove(mPublishDynamicData);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void IOnClickViewActDetail(int position, String materialId, String groupId) {
        postOrgMaterialSimpleDetail("", materialId);
    }

    @Override
    public void networkErrorDynamic() {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        stopRefresh(getString(R.string.network_error));
        if ((mDynamicDatas == null || mDynamicDatas.size() == 0)
                && (mRecommendDatas == null || mRecommendDatas.size() == 0)) {
            showToastByID(R.string.main_activity_connect_tip);
            showContent("ERROR");
        }
    }

    @Override
    public void networkError() {
        if (!checkActivityAttached()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
    }

    @Override
    public void getRecommendSuccess(List<DynamicRecommendResponse.DynamicRecommend> payload) {
        if (!checkActivityAttached()) {
            return;
        }
        mQuestCount++;
        if (payload != null) {
            if (mIsFollowCommend) {
                mIsFollowCommend = !mIsFollowCommend;
                if (mRecommendDatas == null) {
                    return;
                }
                // Append the last fetched recommendation that is not shown yet
                for (int i = payload.size() - 1; i >= 0; i--) {
                    DynamicRecommendResponse.DynamicRecommend recommend = payload.get(i);
                    if (recommend == null) {
                        continue;
                    }
                    // remaining drops by one for each shown entry that does not match, so it
                    // reaches 0 only when the candidate is absent. With shown [A, B] and payload
                    // [A, C, D], D is tried first and appended at index 2, and the loop stops.
                    int size = mRecommendDatas.size();
                    int remaining = size;
                    for (int j = 0; j < size; j++) {
                        DynamicRecommendResponse.DynamicRecommend shown = mRecommendDatas.get(j);
                        if (shown == null) {
                            continue;
                        }
                        if (TextUtils.equals(recommend.userId, shown.userId)) {
                            break;
                        }
                        remaining--;
                    }
                    if (remaining == 0) {
                        mRecommendDatas.add(size, recommend);
                        break;
                    }
                }
            } else {
                if (mRecommendDatas != null) {
                    mRecommendDatas.clear();
                }
                mRecommendDatas.addAll(payload);
            }

            if (mQuestCount == 2) {
                stopRefresh(null);
                if ((mDynamicDatas != null && mDynamicDatas.size() > 0)
                        || (mRecommendDatas != null && mRecommendDatas.size() > 0)) {
                    showContent("NORMAL");
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    showContent("EMPTY");
                }
            }
        }
    }

    @Override
    public void getRecommendFailure() {
        if (!checkActivityAttached()) {
            return;
        }
        mQuestCount++;
        if (mQuestCount == 2) {
            stopRefresh(null);
            if ((mDynamicDatas != null && mDynamicDatas.size() > 0)
                    || (mRecommendDatas != null && mRecommendDatas.size() > 0)) {
                showContent("NORMAL");
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                showContent("ERROR");
            }
        }
    }

    @Override
    public void getSuccess(DynamicsJavaResponse.DynamicsInfo payload) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        mQuestCount++;
        if (payload != null) {
            if ("Refresh".equals(mLoadGesture)) {
                Long tsLong = System.currentTimeMillis();
                // Written only for a refresh with a non-null payload; onRefresh measures its 30 s
                // throttle from this value.
                PreferenceUtils.setPrefLong(getContext(), "dynamic_refresh", tsLong);
            }

            DynamicsJavaResponse.NormalDynamics normalDynamics = payload.normalDynamics;
            List<DynamicsJavaResponse.Payload> officialDynamics = payload.officialDynamics;

            if ("Refresh".equals(mLoadGesture) && mDynamicDatas != null) {
                mDynamicDatas.clear();
            }

            // Official items are read only on refresh, so load-more pages add normal items only.
            if ("Refresh".equals(mLoadGesture) && officialDynamics != null) {
                for (int i = 0; i < officialDynamics.size(); i++) {
                    if (officialDynamics.get(i).status == 1) {
                        mDynamicDatas.add(officialDynamics.get(i));
                    }
                }
                mFirstDynamicPosition = mDynamicDatas.size();
            }

            if (normalDynamics != null) {
                List<DynamicsJavaResponse.Payload> payloads = normalDynamics.payload;
                // Stored as a string, so a scoreMin of 0 becomes "0" and stops paging in
                // OnLoadMore.
                mLoadLastscore = normalDynamics.scoreMin + "";
                mLoadSelf = normalDynamics.self;
                if (payloads != null) {
                    for (int j = 0; j < payloads.size(); j++) {
                        if (payloads.get(j).status == 1) {
                            mDynamicDatas.add(payloads.get(j));
                        }
                    }
                }
            }

            if (mQuestCount == 2) {
                if ((mDynamicDatas != null && mDynamicDatas.size() > 0)
                        || (mRecommendDatas != null && mRecommendDatas.size() > 0)) {
                    showContent("NORMAL");
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // An empty normal page in this reply shows the no-more-data hint in the
                    // footer.
                    if (normalDynamics != null && normalDynamics.payload != null
                            && normalDynamics.payload.size() > 0) {
                        stopRefresh(null);
                    } else {
                        stopRefresh(getString(R.string.no_more_data));
                    }
                } else {
                    showContent("EMPTY");
                    stopRefresh(null);
                }
            }
        }
    }

    @Override
    public void getFailure(int code, final String desp) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        mQuestCount++;
        if (mQuestCount == 2) {
            if ((mDynamicDatas != null && mDynamicDatas.size() > 0)
                    || (mRecommendDatas != null && mRecommendDatas.size() > 0)) {
                showContent("NORMAL");
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                stopRefresh(null);
            } else {
                showToastByStrForTest(getString(R.string.request_fail) + code);
                stopRefresh(getString(R.string.request_fail));
                showContent("ERROR");
            }
        }
    }

    @Override
    public void postLikeSuccess(String dynamicId) {
        setSensorDataLike(dynamicId);
        if (!checkActivityAttached()) {
            return;
        }
    }

    @Override
    public void postLikeFailure(int code) {
        if (!checkActivityAttached()) {
            return;
        }
    }

    @Override
    public void postUnlikeSuccess() {
        if (!checkActivityAttached()) {
            return;
        }
    }

    @Override
    public void postFollowSuccess(int code, String userId) {
        if (!checkActivityAttached()) {
            return;
        }
        if (code != 200 && code != 991) {
            showToastByID(R.string.network_error);
            return;
        }
        if (code == 200) {
            setSensorData("Follow_Click");
            //关注成功统计
            CommonUtil.saveFollowingCount(true);
        }
        if (mClickFollowType == 3 && mViewHolder != null) {
            if (mDynamicData != null) {
            }
            showFollowed(mViewHolder.mTvFollow, mViewHolder.mTvFollowed);
            // isRequest false: if the user was also recommended, only the recommendations reload,
            // while the posts are marked locally.
            showFriendFollow(userId, false);
        } else if (mClickFollowType == 1 && mUserItemViewHolder != null) {
            showFollowed(mUserItemViewHolder.mTvFollow, mUserItemViewHolder.mTvFollowed);
            // Makes the getRecommendSuccess of the refresh below append one new recommendation
            // instead of replacing the row.
            mIsFollowCommend = true;
            if (mRecommendDatas != null && mRecommendDatas.contains(mRecommend)) {
                mRecommendDatas.remove(mRecommend);
                if (mUserViewHolder != null) {
                    final RecyclerView.Adapter adapter = mUserViewHolder.mRecyclerViewUsers.getAdapter();
                    if (adapter != null) {
                        // The 300 ms delay matches the followed label that showFollowed hides
                        // after 300 ms, so the flash is seen before the item goes.
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        }, 300);
                    }
                }
            }
            refreshDynamic();
        }
    }

    @Override
    public void postFollowFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByID(R.string.request_fail);
        }
    }

    @Override
    public void postDynamicSuccess(PublishJavaResponse.PublishResult result) {
        if (!checkActivityAttached()) {
            return;
        }
        if (result == null) {
            return;
        }

        showToastByStrForTest("发布成功");
        // The pending item is the one kept in mPublishDynamicData, and it is updated only while
        // it is still in the list.
        if (mDynamicDatas != null && mPublishDynamicData != null && mDynamicDatas.contains(mPublishDynamicData)) {
            DynamicsJavaResponse.Payload payload = mPublishDynamicData;
            payload.id = result.id;
            payload.publishStatus = 0;
            if (!TextUtils.isEmpty(result.content)) {
                payload.content = result.content;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        CommonUtil.saveDynamicCount(true);
    }

    @Override
    public void postDynamictFailure(int code) {
        if (!checkActivityAttached()) {
            return;
        }
        showToastByStrForTest("发布失败" + code);
        if (mDynamicDatas != null && mPublishDynamicData != null && mDynamicDatas.contains(mPublishDynamicData)) {
            mPublishDynamicData.publishStatus = 2;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Sets up the spinner, the adapter and the list. The first setRefreshing(true) is posted so
     * that it runs after onCreateView returns and the view is in place.
     */
    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // The adapter gets the two list instances; every later change goes into these lists and is
        // followed by a notify call.
        mAdapter = new DynamicAdapter(getContext(), mRecommendDatas, mDynamicDatas);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setICustomClickListener(this);
    }

    /**
     * Does nothing without a presenter, and then no reply arrives to raise mQuestCount.
     */
    private void loadDynamicRecommend() {
        if (mPresenter != null) {
            mPresenter.getDynamicRecommend();
        }
    }

    /**
     * Sets mIsLoading and builds the request from the login user id, the user's otherLanguage, the
     * current gesture and the last score, so callers set mLoadGesture and mLoadLastscore first.
     */
    private void loadDynamic() {
        if (mPresenter != null) {
            mIsLoading = true;
            GetDynamicsRequest dynamicsRequest = new GetDynamicsRequest();
            dynamicsRequest.setUser(WDApp.getInstance().getLoginUserId2());
            dynamicsRequest.setUserLanguage(WDApp.getInstance().getUserInfo2().otherLanguage);
            dynamicsRequest.setGesture(mLoadGesture);
            dynamicsRequest.setLastscore(mLoadLastscore);
            mPresenter.getDynamics(dynamicsRequest);
        }
    }

    /**
     * A full reload: the empty last score asks for the first page and the count starts at 0,
     * because two replies are expected; the spinner is posted so that it can be called from
     * callbacks.
     */
    private void refreshDynamic() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mLoadGesture = "Refresh";
        mLoadLastscore = "";
        mQuestCount = 0;
        loadDynamicRecommend();
        loadDynamic();
    }

    /**
     * Exactly one of the list, the empty text and the network panel is visible after a known type;
     * any other string leaves the views as they are.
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
            default:
                break;
        }
    }

    /**
     * Stops the spinner and the adapter's loading state; laodedHint is given to the footer, null
     * when there is nothing to report.
     */
    private void stopRefresh(String laodedHint) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(laodedHint);
        }
    }

    /**
     * The follow button stays hidden, while the followed label shows for 300 ms and is then hidden
     * too.
     */
    private void showFollowed(TextView viewTvFollow, final TextView viewTvFollowed) {
        viewTvFollow.setVisibility(View.GONE);
        viewTvFollowed.setVisibility(View.VISIBLE);
        viewTvFollowed.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewTvFollowed.setVisibility(View.GONE);
            }
        }, 300);
    }

    /**
     * Timer for like batching: onTick does nothing, and onFinish, also called directly by
     * clearLikeTime, posts the final state.
     */
    private class TimeCount extends TickTick {
        public TimeCount(int max) {
            super(max);
        }

        @Override
        public void onTick(int num) {
        }

        @Override
        public void onFinish() {
            // Cleared first, so a later like tap or clearLikeTime finds no timer to cancel or
            // finish again.
            if (null != mTimeCount) {
                mTimeCount.cancel();
                mTimeCount = null;
            }

            if (mLikeDynamicData == null) {
                return;
            }

            //偶数点击则不发请求
            if (mClickLikeNum % 2 == 0) {
                return;
            }

            if (mLikeDynamicData.liked) {
            } else {
            }
            // Reset before the post, so the next series of taps starts counting at 1.
            mClickLikeNum = 0;
            mPresenter.postLike(mLikeDynamicData.id, mLikeDynamicData.liked);
        }
    }

    /**
     * isComment is true only for the comment button.
     */
    private void startDynamicDetail(DynamicsJavaResponse.Payload payload, boolean isComment) {
        DynamicDetailActivity.startDynamicDetailActivity(getContext(), payload, isComment);
    }

    /**
     * The gallery receives the tapped index as "extra_index" and the URLs as "extra_image_urls".
     */
    private void startGalleryActivity(int position, ArrayList<String> imgList) {
        Intent intentGallery = new Intent(getContext(), GalleryViewActivity.class);
        intentGallery.putExtra("extra_index", position);
        intentGallery.putStringArrayListExtra("extra_image_urls", imgList);
        startActivity(intentGallery);
    }

    /**
     * Confirm opens ProfileEditActivity so the user can add an avatar; cancel only closes the
     * dialog.
     */
    private void showAddAvatarDialog() {
        CommonYesNoDialog yesNoDialog = new CommonYesNoDialog.Builder()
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
                }).build();
        yesNoDialog.show(getFragmentManager(), "CommonYesNoFragment");
    }

    /**
     * Calling onFinish directly flushes any pending like at once; the count is reset here as well,
     * because onFinish keeps it on the even-count path.
     */
    private void clearLikeTime() {
        if (null != mTimeCount) {
            mTimeCount.onFinish();
        }
        mClickLikeNum = 0;
    }

    /**
     * Lets callers see whether the fragment considers voice playback stopped.
     */
    public boolean ismIsCompletion() {
        return mIsCompletion;
    }

    /**
     * An empty path only gets a test toast: MediaUtil is still created and the speaker bar still
     * shows, but playback is skipped. The MediaUtil with its completion listener is created on the
     * worker thread, and completion posts releaseResource back to the UI thread. Exceptions are
     * only logged.
     */
    private void startPlayRecord(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            showToastByStrForTest("录音文件路径为空");
        }
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaUtil == null) {
                        mediaUtil = new MediaUtil();

                        mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        releaseResource();
                                    }
                                });
                            }
                        });
                    }
                    // After setSpeaker, ismIsSpeaker is read to choose the icon and label of the
                    // speaker bar.
                    mediaUtil.setSpeaker();
                    final boolean isspeaker = mediaUtil.ismIsSpeaker();
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onChangeSpeaker(true, isspeaker);
                        }
                    });
                    if (mediaUtil != null && !TextUtils.isEmpty(filePath)) {
                        mediaUtil.startsWithURL(filePath);
                    }
                } catch (Exception ee) {
                    L.e(ee.getMessage());
                }
            }
        });
    }

    /**
     * With no argument or false, the MediaUtil teardown runs on the worker thread; with true, it
     * runs at once on the caller's thread. mIsCompletion, the animation and the row icons are
     * reset on the caller's thread in both cases, so call it from the UI thread.
     */
    public void releaseResource(boolean... isNowDo) {
        mIsCompletion = true;
        boolean isWorkRelease = true;
        if (isNowDo != null && isNowDo.length > 0 && isNowDo[0]) {
            isWorkRelease = false;
        }

        if (isWorkRelease) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaUtil != null) {
                            final boolean isspeaker = mediaUtil.ismIsSpeaker();
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // This runs later on the UI thread, possibly after the
                                    // fragment has detached, so attachment is checked first.
                                    if (checkActivityAttached()) {
                                        onChangeSpeaker(false, isspeaker);
                                    }
                                }
                            });
                            // mediaUtil is stopped and released before being set to null, so
                            // startPlayRecord builds a fresh one next time.
                            mediaUtil.stops();
                            mediaUtil.release();
                            mediaUtil = null;
                        }
                    } catch (Exception ee) {
                        L.e(ee.getMessage());
                    }
                }
            });
        } else {
            try {
                if (mediaUtil != null) {
                    onChangeSpeaker(false, mediaUtil.ismIsSpeaker());
                    mediaUtil.stops();
                    mediaUtil.release();
                    mediaUtil = null;
                }
            } catch (Exception ee) {
                L.e(ee.getMessage());
            }
        }

        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
        if (mViewHolder != null) {
            mViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
            mViewHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
            mViewHolder.mImgVoiceAnim.setVisibility(View.GONE);
        }
    }

    /**
     * isShow shows or hides the speaker bar, and isSpeaker picks its icon and label; nothing
     * happens before the views are bound.
     */
    public void onChangeSpeaker(boolean isShow, boolean isSpeaker) {
        if (mRelaSpeaker != null && mImgSpeaker != null && mTvSpeaker != null) {
            if (isSpeaker) {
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
    }

    // Reported through the AspectUtils aspect when this method runs
    private void setSensorData(String type) {
    }

    // Reported through the AspectUtils aspect when this method runs
    private void setSensorDataLike(String id) {
    }

    /**
     * Checks the network, shows a loading dialog and posts groupId, id and userId, leaving out any
     * empty id. A non-success or bodyless response and a thrown failure both report code -1; a
     * body is routed by its code. The dialog is dismissed on each of these paths.
     */
    private void postOrgMaterialSimpleDetail(String groupId, String materialId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        ProgressDialogLoading.createDialog(getActivity(), false).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> body = new HashMap<>();
        if (!TextUtils.isEmpty(groupId)) {
            body.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(materialId)) {
            body.put("id", materialId);
        }
        body.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgMaterialSimpleDetail(body, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    ProgressDialogLoading.dismissDialog();
                    postSimpleDetailFailure(-1, "");
                    return;
                }
                OrgMaterialSimpledetailResponse resp = response.body();
                if (null != resp) {
                    if (resp.code == 200) {
                        postSimpleDetailSuccess(resp.result);
                    } else {
                        postSimpleDetailFailure(resp.code, resp.codemsg);
                    }
                    ProgressDialogLoading.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                L.e("DynamicFragment", "postOrgMaterialSimpleDetail Throwable: ", t);
                postSimpleDetailFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Routes by the timing fields. endSec >= 0 opens the end or details screen depending on
     * whether an identify is set; startSec <= 0 opens the beginning or details screen; anything
     * else opens the not-begun screen. With endSec -100, startSec -50 and identify "creator", the
     * beginning screen opens with isGroup true.
     */
    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail bean) {
        if (!checkActivityAttached() || bean == null) {
            return;
        }

        if (bean.endSec >= 0) {
            if (bean.curRecruitIdentify != null && !TextUtils.isEmpty(bean.curRecruitIdentify.identify)) {
                ActivitiesEndActivity.startActivitiesEndActivity(getActivity(), bean.title, bean.id);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), bean.title, bean.id);
            }
        } else if (bean.startSec <= 0) {//报名中
            if (bean.curRecruitIdentify != null && !TextUtils.isEmpty(bean.curRecruitIdentify.identify)) {
                // The compare ignores case, so "tutor" and "CREATOR" also count as a group.
                boolean isGroup = "Tutor".equalsIgnoreCase(bean.curRecruitIdentify.identify)
                        || "Creator".equalsIgnoreCase(bean.curRecruitIdentify.identify);
                ActivitiesBeginningActivity.startActivitiesBeginningActivity(getActivity(), bean.title, bean.id, isGroup);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), bean.title, bean.id);
            }
        } else {
            ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(getActivity(), bean.title, bean.id);
        }
    }

    /**
     * Shows the server message when there is one, otherwise the generic request failure text; the
     * code is not shown.
     */
    private void postSimpleDetailFailure(int result, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
