/*
 * Shows the progress of one wallet withdrawal as three step rows, each with an icon, title and
 * content. onCreate reads a withdraw id from the launching intent and starts the refresh spinner.
 * With an id it asks the server for details; without one it reveals the content stamped with the
 * current time. The network callback leads either to a success path, which marks step icons by
 * status-code group, or to a failure path. Both paths stop the spinner and reveal the content, and
 * both return early if the activity is finishing. startWithdrawDetail is the entry point that
 * supplies the id extra.
 */
package com.calvolio.andr.popon.mywallet.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.response.WithdrawResultJavaResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * wallet withdraw result
 */
public class WalletWithdrawResultActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.img_first)
    ImageView mImgFirst;
    @BindView(R.id.tv_first_title)
    TextView mTvFirstTitle;
    @BindView(R.id.tv_first_content)
    TextView mTvFirstContent;
    @BindView(R.id.img_second)
    ImageView mImgSecond;
    @BindView(R.id.tv_second_title)
    TextView mTvSecondTitle;
    @BindView(R.id.tv_second_content)
    TextView mTvSecondContent;
    @BindView(R.id.img_third)
    ImageView mImgThird;
    @BindView(R.id.tv_third_title)
    TextView mTvThirdTitle;
    @BindView(R.id.tv_third_content)
    TextView mTvThirdContent;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;

    /**
     * Intent extra key written by startWithdrawDetail and read in onCreate; both must use this
     * constant.
     */
    private static final String EXTRA_WITHDRAW_ID = "EXTRA_WITHDRAW_ID";
    // status range
    private final String[] mStatusSuccess = {"WDS"};
    /**
     * In-progress codes: only the second step icon is marked.
     */
    private final String[] mStatusIng = {"APY", "WVP"};
    /**
     * Failure codes: the second and third icons are marked, and the third row's title and content
     * are replaced by the failure string and the server remark.
     */
    private final String[] mStatusFailure = {"WVF", "WDF"};

    private String mWithdrawId;

    /**
     * A null or empty withdrawId makes onCreate skip the request and show only the current time.
     */
    public static void startWithdrawDetail(Activity context, String withdrawId) {
        Intent intent = new Intent(context, WalletWithdrawResultActivity.class);
        intent.putExtra(EXTRA_WITHDRAW_ID, withdrawId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_wallet_withdraw_result);
        ButterKnife.bind(this);

        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));
        mToolbar.setTitle(getString(R.string.wallet_flow_withdraw));
        setSupportActionBar(mToolbar);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        // Posted rather than called directly, so the spinner is turned on from the view's message
        // queue once the view is attached.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        mWithdrawId = getIntent().getStringExtra(EXTRA_WITHDRAW_ID);
        // Without an id there is nothing to fetch, so the content is shown at once with the
        // current time in the first row.
        if (!TextUtils.isEmpty(mWithdrawId)) {
            getWithdrawDetail();
        } else {
            stopRefresh();
            mLayoutContent.setVisibility(View.VISIBLE);
            mTvFirstContent.setText(DateFormatUtils.getSystemCurrentTime("yyyy-MM-dd HH:mm"));
        }
    }

    @OnClick(R.id.tv_confirm)
    public void onClick() {
        finish();
    }

    private void getWithdrawDetail() {
        // When offline, no request is sent and the failure display is shown immediately.
        if (!WDApp.getInstance().CheckNetwork()) {
            getWithdrawDetailFailure();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("applyId", mWithdrawId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().getWithdrawDetail(params, new Callback<WithdrawResultJavaResponse>() {
                @Override
                public void onResponse(Call<WithdrawResultJavaResponse> call, Response<WithdrawResultJavaResponse> response) {
                    // Success needs both an HTTP success and a non-null body whose code is 200. A
                    // null body, any other code, or an HTTP error all lead to the failure display.
                    if (response.isSuccessful()) {
                        WithdrawResultJavaResponse data = response.body();
                        if (null != data && data.code == 200) {
                            getWithdrawDetailSuccess(data.result);
                        } else {
                            getWithdrawDetailFailure();
                        }
                    } else {
                        getWithdrawDetailFailure();
                    }
                }

                @Override
                public void onFailure(Call<WithdrawResultJavaResponse> call, Throwable t) {
                    // Transport errors show the failure display first and then log the throwable.
                    getWithdrawDetailFailure();
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "onFailureResult: ", t);
                }
            });
        }
    }

    private void getWithdrawDetailSuccess(WithdrawResultJavaResponse.WithdrawResult result) {
        // The callback can arrive after the user has left the screen, so views of a finishing
        // activity are not touched.
        if (isFinishingActivity())
            return;
        stopRefresh();
        mLayoutContent.setVisibility(View.VISIBLE);
        // A null result still reveals the content but leaves the icons and texts as laid out.
        if (null != result) {
            if (!TextUtils.isEmpty(result.appliedAt)) {
                mTvFirstContent.setText(result.appliedAt);
            }

            // Membership is tested with equals, so a status must match a listed code exactly, case
            // included.
            List statusIngList = Arrays.asList(mStatusIng);
            List statusSuccessList = Arrays.asList(mStatusSuccess);
            List statusFailureList = Arrays.asList(mStatusFailure);

            // Example: "WVP" is in mStatusIng, so only the second icon changes. "WDF" is in
            // mStatusFailure, so both icons change and the remark is shown. A status in no group
            // leaves the icons unchanged.
            if (!TextUtils.isEmpty(result.withdrawStatus)) {
                String status = result.withdrawStatus;
                if (statusIngList.contains(status)) {
                    mImgSecond.setImageResource(R.drawable.withdraw_dealed);
                } else if (statusSuccessList.contains(status)) {
                    mImgSecond.setImageResource(R.drawable.withdraw_dealed);
                    mImgThird.setImageResource(R.drawable.withdraw_dealed);
                } else if (statusFailureList.contains(status)) {
                    mImgSecond.setImageResource(R.drawable.withdraw_dealed);
                    mImgThird.setImageResource(R.drawable.withdraw_dealed);

                    mTvThirdTitle.setText(getString(R.string.wallet_flow_failure));
                    mTvThirdContent.setText(result.remark);
                }
            }
        }
    }

    private void getWithdrawDetailFailure() {
        if (isFinishingActivity())
            return;
        stopRefresh();
        mLayoutContent.setVisibility(View.VISIBLE);
        // The failure display marks the first and second icons and leaves the third as laid out.
        mImgFirst.setImageResource(R.drawable.withdraw_dealed);
        mImgSecond.setImageResource(R.drawable.withdraw_dealed);
    }

    private void stopRefresh() {
        // Posted to the same queue as the start post in onCreate. In the empty-id path it
        // therefore runs after that post, so the spinner ends up stopped.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
