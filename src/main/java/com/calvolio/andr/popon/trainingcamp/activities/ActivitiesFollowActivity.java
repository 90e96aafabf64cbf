/*
 * Lets the user pick people from two tabs, following and followers, and saves the picks as teacher
 * or student recruits of one activity. startActivitiesFollowActivity packs the activity id, a
 * total, any earlier picks and a teacher flag into extras. onCreate reads these extras and seeds
 * mSelectList from the earlier picks. Each tab is an ActivitiesFollowFragment, which reports
 * checks through setmPeopleNum. That method edits mSelectList and refreshes the "label: n/total"
 * count. On confirm, the picked ids are joined with commas and sent through
 * MainHttp.updateOrgActivityRecruits. A response code of 200 closes the screen, and any failure
 * shows a toast.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.appself.FollowUserInfo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitiesFollowActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    /**
     * Extra keys shared by startActivitiesFollowActivity, which writes them, and onCreate, which
     * reads them.
     */
    public static final String EXTRA_OAC_ID = "extra_oac_id";
    public static final String EXTRA_PEOPLE_NUM_TOTAL = "extra_people_num_total";
    public static final String EXTRA_PEOPLE_INFO = "extra_people_info";
    public static final String EXTRA_IS_TEA = "extra_is_tea";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tab_toolbar_layout)
    TabLayout mTabToolbarLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;

    /**
     * Sent to the server as the "id" parameter.
     */
    private String mOacId;
    /**
     * Shown as the denominator of the count and passed to each fragment. It defaults to 0 when the
     * extra is absent.
     */
    private int mPeopleNumTotal;
    /**
     * Recomputed from mSelectList.size() after every change to the list.
     */
    private int mPeopleNum;
    /**
     * Picks whether the ids go out as recruitTeaIds or recruitStuIds, and is passed on to both
     * fragments.
     */
    private boolean mIsTea;

    /**
     * Fragments are stored at their page position by instantiateItem. onPageSelected indexes this list
     * by page position.
     */
    private List<ActivitiesFollowFragment> mFragments = new ArrayList<>();
    private ActivitiesFollowViewPagerAdapter mAdapter;

    /**
     * Public so other code can read the picks. An id checked twice is appended twice, and
     * unchecking removes only the first entry with that id.
     */
    public List<FollowUserInfo> mSelectList = new ArrayList<>();

    @Override
    protected boolean isShowBackArrow() {
        // No toolbar back arrow is shown. The iv_apply_back view handles going back instead.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_follow);
        // Must follow setContentView, because binding looks the views up in the layout it
        // installs.
        ButterKnife.bind(this);

        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        mOacId = getIntent().getStringExtra(EXTRA_OAC_ID);
        // The cast is unchecked. A missing extra gives null, and the list then starts empty.
        List<FollowUserInfo> peopleInfoList = (List<FollowUserInfo>) getIntent().getSerializableExtra(EXTRA_PEOPLE_INFO);
        if (peopleInfoList != null) {
            mSelectList.addAll(peopleInfoList);
        }
        mPeopleNumTotal = getIntent().getIntExtra(EXTRA_PEOPLE_NUM_TOTAL, 0);
        mIsTea = getIntent().getBooleanExtra(EXTRA_IS_TEA, false);
        // mSelectList is never null at this point. For example, 2 earlier picks with a total of 5
        // display as "label: 2/5".
        mPeopleNum = mSelectList == null ? 0 : mSelectList.size();
        mTvNum.setText(String.format("%s: %d/%d", getString(R.string.activity_people_number), mPeopleNum, mPeopleNumTotal));
        mTvApplyNext.setText(getString(R.string.dialog_confirm));
        // Confirm stays enabled even with nothing picked. A tap then just closes the screen.
        mTvApplyNext.setEnabled(true);
        mTvApplyNext.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);

        mAdapter = new ActivitiesFollowViewPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        // Tab labels come from the adapter's getPageTitle.
        mTabToolbarLayout.setupWithViewPager(mViewpager);
        mViewpager.addOnPageChangeListener(this);
    }

    @OnClick({R.id.iv_apply_back, R.id.tv_apply_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_apply_back:
                finish();
                break;
            case R.id.tv_apply_next:
                // A tap is ignored whenever CommonUtil.isNotFastDoubleClick returns false.
                if (!CommonUtil.isNotFastDoubleClick()) {
                    break;
                }
                // With no picks, the screen closes without sending anything.
                if (mSelectList == null || mSelectList.size() <= 0) {
                    finish();
                    break;
                }
                postOrgactivitySettingUpd();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Relies on instantiateItem having already stored the fragment at this position.
        mFragments.get(position).setSelected();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class ActivitiesFollowViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * There are two titles, so getCount returns 2 and only positions 0 and 1 exist.
         */
        private List<String> title = new ArrayList<>();

        public ActivitiesFollowViewPagerAdapter(FragmentManager fm) {
            super(fm);
            title.add(getString(R.string.follow_following));
            title.add(getString(R.string.follow_follower));
        }

        @Override
        public Fragment getItem(int position) {
            Fragment f;
            // Position 0 builds the following tab with FOLLOW_TYPE[0]. Any other position builds
            // the follower tab with FOLLOW_TYPE[1].
            if (position == 0) {
                // FragmentPagerAdapter asks for a position only when its fragment manager holds no
                // fragment for it. instantiateItem records it in mFragments.
                f = ActivitiesFollowFragment.newInstance(mIsTea, ActivitiesFollowFragment.FOLLOW_TYPE[0], mPeopleNumTotal);
            } else {
                f = ActivitiesFollowFragment.newInstance(mIsTea, ActivitiesFollowFragment.FOLLOW_TYPE[1], mPeopleNumTotal);
            }
            return f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns either the fragment the manager already holds or a new one
            // from getItem, so mFragments always points at the live instances.
            Object f = super.instantiateItem(container, position);
            // Pads the list with nulls so set works for any position. For example, if position 1
            // arrives first, the list grows to [null, null] and then slot 1 is filled.
            while (mFragments.size() <= position) {
                mFragments.add(null);
            }
            mFragments.set(position, (ActivitiesFollowFragment) f);
            return f;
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
     * Saves the selected teacher or student recruits of the activity.
     **/
    private void postOrgactivitySettingUpd() {
        // Without a network, a toast is shown and the method returns before the loading dialog
        // appears.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        ProgressDialogLoading.createDialog(this)
                .showMessage(getString(R.string.progress_dialog_loading))
                .show();

        //面向机构
        Map<String, String> map = new HashMap<>();
        map.put("id", mOacId);
        if (mSelectList != null && mSelectList.size() > 0) {
            // Example: ids a and b build "a,b,". substring then drops the last character, giving
            // "a,b".
            StringBuilder stringBuilder = new StringBuilder();
            for (FollowUserInfo item : mSelectList) {
                stringBuilder.append(item.getId()).append(",");
            }
            if(mIsTea){
                map.put("recruitTeaIds", stringBuilder.toString().substring(0, stringBuilder.length() - 1));
            }else{
                map.put("recruitStuIds", stringBuilder.toString().substring(0, stringBuilder.length() - 1));
            }
        }
        // The server also receives the logged-in user's id.
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        // Every branch of the callback dismisses the loading dialog.
        MainHttp.getInstance().updateOrgActivityRecruits(map, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava baseActivityRes = response.body();
                    // A null body is treated as a failure with code -1 and an empty message, which
                    // leads to the generic toast.
                    if (baseActivityRes == null) {
                        postSettingUpdFailure(-1, "");
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }

                    // Only code 200 counts as success. Any other code passes the server's codemsg
                    // along as the toast text.
                    if (baseActivityRes.code == 200) {
                        postSettingUpdSuccess();
                    } else {
                        postSettingUpdFailure(baseActivityRes.code, baseActivityRes.codemsg);
                    }
                    ProgressDialogLoading.dismissDialog();
                } else {
                    postSettingUpdFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                postSettingUpdFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
                // Network failures are logged with the throwable as well as toasted.
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postOrgactivitySettingUpd onFailure:", t);
            }
        });
    }

    private void networkError() {
        showToastByID(R.string.main_activity_connect_tip);
    }

    private void postSettingUpdSuccess() {
        showToastByID(R.string.operator_success_info);
        finish();
    }

    private void postSettingUpdFailure(int code, String error) {
        // No toast is shown once isFinishingActivity reports true, for example when the response
        // arrives after the screen has closed.
        if (!isFinishingActivity()) {
            // An empty message falls back to the request_fail string.
            if (!TextUtils.isEmpty(error)) {
                showToastByStr(error);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    /**
     * Synchronized on the activity. A check appends a new entry built from the id and avatar url.
     * An uncheck removes the first entry whose id matches.
     */
    public synchronized void setmPeopleNum(boolean checked, String userId, String url) {
        if (checked) {
            if (mSelectList == null) {
                mSelectList = new ArrayList<>();
            }
            FollowUserInfo item = new FollowUserInfo();
            item.setId(userId);
            item.setAvatar(url);
            mSelectList.add(item);
        } else {
            if (mSelectList != null) {
                Iterator iterator = mSelectList.iterator();
                while (iterator.hasNext()) {
                    FollowUserInfo item = (FollowUserInfo) iterator.next();
                    // Null entries are skipped rather than compared.
                    if (item == null) {
                        continue;
                    }
                    if (TextUtils.equals(item.getId(), userId)) {
                        iterator.remove();
                        // Stops after the first match, so any duplicate entries remain in the
                        // list.
                        break;
                    }
                }
            }
        }

        // Example: with 3 picks and a total of 5, unchecking one shows "label: 2/5".
        mPeopleNum = mSelectList == null ? 0 : mSelectList.size();
        mTvNum.setText(String.format("%s: %d/%d", getString(R.string.activity_people_number), mPeopleNum, mPeopleNumTotal));
    }

    public static void startActivitiesFollowActivity(Activity context, String oacId, int peopleNumTotal, List<FollowUserInfo> peopleInfoList, boolean isTea) {
        Intent intent = new Intent(context, ActivitiesFollowActivity.class);
        intent.putExtra(EXTRA_OAC_ID, oacId);
        intent.putExtra(EXTRA_PEOPLE_NUM_TOTAL, peopleNumTotal);
        // The list is cast to Serializable, so callers must pass a serializable list such as
        // ArrayList, or null.
        intent.putExtra(EXTRA_PEOPLE_INFO, (Serializable) peopleInfoList);
        intent.putExtra(EXTRA_IS_TEA, isTea);
        context.startActivity(intent);
    }
}
