/*
 * Reads the launch extras, requests the micro-class with whichever plan, schedule, organisation
 * and task ids were given, and fills the header and content list from the answer. The content list
 * is one instance shared with WeikeDetailsAdapter, so each load clears it, refills it in place and
 * then notifies. mMicroclass stays null until a load succeeds; while it is null, failures show the
 * retry panel and the answer-card handler returns without acting. The shared video player is
 * released whenever the screen stops.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.WeikeDetailsResponse;
import com.calvolio.andr.entity.response.clan.ClanTaskListResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.videoui.NicePLVideoPlayerManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.trainingcamp.myweike.MyWeikeActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Studies one micro-class: its title, introduction and content (video, images, text). From here
 * the learner opens the answer card (WeikeTrainDetailsActivity) when the micro-class has repeat
 * sentences, and, inside a plan, the read-after homework (MyWeikeActivity; the tutor reviews it
 * there).
 */
public class WeikeDetailsActivity extends BaseActivity implements WeikeDetailsAdapter.IMicroClassDetailsAdapterListener {
    private static final String TAG = WeikeDetailsActivity.class.getSimpleName();
    /**
     * Extra keys shared by the three redirect methods and onCreate. A key the chosen redirect did
     * not put reads back as null, or false for the boolean.
     */
    private static final String EXTRA_OAC_ID = "extra_oac_id";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_MICROCLASS_ID = "extra_microclass_id";
    private static final String EXTRA_GROUP_ID = "extra_group_id";
    private static final String EXTRA_GROUP_NAME = "extra_group_name";
    private static final String EXTRA_GROUP_ICON = "extra_group_icon";
    private static final String EXTRA_PLAN_ID = "extra_plan_id";
    private static final String EXTRA_PLAN_SCHEDULE_ID = "extra_plan_schedule_id";
    private static final String EXTRA_USER_SCHEDULE_ID = "extra_user_schedule_id";
    private static final String EXTRA_DAY_TIME = "extra_day_time";
    private static final String EXTRA_IS_TEA = "extra_is_tea";
    private static final String EXTRA_TASK_ITEM_ID = "extra_task_item_id";
    private static final String EXTRA_TASK_ITEM_INFO = "extra_task_item_info";

    private Toolbar mToolbar;
    private TextView mTvTitle;
    private TextView mTvDesc;
    private RecyclerView mRecyclerView;
    private TextView mTvTrain;
    private TextView mTvRepeat;
    private View mLlNotNetwork;

