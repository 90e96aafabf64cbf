/*
 * Opens with the unfiltered series list, then fetches the filter choices in the background and
 * hands them to the popup when they arrive. Tapping the filter bar opens the popup; a choice there
 * relabels the two filter texts and swaps in a new list fragment built with the chosen ids.
 * fromType and kitId come from the launching intent and are passed to every list fragment.
 */
package com.calvolio.andr.popon.practiceseries;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.SeriesFilterResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.practiceseries.popupwindow.FilterPopupWindow;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All practice series, filtered by category and difficulty. fromType says why it was opened
 * (join a practice, add a course to a kit, add to an activity, choose the course of a tutor
 * request) and is handed on to the series list and the practice bag.
 */
public class SeriesActivity extends BaseActivity {
    private static final String TAG = SeriesActivity.class.getSimpleName();
    private static final String EXTRA_FROM_TYPE = "extra_from_type";
    private static final String EXTRA_KIT_ID = "extra_kit_id";

    /**
     * Bound in onCreate before any listener or the popup can touch them.
     */
    Toolbar mToolbar;
    LinearLayout mLlFilter;
    TextView mTvCategory;
    TextView mTvDifficulty;

    private String mFromType;
    private String mKitId;
    private FilterPopupWindow mFilterPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);
        mToolbar = findViewById(R.id.toolbar);
        mLlFilter = findViewById(R.id.ll_filter);
        mTvCategory = findViewById(R.id.tv_category);
        mTvDifficulty = findViewById(R.id.tv_difficulty);
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ll_filter) {
                    SeriesActivity.this.onClick();
                }
            }
        };
        findViewById(R.id.ll_filter).setOnClickListener(clicks);
        mToolbar.setTitle(getString(R.string.discover_series_train));
        setSupportActionBar(mToolbar);

        // Read before the first showSeries, which builds the fragment with them; kitId is null
        // when launched through the two-argument starter.
        mFromType = getIntent().getStringExtra(EXTRA_FROM_TYPE);
        mKitId = getIntent().getStringExtra(EXTRA_KIT_ID);
        // Both ids null request all categories and difficulties.
        showSeries(null, null);

        mFilterPopupWindow = new FilterPopupWindow(this);
        mFilterPopupWindow.setListener(new FilterPopupWindow.IPopuWindowListener() {
            @Override
            public void OnClickListener(Identify category, Identify difficulty) {
                // A null category or difficulty stands for all: the text shows the all label and
                // the id sent is null.
                mTvCategory.setText(category == null ? getString(R.string.series_list_all_category) : category.display);
                mTvDifficulty.setText(difficulty == null ? getString(R.string.series_list_all_difficulty) : difficulty.display);
                showSeries(category == null ? null : category.id, difficulty == null ? null : difficulty.id);
            }
        });
        // Called after the popup exists, because the response callback passes the data to it.
        loadFilter();
    }

    private void showSeries(String categoryId, String difficultyId) {
        // Each call builds a fresh fragment and presenter; replacing the previous one drops its
        // loaded pages, so every filter change starts the list over.
        SeriesFragment series = SeriesFragment.newInstance(mFromType, mKitId, categoryId, difficultyId);
        // The presenter hands itself to the list (setPresenter), as the practice bag does for its
        // related series.
        new SeriesPresenter(this, series);
        replaceFragment(R.id.fra_container, series);
    }

    private void loadFilter() {
        MainHttp.getInstance().getSeriesFilter(new Callback<SeriesFilterResponse>() {
            @Override
            public void onResponse(Call<SeriesFilterResponse> call, Response<SeriesFilterResponse> response) {
                SeriesFilterResponse body = response.body();
                // The result is dropped if the activity is finishing or the response lacks code
                // 200 or a result; the popup is then not given any choices.
                if (!isFinishingActivity() && response.isSuccessful() && body != null && body.code == 200
                        && body.result != null) {
                    mFilterPopupWindow.setData(SeriesActivity.this, body.result.Category, body.result.Difficulty);
                }
            }

            @Override
            public void onFailure(Call<SeriesFilterResponse> call, Throwable t) {
                // A failed fetch is only logged; the filter bar still opens the popup.
                L.e(TAG, "getSeriesFilter", t);
            }
        });
    }

    public void onClick() {
        // Shows the popup only when isNotFastDoubleClick lets the tap through.
        if (CommonUtil.isNotFastDoubleClick()) {
            mFilterPopupWindow.show(mLlFilter);
        }
    }

    public static void startSeriesActivity(Activity activity, String fromType) {
        // Entry without a kit; the kit extra is stored as null.
        startSeriesActivity(activity, fromType, null);
    }

    public static void startSeriesActivity(Activity activity, String fromType, String kitId) {
        Intent intent = new Intent(activity, SeriesActivity.class);
        intent.putExtra(EXTRA_FROM_TYPE, fromType);
        intent.putExtra(EXTRA_KIT_ID, kitId);
        activity.startActivity(intent);
    }
}
