/*
 * Shows one ranking tab: once the view exists it asks the presenter for page 1, and each load-more
 * asks for the next page until the last one is reached. Page 1 replaces the rows and takes the
 * user's own rank and the longest duration from the response, while later pages are appended to
 * the same list the adapter holds. A heart tap goes through the presenter, and only a confirmed
 * praise marks the entry locally. If setPresenter has not been called before the view is created,
 * no request is sent.
 */
package com.calvolio.andr.popon.practice.myranking;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.entity.response.FollowRankResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.friendprofile.FriendActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of my ranking (week or month): my place, then the people I follow ranked by learning
 * time, 20 a page; a heart praises one of them.
 */
public class MyRankingFrg extends BaseFragment implements MyRankingFrgContract.View,
        MyRankingAdapter.ItemOnClickListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener {
    private static final String ARG_USER_ID = "arg_user_id";
    private static final String ARG_RANK_TYPE = "arg_rank_type";

    private MyRankingFrgContract.Presenter mPresenter;
    private String mUserId;
    private String mRankType;
    /**
     * Last page that loaded successfully; it only moves in getFollowRankSuccess, so a failed
     * load-more retries the same next page.
     */
    private int mPage = 1;
    /**
     * True when the server flags the last page or returns no ranks; load-more then stops without a
     * request.
     */
    private boolean mLastPage;
    private FollowRankResponse.UserRankInfo mUserRank;
    /**
     * Shared with the adapter by reference, so it is cleared and filled in place rather than
     * replaced.
     */
    private final List<FollowRankResponse.UserRankInfo> mList = new ArrayList<>();
    private long mMaxDuration;
    private MyRankingAdapter mAdapter;
    private TextView mTvEmpty;

    public static MyRankingFrg newInstance(String userId, String rankType) {
        MyRankingFrg fragment = new MyRankingFrg();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_RANK_TYPE, rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
            mRankType = getArguments().getString(ARG_RANK_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_ranking, container, false);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // On a first creation these are still 0, null and empty; refreshUserRankInfo passes the
        // real values once page 1 arrives.
        mAdapter = new MyRankingAdapter(getContext(), mMaxDuration, mUserRank, mList);
        mAdapter.setOnClickListener(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setRecyclerView(recyclerView);
        mAdapter.setOnLoadMoreListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset to 1 so that a recreated view reloads from the start and page 1 clears the old
        // rows.
        mPage = 1;
        if (mPresenter != null) {
            mPresenter.getFollowRank(mUserId, mRankType, mPage);
        }
    }

    @Override
    public void OnLoadMore() {
        if (mLastPage || mPresenter == null) {
            mAdapter.setLoading(false);
            return;
        }
        mPresenter.getFollowRank(mUserId, mRankType, mPage + 1);
    }

    @Override
    public void setPresenter(MyRankingFrgContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getFollowRankSuccess(FollowRankResponse.FollowRankInfo info, int page) {
        // A response can arrive after the fragment is detached or before its views exist; it is
        // then dropped.
        if (!checkActivityAttached() || mAdapter == null) {
            return;
        }
        mPage = page;
        // For example, page 3 with lastPage false but an empty ranks list still ends paging.
        mLastPage = info.lastPage || info.ranks == null || info.ranks.isEmpty();
        if (page == 1) {
            mList.clear();
            mUserRank = info.userRank;
            mMaxDuration = info.maxDuration;
        }
        if (info.ranks != null) {
            mList.addAll(info.ranks);
        }
        mAdapter.setLoading(false);
        mAdapter.refreshUserRankInfo(mMaxDuration, mUserRank, mList);
        if (mLastPage) {
            mAdapter.setLoadedHint(getString(R.string.no_more_data));
        }
        // The empty text depends only on the user's own rank, not on whether anyone else is
        // listed.
        mTvEmpty.setVisibility(mUserRank == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getFollowRankFailure() {
        if (mAdapter != null) {
            mAdapter.setLoading(false);
        }
        // Rows already shown stay; the empty text appears only while no user rank is known.
        if (mTvEmpty != null && mUserRank == null) {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkError() {
        getFollowRankFailure();
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void onClick(String userid) {
        if (mPresenter != null) {
            mPresenter.postPraise(userid, mRankType);
        }
    }

    @Override
    public void onClickAvatar(String userid) {
        FriendActivity.startFriendActivity(getActivity(), userid);
    }

    @Override
    public void postPraiseSuccess(String userId) {
        // The user's own entry is checked along with the list; each matching entry not yet praised
        // gets the flag and one more praise, so a repeated success does not count twice.
        List<FollowRankResponse.UserRankInfo> all = new ArrayList<>(mList);
        if (mUserRank != null) {
            all.add(mUserRank);
        }
        for (FollowRankResponse.UserRankInfo info : all) {
            if (TextUtils.equals(info.userId, userId) && !info.praised) {
                info.praised = true;
                info.praiseCount++;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
