/*
 * Loads and shows one organized activity, identified by an id passed in the launching Intent. It
 * posts a detail request and fills in the creator's profile, the date range, the description, the
 * tutor and student lists and the poster images. Three sibling views (the scroll content, a
 * progress overlay and a no-network panel) are switched together: initData shows progress,
 * postSuccess shows content, and networkError and postFail show the panel whose connect button
 * calls initData again. Avatar taps, from the header or from the list adapters, open either the
 * user's own profile or a friend profile. A separate share path fetches share resources, saves the
 * image on a worker thread and opens a share dialog back on the UI thread.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.OrgActivityDetailResponse;
import com.calvolio.andr.entity.response.ShareResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.trainingcamp.activitiescontent.ActivitiesPeopleActivity;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter.ActivitiesNotBeginStuAdapter;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.adapter.SimplePeopleAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.ShareShowUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both adapter listener interfaces so it can serve as the click listener for the people
 * lists; postSuccess registers it on the tutor and student ActivitiesNotBeginStuAdapter instances.
 */
public class ActivitiesDetailsActivity extends BaseActivity implements ActivitiesNotBeginStuAdapter.IAdapterClickListener, SimplePeopleAdapter.IAdapterClickListener {
    private static final String TAG = ActivitiesDetailsActivity.class.getSimpleName();

    /**
     * Intent extra keys: startActivitiesDetailsActivity writes the title and id under these names,
     * and onCreate reads them back.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_OAC_ID = "extra_oac_id";
    public static final String EXTRA_IS_TEA = "extra_is_tea";

    @BindView(R.id.img_initiator_avatar)
    CircleImageView mImgInitiatorAvatar;
    @BindView(R.id.tv_initiator_name)
    TextView mTvInitiatorName;
    @BindView(R.id.ratbar_initiator)
    RatingBar mRatbarInitiator;
    @BindView(R.id.tv_initiator_score)
    TextView mTvInitiatorScore;
    @BindView(R.id.tv_continue_date)
    TextView mTvContinueDate;
    @BindView(R.id.expandabletextview)
    ExpandableTextView mExpandabletextview;
    @BindView(R.id.ll_poster)
    LinearLayout mLLPoster;
    @BindView(R.id.tv_tea_num)
    TextView mTvTeaNum;
    @BindView(R.id.recycler_view_tea)
    RecyclerView mRecyclerViewTea;
    @BindView(R.id.tv_tea_num_null)
    TextView mTvTeaNumNull;
    @BindView(R.id.tv_stu_num)
    TextView mTvStuNum;
    @BindView(R.id.recycler_view_stu)
    RecyclerView mRecyclerViewStu;
    @BindView(R.id.tv_stu_num_null)
    TextView mTvStuNumNull;
    @BindView(R.id.ll_count_down)
    LinearLayout mLlCountDown;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.tv_buttom_left)
    TextView mTvButtomLeft;
    @BindView(R.id.tv_buttom_right)
    TextView mTvButtomRight;
    @BindView(R.id.lay_buttom)
    LinearLayout mLayButtom;
    @BindView(R.id.nestedscroll_view)
    NestedScrollView mNestedscrollView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    /**
     * The scroll content, this progress overlay and mLlNotNetwork form the screen's three states;
     * every state method sets the visibility of all three.
     */
    @BindView(R.id.rela_progressbar)
    RelativeLayout mRelaProgressbar;

    /**
     * Id of the activity being shown. It is sent as the "id" field of the detail request and
     * passed on to the people and friend screens. onCreate replaces the empty default with the
     * extra, which is null if the caller did not supply one.
     */
    private String mOACId = "";
    private String mTitle = "";

    /**
     * Set only when the detail response carries creatorInfo; the header avatar click compares it
     * with the logged-in user id.
     */
    private String mCreatorId; // 创建者的id
    /**
     * Share payload stored by the share request callback and read by the worker runnable in
     * initShare.
     */
    private ShareResponse.ShareBean mResult;

