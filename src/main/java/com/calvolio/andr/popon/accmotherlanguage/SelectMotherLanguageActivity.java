/*
 * Shows a dialog-sized screen that loads native-language options into a wheel picker and passes
 * the chosen one to SelectStudyLanguageActivity. onCreate sizes the window and calls refreshData,
 * which shows the spinner and calls loadData after 500 ms. loadData ends in loadSuccess,
 * loadFailure or networkError, and each of these switches the visible views through showContent.
 * mTags holds the items in the same order as the wheel labels, so the wheel's index picks the tag.
 * Back presses are ignored and touches outside the window do not close it.
 */
package com.calvolio.andr.popon.accmotherlanguage;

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

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.wheelview.WheelVerticalView;
import com.calvolio.andr.corelib.wheelview.adapter.ArrayWheelAdapter;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accstudylanguage.SelectStudyLanguageActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SelectMotherLanguageActivity.java
 *
 * @role Lets the user pick a mother language, then opens SelectStudyLanguageActivity
 */
public class SelectMotherLanguageActivity extends BaseActivity {
    private static final String TAG = SelectMotherLanguageActivity.class.getSimpleName();

    @BindView(R.id.wheel_view)
    WheelVerticalView mWheelView;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * This is the type key sent to getTagResult to ask for the native-language list.
     */
    private static final String REQUEST_TYPE_NATIVE_LANGUAGES = "native_languages";
    /**
     * Kept parallel to the wheel labels, so wheel position i maps to mTags.get(i).
     */
    public List<Identify> mTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_mother_language);
        ButterKnife.bind(this);

        // window
        Window window = this.getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is sized against the screen. For example, a 1080x1920 screen gives a 972x1440
        // window.
        lp.width = (int) (dm.widthPixels * 0.9);
        lp.height = (int) (dm.heightPixels * 0.75);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setFinishOnTouchOutside(false);

        // The list is created before refreshData so that loadSuccess has a list to fill.
        mTags = new ArrayList<>();

        refreshData();
    }

    @Override
    public void onBackPressed() {
        // Back is disabled until a language is chosen
    }

    @OnClick({R.id.tv_load_fail, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_load_fail:
                // Repeated quick taps are ignored, so a retry does not start several loads at
                // once.
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
                break;
            case R.id.tv_next:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // 下一步
                    int index = mWheelView.getCurrentItem();
                    // The size check covers an empty list or an index past the end. In that case a
                    // tap on Next does nothing.
                    if (mTags != null && mTags.size() > index) {
                        Identify tag = mTags.get(index);

                        // setSensorData gets the chosen tag's id before the next screen starts.
                        setSensorData(tag.id);

                        Intent intent = new Intent(this, SelectStudyLanguageActivity.class);
                        intent.putExtra("extra_mother", tag);
                        // This activity is not finished here, so it stays underneath the next
                        // screen.
                        startActivity(intent);
                    }
                }
                break;
        }

    }

    /**
     * Resets the screen to its loading state and waits 500 ms before calling loadData. It is used
     * both for the first load and for a retry.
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
        // When offline, the error state is shown without sending a request.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            MainHttp.getInstance().getTagResult(REQUEST_TYPE_NATIVE_LANGUAGES, null,
                    new Callback<TagListResponse>() {
                        @Override
                        public void onResponse(Call<TagListResponse> call, Response<TagListResponse> response) {
                            if (response.isSuccessful()) {
                                TagListResponse tagRes = response.body();
                                // An empty list counts as a failure, so the wheel is shown only
                                // when there is at least one option.
                                if (tagRes != null && tagRes.code == 200
                                        && tagRes.result != null && tagRes.result.size() > 0) {
                                    loadSuccess(tagRes.result);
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
                            L.e(TAG, "getTagResult onFailure: ", t);
                        }
                    });
        }
    }

    private void networkError() {
        // Callbacks can arrive after the activity has started closing, and this check skips UI
        // updates in that case.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
            showContent("ERROR");
        }
    }

    private void loadSuccess(List<TagListResponse.TagBean> result) {
        if (!isFinishingActivity()) {
            // Next is enabled only after a successful load.
            setNextState();
            // Show Content
            showContent("NORMAL");
            // The old tags are cleared before the new ones are added, so a retry does not
            // duplicate entries.
            if (mTags != null) {
                mTags.clear();
            }

            if (result != null && result.size() > 0) {
                // Labels come from each tag's display field, in the same order as the tags added
                // to mTags.
                List<String> tagString = new ArrayList<>();
                for (int i = 0; i < result.size(); i++) {
                    tagString.add(result.get(i).display);
                }
                mTags.addAll(result);
                // set View
                mWheelView.setVisibleItems(3);
                ArrayWheelAdapter<Object> adapter = new ArrayWheelAdapter<>(this, tagString.toArray());
                adapter.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
                adapter.setTextPadding(DensityUtil.getInstance(this).dip2px(10));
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
     * Always hides the spinner. "NORMAL" shows the wheel and "ERROR" shows the retry text; any
     * other value leaves both as they were.
     */
    private void showContent(String content) {
        mProgressBar.setVisibility(View.GONE);
        switch (content) {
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

    // Body is empty on purpose: AspectUtils.onMotherLng advises this method and reports the chosen language
    private void setSensorData(String str) {
    }

}
