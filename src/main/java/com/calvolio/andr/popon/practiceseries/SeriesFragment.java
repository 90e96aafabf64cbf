/*
 * Shows a paged two-column grid of practice series, filtered by category and difficulty, with
 * pull-to-refresh and load-more. onViewCreated builds the list and adapter and requests page 1.
 * loadData turns the current filters, page and mFromType into a SeriesFilterRequest for the
 * presenter, which answers through getSeriesSuccess, getSeriesFailure or networkError. mIsLoading
 * marks a request in flight, and mPageNum is the next page to ask for. mFilterChanged holds back a
 * filter change made mid-request until that request answers. Each callback clears mIsLoading, then
 * either reloads page 1 or updates the list and picks the normal, empty or error view.
 */
package com.calvolio.andr.popon.practiceseries;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.entity.request.SeriesFilterRequest;
import com.calvolio.andr.entity.response.SeriesResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.popon.practice.PracticeBagActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 练习包-全部Fragment
 */

public class SeriesFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener,
        CustomClickListener, SeriesContract.View {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_FROM_TYPE = "arg_from_type";
    private static final String ARG_KIT_ID = "arg_kit_id";
    private static final String ARG_CATEGORY_ID = "category_id";
    private static final String ARG_DIFFICULTY_ID = "difficulty_id";

    /**
     * Copied from the arguments in onCreate; category and difficulty are later replaced by
     * setSeriesFilter.
     */
    private String mFromType;
    private String mKidId;
    private String mCategoryId;
    private String mDifficultyId;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    private SeriesContract.Presenter mPresenter;
    /**
     * True from loadData until one of the three view callbacks runs; it keeps load-more and swipe
     * refresh from sending overlapping requests.
     */
    private boolean mIsLoading;
    /**
     * Set when the filter changes while a request is loading, so that request's answer is
     * discarded and page 1 is reloaded with the new filter.
     */
    private boolean mFilterChanged;
    /**
     * Next page to request, starting at 1; it is incremented only when a page returns items, so an
     * empty page is asked for again on the next load-more.
     */
    private int mPageNum = 1;
    private SeriesAdapter mAdapter;
    /**
     * Handed to the adapter in onViewCreated and afterwards cleared and appended in place rather
     * than reassigned, so the adapter keeps seeing the same list.
     */
    private List<SeriesResponse.SeriesDetail> mList;

    public SeriesFragment() {

    }

    /**
     * Stores the four values as fragment arguments so they are restored when the system re-creates
     * the fragment; any of them may be null.
     */
    public static SeriesFragment newInstance(String fromType, String kidId, String categoryId, String difficultyId) {
        SeriesFragment fragment = new SeriesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FROM_TYPE, fromType);
        args.putString(ARG_KIT_ID, kidId);
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putString(ARG_DIFFICULTY_ID, difficultyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields stay null, so no filters are sent and loadData sets no
        // language.
        if (getArguments() != null) {
            mFromType = getArguments().getString(ARG_FROM_TYPE);
            mKidId = getArguments().getString(ARG_KIT_ID);
            mCategoryId = getArguments().getString(ARG_CATEGORY_ID);
            mDifficultyId = getArguments().getString(ARG_DIFFICULTY_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_list_no_scroll, container, false);
        // Binds the @BindView fields and the tv_connect click handler to views in this layout.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before the adapter so that the adapter and this fragment share the same list.
        mList = new ArrayList<>();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shows the refresh spinner for the page-1 load started at the end of this method.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SeriesAdapter(getContext(), mList);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter gets the RecyclerView and this listener so that it can report load-more
        // requests through OnLoadMore.
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(this);

        // Reset to 1 so the first answer replaces the list instead of appending to it.
        mPageNum = 1;
        loadData();
    }

    @OnClick(R.id.tv_connect)
    public void onClick() {
        // Retry button in the error view; the double-click guard stops repeated taps from starting
        // duplicate page-1 loads.
        if (CommonUtil.isNotFastDoubleClick()) {
            refreshData();
        }
    }

    @Override
    public void OnClickListener(int... position) {
        // Only the first position value is used; it is checked against mList's size before the
        // practice bag for that series is opened.
        if (CommonUtil.isNotFastDoubleClick() && position != null && position.length > 0 && mList.size() > position[0]) {
            PracticeBagActivity.startPracticeBagActivityByKit(getContext(), mFromType, mList.get(position[0]).id, mKidId);
        }
    }

    @Override
    public void onRefresh() {
        // A swipe during a request only stops the spinner; the pending request still completes and
        // updates the list.
        if (mIsLoading) {
            stopRefresh("");
        } else {
            refreshData();
        }

    }

    @Override
    public void OnLoadMore() {
        // While a page-1 refresh is running, no load-more request is sent.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (!mIsLoading) {
            loadData();
        }
    }

    @Override
    public void networkError() {
        // Callbacks arrive after the request; once the activity is detached, the views are left
        // untouched.
        if (checkActivityAttached()) {
            mIsLoading = false;
            // An answer to a request sent under the old filters is dropped here, and page 1 is
            // requested again with the new ones.
            if (reloadIfFilterChanged()) {
                return;
            }
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
            // The error view replaces the grid only when nothing is shown yet; existing items stay
            // visible and the failure appears as the adapter hint.
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    @Override
    public void getSeriesSuccess(List<SeriesResponse.SeriesDetail> series) {
        if (checkActivityAttached()) {
            mIsLoading = false;
            if (reloadIfFilterChanged()) {
                return;
            }
            // A page-1 answer replaces the list, while later pages append to it.
            if (mPageNum == 1) {
                if (mList != null) {
                    mList.clear();
                }
            }
            boolean nomoredata = true;
            // A null or empty page means there is no more data, and the page number is not
            // advanced.
            if (series != null && series.size() > 0) {
                mPageNum++;
                mList.addAll(series);
                nomoredata = false;
            } else {
                nomoredata = true;
            }
            // Example: page 1 returns 20 items, so mPageNum becomes 2 and the grid shows them; if
            // page 2 then returns none, the 20 items stay and the adapter shows the no-more-data
            // hint.
            if (mList != null && mList.size() > 0) {
                showContent("NORMAL");

                if (nomoredata) {
                    stopRefresh(getString(R.string.no_more_data));
                } else {
                    stopRefresh("");
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // Reached only when the list is still empty after this answer, for example when
                // page 1 returned no series.
                showContent("EMPTY");
                stopRefresh("");
            }
        }
    }

    @Override
    public void getSeriesFailure() {
        if (checkActivityAttached()) {
            mIsLoading = false;
            if (reloadIfFilterChanged()) {
                return;
            }
            // Handled like networkError, but without a toast and with the request-failed hint.
            stopRefresh(getString(R.string.request_fail));
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    @Override
    public void setPresenter(SeriesContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Without a presenter nothing is sent and mIsLoading stays false.
     */
    private void loadData() {
        if (mPresenter != null) {
            mIsLoading = true;
            SeriesFilterRequest request = new SeriesFilterRequest();
            request.setPageNum(mPageNum);
            request.setCategory(mCategoryId);
            request.setDifficulty(mDifficultyId);
            // Languages depend on mFromType. JOIN_PRACTICE and MATCH_COURSE send otherLanguage as
            // the service language plus nativeLanguage. ADD_SEE_COURSE and ADD_ACTIVITIES send
            // only nativeLanguage, as the service language. Any other value sends no language.
            if ("JOIN_PRACTICE".equals(mFromType)) {
                request.setServiceLanguage(WDApp.getInstance().getUserInfo2().otherLanguage);
                request.setNativeLanguage(WDApp.getInstance().getUserInfo2().nativeLanguage);
            } else if ("ADD_SEE_COURSE".equals(mFromType)) {
                request.setServiceLanguage(WDApp.getInstance().getUserInfo2().nativeLanguage);
            } else if ("ADD_ACTIVITIES".equals(mFromType)) {
                request.setServiceLanguage(WDApp.getInstance().getUserInfo2().nativeLanguage);
            } else if ("MATCH_COURSE".equals(mFromType)) {
                request.setServiceLanguage(WDApp.getInstance().getUserInfo2().otherLanguage);
                request.setNativeLanguage(WDApp.getInstance().getUserInfo2().nativeLanguage);
            }

            mPresenter.getSeries(request);
        }
    }

    /**
     * Restarts from page 1 and shows the spinner; the old items stay until the answer arrives and
     * getSeriesSuccess clears them.
     */
    private void refreshData() {
        mPageNum = 1;
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * Makes exactly one of the grid, the empty text and the no-network layout visible; any other
     * status string leaves all three unchanged.
     */
    private void showContent(String status) {
        switch (status) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.empty_lesson));
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Ends both the pull-to-refresh spinner and the adapter's load-more state; the adapter shows
     * the hint, and an empty string means no hint.
     */
    private void stopRefresh(String hint) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(hint);
        }
    }

    /**
     * If a request is loading, it is left to finish and reloadIfFilterChanged then restarts from
     * page 1 with these values; otherwise page 1 is reloaded at once.
     */
    public void setSeriesFilter(String category, String difficulty) {
        mCategoryId = category;
        mDifficultyId = difficulty;
        if (mIsLoading) {
            mFilterChanged = true;
        } else {
            refreshData();
        }
    }

    /**
     * Drops a response requested with the previous filters and reloads page 1 with the current ones.
     */
    private boolean reloadIfFilterChanged() {
        if (!mFilterChanged) {
            return false;
        }
        // Cleared before refreshData so that the answer to the reload is processed normally.
        mFilterChanged = false;
        refreshData();
        return true;
    }
}