    /**
     * Built on the worker thread in initShare, then read by showShareDialog once control is back
     * on the UI thread.
     */
    private ShareBean mShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_not_begin);
        // Binding must follow setContentView so that the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);
        PagerEnabledSlidingPaneLayout slidingPaneLayout = ((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));
        initSwipeBackFinish(slidingPaneLayout);

        // The extras must be read before initData, because the detail request is built from
        // mOACId.
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mOACId = getIntent().getStringExtra(EXTRA_OAC_ID);
        mToolbar.setTitle(mTitle);
        setSupportActionBar(mToolbar);

        initView();
        // Starts the first load; the screen stays in the progress state until a callback arrives.
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Taps on the tutor or student count open the full people list. A header avatar tap opens a
     * profile, and tv_connect re-runs initData, which restores the progress state and requests
     * again.
     */
    @OnClick({R.id.tv_tea_num, R.id.tv_stu_num, R.id.img_initiator_avatar, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tea_num:
                // Tutors and students open the same people screen; tutors pass true for the first
                // and last boolean arguments, students pass false for both.
                ActivitiesPeopleActivity.startActivitiesPeopleActivity(this, true, mOACId, false, "", true);
                break;
            case R.id.tv_stu_num:
                ActivitiesPeopleActivity.startActivitiesPeopleActivity(this, false, mOACId, false, "", false);
                break;
            case R.id.img_initiator_avatar:
                // The creator's own avatar leads to the user's own ProfileActivity; anyone else's
                // leads to FriendActivity with the activity id attached.
                if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), mCreatorId)) {
                    ProfileActivity.startProfileActivity(this);
                } else {
                    FriendActivity.startFriendActivityFromAct(this, mCreatorId, mOACId);
                }
                break;
            case R.id.tv_connect:
                initData();
                break;
        }
    }

    @Override
    public void onAvatarClick(String userId) {
        if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), userId)) {
            ProfileActivity.startProfileActivity(this);
        } else if (TextUtils.equals("110", userId)) {
            FriendAliceActivity.startFriendAliceActivity(this, userId);
        } else {
            FriendActivity.startFriendActivityFromAct(this, userId, mOACId);
        }
    }

    /**
     * Add taps reported by the adapters do nothing on this screen; onTutorAddClick below is the
     * same.
     */
    @Override
    public void onAddClick() {
    }

    @Override
    public void onTutorAddClick() {
    }

    /**************************************
     * InternetCallback
     ***************************************/
    private void postOrgActivityDetail(String id) {
        // Without a network, no request is made and the screen switches straight to the retry
        // panel.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgActivityDetail(map, new Callback<OrgActivityDetailResponse>() {
            @Override
            public void onResponse(Call<OrgActivityDetailResponse> call, Response<OrgActivityDetailResponse> response) {
                // Outcomes: HTTP success with a body whose code is 200 goes to postSuccess. A body
                // with another code goes to postFail with the server code and message. A missing
                // body or an HTTP error goes to postFail with the HTTP status and an empty
                // message. For example, HTTP 500 calls postFail(500, ""), which shows the generic
                // request_fail toast.
                if (response.isSuccessful()) {
                    OrgActivityDetailResponse detailResponse = response.body();
                    if (detailResponse != null) {
                        if (detailResponse.code == 200) {
                            postSuccess(detailResponse.result);
                        } else {
                            postFail(detailResponse.code, detailResponse.codemsg);
                        }
                        // Returning here keeps a handled body from also reaching the generic
                        // failure call below.
                        return;
                    }
                }
                postFail(response.code(), "");
            }

            @Override
            public void onFailure(Call<OrgActivityDetailResponse> call, Throwable t) {
                L.e(TAG, "postOrgActivityDetail onFailure:", t);
                // Transport errors pass -1. postFail never shows the code, so only the empty
                // message matters: it selects the generic toast.
                postFail(-1, "");
            }
        });
    }

    private void networkError() {
        // The callback can arrive after the user has left the screen, so views are only touched
        // while the activity is not finishing.
        if (isFinishingActivity()) {
            return;
        }
        mNestedscrollView.setVisibility(View.GONE);
        mRelaProgressbar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
    }

    private void postSuccess(OrgActivityDetailResponse.OrgActivityDetail detail) {
        if (isFinishingActivity()) {
            return;
        }
        // A code-200 response with no result is treated as a failure and shows the generic toast
        // and the retry panel.
        if (detail == null) {
            postFail(200, "");
            return;
        }

        if (detail.creatorInfo != null) {
            CommonUtil.getUPic(this, detail.creatorInfo.userAvatar, mImgInitiatorAvatar);
            mTvInitiatorName.setText(detail.creatorInfo.userName);
            String userStarsAvg = detail.creatorInfo.userStarsAvg;
            // An empty average yields 0 stars and the text "0"; otherwise the string is parsed, so
            // "4.5" gives a rating of 4.5 and the text "4.5".
            mRatbarInitiator.setRating(TextUtils.isEmpty(userStarsAvg) ? 0 : Float.valueOf(userStarsAvg));
            mTvInitiatorScore.setText(TextUtils.isEmpty(userStarsAvg) ? "0" : userStarsAvg);
            mCreatorId = detail.creatorInfo.userId;
        }
        // Produces "·A ~ B·", where A is startAt and B is endAt.
        mTvContinueDate.setText(String.format("%s%s ~ %s%s", "\u00b7", detail.startAt, detail.endAt, "\u00b7"));
        mExpandabletextview.setText(detail.desc);

        if (detail.teaPage != null) {
            // Header text is the label followed by joined/limit; for example, 3 joined out of a
            // limit of 10 reads "label(3/10)".
            mTvTeaNum.setText(String.format("%s(%d/%d)", getString(R.string.activity_tutors_joined), detail.teaPage.totalItemsCount, detail.teaNumLimit));
            // The horizontal list appears only when at least one tutor has joined. A missing page
            // and a zero count both show the empty placeholder instead.
            if (detail.teaPage.totalItemsCount > 0) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                mRecyclerViewTea.setLayoutManager(layoutManager);
                ActivitiesNotBeginStuAdapter teacharAdapter = new ActivitiesNotBeginStuAdapter(this, detail.teaPage.items, "Tutor", 2);
                mRecyclerViewTea.setAdapter(teacharAdapter);
                // Registering this activity sends avatar taps in the tutor list to onAvatarClick.
                teacharAdapter.setOnItemClickListener(this);
                mRecyclerViewTea.setVisibility(View.VISIBLE);
                mTvTeaNumNull.setVisibility(View.GONE);
            } else {
                mRecyclerViewTea.setVisibility(View.GONE);
                mTvTeaNumNull.setVisibility(View.VISIBLE);
            }
        } else {
            mRecyclerViewTea.setVisibility(View.GONE);
            mTvTeaNumNull.setVisibility(View.VISIBLE);
        }

        if (detail.stuPage != null) {
            // The student section follows the same rules as the tutor section, using stuPage and
            // stuNumLimit.
            mTvStuNum.setText(String.format("%s(%d/%d)", getString(R.string.activity_students_joined), detail.stuPage.totalItemsCount, detail.stuNumLimit));
            if (detail.stuPage.totalItemsCount > 0) {
                LinearLayoutManager layoutManagerStu = new LinearLayoutManager(ActivitiesDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);
                mRecyclerViewStu.setLayoutManager(layoutManagerStu);
                ActivitiesNotBeginStuAdapter studentAdapter = new ActivitiesNotBeginStuAdapter(this, detail.stuPage.items, "Student", 2);
                mRecyclerViewStu.setAdapter(studentAdapter);
                studentAdapter.setOnItemClickListener(this);
                mRecyclerViewStu.setVisibility(View.VISIBLE);
                mTvStuNumNull.setVisibility(View.GONE);
            } else {
                mRecyclerViewStu.setVisibility(View.GONE);
                mTvStuNumNull.setVisibility(View.VISIBLE);
            }
        } else {
            mRecyclerViewStu.setVisibility(View.GONE);
            mTvStuNumNull.setVisibility(View.VISIBLE);
        }
        // introContent holds a JSON array of image URL strings, which Gson parses into a list; for
        // example, ["u1","u2"] adds two poster images. When the field is empty, the poster
        // container is left untouched.
        if (!TextUtils.isEmpty(detail.introContent)) {
            Gson gson = new Gson();
            List<String> imageList = gson.fromJson(detail.introContent, new TypeToken<List<String>>() {
            }.getType());
            createImagePoster(imageList);
        }

        // Content is revealed only after every section has been filled.
        mNestedscrollView.setVisibility(View.VISIBLE);
        mRelaProgressbar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.GONE);
    }

    private void postFail(int errorCode, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // A server-supplied message is preferred; otherwise the generic request_fail string is
        // shown.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        mNestedscrollView.setVisibility(View.GONE);
        mRelaProgressbar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
    }

    private void initView() {
        mExpandabletextview.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
            @Override
            public void onExpandStateChanged(TextView textView, boolean isExpanded) {

            }
        });
    }

    private void initData() {
        // Switches to the progress state before each request, including retries from tv_connect.
        mNestedscrollView.setVisibility(View.GONE);
        mRelaProgressbar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);
        postOrgActivityDetail(mOACId);
    }

    private void createImagePoster(List<String> imageList) {
        // A single LayoutParams (full width, wrapped height) is created on the first pass and
        // shared by every poster ImageView.
        LinearLayout.LayoutParams params = null;
        for (int i = 0; i < imageList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each view shows default_empty until ImageLoaderManager finishes loading its URL.
            imageView.setImageResource(R.drawable.default_empty);
            if (params == null)
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            mLLPoster.addView(imageView);
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(imageView, imageList.get(i)));
        }
        // The container becomes visible only after all image views have been appended.
        mLLPoster.setVisibility(View.VISIBLE);
    }

    /**
     * Static launcher; callers supply the title for the toolbar and the id used for the detail
     * request.
     */
    public static void startActivitiesDetailsActivity(Activity activity, String title, String oacId) {
        Intent intent = new Intent(activity, ActivitiesDetailsActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_OAC_ID, oacId);
        activity.startActivity(intent);
    }

    /**
     * 分享
     ***/
    private void getShareRes() {
        // The loading dialog stays open until a failure path below dismisses it or initShare's UI
        // runnable does.
        ProgressDialogLoading.createDialog(this, true).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().getOralShareResource(map, new Callback<ShareResponse>() {
            @Override
            public void onResponse(Call<ShareResponse> call, Response<ShareResponse> response) {
                if (response.isSuccessful()) {
                    ShareResponse shareResponse = response.body();
                    // Success needs an HTTP success, a body, code 200 and a non-null result. The
                    // dialog is then left open for initShare to close.
                    if (shareResponse != null && shareResponse.code == 200 && shareResponse.result != null) {
                        mResult = shareResponse.result;
                        initShare();
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                shareFailure();
            }

            @Override
            public void onFailure(Call<ShareResponse> call, Throwable t) {
                L.e(TAG, "onFailure: ", t);
                shareFailure();
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void shareFailure() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.ssdk_oks_share_failed);
    }

    private void initShare() {
        // Skips share preparation once the activity is finishing.
        if (isFinishingActivity()) {
            return;
        }
        // Saving the image and building the ShareBean run through post2WorkRunnable, off the UI
        // thread. Only dialog work is posted back through post2UIRunnable.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (mResult != null) {
                        String imagePath = CommonUtil.saveBitmapToSD(mResult.image);
                        mShareBean = new ShareBean();
                        mShareBean.setContent(mResult.content);
                        mShareBean.setTitle(mResult.text);
                        mShareBean.setImagePath(imagePath);
                        mShareBean.setShareUrl(mResult.url);

                        // Dismissing the dialog and showing the share sheet are view operations,
                        // so they are posted back to the UI thread.
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogLoading.dismissDialog();
                                showShareDialog();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception while saving the image or building the bean closes the dialog
                    // and shows the share-failed toast on the UI thread.
                    L.e(TAG, "run: initShare", e);
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogLoading.dismissDialog();
                            shareFailure();
                        }
                    });
                }
            }
        };
        WDApp.post2WorkRunnable(runnable);
    }

    private void showShareDialog() {
        // The share sheet opens only after initShare has built mShareBean.
        if (mShareBean != null) {
            new ShareShowUtils(this).setShareUtils(mShareBean).show();
        }
    }
}
