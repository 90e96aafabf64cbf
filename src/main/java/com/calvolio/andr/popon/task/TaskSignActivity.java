/*
 * Shows the user's check-in calendar and streak and lets them check in from this screen. onCreate
 * sets up a seven-column grid over mList and calls getMyCheckIn. That response fills the weekday
 * highlight, the streak texts, the reward rows, the day marks and the submit button; a failure
 * shows the retry panel instead. A submit tap posts the check-in. On success the matching day is
 * marked locally, and the streak counts are advanced from the earlier mMyCheckInInfo rather than
 * fetched again. When the server sets hint, a reward dialog built from the stored mPrizesInfo is
 * shown, and it can lead on to TaskGradeUpActivity.
 */
package com.calvolio.andr.popon.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.entity.response.DoCheckInResponse;
import com.calvolio.andr.entity.response.MyCheckInResponse;
import com.calvolio.andr.entity.response.ReceiveRewardResponse;
import com.calvolio.andr.entity.response.UserTaskResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskSignActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_sgin_date)
    TextView mTvSginDate;
    @BindView(R.id.tv_sgin_tips)
    TextView mTvSginTips;
    @BindView(R.id.tv_continuity)
    TextView mTvContinuity;
    @BindView(R.id.tv_saturday)
    TextView mTvSaturday;
    @BindView(R.id.tv_friday)
    TextView mTvFriday;
    @BindView(R.id.tv_thursday)
    TextView mTvThursday;
    @BindView(R.id.tv_wednesday)
    TextView mTvWednesday;
    @BindView(R.id.tv_tuesday)
    TextView mTvTuesday;
    @BindView(R.id.tv_monday)
    TextView mTvMonday;
    @BindView(R.id.tv_sunday)
    TextView mTvSunday;
    @BindView(R.id.recycler_view_data)
    NoScrollRecyclerView mRecyclerViewData;
    @BindView(R.id.lay_reward)
    LinearLayout mLayReward;
    @BindView(R.id.ll_experience)
    LinearLayout mLlExperience;
    @BindView(R.id.tv_experience_num)
    TextView mTvExperienceNum;
    @BindView(R.id.tv_experience)
    TextView mTvExperience;
    @BindView(R.id.ll_ticket)
    LinearLayout mLlTicket;
    @BindView(R.id.tv_ticket_num)
    TextView mTvTicketNum;
    @BindView(R.id.tv_ticket)
    TextView mTvTicket;
    @BindView(R.id.tv_ticket_popcoin)
    TextView mTvTicketPopcoin;
    @BindView(R.id.ll_popcoin)
    LinearLayout mLlPopcoin;
    @BindView(R.id.tv_popcoin_num)
    TextView mTvPopcoinNum;
    @BindView(R.id.tv_popcoin)
    TextView mTvPopcoin;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_connect)
    TextView mTvConnect;

    private TaskSignAdapter mAdapter;
    /**
     * The adapter holds this same list object, so the code clears and refills it and never
     * replaces it; each change must be followed by a notify call on mAdapter.
     */
    private List<MyCheckInResponse.MarksInfo> mList = new ArrayList<>();
    /**
     * Result of the last successful load; postDoCheckInSuccess adds one to its counts to update
     * the texts without reloading.
     */
    private MyCheckInResponse.MyCheckInInfo mMyCheckInInfo;
    /**
     * Kept from the last load so the reward dialog after a check-in can show the same prizes.
     */
    private List<MyCheckInResponse.PrizesInfo> mPrizesInfo;
    /**
     * Held in a field because the dialog's own confirm listener has to dismiss it.
     */
    private CustomDialogFrg mExpireDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_sign);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.task_checkin_title));
        setSupportActionBar(mToolbar);

        // Seven columns, one per weekday, so each grid row lines up under the weekday labels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);
        mRecyclerViewData.setLayoutManager(gridLayoutManager);
        mRecyclerViewData.setHasFixedSize(true);
        mRecyclerViewData.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new TaskSignAdapter(TaskSignActivity.this, mList);
        mRecyclerViewData.setAdapter(mAdapter);

        getMyCheckIn();
    }

    @OnClick({R.id.tv_submit, R.id.tv_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Taps that come too quickly after another are ignored, so one double tap cannot
                // post the check-in twice.
                if (CommonUtil.isNotFastDoubleClick()) {
                    postDoCheckIn();
                }
                break;
            case R.id.tv_connect:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Shows the progress bar and hides the retry panel before reloading;
                    // showContent hides the progress bar again on either outcome, including the
                    // offline path.
                    mProgressBar.setVisibility(View.VISIBLE);
                    mLlNotNetwork.setVisibility(View.GONE);
                    getMyCheckIn();
                }
                break;
        }
    }

    private void getMyCheckIn() {
        // When offline no request is sent; networkError shows a toast and the retry panel.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postMyCheckIn(param, new Callback<MyCheckInResponse>() {
                @Override
                public void onResponse(Call<MyCheckInResponse> call, Response<MyCheckInResponse> response) {
                    if (response.isSuccessful()) {
                        MyCheckInResponse myCheckInResponse = response.body();
                        // Only an HTTP success whose body has code 200 counts as loaded; a null
                        // body, any other code or an HTTP error falls through to
                        // postMyCheckInFailure.
                        if (myCheckInResponse != null && 200 == myCheckInResponse.code) {
                            postMyCheckInSuccess(myCheckInResponse.result);
                            return;
                        }
                    }

                    postMyCheckInFailure();
                }

                @Override
                public void onFailure(Call<MyCheckInResponse> call, Throwable t) {
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postMyCheckIn Throwable:", t);
                    postMyCheckInFailure();
                }
            });
        }
    }

    /**
     * 请求网络错误
     */
    private void networkError() {
        // Callbacks can arrive after the screen has started finishing; returning early keeps them
        // from touching its views.
        if (isFinishingActivity()) {
            return;
        }

        showToastByID(R.string.main_activity_connect_tip);

        showContent("ERROR");
    }

    /**
     * 处理请求结果
     *
     * @param myCheckInInfo 结果实体类信息
     */
    private void postMyCheckInSuccess(MyCheckInResponse.MyCheckInInfo myCheckInInfo) {
        if (isFinishingActivity()) {
            return;
        }

        if (myCheckInInfo != null) {
            mMyCheckInInfo = myCheckInInfo;

            //周几高亮
            int week = DateFormatUtils.getWeekOfData(myCheckInInfo.currentDate);
            // 0 is read as Sunday through 6 as Saturday; any other value leaves every label in its
            // default color.
            if (week == 0) {
                mTvSunday.setTextColor(ContextCompat.getColor(TaskSignActivity.this, R.color.clr_09c0ce));
            } else if (week == 1) {
                mTvMonday.setTextColor(ContextCompat.getColor(TaskSignActivity.this, R.color.clr_09c0ce));
            } else if (week == 2) {
                mTvTuesday.setTextColor(ContextCompat.getColor(TaskSignActivity.this, R.color.clr_09c0ce));
            } else if (week == 3) {
                mTvWednesday.setTextColor(ContextCompat.getColor(TaskSignActivity.this, R.color.clr_09c0ce));
            } else if (week == 4) {
                mTvThursday.setTextColor(ContextCompat.getColor(TaskSignActivity.this, R.color.clr_09c0ce));
            } else if (week == 5) {
                mTvFriday.setTextColor(ContextCompat.getColor(TaskSignActivity.this, R.color.clr_09c0ce));
            } else if (week == 6) {
                mTvSaturday.setTextColor(ContextCompat.getColor(TaskSignActivity.this, R.color.clr_09c0ce));
            }
            //本月
            mTvSginDate.setText(myCheckInInfo.titleMonth);
            mTvSginTips.setText(getString(R.string.task_checkin_continuity, String.valueOf(myCheckInInfo.maxCurrent)));
            // For example, rotateCurrent 3 and rotateMax 7 give " (3/7)", appended to the reward
            // text built with 7.
            String continuty = String.format(" (%d/%d)", myCheckInInfo.rotateCurrent, myCheckInInfo.rotateMax);
            mTvContinuity.setText(getString(R.string.task_checkin_reward, String.valueOf(myCheckInInfo.rotateMax)) + continuty);

            //经验，礼券，金币
            mPrizesInfo = myCheckInInfo.prizes;
            // Each prize is matched by type to its row; unknown types are skipped. Rows are only
            // ever made visible here and never hidden again, so a type missing from a later load
            // keeps the row from an earlier one.
            if (mPrizesInfo != null && mPrizesInfo.size() > 0) {
                for (int i = 0; i < mPrizesInfo.size(); i++) {
                    MyCheckInResponse.PrizesInfo prizesInfo = mPrizesInfo.get(i);
                    if (UserTaskResponse.PRIZE_TYPE.EXPERIENCE.getValue().equals(prizesInfo.prizeType)) {
                        mLlExperience.setVisibility(View.VISIBLE);
                        mTvExperienceNum.setText(String.format("x%s", prizesInfo.amount));
                        mTvExperience.setText(prizesInfo.name);
                    } else if (UserTaskResponse.PRIZE_TYPE.VOUCHER.getValue().equals(prizesInfo.prizeType)) {
                        mLlTicket.setVisibility(View.VISIBLE);
                        mTvTicketNum.setText(String.format("x%s", prizesInfo.amount));
                        mTvTicket.setText(prizesInfo.name);
                        mTvTicketPopcoin.setText(prizesInfo.value);
                    } else if (UserTaskResponse.PRIZE_TYPE.POPCOIN.getValue().equals(prizesInfo.prizeType)) {
                        mLlPopcoin.setVisibility(View.VISIBLE);
                        mTvPopcoinNum.setText(String.format("x%s", prizesInfo.amount));
                        mTvPopcoin.setText(prizesInfo.name);
                    }
                }
                mLayReward.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the empty reward area still takes up its space.
                mLayReward.setVisibility(View.INVISIBLE);
            }

            //列表信息
            if (mList != null && myCheckInInfo.marks != null && myCheckInInfo.marks.size() > 0) {
                if (mList.size() > 0) {
                    mList.clear();
                }
                mList.addAll(myCheckInInfo.marks);

                mAdapter.setmToday(myCheckInInfo.currentDate);
                mAdapter.notifyDataSetChanged();
            }

            // The button follows the server's flag, so a day already checked in cannot be
            // submitted again from this screen.
            if (myCheckInInfo.currentCheckedIn) {
                mTvSubmit.setEnabled(false);
                mTvSubmit.setBackgroundResource(R.drawable.shape_gray_24radius);
                mTvSubmit.setText(getString(R.string.task_checkin_submit_had));
            } else {
                mTvSubmit.setEnabled(true);
                mTvSubmit.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
                mTvSubmit.setText(getString(R.string.task_checkin_submit));
            }

            // The content is shown only after every view is filled; a null result shows the retry
            // panel instead.
            showContent("NORMAL");
        } else {
            showContent("ERROR");
        }
    }

    /**
     * 请求结果失败
     */
    private void postMyCheckInFailure() {
        if (isFinishingActivity()) {
            return;
        }
        showContent("ERROR");
    }

    /**
     * 显示内容
     * @param showType 显示类型
     */
    private void showContent(String showType) {
        // "EMPTY" uses the same layout as "ERROR"; any other string changes nothing.
        switch (showType) {
            case "NORMAL":
                mNestedScrollView.setVisibility(View.VISIBLE);

                mProgressBar.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                break;
            case "EMPTY":
            case "ERROR":
                mNestedScrollView.setVisibility(View.GONE);

                mProgressBar.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void postDoCheckIn() {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            // The loading dialog opens before the request, and every response path below dismisses
            // it.
            ProgressDialogLoading.createDialog(TaskSignActivity.this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> param = new HashMap<>();
            param.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postDoCheckIn(param, new Callback<DoCheckInResponse>() {
                @Override
                public void onResponse(Call<DoCheckInResponse> call, Response<DoCheckInResponse> response) {
                    if (response.isSuccessful()) {
                        DoCheckInResponse doCheckInResponse = response.body();
                        if (doCheckInResponse != null) {
                            // Code 200 goes to the success path; any other code shows the server's
                            // codemsg through postDoCheckInFailure.
                            if (200 == doCheckInResponse.code) {
                                postDoCheckInSuccess(doCheckInResponse.result);
                            } else {
                                postDoCheckInFailure(doCheckInResponse.code, doCheckInResponse.codemsg);
                            }

                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }

                    // An HTTP error or an empty body is passed on as code -1 with an empty
                    // message, so the generic request_fail toast is shown.
                    postDoCheckInFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<DoCheckInResponse> call, Throwable t) {
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postDoCheckIn Throwable:", t);
                    postDoCheckInFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * 处理请求结果
     *
     * @param data 结果实体类信息
     */
    private void postDoCheckInSuccess(DoCheckInResponse.DoCheckInInfo data) {
        // With a null result the button, list and texts stay as they were.
        if (data == null) {
            return;
        }

        mTvSubmit.setEnabled(false);
        mTvSubmit.setBackgroundResource(R.drawable.shape_gray_24radius);
        mTvSubmit.setText(getString(R.string.task_checkin_submit_had));

        // Finds the first day whose date equals the returned date, sets its mark and redraws just
        // that cell; with no match nothing is redrawn.
        if (!TextUtils.isEmpty(data.date) && mList != null && mList.size() > 0) {
            int position = -1;
            for (int i = 0; i < mList.size(); i++) {
                String datestr = mList.get(i).date;
                if (data.date.equals(datestr)) {
                    position = i;
                    mList.get(i).mark = true;
                    break;
                }
            }
            if (position > -1) {
                mAdapter.notifyItemChanged(position);
            }
        }

        if (mMyCheckInInfo != null) {
            // The streak shown is the loaded maxCurrent plus one; mMyCheckInInfo itself is not
            // changed.
            mTvSginTips.setText(getString(R.string.task_checkin_continuity, (mMyCheckInInfo.maxCurrent + 1) + ""));

            int rotateCurrent = mMyCheckInInfo.rotateCurrent + 1;
            // The reward cycle wraps: with rotateMax 7 and rotateCurrent 7, the count becomes 8,
            // which is over 7, so it is set to 1 and the text shows " (1/7)".
            if (rotateCurrent > mMyCheckInInfo.rotateMax) {
                rotateCurrent = 1;
            }
            String continuty = String.format(" (%d/%d)", rotateCurrent, mMyCheckInInfo.rotateMax);
            mTvContinuity.setText(getString(R.string.task_checkin_reward, String.valueOf(mMyCheckInInfo.rotateMax)) + continuty);
        }

        // The server decides whether the reward dialog appears; it uses the prizes stored from the
        // last load.
        if (data.hint) {
            showReceiveDialog(data.userNewLevel, mPrizesInfo);
        }
    }

    /**
     * 请求结果失败
     *
     * @param code   错误代码
     * @param errMsg 错误信息
     */
    private void postDoCheckInFailure(int code, String errMsg) {
        if (isFinishingActivity()) {
            return;
        }

        // The server's message is preferred; without one the generic request_fail text is shown.
        if (!TextUtils.isEmpty(errMsg)) {
            showToastByStr(errMsg);
        } else {
            showToastByID(R.string.request_fail);
        }
    }

    /**
     * 展示领取奖品
     *
     * @param newLevelInfo 升级信息
     */
    private void showReceiveDialog(final ReceiveRewardResponse.UserNewLevelInfo newLevelInfo, final List<MyCheckInResponse.PrizesInfo> mPrizesInfo) {
        // With no prizes no dialog is built, so there is no path to the grade-up screen from here.
        if (mPrizesInfo != null && mPrizesInfo.size() > 0) {
            CustomDialogFrg.Builder builder = new CustomDialogFrg.Builder(TaskSignActivity.this)
                    .view(R.layout.dialog_task_receive)
                    .widthScale(0.9f)
                    .cancelTouchout(false)
                    .cancelBackout(false)
                    .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                    .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // dismissAllowingStateLoss does not throw if the activity's state has
                            // already been saved. The grade-up screen opens only when a non-empty
                            // level came back, and it gets the level info under
                            // "extra_newlevel_info".
                            mExpireDialog.dismissAllowingStateLoss();
                            if (newLevelInfo != null && !TextUtils.isEmpty(newLevelInfo.level)) {
                                Intent intent = new Intent(TaskSignActivity.this, TaskGradeUpActivity.class);
                                intent.putExtra("extra_newlevel_info", newLevelInfo);
                                TaskSignActivity.this.startActivity(intent);
                            }
                        }
                    });

            // Fills the dialog rows with the same type matching as the on-screen rows, but here
            // the voucher value gets the popcoin string appended.
            for (int i = 0; i < mPrizesInfo.size(); i++) {
                MyCheckInResponse.PrizesInfo prizesInfo = mPrizesInfo.get(i);
                if (UserTaskResponse.PRIZE_TYPE.EXPERIENCE.getValue().equals(prizesInfo.prizeType)) {
                    builder.setTvContent(R.id.tv_experience_num, String.format("x%s", prizesInfo.amount))
                            .setTvContent(R.id.tv_experience, prizesInfo.name)
                            .setVisibility(R.id.ll_experience, View.VISIBLE);
                } else if (UserTaskResponse.PRIZE_TYPE.VOUCHER.getValue().equals(prizesInfo.prizeType)) {
                    builder.setTvContent(R.id.tv_ticket_num, String.format("x%s", prizesInfo.amount))
                            .setTvContent(R.id.tv_ticket, prizesInfo.name)
                            .setTvContent(R.id.tv_ticket_popcoin, prizesInfo.value + getString(R.string.popcoin))
                            .setVisibility(R.id.ll_ticket, View.VISIBLE);
                } else if (UserTaskResponse.PRIZE_TYPE.POPCOIN.getValue().equals(prizesInfo.prizeType)) {
                    builder.setTvContent(R.id.tv_popcoin_num, String.format("x%s", prizesInfo.amount))
                            .setTvContent(R.id.tv_popcoin, prizesInfo.name)
                            .setVisibility(R.id.ll_popcoin, View.VISIBLE);
                }
            }

            // Stored before show so the confirm listener, which runs later, finds the built dialog
            // in mExpireDialog.
            mExpireDialog = builder.build();
            mExpireDialog.show(getSupportFragmentManager());
        }
    }

}
