/*
 * Lets the user pick a level for the language being learned from a wheel filled by a server tag
 * list, then opens the confirmation dialog with the native language, study language and chosen
 * level. onCreate reads the two earlier choices, sizes the window and calls refreshData, which
 * shows a spinner and starts loading after a delay. The load ends in loadSuccess, which fills
 * mTags and the wheel, or in loadFailure or networkError, which show a retry label. showContent
 * switches between the wheel and that label. The Next click uses the wheel position as an index
 * into mTags.
 */
package com.calvolio.andr.popon.accstudylanguage;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.wheelview.AbstractWheel;
import com.calvolio.andr.corelib.wheelview.OnWheelChangedListener;
import com.calvolio.andr.corelib.wheelview.WheelVerticalView;
import com.calvolio.andr.corelib.wheelview.adapter.ArrayWheelAdapter;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectStudyLngGradeActivity extends BaseActivity {
    /**
     * Tag type passed to getTagResult to fetch the list of levels.
     */
    public static final String REQUEST_TYPE_STUDY_GRADE_LANGUAGES = "language_levels";

    @BindView(R.id.tv_tips)
    TextView mTvTips;

    @BindView(R.id.tv_back)
    TextView mTvBack;

    @BindView(R.id.tv_next)
    TextView mTvNext;

    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.wheel_view)
    WheelVerticalView mWheelView;

    /**
     * Holds the loaded levels in the same order as the wheel labels, so a wheel position is also
     * an index here. It is cleared and refilled on every successful load.
     */
    private List<Identify> mTags;
    /**
     * When true, Back cannot leave the screen: the back label is hidden and onBackPressed does
     * nothing.
     */
    private boolean mIsHintArrow;
    private Identify mMotherLng; //母语信息
    private Identify mStudyLng; //学习的语言信息
    private Identify mStudyLngGrade; //学习的语言级别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_study_lng_grade);

        ButterKnife.bind(this);

        mTags = new ArrayList<>();
        mIsHintArrow = getIntent().getBooleanExtra("extra_is_hint_arrow", false);
        mMotherLng = (Identify) getIntent().getSerializableExtra("extra_mother");
        mStudyLng = (Identify) getIntent().getSerializableExtra("extra_study");
        //大小设置
        Window win = this.getWindow();
        // Uses the same sizing as the confirmation dialog, 90% by 75% of the screen, so a 720 x
        // 1280 display gives 648 x 960.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.9);
        lp.height = (int) (dm.heightPixels * 0.75);
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        //点击外面不取消
        setFinishOnTouchOutside(false);

        if (mIsHintArrow) {
            mTvBack.setVisibility(View.GONE);
        }

        refreshData();
    }

    @Override
    public void onBackPressed() {
        if (!mIsHintArrow)
            super.onBackPressed();
    }

    /**
     * Descriptor of onClick for the click aspect. It must stay declared before its static block,
     * or the null initializer would overwrite the value the block sets.
     */
    private static JoinPoint.StaticPart onClickJp = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory jpFactory = new Factory("SelectStudyLngGradeActivity.java", SelectStudyLngGradeActivity.class);
        onClickJp = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.accstudylanguage.SelectStudyLngGradeActivity", "android.view.View", "view", "", "void"), 108);
    }

    @OnClick({R.id.tv_back, R.id.tv_next, R.id.tv_load_fail})
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJp, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.tv_back:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            finish();
                        }
                        break;
                    case R.id.tv_next:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // Bounds check: with four levels loaded, positions 0 to 3 proceed and
                            // anything else is ignored. Before the first successful load mTags is
                            // empty, so Next does nothing.
                            int selectedPosition = mWheelView.getCurrentItem();
                            if (mTags != null && mTags.size() > selectedPosition) {
                                mStudyLngGrade = mTags.get(selectedPosition);
                                // Reports the three ids before launching. The extras below use the
                                // keys that SelectStudyLngConfirmActiviry reads.
                                setSensorData(mMotherLng.id, mStudyLng.id, mStudyLngGrade.id);
                                Intent intent = new Intent(this, SelectStudyLngConfirmActiviry.class);
                                intent.putExtra("extra_mother", mMotherLng);
                                intent.putExtra("extra_study", mStudyLng);
                                intent.putExtra("extra_study_grade", mStudyLngGrade);
                                startActivity(intent);
                            }
                        }
                        break;
                    case R.id.tv_load_fail:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // The failure label doubles as a retry button.
                            refreshData();
                        }
                        break;
                }
            } finally {
                // The click aspect receives the join point even if the handler throws.
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Resets to the loading state, showing only the spinner, and then calls loadData 500 ms later
     * on the UI thread.
     */
    private void refreshData() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvLoadFail.setVisibility(View.GONE);
        mWheelView.setVisibility(View.GONE);

        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500);
    }

    private void loadData() {
        // Without a network the request is skipped and the error state is shown at once.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        MainHttp.getInstance().getTagResult(REQUEST_TYPE_STUDY_GRADE_LANGUAGES, null,
                new Callback<TagListResponse>() {
                    @Override
                    public void onResponse(Call<TagListResponse> call, Response<TagListResponse> response) {
                        if (response.isSuccessful()) {
                            TagListResponse mRsp = response.body();
                            // Only an HTTP success with code 200 and at least one level counts. An
                            // empty list is treated the same as a failure.
                            if (mRsp != null && mRsp.code == 200
                                    && mRsp.result != null && mRsp.result.size() > 0) {
                                loadSuccess(mRsp.result);
                                return;
                            }
                        }
                        loadFailure();
                    }

                    @Override
                    public void onFailure(Call<TagListResponse> call, Throwable t) {
                        loadFailure();
                        L.e(TAG, "getTagResult onFailure: ", t);
                    }
                });
    }

    private void networkError() {
        // This finishing check, repeated in loadSuccess and loadFailure, keeps a late reply from
        // showing toasts or changing views on a screen that is closing.
        if (isFinishingActivity())
            return;

        showToastByID(R.string.main_activity_connect_tip);
        showContent("ERROR");
    }

    private void loadSuccess(final List<TagListResponse.TagBean> datas) {
        if (isFinishingActivity())
            return;

        setNextState();
        showContent("NORMAL");

        if (mTags != null) {
            mTags.clear();
        }

        if (datas != null && datas.size() > 0) {
            TagListResponse.TagBean initTag = datas.get(0);
            // The tip starts with the first level's extra, which matches the wheel's initial
            // position 0.
            mTvTips.setText(initTag.extra);

            List<String> mDisp = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++)
                mDisp.add(datas.get(i).display);

            mTags.addAll(datas);

            // Three rows of the wheel are visible at once.
            mWheelView.setVisibleItems(3);
            mWheelView.setCurrentItem(0);
            ArrayWheelAdapter<Object> adapter = new ArrayWheelAdapter<Object>(this, mDisp.toArray());
            adapter.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
            adapter.setTextPadding(DensityUtil.getInstance(this).dip2px(10));
            adapter.setTextTypeface(Typeface.DEFAULT);
            mWheelView.setViewAdapter(adapter);
            mWheelView.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                    // Looks up the tip in the same datas list the wheel labels were built from, so
                    // wheel positions and list indexes line up.
                    TagListResponse.TagBean curTag = datas.get(newValue);
                    if (curTag != null) {
                        mTvTips.setText(curTag.extra);
                    }
                }
            });
        }
    }

    private void loadFailure() {
        if (isFinishingActivity())
            return;

        showToastByID(R.string.request_fail);
        showContent("ERROR");
    }

    /**
     * Called only from loadSuccess, so Next is switched on by a successful load.
     */
    private void setNextState() {
        mTvNext.setSelected(true);
        mTvNext.setEnabled(true);
    }

    /**
     * Always hides the spinner. Only "NORMAL" and "ERROR" are handled; any other value would leave
     * the wheel and failure label as they were.
     */
    private void showContent(String state) {
        mProgressBar.setVisibility(View.GONE);
        switch (state) {
            case "NORMAL":
                mWheelView.setVisibility(View.VISIBLE);
                mTvLoadFail.setVisibility(View.GONE);
                break;
            case "ERROR":
                mWheelView.setVisibility(View.GONE);
                mTvLoadFail.setVisibility(View.VISIBLE);
                break;
        }
    }

    private static JoinPoint.StaticPart setSensorDataJp = null;

    static {
        initAspectAnnotation();
    }

    /**
     * @Desc : aop修饰方法
     */
    private static void initAspectAnnotation() {
        Factory jpFactory = new Factory("SelectStudyLngGradeActivity.java", SelectStudyLngGradeActivity.class);
        // Descriptor for setSensorData, describing its three String parameters for the aspect.
        setSensorDataJp = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.accstudylanguage.SelectStudyLngGradeActivity", "java.lang.String:java.lang.String:java.lang.String", "nLng:sLng:sLngl", "", "void"), 261);
    }

    /**
     * @Desc : 补充相关属性到Sensors Data事件
     */
    private void setSensorData(String nLng, String sLng, String sLngl) throws Throwable {
        // Packs the native, study and level ids, in that order, for AspectUtils.onStudyLngLvl.
        JoinPoint joinPoint = Factory.makeJP(setSensorDataJp, this, this, new Object[]{nLng, sLng, sLngl});
        AspectUtils.aspectOf().onStudyLngLvl(joinPoint);
    }

    // rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same unchecked rethrow as in the confirmation dialog: the original throwable passes
        // through undeclared.
        throw (T) thrown;
    }
}
