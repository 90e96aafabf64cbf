/*
 * Shows video search results for the current query in a two-column grid, refreshing by pull and
 * paging through the adapter's load-more callback. A query arrives as a SearchData event on the
 * Otto bus; a changed query resets to page 1 and requests again, while an empty query clears the
 * list. Each request sends the query and page number, and the response is applied only if the
 * query is still current: page 1 replaces the list, later pages append, and mPageNum advances
 * until the server reports the last page. mIsLoading and the refresh spinner keep refresh and
 * load-more from overlapping.
 */
package com.calvolio.andr.popon.video.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import com.calvolio.andr.entity.response.QueryContentPageResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse.VideoRecommendIndexPage;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse.VideoRecommendPage;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.SearchData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class VideoSearchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, VideoSearchAdapter.IAdapterListener {
    private static final String TAG = VideoSearchFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "arg_param1";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private String mParam1;
    private String mQuery;

    /**
     * Created once in onCreate and shared by reference with the adapter, so every change here is
     * followed by notifyDataSetChanged.
     */
    private List<VideoRecommendPage> mListContent;

    /**
     * Page number of the next request; reset to 1 for a refresh or new query and raised after each
     * page that is not the last.
     */
    private int mPageNum = 1;
    private boolean mLoadLastPage;

    private VideoSearchAdapter mAdapter;
    /**
     * True from the moment a request is sent until its success, failure or the network check
     * clears it.
     */
    private boolean mIsLoading;

    public static VideoSearchFragment newInstance(String param1) {
        VideoSearchFragment fragment = new VideoSearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }

        mListContent = new ArrayList<>();

        // Registration lasts until onDestroy, so events can arrive while the view is gone;
        // setSearchData checks checkActivityAttached before touching views.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_common_list_no_scroll, container, false);
        ButterKnife.bind(this, view);

        initView();

        // Before any query has arrived mQuery is empty, so this load only clears the list and
        // queues stopping the spinner started in initView.
        mPageNum = 1;
        loadData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        OttoBus.getInstance().unregister(this);
    }

    @Subscribe
    public void setSearchData(SearchData data) {
        if (!checkActivityAttached() || data == null) {
            return;
        }

        // Repeating the same query does nothing, so an identical event does not start a second
        // request.
        if (!TextUtils.equals(this.mQuery, data.mQuery)) {
            mQuery = data.mQuery;
            // a new query starts again from the first page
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

    @Override
    public void onRefresh() {
        // A pull while a request is running only stops the spinner; the running request still
        // completes and updates the list.
        if (mIsLoading) {
            stopRefresh("");
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void OnLoadMore() {
        // A running pull-to-refresh wins: the footer's loading state is cancelled instead of
        // starting a second request.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.setLoading(false);
            }
        } else if (mLoadLastPage) {
            // After the last page, the footer shows the no-more-data hint instead of requesting.
            stopRefresh(getString(R.string.no_more_data));
        } else {
            if (!mIsLoading) {
                loadData();
            }
        }
    }

    @Override
    public void onClickListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        // Ignores a tap reported for a position that is no longer in the list, for example after a
        // new query cleared it.
        if (mListContent == null || mListContent.size() <= position) {
            return;
        }

        if (!TextUtils.equals(mListContent.get(position).status, "1")) {
            // 非发布状态点击
        }

        if (!TextUtils.equals(mListContent.get(position).auditStatus, "1")) {
            // 审核未通过状态点击
        }

        // Hands the player the whole list together with the paging state and the query.
        PlayVideoListActivity.startPlayVideoListActivity(getActivity(), "video_list_search", position, mLoadLastPage, mPageNum, mListContent, mQuery);
    }


    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        int widthPixels = MeasureUtils.measureScreen(getActivity())[0];

        // Half the screen width is one grid column, from which the adapter derives its cover size.
        mAdapter = new VideoSearchAdapter(getContext(), mListContent, widthPixels / 2);

        final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
        // Content items take one of the two spans, so two sit in a row; type 10002 and any other
        // type take the full span count.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the load-more footer spans the whole row
                return mAdapter.getItemViewType(position) == 10002
                        ? manager.getSpanCount() : (mAdapter.getItemViewType(position)
                        == VideoSearchAdapter.TYPE_CONTENT) ? 1 : manager.getSpanCount();
            }
        });

        mRecyclerView.setLayoutManager(manager);
    }

    private void loadData() {
        // An empty query never reaches the server: the list is cleared and the footer hint reset.
        if (TextUtils.isEmpty(mQuery)) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            clearDate();
        } else {
            mIsLoading = true;
            postQueryContentPage(mQuery);
        }
    }

    private void stopRefresh(String str) {
        // Stops the spinner through post and ends the footer's loading state at once; callers pass
        // the no-more-data text after the last page and null or an empty string otherwise.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(str);
        }
    }

    private void clearDate() {
        if (mListContent != null) {
            mListContent.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        stopRefresh(null);
    }

    private void postQueryContentPage(final String query) {
        // Without a network the request is skipped and the loading state cleared, with no toast
        // shown.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("groupingType", "Video");
        params.put("pn", String.valueOf(mPageNum));
        // Pages hold 20 results; pn is the current mPageNum, so the page requested is the one the
        // last success advanced to.
        params.put("ps", "20");
        params.put("q", query);
        params.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postQueryContentPage(params, new BaseCallback<QueryContentPageResponse>() {
            @Override
            public void onResponseResult(@NonNull Call<QueryContentPageResponse> call, @NonNull Response<QueryContentPageResponse> response) {
                // A response for a query that was replaced in the meantime is dropped, so it
                // cannot overwrite the newer query's list.
                if (!TextUtils.equals(query, mQuery)) {
                    return;
                }
                if (response.isSuccessful()) {
                    QueryContentPageResponse resp = response.body();
                    if (resp != null && resp.result != null) {
                        if (resp.code == 200) {
                            postQueryContentPageSuccess(resp.result.videoPage);
                        } else {
                            postQueryContentPageFailure(resp.code, resp.codemsg);
                        }
                        return;
                    }
                }

                // An unsuccessful HTTP status, an empty body or a null result all end here as code
                // -1 with no message, which shows the generic request-failed toast.
                postQueryContentPageFailure(-1, "");
            }

            @Override
            public void onFailureResult(Call<QueryContentPageResponse> call, Throwable e) {
                if (!TextUtils.equals(query, mQuery)) {
                    return;
                }
                L.e(TAG, "postQueryContentPage onFailure:", e);
                postQueryContentPageFailure(-1, "");
            }
        });
    }

    private void networkError() {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        stopRefresh(null);
    }

    private void postQueryContentPageSuccess(VideoRecommendIndexPage responseResult) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        // Page 1 replaces the list, which covers both a new query and a refresh.
        if (mPageNum == 1) {
            mListContent.clear();
        }

        if (responseResult != null) {

            mLoadLastPage = responseResult.lastPage;
            // Example: page 1 arriving with lastPage false sets mPageNum to 2, so the next
            // load-more requests pn 2; on the last page the number stays put.
            if (!mLoadLastPage) {
                mPageNum ++;
            }

            List<VideoRecommendPage> items = responseResult.items;
            if (items != null && items.size() > 0) {
                mListContent.addAll(items);
            }

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // The empty tip appears only when the whole list, not just this page, is empty.
            if (mListContent != null && mListContent.size() > 0) {
                stopRefresh(null);
                mTvEmpty.setVisibility(View.GONE);
            } else {
                stopRefresh(null);
                mTvEmpty.setText(getString(R.string.empty_common_tip));
                mTvEmpty.setVisibility(View.VISIBLE);
            }

        } else {
            // A null page leaves the list as it was, apart from the clearing done above for page
            // 1.
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            stopRefresh(null);
        }
    }

    private void postQueryContentPageFailure(int errorCode, String errorMessage) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        stopRefresh(null);
        // The server's message is shown when present, otherwise the generic request-failed text.
        if (!TextUtils.isEmpty(errorMessage)) {
            showToastByStr(errorMessage);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }
}
