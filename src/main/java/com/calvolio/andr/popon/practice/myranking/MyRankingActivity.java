/*
 * Shows a user's rankings in two swipeable tabs, weekly and monthly, and offers a share action in
 * the toolbar. onCreate binds the views, reads the user id from the launching intent, and builds
 * an adapter that creates both ranking fragments up front. The first share tap requests share data
 * over HTTP and caches it in mResult. A worker thread then turns the returned image into a saved
 * file and fills mShareBean, and the UI thread closes the loading dialog and opens the share
 * dialog. Later taps reuse the cached result, and a failed preparation clears mResult so the next
 * tap fetches again.
 */
package com.calvolio.andr.popon.practice.myranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.response.ShareResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.ShareShowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRankingActivity extends BaseActivity {

    /**
     * Log tag used by L.e in the share callbacks.
     */
    private static final String TAG = MyRankingActivity.class.getSimpleName();

    @BindView(R.id.tab_toolbar_layout)
    TabLayout mTabToolbarLayout;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Intent key under which startMyRankingActivity passes the user id.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";
    private String mUserId;

    /**
     * Passed to the two fragments in this order, so index 0 is the first tab and index 1 the
     * second.
     */
    public static final String RANK_TYPE[] = {"Weekly", "Monthly"};
    private SectionsPagerAdapter mAdapter;

    private ShareResponse.ShareBean mResult;
    private ShareBean mShareBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ranking);
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        mToolbar.setTitle(getString(R.string.ranking_title));
        setSupportActionBar(mToolbar);

        // Must be read before the adapter is created, because the adapter's constructor hands
        // mUserId to both fragments.
        mUserId = getIntent().getStringExtra(EXTRA_USER_ID);
        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewpager.setAdapter(mAdapter);
        mTabToolbarLayout.setupWithViewPager(mViewpager);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        mViewpager.setOffscreenPageLimit(RANK_TYPE.length);
        mViewpager.setCurrentItem(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_share) {
            // A repeated fast tap is swallowed by returning true without starting a second load or
            // dialog.
            if (!CommonUtil.isNotFastDoubleClick()) {
                return true;
            }
            // A null mResult means nothing has been fetched yet, or an earlier preparation failed
            // and cleared it.
            if (null == mResult) {
                getShareRes();
            } else {
                showShareDialog();
            }
        }

        // The share branch does not return early, so the result is still whatever the superclass
        // returns.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Callers launch the screen here so that the user id always travels under EXTRA_USER_ID.
     */
    public static void startMyRankingActivity(Context context, String userId) {
        final Intent intent = new Intent(context, MyRankingActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * title and mFragments are filled in the same order, so one position selects both a tab label
     * and its fragment.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {

        private List<String> title = new ArrayList<>();
        List<Fragment> mFragments = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            // Weekly
            MyRankingFrg weekFrg = MyRankingFrg.newInstance(mUserId,
                    RANK_TYPE[0]);
            // The presenter is built with this activity and the weekly fragment and is not kept in
            // a field here.
            new MyRankingFrgPresenter(MyRankingActivity.this, weekFrg);
            // Monthly
            MyRankingFrg monthFrg = MyRankingFrg.newInstance(mUserId,
                    RANK_TYPE[1]);
            new MyRankingFrgPresenter(MyRankingActivity.this, monthFrg);
            title.add(getString(R.string.ranking_week));
            title.add(getString(R.string.ranking_month));
            mFragments.add(weekFrg);
            mFragments.add(monthFrg);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Both lists hold two entries, so the pager shows two pages.
            return title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }

    /**
     * The loading dialog stays open across the request; it is closed on each failure path, or by
     * initShare once the share data is ready.
     */
    private void getShareRes() {
        ProgressDialogLoading.createDialog(this, true)
                .showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        // The request uses the logged-in user's id from WDApp, not the mUserId this screen was
        // opened with.
        params.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().getOralShareResource(params, new Callback<ShareResponse>() {
            @Override
            public void onResponse(Call<ShareResponse> call, Response<ShareResponse> response) {
                if (response.isSuccessful()) {
                    ShareResponse body = response.body();
                    // Success needs an HTTP success, a body code of 200 and a non-null result;
                    // only then is the dialog left open for initShare.
                    if (body.code == 200 && body.result != null) {
                        mResult = body.result;
                        initShare();
                        return;
                    }
                }
                // Every other outcome closes the dialog and reports a share failure.
                ProgressDialogLoading.dismissDialog();
                shareFailure();
            }

            @Override
            public void onFailure(Call<ShareResponse> call, Throwable t) {
                L.e(TAG, "onFailure: ", t);
                shareFailure();

                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void shareFailure() {
        // No toast is shown while the activity is finishing.
        if (!isFinishingActivity()) {
            showToastByID(R.string.ssdk_oks_share_failed);
        }
    }

    private void initShare() {
        if (isFinishingActivity()) {
            return;
        }
        // The image step runs on a worker thread, and its results return to the UI thread through
        // post2UIRunnable.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mResult != null) {
                        String path = CommonUtil.saveBitmapToSD(mResult.image);
                        mShareBean = new ShareBean();
                        mShareBean.setContent(mResult.content);
                        mShareBean.setTitle(mResult.text);
                        mShareBean.setImagePath(path);
                        mShareBean.setShareUrl(mResult.url);
                        // Closing the dialog and opening the share dialog are posted to the UI
                        // thread, since views must not be touched from the worker.
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogLoading.dismissDialog();
                                showShareDialog();
                            }
                        });
                    }
                } catch (Exception e) {
                    L.e(TAG, "run: initShare", e);
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing mResult makes the next share tap fetch again instead of
                            // reaching showShareDialog with no prepared bean.
                            mResult = null;
                            ProgressDialogLoading.dismissDialog();
                            shareFailure();
                        }
                    });
                }
            }
        });
    }

    private void showShareDialog() {
        // mShareBean stays null until initShare has finished, so a tap in the meantime shows
        // nothing.
        if (mShareBean != null) {
            new ShareShowUtils(this).setShareUtils(mShareBean).show();
        }
    }
}
