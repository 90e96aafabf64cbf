/*
 * Shows the logged-in user's draft microclasses (status "0") in a pull-to-refresh list. Page 1 is
 * reloaded on every onResume, on the refresh gesture, on a retry tap and on an OK result from
 * WeikeCreatActivity. Every response goes to a success or fail handler, which clears mIsLoading,
 * stops the spinner and uses showContent to switch among list, empty and error views. A tap opens
 * a draft for editing. A long press leads through an action sheet and a confirmation dialog to a
 * server delete, and then the item is removed locally. mList is the same instance the adapter
 * holds, so it is changed in place and followed by notifyDataSetChanged.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.MicroClassPagesResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.tutorkitshow.weike.WeikeCreatActivity;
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
 * 微课草稿箱
 *
 */

public class WeikeDraftsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, WeikeDraftsAdapter.IAdapterListener {
    /**
     * Views are assigned by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.tv_no_network_tip)
    TextView mTvNoNetworkTip;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private WeikeDraftsAdapter mAdapter;
    private int mPageNum = 1;
    /**
     * Shared with the adapter created in initView; replacing this reference would leave the
     * adapter on the old list, so it is only cleared, filled and trimmed.
     */
    private List<MicroClassPagesResponse.MicroClassInfo> mList = new ArrayList<>();
    //判断是否正在刷新，防止重复刷新
    private boolean mIsLoading;
    private boolean mLoadLastPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_weike_drafts);
        // Binding must run before initView and the toolbar setup, which use the bound fields.
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.drafts));
        setSupportActionBar(mToolbar);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to this screen, so the drafts are refetched each
        // time.
        loadData();
    }

    /**
     * 查询微课
     */
    private void getMicroClassByUserId(String userId, int pn) {
        // When offline, no request is sent and networkError ends the loading state instead.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("userId", userId);
            map.put("pn", String.valueOf(pn));
            // Each load asks only for page 1 with a page size of 100, since mPageNum is set to 1
            // before every call.
            map.put("ps", String.valueOf(100));
            map.put("status", "0");

            MainHttp.getInstance().postMicroClassPages(map, new Callback<MicroClassPagesResponse>() {
                @Override
                public void onResponse(Call<MicroClassPagesResponse> call, Response<MicroClassPagesResponse> response) {
                    // There are three failure paths: a non-2xx HTTP status, an empty body, or a
                    // body code other than 200. Only the last passes a server message that can
                    // become a toast.
                    if (response.isSuccessful()) {
                        MicroClassPagesResponse body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                postMicroClassPagesSuccess(body.result);
                            } else {
                                postMicroClassPagesFail(body.code, body.codemsg);
                            }
                        } else {
                            postMicroClassPagesFail(-1, "");
                        }
                    } else {
                        postMicroClassPagesFail(-1, "");
                    }
                }

                @Override
                public void onFailure(Call<MicroClassPagesResponse> call, Throwable t) {
                    // Transport errors are logged and then treated like any other failure with an
                    // empty message.
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postOrgactivityRanking onFailure:", t);
                    postMicroClassPagesFail(-1, "");
                }
            });
        }
    }

    /**
     * 无网络
     */
    private void networkError() {
        // The response may arrive after the screen started finishing; views are left alone in that
        // case.
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        // The error page replaces the list only when nothing is shown, so a failed refresh keeps
        // already loaded drafts visible.
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    private void postMicroClassPagesSuccess(MicroClassPagesResponse.MicroClassPagesInfo microClassPagesInfo) {
        if (isFinishingActivity()) {
            return;
        }

        mIsLoading = false;
        stopRefresh(null);
        // Clear and addAll replace the whole contents. A null result or missing items leaves the
        // list empty and leads to the EMPTY view.
        if (mList != null) {
            mList.clear();
        }

        if (microClassPagesInfo != null) {
            if (microClassPagesInfo.microclasses != null && microClassPagesInfo.microclasses.items != null) {
                mList.addAll(microClassPagesInfo.microclasses.items);
            }
        }

        if (mList != null && mList.size() > 0) {
            showContent("NORMAL");
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            showContent("EMPTY");
        }
    }

    private void postMicroClassPagesFail(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }
        mIsLoading = false;
        stopRefresh(getString(R.string.request_fail));
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }

        // A toast appears only when the server sent a message; an empty msg gives no toast.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        }
    }

    /**
     * 删除微课
     */
    private void postDeleteMicroClass(String microClassId, int position) {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            // This loading dialog is dismissed in every response branch below, including failures.
            ProgressDialogLoading.createDialog(this, true).showMessage(getString(R.string.progress_dialog_loading)).show();

            Map<String, String> map = new HashMap<>();
            map.put("microclassId", microClassId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postMicroClassRemove(map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.code == 200) {
                                // The item is found by id, not by the long-pressed position, so
                                // the right row is removed even if the list was reloaded in
                                // between. If no id matches, nothing is removed but the dialog
                                // still closes.
                                for (int i = 0; i < mList.size(); i++) {
                                    MicroClassPagesResponse.MicroClassInfo info = mList.get(i);
                                    if (info != null && TextUtils.equals(info.microclassId, microClassId)) {
                                        deleteSuccess(i);
                                        break;
                                    }
                                }
                            } else {
                                deleteFailure(baseBean.code, baseBean.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                        } else {
                            // An HTTP-level failure passes the status code and reason phrase, so
                            // the phrase is shown if present.
                            deleteFailure(response.code(), response.message());
                            ProgressDialogLoading.dismissDialog();
                        }
                    } else {
                        deleteFailure(response.code(), response.message());
                        ProgressDialogLoading.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    // The empty message makes deleteFailure fall back to the generic request_fail
                    // text.
                    deleteFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postMicroClassRemove onFailure:", t);
                }
            });
        }
    }

    /**
     * Removes the item locally at its current position in the list, without
     * reloading from the server. The list then switches to the empty view when the last item goes.
     */
    private void deleteSuccess(int position) {
        if (!isFinishingActivity()) {
            if (mList != null && mList.size() > 0) {
                // The position comes from the id search over this same list, so it is within range
                // here.
                mList.remove(position);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }

                if (mList.size() > 0) {
                    showContent("NORMAL");
                } else {
                    showContent("EMPTY");
                }
            }
        }
    }

    private void deleteFailure(int code, String msg) {
        if (!isFinishingActivity()) {
            // The generic failure text is used whenever the server gave no message.
            if (TextUtils.isEmpty(msg)) {
                showToastByID(R.string.request_fail);
            } else {
                showToastByStr(msg);
            }
        }
    }


    /**
     * Sets the spinner on, wires the refresh gesture and attaches the adapter to the shared list.
     */
    private void initView() {
        // 加载条颜色变化
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);

        //继承自SwipeRefreshLayout.OnRefreshListener
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 使Listener在页面启动时即刻显示刷新效果
        mSwipeRefreshLayout.post(new Runnable() {
            // Posting defers setRefreshing(true) until the layout has handled its queued work, so
            // the spinner shows when the screen opens.
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mRecyclerView.setBackgroundResource(R.color.clr_f7f8fa);
        // Item changes do not resize the RecyclerView itself, so the layout can skip a full
        // remeasure.
        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new WeikeDraftsAdapter(this, mList);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void loadData() {
        // Marks a request in flight; onRefresh checks this flag to avoid starting a second load.
        mIsLoading = true;
        mPageNum = 1;
        getMicroClassByUserId(WDApp.getInstance().getLoginUserId2(), mPageNum);
    }

    /**
     * Shows the spinner and then reloads. It is used where no swipe gesture has already shown one.
     */
    private void refreshData() {
        // 使Listener显示刷新效果
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * Posted like the setRefreshing(true) calls, so both run in queue order. If a load fails at
     * once (offline), the stop runs after the earlier start, and the spinner ends hidden.
     */
    private void stopRefresh(String message) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * NORMAL---显示列表
     * EMPTY---显示无数据界面
     * ERROR---显示（网络连接）错误界面
     */
    private void showContent(String state) {
        // Any other string leaves visibility unchanged.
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
                mTvEmpty.setText(getString(R.string.search_no_data));
                // Bounds are set by hand because setCompoundDrawables draws with the drawable's
                // own bounds; here they are its minimum size.
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.empty_kit);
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

    /**
     * 刪除确认对话框
     */
    private void showDeleteDialog(String kitid, int position) {
        // Cancel only closes the dialog; confirm sends the delete request.
        ProDialog4YesNo.Builder builder = new ProDialog4YesNo.Builder(this);
        builder.setMessage(getString(R.string.dialog_weike_delete));
        builder.setOkStr(getString(R.string.delete));
        builder.setCancelStr(getString(R.string.cancel_dialog));
        builder.setListener(new ProDialog4YesNo.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                postDeleteMicroClass(kitid, position);
            }

            @Override
            public void doCancle() {
            }
        });
        builder.build().show();
    }

    @OnClick({R.id.tv_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry from the no-network view reloads page 1 with the spinner shown, if the click
            // passes the fast double-click check.
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
                break;
            default:

                break;
        }
    }

    /**
     * 返回成功后刷新列表
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the drafts request code triggers a reload here.
        if (resultCode == Activity.RESULT_OK && requestCode == WeikeCreatActivity.REQUEST_WEIKE_DRAFTS) {
            refreshData();
        }
    }

    @Override
    public void IOnClickListener(int position) {
        if (mList != null && mList.size() > position) {
            // Opens the draft in the editor by its id.
            WeikeCreatActivity.redirect(this, mList.get(position).microclassId);
        }
    }

    @Override
    public void IOnLongClickListener(final int position) {
        if (mList != null && mList.size() > position) {
            // The item is captured now, so the dialog deletes the id that was long-pressed even if
            // the list changes while the sheet is open.
            final MicroClassPagesResponse.MicroClassInfo microClassInfo = mList.get(position);
            if (microClassInfo != null) {
                // 对话框是否可以取消
                new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem(getResources().getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (CommonUtil.isNotFastDoubleClick()) {
                            showDeleteDialog(microClassInfo.microclassId, position);
                        }
                    }
                }).show();
            }
        }
    }

    @Override
    public void onRefresh() {
        // During a load, the gesture's spinner is just stopped; the pending request updates the
        // list when it returns.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    public static void startWeikeDraftsActivity(Activity activity) {
        // Starts the screen with no extras; the user id comes from WDApp when loading.
        Intent intent = new Intent(activity, WeikeDraftsActivity.class);
        activity.startActivity(intent);
    }
}
