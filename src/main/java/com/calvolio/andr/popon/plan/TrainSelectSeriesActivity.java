/*
 * Lets the user pick one series for a goal category and grade passed in through the intent, then
 * opens the training-strength screen with all six ids and names. onCreate reads the extras,
 * initView disables Next, and initData shows a spinner and, after 500 ms, calls getSeries.
 * getSeries checks the network and requests page 1 with up to 200 series. The reply goes to
 * getSeriesSuccess or getSeriesFailure, which choose one of three display states through
 * showContent. Picking a chip stores its id and name and enables Next. onClick and setSensorData
 * each build an AspectJ join point and hand it to an analytics aspect.
 */
package com.calvolio.andr.popon.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.entity.response.SeriesResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsAddPlan;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Response;

public class TrainSelectSeriesActivity extends BaseActivity {

    @BindView(R.id.lay_series)
    FlowLayout mLaySeries;
    @BindView(R.id.iv_apply_back)
    ImageView mIvApplyBack;
    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;

    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * The category and grade fields come from intent extras and stay null if an extra is absent.
     * The series fields stay null until a chip is picked in the FlowLayout callback.
     */
    private String mCategoryId;
    private String mGoalGradeId;
    private String mSeriesId;
    private String mCategoryName;
    private String mGoalGradeName;
    private String mSeriesName;

    /**
     * mNameList and mIdList are filled in the same order from mList, so a chip position indexes
     * both.
     */
    private List<SeriesResponse.SeriesDetail> mList = new ArrayList<>();
    private List<String> mNameList = new ArrayList<>();
    private List<String> mIdList = new ArrayList<>();

    /**
     * These describe the onClick and setSensorData methods. They are built once in the static
     * initializer, and Factory.makeJP needs them on every call.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private static JoinPoint.StaticPart setSensorDataStaticPart = null;

    static {
        initJoinPoints();
    }

    /**
     * Runs from the static block, so both static parts exist before any instance can call onClick
     * or setSensorData.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("TrainSelectSeriesActivity.java", TrainSelectSeriesActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.plan.TrainSelectSeriesActivity", "android.view.View", "view", "", "void"), 89);
        setSensorDataStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.plan.TrainSelectSeriesActivity", "java.lang.String", "jsonStr", "", "void"), 270);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_select_series);
        ButterKnife.bind(this);

        mCategoryId = getIntent().getStringExtra("extra_category_id");
        mGoalGradeId = getIntent().getStringExtra("extra_goal_grade_id");
        mCategoryName = getIntent().getStringExtra("extra_category_name");
        mGoalGradeName = getIntent().getStringExtra("extra_goal_grade_name");

        // initView disables Next before any data arrives; initData then starts the first load.
        initView();
        initData();
    }

    @OnClick({R.id.iv_apply_back, R.id.tv_apply_next, R.id.tv_connect})
    public void onClick(View view) {
        try {
            // Click tracking join point, reported to the analytics aspect after the click is handled
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            // The finally block passes the join point to the click aspect even when a branch
            // throws. The outer catch rethrows that throwable unchanged through sneakyThrow.
            try {
                switch (view.getId()) {
                    case R.id.iv_apply_back:
                        finish();
                        break;
                    case R.id.tv_apply_next:
                        // Next is enabled only in the chip callback, so by the time it is clicked
                        // a series has been chosen. Its id and name go into the analytics payload
                        // along with the extras.
                        SensorsAddPlan sensorsAddPlan = new SensorsAddPlan();
                        sensorsAddPlan.goal_id = mCategoryId;
                        sensorsAddPlan.goal_name = mCategoryName;
                        sensorsAddPlan.target_id = mGoalGradeId;
                        sensorsAddPlan.target_name = mGoalGradeName;
                        sensorsAddPlan.series_id = mSeriesId;
                        sensorsAddPlan.series_name = mSeriesName;
                        setSensorData(new Gson().toJson(sensorsAddPlan));

                        // This activity is not finished, so going back from the next screen
                        // returns here with the selection kept.
                        TrainStrengthActivity.startTrainStrengthActivity(this, mCategoryId, mGoalGradeId, mSeriesId, mCategoryName, mGoalGradeName, mSeriesName);
                        break;
                    case R.id.tv_connect:
                        // Retry reloads only when CommonUtil.isNotFastDoubleClick returns true.
                        if (CommonUtil.isNotFastDoubleClick()) {
                            initData();
                        }
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void initView() {
        // Stays gray and disabled until the selection callback swaps in the blue selector and
        // enables it.
        mTvApplyNext.setBackgroundResource(R.drawable.shape_gray_22radius);
        mTvApplyNext.setEnabled(false);

        mLaySeries.setCanChange(false);
        mLaySeries.setTextSize(14);
        // dip2px converts 27 dp and 38 dp into pixels for the current screen density.
        mLaySeries.setHorizontalSpacing(DensityUtil.getInstance(this).dip2px(27));
        mLaySeries.setVerticalSpacing(DensityUtil.getInstance(this).dip2px(38));
        mLaySeries.setmMinWidth(150);
        mLaySeries.setBackgroundDefalut(R.drawable.shape_flowlayout_bg_white);
    }

    private void initData() {
        // Resets to the loading look: spinner shown and the list, empty text and error panel
        // hidden. A retry then starts from the same state as the first load.
        mProgressBar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        mLaySeries.setVisibility(View.GONE);
        // The request starts 500 ms later through WDApp.post2UIDelayed. The result handlers check
        // isFinishingActivity because the screen may be closing by then.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                getSeries();
            }
        }, 500);
    }

    private void getSeries() {
        boolean connected = WDApp.getInstance().CheckNetwork();
        // When offline, no request is made: networkError shows a toast and the error panel.
        if (!connected) {
            networkError();
        } else {
            // Requests one page only (pn 1, ps 200), so at most 200 series are asked for. category
            // and languageLevel come from the extras, and serviceLanguage comes from the stored
            // user info.
            Map<String, String> map = new HashMap<String, String>();
            map.put("category", mCategoryId);
            map.put("serviceLanguage", WDApp.getInstance().getUserInfo2().otherLanguage);
            map.put("languageLevel", mGoalGradeId);
            map.put("pn", "1");
            map.put("ps", "200");

            MainHttp.getInstance().getSeries(map, new retrofit2.Callback<SeriesResponse>() {
                @Override
                public void onResponse(Call<SeriesResponse> call, Response<SeriesResponse> response) {
                    if (response.isSuccessful()) {
                        SeriesResponse result = response.body();
                        if (result != null) {
                            if (result.code == 200) {
                                getSeriesSuccess(result.result);
                                return;
                            } else if (!(TextUtils.isEmpty(result.codemsg))) {
                                showToastByStr(result.codemsg);
                                getSeriesFailure();
                                return;
                            }
                        }
                    }
                    getSeriesFailure();
                }

                @Override
                public void onFailure(Call<SeriesResponse> call, Throwable t) {
                    // Transport or parse failures are logged with the throwable, then shown as the
                    // error state.
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "onFailure: getSeries", t);
                    getSeriesFailure();
                }
            });
        }
    }

    private void getSeriesSuccess(List<SeriesResponse.SeriesDetail> list) {
        if (!isFinishingActivity()) {
            // A null or empty list shows the empty-state text instead of chips.
            if ((list != null) && (list.size() > 0)) {
                if (mList != null) {
                    mList.clear();
                }
                mList.addAll(list);
                // Appends each title and id in list order, keeping the two lists aligned by index.
                for (int i = 0; i < mList.size(); i++) {
                    mNameList.add(mList.get(i).title);
                    mIdList.add(mList.get(i).id);
                }
                // Checks again before handing the lists to the FlowLayout, because the activity
                // may have started finishing.
                if (!isFinishingActivity()) {
                    mLaySeries.setLists(mNameList, new FlowLayout.ISelectionChangedCallback() {

                        @Override
                        public void callBack(int position) {
                            // position is the chip's index, used to read the matching id and name
                            // from the two aligned lists.
                            mSeriesId = mIdList.get(position);
                            mSeriesName = mNameList.get(position);
                            mTvApplyNext.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);
                            mTvApplyNext.setEnabled(true);
                        }
                    });
                    showContent(NORMAL);
                }
            } else {
                showContent(EMPTY);
            }
        }
    }

    private void getSeriesFailure() {
        if (!isFinishingActivity()) {
            // Shows the error panel with its retry view; no toast is shown here, because any
            // server message was already shown by the caller.
            showContent(ERROR);
        }
    }

    private void networkError() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
            showContent(ERROR);
        }
    }

    /**
     * Keys for showContent's string switch.
     */
    private static final String NORMAL = "NORMAL";
    private static final String ERROR = "ERROR";
    private static final String EMPTY = "EMPTY";

