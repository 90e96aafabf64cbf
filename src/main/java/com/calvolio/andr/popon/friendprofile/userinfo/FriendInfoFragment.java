/*
 * Shows another user's service evaluations in a paged RecyclerView and exchanges user-summary
 * events with other screens over the Otto bus. The source type and user id come from the
 * arguments. A presenter answers through the UserInfoContract.View callbacks below. loadData asks
 * for both the user summary and the current evaluation page. Evaluation pages are appended to a
 * list shared with the adapter. Summaries are handed to the adapter and posted as
 * FriendFragmentData, with a type chosen by mFromType. Bus events can clear the state or switch to
 * another user, which restarts paging at page 1.
 */
package com.calvolio.andr.popon.friendprofile.userinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.ServiceEvaluationJavaResponse;
import com.calvolio.andr.entity.response.UserSummaryInfoResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesJoinData;
import com.calvolio.andr.external.otto.eventbusdata.FriendFragmentData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Other UserInfoFragment
 */

public class FriendInfoFragment extends BaseFragment implements RecyclerViewLoadMoreAdapter.OnLoadMoreListener, UserInfoContract.View{
    private static final String TAG = FriendInfoFragment.class.getSimpleName();

    private static final String ARG_FROM_TYPE = "arg_from_type";
    private static final String ARG_USER_ID = "arg_user_id";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Next evaluation page to request. It starts at 1 and is advanced only by a non-empty result
     * in getSuccess.
     */
    private int mPageNum = 1;
    private UserInfoContract.Presenter mPresenter;
    private String mFromType;
    private String mTargetUserId;
    /**
     * The same list instance is given to the adapter, so clearing or adding here followed by
     * notifyDataSetChanged updates the screen. It is never reassigned after onCreate.
     */
    private List<ServiceEvaluationJavaResponse.ServiceEvaluationBean> mList;
    private UserInfoAdapter mAdapter;
    /**
     * Null until a summary arrives. The adapter receives whatever value exists at creation, and
     * later values through setmUserInfo.
     */
    private UserSummaryInfoResponse.UserSummaryInfo mTargetUserInfo;

