/*
 * Shows the logged-in user's reply messages as a paged list, with pull-to-refresh, load-more
 * paging, an empty view and a no-network view. onViewCreated gives the adapter mList itself and
 * asks for page 1. The presenter answers through getMessageAtMeSuccess, getMessageAtMeFailure or
 * networkError. mPageNum, mLoadLastPage and mIsLoading control refresh and load-more: loadData
 * sets mIsLoading, and each callback clears it. A success on page 1 replaces the list, and a
 * success on a later page appends to it. Tapping a row opens a dynamic detail screen, and tapping
 * an avatar opens one of three profile screens.
 */
package com.calvolio.andr.popon.mainmessage.reply;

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
import butterknife.Unbinder;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.AtMeJavaResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.dynamicdetails.DynamicDetailActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class ReplyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener, ReplyAdapter.OnRecyclerViewItemClickListener, ReplyContract.View {
    private static final String TAG = ReplyFragment.class.getSimpleName();

    private static final String ARG_REPLY = "arg_reply";

    private ReplyAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so edits here followed by notifyDataSetChanged
     * are what the RecyclerView shows.
     */
    private List<AtMeJavaResponse.Items> mList;
    private ReplyContract.Presenter mPresenter;
    /**
     * Next page to request. It starts at 1, refreshes reset it to 1, and it goes up only after a
     * page the server did not mark as last.
     */
    private int mPageNum = 1;
    /**
     * Set from the server's lastPage flag. While true, load-more shows the no-more-data hint
     * instead of requesting.
     */
    private boolean mLoadLastPage;
    /**
     * True from loadData until any presenter callback runs. It keeps refresh, retry and load-more
     * from starting a second request.
     */
    private boolean mIsLoading;
    private Unbinder mUnbinder;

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

    public ReplyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ReplyFragment.
     */
    public static ReplyFragment newInstance(String param1) {
        ReplyFragment fragment = new ReplyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_REPLY, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        mList = new ArrayList<>();
        // ReplyPresenter's constructor calls setPresenter(this) back on this fragment, so
        // mPresenter ends up holding this same object.
        mPresenter = new ReplyPresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_common_list_no_scroll, container, false);
        // The Unbinder is kept so onDestroyView can null the bound view fields and drop the
        // tv_connect listener.
        mUnbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if called a second time, so the field is nulled after the first call.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue so the spinner is switched on after the layout pass rather
        // than during view creation.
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
        mAdapter = new ReplyAdapter(getActivity(), mList);
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);

        // First request uses mPageNum 1, so its success clears mList before filling it.
        loadData();
    }

    @OnClick(R.id.tv_connect)
    public void onClick() {
        // The retry runs only when CommonUtil.isNotFastDoubleClick() returns true.
        if (CommonUtil.isNotFastDoubleClick()) {
            refreshData();
        }
    }

    @Override
    public void onItemClick(int position) {
        // Any position at or past mList.size() is ignored, as is a click that
        // CommonUtil.isNotFastDoubleClick() rejects.
        if (!CommonUtil.isNotFastDoubleClick() || mList == null || mList.size() <= position) {
            return;
        }
        AtMeJavaResponse.Items items = mList.get(position);
        if (items == null || items.replyType == null) {
            return;
        }
        // replyType "0" opens the parent's dynamic and "1" opens the current one. Any other value
        // does nothing, and the match ignores case.
        if ("0".equalsIgnoreCase(items.replyType)) {
            if (items.parent != null) {
                DynamicDetailActivity.startDynamicDetailActivity(getContext(), items.parent.dynamicId);
            }
        } else if ("1".equalsIgnoreCase(items.replyType)) {
            if (items.current == null) {
                return;
            }
            DynamicDetailActivity.startDynamicDetailActivity(getContext(), items.current.dynamicId);
        }
    }

    @Override
    public void OnClickAvatar(int position) {
        if (!CommonUtil.isNotFastDoubleClick() || mList == null || mList.size() <= position) {
            return;
        }
        AtMeJavaResponse.Items items = mList.get(position);
        if (items == null || items.current == null) {
            return;
        }
        if (items.current.publisherInfo == null) {
            return;
        }
        // The publisher's userId picks the screen: the login user's own id opens ProfileActivity,
        // "110" opens FriendAliceActivity, and any other id opens FriendActivity.
        if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), items.current.publisherInfo.userId)) {
            ProfileActivity.startProfileActivity(getActivity());
        } else if (TextUtils.equals("110", items.current.publisherInfo.userId)) {
            FriendAliceActivity.startFriendAliceActivity(getActivity(), items.current.publisherInfo.userId);
        } else {
            FriendActivity.startFriendActivity(getActivity(), items.current.publisherInfo.userId);
        }
    }

    @Override
    public void onRefresh() {
        // While a request is in flight, a pull only hides the spinner and lets that request
        // finish.
        if (mIsLoading) {
            stopRefresh(null);
            return;
        }
        // Resetting to page 1 makes the next success replace the list instead of appending to it.
        mPageNum = 1;
        loadData();
    }

    @Override
    public void OnLoadMore() {
        // No page is requested during a pull-to-refresh. The adapter is told an item was removed
        // at position getItemCount(), and the method returns.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
            return;
        }
        // Once the last page has arrived, the adapter stops loading and shows the no-more-data
        // text.
        if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
            return;
        }
        if (mIsLoading) {
            return;
        }
        loadData();
    }

    @Override
    public void networkError() {
        if (!checkActivityAttached() || mSwipeRefreshLayout == null) {
            return;
        }
        // Cleared so a later refresh, retry or load-more can start a request.
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        // The no-network view replaces the list only when there is nothing to show. Items already
        // loaded stay visible.
        if (mList == null || mList.size() == 0) {
            // 加载不成功
            showContent("ERROR");
        }
    }

    @Override
    public void getMessageAtMeSuccess(AtMeJavaResponse.MessageAtMeBean atMeBean) {
        if (!checkActivityAttached() || mSwipeRefreshLayout == null) {
            return;
        }
        mIsLoading = false;
        // Example: pages 1 and 2 are loaded (40 items, mPageNum 3), then a refresh sets mPageNum
        // to 1. The success clears all 40 items, adds the new 20, and sets mPageNum to 2 if the
        // page is not the last.
        if (mPageNum == 1 && mList != null) {
            mList.clear();
        }

        // A null bean leaves mLoadLastPage and mPageNum unchanged and adds nothing.
        if (atMeBean != null) {
            mLoadLastPage = atMeBean.lastPage;
            if (!atMeBean.lastPage) {
                mPageNum++;
            }
            List<AtMeJavaResponse.Items> items = atMeBean.items;
            if (items != null && items.size() > 0) {
                mList.addAll(items);
            }
        }
        // If page 1 comes back with no items, the list is empty and the empty view is shown.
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
    public void getMessageAtMeFailure() {
        if (!checkActivityAttached() || mSwipeRefreshLayout == null) {
            return;
        }
        mIsLoading = false;
        stopRefresh(getString(R.string.request_fail));
        if (mList == null || mList.size() == 0) {
            // 加载不成功
            showContent("ERROR");
        }
    }

    @Override
    public void setPresenter(ReplyContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * With no presenter this does nothing, and mIsLoading stays false.
     */
    private void loadData() {
        if (mPresenter != null) {
            mIsLoading = true;
            mPresenter.getMessageAtMe(WDApp.getInstance().getLoginUserId2(), mPageNum);
        }
    }

    private void refreshData() {
        // A retry is ignored while a request is in flight. Otherwise it restarts from page 1 with
        // the spinner shown.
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

    /**
     * 切换view显示
     *
     * @param state
     */
    private void showContent(String state) {
        // The state is matched as a string. Any value other than the three cases leaves visibility
        // as it is.
        switch (state) {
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
                mTvEmpty.setText(getString(R.string.empty_reply));
                Drawable top = ContextCompat.getDrawable(getContext(), R.drawable.empty_reply);
                // setCompoundDrawables draws by the drawable's own bounds, so the bounds are set
                // to its minimum size first.
                top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, top, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * A non-null load is passed to the adapter as the hint below the list, and callers pass null
     * on success. The spinner is turned off through a post, like the one that turns it on.
     */
    private void stopRefresh(String load) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(load);
        }
    }
}
