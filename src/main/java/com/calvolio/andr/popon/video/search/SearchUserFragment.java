/*
 * Shows the users that match a search query in a pull-to-refresh list with paging, and lets the
 * viewer follow a user or open a profile. New queries arrive as SearchData events on the Otto bus.
 * A changed query resets the page to 1 and calls loadData, as do pull-to-refresh and the adapter's
 * load-more callback. loadData either clears the list when there is no query or sends a page
 * request of 20 users. The callback drops results for a query that is no longer current, and
 * otherwise appends the page or shows an error toast. mPageNum, mIsLoading and mLoadLastPage carry
 * the paging state across these calls, and the list object is shared with the adapter, which is
 * notified after each change.
 */
package com.calvolio.andr.popon.video.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.QueryContentPageResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.SearchData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SearchUserFragment, shows the user results of a search
 */
public class SearchUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener,
        SearchUserAdapter.IAdapterListener {
    private static final String TAG = SearchUserFragment.class.getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private static final String ARG_PARAM1 = "arg_param1";

    private String mParam1;
    /**
     * The current search text; while it is null or empty, loadData makes no request and clears the
     * list instead.
     */
    private String mQuery;
    /**
     * Page number for the next request, starting at 1; it advances only after a page that the
     * server does not mark as last.
     */
    private int mPageNum = 1;
    /**
     * Copied from each page response; while it is true, load-more shows the no-more-data hint
     * instead of sending a request.
     */
    private boolean mLoadLastPage;
    /**
     * True from sending a search request until its success, failure or the offline check ends it;
     * while true, refresh and load-more do not start another request.
     */
    private boolean mIsLoading;
    private List<QueryContentPageResponse.UserIndexInfo> mListContent;
    private SearchUserAdapter mAdapter;

    public SearchUserFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment SearchUserFragment.
     */
    public static SearchUserFragment newInstance(String param1) {
        SearchUserFragment fragment = new SearchUserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        mListContent = new ArrayList<>();

        // Registration lasts until onDestroy, so search events are received for the whole fragment
        // lifetime.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_common_list_no_scroll, container, false);
        ButterKnife.bind(this, view);
        initView();
        // Every new view starts again from page 1 of the current query, or shows the empty state
        // if no query is set yet.
        mPageNum = 1;
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        OttoBus.getInstance().unregister(this);
    }

    /**
     * 接收搜索事件通知
     */
    @Subscribe
    public void setSearchData(SearchData data) {
        if (checkActivityAttached() && data != null) {
            // Repeating the same query is ignored, so only changed text triggers a new first-page
            // load.
            if (!TextUtils.equals(mQuery, data.mQuery)) {
                mQuery = data.mQuery;
                // 新的搜索从第一页开始
                mPageNum = 1;

                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                });
                loadData();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull made while a request is running is cancelled at once, and the running request
        // keeps its own page number.
        if (mIsLoading) {
            // stop refresh
            stopRefresh("");
            return;
        }

        mPageNum = 1;
        loadData();
    }

    @Override
    public void OnLoadMore() {
        // Load-more is refused during a pull-to-refresh, which reloads page 1 anyway; clearing the
        // adapter's loading flag lets it ask again later.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.setLoading(false);
            }
            return;
        }

        if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
            return;
        }

        if (!mIsLoading) {
            loadData();
        }
    }

    // 关注
    @Override
    public void onClickFollowListener(int position) {
        // Fast repeated taps are dropped and the position is checked against the list size before
        // the follow request is sent.
        if (CommonUtil.isNotFastDoubleClick() && mListContent != null && mListContent.size() > position) {
            postUserFollow(mListContent.get(position).id);
        }
    }

    // 点击用户
    @Override
    public void onClickListener(int position) {
        if (CommonUtil.isNotFastDoubleClick() && mListContent != null && mListContent.size() > position) {
            String friendId = mListContent.get(position).id;
            // The viewer's own id opens the own profile screen, the id "110" opens
            // FriendAliceActivity, and any other id opens FriendActivity.
            if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), friendId)) {
                ProfileActivity.startProfileActivity(getContext());
            } else {
                if (TextUtils.equals("110", friendId)) {
                    FriendAliceActivity.startFriendAliceActivity(getContext(), friendId);
                } else {
                    FriendActivity.startFriendActivity(getContext(), friendId);
                }
            }
        }
    }

    // 初始化视图
    private void initView() {
        // SwipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Initial spinner, which loadData or a request callback turns off again.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // RecyclerView Adapter
        mAdapter = new SearchUserAdapter(getContext(), mListContent);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
    }

    // 搜索内容
    private void loadData() {
        // Without a query no request is made; the list is emptied and the spinner is stopped.
        if (TextUtils.isEmpty(mQuery)) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            clearDate();
        } else {
            // Set before the network check in postQueryContentPage; networkError resets it when
            // the device is offline.
            mIsLoading = true;
            postQueryContentPage(mQuery);
        }
    }

    // 停止刷新
    private void stopRefresh(final String hint) {
        // The spinner is cleared through a post on the layout. The hint goes to the adapter's
        // trailing row: null in most calls here, and the no-more-data text at the last page.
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

    // 清空数据
    private void clearDate() {
        if (mListContent != null) {
            mListContent.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        stopRefresh(null);
    }

    /**
     * post queryContentPage
     */
    private void postQueryContentPage(final String query) {
        // When offline, no request is sent; the loading flag and the spinners are reset.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        Map<String, String> postMap = new HashMap<>();
        postMap.put("groupingType", "User");
        // Keys pn and ps carry mPageNum and a fixed 20, and are sent with grouping type User and
        // the viewer's id.
        postMap.put("pn", String.valueOf(mPageNum));
        postMap.put("ps", "20");
        postMap.put("q", query);
        postMap.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postQueryContentPage(postMap, new BaseCallback<QueryContentPageResponse>() {

            @Override
            public void onResponseResult(@NonNull Call<QueryContentPageResponse> call, @NonNull Response<QueryContentPageResponse> response) {
                // query is the text this request was sent with; if a newer search has replaced
                // mQuery, this response is dropped so it cannot overwrite the newer results.
                if (!TextUtils.equals(query, mQuery)) {
                    return;
                }
                if (!response.isSuccessful()) {
                    postQueryContentPageFailure(-1, "");
                    return;
                }
                QueryContentPageResponse bean = response.body();
                if (bean != null && bean.result != null) {
                    // Only code 200 with a non-null result counts as success. Any other code shows
                    // the server's codemsg, and a missing body or result uses -1 with the generic
                    // message.
                    if (bean.code == 200) {
                        QueryContentPageResponse.UserIndexPage userIndexPage = bean.result.userPage;
                        postQueryContentPageSuccess(userIndexPage);
                    } else {
                        postQueryContentPageFailure(bean.code, bean.codemsg);
                    }
                } else {
                    postQueryContentPageFailure(-1, "");
                }
            }

            @Override
            public void onFailureResult(Call<QueryContentPageResponse> call, Throwable e) {
                if (!TextUtils.equals(query, mQuery)) {
                    return;
                }
                L.e(TAG, "postQueryContentPage " + "onFailure:", e);
                postQueryContentPageFailure(-1, "");
            }
        });
    }

    /**
     * post queryContentPage network error
     */
    private void networkError() {
        if (checkActivityAttached()) {
            mIsLoading = false;

            stopRefresh(null);
        }
    }

    /**
     * post queryContentPage success
     */
    private void postQueryContentPageSuccess(QueryContentPageResponse.UserIndexPage pageVto) {
        if (checkActivityAttached()) {
            mIsLoading = false;

            // A first page replaces the list and later pages append to it. For example, a first
            // page of 20 users with lastPage false leaves 20 items and mPageNum 2. A next page of
            // 7 users with lastPage true then gives 27 items, and mPageNum stays at 2.
            if (mPageNum == 1) {
                //请求的第一页，请先清空列表数据
                mListContent.clear();
            }

            if (null != pageVto) {
                mLoadLastPage = pageVto.lastPage;
                if (!mLoadLastPage) {
                    //不是最后一页，页码+1
                    mPageNum++;
                }

                List<QueryContentPageResponse.UserIndexInfo> items = pageVto.items;
                if (null != items && items.size() > 0) {
                    //数据存在，添加到列表
                    mListContent.addAll(items);
                }
                // After merging, an empty list shows the empty tip text; otherwise the tip is
                // hidden.
                if (null != mListContent && mListContent.size() > 0) {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    //停止刷新
                    stopRefresh(null);
                    mTvEmpty.setVisibility(View.GONE);
                } else {
                    //停止刷新
                    stopRefresh(null);
                    mTvEmpty.setText(getString(R.string.empty_common_tip));
                    mTvEmpty.setVisibility(View.VISIBLE);
                }
            } else {
                // A null page leaves the paging state unchanged and only redraws; after a
                // first-page clear, this shows an empty list without the empty tip.
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                stopRefresh(null);
            }
        }
    }

    /**
     * post queryContentPage failure
     */
    private void postQueryContentPageFailure(int error, String errorMsg) {
        if (checkActivityAttached()) {
            mIsLoading = false;
            stopRefresh(null);

            // Shows the server message if there is one, otherwise the generic request-failed text;
            // the error code is not used here.
            if (!TextUtils.isEmpty(errorMsg)) {
                showToastByStr(errorMsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    /**
     * post follow
     */
    private void postUserFollow(final String id) {
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }
        // The dialog is shown before the request and dismissed on every callback path below. The
        // offline check returns before the dialog is shown, with no message.
        ProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.progress_dialog_loading)).show();

        Map<String, String> postMap = new HashMap<>();
        postMap.put("userId", WDApp.getInstance().getLoginUserId2());
        // An empty id leaves followedUserIds out of the request.
        if (!TextUtils.isEmpty(id)) {
            postMap.put("followedUserIds", id);
        }

        // Uses the first entry of FollowActivity.FOLLOW_POST_TYPE as the post type.
        MainHttp.getInstance().postFollow(FollowActivity.FOLLOW_POST_TYPE[0], postMap, new Callback<BaseBeanJava>() {

            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (!response.isSuccessful()) {
                    ProgressDialogLoading.dismissDialog();
                    postFollowFailure(-1, "");
                    return;
                }
                BaseBeanJava bean = response.body();
                if (bean != null) {
                    if (bean.code == 200) {
                        postFollowSuccess(id);
                    } else {
                        postFollowFailure(bean.code, bean.codemsg);
                    }
                    ProgressDialogLoading.dismissDialog();
                } else {
                    ProgressDialogLoading.dismissDialog();
                    postFollowFailure(-1, "");
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable e) {
                L.e(TAG, "postFollow " + "onFailure:", e);
                //非正常的返回处理
                ProgressDialogLoading.dismissDialog();
                postFollowFailure(-1, "");
            }
        });
    }

    /**
     * post follow success
     */
    private void postFollowSuccess(String id) {
        if (checkActivityAttached()) {
            // 刷新当前的关注的状态
            for (int i = 0; i < mListContent.size(); i++) {
                if (TextUtils.equals(id, mListContent.get(i).id)) {
                    mListContent.get(i).followed = true;
                    break;
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * post follow failure
     */
    private void postFollowFailure(int error, String errorMsg) {
        if (checkActivityAttached()) {
            // Same toast rule as a failed search.
            if (!TextUtils.isEmpty(errorMsg)) {
                showToastByStr(errorMsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }
}
