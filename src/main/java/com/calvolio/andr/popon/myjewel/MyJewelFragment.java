/*
 * Shows the user's jewel balance and a list of jewel packages to choose from, and starts a top-up
 * for the chosen package through the wallet top-up presenter, with this fragment acting as its
 * view. On creation and on each refresh, loadData checks the network, asks for the balance
 * (written into the adapter's first row) and fetches the jewel recharge config. The chosen
 * package's amount, kept in mAmount, enables the top-up button, and the channel chosen in the
 * action sheet is sent with it. Answers can arrive after ButterKnife has unbound the views, so
 * most UI updates first check that the activity is attached and that mLlContent is not null.
 */
package com.calvolio.andr.popon.myjewel;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.entity.response.WdcBalanceResponse;
import com.calvolio.andr.entity.response.WdcRechargeConfigResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.mywallet.topup.WalleTopUpsPresenter;
import com.calvolio.andr.popon.mywallet.topup.WalletTopUpContract;
import com.calvolio.andr.utils.CoinUtils;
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
 * The jewel tab: the jewels held (header row), the jewel packages on sale and a payment channel.
 * Top-up goes through the wallet's top-up presenter, which answers as a WalletTopUpContract.View.
 */
public class MyJewelFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        WalletTopUpContract.View {
    private static final String TAG = MyJewelFragment.class.getSimpleName();
    private static final String ARG_COLUMN_COUNT = "column-count";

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

    private Unbinder mUnbinder;
    private MyJewelAdapter mAdapter;
    /**
     * The adapter shares this list by reference, so it is cleared and refilled in place, never
     * replaced.
     */
    private final List<WdcRechargeConfigResponse.RechargeConfigInfo> mList = new ArrayList<>();
    private WalletTopUpContract.Presenter mPresenter;
    /** Jewel prices are in yuan, so only the CNY channels are offered */
    private String mChannel = "alipay";
    /**
     * Amount of the chosen package. Zero means none is chosen, which disables the top-up button
     * and blocks the top-up click.
     */
    private double mAmount;

    public static MyJewelFragment newInstance(int columnCount) {
        MyJewelFragment fragment = new MyJewelFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_jewel, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        // A new presenter is built each time the view is created; setPresenter can replace it.
        mPresenter = new WalleTopUpsPresenter(getActivity(), this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        mAdapter = new MyJewelAdapter(getActivity(), mList);
        // A row click marks that package as chosen and updates the button.
        mAdapter.setICustomClickListener(new MyJewelAdapter.ICustomClickListener() {
            @Override
            public void IOnClickListener(int position) {
                selectPackage(position);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mTvChannel.setText(getString(R.string.topup_alipay_payment));
        // Sets the button from the current mAmount, which stays 0 until a package is chosen or the
        // config flags one.
        setTopUpEnabled();
        // Posted to the view's queue so the spinner is switched on once the layout is attached. A
        // stop posted later by dismissloading runs after it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, which is why later callbacks check mLlContent
        // and mSwipeRefreshLayout for null.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @OnClick({R.id.tv_channel, R.id.tv_topup, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_channel:
                // Offers the two channels. Choosing one sets both mChannel and its label, so the
                // two stay in step.
                new ActionSheetDialog(getActivity())
                        .builder()
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem(getString(R.string.topup_alipay_payment), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        mChannel = "alipay";
                                        mTvChannel.setText(getString(R.string.topup_alipay_payment));
                                    }
                                })
                        .addSheetItem(getString(R.string.topup_wechat_payment), ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        mChannel = "wechat";
                                        mTvChannel.setText(getString(R.string.topup_wechat_payment));
                                    }
                                })
                        .show();
                break;
            case R.id.tv_topup:
                // Ignores rapid repeat taps and does nothing until a package with a positive
                // amount is chosen. The amount is formatted by CoinUtils.doubleTrans before it is
                // sent.
                if (CommonUtil.isNotFastDoubleClick() && mAmount > 0) {
                    mPresenter.postTransferPayment(mChannel, CoinUtils.doubleTrans(mAmount));
                }
                break;
            // The retry button on the no-network panel runs the same reload as a swipe.
            case R.id.tv_connect:
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void loadData() {
        // Without network, networkError shows either the no-network panel or a toast, and no
        // request is made.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }
        mLlNotNetwork.setVisibility(View.GONE);
        // The balance and config requests run side by side, and only the config answer stops the
        // spinner.
        getJewelBalance();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("type", "jewel");
        MainHttp.getInstance().getRechargeConfig2(params, new Callback<WdcRechargeConfigResponse>() {
            @Override
            public void onResponse(Call<WdcRechargeConfigResponse> call, Response<WdcRechargeConfigResponse> response) {
                // A non-2xx answer or a missing body counts as no data.
                WdcRechargeConfigResponse body = response.isSuccessful() ? response.body() : null;
                // Only code 200 with a result replaces the list. Otherwise the old list stays, and
                // dismissloading only refreshes the panel visibility.
                if (body != null && body.code == 200 && body.result != null) {
                    getRechargeConfigSuccess(body.result);
                }
                // Called on both success and failure so the spinner always stops.
                dismissloading();
            }

            @Override
            public void onFailure(Call<WdcRechargeConfigResponse> call, Throwable t) {
                L.e(TAG, "getRechargeConfig2 Throwable:", t);
                dismissloading();
            }
        });
    }

    private void getJewelBalance() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().getWdcBalance(params, new Callback<WdcBalanceResponse>() {
            @Override
            public void onResponse(Call<WdcBalanceResponse> call, Response<WdcBalanceResponse> response) {
                WdcBalanceResponse body = response.isSuccessful() ? response.body() : null;
                // Also checks attachment and the adapter, because the answer may come after the
                // view is gone.
                if (body != null && body.code == 200 && body.result != null && checkActivityAttached()
                        && mAdapter != null) {
                    mAdapter.setmJewelNum(body.result.jewel);
                    // Only row 0, the header that holds the jewel count, is redrawn.
                    mAdapter.notifyItemChanged(0);
                }
            }

            @Override
            public void onFailure(Call<WdcBalanceResponse> call, Throwable t) {
                L.e(TAG, "getWdcBalance Throwable:", t);
            }
        });
    }

