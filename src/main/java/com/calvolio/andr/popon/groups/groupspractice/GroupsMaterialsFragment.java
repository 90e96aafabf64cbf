/*
 * Shows a group's course series in a two-column grid and pages through them via the presenter.
 * loadData sets mIsLoading and asks for mPageNum. The presenter answers through getSeriesSuccess,
 * getSeriesFailure or networkError, and each of these clears mIsLoading and stops the spinner. On
 * page 1 a success replaces the list, any non-empty page is appended and advances the page, and an
 * empty page sets mNoMoreData so scrolling stops asking. showContent switches between the grid,
 * the empty text and the no-network panel, and the first load is skipped if no presenter is set by
 * onViewCreated.
 */
package com.calvolio.andr.popon.groups.groupspractice;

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

import com.calvolio.andr.entity.response.SeriesResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.popon.practice.PracticeBagActivity;
import com.calvolio.andr.popon.practice.adapter.CourseSketchyAdapter;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A learning group's course series as a two-column grid, 20 a page. Scrolling to the end asks for
 * the next page; a pull reloads from page 1. A tap opens the series' practice bag for this group.
 */
public class GroupsMaterialsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CustomClickListener, GroupsMaterialsContract.View {
    private static final String ARG_GROUP_NAME = "arg_group_name";
    private static final String ARG_GROUP_ID = "arg_group_id";
    private static final String ARG_USER_TYPE = "arg_user_type";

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

    private String mGroupName;
    private String mGroupId;
    private String mUserType;
    private GroupsMaterialsContract.Presenter mPresenter;
    /**
     * True from a request until its answer arrives; it blocks scroll-triggered loads and makes a
     * pull-to-refresh only hide the spinner.
     */
    private boolean mIsLoading;
    /**
     * Set once a page comes back empty; only onRefresh clears it again.
     */
    private boolean mNoMoreData;
    /**
     * 1-based page to request next; each successful non-empty page moves it on by one.
     */
    private int mPageNum = 1;
    private CourseSketchyAdapter mAdapter;
    /**
     * The adapter holds this same list, so changes made here appear after notifyDataSetChanged.
     */
    private List<SeriesResponse.SeriesDetail> mList = new ArrayList<>();

    public GroupsMaterialsFragment() {
    }

    public static GroupsMaterialsFragment newInstance(String groupName, String groupId, String userType) {
        GroupsMaterialsFragment fragment = new GroupsMaterialsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_NAME, groupName);
        args.putString(ARG_GROUP_ID, groupId);
        args.putString(ARG_USER_TYPE, userType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGroupName = getArguments().getString(ARG_GROUP_NAME);
            mGroupId = getArguments().getString(ARG_GROUP_ID);
            mUserType = getArguments().getString(ARG_USER_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_list_no_scroll, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue so the spinner is turned on once the view is attached.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new CourseSketchyAdapter(getContext(), mList);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Asks for the next page only while scrolling down (dy > 0), with the grid unable
                // to scroll further down, no request in flight and more data still expected.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !mIsLoading && !mNoMoreData) {
                    loadData();
                }
            }
        });
        // Initial request for page 1 once the grid is wired; it does nothing if no presenter has
        // been set.
        loadData();
    }

    @OnClick(R.id.tv_connect)
    public void onClick() {
        // The retry link reloads from page 1 and ignores rapid repeat taps.
        if (CommonUtil.isNotFastDoubleClick()) {
            onRefresh();
        }
    }

    @Override
    public void OnClickListener(int... position) {
        // Ignores fast repeat taps, a missing or empty position array, and a position that is no
        // longer inside the list.
        if (CommonUtil.isNotFastDoubleClick() && position != null && position.length > 0 && mList.size() > position[0]) {
            // Opens the practice bag in group mode with the tapped series' id plus this group's
            // user type, id and name.
            PracticeBagActivity.startPracticeBagActivityByGroup(getContext(), "GROUP_PRACTICE",
                    mList.get(position[0]).id, mUserType, mGroupId, mGroupName);
        }
    }

    @Override
    public void onRefresh() {
        // A pull during a running request only hides the spinner; that request's answer still
        // arrives and is handled as usual.
        if (mIsLoading) {
            stopRefresh();
        } else {
            // Going back to page 1 makes the next success clear the list before adding, and
            // re-enables paging.
            mPageNum = 1;
            mNoMoreData = false;
            loadData();
        }
    }

    @Override
    public void networkError() {
        if (checkActivityAttached()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh();
            // Rows already shown stay visible; the no-network panel replaces the grid only when
            // the list is empty.
            if (mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    @Override
    public void getSeriesSuccess(List<SeriesResponse.SeriesDetail> series) {
        if (checkActivityAttached()) {
            mIsLoading = false;
            // Page 1 means a first load or a refresh, so earlier rows are dropped before the new
            // ones go in.
            if (mPageNum == 1) {
                mList.clear();
            }
            // An empty page means the list is complete; a full one moves on to the next page.
            if (series != null && series.size() > 0) {
                mPageNum++;
                mList.addAll(series);
            } else {
                mNoMoreData = true;
            }
            mAdapter.notifyDataSetChanged();
            // For example, a refresh that returns an empty first page clears the list, sets
            // mNoMoreData and shows the empty text.
            showContent(mList.size() > 0 ? "NORMAL" : "EMPTY");
            stopRefresh();
        }
    }

    @Override
    public void getSeriesFailure() {
        if (checkActivityAttached()) {
            mIsLoading = false;
            showToastByID(R.string.request_fail);
            stopRefresh();
            // As with a network error, existing rows are kept, and the error panel appears only
            // when nothing is loaded.
            if (mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    @Override
    public void setPresenter(GroupsMaterialsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private void loadData() {
        // Without a presenter no request is made and mIsLoading stays false, so a later scroll or
        // pull can try again.
        if (mPresenter != null) {
            mIsLoading = true;
            mPresenter.getGroupSeries(mGroupId, mPageNum);
        }
    }

    /**
     * A status other than the three handled strings changes nothing.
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
     * Posted to the same queue as the start in onViewCreated, so a fast answer cannot be overtaken
     * by that pending start.
     */
    private void stopRefresh() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
