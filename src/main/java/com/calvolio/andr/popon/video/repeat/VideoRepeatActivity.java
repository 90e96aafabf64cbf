/*
 * Shows one video with its uploader, description, comment count and, when dubbing is open, two
 * lists of dubbing recordings, plus recommended kits and organised activities. onCreate reads the
 * video id and uploader id from the intent, builds the presenter and asks it for the video detail
 * and the recommendations. The presenter's replies arrive through the contract's success and
 * failure callbacks, which fill the lists, switch visibility and start playback. Lifecycle methods
 * start, pause and stop the texture video player, while a separate MediaUtil plays recordings in
 * tasks on the work thread. Otto bus events from other screens refresh the comment counts and the
 * recommendations.
 */
package com.calvolio.andr.popon.video.repeat;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.KitRecAndOrgActResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesJoinData;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowData;
import com.calvolio.andr.external.otto.eventbusdata.FriendUnFollowData;
import com.calvolio.andr.external.otto.eventbusdata.VideoRemarkData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.mainpractice.adapter.HotRecruitOrgAdapter;
import com.calvolio.andr.popon.mainvideo.VideoAdapter;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.practice.PracticeBagActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.popon.tutormykitcontent.TutorKitContentActivity;
import com.calvolio.andr.popon.video.remark.VideoRemarkDialogFragment;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;
import com.calvolio.andr.utils.MediaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapters' click interfaces and the contract's View, so list row taps and
 * presenter replies arrive here through these interfaces. Each list field below is cleared and
 * refilled in place rather than reassigned, and its adapter is notified afterwards.
 */
@Deprecated
public class VideoRepeatActivity extends BaseActivity implements HotRecruitOrgAdapter.IAdapterClickListener, RecruitTrainAdapter.IAdapterClickListener, VideoRepeatContract.View,VideoRepeatDetailAdapter.IAdapterListener,VideoRepeatPeopleAdapter.IAdapterListener {
    /**
     * Intent extra keys. Only the video id and uploader id are read in onCreate and written by
     * startVideoRepeatActivity.
     */
    public static final String EXTRA_VIDEO_ID = "extra_video_id";
    public static final String EXTRA_VIDEO_COVER = "extra_video_cover";
    public static final String EXTRA_VIDEO_CONTENT = "extra_video_content";
    public static final String EXTRA_VIDEO_REPEAT_TYPE = "extra_video_repeat_type";
    public static final String EXTRA_VIDEO_USER_ID = "extra_video_user_id";
    public static final String EXTRA_VIDEO_REPEAT_CONTENT = "extra_video_repeat_content";
    public static final String EXTRA_VIDEO_REPEAT_ID = "extra_video_repeat_id";
    public static final String EXTRA_VIDEO_REPEAT_POSTION = "extra_video_repeat_postion";

    private static final String TAG = VideoRepeatActivity.class.getSimpleName();

    /**
     * Video id from the intent. The detail, comment dialog and popular-page requests use it, and
     * loadData sends nothing while it is empty.
     */
    private String mVideoId;
    /**
     * Playback URL taken from the detail response. Until it arrives startCurVideoView does
     * nothing, so the onResume call that comes before the first response starts no video.
     */
    private String mVideoPath;
    private String mVideoCover;
    /**
     * Uploader id from the intent, used only for the kit and activity recommendation request. The
     * follow and avatar actions use mTargetUserId from the response instead.
     */
    private String mVideoUserId;
    private String mDubbingContent = null;

    private String mVideoContent;
    /**
     * Uploader record from the detail response. Its followed flag is updated after a follow call,
     * and its fields seed the user passed when a type 1 kit is opened. While it is null, type 1
     * kit taps do nothing.
     */
    private VideoRecommendIndexResponse.UploaderVtoInfo mUploaderVto;
    /**
     * Activity rows backing mAdapterActivities. Both row tap handlers look up a row here by
     * position and fetch its simple detail.
     */
    private List<TrainingIndexIdentifyResponse.RecruitOrgActPageInfo> mListActivities;
    private HotRecruitOrgAdapter mAdapterActivities;
    /**
     * Kit rows backing mAdapterKit, cleared and refilled on each non-empty recommendation
     * response.
     */
    private List<KitRecAndOrgActResponse.KitRelVTOs> mListkit;
    private RecruitTrainAdapter mAdapterKit;
    //在做拟音活动的用户
    private List<VideoRecommendIndexResponse.PopDubbingPageInfo> mListRepeatRecent;
    private VideoRepeatPeopleAdapter mAdapterRepeatRecent;
    //最热录音
    private List<VideoRecommendIndexResponse.PopDubbingPageInfo> mListRepeatPop;
    private VideoRepeatDetailAdapter mAdapterRepeatPop;

    /**
     * Reset to false when either dubbing page response arrives.
     */
    private boolean mIsLoadingRecent = false;
    /**
     * Last-page flags taken from the paged responses. mLoadLastPagePop also decides whether the
     * check-more link stays visible.
     */
    private boolean mLoadLastPageRecent = false;
    private boolean mLoadLastPagePop = false;

    /**
     * Page counters for the two dubbing lists, starting at 1. A success response while the counter
     * is 1 clears its list first, and the counter advances only while the server reports more
     * pages. Example: a page arrives with lastPage false, so the counter goes from 1 to 2 and the
     * next check-more tap asks for page 2.
     */
    private int mPageNumRecent = 1;
    private int mPageNumPop = 1;
    /**
     * Row of the last like tap, kept so postVideoDubbingPraiseFailure knows which row to flip
     * back. The value -1 means no tap yet, and the failure handler skips the rollback for it.
     */
    private int mPraisePosition = -1;

