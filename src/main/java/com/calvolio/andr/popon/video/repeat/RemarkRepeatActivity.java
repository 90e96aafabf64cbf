/*
 * Shows one dubbing of a video: the author and a follow button, a playable voice recording, the
 * praise count with up to seven praiser avatars, and a paged list of comments that can be posted,
 * or deleted by long-press, plus a share link. onCreate reads the intent extras, and loadData then
 * fetches the dubbing detail, whose embedded first comment page fills mListContent. Later pages
 * come through OnLoadMore and postVideoCommentPage, which share mPageNum, mIsLoading and
 * mLoadLastPage with the detail path. Each server call ends in a Success/Failure pair that returns
 * early once the activity is finishing. Praise and comment totals are broadcast on the Otto bus
 * together with the list position and type received at launch. Recording playback runs through
 * MediaUtil on a worker thread, while mIsCompletion and mAnimationDrawable track play state on the
 * UI thread.
 */
package com.calvolio.andr.popon.video.repeat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.VideoCommentPageResponse;
import com.calvolio.andr.entity.response.VideoCommentPublishResponse;
import com.calvolio.andr.entity.response.VideoDubbingDetailResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoDubbing;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowData;
import com.calvolio.andr.external.otto.eventbusdata.FriendUnFollowData;
import com.calvolio.andr.external.otto.eventbusdata.VideoLikeData;
import com.calvolio.andr.external.otto.eventbusdata.VideoRemarkData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.chatuser.utils.SoftKeyBroadManager;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.ShareShowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemarkRepeatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener, SoftKeyBroadManager.SoftKeyboardStateListener,
        RemarkRepeatAdapter.IAdapterListener {
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.img_send)
    ImageView mImgSend;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.img_voice_state)
    ImageView mImgVoiceState;
    @BindView(R.id.img_voice_line)
    ImageView mImgVoiceLine;
    @BindView(R.id.img_voice_anim)
    ImageView mImgVoiceAnim;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.ll_avatar)
    LinearLayout mLlAvatar;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_followed)
    TextView mTvFollowed;
    @BindView(R.id.tv_like)
    TextView mTvLike;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.rela_head)
    RelativeLayout mRelaHead;
    @BindView(R.id.rela_comment)
    RelativeLayout mRelaComment;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty_tips)
    TextView mTvEmptyTips;
    @BindView(R.id.tv_network_tips)
    TextView mTvNetworkTips;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    @BindView(R.id.tv_voice_time)
    TextView mTvVoiceTime;
    @BindView(R.id.layout_voice_content)
    LinearLayout mLayoutVoiceContent;
    @BindView(R.id.rela_voice_content)
    RelativeLayout mRelaVoiceContent;
    // Adapter
    private RemarkRepeatAdapter mAdapter;
    /**
     * Handed to the adapter once in initView and never reassigned; every change is made in place
     * (clear, addAll, remove) and followed by notifyDataSetChanged, so the adapter always sees the
     * same list object.
     */
    private List<VideoCommentPageResponse.VideoCommentInfo> mListContent = new ArrayList<>();
    /**
     * Number of the next comment page to request, starting at 1. A response that is not the last
     * page increments it; for example, page 1 with lastPage false makes it 2, so the next
     * load-more sends pn=2.
     */
    private int mPageNum = 1;
    /**
     * Set before each list request and cleared in every success, failure and network-error path,
     * so overlapping scroll or refresh events do not start a second request. Praise and follow
     * calls do not touch it.
     */
    private boolean mIsLoading;
    /**
     * Copied from the server's lastPage flag. When true, OnLoadMore only shows the no-more-data
     * hint and mPageNum stays where it is.
     */
    private boolean mLoadLastPage;
    /**
     * Created in initView; onDestroyMediaPlay sets it to null on the worker thread, so every
     * worker task checks it for null first.
     */
    private MediaUtil mediaUtil;
    /**
     * Non-null only while a playback animation is set up; releaseResource and onDestroyMediaPlay
     * stop it and drop it, so the next play picks the long or short animation again.
     */
    private AnimationDrawable mAnimationDrawable;
    private String mVideoId;
    private String mVideoRepeatId;
    /**
     * Taken from the detail's dubbingUserId and used only as the uploader in the comment-publish
     * sensor payload.
     */
    private String mVideoRepeatUserId;
    private String mVideoCover;
    private String mVideoContent;
    private String mRepeatType; // 配音列表类型
    private int mPostion; // 配音列表当前位置

    private int mDubbingPraiseNum; // 点赞数
    private boolean mDubbingPraised; // 是否已点赞
    private int mDubbingCommentNum; // 评论数

    private String mDubbingUserId; // 配音用户ID

    /**
     * Praisers in display order. The current user is inserted at index 0 on a praise, and
     * showPeoplesAvatars draws at most the first seven.
     */
    private List<VideoRecommendIndexResponse.DubbingUserVto> mPraiseUserVtos = new ArrayList<>();
    /**
     * True while no recording is playing. A tap on the voice bubble starts playback and flips it
     * to false; releaseResource sets it back to true.
     */
    private boolean mIsCompletion = true;
    /**
     * Watches the keyboard state of mLlAll so that closing the keyboard can copy the popup's text
     * back and dismiss the popup.
     */
    private SoftKeyBroadManager mManager;
    /**
     * Replaced by a new window on every showPopupWindow call; onSoftKeyboardClosed reads the edit
     * text from whichever window is stored last.
     */
    PopupWindow mPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_repeat);
        ButterKnife.bind(this);
        mVideoId = getIntent().getStringExtra("extra_video_id");
        mVideoContent = getIntent().getStringExtra("extra_video_content");
        mVideoCover = getIntent().getStringExtra("extra_video_cover");
        mVideoRepeatId = getIntent().getStringExtra("extra_video_repeat_id");
        // Defaults to -1 when the caller passes no position; the value is only echoed back in the
        // Otto like and remark events.
        mPostion = getIntent().getIntExtra("extra_video_repeat_postion", -1);
        mRepeatType = getIntent().getStringExtra("extra_video_repeat_type");
        // The keyboard listener is registered here and removed in onDestroy, so the activity is
        // not called back after it is gone.
        mManager = new SoftKeyBroadManager(mLlAll);
        mManager.addSoftKeyboardStateListener(this);
        // initView must run before loadData, because it creates the MediaUtil, the adapter and the
        // refresh listener that the request callbacks update.
        initView();
        loadData();
    }

    @Override
    public void onDestroy() {
        // Unregisters the keyboard listener, then queues the player release on the worker thread
        // and stops any running animation.
        super.onDestroy();
        if (mManager != null) {
            mManager.removeSoftKeyboardStateListener(this);
        }
        onDestroyMediaPlay();
    }

    /**
     * Dispatches by view id. Every action except close passes through
     * CommonUtil.isNotFastDoubleClick, so rapid repeat taps are dropped.
     */
    @OnClick({2131755364, 2131755677, 2131756027, 2131756038, 2131756438, 2131755516, 2131755873, 2131755570})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_like:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The like view's selected state doubles as the reversed flag: if it is
                    // already selected (praised), the request is sent with reversed=true to
                    // withdraw the praise.
                    postVideoDubbingPraise(mVideoRepeatId, mTvLike.isSelected());
                }
                break;
            case R.id.img_send:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // mTvComment holds the draft that onSoftKeyboardClosed copied back from the
                    // popup; only non-blank trimmed text is sent.
                    String comment = mTvComment.getText().toString().trim();
                    if (!TextUtils.isEmpty(comment)) {
                        postVideoCommentPublish(comment);
                    }
                }
                break;
            case R.id.img_share:
                if (CommonUtil.isNotFastDoubleClick()) {
                    initShare();
                }
                break;
            case R.id.tv_comment:
                // The comment popup opens only once a dubbing id is known, because publishing uses
                // that id as resourceId.
                if (CommonUtil.isNotFastDoubleClick() && !TextUtils.isEmpty(mVideoRepeatId)) {
                    showPopupWindow(mTvComment.getText().toString().trim());
                }
                break;
            case R.id.tv_follow:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Index 0 of FOLLOW_POST_TYPE is the type that postFollowSuccess treats as a
                    // follow, swapping the follow label for the followed label.
                    String type = FollowActivity.FOLLOW_POST_TYPE[0];
                    postUserFollow(mDubbingUserId, type);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A request is already running, so only the spinner is stopped and the footer hint is set
        // to an empty string instead of starting a second load.
        if (mIsLoading) {
            stopRefresh("");
        } else {
            // Resets to page 1 and reloads the whole detail, which refreshes the header, the
            // praise data and the first comment page together.
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void OnLoadMore() {
        // While a pull-to-refresh is in progress no page load is started; the adapter is only
        // notified at its end position.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else if (!mIsLoading) {
            // Set before the request is sent so that further scroll callbacks hit the !mIsLoading
            // check and do nothing.
            mIsLoading = true;
            postVideoCommentPage();
        }
    }

    @Override
    public void onClickListener(int position, String commentId) {
        if (CommonUtil.isNotFastDoubleClick() && mListContent != null && mListContent.size() > position) {
        }
    }

    @Override
    public void onAvatarClick(int position) {
        if (CommonUtil.isNotFastDoubleClick() && mListContent != null && mListContent.size() > position) {
        }
    }

    @Override
    public void onLongClick(int position) {
        if (CommonUtil.isNotFastDoubleClick() && mListContent != null && mListContent.size() > position) {
            // Only entries with a current comment can be deleted; its id and the list position go
            // to the confirmation dialog.
            if (mListContent.get(position).current != null) {
                showYesNoDialog(mListContent.get(position).current.id, position);
            }
        }
    }

    // ***************************************************************
    // detail comment 评论及删除
    // ***************************************************************
    private void postVideoDubbingDetail() {
        // Without a network, networkError resets the loading state and shows the error page if
        // nothing has been loaded yet.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("id", mVideoRepeatId);
            MainHttp.getInstance().postVideoDubbingDetail(params, new BaseCallback<VideoDubbingDetailResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoDubbingDetailResponse> call, @NonNull Response<VideoDubbingDetailResponse> response) {
                    if (response.isSuccessful()) {
                        VideoDubbingDetailResponse body = response.body();
                        if (body != null) {
                            // Only code 200 counts as success; any other code passes the server's
                            // codemsg on to be shown as a toast.
                            if (body.code == 200) {
                                postVideoDubbingDetailSuccess(body.result);
                            } else {
                                postVideoDubbingDetailFailure(body.code, body.codemsg);
                            }
                            // The return stops the fallback failure call below from firing after a
                            // body has already been handled.
                            return;
                        }
                    }
                    // An HTTP failure or a null body falls through to here with -1 and an empty
                    // message, which produces the generic request_fail toast.
                    postVideoDubbingDetailFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<VideoDubbingDetailResponse> call, Throwable t) {
                    L.e(TAG, "postVideoDubbingDetail onFailure:", t);
                    postVideoDubbingDetailFailure(-1, "");
                }
            });
        }
    }

    /**
     * Clears mIsLoading, shows the connect toast and puts the network-error hint on the footer;
     * the error page replaces the list only when no comments are loaded, so existing ones stay
     * visible.
     */
    private void networkError() {
        if (!isFinishingActivity()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));

            //空白页面
            if (mListContent == null || mListContent.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * The detail is requested from onCreate and onRefresh with mPageNum at 1, so here the list is
     * normally cleared first and a refresh replaces comments instead of appending them.
     */
    private void postVideoDubbingDetailSuccess(VideoDubbingDetailResponse.VideoDubbingDetail work) {
        if (!isFinishingActivity()) {
            mIsLoading = false;
            if (mPageNum == 1) {
                mListContent.clear();
            }
            if (work != null) {
                // The header, share button and comment bar are shown only after a non-null detail
                // arrives.
                mRelaHead.setVisibility(View.VISIBLE);
                mImgShare.setVisibility(View.VISIBLE);
                mRelaComment.setVisibility(View.VISIBLE);

                mVideoRepeatUserId = work.dubbingUserId;
                mTvTime.setText(DateFormatUtils.getSpecificFormateDate(this, work.createdAt));
                // 配音录音播放
                if (!TextUtils.isEmpty(work.dubbingUrl)) {
                    // The duration stays 0 if dubbingDuration is null or not an integer; the
                    // exception is logged, and a duration of 0 skips both the bubble width and the
                    // time label.
                    int voiceTime = 0;
                    try {
                        String voiceTimeStr = work.dubbingDuration;
                        voiceTime = Integer.parseInt(voiceTimeStr);
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                    int width = 0;
                    if (voiceTime > 0) {
                        ViewGroup.LayoutParams voiceParams = mRelaVoiceContent.getLayoutParams();
                        // The bubble width is computed by CommonUtil.setVoiceWidth from the
                        // duration and written back through the layout params, so longer
                        // recordings get a wider bubble.
                        width = CommonUtil.setVoiceWidth(voiceTime + "", 180);
                        voiceParams.width = width;
                        mRelaVoiceContent.setLayoutParams(voiceParams);

                        mTvVoiceTime.setText(getString(R.string.dynamic_publish_voice_time, voiceTime + ""));
                    }

                    final String path = work.dubbingUrl;
                    final int finalWidth = width;
                    // One tap starts playback and the next one stops it, with mIsCompletion
                    // choosing the branch; path and finalWidth are final copies for the lambda.
                    mLayoutVoiceContent.setOnClickListener(view -> {
                        if (CommonUtil.isNotFastDoubleClick()) {
                            if (mIsCompletion) {
                                mIsCompletion = !mIsCompletion;
                                if (mAnimationDrawable == null) {
                                    mImgVoiceLine.setVisibility(View.GONE);
                                    mImgVoiceAnim.setVisibility(View.VISIBLE);
                                    mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                                    // Bubbles wider than 142dp get the long wave animation and
                                    // narrower ones the short one; the drawable is built only when
                                    // none is cached.
                                    if (finalWidth > DensityUtil.getInstance(this).dip2px(142)) {
                                        mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                                    } else {
                                        mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                                    }
                                    // The cast requires both voice_play resources to be
                                    // animation-list drawables.
                                    mAnimationDrawable = (AnimationDrawable) mImgVoiceAnim.getDrawable();
                                }
                                mAnimationDrawable.start();
                                // The animation starts at once on the UI thread, while the audio
                                // itself is queued to the worker thread by startPlayRecord.
                                startPlayRecord(path);
                            } else {
                                // A tap during playback stops the player and restores the icons;
                                // releaseResource also resets mIsCompletion to true.
                                releaseResource(mImgVoiceState, mImgVoiceLine, mImgVoiceAnim);
                            }
                        }
                    });
                }

                VideoRecommendIndexResponse.DubbingUserVto user = work.dubbingUserVto;
                if (user != null) {
                    CommonUtil.getUPic(this, user.avatar, mImgAvatar);
                    mTvName.setText(user.name);
                    mDubbingUserId = user.id;
                    // The server's followed flag decides which of the two labels is visible;
                    // mDubbingUserId becomes the target of a later follow tap.
                    if (user.followed) {
                        mTvFollow.setVisibility(View.GONE);
                        mTvFollowed.setVisibility(View.VISIBLE);
                    } else {
                        mTvFollow.setVisibility(View.VISIBLE);
                        mTvFollowed.setVisibility(View.GONE);
                    }
                }

                mDubbingPraiseNum = work.dubbingPraiseNum;
                mDubbingPraised = work.praised;
                mTvLike.setText(getString(R.string.like_x, String.valueOf(mDubbingPraiseNum)));
                mTvLike.setSelected(mDubbingPraised);
                // Broadcasts the fresh praise state right away, so the screen that opened this one
                // can update the entry at mPostion.
                ottoLikeData();
                // The avatar row is rebuilt only when the server sends a non-empty list; otherwise
                // the earlier list and avatars stay as they were.
                if (work.praiseUserVtos != null && work.praiseUserVtos.size() > 0) {
                    if (mPraiseUserVtos == null) {
                        mPraiseUserVtos = new ArrayList<>();
                    } else {
                        mPraiseUserVtos.clear();
                    }
                    mPraiseUserVtos.addAll(work.praiseUserVtos);
                    showPeoplesAvatars(this, mLlAvatar, mPraiseUserVtos);
                }

                if (work.commentPage != null) {
                    mLoadLastPage = work.commentPage.lastPage;
                    mDubbingCommentNum = work.commentPage.totalItemsCount;
                    ottoRemarkData();
                    // mPageNum moves on only if more pages exist, so after the last page a
                    // load-more never asks for a page past the end.
                    if (!mLoadLastPage) {
                        mPageNum++;
                    }
                    List<VideoCommentPageResponse.VideoCommentInfo> items = work.commentPage.items;
                    if (items != null && items.size() > 0) {
                        mListContent.addAll(items);
                    }
                }
            }
            // With at least one comment the list is shown; otherwise the empty page is shown.
            // Either way the spinner and footer are reset.
            if (mListContent != null && mListContent.size() > 0) {
                // 评论列表界面
                showContent("NORMAL");
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                stopRefresh(null);
            } else {
                stopRefresh(null);

                // 空白页面
                showContent("EMPTY");
            }
        }
    }

    /**
     * The code argument is not used; the server message is shown if present, and the error page
     * appears only when there are no comments.
     */
    private void postVideoDubbingDetailFailure(int code, String msg) {
        if (!isFinishingActivity()) {
            mIsLoading = false;
            stopRefresh(null);
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }

            // 网络连接失败页面
            if (mListContent == null || mListContent.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * Clears the container and adds up to seven 32dp round avatars. Null entries are skipped but
     * still use a slot: with nulls at indexes 2 and 5 out of ten users, only five avatars appear.
     */
    private void showPeoplesAvatars(Context context, LinearLayout llAvatar, List<VideoRecommendIndexResponse.DubbingUserVto> list) {
        llAvatar.removeAllViews();
        if (list != null && list.size() > 0) {
            // Caps the row at seven; for example, ten praisers show the first seven, and since a
            // new praise goes to index 0, the newest praiser leads.
            int avatarNumbers = list.size() <= 7 ? list.size() : 7;
            for (int i = 0; i < avatarNumbers; i++) {
                VideoRecommendIndexResponse.DubbingUserVto userVto = list.get(i);
                if (userVto != null) {
                    String avatar = userVto.avatar;
                    CircleImageView imageView = new CircleImageView(context, null);
                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every avatar after the first gets a -8dp left margin, so neighbours overlap
                    // into a stacked row.
                    if (i != 0) {
                        ((LinearLayout.LayoutParams) lp).setMargins(DensityUtil.getInstance(context).dip2px(-8), 0, 0, 0);
                    }
                    lp.width = DensityUtil.getInstance(context).dip2px(32);
                    lp.height = DensityUtil.getInstance(context).dip2px(32);
                    imageView.setLayoutParams(lp);
                    imageView.setBorderWidth(0);
                    imageView.setBorderColor(Color.TRANSPARENT);
                    imageView.setBackgroundColor(Color.TRANSPARENT);
                    CommonUtil.getUPic(context, avatar, imageView);
                    llAvatar.addView(imageView);
                }
            }
        }
    }

    private void postVideoCommentPage() {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> params = new HashMap<>();
            // pn is the page number tracked in mPageNum and ps fixes the page size at 20 items;
            // resourceId and sourceType match the values that publishing sends.
            params.put("pn", String.valueOf(mPageNum));
            params.put("ps", "20");
            params.put("resourceId", mVideoRepeatId);
            params.put("sourceType", "2");
            MainHttp.getInstance().postVideoCommentPage(params, new BaseCallback<VideoCommentPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoCommentPageResponse> call, @NonNull Response<VideoCommentPageResponse> response) {
                    if (response.isSuccessful()) {
                        VideoCommentPageResponse body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                postVideoCommentPageSuccess(body.result);
                            } else {
                                postVideoCommentPageFailure(body.code, body.codemsg);
                            }
                            return;
                        }
                    }
                    // An HTTP failure or a null body is reported as -1 with an empty message,
                    // which gives the generic failure toast.
                    postVideoCommentPageFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<VideoCommentPageResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoCommentPage:", t);
                    postVideoCommentPageFailure(-1, "");
                }
            });
        }
    }

    private void postVideoCommentPageSuccess(VideoCommentPageResponse.VideoCommentPage comment) {
        if (!isFinishingActivity()) {
            mIsLoading = false;
            // Page 1 (after a publish or from the first load) replaces the list; later pages
            // append. For example, page 2 with 20 items on top of 20 gives 40 items and mPageNum 3
            // if it is not the last page.
            if (mPageNum == 1) {
                mListContent.clear();
            }
            if (comment != null) {
                // The total comes from the server on every page, so the broadcast count stays in
                // step even after comments are deleted elsewhere.
                mDubbingCommentNum = comment.totalItemsCount;
                ottoRemarkData();
                mLoadLastPage = comment.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }
                List<VideoCommentPageResponse.VideoCommentInfo> items = comment.items;
                if (items != null && items.size() > 0) {
                    mListContent.addAll(items);
                }
            }
            if (mListContent != null && mListContent.size() > 0) {
                // 评论列表界面
                showContent("NORMAL");
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                stopRefresh(null);
            } else {
                stopRefresh(null);

                // 空白页面
                showContent("EMPTY");
            }
        }
    }

    private void postVideoCommentPageFailure(int code, String msg) {
        if (!isFinishingActivity()) {
            // Clearing mIsLoading lets the next scroll or refresh try again, and the comments
            // already loaded stay on screen.
            mIsLoading = false;
            stopRefresh(null);
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }

            if (mListContent != null && mListContent.size() == 0) {
            }
        }
    }

    private void postVideoCommentRemove(String commentId, final int position) {
        // Without a network only a toast is shown; the list and loading state are not changed.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
        } else {
            // A blocking progress dialog covers the request; every callback path below dismisses
            // it, whether the result is success, a server error or a transport failure.
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("commentId", commentId);
            MainHttp.getInstance().postVideoCommentRemove(params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                postVideoCommentRemoveSuccess(position);
                            } else {
                                postVideoCommentRemoveFailure(body.code, body.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    // An HTTP-level failure passes the response code and HTTP message, so the
                    // toast shows that message when it is non-empty.
                    postVideoCommentRemoveFailure(response.code(), response.message());
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    postVideoCommentRemoveFailure(-1, "");
                    L.e(TAG, "postVideoCommentRemove onFailure:", t);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    private void postVideoCommentRemoveSuccess(int position) {
        if (!isFinishingActivity()) {
            // The count is decremented and broadcast before the row is removed; the bounds check
            // covers a list that shrank since the long-press.
            mDubbingCommentNum--;
            ottoRemarkData();
            if (mListContent != null && mListContent.size() > position) {
                mListContent.remove(position);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void postVideoCommentRemoveFailure(int code, String msg) {
        if (!isFinishingActivity()) {
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    private void postVideoCommentPublish(String comment) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
        } else if (!TextUtils.isEmpty(comment)) {
            ProgressDialogLoading.createDialog(this, true).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("content", comment);
            // contentType "1" and sourceType "2" are sent as given; resourceId ties the comment to
            // this dubbing.
            params.put("contentType", "1");
            params.put("publisher", WDApp.getInstance().getLoginUserId2());
            params.put("resourceId", mVideoRepeatId);
            params.put("sourceType", "2");
            MainHttp.getInstance().postVideoCommentPublish(params, new BaseCallback<VideoCommentPublishResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoCommentPublishResponse> call, @NonNull Response<VideoCommentPublishResponse> response) {
                    if (response.isSuccessful()) {
                        VideoCommentPublishResponse body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                postVideoCommentPublishSuccess(body.result);
                            } else {
                                postVideoCommentPublishFailure(body.code, body.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    postVideoCommentPublishFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailureResult(Call<VideoCommentPublishResponse> call, Throwable t) {
                    L.e(TAG, "postVideoCommentPublish onFailure:", t);
                    postVideoCommentPublishFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    private void postVideoCommentPublishSuccess(VideoCommentPublishResponse.VideoCommentPublish work) {
        if (!isFinishingActivity()) {
            // A sensor event with the dubbing id and its uploader is built before the result is
            // checked, so it is recorded for every code-200 publish.
            SensorsVideoDubbing sensorsVideoDubbing = new SensorsVideoDubbing();
            sensorsVideoDubbing.dubbing_id = mVideoRepeatId;
            sensorsVideoDubbing.uploader = mVideoRepeatUserId;
            setSensorData("DubbingLayout_Comment_Publish", new Gson().toJson(sensorsVideoDubbing));

            if (work != null) {
                // After a publish the draft is cleared and the comments are reloaded from page 1,
                // so the new comment appears in server order; mIsLoading is set first, as
                // OnLoadMore expects.
                mTvComment.setText("");
                mPageNum = 1;
                mIsLoading = true;
                postVideoCommentPage();
            }
        }
    }

    private void postVideoCommentPublishFailure(int code, String msg) {
        if (!isFinishingActivity()) {
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    private void postUserFollow(final String friendId, final String type) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
        } else {
            // The progress dialog is dismissed on every callback path, just as for delete and
            // publish.
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            // friendId comes from mDubbingUserId, which stays null until the detail delivers a
            // user.
            params.put("followedUserId", friendId);
            MainHttp.getInstance().postFollow(type, params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                postFollowSuccess(friendId, type);
                            } else {
                                postFollowFailure(body.code, body.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    postFollowFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "onFailure: postUserFollowFollow:", t);
                    postFollowFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    private void postFollowSuccess(String friendId, String type) {
        if (!isFinishingActivity()) {
            // 成功
            if (TextUtils.equals(FollowActivity.FOLLOW_POST_TYPE[0], type)) {
                mTvFollowed.setVisibility(View.VISIBLE);
                mTvFollow.setVisibility(View.GONE);
            }
            // Follow and unfollow are broadcast with the user id, so other screens can update that
            // user's follow state; an empty id sends no event.
            if (!TextUtils.isEmpty(friendId)) {
                if (TextUtils.equals(type, FollowActivity.FOLLOW_POST_TYPE[0])) {
                    OttoBus.getInstance().post(new FriendFollowData(friendId));
                } else if (TextUtils.equals(type, FollowActivity.FOLLOW_POST_TYPE[1])) {
                    OttoBus.getInstance().post(new FriendUnFollowData(friendId));
                }
            }
        }
    }

    private void postFollowFailure(int code, String msg) {
        if (!isFinishingActivity()) {
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    // ***************************************************************
    // praise 点赞
    // ***************************************************************
    private void postVideoDubbingPraise(String videoRepeatId, boolean isSelected) {
        if (!WDApp.getInstance().CheckNetwork()) {
            // Unlike networkError, this path only shows a toast and leaves the loading flags and
            // the page content alone.
            networkError2();
        } else {
            // Captured as a final local so the callback applies the same direction that was sent,
            // even if the like view changes before the reply.
            final boolean reversed = isSelected;
            Map<String, String> params = new HashMap<>();
            params.put("id", videoRepeatId);
            // Sent as the string "true" or "false"; true asks the server to withdraw an existing
            // praise.
            params.put("reversed", reversed + "");
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoDubbingPraise(params, new BaseCallback<BaseBeanJava>() {
                @Override
                public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                postVideoDubbingPraiseSuccess(reversed);
                            } else {
                                postVideoDubbingPraiseFailure(body.code, body.codemsg);
                            }
                            return;
                        }
                    }
                    // HTTP failures pass the status code with an empty message, so the generic
                    // failure toast is shown.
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

    private void networkError2() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * Runs only after the server confirms. The like view becomes selected exactly when the request
     * was not a reversal.
     */
    private void postVideoDubbingPraiseSuccess(boolean reversed) {
        if (!isFinishingActivity()) {
            mTvLike.setSelected(!reversed);
            // Withdrawing: for example, 5 praises drop to 4, and the first avatar whose id equals
            // the logged-in user is removed before the row is redrawn.
            if (reversed) {
                mDubbingPraiseNum--;
                mDubbingPraised = false;
                if (mPraiseUserVtos != null && mPraiseUserVtos.size() > 0) {
                    for (int i = 0; i < mPraiseUserVtos.size(); i++) {
                        if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), mPraiseUserVtos.get(i).id)) {
                            mPraiseUserVtos.remove(i);
                            break;
                        }
                    }
                    showPeoplesAvatars(this, mLlAvatar, mPraiseUserVtos);
                }
            } else {
                mDubbingPraiseNum++;
                mDubbingPraised = true;
                // Praising: the user's own avatar from getUserInfo2 is put at index 0, so it leads
                // the avatar row.
                VideoRecommendIndexResponse.DubbingUserVto userVto = new VideoRecommendIndexResponse.DubbingUserVto();
                userVto.avatar = WDApp.getInstance().getUserInfo2().avatar;
                userVto.id = WDApp.getInstance().getLoginUserId2();
                if (mPraiseUserVtos == null) {
                    mPraiseUserVtos = new ArrayList<>();
                }
                mPraiseUserVtos.add(0, userVto);
                showPeoplesAvatars(this, mLlAvatar, mPraiseUserVtos);
            }
            // The label and the broadcast use the locally adjusted count, not a fresh server
            // value.
            mTvLike.setText(getString(R.string.like_x, String.valueOf(mDubbingPraiseNum)));
            ottoLikeData();
        }
    }

    private void postVideoDubbingPraiseFailure(int code, String msg) {
        if (!isFinishingActivity()) {
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    // ***************************************************************
    // init
    // ***************************************************************

    private void initView() {
        // The player and its listeners must exist before any voice tap can reach startPlayRecord.
        initialMediaUtil();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // setRefreshing(true) is posted to the UI queue rather than called directly, so the
        // spinner shows for the first load started right after initView.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // The adapter gets the same list that the success handlers fill and clear in place.
        mAdapter = new RemarkRepeatAdapter(this, mListContent);
        RecyclerView.LayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // The adapter needs the RecyclerView to detect scrolling to the end, which calls
        // OnLoadMore; the item listener routes clicks and long-presses back here.
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
    }

    private void loadData() {
        // With no dubbing id, nothing is requested and mIsLoading stays false.
        if (!TextUtils.isEmpty(mVideoRepeatId)) {
            mIsLoading = true;
            postVideoDubbingDetail();
        }
    }

    /**
     * Stops the spinner through a post on the layout and resets the adapter's footer: loading off,
     * and the given hint (null, empty, no-more-data or network error).
     */
    private void stopRefresh(String hintText) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(hintText);
        }
    }

    /**
     * Posts the praise count and flag tagged with type "2", the caller's position and repeat type,
     * so a listener can find the matching entry; it is sent after each detail load and each
     * confirmed praise change.
     */
    private void ottoLikeData() {
        VideoLikeData videoLikeData = new VideoLikeData();
        videoLikeData.mType = "2";
        videoLikeData.mPosition = mPostion;
        videoLikeData.mTotalItemsCount = mDubbingPraiseNum;
        videoLikeData.mPraised = mDubbingPraised;
        videoLikeData.mRepeatId = mVideoRepeatId;
        videoLikeData.mRepeatType = mRepeatType;
        OttoBus.getInstance().post(videoLikeData);
    }

    /**
     * Posts the comment total with the same tagging; it is sent on the detail load, on every
     * comment page and after each delete.
     */
    private void ottoRemarkData() {
        VideoRemarkData videoRemarkData = new VideoRemarkData();
        videoRemarkData.mType = "2";
        videoRemarkData.mPosition = mPostion;
        videoRemarkData.mTotalItemsCount = mDubbingCommentNum;
        videoRemarkData.mRepeatId = mVideoRepeatId;
        videoRemarkData.mRepeatType = mRepeatType;
        OttoBus.getInstance().post(videoRemarkData);
    }

    /**
     * Switches between list, empty tip and network tip; an unknown key leaves every view as it is.
     */
    private void showContent(String content) {
        switch (content) {
            case "NORMAL":
                mTvNetworkTips.setVisibility(View.GONE);
                mTvEmptyTips.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            case "EMPTY":
                mTvNetworkTips.setVisibility(View.GONE);
                mTvEmptyTips.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                break;
            case "ERROR":
                mTvNetworkTips.setVisibility(View.VISIBLE);
                mTvEmptyTips.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Show Yes No Dialog
     */
    private void showYesNoDialog(final String commentId, int position) {
        ProDialog4YesNo proDialog4YesNo = new ProDialog4YesNo.Builder(this)
                .setMessage(this.getString(R.string.dynamic_detail_delete_comment))
                .setOkStr(this.getString(R.string.dialog_confirm))
                .setCancelStr(this.getString(R.string.dialog_cancel))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        postVideoCommentRemove(commentId, position);
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build();
        proDialog4YesNo.show();
    }

    /**
     * Check sensitive dialog
     */
    private void showCheckSensitive(final String sensitive) {
        ProDialog4Yes proDialog4Yes = new ProDialog4Yes.Builder(this)
                .setMessage(this.getString(R.string.dynamic_publish_sentive) + "\"" + sensitive
                        + "\"").setOkStr(this.getString(R.string.confirm_dialog)).build();
        proDialog4Yes.show();
    }

    /**
     * The extra keys must match those read in onCreate; position and repeatType are only echoed
     * back in the Otto events.
     */
    public static void startRemarkRepeatActivity(Activity activity, String videoId, String videoRepeatId,
                                                 String videoCover, String videoContent, int position, String repeatType) {
        Intent intent = new Intent(activity, RemarkRepeatActivity.class);
        intent.putExtra("extra_video_id", videoId);
        intent.putExtra("extra_video_repeat_id", videoRepeatId);
        intent.putExtra("extra_video_cover", videoCover);
        intent.putExtra("extra_video_content", videoContent);
        intent.putExtra("extra_video_repeat_postion", position);
        intent.putExtra("extra_video_repeat_type", repeatType);
        activity.startActivity(intent);
    }

    private void initShare() {
        // If the share URL is not configured yet, only a config fetch is started and no dialog
        // appears, so the user has to tap share again.
        if (TextUtils.isEmpty(WDApp.getInstance().getConfigsInfo().html_video_dubbing_share_url)) {
            CommonUtil.getSystemConfigs();
        } else {
            String url = WDApp.getInstance().getConfigsInfo().html_video_dubbing_share_url;
            // The query is appended with & when the base already has a query and with ? otherwise;
            // for example, base?a=1 becomes base?a=1&id=V&dubbingId=R&lang=L.
            if (url.contains("?")) {
                url = url + "&id=" + mVideoId + "&dubbingId=" + mVideoRepeatId
                        + "&lang=" + CommonUtil.getUILanCode();
            } else {
                url = url + "?id=" + mVideoId + "&dubbingId=" + mVideoRepeatId
                        + "&lang=" + CommonUtil.getUILanCode();
            }

            // The dialog shows the video text, a fixed title and the cover image passed in at
            // launch.
            ShareBean shareBean = new ShareBean();
            shareBean.setContent(mVideoContent);
            shareBean.setTitle(getString(R.string.video_share));
            shareBean.setImageUrl(mVideoCover);
            shareBean.setShareUrl(url);
            showShareDialog(shareBean);
        }
    }

    private void showShareDialog(ShareBean shareBean) {
        if (shareBean != null) {
            ShareShowUtils shareShowUtils = new ShareShowUtils(this);
            shareShowUtils.setShareUtils(shareBean).show();
        }
    }

    // 播放录音文件
    private void startPlayRecord(final String recordPath) {
        if (TextUtils.isEmpty(recordPath)) {
            // An empty path only raises a test toast; nothing is played.
            showToastByStrForTest("The record's path is empty!");
        } else {
            L.i("======", recordPath);
            if (mediaUtil != null) {
                // Routes audio to the speaker on the UI thread before playback is queued.
                mediaUtil.setSpeaker();
            }
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The null check covers the case where onDestroyMediaPlay has already
                        // released the player; failures are logged and the UI is not reset here.
                        if (mediaUtil != null && !TextUtils.isEmpty(recordPath)) {
                            mediaUtil.startsWithURL(recordPath);
                        }
                    } catch (Exception e) {
                        L.e("===", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Resets play state on the UI thread: mIsCompletion goes true, a stop is queued on the worker,
     * the animation is stopped and dropped so the next play rebuilds it, and the icons return to
     * the idle play state.
     */
    public void releaseResource(ImageView imageView, final ImageView imgV, final ImageView imgA) {
        mIsCompletion = true;
        if (mediaUtil != null) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaUtil != null) {
                            mediaUtil.stops();
                        }
                    } catch (Exception e) {
                        L.e("===", e.getMessage());
                    }
                }
            });
        }

        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }

        if (imageView != null) {
            imageView.setImageResource(R.drawable.dynamic_voice_play);
        }

        if (imgV != null) {
            imgV.setVisibility(View.VISIBLE);
        }

        if (imgA != null) {
            imgA.setVisibility(View.GONE);
        }
    }

    private void initialMediaUtil() {
        mediaUtil = new MediaUtil();
        // After an error the player is reset on the worker thread. Returning false makes
        // MediaPlayer call the completion listener as well, which restores the UI through
        // releaseResource.
        mediaUtil.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mediaUtil != null) {
                                mediaUtil.reset();
                            }
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }
                });
                return false;
            }
        });
        mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion may arrive off the UI thread, so the view reset is posted back to it.
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        releaseResource(mImgVoiceState, mImgVoiceLine, mImgVoiceAnim);
                    }
                });
            }
        });
    }

    public void onDestroyMediaPlay() {
        // The release runs on the work thread, after any play task still queued there. The player
        // is set to null after release. Later worker tasks check for null and skip it.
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
                    L.e("===", e.getMessage());
                }
            }
        });
        // The animation is stopped right away on the UI thread, while the player release waits for
        // the worker queue.
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
    }

    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
    }

    @Override
    public void onSoftKeyboardClosed() {
        // Closing the keyboard copies the trimmed popup text into mTvComment as the draft and then
        // dismisses the popup.
        if (mPopWindow != null) {
            EditText editText = (EditText) mPopWindow.getContentView().findViewById(R.id.review_edit);
            String content = editText.getText().toString().trim();
            mTvComment.setText(content);

            mPopWindow.dismiss();
        }
    }

    /**
     * Builds a new comment popup preloaded with the current draft. Its send button publishes and
     * dismisses; the draft in mTvComment is cleared only when the publish succeeds.
     */
    private void showPopupWindow(String content) {
        View conentView = LayoutInflater.from(this).inflate(R.layout.pop_review_information, null);
        mPopWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(conentView);
        mPopWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it opens together with the popup.
        inputMethodManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

        final EditText editText = (EditText) conentView.findViewById(R.id.review_edit);
        // Comments are capped at 300 characters as they are typed.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        editText.setText(content);
        if (!TextUtils.isEmpty(content)) {
            // Puts the cursor after the restored draft so typing continues at the end.
            editText.setSelection(content.length());
        }
        ImageView sendImg = (ImageView) conentView.findViewById(R.id.img_send);
        sendImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    postVideoCommentPublish(content);
                    mPopWindow.dismiss();
                }
            }
        });
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        mPopWindow.setFocusable(true);
        // A background drawable is set because older PopupWindow versions need one to dismiss on
        // outside taps or the back key.
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_remark_repeat, null);
        mPopWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    // 埋点上报由切面织入
    private void setSensorData(String type, String jsonStr) {
    }
}
