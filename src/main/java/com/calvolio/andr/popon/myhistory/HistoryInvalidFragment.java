/*
 * Shows a paged list of order entries for the logged-in user, filtered by one of two types picked
 * in a spinner. onViewCreated wires up the spinner, pull-to-refresh and a load-more adapter, then
 * calls loadData, which sets mIsLoading and posts a request for mType and mPageNum. The response
 * goes to getHistorySuccess, getFailure or networkError; each clears mIsLoading, stops the refresh
 * indicator and picks the visible panel through showContent. mPageNum, mLoadLastPage and mHistorys
 * are shared by these paths: page 1 replaces the list, later pages append to it, and the page
 * counter advances only while the server reports more pages. Tapping a row opens a private chat
 * with that entry's sender.
 */
package com.calvolio.andr.popon.myhistory;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.OrderMisspageResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * History Invalid Fragment
 */

public class HistoryInvalidFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, CustomClickListener {
    @BindView(R.id.sp_history)
    Spinner mSpHistory;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    // 订单类型选项, id 即请求参数 type
    private List<Identify> mIdentifyList = new ArrayList<>();
    /**
     * Sent as the request "type"; onCreate overwrites it with the first option's id, and the
     * spinner changes it.
     */
    private String mType = "1";
    /**
     * True from loadData until one of the response handlers resets it; refresh and load-more do
     * not start a second request while it is set.
     */
    private boolean mIsLoading;
    /**
     * Next page to request. It is reset to 1 on refresh or type change and advanced only in
     * getHistorySuccess.
     */
    private int mPageNum = 1;
    /**
     * Given to the adapter at construction and never reassigned here, only cleared or appended to.
     */
    private List<OrderMisspageResponse.OrderMisspageInfo> mHistorys = new ArrayList<>();
    /**
     * Last lastPage flag from the server; while true, load-more shows a no-more-data hint instead
     * of requesting.
     */
    private boolean mLoadLastPage;
    private HistoryInvalidAdapter mAdapter;

