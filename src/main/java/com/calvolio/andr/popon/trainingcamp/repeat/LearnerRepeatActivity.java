package com.calvolio.andr.popon.trainingcamp.repeat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.MicroRepeatResourceResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A learner's read-after homework of one micro-class: one page (LearnerRepeatFragment) per repeat
 * sentence, opened on the sentence the learner chose.
 */
public class LearnerRepeatActivity extends BaseActivity {
    private static final String TAG = LearnerRepeatActivity.class.getSimpleName();
    private static final String EXTRA_WEIKE_ID = "extra_weike_id";
    private static final String EXTRA_TARGET_USER_ID = "extra_target_user_id";
    private static final String EXTRA_TARGET_USER_NAME = "extra_target_user_name";
    private static final String EXTRA_TARGET_USER_AVATAR = "extra_target_user_avatar";
    private static final String EXTRA_PLAN_ID = "extra_plan_id";
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_POSITION = "extra_position";

    private Toolbar mToolbar;
    private ViewPager mViewPager;
    private TextView mTvIndex;
    private View mLlNotNetwork;

    private String mWeikeId;
    private String mTeaUserId;
    private String mTeaUserName;
    private String mTeaUserAvatar;
    private String mPlanId;
    private String mTitle;
    private int mPosition;
    private final List<MicroRepeatResourceResponse.MicroClassResources> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learner_repeat);
        mToolbar = findViewById(R.id.toolbar);
        mViewPager = findViewById(R.id.view_pager);
        mTvIndex = findViewById(R.id.tv_index);
        mLlNotNetwork = findViewById(R.id.ll_not_network);

        mWeikeId = getIntent().getStringExtra(EXTRA_WEIKE_ID);
        mTeaUserId = getIntent().getStringExtra(EXTRA_TARGET_USER_ID);
        mTeaUserName = getIntent().getStringExtra(EXTRA_TARGET_USER_NAME);
        mTeaUserAvatar = getIntent().getStringExtra(EXTRA_TARGET_USER_AVATAR);
        mPlanId = getIntent().getStringExtra(EXTRA_PLAN_ID);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        mPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);

        mToolbar.setTitle(TextUtils.isEmpty(mTitle) ? getString(R.string.weike) : mTitle);
        setSupportActionBar(mToolbar);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        findViewById(R.id.tv_connect).setOnClickListener(v -> loadData());
        loadData();
    }

    private void loadData() {
        if (!WDApp.getInstance().CheckNetwork()) {
            showFailure();
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("microclassId", mWeikeId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("planningId", mPlanId == null ? "" : mPlanId);
        MainHttp.getInstance().postStuRepeatResource(params, new Callback<MicroRepeatResourceResponse>() {
            @Override
            public void onResponse(Call<MicroRepeatResourceResponse> call, Response<MicroRepeatResourceResponse> response) {
                MicroRepeatResourceResponse rsp = response.body();
                if (response.isSuccessful() && rsp != null && rsp.code == 200 && rsp.result != null) {
                    showResources(rsp.result);
                } else {
                    showFailure();
                }
            }

            @Override
            public void onFailure(Call<MicroRepeatResourceResponse> call, Throwable t) {
                L.e(TAG, "postStuRepeatResource onFailure:", t);
                showFailure();
            }
        });
    }

    private void showResources(MicroRepeatResourceResponse.MicroRepeatResource result) {
        if (isFinishingActivity()) {
            return;
        }
        mList.clear();
        if (result.microclassResources != null) {
            mList.addAll(result.microclassResources);
        }
        if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(result.title)) {
            mTitle = result.title;
            mToolbar.setTitle(mTitle);
        }
        mLlNotNetwork.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(new RepeatPagerAdapter(getSupportFragmentManager()));
        int position = mPosition < mList.size() ? mPosition : 0;
        mViewPager.setCurrentItem(position);
        showIndex(position);
    }

    private void showFailure() {
        if (isFinishingActivity()) {
            return;
        }
        mViewPager.setVisibility(View.GONE);
        mLlNotNetwork.setVisibility(View.VISIBLE);
    }

    private void showIndex(int position) {
        mTvIndex.setText(mList.isEmpty() ? "" : (position + 1) + "/" + mList.size());
    }

    class RepeatPagerAdapter extends FragmentStatePagerAdapter {
        RepeatPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return LearnerRepeatFragment.newInstance(mWeikeId, mTeaUserId, mTeaUserName, mTeaUserAvatar,
                    mList.get(position), mPlanId, mTitle);
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    public static void startLearnerRepeatActivity(Activity activity, String weikeId, String targetUserId, String targetUserName,
                                                  String targetUserAvatar, String planId, String title, int position) {
        Intent intent = new Intent(activity, LearnerRepeatActivity.class);
        intent.putExtra(EXTRA_WEIKE_ID, weikeId);
        intent.putExtra(EXTRA_TARGET_USER_ID, targetUserId);
        intent.putExtra(EXTRA_TARGET_USER_NAME, targetUserName);
        intent.putExtra(EXTRA_TARGET_USER_AVATAR, targetUserAvatar);
        intent.putExtra(EXTRA_PLAN_ID, planId);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivity(intent);
    }
}
