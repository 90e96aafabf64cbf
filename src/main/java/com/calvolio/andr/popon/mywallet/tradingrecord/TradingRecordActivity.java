/*
 * Lists the signed-in user's wallet records page by page, with pull-to-refresh at the top and
 * load-more at the bottom. onCreate builds the views, makes the presenter, shows the spinner and
 * asks for page 1. mPageNum holds the next page to fetch, and mIsLoading stops overlapping
 * requests. Each presenter callback clears mIsLoading, then returns early if the activity is
 * finishing. Refresh resets to page 1, whose answer replaces the list, while later pages append to
 * it.
 */
package com.calvolio.andr.popon.mywallet.tradingrecord;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.response.WdcTransFlowResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.mywallet.withdraw.WalletWithdrawResultActivity;
import com.calvolio.andr.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet's transaction records, twenty a page, loaded through TradingRecordPresenter. A
 * withdrawal row opens its withdrawal detail.
 */
public class TradingRecordActivity extends BaseActivity implements TradingRecordContract.View,
        SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener {

    Toolbar mToolbar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView mTvEmpty;
    LinearLayout mLlNotNetwork;

    private TradingRecordContract.Presenter mPresenter;
    private TradingRecordAdapter mAdapter;
    private final List<WdcTransFlowResponse.TransFlow> mList = new ArrayList<>();
    /**
     * The next page to request. It starts at 1, goes up by one after each page arrives, and is
     * reset to 1 by refresh.
     */
    private int mPageNum = 1;
    /**
     * Taken from the latest page. Once it is true, load-more shows the no-more hint instead of
     * sending a request.
     */
    private boolean mLoadLastPage;
    /**
     * True from loadData until any callback. Refresh and load-more check it so that two requests
     * never overlap.
     */
    private boolean mIsLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_record);
        mToolbar = findViewById(R.id.toolbar);
        mSwipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvEmpty = findViewById(R.id.tv_empty);
        mLlNotNetwork = findViewById(R.id.ll_not_network);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));
        mToolbar.setTitle(getString(R.string.menu_wallet_history));
        setSupportActionBar(mToolbar);

        // The wallet shows a red history icon while a refund waits to be seen; seeing the records
        // clears it.
        PreferenceUtils.setPrefBoolean(this, WDApp.getInstance().getLoginUserId2() + "wallet_refund", false);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mAdapter = new TradingRecordAdapter(this, mList);
        mAdapter.setOnItemClickListener(new TradingRecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(WdcTransFlowResponse.TransFlow item) {
                // Only rows with an applyId open a detail screen. A tap on any other row does
                // nothing.
                if (!TextUtils.isEmpty(item.applyId)) {
                    WalletWithdrawResultActivity.startWithdrawDetail(TradingRecordActivity.this, item.applyId);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
        findViewById(R.id.tv_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        mPresenter = new TradingRecordPresenter(this, this);
        // Posted to the view's queue, so the spinner is turned on after the layout pass.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // Requests page 1, since mPageNum starts at 1.
        loadData();
    }

    private void loadData() {
        mIsLoading = true;
        mPresenter.getTransactionFlow(mPageNum);
    }

    @Override
    public void onRefresh() {
        // A refresh pulled during a load only stops the spinner. The running request still answers
        // and moves the paging forward.
        if (mIsLoading) {
            stopRefresh(null);
            return;
        }
        mPageNum = 1;
        loadData();
    }

    @Override
    public void OnLoadMore() {
        // After the last page, load-more only shows the hint. While a request is running, it does
        // nothing.
        if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else if (!mIsLoading) {
            loadData();
        }
    }

    @Override
    public void setPresenter(TradingRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void networkError() {
        mIsLoading = false;
        if (isFinishingActivity()) {
            return;
        }
        stopRefresh(null);
        // The offline panel appears only when nothing is listed. Otherwise a toast is shown and
        // the rows stay.
        if (mList.isEmpty()) {
            showContent(false, true);
        } else {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void getTransactionSuccess(List<WdcTransFlowResponse.TransFlow> items, boolean lastPage) {
        mIsLoading = false;
        if (isFinishingActivity()) {
            return;
        }
        // Page 1 replaces the list and later pages append. For example, a refresh with 40 rows
        // shown clears them, adds page 1, and sets mPageNum to 2.
        if (mPageNum == 1) {
            mList.clear();
        }
        if (items != null) {
            mList.addAll(items);
        }
        mLoadLastPage = lastPage;
        mPageNum++;
        mAdapter.notifyDataSetChanged();
        // The no-more hint is shown only on a last page that has rows. An empty result shows the
        // empty text instead.
        stopRefresh(lastPage && !mList.isEmpty() ? getString(R.string.no_more_data) : null);
        showContent(mList.isEmpty(), false);
    }

    @Override
    public void getTransactionFailure() {
        mIsLoading = false;
        if (isFinishingActivity()) {
            return;
        }
        stopRefresh(null);
        if (mList.isEmpty()) {
            // A failure with no rows shows the empty text, not the offline panel.
            showContent(true, false);
        } else {
            showToastByID(R.string.request_fail);
        }
    }

    /**
     * offline wins over empty. offline shows only the panel, empty shows only the text, and
     * neither flag shows the list.
     */
    private void showContent(boolean empty, boolean offline) {
        mLlNotNetwork.setVisibility(offline ? View.VISIBLE : View.GONE);
        mTvEmpty.setVisibility(!offline && empty ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(!offline && !empty ? View.VISIBLE : View.GONE);
    }

    private void stopRefresh(String hint) {
        // Clears both the pull spinner and the adapter's load-more state. A null hint clears the
        // footer text.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(hint);
    }
}
