/*
 * Loads one scheduled day's micro-class detail and shows it as a grouped list, one group per
 * sentence with its recordings as children. Opening the screen and each tap on the retry view run
 * initData, which switches to the progress bar and posts the detail request. On success
 * postSuccess refills the shared mGroups list and shows the list; on failure postFail shows a
 * toast and the no-network layout. Each group's footer asks loadMoreTracks for that group's next
 * page. The adapter's score callback opens ScoreActivity, and onActivityResult writes the returned
 * score back into the same row.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.recyclergroup.BaseViewHolder;
import com.calvolio.andr.corelib.adapter.recyclergroup.GroupedRecyclerViewAdapter;
import com.calvolio.andr.entity.response.MicroClassDetailOrgResponse;
import com.calvolio.andr.entity.response.OrgTrackPageResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.trainingcamp.repeat.ScoreActivity;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A scheduled day's micro-class in an activity: each sentence with the author's voice and the
 * members' recordings under it, more recordings page by page, and the author's scoring of one
 * recording (ScoreActivity).
 */
public class ActivitiesContentActivity extends BaseActivity implements ActivitiesContentRecordAdapter.IUpdateScore {
    private static final String TAG = ActivitiesContentActivity.class.getSimpleName();

    /**
     * Intent extra keys, written by startActivitiesContentActivity and read back in onCreate; both
     * sides use these constants, so a key changes in one place.
     */
    public static final String EXTRA_OAC_ID = "extra_oac_id";
    public static final String EXTRA_OAC_TITLE = "extra_oac_title";
    public static final String EXTRA_RESOURCE_ID = "extra_resource_id";
    public static final String EXTRA_PLAN_ID = "extra_plan_id";
    public static final String EXTRA_PLANSCHEDULE_ID = "extra_planschedule_id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    /**
     * Request ids taken from the intent; a missing extra is null and goes into the request maps as
     * a null value.
     */
    private String mOacId;
    private String mResourceId;
    private String mPlanId;
    private String mPlanScheduleId;
    /**
     * Title from the intent. postSuccess may replace the toolbar text with the server's title, but
     * this field keeps the intent value, and that is what ScoreActivity receives.
     */
    private String mTitle;

