/*
 * Lists a tribe's tasks in one of two states and lets the user filter them by creator, edit,
 * delete or open them. onCreate reads the tribe id and type extras, builds the adapter and starts
 * a page-1 load. Page 1 goes through postClanTaskIndex, which also returns the creators shown as
 * avatars; later pages come from postClanTaskList when the adapter asks for more. Both paths share
 * mPageNum, mLoadLastPage, mIsLoading and mList, which the adapter renders directly. Edit and
 * creator-filter results come back through onActivityResult and reload from page 1.
 */
package com.calvolio.andr.popon.tribe.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.entity.response.clan.ClanTaskIndexResp;
import com.calvolio.andr.entity.response.clan.ClanTaskListResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.tribe.function.TribeTaskAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Task Status Activity
 */

public class TaskStatusActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener, TribeTaskAdapter.IClickListener {
    private final static String EXTRA_TYPE = "extra_type";
    /**
     * Index 0 picks the to_be_released title, request status "3" and adapter flag true. Any other
     * value, including index 1, sends status "1".
     */
    public static final String[] EXTRA_TYPE_LIST = {"start","end"};

    /**
     * Request codes checked in onActivityResult; only RESULT_OK results with non-null data have
     * any effect.
     */
    public static final int REQUEST_USER_IDS = 10;
    public static final int REQUEST_TASK_EDIT = 11;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ll_avatar)
    LinearLayout mLlAvatar;
    @BindView(R.id.ll_filter)
    LinearLayout mLlFilter;
    @BindView(R.id.v_line_filter)
    View mVLineFilter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private String mTribeId;
    private String mType;
    /**
     * Creator filter, sent as creatorIds only when non-empty. It is set from a REQUEST_USER_IDS
     * result and kept for every later load.
     */
    private String mUserIds;

    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<ClanTaskListResp.ClanTaskListInfo> mList = new ArrayList<>();
    private TribeTaskAdapter mAdapter;

    /**
     * Next page to request. It is reset to 1 before a refresh, and the success handlers increment
     * it only when the response is not the last page. For example, page 1 with lastPage false
     * leaves 2 for the next OnLoadMore.
     */
    private int mPageNum = 1;
    private boolean mLoadLastPage;
    /**
     * Set when a request starts and cleared by every success, failure and network-error handler.
     * onRefresh and OnLoadMore check it to avoid overlapping requests.
     */
    private boolean mIsLoading;
    /**
     * Bumped by every page-1 load. A load-more result started under an older value is dropped.
     */
    private int mLoadSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_status);
        ButterKnife.bind(this);
        mTribeId = getIntent().getStringExtra("extra_tribe_id");
        mType = getIntent().getStringExtra(EXTRA_TYPE);
        // An unknown or missing type leaves the title empty but still loads with status "1".
        if(TextUtils.equals(mType, EXTRA_TYPE_LIST[0])){
            mToolbar.setTitle(getString(R.string.to_be_released));
        } else if(TextUtils.equals(mType, EXTRA_TYPE_LIST[1])){
            mToolbar.setTitle(getString(R.string.activity_ended_activity));
        }else {
            mToolbar.setTitle("");
        }
        setSupportActionBar(mToolbar);
        // initView must run before loadData because the response handlers call mAdapter without a
        // null check in stopRefresh.
        initView();
        loadData();
    }

    @OnClick({R.id.ll_filter, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_filter:
                // Both branches ignore a click that CommonUtil.isNotFastDoubleClick rejects as too
                // quick.
                if (CommonUtil.isNotFastDoubleClick()) {
                    CreatorListActivity.redirect(TaskStatusActivity.this, mTribeId);
                }
                break;
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The connect button on the no-network panel reloads from page 1 with the
                    // spinner shown.
                    refreshData();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_USER_IDS) {
                if (data != null) {
                    mUserIds = data.getStringExtra("extra_user_ids");
                    refreshData();
                }
            } else if(requestCode == REQUEST_TASK_EDIT){
                if (data != null) {
                    // -1 means no position was sent back, so only the reload happens.
                    int groupPosition = data.getIntExtra("extra_task_position", -1);
                    if(groupPosition >= 0){
                        // The row is removed at once, so it is gone before the page-1 reload
                        // replaces the whole list.
                        mList.remove(groupPosition);
                        mAdapter.notifyDataSetChanged();
                    }
                    refreshData();
                }
            }
        }
    }

    /**
     * Loads one page together with the creators list; only loadData calls it, so in practice it
     * serves page 1. Without a network it reports through networkError and sends nothing.
     */
    private void postClanTaskIndex(final int pn) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            // 发送请求
            Map<String, String> paras = new HashMap<>();
            paras.put("clanId", mTribeId);
            if(TextUtils.equals(mType, EXTRA_TYPE_LIST[0])){
                paras.put("progressStatus", "3");
            } else {
                paras.put("progressStatus", "1");
            }
            if (!TextUtils.isEmpty(mUserIds)) {
                paras.put("creatorIds", mUserIds);
            }
            paras.put("userId", WDApp.getInstance().getLoginUserId2());
            paras.put("pn", String.valueOf(pn));
            // Page size is fixed at 20; pn carries the requested page number.
            paras.put("ps", "20");
            MainHttp.getInstance().postClanTaskIndex(paras, new retrofit2.Callback<ClanTaskIndexResp>() {
                @Override
                public void onResponse(Call<ClanTaskIndexResp> call, Response<ClanTaskIndexResp> response) {
                    // A body with code 200 is success. Any other body code goes to the failure
                    // handler with the server's message. An unsuccessful HTTP status or an empty
                    // body falls through and reports the HTTP code and message instead.
                    if (response.isSuccessful()) {
                        ClanTaskIndexResp resp = response.body();
                        if (resp != null) {
                            if (resp.code == 200) {
                                postClanTaskIndexSuccess(resp.result);
                            } else {
                                postClanTaskIndexFailure(resp.code, resp.codemsg);
                            }
                            return;
                        }
                    }
                    postClanTaskIndexFailure(response.code(), response.message());
                }

                @Override
                public void onFailure(Call<ClanTaskIndexResp> call, Throwable t) {
                    postClanTaskIndexFailure(-1, "on failure");
                    L.e(TAG, "postClanTaskIndex onFailure:", t);
                }
            });
        }
    }

    /**
     * Loads a later page without creators; OnLoadMore calls it with mPageNum.
     */
    private void postClanTaskList(final int pn) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            // 发送请求
            Map<String, String> paras = new HashMap<>();
            paras.put("clanId", mTribeId);
            if(TextUtils.equals(mType, EXTRA_TYPE_LIST[0])){
                paras.put("progressStatus", "3");
            } else {
                paras.put("progressStatus", "1");
            }
            if (!TextUtils.isEmpty(mUserIds)) {
                paras.put("creatorIds", mUserIds);
            }
            paras.put("userId", WDApp.getInstance().getLoginUserId2());
            paras.put("pn", String.valueOf(pn));
            paras.put("ps", "20");
            // Captured at send time. For example, a load-more sent at seq 3 is dropped if a
            // pull-to-refresh raised mLoadSeq to 4 before it answered, so its rows are not
            // appended to the fresh page 1.
            final int seq = mLoadSeq;
            MainHttp.getInstance().postClanTaskList(paras, new retrofit2.Callback<ClanTaskListResp>() {
                @Override
                public void onResponse(Call<ClanTaskListResp> call, Response<ClanTaskListResp> response) {
                    if (seq != mLoadSeq) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        ClanTaskListResp resp = response.body();
                        if (resp != null) {
                            if (resp.code == 200) {
                                getSuccess(resp.result);
                            } else {
                                getFailure(resp.code, resp.codemsg);
                            }
                            return;
                        }
                    }
                    getFailure(response.code(), response.message());
                }

                @Override
                public void onFailure(Call<ClanTaskListResp> call, Throwable t) {
                    if (seq != mLoadSeq) {
                        return;
                    }
                    getFailure(-1, "on failure");
                    L.e(TAG, "postClanTaskList onFailure:", t);
                }
            });
        }
    }

    /**
     * Clears mIsLoading so a later refresh or load-more can start. It shows the error panel only
     * when nothing is listed, so rows already on screen stay visible.
     */
    private void networkError() {
        if (!isFinishingActivity()) {
            mIsLoading = false;

            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
            if (mList == null || mList.size() == 0) {
                showContent("ERROR");
            }
        }
    }

    private void postClanTaskIndexSuccess(ClanTaskIndexResp.ClanTaskIndex result) {
        if (!isFinishingActivity()) {
            mIsLoading = false;

            // On page 1 the old rows are cleared before appending, so a refresh replaces the list;
            // on later pages the new rows are appended.
            if (mPageNum == 1 && mList != null) {
                mList.clear();
            }
            // list
            if (result != null) {
                if(result.clanTasks != null){
                    // last_page
                    mLoadLastPage = result.clanTasks.lastPage;
                    if(!mLoadLastPage){
                        mPageNum++;
                    }
                    // 列表
                    if (result.clanTasks.items != null && result.clanTasks.items.size() > 0) {
                        mList.addAll(result.clanTasks.items);
                    }
                }
                // peoples
                showPeoplesAvatars(TaskStatusActivity.this, mLlAvatar, result.creators);
            }

            // A null hint clears the adapter's loaded hint after a success.
            stopRefresh(null);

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
     * Keeps whatever rows are already shown; the error panel replaces only an empty list. A blank
     * message falls back to the generic request_fail text.
     */
    private void postClanTaskIndexFailure(int code, String msg) {
        if (!isFinishingActivity()) {
            mIsLoading = false;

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
    }

    /**
     * Same steps as postClanTaskIndexSuccess, applied to the flat list response and without
     * touching the avatars.
     */
    private void getSuccess(ClanTaskListResp.ClanTaskList result) {
        if (!isFinishingActivity()) {
            mIsLoading = false;

            if (mPageNum == 1 && mList != null) {
                mList.clear();
            }
            // list
            if (result != null) {
                // last_page
                mLoadLastPage = result.lastPage;
                if(!mLoadLastPage){
                    mPageNum++;
                }
                // 列表
                if (result.items != null && result.items.size() > 0) {
                    mList.addAll(result.items);
                }
            }

            stopRefresh(null);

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

    private void getFailure(int code, String msg) {
        if (!isFinishingActivity()) {
            mIsLoading = false;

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
    }

    /**
     * Each status leaves exactly one of the recycler, the empty text and the no-network panel
     * visible. An unknown status string changes nothing.
     */
    private void showContent(String status) {
        switch (status) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);

                mTvEmpty.setText(getString(R.string.empty_common_tip));
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                // minimum width and height before it is placed above the text.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * position is captured when the request starts. On success the item is found again by taskId
     * in the current list and removed.
     */
    private void postClanTaskRemove(final String taskId, final int position) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            // The loading dialog is dismissed on every callback path below.
            ProgressDialogLoading.createDialog(this)
                    .showMessage(getString(R.string.progress_dialog_loading)).show();
            // 发送请求
            Map<String, String> addPras = new HashMap<>();
            addPras.put("taskId", taskId);
            addPras.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postClanTaskRemove(addPras, new retrofit2.Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava resp = response.body();
                        if (resp != null) {
                            if (resp.code == 200) {
                                postClanTaskRemoveSuccess(indexOfTask(taskId));
                            } else {
                                postClanTaskRemoveFailure(resp.code, resp.codemsg);
                            }

                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }

                    // A non-2xx status or an empty body reports code -1 with an empty message,
                    // which ends up showing request_fail.
                    postClanTaskRemoveFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    postClanTaskRemoveFailure(-1, "on failure");
                    ProgressDialogLoading.dismissDialog();

                    L.e(TAG, "postClanTaskRemove onFailure:", t);
                }
            });
        }
    }

    private void postClanTaskRemoveSuccess(int position) {
        // -1 from indexOfTask means the task is no longer listed, for example after a refresh, so
        // nothing is removed.
        if (position >= 0) {
            mList.remove(position);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear scan that returns the first row whose id equals taskId, or -1. TextUtils.equals also
     * treats two nulls as equal.
     */
    private int indexOfTask(String taskId) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(mList.get(i).id, taskId)) {
                return i;
            }
        }
        return -1;
    }

    private void postClanTaskRemoveFailure(int code, String codemsg) {
        if (!isFinishingActivity()) {
            // Three specific server codes get fixed messages. Any other code shows the server
            // message, or request_fail when that message is blank.
            if (code == 621) {
                showToastByStr(getString(R.string.api_error_tips_no_right));
            } else if (code == 632) {
                showToastByStr(getString(R.string.task_deleted));
            } else if (code == 636) {
                showToastByStr(getString(R.string.activity_ended_activity));
            } else {
                if (!TextUtils.isEmpty(codemsg)) {
                    showToastByStr(codemsg);
                } else {
                    showToastByStr(getString(R.string.request_fail));
                }
            }
        }
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Queued with post so the spinner is switched on from the view's message queue after this
        // method returns, while the first load is in flight.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The boolean passed to the adapter is true only for the start type.
        if(TextUtils.equals(mType, EXTRA_TYPE_LIST[0])){
            mAdapter = new TribeTaskAdapter(TaskStatusActivity.this, mList, true);
        } else {
            mAdapter = new TribeTaskAdapter(TaskStatusActivity.this, mList, false);
        }
        mAdapter.setOnLoadMoreListener(TaskStatusActivity.this);
        mAdapter.setmIClickListener(TaskStatusActivity.this);
        mAdapter.setRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        // A pull while any request is running only hides the spinner. The pending request still
        // completes and updates the list. Otherwise the pull restarts from page 1.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    private void loadData() {
        mIsLoading = true;
        // Raising mLoadSeq here invalidates any load-more still in flight.
        mLoadSeq++;

        postClanTaskIndex(mPageNum);
    }

    private void refreshData() {
        // Unlike onRefresh, this does not check mIsLoading, so it always sends a new page-1
        // request.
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
     * Hides the spinner and ends the adapter's loading state, passing hint as its text. Callers
     * pass null on success, no_more_data after the last page, and error strings on failure.
     */
    private void stopRefresh(final String hint) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(hint);
    }

    @Override
    public void OnLoadMore() {
        // While the spinner shows, a page-1 load is running, so load-more is skipped. The adapter
        // is only told that an item at index getItemCount() was removed.
        if (mSwipeRefreshLayout.isRefreshing()) {
            // Avoid onLoadMore during init data
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (mLoadLastPage) {
            // After the last page no request is sent; only the hint changes.
            stopRefresh(getString(R.string.no_more_data));
        } else if (!mIsLoading) {
            // Blocks a second load-more while one is pending. mLoadSeq is not raised here;
            // postClanTaskList only reads it.
            mIsLoading = true;

            postClanTaskList(mPageNum);
        }
    }

    /**
     * Shows the avatars of at most seven creators, overlapping each other
     *
     * @param context context
     */
    private void showPeoplesAvatars(Context context, LinearLayout llAvatar, List<ClanSimpleDetailResp.CurUserMVto> list) {
        // Old avatars are cleared first so that repeated loads do not stack them.
        llAvatar.removeAllViews();
        if (list != null && list.size() > 0) {
            // Capped at seven: ten creators show the first seven. An entry with null userInfo is
            // skipped but still counts toward the cap.
            int length = list.size() > 7 ? 7 : list.size();
            for (int index = 0; index < length; index++) {
                ClanSimpleDetailResp.ClanUserInfo clanUserInfo = list.get(index).userInfo;
                if (clanUserInfo != null) {
                    String imgUrl = clanUserInfo.avatar;
                    CircleImageView civ = new CircleImageView(context, null);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (index != 0) {
                        // Each avatar after the first gets an 8dp negative left margin, so each
                        // 32dp circle overlaps the previous one by a quarter of its width.
                        lp.setMargins(DensityUtil.getInstance(context).dip2px(-8), 0, 0, 0);
                    }
                    lp.width = DensityUtil.getInstance(context).dip2px(32);
                    lp.height = DensityUtil.getInstance(context).dip2px(32);
                    civ.setLayoutParams(lp);
                    civ.setBorderWidth(0);
                    civ.setBorderColor(0);
                    civ.setBackgroundColor(0);
                    CommonUtil.getUPic(context, imgUrl, civ);
                    llAvatar.addView(civ);
                }
            }
        }
    }

    @Override
    public void onClickAvatar(int groupPosition, int childPosition, String creatorId) {
        // The logged-in user opens their own profile, creator id "110" opens FriendAliceActivity,
        // and anyone else opens FriendActivity.
        if(TextUtils.equals(WDApp.getInstance().getLoginUserId2(), creatorId)){
            ProfileActivity.startProfileActivity(this);
        } else if(TextUtils.equals("110", creatorId)){
            FriendAliceActivity.startFriendAliceActivity(this, creatorId);
        } else {
            FriendActivity.startFriendActivity(this, creatorId);
        }
    }

    @Override
    public void onClickEdit(int groupPosition, int childPosition) {
        // The guard drops clicks whose group position is past the end of the list, for example
        // after a refresh shortened it.
        if(mList != null && mList.size() > groupPosition){
            ClanTaskListResp.ClanTaskListInfo info = mList.get(groupPosition);
            TaskCreatActivity.redirect(this
                , info.clanId
                , info.id
                , info
                , groupPosition);
        }
    }

    @Override
    public void onClickDelete(int groupPosition, int childPosition) {
        if(mList != null && mList.size() > groupPosition){
            showYesNoDialog(groupPosition);
        }
    }

    @Override
    public void onClickChild(int groupPosition, int childPosition, String id) {
        if(mList != null && mList.size() > groupPosition){
            // Opens the child task's id with false; onClickStart opens the same id with true.
            TaskDetailsActivity.redirect(this, mList.get(groupPosition).taskItems.get(childPosition).id, false);
        }
    }

    @Override
    public void onClickStart(int groupPosition, int childPosition) {
        if(mList != null && mList.size() > groupPosition){
            TaskDetailsActivity.redirect(this, mList.get(groupPosition).taskItems.get(childPosition).id, true);
        }
    }

    /**
     * Asks for confirmation first. Cancel does nothing, and confirm sends the removal for the task
     * read here.
     */
    private void showYesNoDialog(final int groupPosition) {
        final String taskId = mList.get(groupPosition).id;
        new ProDialog4YesNo.Builder(TaskStatusActivity.this).setMessage(getString(R.string.conversation_delete))
                .setOkStr(getString(R.string.dialog_confirm))
                .setCancelStr(getString(R.string.dialog_cancel))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {

                    @Override
                    public void doConfirm() {
                        // The task id is read when the dialog opened, not when the user confirms.
                        postClanTaskRemove(taskId, groupPosition);
                    }

                    @Override
                    public void doCancle() {

                    }
                }).build().show();
    }

    /**
     * 开启Activity
     *
     * @param activity activity
     * @param type  type
     * @param tribeId tribe id
     */
    public static void redirect(Context activity, String type, String tribeId) {
        // type should be one of EXTRA_TYPE_LIST. onCreate reads the tribe id back under
        // extra_tribe_id.
        Intent intent = new Intent(activity, TaskStatusActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra("extra_tribe_id", tribeId);
        activity.startActivity(intent);
    }
}
