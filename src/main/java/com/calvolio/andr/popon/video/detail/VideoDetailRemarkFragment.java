/*
 * Shows a video's detail panel as a bottom-sheet dialog: the uploader's avatar, name and follow
 * buttons, related kits and practice bags, recruiting activities, and a paged comment list with a
 * comment composer. The resource id and uploader id arrive as arguments, and the presenter's
 * video-detail request is sent once the views are bound. Results come back through the contract's
 * View callbacks. A successful detail then triggers a kit-and-activity request and, when the
 * comment count is positive, a first comment page request. Publishing, removing and following
 * update local state and post Otto events for other screens. mList, mPageNum and mIsFirstCheck are
 * the paging state shared by the "check more" button, the page callbacks and publishing.
 */
package com.calvolio.andr.popon.video.detail;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.corelib.widget.ToastUtils;
import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.KitRecAndOrgActResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.VideoCommentPageResponse;
import com.calvolio.andr.entity.response.VideoCommentPublishResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowData;
import com.calvolio.andr.external.otto.eventbusdata.FriendUnFollowData;
import com.calvolio.andr.external.otto.eventbusdata.VideoOperationData;
import com.calvolio.andr.external.qiniu.FixBottomSheetDialogFragment;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatuser.utils.SoftKeyBroadManager;
import com.calvolio.andr.popon.common.ShareVideoDialogFragment;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.mainpractice.adapter.HotRecruitOrgAdapter;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.practice.PracticeBagActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.popon.tutormykitcontent.TutorKitContentActivity;
import com.calvolio.andr.popon.video.repeat.RecruitTrainAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.MeasureUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情-评论
 */
