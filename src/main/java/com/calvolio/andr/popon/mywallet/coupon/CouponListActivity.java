/*
 * Lists the logged-in user's coupons, fetched with getCouponList on creation and again on every
 * swipe-refresh or retry tap. The fetched list replaces mCoupons in place, a list the adapter
 * shares. The outcome then sets the empty text, the no-network panel and the refresh spinner.
 * Callbacks that arrive while the activity is finishing change nothing.
 */
package com.calvolio.andr.popon.mywallet.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.response.CouponResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * My gift cards (coupons), valid and expired, from getCouponList.
 */
public class CouponListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = CouponListActivity.class.getSimpleName();

    /**
     * These views are looked up by id in onCreate.
     */
    Toolbar mToolbar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    TextView mTvEmpty;
    LinearLayout mLlNotNetwork;

    private CouponRecycAdapter mAdapter;
    /**
     * The adapter shares this list by reference, so it is refilled in place.
     */
    private final List<CouponResponse.ItemBean> mCoupons = new ArrayList<>();

    /**
     * A null activity starts nothing.
     */
    public static void startCouponListActivity(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, CouponListActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        mToolbar = findViewById(R.id.toolbar);
        mSwipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvEmpty = findViewById(R.id.tv_empty);
        mLlNotNetwork = findViewById(R.id.ll_not_network);
        // Hands the sliding pane layout to the base activity's swipe-back setup.
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));
        setSupportActionBar(mToolbar);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mAdapter = new CouponRecycAdapter(this, mCoupons);
        mRecyclerView.setAdapter(mAdapter);
        // The retry button in the no-network panel runs the same reload as a swipe.
        findViewById(R.id.tv_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // Posted so the spinner starts once the layout is attached. A stopRefresh called right
        // after also posts, so the stop runs after this start and the spinner ends up off.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        getCouponList();
    }

    @Override
    public void onRefresh() {
        getCouponList();
    }

    private void getCouponList() {
        // Without network the spinner stops, the no-network panel shows only when there is nothing
        // to show, and a toast appears either way. The empty text is left unchanged.
        if (!WDApp.getInstance().CheckNetwork()) {
            stopRefresh();
            mLlNotNetwork.setVisibility(mCoupons.isEmpty() ? View.VISIBLE : View.GONE);
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().getCouponList(params, new Callback<CouponResponse>() {
            @Override
            public void onResponse(Call<CouponResponse> call, Response<CouponResponse> response) {
                // Once the activity is finishing, the answer is dropped.
                if (isFinishingActivity()) {
                    return;
                }
                stopRefresh();
                CouponResponse body = response.isSuccessful() ? response.body() : null;
                // Code 200 replaces the list, and a null result leaves it empty. Any other answer
                // keeps the previous coupons and shows a toast.
                if (body != null && body.code == 200) {
                    mCoupons.clear();
                    if (body.result != null) {
                        mCoupons.addAll(body.result);
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    showToastByID(R.string.request_fail);
                }
                // Any answer means the server was reached, so the no-network panel hides. For
                // example, an error answer on the first load leaves the panel hidden and the empty
                // text visible.
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setVisibility(mCoupons.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<CouponResponse> call, Throwable t) {
                L.e(TAG, "getCouponList Throwable:", t);
                if (isFinishingActivity()) {
                    return;
                }
                stopRefresh();
                showToastByID(R.string.request_fail);
                // On a transport failure the no-network panel is left as it was, and only the
                // empty text follows the list.
                mTvEmpty.setVisibility(mCoupons.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Posted like the start in onCreate, so a stop that follows that start runs after it and
     * leaves the spinner off.
     */
    private void stopRefresh() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
