/*
 * Lets the user pick one study category from a list loaded from the server, then moves on to the
 * goal screen with that choice. onCreate runs initView, which creates the adapter over the shared
 * mList and disables the next button. It then runs initData, which shows a progress bar and
 * requests the categories after a delay. The response either fills mList in place and refreshes
 * the adapter, or shows the error panel, whose connect text retries the load. Tapping an item
 * marks it as the only selected one, stores its id and name, and enables the next button, which
 * records a tracking payload and starts ExpectedGoalActivity with those values.
 */
package com.calvolio.andr.popon.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsAddPlan;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.plan.adapter.StudyDirectionAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudyDirectionActivity extends BaseActivity implements StudyDirectionAdapter.ItemOnClickListener{
    @BindView(R.id.iv_apply_back)
    ImageView mIvApplyBack;
    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.recycler_view)
    NoScrollRecyclerView mRecyclerView;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    /**
     * Created in initView over mList itself, so changes to mList show up after
     * notifyDataSetChanged without handing the adapter a new list.
     */
    private StudyDirectionAdapter mAdapter;
    private List<TagListResponse.TagBean> mList = new ArrayList<>();
    /**
     * Id and display name of the last tapped item; both are null until the first tap, which is
     * also when the next button is first enabled.
     */
    private String mCategoryId;
    private String mCategoryName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_direction);
        ButterKnife.bind(this);
        // Must come first: initView creates the adapter and disables the next button before
        // initData can show any data.
        initView();
        initData();
    }

    @Override
    public void onItemClick(int position) {
        // Ignores a position at or beyond the list size and leaves the current selection
        // unchanged.
        if (mList == null || mList.size() <= position) {
            return;
        }

        // Clears every flag first so that only one item stays selected; tapping index 2 of four
        // items leaves the flags false, false, true, false.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) != null) {
                mList.get(i).flag = false;
            }
        }

        TagListResponse.TagBean item = mList.get(position);

        if (item != null) {
            item.flag = true;
            mCategoryId = item.id;
            mCategoryName = item.display;
        }

        if (mAdapter != null) {
            // A full refresh redraws both the newly selected row and the previously selected one.
            mAdapter.notifyDataSetChanged();
        }

        // Replaces the grey disabled look with the active selector and makes the button clickable.
        mTvApplyNext.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);
        mTvApplyNext.setEnabled(true);
    }

    @OnClick({R.id.iv_apply_back, R.id.tv_apply_next, R.id.tv_connect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_apply_back:
                finish();
                break;
            case R.id.tv_apply_next:
                // Fast repeated taps are ignored, so a double tap produces one tracking event and
                // one ExpectedGoalActivity start.
                if (CommonUtil.isNotFastDoubleClick()) {
                    //sensors
                    SensorsAddPlan sensorsAddPlan = new SensorsAddPlan();
                    // The tracking payload carries the same id and name that are passed to the
                    // next screen, serialised to JSON by Gson.
                    sensorsAddPlan.goal_id = mCategoryId;
                    sensorsAddPlan.goal_name = mCategoryName;
                    Gson gson = new Gson();
                    String jsonStrSend = gson.toJson(sensorsAddPlan);
                    setSensorData(jsonStrSend);

                    ExpectedGoalActivity.startExpectedGoalActivity(this, mCategoryId, mCategoryName);
                }

                break;
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Retry reruns the whole load, including the progress bar and the delay.
                    initData();
                }

                break;
            default:
                break;
        }
    }

    private void getCategories() {
        // When CheckNetwork returns false, the request is never sent, and a toast and the error
        // panel appear at once.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        // On Android, Retrofit delivers these callbacks on the main thread, so they may update
        // views directly, but only after the finishing check in each handler.
        MainHttp.getInstance().getCategories(new Callback<TagListResponse>() {
            @Override
            public void onResponse(Call<TagListResponse> call, Response<TagListResponse> response) {
                // Only HTTP success with a body and code 200 counts as data. A non-empty codemsg
                // is also shown as a toast. Every other outcome ends in
                // getFailure().
                if (response.isSuccessful()) {
                    final TagListResponse tagListResponse = response.body();
                    if (tagListResponse != null) {
                        // A body with any other code and an empty codemsg falls through to the
                        // getFailure call below without a toast.
                        if (tagListResponse.code == 200) {
                            getSuccess(tagListResponse.result);
                            return;
                        } else {
                            if (!TextUtils.isEmpty(tagListResponse.codemsg)) {
                                showToastByStr(tagListResponse.codemsg);
                                getFailure();
                                return;
                            }
                        }
                    }
                }

                getFailure();
            }

            @Override
            public void onFailure(Call<TagListResponse> call, Throwable t) {
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "getCategories onFailure Throwable:", t);

                getFailure();
            }
        });
    }

    private void getSuccess(List<TagListResponse.TagBean> data) {
        // The response can arrive after the activity has begun finishing; returning here avoids
        // touching its views at that point.
        if (isFinishingActivity()) {
            return;
        }

        // A null or empty list is treated like a failure; mList then keeps whatever it held
        // before, hidden behind the error panel.
        if (data != null && data.size() > 0) {
            if (mList != null) {
                // Cleared and refilled in place because the adapter holds this same list.
                mList.clear();
            }
            mList.addAll(data);

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            showContent("NORMAL");
        } else {
            //空
            showContent("ERROR");
        }
    }

    private void getFailure() {
        if (isFinishingActivity()) {
            return;
        }

        showContent("ERROR");
    }

    private void networkError() {
        if (isFinishingActivity()) {
            return;
        }

        showToastByID(R.string.main_activity_connect_tip);
        showContent("ERROR");
    }

    /**
     * Always hides the progress bar; "NORMAL" shows the list, "ERROR" shows the retry panel, and
     * any other string leaves both as they were.
     */
    private void showContent(String state) {
        mProgressBar.setVisibility(View.GONE);
        switch (state) {
            case "NORMAL":
                mRecyclerView.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "ERROR":
                mRecyclerView.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initView() {
        // The button stays disabled until onItemClick selects an item, so the next step cannot
        // start without a category id.
        mTvApplyNext.setBackgroundResource(R.drawable.shape_gray_22radius);
        mTvApplyNext.setEnabled(false);

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new StudyDirectionAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClickListener(this);
    }

    private void initData() {
        // Only the progress bar is visible while loading; showContent later replaces it with the
        // list or the error panel.
        mProgressBar.setVisibility(View.VISIBLE);
        mLlNotNetwork.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);

        // Schedules getCategories to run 1500 ms later instead of calling it now, so the progress
        // bar stays on screen for at least that long.
        WDApp.post2UIDelayed(new Runnable() {
            @Override
            public void run() {
                getCategories();
            }
        }, 1500);
    }

    /**
     * Starts the screen without extras, so it always opens with nothing selected.
     */
    public static void startStudyDirectionActivity(Activity activity) {
        Intent intent = new Intent(activity, StudyDirectionActivity.class);
        activity.startActivity(intent);
    }

    private void setSensorData(String jsonStr){
        //sensors: tracked by the aspect woven into this method
    }
}