    /**
     * Built once in onCreate. The null checks before each use guard clicks and callbacks, and
     * setPresenter never replaces it.
     */
    private VideoRepeatContract.Presenter mPresenter;
    /**
     * Last comment dialog shown; a new one is created on each tap of the comment count.
     */
    private VideoRemarkDialogFragment videoRemarkDialogFragment;
    /**
     * Screen width and height read from MeasureUtils in initView. mHeight becomes the video area's
     * height in full-screen mode.
     */
    private int mHeight;
    private int mWidth;
    private int[] display;
    /**
     * Uploader id from the detail response. The follow request and the avatar tap both use it, and
     * it stays null until the detail has loaded.
     */
    private String mTargetUserId;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pl_video_texture_view)
    PLVideoTextureView mPlVideoTextureView;

    @BindView(R.id.ll_repeat_content)
    LinearLayout mLlRepeatContent;
    @BindView(R.id.tv_repeat_num)
    TextView mTvRepeatNum;
    @BindView(R.id.tv_repeat_people_null)
    TextView mTvRepeatPeopleNull;
    @BindView(R.id.rv_repeat_people)
    RecyclerView mRvRepeatPeople;
    @BindView(R.id.tv_repeat_pop_null)
    TextView mTvRepeatPopNull;
    @BindView(R.id.rv_repeat_pop)
    NoScrollRecyclerView mRvRepeatPop;

    /**
     * Cover image, hidden when the player reports the first rendered frame and shown again after
     * stopPlayback.
     */
    @BindView(R.id.img_cover)
    ImageView mImgCover;

    /**
     * Pause indicator, visible while playback is paused by a tap or by onPause.
     */
    @BindView(R.id.img_stop)
    ImageView mImgStop;

    /**
     * Handed to the player as its buffering indicator in initVideoView.
     */
    @BindView(R.id.pb_video_loading)
    ProgressBar mPbVideoLoading;

    /**
     * Whole-page loading spinner, hidden by each of the three showContent states and by
     * networkError.
     */
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Retry text shown in the ERROR state; tapping it runs loadData again.
     */
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedscrollview;
    /**
     * Bottom bar with comment count, join and share, visible only in the NORMAL state.
     */
    @BindView(R.id.lay_buttom)
    RelativeLayout mLayButtom;

    @BindView(R.id.img_creat_avatar)
    CircleImageView mImgCreatAvatar;
    @BindView(R.id.tv_creat_name)
    TextView mTvCreatName;

    /**
     * The follow and followed labels are shown one at a time, and both are hidden when the
     * uploader is the logged-in user.
     */
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_followed)
    TextView mTvFollowed;

    @BindView(R.id.expand_tv_video)
    ExpandableTextView mExpandTvVideo;

    /**
     * Check-more link for the popular list. It is swapped for mPbMore while a page loads and
     * hidden once the last page has arrived.
     */
    @BindView(R.id.tv_check_more)
    TextView mTvCheckMore;
    @BindView(R.id.pb_more)
    ProgressBar mPbMore;

    @BindView(R.id.tv_recruit_tips)
    TextView mTvRecruitTips;
    @BindView(R.id.rv_activities)
    NoScrollRecyclerView mRvActivities;

    @BindView(R.id.rv_kit)
    RecyclerView mRvKit;
    @BindView(R.id.v_line_kit)
    View mVLineKit;

    @BindView(R.id.tv_buttom_left)
    TextView mTvButtomLeft;

    /**
     * Join button, disabled with a grey background when the detail's dubbingStatus is not "1".
     */
    @BindView(R.id.tv_partake)
    TextView mTvPartake;

    @BindView(R.id.img_buttom_right)
    ImageView mImgButtomRight;

    /**
     * Video area container whose height switches between 240dp and the full screen height.
     */
    @BindView(R.id.rela_top)
    RelativeLayout mRelaTop;

    /**
     * Full-screen toggle. Its selected state records whether the video area is expanded, and it
     * becomes visible once rendering starts.
     */
    @BindView(R.id.img_screen)
    ImageView mImgScreen;

    /**
     * Player for dubbing recordings, created in onResume. Playing, stopping, releasing and
     * clearing it happen in tasks on the work thread, so each task checks it for null first.
     */
    private MediaUtil mediaUtil;

    /**
     * Order matters here: ButterKnife must bind the views before initView and initVideoView touch
     * them, and the presenter must exist before loadData uses it. The bus is registered here and
     * unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_repeat);
        ButterKnife.bind(this);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mVideoId = getIntent().getStringExtra(EXTRA_VIDEO_ID);
        mVideoUserId = getIntent().getStringExtra(EXTRA_VIDEO_USER_ID);

        mPresenter = new VideoRepeatPresenter(this, this);
        OttoBus.getInstance().register(this);
        initView();
        initVideoView();
        loadData();
    }

    /**
     * Restarts the video when a path is already known, which covers returning from another screen
     * after onStop called stopPlayback. On the first resume the path is still empty, so nothing
     * starts. The recording player is created once and kept across resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        startCurVideoView();
        initialMediaUtil();
    }

    /**
     * Pauses playback and shows the pause icon; onStop then stops it fully.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseCurVideoView();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopCurVideoView();
    }

    /**
     * Unregisters from the bus so no more events reach this activity, stops the video, and queues
     * the recording player's release on the work thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
        stopCurVideoView();
        destroyMediaPlay();
    }

    /**
     * Reloads the video detail when the create-recording screen returns its result code with
     * is_created true, so the dubbing counts and lists take in the new recording. Any other result
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StartRepeatActivity.REQUEST_CODE_CREATE_REPEAT && resultCode == StartRepeatActivity.RESULT_CODE_CREATE_REPEAT) {
            if (data.getBooleanExtra("is_created", false)) {
                if (mPresenter != null) {
                    mPresenter.postVideoDetail(mVideoId);
                }
            }
        }
    }

    /**
     * Bus event sent after an activity join. A non-empty oacId triggers a fresh recommendation
     * request, whose response rebuilds the kit and activity lists.
     */
    @Subscribe
    public void setActivitiesJoinData(ActivitiesJoinData mActivitiesJoinData) {
        if (isFinishingActivity()) {
            return;
        }
        if (mActivitiesJoinData == null) {
            return;
        }
        if (!TextUtils.isEmpty(mActivitiesJoinData.oacId)) {
            if (mPresenter != null) {
                mPresenter.postKitRecAndOrgAct(mVideoUserId);
            }
        }
    }

    /**
     * Comment-count update from the comment dialog. Type "1" carries the video's total and updates
     * the bottom-left count; type "2" carries a popular-row position and updates that row's
     * comment count. Example: type "2" with position 3 and a list of 3 rows is dropped by the size
     * check, since valid positions are 0 to 2.
     */
    @Subscribe
    public void setVideoRemarkData(VideoRemarkData mVideoRemarkData) {
        if (isFinishingActivity()) {
            return;
        }

        if (mVideoRemarkData == null) {
            return;
        }

        if (TextUtils.equals("1", mVideoRemarkData.mType)) {
            mTvButtomLeft.setText(CommonUtil.formateNumber(mVideoRemarkData.mTotalItemsCount));
        } else if (TextUtils.equals("2", mVideoRemarkData.mType)) {
            if (mListRepeatPop == null || mListRepeatPop.size() <= mVideoRemarkData.mPosition) {
                return;
            }
            mListRepeatPop.get(mVideoRemarkData.mPosition).dubbingCommentNum = mVideoRemarkData.mTotalItemsCount;
            if (mAdapterRepeatPop != null) {
                mAdapterRepeatPop.notifyItemChanged(mVideoRemarkData.mPosition);
            }
        }
    }

    /**
     * Each handled id first passes CommonUtil's fast-double-click check, so a quick second tap is
     * ignored.
     */
    @OnClick({R.id.tv_load_fail, R.id.tv_buttom_left, R.id.tv_follow, R.id.tv_followed, R.id.tv_check_more, R.id.fra_top_view, R.id.img_screen, R.id.img_creat_avatar, R.id.tv_partake, R.id.img_buttom_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_load_fail:
                if(CommonUtil.isNotFastDoubleClick())
                    loadData();
                break;
            case R.id.tv_buttom_left:
                //视频评论
                if (CommonUtil.isNotFastDoubleClick()) {
                    videoRemarkDialogFragment = VideoRemarkDialogFragment.newInstance(mVideoId);
                    videoRemarkDialogFragment.show(getSupportFragmentManager(), "Dialog");
                }
                break;
            case R.id.tv_follow:
                //点关注
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mPresenter != null) {
                        // FOLLOW_POST_TYPE[0] asks for a follow. postFollowSuccess compares the
                        // returned type with this same entry to choose which label to show.
                        mPresenter.postUserFollow(mTargetUserId, FollowActivity.FOLLOW_POST_TYPE[0]);
                    }
                }
                break;
            case R.id.tv_followed:
                if (CommonUtil.isNotFastDoubleClick()) {
                }
                break;
            case R.id.tv_check_more:
                    //点查看更多
                    if (CommonUtil.isNotFastDoubleClick()) {
                        if (mPresenter != null) {
                            // The link is swapped for a spinner until
                            // postVideoDubbingPopPageSuccess hides the spinner and shows the link
                            // again if more pages remain. The request uses the current counter.
                            // Example: right after the detail fills the list the counter is still
                            // 1, so the first tap asks for page 1, which replaces the list and
                            // then moves the counter to 2.
                            mTvCheckMore.setVisibility(View.GONE);
                            mPbMore.setVisibility(View.VISIBLE);
                            mPresenter.postVideoDubbingPopPage(mVideoId, mPageNumPop);
                        }
                    }

                break;
            case R.id.fra_top_view:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Tapping the video area toggles between pause and play and keeps the stop
                    // icon in step with the player.
                    if (mPlVideoTextureView.isPlaying()) {
                        mPlVideoTextureView.pause();
                        mImgStop.setVisibility(View.VISIBLE);
                    } else {
                        mPlVideoTextureView.start();
                        mImgStop.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.img_screen:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Selected means expanded. Collapsing sets the area back to 240dp, and
                    // expanding sets it to the screen height measured in initView. Example: on a
                    // screen 1920 pixels high the area grows to 1920 pixels.
                    if (mImgScreen.isSelected()) {
                        mImgScreen.setSelected(false);
                        mImgScreen.setImageResource(R.drawable.ic_screen_full);
                        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) mRelaTop.getLayoutParams();
                        topParams.height = DensityUtil.getInstance(this).dip2px(240f);
                        mRelaTop.setLayoutParams(topParams);
                    } else {
                        mImgScreen.setSelected(true);
                        mImgScreen.setImageResource(R.drawable.ic_screen_wrap);
                        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) mRelaTop.getLayoutParams();
                        topParams.height = mHeight;
                        mRelaTop.setLayoutParams(topParams);
                    }
                }
                break;
            case R.id.img_creat_avatar:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Opens the own profile for the logged-in user, a separate screen for the id
                    // "110", and the friend screen for anyone else. The recording row handlers
                    // below make the same three-way choice.
                    if (TextUtils.equals(mTargetUserId, WDApp.getInstance().getLoginUserId2())) {
                        ProfileActivity.startProfileActivity(this);
                    } else if (TextUtils.equals("110", mTargetUserId)) {
                        FriendAliceActivity.startFriendAliceActivity(VideoRepeatActivity.this, mTargetUserId);
                    } else {
                        FriendActivity.startFriendActivity(VideoRepeatActivity.this, mTargetUserId);
                    }
                }
                break;
            case R.id.tv_partake:
                //参与
                if (CommonUtil.isNotFastDoubleClick()) {

                }
                break;
            case R.id.img_buttom_right:
                //分享
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Only triggers a config refresh when the configured share URL is empty.
                    initShare();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Row tap in the recent-recordings list. The size check drops positions beyond the list, and
     * the row's dubbing user id is routed like the uploader avatar tap.
     */
    @Override
    public void onClickRepeatPeopleListener(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListRepeatRecent != null && mListRepeatRecent.size() > position) {
                String target = mListRepeatRecent.get(position).dubbingUserId;
                if (TextUtils.equals(target, WDApp.getInstance().getLoginUserId2())) {
                    ProfileActivity.startProfileActivity(this);
                } else if (TextUtils.equals("110", target)) {
                    FriendAliceActivity.startFriendAliceActivity(VideoRepeatActivity.this, target);
                } else {
                    FriendActivity.startFriendActivity(VideoRepeatActivity.this, target);
                }
            }
        }
    }

    @Override
    public void onClickRepeatPopListener(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListRepeatPop != null && mListRepeatPop.size() > position) {
                String id = mListRepeatPop.get(position).id;
            }
        }
    }

    /**
     * Avatar tap on a popular row, routed by the row's dubbing user id in the same three ways.
     */
    @Override
    public void onClickRepeatPopAvatar(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListRepeatPop != null && mListRepeatPop.size() > position) {
                String target = mListRepeatPop.get(position).dubbingUserId;
                if (TextUtils.equals(target, WDApp.getInstance().getLoginUserId2())) {
                    ProfileActivity.startProfileActivity(this);
                } else if (TextUtils.equals("110", target)) {
                    FriendAliceActivity.startFriendAliceActivity(VideoRepeatActivity.this, target);
                } else {
                    FriendActivity.startFriendActivity(VideoRepeatActivity.this, target);
                }
            }
        }
    }

    /**
     * Like tap on a popular row. The position is saved before the request so the failure callback
     * can find the same row again.
     */
    @Override
    public void onClickRepeatPopLike(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListRepeatPop != null && mListRepeatPop.size() > position) {
                String id = mListRepeatPop.get(position).id;
                boolean praised = mListRepeatPop.get(position).praised;
                mPraisePosition = position;
                if(mPresenter != null) {
                    mPresenter.postVideoDubbingPraise(id,praised);
                }
                // The local change is made right away and is never confirmed. The request sends
                // the old praised flag, and then the count and flag flip locally. Example: praised
                // true with 5 likes sends true and shows 4, not praised. A failed request flips
                // this local change back.
                if(praised){
                    mListRepeatPop.get(position).dubbingPraiseNum--;
                }else{
                    mListRepeatPop.get(position).dubbingPraiseNum++;
                }
                mListRepeatPop.get(position).praised = !mListRepeatPop.get(position).praised;
                if (mAdapterRepeatPop != null) {
                    mAdapterRepeatPop.notifyItemChanged(position);
                }
            }
        }
    }

    @Override
    public void onClickRepeatPopComment(int position) {
    }

    /**
     * Row tap in the activities list. It fetches the activity's simple detail with fromJoin false,
     * and postSimpleDetailSuccess then picks the screen to open.
     */
    @Override
    public void IOnClick(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListActivities != null && mListActivities.size() > position) {
                TrainingIndexIdentifyResponse.RecruitOrgActPageInfo org = mListActivities.get(position);
                if (mPresenter != null) {
                    mPresenter.postOrgMaterialSimpleDetail(org.id, false);
                }
            }
        }
    }

    /**
     * Join button on an activities row. It sends the same request with fromJoin true, a flag that
     * only reaches the not-begun screen.
     */
    @Override
    public void IJoinOnClick(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListActivities != null && mListActivities.size() > position) {
                TrainingIndexIdentifyResponse.RecruitOrgActPageInfo org = mListActivities.get(position);
                if (mPresenter != null) {
                    mPresenter.postOrgMaterialSimpleDetail(org.id, true);
                }
            }
        }
    }

    /**
     * Kit tap. Type "1" opens the kit content screen with a KitInfo and a user built from the kit
     * and the uploader record; type "2" opens the practice bag in JOIN_PRACTICE mode with the kit
     * id; any other type does nothing.
     */
    @Override
    public void onRecruitTrainClick(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListkit != null && mListkit.size() > position) {
                KitRecAndOrgActResponse.KitRelVTOs kit = mListkit.get(position);
                if (TextUtils.equals(kit.type, "1")) {
                    if (mUploaderVto != null) {
                        // Only the kit's id and name and five uploader fields are copied; the
                        // other fields of the new objects keep their defaults.
                        KitListJavaResponse.KitInfo mKit = new KitListJavaResponse.KitInfo();
                        UserBasicInfoResponse.UserBasicInfo mUserInfo = new UserBasicInfoResponse.UserBasicInfo();
                        mKit.id = kit.id;
                        mKit.name = kit.name;
                        mUserInfo.avatar = mUploaderVto.avatar;
                        mUserInfo.followed = mUploaderVto.followed;
                        mUserInfo.id = mUploaderVto.id;
                        mUserInfo.name = mUploaderVto.name;
                        mUserInfo.sex = mUploaderVto.sex;
                        TutorKitContentActivity.startKitContentActivity(this, mKit, mUserInfo, null, false);
                    }
                } else if (TextUtils.equals(kit.type, "2")) {
                    PracticeBagActivity.startPracticeBagActivity(this, "JOIN_PRACTICE", kit.id);
                }

            }
        }
    }

    /**
     * Connection failure for the initial load. It hides the page spinner, shows a toast and
     * switches to the retry state.
     */
    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        showToastByID(R.string.main_activity_connect_tip);
        showContent("ERROR");
    }

    /**
     * Fills the whole page from the detail. A null page shows the EMPTY state. Otherwise playback
     * starts as soon as the path is stored, and the dubbing section is shown only when
     * dubbingStatus is "1".
     */
    @Override
    public void postVideoDetailSuccess(VideoRecommendIndexResponse.VideoRecommendPage page) {
        if (isFinishingActivity()) {
            return;
        }
        if (page != null) {
            mVideoPath = page.url;
            mVideoCover = page.coverStaticUrl;
            mVideoContent = page.content;
            mUploaderVto = page.uploaderVto;
            mDubbingContent = page.dubbingContent;
            //视频封面
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgCover, page.coverStaticUrl));
            // Needed here because onResume ran before the path was known.
            startCurVideoView();

            //创建者头像 名字 关注
            if (page.uploaderVto != null) {
                CommonUtil.getUPic(this,page.uploaderVto.avatar,mImgCreatAvatar);
                mTvCreatName.setText(page.uploaderVto.name);
                mTargetUserId = page.uploaderVto.id;
                // No follow control is shown on one's own video.
                if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(),mTargetUserId)) {
                    mTvFollow.setVisibility(View.GONE);
                    mTvFollowed.setVisibility(View.GONE);
                } else {
                    if (page.uploaderVto.followed) {
                        mTvFollow.setVisibility(View.GONE);
                        mTvFollowed.setVisibility(View.VISIBLE);
                    } else {
                        mTvFollow.setVisibility(View.VISIBLE);
                        mTvFollowed.setVisibility(View.GONE);
                    }
                }

            }

            mExpandTvVideo.setText(page.content);
            if (page.statisticsVto != null) {
                mTvButtomLeft.setText(CommonUtil.formateNumber(page.statisticsVto.commentNum));
             }

            // When dubbing is off the whole section is hidden and the join button is disabled.
            if(TextUtils.equals("1",page.dubbingStatus)){
                mLlRepeatContent.setVisibility(View.VISIBLE);
                // The count line shows the recent page's totalItemsCount, which can be larger than
                // the rows loaded. Without a recent page the earlier text stays.
                if(page.recentDubbingPage != null)
                    mTvRepeatNum.setText(getString(R.string.voice_interaction_x, String.valueOf(page.recentDubbingPage.totalItemsCount)));

                if (page.recentDubbingPage != null && page.recentDubbingPage.items != null &&  page.recentDubbingPage.items.size() > 0 ) {
                    mTvRepeatPeopleNull.setVisibility(View.GONE);
                    mRvRepeatPeople.setVisibility(View.VISIBLE);
                    // Lists are cleared and refilled rather than replaced, because the adapters
                    // were built with these same list objects.
                    if (mListRepeatRecent == null) {
                        mListRepeatRecent = new ArrayList();
                    } else {
                        mListRepeatRecent.clear();
                    }

                    mListRepeatRecent.addAll(page.recentDubbingPage.items);
                    setRepeatRecentAdapter();
                } else {
                    mTvRepeatPeopleNull.setVisibility(View.VISIBLE);
                    mRvRepeatPeople.setVisibility(View.GONE);
                }


                if (page.popDubbingPage != null && page.popDubbingPage.items != null && page.popDubbingPage.items.size() > 0 ) {
                    mTvRepeatPopNull.setVisibility(View.GONE);
                    mRvRepeatPop.setVisibility(View.VISIBLE);
                    if (mListRepeatPop == null) {
                        mListRepeatPop = new ArrayList();
                    } else {
                        mListRepeatPop.clear();
                    }

                    mListRepeatPop.addAll(page.popDubbingPage.items);

                    setRepeatPopAdapter();
                } else {
                    mTvRepeatPopNull.setVisibility(View.VISIBLE);
                    mRvRepeatPop.setVisibility(View.GONE);
                }
            }else{
                mLlRepeatContent.setVisibility(View.GONE);
                mTvPartake.setEnabled(false);
                mTvPartake.setBackgroundResource(R.drawable.shape_gray_22radius);
            }

            showContent("NORMAL");
        } else {
            showContent("EMPTY");
        }
    }

    /**
     * Shows the server message, or a generic one when it is empty. The page state is left as it
     * was.
     */
    @Override
    public void postVideoDetailFailure(int errorCode, String errorMessage) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            showToastByStr(errorMessage);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Connection failure for later requests. It only shows a toast and leaves the page state
     * alone.
     */
    @Override
    public void networkError2() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    /**
     * Merges a page of recent recordings. While the counter is 1 the list is cleared before
     * appending, and later pages append. The counter advances only when lastPage is false. The
     * adapter is refreshed only when rows exist, and then its loading flag and hint are cleared.
     */
    @Override
    public void postVideoDubbingRecentPageSuccess(VideoRecommendIndexResponse.PopDubbingPage popDubbingPage) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoadingRecent = false;
        if (mPageNumRecent == 1) {
            mListRepeatRecent.clear();
        }

        if (popDubbingPage != null) {
            mLoadLastPageRecent = popDubbingPage.lastPage;
            if (!mLoadLastPageRecent) {
                mPageNumRecent++;
            }

            List<VideoRecommendIndexResponse.PopDubbingPageInfo> list = popDubbingPage.items;
            if (list != null && list.size() > 0) {
                mListRepeatRecent.addAll(list);
            }
        }
        if (mListRepeatRecent != null && mListRepeatRecent.size() > 0 && mAdapterRepeatRecent != null) {
            mAdapterRepeatRecent.notifyDataSetChanged();
        }

        if (mAdapterRepeatRecent != null) {
            mAdapterRepeatRecent.setLoading(false);
            mAdapterRepeatRecent.setLoadedHint(null);
        }
    }

    @Override
    public void postVideoDubbingRecentPageFailure(int errorCode, String errorMessage) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            showToastByStr(errorMessage);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Same merge for the popular list. Afterwards the spinner is hidden and the check-more link is
     * shown only while lastPage is false. A null page changes neither the counter nor the flag.
     * Example: page 2 with lastPage true appends its rows, leaves the counter at 2 and hides the
     * link.
     */
    @Override
    public void postVideoDubbingPopPageSuccess(VideoRecommendIndexResponse.PopDubbingPage popDubbingPage) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoadingRecent = false;
        if (mPageNumPop == 1) {
            mListRepeatPop.clear();
        }

        if (popDubbingPage != null) {
            mLoadLastPagePop = popDubbingPage.lastPage;
            if (!mLoadLastPagePop) {
                mPageNumPop++;
            }

            List<VideoRecommendIndexResponse.PopDubbingPageInfo> list = popDubbingPage.items;
            if (list != null && list.size() > 0) {
                mListRepeatPop.addAll(list);
            }
        }


        if (mListRepeatPop != null && mListRepeatPop.size() > 0 && mAdapterRepeatPop != null) {
            mAdapterRepeatPop.notifyDataSetChanged();
        }

        mPbMore.setVisibility(View.GONE);
        mTvCheckMore.setVisibility(mLoadLastPagePop ? View.GONE : View.VISIBLE);

    }

    @Override
    public void postVideoDubbingPopPageFailure(int errorCode, String errorMessage) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            showToastByStr(errorMessage);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    @Override
    public void postVideoDubbingPraiseSuccess() {

    }

    /**
     * Undoes the local change made in onClickRepeatPopLike by flipping the row at mPraisePosition
     * again. Example: a row that became praised with 6 likes goes back to not praised with 5. A
     * position beyond the list skips the rollback but still shows the toast.
     */
    @Override
    public void postVideoDubbingPraiseFailure(int errorCode, String errorMessage) {
        if (isFinishingActivity()) {
            return;
        }
        if (mListRepeatPop != null && mPraisePosition >= 0 && mListRepeatPop.size() > mPraisePosition) {
            VideoRecommendIndexResponse.PopDubbingPageInfo info = mListRepeatPop.get(mPraisePosition);
            if (info.praised) {
                info.dubbingPraiseNum--;
            } else {
                info.dubbingPraiseNum++;
            }
            info.praised = !info.praised;
            if (mAdapterRepeatPop != null) {
                mAdapterRepeatPop.notifyItemChanged(mPraisePosition);
            }
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            showToastByStr(errorMessage);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Type FOLLOW_POST_TYPE[0] shows the followed label, and any other type shows the follow
     * button again. The change is then posted on the bus, but only when the id is non-empty and
     * the type matches one of the first two entries.
     */
    @Override
    public void postFollowSuccess(String followedUserId, String type) {
        if (isFinishingActivity()) {
            return;
        }
        if (TextUtils.equals(FollowActivity.FOLLOW_POST_TYPE[0], type)) {
            mTvFollowed.setVisibility(View.VISIBLE);
            mTvFollow.setVisibility(View.GONE);
            if (mUploaderVto != null) {
                mUploaderVto.followed = true;
            }
        } else {
            mTvFollowed.setVisibility(View.GONE);
            mTvFollow.setVisibility(View.VISIBLE);
            if (mUploaderVto != null) {
                mUploaderVto.followed = false;
            }
        }

        if (!TextUtils.isEmpty(followedUserId)) {
            if (TextUtils.equals(type, FollowActivity.FOLLOW_POST_TYPE[0])) {
                FriendFollowData mFriendFollow = new FriendFollowData(followedUserId);
                OttoBus.getInstance().post(mFriendFollow);
            } else if (TextUtils.equals(type, FollowActivity.FOLLOW_POST_TYPE[1])) {
                FriendUnFollowData mFriendUnFollow = new FriendUnFollowData(followedUserId);
                OttoBus.getInstance().post(mFriendUnFollow);
            }
        }
    }

    @Override
    public void postFollowFailure(int errorCode, String errorMessage) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            showToastByStr(errorMessage);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Builds or refreshes both recommendation lists. Each adapter and its layout manager are
     * created on the first non-empty response, and later responses only notify it. An empty kit
     * list hides the kit list and the divider; an empty activity list hides the activity list and
     * also the divider. A null response changes nothing.
     */
    @Override
    public void postKitRecAndOrgActSuccess(KitRecAndOrgActResponse.KitRecAndOrgAct kitRecAndOrgAct) {
        if (isFinishingActivity()) {
            return;
        }

        if (kitRecAndOrgAct != null) {
            if (kitRecAndOrgAct.kitRelVTOs != null && kitRecAndOrgAct.kitRelVTOs.size() > 0) {
                if (mListkit == null) {
                    mListkit = new ArrayList<>();
                } else {
                    mListkit.clear();
                }
                mListkit.addAll(kitRecAndOrgAct.kitRelVTOs);

                if (mAdapterKit == null) {
                    mAdapterKit = new RecruitTrainAdapter(this, mListkit);
                    // Kits scroll horizontally, while the activities list below is vertical.
                    WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(
                            this, LinearLayoutManager.HORIZONTAL, false);
                    mRvKit.setLayoutManager(mLayoutManager);
                    mRvKit.setHasFixedSize(true);
                    mRvKit.setItemAnimator(new DefaultItemAnimator());
                    mRvKit.setAdapter(mAdapterKit);
                    mAdapterKit.setListener(this);
                } else {
                    mAdapterKit.notifyDataSetChanged();
                }
                mRvKit.setVisibility(View.VISIBLE);
                mVLineKit.setVisibility(View.VISIBLE);
            } else {
                mRvKit.setVisibility(View.GONE);
                mVLineKit.setVisibility(View.GONE);
            }

            if (kitRecAndOrgAct.organizationalActivityVTOs != null && kitRecAndOrgAct.organizationalActivityVTOs.size() > 0) {
                if (mListActivities == null) {
                    mListActivities = new ArrayList<>();
                } else {
                    mListActivities.clear();
                }
                mListActivities.addAll(kitRecAndOrgAct.organizationalActivityVTOs);

                if (mAdapterActivities == null) {
                    mAdapterActivities = new HotRecruitOrgAdapter(this, mListActivities);
                    WrapContentLinearLayoutManager mCreateGroupLayoutManager = new WrapContentLinearLayoutManager(this);
                    mRvActivities.setLayoutManager(mCreateGroupLayoutManager);
                    mRvActivities.setHasFixedSize(true);
                    mRvActivities.setItemAnimator(new DefaultItemAnimator());
                    mRvActivities.setAdapter(mAdapterActivities);
                    mAdapterActivities.setListener(this);
                } else {
                    mAdapterActivities.notifyDataSetChanged();
                }
                mRvActivities.setVisibility(View.VISIBLE);
            } else {
                mRvActivities.setVisibility(View.GONE);
                mVLineKit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A failure leaves the recommendation lists as they were and shows no message.
     */
    @Override
    public void postKitRecAndOrgActFailure(int errorCode, String errorMessage) {
        if (isFinishingActivity()) {
            return;
        }
    }

    /**
     * Chooses the screen from endSec, startSec and the user's identify value. endSec of 0 or more
     * opens the ended screen for users with an identify value, or the details screen otherwise.
     * Else startSec of 0 or less opens the beginning screen, with isCreateAndTutor true for Tutor
     * or Creator in any letter case. Else the not-begun screen receives fromJoin. Example: endSec
     * -5 and startSec 30 opens the not-begun screen.
     */
    @Override
    public void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail orgMaterialSimpledetail, boolean fromJoin) {
        if (isFinishingActivity()) {
            return;
        }

        if (orgMaterialSimpledetail != null) {
            if (orgMaterialSimpledetail.endSec >= 0) {
                if (orgMaterialSimpledetail.curRecruitIdentify != null && !TextUtils.isEmpty(orgMaterialSimpledetail.curRecruitIdentify.identify)) {
                    ActivitiesEndActivity.startActivitiesEndActivity(this, orgMaterialSimpledetail.title, orgMaterialSimpledetail.id);
                } else {
                     ActivitiesDetailsActivity.startActivitiesDetailsActivity(this, orgMaterialSimpledetail.title, orgMaterialSimpledetail.id);
                }
            } else if (orgMaterialSimpledetail.startSec <= 0) {
                if (orgMaterialSimpledetail.curRecruitIdentify != null && !TextUtils.isEmpty(orgMaterialSimpledetail.curRecruitIdentify.identify)) {
                    boolean isCreateAndTutor = false;
                    if ("Tutor".equalsIgnoreCase(orgMaterialSimpledetail.curRecruitIdentify.identify) || "Creator".equalsIgnoreCase(orgMaterialSimpledetail.curRecruitIdentify.identify)) {
                        isCreateAndTutor = true;
                    }
                    ActivitiesBeginningActivity.startActivitiesBeginningActivity(this, orgMaterialSimpledetail.title, orgMaterialSimpledetail.id, isCreateAndTutor);
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(this, orgMaterialSimpledetail.title, orgMaterialSimpledetail.id);
                }
            } else {
                ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(this, orgMaterialSimpledetail.title, orgMaterialSimpledetail.id, fromJoin);
            }
        }
    }

    @Override
    public void postSimpleDetailFail(int errorCode, String errorMessage) {
        if (isFinishingActivity()) {
            return;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            showToastByStr(errorMessage);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Ignores its argument; the presenter field is set only in onCreate.
     */
    @Override
    public void setPresenter(VideoRepeatContract.Presenter presenter) {

    }

    /**
     * When the configured share URL is empty it only asks CommonUtil for a config refresh.
     */
    private void initShare() {
        if (TextUtils.isEmpty(WDApp.getInstance().getConfigsInfo().html_video_share_url)) {
            CommonUtil.getSystemConfigs();
        }
    }

    /**
     * On Lollipop and later the layout is drawn under a transparent status bar, so the toolbar is
     * pushed down by the status bar height to stay below it. It also records the screen size for
     * full-screen mode and resets the toggle and the count text.
     */
    private void initView() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.transparent));

            RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) mToolbar.getLayoutParams();
            barParams.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbar.setLayoutParams(barParams);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }

        // The first two entries are read as width and height. With fewer than two entries both
        // stay 0, and expanding would then set the video area's height to 0.
        display = MeasureUtils.measureScreen(this);
        if (display.length > 1) {
            mWidth = display[0];
            mHeight = display[1];
        }
        mImgScreen.setSelected(false);

        mTvRepeatNum.setText(getString(R.string.voice_interaction_x, "0"));
        mExpandTvVideo.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {
            }
        });
    }

    /**
     * Sends the detail and recommendation requests together. With an empty video id nothing is
     * sent and the page keeps its current state; the retry text calls this again.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(mVideoId) && mPresenter != null) {
            mPresenter.postVideoDetail(mVideoId);
            //推荐拟音活动：
            mPresenter.postKitRecAndOrgAct(mVideoUserId);
        }
    }

    /**
     * The first call builds a horizontal list and its adapter over mListRepeatRecent; later calls
     * only notify, since the list was refilled in place.
     */
    private void setRepeatRecentAdapter() {
        if (mListRepeatRecent == null) {
            mListRepeatRecent = new ArrayList<>();
        }

        if (mAdapterRepeatRecent == null) {
            mAdapterRepeatRecent = new VideoRepeatPeopleAdapter(this, mListRepeatRecent);
            WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false);
            mRvRepeatPeople.setLayoutManager(mLayoutManager);
            mRvRepeatPeople.setHasFixedSize(true);
            mRvRepeatPeople.setItemAnimator(new DefaultItemAnimator());
            mRvRepeatPeople.setAdapter(mAdapterRepeatRecent);
            mAdapterRepeatRecent.setListener(this);
        } else {
            mAdapterRepeatRecent.notifyDataSetChanged();
        }
    }

    /**
     * Same as setRepeatRecentAdapter for the popular list, which is vertical inside a
     * NoScrollRecyclerView; the adapter receives null as its second argument.
     */
    private void setRepeatPopAdapter() {
        if (mListRepeatPop == null) {
            mListRepeatPop = new ArrayList<>();
        }

        if (mAdapterRepeatPop == null) {
            mAdapterRepeatPop = new VideoRepeatDetailAdapter(this, null, mListRepeatPop);
            WrapContentLinearLayoutManager mCreateGroupLayoutManager = new WrapContentLinearLayoutManager(this);
            mRvRepeatPop.setLayoutManager(mCreateGroupLayoutManager);
            mRvRepeatPop.setHasFixedSize(true);
            mRvRepeatPop.setItemAnimator(new DefaultItemAnimator());
            mRvRepeatPop.setAdapter(mAdapterRepeatPop);
            mAdapterRepeatPop.setListener(this);
        } else {
            mAdapterRepeatPop.notifyDataSetChanged();
        }
    }

    /**
     * Switches between three page states by string. NORMAL shows the content and the bottom bar,
     * EMPTY makes the content invisible and hides the bar, and ERROR hides both and shows the
     * retry text. Each of the three states hides the spinner, and an unknown string changes
     * nothing.
     */
    private void showContent(String status) {
        switch (status) {
            case "NORMAL":
                mNestedscrollview.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mLayButtom.setVisibility(View.VISIBLE);
                mTvLoadFail.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mNestedscrollview.setVisibility(View.INVISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mLayButtom.setVisibility(View.GONE);
                mTvLoadFail.setVisibility(View.GONE);
                break;
            case "ERROR":
                mNestedscrollview.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                mLayButtom.setVisibility(View.GONE);
                mTvLoadFail.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the screen with the video id and uploader id, the two extras onCreate reads.
     */
    public static void startVideoRepeatActivity(Context context, String videoId, String userId) {
        Intent intent;
        intent = new Intent(context, VideoRepeatActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        intent.putExtra(EXTRA_VIDEO_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * Sets up looping playback with the shared AV options from VideoAdapter and the buffering
     * spinner. The cover stays until the first frame renders, which also reveals the full-screen
     * toggle. The error listener returns false and does nothing else.
     */
    private void initVideoView() {
        mPlVideoTextureView.setLooping(true);
        mPlVideoTextureView.setAVOptions(VideoAdapter.createAVOptions());
        mPlVideoTextureView.setBufferingIndicator(mPbVideoLoading);

        mPlVideoTextureView.setOnInfoListener(new PLOnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) {
                    //开始播放了
                    mImgCover.setVisibility(View.GONE);
                    mImgScreen.setVisibility(View.VISIBLE);
                }
            }
        });

        mPlVideoTextureView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                return false;
            }
        });
    }

    /**
     * Sets the path and starts only when a path exists and the player is not already playing, so
     * repeated calls from onResume and the detail callback do not restart a running video.
     */
    private void startCurVideoView() {
        if (!TextUtils.isEmpty(mVideoPath) && mPlVideoTextureView != null) {
            if (!mPlVideoTextureView.isPlaying()) {
                mPlVideoTextureView.setVideoPath(mVideoPath);
                mPlVideoTextureView.start();
                mImgStop.setVisibility(View.GONE);
            }
        }
    }

    private void pauseCurVideoView() {
        if (mPlVideoTextureView != null) {
            mPlVideoTextureView.pause();
            mImgStop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops playback and shows the cover again; the next startCurVideoView sets the path anew.
     */
    private void stopCurVideoView() {
        if (mPlVideoTextureView != null) {
            mPlVideoTextureView.stopPlayback();
            mImgCover.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the recording player once, on the music stream. On an error the player is reset on
     * the work thread and false is returned. On completion an empty task is posted to the UI
     * thread.
     */
    private void initialMediaUtil() {
        if (mediaUtil == null) {
            mediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);
            mediaUtil.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(final MediaPlayer player, int what, int extra) {
                    // The reset runs off the main thread, and any exception it throws is logged
                    // rather than passed back to the player callback.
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
                public void onCompletion(final MediaPlayer player) {
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        }
    }

    /**
     * Plays a recording from a path or URL. An empty path only shows a test toast. Speaker output
     * is chosen on the calling thread, then startsWithURL runs on the work thread, where its
     * exceptions are logged.
     */
    public void startPlayRecord(final String voicePath) {

        if (TextUtils.isEmpty(voicePath)) {
            showToastByStrForTest("录音文件路径为空");
            return;
        }

        L.i("======", voicePath);

        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        }
        // The player is checked again inside the task because a destroyMediaPlay queued on the
        // work thread before it sets mediaUtil to null. When that happens the queued task just
        // returns.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaUtil == null) {
                        return;
                    }

                    if (!TextUtils.isEmpty(voicePath)) {
                        mediaUtil.startsWithURL(voicePath);
                    }
                } catch (Exception e) {
                    L.e("===", e.getMessage());
                }
            }
        });
    }

    /**
     * Queues a stop on the work thread only when the player exists. The inner check covers a
     * destroy task that ran first.
     */
    public void stopMediaPlay() {
        if (mediaUtil != null) {
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaUtil == null) {
                            return;
                        }
                        mediaUtil.stops();
                    } catch (Exception e) {
                        L.e("===", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Runs on the work thread, after any play task still queued there. Setting the field to null
     * makes every later task return early. Errors thrown by stops or release are only logged.
     */
    public void destroyMediaPlay() {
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
    }

}
