/*
 * Shows a paged list of tribe join applications for the logged-in user and lets the user agree to
 * or reject each one. onCreate binds the views, builds the swipe-refresh layout and adapter in
 * initView, and then fetches page 1. Pull-to-refresh, the retry button and the adapter's load-more
 * callback all go through loadData, and each request ends in getSuccess or getFailure. The fields
 * mIsLoading, mPageNum and mLoadLastPage are shared across these paths to keep requests from
 * overlapping and to track the next page. While it is alive, the activity is registered as a JPush
 * message handler, and it resets a per-user unread counter preference on create, on each push and
 * on destroy.
 */
package com.calvolio.andr.popon.mainmessage.noticetribe;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.app.WDBroadcastReceiver;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.clan.ClanApplicationResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.MainConversationData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.tribe.TribeDetailsActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类功能：消息 通知 部落申请
 */
public class NoticeTribeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, WDBroadcastReceiver.JPushMsgHandler, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, NoticeTribeAdapter.IAdapterListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.swipeRefresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private NoticeTribeAdapter mAdapter;
    /**
     * Handed to the adapter in initView, so every change here is followed by a
     * notifyDataSetChanged or notifyItemChanged call.
     */
    private List<ClanApplicationResp.ClanApplicationInfo> mList = new ArrayList<>();
    /**
     * Set in loadData and cleared in getSuccess, getFailure and networkError; onRefresh and
     * OnLoadMore check it so that a second list request never starts while one is running.
     */
    private boolean mIsLoading;
    /**
     * Copied from result.lastPage; once it is true, load-more only shows the no-more-data hint and
     * sends no request.
     */
    private boolean mLoadLastPage;
    /**
     * 1-based page to request next; it is reset to 1 on refresh and advanced only after a
     * successful response that is not the last page.
     */
    private int mPageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_tribe);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.tribe_notice));
        setSupportActionBar(mToolbar);

        initView();

        loadData();

        // The handler list is static, so the contains check keeps one activity from being
        // registered twice; onDestroy removes it again.
        if (!WDBroadcastReceiver.jPushMsgHandlers.contains(this)) {
            WDBroadcastReceiver.jPushMsgHandlers.add(this);
        }
        // The key is the login user id followed by "jpush_new_msg_tribe"; it is zeroed because the
        // user is now looking at these notices.
        PreferenceUtils.setPrefInt(this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_tribe", 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PreferenceUtils.setPrefInt(this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_tribe", 0);
        // Announced on the Otto bus, tagged with this class's simple name, only after the counter
        // has been zeroed.
        OttoBus.getInstance().post(new MainConversationData(NoticeTribeActivity.class.getSimpleName()));
        if (WDBroadcastReceiver.jPushMsgHandlers != null && WDBroadcastReceiver.jPushMsgHandlers.contains(this)) {
            WDBroadcastReceiver.jPushMsgHandlers.remove(this);
        }
    }

    @OnClick(R.id.tv_connect)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_connect:
                // Repeated fast taps on the retry button are dropped.
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // When a request is already running, the pull gesture only stops the spinner and leaves
        // mPageNum untouched.
        if (mIsLoading) {
            stopRefresh(null);
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void OnLoadMore() {
        // While a pull-refresh is running, load-more sends nothing and only notifies removal at
        // the position equal to getItemCount().
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else {
            if (!mIsLoading) {
                loadData();
            }
        }
    }

    /**
     * Taps on the row itself do nothing; only the reject, agree and look buttons act.
     */
    @Override
    public void onClickListener(int position) {

    }

    @Override
    public void onClickRejectListener(int position, String id) {
        // Status "2" means reject and "1" means agree; on success the same string is written into
        // the row's status.
        postClanApplicationAudit(id, "2", position);
    }

    @Override
    public void onClickAgreeListener(int position, String id) {
        postClanApplicationAudit(id, "1", position);
    }

    @Override
    public void onClickLookListener(int position, String id) {
        TribeDetailsActivity.redirect(this, id);
    }

    @Override
    public void onReceiveNewMsg(String extra) {
        if (isFinishingActivity()) return;

        PreferenceUtils.setPrefInt(this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_tribe", 0);

        // Notifications are cleared only when the push carries a non-empty extra, and the clearing
        // is posted to the UI thread.
        if (!TextUtils.isEmpty(extra)) {
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    JPushInterface.clearAllNotifications(getApplicationContext());
                }
            });
        }
    }

    /**
     * Sends userId, page number and a fixed page size of 20. A body code of 200 goes to
     * getSuccess. Any other body code, a null body or an HTTP error goes to getFailure with that
     * code and message, and a transport failure goes there with -1. With no network, no request is
     * sent.
     */
    private void postClanApplicationList(int pageNum) {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("pn", String.valueOf(pageNum));
            map.put("ps", "20");
            MainHttp.getInstance().postClanApplicationList(map, new Callback<ClanApplicationResp>() {
                @Override
                public void onResponse(Call<ClanApplicationResp> call, retrofit2.Response<ClanApplicationResp> response) {
                    if (response.isSuccessful()) {
                        ClanApplicationResp body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                getSuccess(body.result);
                            } else {
                                getFailure(body.code, body.codemsg);
                            }
                        } else {
                            getFailure(response.code(), response.message());
                        }
                    } else {
                        getFailure(response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<ClanApplicationResp> call, Throwable t) {
                    getFailure(-1, "on failure");
                    L.e(TAG, "postClanApplicationList onFailure:", t);
                }
            });
        }
    }

    /**
     * Must clear mIsLoading itself because no callback will arrive. Rows already shown stay
     * visible, and the error panel appears only when there is nothing to show.
     */
    private void networkError() {
        if (isFinishingActivity()) return;

        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    private void getSuccess(ClanApplicationResp.ClanApplication result) {
        if (isFinishingActivity()) return;

        mIsLoading = false;

        // Page 1 replaces the list and later pages append to it; the clear happens on arrival, so
        // old rows stay visible until the new data lands.
        if (mPageNum == 1 && mList != null) {
            mList.clear();
        }

        if (result != null) {
            mLoadLastPage = result.lastPage;
            // Example: if page 2 comes back with lastPage false, mPageNum becomes 3; on the last
            // page it stays put and mLoadLastPage blocks further loads.
            if (!mLoadLastPage) {
                mPageNum++;
            }

            if (result.items != null && result.items.size() > 0) {
                mList.addAll(result.items);
            }
        }

        // A null hint means the adapter footer shows no message after a successful load.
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

    private void getFailure(int code, String message) {
        if (isFinishingActivity()) return;

        mIsLoading = false;

        // The server's message is preferred; an empty one falls back to the generic request-failed
        // text.
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }

        stopRefresh(getString(R.string.request_fail));

        // A failed load never clears existing rows; the error panel replaces the list only when
        // the list is empty.
        if (mList == null || mList.size() == 0) {
            showContent("ERROR");
        }
    }

    /**
     * Switches between three exclusive states: list, empty text with icon, and no-network panel.
     * Any other flag changes nothing.
     */
    private void showContent(String flag) {
        switch (flag) {
            case "EMPTY":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mTvEmpty.setText(getString(R.string.empty_notice));

                // setCompoundDrawables draws using the drawable's own bounds, so the bounds must
                // be set first; the icon sits above the empty text.
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.empty_follower);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                break;

            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;

            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * Shows a progress dialog, sends the application id and the chosen status, and dismisses the
     * dialog on every response and failure branch.
     */
    private void postClanApplicationAudit(String clanApplicationId, String status, int position) {
        if (!WDApp.getInstance().CheckNetwork()) {
            // Offline, no dialog is shown and the row is left unchanged.
            networkError2();
        } else {
            ProgressDialogLoading.createDialog(NoticeTribeActivity.this).showMessage(getString(R.string.progress_dialog_loading)).show();

            Map<String, String> map = new HashMap<>();
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("id", clanApplicationId);
            map.put("status", status);
            MainHttp.getInstance().postClanApplicationAudit(map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                // Only the local row is updated; the list is not reloaded from the
                                // server.
                                postClanApplicationAuditSuccess(status, position);
                            } else {
                                postClanApplicationAuditFailure(body.code, body.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                        } else {
                            ProgressDialogLoading.dismissDialog();
                            postClanApplicationAuditFailure(response.code(), response.message());
                        }
                    } else {
                        ProgressDialogLoading.dismissDialog();
                        postClanApplicationAuditFailure(response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    postClanApplicationAuditFailure(-1, "on failure");
                    ProgressDialogLoading.dismissDialog();
                    L.e(TAG, "postClanApplicationAudit onFailure:", t);
                }
            });
        }
    }

    private void networkError2() {
        if (isFinishingActivity()) return;
        showToastByID(R.string.main_activity_connect_tip);
    }

    private void postClanApplicationAuditSuccess(String status, int position) {
        // If the list has shrunk since the tap, for example after a refresh, and the position is
        // past its end, the update is skipped.
        if (mList != null && mList.size() > position) {
            mList.get(position).clanJoinApplicationVTO.status = status;
            mAdapter.notifyItemChanged(position);
        }
    }

    private void postClanApplicationAuditFailure(int code, String message) {
        if (isFinishingActivity()) return;

        // Codes 997 and 989 map to fixed string resources; every other code shows the server
        // message, or the generic failure text when that is empty.
        if (code == 997) {
            showToastByStr(getString(R.string.api_error_tips_997));

        } else if (code == 989) {
            showToastByStr(getString(R.string.api_error_tips_no_right));

        } else {
            if (TextUtils.isEmpty(message)) {
                showToastByStr(getString(R.string.request_fail));
            } else {
                showToastByStr(message);
            }
        }
    }

    private void initView() {
        /*下拉刷新控件颜色*/
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Posted so that the spinner is turned on after the layout is attached; onCreate calls
        // loadData right after initView.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mRecyclerView.setHasFixedSize(true);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is created before loadData runs, because stopRefresh and getSuccess
        // dereference mAdapter.
        mAdapter = new NoticeTribeAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setCustomListener(this);
        mAdapter.setRecyclerView(mRecyclerView);
    }

    private void loadData() {
        mIsLoading = true;
        postClanApplicationList(mPageNum);
    }

    /**
     * Used by the retry button; unlike onRefresh, it shows the spinner itself and does not check
     * mIsLoading.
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
     * Hides the spinner, clears the adapter's loading flag and sets the footer hint: null on
     * success, otherwise no-more-data, network-error or request-failed.
     */
    private void stopRefresh(String loadedHint) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        mAdapter.setLoading(false);
        mAdapter.setLoadedHint(loadedHint);
    }

    /**
     * Starts the activity with a plain intent that carries no extras.
     */
    public static void startNoticeTribeActivity(Context context) {
        Intent intent = new Intent(context, NoticeTribeActivity.class);
        context.startActivity(intent);
    }

}
