/*
 * Shows a list of update-log lines fetched from the server, with a progress bar while loading and
 * a tappable failure text for retrying. onCreate binds the views and initView reads the force
 * flag, hands the shared mList to the adapter and starts loadData. The request callback either
 * fills mList and shows the list, or falls back to loadFailure, which switches to the error state
 * through showContent. The acknowledge button closes the screen, or in force mode clears the
 * openid and opentype preferences, opens the store listing and ends the process. The back key is
 * ignored, so that button is the only way out.
 */
package com.calvolio.andr.popon.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.UpdateResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.main.adapter.UpdateAdapter;
import com.calvolio.andr.utils.AppManager;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateActivity extends BaseActivity {

    /**
     * Besides logging, startUpdateActivity compares this name with the current activity's simple
     * name to detect that this screen is already on top.
     */
    private static final String TAG = UpdateActivity.class.getSimpleName();
    /**
     * Intent extra key; a missing extra reads as false, meaning a non-forced update.
     */
    public static final String EXTRA_IS_FORCE_UPDATE = "IS_FORCE_UPDATE";

    @BindView(R.id.img_logo)
    ImageView mImgLogo;
    @BindView(R.id.tv_new)
    TextView mTvNew;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_i_know)
    TextView mTvIKnow;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    /**
     * The adapter holds this same list instance, so loadData changes it in place and then
     * notifies; reassigning the field would detach it from the adapter.
     */
    private List<String> mList;
    private UpdateAdapter mAdapter;
    /**
     * Read once in initView; decides whether tv_i_know only finishes or forces the update-and-exit
     * path.
     */
    private boolean mIsForceUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The empty body swallows back presses in both modes, so the user has to use tv_i_know.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    private void initView() {
        // The spinner stays visible until showContent hides it, whichever way the load ends.
        mProgressBar.setVisibility(View.VISIBLE);
        if (getIntent() != null) {
            mIsForceUpdate = getIntent().getBooleanExtra(EXTRA_IS_FORCE_UPDATE, false);
        }
        mList = new ArrayList<>();
        mAdapter = new UpdateAdapter(this, mList);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // Runs only after the adapter is attached, because a successful response writes into mList
        // and notifies mAdapter.
        loadData();
    }

    /**
     * Both views share this handler, and each action runs only when
     * CommonUtil.isNotFastDoubleClick allows it.
     */
    @OnClick({R.id.tv_load_fail, R.id.tv_i_know})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_load_fail:
                if (CommonUtil.isNotFastDoubleClick()) {
                    refreshData();
                }
                break;
            case R.id.tv_i_know:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mIsForceUpdate) {
                        updateAndExitApp();
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * With no network, the error state is shown without sending a request.
     */
    private void loadData() {
        //網絡無連接，顯示加載失敗
        if (!WDApp.getInstance().CheckNetwork()) {
            loadFailure();
            return;
        }
        MainHttp.getInstance().getUpdateLogs(new Callback<UpdateResponse>() {
            @Override
            public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                if (response.isSuccessful()) {
                    UpdateResponse updateResponse = response.body();
                    // Success needs HTTP success, body code 200 and a non-empty content list;
                    // anything else, such as code 200 with an empty list, falls through to
                    // loadFailure below.
                    if (updateResponse != null && updateResponse.code == 200) {
                        if (updateResponse.result != null && updateResponse.result.content != null
                                && updateResponse.result.content.size() > 0) {
                            // The callback can arrive after the user has left, so views are not
                            // touched once the activity is finishing.
                            if (isFinishingActivity()) return;
                            // 成功回調
                            showContent("NORMAL");
                            // Clearing before addAll makes a retry replace the earlier lines
                            // instead of appending to them.
                            if (mList != null) mList.clear();
                            mList.addAll(updateResponse.result.content);
                            if (mAdapter != null) mAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
                loadFailure();
            }

            @Override
            public void onFailure(Call<UpdateResponse> call, Throwable t) {
                // A transport error or exception also shows the retry text, and the throwable is
                // logged.
                loadFailure();
                L.e(TAG, "loadData Throwable:", t);
            }
        });
    }

    /**
     * Resets to the loading state (spinner shown, error text and list hidden), then reloads after
     * a 500 ms delay on the UI thread.
     */
    private void refreshData() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvLoadFail.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500);
    }

    private void loadFailure() {
        // Skips view changes while finishing, the same guard the success path uses.
        if (isFinishingActivity()) return;
        // 失敗回調
        showContent("ERROR");
    }

    /**
     * Always hides the spinner; "NORMAL" shows the list, "ERROR" shows the retry text, and any
     * other value changes nothing else.
     */
    private void showContent(String state) {
        mProgressBar.setVisibility(View.GONE);
        switch (state) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvLoadFail.setVisibility(View.GONE);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mTvLoadFail.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 强制更新：更新-退出App
     */
    private void updateAndExitApp() {
        // The loading dialog stays up until the AppOnlyExit callback dismisses it.
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        //清除openid和opentype
        PreferenceUtils.setPrefString(this, "openid", "");
        PreferenceUtils.setPrefString(this, "opentype", "");

        appManager.AppOnlyExit(this, false, new AppManager.IAppExit() {
            @Override
            public void callBack() {
                ProgressDialogLoading.dismissDialog();
            }
        });
        try {
            // The market URI carries this app's own package name, so the store opens this app's
            // listing.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Starts the store in its own task before this app's activities are finished and the
            // process is killed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            L.e(TAG, "updateAndExitApp: ", e);
        }
        appManager.finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid()); // 获取PID
        System.exit(0); // 常规java、c#的标准退出法，返回值为0代表正常退出
    }

    /**
     * @param isForceUpdate 是否是强制更新
     */
    public static void startUpdateActivity(Context context, boolean isForceUpdate) {
        // A non-forced request is dropped when this screen is already current, so no second copy
        // is stacked; a forced request always launches.
        if (!isForceUpdate && TextUtils.equals(TAG, AppManager.getAppManager().currentActivity().getClass().getSimpleName())) {
            return;
        }
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra(EXTRA_IS_FORCE_UPDATE, isForceUpdate);
        // Android needs NEW_TASK when the context is not an Activity; only forced launches add it.
        if (isForceUpdate) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 添加新的任务栈进程
        context.startActivity(intent);
    }

}
