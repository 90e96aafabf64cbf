/*
 * Screen that lists users being followed or following, in a ViewPager of one or two fragments,
 * with a search menu and a request that invites a user into a clan. Intent extras choose the
 * layout. With no user id both tabs appear, and the search action opens SearchActivity with the
 * clan extras. With a user id only the tab chosen by the follower flag is shown, and the tab strip
 * is hidden. postClanApplicationApplicate sends the clan fields read in onCreate through MainHttp
 * and reports the result as a toast, but shows none once the activity is finishing.
 */
package com.calvolio.andr.popon.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.entity.response.clan.ClanApplicateResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.follow.follower.FollowerFragment;
import com.calvolio.andr.popon.follow.following.FollowingFragment;
import com.calvolio.andr.popon.search.SearchActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = FollowActivity.class.getSimpleName();

    /**
     * startFollowActivity sets only these two extras; redirectFollowActivity sets the clan keys
     * and the follower flag but no user id.
     */
    public static final String EXTRA_USERID = "extra_userid";
    public static final String EXTRA_IS_FOLLOWER = "extra_is_follower";

    /**
     * Clan extras passed on to the fragments, to SearchActivity and to the clan request; the two
     * int keys default to 1 when absent.
     */
    public static final String TRIBE_ID_KEY = "tribe_id_key";
    public static final String TRIBE_LNG_KEY = "tribe_lng_key";
    public static final String CLAN_IDENTIFY_KEY = "clan_identify_key";
    public static final String JOIN_TYPE_KEY = "join_type_key";

    public static final String[] FOLLOW_POST_TYPE = {"add", "remove"};

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_toolbar_layout)
    TabLayout mTabToolbarLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    private SectionsPagerAdapter mAdapter;
    private String mUserId;

    private String mTribeId;
    private String mTribeLng;
    private int mClanIdentify;
    private int mJoinType;

    private boolean mIsFollower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);

        // All extras are read before the adapter is built, because SectionsPagerAdapter's
        // constructor uses mUserId, mIsFollower, mTribeId and mClanIdentify.
        mUserId = getIntent().getStringExtra(EXTRA_USERID);
        mIsFollower = getIntent().getBooleanExtra(EXTRA_IS_FOLLOWER, false);

        mTribeId = getIntent().getStringExtra(TRIBE_ID_KEY);
        mTribeLng = getIntent().getStringExtra(TRIBE_LNG_KEY);
        mClanIdentify = getIntent().getIntExtra(CLAN_IDENTIFY_KEY, 1);
        mJoinType = getIntent().getIntExtra(JOIN_TYPE_KEY, 1);

        // The three @BindView fields are null until this call, so nothing above may touch them.
        ButterKnife.bind(this);

        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        // The title is cleared before the toolbar becomes the action bar and is set below once the
        // mode is known.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(this);

        // setupWithViewPager builds its tabs from getPageTitle, so the adapter has to be set
        // first.
        mTabToolbarLayout.setupWithViewPager(mViewpager);

        if (TextUtils.isEmpty(mUserId)) {
            mTabToolbarLayout.setVisibility(View.VISIBLE);
            mToolbar.setTitle(getString(R.string.follow_title));

            // Page 1 is the follower list only in two-tab mode; with a user id there is a single
            // page, so no page is selected.
            if (mIsFollower) {
                mViewpager.setCurrentItem(1);
            } else {
                mViewpager.setCurrentItem(0);
            }
        } else {
            // Single-page mode: the tab strip is hidden and the title names the one list shown.
            mTabToolbarLayout.setVisibility(View.GONE);
            if (mIsFollower) {
                mToolbar.setTitle(getString(R.string.follow_frd_follower));
            } else {
                mToolbar.setTitle(getString(R.string.follow_frd_following));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (TextUtils.isEmpty(mUserId)) {
            // The search menu exists only in two-tab mode, so action_search can only be chosen
            // there.
            getMenuInflater().inflate(R.menu.menu_search, menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Opening search does not consume the event; the result of the super call is returned.
            case R.id.action_search:
                SearchActivity.redirect(FollowActivity.this,
                        mTribeId, mTribeLng, mClanIdentify, mJoinType);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pages are built once from the activity's fields, and titles and fragments share indices;
     * getCount uses the title list, which gets exactly one entry for each fragment added.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {
        private List<String> title = new ArrayList<>();
        List<Fragment> mFragments = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

            // Both fragments receive the same user id, clan id and clan identity as a string, and
            // both are created even when only one is added.
            FollowingFragment following = FollowingFragment.newInstance(mUserId, mTribeId,
                    mClanIdentify + "");

            FollowerFragment follower = FollowerFragment.newInstance(mUserId, mTribeId,
                    mClanIdentify + "");

            // With no user id the pages are following at 0 and follower at 1; with a user id and
            // mIsFollower true there is only follower, at 0.
            if (TextUtils.isEmpty(mUserId)) {
                title.add(getString(R.string.follow_following));
                title.add(getString(R.string.follow_follower));

                mFragments.add(following);
                mFragments.add(follower);
            } else {
                if (mIsFollower) {
                    title.add(getString(R.string.follow_follower));

                    mFragments.add(follower);
                } else {
                    title.add(getString(R.string.follow_following));

                    mFragments.add(following);
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title.get(position);
        }
    }

    /**
     * 申请让目标用户加入公会
     */
    public void postClanApplicationApplicate(String targetUserId) {
        // When offline a toast is shown and the method returns before the progress dialog opens.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
            return;
        } else {
            // Each response and failure path below closes the dialog opened here.
            ProgressDialogLoading.createDialog(FollowActivity.this)
                    .showMessage(getString(R.string.progress_dialog_loading)).show();
        }

        // mark is always sent empty; the clan fields come from the launch intent and userId from
        // the logged-in user.
        Map<String, String> params = new HashMap<>();
        params.put("targetUserId", targetUserId);
        params.put("clanId", mTribeId);
        params.put("clanIdentify", mClanIdentify + "");
        params.put("joinType", mJoinType + "");
        params.put("mark", "");
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postClanApplicationApplicate(params, new Callback<ClanApplicateResp>() {
            @Override
            public void onResponse(Call<ClanApplicateResp> call, Response<ClanApplicateResp> response) {
                // A successful HTTP response with a body is judged by the body's own code: 200
                // counts as success, and any other code goes to the failure toast with the
                // server's message.
                if (response.isSuccessful()) {
                    ClanApplicateResp clanApplicateResp = response.body();
                    if (clanApplicateResp != null) {
                        if (clanApplicateResp.code == 200) {
                            postClanApplicationApplicateSuccess();
                        } else {
                            postClanApplicationApplicateFailure(clanApplicateResp.code, clanApplicateResp.codemsg);
                        }

                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }

                // A non-2xx response or an empty body reaches this point, and the HTTP status code
                // and reason phrase are passed on, for example 500 with its status text.
                ProgressDialogLoading.dismissDialog();
                postClanApplicationApplicateFailure(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<ClanApplicateResp> call, Throwable t) {
                // Network or parsing errors use code -1, which matches no mapped code, so the text
                // "on failure" is shown.
                postClanApplicationApplicateFailure(-1, "on failure");
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "postClanApplicationAudit onFailure:", t);
            }
        });
    }

    /**
     * post成功
     */
    private void postClanApplicationApplicateSuccess() {
        // Callbacks can arrive after the user leaves the screen, so no toast is shown in that
        // case.
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(getString(R.string.wallet_flow_commited));
    }

    /**
     * 申请失败
     */
    private void postClanApplicationApplicateFailure(int code, String message) {
        if (isFinishingActivity()) {
            return;
        }

        // Known server codes swap the message for a localized text; any other code keeps the given
        // message, and a null or empty one is replaced by the generic request_fail text.
        if (629 == code) {
            message = getString(R.string.api_error_tips_629);
        } else if (627 == code) {
            message = getString(R.string.api_error_tips_627);
        } else if (991 == code) {
            message = getString(R.string.api_error_tips_991);
        } else if (630 == code) {
            message = getString(R.string.api_error_tips_630);
        } else if (624 == code) {
            message = getString(R.string.api_error_tips_624);
        } else if (625 == code) {
            message = getString(R.string.api_error_tips_625);
        }

        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * 网络没连接提示
     */
    private void networkError2() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    /**
     * Passes no user id, giving the two-tab view with the search menu.
     */
    public static void startFollowActivity(Context context, boolean isFollower) {
        startFollowActivity(context, null, isFollower);
    }

    /**
     * A non-empty user id gives the single-list view chosen by isFollower.
     */
    public static void startFollowActivity(Context context, String userId, boolean isFollower) {
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra(EXTRA_USERID, userId);
        intent.putExtra(EXTRA_IS_FOLLOWER, isFollower);
        context.startActivity(intent);
    }

    public static void redirectFollowActivity(Context context, boolean isFollower, String tribeId,
                                              String tribeLng, int clanIdentify, int joinType) {
        // Puts no user id, so this opens the two-tab view with the clan extras that search and the
        // clan request need.
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra(TRIBE_ID_KEY, tribeId);
        intent.putExtra(TRIBE_LNG_KEY, tribeLng);
        intent.putExtra(CLAN_IDENTIFY_KEY, clanIdentify);
        intent.putExtra(JOIN_TYPE_KEY, joinType);
        intent.putExtra(EXTRA_IS_FOLLOWER, isFollower);
        context.startActivity(intent);
    }
}
