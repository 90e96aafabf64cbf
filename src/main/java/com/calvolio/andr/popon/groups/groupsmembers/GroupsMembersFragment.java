/*
 * Shows the members of one group in a pull-to-refresh list and switches between the list, an
 * empty-state text and a retry panel. newInstance puts the group id into the arguments, and
 * onCreate reads it back. onViewCreated connects the adapter to the shared member list and calls
 * loadData, which asks the presenter set through setPresenter for the members. The presenter
 * answers through getChatpalSuccess, getFailure or networkError; each one clears the loading flag,
 * picks a display state and stops the spinner. Tapping a row opens a profile screen chosen by the
 * member's user id.
 */
package com.calvolio.andr.popon.groups.groupsmembers;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.GroupsMembersResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class GroupsMembersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, CustomClickListener, GroupsMembersContract.View {
    /**
     * Bundle key that newInstance writes and onCreate reads, so both must use this same constant.
     */
    private static final String ARG_GROUP_ID = "arg_group_id";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Stays null when the fragment was created without arguments, and is passed to the presenter
     * as it is.
     */
    private String mGroupId;
    private GroupsMembersContract.Presenter mPresenter;
    /**
     * Set by loadData only when a request is really sent, and cleared by each of the three
     * presenter callbacks; onRefresh checks it so a pull cannot start a second request while one
     * is still pending.
     */
    private boolean mIsLoading;
    /**
     * Sent to the presenter as a string, so 1 becomes "1".
     */
    private int mPageNum = 1;
    private GroupsMembersAdapter mAdapter;
    /**
     * The adapter receives this same list instance; it is cleared and refilled in place and never
     * replaced, so notifyDataSetChanged shows the new contents.
     */
    private List<GroupsMembersResponse.GroupsPeople> mGroupsPeople;


    public GroupsMembersFragment() {
        // Required empty public constructor
    }

    /**
     * Instantiate a new GroupsMembersFragment instance.
     */
    public static GroupsMembersFragment newInstance(String groupId) {
        // Passing the id through arguments instead of a constructor parameter lets it survive when
        // Android re-creates the fragment with the empty constructor.
        GroupsMembersFragment fragment = new GroupsMembersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GROUP_ID, groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGroupId = getArguments().getString(ARG_GROUP_ID);
        }
        // Created before the view exists, so the adapter built in onViewCreated always gets a
        // non-null list.
        mGroupsPeople = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_list_no_scroll, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Posting defers the spinner until the layout is attached; calling setRefreshing directly
        // during view creation may not show it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter shares mGroupsPeople, so row positions are indexes into that list.
        mAdapter = new GroupsMembersAdapter(getContext(), mGroupsPeople);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        // A request is sent only if setPresenter has already run.
        loadData();
    }

    /**
     * Retry text inside the no-network panel; isNotFastDoubleClick filters rapid repeat taps on
     * top of the binding's debouncing listener.
     */
    @OnClick(R.id.tv_connect)
    public void onClick() {
        if (CommonUtil.isNotFastDoubleClick())
            refreshData();
    }

    @Override
    public void OnClickListener(int... pos) {
        // Only the first index is used, and the size check ignores positions that no longer exist
        // after a reload, e.g. pos[0] = 5 with 5 members.
        if (pos != null && mGroupsPeople.size() > pos[0]) {
            GroupsMembersResponse.GroupsPeople groupsPeople = mGroupsPeople.get(pos[0]);
            if (groupsPeople != null) {
                // The logged-in user's own row opens their own profile; TextUtils.equals also
                // handles a null id on either side.
                if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), groupsPeople.userId)) {
                    ProfileActivity.startProfileActivity(getActivity());
                } else if (TextUtils.equals("110", groupsPeople.userId)) {
                    FriendAliceActivity.startFriendAliceActivity(getActivity(), groupsPeople.userId);
                } else {
                    FriendActivity.startFriendActivity(getActivity(), groupsPeople.userId);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // While a request is pending, a pull only hides the spinner; the pending result still
        // arrives and updates the list.
        if (mIsLoading) {
            stopRefresh();
        } else {
            loadData();
        }
    }

    @Override
    public void networkError() {
        // A response can arrive after the fragment has left its activity, so views and resources
        // are used only while it is attached.
        if(checkActivityAttached()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            showContent("ERROR");
            stopRefresh();
        }
    }

    @Override
    public void getChatpalSuccess(GroupsMembersResponse.GroupsMembersInfo result) {
        if(checkActivityAttached()) {
            mIsLoading = false;

            if (mGroupsPeople != null) {
                // Clearing first makes a reload replace the rows instead of appending to them.
                mGroupsPeople.clear();
            }

            if (result != null) {
                // Tutors go in before students, e.g. 2 tutors and 3 stus give rows 0–1 tutors and
                // 2–4 students, which is the order OnClickListener indexes into.
                if (result.tutors != null && result.tutors.size() > 0) {
                    mGroupsPeople.addAll(result.tutors);
                }
                if (result.stus != null && result.stus.size() > 0) {
                    mGroupsPeople.addAll(result.stus);
                }
                // A non-null result whose two lists are both null or empty falls through to the
                // EMPTY state, the same as a null result.
                if (mGroupsPeople.size() > 0) {
                    showContent("NORMAL");

                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }

                    stopRefresh();
                    // Returning here skips the EMPTY fallback below.
                    return;
                }
            }
            showContent("EMPTY");
            stopRefresh();
        }
    }

    @Override
    public void getFailure() {
        if(checkActivityAttached()) {
            mIsLoading = false;
            showToastByID(R.string.request_fail);
            showContent("ERROR");
            stopRefresh();
        }
    }

    @Override
    public void setPresenter(GroupsMembersContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Each known state shows exactly one of the three views; an unknown string leaves all
     * visibilities unchanged.
     */
    private void showContent(String state) {
        switch (state) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.empty_group_members));
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void loadData() {
        if (mPresenter != null) {
            mIsLoading = true;
            // 获取列表数据
            mPresenter.getGroupsMembers(mGroupId, mPageNum + "");
        }
    }

    private void refreshData() {
        // Posted for the same reason as in onViewCreated.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    private void stopRefresh() {
        // Posted, so it runs after any setRefreshing(true) posted earlier; when the presenter
        // reports networkError at once from inside loadData, the spinner still ends hidden.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