    /**
     * One ItemVtos per group. The list is final and handed to the adapter at construction, so a
     * reload clears and refills this same list rather than assigning a new one.
     */
    private final List<MicroClassDetailOrgResponse.ItemVtos> mGroups = new ArrayList<>();
    private ActivitiesContentRecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_content);
        // Fills the @BindView fields and wires tv_connect to onViewClicked; it has to run before
        // the toolbar and the list are used below.
        ButterKnife.bind(this);

        mOacId = getIntent().getStringExtra(EXTRA_OAC_ID);
        mTitle = getIntent().getStringExtra(EXTRA_OAC_TITLE);
        mResourceId = getIntent().getStringExtra(EXTRA_RESOURCE_ID);
        mPlanId = getIntent().getStringExtra(EXTRA_PLAN_ID);
        mPlanScheduleId = getIntent().getStringExtra(EXTRA_PLANSCHEDULE_ID);
        mToolbar.setTitle(mTitle);
        setSupportActionBar(mToolbar);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActivitiesContentRecordAdapter(this, mGroups);
        // The adapter gets the activity id and this activity as its score callback, which arrives
        // in onCallBack.
        mAdapter.setOACId(mOacId);
        mAdapter.setmIUpdateScore(this);
        // Each group's footer passes its group index, which loadMoreTracks uses to pick the group
        // out of mGroups.
        mAdapter.setOnFooterClickListener(new GroupedRecyclerViewAdapter.OnFooterClickListener() {
            @Override
            public void onFooterClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                loadMoreTracks(groupPosition);
            }
        });
        mRecyclerview.setAdapter(mAdapter);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.onDestroy();
    }

    /**
     * A retry tap reruns the full load, starting from the loading state.
     */
    @OnClick(R.id.tv_connect)
    public void onViewClicked(View view) {
        initData();
    }

    /** The author scores one recording. */
    @Override
    public void onCallBack(String trackId, String uId, int groupPosition, int childPosition) {
        // Both positions go out with the request and come back in the result, so the scored row
        // can be located without searching.
        Intent intent = new Intent(this, ScoreActivity.class);
        intent.putExtra(ScoreActivity.EXTRA_WEIKE_TITLE, mTitle);
        intent.putExtra(ScoreActivity.EXTRA_TRACKID, trackId);
        intent.putExtra(ScoreActivity.EXTRA_UID, uId);
        intent.putExtra(ScoreActivity.EXTRA_GROUPPOSITION, groupPosition);
        intent.putExtra(ScoreActivity.EXTRA_CHILDPOSITION, childPosition);
        startActivityForResult(intent, ScoreActivity.REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result with data updates a row; a missing position extra reads as 0.
        if (requestCode == ScoreActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            mAdapter.changeChildScore(data.getIntExtra(ScoreActivity.EXTRA_GROUPPOSITION, 0),
                    data.getIntExtra(ScoreActivity.EXTRA_CHILDPOSITION, 0), data.getStringExtra(ScoreActivity.EXTRA_SCORE));
        }
    }

    private void initData() {
        // Hides the list and the error views and shows only the progress bar before any outcome,
        // so a retry starts from the same state as the first load.
        mRecyclerview.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // Without a network no request is made; postFail with an empty message shows the generic
        // request_fail text.
        if (!WDApp.getInstance().CheckNetwork()) {
            postFail("");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("oacId", mOacId);
        params.put("microclassId", mResourceId);
        params.put("planningId", mPlanId);
        params.put("planScheduleId", mPlanScheduleId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postMicroclassDetail(params, new Callback<MicroClassDetailOrgResponse>() {
            @Override
            public void onResponse(Call<MicroClassDetailOrgResponse> call, Response<MicroClassDetailOrgResponse> response) {
                MicroClassDetailOrgResponse res = response.body();
                // Success needs an HTTP success, a body, a body code of 200 and a non-null result.
                // Otherwise the body's codemsg is shown when a body exists, else the generic text;
                // for example, HTTP 200 with body code 500 shows that body's codemsg.
                if (response.isSuccessful() && res != null && res.code == 200 && res.result != null) {
                    postSuccess(res.result);
                } else {
                    postFail(res == null ? "" : res.codemsg);
                }
            }

            @Override
            public void onFailure(Call<MicroClassDetailOrgResponse> call, Throwable t) {
                L.e(TAG, "postMicroclassDetail onFailure:", t);
                postFail("");
            }
        });
    }

    private void postSuccess(MicroClassDetailOrgResponse.MicroClassDetail detail) {
        // The response can arrive after the screen has started finishing; in that case no views
        // are touched.
        if (isFinishingActivity()) {
            return;
        }
        // An empty server title keeps the intent title set in onCreate.
        if (!TextUtils.isEmpty(detail.title)) {
            mToolbar.setTitle(detail.title);
        }
        mAdapter.setmAuthorInfo(detail.authorInfo);
        mGroups.clear();
        // A null itemVtos leaves the list empty after the clear.
        if (detail.itemVtos != null) {
            mGroups.addAll(detail.itemVtos);
        }
        mAdapter.changeDataSet();
        mRecyclerview.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.GONE);
    }

    private void postFail(String msg) {
        if (isFinishingActivity()) {
            return;
        }
        // A blank msg, which comes from no network, a transport failure or a response without a
        // body, falls back to R.string.request_fail.
        showToastByStr(TextUtils.isEmpty(msg) ? getString(R.string.request_fail) : msg);
        mRecyclerview.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
    }

    /** The next 20 recordings of one sentence (page pn + 1). */
    private void loadMoreTracks(final int groupPosition) {
        final MicroClassDetailOrgResponse.ItemVtos group = mGroups.get(groupPosition);
        // A null group, or one already flagged isLoadingChild, returns at once, so a repeated
        // footer tap sends no second request while that flag is set.
        if (group == null || group.isLoadingChild) {
            return;
        }
        mAdapter.changeIsLoading(groupPosition);
        Map<String, String> params = new HashMap<>();
        params.put("oacId", mOacId);
        params.put("resourceId", group.id);
        params.put("resourceType", "microclass");
        // Asks for the page after the group's current pn, with a fixed size of 20; for example, pn
        // 2 sends pn "3" and ps "20".
        params.put("pn", String.valueOf(group.pn + 1));
        params.put("ps", "20");
        params.put("planningId", mPlanId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postOrgTrackPage(params, new Callback<OrgTrackPageResponse>() {
            @Override
            public void onResponse(Call<OrgTrackPageResponse> call, Response<OrgTrackPageResponse> response) {
                // Page results are dropped once the screen is finishing, as they are in the
                // failure path below.
                if (isFinishingActivity()) {
                    return;
                }
                OrgTrackPageResponse res = response.body();
                if (response.isSuccessful() && res != null && res.code == 200) {
                    // A 200 with no result or no userTracks still counts as success and passes a
                    // null list. Any other outcome reports failure for the same groupPosition.
                    mAdapter.changeAfterLoadMoreChild(groupPosition, true,
                            res.result == null || res.result.userTracks == null ? null : res.result.userTracks.items);
                } else {
                    mAdapter.changeAfterLoadMoreChild(groupPosition, false, null);
                }
            }

            @Override
            public void onFailure(Call<OrgTrackPageResponse> call, Throwable t) {
                L.e(TAG, "postOrgTrackPage onFailure:", t);
                if (!isFinishingActivity()) {
                    mAdapter.changeAfterLoadMoreChild(groupPosition, false, null);
                }
            }
        });
    }

    /**
     * Entry point that packs its five arguments under the EXTRA_ keys read in onCreate; the
     * calling activity starts this screen without waiting for a result.
     */
    public static void startActivitiesContentActivity(Activity activity, String oacId, String oacTitle, String resourceId,
                                                      String planId, String planScheduleId) {
        Intent intent = new Intent(activity, ActivitiesContentActivity.class);
        intent.putExtra(EXTRA_OAC_ID, oacId);
        intent.putExtra(EXTRA_OAC_TITLE, oacTitle);
        intent.putExtra(EXTRA_RESOURCE_ID, resourceId);
        intent.putExtra(EXTRA_PLAN_ID, planId);
        intent.putExtra(EXTRA_PLANSCHEDULE_ID, planScheduleId);
        activity.startActivity(intent);
    }
}
