/*
 * Shows one period kind's oral-training statistics and, below them, the resources learned in the
 * selected period, loaded a page at a time. Once the view exists, load asks the presenter for the
 * statistics. On success it builds the strip (a spacer, one titled entry per period, a spacer),
 * hands the statistics and the strip to TrainOralFrgAdapter, and requests page 1 for the last
 * period. Selecting a period or reaching the list's end calls getLearnRes again. mNaturalMarkId,
 * mPage and mLoadingMore record the current period and page, so answers for other periods are
 * dropped and load-more pages are appended. A statistics failure shows the not-network panel, and
 * OnClick on tv_connect runs load again.
 */
package com.calvolio.andr.popon.plan.trainoral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.entity.appself.StatisticsNaturalInfo;
import com.calvolio.andr.entity.response.ResourcePagesResponse;
import com.calvolio.andr.entity.response.StatisticsNaturaldateResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * One tab of the oral-training statistics: the learning time of each day, week or month (or the
 * summary), and under it the lessons learned in the chosen period, 20 a page.
 */
public class TrainOralFragment extends BaseFragment implements TrainOralContract.View,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener {
    /**
     * The period kinds the server counts by: daily, weekly, monthly, and the summary.
     */
    public static final String[] NATURAL_TYPE = {"DAILY", "WEEKLY", "MONTHLY", "SUMMARY"};
    /**
     * Argument key under which newInstance stores the period kind.
     */
    private static final String ARG_TYPE = "arg_type";
    /**
     * Periods visible at once in the strip.
     */
    private static final int STRIP_COUNT = 5;
    /**
     * A page with fewer items than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 20;

    RecyclerView mRecyclerView;
    TextView mTvConnect;
    LinearLayout mLlNotNetwork;
    ProgressBar mProgressBar;

    private Unbinder mUnbinder;
    private TrainOralContract.Presenter mPresenter;
    private TrainOralFrgAdapter mAdapter;
    private String mType;
    /**
     * The period whose resources are listed; a resource answer for any other id is ignored.
     */
    private String mNaturalMarkId;
    /**
     * The last page that was shown. It advances only when a load-more page comes back non-empty,
     * so an empty or failed load-more asks for the same next page again.
     */
    private int mPage = 1;
    /**
     * True while a load-more request is pending; it decides whether an answer replaces the list or
     * is appended to it.
     */
    private boolean mLoadingMore;

    public static TrainOralFragment newInstance(String type) {
        TrainOralFragment fragment = new TrainOralFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * "yyyy-MM-dd" or "yyyyMMdd" as "MM/dd"; anything else is shown as it is.
     */
    public static String formatDailyDate(String naturalId) {
        // parse rejects a text by length before parsing. A 10-character value can therefore match
        // only the dashed pattern, and an 8-character value only the compact one.
        Date date = parse(naturalId, "yyyy-MM-dd");
        if (date == null) {
            date = parse(naturalId, "yyyyMMdd");
        }
        return date == null ? naturalId : new SimpleDateFormat("MM/dd", Locale.US).format(date);
    }

    /**
     * A week "yyyy-ww" (weeks starting on Monday) as its first and last day, "MM/dd-MM/dd".
     */
    public static String formatWeeklyDate(String naturalId) {
        if (TextUtils.isEmpty(naturalId)) {
            return naturalId;
        }
        // Without a "-", parts has a single element, so parts[1] throws and the catch returns the
        // input unchanged.
        String[] parts = naturalId.split("-");
        try {
            Calendar calendar = Calendar.getInstance(Locale.US);
            // clear() drops the current time so only the year, week and weekday set below decide
            // the date.
            calendar.clear();
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            // A Monday start with at least 4 days in the first week is the ISO-8601 numbering,
            // where week 1 is the week containing the year's first Thursday.
            calendar.setMinimalDaysInFirstWeek(4);
            calendar.set(Calendar.YEAR, Integer.parseInt(parts[0]));
            calendar.set(Calendar.WEEK_OF_YEAR, Integer.parseInt(parts[1]));
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.US);
            String first = format.format(calendar.getTime());
            // Monday plus 6 days is that week's Sunday. add rolls over month and year, so the end
            // date may fall in the next month or year.
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            return first + "-" + format.format(calendar.getTime());
        } catch (Exception e) {
            return naturalId;
        }
    }

