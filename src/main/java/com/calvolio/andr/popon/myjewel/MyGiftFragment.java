/*
 * Shows a paged list of gift flow records under a jewel balance header, with pull-to-refresh and
 * load-more. Each load sets mIsLoading and posts a gift-flow request for page mPageNum with 20
 * rows per page. On success the list is replaced or extended, and a second request for the
 * exchangeable amount follows; its result fills the header and chooses between the normal and
 * empty layouts. A gift-flow failure shows the retry panel only when no rows are held, while an
 * amount failure shows it in every case. Both callbacks share mPageNum, mLoadLastPage, mIsLoading
 * and mList, and the swipe gesture and the retry button both restart from page one.
 */
package com.calvolio.andr.popon.myjewel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.GiftFlowDetailResponse;
import com.calvolio.andr.entity.response.ValidAmountResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A fragment representing a list of Items.
 */
public class MyGiftFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener {

    private static final String TAG = MyGiftFragment.class.getSimpleName();
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.img_question)
    ImageView mImgQuestion;
    @BindView(R.id.tv_jewel_num)
    TextView mTvJewelNum;
    @BindView(R.id.tv_exchange)
    TextView mTvExchange;
    @BindView(R.id.tv_gift_tips)
    TextView mTvGiftTips;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.fra_empty)
    FrameLayout mFraEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    /**
     * Kept as a field so the confirm button's listener can dismiss it; each question tap builds
     * and replaces it.
     */
    private CustomDialogFrg mTipsDialog;
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Stays 1 when the fragment is created without arguments.
     */
    private int mColumnCount = 1;
    private MyGiftRecyclerViewAdapter mAdapter;
    /**
     * Handed to the adapter in initView; the success handler clears it for page 1 and appends rows
     * for later pages.
     */
    private List<GiftFlowDetailResponse.GiftFlowDetailInfo> mList = new ArrayList<>();

    //数据
    private int mPageNum = 1;
    /**
     * Copied from each successful page's lastPage; while true, load-more sends no request and
     * shows the no-more-data hint instead.
     */
    private boolean mLoadLastPage;
    /**
     * Keeps requests from overlapping: set in loadData and cleared on every result path (no
     * network, success, failure) while the fragment is attached.
     */
    private boolean mIsLoading;
    /**
     * mRules, mCanExchangeDiamond and mMinExchangeDiamondAmount come only from a successful amount
     * response; before that the rules are null and exchange is refused.
     */
    private String mRules;
    private boolean mCanExchangeDiamond;
    private String mMinExchangeDiamondAmount;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MyGiftFragment() {
    }

    /**
     * Stores the column count in the arguments bundle, so onCreate can read it again when the
     * fragment manager recreates the fragment.
     */
    @SuppressWarnings("unused")
    public static MyGiftFragment newInstance(int columnCount) {
        MyGiftFragment fragment = new MyGiftFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mygift_list, container, false);
        // Must run before initView, which uses the bound views straight away.
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so each time it is set the header amount reloads
        // once; the list itself is not reloaded here.
        if (AppConfigsInfo.getInstance().isLoadWdc()) {
            AppConfigsInfo.getInstance().setLoadWdc(false);
            postVideoValidDiamondAmount();
        }

    }

    @OnClick({R.id.img_question, R.id.tv_exchange, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_question:
                showApplyDialog();
                break;
            case R.id.tv_exchange:
                // False until an amount response arrives, so an early tap shows the minimum-amount
                // toast instead of opening the withdraw screen.
                if (mCanExchangeDiamond) {
                    startActivity(new Intent(getContext(), JewelWithdrawActivity.class));
                } else {
                    showToastByStr(getString(R.string.jewel_gift_num_tips, mMinExchangeDiamondAmount));
                }
                break;
            case R.id.tv_connect:
                //网络重新连接
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnLoadMore() {
        // While a pull-to-refresh is running, load-more sends no request and only tells the
        // adapter its footer item is gone.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else if (!mIsLoading) {
            // mPageNum was already advanced by the previous successful page, so this fetches the
            // next one.
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a load only stops the spinner; the running request still completes with
        // its own page number.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            // Resetting to page 1 makes the success handler clear the list before adding rows.
            mPageNum = 1;
            loadData();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Setup refresh listener which triggers new data loading
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted so the indicator is switched on after the layout has been measured; calling
        // setRefreshing directly this early may not show it.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // 设置recyclerview为固定尺寸
        mRecyclerView.setHasFixedSize(true);
        // Set the layout manager
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new MyGiftRecyclerViewAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);

        mAdapter.setRecyclerView(mRecyclerView);

        // First load uses the default mPageNum of 1.
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Set before the network check on purpose: networkError clears it again, so a missing
        // connection never leaves loads blocked.
        mIsLoading = true;

        // 打赏记录
        postVideoGiftFlowDetail();
    }

    /**
     * 珍珠界面UI
     *
     * @param item
     */
    private void showJewelUI(ValidAmountResponse.ValidAmount item) {
        // A null item leaves the previous header values and the button state untouched.
        if (item != null) {
            mRules = item.rules;
            mCanExchangeDiamond = item.canExchangeDiamond;
            mMinExchangeDiamondAmount = String.valueOf(item.minExchangeDiamondAmount);
            mTvJewelNum.setText(String.valueOf(item.totalExchangeDiamondAmount));
            // The button is enabled as soon as any amount arrives; whether exchange is allowed is
            // decided at click time from mCanExchangeDiamond.
            mTvExchange.setEnabled(true);
            mTvExchange.setBackgroundResource(R.drawable.shape_blue_22radius);
        }
    }

    /**
     * Used by the retry button; unlike onRefresh it does not check mIsLoading before starting a
     * load.
     */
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

    /**
     * 结束刷新
     *
     * @param hint
     */
    private void stopRefresh(String hint) {
        // Posted for the same reason as the start of refreshing, so the spinner stops after any
        // pending layout.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mAdapter.setLoading(false);
        // Callers pass null, the no-more-data text or the network-error text.
        mAdapter.setLoadedHint(hint);
    }

    /**
     * 显示页面内容
     *
     * @param type (NORMAL, EMPTY, ERROR)
     */
    private void showContent(String type) {
        // Any other string leaves every view's visibility unchanged.
        switch (type) {
            case "NORMAL":
                mLlContent.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mFraEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mLlContent.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mFraEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.empty_common_tip));
                break;
            case "ERROR":
                // Hides the whole content block, header included, and shows the panel that holds
                // the retry button.
                mLlContent.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mFraEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 规则说明弹窗
     */
    private void showApplyDialog() {
        // The body text is mRules, which is null until the first successful amount response.
        mTipsDialog = new CustomDialogFrg.Builder(getContext())
                .view(R.layout.dialog_frg_common_title)
                .widthScale(0.9f)
                .cancelTouchout(true)
                .cancelBackout(true)
                .setTvContent(R.id.tv_content, mRules)
                .setVisibility(R.id.tv_title, View.GONE)
                .setVisibility(R.id.tv_cancel, View.GONE)//隐藏左边按钮
                .setTvContent(R.id.tv_confirm, R.string.got_it)
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTipsDialog.dismissAllowingStateLoss();
                    }
                })
                .build();
        mTipsDialog.show(getChildFragmentManager());
    }

    /**
     * 打赏记录
     */
    private void postVideoGiftFlowDetail() {
        // With no connection no request is sent; networkError ends the load and shows the retry
        // panel only if no rows are held.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // ps is the page size and pn the 1-based page number taken from mPageNum.
        params.put("ps", "20");
        params.put("pn", String.valueOf(mPageNum));
        params.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postVideoGiftFlowDetail(params, new BaseCallback<GiftFlowDetailResponse>() {

            @Override
            public void onResponseResult(@NonNull Call<GiftFlowDetailResponse> call, @NonNull Response<GiftFlowDetailResponse> response) {
                // Routing: an HTTP success with a body and code 200 goes to the success handler;
                // another code passes the server's message to the failure handler; a missing body
                // or HTTP error passes -1 and an empty message, which shows the generic toast.
                if (response.isSuccessful()) {
                    GiftFlowDetailResponse resp = response.body();
                    if (resp != null) {
                        if (resp.code == 200) {
                            VideoGiftFlowSuccess(resp.result);
                        } else {
                            VideoGiftFlowFailure(resp.code, resp.codemsg);
                        }
                        return;
                    }
                }
                VideoGiftFlowFailure(-1, "");
            }

            @Override
            public void onFailureResult(Call<GiftFlowDetailResponse> call, Throwable t) {
                L.e(TAG, "postVideoGiftFlowDetail onFailure:", t);
                VideoGiftFlowFailure(-1, "");
            }
        });
    }

    /**
     * 网络失败
     */
    private void networkError() {
        // Every result handler checks attachment first, so a callback arriving after detach
        // touches no view and does not reset mIsLoading.
        if (checkActivityAttached()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
            // Rows already loaded stay visible when a later page fails; the retry panel appears
            // only for an empty list.
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    private void VideoGiftFlowSuccess(GiftFlowDetailResponse.GiftFlowDetail result) {
        if (checkActivityAttached()) {
            mIsLoading = false;

            // Page 1 replaces the list: after a refresh, for example, the old rows are dropped
            // before the new ones are added.
            if (mPageNum == 1) {
                mList.clear();
            }

            if (result != null) {
                // Example: page 1 with lastPage false moves mPageNum to 2, so the next load-more
                // sends pn=2; if that page reports lastPage true, mPageNum stays at 2 and later
                // load-more calls only show the no-more-data hint. A null result leaves both
                // fields unchanged.
                mLoadLastPage = result.lastPage;
                if (!mLoadLastPage) {
                    mPageNum++;
                }

                if (result.items != null && result.items.size() > 0) {
                    mList.addAll(result.items);
                }
            }

            stopRefresh(null);

            // This sets only the list and empty views; the amount handler called below picks the
            // final layout through showContent.
            if (mList != null && mList.size() > 0) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                mRecyclerView.setVisibility(View.VISIBLE);
                mFraEmpty.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
                mFraEmpty.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mTvEmpty.setText(getString(R.string.empty_common_tip));
            }

            // The amount is fetched again after every successful page, load-more pages included.
            postVideoValidDiamondAmount();
        }
    }

    private void VideoGiftFlowFailure(int errorCode, String codemsg) {
        if (checkActivityAttached()) {
            mIsLoading = false;

            stopRefresh(null);
            if (!TextUtils.isEmpty(codemsg)) {
                showToastByStr(codemsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }

            // As in networkError, the retry panel replaces the content only when there are no rows
            // to keep showing.
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * 获取可兑换珍珠数量
     */
    private void postVideoValidDiamondAmount() {
        // With no connection only a toast appears; the header and layout keep their current state.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postVideoValidDiamondAmount(params, new BaseCallback<ValidAmountResponse>() {

            @Override
            public void onResponseResult(@NonNull Call<ValidAmountResponse> call, @NonNull Response<ValidAmountResponse> response) {
                if (response.isSuccessful()) {
                    ValidAmountResponse resp = response.body();
                    if (resp != null) {
                        if (resp.code == 200) {
                            VideoValidDiamondAmountSuccess(resp.result);
                        } else {
                            VideoValidDiamondAmountFailure(resp.code, resp.codemsg);
                        }
                        return;
                    }
                }
                VideoValidDiamondAmountFailure(-1, "");
            }

            @Override
            public void onFailureResult(Call<ValidAmountResponse> call, Throwable t) {
                L.e(TAG, "postVideoValidDiamondAmount onFailure:", t);
                VideoValidDiamondAmountFailure(-1, "");
            }
        });
    }

    /**
     * 网络失败
     */
    private void networkError2() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    private void VideoValidDiamondAmountSuccess(ValidAmountResponse.ValidAmount result) {
        if (checkActivityAttached()) {
            showJewelUI(result);
            // The layout choice depends on the rows held in mList, not on the amount result.
            if (mList != null && mList.size() != 0) {
                showContent("NORMAL");
            } else {
                showContent("EMPTY");
            }
        }
    }

    private void VideoValidDiamondAmountFailure(int errorCode, String codemsg) {
        if (checkActivityAttached()) {
            if (!TextUtils.isEmpty(codemsg)) {
                showToastByStr(codemsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }

            // Unlike a gift-flow failure, this hides the content block even when rows are loaded.
            showContent("ERROR");
        }
    }

}