    public static HistoryInvalidFragment newInstance() {
        HistoryInvalidFragment fragment = new HistoryInvalidFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // List order equals spinner position, and onItemSelected relies on that to map a position
        // back to an id ("1" or "2").
        Identify recive = new Identify();
        recive.display = getString(R.string.profile_match_order);
        recive.id = "1";
        mIdentifyList.add(recive);

        Identify post = new Identify();
        post.display = getString(R.string.profile_one_order);
        post.id = "2";
        mIdentifyList.add(post);

        // If the spinner reports its initial position 0, onItemSelected sees no change and does
        // not start a second load alongside the one at the end of onViewCreated.
        mType = mIdentifyList.get(0).id;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_invalid, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        List<String> spinnerList = new ArrayList<>();
        for (int index = 0; index < mIdentifyList.size(); index++) {
            spinnerList.add(mIdentifyList.get(index).display);
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, spinnerList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpHistory.setAdapter(dataAdapter);// 绑定 Adapter到控件
        mSpHistory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Reacts only to a real type change and restarts paging. The old rows are replaced
                // when page 1 arrives, because getHistorySuccess clears the list on page 1.
                if (!TextUtils.equals(mType, mIdentifyList.get(pos).id)) {
                    mType = mIdentifyList.get(pos).id;
                    mPageNum = 1;
                    mLoadLastPage = false;
                    loadData();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted to the view's queue so the indicator is set once the layout can show it; it stays
        // on until stopRefresh.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mAdapter = new HistoryInvalidAdapter(getContext(), mHistorys);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        // The type is set again on every successful load, so rows render for the type the data was
        // fetched with.
        mAdapter.setmType(mType);
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);

        loadData();
    }

    @OnClick(R.id.tv_connect)
    public void onViewClicked() {
        // Debounced retry from the no-network panel; refreshData restarts from page 1.
        if (CommonUtil.isNotFastDoubleClick()) {
            refreshData();
        }
    }

    @Override
    public void onRefresh() {
        // If a request is already in flight, the indicator is hidden and the pending response is
        // left to update the list.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void OnLoadMore() {
        // While the first load still shows the refresh indicator, the load-more footer is dropped
        // by notifying removal of the last position instead of fetching. The count check skips
        // this on an empty adapter.
        if (mSwipeRefreshLayout.isRefreshing()) { // 首次加载完成之前,不进行加载更多
            if (null != mAdapter) {
                try {
                    mRecyclerView.setHasFixedSize(false);
                    if (mAdapter.getItemCount() - 1 >= 0) {
                        mAdapter.notifyItemRemoved(mAdapter.getItemCount() - 1);
                        mRecyclerView.setHasFixedSize(true);
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                }
            }
        } else {
            if (mLoadLastPage) {
                stopRefresh(getString(R.string.no_more_data));
            } else {
                if (!mIsLoading) {
                    loadData();
                }
            }
        }
    }

    @Override
    public void OnClickListener(int... pos) {
        // pos[0] is a list index; the click is ignored if it is missing, out of range, or the
        // entry has no sender info.
        if (pos != null && pos.length > 0
                && mHistorys != null && mHistorys.size() > pos[0]
                && mHistorys.get(pos[0]).sendUserInfo != null) {
            ChatUserActivity.startChatActivity(getContext(), mHistorys.get(pos[0]).sendUserInfo.id,
                    mHistorys.get(pos[0]).sendUserInfo.name,
                    mHistorys.get(pos[0]).sendUserInfo.avatar,
                    ChatUserActivity.CHAT_TYPE.PRIVATE.name());
        }
    }

    /**
     * 拨单未接单列表
     */
    public void postOrderMisspage(final String type, int pageNo) {
        // When offline no request is made; networkError clears the mIsLoading flag that loadData
        // set.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("type", type);
            // Page number and a fixed page size of 20 are sent as strings.
            params.put("pn", "" + pageNo);
            params.put("ps", "20");
            MainHttp.getInstance().postOrderMisspage(params, new Callback<OrderMisspageResponse>() {
                @Override
                public void onResponse(Call<OrderMisspageResponse> call, Response<OrderMisspageResponse> response) {
                    if (response.isSuccessful()) {
                        OrderMisspageResponse orderMisspageResponse = response.body();
                        // Success needs an HTTP success, a non-null body and code 200; anything
                        // else is handled as a failure.
                        if (null != orderMisspageResponse && 200 == orderMisspageResponse.code) {
                            getHistorySuccess(orderMisspageResponse.result);
                        } else {
                            getFailure();
                        }
                    } else {
                        getFailure();
                    }
                }

                @Override
                public void onFailure(Call<OrderMisspageResponse> call, Throwable t) {
                    L.e("HistoryInvalidFragment", "postOrderMisspage Throwable:", t);
                    getFailure();
                }
            });
        }
    }

    private void networkError() {
        // Responses arrive asynchronously; if the fragment is no longer attached, nothing is
        // updated, and mIsLoading stays true.
        if (checkActivityAttached()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));

            // The error panel appears only when there is nothing to show; rows already loaded stay
            // visible and only the footer hint reports the error.
            if (mHistorys == null || mHistorys.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    private void getHistorySuccess(OrderMisspageResponse.OrderMisspage result) {
        if (checkActivityAttached()) {
            mIsLoading = false;

            // The list is cleared on a page 1 response rather than when the refresh starts, so old
            // rows stay visible while loading. With 35 rows shown, a refresh that returns 20
            // leaves exactly those 20.
            if (mPageNum == 1 && mHistorys.size() > 0) {
                mHistorys.clear();
            }

            if (result != null) {

                mLoadLastPage = result.lastPage;

                // Example: page 1 with lastPage false sets mPageNum to 2, so the next load-more
                // sends pn=2. If that page has lastPage true, mPageNum stays 2 and mLoadLastPage
                // blocks further requests.
                if (!result.lastPage) {
                    mPageNum++;
                }

                List<OrderMisspageResponse.OrderMisspageInfo> list = result.items;
                if (list != null && list.size() > 0) {
                    mHistorys.addAll(list);
                }
            }

            // NORMAL or EMPTY is chosen from the whole list, not just this page, so an empty later
            // page keeps the earlier rows.
            if (mHistorys != null && mHistorys.size() > 0) {
                showContent("NORMAL");
                if (mAdapter != null) {
                    mAdapter.setmType(mType);
                    mAdapter.notifyDataSetChanged();
                }
                stopRefresh(null);
            } else {
                stopRefresh(null);
                showContent("EMPTY");
            }
        }
    }

    private void getFailure() {
        if (checkActivityAttached()) {
            mIsLoading = false;
            stopRefresh(getString(R.string.request_fail));

            if (mHistorys == null || mHistorys.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    private void loadData() {
        // Set before the request so a quick second refresh or load-more does not start a parallel
        // one.
        mIsLoading = true;
        postOrderMisspage(mType, mPageNum);
    }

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

    private void stopRefresh(final String hint) {
        // Hides the indicator through a post, like the code that shows it, then clears the
        // adapter's loading state. A null hint is passed on success and when a refresh is ignored.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        if (null != mAdapter) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(hint);
        }
    }

    /**
     * @param state
     * @status:NORMAL(正常有数据),ERROR(网络异常显示),EMPTY(无数据时显示)
     */
    private void showContent(final String state) {
        // Each known state leaves exactly one of the list, empty text and no-network panel
        // visible; any other string changes nothing.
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

                mTvEmpty.setText(getString(R.string.empty_common_tip));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_history);
                // setCompoundDrawables draws nothing without bounds, so the drawable's minimum
                // size is used as its bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                break;
        }
    }
}