    /**
     * Flags only the clicked entry and clears the flag on all others, then takes mAmount from the
     * clicked entry.
     */
    private void selectPackage(int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setFlag(i == position);
        }
        mAmount = mList.get(position).amount;
        // The whole list is redrawn because the previously flagged row changes too.
        mAdapter.notifyDataSetChanged();
        setTopUpEnabled();
    }

    private void setTopUpEnabled() {
        mTvTopup.setEnabled(mAmount > 0);
        // Both the enabled state and the background follow mAmount, so a disabled button also
        // looks gray.
        mTvTopup.setBackgroundResource(mAmount > 0 ? R.drawable.selector_btn_blue_gray_24 : R.drawable.shape_gray_24radius);
    }

    @Override
    public void setPresenter(WalletTopUpContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void networkError() {
        // Nothing is done once the views are unbound or the activity is detached.
        if (!checkActivityAttached() || mLlContent == null) {
            return;
        }
        dismissloading();
        // With nothing loaded, the full no-network panel replaces the content and the empty text.
        // With data already shown, that data stays and only a toast appears.
        if (mList.isEmpty()) {
            mLlContent.setVisibility(View.GONE);
            mLlNotNetwork.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
        } else {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void postPaymentonFailure() {
        if (checkActivityAttached()) {
            showToastByID(R.string.topup_failed);
        }
    }

    @Override
    public void toastWXNotInstalled() {
        if (checkActivityAttached()) {
            showToastByID(R.string.topup_failed);
        }
    }

    @Override
    public void dismissloading() {
        // The answer may come after the page's views were dropped (unbound).
        if (!checkActivityAttached() || mLlContent == null) {
            return;
        }
        // Checks for null again inside the runnable, because the views may be unbound by the time
        // it runs.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // The content shows only when there is data.
        mLlContent.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        // The empty text shows only when the list is empty and the no-network panel is not up, so
        // the two never show together. For example, when loadData finds no network on the first
        // load, networkError hides the empty text right after this.
        mTvEmpty.setVisibility(mList.isEmpty() && mLlNotNetwork.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getRechargeConfigSuccess(List<WdcRechargeConfigResponse.RechargeConfigInfo> recharges) {
        if (!checkActivityAttached() || mLlContent == null) {
            return;
        }
        // Refilled in place because the adapter holds this same list.
        mList.clear();
        mList.addAll(recharges);
        // Reset first, then take the amount of the entry the server flagged. If several are
        // flagged, the last one wins. If none is flagged, mAmount stays 0 and the button is
        // disabled.
        mAmount = 0;
        for (WdcRechargeConfigResponse.RechargeConfigInfo info : mList) {
            if (info.flag) {
                mAmount = info.amount;
            }
        }
        mAdapter.notifyDataSetChanged();
        setTopUpEnabled();
    }

    @Override
    public void intentPaypal(PayPalPayment payment) {
        // PayPal is not offered for jewels (their prices are in yuan), so no order asks for it.
    }

    @Override
    public void toastPaySuccess(int type, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        // Type 2 shows the message and reloads the jewel balance, type 3 only shows the message,
        // and any other type does nothing.
        if (type == 2) {
            showToastByStr(msg);
            getJewelBalance();
        } else if (type == 3) {
            showToastByStr(msg);
        }
    }
}
