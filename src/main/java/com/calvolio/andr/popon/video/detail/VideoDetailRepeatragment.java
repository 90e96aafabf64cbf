/*
 * Shows, in a bottom sheet, the dubbing activity around one video: uploader with a follow button,
 * a row of recent dubbings, a paged list of popular dubbings, and the uploader's kits and
 * recruiting activities. onCreate reads the arguments, builds the presenter with this fragment as
 * its view and registers on the Otto bus. onViewCreated starts postVideoDetail, whose success
 * fills the shared fields and lists, fires the kit and activity request and may open
 * StartRepeatActivity at once. Likes change the local row before the server answers and are
 * flipped back on failure through mPraisePosition. Voice playback goes through one MediaUtil,
 * driven partly on the app's work thread, and onDestroy resumes the host's video through
 * mRefFragment or mRefActivity.
 */
package com.calvolio.andr.popon.video.detail;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.ToastUtils;
import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.KitRecAndOrgActResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsActivity;
import com.calvolio.andr.entity.sensorstrack.SensorsKit;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoDubbing;
import com.calvolio.andr.entity.sensorstrack.SensorsVideoOperation;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesJoinData;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowData;
import com.calvolio.andr.external.otto.eventbusdata.FriendUnFollowData;
import com.calvolio.andr.external.otto.eventbusdata.VideoLikeData;
import com.calvolio.andr.external.otto.eventbusdata.VideoRemarkData;
import com.calvolio.andr.external.qiniu.FixBottomSheetDialogFragment;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.ShareVideoDialogFragment;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.mainpractice.adapter.HotRecruitOrgAdapter;
import com.calvolio.andr.popon.mainvideo.VideoFragment;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.practice.PracticeBagActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.popon.tutormykitcontent.TutorKitContentActivity;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;
import com.calvolio.andr.popon.video.repeat.RecruitTrainAdapter;
import com.calvolio.andr.popon.video.repeat.RemarkRepeatActivity;
import com.calvolio.andr.popon.video.repeat.StartRepeatActivity;
import com.calvolio.andr.popon.video.repeat.VideoRepeatDetailAdapter;
import com.calvolio.andr.popon.video.repeat.VideoRepeatPeopleAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;
import com.calvolio.andr.utils.MediaUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailRepeatragment extends FixBottomSheetDialogFragment implements VideoDetailRepeatContract.View, HotRecruitOrgAdapter.IAdapterClickListener, RecruitTrainAdapter.IAdapterClickListener, VideoRepeatDetailAdapter.IAdapterListener, VideoRepeatPeopleAdapter.IAdapterListener {

    /**
     * Bundle keys written by newInstance and read back in onCreate; the task item key is always
     * written, as an empty string when no id is passed.
     */
    private final static String ARG_RESOURCE_ID = "arg_resource_id";
    private final static String ARG_VIDEO_USER_ID = "arg_video_user_id";
    private final static String ARG_TASK_ITEM_ID = "arg_task_item_id";
    /**
     * The fields below are filled by ButterKnife.bind in onCreateView, so none of them can be used
     * before that call.
     */
    @BindView(R.id.tv_creat_name)
    TextView mTvCreatName;
    @BindView(R.id.tv_repeat_num)
    TextView mTvRepeatNum;
    @BindView(R.id.rv_repeat_people)
    RecyclerView mRvRepeatPeople;
    @BindView(R.id.rv_repeat_pop)
    NoScrollRecyclerView mRvRepeatPop;
    @BindView(R.id.rv_kit)
    RecyclerView mRvKit;
    @BindView(R.id.rv_activities)
    NoScrollRecyclerView mRvActivities;
    /**
     * Follow and followed labels are switched as a pair: at most one is visible, and both are
     * hidden when the uploader is the logged-in user.
     */
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_followed)
    TextView mTvFollowed;
    /**
     * Swapped with mPbMore during a paged load: the label hides and the spinner shows at the tap,
     * and the result callbacks swap them back.
     */
    @BindView(R.id.tv_check_more)
    TextView mTvCheckMore;
    @BindView(R.id.tv_partake)
    TextView mTvPartake;
    @BindView(R.id.img_share)
    ImageView mImgShare;
    /**
     * Visible only in the ERROR state of showContent; tapping it requests the video detail again.
     */
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;
    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedscrollview;
    @BindView(R.id.v_line_kit)
    View mVLineKit;
    @BindView(R.id.img_creat_avatar)
    CircleImageView mImgCreatAvatar;
    @BindView(R.id.tv_recruit_tips)
    TextView mTvRecruitTips;
    @BindView(R.id.tv_repeat_people_null)
    TextView mTvRepeatPeopleNull;
    @BindView(R.id.tv_repeat_pop_null)
    TextView mTvRepeatPopNull;
    @BindView(R.id.pb_more)
    ProgressBar mPbMore;
    /**
     * Created in onCreate with this fragment as its view, so every request's answer arrives in one
     * of the post* or networkError callbacks below.
     */
    private VideoDetailRepeatContract.Presenter mPresenter;
    private String mResourceId;
    /**
     * Starts as the argument and is replaced by the uploader from the detail response; kit
     * reloads, tracking and StartRepeatActivity use whichever value is current.
     */
    private String mVideoUserId;
    private String mTaskItemId;
    /**
     * Kept from the detail response; postFollowSuccess updates its followed flag, so the kit
     * screen opened later receives the current follow state.
     */
    private VideoRecommendIndexResponse.UploaderVtoInfo mUploaderVto;
    /**
     * Uploader id taken from uploaderVto; it stays null until a detail with an uploader arrives,
     * and both the follow request and the avatar tap use it.
     */
    private String mTargetUserId;
    private VideoRepeatPeopleAdapter mAdapterRepeatPeople;
    /**
     * Recent dubbings shown in the horizontal row; cleared and refilled on every detail load, and
     * it is the list the row's adapter holds.
     */
    private List<VideoRecommendIndexResponse.PopDubbingPageInfo> mListRepeatPeople;
    /**
     * Popular dubbings: page 1 comes with the detail and later pages are appended, so its indexes
     * are the positions used by the like and remark events and by mPraisePosition.
     */
    private List<VideoRecommendIndexResponse.PopDubbingPageInfo> mListRepeatDetail;
    private VideoRepeatDetailAdapter mAdapterRepeatDetail;
    private RecruitTrainAdapter mAdapterKit;
    /**
     * Kit entries and recruiting activities; both are cleared and refilled together on each
     * postKitRecAndOrgActSuccess.
     */
    private List<KitRecAndOrgActResponse.KitRelVTOs> mListkit;
    private HotRecruitOrgAdapter mAdapterActivities;
    private List<TrainingIndexIdentifyResponse.RecruitOrgActPageInfo> mListActivities;

    /**
     * Screen size read in onCreateView; only the height is used, to size the sheet.
     */
    private int mWidth;
    private int mHeight;
    private int[] display;
    /**
     * Text handed to StartRepeatActivity, whether it is opened by the partake button or
     * automatically after the detail loads.
     */
    private String mDubbingContent;
    /**
     * Created in onResume when missing and released on the work thread by destroyMediaPlay.
     */
    private MediaUtil mediaUtil;

    /**
     * Host whose video is resumed on destroy; the two setters keep at most one of these non-null.
     */
    Activity mRefActivity;
    Fragment mRefFragment;

    // false 一切的事件，所有的点击事件
    private boolean mCanShare = true;

    /**
     * Cover, text and URL of the video, passed on to RemarkRepeatActivity and to the share dialog;
     * null until the detail loads.
     */
    private String mVideoCover;
    private String mVideoContent;
    private String mVideoUrl;
    /**
     * Next popular page to request; 2 after a detail load, raised by one for each page that is not
     * the last.
     */
    private int mPageNumDetail = 1;
    private boolean mLoadLastPageDetail;
    /**
     * Row of the most recent like tap, used to undo it if the request fails; -1 means no like has
     * been sent.
     */
    private int mPraisePosition = -1;

    /**
     * Only the first taskItemId is kept; with none, or a null array, an empty string is stored so
     * onCreate never reads a missing value.
     */
    public static VideoDetailRepeatragment newInstance(String resourceId, String videoUserId, String...taskItemId) {
        VideoDetailRepeatragment fragment = new VideoDetailRepeatragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESOURCE_ID, resourceId);
        args.putString(ARG_VIDEO_USER_ID, videoUserId);
        if(taskItemId != null && taskItemId.length > 0){
            args.putString(ARG_TASK_ITEM_ID, taskItemId[0]);
        }else{
            args.putString(ARG_TASK_ITEM_ID, "");
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(VideoDetailRepeatContract.Presenter presenter) {
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VideoDetailRepeatragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mResourceId = getArguments().getString(ARG_RESOURCE_ID);
            mVideoUserId = getArguments().getString(ARG_VIDEO_USER_ID);
            mTaskItemId = getArguments().getString(ARG_TASK_ITEM_ID);
        }
        // The presenter is rebuilt on every onCreate, so a recreated fragment gets a fresh one
        // bound to the new instance.
        mPresenter = new VideoDetailRepeatPresenter(getContext(), this);
        // Registration lets the @Subscribe methods below receive join, like and remark events
        // posted on the shared bus.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_detail_repeat, container, false);
        // The result is read as width then height; with fewer than two entries both stay 0 and the
        // sheet gets a height of 0.
        display = MeasureUtils.measureScreen(getActivity());
        if (display.length > 1) {
            mWidth = display[0];
            mHeight = display[1];
        }
        // The sheet takes three quarters of the screen height with integer math: a 1920-pixel
        // screen gives 1440, and 1001 gives 750 because 3003 / 4 rounds down.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                mHeight * 3 / 4);
        view.setLayoutParams(layoutParams);
        // Binding runs after the layout params are set; from here on the bound fields exist.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The partake button is reset to enabled with its normal color each time a view is built.
        mTvPartake.setEnabled(true);
        mTvPartake.setBackgroundResource(R.color.clr_09c0ce);
        // loadData only sends a request when a resource id was given, so an empty id leaves the
        // sheet in its initial layout state.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus delivery once the view is gone, so event handlers no longer touch released
        // views.
        OttoBus.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates the player only if none exists, which includes the case where destroyMediaPlay
        // has already set it to null.
        initialMediaUtil();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only while the app-wide audio flag is set does the player stop synchronously (passing an
        // argument picks the direct path in stopMediaPlay) and the adapter release its playback
        // resources.
        if (WDApp.getInstance().isPlayingAudio) {
            stopMediaPlay(true);
            if (mAdapterRepeatDetail != null) {
                mAdapterRepeatDetail.releaseResource();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The release is only queued on the work thread here, so it finishes after onDestroy
        // returns.
        destroyMediaPlay();
        // Resumes the host's video before the host references are dropped; with neither reference
        // set nothing happens.
        startPlayVideo();
        mRefActivity = null;
        mRefFragment = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only StartRepeatActivity's own request and result codes with an is_created extra of true
        // reload the detail; the reload goes through postVideoDetailSuccess again, which reopens
        // StartRepeatActivity unless the video has an act equal to "13".
        if (requestCode == StartRepeatActivity.REQUEST_CODE_CREATE_REPEAT && resultCode == StartRepeatActivity.RESULT_CODE_CREATE_REPEAT) {
            boolean isCreated = data.getBooleanExtra("is_created", false);
            if (isCreated) {
                if (mPresenter != null) {
                    mPresenter.postVideoDetail(mResourceId);
                }
            }
        }
    }

    /**
     * 报名跟随后刷新数据
     *
     * @param data
     */
    @Subscribe
    public void setActivitiesJoinData(ActivitiesJoinData data) {
        // Events without an oacId are ignored; otherwise only the kit and activity lists reload,
        // using the uploader id known at that moment.
        if (!checkActivityAttached() || data == null || TextUtils.isEmpty(data.oacId))
            return;
        if (mPresenter != null) {
            mPresenter.postKitRecAndOrgAct(mVideoUserId);
        }
    }

    @Subscribe
    public void setVideoRemarkData(VideoRemarkData videoRemarkData) {
        // Only type "2" events are handled, and the repeat type decides how the dubbing is found.
        if (!checkActivityAttached() || videoRemarkData == null) return;
        if (TextUtils.equals("2", videoRemarkData.mType)) {
            if (TextUtils.equals("video_repeat_pop", videoRemarkData.mRepeatType)) {
                // For "video_repeat_pop" the event's position indexes the popular list directly; a
                // position equal to or beyond the size, such as 3 for a list of 3, is ignored.
                if (mListRepeatDetail != null && mListRepeatDetail.size() > videoRemarkData.mPosition) {
                    mListRepeatDetail.get(videoRemarkData.mPosition).dubbingCommentNum = videoRemarkData.mTotalItemsCount;
                    if (mAdapterRepeatDetail != null) {
                        mAdapterRepeatDetail.notifyItemChanged(videoRemarkData.mPosition);
                    }
                }
            }
            else if (TextUtils.equals("video_repeat_recent", videoRemarkData.mRepeatType)) {
                // For "video_repeat_recent" the position belongs to the recent row, so the popular
                // list is searched by dubbing id; a dubbing not among the loaded popular pages
                // changes nothing.
                if (mListRepeatDetail != null && mListRepeatDetail.size() > 0) {
                    boolean isSuc = false;
                    for (int i = 0; i < mListRepeatDetail.size(); i++) {
                        if (TextUtils.equals(mListRepeatDetail.get(i).id, videoRemarkData.mRepeatId)) {
                            mListRepeatDetail.get(i).dubbingCommentNum = videoRemarkData.mTotalItemsCount;
                            isSuc = true;
                            break;
                        }
                    }
                    // Only a match redraws the whole list; the first matching id wins because the
                    // loop stops there.
                    if (isSuc) {
                        if (mAdapterRepeatDetail != null) {
                            mAdapterRepeatDetail.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void setVideoLikeData(VideoLikeData videoLikeData) {
        // Same lookup as for remarks, but it copies both the like count and the praised flag into
        // the row.
        if (!checkActivityAttached() || videoLikeData == null) return;
        if (TextUtils.equals("2", videoLikeData.mType)) {
            if (TextUtils.equals("video_repeat_pop", videoLikeData.mRepeatType)) {
                // Popular events index the list by position and redraw only that row.
                if (mListRepeatDetail != null && mListRepeatDetail.size() > videoLikeData.mPosition) {
                    mListRepeatDetail.get(videoLikeData.mPosition).dubbingPraiseNum = videoLikeData.mTotalItemsCount;
                    mListRepeatDetail.get(videoLikeData.mPosition).praised = videoLikeData.mPraised;
                    if (mAdapterRepeatDetail != null) {
                        mAdapterRepeatDetail.notifyItemChanged(videoLikeData.mPosition);
                    }
                }
            }
            else if (TextUtils.equals("video_repeat_recent", videoLikeData.mRepeatType)) {
                // Recent events are matched by dubbing id in the popular list, since their
                // position belongs to the other list.
                if (mListRepeatDetail != null && mListRepeatDetail.size() > 0) {
                    boolean isSuc = false;
                    for (int i = 0; i < mListRepeatDetail.size(); i++) {
                        if (TextUtils.equals(mListRepeatDetail.get(i).id, videoLikeData.mRepeatId)) {
                            mListRepeatDetail.get(i).dubbingPraiseNum = videoLikeData.mTotalItemsCount;
                            mListRepeatDetail.get(i).praised = videoLikeData.mPraised;
                            isSuc = true;
                            break;
                        }
                    }
                    if (isSuc) {
                        if (mAdapterRepeatDetail != null) {
                            mAdapterRepeatDetail.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @OnClick({R.id.tv_load_fail, R.id.img_share, R.id.tv_follow, R.id.tv_check_more, R.id.img_creat_avatar, R.id.tv_partake, R.id.img_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_load_fail:
                // Every case but img_down goes through the fast double-click guard, so a quick
                // second tap does nothing.
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mPresenter != null) {
                        mPresenter.postVideoDetail(mResourceId);
                    }
                }
                break;
            case R.id.img_share:
                if (CommonUtil.isNotFastDoubleClick()) {
                    initShare();
                }
                break;
            case R.id.tv_follow:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Only the follow label is in the click ids, so this screen only sends the
                    // follow type; the answer arrives in postFollowSuccess.
                    if (mPresenter != null)
                        mPresenter.postUserFollow(mTargetUserId, FollowActivity.FOLLOW_POST_TYPE[0]);
                }
                break;
            case R.id.tv_check_more:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mPresenter != null) {
                        mTvCheckMore.setVisibility(View.GONE);
                        mPbMore.setVisibility(View.VISIBLE);
                        // Requests whatever page mPageNumDetail holds. The detail load shows page
                        // 1 and sets it to 2, and postVideoDubbingPopPageSuccess advances it, so
                        // each tap asks for the next page.
                        mPresenter.postVideoDubbingPopPage(mResourceId, mPageNumDetail, true);
                    }
                }
                break;
            case R.id.img_creat_avatar:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The logged-in user opens their own profile, the id "110" opens
                    // FriendAliceActivity, and any other id opens FriendActivity.
                    if (TextUtils.equals(mTargetUserId, WDApp.getInstance().getLoginUserId2())) {
                        ProfileActivity.startProfileActivity(getContext());
                    } else {
                        if (TextUtils.equals("110", mTargetUserId)) {
                            FriendAliceActivity.startFriendAliceActivity(getContext(), mTargetUserId);

                        } else {
                            FriendActivity.startFriendActivity(getContext(), mTargetUserId);
                        }
                    }
                }
                break;
            case R.id.tv_partake:
                // Sends the same tracking event and starts the same StartRepeatActivity request as
                // the automatic start in postVideoDetailSuccess, so onActivityResult handles both.
                if (CommonUtil.isNotFastDoubleClick()) {
                    SensorsVideoOperation sensorsVideoOperation = new SensorsVideoOperation();
                    sensorsVideoOperation.video_id = mResourceId;
                    sensorsVideoOperation.uploader = mVideoUserId;
                    setSensorData("VideoDubbing_Join_Click", new Gson().toJson(sensorsVideoOperation));
                    StartRepeatActivity.startStartRepeatForResult(getActivity(), this, mDubbingContent, mResourceId, mVideoUserId, mTaskItemId);
                }
                break;
            case R.id.img_down:
                // Closing needs no double-click guard; onDestroy then resumes the host video.
                dismiss();
                break;
        }
    }

    @Override
    public void networkError() {
        // A failed detail load shows the retry state; a failed later request uses networkError2
        // and keeps the content.
        if (checkActivityAttached()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
            showContent("ERROR");
        }
    }

    @Override
    public void postVideoDetailSuccess(VideoRecommendIndexResponse.VideoRecommendPage data) {
        if (checkActivityAttached()) {
            if (data != null) {
                mVideoCover = data.coverStaticUrl;
                mVideoContent = data.content;
                mUploaderVto = data.uploaderVto;
                mDubbingContent = data.dubbingContent;
                mVideoUrl = data.url;
                mVideoUserId = data.uploader;
                // The kit and activity request is sent right away with the server's uploader id;
                // its answer arrives in postKitRecAndOrgActSuccess.
                mPresenter.postKitRecAndOrgAct(mVideoUserId);
                // Dubbings can be opened or liked only when both statuses equal "1"; with
                // auditStatus "1" and status "0" every such tap shows the deleted-video toast
                // instead.
                if (TextUtils.equals(data.auditStatus, "1") && TextUtils.equals(data.status, "1")) {
                    mCanShare = true;
                } else {
                    mCanShare = false;
                }
                if (data.uploaderVto != null) {
                    CommonUtil.getUPic(getContext(), data.uploaderVto.avatar, mImgCreatAvatar);
                    mTvCreatName.setText(data.uploaderVto.name);
                    mTargetUserId = data.uploaderVto.id;
                    if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), mTargetUserId)) {
                        mTvFollow.setVisibility(View.GONE);
                        mTvFollowed.setVisibility(View.GONE);
                    } else {
                        if (data.uploaderVto.followed) {
                            mTvFollow.setVisibility(View.GONE);
                            mTvFollowed.setVisibility(View.VISIBLE);
                        } else {
                            mTvFollow.setVisibility(View.VISIBLE);
                            mTvFollowed.setVisibility(View.GONE);
                        }
                    }
                }
                if (data.recentDubbingPage != null) {
                    // The count shows the server's total, not how many items arrived; with no
                    // recent page the text keeps its previous value.
                    mTvRepeatNum.setText(getString(R.string.voice_interaction_x, String.valueOf(data.recentDubbingPage.totalItemsCount)));
                }
                if (data.recentDubbingPage != null && data.recentDubbingPage.items != null && data.recentDubbingPage.items.size() > 0) {
                    mTvRepeatPeopleNull.setVisibility(View.GONE);
                    mRvRepeatPeople.setVisibility(View.VISIBLE);
                    // The list instance is reused so the adapter, which holds the same list, sees
                    // the new items after notify.
                    if (mListRepeatPeople == null) {
                        mListRepeatPeople = new ArrayList<>();
                    } else {
                        mListRepeatPeople.clear();
                    }
                    mListRepeatPeople.addAll(data.recentDubbingPage.items);
                    setRepeatPeopleAdapter();
                } else {
                    mTvRepeatPeopleNull.setVisibility(View.VISIBLE);
                    mRvRepeatPeople.setVisibility(View.GONE);
                }
                if (data.popDubbingPage != null && data.popDubbingPage.items != null && data.popDubbingPage.items.size() > 0) {
                    mTvRepeatPopNull.setVisibility(View.GONE);
                    mRvRepeatPop.setVisibility(View.VISIBLE);
                    if (mListRepeatDetail == null) {
                        mListRepeatDetail = new ArrayList<>();
                    } else {
                        mListRepeatDetail.clear();
                    }
                    mListRepeatDetail.addAll(data.popDubbingPage.items);
                    // Page 1 of the popular list came with the detail, so the next "check more"
                    // asks for page 2.
                    mPageNumDetail = 2;
                    setRepeatDetailAdapter();
                    // The label follows the server's lastPage flag; with an empty popular page its
                    // visibility and the page counter are left unchanged.
                    if (data.popDubbingPage.lastPage) {
                        mTvCheckMore.setVisibility(View.GONE);
                    } else {
                        mTvCheckMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    mTvRepeatPopNull.setVisibility(View.VISIBLE);
                    mRvRepeatPop.setVisibility(View.GONE);
                }
                showContent("NORMAL");
                // 活动
                boolean isActivity = false;
                // The scan stops at the first entry whose act equals "13"; a null or empty list
                // leaves isActivity false, so StartRepeatActivity opens.
                if (data.actVtos != null && data.actVtos.size() > 0) {
                    for (VideoRecommendIndexResponse.ActVtosInfo temp : data.actVtos) {
                        if (TextUtils.equals("13", temp.act)) {
                            isActivity = true;
                            break;
                        }
                    }
                }
                // 不是活动才弹跳,点击加入直接弹跳
                if (!isActivity) {
                    // Tracks the event as a join click and opens StartRepeatActivity with the same
                    // arguments as the partake button.
                    SensorsVideoOperation sensorsVideoOperation = new SensorsVideoOperation();
                    sensorsVideoOperation.video_id = mResourceId;
                    sensorsVideoOperation.uploader = mVideoUserId;
                    setSensorData("VideoDubbing_Join_Click", new Gson().toJson(sensorsVideoOperation));
                    StartRepeatActivity.startStartRepeatForResult(getActivity(), this, mDubbingContent, mResourceId, mVideoUserId, mTaskItemId);
                }
            } else {
                // A null detail shows the empty state, which offers no retry text.
                showContent("EMPTY");
            }
            L.e("xxxxxxx", "showContent in repeate");
        }
    }

    @Override
    public void postVideoDetailFailure(int resultCode, String resultMsg) {
        if (checkActivityAttached()) {
            // The server message is preferred; an empty or null one falls back to the generic
            // failure text.
            if (!TextUtils.isEmpty(resultMsg)) {
                showToastByStr(resultMsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
            showContent("ERROR");
        }
    }

    @Override
    public void networkError2() {
        // Used for requests after the first load: it only shows a toast and keeps the content
        // state.
        if (checkActivityAttached()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
        }
    }

    @Override
    public void postFollowSuccess(String targetUserId, String postType) {
        if (checkActivityAttached()) {
            // Follow type 0 shows the followed label; any other type is shown as unfollowed.
            if (TextUtils.equals(FollowActivity.FOLLOW_POST_TYPE[0], postType)) {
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
            // A bus event goes out only with a non-empty target id and only for type 0 (follow) or
            // type 1 (unfollow), so other screens can update the same user.
            if (!TextUtils.isEmpty(targetUserId)) {
                if (TextUtils.equals(postType, FollowActivity.FOLLOW_POST_TYPE[0])) {
                    OttoBus.getInstance().post(new FriendFollowData(targetUserId));
                } else if (TextUtils.equals(postType, FollowActivity.FOLLOW_POST_TYPE[1])) {
                    OttoBus.getInstance().post(new FriendUnFollowData(targetUserId));
                }
            }
        }
    }

    @Override
    public void postFollowFailure(int resultCode, String resultMsg) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(resultMsg)) {
                showToastByStr(resultMsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    @Override
    public void postKitRecAndOrgActSuccess(KitRecAndOrgActResponse.KitRecAndOrgAct kitRecAndOrgAct) {
        // A null response changes nothing; otherwise both lists are cleared before refilling, so
        // an empty part of the answer empties its section.
        if (checkActivityAttached() && kitRecAndOrgAct != null) {
            if (mListkit == null) {
                mListkit = new ArrayList<>();
            } else {
                mListkit.clear();
            }
            if (kitRecAndOrgAct.kitRelVTOs != null && kitRecAndOrgAct.kitRelVTOs.size() > 0) {
                mListkit.addAll(kitRecAndOrgAct.kitRelVTOs);
                // The adapter and a horizontal layout manager are set up on the first non-empty
                // answer; later answers only notify, since the adapter holds mListkit itself.
                if (mAdapterKit == null) {
                    mAdapterKit = new RecruitTrainAdapter(getContext(), mListkit);
                    WrapContentLinearLayoutManager mlayoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    mRvKit.setLayoutManager(mlayoutManager);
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
                // With no kits the section and its divider hide, and an existing adapter is told
                // the list is now empty.
                mRvKit.setVisibility(View.GONE);
                mVLineKit.setVisibility(View.GONE);
                if (mAdapterKit != null) {
                    mAdapterKit.notifyDataSetChanged();
                }
            }
            if (mListActivities == null) {
                mListActivities = new ArrayList<>();
            } else {
                mListActivities.clear();
            }
            if (kitRecAndOrgAct.organizationalActivityVTOs != null && kitRecAndOrgAct.organizationalActivityVTOs.size() > 0) {
                mListActivities.addAll(kitRecAndOrgAct.organizationalActivityVTOs);
                // Same first-time setup as the kits, but with the default vertical layout manager.
                if (mAdapterActivities == null) {
                    mAdapterActivities = new HotRecruitOrgAdapter(getContext(), mListActivities);
                    WrapContentLinearLayoutManager mlayoutManager = new WrapContentLinearLayoutManager(getContext());
                    mRvActivities.setLayoutManager(mlayoutManager);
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
                // The divider is also hidden when there are no activities, so it stays visible
                // only when both kits and activities have entries.
                mVLineKit.setVisibility(View.GONE);
                if (mAdapterActivities != null) {
                    mAdapterActivities.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void postKitRecAndOrgActFailure(int resultCode, String resultMsg) {
        if (checkActivityAttached()) {
        }
    }

    @Override
    public void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail
                                                data, boolean isTrain) {
        if (checkActivityAttached() && data != null) {
            if (data.endSec >= 0) {
                // A non-empty identify for the current recruit selects the screen for
                // participants; without it the plain detail screen opens.
                if (data.curRecruitIdentify != null && !TextUtils.isEmpty(data.curRecruitIdentify.identify)) {
                    ActivitiesEndActivity.startActivitiesEndActivity(getActivity(), data.title, data.id);
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), data.title, data.id);
                }
            } else {
                if (data.startSec <= 0) {
                    if (data.curRecruitIdentify != null && !TextUtils.isEmpty(data.curRecruitIdentify.identify)) {
                        boolean isTutor = false;
                        // Tutor or Creator, in any letter case, opens the beginning screen as a
                        // tutor; any other identify opens it as a regular participant.
                        if ("Tutor".equalsIgnoreCase(data.curRecruitIdentify.identify)
                                || "Creator".equalsIgnoreCase(data.curRecruitIdentify.identify)) {
                            isTutor = true;
                        }
                        ActivitiesBeginningActivity.startActivitiesBeginningActivity(getActivity(), data.title, data.id, isTutor);
                    } else {
                        ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), data.title, data.id);
                    }
                } else {
                    // isTrain is only passed on here; it is true when the request came from the
                    // join button.
                    ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(getActivity(), data.title, data.id, isTrain);
                }
            }
        }
    }

    @Override
    public void postSimpleDetailFail(int resultCode, String resultMsg) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(resultMsg)) {
                showToastByStr(resultMsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    @Override
    public void IOnClick(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            // Positions at or past the list size are ignored, which covers a tap on a row after
            // the list was cleared.
            if (mListActivities != null && mListActivities.size() > position) {
                TrainingIndexIdentifyResponse.RecruitOrgActPageInfo temp = mListActivities.get(position);
                if (mPresenter != null)
                    mPresenter.postOrgMaterialSimpleDetail(temp.id, false);
                SensorsActivity activity = new SensorsActivity();
                activity.language = temp.language;
                activity.training_id = temp.id;
                activity.training_name = temp.title;
                setSensorData("DubbingLayout_Training_Join", new Gson().toJson(activity));
            }
        }
    }

    @Override
    public void IJoinOnClick(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListActivities != null && mListActivities.size() > position) {
                TrainingIndexIdentifyResponse.RecruitOrgActPageInfo temp = mListActivities.get(position);
                if (mPresenter != null)
                    mPresenter.postOrgMaterialSimpleDetail(temp.id, true);
                SensorsActivity activity = new SensorsActivity();
                activity.language = temp.language;
                activity.training_id = temp.id;
                activity.training_name = temp.title;
                setSensorData("DubbingLayout_Training_Join", new Gson().toJson(activity));
            }
        }
    }

    @Override
    public void postVideoDubbingPopPageSuccess(VideoRecommendIndexResponse.PopDubbingPage data) {
        if (checkActivityAttached()) {
            // The spinner always hides; the label's visibility then follows lastPage.
            mPbMore.setVisibility(View.GONE);
            // The counter is still 1 only when no detail has supplied popular items, so a page-1
            // answer replaces the list instead of adding to it.
            if (mPageNumDetail == 1) {
                mListRepeatDetail.clear();
            }
            // With null data the counter stays and the label, hidden at the tap, stays hidden.
            if (data != null) {
                mLoadLastPageDetail = data.lastPage;
                // Trace: detail gives page 1 and lastPage false, so the counter is 2; page 2 with
                // lastPage false makes it 3; page 3 with lastPage true leaves it at 3 and hides
                // the label.
                if (!mLoadLastPageDetail) {
                    ++mPageNumDetail;
                    mTvCheckMore.setVisibility(View.VISIBLE);
                } else {
                    mTvCheckMore.setVisibility(View.GONE);
                }
                List<VideoRecommendIndexResponse.PopDubbingPageInfo> datas = data.items;
                if (datas != null && datas.size() > 0) {
                    mListRepeatDetail.addAll(datas);
                }
            }
            if (mAdapterRepeatDetail != null) {
                mAdapterRepeatDetail.notifyDataSetChanged();
            }
            // Visibility follows the list after merging, so an empty page appended to existing
            // items keeps the list shown.
            if (mListRepeatDetail != null && mListRepeatDetail.size() > 0) {
                mRvRepeatPop.setVisibility(View.VISIBLE);
                mTvRepeatPopNull.setVisibility(View.GONE);
            } else {
                mRvRepeatPop.setVisibility(View.GONE);
                mTvRepeatPopNull.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void networkErrorPopPage(boolean loadMore) {
        if (checkActivityAttached()) {
            // The counter was not advanced, so showing the label again lets the next tap request
            // the same page.
            showToastByStr(getString(R.string.main_activity_connect_tip));
            mPbMore.setVisibility(View.GONE);
            mTvCheckMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void postVideoDubbingPopPageFailure(int resultCode, String resultMsg, boolean loadMore) {
        if (checkActivityAttached()) {
            // As with a network error, the label returns for a retry of the same page, and the
            // server message is preferred for the toast.
            mPbMore.setVisibility(View.GONE);
            mTvCheckMore.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(resultMsg)) {
                showToastByStr(resultMsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    // 点赞
    @Override
    public void postVideoDubbingPraiseSuccess(String dubbingId, boolean praise, String uploder) {
        // Tracking runs only when praise is false; onClickRepeatPopLike sends the praised flag as
        // it was before the tap.
        if (!praise) {
            SensorsVideoDubbing sensorsVideoDubbing = new SensorsVideoDubbing();
            sensorsVideoDubbing.dubbing_id = dubbingId;
            sensorsVideoDubbing.uploader = uploder;
            setSensorData("DubbingLayout_Praise_Click", new Gson().toJson(sensorsVideoDubbing));
        }
    }

    @Override
    public void postVideoDubbingPraiseFailure(int resultCode, String resultMsg) {
        if (checkActivityAttached()) {
            // The local like was flipped at the tap; a failed request flips it back.
            if (mListRepeatDetail != null && mPraisePosition >= 0 && mListRepeatDetail.size() > mPraisePosition) {
                VideoRecommendIndexResponse.PopDubbingPageInfo info = mListRepeatDetail.get(mPraisePosition);
                // Trace: a row at 9 likes and not praised showed 10 and praised after the tap; on
                // failure it sees praised, drops to 9 and clears the flag.
                if (info.praised) {
                    info.dubbingPraiseNum -= 1;
                } else {
                    info.dubbingPraiseNum += 1;
                }
                info.praised = !info.praised;
                if (mAdapterRepeatDetail != null) {
                    mAdapterRepeatDetail.notifyItemChanged(mPraisePosition);
                }
            }
            if (!TextUtils.isEmpty(resultMsg)) {
                showToastByStr(resultMsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    @Override
    public void onRecruitTrainClick(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListkit != null && mListkit.size() > position) {
                KitRecAndOrgActResponse.KitRelVTOs temp = mListkit.get(position);
                if (TextUtils.equals(temp.type, "1")) {
                    // Without uploader data from the detail, a type "1" tap opens nothing but is
                    // still tracked.
                    if (mUploaderVto != null) {
                        KitListJavaResponse.KitInfo kitInfo = new KitListJavaResponse.KitInfo();
                        kitInfo.id = temp.id;
                        kitInfo.name = temp.name;
                        // The uploader's basic info is rebuilt from mUploaderVto, including the
                        // follow flag that postFollowSuccess keeps current.
                        UserBasicInfoResponse.UserBasicInfo userInfo = new UserBasicInfoResponse.UserBasicInfo();
                        userInfo.avatar = mUploaderVto.avatar;
                        userInfo.followed = mUploaderVto.followed;
                        userInfo.id = mUploaderVto.id;
                        userInfo.name = mUploaderVto.name;
                        userInfo.sex = mUploaderVto.sex;
                        TutorKitContentActivity.startKitContentActivity(getActivity(), kitInfo, userInfo, null, false);
                    }
                } else if (TextUtils.equals(temp.type, "2")) {
                    PracticeBagActivity.startPracticeBagActivity(getContext(), "JOIN_PRACTICE", temp.id);
                }
                SensorsKit sensorsKit = new SensorsKit();
                sensorsKit.name = temp.name;
                sensorsKit.type = temp.type;
                setSensorData("DubbingLayout_Kit_Click", new Gson().toJson(sensorsKit));
            }
        }
    }

    private void loadData() {
        // An empty resource id or missing presenter sends no request, and the sheet keeps its
        // initial layout.
        if (!TextUtils.isEmpty(mResourceId) && mPresenter != null) {
            mPresenter.postVideoDetail(mResourceId);
        }
    }

    /**
     * The adapter keeps the list instance it was created with, so callers must clear and refill
     * mListRepeatPeople instead of replacing it.
     */
    private void setRepeatPeopleAdapter() {
        if (mListRepeatPeople == null) {
            mListRepeatPeople = new ArrayList<>();
        }
        // The first call sets up the adapter with a horizontal layout manager; later calls only
        // notify.
        if (mAdapterRepeatPeople == null) {
            mAdapterRepeatPeople = new VideoRepeatPeopleAdapter(getContext(), mListRepeatPeople);
            WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            mRvRepeatPeople.setLayoutManager(mLayoutManager);
            mRvRepeatPeople.setHasFixedSize(true);
            mRvRepeatPeople.setItemAnimator(new DefaultItemAnimator());
            mRvRepeatPeople.setAdapter(mAdapterRepeatPeople);
            mAdapterRepeatPeople.setListener(this);
        } else {
            mAdapterRepeatPeople.notifyDataSetChanged();
        }
    }

    /**
     * Same rule as for the recent row: mListRepeatDetail must be refilled in place, since both the
     * adapter and paging use that instance.
     */
    private void setRepeatDetailAdapter() {
        if (mListRepeatDetail == null) {
            mListRepeatDetail = new ArrayList<>();
        }
        if (mAdapterRepeatDetail == null) {
            // The adapter receives the fragment as well as the list, and setListener routes row,
            // avatar, like and comment taps to the handlers below.
            mAdapterRepeatDetail = new VideoRepeatDetailAdapter(getActivity(), this, mListRepeatDetail);
            WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity());
            mRvRepeatPop.setLayoutManager(mLayoutManager);
            mRvRepeatPop.setHasFixedSize(true);
            mRvRepeatPop.setItemAnimator(new DefaultItemAnimator());
            mRvRepeatPop.setAdapter(mAdapterRepeatDetail);
            mAdapterRepeatDetail.setListener(this);
        } else {
            mAdapterRepeatDetail.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickRepeatPeopleListener(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            // Only dubbings whose status and auditStatus both equal "1" respond; others are
            // silently ignored.
            if (mListRepeatPeople != null && mListRepeatPeople.size() > position) {
                VideoRecommendIndexResponse.PopDubbingPageInfo data = mListRepeatPeople.get(position);
                if (TextUtils.equals("1", data.status) && TextUtils.equals("1", data.auditStatus)) {
                    // With the video not shareable a toast appears instead of opening the remark
                    // screen.
                    if (mCanShare) {
                        if (mListRepeatPeople != null && mListRepeatPeople.size() > position) {
                            String dubbingId = mListRepeatPeople.get(position).id;
                            // The "video_repeat_recent" tag makes remark events come back through
                            // the id search in setVideoRemarkData and setVideoLikeData.
                            RemarkRepeatActivity.startRemarkRepeatActivity(getActivity(), mResourceId, dubbingId, mVideoCover, mVideoContent, position, "video_repeat_recent");
                        }
                    } else {
                        showToastByStr(getString(R.string.video_be_delete));
                    }
                }
            }
        }
    }

    @Override
    public void onClickRepeatPopListener(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListRepeatDetail != null && mListRepeatDetail.size() > position) {
                VideoRecommendIndexResponse.PopDubbingPageInfo data = mListRepeatDetail.get(position);
                // Same status and sharing checks as the recent row; the "video_repeat_pop" tag
                // makes the remark events index this list by position.
                if (TextUtils.equals("1", data.status) && TextUtils.equals("1", data.auditStatus)) {
                    if (mCanShare) {
                        String dubbingId = mListRepeatDetail.get(position).id;
                        RemarkRepeatActivity.startRemarkRepeatActivity(getActivity(), mResourceId, dubbingId, mVideoCover, mVideoContent, position, "video_repeat_pop");
                    } else {
                        showToastByStr(getString(R.string.video_be_delete));
                    }
                }
            }
        }
    }

    @Override
    public void onClickRepeatPopAvatar(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListRepeatDetail != null && mListRepeatDetail.size() > position) {
                String uid = mListRepeatDetail.get(position).dubbingUserId;
                if (TextUtils.equals(uid, WDApp.getInstance().getLoginUserId2())) {
                    ProfileActivity.startProfileActivity(getContext());
                } else {
                    if (TextUtils.equals("110", uid)) {
                        FriendAliceActivity.startFriendAliceActivity(getContext(), uid);
                    } else {
                        FriendActivity.startFriendActivity(getContext(), uid);
                    }
                }
            }
        }
    }

    @Override
    public void onClickRepeatPopLike(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListRepeatDetail != null && mListRepeatDetail.size() > position) {
                VideoRecommendIndexResponse.PopDubbingPageInfo data = mListRepeatDetail.get(position);
                if (TextUtils.equals("1", data.status) && TextUtils.equals("1", data.auditStatus)) {
                    if (mCanShare) {
                        String dubbingId = mListRepeatDetail.get(position).id;
                        boolean praised = mListRepeatDetail.get(position).praised;
                        String uplodeUid = mListRepeatDetail.get(position).dubbingUserId;
                        // Stored before the request so a failure can find the row; a later tap on
                        // another row replaces it.
                        mPraisePosition = position;
                        if (mPresenter != null) {
                            mPresenter.postVideoDubbingPraise(dubbingId, praised, uplodeUid);
                        }
                        // Trace: praised false with 4 likes sends false, then shows 5 and praised;
                        // a second tap sends true and shows 4 again.
                        if (praised) {
                            mListRepeatDetail.get(position).dubbingPraiseNum -= 1;
                        } else {
                            mListRepeatDetail.get(position).dubbingPraiseNum += 1;
                        }
                        mListRepeatDetail.get(position).praised = !mListRepeatDetail.get(position).praised;
                        if (mAdapterRepeatDetail != null) {
                            mAdapterRepeatDetail.notifyItemChanged(position);
                        }
                    } else {
                        showToastByStr(getString(R.string.video_be_delete));
                    }
                }
            }
        }
    }

    @Override
    public void onClickRepeatPopComment(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mListRepeatDetail != null && mListRepeatDetail.size() > position) {
                VideoRecommendIndexResponse.PopDubbingPageInfo data = mListRepeatDetail.get(position);
                if (TextUtils.equals("1", data.status) && TextUtils.equals("1", data.auditStatus)) {
                    if (mCanShare) {
                        String dubbingId = mListRepeatDetail.get(position).id;
                        String dubbingUid = mListRepeatDetail.get(position).dubbingUserId;
                        SensorsVideoDubbing sensorsVideoDubbing = new SensorsVideoDubbing();
                        sensorsVideoDubbing.dubbing_id = dubbingId;
                        sensorsVideoDubbing.uploader = dubbingUid;
                        setSensorData("DubbingLayout_Comment_Click", new Gson().toJson(sensorsVideoDubbing));
                        RemarkRepeatActivity.startRemarkRepeatActivity(getActivity(), mResourceId, dubbingId, mVideoCover, mVideoContent, position, "video_repeat_pop");
                    } else {
                        showToastByStr(getString(R.string.video_be_delete));
                    }
                }
            }
        }
    }

    private boolean checkActivityAttached() {
        // All three checks must pass: an activity exists, it is not finishing and the fragment is
        // added; every result callback and event handler relies on this.
        return getActivity() != null && !getActivity().isFinishing() && isAdded();
    }

    /**
     * The optional duration is forwarded unchanged, so with no argument the toast helper decides
     * the length.
     */
    public void showToastByStr(String msg, int... duration) {
        if (checkActivityAttached()) {
            Activity act = getActivity();
            if (act != null) {
                ToastUtils.instance().showToastByStr(getActivity(), msg, duration);
            }
        }
    }

    /**
     * EMPTY and ERROR differ only in showing the retry text. An unknown string changes nothing.
     */
    private void showContent(String content) {
        // NORMAL shows the content, partake and share controls; the others hide them with
        // INVISIBLE so they keep their space, and every case hides mProgressBar.
        switch (content) {
            case "NORMAL":
                mNestedscrollview.setVisibility(View.VISIBLE);
                mTvPartake.setVisibility(View.VISIBLE);
                mImgShare.setVisibility(View.VISIBLE);
                mTvLoadFail.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mNestedscrollview.setVisibility(View.INVISIBLE);
                mTvPartake.setVisibility(View.INVISIBLE);
                mImgShare.setVisibility(View.INVISIBLE);
                mTvLoadFail.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                break;
            case "ERROR":
                mNestedscrollview.setVisibility(View.INVISIBLE);
                mTvPartake.setVisibility(View.INVISIBLE);
                mImgShare.setVisibility(View.INVISIBLE);
                mTvLoadFail.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Setting one host clears the other, so startPlayVideo and pausePlayVideo address one host at
     * a time.
     */
    public void setmRefFragment(Fragment mRefFragment) {
        this.mRefActivity = null;
        this.mRefFragment = mRefFragment;
    }

    public void setmRefActivity(Activity mRefActivity) {
        this.mRefFragment = null;
        this.mRefActivity = mRefActivity;
    }

    /**
     * Only a VideoFragment or a PlayVideoListActivity host is resumed; any other host, or none, is
     * ignored.
     */
    public void startPlayVideo() {
        if (mRefFragment != null && mRefFragment instanceof VideoFragment) {
            ((VideoFragment) mRefFragment).startCurVideoInFrg();
        } else if (mRefActivity != null && mRefActivity instanceof PlayVideoListActivity) {
            ((PlayVideoListActivity) mRefActivity).startCurVideoInFrg();
        }
    }

    /**
     * Stops the host's current video with the argument true; it does the same host checks as
     * startPlayVideo.
     */
    public void pausePlayVideo() {
        if (mRefFragment != null && mRefFragment instanceof VideoFragment) {
            ((VideoFragment) mRefFragment).stopCurVideoInFrg(true);
        } else if (mRefActivity != null && mRefActivity instanceof PlayVideoListActivity) {
            ((PlayVideoListActivity) mRefActivity).stopCurVideoInFrg(true);
        }
    }

    /**
     * The player plays on the music stream; both listeners are attached once, when the player is
     * created.
     */
    private void initialMediaUtil() {
        if (null == mediaUtil) {
            mediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);
            mediaUtil.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                // On error the player is reset; for a MediaPlayer, returning false also calls the
                // completion listener, which releases the adapter's playback resources.
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    try {
                        mediaUtil.reset();
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                    return false;
                }
            });
            mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mAdapterRepeatDetail != null) {
                        mAdapterRepeatDetail.releaseResource();
                    }
                }
            });
        }
    }

    public void startPlayRecord(final String voicePath) {
        // An empty path only shows a toast, and nothing is queued.
        if (TextUtils.isEmpty(voicePath)) {
            showToastByStr("The record's path is null.");
        } else {
            L.i("======", voicePath);
            // The speaker is set on the calling thread, while the start is queued on the work
            // thread, where mediaUtil may already be null if destroyMediaPlay ran first.
            if (mediaUtil != null)
                mediaUtil.setSpeaker();
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mediaUtil != null && !TextUtils.isEmpty(voicePath)) {
                            mediaUtil.startsWithURL(voicePath);
                        }
                    } catch (Exception e) {
                        L.e("===", e.getMessage());
                    }
                }
            });

        }
    }

    /**
     * Any argument, even stopMediaPlay(false), stops synchronously on the calling thread; with no
     * arguments the stop is queued on the work thread behind any pending play task.
     */
    public void stopMediaPlay(boolean... isDetach) {
        if (mediaUtil != null) {
            if (isDetach != null && isDetach.length > 0) {
                try {
                    mediaUtil.stops();
                } catch (Exception e) {
                    L.e("===", e.getMessage());
                }
            } else {
                WDApp.post2WorkRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (null != mediaUtil)
                                mediaUtil.stops();
                        } catch (Exception e) {
                            L.e("===", e.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Stop, then release, then null, in that order, on the work thread after any play task still
     * queued there. onResume builds a fresh MediaUtil because
     * initialMediaUtil only creates one when the field is null. Any exception is logged and leaves
     * the field as it was.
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

    /**
     * Opens the share dialog only once the share URL setting is known.
     */
    private void initShare() {
        // When the setting is empty, this tap only requests the system configs and shows nothing;
        // a later tap can open the dialog once they are loaded.
        if (TextUtils.isEmpty(WDApp.getInstance().getConfigsInfo().html_video_share_url)) {
            // 则请求系统配置
            CommonUtil.getSystemConfigs();
        } else {
            // mCanShare is passed along, so the dialog knows whether the video's statuses allow
            // sharing.
            ShareVideoDialogFragment shareVideoDialogFragment = ShareVideoDialogFragment.newInstance(mResourceId, mVideoCover, mVideoContent,
                    mVideoUserId, mVideoUrl, mCanShare);
            shareVideoDialogFragment.show(getChildFragmentManager(), "ShareVideoDialogFragment");
        }
    }

    // The event is reported by the sensors tracking aspect woven in at build time.
    private void setSensorData(String type, String jsonStr) {
    }
}