    public static FriendInfoFragment newInstance(String fromType, String userId) {
        FriendInfoFragment fragment = new FriendInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FROM_TYPE, fromType);
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mFromType = getArguments().getString(ARG_FROM_TYPE);
            this.mTargetUserId = getArguments().getString(ARG_USER_ID);
        }
        mList = new ArrayList<>();
        // Built once here, so mPresenter is non-null for the rest of the lifecycle; setPresenter
        // is not used to supply it.
        mPresenter = new UserInfoPersenter(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_friend_info, container, false);
        ButterKnife.bind(this, view);
        // From here until onDestroy, bus events can arrive at any time. Each handler therefore
        // checks checkActivityAttached first.
        OttoBus.getInstance().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new UserInfoAdapter(getContext(), mTargetUserInfo, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(this);

        // Requests start only after mAdapter is set, so their callbacks can notify it.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Subscribe
    public void setFriendFragmentData(FriendFragmentData data) {
        if (checkActivityAttached()) {
            if (data != null) {
                if (TextUtils.equals("otto_type_friend_fragment", data.getmType())) {
                    clearUserInfo();
                } else if (TextUtils.equals("otto_type_friend_info", data.getmType())) {
                    // Reloads when the event names a different user, or when no summary with
                    // userVTO is held yet. For a different id, paging restarts at page 1 and old
                    // rows are cleared first. For the same id with a missing summary, the list is
                    // kept and the evaluation request uses the current mPageNum.
                    if (data.getUploaderVtoInfo() != null && (!TextUtils.equals(mTargetUserId, data.getUploaderVtoInfo().id) ||
                            (mTargetUserInfo == null || mTargetUserInfo.userVTO == null))) {
                        if (!TextUtils.equals(mTargetUserId, data.getUploaderVtoInfo().id)) {
                            mPageNum = 1;
                            mList.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        this.mTargetUserId = data.getUploaderVtoInfo().id;
                        loadData();
                    }
                }
            }
        }
    }

    @Subscribe
    public void setActivitiesJoinData(ActivitiesJoinData data) {
        if (checkActivityAttached()) {
            if (data != null && !TextUtils.isEmpty(data.oacId)) {
                // Only the summary is refreshed after an activity join; evaluation paging is left
                // as it is.
                if (mPresenter != null && !TextUtils.isEmpty(mTargetUserId)) {
                    mPresenter.getTargetUserInfo(mTargetUserId);
                }
            }
        }
    }

    @Override
    public void OnLoadMore() {
        if (!TextUtils.isEmpty(mTargetUserId) && mPresenter != null) {
            // Requests the page held in mPageNum, which is the one after the last non-empty page
            // received.
            mPresenter.getServiceEvaluation(mTargetUserId, mPageNum);
        }
    }

    @Override
    public void networkError() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
        }
    }

    @Override
    public void getSuccess(List<ServiceEvaluationJavaResponse.ServiceEvaluationBean> data) {
        if (checkActivityAttached()) {
            if (data != null && data.size() > 0) {
                // A page-1 result replaces old rows, such as rows left from a previous user. For
                // example, after clearUserInfo, mPageNum is 1, so the first result starts a fresh
                // list.
                if (mPageNum == 1 && mList.size() > 0) {
                    mList.clear();
                }

                // An empty result leaves mPageNum unchanged, so the next load-more asks for the
                // same page again and shows the no-more-data hint.
                mPageNum = mPageNum + 1;

                mList.addAll(data);
                stopRefresh(null);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                stopRefresh(getString(R.string.no_more_data));
            }
        }
    }

    @Override
    public void getFailure(int errno, String errmsg) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(errmsg)) {
                showToastByStrForTest(errmsg);
            } else {
                showToastByStrForTest(getString(R.string.request_fail));
            }
            // The loading state ends even on failure, so load-more can be triggered again.
            stopRefresh(getString(R.string.request_fail));
        }
    }

    @Override
    public void networkErrorUserInfo() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
            FriendFragmentData data = new FriendFragmentData();
            // The failure event type mirrors the success types in showUI. If mFromType matches
            // none of the three values, no type is set here before posting.
            if (TextUtils.equals(mFromType, "user_info_video")) {
                data.setmType("otto_type_friend_basic_info_fail");
            } else if (TextUtils.equals(mFromType, "user_info_me")) {
                data.setmType("otto_type_friend_basic_info_fail_me");
            } else if (TextUtils.equals(mFromType, "user_info_friend")) {
                data.setmType("otto_type_friend_basic_info_fail_friend");
            }
            OttoBus.getInstance().post(data);
        }
    }

    @Override
    public void getUserSummaryInfoSuccess(UserSummaryInfoResponse.UserSummaryInfo data) {
        if (checkActivityAttached()) {
            // Stored even when incomplete; showUI decides whether anything is posted.
            this.mTargetUserInfo = data;
            showUI();
        }
    }

    @Override
    public void getUserSummaryInfoFailure(int errno, String errmsg) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(errmsg)) {
                showToastByStr(errmsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
            FriendFragmentData data = new FriendFragmentData();
            if (TextUtils.equals(mFromType, "user_info_video")) {
                data.setmType("otto_type_friend_basic_info_fail");
            } else if (TextUtils.equals(mFromType, "user_info_me")) {
                data.setmType("otto_type_friend_basic_info_fail_me");
            } else if (TextUtils.equals(mFromType, "user_info_friend")) {
                data.setmType("otto_type_friend_basic_info_fail_friend");
            }
            OttoBus.getInstance().post(data);
        }
    }

    @Override
    public void setPresenter(UserInfoContract.Presenter presenter) {

    }

    private void showUI() {
        // Without a userVTO that has a non-empty id, nothing is posted and the adapter keeps its
        // previous user info.
        if (mTargetUserInfo != null && mTargetUserInfo.userVTO != null && !TextUtils.isEmpty(mTargetUserInfo.userVTO.id)) {
            FriendFragmentData data = new FriendFragmentData();
            if (TextUtils.equals(mFromType, "user_info_video")) {
                data.setmType("otto_type_friend_basic_info");
            } else if (TextUtils.equals(mFromType, "user_info_me")) {
                data.setmType("otto_type_friend_basic_info_me");
            } else if (TextUtils.equals(mFromType, "user_info_friend")) {
                data.setmType("otto_type_friend_basic_info_friend");
            }
            data.setTargetUserInfo(mTargetUserInfo);
            OttoBus.getInstance().post(data);

            if (mAdapter != null) {
                mAdapter.setmUserInfo(mTargetUserInfo);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void loadData() {
        // With an empty id, neither request is made. This happens after clearUserInfo until an
        // info event supplies a new id.
        if (!TextUtils.isEmpty(mTargetUserId) && mPresenter != null) {
            mPresenter.getTargetUserInfo(mTargetUserId);
            mPresenter.getServiceEvaluation(mTargetUserId, mPageNum);
        }
    }

    /**
     * The message becomes the adapter's loaded hint; a successful page passes null.
     */
    private void stopRefresh(String message) {
        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(message);
        }
    }

    private void clearUserInfo() {
        if (checkActivityAttached()) {
            // Emptying the id makes loadData, OnLoadMore and activity-join refreshes do nothing
            // until a later info event sets a new id.
            this.mTargetUserId = "";
            this.mTargetUserInfo = null;
            this.mPageNum = 1;
            if (mList != null) {
                mList.clear();
            }
            if (mAdapter != null) {
                mAdapter.setmUserInfo(null);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