    /**
     * Always hides the spinner first. NORMAL leaves mTvEmpty alone and relies on initData having
     * hidden it. An unknown key only hides the spinner.
     */
    private void showContent(String contentState) {
        mProgressBar.setVisibility(View.GONE);
        switch (contentState) {
            case NORMAL:
                mLaySeries.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case EMPTY:
                mLaySeries.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                // The empty-state text is set from resources each time this state is entered.
                mTvEmpty.setText(getString(R.string.search_no_data));
                break;
            case ERROR:
                mLaySeries.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * @param activity       activity
     * @param categoryId     goal ID
     * @param goalGradeId    grade ID
     * @param categoryName   goal name
     * @param goalGradeName  grade name
     */
    public static void startTrainSelectSeriesActivity(Activity activity, String categoryId, String goalGradeId, String categoryName, String goalGradeName) {
        // The extra keys must match those read in onCreate, or the new activity gets null ids and
        // names.
        Intent intent = new Intent(activity, TrainSelectSeriesActivity.class);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_goal_grade_id", goalGradeId);
        intent.putExtra("extra_category_name", categoryName);
        intent.putExtra("extra_goal_grade_name", goalGradeName);
        activity.startActivity(intent);
    }

    /**
     * The JSON payload reaches the analytics side only as the join point's argument, through
     * AspectUtils' onTrainSelectSeries.
     */
    private void setSensorData(String jsonStr) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(setSensorDataStaticPart, this, this, jsonStr);
        AspectUtils.aspectOf().onTrainSelectSeries(joinPoint);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets call-site inference make T a RuntimeException, so no throws
        // clause is needed. The method never returns; its return type only lets callers write
        // throw sneakyThrow(x).
        throw (T) thrown;
    }
}
