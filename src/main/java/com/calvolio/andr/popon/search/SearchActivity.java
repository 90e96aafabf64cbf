/*
 * Runs a paged user search. The toolbar SearchView stores the typed text, and a submit or retry
 * goes through refreshData, which calls loadData to ask the SearchPresenter for one page. The
 * presenter answers through onSearchSuccess, onSearchFailed or networkError. Each of these clears
 * mIsLoading, updates the paging state and switches between the result list, the empty text and
 * the network-error panel. mList is the same object the SearchAdapter displays, so changes here
 * appear after notifyDataSetChanged. When started with a tribe id, each row's invite button calls
 * postClanApplicationApplicate, which posts the request and reports the outcome by toast.
 */
package com.calvolio.andr.popon.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.SearchResponse;
import com.calvolio.andr.entity.response.clan.ClanApplicateResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.CustomClickListener;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 查询好友界面
 */

public class SearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, CustomClickListener, SearchContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    private SearchAdapter mAdapter;
    /**
     * The adapter holds this same list object, so clearing or filling it here changes what the
     * adapter shows.
     */
    private List<SearchResponse.SearchInfo> mList; //用于展示搜索结果的数据
    private SearchContract.Presenter mPresenter;
    /**
     * Next page to request. It is reset to 1 for a new search and goes up by one after each reply
     * that is not the last page; for example, page 1 arriving with more to come makes the next
     * load-more ask for page 2.
     */
    private int mPageNum = 1;
    /**
     * Copied from the latest reply; while it is true, load-more only shows the no-more-data hint
     * and sends no request.
     */
    private boolean mLoadLastPage;
    /**
     * True from loadData until a presenter callback arrives, so only one request runs at a time.
     */
    private boolean mIsLoading; //是否正在加载数据
    private boolean mRefreshPending; // a search submitted during a load, run from page 1 once that load replies
    private String mSearchText; //搜索内容
    private String mTribeId;
    private String mTribeLng;
    private int mClanIdentify;
    private int mJoinType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        //tribe
        mTribeId = getIntent().getStringExtra("tribe_id_key");
        mTribeLng = getIntent().getStringExtra("tribe_lng_key");
        // Missing int extras default to 1. A missing tribe id leaves invite buttons hidden and
        // makes postClanApplicationApplicate return early.
        mClanIdentify = getIntent().getIntExtra("clan_identify_key", 1);
        mJoinType = getIntent().getIntExtra("join_type_key", 1);

        mList = new ArrayList<>();
        mPresenter = new SearchPresenter(this, this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets mList itself rather than a copy, and the tribe id decides whether rows
        // show an invite button.
        mAdapter = new SearchAdapter(this, mList, mTribeId);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
        // The adapter's load-more requests arrive in OnLoadMore.
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_searchview, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search_searchview);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        //设置提示信息
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting restarts from page 1; if a load is still running, refreshData only
                // marks the search as pending.
                mSearchText = query.trim();
                refreshData();
                //确定按键隐藏输入法
                hideInputForce(SearchActivity.this);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Keeps the latest text, so a pull-to-refresh or retry searches what is typed even
                // if it was never submitted.
                mSearchText = newText.trim();
                /**
                 * 当文本改变的时候不去搜索,由用户主动点击搜索按钮
                 */
                return true;
            }
        });
        changeSearchViewTextColor(searchView);
        searchView.setFocusable(true);
        // Opens the search field already expanded as soon as the menu is built.
        searchView.onActionViewExpanded();
        return true;
    }

    @OnClick(R.id.tv_connect)
    public void onClick() {
        // Retry from the network-error panel; a rapid second tap is ignored.
        if (CommonUtil.isNotFastDoubleClick()) {
            refreshData();
        }
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        // A pull during a running load only hides the spinner; unlike a submitted search, it
        // queues nothing.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mLoadLastPage = false;
            mPageNum = 1;
            loadData();     // 刷新数据
        }
    }

    //加载更多数据
    @Override
    public void OnLoadMore() {
        // No next page is requested while a pull refresh is running.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null)
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());

        } else if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else if (!mIsLoading) {
            loadData();
        }
    }

    @Override
    public void networkError() {
        // Replies that arrive after the activity is finishing are ignored.
        if (isFinishingActivity()) {
            return;
        }
        // mIsLoading must be cleared before refreshIfPending, because otherwise refreshData would
        // just mark the search pending again and no new request would start.
        mIsLoading = false;
        if (refreshIfPending()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        // The error panel replaces the list only when there are no rows, so earlier results stay
        // visible while the adapter shows the error hint.
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    @Override
    public void onSearchSuccess(List<SearchResponse.SearchInfo> list, boolean loadLastPage) {
        if (isFinishingActivity()) {
            return;
        }

        // The spinner and the adapter's loading state are reset before a pending search can
        // discard this reply.
        stopRefresh("");
        mLoadLastPage = loadLastPage;
        mIsLoading = false;
        // A search submitted while this page was loading takes priority: this page is dropped and
        // page 1 of the new text is requested.
        if (refreshIfPending()) {
            return;
        }
        // A first-page reply replaces the old rows, and later pages are appended. For example,
        // page 1 with 20 users gives 20 rows and mPageNum 2; page 2 with 5 users, marked last,
        // gives 25 rows and mPageNum stays 2.
        if (mPageNum == 1 && mList != null) {
            mList.clear(); // 清空数据列表
        }

        if (!mLoadLastPage) {
            mPageNum++;
        }

        if (list != null) {
            mList.addAll(list);
        }
        // An empty first page shows the no-result text; once any rows exist, the list is shown.
        if (mList != null && mList.size() > 0) {
            showContent("NORMAL");
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
        } else {
            showContent("EMPTY");
        }
    }

    @Override
    public void onSearchFailed() {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        if (refreshIfPending()) {
            return;
        }
        // Existing rows are kept on failure; the error panel appears only when there are none.
        stopRefresh(getString(R.string.request_fail));
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    /**
     * The presenter is built directly in onCreate, so this hook stores nothing.
     */
    @Override
    public void setPresenter(SearchContract.Presenter presenter) {

    }

    /**
     * 点击listitem
     */
    @Override
    public void OnClickListener(int... position) {
        // position[0] must index mList; a tap on a position beyond the current list is ignored.
        if (position != null && position.length > 0 && mList.size() > position[0]) {
            SearchResponse.SearchInfo item = mList.get(position[0]);
            if (item != null) {
                // The logged-in user's own row opens their profile, the id "110" opens
                // FriendAliceActivity, and any other id opens the friend page.
                if (WDApp.getInstance().getLoginUserId2().equals(item.id)) {
                    ProfileActivity.startProfileActivity(this);
                } else if (TextUtils.equals("110", item.id)) {
                    //Alice
                    FriendAliceActivity.startFriendAliceActivity(this, item.id);
                } else {
                    FriendActivity.startFriendActivity(this, item.id);
                }
            }
        }
    }

    /**
     * 申请请求
     */
    public void postClanApplicationApplicate(String targetUserId) {
        hideInputForce(this);
        // Without a network only a toast is shown, and no dialog or request is started.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
            return;
        }
        // Nothing is sent without a tribe id; in that case the adapter also hides the invite
        // button.
        if (TextUtils.isEmpty(mTribeId)) return;
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> parmas = new HashMap<>();
        parmas.put("targetUserId", targetUserId);//	邀请者（目标id）
        parmas.put("clanId", mTribeId);//	邀请部落id
        // The two ints are sent as strings because the request map holds only strings.
        parmas.put("clanIdentify", "" + mClanIdentify);//	邀请部落标识
        parmas.put("joinType", "" + mJoinType);//	邀请加入类型
        parmas.put("mark", "");
        parmas.put("userId", WDApp.getInstance().getLoginUserId2());//	用户id
        MainHttp.getInstance().postClanApplicationApplicate(parmas, new Callback<ClanApplicateResp>() {
            @Override
            public void onResponse(Call<ClanApplicateResp> call, Response<ClanApplicateResp> response) {
                // Only an HTTP success with a body reads the server code: 200 reports success, and
                // any other code goes to the error mapping. A missing body or a non-success status
                // falls through and reports the HTTP status and message. The dialog is dismissed
                // on every path.
                if (response.isSuccessful()) {
                    ClanApplicateResp clanApplicateResp = response.body();
                    if (clanApplicateResp != null) {
                        if (clanApplicateResp.code == 200) {
                            postClanApplicationApplicateSuccess();
                        } else {
                            postClanApplicationApplicateFailure(clanApplicateResp.code, clanApplicateResp.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                postClanApplicationApplicateFailure(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ClanApplicateResp> call, Throwable t) {
                // Transport failures use code -1, which matches no mapped code, so the toast shows
                // the "on failure" text.
                postClanApplicationApplicateFailure(-1, "on failure");
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "postClanApplicationAudit onFailure:", t);
            }
        });
    }

    private void postClanApplicationApplicateSuccess() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(getString(R.string.wallet_flow_commited));
    }

    //处理错误码
    private void postClanApplicationApplicateFailure(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }

        // Known server codes replace the server message with a local string. Other codes keep msg,
        // and an empty msg falls back to the generic failure text.
        if (629 == code) {
            msg = getString(R.string.api_error_tips_629);
        } else if (627 == code) {
            msg = getString(R.string.api_error_tips_627);
        } else if (991 == code) {
            msg = getString(R.string.api_error_tips_991);
        } else if (630 == code) {
            msg = getString(R.string.api_error_tips_630);
        } else if (624 == code) {
            msg = getString(R.string.api_error_tips_624);
        } else if (625 == code) {
            msg = getString(R.string.api_error_tips_625);
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    private void networkError2() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    //加载数据
    private void loadData() {
        // With no presenter, no request is made and the loading flag stays clear. A null or empty
        // query is sent as an empty string.
        if (mPresenter != null) {
            mIsLoading = true;
            if (!TextUtils.isEmpty(mSearchText)) {
                mPresenter.searchFollowers(mSearchText.trim(), mPageNum);
            } else {
                mPresenter.searchFollowers("", mPageNum);
            }
        }
    }

    //刷新数据
    private void refreshData() {
        // During a load only the flag is set; refreshIfPending runs this method again once the
        // running request replies.
        if (mIsLoading) {
            mRefreshPending = true;
            return;
        }
        // Page 1 is requested and the spinner is shown; setRefreshing is posted to the view's
        // message queue.
        mPageNum = 1;
        // 更新数据
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        loadData();
    }

    /**
     * Drops a result requested before the latest search and searches again from page 1.
     */
    private boolean refreshIfPending() {
        // Each presenter callback calls this after clearing mIsLoading. It returns true when that
        // reply must be ignored, and clears the flag first so the new search starts only once.
        if (!mRefreshPending) {
            return false;
        }
        mRefreshPending = false;
        refreshData();
        return true;
    }

    //停止刷新
    private void stopRefresh(String loadStr) {
        // Both the show in refreshData and this hide are posted, so they run in the order they
        // were requested.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // Also resets the adapter's loading state and sets its loaded hint; callers with no
        // message pass an empty string or null.
        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(loadStr);
    }

    private void showContent(String mode) {
        // Switches among three panels; any other mode string leaves visibility unchanged.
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

    /**
     * 找到SearchView中对应的控件,修改其字体颜色和提示文字颜色
     */

    private void changeSearchViewTextColor(View view) {
        // Walks the view tree depth first. Each TextView found gets white text and a lighter hint
        // color and is not searched further; other non-group views are skipped.
        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setHintTextColor(ContextCompat.getColor(this, R.color.clr_99ffffff));
                ((TextView) view).setTextColor(Color.WHITE);
                return;
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    changeSearchViewTextColor(viewGroup.getChildAt(i));
                }
            }
        }
    }


    /**
     * Launch helper; its extra keys must match the ones onCreate reads.
     */
    public static void redirect(Activity activity, String tribeId, String tribeLng, int clanIdentify, int joinType) {
        Intent it = new Intent(activity, SearchActivity.class);
        it.putExtra("tribe_id_key", tribeId);
        it.putExtra("tribe_lng_key", tribeLng);
        it.putExtra("clan_identify_key", clanIdentify);
        it.putExtra("join_type_key", joinType);
        activity.startActivity(it);
    }
}
