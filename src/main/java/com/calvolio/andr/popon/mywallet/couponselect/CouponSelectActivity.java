/*
 * Screen for picking a coupon, opened for a result by either static starter under
 * REQUEST_CODE_SELECT_COUPON. onCreate reads the coupon id, amount, type and optional oacId from
 * the launching intent. It passes them into a new CouponSelectFragment placed in fra_content, and
 * then creates a CouponSelectPresenter with this activity and that fragment. This activity keeps
 * no reference to the presenter.
 */
package com.calvolio.andr.popon.mywallet.couponselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

public class CouponSelectActivity extends BaseActivity {

    private static final String TAG = "CouponListActivity";

    public static final int REQUEST_CODE_SELECT_COUPON = 10021;

    public static final String EXTRA_COUPON_ID = "extra_coupon_id";
    public static final String EXTRA_COUPON_AMOUNT = "extra_coupon_amount";
    public static final String EXTRA_COUPON_TYPE = "extra_coupon_type";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private String mCouponId;
    private double mAmount;
    private String mCouponType;
    private String mOacId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        mToolbar.setTitle(R.string.coupon_select_title);
        setSupportActionBar(mToolbar);

        if (getIntent() != null) {
            mCouponId = getIntent().getStringExtra(EXTRA_COUPON_ID);
            // A missing amount extra reads as 0.
            mAmount = getIntent().getDoubleExtra(EXTRA_COUPON_AMOUNT, 0);
            mCouponType = getIntent().getStringExtra(EXTRA_COUPON_TYPE);
            // This key is a literal rather than a constant, so it must stay equal to the key
            // written by the five-argument starter. It reads null when the four-argument starter
            // was used.
            mOacId = getIntent().getStringExtra("extra_oacid_key");
        }
        CouponSelectFragment couponSelectFragment = CouponSelectFragment.newInstance(mCouponId, mAmount, mCouponType, mOacId);
        replaceFragment(R.id.fra_content, couponSelectFragment);
        // The presenter is built only after the fragment has been created and placed, since it
        // receives that fragment instance.
        new CouponSelectPresenter(this, couponSelectFragment);
    }

    /**
     * start CouponSelectActivity
     */
    public static void startCouponSelectActivity(Activity activity, String couponId, double amount, String couponType) {
        // A null activity makes the call do nothing, without raising an error.
        if (null != activity) {
            Intent intent = new Intent(activity, CouponSelectActivity.class);
            intent.putExtra(EXTRA_COUPON_ID, couponId);
            intent.putExtra(EXTRA_COUPON_AMOUNT, amount);
            intent.putExtra(EXTRA_COUPON_TYPE, couponType);
            activity.startActivityForResult(intent, REQUEST_CODE_SELECT_COUPON);
        }
    }

    /**
     * Same as the four-argument starter, but it also writes oacId under the key that onCreate
     * reads into mOacId.
     */
    public static void startCouponSelectActivity(Activity activity, String couponId, double amount, String couponType, String oacId) {
        if (null != activity) {
            Intent intent = new Intent(activity, CouponSelectActivity.class);
            intent.putExtra(EXTRA_COUPON_ID, couponId);
            intent.putExtra(EXTRA_COUPON_AMOUNT, amount);
            intent.putExtra(EXTRA_COUPON_TYPE, couponType);
            intent.putExtra("extra_oacid_key", oacId);
            activity.startActivityForResult(intent, REQUEST_CODE_SELECT_COUPON);
        }
    }

}
