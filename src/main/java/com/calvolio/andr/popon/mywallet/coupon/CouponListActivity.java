package com.calvolio.andr.popon.mywallet.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.entity.response.CouponResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.mywallet.couponselect.CouponSelectContract;
import com.calvolio.andr.popon.mywallet.couponselect.CouponSelectPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * My gift cards: every coupon of the signed-in user, expired ones greyed.
 */
public class CouponListActivity extends BaseActivity implements CouponSelectContract.View,
        SwipeRefreshLayout.OnRefreshListener {

    private CouponSelectContract.Presenter mPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTvEmpty;
    private final List<CouponResponse.ItemBean> mCoupons = new ArrayList<>();
    private CouponRecycAdapter mAdapter;

    public static void startCouponListActivity(Context context) {
        context.startActivity(new Intent(context, CouponListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.coupon_list_title));
        setSupportActionBar(toolbar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CouponRecycAdapter(this, mCoupons);
        recyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        new CouponSelectPresenter(this, this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.loadData("", null);
    }

    @Override
    public void onSuccess(List<CouponResponse.ItemBean> coupons) {
        if (isFinishingActivity()) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mCoupons.clear();
        if (coupons != null) {
            mCoupons.addAll(coupons);
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mCoupons.isEmpty() ? View.VISIBLE : View.GONE);
        mTvEmpty.setText(getString(R.string.empty_common_tip));
    }

    @Override
    public void onFailure() {
        if (isFinishingActivity()) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        showToastByID(R.string.request_fail);
    }

    @Override
    public void networkError() {
        if (isFinishingActivity()) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void setPresenter(CouponSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