    private static Date parse(String text, String pattern) {
        // A non-lenient parse still ignores text after a match. Requiring the exact pattern length
        // rules out partial matches.
        if (TextUtils.isEmpty(text) || text.length() != pattern.length()) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            // In non-lenient mode, out-of-range fields such as month 13 are rejected instead of
            // being rolled into the next year.
            format.setLenient(false);
            return format.parse(text);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the daily kind only when there are no arguments. If arguments exist
        // without the key, mType is null, and periodTitle then shows ids unchanged.
        mType = getArguments() != null ? getArguments().getString(ARG_TYPE) : NATURAL_TYPE[0];
        mPresenter = new TrainOralPresenter(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_train_oral, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    private void load() {
        // The retry path reuses this step, so any earlier error panel is hidden again before the
        // new request.
        mLlNotNetwork.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mPresenter.getStatistics(mType);
    }

    public void OnClick(View view) {
        if (view.getId() == R.id.tv_connect) {
            load();
        }
    }

    @Override
    public void setPresenter(TrainOralContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getStatisticsSuccess(List<StatisticsNaturaldateResponse.StatisticsNaturaldateInfo> statistics) {
        // Responses can arrive after onDestroyView has unbound the views, which leaves these
        // fields null.
        if (!checkActivityAttached() || mRecyclerView == null) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        // The strip: a spacer, one entry a period, a spacer, so every period can be centred.
        List<StatisticsNaturalInfo> strip = new ArrayList<>();
        // Because of the leading spacer, period i sits at strip position i + 1.
        strip.add(new StatisticsNaturalInfo());
        for (int i = 0; i < statistics.size(); i++) {
            StatisticsNaturalInfo info = new StatisticsNaturalInfo();
            info.index = i;
            info.title = periodTitle(statistics.get(i).naturalId);
            strip.add(info);
        }
        strip.add(new StatisticsNaturalInfo());
        int viewWidth = getResources().getDisplayMetrics().widthPixels;
        // Each period gets a fifth of the screen width. For example, 1080 pixels gives 216-pixel
        // cells, so five are visible at once.
        mAdapter = new TrainOralFrgAdapter(getContext(), mType, statistics, strip, viewWidth, viewWidth / STRIP_COUNT);
        mAdapter.setListener(new TrainOralFrgAdapter.IOnItemSelectedListener() {
            @Override
            public void IOnItemSelected(StatisticsNaturaldateResponse.StatisticsNaturaldateInfo item) {
                loadLearnRes(item.naturalId);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(this);
        // The newest period is shown first.
        if (!statistics.isEmpty()) {
            // With no periods, no resource request is made and the lower list stays empty.
            loadLearnRes(statistics.get(statistics.size() - 1).naturalId);
        }
    }

    private String periodTitle(String naturalId) {
        // TextUtils.equals tolerates a null mType. MONTHLY and SUMMARY ids are shown as they
        // arrive.
        if (TextUtils.equals(NATURAL_TYPE[0], mType)) {
            return formatDailyDate(naturalId);
        } else if (TextUtils.equals(NATURAL_TYPE[1], mType)) {
            return formatWeeklyDate(naturalId);
        }
        return naturalId;
    }

    private void loadLearnRes(String naturalMarkId) {
        mNaturalMarkId = naturalMarkId;
        // Choosing a period resets paging, so its first answer replaces the list instead of
        // extending the previous period's list.
        mPage = 1;
        mLoadingMore = false;
        mPresenter.getLearnRes(mType, naturalMarkId, mPage);
    }

    @Override
    public void OnLoadMore() {
        mLoadingMore = true;
        // Asks for the next page without touching mPage, which moves only once that page arrives
        // non-empty.
        mPresenter.getLearnRes(mType, mNaturalMarkId, mPage + 1);
    }

    @Override
    public void getStatisticsFailure() {
        if (checkActivityAttached() && mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getLearnResSuccess(String naturalMarkId, List<ResourcePagesResponse.ResourcePagesInfo> resources) {
        // An answer for a period no longer chosen, or for a tab no longer shown, is dropped.
        if (!checkActivityAttached() || mAdapter == null || !TextUtils.equals(naturalMarkId, mNaturalMarkId)) {
            return;
        }
        // A fresh load replaces the list even when it is empty. An empty load-more page appends
        // nothing and leaves mPage unchanged.
        if (!mLoadingMore) {
            mAdapter.setLearnRes(resources, true);
        } else if (!resources.isEmpty()) {
            mPage++;
            mAdapter.setLearnRes(resources, false);
        }
        mLoadingMore = false;
        mAdapter.setLoading(false);
        // For example, a page of 20 keeps paging open, while a page of 7, or an empty load-more
        // page, shows the no-more-data hint.
        if (resources.size() < PAGE_SIZE) {
            mAdapter.setLoadedHint(getString(R.string.no_more_data));
        }
    }

    @Override
    public void getLearnResFailure() {
        // Carries no period id, so even a failure for an old period clears the load-more flag.
        // mPage is unchanged, so the next load-more asks for the same page.
        mLoadingMore = false;
        if (mAdapter != null) {
            mAdapter.setLoading(false);
        }
    }

    @Override
    public void networkError() {
        // The presenter also calls this when a resource request finds no network. Unlike
        // getLearnResFailure, it leaves mLoadingMore and the adapter's loading state as they are.
        if (checkActivityAttached() && mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
        }
    }
}
