/*
 * Shows the logged-in user's growth level: name, avatar, days since joining, current and next
 * level badges, and an experience progress bar. onCreate binds the views, registers on the Otto
 * bus, sets up the collapsing toolbar and starts the first load. A GrowUpData event or a tap on
 * the load-fail text reloads through the same initData path. initData puts the screen into a
 * loading state and getMyLevel sends the request. postSuccess or postFailure then fill the views
 * and call showContent, which switches between content and error. Result handlers check
 * isFinishingActivity before touching views.
 */
package com.calvolio.andr.popon.mygrowup;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.UserMyGrowthResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.GrowUpData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.popon.common.AppBarStateChangeListener;
import com.calvolio.andr.popon.task.MyTaskActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 等级
 */

public class MyGrowUpActivity extends BaseActivity {
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.tv_level_full_name)
    TextView mTvLevelFullName;
    @BindView(R.id.tv_level_full)
    TextView mTvLevelFull;
    @BindView(R.id.tv_finish_daily_task)
    TextView mTvFinishDailyTask;
    @BindView(R.id.tv_finish_weekly_task)
    TextView mTvFinishWeeklyTask;
    @BindView(R.id.tv_finish_beginner_task)
    TextView mTvFinishBeginnerTask;
    /**
     * Spinner that initData shows and showContent hides, whatever the outcome.
     */
    @BindView(R.id.progress_bar_loading)
    ProgressBar mProgressBarLoading;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    /**
     * Error text shown by showContent for ERROR; tapping it retries the load.
     */
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;
    /**
     * Holds all loaded content; hidden while loading and on error.
     */
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollview;
    @BindView(R.id.img_level_left)
    ImageView mImgLevelLeft;
    @BindView(R.id.tv_level_name_left)
    TextView mTvLevelNameLeft;
    @BindView(R.id.img_level_right)
    ImageView mImgLevelRight;
    @BindView(R.id.img_level_name_left)
    ImageView mImgLevelNameLeft;
    @BindView(R.id.tv_level_name_right)
    TextView mTvLevelNameRight;
    @BindView(R.id.img_level_name_right)
    ImageView mImgLevelNameRight;
    @BindView(R.id.tv_date_tips)
    TextView mTvDateTips;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.ll_up_grade)
    LinearLayout mLlUpGrade;
    @BindView(R.id.tv_level_up_style)
    TextView mTvLevelUpStyle;
    @BindView(R.id.img_level_full)
    ImageView mImgLevelFull;
    @BindView(R.id.ll_full_level)
    LinearLayout mLlFullLevel;
    @BindView(R.id.tv_level_full_tips)
    TextView mTvLevelFullTips;
    @BindView(R.id.tv_level_what)
    TextView mTvLevelWhat;
    @BindView(R.id.rela_progress)
    RelativeLayout mRelaProgress;
    @BindView(R.id.img_level_full_left)
    ImageView mImgLevelFullLeft;
    @BindView(R.id.img_level_full_name)
    ImageView mImgLevelFullName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_growup);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy, so GrowUpData events stop reaching this activity
        // once it is destroyed.
        OttoBus.getInstance().register(this);

        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));
        setSupportActionBar(mToolbar);
        initAppBarLayout();
        // Name and avatar come from locally stored user info, not from the growth request, so they
        // stay visible even if the request fails.
        mTvName.setText(WDApp.getInstance().getUserInfo2().name);
        CommonUtil.getUPic(this, WDApp.getInstance().getUserInfo2().avatar, mImgAvatar);

        // Called only after ButterKnife.bind, because initData and the response handlers use the
        // bound view fields.
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    /**
     * 设置OTTO数据
     */
    @Subscribe
    public void setGrowUpData(GrowUpData event) {
        // An event that arrives while the activity is finishing is ignored rather than starting a
        // new request.
        if (!isFinishingActivity()) {
            initData();
        }
    }

    @OnClick({R.id.tv_load_fail, R.id.tv_level_what,
            R.id.tv_finish_daily_task, R.id.tv_finish_weekly_task,
            R.id.tv_finish_beginner_task, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_load_fail:
                // Retries only when isNotFastDoubleClick passes, so rapid repeated taps do not
                // each start a request.
                if (CommonUtil.isNotFastDoubleClick()) {
                    initData();
                }
                break;
            case R.id.tv_level_what:
                AboutPrivateActivity.startActivity(this, "type_class_desc");
                break;
            case R.id.tv_finish_daily_task:
                // TASK_TYPE indices map daily to 1, weekly to 2 and beginner to 0.
                MyTaskActivity.StartMyTaskActivity(this, MyTaskActivity.TASK_TYPE[1]);
                break;
            case R.id.tv_finish_weekly_task:
                MyTaskActivity.StartMyTaskActivity(this, MyTaskActivity.TASK_TYPE[2]);
                break;
            case R.id.tv_finish_beginner_task:
                MyTaskActivity.StartMyTaskActivity(this, MyTaskActivity.TASK_TYPE[0]);
                break;
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化
     */
    private void initData() {
        // The error text and content are hidden and the spinner shown before the request starts.
        // The response handlers later restore one state through showContent.
        mTvLoadFail.setVisibility(View.GONE);
        mProgressBarLoading.setVisibility(View.VISIBLE);
        mNestedScrollview.setVisibility(View.GONE);
        getMyLevel();
    }

    /**
     * AppBar
     */
    private void initAppBarLayout() {
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The collapsing layout's own title is always cleared. Only the fully collapsed
                // state gives the toolbar a solid color and the level title; expanded and
                // in-between states keep it transparent.
                if (state == State.EXPANDED) {
                    //展开状态
                    mToolbarLayout.setTitle("");
                    mToolbar.setBackgroundColor(ContextCompat.getColor(MyGrowUpActivity.this, R.color.transparent));
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    mToolbarLayout.setTitle("");
                    mToolbar.setTitle(getString(R.string.level_title));
                    mToolbar.setBackgroundColor(ContextCompat.getColor(MyGrowUpActivity.this, R.color.clr_09c0ce));
                } else {
                    //中间状态
                    mToolbarLayout.setTitle("");
                    mToolbar.setBackgroundColor(ContextCompat.getColor(MyGrowUpActivity.this, R.color.transparent));
                }
            }
        });
    }

    /**
     * 设置Shape背景
     */
    private void setShapeBackgroud(View view, String bgColor, String boderColor, float radis) {
        // A null or empty color falls back to a default. A non-empty string still goes to
        // Color.parseColor, which throws on a value it cannot parse.
        if (TextUtils.isEmpty(bgColor)) {
            bgColor = "#ffe289";
        }
        if (TextUtils.isEmpty(boderColor)) {
            boderColor = "#ffe289";
        }

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // The stroke width is a raw pixel value, while the corner radius is given in dp and
        // converted to pixels below.
        gd.setStroke(1, Color.parseColor(boderColor));
        gd.setColor(Color.parseColor(bgColor));
        gd.setCornerRadius(DensityUtil.getInstance(this).dip2px(radis));
        view.setBackground(gd);
    }

    /**
     * 获取信息
     */
    private void getMyLevel() {
        // When offline, no request is sent; networkError shows a toast and the error state.
        if (!WDApp.getInstance().CheckNetwork())
            networkError();
        else {
            Map<String, String> param = new HashMap<>();
            param.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postUserMyGrowth(param, new BaseCallback<UserMyGrowthResponse>() {

                @Override
                public void onResponseResult(Call<UserMyGrowthResponse> call, Response<UserMyGrowthResponse> response) {
                    if (response.isSuccessful()) {
                        UserMyGrowthResponse userMyGrowthResponse = response.body();
                        // Only the body's code is checked here, with no separate success flag; a
                        // null body or any other code leads to the error state.
                        if (userMyGrowthResponse != null
                                && 200 == userMyGrowthResponse.code) {
                            postSuccess(userMyGrowthResponse.result);
                        } else {
                            postFailure();
                        }
                    } else {
                        postFailure();
                    }

                }

                @Override
                public void onFailureResult(Call<UserMyGrowthResponse> call, Throwable t) {
                    // Logs under the base activity's tag before switching to the error state.
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postUserMyGrowth Throwable:", t);
                    postFailure();
                }
            });
        }
    }

    /**
     * 网络错误
     */
    private void networkError() {
        if (!isFinishingActivity()) {
            // Unlike postFailure, this also shows a toast explaining the connection problem.
            showToastByID(R.string.main_activity_connect_tip);
            showContent("ERROR");
        }
    }

    /**
     * 数据返回
     */
    private void postSuccess(UserMyGrowthResponse.UserMyGrowthInfo result) {
        if (!isFinishingActivity()) {
            if (result == null) {
                showContent("ERROR");
            } else {
                // The day count is turned into a string before it is placed in the level_jion_day
                // resource text.
                mTvDateTips.setText(getString(R.string.level_jion_day, result.days + ""));
                UserMyGrowthResponse.UserLevelInfo userLevelInfo = result.userLevelInfo;
                // A result without level info is treated like a failed load, even though the day
                // text has already been set.
                if (userLevelInfo == null) {
                    showContent("ERROR");
                } else {
                    // At the top level, the full-level panel and tips replace the upgrade panel
                    // and the three task buttons. Only the current level's icons, colors and name
                    // are used.
                    if (userLevelInfo.topLevel) {
                        //满级
                        mLlUpGrade.setVisibility(View.GONE);
                        mLlFullLevel.setVisibility(View.VISIBLE);
                        mTvLevelFullTips.setVisibility(View.VISIBLE);
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgLevelFull, userLevelInfo.icon_l, R.drawable.empty_level));
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgLevelFullName, userLevelInfo.icon_s, R.drawable.empty_transparent));
                        setShapeBackgroud(mTvLevelFullName, userLevelInfo.bgColor, userLevelInfo.borderColor, 9.0f);
                        mTvLevelFullName.setText(userLevelInfo.levelStr);
                        if (!TextUtils.isEmpty(userLevelInfo.fontColor)) {
                            mTvLevelFullName.setTextColor(Color.parseColor(userLevelInfo.fontColor));
                        }
                        mTvLevelFullTips.setVisibility(View.VISIBLE);
                        mTvLevelUpStyle.setVisibility(View.GONE);
                        mTvFinishDailyTask.setVisibility(View.GONE);
                        mTvFinishWeeklyTask.setVisibility(View.GONE);
                        mTvFinishBeginnerTask.setVisibility(View.GONE);
                    } else {
                        //未满级
                        setShapeBackgroud(mTvFinishDailyTask, "#47ddf0", "#47ddf0", 6.0f);
                        setShapeBackgroud(mTvFinishWeeklyTask, "#d9bdf1", "#d9bdf1", 6.0f);
                        setShapeBackgroud(mTvFinishBeginnerTask, "#ffef9b", "#ffef9b", 6.0f);
                        mLlUpGrade.setVisibility(View.VISIBLE);
                        mLlFullLevel.setVisibility(View.GONE);
                        mTvLevelFullTips.setVisibility(View.GONE);

                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgLevelLeft, userLevelInfo.icon_m, R.drawable.empty_level));
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgLevelRight, userLevelInfo.nextIcon_m, R.drawable.empty_level));
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgLevelNameLeft, userLevelInfo.icon_s, R.drawable.empty_transparent));
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgLevelNameRight, userLevelInfo.nextIcon_s, R.drawable.empty_transparent));

                        // The left badge uses the current level's colors and the right badge the
                        // next level's; empty values fall back to the default in
                        // setShapeBackgroud.
                        setShapeBackgroud(mTvLevelNameLeft, userLevelInfo.bgColor, userLevelInfo.borderColor, 9.0f);
                        setShapeBackgroud(mTvLevelNameRight, userLevelInfo.nextBgColor, userLevelInfo.nextBorderColor, 9.0f);

                        mTvLevelNameLeft.setText(userLevelInfo.levelStr);
                        if (!TextUtils.isEmpty(userLevelInfo.fontColor)) {
                            mTvLevelNameLeft.setTextColor(Color.parseColor(userLevelInfo.fontColor));
                        }
                        mTvLevelNameRight.setText(userLevelInfo.nextLevelStr);
                        if (!TextUtils.isEmpty(userLevelInfo.nextFontColor)) {
                            mTvLevelNameRight.setTextColor(Color.parseColor(userLevelInfo.nextFontColor));
                        }

                        mTvLevelFullTips.setVisibility(View.GONE);
                        mTvLevelUpStyle.setVisibility(View.VISIBLE);
                        mTvFinishDailyTask.setVisibility(View.VISIBLE);
                        mTvFinishWeeklyTask.setVisibility(View.VISIBLE);
                        mTvFinishBeginnerTask.setVisibility(View.VISIBLE);
                    }

                    //进度条
                    int levelProgress = userLevelInfo.nextExperience > 0
                            ? userLevelInfo.experience * 100 / userLevelInfo.nextExperience : 100;
                    // Progress is capped at 100. For example, 150 / 120 gives 125, which is shown
                    // as 100. With no next level to reach (0), the bar is full.
                    if (levelProgress >= 100) {
                        mProgressBar.setProgress(100);
                    } else {
                        // Integer division truncates; for example experience 50 of 120 gives 5000
                        // / 120 = 41.
                        mProgressBar.setProgress(levelProgress);
                    }

                    // The raw numbers are shown even when the bar is capped, for example 150/120
                    // beside a full bar, or 80/0 when there is no next level.
                    mTvProgress.setText(userLevelInfo.experience + "/" + userLevelInfo.nextExperience);

                    // The content is revealed only after every view has been filled.
                    showContent("NORMAL");
                }
            }
        }
    }

    /**
     * 失败
     */
    private void postFailure() {
        if (!isFinishingActivity()) {
            // Guarded like the other handlers so a late response does not change a finishing
            // activity's views.
            showContent("ERROR");
        }
    }

    /**
     * 显示状态
     */
    private void showContent(String type) {
        // EMPTY is handled the same as ERROR, and an unknown type leaves every visibility as it
        // was.
        switch (type) {
            case "NORMAL":
                mNestedScrollview.setVisibility(View.VISIBLE);
                mProgressBarLoading.setVisibility(View.GONE);
                mTvLoadFail.setVisibility(View.GONE);
                break;
            case "EMPTY":
            case "ERROR":
                mNestedScrollview.setVisibility(View.GONE);
                mProgressBarLoading.setVisibility(View.GONE);
                mTvLoadFail.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
