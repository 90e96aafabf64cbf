package com.calvolio.andr.popon.mywallet.couponselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.entity.response.CouponResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picking a coupon at checkout: the coupons that fit the use, the one passed in ticked. A tap
 * ticks a coupon (a second tap unticks it); confirm hands back its id, amount and use, or an
 * empty id for none.
 */
public class CouponSelectFragment extends BaseFragment implements CouponSelectContract.View,
        CouponSelectRecycAdapter.OnItemListener {

    private static final String ARG_COUPON_ID = "arg_coupon_id";
    private static final String ARG_AMOUNT = "arg_amount";
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_OAC_ID = "arg_oac_id";
    private CouponSelectContract.Presenter mPresenter;
    private String mCouponId;
    private String mCouponType;
    private String mOacId;
    private final List<CouponResponse.ItemBean> mCoupons = new ArrayList<>();
    private CouponSelectRecycAdapter mAdapter;
    private TextView mTvEmpty;

    public static CouponSelectFragment newInstance(String couponId, double amount, String couponType, String oacId) {
        CouponSelectFragment fragment = new CouponSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COUPON_ID, couponId);
        args.putDouble(ARG_AMOUNT, amount);
        args.putString(ARG_TYPE, couponType);
        args.putString(ARG_OAC_ID, oacId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCouponId = getArguments().getString(ARG_COUPON_ID);
            mCouponType = getArguments().getString(ARG_TYPE);
            mOacId = getArguments().getString(ARG_OAC_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_select, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CouponSelectRecycAdapter(getContext(), mCoupons, mCouponType);
        mAdapter.setOnItemClicked(this);
        recyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelection();
            }
        });
        if (mPresenter != null) {
            mPresenter.loadData(mCouponType, mOacId);
        }
    }

    @Override
    public void onItemListener(int position) {
        if (position < 0 || position >= mCoupons.size()) {
            return;
        }
        boolean select = !mCoupons.get(position).flag;
        for (CouponResponse.ItemBean coupon : mCoupons) {
            coupon.flag = false;
        }
        mCoupons.get(position).flag = select;
        mAdapter.notifyDataSetChanged();
    }

    private void returnSelection() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        String id = "";
        double amount = 0;
        for (CouponResponse.ItemBean coupon : mCoupons) {
            if (coupon.flag) {
                id = coupon.id;
                amount = coupon.amount;
                break;
            }
        }
        intent.putExtra(CouponSelectActivity.EXTRA_COUPON_ID, id);
        intent.putExtra(CouponSelectActivity.EXTRA_COUPON_AMOUNT, amount);
        intent.putExtra(CouponSelectActivity.EXTRA_COUPON_TYPE, mCouponType);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onSuccess(List<CouponResponse.ItemBean> coupons) {
        if (!checkActivityAttached()) {
            return;
        }
        mCoupons.clear();
        if (coupons != null) {
            for (CouponResponse.ItemBean coupon : coupons) {
                // Expired coupons cannot be used, so they are not offered.
                if (coupon != null && coupon.expireState() != 0) {
                    coupon.flag = !TextUtils.isEmpty(mCouponId) && TextUtils.equals(mCouponId, coupon.id);
                    mCoupons.add(coupon);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mCoupons.isEmpty() ? View.VISIBLE : View.GONE);
        mTvEmpty.setText(getString(R.string.empty_common_tip));
    }

    @Override
    public void onFailure() {
        if (checkActivityAttached()) {
            showToastByID(R.string.request_fail);
        }
    }

    @Override
    public void networkError() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void setPresenter(CouponSelectContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
