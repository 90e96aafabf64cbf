/*
 * Searches tribes by keyword, one page at a time, and shows the results in a swipe-refresh list
 * with load-more paging. The search action on the keyboard and the retry link start a new
 * first-page load. Pull-to-refresh and the adapter's load-more callback go through loadData to
 * postClanSearchPage, whose callback passes control to getSuccess or getFailure. These share
 * mPageNum, mIsLoading, mLoadLastPage and mList, which is the same list the adapter displays, and
 * each path ends in stopRefresh plus a showContent choice between the list, the empty text and the
 * error panel. A scan button opens a barcode scanner whose result either opens tribe details or is
 * shown in ResultsActivity.
 */
package com.calvolio.andr.popon.tribe.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.clan.ClanDiscoveryDetailResp;
import com.calvolio.andr.entity.response.clan.ClanRecommendPageResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.maintribe.TribeMoreAdapter;
import com.calvolio.andr.popon.tribe.TribeDetailsActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.znq.zbarcode.CaptureActivity;
import com.znq.zbarcode.ResultsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TribeSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, TribeMoreAdapter.IAdapterClickListener {

    /**
     * Request code that ties the scanner launched from img_scan to its result in onActivityResult.
     */
    private static final int RESULT_SCAN = 102;

    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.swipeRefresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Trimmed text of the last submitted search; it is null until the first search, and onRefresh
     * does nothing while it is empty.
     */
    private String mSearch;

    // Adapter
    private TribeMoreAdapter mAdapter;
    /**
     * The adapter holds this same list, so changes show only after a notify call; a first-page
     * success clears it and later pages append to it.
     */
    private List<ClanDiscoveryDetailResp.ClanPopPageInfo> mList = new ArrayList<>();
    /**
     * Set in loadData and cleared by the success, failure or offline paths; while true it blocks
     * overlapping refresh and load-more requests.
     */
    private boolean mIsLoading;
    /**
     * Copied from the server's lastPage flag; once it is true, load-more only shows the
     * no-more-data hint.
     */
    private boolean mLoadLastPage;
    /**
     * Next page to request, starting at 1; it advances only after a successful page that is not
     * the last one, so a failed load retries the same page.
     */
    private int mPageNum = 1;
    /**
     * Id of the latest search request. Responses carrying an older id are ignored.
     */
    private int mRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_search);
        // Binding must follow setContentView so the views exist, and initView relies on the bound
        // fields.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.tv_cancel, R.id.img_scan, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.img_scan:
                hideInputForce(this);
                Intent cameraIntent = new Intent(TribeSearchActivity.this, CaptureActivity.class);
                startActivityForResult(cameraIntent, RESULT_SCAN);
                break;
            case R.id.tv_connect:
                // Drops rapid repeat taps on the retry link, so one burst of taps starts only one
                // request.
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                refreshData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Bundle bundle;
        String result;
        // 处理返回结果
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_SCAN:
                    result = intent.getStringExtra("extra_string");
                    L.e("RESULT_SCAN", "result=" + result);
                    if (!TextUtils.isEmpty(result)) {
                        // A value such as "CN.x=42" splits on '=' and passes "42" to
                        // TribeDetailsActivity.redirect; a "CN." value with no '=' or nothing
                        // after it opens nothing.
                        if (result.startsWith("CN.")) {
                            if (result.contains("=")) {
                                String[] sresult = result.split("=");
                                if (sresult.length > 1) {
                                    TribeDetailsActivity.redirect(TribeSearchActivity.this, sresult[1]);
                                    break;
                                }
                            }
                        } else {
                            //结果进入ResultsActivity
                            bundle = new Bundle();
                            Intent resultsIntent = new Intent(TribeSearchActivity.this, ResultsActivity.class);
                            bundle.putString("extra_string", result);
                            resultsIntent.putExtras(bundle);
                            startActivity(resultsIntent);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 of the current query; with no query, or with a request in
        // flight, it only stops the spinner.
        if (!mIsLoading && !TextUtils.isEmpty(mSearch)) {
            mPageNum = 1;
            // 下拉刷新
            loadData();
        } else {
            stopRefresh(null);
        }
    }

    @Override
    public void OnLoadMore() {
        // While a pull-to-refresh runs, load-more starts no request and only notifies the adapter,
        // so the refresh can finish alone.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else {
            if (mLoadLastPage) {
                stopRefresh(getString(R.string.no_more_data));
            } else if (!mIsLoading) {
                // 加载跟多
                loadData();
            }
        }
    }

    @Override
    public void onItemClick(int clanId) {
    }

    /**
     * 模糊查询部落
     */
    private void postClanSearchPage(String search, int page) {
        // Each call takes a new id before the network check, so even an offline attempt makes
        // earlier replies stale; e.g. page 2 sent as id 3, then a new search sent as id 4, and the
        // late page-2 reply sees 3 != 4 and is dropped.
        final int requestId = ++mRequestId;
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // ----------------------post start-----------------------------------------------
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        map.put("q", search);
        map.put("pn", String.valueOf(page));
        // Fixed page size of 20 items; pn is the page number from mPageNum, starting at 1.
        map.put("ps", "20");
        MainHttp.getInstance().postClanSearchPage(map, new Callback<ClanRecommendPageResp>() {
            @Override
            public void onResponse(Call<ClanRecommendPageResp> call, Response<ClanRecommendPageResp> response) {
                // A stale reply returns without touching any state, so mIsLoading stays as the
                // newer request left it.
                if (requestId != mRequestId) {
                    return;
                }
                if (response.isSuccessful()) {
                    ClanRecommendPageResp clanRecommendPageResp = response.body();
                    if (clanRecommendPageResp != null) {
                        // Only code 200 in the body counts as success; an HTTP error or a missing
                        // body falls through to getFailure with -1 and an empty message, which
                        // leads to the generic failure text.
                        if (clanRecommendPageResp.code == 200) {
                            getSuccess(clanRecommendPageResp.result);
                        } else {
                            getFailure(clanRecommendPageResp.code, clanRecommendPageResp.codemsg);
                        }
                        return;
                    }
                }
                getFailure(-1, "");
            }

            @Override
            public void onFailure(Call<ClanRecommendPageResp> call, Throwable t) {
                if (requestId != mRequestId) {
                    return;
                }
                getFailure(-1, "on failure");
                L.e(TAG, "postClanSearchPage onFailure:", t);
            }
        });
        // ----------------------post end-----------------------------------------------
    }

    /**
     * 网络请求错误
     */
    private void networkError() {
        // Replies can arrive after the activity has started finishing, so every UI update is
        // skipped in that case.
        if (!isFinishingActivity()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
            // The error panel replaces the list only when nothing is shown yet; with results
            // already listed, the toast and the footer hint are the only signals.
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * post请求成功
     *
     * @param result
     */
    private void getSuccess(ClanDiscoveryDetailResp.ClanRecommendPage result) {
        if (!isFinishingActivity()) {
            mIsLoading = false;
            // Page 1 replaces the list and later pages append; mPageNum still names the page just
            // fetched here, because it advances only below.
            if (mPageNum == 1) {
                if (mList != null) {
                    mList.clear();
                }
            }

            if (result != null) {
                mLoadLastPage = result.lastPage;
                // E.g. after page 1 with lastPage false, mPageNum becomes 2 for the next
                // load-more; on the last page it stays where it is.
                if (!mLoadLastPage) {
                    // 下一页
                    mPageNum++;
                }
                if (result.items != null && result.items.size() > 0) {
                    mList.addAll(result.items);
                }
            }

            stopRefresh(null);

            // Visibility depends on the whole list, not just this page, so an empty later page
            // keeps the earlier results on screen.
            if (mList != null && mList.size() > 0) {
                showContent("NORMAL");
            } else {
                showContent("EMPTY");
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * post请求错误
     */
    private void getFailure(int code, String codemsg) {
        if (!isFinishingActivity()) {
            mIsLoading = false;
            // The toast prefers the server's message and falls back to a generic one; the adapter
            // footer always shows the generic request-failed hint.
            if (!TextUtils.isEmpty(codemsg)) {
                showToastByStr(codemsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
            stopRefresh(getString(R.string.request_fail));
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    /**
     * 显示界面
     *
     * @param mode 区分界面
     */
    private void showContent(String mode) {
        // Shows exactly one of the list, the empty text or the no-network panel; any other mode
        // changes nothing.
        switch (mode) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.empty_search_no_body));
                Drawable nodata = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                // setCompoundDrawables uses the drawable's bounds, so the image is sized to its
                // minimum dimensions before it is placed above the text.
                nodata.setBounds(0, 0, nodata.getMinimumWidth(),
                        nodata.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, nodata, null, null);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initView() {
        // 设置下拉刷新进度条的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 改善RecycleView性能
        mRecyclerView.setHasFixedSize(true);
        // RecyclerView
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adapter
        mAdapter = new TribeMoreAdapter(this, this, "page_type_search", mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setRecyclerView(mRecyclerView);

        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; the event is consumed even when
                // the text is unchanged or empty, so pressing search again with the same text
                // starts nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.equals(mSearch, mEdtSearch.getText().toString().trim())) {
                        mSearch = mEdtSearch.getText().toString().trim();
                        if (!TextUtils.isEmpty(mSearch)) {
                            // Clearing before the load empties the screen at once, so old results
                            // do not stay visible under the spinner.
                            if (mList != null) {
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            }

                            refreshData();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // mIsLoading is set before the request, so onRefresh and OnLoadMore skip further loads
        // until a result or an error arrives.
        hideInputForce(this);
        mIsLoading = true;
        postClanSearchPage(mSearch, mPageNum);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        mPageNum = 1;
        // The spinner update is posted to the view's queue, so it runs after this method returns,
        // while the request has already started.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        loadData();
    }

    /**
     * 停止刷新
     */
    private void stopRefresh(String hint) {
        // Stops both indicators: the pull-to-refresh spinner and the adapter's load-more state,
        // and passes on the hint the adapter is given.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(hint);
    }

    /**
     * 页面跳转
     *
     * @param activity 当前界面
     */
    public static void redirect(final Activity activity) {
        // Starts the search screen from any activity, with no extras.
        activity.startActivity(new Intent(activity, TribeSearchActivity.class));
    }

}
