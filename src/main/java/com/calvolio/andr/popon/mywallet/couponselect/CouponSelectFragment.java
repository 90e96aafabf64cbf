/*
 * Shows the coupons that fit one order, marks the coupon the opener had picked, and on a tap ends
 * the host activity with the choice as its result. newInstance packs the arguments, onCreate
 * unpacks them, and onCreateView builds the list and its adapter. Loading starts from onCreateView
 * or from setPresenter, whichever runs second. The presenter answers through onSuccess, onFailure
 * or networkError. The adapter reads mCoupons by reference, so the fragment changes that list in
 * place and never replaces it.
 */
package com.calvolio.andr.popon.mywallet.couponselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.CouponResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons usable for one order. Tapping a coupon picks it and returns it to the opener
 * (extra_coupon_id, extra_coupon_amount); tapping the coupon already picked returns no coupon.
 */
public class CouponSelectFragment extends BaseFragment implements CouponSelectContract.View {
    private static final String ARG_COUPON_ID = "arg_coupon_id";
    private static final String ARG_AMOUNT = "arg_amount";
    private static final String ARG_COUPON_TYPE = "arg_coupon_type";
    private static final String ARG_OAC_ID = "arg_oac_id";

    RecyclerView mRecyclerView;
    ProgressBar mProgressBar;
    TextView mTvEmpty;
    LinearLayout mLlNotNetwork;

    private CouponSelectContract.Presenter mPresenter;
    private CouponSelectRecycAdapter mAdapter;
    /**
     * Shared with the adapter. It is final and refilled with clear and addAll, so the adapter
     * keeps seeing the same list object.
     */
    private final List<CouponResponse.ItemBean> mCoupons = new ArrayList<>();
    /**
     * Id of the coupon the opener already picked. Null or empty means none, so no row is marked.
     */
    private String mCouponId;
    /**
     * Sent to the presenter as the allUse parameter and also handed to the adapter.
     */
    private String mCouponType;
    private String mOacId;

    public static CouponSelectFragment newInstance(String couponId, double amount, String couponType, String oacId) {
        CouponSelectFragment fragment = new CouponSelectFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COUPON_ID, couponId);
        args.putDouble(ARG_AMOUNT, amount);
        args.putString(ARG_COUPON_TYPE, couponType);
        args.putString(ARG_OAC_ID, oacId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments these fields stay null. The presenter then sends an empty allUse and
        // no oacId.
        if (getArguments() != null) {
            mCouponId = getArguments().getString(ARG_COUPON_ID);
            mCouponType = getArguments().getString(ARG_COUPON_TYPE);
            mOacId = getArguments().getString(ARG_OAC_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_select, container, false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mProgressBar = view.findViewById(R.id.progressBar);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mLlNotNetwork = view.findViewById(R.id.ll_not_network);
        // The retry button on the offline panel reruns loadData, which hides that panel and shows
        // the progress bar again.
        view.findViewById(R.id.tv_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mAdapter = new CouponSelectRecycAdapter(getActivity(), mCoupons, mCouponType);
        mAdapter.setOnItemClicked(new CouponSelectRecycAdapter.OnItemListener() {
            @Override
            public void onItemListener(int position) {
                // Drops any position outside the list, for example a stale index after the list
                // was refilled.
                if (position >= 0 && position < mCoupons.size()) {
                    selectCoupon(mCoupons.get(position));
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // This does nothing if the presenter is not set yet. setPresenter then starts the load.
        loadData();
        return view;
    }

    @Override
    public void setPresenter(CouponSelectContract.Presenter presenter) {
        mPresenter = presenter;
        // A non-null list view means onCreateView has run, so the progress and empty views that
        // loadData touches exist.
        if (mRecyclerView != null) {
            loadData();
        }
    }

    private void loadData() {
        // The presenter is made by the activity after the fragment is added; whichever comes
        // second starts the load.
        if (mPresenter == null) {
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);
        mTvEmpty.setVisibility(View.GONE);
        mPresenter.loadData(mCouponType, mOacId);
    }

    private void selectCoupon(CouponResponse.ItemBean coupon) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        // flag marks the picked row. Only one row can carry it after a pick, and none after an
        // unpick.
        if (coupon.flag) {
            // The picked coupon tapped again: the order goes without a coupon.
            coupon.flag = false;
            // An empty id and an amount of 0 tell the opener that no coupon is used.
            data.putExtra(CouponSelectActivity.EXTRA_COUPON_ID, "");
            data.putExtra(CouponSelectActivity.EXTRA_COUPON_AMOUNT, 0d);
        } else {
            // Picking marks exactly one row. For example, with A marked and B tapped, A becomes
            // false, B becomes true, and B's id and amount are returned.
            for (CouponResponse.ItemBean item : mCoupons) {
                item.flag = item == coupon;
            }
            data.putExtra(CouponSelectActivity.EXTRA_COUPON_ID, coupon.id);
            // The amount goes in as a double extra, the same type used in the no-coupon branch.
            data.putExtra(CouponSelectActivity.EXTRA_COUPON_AMOUNT, (double) coupon.amount);
        }
        // The list is redrawn before finishing, and the activity closes with RESULT_OK in both
        // branches.
        mAdapter.notifyDataSetChanged();
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void onSuccess(List<CouponResponse.ItemBean> coupons) {
        // If checkActivityAttached reports false, a late answer leaves the views alone.
        if (!checkActivityAttached()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        mCoupons.clear();
        mCoupons.addAll(coupons);
        for (CouponResponse.ItemBean item : mCoupons) {
            // Marks are rebuilt from mCouponId on every load. With mCouponId "7", only items whose
            // id equals "7" are marked; an empty id marks none.
            item.flag = !TextUtils.isEmpty(mCouponId) && mCouponId.equals(item.id);
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mCoupons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure() {
        if (!checkActivityAttached()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        // Rows loaded earlier stay visible. The empty text appears only if nothing was ever
        // loaded.
        mTvEmpty.setVisibility(mCoupons.isEmpty() ? View.VISIBLE : View.GONE);
        showToastByID(R.string.request_fail);
    }

    @Override
    public void networkError() {
        if (!checkActivityAttached()) {
            return;
        }
        mProgressBar.setVisibility(View.GONE);
        // Shows the offline panel, whose retry button calls loadData. The list underneath is not
        // cleared.
        mLlNotNetwork.setVisibility(View.VISIBLE);
    }
}
