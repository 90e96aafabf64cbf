/*
 * Shows a paged list of one tribe's tasks with pull-to-refresh, empty and network-error states,
 * and lets the user delete a task, open a task, or go to the task status and task creation
 * screens. Each load sends two requests at once. The task list reply advances the page counter,
 * fills mList and picks which layout is visible. The user's clan page reply sets canMore and
 * decides whether the create and ended controls or the single task-end control is shown. The
 * adapter holds the same mList object, so every change to it is followed by a notify call.
 */
package com.calvolio.andr.popon.tribe.function;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.clan.ClanTaskListResp;
import com.calvolio.andr.entity.response.clan.ClanUserResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.tribe.task.TaskCreatActivity;
import com.calvolio.andr.popon.tribe.task.TaskDetailsActivity;
import com.calvolio.andr.popon.tribe.task.TaskStatusActivity;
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

public class TribeTaskFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, TribeTaskAdapter.IClickListener {

    /**
     * Request code that onActivityResult answers with a full refresh when the result is RESULT_OK.
     */
    public static final int REQUEST_CODE = 11;
    private static final String ARG_TRIBE_ID = "arg_tribe_id";
    private static final String TAG = TribeTaskFragment.class.getSimpleName();

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.ll_creat_end)
    LinearLayout mLlCreatEnd;
    @BindView(R.id.tv_task_end)
    TextView mTvTaskEnd;

    /**
     * Reads the same list object as mList, so this fragment must never replace mList, only clear
     * or modify it.
     */
    private TribeTaskAdapter mAdapter;
    private List<ClanTaskListResp.ClanTaskListInfo> mList = new ArrayList<>();
    private String mTribeId;

    /**
     * Next page to request, starting at 1; getSuccess only clears the list when this is still 1 at
     * reply time.
     */
    private int mPageNum = 1;
    /**
     * Set from the last reply's lastPage flag; while true, load-more starts no new request.
     */
    private boolean mLoadLastPage;
    /**
     * Role state from the clan page request: 0 means unknown or the last request failed, 1 means
     * the user may open released status and create tasks, 2 means a no-right toast is shown
     * instead.
     */
    private int canMore = 0;
    /**
     * True from loadData until the task list request ends by success, failure or no network; it is
     * not affected by the clan page request.
     */
    private boolean mIsLoading;

    public static TribeTaskFragment newInstance(String tribeId) {
        TribeTaskFragment fragment = new TribeTaskFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TRIBE_ID, tribeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Without arguments mTribeId stays null, and that null goes into both request maps as the
        // clan id.
        if (getArguments() != null) {
            mTribeId = getArguments().getString(ARG_TRIBE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tribe_task, container, false);
        ButterKnife.bind(this, view);
        // The views must be bound and the adapter attached before loadData, because the replies
        // write into these views.
        initView();
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Turns the spinner on for the first load; it stays on until stopRefresh runs from a task
        // list callback.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter gets mList itself, so later clear, addAll and remove calls on mList are what
        // it displays.
        mAdapter = new TribeTaskAdapter(getContext(), mList, true);
        mAdapter.setmIClickListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sends the task list request for mPageNum and a silent clan page request with an empty type,
     * which only updates canMore and the control visibility and neither navigates nor shows a
     * toast.
     */
    private void loadData() {
        mIsLoading = true;
        postClanTaskList(mPageNum);
        postClanUserPage(mTribeId, "");
    }

    /**
     * Resetting mPageNum to 1 makes getSuccess clear the old rows before adding the first page
     * again.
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
     * Only hides the spinner; posting to the layout applies it on the UI thread after any pending
     * refresh change.
     */
    private void stopRefresh(String toast) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Asks for confirmation before the delete request is sent; nothing changes locally until the
     * server answers.
     */
    private void showYesNoDialog(int groupPosition) {
        new ProDialog4YesNo.Builder(getActivity()).setMessage(getString(R.string.conversation_delete))
                .setOkStr(getString(R.string.dialog_confirm)).setCancelStr(getString(R.string.dialog_cancel))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        postClanTaskRemove(mList.get(groupPosition).id, groupPosition);
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on resultCode, so a cancelled or failed result leaves the list as it
        // is, whatever the request code.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE:
                        // 刷新
                        refreshData();
                        break;
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a request is still running only stops the spinner and starts no second
        // request, so two pages never load at the same time.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void OnLoadMore() {
        // While a pull-to-refresh is running, no next page is loaded, so page 1 and a later page
        // cannot interleave.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else {
            if (!mIsLoading) {
                // Loads mPageNum, which getSuccess has already moved to the next page.
                loadData();
            }
        }
    }

    @Override
    public void onClickAvatar(int groupPosition, int childPosition, String userId) {
        // Opens the signed-in user's own profile, the dedicated screen for user id "110", or the
        // generic friend screen for anyone else.
        if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), userId)) {
            // own
            ProfileActivity.startProfileActivity(getActivity());
        } else if (TextUtils.equals("110", userId)) {
            // Alice
            FriendAliceActivity.startFriendAliceActivity(getActivity(), userId);
        } else {
            // friend
            FriendActivity.startFriendActivity(getActivity(), userId);
        }
    }

    @Override
    public void onClickEdit(int groupPosition, int childPosition) {

    }

    @Override
    public void onClickDelete(int groupPosition, int childPosition) {
        // Ignores positions beyond the current list, for example after a refresh has shrunk it.
        if (mList != null && mList.size() > groupPosition) {
            showYesNoDialog(groupPosition);
        }
    }

    @Override
    public void onClickChild(int groupPosition, int childPosition, String status) {
        if (mList != null && mList.size() > groupPosition) {
            // Opens the task by the id of the child item; the false flag here and the true flag in
            // onClickStart are the only difference between a child tap and a start tap.
            String taskId = mList.get(groupPosition).taskItems.get(childPosition).id;
            TaskDetailsActivity.redirect(getContext(), taskId, false);
        }
    }

    @Override
    public void onClickStart(int groupPosition, int childPosition) {
        if (mList != null && mList.size() > groupPosition) {
            String taskId = mList.get(groupPosition).taskItems.get(childPosition).id;
            TaskDetailsActivity.redirect(getContext(), taskId, true);
        }
    }

    private void postClanTaskList(final int pageNum) {
        // With no network no request is sent and networkError ends the loading state right away.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("clanId", mTribeId);
            // Requests page pageNum with 20 items per page for this clan and the signed-in user,
            // with progressStatus fixed to "2".
            map.put("progressStatus", "2");
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("pn", String.valueOf(pageNum));
            map.put("ps", "20");
            MainHttp.getInstance().postClanTaskList(map, new Callback<ClanTaskListResp>() {
                @Override
                public void onResponse(Call<ClanTaskListResp> call, Response<ClanTaskListResp> response) {
                    if (response.isSuccessful()) {
                        ClanTaskListResp clanTaskListResp = response.body();
                        if (clanTaskListResp != null) {
                            // Only code 200 in the body counts as success; a body with another
                            // code reports that code and codemsg, and a missing body or HTTP error
                            // reports the HTTP code and message.
                            if (clanTaskListResp.code == 200) {
                                getSuccess(clanTaskListResp.result);
                            } else {
                                getFailure(clanTaskListResp.code, clanTaskListResp.codemsg);
                            }
                            return;
                        }
                    }
                    getFailure(response.code(), response.message());
                }

                @Override
                public void onFailure(Call<ClanTaskListResp> call, Throwable t) {
                    getFailure(-1, "on failure");
                    L.e(TAG, "postClanTaskList onFailure:", t);
                }
            });
        }
    }

    private void networkError() {
        // Callbacks can arrive after the fragment has left its activity; each handler returns
        // early then, before touching views or string resources.
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        // Existing rows stay visible on a failed load; the error layout replaces the list only
        // when there is nothing to show.
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    private void getSuccess(ClanTaskListResp.ClanTaskList result) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;

        // Example: a refresh sets mPageNum to 1, the reply clears the old rows, adds page 1 and,
        // if lastPage is false, sets mPageNum to 2. The next load-more then requests pn=2 and
        // appends to the list.
        if (mPageNum == 1 && mList != null) {
            mList.clear();
        }
        if (result != null) {
            mLoadLastPage = result.lastPage;
            // On the last page mPageNum is left alone, and mLoadLastPage now stops further
            // load-more requests.
            if (!mLoadLastPage) {
                mPageNum++;
            }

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

    private void getFailure(int code, String result) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        // Prefers the server or HTTP message for the toast and falls back to the generic
        // request-failed text when it is empty.
        if (!TextUtils.isEmpty(result)) {
            showToastByStr(result);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        stopRefresh(getString(R.string.request_fail));
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    /**
     * Switches between the list, the empty text and the no-network layout; a type other than these
     * three changes nothing.
     */
    private void showContent(String type) {
        switch (type) {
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
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.empty_follower);
                // setCompoundDrawables uses the drawable's current bounds, so they are set to its
                // minimum size first or the icon would not be drawn.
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

    @OnClick({R.id.tv_released, R.id.tv_creat_task, R.id.tv_ended, R.id.tv_connect, R.id.tv_task_end})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_released:
                // go to status
                if (canMore == 0) {
                    postClanUserPage(mTribeId, TaskStatusActivity.EXTRA_TYPE_LIST[0]);
                } else if (canMore == 1) {
                    TaskStatusActivity.redirect(getContext(), TaskStatusActivity.EXTRA_TYPE_LIST[0], mTribeId);
                } else {
                    showToastByStr(getString(R.string.api_error_tips_no_right));
                }
                break;
            case R.id.tv_ended:
            // The ended status screen is opened without any role check, from either control.
            case R.id.tv_task_end:
                // go to status
                TaskStatusActivity.redirect(getContext(), TaskStatusActivity.EXTRA_TYPE_LIST[1], mTribeId);
                break;
            case R.id.tv_creat_task:
                // go to creat
                if (canMore == 0) {
                    postClanUserPage(mTribeId, "creat");
                } else if (canMore == 1) {
                    TaskCreatActivity.redirect(getActivity(), this, mTribeId);
                } else {
                    showToastByStr(getString(R.string.api_error_tips_no_right));
                }
                break;
            case R.id.tv_connect:
                // Debounced so that fast repeated taps on the retry control do not start several
                // refreshes.
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
                break;
        }
    }

    private void postClanUserPage(final String clanId, final String type) {
        if (!checkActivityAttached()) {
            return;
        }
        // With no network, the silent call from loadData (empty type) shows nothing; only a
        // user-triggered call shows the connection toast.
        if (!WDApp.getInstance().CheckNetwork()) {
            if (!TextUtils.isEmpty(type)) {
                showToastByID(R.string.main_activity_connect_tip);
            }
        } else {
            // The loading dialog is shown even for the silent call and is dismissed on every reply
            // and failure path below.
            ProgressDialogLoading.createDialog(getContext())
                    .showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> map = new HashMap<>();
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("id", clanId);
            MainHttp.getInstance().postClanUserPage(map, new Callback<ClanUserResp>() {
                @Override
                public void onResponse(Call<ClanUserResp> call, Response<ClanUserResp> response) {
                    if (response.isSuccessful()) {
                        ClanUserResp clanUserResp = response.body();
                        if (clanUserResp != null) {
                            if (clanUserResp.code == 200) {
                                postClanUserPageSuccess(clanUserResp.result, type);
                            } else {
                                postClanUserPageFailure(clanUserResp.code, clanUserResp.codemsg, type);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    ProgressDialogLoading.dismissDialog();
                    postClanUserPageFailure(response.code(), response.message(), type);
                }

                @Override
                public void onFailure(Call<ClanUserResp> call, Throwable t) {
                    postClanUserPageFailure(-1, "on failure", type);
                    ProgressDialogLoading.dismissDialog();
                    L.e(TAG, "postClanUserPage onFailure:", t);
                }
            });
        }
    }

    private void postClanUserPageSuccess(ClanUserResp.ClanUserRespInfo result, String type) {
        if (!checkActivityAttached()) {
            return;
        }
        if (result != null) {
            // Any one of clanIdentify "2", clanRole "5" or clanRole "10" grants canMore 1; any
            // other result, including one where both fields are null, sets 2.
            if (TextUtils.equals(result.clanIdentify, "2")
                    || TextUtils.equals(result.clanRole, "5") || TextUtils.equals(result.clanRole, "10")) {
                canMore = 1;
                // Navigation happens only for the type that started the request: released status
                // or "creat". The empty type from loadData only updates the controls.
                if (TextUtils.equals(type, TaskStatusActivity.EXTRA_TYPE_LIST[0])) {
                    TaskStatusActivity.redirect(getContext(), TaskStatusActivity.EXTRA_TYPE_LIST[0], mTribeId);
                } else if (TextUtils.equals(type, "creat")) {
                    TaskCreatActivity.redirect(getActivity(), this, mTribeId);
                }
                mTvTaskEnd.setVisibility(View.GONE);
                mLlCreatEnd.setVisibility(View.VISIBLE);
            } else {
                // A null result leaves canMore and the controls unchanged.
                canMore = 2;
                if (!TextUtils.isEmpty(type)) {
                    showToastByStr(getString(R.string.api_error_tips_no_right));
                }
                mTvTaskEnd.setVisibility(View.VISIBLE);
                mLlCreatEnd.setVisibility(View.GONE);
            }
        }
    }

    private void postClanUserPageFailure(int code, String result, String type) {
        if (!checkActivityAttached()) {
            return;
        }
        // Resetting to 0 makes the next released or create tap ask the server again instead of
        // reusing a stale role.
        canMore = 0;
        // Failure toasts appear only for user-triggered checks; the background check in loadData
        // fails without any message.
        if (!TextUtils.isEmpty(type)) {
            if (!TextUtils.isEmpty(result)) {
                showToastByStr(result);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    private void postClanTaskRemove(String taskId, final int groupPosition) {
        // With no network no request is sent and the row stays in the list.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            ProgressDialogLoading.createDialog(getActivity()).showMessage(getString(R.string.progress_dialog_loading))
                    .show();
            Map<String, String> map = new HashMap<>();
            map.put("taskId", taskId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postClanTaskRemove(map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava result = response.body();
                        if (result != null) {
                            if (result.code == 200) {
                                // The index is looked up again by task id when the reply arrives,
                                // because a refresh or an earlier delete may have moved the row.
                                // If the task is no longer in the list, nothing is removed.
                                int index = indexOfTask(taskId);
                                if (index >= 0) {
                                    postClanTaskRemoveSuccess(index);
                                }
                            } else {
                                postClanTaskRemoveFailure(result.code, result.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    // A missing body or HTTP error is reported with code -1 and an empty message,
                    // which leads to the generic request-failed toast.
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

    private void postClanTaskRemoveSuccess(int groupPosition) {
        if (!checkActivityAttached()) {
            return;
        }
        // groupPosition is the current index of the deleted task, found by its id when the reply
        // arrives. The row is removed only after the server reports success.
        mList.remove(groupPosition);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search by id; returns the first match, or -1 when no task has that id.
     */
    private int indexOfTask(String taskId) {
        for (int i = 0; i < mList.size(); i++) {
            if (TextUtils.equals(mList.get(i).id, taskId)) {
                return i;
            }
        }
        return -1;
    }

    private void postClanTaskRemoveFailure(int code, String result) {
        if (!checkActivityAttached()) {
            return;
        }
        // Codes 621, 632 and 636 each map to their own string resource; any other code shows the
        // server message, or the generic failure text when that message is empty.
        if (code == 621) {
            showToastByStr(getString(R.string.api_error_tips_no_right));
        } else if (code == 632) {
            showToastByStr(getString(R.string.task_deleted));
        } else if (code == 636) {
            showToastByStr(getString(R.string.activity_ended_activity));
        } else if (!TextUtils.isEmpty(result)) {
            showToastByStr(result);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }
}
