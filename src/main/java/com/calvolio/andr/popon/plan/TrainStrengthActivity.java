/*
 * Lets the user pick one of three preset training strengths while building a plan, then sends the
 * choice with the series id to the server. Category, goal grade and series ids and names arrive as
 * intent extras through startTrainStrengthActivity. initView builds the three options locally, so
 * no list is fetched, and initData only shows a progress bar for half a second before revealing
 * them. onItemClick stores the chosen option in mTag and enables the next button, whose click runs
 * postCreOrUpPerPlan. A success response records a tracking event, posts UpdatePlanData on the
 * bus, opens PlanOverviewActivity and then finishes the plan setup activities, this one included.
 */
package com.calvolio.andr.popon.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsAddPlan;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.UpdatePlanData;
import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.plan.adapter.TrainStrengthAdapter;
import com.calvolio.andr.popon.plan.planoverview.PlanOverviewActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainStrengthActivity extends BaseActivity implements TrainStrengthAdapter.ItemOnClickListener {
    /**
     * Intent extra keys written by startTrainStrengthActivity and read back in onCreate; the id
     * and name pairs are later forwarded to the tracking payload and to PlanOverviewActivity.
     */
    public static final String EXTRA_CATEGORY_ID = "extra_category_id";
    public static final String EXTRA_CATEGORY_NAME = "extra_category_name";
    public static final String EXTRA_GOAL_GRADE_ID = "extra_goal_grade_id";
    public static final String EXTRA_GOAL_GRADE_NAME = "extra_goal_grade_name";
    public static final String EXTRA_SERIES_ID = "extra_series_id";
    public static final String EXTRA_SERIES_NAME = "extra_series_name";
    public static final String EXTRA_STRENGTH_ID = "extra_strength_id";
    public static final String EXTRA_STRENGTH_NAME = "extra_strength_name";

    /**
     * Join point descriptors built once in the static initializer; onClick and setSensorData pair
     * them with runtime arguments so the aspects see both the method signature and the call's
     * values.
     */
    private static JoinPoint.StaticPart sOnClickStaticPart;
    private static JoinPoint.StaticPart sSetSensorDataStaticPart;

    static {
        initStaticParts();
    }

    /**
     * Ids sent as the strength request parameter; indexes 0, 1 and 2 back the three options built
     * in initView, in display order.
     */
    private final String[] TRAIN_STRENGTH_TYPE = {"0.5", "1", "2"};
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.recycler_view)
    NoScrollRecyclerView mRecyclerView;
    @BindView(R.id.iv_apply_back)
    ImageView mIvApplyBack;
    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;
    @BindView(R.id.tv_tips1)
    TextView mTvTips1;
    @BindView(R.id.tv_tips2)
    TextView mTvTips2;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * The category, goal grade and series fields come from intent extras in onCreate; mStrengthId
     * and mStrengthName are only filled in postCreOrUpPerPlan from the selected tag.
     */
    private String mCategoryId;
    private String mCategoryName;
    private String mGoalGradeId;
    private String mGoalGradeName;
    private String mSeriesId;
    private String mSeriesName;
    private String mStrengthId;
    private String mStrengthName;
    /**
     * Handed to the adapter in initView; onItemClick edits the flags of its entries in place and
     * then notifies the adapter.
     */
    private List<TagListResponse.TagBean> mList = new ArrayList<>();
    private TrainStrengthAdapter mAdapter;
    /**
     * Currently selected option; null until the first item click, and postCreOrUpPerPlan leaves
     * the strength parameter out while it is null.
     */
    private TagListResponse.TagBean mTag;

    /**
     * Builds the join point descriptors passed to the tracking aspects.
     */
    private static void initStaticParts() {
        // Each signature names the method, its declaring class, parameter type and parameter name,
        // so the aspects can match the call and read its argument.
        Factory factory = new Factory("TrainStrengthActivity.java", TrainStrengthActivity.class);
        sOnClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.plan.TrainStrengthActivity",
                        "android.view.View", "view", "", "void"), 140);
        sSetSensorDataStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.plan.TrainStrengthActivity",
                        "java.lang.String", "jsonStr", "", "void"), 338);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_strength);
        ButterKnife.bind(this);
        // A missing extra leaves its field null, and that null is passed on unchanged to the
        // request, the tracking payload and the overview screen.
        mCategoryId = getIntent().getStringExtra(EXTRA_CATEGORY_ID);
        mGoalGradeId = getIntent().getStringExtra(EXTRA_GOAL_GRADE_ID);
        mSeriesId = getIntent().getStringExtra(EXTRA_SERIES_ID);
        mCategoryName = getIntent().getStringExtra(EXTRA_CATEGORY_NAME);
        mGoalGradeName = getIntent().getStringExtra(EXTRA_GOAL_GRADE_NAME);
        mSeriesName = getIntent().getStringExtra(EXTRA_SERIES_NAME);

        // initView must run first: it fills mList and creates the adapter whose list initData's
        // delayed reveal makes visible.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Closes the loading dialog in case the activity is destroyed while a request started in
        // postCreOrUpPerPlan is still pending.
        ProgressDialogLoading.dismissDialog();
    }

    @Override
    public void onItemClick(int position) {
        // Ignores positions past the end of the list; with three options, position 3 returns here
        // without changing the selection.
        if (mList == null || mList.size() <= position) {
            return;
        }

        // Every flag is cleared first so at most one option stays selected, like a radio group.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) != null) {
                mList.get(i).flag = false;
            }
        }

        mTag = mList.get(position);
        if (mTag != null) {
            mTag.flag = true;
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        // The next button keeps the gray, disabled state from initView until the first selection;
        // later clicks just keep it enabled.
        mTvApplyNext.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);
        mTvApplyNext.setEnabled(true);
    }

    @OnClick({R.id.iv_apply_back, R.id.tv_apply_next})
    public void onClick(View view) {
        try {
            // The join point wraps this call's arguments; the finally block hands it to the
            // click-tracking aspect whether the branch finishes normally or throws.
            JoinPoint joinPoint = Factory.makeJP(sOnClickStaticPart, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.iv_apply_back:
                        finish();
                        break;
                    case R.id.tv_apply_next:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            postCreOrUpPerPlan();
                        }
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable, checked or not, without wrapping, even though
            // onClick declares no exceptions.
            throw sneakyThrow(throwable);
        }
    }

    private void initView() {
        mTvTips1.setText(getString(R.string.plan_train_strength_tips1));
        mTvTips2.setText(getString(R.string.plan_train_strength_tips2));

        // Starts disabled so nothing can be submitted before onItemClick records a choice.
        mTvApplyNext.setBackgroundResource(R.drawable.shape_gray_22radius);
        mTvApplyNext.setEnabled(false);

        // The three options are built locally with all flags false; display text comes from string
        // resources and ids from TRAIN_STRENGTH_TYPE.
        TagListResponse.TagBean bean1 = new TagListResponse.TagBean();
        bean1.display = getString(R.string.plan_train_strength_half);
        bean1.id = TRAIN_STRENGTH_TYPE[0];
        bean1.flag = false;
        TagListResponse.TagBean bean2 = new TagListResponse.TagBean();
        bean2.display = getString(R.string.plan_train_strength_one);
        bean2.id = TRAIN_STRENGTH_TYPE[1];
        bean2.flag = false;
        TagListResponse.TagBean bean3 = new TagListResponse.TagBean();
        bean3.display = getString(R.string.plan_train_strength_two);
        bean3.id = TRAIN_STRENGTH_TYPE[2];
        bean3.flag = false;

        mList.add(bean1);
        mList.add(bean2);
        mList.add(bean3);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TrainStrengthAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);

        // Registers this activity so taps on adapter items reach onItemClick.
        mAdapter.setOnClickListener(this);
    }

    private void initData() {
        // Shows only the progress bar; the runnable below reveals the list after 500 ms, as there
        // is no request to wait for.
        mProgressBar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);

        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                // NORMAL reveals the list and keeps the network-error panel hidden.
                showContent("NORMAL");
            }
        }, 500);
    }

    private void showContent(String type) {
        // The progress bar is hidden for every type; an unrecognised type leaves the other two
        // views as they were.
        mProgressBar.setVisibility(View.GONE);
        switch (type) {
            default:
                break;
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 生成计划-选择强度
     */
    private void postCreOrUpPerPlan() {
        // Without a network no dialog or request is started; networkError only shows a toast.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> map = new HashMap<>();
            // Request body: the logged-in user as creator, the series id from the intent, and the
            // chosen strength id when a tag is selected.
            map.put("creator", WDApp.getInstance().getLoginUserId2());
            map.put("seriesId", mSeriesId);
            if (mTag != null) {
                // The chosen name and id are cached in fields so postSuccess can put them into the
                // tracking payload and pass them to the overview screen.
                mStrengthName = mTag.display;
                mStrengthId = mTag.id;
                map.put("strength", mStrengthId);
            }

            MainHttp.getInstance().postCreOrUpPerPlan(map,
                    new Callback<ResultBooleanResponse>() {
                        @Override
                        public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                            // requestSuc marks a response already handled. Example: HTTP 200 with
                            // code 500 and a non-empty codemsg shows that message, while an empty
                            // codemsg, a null body or a non-2xx HTTP status falls through to
                            // postFailure.
                            boolean requestSuc = false;
                            if (response.isSuccessful()) {
                                ResultBooleanResponse resultBooleanResponse = response.body();
                                if (resultBooleanResponse != null) {
                                    if (resultBooleanResponse.code == 200) {
                                        requestSuc = true;
                                        // The dialog is dismissed before postSuccess starts the
                                        // next activity.
                                        ProgressDialogLoading.dismissDialog();
                                        postSuccess();
                                    } else if (!TextUtils.isEmpty(resultBooleanResponse.codemsg)) {
                                        requestSuc = true;
                                        showToastByStr(resultBooleanResponse.codemsg);
                                        ProgressDialogLoading.dismissDialog();
                                    }
                                }
                            }
                            if (!requestSuc) {
                                ProgressDialogLoading.dismissDialog();
                                postFailure();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                            // Transport or parsing failures land here and end with the generic
                            // failure toast unless the activity is finishing.
                            L.e(TAG, "postCreOrUpPerPlan onFailure Throwable:", t);
                            postFailure();
                            ProgressDialogLoading.dismissDialog();
                        }
                    });
        }
    }

    private void postSuccess() {
        // Builds the tracking payload from all four id and name pairs, serialises it with Gson and
        // hands the JSON to setSensorData.
        SensorsAddPlan addPlan = new SensorsAddPlan();
        addPlan.goal_id = mCategoryId;
        addPlan.goal_name = mCategoryName;
        addPlan.target_id = mGoalGradeId;
        addPlan.target_name = mGoalGradeName;
        addPlan.series_id = mSeriesId;
        addPlan.series_name = mSeriesName;
        addPlan.intensity_id = mStrengthId;
        addPlan.intensity_name = mStrengthName;
        setSensorData(new Gson().toJson(addPlan));

        // Subscribers hear that the plan changed before the overview screen is opened.
        OttoBus.getInstance().post(new UpdatePlanData());

        PlanOverviewActivity.startPlanOverviewActivity(this, false, mCategoryId, mGoalGradeId,
                mSeriesId, mStrengthId, mCategoryName, mGoalGradeName, mSeriesName, mStrengthName);

        // Finishing the plan setup activities is delayed by 500 ms, after the overview activity
        // has been started; any exception while finishing them is only logged.
        WDApp.post2WorkDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    appManager.finishActivity(MyPlanExplainActivity.class);
                    appManager.finishActivity(StudyDirectionActivity.class);
                    appManager.finishActivity(ExpectedGoalActivity.class);
                    appManager.finishActivity(TrainSelectSeriesActivity.class);
                    appManager.finishActivity(TrainStrengthActivity.class);
                } catch (Exception e) {
                    L.e(TAG, "run: ", e);
                }
            }
        }, 500);
    }

    private void postFailure() {
        // No toast once the activity is finishing, since the network callbacks can arrive after
        // the user has left.
        if (isFinishingActivity()) {
            return;
        }

        showToastByID(R.string.request_fail);
    }

    private void networkError() {
        if (isFinishingActivity()) {
            return;
        }

        showToastByID(R.string.main_activity_connect_tip);
    }

    /**
     * Static entry point; the strength extras are not set here because the strength is chosen on
     * this screen.
     */
    public static void startTrainStrengthActivity(Activity activity, String categoryId, String goalGradeId, String seriesId,
                                                  String categoryName, String goalGradeName, String seriesName) {
        Intent view = new Intent(activity, TrainStrengthActivity.class);
        view.putExtra(EXTRA_CATEGORY_ID, categoryId);
        view.putExtra(EXTRA_GOAL_GRADE_ID, goalGradeId);
        view.putExtra(EXTRA_SERIES_ID, seriesId);
        view.putExtra(EXTRA_CATEGORY_NAME, categoryName);
        view.putExtra(EXTRA_GOAL_GRADE_NAME, goalGradeName);
        view.putExtra(EXTRA_SERIES_NAME, seriesName);
        activity.startActivity(view);
    }

    /**
     * Hands the JSON payload to the tracking aspect through the join point arguments.
     */
    private void setSensorData(String data) {
        try {
            // The JSON string travels as the join point argument; setSensorData itself stores
            // nothing, so the payload reaches tracking only through this aspect call.
            JoinPoint joinPoint = Factory.makeJP(sSetSensorDataStaticPart, this, this, data);
            AspectUtils.aspectOf().onTrainStrength(joinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Rethrows any throwable without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler treat the throw as unchecked, so callers can
        // write throw sneakyThrow(t) while the original exception type still propagates.
        throw (T) thrown;
    }
}
