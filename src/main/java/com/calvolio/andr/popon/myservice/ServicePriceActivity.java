/*
 * Lets the user pick an hourly price with a SeekBar and post it to the server, returning the saved
 * price to the caller. onCreate reads the incoming price extra and the configured minimum and
 * maximum, then sets up the bar. onProgressChanged keeps mPrice in step with the shown value,
 * which is always progress + 1. The confirm menu item calls postSetHourly, whose Retrofit callback
 * goes to postPriceResult on a parsed body and to networkError otherwise; both paths dismiss the
 * loading dialog.
 */
package com.calvolio.andr.popon.myservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Deprecated
public class ServicePriceActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Log tag used by the request failure log in postSetHourly.
     */
    private final String TAG = ServicePriceActivity.class.getSimpleName();
    /**
     * Intent key used twice: it carries the starting price in as a double extra, and the saved
     * price back out as a String extra.
     */
    public static final String EXTAR_PRICE = "extar_price";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_price_unit)
    TextView mTvPriceUnit;
    @BindView(R.id.sb_price)
    SeekBar mSbPrice;
    @BindView(R.id.tv_price_min)
    TextView mTvPriceMin;
    @BindView(R.id.tv_price_max)
    TextView mTvPriceMax;

    /**
     * Price as text: seeded from the intent in onCreate, replaced on each bar change, and sent as
     * the "hourly" parameter and the result extra.
     */
    private String mPrice;
    /**
     * Both limits come from the app config as strings and are parsed as numbers in onCreate.
     */
    private String mMaxPrice;
    private String mMinPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_price);
        ButterKnife.bind(this);

        // The sliding pane layout is handed to the base class, which sets up a swipe gesture that
        // closes this screen.
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        // Set the support action bar
        mToolbar.setTitle(getString(R.string.service_price_title));
        setSupportActionBar(mToolbar);

        // The double is turned into text with a leading space, so an extra of 50.0 gives " 50.0",
        // and a missing extra gives " 0.0"; Double.parseDouble trims the space later.
        mPrice = " " + getIntent().getDoubleExtra(EXTAR_PRICE, 0);
        mSbPrice.setOnSeekBarChangeListener(this);

        mMaxPrice = WDApp.getInstance().getConfigsInfo().tutor_servant_max_hourly;
        mMinPrice = WDApp.getInstance().getConfigsInfo().tutor_billing_least_hourly;
        // The first branch falls back to the configured minimum, or to "0" when no minimum is
        // configured.
        if (TextUtils.isEmpty(mPrice)) {
            if (TextUtils.isEmpty(mMinPrice)) {
                mMinPrice = "0";
            }
            mTvPrice.setText(mMinPrice);
            mSbPrice.setProgress((int) Double.parseDouble(mMinPrice));
        } else {
            mTvPrice.setText(mPrice);
            // The bar is zero-based and one below the shown value: " 50.0" parses to 50.0, giving
            // progress 49, which onProgressChanged would show as 50.
            mSbPrice.setProgress((int) Double.parseDouble(mPrice) - 1);
        }

        // The maximum is also offset by one, so a configured max of "200" gives setMax(199), whose
        // top position is shown as 200.
        mSbPrice.setMax((int) Double.parseDouble(mMaxPrice) - 1);
        mTvPriceMin.setText(mMinPrice);
        mTvPriceMax.setText(mMaxPrice);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_confirm) {
            // A second tap that comes too soon is consumed here, so no duplicate request is
            // posted.
            if (!CommonUtil.isNotFastDoubleClick()) return true;
            postSetHourly();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 is a shown price of 1, so it gets one unit string; every higher progress gets
        // the other.
        if (progress > 0) {
            mTvPriceUnit.setText(R.string.service_price_shows);
        } else {
            mTvPriceUnit.setText(R.string.service_price_show);
        }
        mTvPrice.setText(String.valueOf(progress + 1));
        // Reading back the trimmed text means that after any bar change mPrice is a plain integer
        // string, such as "50", without the leading space from onCreate.
        mPrice = mTvPrice.getText().toString().trim();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Posts the selected hourly price.
     */
    private void postSetHourly() {
        // When the network check fails, only a toast appears; no dialog is shown and no request is
        // built.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            String userId = WDApp.getInstance().getLoginUserId2();
            // Empty values are left out of the map rather than sent as blank parameters.
            if (!TextUtils.isEmpty(userId)) params.put("userId", userId);
            if (!TextUtils.isEmpty(mPrice)) params.put("hourly", mPrice);

            Callback<ResultBooleanResponse> call = new Callback<ResultBooleanResponse>() {
                @Override
                public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                    // The request counts as handled only for an HTTP success with a body that
                    // parsed; an error status or a null body falls through to the network error
                    // toast.
                    if (response.isSuccessful()) {
                        ResultBooleanResponse bean = response.body();
                        if (bean != null) {
                            // The result is handled before the dialog is dismissed, so on success
                            // finish() is already called when the dialog goes away.
                            postPriceResult(bean.code, bean.codemsg);
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    networkError();
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                    networkError();
                    ProgressDialogLoading.dismissDialog();
                    L.e(TAG, "onFailure: postPrice", t);
                }
            };
            MainHttp.getInstance().postPrice(params, call);
        }
    }

    private void networkError() {
        // No toast once the activity is finishing, because the callback can arrive after the user
        // has left the screen.
        if (!isFinishingActivity()) showToastByID(R.string.network_error);
    }

    /**
     * Handles the result of the price update.
     *
     * @param status    response code
     * @param statusMsg response message
     */
    private void postPriceResult(int status, String statusMsg) {
        if (!isFinishingActivity()) {
            // Success is the code field in the response body, not the HTTP status, which was
            // already checked in onResponse.
            if (status == 200) {
                showToastByStr(getString(R.string.modify_success));
                Intent result = new Intent();
                // mPrice goes out as a String, even though the price came in as a double under the
                // same key.
                result.putExtra(EXTAR_PRICE, mPrice);
                setResult(Activity.RESULT_OK, result);
                finish();
            } else {
                // Any other code shows the server message as a toast and keeps the screen open so
                // the user can choose again.
                showToastByStr(statusMsg);
            }
        }

    }

}