public class VideoDetailRemarkFragment extends FixBottomSheetDialogFragment implements SoftKeyBroadManager.SoftKeyboardStateListener
        , HotRecruitOrgAdapter.IAdapterClickListener, VideoDetailRemarkAdapter.OnItemClickListener
        , VideoDetailRemarkContract.View, RecruitTrainAdapter.IAdapterClickListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back for the video's resource id and
     * its uploader's user id.
     */
    private static final String ARG_RESOURCE_ID = "arg_resource_id";
    private static final String ARG_VIDEO_USER_ID = "arg_video_user_id";
    /**
     * Screen size in pixels, filled in onCreateView from MeasureUtils; both stay 0 when the
     * measured array has fewer than two entries.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Raw result of MeasureUtils.measureScreen: index 0 is copied to mWidth and index 1 to
     * mHeight.
     */
    private int[] display;

    @BindView(R.id.img_share)
    ImageView mImgShare;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    @BindView(R.id.img_creat_avatar)
    CircleImageView mImgCreatAvatar;
    @BindView(R.id.tv_creat_name)
    TextView mTvCreatName;
    @BindView(R.id.tv_followed)
    TextView mTvFollowed;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.fra_content)
    FrameLayout mFraContent;
    @BindView(R.id.tv_recruit_tips)
    TextView mTvRecruitTips;
    @BindView(R.id.rv_activities)
    NoScrollRecyclerView mRvActivities;
    /**
     * Comment composer popup. A new one is built on each showPopupWindow call, and
     * onSoftKeyboardClosed reads it back, so it is null until the composer is first opened.
     */
    PopupWindow mPopWindow;
    @BindView(R.id.v_line_kit)
    View mVLineKit;
    @BindView(R.id.rv_kit)
    RecyclerView mRvKit;
    @BindView(R.id.rv_remark)
    NoScrollRecyclerView mRvRemark;
    @BindView(R.id.tv_remark_null)
    TextView mTvRemarkNull;
    @BindView(R.id.tv_check_more)
    TextView mTvCheckMore;
    @BindView(R.id.pb_more)
    ProgressBar mPbMore;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.img_send)
    ImageView mImgSend;
    @BindView(R.id.rela_comment)
    RelativeLayout mRelaComment;
    @BindView(R.id.nestedscrollview)
    NestedScrollView mNestedscrollview;
    @BindView(R.id.ll_all)
    LinearLayout mLlAll;

    /**
     * Watches mLlAll for soft keyboard open and close events; registered in onViewCreated and
     * unregistered in onDestroyView.
     */
    private SoftKeyBroadManager mManager;
    /**
     * Video id sent with every presenter request and carried in each VideoOperationData event.
     */
    private String mResourceId;
    /**
     * Starts as the uploader id from the arguments, is replaced by pageInfo.uploader when the
     * detail loads, and is then used for the kit request and the share dialog.
     */
    private String mVideoUserId;

    /**
     * Backs mAdapterActivities. It stays null until the first kit-and-activity success, which is
     * why the click handlers check it for null before indexing.
     */
    private List<TrainingIndexIdentifyResponse.RecruitOrgActPageInfo> mListActivities;
    private HotRecruitOrgAdapter mAdapterActivities;
    /**
     * Backs mAdapterKit; created lazily in postKitRecAndOrgActSuccess, like mListActivities.
     */
    private List<KitRecAndOrgActResponse.KitRelVTOs> mListkit;
    private RecruitTrainAdapter mAdapterKit;
    /**
     * Created in onCreate and handed by reference to mAdapterRemark. It must be changed in place
     * with clear, addAll and remove, then the adapter notified; replacing it would leave the
     * adapter showing a stale list.
     */
    private List<VideoCommentPageResponse.VideoCommentInfo> mList;
    private VideoDetailRemarkAdapter mAdapterRemark;


    /**
     * Uploader data from the last detail result. Its followed flag is kept in step with follow
     * results and copied into the tutor object when a kit is opened.
     */
    private VideoRecommendIndexResponse.UploaderVtoInfo mUploaderVto;
    /**
     * User the follow button targets, taken from uploaderVto.id; stays null when the detail has no
     * uploaderVto.
     */
    private String mTargetUserId;
    private String mVideoCover;
    private String mVideoContent;
    private String mVideoUrl;
    /**
     * True only when the last detail had auditStatus and status both equal to "1". It starts true
     * before any detail arrives. It gates the comment composer and is passed to the share dialog.
     */
    private boolean mCanShare = true;
    /**
     * lastPage flag of the most recently received comment page.
     */
    private boolean mLoadLastPage;
    /**
     * Next comment page to request. Starts at 1, grows by one after each page that is not the
     * last, and is reset to 1 after a publish and on the first "check more" press.
     */
    private int mPageNum = 1;
    /**
     * Cleared on the first "check more" press, which restarts paging from page 1.
     */
    private boolean mIsFirstCheck = true;

    /**
     * Created in onCreate with this fragment as its view; every presenter call below is
     * null-guarded against it.
     */
    private VideoDetailRemarkContract.Presenter mPresenter;

    public VideoDetailRemarkFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment VideoDetailRemarkFragment.
     */
    public static VideoDetailRemarkFragment newInstance(String resourceId, String userId) {
        // Ids are stored in the arguments Bundle because Android restores a fragment's arguments
        // when it recreates the fragment, while plain fields would be lost.
        VideoDetailRemarkFragment fragment = new VideoDetailRemarkFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESOURCE_ID, resourceId);
        args.putString(ARG_VIDEO_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the ids from the arguments. When there are no arguments, both stay null and loadData
     * later sends no request. The comment list and presenter are created here, before any view
     * exists, so the adapter and callbacks share one list instance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mResourceId = getArguments().getString(ARG_RESOURCE_ID);
            mVideoUserId = getArguments().getString(ARG_VIDEO_USER_ID);
        }

        mList = new ArrayList<>();
        mPresenter = new VideoDetailRemarkPresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_detail_remark, container, false);
        // The length check keeps a short measurement array from throwing; in that case mHeight
        // stays 0 for the frame sizing below.
        display = MeasureUtils.measureScreen(getActivity());
        if (display.length > 1) {
            mWidth = display[0];
            mHeight = display[1];
        }

        // The @BindView fields are null until this bind runs; onViewCreated and every callback
        // depend on it having happened.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mFraContent.getLayoutParams();
        // The content frame takes three quarters of the screen height minus 90dp. Multiplying
        // before dividing keeps precision under integer math: for a 1921 px screen at density 3,
        // 1921*3/4 = 1440 and 90dp = 270 px, giving 1170 px.
        params.height = mHeight * 3 / 4 - (DensityUtil.getInstance(getContext()).dip2px(90));
        mFraContent.setLayoutParams(params);

        // The keyboard manager observes the root layout so a keyboard-close event can copy the
        // composer's draft back and close the popup.
        mManager = new SoftKeyBroadManager(mLlAll);
        mManager.addSoftKeyboardStateListener(this);
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getActivity());
        mRvRemark.setLayoutManager(manager);
        // Not a fixed size, because comment rows vary in height and the list grows as more pages
        // load.
        mRvRemark.setHasFixedSize(false);
        mRvRemark.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the same mList instance that the page, publish and remove callbacks
        // change.
        mAdapterRemark = new VideoDetailRemarkAdapter(getActivity(), mList);
        mRvRemark.setAdapter(mAdapterRemark);
        mAdapterRemark.setOnItemClickListener(this);
        // Loading starts only after the views are bound and the remark adapter is attached, so the
        // presenter callbacks can update them.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering stops the manager from calling back into this fragment after its views are
        // gone.
        if (mManager != null) {
            mManager.removeSoftKeyboardStateListener(this);
        }
    }

    /**
     * One handler for every ButterKnife-bound click. Each branch except closing is debounced with
     * CommonUtil.isNotFastDoubleClick, so a quick second tap is ignored.
     */
    @OnClick({R.id.tv_load_fail, R.id.img_send, R.id.img_down, R.id.tv_check_more, R.id.img_share, R.id.tv_comment, R.id.tv_follow, R.id.tv_remark_null})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_load_fail:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mPresenter != null) {
                        // The retry button re-requests the whole detail. On success, that request
                        // also refires the kit and comment requests.
                        mPresenter.postVideoDetail(mResourceId);
                    }
                }
                break;
            case R.id.img_down:
                dismiss();
                break;
            case R.id.img_share:
                if (CommonUtil.isNotFastDoubleClick()) {
                    initShare();
                }

                break;
            case R.id.tv_comment:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The composer opens only for a shareable video and is prefilled with the
                    // current draft shown in mTvComment; otherwise a "video deleted" toast
                    // appears.
                    if (mCanShare) {
                        showPopupWindow(mTvComment.getText().toString().trim());
                    } else {
                        showToastByStr(getString(R.string.video_be_delete));
                    }
                }

                break;
            case R.id.img_send:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Sending from the panel uses the trimmed draft; empty or whitespace-only text
                    // sends nothing.
                    String message = mTvComment.getText().toString().trim();
                    if (!TextUtils.isEmpty(message)) {
                        if (mPresenter != null) {
                            mPresenter.postVideoCommentPublish(mResourceId, message);
                        }
                    }
                }


                break;
            case R.id.tv_follow:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mPresenter != null) {
                        // Always sends FOLLOW_POST_TYPE[0], which postFollowSuccess treats as the
                        // follow direction.
                        mPresenter.postUserFollow(mTargetUserId, FollowActivity.FOLLOW_POST_TYPE[0]);
                    }
                }

                break;
            case R.id.tv_remark_null:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mPresenter != null) {
                        // Retry for the first comment page. The empty-state text only accepts
                        // clicks after a failure has set it enabled; success callbacks disable it
                        // again.
                        mPresenter.postVideoCommentPage(mResourceId, mPageNum, false);
                    }
                }
                break;
            case R.id.tv_check_more:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mPresenter != null) {
                        // The button is swapped for a spinner until a page callback restores or
                        // hides it.
                        mTvCheckMore.setVisibility(View.GONE);
                        mPbMore.setVisibility(View.VISIBLE);
                        // Example: the first load from the detail fetched page 1 and, if that was
                        // not the last page, advanced mPageNum to 2. The first "check more" press
                        // resets it to 1, so page 1 is fetched again. Because mPageNum is 1, the
                        // success callback clears mList first and nothing is duplicated. Later
                        // presses use the advanced value.
                        if (mIsFirstCheck) {
                            mIsFirstCheck = false;
                            mPageNum = 1;
                        }
                        mPresenter.postVideoCommentPage(mResourceId, mPageNum, true);
                    }
                }
                break;
        }

    }

    /**
     * Row taps have no action here; only avatar taps and long presses do.
     */
    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAvatarClick(int position) {
        // The position comes from the adapter, so it is checked against mList's current size, and
        // rows without a current comment are ignored.
        if (CommonUtil.isNotFastDoubleClick() && mList != null && mList.size() > position
                && mList.get(position).current != null) {
            String publisher = mList.get(position).current.publisher;
            // The signed-in user's own avatar opens their profile instead of a friend page.
            if (WDApp.getInstance().getLoginUserId2().equals(publisher)) {
                ProfileActivity.startProfileActivity(getContext());
            } else {
                // A publisher id of exactly "110" opens FriendAliceActivity; every other publisher
                // opens FriendActivity.
                if (TextUtils.equals("110", publisher)) {
                    FriendAliceActivity.startFriendAliceActivity(getContext(), publisher);
                } else {
                    FriendActivity.startFriendActivity(getContext(), publisher);
                }
            }
        }
    }

    @Override
    public void onLongClick(int position) {
        if (CommonUtil.isNotFastDoubleClick() && mList != null && mList.size() > position
                && mList.get(position).current != null) {
            // A long press offers deletion. The comment id and row position are kept so the
            // removal callback can drop the right row.
            showYesNoDialog(mList.get(position).current.id, position);
        }
    }

    @Override
    public void IOnClick(int position) {
        // Tapping an activity card fetches its simple detail with isJoin false;
        // postSimpleDetailSuccess then chooses the screen to open.
        if (CommonUtil.isNotFastDoubleClick() && mListActivities != null && mListActivities.size() > position) {
            TrainingIndexIdentifyResponse.RecruitOrgActPageInfo info = mListActivities.get(position);
            if (mPresenter != null) {
                mPresenter.postOrgMaterialSimpleDetail(info.id, false);
            }
        }
    }

    @Override
    public void IJoinOnClick(int position) {
        // The join button sends the same request with isJoin true; that flag only matters when the
        // activity has not started.
        if (CommonUtil.isNotFastDoubleClick() && mListActivities != null && mListActivities.size() > position) {
            TrainingIndexIdentifyResponse.RecruitOrgActPageInfo info = mListActivities.get(position);
            if (mPresenter != null) {
                mPresenter.postOrgMaterialSimpleDetail(info.id, true);
            }
        }
    }

    @Override
    public void onRecruitTrainClick(int position) {
        // Item type "1" opens a kit and "2" opens a practice bag; any other type does nothing.
        if (CommonUtil.isNotFastDoubleClick() && mListkit != null && mListkit.size() > position) {
            KitRecAndOrgActResponse.KitRelVTOs trainInfo = mListkit.get(position);

            // 1 kit, 2 Practice bag
            if (TextUtils.equals(trainInfo.type, "1")) {
                // Opening a kit needs the uploader as its tutor. Before the detail has supplied
                // uploaderVto, the tap is ignored; afterwards, a minimal KitInfo and UserBasicInfo
                // are built from the list item and the stored uploader.
                if (mUploaderVto != null) {
                    KitListJavaResponse.KitInfo selKit = new KitListJavaResponse.KitInfo();
                    selKit.id = trainInfo.id;
                    selKit.name = trainInfo.name;
                    UserBasicInfoResponse.UserBasicInfo tutor = new UserBasicInfoResponse.UserBasicInfo();
                    tutor.avatar = mUploaderVto.avatar;
                    tutor.followed = mUploaderVto.followed;
                    tutor.id = mUploaderVto.id;
                    tutor.name = mUploaderVto.name;
                    tutor.sex = mUploaderVto.sex;

                    TutorKitContentActivity.startKitContentActivity(getActivity(), selKit, tutor, null, false);
                }
            } else if (TextUtils.equals(trainInfo.type, "2")) {
                // PracticeBag
                PracticeBagActivity.startPracticeBagActivity(getContext(), "JOIN_PRACTICE", trainInfo.id);
            }
        }
    }


    /**
     * With an empty resource id, no request is sent and the panel stays in its inflated layout
     * state.
     */
    private void loadData() {
        if (!TextUtils.isEmpty(mResourceId)) {
            if (mPresenter != null) {
                mPresenter.postVideoDetail(mResourceId);
            }
        }
    }

    /**
     * Confirming asks the presenter to delete the comment; the row is removed only later, in
     * postVideoCommentRemoveSuccess. Cancelling does nothing.
     */
    private void showYesNoDialog(String commentId, int position) {
        new ProDialog4YesNo.Builder(getContext())
                .setMessage(getString(R.string.dynamic_detail_delete_comment))
                .setOkStr(getString(R.string.dialog_confirm))
                .setCancelStr(getString(R.string.dialog_cancel))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        if (mPresenter != null) {
                            mPresenter.postVideoCommentRemove(commentId, position);
                        }
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();
    }

    /**
     * Single-button dialog whose message is the sensitive-content prompt followed by the given
     * text in double quotes, for example the prompt then "abc" in quotes.
     */
    private void showCheckSensitive(String message) {
        new ProDialog4Yes.Builder(getContext())
                .setMessage(getString(R.string.dynamic_publish_sentive) + "\"" + message + "\"")
                .setOkStr(getString(R.string.confirm_dialog))
                .build()
                .show();
    }

    /**
     * Every presenter callback passes through this check. Results arriving after the host activity
     * is finishing or the fragment is detached are dropped, so no view or context is touched once
     * it is gone.
     */
    private boolean checkActivityAttached() {
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return false;
        }

        return true;
    }

    /**
     * Sets one of three display states; any other tag changes nothing. NORMAL shows the scroll
     * content, comment bar and share icon. EMPTY and ERROR hide them with INVISIBLE, which keeps
     * their layout space, and only ERROR shows the retry text. The progress bar is hidden in all
     * three.
     */
    private void showContent(String tag) {
        switch (tag) {
            case "NORMAL":
                mNestedscrollview.setVisibility(View.VISIBLE);
                mRelaComment.setVisibility(View.VISIBLE);
                mImgShare.setVisibility(View.VISIBLE);
                mTvLoadFail.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mNestedscrollview.setVisibility(View.INVISIBLE);
                mRelaComment.setVisibility(View.INVISIBLE);
                mImgShare.setVisibility(View.INVISIBLE);
                mTvLoadFail.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                break;
            case "ERROR":
                mNestedscrollview.setVisibility(View.INVISIBLE);
                mRelaComment.setVisibility(View.INVISIBLE);
                mImgShare.setVisibility(View.INVISIBLE);
                mTvLoadFail.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void networkError() {
        // A failed detail request shows a connection toast and switches to the retryable ERROR
        // state.
        if (checkActivityAttached()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
            showContent("ERROR");
        }
    }

    @Override
    public void postVideoDetailSuccess(VideoRecommendIndexResponse.VideoRecommendPage pageInfo) {
        if (checkActivityAttached()) {
            if (pageInfo != null) {
                // These fields are kept for the share dialog and the kit click handler.
                mVideoCover = pageInfo.coverStaticUrl;
                mVideoContent = pageInfo.content;
                mUploaderVto = pageInfo.uploaderVto;
                mVideoUrl = pageInfo.url;
                mVideoUserId = pageInfo.uploader;
                // The kit-and-activity request is sent for the uploader as soon as the detail
                // arrives, separately from the comment request.
                mPresenter.postKitRecAndOrgAct(mVideoUserId);

                // Sharing and commenting are allowed only when both status fields are "1"; any
                // other pair disables them.
                if (TextUtils.equals(pageInfo.auditStatus, "1")
                        && TextUtils.equals(pageInfo.status, "1")) {
                    mCanShare = true;
                } else {
                    mCanShare = false;
                }


                if (pageInfo.uploaderVto != null) {
                    CommonUtil.getUPic(getContext(), pageInfo.uploaderVto.avatar, mImgCreatAvatar);
                    mTvCreatName.setText(pageInfo.uploaderVto.name);
                    mTargetUserId = pageInfo.uploaderVto.id;
                    // Viewers looking at their own video see neither follow button.
                    if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), mTargetUserId)) {
                        mTvFollow.setVisibility(View.GONE);
                        mTvFollowed.setVisibility(View.GONE);
                    } else {
                        if (pageInfo.uploaderVto.followed) {
                            mTvFollow.setVisibility(View.GONE);
                            mTvFollowed.setVisibility(View.VISIBLE);
                        } else {
                            mTvFollow.setVisibility(View.VISIBLE);
                            mTvFollowed.setVisibility(View.GONE);
                        }
                    }
                }

                // Comments are fetched only when the count is positive; otherwise the empty text
                // is shown without a request. On the first load mPageNum is still 1 here.
                if (pageInfo.statisticsVto != null && pageInfo.statisticsVto.commentNum > 0) {
                    if (mPresenter != null) {
                        mPresenter.postVideoCommentPage(mResourceId, mPageNum, false);
                    }
                } else {
                    mTvRemarkNull.setVisibility(View.VISIBLE);
                }

                // NORMAL is shown even when uploaderVto is null, leaving the uploader views as
                // inflated.
                showContent("NORMAL");
            } else {
                // A successful call with no page data shows the EMPTY state, which has no retry
                // control.
                showContent("EMPTY");
            }
        }
    }

    @Override
    public void postVideoDetailFailure(int errorcode, String errormessage) {
        if (checkActivityAttached()) {
            // Shows the server's message when present, otherwise a generic failure text. The other
            // failure callbacks below follow the same pattern.
            if (!TextUtils.isEmpty(errormessage)) {
                showToastByStr(errormessage);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
            showContent("ERROR");
        }
    }

    @Override
    public void networkError2() {
        // Unlike networkError, this only shows a toast and leaves the display state unchanged.
        if (checkActivityAttached()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
        }
    }

    @Override
    public void postFollowSuccess(String id, String followType) {
        if (checkActivityAttached()) {
            // FOLLOW_POST_TYPE[0] means the uploader is now followed; any other type is shown as
            // unfollowed, and the stored uploader flag is updated to match.
            if (TextUtils.equals(FollowActivity.FOLLOW_POST_TYPE[0], followType)) {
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

            // Follow and unfollow events go out only for a non-empty id and only for types [0] and
            // [1]; other types post nothing.
            if (!TextUtils.isEmpty(id)) {
                if (TextUtils.equals(followType, FollowActivity.FOLLOW_POST_TYPE[0])) {
                    // 关注
                    FriendFollowData data = new FriendFollowData(id);
                    OttoBus.getInstance().post(data);
                } else if (TextUtils.equals(followType, FollowActivity.FOLLOW_POST_TYPE[1])) {
                    // 取消关注
                    FriendUnFollowData data = new FriendUnFollowData(id);
                    OttoBus.getInstance().post(data);
                }
            }
        }
    }

    @Override
    public void postFollowFailure(int errorcode, String errormessage) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(errormessage)) {
                showToastByStr(errormessage);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    @Override
    public void postKitRecAndOrgActSuccess(KitRecAndOrgActResponse.KitRecAndOrgAct mData) {
        if (checkActivityAttached()) {
            if (mData != null) {
                // Both lists are cleared in place rather than replaced because their adapters hold
                // the same references.
                if (mListkit == null) {
                    mListkit = new ArrayList<>();
                } else {
                    mListkit.clear();
                }

                if (mData.kitRelVTOs != null && mData.kitRelVTOs.size() > 0) {
                    mListkit.addAll(mData.kitRelVTOs);

                    // The first non-empty result sets up a horizontal list; later results only
                    // notify the existing adapter.
                    if (mAdapterKit == null) {
                        mAdapterKit = new RecruitTrainAdapter(getContext(), mListkit);
                        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        mRvKit.setLayoutManager(manager);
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
                    if (mAdapterKit != null) {
                        mAdapterKit.notifyDataSetChanged();
                    }
                }


                if (mListActivities == null) {
                    mListActivities = new ArrayList<>();
                } else {
                    mListActivities.clear();
                }

                // Activities use the same lazy setup as kits, but in a vertical list.
                if (mData.organizationalActivityVTOs != null && mData.organizationalActivityVTOs.size() > 0) {
                    mListActivities.addAll(mData.organizationalActivityVTOs);

                    if (mAdapterActivities == null) {
                        mAdapterActivities = new HotRecruitOrgAdapter(getContext(), mListActivities);
                        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext());
                        mRvActivities.setLayoutManager(manager);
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
                    if (mAdapterActivities != null) {
                        mAdapterActivities.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void postKitRecAndOrgActFailure(int errorcode, String errormessage) {
        // A failed kit-and-activity request is ignored; those rows keep whatever they showed
        // before.
        if (checkActivityAttached()) {
        }
    }

    @Override
    public void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail info, boolean isJoin) {
        if (checkActivityAttached()) {
            if (info != null) {
                // endSec is tested first: endSec >= 0 counts as ended, then startSec <= 0 as
                // running, and anything else as not started. For example, endSec 0 with startSec
                // -5 opens an ended-activity screen. A non-empty curRecruitIdentify.identify means
                // the user already joined.
                if (info.endSec >= 0) {
                    // For the activities of overdue, if not join, show "Detail page",
                    // if join, "The activities of overdue join" page
                    if (info.curRecruitIdentify != null && !TextUtils.isEmpty(info.curRecruitIdentify.identify)) {
                        ActivitiesEndActivity.startActivitiesEndActivity(getActivity(), info.title, info.id);
                    } else {
                        ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), info.title, info.id);
                    }
                } else if (info.startSec <= 0) {
                    // In activities
                    if (info.curRecruitIdentify != null && !TextUtils.isEmpty(info.curRecruitIdentify.identify)) {
                        // Indicates that has been joined
                        boolean isTutor = "Tutor".equalsIgnoreCase(info.curRecruitIdentify.identify)
                                || "Creator".equalsIgnoreCase(info.curRecruitIdentify.identify);
                        // isTutor is true when the identify is "Tutor" or "Creator", ignoring
                        // case, and selects the running screen's tutor mode.
                        ActivitiesBeginningActivity.startActivitiesBeginningActivity(getActivity(), info.title, info.id, isTutor);
                    } else {
                        // Indicates that was not join
                        ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), info.title, info.id);
                    }
                } else {
                    // Not started
                    ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(getActivity(), info.title, info.id, isJoin);
                }
            }
        }
    }

    @Override
    public void postSimpleDetailFail(int errorcode, String errormessage) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(errormessage)) {
                showToastByStr(errormessage);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    @Override
    public void networkErrorCommentPage(boolean loadMore) {
        // A failed load-more restores the "check more" button. A failed first load hides both
        // controls and turns the empty text into an enabled reload prompt.
        if (checkActivityAttached()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
            if (loadMore) {
                mPbMore.setVisibility(View.GONE);
                mTvCheckMore.setVisibility(View.VISIBLE);
            } else {
                mPbMore.setVisibility(View.GONE);
                mTvCheckMore.setVisibility(View.GONE);
                mTvRemarkNull.setText(getString(R.string.click_reload));
                mTvRemarkNull.setEnabled(true);
            }
        }
    }

    @Override
    public void postVideoCommentPageSuccess(VideoCommentPageResponse.VideoCommentPage mData) {
        if (checkActivityAttached()) {
            // The spinner shown by "check more" is hidden whatever the result.
            mPbMore.setVisibility(View.GONE);

            // Page 1 replaces the list; later pages append to it.
            if (mPageNum == 1) {
                mList.clear();
            }

            if (mData != null) {
                // Example: page 1 with lastPage false moves mPageNum to 2 and shows the button.
                // Page 2 with lastPage true then hides the button and leaves mPageNum at 2.
                mLoadLastPage = mData.lastPage;
                // 有更多
                if (!mLoadLastPage) {
                    mPageNum++;
                    mTvCheckMore.setVisibility(View.VISIBLE);
                } else {
                    mTvCheckMore.setVisibility(View.GONE);
                }

                List<VideoCommentPageResponse.VideoCommentInfo> items = mData.items;
                // Null or empty items leave the list as is, but the adapter is still notified and
                // the empty state re-evaluated.
                if (items != null && items.size() > 0) {
                    mList.addAll(items);
                }
            }

            if (mAdapterRemark != null) {
                mAdapterRemark.notifyDataSetChanged();

            }

            // In both branches the empty text goes back to the default tip and is disabled, so it
            // no longer works as a reload button.
            if (mList != null && mList.size() > 0) {
                mTvRemarkNull.setVisibility(View.GONE);
                mTvRemarkNull.setText(getString(R.string.empty_common_tip));
                mTvRemarkNull.setEnabled(false);
            } else {
                mTvRemarkNull.setVisibility(View.VISIBLE);
                mTvRemarkNull.setText(getString(R.string.empty_common_tip));
                mTvRemarkNull.setEnabled(false);
            }
        }

    }

    @Override
    public void postVideoCommentPageFailure(int errorcode, String errormessage, boolean loadMore) {
        if (checkActivityAttached()) {
            // The reload prompt appears only when no comments are shown, so a failed later page
            // keeps the loaded comments.
            if (loadMore) {
                mPbMore.setVisibility(View.GONE);
                mTvCheckMore.setVisibility(View.VISIBLE);
            }
            if (mList == null || mList.size() <= 0) {
                mTvRemarkNull.setVisibility(View.VISIBLE);
                mTvRemarkNull.setText(getString(R.string.click_reload));
                mTvRemarkNull.setEnabled(true);
            }
        }
    }

    @Override
    public void postVideoCommentPublishSuccess(VideoCommentPublishResponse.VideoCommentPublish mData) {
        if (checkActivityAttached()) {
            if (mData != null) {
                // After publishing, the draft is cleared and comments reload from page 1, so the
                // new comment shows up as the list is cleared and refilled. A "video_remark_add"
                // event then tells other screens.
                mTvComment.setText("");
                mPageNum = 1;
                if (mPresenter != null) {
                    mPresenter.postVideoCommentPage(mResourceId, mPageNum, false);
                }

                VideoOperationData data = new VideoOperationData();
                data.type = "video_remark_add";
                data.videoId = mResourceId;
                OttoBus.getInstance().post(data);
            }
        }
    }

    @Override
    public void postVideoCommentPublishFailure(int errorcode, String errormessage) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(errormessage)) {
                showToastByStr(errormessage);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    @Override
    public void postVideoCommentRemoveSuccess(int position) {
        if (checkActivityAttached()) {
            // The "video_remark_remove" event is posted before the local list is changed, whether
            // or not the position is still in range.
            VideoOperationData data = new VideoOperationData();
            data.type = "video_remark_remove";
            data.videoId = mResourceId;
            OttoBus.getInstance().post(data);


            // The position was captured at the long press; if the list has since shrunk below it,
            // the local removal is skipped.
            if (mList != null && mList.size() > position) {
                mList.remove(position);

                if (mAdapterRemark != null) {
                    mAdapterRemark.notifyDataSetChanged();
                }

                // Removing the last comment brings back the disabled empty tip.
                if (mList == null || mList.size() <= 0) {
                    mTvRemarkNull.setVisibility(View.VISIBLE);
                    mTvRemarkNull.setText(getString(R.string.empty_common_tip));
                    mTvRemarkNull.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void postVideoCommentRemoveFailure(int errorcode, String errormessage) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(errormessage)) {
                showToastByStr(errormessage);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    @Override
    public void setPresenter(VideoDetailRemarkContract.Presenter presenter) {

    }

    /**
     * Opening the keyboard needs no action; only the close event is handled.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
    }

    @Override
    public void onSoftKeyboardClosed() {

        // Closing the keyboard copies the trimmed composer text back into mTvComment and dismisses
        // the popup, so the draft survives and prefills the next opening.
        if (null != mPopWindow) {
            View contentView = mPopWindow.getContentView();
            EditText reviewEdit = (EditText) contentView.findViewById(R.id.review_edit);
            String sequenceMessage = reviewEdit.getText().toString().trim();
            mTvComment.setText(sequenceMessage);
            mPopWindow.dismiss();
        }
    }

    private void showPopupWindow(String message) {
        // Inflated with no parent because the popup is its own window.
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.pop_review_information, null);
        // The final true makes the popup focusable so its EditText can receive typed input.
        mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(popView);
        // ADJUST_RESIZE keeps the popup's content above the keyboard instead of under it.
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requests the soft keyboard so the user can type right away.
        inputMethodManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

        final EditText reviewEdit = (EditText) popView.findViewById(R.id.review_edit);
        ImageView imgSend = (ImageView) popView.findViewById(R.id.img_send);

        // Typed comments are capped at 300 characters.
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(300)};
        reviewEdit.setFilters(inputFilters);

        reviewEdit.setText(message);
        // The cursor goes after the prefilled draft, so typing continues at the end.
        if (!TextUtils.isEmpty(message)) {
            reviewEdit.setSelection(message.length());
        }

        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text keeps the popup open; otherwise the comment is published
                // and the popup closes.
                String sequenceMessage = reviewEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(sequenceMessage)) {
                    if (mPresenter != null) {
                        mPresenter.postVideoCommentPublish(mResourceId, sequenceMessage);
                    }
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
        // A PopupWindow needs a background drawable to close on outside touches and the back key
        // on older Android versions.
        mPopWindow.setBackgroundDrawable(new ColorDrawable());
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_video_comment_dialog, null);
        // The popup is shown at the bottom of mLlAll's window.
        mPopWindow.showAtLocation(mLlAll, Gravity.BOTTOM, 0, 0);
    }

    private void initShare() {
        // Sharing needs the configured share URL. When it is missing, only a config fetch is
        // started and no dialog appears, so a later tap is needed.
        String html_video_share_url = WDApp.getInstance().getConfigsInfo().html_video_share_url;
        if (TextUtils.isEmpty(html_video_share_url)) {
            CommonUtil.getSystemConfigs();
        } else {
            // mCanShare is passed along so the share dialog knows whether the video is available.
            ShareVideoDialogFragment dialogFragment = ShareVideoDialogFragment.newInstance(
                    mResourceId, mVideoCover, mVideoContent, mVideoUserId, mVideoUrl, mCanShare);
            dialogFragment.show(getChildFragmentManager(), "ShareVideoDialogFragment");
        }
    }

    /**
     * Forwards the optional gravity values to ToastUtils and does nothing once the fragment is
     * detached or its activity is finishing.
     */
    public void showToastByStr(String str, int... gravity) {
        if (checkActivityAttached()) {
            if (getActivity() != null) {
                ToastUtils.instance().showToastByStr(getActivity(), str, gravity);

            }
        }
    }
}
