/*
 * Dialog-sized screen where the user picks a language to study from a wheel, given the native
 * language passed in by intent. refreshData shows the progress bar, and after 500 ms loadData
 * checks the network and requests the learning_languages tag list. That request is filtered by the
 * native language id when one is set. A successful, non-empty result fills mTags and the wheel
 * labels, while any failure shows the retry text. Next passes the chosen entry and the native
 * language on to SelectStudyLngGradeActivity.
 */
package com.calvolio.andr.popon.accstudylanguage;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.wheelview.WheelVerticalView;
import com.calvolio.andr.corelib.wheelview.adapter.ArrayWheelAdapter;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择学习语种界面
 */
public class SelectStudyLanguageActivity extends BaseActivity {

    /**
     * Intent keys. EXTRA_STUDY and EXTRA_MOTHER are also used on the intent sent to the grade
     * screen.
     */
    public static final String EXTRA_IS_HINT_ARROW = "extra_is_hint_arrow";
    public static final String EXTRA_MOTHER = "extra_mother";
    public static final String EXTRA_STUDY = "extra_study";
    public static final String EXTRA_STUDY_GRADE = "extra_study_grade";

    /**
     * Tag type passed to getTagResult to ask the server for the study-language list.
     */
    private final static String REQUEST_TYPE_STUDY_LANGUAGES = "learning_languages";

    @BindView(R.id.wheel_view)
    WheelVerticalView mWheelView;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * Server entries behind the wheel; next reads the entry at the wheel's current index. The list
     * starts empty and is cleared and refilled on each successful load.
     */
    private List<Identify> mTags;
    private Identify mMotherLng;

    /**
     * When true, the back text is hidden and the back key is ignored, so the user cannot leave
     * this screen by going back.
     */
    private boolean mIsHintArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_study_language);
        ButterKnife.bind(SelectStudyLanguageActivity.this);

        mTags = new ArrayList<>();

        mMotherLng = (Identify) getIntent().getSerializableExtra(EXTRA_MOTHER);
        mIsHintArrow = getIntent().getBooleanExtra(EXTRA_IS_HINT_ARROW, false);

        //去除内边距
        Window win = getWindow();
        // Sets the window to 90% of the screen width and 75% of its height, centred. For example,
        // a 1080x1920 screen gives a 972x1440 px window.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.width = (int) (dm.widthPixels * 0.9);
        wl.height = (int) (dm.heightPixels * 0.75);
        wl.gravity = Gravity.CENTER;
        win.setAttributes(wl);

        // Touches outside the window do not close it.
        setFinishOnTouchOutside(false);

        if(mIsHintArrow) {
            mTvBack.setVisibility(View.GONE);
        }

        refreshData();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed in hint-arrow mode, matching the hidden back text.
        if(!mIsHintArrow) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_load_fail, R.id.tv_back, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_load_fail:
                // isNotFastDoubleClick filters rapid repeat taps so that retry, back and next do
                // not act twice.
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
                break;
            case R.id.tv_back:
                if (CommonUtil.isNotFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.tv_next:
                if (CommonUtil.isNotFastDoubleClick()) {
                    int curIndex = mWheelView.getCurrentItem();
                    // The size check skips taps whose index is past the loaded list. For example,
                    // before any data arrives mTags is empty, so size 0 > index 0 is false and
                    // nothing happens.
                    if (mTags != null && mTags.size() > curIndex){
                        Identify voe = mTags.get(curIndex);
                        setSensorData(mMotherLng.id, voe.id);
                        Intent intent = new Intent(this, SelectStudyLngGradeActivity.class);
                        intent.putExtra(EXTRA_STUDY, voe);
                        intent.putExtra(EXTRA_MOTHER, mMotherLng);
                        // This screen is not finished here, so returning from the grade screen
                        // lands back on it.
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    private void refreshData() {
        //加载数据：显示进度条
        mProgressBar.setVisibility(View.VISIBLE);
        mTvLoadFail.setVisibility(View.GONE);
        mWheelView.setVisibility(View.GONE);

        // Runs loadData after a 500 ms delay, with only the progress bar showing in the meantime.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        },500);

    }

    private void loadData() {
        boolean networkConnected = WDApp.getInstance().CheckNetwork();
        if (!networkConnected) {
            networkError();
        } else {
            Map<String, String> params = new HashMap<>();
            // When no native language was passed, or its id is empty, no nativeLanguage parameter
            // is sent.
            if (mMotherLng != null && !TextUtils.isEmpty(mMotherLng.id)) {
                params.put("nativeLanguage", mMotherLng.id);
            }
            MainHttp.getInstance().getTagResult(REQUEST_TYPE_STUDY_LANGUAGES, params, new Callback<TagListResponse>() {
                @Override
                public void onResponse(Call<TagListResponse> call, Response<TagListResponse> response) {
                    if (response.isSuccessful()) {
                        TagListResponse info = response.body();
                        // The load counts as a success only with HTTP success, a body code of 200
                        // and a non-empty result. Anything else, including an empty list, shows
                        // the error state.
                        if (info != null
                                && info.code == 200
                                && info.result != null
                                && info.result.size() > 0) {
                            loadSuccess(info.result);
                        } else {
                            loadFailure();
                        }
                    } else {
                        loadFailure();
                    }
                }

                @Override
                public void onFailure(Call<TagListResponse> call, Throwable t) {
                    loadFailure();
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "getTagResult onFailure: ", t);
                }
            });
        }
    }

    private void networkError() {
        // The result handlers skip all UI work once the activity is finishing, since the network
        // callback can arrive after the user has left.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
            showContent("ERROR");
        }
    }

    private void loadSuccess(List<TagListResponse.TagBean> tags) {
        if (!isFinishingActivity()) {
            // Next is made selected and enabled only on a successful load.
            setNextState();
            showContent("NORMAL");

            if(mTags != null) {
                mTags.clear();
            }

            if (tags != null && tags.size() > 0) {
                List<String> data = new ArrayList<>();
                for (int i = 0; i < tags.size(); i++) {
                    TagListResponse.TagBean voe = tags.get(i);
                    if (voe != null) {
                        data.add(voe.display);
                    }
                }
                mTags.addAll(tags);
                mWheelView.setVisibleItems(3);
                // Wheel labels are the entries' display strings, drawn with the clr_09c0ce colour,
                // 10 dp of padding converted to pixels, and the default typeface.
                final ArrayWheelAdapter<Object> adapter = new ArrayWheelAdapter<Object>(this, data.toArray());
                adapter.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
                adapter.setTextPadding(DensityUtil.getInstance(this).dip2px(10.0f));
                adapter.setTextTypeface(Typeface.DEFAULT);
                mWheelView.setViewAdapter(adapter);
            }
        }
    }

    private void loadFailure() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.request_fail);
            showContent("ERROR");
        }
    }

    private void setNextState() {
        mTvNext.setSelected(true);
        mTvNext.setEnabled(true);
    }

    /**
     * Always hides the progress bar. NORMAL shows the wheel and ERROR shows the retry text; any
     * other type leaves both views as they were.
     */
    private void showContent(String type) {
        mProgressBar.setVisibility(View.GONE);
        switch (type) {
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

    /**
     * 神策埋点：方法体为空，AspectUtils.onStudyLng 切面在编译时织入此方法
     */
    private void setSensorData(String nLng, String sLng) {
    }
}
