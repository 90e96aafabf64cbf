/*
 * Shows a paged list of clan members from which the user picks task publishers, and returns the
 * picked ids to the caller. onCreate binds views, builds the adapter over mList and loads page 1.
 * loadData sets mIsLoading and posts the page request. Its callback goes to getSuccess or
 * getFailure, which clear the flag, stop the spinner and choose between list, empty text and error
 * panel. Pull-to-refresh goes back to page 1, and load-more requests mPageNum. Selection is kept
 * both in each item's userInfo.isSelect and in mSetUserIds, and the menu's finish item joins that
 * set into the result.
 */
package com.calvolio.andr.popon.tribe.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.clan.ClanMemberPageResp;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布者选择
 */

public class CreatorListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener,CreatorListAdapter.IAdapterClickListener {
    /**
     * Result key holding the chosen ids as one comma-separated string, or null when nothing was
     * chosen.
     */
    public static final String EXTRA_USER_IDS="extra_user_ids";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.img_select)
    ImageView mImgSelect;
    @BindView(R.id.ll_select)
    LinearLayout mLlSelect;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    /**
     * Shared by reference with the adapter (see initView), so it is cleared and appended in place
     * and never replaced.
     */
    private List<ClanSimpleDetailResp.CurUserMVto> mList = new ArrayList<>();
    private CreatorListAdapter mAdapter;
    /**
     * Copied from the last response's lastPage; when true, load-more shows the no-more-data hint
     * instead of sending a request.
     */
    private boolean mLoadLastPage;
    private boolean mIsLoading; // 正在加载中
    /**
     * Page to request next: starts at 1, goes back to 1 on refresh, and is raised in getSuccess
     * only while lastPage is false.
     */
    private int mPageNum = 1;
    private String mTribeId;
    /**
     * A set, so a member selected twice is stored once; its iteration order, and so the order of
     * ids in the result, is not defined.
     */
    private Set<String> mSetUserIds=new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creator_list);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.publisher));
        setSupportActionBar(mToolbar);
        // Read with the same key redirect writes; if the extra is missing, mTribeId stays null and
        // is put into the request map as null.
        mTribeId = getIntent().getStringExtra("extra_tribe_id");
        // initView must come before loadData, because the callbacks and stopRefresh use mAdapter.
        initView();
        loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        if (menu != null) {
            MenuItem addItem = menu.findItem(R.id.action_filter);
            // Reuses the filter menu resource but relabels its item as the finish action.
            addItem.setTitle(getString(R.string.finish));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        int i = item.getItemId();
        if (i == R.id.action_filter) {
            Intent intent=new Intent();
            String members=null;
            // Example: with ids {"7","9"} the loop builds "7,9," and deleteCharAt drops the last
            // comma, giving "7,9"; an empty set skips this, so members stays null.
            if (mSetUserIds!=null&&mSetUserIds.size()>0){
                StringBuffer sb = new StringBuffer();
                for (String  member: mSetUserIds) {
                    sb.append(member).append(",");
                }
                members = sb.deleteCharAt(sb.length() - 1).toString();
            }
            intent.putExtra(EXTRA_USER_IDS,members);
            setResult(RESULT_OK,intent);
           finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.ll_select, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select:
                // Rapid repeat taps are ignored before the toggle runs.
                if (CommonUtil.isNotFastDoubleClick()){
                    // Nothing happens while no members are loaded; the toggle follows the bar's
                    // own selected state, not whether every row is currently ticked.
                    if (mList!=null&&mList.size()>0) {
                        if (mLlSelect.isSelected()) {
                            mLlSelect.setSelected(false);
                            mImgSelect.setImageResource(R.drawable.ic_select_white_gray_ring_un);
                            for (ClanSimpleDetailResp.CurUserMVto creatorDo : mList) {
                                creatorDo.userInfo.isSelect=false;
                            }
                            // Deselecting all clears every row's flag and empties the whole id
                            // set.
                            mSetUserIds.clear();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mLlSelect.setSelected(true);
                            mImgSelect.setImageResource(R.drawable.ic_select_white_blue_ring_ed);
                            // Only members already in mList are marked and added; pages not yet
                            // loaded are not part of the selection.
                            for (ClanSimpleDetailResp.CurUserMVto creatorDo : mList) {
                                creatorDo.userInfo.isSelect=true;
                                mSetUserIds.add(creatorDo.userInfo.id);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick())
                    refreshData();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a request is running just stops the spinner, so mPageNum is not reset under
        // a request in flight.
        if (mIsLoading) {
            stopRefresh(null);
            return;
        }

        // Resetting first lets getSuccess see page 1 and clear the old rows before appending.
        mPageNum = 1;
        loadData();
    }

    @Override
    public void OnLoadMore() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            // A load-more during pull-to-refresh is dropped, notifying the adapter of a removal at
            // position getItemCount().
            if (mAdapter != null) mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            return;
        }

        if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
            return;
        }

        // A page request is already running.
        if (mIsLoading) return;

        loadData();
    }

    /**
     * 切换该成员的选中状态
     */
    @Override
    public void onItemClick(int pos) {
        // Positions past the loaded list are ignored.
        if (mList != null && mList.size() > pos) {
            mList.get(pos).userInfo.isSelect=!mList.get(pos).userInfo.isSelect;
            if (mList.get(pos).userInfo.isSelect){
                if (mSetUserIds==null){
                    mSetUserIds=new HashSet<>();
                }
                mSetUserIds.add(mList.get(pos).userInfo.id);
            }else {
                // The break right after remove matters: going on iterating a HashSet after
                // removing from it directly would throw ConcurrentModificationException.
                for (String userId:mSetUserIds){
                    if (TextUtils.equals(userId,mList.get(pos).userInfo.id)){
                        mSetUserIds.remove(userId);
                        break;
                    }
                }
            }

            // Only the clicked row is rebound.
            mAdapter.notifyItemChanged(pos);
        }
    }

    private void postClanTaskCreateTaskMemberList(int pageNum){
        // The offline path goes through networkError, which also clears the mIsLoading flag set by
        // loadData.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("clanId", mTribeId);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        map.put("pn", String.valueOf(pageNum));
        map.put("ps", "20");
        // Runs asynchronously; every path of the callback ends in getSuccess or getFailure, and
        // both reset mIsLoading.
        MainHttp.getInstance().postClanTaskCreateTaskMemberList(map, new Callback<ClanMemberPageResp>() {
            @Override
            public void onResponse(Call<ClanMemberPageResp> call, Response<ClanMemberPageResp> response) {
                if (response.isSuccessful()) {
                    ClanMemberPageResp resp = response.body();
                    if (resp != null) {
                        // Failures have three sources: a reply code other than 200 with the
                        // server's codemsg, an empty body, or an HTTP error status; onFailure
                        // reports -1.
                        if (resp.code == 200) {
                            getSuccess(resp.result);
                        } else getFailure(resp.code, resp.codemsg);
                    } else {
                        getFailure(response.code(), response.message());
                    }
                } else {
                    getFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ClanMemberPageResp> call, Throwable t) {
                getFailure(-1, "on failure");
                L.e(TAG, "postClanTaskCreateTaskMemberList onFailure:", t);
            }
        });
    }

    private void networkError() {
        // The reply can arrive after the user has left, so UI work is skipped once the activity is
        // finishing.
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));

        // The error panel only replaces an empty list; rows already shown stay, with just the
        // toast and the hint.
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    private void getSuccess(ClanMemberPageResp.ClanMemberPage result) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;

        // Page 1 (first load or refresh) drops the old rows before appending, and later pages only
        // append.
        if (mPageNum == 1) if (mList != null) mList.clear();

        if (result != null) {
            // Example: page 1 with lastPage false makes mPageNum 2 for the next load-more. A reply
            // with lastPage true leaves mPageNum as it is and blocks further loads. A null result
            // leaves both unchanged.
            mLoadLastPage = result.lastPage;
            if (!mLoadLastPage) {
                mPageNum++;
            }

            List<ClanSimpleDetailResp.CurUserMVto> data = result.items;
            if (data != null && data.size() > 0) {
                mList.addAll(data);
            }
        }
        stopRefresh(null);

        if (mList != null && mList.size() > 0) {
            showContent("NORMAL");
        } else {
            showContent("EMPTY");
        }

        // Full rebind, since rows may have been both cleared and appended.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }

    private void getFailure(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;

        // The server message is toasted when present, otherwise a generic failure string; the
        // adapter hint always gets the generic string.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        stopRefresh(getString(R.string.request_fail));
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }


    /**
     * Each known state shows exactly one of list, empty text or error panel, and an unknown state
     * changes nothing.
     */
    private void showContent(String state) {
        switch (state) {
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
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
                // minimum width and height before being placed above the text.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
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
        // setup refresh listener which triggers new data loading
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted so the spinner is turned on after the view is laid out, matching the first
        // loadData in onCreate.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // use a linear layout manager
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the same mList instance, so in-place changes show up after each notify
        // call.
        mAdapter = new CreatorListAdapter(this, this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
    }

    private void loadData() {
        // Cleared again by getSuccess, getFailure or networkError.
        mIsLoading = true;
        postClanTaskCreateTaskMemberList(mPageNum);
    }


    /**
     * Used by the error panel's retry; unlike onRefresh, it does not check mIsLoading first.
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
     * toastStr, which may be null, becomes the adapter's loaded hint; the spinner stop is posted
     * like the start.
     */
    private void stopRefresh(final String toastStr) {
        // stop refresh control
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(toastStr);
    }

    /**
     * The request code TaskStatusActivity.REQUEST_USER_IDS lets the caller pick up EXTRA_USER_IDS
     * in its result handler.
     */
    public static void redirect(Activity activity, String tribeId) {
        Intent intent = new Intent(activity, CreatorListActivity.class);
        intent.putExtra("extra_tribe_id", tribeId);
        activity.startActivityForResult(intent, TaskStatusActivity.REQUEST_USER_IDS);
    }
}