    private String mOacId;
    private String mTitle;
    private String mMicroclassId;
    private String mGroupName;
    private String mGroupIcon;
    private String mPlanId;
    private String mPlanScheduleId;
    private String mUserScheduleId;
    private boolean mIsTea;
    private String mTaskItemId;
    /**
     * Null until a load succeeds. It gates openTrain and decides whether a failure shows the retry
     * panel.
     */
    private WeikeDetailsResponse.Microclass mMicroclass;
    /**
     * The adapter is given this same instance, so it is cleared and refilled in place, never
     * replaced.
     */
    private final List<WeikeDetailsResponse.MicroclassResources> mList = new ArrayList<>();
    private WeikeDetailsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weike_details);
        mToolbar = findViewById(R.id.toolbar);
        mTvTitle = findViewById(R.id.tv_title);
        mTvDesc = findViewById(R.id.tv_desc);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvTrain = findViewById(R.id.tv_train);
        mTvRepeat = findViewById(R.id.tv_repeat);
        mLlNotNetwork = findViewById(R.id.ll_not_network);

        Intent intent = getIntent();
        mOacId = intent.getStringExtra(EXTRA_OAC_ID);
        mTitle = intent.getStringExtra(EXTRA_TITLE);
        mMicroclassId = intent.getStringExtra(EXTRA_MICROCLASS_ID);
        mGroupName = intent.getStringExtra(EXTRA_GROUP_NAME);
        mGroupIcon = intent.getStringExtra(EXTRA_GROUP_ICON);
        mPlanId = intent.getStringExtra(EXTRA_PLAN_ID);
        mPlanScheduleId = intent.getStringExtra(EXTRA_PLAN_SCHEDULE_ID);
        mUserScheduleId = intent.getStringExtra(EXTRA_USER_SCHEDULE_ID);
        // Defaults to false, so a launch without the flag gets the learner's view.
        mIsTea = intent.getBooleanExtra(EXTRA_IS_TEA, false);
        mTaskItemId = intent.getStringExtra(EXTRA_TASK_ITEM_ID);
        ClanTaskListResp.TaskItems taskItem = (ClanTaskListResp.TaskItems) intent.getSerializableExtra(EXTRA_TASK_ITEM_INFO);
        // A task-item launch carries no title extra, so the task item's title is shown until the
        // server's title arrives.
        if (TextUtils.isEmpty(mTitle) && taskItem != null) {
            mTitle = taskItem.taskItemTitle;
        }

        mToolbar.setTitle(getString(R.string.weike));
        setSupportActionBar(mToolbar);
        mTvTitle.setText(mTitle);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list does not scroll on its own inside the page.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter keeps a reference to mList, which showDetails refills.
        mAdapter = new WeikeDetailsAdapter(this, mList);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mTvTrain.setOnClickListener(v -> {
            // Taps the helper judges too close together are dropped, so a quick double tap opens
            // only one screen.
            if (CommonUtil.isNotFastDoubleClick()) {
                openTrain();
            }
        });
        mTvRepeat.setOnClickListener(v -> {
            if (CommonUtil.isNotFastDoubleClick()) {
                openRepeat();
            }
        });
        // The retry button reloads with the same ids from the launch extras.
        findViewById(R.id.tv_connect).setOnClickListener(v -> loadData());
        loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared video player whenever the screen leaves the foreground, so video
        // does not keep playing behind another screen.
        NicePLVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    private void loadData() {
        // When offline, no request is sent; the user gets a toast and, if nothing has loaded yet,
        // the retry panel.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            showFailure();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("microclassId", mMicroclassId);
        // The micro-class id and the current user are always sent, and the other ids only when
        // present. A redirectProfile launch therefore sends just these two.
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        putIfAny(params, "oacId", mOacId);
        putIfAny(params, "planningId", mPlanId);
        putIfAny(params, "planScheduleId", mPlanScheduleId);
        putIfAny(params, "userScheduleId", mUserScheduleId);
        putIfAny(params, "taskItemId", mTaskItemId);
        MainHttp.getInstance().postMicroclassInfo(params, new Callback<WeikeDetailsResponse>() {
            @Override
            public void onResponse(Call<WeikeDetailsResponse> call, Response<WeikeDetailsResponse> response) {
                WeikeDetailsResponse rsp = response.body();
                // A null result counts as failure, but a result whose microclass is null is passed
                // on, and showDetails handles it as empty.
                if (response.isSuccessful() && rsp != null && rsp.code == 200 && rsp.result != null) {
                    showDetails(rsp.result.microclass);
                } else {
                    // The server's message is shown only when it gave one and the screen is not
                    // finishing.
                    if (rsp != null && !TextUtils.isEmpty(rsp.codemsg) && !isFinishingActivity()) {
                        showToastByStr(rsp.codemsg);
                    }
                    showFailure();
                }
            }

            @Override
            public void onFailure(Call<WeikeDetailsResponse> call, Throwable t) {
                L.e(TAG, "postMicroclassInfo onFailure:", t);
                showFailure();
            }
        });
    }

    /**
     * Null or empty values are left out of the request entirely rather than sent as empty strings.
     */
    private static void putIfAny(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private void showDetails(WeikeDetailsResponse.Microclass microclass) {
        // The answer can arrive after the user has left, so a finishing screen is not touched.
        if (isFinishingActivity()) {
            return;
        }
        mMicroclass = microclass;
        mLlNotNetwork.setVisibility(View.GONE);
        // Cleared before refilling, so a reload never duplicates items, and a micro-class without
        // resources shows an empty list.
        mList.clear();
        if (microclass != null) {
            // The server title replaces the launch title only when it is non-empty, and screens
            // opened from here later get this value.
            if (!TextUtils.isEmpty(microclass.title)) {
                mTitle = microclass.title;
                mTvTitle.setText(mTitle);
            }
            mTvDesc.setText(microclass.description);
            mTvDesc.setVisibility(TextUtils.isEmpty(microclass.description) ? View.GONE : View.VISIBLE);
            if (microclass.microclassResources != null) {
                mList.addAll(microclass.microclassResources);
            }
        }
        mAdapter.notifyDataSetChanged();
        // The answer-card button needs at least one repeat sentence; a null or empty repeat list
        // hides it.
        boolean hasRepeat = microclass != null && microclass.repeatResources != null && !microclass.repeatResources.isEmpty();
        // The answer card is the learner's; the tutor reviews the homework instead.
        mTvTrain.setVisibility(hasRepeat && !mIsTea ? View.VISIBLE : View.GONE);
        // The homework button depends only on a plan id from the launch extras, not on the
        // server's answer.
        mTvRepeat.setVisibility(!TextUtils.isEmpty(mPlanId) ? View.VISIBLE : View.GONE);
    }

    private void showFailure() {
        // A failed reload after a successful one keeps the shown content without the panel; the
        // retry panel appears only while nothing has loaded.
        if (!isFinishingActivity() && mMicroclass == null) {
            mLlNotNetwork.setVisibility(View.VISIBLE);
        }
    }

    private void openTrain() {
        // Guards a tap that comes before any load has succeeded.
        if (mMicroclass == null) {
            return;
        }
        // The boolean argument is true exactly when repeatAverageScore is above zero: a score of 0
        // gives false and 85 gives true.
        WeikeTrainDetailsActivity.startWeikeTrainDetailsActivity(this, mOacId, mUserScheduleId, mMicroclassId, mTitle,
                mMicroclass.repeatAverageScore, mMicroclass.repeatResources, mMicroclass.repeatAverageScore > 0,
                mMicroclass.language, mTaskItemId);
    }

    private void openRepeat() {
        // A tutor opens the homework with their own id, name and avatar; a learner passes a null
        // user id plus the group name and icon from the launch extras.
        if (mIsTea) {
            MyWeikeActivity.startMyWeikeActivity(this, true, mTitle, WDApp.getInstance().getLoginUserId2(),
                    WDApp.getInstance().getUserInfo2().name, WDApp.getInstance().getUserInfo2().avatar, mMicroclassId, mPlanId);
        } else {
            MyWeikeActivity.startMyWeikeActivity(this, false, mTitle, null, mGroupName, mGroupIcon, mMicroclassId, mPlanId);
        }
    }

    @Override
    public void onClickContentImgListener(int position) {
        // Builds the pager's URL list from image items only and maps the tapped adapter position
        // to its index in that list. Example: for items [Text, Image A, Video, Image B], a tap at
        // position 3 gives urls [A, B] and index 1. The type match ignores case, images with empty
        // content are skipped, and a position that is not such an image opens at index 0.
        ArrayList<String> urls = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < mList.size(); i++) {
            WeikeDetailsResponse.MicroclassResources res = mList.get(i);
            if ("Image".equalsIgnoreCase(res.type) && !TextUtils.isEmpty(res.content)) {
                if (i == position) {
                    index = urls.size();
                }
                urls.add(res.content);
            }
        }
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_URLS, urls);
        intent.putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, index);
        startActivity(intent);
    }

    /**
     * Opened from a plan or an organisation activity; resourceId is the micro-class id.
     */
    public static void redirect(Activity activity, String oacId, String title, String resourceId, String groupId, String groupName,
                                String groupIcon, String planId, String planScheduleId, String userScheduleId, String dayTime, boolean isTea) {
        Intent intent = new Intent(activity, WeikeDetailsActivity.class);
        intent.putExtra(EXTRA_OAC_ID, oacId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MICROCLASS_ID, resourceId);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        intent.putExtra(EXTRA_GROUP_ICON, groupIcon);
        // A non-empty plan id here is what makes the homework button visible.
        intent.putExtra(EXTRA_PLAN_ID, planId);
        intent.putExtra(EXTRA_PLAN_SCHEDULE_ID, planScheduleId);
        intent.putExtra(EXTRA_USER_SCHEDULE_ID, userScheduleId);
        intent.putExtra(EXTRA_DAY_TIME, dayTime);
        // Only this launch path can set the tutor flag; the other two always open the learner's
        // view.
        intent.putExtra(EXTRA_IS_TEA, isTea);
        activity.startActivity(intent);
    }

    /**
     * Opened from a tribe task item.
     */
    public static void redirectTask(Activity activity, String microclassId, String taskItemId, ClanTaskListResp.TaskItems taskItemInfo) {
        Intent intent = new Intent(activity, WeikeDetailsActivity.class);
        intent.putExtra(EXTRA_MICROCLASS_ID, microclassId);
        // The task item id goes into the details request, and the serialized task item supplies
        // the title until the answer arrives.
        intent.putExtra(EXTRA_TASK_ITEM_ID, taskItemId);
        intent.putExtra(EXTRA_TASK_ITEM_INFO, taskItemInfo);
        activity.startActivity(intent);
    }

    /**
     * Opened from a micro-class list.
     */
    public static void redirectProfile(Activity activity, String microclassId) {
        Intent intent = new Intent(activity, WeikeDetailsActivity.class);
        // Only the micro-class id is passed, so the request carries just it and the user id, and
        // the homework button stays hidden.
        intent.putExtra(EXTRA_MICROCLASS_ID, microclassId);
        activity.startActivity(intent);
    }
}
