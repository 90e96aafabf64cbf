/*
 * Shows one post with its comment list and a bottom input bar for sending text, emoji or
 * recorded-voice comments and replies, and also handles liking, following, sharing, deleting and
 * reporting. The screen starts either from a serialized list payload, which saveDynamicDetail
 * copies into mDynamicDetailData so the header can draw at once, or from a bare id. In both cases
 * the presenter loads the detail and paged comments and answers through the
 * DynamicDetailContract.View callbacks, which merge the data and refresh CommentAdapter. Panel
 * state lives in mIsFaceShow, mIsVoiceing and mIsKeyboardShow. Voice playback shares mediaUtil,
 * mAnimationDrawable, mClickVoicePosition and mIsCompletion between the header and the comment
 * rows. Likes are toggled locally and sent only after a two-second TimeCount settles, and OttoBus
 * events keep other screens in step.
 */
package com.calvolio.andr.popon.dynamicdetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.request.PublishDynamicRequest;
import com.calvolio.andr.entity.response.CommentsJavaResponse;
import com.calvolio.andr.entity.response.DynamicDetailJavaResponse;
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
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.chatuser.emoji.EmojiAdapter;
import com.calvolio.andr.popon.chatuser.emoji.EmojiFragment;
import com.calvolio.andr.popon.chatuser.record.RecordFragment;
import com.calvolio.andr.popon.dialogFragment.CommonYesNoDialog;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.profileedit.ProfileEditActivity;
import com.calvolio.andr.popon.report.ReportActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.popon.weixinselectimage.GalleryViewActivity;
import com.calvolio.andr.utils.AudioRecorder;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.GetFileSizeUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.ShareShowUtils;
import com.calvolio.andr.utils.TickTick;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for refresh, text edits, touches, load-more, emoji and record
 * results, and adapter clicks, so every callback lands here and works on the same fields below.
 */
