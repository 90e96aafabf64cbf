/*
 * Shows a paged list of "like" messages for the logged-in user, with pull-to-refresh, load-more
 * and a retry button. The fragment creates a LikePresenter in onCreate, and every request goes
 * through loadData, which sends the current page number. The presenter answers through
 * getMessageLikeMeSuccess, getMessageLikeMeFailure or networkError. Those callbacks share
 * mPageNum, mIsLoading and mLoadLastPage with the refresh and load-more handlers. They clear
 * mIsLoading, end the spinner through stopRefresh and use showContent to choose between the list,
 * the empty text and the network-error panel, while taps on a row or avatar open detail or profile
 * screens for the item at that position.
 */
package com.calvolio.andr.popon.mainmessage.like;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.MessageLikeMeJavaResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.dynamicdetails.DynamicDetailActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class LikeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener, LikeAdapter.OnRecyclerViewItemClickListener, LikeContract.View {
    private static final String TAG = LikeFragment.class.getSimpleName();

    private static final String ARG_REPLY = "arg_reply";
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
     * Next page to request, counting from 1; refresh and retry reset it to 1, and it only advances
     * after a successful response that is not the last page.
     */
    private int mPageNum = 1;

    /**
     * Backing list shared with LikeAdapter, so it is changed in place with clear and addAll rather
     * than replaced.
     */
    private List<MessageLikeMeJavaResponse.MessageLikeMeBean> mList;
    private LikeAdapter mAdapter;

    /**
     * True from loadData until one of the presenter callbacks arrives; refresh, retry and
     * load-more check it so a second request is not started while one is pending.
     */
    private boolean mIsLoading;
    /**
     * Last-page flag from the latest successful response; while it is true, load-more shows the
     * no-more-data hint instead of requesting.
     */
    private boolean mLoadLastPage;
    private LikeContract.Presenter mPresenter;

    public LikeFragment() {
        // Required empty public constructor
    }

    public static LikeFragment newInstance(String reply) {
        LikeFragment fragment = new LikeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_REPLY, reply);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        mList = new ArrayList<>();
        // The presenter's constructor calls setPresenter(this), which also assigns mPresenter, so
        // both paths hold the same object.
        mPresenter = new LikePresenter(getContext(), this);
    }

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
        // Posted rather than set directly so it runs once the view is attached. Because
        // stopRefresh also posts, a synchronous networkError from the first loadData queues its
        // stop after this start, and the spinner ends up off.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives mList itself, so later changes to the list need only a notify call.
        mAdapter = new LikeAdapter(getActivity(), mList);
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);

        // The first request is for page 1, since mPageNum starts at 1.
        loadData();
    }

    @OnClick(R.id.tv_connect)
    public void onClick() {
        // Handler for the retry panel's button; refreshData runs only when
        // CommonUtil.isNotFastDoubleClick returns true.
        if (CommonUtil.isNotFastDoubleClick()) {
            refreshData();
        }
    }

    @Override
    public void onItemClick(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            // The size check skips positions past the end of the list, for example a tap reported
            // at index 20 when only 20 items are loaded.
            if (mList != null && mList.size() > position) {
                MessageLikeMeJavaResponse.MessageLikeMeBean messageLikeMeBean = mList.get(position);
                if (messageLikeMeBean != null) {
                    DynamicDetailActivity.startDynamicDetailActivity(getContext(), messageLikeMeBean.dynamic, false);
                }
            }
        }
    }

    @Override
    public void OnClickAvatar(int position) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (mList != null && mList.size() > position) {
                MessageLikeMeJavaResponse.MessageLikeMeBean messageLikeMeBean = mList.get(position);
                MessageLikeMeJavaResponse.LikeUser likeUser = messageLikeMeBean != null ? messageLikeMeBean.likeUser : null;
                if (messageLikeMeBean != null && likeUser != null) {
                    // Tapping the current user's own avatar opens their profile; user id "110"
                    // goes to FriendAliceActivity, and any other id goes to FriendActivity.
                    if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), likeUser.userId)) {
                        ProfileActivity.startProfileActivity(getActivity());
                    } else {
                        if (TextUtils.equals("110", likeUser.userId)) {
                            FriendAliceActivity.startFriendAliceActivity(getActivity(), likeUser.userId);
                        } else {
                            FriendActivity.startFriendActivity(getActivity(), likeUser.userId);
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新动作
     */
    @Override
    public void onRefresh() {
        // A pull while a request is pending only stops the spinner; the pending response still
        // arrives and is applied.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            // 重新加载第一页
            mPageNum = 1;
            loadData();
        }
    }

    /**
     * 拉动更多加载
     */
    @Override
    public void OnLoadMore() {
        // While a pull-to-refresh is running, load-more starts no request and only notifies the
        // adapter of a removal at the index equal to its current item count.
        boolean refreshing = mSwipeRefreshLayout.isRefreshing();
        if (refreshing) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (mLoadLastPage) {
            // Example: after page 3 arrives with lastPage true, mPageNum stays 3, and further
            // scrolling shows this hint without calling the presenter.
            stopRefresh(getString(R.string.no_more_data));
        } else if (!mIsLoading) {
            loadData();
        }
    }

    @Override
    public void networkError() {
        // Callbacks that arrive when checkActivityAttached reports false return here, before any
        // view is touched.
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        // The error panel replaces the list only when nothing is loaded; if items are already
        // shown, the list stays and the error text goes to the adapter hint.
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    @Override
    public void getMessageLikeMeSuccess(MessageLikeMeJavaResponse.MessageLikeMe messageLikeMeList) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        // A page-1 response replaces the list, so a refresh does not append a second copy of the
        // first page.
        if (mPageNum == 1) {
            if (mList != null) {
                mList.clear();
            }
        }
        // A null result still clears mIsLoading, and on page 1 it leaves an empty list, which
        // shows the empty state below.
        if (messageLikeMeList != null) {
            mLoadLastPage = messageLikeMeList.lastPage;
            // Example: page 1 returns 20 items with lastPage false, so mPageNum becomes 2 and the
            // next load-more asks for page 2; if lastPage is true, the number stays put.
            if (!messageLikeMeList.lastPage) {
                mPageNum++;
            }
            List<MessageLikeMeJavaResponse.MessageLikeMeBean> messageLikeMeBeanList = messageLikeMeList.items;
            if (messageLikeMeBeanList != null && messageLikeMeBeanList.size() > 0) {
                mList.addAll(messageLikeMeBeanList);
            }
        }

        // The state is chosen from the whole accumulated list, not from the page just received, so
        // an empty later page keeps the list visible.
        if (mList != null && mList.size() > 0) {
            showContent("NORMAL");
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            stopRefresh(null);
        } else {
            showContent("EMPTY");
            stopRefresh(null);
        }
    }

    @Override
    public void getMessageLikeMeFailure() {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        stopRefresh(getString(R.string.request_fail));
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    @Override
    public void setPresenter(LikeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * When mPresenter is null, no request is sent and mIsLoading stays unchanged.
     */
    private void loadData() {
        if (mPresenter != null) {
            mIsLoading = true;
            mPresenter.getMessageLikeMe(WDApp.getInstance().getLoginUserId2(), mPageNum);
        }
    }

    private void refreshData() {
        // Ignored while a request is pending, so the retry button cannot start a second one.
        if (mIsLoading) {
            return;
        }
        mPageNum = 1;
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    private void showContent(String content) {
        // Any other string falls through to default and leaves visibility unchanged.
        switch (content) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.empty_like));
                Drawable topDrawableEmpty = ContextCompat.getDrawable(getContext(), R.drawable.empty_like);
                // setCompoundDrawables draws the drawable within its own bounds, so the bounds are
                // first set to its minimum size; with zero bounds nothing would be drawn.
                topDrawableEmpty.setBounds(0, 0, topDrawableEmpty.getMinimumWidth(), topDrawableEmpty.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, topDrawableEmpty, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Ends both the pull spinner and the adapter's loading state. A null hint is passed to
     * setLoadedHint as null, while callers on the error and last-page paths pass text such as the
     * request-failed or no-more-data string.
     */
    private void stopRefresh(final String hint) {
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
}
