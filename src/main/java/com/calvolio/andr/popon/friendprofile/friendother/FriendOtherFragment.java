/*
 * Shows another user's profile in sections for training kits, activities, videos, dynamic images
 * and a tribe, from data that arrives as Otto bus events rather than from a request made here.
 * setFriendFragmentData either resets the page for a new user id or stores a UserSummaryInfo and
 * calls showUI, which fills the lists shared with each RecyclerView adapter and shows a list or an
 * empty view for each section. Clicks and adapter callbacks open detail screens. Tapping an
 * activity first requests its detail over HTTP, and postSimpleDetailSuccess picks the screen from
 * the returned timing fields. The bus subscription lasts from onCreateView to onDestroyView.
 */
package com.calvolio.andr.popon.friendprofile.friendother;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.DynamicImageViewResponse;
import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserSummaryInfoResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.response.clan.ClanDiscoveryDetailResp;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.FriendFragmentData;
import com.calvolio.andr.external.otto.eventbusdata.VideoDeleteData;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.mydynamic.DynamicListActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesDetailsActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesEndActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesNotBeginActivity;
import com.calvolio.andr.popon.tribe.TribeDetailsActivity;
import com.calvolio.andr.popon.tribe.about.TribeAboutYouActivity;
import com.calvolio.andr.popon.tutorkitshow.TutorKitShowActivity;
import com.calvolio.andr.popon.tutormykitcontent.TutorKitContentActivity;
import com.calvolio.andr.popon.video.myvideo.MyVideoActivity;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 其他人资料
 */
