package com.calvolio.andr.popon.myjewel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.entity.response.ValidAmountResponse;
import com.calvolio.andr.entity.response.WdcRechargeConfigResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.mywallet.topup.WalleTopUpsPresenter;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpContract;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.paypal.android.sdk.payments.PayPalPayment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The jewels tab: how many jewels I hold, the packs on offer (the recharge configuration) and
 * buying one through Alipay or WeChat, with the top-up presenter.
 */
public class MyJewelFragment extends BaseFragment implements WalletTopUpContract.View,
        SwipeRefreshLayout.OnRefreshListener, MyJewelAdapter.ICustomClickListener {

    private static final String TAG = MyJewelFragment.class.getSimpleName();
    private static final String ARG_TYPE = "arg_type";
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_channel)
    TextView mTvChannel;
    @BindView(R.id.tv_topup)
    TextView mTvTopup;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    private WalletTopUpContract.Presenter mPresenter;
    private final List<WdcRechargeConfigResponse.RechargeConfigInfo> mPacks = new ArrayList<>();
    private MyJewelAdapter mAdapter;
    private String mChannel = "alipay";
    private double mMoney;

    public static MyJewelFragment newInstance(int type) {
        MyJewelFragment fragment = new MyJewelFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_jewel, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new WalleTopUpsPresenter(getContext(), this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyJewelAdapter(getContext(), mPacks);
        mAdapter.setICustomClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mTvChannel.setText(R.string.topup_alipay_payment);
        mTvTopup.setEnabled(false);
        onRefresh();
    }

    public void onViewClicked(View view) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_channel:
                new ActionSheetDialog(getContext()).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.topup_alipay_payment), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        mChannel = "alipay";
                                        mTvChannel.setText(R.string.topup_alipay_payment);
                                    }
                                })
                        .addSheetItem(getString(R.string.topup_wechat_payment), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        mChannel = "wechat";
                                        mTvChannel.setText(R.string.topup_wechat_payment);
                                    }
                                })
                        .show();
                break;
            case R.id.tv_topup:
                if (mMoney > 0) {
                    mPresenter.postTransferPayment(mChannel, String.valueOf(mMoney));
                }
                break;
            case R.id.tv_connect:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        mPresenter.getRechargeConfig();
        postVideoValidDiamondAmount();
    }

    @Override
    public void IOnClickListener(int position) {
        for (int i = 0; i < mPacks.size(); i++) {
            mPacks.get(i).setFlag(i == position);
        }
        mMoney = mPacks.get(position).amount;
        mTvTopup.setEnabled(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The jewels held, shown in the list's header.
     */
    private void postVideoValidDiamondAmount() {
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postVideoValidDiamondAmount(params, new BaseCallback<ValidAmountResponse>() {
            @Override
            public void onResponseResult(Call<ValidAmountResponse> call, Response<ValidAmountResponse> response) {
                ValidAmountResponse body = response.body();
                if (checkActivityAttached() && response.isSuccessful() && body != null && body.code == 200
                        && body.result != null && !TextUtils.isEmpty(body.result.totalExchangeDiamondAmount)) {
                    try {
                        mAdapter.setmJewelNum((int) Double.parseDouble(body.result.totalExchangeDiamondAmount));
                    } catch (NumberFormatException e) {
                        L.e(TAG, "totalExchangeDiamondAmount: " + body.result.totalExchangeDiamondAmount);
                    }
                }
            }

            @Override
            public void onFailureResult(Call<ValidAmountResponse> call, Throwable t) {
                L.e(TAG, "postVideoValidDiamondAmount Throwable:", t);
            }
        });
    }

    @Override
    public void networkError() {
        if (!checkActivityAttached()) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        showToastByID(R.string.main_activity_connect_tip);
        if (mPacks.isEmpty()) {
            mLlContent.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void postPaymentonFailure() {
        if (checkActivityAttached()) {
            showToastByID(R.string.request_fail);
        }
    }

    @Override
    public void toastWXNotInstalled() {
        if (checkActivityAttached()) {
            showToastByID(R.string.request_fail);
        }
    }

    @Override
    public void dismissloading() {
        if (!checkActivityAttached()) {
            return;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        mLlNotNetwork.setVisibility(View.GONE);
        mLlContent.setVisibility(mPacks.isEmpty() ? View.GONE : View.VISIBLE);
        mTvEmpty.setVisibility(mPacks.isEmpty() ? View.VISIBLE : View.GONE);
        mTvEmpty.setText(getString(R.string.empty_common_tip));
    }

    @Override
    public void getRechargeConfigSuccess(List<WdcRechargeConfigResponse.RechargeConfigInfo> recharges) {
        if (!checkActivityAttached()) {
            return;
        }
        mPacks.clear();
        mPacks.addAll(recharges);
        IOnClickListener(0);
    }

    /**
     * PayPal is not offered for jewels, so no PayPal payment reaches this tab.
     */
    @Override
    public void intentPaypal(PayPalPayment payment) {
    }

    @Override
    public void toastPaySuccess(int type, final String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                if (checkActivityAttached() && !TextUtils.isEmpty(msg)) {
                    showToastByStr(msg);
                }
                postVideoValidDiamondAmount();
            }
        });
    }

    @Override
    public void setPresenter(WalletTopUpContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
