package com.calvolio.andr.popon.mywallet.tradingrecord;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.entity.response.WdcTransFlowResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.DateFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet's transaction records, newest first, 20 a page; scrolling to the end loads the next
 * page until the last.
 */
public class TradingRecordActivity extends BaseActivity implements TradingRecordContract.View,
        SwipeRefreshLayout.OnRefreshListener {

    private TradingRecordContract.Presenter mPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private final List<WdcTransFlowResponse.TransFlow> mRecords = new ArrayList<>();
    private int mPageNum = 1;
    private boolean mLastPage;
    private boolean mIsLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trading_record);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.trading_record_title));
        setSupportActionBar(toolbar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new RecordAdapter());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !mIsLoading && !mLastPage && !recyclerView.canScrollVertically(1)) {
                    loadData();
                }
            }
        });
        mPresenter = new TradingRecordPresenter(this, this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        mSwipeRefreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData() {
        mIsLoading = true;
        mPresenter.getTransactionFlow(mPageNum);
    }

    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void getTransactionSuccess(List<WdcTransFlowResponse.TransFlow> items, boolean lastPage) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        if (mPageNum == 1) {
            mRecords.clear();
        }
        if (items != null) {
            mRecords.addAll(items);
        }
        mLastPage = lastPage;
        if (!lastPage) {
            mPageNum++;
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mTvEmpty.setVisibility(mRecords.isEmpty() ? View.VISIBLE : View.GONE);
        mTvEmpty.setText(getString(R.string.empty_common_tip));
    }

    @Override
    public void getTransactionFailure() {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        showToastByID(R.string.request_fail);
    }

    @Override
    public void setPresenter(TradingRecordContract.Presenter presenter) {
        mPresenter = presenter;
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecordHolder> {

        @Override
        public int getItemCount() {
            return mRecords.size();
        }

        @Override
        public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecordHolder(LayoutInflater.from(TradingRecordActivity.this)
                    .inflate(R.layout.item_trading_record, parent, false));
        }

        @Override
        public void onBindViewHolder(RecordHolder holder, int position) {
            WdcTransFlowResponse.TransFlow record = mRecords.get(position);
            holder.mTvTitle.setText(record.title);
            holder.mTvTime.setText(DateFormatUtils.getFormat_yyMMddHHmm(record.createTime));
            holder.mTvAmount.setText(record.amount);
        }
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvTime;
        TextView mTvAmount;

        RecordHolder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvAmount = (TextView) itemView.findViewById(R.id.tv_amount);
        }
    }
}