public class FriendOtherFragment extends BaseFragment implements MyOrgAdapter.IAdapterClickListener, MyTrainAdapter.IMyTrainAdapterListener,
        MyVideoAdapter.IMyVideoAdapterListener {

    /**
     * Log tag, used when the activity detail request fails.
     */
    private static final String TAG = FriendOtherFragment.class.getSimpleName();

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_FROM_TYPE = "arg_from_type";
    private static final String ARG_USER_ID = "arg_user_id";
    private static final String ARG_ACT_ID = "arg_act_id";

    @BindView(R.id.tv_tribe_title)
    TextView mTvTribeTitle;
    @BindView(R.id.tv_tribe_desc)
    TextView mTvTribeDesc;
    @BindView(R.id.tv_tribe_label1)
    TextView mTvTribeLabel1;
    @BindView(R.id.tv_tribe_language)
    TextView mTvTribeLanguage;
    @BindView(R.id.tv_tribe_label2)
    TextView mTvTribeLabel2;
    @BindView(R.id.tv_tribe_location)
    TextView mTvTribeLocation;
    @BindView(R.id.rv_train)
    RecyclerView mRvTrain;
    @BindView(R.id.img_train_null)
    ImageView mImgTrainNull;
    @BindView(R.id.tv_train_more)
    TextView mTvTrainMore;
    @BindView(R.id.img_tribe_cover)
    ImageView mImgTribeCover;
    @BindView(R.id.tv_tribe_num)
    TextView mTvTribeNum;
    @BindView(R.id.ll_tribe_null)
    LinearLayout mLlTribeNull;
    @BindView(R.id.ctl_tribe_content)
    ConstraintLayout mCtlTribeContent;
    @BindView(R.id.rv_activities)
    RecyclerView mRvActivities;
    @BindView(R.id.img_activities_null)
    ImageView mImgActivitiesNull;
    @BindView(R.id.ll_dynamic_null)
    LinearLayout mLlDynamicNull;
    @BindView(R.id.ll_other_info)
    LinearLayout mLlOtherInfo;
    @BindView(R.id.rv_video)
    RecyclerView mRvVideo;
    @BindView(R.id.rv_dynamic)
    RecyclerView mRvDynamic;
    @BindView(R.id.ll_video_null)
    LinearLayout mLlVideoNull;
    @BindView(R.id.tv_train_num)
    TextView mTvTrainNum;
    @BindView(R.id.rela_train)
    RelativeLayout mRelaTrain;
    @BindView(R.id.v_line_train)
    View mVLineTrain;
    @BindView(R.id.tv_activities_num)
    TextView mTvActivitiesNum;
    @BindView(R.id.rela_activities)
    RelativeLayout mRelaActivities;
    @BindView(R.id.v_line_activities)
    View mVLineActivities;
    @BindView(R.id.tv_video_num)
    TextView mTvVideoNum;
    @BindView(R.id.tv_dynamic_num)
    TextView mTvDynamicNum;
    @BindView(R.id.tv_train_tips)
    TextView mTvTrainTips;
    @BindView(R.id.tv_tribe_native_num)
    TextView mTvTribeNativeNum;
    @BindView(R.id.tv_tribe_members_num)
    TextView mTvTribeMembersNum;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;

    /**
     * Source screen from the arguments. setFriendFragmentData accepts a basic-info event only when
     * its type matches this value ("user_info_video", "user_info_friend" or "user_info_me").
     */
    private String mFromType;

    /**
     * Id of the profile being shown. It is compared with the logged-in user's id to choose between
     * own-profile and other-profile navigation. showUI and setUserBaseInfo overwrite it, and
     * clearUserInfo resets it to "".
     */
    private String mTargetUserId;

    /**
     * Optional activity id, "" when none was given. It is passed to DynamicListActivity and
     * DynamicImageAdapter, and clearUserInfo resets it to "".
     */
    private String mActId;

    /**
     * Last profile received from the bus, null until one arrives and after clearUserInfo. The
     * training and activities "more" clicks and the failure label depend on whether it is set.
     */
    private UserSummaryInfoResponse.UserSummaryInfo mTargetUserInfo;

    /**
     * Each list below is handed by reference to its adapter when that adapter is created. After
     * that the list is only cleared and refilled, never reassigned, so the adapter keeps seeing
     * the fragment's data.
     */
    private List<DynamicImageViewResponse.DynamicImageViewInfo> mDynamicImages;
    private DynamicImageAdapter mDynamicAdapter;

    private MyTrainAdapter mMyTrainAdapter;
    private List<UserSummaryInfoResponse.KitComplexVTOInfo> mKitList;

    private MyOrgAdapter mMyOrgAdapter;
    private List<TrainingIndexIdentifyResponse.RecruitOrgActPageInfo> mActivitiesList;

    private MyVideoAdapter mMyVideoAdapter;
    /**
     * Copied from videos.lastPage in showUI and passed on to the video player with the list.
     */
    public boolean mVideoLastPage;
    private List<VideoRecommendIndexResponse.VideoRecommendPage> mVideoList;

    public FriendOtherFragment() {
        // Required empty public constructor
    }

    /**
     * Also takes the user id from userVTO when present. With a null info or userVTO, the previous
     * mTargetUserId is kept.
     */
    public void setmTargetUserInfo(UserSummaryInfoResponse.UserSummaryInfo mTargetUserInfo) {
        this.mTargetUserInfo = mTargetUserInfo;
        if (mTargetUserInfo != null && mTargetUserInfo.userVTO != null) {
            this.mTargetUserId = mTargetUserInfo.userVTO.id;
        }
    }

    public void setmTargetUserId(String mTargetUserId) {
        this.mTargetUserId = mTargetUserId;
    }

    /**
     * @param fromType 来源界面
     * @param userId   目标useId
     * @param actIds   可选的活动id
     */
    public static FriendOtherFragment newInstance(String fromType, String userId, String... actIds) {
        FriendOtherFragment fragment = new FriendOtherFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FROM_TYPE, fromType);
        args.putString(ARG_USER_ID, userId);
        if (actIds != null && actIds.length > 0) {
            args.putString(ARG_ACT_ID, actIds[0]);
        } else {
            args.putString(ARG_ACT_ID, "");
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When arguments exist they replace any id set through the setters before onCreate.
        // getString returns null for a key that was never put.
        if (getArguments() != null) {
            mFromType = getArguments().getString(ARG_FROM_TYPE);
            mTargetUserId = getArguments().getString(ARG_USER_ID);
            mActId = getArguments().getString(ARG_ACT_ID);
        }
        // Created eagerly here. The other lists are created lazily in showUI or the set*Adapter
        // methods.
        mDynamicImages = new ArrayList<>();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_friend_other, container, false);

        // Views are bound before the bus registration below, so every bound view exists before any
        // subscriber method can run.
        ButterKnife.bind(this, view);

        // The fragment stays subscribed from here until onDestroyView. Each handler therefore checks
        // attachment before touching views.
        OttoBus.getInstance().register(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // loadData needs the view to exist, so it runs after inflation and binding.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. No bus event reaches this fragment after
        // this call.
        OttoBus.getInstance().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void setFriendFragmentData(FriendFragmentData friendFragmentData) {
        // Bus events can be delivered while the fragment is not attached, so each one is dropped
        // in that case.
        if (!checkActivityAttached()) {
            return;
        }
        if (friendFragmentData == null) {
            return;
        }
        // "otto_type_friend_fragment" is accepted from any source screen. clearUserInfo first sets
        // mTargetUserId to "", so setUserBaseInfo's same-id check cannot match afterwards and any
        // non-empty new id is stored. The basic-info branches below need both the event type and
        // mFromType to match. For example, "otto_type_friend_basic_info_friend" is ignored while
        // mFromType is "user_info_video".
        if (TextUtils.equals("otto_type_friend_fragment", friendFragmentData.getmType())) {
            clearUserInfo();
            setUserBaseInfo(friendFragmentData.getUploaderVtoInfo());
        } else if (TextUtils.equals("otto_type_friend_basic_info", friendFragmentData.getmType())
                && TextUtils.equals("user_info_video", mFromType)) {
            setmTargetUserInfo(friendFragmentData.getTargetUserInfo());
            showUI();
        } else if (TextUtils.equals("otto_type_friend_basic_info_friend", friendFragmentData.getmType())
                && TextUtils.equals("user_info_friend", mFromType)) {
            setmTargetUserInfo(friendFragmentData.getTargetUserInfo());
            showUI();
        } else if (TextUtils.equals("otto_type_friend_basic_info_me", friendFragmentData.getmType())
                && TextUtils.equals("user_info_me", mFromType)) {
            setmTargetUserInfo(friendFragmentData.getTargetUserInfo());
            showUI();
        } else if (TextUtils.equals("otto_type_friend_basic_info_fail", friendFragmentData.getmType())
                && TextUtils.equals("user_info_video", mFromType)) {
            // The failure label only appears when no profile is loaded yet, so a late failure
            // event does not cover a profile that is already shown.
            if (mTargetUserInfo == null || mTargetUserInfo.userVTO == null) {
                // 页面显示失败信息
                mTvLoadFail.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals("otto_type_friend_basic_info_fail_me", friendFragmentData.getmType())
                && TextUtils.equals("user_info_me", mFromType)) {
            if (mTargetUserInfo == null || mTargetUserInfo.userVTO == null) {
                // 页面显示失败信息
                mTvLoadFail.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals("otto_type_friend_basic_info_fail_friend", friendFragmentData.getmType())
                && TextUtils.equals("user_info_friend", mFromType)) {
            if (mTargetUserInfo == null || mTargetUserInfo.userVTO == null) {
                // 页面显示失败信息
                mTvLoadFail.setVisibility(View.VISIBLE);
            }
        }
    }

    // 删除视频
    @Subscribe
    public void setVideoDeleteData(VideoDeleteData videoDeleteData) {
        if (!checkActivityAttached()) {
            return;
        }
        if (videoDeleteData == null) {
            return;
        }
        if (TextUtils.isEmpty(videoDeleteData.videoId)) {
            return;
        }

        // Removal runs on the UI thread, and the adapter is notified in the same runnable only
        // when an item was actually removed, so no layout sees the list changed but not notified.
        // The attachment check is repeated inside the runnable because the fragment can detach
        // between posting and running. Any exception thrown while scanning is swallowed, which
        // leaves the list and the adapter unchanged.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isDelete = false;
                    if (mVideoList != null && mVideoList.size() > 0) {
                        for (int i = 0; i < mVideoList.size(); i++) {
                            // Only the first entry with a matching id is removed. The break also
                            // stops the index loop from skipping the element that shifts into
                            // position i after the removal.
                            if (TextUtils.equals(videoDeleteData.videoId, mVideoList.get(i).id)) {
                                mVideoList.remove(i);
                                isDelete = true;
                                break;
                            }
                        }
                    }
                    if (isDelete && mMyVideoAdapter != null) {
                        if (!checkActivityAttached()) {
                            return;
                        }
                        mMyVideoAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @OnClick({R.id.tv_video_more, R.id.ll_video_null, R.id.tv_tribe_more,
            R.id.ll_dynamic_null, R.id.tv_train_more, R.id.tv_activities_more,
            R.id.tv_dynamic_more, R.id.tv_load_fail})
    public void onViewClicked(View view) {
        // Every case runs only when CommonUtil.isNotFastDoubleClick allows it, so a rapid second
        // tap does nothing.
        switch (view.getId()) {
            case R.id.tv_load_fail:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The label is hidden before the retry. A failure event for the matching
                    // source shows it again while no profile is loaded.
                    mTvLoadFail.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(mTargetUserId)) {
                        // The retry only posts "otto_type_friend_info" with an uploader that
                        // carries the target id. setFriendFragmentData has no branch for that
                        // type, so the result comes back as one of the basic-info events handled
                        // above.
                        VideoRecommendIndexResponse.UploaderVtoInfo uploaderVtoInfo =
                                new VideoRecommendIndexResponse.UploaderVtoInfo();
                        uploaderVtoInfo.id = mTargetUserId;
                        FriendFragmentData friendFragmentData = new FriendFragmentData();
                        friendFragmentData.setmType("otto_type_friend_info");
                        friendFragmentData.setUploaderVtoInfo(uploaderVtoInfo);
                        OttoBus.getInstance().post(friendFragmentData);
                    }
                }
                break;
            case R.id.tv_dynamic_more:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (!TextUtils.isEmpty(mTargetUserId)) {
                        DynamicListActivity.startDynamicListActivity(getActivity(), mTargetUserId, mActId);
                    }
                }
                break;
            case R.id.tv_train_more:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Returning here leaves the switch just as break would. The loaded profile is
                    // required because userVTO is passed on when viewing someone else.
                    if (mTargetUserInfo == null) {
                        return;
                    }
                    // When the logged-in user is the target, the kit screen is opened with false
                    // and no user. Otherwise it gets true and the target's userVTO. This section
                    // uses KIT_TYPE index 0, and the activities case below uses index 2.
                    if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), mTargetUserId)) {
                        TutorKitShowActivity.startTutorKitShowActivity(getActivity(),
                                TutorKitShowActivity.KIT_TYPE[0], false, null);
                    } else {
                        TutorKitShowActivity.startTutorKitShowActivity(getActivity(),
                                TutorKitShowActivity.KIT_TYPE[0], true, mTargetUserInfo.userVTO);
                    }
                    setSensorData("FriendProfile_Training_More_Click");
                }
                break;
            case R.id.tv_activities_more:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mTargetUserInfo == null) {
                        return;
                    }

                    if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), mTargetUserId)) {
                        TutorKitShowActivity.startTutorKitShowActivity(getActivity(),
                                TutorKitShowActivity.KIT_TYPE[2], false, null);
                    } else {
                        TutorKitShowActivity.startTutorKitShowActivity(getActivity(),
                                TutorKitShowActivity.KIT_TYPE[2], true, mTargetUserInfo.userVTO);
                    }
                    setSensorData("FriendProfile_Activity_More_Click");
                }
                break;
            case R.id.tv_video_more:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (!TextUtils.isEmpty(mTargetUserId)) {
                        MyVideoActivity.startMyVideoActivity(getContext(), mTargetUserId);
                    }
                }
                break;
            case R.id.ll_video_null:
                if (CommonUtil.isNotFastDoubleClick()) {

                }
                break;
            case R.id.tv_tribe_more:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (TextUtils.isEmpty(mTargetUserId)) {
                        return;
                    }
                    // Opens the tribe list for this user, with "page_type_person" as the page
                    // type.
                    TribeAboutYouActivity.redirect(getActivity(), mTargetUserId, "page_type_person");
                }
                break;
            case R.id.ll_dynamic_null:
                if (CommonUtil.isNotFastDoubleClick()) {

                }
                break;
        }
    }

    @Override
    public void IOnClick(int position) {
        // Debounced like the view clicks. The position is range-checked because the adapter may
        // report a position after the list was cleared.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (mActivitiesList == null || mActivitiesList.size() <= position) {
            return;
        }
        // IOnClick and IJoinOnClick differ only in isJoin. postSimpleDetailSuccess reads that flag
        // only for an activity that has not started.
        postOrgMaterialSimpleDetail(mActivitiesList.get(position).id, false);
    }

    @Override
    public void IJoinOnClick(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (mActivitiesList == null || mActivitiesList.size() <= position) {
            return;
        }
        postOrgMaterialSimpleDetail(mActivitiesList.get(position).id, true);
    }

    @Override
    public void onMyTrainAdapterClick(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // Besides the range check, this guards the userVTO dereference below. mKitList is filled
        // only in showUI after userVTO is checked, and clearUserInfo empties it when it nulls
        // mTargetUserInfo.
        if (mKitList == null || mKitList.size() <= position) {
            return;
        }
        // startKitContentActivity takes a KitInfo, so one is built from five fields of the tapped
        // kit summary.
        KitListJavaResponse.KitInfo kitInfo = new KitListJavaResponse.KitInfo();
        kitInfo.name = mKitList.get(position).name;
        kitInfo.id = mKitList.get(position).id;
        kitInfo.materialCount = mKitList.get(position).materialCount;
        kitInfo.groupId = mKitList.get(position).groupId;
        kitInfo.desc = mKitList.get(position).desc;

        if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), mTargetUserId)) {
            TutorKitContentActivity.startKitContentActivity(getActivity(), kitInfo, null, null, false);
        } else {
            TutorKitContentActivity.startKitContentActivity(getActivity(), kitInfo, mTargetUserInfo.userVTO, null, false);
        }
    }

    @Override
    public void onMyVideoAdapterClick(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (mVideoList == null || mVideoList.size() <= position) {
            return;
        }

        // The player gets the whole loaded list, the tapped position and mVideoLastPage, together
        // with the target id.
        PlayVideoListActivity.startPlayVideoListActivity(getActivity(), "video_list_creat", position,
                mVideoLastPage, 1, mVideoList, "", mTargetUserId);
    }

    private void showUI() {
        // Nothing is drawn without a userVTO that has a non-empty id, so an incomplete event
        // leaves the page as it was.
        if (mTargetUserInfo == null || mTargetUserInfo.userVTO == null || TextUtils.isEmpty(mTargetUserInfo.userVTO.id)) {
            return;
        }
        mTvLoadFail.setVisibility(View.GONE);
        UserBasicInfoResponse.UserBasicInfo userVTO = mTargetUserInfo.userVTO;
        // The id is synced from the received profile, so later navigation and adapters use the id
        // of the profile actually shown.
        this.mTargetUserId = mTargetUserInfo.userVTO.id;

        // The training and activities sections, with their divider lines, appear only for tutors.
        // For other users they are hidden and their lists are not touched.
        if (userVTO.getIsTutor()) {
            {
                // 课包
                if (mKitList == null) {
                    // The list is reused because an existing adapter holds this reference. A new
                    // list would not reach it.
                    mKitList = new ArrayList<>();
                } else {
                    mKitList.clear();
                }
                if (mTargetUserInfo.kitComplexVTOs != null && mTargetUserInfo.kitComplexVTOs.items != null
                        && mTargetUserInfo.kitComplexVTOs.items.size() > 0) {
                    mKitList.addAll(mTargetUserInfo.kitComplexVTOs.items);
                    mRvTrain.setVisibility(View.VISIBLE);
                    mImgTrainNull.setVisibility(View.GONE);
                    setTrainAdapter();
                    // The count is the server's totalItemsCount, not the size of the list, which
                    // can be only the first page. An empty result shows zero.
                    mTvTrainNum.setText(String.valueOf(mTargetUserInfo.kitComplexVTOs.totalItemsCount));
                } else {
                    // In the empty case the count is reset to "0", and the section header stays
                    // visible with the empty image.
                    mTvTrainNum.setText("0");
                    mRvTrain.setVisibility(View.GONE);
                    mImgTrainNull.setVisibility(View.VISIBLE);
                }
                mRelaTrain.setVisibility(View.VISIBLE);
                mVLineTrain.setVisibility(View.VISIBLE);
            }
        } else {
            mRelaTrain.setVisibility(View.GONE);
            mVLineTrain.setVisibility(View.GONE);
        }

        if (userVTO.getIsTutor()) {
            {
                // 活动
                if (mActivitiesList == null) {
                    mActivitiesList = new ArrayList<>();
                } else {
                    mActivitiesList.clear();
                }
                if (mTargetUserInfo.organizationActivitys != null && mTargetUserInfo.organizationActivitys.items != null
                        && mTargetUserInfo.organizationActivitys.items.size() > 0) {
                    // Filled before setMyOrgAdapter, so a newly created adapter starts with the
                    // items and an existing one is notified after the change.
                    mActivitiesList.addAll(mTargetUserInfo.organizationActivitys.items);
                    mRvActivities.setVisibility(View.VISIBLE);
                    mImgActivitiesNull.setVisibility(View.GONE);
                    setMyOrgAdapter();
                    mTvActivitiesNum.setText(String.valueOf(mTargetUserInfo.organizationActivitys.totalItemsCount));
                } else {
                    mRvActivities.setVisibility(View.GONE);
                    mImgActivitiesNull.setVisibility(View.VISIBLE);
                }
                mRelaActivities.setVisibility(View.VISIBLE);
                mVLineActivities.setVisibility(View.VISIBLE);
            }
        } else {
            mRelaActivities.setVisibility(View.GONE);
            mVLineActivities.setVisibility(View.GONE);
        }

        {
            // 视频
            if (mVideoList == null) {
                mVideoList = new ArrayList<>();
            } else {
                mVideoList.clear();
            }

            if (mTargetUserInfo.videos != null) {
                // lastPage is taken whenever videos is present, even when it has no items.
                mVideoLastPage = mTargetUserInfo.videos.lastPage;
                if (mTargetUserInfo.videos.items != null && mTargetUserInfo.videos.items.size() > 0) {
                    mVideoList.addAll(mTargetUserInfo.videos.items);
                    mRvVideo.setVisibility(View.VISIBLE);
                    mLlVideoNull.setVisibility(View.GONE);
                    setMyVideoAdapter();
                    // As in the training section, the count is the server total, which can be
                    // larger than the number of items on the first page.
                    mTvVideoNum.setText(String.valueOf(mTargetUserInfo.videos.totalItemsCount));
                } else {
                    mRvVideo.setVisibility(View.GONE);
                    mLlVideoNull.setVisibility(View.VISIBLE);
                }
            } else {
                mRvVideo.setVisibility(View.GONE);
                mLlVideoNull.setVisibility(View.VISIBLE);
            }
        }

        {
            // 动态
            if (mDynamicImages == null) {
                mDynamicImages = new ArrayList<>();
            } else {
                mDynamicImages.clear();
            }
            if (mTargetUserInfo.dynaViews != null && mTargetUserInfo.dynaViews.items != null
                    && mTargetUserInfo.dynaViews.items.size() > 0) {
                // The dynamic images are filled before setDynamicAdapter, which also passes the
                // current user and act ids to the adapter.
                mDynamicImages.addAll(mTargetUserInfo.dynaViews.items);
                mRvDynamic.setVisibility(View.VISIBLE);
                mLlDynamicNull.setVisibility(View.GONE);
                setDynamicAdapter();
            } else {
                mRvDynamic.setVisibility(View.GONE);
                mLlDynamicNull.setVisibility(View.VISIBLE);
            }
            // The count comes from dynamicNum and is set even when the image list is empty.
            mTvDynamicNum.setText(String.valueOf(mTargetUserInfo.dynamicNum));
        }

        {
            // 部落
            if (mTargetUserInfo.clanViewVTOs != null && mTargetUserInfo.clanViewVTOs.items != null
                    && mTargetUserInfo.clanViewVTOs.items.size() > 0) {
                // Only the first tribe in the list is shown, while the count shows the server's
                // total number of tribes.
                mCtlTribeContent.setVisibility(View.VISIBLE);
                mLlTribeNull.setVisibility(View.GONE);
                setTribeInfo(mTargetUserInfo.clanViewVTOs.items.get(0));
                mTvTribeNum.setText(String.valueOf(mTargetUserInfo.clanViewVTOs.totalItemsCount));
            } else {
                mCtlTribeContent.setVisibility(View.GONE);
                mLlTribeNull.setVisibility(View.VISIBLE);
            }
        }

        // The container is made visible only after every section is filled. clearUserInfo sets it
        // to INVISIBLE, which keeps its space in the layout.
        mLlOtherInfo.setVisibility(View.VISIBLE);
    }

    private void loadData() {
        if (TextUtils.isEmpty(mTargetUserId)) {
            return;
        }

    }

    private void clearUserInfo() {
        // Touches views, so it is skipped while detached. The ids and profile are then left
        // unchanged, and setUserBaseInfo may skip an id equal to the current one.
        if (!checkActivityAttached()) {
            return;
        }
        // After this, mActId stays "" unless something else sets it. Later dynamic adapter
        // refreshes pass that empty value on.
        mActId = "";
        mTargetUserId = "";
        mTargetUserInfo = null;
        mLlOtherInfo.setVisibility(View.INVISIBLE);
        mTvLoadFail.setVisibility(View.GONE);

        // A list is filled only in showUI, which creates its adapter at the same time, so a
        // section without an adapter has nothing to clear.
        if (mMyTrainAdapter != null) {
            mKitList.clear();
            mMyTrainAdapter.notifyDataSetChanged();
        }

        if (mMyOrgAdapter != null) {
            mActivitiesList.clear();
            mMyOrgAdapter.notifyDataSetChanged();
        }

        if (mMyVideoAdapter != null) {
            mVideoList.clear();
            mMyVideoAdapter.notifyDataSetChanged();
        }

        if (mDynamicAdapter != null) {
            mDynamicImages.clear();
            mDynamicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only records the new target id. It ignores a null uploader, an empty id or the id already
     * shown, and draws nothing itself.
     */
    private void setUserBaseInfo(VideoRecommendIndexResponse.UploaderVtoInfo uploaderVtoInfo) {
        if (uploaderVtoInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(uploaderVtoInfo.id)) {
            return;
        }

        if (TextUtils.equals(mTargetUserId, uploaderVtoInfo.id)) {
            return;
        }
        mTargetUserId = uploaderVtoInfo.id;
    }

    private void postOrgMaterialSimpleDetail(String materialId, final boolean isJoin) {
        // With no network, only a toast is shown and no dialog opens.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
        } else {
            // The loading dialog opened here is dismissed on every path of both callbacks below.
            ProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.progress_dialog_loading)).show();

            Map<String, String> params = new HashMap<String, String>();
            params.put("id", materialId);

            // The request sends the logged-in user's id, not the target's.
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postOrgMaterialSimpleDetail(params, new Callback<OrgMaterialSimpledetailResponse>() {
                @Override
                public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                    if (response.isSuccessful()) {
                        OrgMaterialSimpledetailResponse mOrgMaterialSimpledetailResponse = response.body();
                        if (mOrgMaterialSimpledetailResponse != null) {
                            // Only a body code of 200 counts as success. Another code passes the
                            // server's codemsg on to be shown.
                            if (mOrgMaterialSimpledetailResponse.code == 200) {
                                // 成功
                                postSimpleDetailSuccess(mOrgMaterialSimpledetailResponse.result, isJoin);
                            } else {
                                // 返回code错误
                                postSimpleDetailFail(mOrgMaterialSimpledetailResponse.code, mOrgMaterialSimpledetailResponse.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                        } else {
                            // Transport errors and empty bodies pass -1 and "", so
                            // postSimpleDetailFail shows the generic request_fail text.
                            postSimpleDetailFail(-1, "");
                            ProgressDialogLoading.dismissDialog();
                        }
                    } else {
                        postSimpleDetailFail(-1, "");
                        ProgressDialogLoading.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                    // A failed call is logged with its throwable, then handled like an empty
                    // response.
                    L.e(TAG, "postOrgMaterialSimpleDetail Throwable: ", t);

                    postSimpleDetailFail(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * 网络不连接的Toast提示
     */
    private void networkError2() {
        // The toast needs a context, so it is skipped when detached.
        if (!checkActivityAttached())
            return;
        showToastByID(R.string.main_activity_connect_tip);
    }

    /**
     * @param orgMaterialSimpledetail : 查看活动详情返回消息
     * @param isJoin                  : 是否加入
     */
    private void postSimpleDetailSuccess(OrgMaterialSimpledetailResponse.OrgMaterialSimpledetail orgMaterialSimpledetail,
                                         boolean isJoin) {
        // The response can arrive after the fragment has detached, so navigation is skipped in
        // that case.
        if (!checkActivityAttached()) {
            return;
        }
        if (orgMaterialSimpledetail == null) {
            return;
        }

        // endSec of 0 or more takes the ended branch. Otherwise startSec of 0 or less means the
        // class has begun. Example: endSec -5 with startSec 0 opens the beginning screen if the
        // user has an identify, or the details screen if not. endSec -5 with startSec 30 opens the
        // not-begun screen.
        if (orgMaterialSimpledetail.endSec >= 0) {
            //结束状态
            if (orgMaterialSimpledetail.curRecruitIdentify != null &&
                    !TextUtils.isEmpty(orgMaterialSimpledetail.curRecruitIdentify.identify)) {
                ActivitiesEndActivity.startActivitiesEndActivity(getActivity(), orgMaterialSimpledetail.title, orgMaterialSimpledetail.id);
            } else {
                ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), orgMaterialSimpledetail.title, orgMaterialSimpledetail.id);
            }
        } else {
            if (orgMaterialSimpledetail.startSec <= 0) {
                // 开班后
                if (orgMaterialSimpledetail.curRecruitIdentify != null &&
                        !TextUtils.isEmpty(orgMaterialSimpledetail.curRecruitIdentify.identify)) {
                    // 已加入
                    boolean isTutor = "Tutor".equalsIgnoreCase(orgMaterialSimpledetail.curRecruitIdentify.identify)
                            || "Creator".equalsIgnoreCase(orgMaterialSimpledetail.curRecruitIdentify.identify);
                    ActivitiesBeginningActivity.startActivitiesBeginningActivity(getActivity(),
                            orgMaterialSimpledetail.title, orgMaterialSimpledetail.id, isTutor);
                } else {
                    ActivitiesDetailsActivity.startActivitiesDetailsActivity(getActivity(), orgMaterialSimpledetail.title, orgMaterialSimpledetail.id);
                }
            } else {
                // 开班前
                ActivitiesNotBeginActivity.startActivitiesNotBeginActivity(getActivity(),
                        orgMaterialSimpledetail.title, orgMaterialSimpledetail.id, isJoin);
            }
        }
    }

    /**
     * @param errorCode : 错误代码
     * @param errorMsg  : 错误信息
     */
    private void postSimpleDetailFail(int errorCode, String errorMsg) {
        if (!checkActivityAttached()) {
            return;
        }

        // The server's message is preferred. An empty or null message falls back to the generic
        // request_fail string.
        if (!TextUtils.isEmpty(errorMsg)) {
            showToastByStr(errorMsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * The first call creates the adapter over mKitList and sets up a horizontal,
     * non-nested-scrolling list. Later calls only notify, so mKitList must keep the same
     * reference.
     */
    private void setTrainAdapter() {
        if (mKitList == null) {
            mKitList = new ArrayList<>();
        }

        if (mMyTrainAdapter == null) {
            mMyTrainAdapter = new MyTrainAdapter(getContext(), mKitList);
            mRvTrain.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRvTrain.setHasFixedSize(true);
            mRvTrain.setItemAnimator(new DefaultItemAnimator());
            mRvTrain.setAdapter(mMyTrainAdapter);
            mRvTrain.setNestedScrollingEnabled(false);
            mMyTrainAdapter.setListener(this);
        } else {
            mMyTrainAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same set-up as setTrainAdapter, for the activities list. The fragment is the listener for
     * both IOnClick and IJoinOnClick.
     */
    private void setMyOrgAdapter() {
        if (mActivitiesList == null) {
            mActivitiesList = new ArrayList<>();
        }

        if (mMyOrgAdapter == null) {
            mMyOrgAdapter = new MyOrgAdapter(getContext(), mActivitiesList);
            mRvActivities.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRvActivities.setHasFixedSize(true);
            mRvActivities.setItemAnimator(new DefaultItemAnimator());
            mRvActivities.setAdapter(mMyOrgAdapter);
            mRvActivities.setNestedScrollingEnabled(false);
            mMyOrgAdapter.setListener(this);
        } else {
            mMyOrgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same set-up as setTrainAdapter, for the video list. Row taps come back through
     * onMyVideoAdapterClick.
     */
    private void setMyVideoAdapter() {
        if (mVideoList == null) {
            mVideoList = new ArrayList<>();
        }

        if (mMyVideoAdapter == null) {
            mMyVideoAdapter = new MyVideoAdapter(getContext(), mVideoList);
            mRvVideo.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRvVideo.setHasFixedSize(true);
            mRvVideo.setItemAnimator(new DefaultItemAnimator());
            mRvVideo.setAdapter(mMyVideoAdapter);
            mRvVideo.setNestedScrollingEnabled(false);
            mMyVideoAdapter.setListener(this);
        } else {
            mMyVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter receives the user and act ids when it is created. On later calls the current
     * values are pushed in through its setters before notifying, so it follows the profile now
     * shown.
     */
    private void setDynamicAdapter() {
        if (mDynamicImages == null) {
            mDynamicImages = new ArrayList<>();
        }

        if (mDynamicAdapter == null) {
            mDynamicAdapter = new DynamicImageAdapter(getContext(), mDynamicImages, mTargetUserId, mActId);
            mRvDynamic.setHasFixedSize(true);
            mRvDynamic.setItemAnimator(new DefaultItemAnimator());
            mRvDynamic.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRvDynamic.setAdapter(mDynamicAdapter);
            mRvDynamic.setNestedScrollingEnabled(false);
        } else {
            mDynamicAdapter.setmTargetUserId(mTargetUserId);
            mDynamicAdapter.setmActId(mActId);
            mDynamicAdapter.notifyDataSetChanged();
        }
    }

    private void setTribeInfo(ClanDiscoveryDetailResp.ClanPopPageInfo tribeInfo) {
        // With no tribe, or a tribe without clanVto, the tribe views keep what they last showed.
        if (tribeInfo == null) {
            return;
        }

        final ClanSimpleDetailResp.ClanVto clanVto = tribeInfo.clanVto;

        if (clanVto != null) {
            // The cover is requested at the display size, 92 by 112 dp converted to pixels, by
            // appending the size suffix from BaseDataFinals to the cover URL.
            int widthPx = DensityUtil.getInstance(getContext()).dip2px(92.0F);
            int heightPx = DensityUtil.getInstance(getContext()).dip2px(112.0F);
            ImageLoaderOptions tribeCover = new ImageLoaderOptions.Builder(mImgTribeCover,
                    clanVto.cover + BaseDataFinals.getImageMogr2BySize(widthPx, heightPx))
                    .setHolderDrawable(R.color.clr_f7f8fa)
                    .setErrorDrawable(R.color.clr_f7f8fa).build();
            ImageLoaderManager.getInstance().showImage(tribeCover);

            mTvTribeLanguage.setText(clanVto.language.display);

            // Member and native-speaker counts go through CommonUtil.formateNumber after a
            // localized label and a colon.
            mTvTribeMembersNum.setText(getString(R.string.member) + ":" + CommonUtil.formateNumber(clanVto.memberNum));
            mTvTribeNativeNum.setText(getString(R.string.match_chatpal_native_speakers) + ":"
                    + CommonUtil.formateNumber(clanVto.nativerNum));

            mTvTribeTitle.setText(clanVto.name);

            mTvTribeDesc.setText(clanVto.description);

            // INVISIBLE rather than GONE keeps the location's space, so the other tribe views do
            // not move when there is no location.
            if (!TextUtils.isEmpty(clanVto.location)) {
                mTvTribeLocation.setText(clanVto.location);
                mTvTribeLocation.setVisibility(View.VISIBLE);
            } else {
                mTvTribeLocation.setVisibility(View.INVISIBLE);
            }

            // Each binding replaces the previous listener, and the final clanVto captured here
            // opens the tribe currently shown.
            mCtlTribeContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TribeDetailsActivity.redirect(getActivity(), clanVto.id);
                }
            });
        }
    }

    // 埋点事件由 AspectUtils 在本方法执行时上报
    private void setSensorData(String type) {
    }
}