public class DynamicDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        TextWatcher, View.OnTouchListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener,
        EmojiAdapter.IEmojiResult, RecordFragment.IRecordResult, CommentAdapter.ICustomClickListener,
        DynamicDetailContract.View {

    /**
     * Intent key for the post id string; when only this extra is given, the header stays empty
     * until getDetailSuccess arrives.
     */
    public static final String EXTRA_DYNAMIC_ID = "extra_dynamic_id";
    /**
     * Intent key for a boolean; when true, onCreate opens the keyboard for a comment right away,
     * or shows the add-avatar prompt if the user has no avatar.
     */
    public static final String EXTRA_IS_COMMENT = "extra_is_comment";
    /**
     * Intent key for a serialized DynamicsJavaResponse.Payload; when present, its id replaces any
     * EXTRA_DYNAMIC_ID value.
     */
    public static final String EXTRA_DYNAMIC_DATA = "extra_dynamic_data";
    /**
     * Limit measured by CommonUtil.getByteLengthByGBK rather than by character count; the counter
     * shows this minus the current byte length, and both afterTextChanged and iEmojiResult refuse
     * to grow the text past it.
     */
    private final int MAX_INPUT_NUMBER = 600;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rela_parent)
    RelativeLayout mRelaParent;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_message_number)
    TextView mTvMessageNember;
    @BindView(R.id.img_emoji)
    ImageView mImgEmoji;
    @BindView(R.id.img_record)
    ImageView mImgRecord;
    @BindView(R.id.img_send)
    ImageView mImgSend;
    @BindView(R.id.flayout_video)
    FrameLayout mFLayoutVideo;
    @BindView(R.id.flayout_emoji)
    FrameLayout mFLayoutEmoji;
    @BindView(R.id.edt_message_text)
    EditText mEdtMessageText;
    @BindView(R.id.rela_other)
    RelativeLayout mRelaOther;
    @BindView(R.id.layout_input)
    LinearLayout mLayoutInput;
    @BindView(R.id.rela_speaker)
    LinearLayout mRelaSpeaker;
    @BindView(R.id.img_speaker)
    ImageView mImgSpeaker;
    @BindView(R.id.tv_speaker)
    TextView mTvSpeaker;

    /**
     * Overflow item kept from onCreateOptionsMenu so that showDynamicUI can reveal it once detail
     * data exists.
     */
    MenuItem mMenuItem;

    private CommentAdapter mAdapter;
    /**
     * Backing list shared with CommentAdapter; adapter position 0 is the post header, so adapter
     * position p maps to mComments.get(p - 1).
     */
    private List<CommentsJavaResponse.Items> mComments;
    /**
     * True while the emoji panel is visible; showEmoji and hintEmoji only touch the views when
     * this flag actually changes.
     */
    private boolean mIsFaceShow;
    /**
     * True while the voice-record panel replaces the text controls; it drives the keyboard/voice
     * toggle in startRecord.
     */
    private boolean mIsVoiceing;
    private RecordFragment mRecordFragment;
    /**
     * Emoji text keys, filled on a pool thread by initEmoji; iEmojiResult indexes them by
     * faces_icon + page * 20 and inserts the key text at the cursor.
     */
    private List<String> mFaceMapKeys;
    /**
     * Emoji map values handed to EmojiFragment to draw the grid; filled together with
     * mFaceMapKeys.
     */
    private ArrayList<Integer> mFaceMapValues;
    private EmojiFragment mEmojiFragment;
    private int mEditStart;
    private int mEditEnd;
    /**
     * Trimmed editor text captured by checkEmpty after every edit; postComment sends it, and the
     * show*UI methods fall back to it when the server returns no content.
     */
    private String mMessageText;
    /**
     * Tells onTouch whether the keyboard is already up, so a touch on the editor only calls
     * startInputMsg when this is false.
     */
    private boolean mIsKeyboardShow;
    /**
     * Set when a finished recording arrives and cleared after a commit or a record delete; while
     * set, tapping a comment resets the input bar instead of entering reply mode.
     */
    private boolean mHasVoice;
    private String mCommentVoice;
    private int mCommentVoiceLength;
    /**
     * True while a comments page request is outstanding; every comment and network callback clears
     * it, and onRefresh and OnLoadMore use it to avoid a second request.
     */
    private boolean mIsLoading;
    /**
     * GBK byte length of the current text, computed in onTextChanged and read in afterTextChanged
     * to decide whether to trim.
     */
    private int mLength;

    /**
     * Server's last-page flag from the latest comments response; while true, load-more only shows
     * the no-more-data hint.
     */
    private boolean mLoadLastPage;
    /**
     * True in reply mode; sendComment then posts a sub-comment to mComment instead of a top-level
     * comment.
     */
    private boolean mIsComment;
    /**
     * Three-thread pool that only initEmoji submits to; it is shut down in onDestroy.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * Next comments page to request, starting at 1; it advances only after a non-last page, and a
     * refresh resets it to 1.
     */
    private int mPageNum = 1;
    private DynamicDetailContract.Presenter mPresenter;
    /**
     * Post shown in the header and handed to the adapter; like, comment-count and follow handling
     * mutate this object in place.
     */
    private DynamicDetailJavaResponse.DynamicDetailBean mDynamicDetailData;
    private UserBasicDetailInfo mUserInfo;
    /**
     * Comment last tapped or long-pressed; it is the reply target for postCommentsComment and the
     * object removed in deleteCommentResult.
     */
    private CommentsJavaResponse.Items mComment;
    /**
     * Built on a worker thread by initShare; showShare does nothing until it is set.
     */
    private ShareBean mShareBean;

    private WrapContentLinearLayoutManager mLinearLayoutManager;
    /**
     * The five sizes below feed the scroll offset in showItemPosition; mKeyboardHeight stays 0
     * until the layout listener detects an open keyboard.
     */
    private int mStatusBarHeight;
    private int mToolBarHeight;
    private int mLayoutInputHeight;
    private int mKeyboardHeight;
    private int mScreenHeight;

    private String mDynamicId;
    private DynamicsJavaResponse.Payload mDynamicData;
    private boolean mIsEnterComment;
    /**
     * Debounce timer for likes; it is restarted on every like tap and sends one request when it
     * finishes.
     */
    private TimeCount mTimeCount;
    /**
     * Like taps since the last send; an odd count means the state differs from what was last sent.
     */
    private int mClickLikeNum;
    /**
     * Animation of the row that is playing now; while it is non-null, the start branches skip
     * re-binding the row's views.
     */
    private AnimationDrawable mAnimationDrawable;
    private MediaUtil mediaUtil;
    private CommentAdapter.HeaderViewHolder mHeaderViewHolder;
    private CommentAdapter.ItemViewHolder mItemViewHolder;
    /**
     * Adapter position of the last voice started: -1 for none, 0 for the post header, and greater
     * than 0 for a comment row.
     */
    private int mClickVoicePosition = -1;
    /**
     * True when mClickVoicePosition refers to the header, which tells the click handlers which
     * view holder type to cast when resetting the old row.
     */
    private boolean mIsOfficeVoice;
    /**
     * True when nothing is playing; releaseResource resets it. A second click on the same row
     * while it is false stops playback.
     */
    private boolean mIsCompletion = true;
    /**
     * Measures the keyboard height once. mScreenHeight is the root view height, and the keyboard
     * estimate is that minus the visible frame height. The estimate counts only if it exceeds the
     * part of the root not covered by display heightPixels, plus 100 px. Example: root 1920,
     * heightPixels 1800, visible frame 1060 gives 860, which is above 220, so with a 60 px status
     * bar mKeyboardHeight becomes 800.
     */
    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // After a successful measurement the next layout pass unregisters the listener, so the
            // reflective lookup below runs at most until it succeeds.
            if (mKeyboardHeight > 0) {
                mRelaParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
            }

            View decorView = getWindow().getDecorView();

            Rect rect = new Rect();
            mRelaParent.getWindowVisibleDisplayFrame(rect);

            mScreenHeight = decorView.getRootView().getHeight();
            int screenHeight = getScreenHeight();

            int keyboardHeight = mScreenHeight - (rect.bottom - rect.top);
            if (keyboardHeight > mScreenHeight - screenHeight + 100) {
                try {
                    // Reads the platform's internal status_bar_height dimension id by reflection;
                    // on any failure the error is logged, mKeyboardHeight stays 0, and
                    // showItemPosition then scrolls with a zero offset.
                    Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
                    Object dimenInstance = dimenClass.newInstance();
                    int statusBarHeightResId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
                    mStatusBarHeight = getResources().getDimensionPixelSize(statusBarHeightResId);
                    mKeyboardHeight = keyboardHeight - mStatusBarHeight;
                } catch (Exception e) {
                    L.e(TAG, "onGlobalLayout: ", e);
                }
            }
        }
    };
    /**
     * Seconds of quiet after the last like tap before TimeCount sends the like state.
     */
    private final int MAX_TIME = 2;

    /**
     * Extras are read and copied by saveDynamicDetail before the adapter is built, so the adapter
     * receives the prefilled bean, or null when the screen was started with only an id.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details);
        ButterKnife.bind(this);
        OttoBus.getInstance().register(this);
        PagerEnabledSlidingPaneLayout sliding = (PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout);
        initSwipeBackFinish(sliding);

        if (getIntent() != null) {
            mDynamicId = getIntent().getStringExtra(EXTRA_DYNAMIC_ID);
            mIsEnterComment = getIntent().getBooleanExtra(EXTRA_IS_COMMENT, false);
            mDynamicData = (DynamicsJavaResponse.Payload) getIntent().getSerializableExtra(EXTRA_DYNAMIC_DATA);
        }
        saveDynamicDetail();

        mToolbar.setTitle(R.string.dynamic_detail_title);
        setSupportActionBar(mToolbar);
        mComments = new ArrayList<>();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue so the spinner is switched on after the layout is attached.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        if (mIsEnterComment) {
            if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar)) {
                showAddAvatar(false);
            } else {
                startInputMsg();
            }
        } else {
            mEdtMessageText.clearFocus();
        }

        mEdtMessageText.addTextChangedListener(this);
        mEdtMessageText.setOnTouchListener(this);
        // The counter starts at the full limit, and sending stays disabled until checkEmpty sees
        // non-blank text.
        mTvMessageNember.setText(String.valueOf(MAX_INPUT_NUMBER));
        mImgSend.setEnabled(false);

        // The adapter may receive a null post here; showDynamicUI later passes the loaded bean
        // through refreshDynamicData.
        mAdapter = new CommentAdapter(this, mDynamicDetailData, mComments);
        mAdapter.setListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(this);

        mLinearLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new RecyclerViewListener());
        mRecyclerView.setOnTouchListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // The header holder exists only after the first layout, so it is fetched 50 ms later;
        // handlers below fetch it again if it is still null.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHeaderViewHolder = (CommentAdapter.HeaderViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0);
            }
        }, 50);

        // initEmoji finishes asynchronously, but initVideo creates mRecordFragment at once,
        // because the handlers that check getRecode_state dereference it without a null check.
        initEmoji();
        initVideo();

        mUserInfo = WDApp.getInstance().getUserInfo2();

        mPresenter = new DynamicDetailPresenter(this, this);

        // mDynamicId is empty only when neither extra supplied an id; then no request is made and
        // the spinner keeps running.
        if (!TextUtils.isEmpty(mDynamicId)) {
            loadDynamicDetail();
            loadDynamicComment();
        }

        getKeyboardHeight();
    }

    /**
     * Unregisters from OttoBus, removes the keyboard listener, stops playback and shuts down the
     * emoji pool, so no callback touches views after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideInputForce(this);
        releaseResource();
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        AppConfigsInfo.getInstance().clearFaceMap();
        OttoBus.getInstance().unregister(this);
        mRelaParent.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_more, menu);
        // The item is hidden until detail data exists; showDynamicUI calls setMenuVisable(true)
        // when it arrives.
        mMenuItem = menu.findItem(R.id.action_more);
        if (mDynamicDetailData == null) {
            setMenuVisable(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the record fragment reports state 1, every menu action is swallowed.
        if (mRecordFragment.getRecode_state() == 1) {
            return true;
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_more:
                setMenuOperation();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back is ignored while recording state is 1; otherwise the final like state is broadcast
     * before the screen closes, and playback is stopped.
     */
    @Override
    public void onBackPressed() {
        if (mRecordFragment == null || mRecordFragment.getRecode_state() != 1) {
            setDynamicLike();
            hintInput();
            releaseResource();
            finish();
        }
    }

    /**
     * Each button is gated by recording state 1, a fast-double-click filter and the avatar
     * requirement. The emoji button toggles its panel, and both emoji paths hide the voice panel.
     */
    @OnClick({R.id.img_record, R.id.img_send, R.id.img_emoji})
    public void onClick(View view) {
        if (mRecordFragment.getRecode_state() == 1) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_emoji:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar)) {
                        showAddAvatar(false);
                        return;
                    }
                    // Any pending like is sent now, through TimeCount.onFinish, before the input
                    // panel changes.
                    clearLikeTime();
                    if (!mIsFaceShow) {
                        hintInput();
                        //短暂延迟后再显示
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            // Ignore
                        }
                        showEmoji();
                    } else {
                        hintEmoji();
                    }
                    hintVoice();
                }
                break;
            case R.id.img_record:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar)) {
                        showAddAvatar(false);
                        return;
                    }
                    checkRecordPermission();
                }
                break;
            case R.id.img_send:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar)) {
                        showAddAvatar(false);
                        return;
                    }
                    sendComment();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Stops playback on the calling thread (the true argument), flushes any pending like, and then
     * toggles: the voice panel if it is hidden, otherwise back to the keyboard.
     */
    @Override
    protected void startRecord() {
        releaseResource(true);
        clearLikeTime();
        if (!mIsVoiceing) {
            hintInput();
            hintEmoji();
            //短暂延迟后再显示
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Ignore
            }
            showVoice();
        } else {
            startInputMsg();
        }
    }

    @Override
    public void IOnTouchDynamicListener() {

    }

    /**
     * Header clicks. An avatar opens the own profile, FriendAliceActivity for publisher id "110",
     * or the friend profile otherwise; a follow click posts a follow of the publisher with the
     * first FOLLOW_POST_TYPE value.
     */
    @Override
    public void IOnClickDynamicListener(int click) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mDynamicDetailData == null || mRecordFragment.getRecode_state() == 1) {
                return;
            }
            if (mHeaderViewHolder == null) {
                mHeaderViewHolder = (CommentAdapter.HeaderViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0);
            }
            if (click == CommentAdapter.ClickType.AVATAR.getType()) {
                releaseResource();
                clearLikeTime();
                if (TextUtils.equals(mDynamicDetailData.publisher, WDApp.getInstance().getLoginUserId2())) {
                    ProfileActivity.startProfileActivity(this);
                } else if (TextUtils.equals("110", mDynamicDetailData.publisher)) {
                    FriendAliceActivity.startFriendAliceActivity(this, mDynamicDetailData.publisher);
                } else {
                    FriendActivity.startFriendActivity(this, mDynamicDetailData.publisher);
                }
            } else if (click == CommentAdapter.ClickType.FOLLOW.getType()) {
                mPresenter.postUserFollowFollow(mDynamicDetailData.publisher, FollowActivity.FOLLOW_POST_TYPE[0]);
            }
        }
    }

    /**
     * Play and stop for the post's own voice. A repeated click on position 0 starts playback when
     * idle (mIsCompletion true) or stops it when playing. A click coming from another row first
     * resets that row's icons by holder type, releases the player, and then starts the header's
     * voice. isPlay only chooses the long or short animation drawable.
     */
    @Override
    public void IOnClickDynamicVoiceListener(int position, boolean isPlay) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mDynamicDetailData == null || mRecordFragment.getRecode_state() == 1) {
                return;
            }
            if (mHeaderViewHolder == null) {
                mHeaderViewHolder = (CommentAdapter.HeaderViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0);
            }
            if (mHeaderViewHolder == null) {
                return;
            }
            // Example: after a header voice finishes, releaseResource sets mIsCompletion true, so
            // the next header click starts playback again; a click during playback finds it false
            // and stops.
            if (mClickVoicePosition == 0) {
                if (mIsCompletion) {
                    mIsCompletion = !mIsCompletion;
                    if (mAnimationDrawable == null) {
                        mHeaderViewHolder.mImgVoiceLine.setVisibility(View.GONE);
                        mHeaderViewHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                        mHeaderViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                        if (isPlay) {
                            mHeaderViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                        } else {
                            mHeaderViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                        }
                        mAnimationDrawable = (AnimationDrawable) mHeaderViewHolder.mImgVoiceAnim.getDrawable();
                    }
                    //播放动画
                    mAnimationDrawable.start();
                    startPlayRecord(mDynamicDetailData.voice);
                } else {
                    releaseResource();
                }
            } else {
                // The previous row may have scrolled off screen, in which case
                // findViewHolderForAdapterPosition returns null and only the player is released.
                if (mIsOfficeVoice) {
                    CommentAdapter.HeaderViewHolder massageVoiceHolder = (CommentAdapter.HeaderViewHolder) mRecyclerView.findViewHolderForAdapterPosition(mClickVoicePosition);
                    if (massageVoiceHolder != null) {
                        massageVoiceHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
                        massageVoiceHolder.mImgVoiceAnim.setVisibility(View.GONE);
                        massageVoiceHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
                    }
                } else {
                    CommentAdapter.ItemViewHolder massageVoiceHolder = (CommentAdapter.ItemViewHolder) mRecyclerView.findViewHolderForAdapterPosition(mClickVoicePosition);
                    if (massageVoiceHolder != null) {
                        massageVoiceHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
                        massageVoiceHolder.mImgVoiceAnim.setVisibility(View.GONE);
                        massageVoiceHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
                    }
                }
                releaseResource();
                mIsCompletion = false;
                if (mAnimationDrawable == null) {
                    mHeaderViewHolder.mImgVoiceLine.setVisibility(View.GONE);
                    mHeaderViewHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                    mHeaderViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                    if (isPlay) {
                        mHeaderViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                    } else {
                        mHeaderViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                    }
                    mAnimationDrawable = (AnimationDrawable) mHeaderViewHolder.mImgVoiceAnim.getDrawable();
                }
                //播放动画
                mAnimationDrawable.start();
                startPlayRecord(mDynamicDetailData.voice);
                mClickVoicePosition = 0;
                mIsOfficeVoice = true;
            }

        }
    }

    /**
     * Reads the "is_speaker" preference (default true) and offers the single opposite option,
     * earpiece or speaker; choosing it stores the negated value for later playback.
     */
    @Override
    public void IOnLongClickDynamicListener() {
        boolean isspeaker = PreferenceUtils.getPrefBoolean(WDApp.getInstance(), "is_speaker", true);
        final boolean finalIsspeaker = isspeaker;
        final String[] items = finalIsspeaker ? new String[]{getString(R.string.chat_use_head)} : new String[]{getString(R.string.chat_use_speaker)};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    PreferenceUtils.setPrefBoolean(WDApp.getInstance(), "is_speaker", !finalIsspeaker);
                }
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Optimistic like toggle. The count and the selected state change at once, and the user is
     * removed from or prepended to likeUsers. Removal checks only the first min(size, 5) entries,
     * so with 8 likers indices 0 to 4 are searched. Each tap restarts the two-second TimeCount, so
     * quick taps coalesce: two taps leave mClickLikeNum even and nothing is sent.
     */
    @Override
    public void IOnClickDynamicLikeListener(List<DynamicDetailJavaResponse.LikeList> likeUsers) {
        if (mRecordFragment.getRecode_state() == 1) {
            return;
        }
        if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar)) {
            showAddAvatar(false);
            return;
        }
        if (likeUsers == null) {
            likeUsers = new ArrayList<>();
        }
        if (mHeaderViewHolder == null) {
            mHeaderViewHolder = (CommentAdapter.HeaderViewHolder) mRecyclerView.findViewHolderForAdapterPosition(0);
        }
        mClickLikeNum++;
        int i;
        DynamicDetailJavaResponse.LikeList dy_user;
        if (mDynamicDetailData.liked) {
            mHeaderViewHolder.mTvLikeNumber.setSelected(false);
            if (mDynamicDetailData.statistics != null) {
                mDynamicDetailData.statistics.likeCount--;
                mAdapter.showLikeNum(mDynamicDetailData.statistics.likeCount, mHeaderViewHolder.mTvLikeNumber);
            }
            int length = likeUsers.size() < 6 ? likeUsers.size() : 5;
            for (i = 0; i < length; i++) {
                dy_user = likeUsers.get(i);
                if (dy_user != null && TextUtils.equals(dy_user.userId, mUserInfo.id)) {
                    likeUsers.remove(dy_user);
                    break;
                }
            }
        } else {
            mHeaderViewHolder.mTvLikeNumber.setSelected(true);
            if (mDynamicDetailData.statistics != null) {
                mDynamicDetailData.statistics.likeCount++;
                mAdapter.showLikeNum(mDynamicDetailData.statistics.likeCount, mHeaderViewHolder.mTvLikeNumber);
            }
            dy_user = new DynamicDetailJavaResponse.LikeList();
            dy_user.userId = mUserInfo.id;
            dy_user.userAvatar = mUserInfo.avatar;
            dy_user.userNickName = mUserInfo.name;
            likeUsers.add(0, dy_user);
        }
        mDynamicDetailData.liked = !mDynamicDetailData.liked;

        mAdapter.showLikeAvatar(this, mHeaderViewHolder.mRelaAvatars, likeUsers);
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        mTimeCount = new TimeCount(MAX_TIME);
        mTimeCount.start();
    }

    /**
     * Opens the gallery at the tapped index only when the post has that many images; playback and
     * a pending like are flushed first.
     */
    @Override
    public void IOnClickDynamicImageListener(int position) {
        if (mRecordFragment.getRecode_state() == 1 || mDynamicDetailData == null)
            return;
        List<String> imageS = mDynamicDetailData.getImage();
        if (imageS == null || imageS.size() <= position) {
            return;
        }
        releaseResource();
        clearLikeTime();
        GalleryViewActivity.redirectWithPos(this, position, imageS);
    }

    @Override
    public void IOnClickCommentListener(int clickType, int position) {
        if (mRecordFragment.getRecode_state() == 1 || !CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        mItemViewHolder = (CommentAdapter.ItemViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);

        // mComment is replaced even when the tap is then rejected, so a later reply or delete uses
        // this comment.
        mComment = mComments.get(position - 1);
        if (mComment == null || mComment.current == null) {
            return;
        }
        final DynamicsJavaResponse.PublisherInfo info = mComment.current.publisherInfo;
        if (clickType == CommentAdapter.ClickType.ITEM.getType()) {
            if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar)) {
                showAddAvatar(false);
                return;
            }
            if (info == null) {
                return;
            }
            hintVoice();
            hintEmoji();
            if (mHasVoice) {
                mRelaOther.setVisibility(View.GONE);
                mEdtMessageText.setText("");
                mEdtMessageText.setHint(getString(R.string.dynamic_detail_input_comment));
                mEdtMessageText.setVisibility(View.VISIBLE);
                mTvMessageNember.setVisibility(View.INVISIBLE);
            } else {
                mIsComment = true;
                startInputMsg();
                mEdtMessageText.setText("");
                mEdtMessageText.setHint("@" + info.userNickName + ":");
                //回复评论
                showItemPosition(position);
            }
        } else if (clickType == CommentAdapter.ClickType.AVATAR.getType()) {
            if (info == null) {
                return;
            }
            releaseResource();
            clearLikeTime();
            if (TextUtils.equals(info.userId, WDApp.getInstance().getLoginUserId2())) {
                ProfileActivity.startProfileActivity(this);
            } else if (TextUtils.equals("110", info.userId)) {
                FriendAliceActivity.startFriendAliceActivity(this, info.userId);
            } else {
                FriendActivity.startFriendActivity(this, info.userId);
            }
        }

    }

    /**
     * Comment voice play and stop, with the same state machine as the header voice but bound to an
     * ItemViewHolder. mClickVoicePosition takes the comment's adapter position, and mIsOfficeVoice
     * becomes false.
     */
    @Override
    public void IOnClickCommentVoiceListener(int position, boolean isPlay) {
        if (mRecordFragment.getRecode_state() == 1 || !CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        mItemViewHolder = (CommentAdapter.ItemViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);

        CommentsJavaResponse.Items voiceComment = mComments.get(position - 1);
        if (voiceComment == null || voiceComment.current == null) {
            return;
        }
        CommentsJavaResponse.Current current = voiceComment.current;
        // The holder can be null when the row is off screen; nothing plays then, although
        // mItemViewHolder has already been replaced.
        if (mItemViewHolder == null) {
            return;
        }

        if (mClickVoicePosition == position) {
            if (mIsCompletion) {
                mIsCompletion = !mIsCompletion;
                if (mAnimationDrawable == null) {
                    mItemViewHolder.mImgVoiceLine.setVisibility(View.GONE);
                    mItemViewHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                    mItemViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                    if (isPlay) {
                        mItemViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                    } else {
                        mItemViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                    }
                    mAnimationDrawable = (AnimationDrawable) mItemViewHolder.mImgVoiceAnim.getDrawable();
                }
                //播放动画
                mAnimationDrawable.start();
                startPlayRecord(current.voice);
            } else {
                releaseResource();
            }
        } else {
            if (mIsOfficeVoice) {
                CommentAdapter.HeaderViewHolder massageVoiceHolder = (CommentAdapter.HeaderViewHolder) mRecyclerView.findViewHolderForAdapterPosition(mClickVoicePosition);
                if (massageVoiceHolder != null) {
                    massageVoiceHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
                    massageVoiceHolder.mImgVoiceAnim.setVisibility(View.GONE);
                    massageVoiceHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
                }
            } else {
                CommentAdapter.ItemViewHolder massageVoiceHolder = (CommentAdapter.ItemViewHolder) mRecyclerView.findViewHolderForAdapterPosition(mClickVoicePosition);
                if (massageVoiceHolder != null) {
                    massageVoiceHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
                    massageVoiceHolder.mImgVoiceAnim.setVisibility(View.GONE);
                    massageVoiceHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
                }
            }
            releaseResource();
            mIsCompletion = false;
            if (mAnimationDrawable == null) {
                mItemViewHolder.mImgVoiceLine.setVisibility(View.GONE);
                mItemViewHolder.mImgVoiceAnim.setVisibility(View.VISIBLE);
                mItemViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                if (isPlay) {
                    mItemViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                } else {
                    mItemViewHolder.mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_short);
                }
                mAnimationDrawable = (AnimationDrawable) mItemViewHolder.mImgVoiceAnim.getDrawable();
            }
            //播放动画
            mAnimationDrawable.start();
            startPlayRecord(current.voice);
            mClickVoicePosition = position;
            mIsOfficeVoice = false;
        }
    }

    /**
     * Same speaker/earpiece preference toggle as the header's long click.
     */
    @Override
    public void IOnLongClickCommentVoiceListener() {
        boolean isspeaker = PreferenceUtils.getPrefBoolean(WDApp.getInstance(), "is_speaker", true);
        final boolean finalIsspeaker = isspeaker;
        final String[] items = finalIsspeaker ? new String[]{getString(R.string.chat_use_head)} : new String[]{getString(R.string.chat_use_speaker)};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    PreferenceUtils.setPrefBoolean(WDApp.getInstance(), "is_speaker", !finalIsspeaker);
                }
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Stores the pressed comment and asks for confirmation; on success deleteCommentResult removes
     * exactly this object from mComments.
     */
    @Override
    public void IOnLongClickCommentListener(CommentsJavaResponse.Items item) {
        if (item == null || item.current == null) {
            return;
        }
        mComment = item;
        showDeleteDialog(mComment.current.id);
    }

    /**
     * original and actDynamicOrgMaterialId are not used. Because the first argument is empty, the
     * request carries no groupId key, only id = groupIds plus userId.
     */
    @Override
    public void IOnClickViewActDetail(int original, String groupIds, String actDynamicOrgMaterialId) {
        // CommentAdapter passes the activity id (oacId) and its title here, so the activity is
        // looked up by that id with an empty group id.
        String id = "";
        postOrgMaterialSimpleDetail(id, groupIds);
    }

    @Override
    public void iEmojiResult(int faces_icon, int page) {
        // Icon slot 20 acts as backspace. If the character before the cursor is "]", everything
        // back to the last "[" is deleted. Example: "hi[smile]" with the cursor at 9 finds "[" at
        // 2 and deletes 2 to 9, leaving "hi". Without a "[" only that one character goes.
        if (faces_icon == 20) {
            int iCursorStart = mEdtMessageText.getSelectionStart();

            String sFaceText = mEdtMessageText.getText().toString();
            if (iCursorStart > 0) {
                if ("]".equals(sFaceText.substring(iCursorStart - 1, iCursorStart))) {
                    int i_index = sFaceText.lastIndexOf("[", iCursorStart - 1);
                    if (i_index < 0) {
                        i_index = iCursorStart - 1;
                    }
                    mEdtMessageText.getText().delete(i_index, iCursorStart);
                } else {
                    mEdtMessageText.getText().delete(iCursorStart - 1, iCursorStart);
                }
            }
            return;
        }
        // Example: icon 3 on page 2 gives index 43, which needs at least 44 keys; the key is
        // inserted at the cursor, the whole insert is dropped if the result exceeds the byte
        // limit, and the cursor moves past the inserted key.
        int faceValue = faces_icon + page * 20;
        if (mFaceMapKeys.size() - 1 >= faceValue) {
            String sFaceText = mEdtMessageText.getText().toString();
            int iCursorStart = mEdtMessageText.getSelectionStart();
            StringBuilder sb = new StringBuilder(sFaceText);
            sb.insert(iCursorStart, mFaceMapKeys.get(faceValue));

            int byteLength = CommonUtil.getByteLengthByGBK(sb.toString());
            if (byteLength > MAX_INPUT_NUMBER) {
                return;
            }

            iCursorStart += mFaceMapKeys.get(faceValue).length();

            mEdtMessageText.setText(sb.toString());
            mEdtMessageText.setSelection(iCursorStart);
        }
    }

    /**
     * Only a non-empty path with a positive duration counts; the recording is sent at once through
     * the same reply/comment routing as typed text.
     */
    @Override
    public void iRecordResult(String voice_path, int voice_time) {
        if (!TextUtils.isEmpty(voice_path) && voice_time > 0) {
            mHasVoice = true;
            mCommentVoice = voice_path;
            mCommentVoiceLength = voice_time;
            sendComment();
        }
    }

    @Override
    public void iRecordDelete() {
        mHasVoice = false;
    }

    /**
     * A refresh during an outstanding load only stops the spinner; otherwise it restarts from page
     * 1, and getCommentSuccess clears the old list when the new page arrives.
     */
    @Override
    public void onRefresh() {
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadDynamicComment();
        }
    }

    /**
     * If a pull-refresh is running, the adapter is only notified of a removal at index
     * getItemCount(); after the last page the no-more-data hint is shown; otherwise the next page
     * loads unless a load is already running.
     */
    @Override
    public void OnLoadMore() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else if (!mIsLoading) {
            loadDynamicComment();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Example: text measuring 598 bytes makes the counter show 2; past the limit it goes negative
     * until afterTextChanged trims.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
            mLength = CommonUtil.getByteLengthByGBK(s.toString());
            mTvMessageNember.setText(String.valueOf(MAX_INPUT_NUMBER - mLength));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null)
            return;

        // Over the limit, the character just before the cursor is removed (from start - 1 to end).
        // setText runs this watcher again, so trimming repeats one character at a time until the
        // text fits or the cursor reaches 0.
        if (mLength > MAX_INPUT_NUMBER) {
            try {
                mEditStart = mEdtMessageText.getSelectionStart();
                mEditEnd = mEdtMessageText.getSelectionEnd();
                if (mEditStart == 0 || mEditEnd == 0) {
                    return;
                }
                s.delete(mEditStart - 1, mEditEnd);
                mEdtMessageText.setText(s);
                if (s.length() >= mEditStart - 1) {
                    mEdtMessageText.setSelection(mEditStart - 1);
                }
            } catch (Exception e) {
                L.e(TAG, "afterTextChanged: ", e);
            }
        }
        // Runs for every edit, including trims, so the send button and mMessageText always match
        // the current text.
        checkEmpty();
    }

    /**
     * Touching the list collapses every panel and leaves reply mode; it returns false so the list
     * still scrolls. Touching the editor without an avatar consumes the touch, so the keyboard
     * does not open, and flips mIsKeyboardShow, which the dialog flips back.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.recycler_view:
                if (mRecordFragment.getRecode_state() == 1) {
                    return true;
                }
                initInput();
                hintInput();
                hintEmoji();
                hintVoice();
                mIsComment = false;
                mEdtMessageText.setText(null);
                mEdtMessageText.setHint(getString(R.string.dynamic_detail_input_comment));
                break;
            case R.id.edt_message_text:
                if (!mIsKeyboardShow) {
                    if (TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar)) {
                        showAddAvatar(true);
                        mIsKeyboardShow = !mIsKeyboardShow;
                        return true;
                    }
                    startInputMsg();
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Clears the loading flag so refresh and load-more can retry.
     */
    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void getDetailSuccess(DynamicDetailJavaResponse.DynamicDetailBean payload) {
        if (isFinishingActivity()) {
            return;
        }
        showDynamicUI(payload);
    }

    /**
     * Error 1504 shows a dialog that broadcasts DynamicDeleteData and closes the screen; any other
     * code only shows a toast.
     */
    @Override
    public void getDetailFailure(int error, String message) {
        if (isFinishingActivity()) {
            return;
        }
        switch (error) {
            case 1504:
                //动态已被删除
                showDynamicDeleteDialog(mDynamicId);
                break;
            default:
                showToastByID(R.string.request_fail);
                break;
        }
    }

    /**
     * Page 1 clears the list only when its response arrives, so old comments stay visible during a
     * refresh. Null items, items without current, and items whose status is not 1 are skipped. The
     * page number advances only when the server says more pages exist.
     */
    @Override
    public void getCommentSuccess(CommentsJavaResponse.CommentData data) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        if (mPageNum == 1 && mComments.size() > 0) {
            mComments.clear();
        }
        if (data != null) {
            mLoadLastPage = data.lastPage;
            if (!data.lastPage) {
                mPageNum++;
            }
            List<CommentsJavaResponse.Items> comments = data.items;
            CommentsJavaResponse.Items tComment;
            if (comments != null) {
                for (int i = 0; i < comments.size(); i++) {
                    tComment = comments.get(i);
                    if (tComment == null || tComment.current == null) {
                        continue;
                    }
                    if (tComment.current.status == 1) {
                        mComments.add(tComment);
                    }
                }
            }
        }
        if (mComments == null || mComments.size() <= 0) {
            stopRefresh(null);
        } else {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            stopRefresh(null);
        }
    }

    /**
     * Clears the loading flag and shows the failure text both as a toast and as the list footer
     * hint.
     */
    @Override
    public void getCommentFailure() {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        showToastByID(R.string.dynamic_detail_no_comment);
        stopRefresh(getString(R.string.dynamic_detail_no_comment));
    }

    /**
     * mHasVoice is cleared before the null check, so even an empty success ends the pending-voice
     * mode.
     */
    @Override
    public void commitCommentSuccess(PublishJavaResponse.PublishResult data) {
        if (isFinishingActivity()) {
            return;
        }
        mHasVoice = false;
        if (data == null) {
            return;
        }
        showCommitUI(data);
    }

    /**
     * Shows a toast and hides the keyboard; the typed text and reply state are kept for a retry.
     */
    @Override
    public void commitCommentFailure() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.dynamic_detail_post_comment_fail);
        hideInputForce(this);
        if (mFLayoutEmoji.getVisibility() == View.VISIBLE) {
            mFLayoutEmoji.setVisibility(View.VISIBLE);
        }
        if (mFLayoutVideo.getVisibility() == View.VISIBLE) {
            mFLayoutVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void commitSubCommentSuccess(PublishJavaResponse.PublishResult data) {
        if (isFinishingActivity()) {
            return;
        }
        mHasVoice = false;
        if (data == null) {
            return;
        }
        showCommitSubCommentUI(data);
    }

    @Override
    public void commitSubCommentFailure() {

    }


    /**
     * Calls the empty analytics hook with the post id.
     */
    @Override
    public void postLikeSuccess() {
        setSensorDataLike(mDynamicId);
    }

    @Override
    public void postLikeFailure(int error) {

    }

    @Override
    public void postUnlikeSuccess() {

    }

    /**
     * Status 200 lowers the stored post count, tells other screens the post is gone, and closes
     * this screen; other statuses do nothing.
     */
    @Override
    public void deleteResult(int status) {
        if (isFinishingActivity()) {
            return;
        }
        switch (status) {
            case 200:
                CommonUtil.saveDynamicCount(false);
                OttoBus.getInstance().post(new DynamicDeleteData(mDynamicId));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Status 200 removes the stored mComment, lowers the comment count in place, and broadcasts
     * the mutated post so lists elsewhere update.
     */
    @Override
    public void deleteCommentResult(int status) {
        if (isFinishingActivity()) {
            return;
        }
        switch (status) {
            case 200:
                if (mComments != null && mComments.size() > 0 && mComment != null) {
                    mComments.remove(mComment);
                    if (mDynamicDetailData != null && mDynamicDetailData.statistics != null) {
                        mDynamicDetailData.statistics.commentCount--;
                        OttoBus.getInstance().post(new CommentCountData(mDynamicDetailData));
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The analytics hook runs before the finishing check. Statuses 200 and 991 both show the
     * followed state, but only 200 raises the stored following count. The "followed" label shows
     * for 300 ms and then hides, and the follow button stays gone.
     */
    @Override
    public void postFollowSuccess(int status) {
        setSensorData("Follow_Click");
        if (isFinishingActivity() || mDynamicDetailData == null) {
            return;
        }
        switch (status) {
            case 991:
            case 200:
                if (status == 200) {
                    CommonUtil.saveFollowingCount(true);
                }
                if (mHeaderViewHolder != null) {
                    mHeaderViewHolder.mTvFollow.setVisibility(View.GONE);
                    mHeaderViewHolder.mTvFollowed.setVisibility(View.VISIBLE);
                    mHeaderViewHolder.mTvFollowed.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHeaderViewHolder.mTvFollowed.setVisibility(View.GONE);
                        }
                    }, 300);
                }
                OttoBus.getInstance().post(new FriendFollowData(mDynamicDetailData.publisher));
                break;
            default:
                showToastByID(R.string.network_error);
                break;
        }
    }

    @Override
    public void postFollowFailure(int error, String message) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByID(R.string.request_fail);
        }
    }

    /**
     * Left empty; the presenter is assigned directly in onCreate.
     */
    @Override
    public void setPresenter(DynamicDetailContract.Presenter presenter) {

    }

    /**
     * Copies the list payload field by field into a detail bean so the header can draw before the
     * network answers, and makes the payload id the id to load. Object fields such as statistics
     * and publisherInfo are shared references, so later count changes here also change the
     * payload's objects. likeUsers is not copied and stays null until the detail loads.
     */
    private void saveDynamicDetail() {
        if (mDynamicData == null) {
            return;
        }
        if (mDynamicDetailData == null) {
            mDynamicDetailData = new DynamicDetailJavaResponse.DynamicDetailBean();
        }
        mDynamicId = mDynamicData.id;
        mDynamicDetailData.id = mDynamicData.id;
        mDynamicDetailData.publisher = mDynamicData.publisher;
        mDynamicDetailData.liked = mDynamicData.liked;
        mDynamicDetailData.forwardedDynamicId = mDynamicData.forwardedDynamicId;
        mDynamicDetailData.groupIds = mDynamicData.groupIds;
        mDynamicDetailData.content = mDynamicData.content;
        mDynamicDetailData.contentExt = mDynamicData.contentExt;
        mDynamicDetailData.image = mDynamicData.image;
        mDynamicDetailData.scope = mDynamicData.scope;
        mDynamicDetailData.top = mDynamicData.top;
        mDynamicDetailData.canComment = mDynamicData.canComment;
        mDynamicDetailData.targetLanguage = mDynamicData.targetLanguage;
        mDynamicDetailData.latitude = mDynamicData.latitude;
        mDynamicDetailData.longitude = mDynamicData.longitude;
        mDynamicDetailData.address = mDynamicData.address;
        mDynamicDetailData.status = mDynamicData.status;
        mDynamicDetailData.updatedAt = mDynamicData.updatedAt;
        mDynamicDetailData.publisherInfo = mDynamicData.publisherInfo;
        mDynamicDetailData.statistics = mDynamicData.statistics;
        mDynamicDetailData.video = mDynamicData.video;
        mDynamicDetailData.videoExtension = mDynamicData.videoExtension;
        mDynamicDetailData.videoSize = mDynamicData.videoSize;
        mDynamicDetailData.videoTime = mDynamicData.videoTime;
        mDynamicDetailData.voice = mDynamicData.voice;
        mDynamicDetailData.voiceExtension = mDynamicData.voiceExtension;
        mDynamicDetailData.voiceSize = mDynamicData.voiceSize;
        mDynamicDetailData.voiceTime = mDynamicData.voiceTime;
    }

    private void loadDynamicDetail() {
        // Both loaders return quietly before the presenter exists or without an id.
        if (mPresenter == null || TextUtils.isEmpty(mDynamicId)) {
            return;
        }
        mPresenter.getDynamic(mDynamicId);
    }

    private void loadDynamicComment() {
        if (mPresenter == null || TextUtils.isEmpty(mDynamicId)) {
            return;
        }
        // Set before the request, so refresh and load-more can detect an in-flight page.
        mIsLoading = true;
        mPresenter.getDynamicComments(mDynamicId, mPageNum);
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the item.
     */
    private void setMenuVisable(boolean show) {
        if (mMenuItem != null) {
            if (show) {
                mMenuItem.setVisible(true);
            } else {
                mMenuItem.setVisible(false);
            }

        }
    }

    /**
     * Share is always offered once detail data exists. The publisher gets delete, and everyone
     * else gets report with type "2" and the post id. With no data, no sheet is shown.
     */
    private void setMenuOperation() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        if (mDynamicDetailData != null) {
            actionSheetDialog.addSheetItem(getString(R.string.share), ActionSheetDialog.SheetItemColor.Blue,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            showShare();
                        }
                    });
            if (TextUtils.equals(mDynamicDetailData.publisher, WDApp.getInstance().getLoginUserId2())) {
                actionSheetDialog.addSheetItem(getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mPresenter.deleteDynamic(mDynamicDetailData.id);
                            }
                        });
            } else {
                actionSheetDialog.addSheetItem(getString(R.string.report), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                ReportActivity.startReportActivity(DynamicDetailActivity.this, "2", mDynamicId);
                            }
                        });
            }
            actionSheetDialog.show();
        }
    }

    /**
     * When a prefilled post exists, the server bean replaces it, but the local liked flag and
     * likeCount win, so a like toggled before the response survives. likeUsers is then adjusted so
     * the current user appears in it (prepended) when liked, or is removed when not. Without a
     * prefilled id, the server data is taken as it is.
     */
    private void showDynamicUI(DynamicDetailJavaResponse.DynamicDetailBean data) {
        if (mDynamicDetailData != null && !TextUtils.isEmpty(mDynamicDetailData.id)) {
            DynamicDetailJavaResponse.DynamicDetailBean pre = mDynamicDetailData;
            mDynamicDetailData = data;
            mDynamicDetailData.liked = pre.liked;
            if (mDynamicDetailData.statistics != null && pre.statistics != null) {
                mDynamicDetailData.statistics.likeCount = pre.statistics.likeCount;
            }
            DynamicDetailJavaResponse.LikeList dy_user;
            if (pre.liked) {
                boolean isSelf = false;
                if (mDynamicDetailData.likeUsers == null) {
                    mDynamicDetailData.likeUsers = new ArrayList<>();
                } else {
                    for (int i = 0; i < mDynamicDetailData.likeUsers.size(); i++) {
                        dy_user = mDynamicDetailData.likeUsers.get(i);
                        if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), dy_user.userId)) {
                            isSelf = true;
                            break;
                        }
                    }
                }
                if (!isSelf) {
                    dy_user = new DynamicDetailJavaResponse.LikeList();
                    dy_user.userId = mUserInfo.id;
                    dy_user.userAvatar = mUserInfo.avatar;
                    dy_user.userNickName = mUserInfo.name;
                    mDynamicDetailData.likeUsers.add(0, dy_user);
                }
            } else {
                if (mDynamicDetailData.likeUsers != null) {
                    for (int i = 0; i < mDynamicDetailData.likeUsers.size(); i++) {
                        dy_user = mDynamicDetailData.likeUsers.get(i);
                        if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), dy_user.userId)) {
                            mDynamicDetailData.likeUsers.remove(dy_user);
                            break;
                        }
                    }
                }
            }
        } else {
            mDynamicDetailData = data;
        }
        // Rebuilds the share data from the new bean; this runs on a worker thread, so mShareBean
        // may still be null for a moment.
        initShare();
        if (mAdapter != null) {
            mAdapter.refreshDynamicData(mDynamicDetailData);
        }
        setMenuVisable(true);
    }

    /**
     * Inserts the new top-level comment at the front of the list locally instead of reloading.
     * Content comes from the server or the typed text, and a voice comment forces empty text. The
     * comment count is incremented (creating statistics if absent) and broadcast. Finally the
     * whole input bar, reply state and recorder are reset.
     */
    private void showCommitUI(PublishJavaResponse.PublishResult data) {
        CommentsJavaResponse.Items au = new CommentsJavaResponse.Items();
        CommentsJavaResponse.Current audit = new CommentsJavaResponse.Current();
        audit.id = data.id;
        audit.dynamicId = mDynamicId;
        audit.publisher = mUserInfo.id;
        audit.root = true;
        audit.status = 1;
        if (!TextUtils.isEmpty(data.content)) {
            audit.content = data.content;
        } else {
            audit.content = mMessageText;
        }
        audit.updatedAt = System.currentTimeMillis();
        if (!TextUtils.isEmpty(mCommentVoice)) {
            audit.content = "";
            audit.voice = mCommentVoice;
            audit.voiceTime = String.valueOf(mCommentVoiceLength);
        }
        if (mDynamicDetailData != null) {
            audit.toUserId = mDynamicDetailData.publisher;
            if (mDynamicDetailData.statistics == null) {
                mDynamicDetailData.statistics = new DynamicsJavaResponse.Statistics();
                mDynamicDetailData.statistics.commentCount = 0;
            }
            mDynamicDetailData.statistics.commentCount++;
            OttoBus.getInstance().post(new CommentCountData(mDynamicDetailData));
        }
        DynamicsJavaResponse.PublisherInfo info = new DynamicsJavaResponse.PublisherInfo();
        info.userId = mUserInfo.id;
        info.userNickName = mUserInfo.name;
        info.userAvatar = mUserInfo.avatar;
        if (mUserInfo.livingCountry != null)
            info.livingCountry = mUserInfo.livingCountry.display;
        if (mUserInfo.livingState != null)
            info.livingState = mUserInfo.livingState.display;
        if (mUserInfo.livingCity != null)
            info.livingCity = mUserInfo.livingCity.display;
        audit.publisherInfo = info;

        au.current = audit;
        mComments.add(0, au);
        mAdapter.notifyDataSetChanged();
        hideInputForce(this);
        initInput();
        mEdtMessageText.setText(null);
        mEdtMessageText.setHint(getString(R.string.dynamic_detail_input_comment));
        mIsComment = false;
        mCommentVoice = null;
        mCommentVoiceLength = 0;
        mRecordFragment.initRecord();
        hintEmoji();
        hintVoice();
    }

    /**
     * Same local insert as showCommitUI, but the new item's parent is the replied comment's
     * current and toUserId is its publisher; if mComment is missing, parent stays an empty
     * Current.
     */
    private void showCommitSubCommentUI(PublishJavaResponse.PublishResult data) {
        CommentsJavaResponse.Items au = new CommentsJavaResponse.Items();
        //评论
        CommentsJavaResponse.Current audit = new CommentsJavaResponse.Current();
        //被评论
        CommentsJavaResponse.Current parent = new CommentsJavaResponse.Current();
        audit.id = data.id;
        audit.dynamicId = mDynamicId;
        audit.publisher = mUserInfo.id;
        audit.root = true;
        audit.status = 1;
        if (!TextUtils.isEmpty(data.content)) {
            audit.content = data.content;
        } else {
            audit.content = mMessageText;
        }
        audit.updatedAt = System.currentTimeMillis();
        if (!TextUtils.isEmpty(mCommentVoice)) {
            audit.content = "";
            audit.voice = mCommentVoice;
            audit.voiceTime = String.valueOf(mCommentVoiceLength);
        }
        if (mComment != null && mComment.current != null) {
            parent = mComment.current;
            audit.toUserId = mComment.current.publisher;
            if (mDynamicDetailData != null) {
            }
        }
        if (mDynamicDetailData != null) {
            if (mDynamicDetailData.statistics == null) {
                mDynamicDetailData.statistics = new DynamicsJavaResponse.Statistics();
                mDynamicDetailData.statistics.commentCount = 0;
            }
            mDynamicDetailData.statistics.commentCount++;
            OttoBus.getInstance().post(new CommentCountData(mDynamicDetailData));
        }
        DynamicsJavaResponse.PublisherInfo info = new DynamicsJavaResponse.PublisherInfo();
        info.userId = mUserInfo.id;
        info.userNickName = mUserInfo.name;
        info.userAvatar = mUserInfo.avatar;
        if (mUserInfo.livingCountry != null)
            info.livingCountry = mUserInfo.livingCountry.display;
        if (mUserInfo.livingState != null)
            info.livingState = mUserInfo.livingState.display;
        if (mUserInfo.livingCity != null)
            info.livingCity = mUserInfo.livingCity.display;
        audit.publisherInfo = info;
        au.current = audit;
        au.parent = parent;
        mComments.add(0, au);
        mAdapter.notifyDataSetChanged();
        hideInputForce(this);
        initInput();
        mEdtMessageText.setText(null);
        mEdtMessageText.setHint(getString(R.string.dynamic_detail_input_comment));
        mIsComment = false;
        mCommentVoice = null;
        mRecordFragment.initRecord();
    }

    /**
     * The send button is enabled only when the trimmed text is non-empty, so whitespace-only input
     * cannot be sent.
     */
    private void checkEmpty() {
        mMessageText = mEdtMessageText.getText().toString().trim();
        if (!TextUtils.isEmpty(mMessageText)) {
            mImgSend.setEnabled(true);
            mImgSend.setImageResource(R.drawable.detail_send);
        } else {
            mImgSend.setEnabled(false);
            mImgSend.setImageResource(R.drawable.detail_send);
        }
    }

    /**
     * Reads the face map on a pool thread, then posts EmojiFragment creation to the UI thread;
     * until then mFaceMapKeys is null.
     */
    private void initEmoji() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // 所有emoji表情的key-value
                Set<String> faceMapKeys = AppConfigsInfo.getInstance().getFaceMap().keySet();
                mFaceMapKeys = new ArrayList<>();
                mFaceMapKeys.addAll(faceMapKeys);
                mFaceMapValues = new ArrayList<>();
                mFaceMapValues.addAll(AppConfigsInfo.getInstance().getFaceMap().values());
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        refreshEmoji();
                    }
                });
            }
        });
    }

    private void refreshEmoji() {
        mEmojiFragment = EmojiFragment.newInstance(mFaceMapValues);
        mEmojiFragment.setListener(this);
        replaceFragment(R.id.flayout_emoji, mEmojiFragment);
    }

    /**
     * Created synchronously in onCreate; the fragment reports back through iRecordResult and
     * iRecordDelete.
     */
    private void initVideo() {
        mRecordFragment = RecordFragment.newInstance(60, false, AudioRecorder.Record_From.DYNAMIC_PUBLISH.name());
        mRecordFragment.setIRecordResult(this);
        replaceFragment(R.id.flayout_video, mRecordFragment);
    }

    /**
     * Restores the text-input controls without requesting focus or showing the keyboard; compare
     * startInputMsg.
     */
    private void initInput() {
        mEdtMessageText.setVisibility(View.VISIBLE);
        mTvMessageNember.setVisibility(View.VISIBLE);
        mRelaOther.setVisibility(View.VISIBLE);
        mImgRecord.setImageResource(R.drawable.detail_voice);
        mImgEmoji.setVisibility(View.VISIBLE);
        mImgSend.setVisibility(View.VISIBLE);

        hintEmoji();
        hintVoice();
    }

    /**
     * Focuses the editor, forces the keyboard up, restores the text controls, and closes both
     * panels.
     */
    private void startInputMsg() {
        mIsKeyboardShow = true;
        mEdtMessageText.requestFocus();
        showInputForce(this, mEdtMessageText);
        mEdtMessageText.setVisibility(View.VISIBLE);
        mTvMessageNember.setVisibility(View.VISIBLE);
        mRelaOther.setVisibility(View.VISIBLE);
        mImgRecord.setImageResource(R.drawable.detail_voice);
        mImgEmoji.setVisibility(View.VISIBLE);
        mImgSend.setVisibility(View.VISIBLE);

        hintEmoji();
        hintVoice();
    }

    private void hintInput() {

        mIsKeyboardShow = false;
        hideInputForce(this);
    }

    private void showEmoji() {
        if (!mIsFaceShow) {
            mIsFaceShow = true;
            mFLayoutEmoji.setVisibility(View.VISIBLE);

        }

    }

    private void hintEmoji() {
        if (mIsFaceShow) {
            mIsFaceShow = false;
            mFLayoutEmoji.setVisibility(View.GONE);

        }

    }

    /**
     * The voice panel takes the bar's place: the counter, editor, emoji and send controls go away,
     * and the record icon becomes a keyboard icon for switching back.
     */
    private void showVoice() {
        if (!mIsVoiceing) {
            mIsVoiceing = true;
            mTvMessageNember.setVisibility(View.GONE);
            //edit状态
            mEdtMessageText.setVisibility(View.GONE);
            mImgEmoji.setVisibility(View.GONE);
            mImgSend.setVisibility(View.GONE);
            mImgRecord.setImageResource(R.drawable.detail_keyboard);
            mFLayoutVideo.setVisibility(View.VISIBLE);

        }

    }

    private void hintVoice() {
        if (mIsVoiceing) {
            mIsVoiceing = false;
            mImgRecord.setImageResource(R.drawable.detail_voice);
            mFLayoutVideo.setVisibility(View.GONE);
        }
    }


    /**
     * Confirm calls the presenter delete for this comment id; cancel does nothing.
     */
    private void showDeleteDialog(final String commentId) {
        ProDialog4YesNo.Builder builder = new ProDialog4YesNo.Builder(this).setMessage(getString(R.string.dynamic_detail_delete_comment))
                .setOkStr(getString(R.string.dialog_confirm)).setCancelStr(getString(R.string.dialog_cancel))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (mPresenter != null) {
                            mPresenter.deleteComment(commentId);
                        }
                    }

                    @Override
                    public void doCancle() {

                    }
                });
        builder.build().show();
    }

    /**
     * Stops any playback first, then routes to a reply when mIsComment is set or to a top-level
     * comment otherwise.
     */
    private void sendComment() {
        releaseResource();
        if (mIsComment) {
            postCommentsComment();
        } else {
            postComment();
        }
    }

    /**
     * A recording replaces the text with empty content plus the voice path, duration, "aac"
     * extension and file size; a failed size read is logged and the request goes without the size.
     */
    private void postComment() {
        if (mDynamicDetailData == null || TextUtils.isEmpty(mDynamicDetailData.id))
            return;
        PublishDynamicRequest requestAudit = new PublishDynamicRequest();
        requestAudit.setContent(mMessageText);
        if (!TextUtils.isEmpty(mCommentVoice)) {
            requestAudit.setContent("");
            requestAudit.setVoice(mCommentVoice);
            requestAudit.setVoiceTime(mCommentVoiceLength);
            requestAudit.setVoiceExtension("aac");
            try {
                long length = GetFileSizeUtil.getInstance().getFileSize(new File(mCommentVoice));
                requestAudit.setVoiceSize("" + length);
            } catch (Exception e) {
                L.e(TAG, "postComment: ", e);
            }
        }
        mPresenter.postComment(mDynamicDetailData.id, requestAudit);
    }

    /**
     * Posts a reply keyed by the target comment id and this post id, with the same text/voice
     * rules as postComment.
     */
    private void postCommentsComment() {
        if (mComment == null) {
            return;
        }
        if (mComment.current == null) {
            return;
        }
        PublishDynamicRequest requestAudit = new PublishDynamicRequest();
        requestAudit.setContent(mMessageText);
        if (!TextUtils.isEmpty(mCommentVoice)) {
            requestAudit.setContent("");
            requestAudit.setVoice(mCommentVoice);
            requestAudit.setVoiceTime(mCommentVoiceLength);
            requestAudit.setVoiceExtension("aac");
            try {
                long length = GetFileSizeUtil.getInstance().getFileSize(new File(mCommentVoice));
                requestAudit.setVoiceSize("" + length);
            } catch (Exception e) {
                L.e(TAG, "postComment: ", e);
            }
        }
        mPresenter.postCommentsComment(mComment.current.id, mDynamicId, requestAudit);
    }

    /**
     * 停止刷新状态
     */
    private void stopRefresh(final String hintText) {
        // Posted to the view's queue to match the posted start in onCreate; a null hint leaves the
        // adapter footer without text.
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
     * Confirming broadcasts the deletion for this id and closes the screen.
     */
    private void showDynamicDeleteDialog(final String dynamicId) {
        ProDialog4Yes.Builder builder = new ProDialog4Yes.Builder(this)
                .setMessage(getString(R.string.dynamic_detail_dynamic_deleted))
                .setOkStr(getString(R.string.confirm_dialog))
                .setListener(new ProDialog4Yes.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        OttoBus.getInstance().post(new DynamicDeleteData(dynamicId));
                        finish();
                    }
                });
        builder.build().show();
    }

    private void getKeyboardHeight() {
        mRelaParent.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private int getScreenHeight() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Toolbar and input-bar heights are measured once. After 500 ms, so that the keyboard opened
     * by startInputMsg can resize the layout, the row after the tapped one is placed at the
     * offset. Example: screen 1920, status 60, toolbar 150, keyboard 800, input 140 gives 770, so
     * the tapped row ends just above the input bar.
     */
    private void showItemPosition(final int index) {
        if (mToolBarHeight <= 0) {
            mToolBarHeight = MeasureUtils.measureView(mToolbar)[1];
        }
        if (mLayoutInputHeight <= 0) {
            mLayoutInputHeight = MeasureUtils.measureView(mLayoutInput)[1];
        }
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                int i_offset = 0;
                if (mKeyboardHeight > 0) {
                    i_offset = mScreenHeight - mStatusBarHeight - mToolBarHeight
                            - mKeyboardHeight - mLayoutInputHeight;
                }
                if (index > 0) {
                    mLinearLayoutManager.scrollToPositionWithOffset(index + 1, i_offset);
                } else {
                    mLinearLayoutManager.scrollToPositionWithOffset(0, i_offset);
                }
            }
        }, 500);
    }

    /**
     * Runs on a worker thread and saves the first image, or an empty path, through
     * CommonUtil.saveBitmapToSD for the thumbnail. The id is appended with "&" when the configured
     * URL already has a query, else with "?": "a?b=1" becomes "a?b=1&id=7". Errors are logged and
     * leave mShareBean unchanged.
     */
    private void initShare() {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDynamicDetailData != null) {
                        List<String> imageS = mDynamicDetailData.getImage();
                        String thumbPath = "";
                        if (imageS != null && imageS.size() > 0) {
                            thumbPath = imageS.get(0);
                        }
                        thumbPath = CommonUtil.saveBitmapToSD(thumbPath);
                        mShareBean = new ShareBean();
                        mShareBean.setContent(mDynamicDetailData.content);
                        mShareBean.setTitle(getString(R.string.app_name_popon));
                        mShareBean.setImagePath(thumbPath);
                        String appShareUrl = WDApp.getInstance().getConfigsInfo().html_dynamic_share_url;
                        String shareUrl = "";
                        if (appShareUrl.contains("?")) {
                            shareUrl = appShareUrl + "&id=" + mDynamicDetailData.id;
                        } else {
                            shareUrl = appShareUrl + "?id=" + mDynamicDetailData.id;
                        }
                        mShareBean.setShareUrl(shareUrl);
                    }
                } catch (Exception e) {
                    L.e(TAG, "run: initShare", e);
                }
            }
        });
    }

    private void showShare() {
        if (mShareBean != null) {
            new ShareShowUtils(this)
                    .setShareUtils(mShareBean)
                    .show();
        }
    }

    /**
     * status is true only for the editor-touch path, where onTouch already flipped
     * mIsKeyboardShow; both buttons flip it back. Confirm also opens profile editing.
     */
    private void showAddAvatar(final boolean status) {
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
                        if (status) {
                            mIsKeyboardShow = !mIsKeyboardShow;
                        }
                    }

                    @Override
                    public void setOnConfirmClickListener() {
                        if (status) {
                            mIsKeyboardShow = !mIsKeyboardShow;
                        }
                        startActivity(new Intent(DynamicDetailActivity.this, ProfileEditActivity.class));
                    }
                }).build().show(getSupportFragmentManager(), "CommonYesNoFragment");
    }

    /**
     * Calling onFinish directly sends any odd-count like now and cancels the timer; the tap count
     * is then zeroed.
     */
    private void clearLikeTime() {
        if (mTimeCount != null)
            mTimeCount.onFinish();
        mClickLikeNum = 0;
    }

    /**
     * Runs on a worker thread. It creates the player lazily, with a completion listener that calls
     * releaseResource back on the UI thread, applies the speaker setting, and shows the matching
     * banner. It starts playback only for a non-empty path; an empty one just shows a test toast.
     */
    private void startPlayRecord(final String recode_path) {
        if (TextUtils.isEmpty(recode_path)) {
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
                    mediaUtil.setSpeaker();
                    final boolean isSpeaker = mediaUtil.ismIsSpeaker();
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            onChangeSpeaker(true, isSpeaker);
                        }
                    });
                    if (mediaUtil != null && !TextUtils.isEmpty(recode_path)) {
                        mediaUtil.startsWithURL(recode_path);
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        });
    }

    /**
     * With no argument or false, the player is stopped and released on a worker thread and the
     * banner is hidden from the UI thread; with true, all of this happens on the calling thread.
     * In every case mIsCompletion is reset, the animation stops, and both remembered holders go
     * back to the idle play icon.
     */
    private void releaseResource(boolean... release) {
        mIsCompletion = true;
        if (release == null || release.length <= 0 || !release[0]) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaUtil != null) {
                            final boolean isSpeaker = mediaUtil.ismIsSpeaker();
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    if (isFinishingActivity()) {
                                        return;
                                    }
                                    onChangeSpeaker(false, isSpeaker);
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
        } else {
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
        }
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
        if (mHeaderViewHolder != null) {
            mHeaderViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
            mHeaderViewHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
            mHeaderViewHolder.mImgVoiceAnim.setVisibility(View.GONE);
        }
        if (mItemViewHolder != null) {
            mItemViewHolder.mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
            mItemViewHolder.mImgVoiceLine.setVisibility(View.VISIBLE);
            mItemViewHolder.mImgVoiceAnim.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the banner icon and text from isSpeaker and shows or hides it; returns early when the
     * bound views are missing.
     */
    public void onChangeSpeaker(boolean visible, boolean isSpeaker) {
        if (mRelaSpeaker == null || mImgSpeaker == null || mTvSpeaker == null) {
            return;
        }

        if (isSpeaker) {
            mImgSpeaker.setImageResource(R.drawable.chat_speaker);
            mTvSpeaker.setText(getString(R.string.chat_use_speaker));

        } else {
            mImgSpeaker.setImageResource(R.drawable.chat_head);
            mTvSpeaker.setText(getString(R.string.chat_use_head));
        }

        if (visible) {
            mRelaSpeaker.setVisibility(View.VISIBLE);
        } else {
            mRelaSpeaker.setVisibility(View.GONE);
        }
    }

    private int mIndex;

    /**
     * Three cases: a target at or above the first visible row scrolls to it; a visible target
     * scrolls by its child's top (first 3, n 5 uses child 2); a target below the screen scrolls to
     * it and sets mIsMove.
     */
    private void smoothMoveToPosition(int n) {
        mIndex = n;
        mRecyclerView.stopScroll();
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.smoothScrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            mRecyclerView.smoothScrollToPosition(n);
            mIsMove = true;
        }
    }

    /**
     * Same case split as smoothMoveToPosition, but jumps without animation.
     */
    private void moveToPosition(int n) {
        mIndex = n;
        mRecyclerView.stopScroll();
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
            mIsMove = true;
        }
    }

    private boolean mIsMove;

    class RecyclerViewListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Broadcasts the final like state and counts when leaving, so list screens can update their
     * copy.
     */
    private void setDynamicLike() {
        if (mDynamicDetailData != null) {
            OttoBus.getInstance().post(new DynamicLikeData(mDynamicDetailData));
        }
    }

    /**
     * When another screen follows this post's publisher, the header follow button is hidden.
     */
    @Subscribe
    public void setFriendFollow(FriendFollowData data) {
        if (isFinishingActivity())
            return;
        if (mDynamicDetailData != null && TextUtils.equals(data.getUserId(), mDynamicDetailData.publisher)) {
            if (mHeaderViewHolder != null) {
                mHeaderViewHolder.mTvFollow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When the publisher is unfollowed elsewhere, the follow button is shown again.
     */
    @Subscribe
    public void setFriendUnFollow(FriendUnFollowData data) {
        if (isFinishingActivity())
            return;
        if (mDynamicDetailData != null && TextUtils.equals(data.getUserId(), mDynamicDetailData.publisher)) {
            if (mHeaderViewHolder != null) {
                mHeaderViewHolder.mTvFollow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Counts down MAX_TIME seconds after the last like tap. onFinish cancels and clears the timer;
     * if mClickLikeNum is odd, it zeros the count and posts the current liked value. Example:
     * three quick taps leave it odd, so one request carries the final state.
     */
    private class TimeCount extends TickTick {

        public TimeCount(int totalSeconds) {
            super(totalSeconds);
        }

        @Override
        public void onTick(int secondsLeft) {

        }

        @Override
        public void onFinish() {
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
            }
            if (mDynamicDetailData != null && mClickLikeNum % 2 != 0) {
                if (mDynamicDetailData.liked) {
                }
                mClickLikeNum = 0;
                mPresenter.postLike(mDynamicDetailData.id, mDynamicDetailData.liked);
            }
        }
    }

    /**
     * Starts the screen from an id only; the header stays empty until the detail loads.
     */
    public static void startDynamicDetailActivity(Context context, String id) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra(EXTRA_DYNAMIC_ID, id);
        context.startActivity(intent);
    }

    /**
     * Starts the screen from a list payload so the header can draw at once; isComment opens the
     * keyboard on entry.
     */
    public static void startDynamicDetailActivity(Context context, DynamicsJavaResponse.Payload data, boolean isComment) {
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra(EXTRA_DYNAMIC_DATA, data);
        intent.putExtra(EXTRA_IS_COMMENT, isComment);
        context.startActivity(intent);
    }

    /**
     * Without a network only a toast is shown. Otherwise a loading dialog opens, and every
     * response path dismisses it. Empty groupId or currentAct values are left out of the
     * parameters; userId is always sent.
     */
    private void postOrgMaterialSimpleDetail(String groupId, String currentAct) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        ProgressDialogLoading.createDialog(this, false).showMessage(
                getString(R.string.progress_dialog_loading)).show();

        Map<String, String> mapParamsSimple = new HashMap<>();
        if (!TextUtils.isEmpty(groupId)) {
            mapParamsSimple.put("groupId", groupId);
        }
        if (!TextUtils.isEmpty(currentAct)) {
            mapParamsSimple.put("id", currentAct);
        }
        mapParamsSimple.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postOrgMaterialSimpleDetail(mapParamsSimple, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                if (response.isSuccessful()) {
                    OrgMaterialSimpledetailResponse orgMaterialSimpledetailResponse = response.body();

                    // A successful HTTP response still needs a non-null result and code 200;
                    // otherwise the connection toast is shown.
                    if (orgMaterialSimpledetailResponse.result != null && orgMaterialSimpledetailResponse.code == 200) {
                        postSimpleDetailSuccess(orgMaterialSimpledetailResponse.result);
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                showToastByID(R.string.main_activity_connect_tip);
            }

            @Override
            public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                L.e("DynamicFragment", "postOrgMaterialSimpleDetail Throwable: ", t);
                showToastByID(R.string.main_activity_connect_tip);
                ProgressDialogLoading.dismissDialog();
            }

        });
    }

    /**
     * Routes by the activity timing fields. endSec >= 0 opens the end screen for users with an
     * identify, else details. Otherwise startSec <= 0 opens the beginning screen (hasStartTime for
     * "Tutor" or "Creator") or details, and a positive startSec opens the not-begun screen.
     * Example: endSec -5, startSec 0, identify "Creator" opens the beginning screen with
     * hasStartTime true.
     */
    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail response) {
        if (isFinishingActivity() || response == null) {
            return;
        }
        if (response.endSec >= 0) {
            if (response.curRecruitIdentify != null && !TextUtils.isEmpty(response.curRecruitIdentify.identify)) {
                ActivitiesEndActivity.startActivitiesEndActivity(this, response.title, response.id);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(this, response.title, response.id);
            }
        } else {
            if (response.startSec <= 0) {
                if (response.curRecruitIdentify != null && !TextUtils.isEmpty(response.curRecruitIdentify.identify)) {
                    boolean hasStartTime = "Tutor".equalsIgnoreCase(response.curRecruitIdentify.identify) ||
                            "Creator".equalsIgnoreCase(response.curRecruitIdentify.identify);
                    ActivitiesBeginningActivity.startActivitiesBeginningActivity(this, response.title, response.id,
                            hasStartTime);
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(this, response.title, response.id);
                }
            } else {
                ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(this, response.title, response.id);
            }
        }

    }

    // handled by the analytics aspect
    private void setSensorData(String type) {

    }

    // handled by the analytics aspect
    private void setSensorDataLike(String id) {

    }
}
