/*
 * Lets the user pick a start and end date for a template and asks the server to generate it.
 * onCreate fills the start field from DateFormatUtils.getDate(1) and leaves the end field empty.
 * The start and end rows open showTimeDialog, whose completion listener checks each pick and
 * writes the text fields. The submit view re-checks both texts before postServeGenerate sends
 * them. The two TextViews are the shared state: submit and the end picker both read the start date
 * from mTvStartTime, so a new start clears the end. On a code-200 reply the subscribe screens are
 * closed and reopened so they reload.
 */
package com.calvolio.andr.popon.subscribe.mysubscribedate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.AlertDialogTime;
import com.calvolio.andr.corelib.widget.AlertDialogTimeBean;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are injected by ButterKnife in onCreate, so none of them may be read before
 * ButterKnife.bind runs.
 */
public class DateTempletSettingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.ll_start)
    RelativeLayout mLlStart;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.ll_end)
    RelativeLayout mLlEnd;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;

    private int mNowYear;
    private int mNowMon;
    private int mNowDay;

    /**
     * Start date parts from onCreate or the last start pick, with month and day zero-padded to two
     * digits; the value the screen actually validates is the text in mTvStartTime.
     */
    private String mStartYear;
    private String mStartMon;
    private String mStartDay;

    /**
     * End date parts from the last end pick, padded the same way.
     */
    private String mEndYear;
    private String mEndMon;
    private String mEndDay;

    /**
     * Upper bound, in days, on the gap between start and end: submit rejects a larger gap, and the
     * end picker replaces it with the last allowed date.
     */
    private final int MAX_SETTING = 60;//时间段设置的最大值
    /**
     * Keys that tell showTimeDialog which field it edits: index 0 for the start row, index 1 for
     * the end row.
     */
    private final String[] time_type = {"start", "end"};
    private DateFormatUtils.DateYMD mDateYMD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_templet_setting);
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        mToolbar.setTitle(getString(R.string.template_start_time));
        setSupportActionBar(mToolbar);

        mNowYear = DateFormatUtils.getYear();
        mNowMon = DateFormatUtils.getMonth();
        mNowDay = DateFormatUtils.getDay();

        // The default start is the date getDate(1) returns. The end stays empty, so the user must
        // pick one before submit passes its emptiness check.
        mDateYMD = DateFormatUtils.getDate(1);
        mStartYear = mDateYMD.year;
        mStartMon = mDateYMD.mon;
        mStartDay = mDateYMD.day;
        mTvStartTime.setText(mDateYMD.year + "-" + mDateYMD.mon + "-" + mDateYMD.day);
        mTvEndTime.setText("");
    }

    @OnClick({R.id.tv_submit, R.id.ll_start, R.id.ll_end})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Presses rejected by CommonUtil's 800 check are dropped, so one burst of taps
                // cannot post twice.
                if (CommonUtil.isNotFastDoubleClick(800)) {
                    String strStartTime = mTvStartTime.getText().toString();
                    String strEndTime = mTvEndTime.getText().toString();
                    // Both fields are required; the end is empty after onCreate and after every
                    // accepted start pick.
                    if (!TextUtils.isEmpty(strStartTime) && !TextUtils.isEmpty(strEndTime)) {
                        // The start may not be earlier than the date getDateAfterN(1) yields. A
                        // negative gap from that minimum to the start means it is earlier, and the
                        // toast then shows the minimum.
                        String strMinDate = DateFormatUtils.getDateAfterN(1);
                        //判断开始时间 > 设置最小的时间
                        int startDiff = DateFormatUtils.getGapCount(strMinDate, strStartTime);
                        if (startDiff < 0) {
                            showToastByStr(getString(R.string.min_start_time) + " " + strMinDate);
                            return;
                        }
                        // The day gap from start to end decides the case. A gap of 0 or less is
                        // rejected as not after the start. A gap of 61 or more exceeds MAX_SETTING
                        // and shows the last allowed end date. A gap of 1 to 60 is posted.
                        int difference = DateFormatUtils.getGapCount(strStartTime, strEndTime);
                        if (difference < 1) {// 判断结束时间 > 开始时间
                            showToastByStr(getString(R.string.end_greater_start_time));
                        } else if (difference > MAX_SETTING) {//判断结束时间的最大值
                            DateFormatUtils.DateYMD strMaxDate = DateFormatUtils.getSpecialDateAfterDay(strStartTime, MAX_SETTING);
                            // If the limit date is null, no toast is shown and nothing is posted.
                            if (strMaxDate != null) {
                                String strMaxDe = strMaxDate.year + "-" + strMaxDate.mon + "-" + strMaxDate.day;
                                showToastByStr(getString(R.string.max_end_time) + " " + strMaxDe);
                            }
                        } else {
                            postServeGenerate(strStartTime, strEndTime);
                        }
                    } else {
                        showToastByID(R.string.profile_edit_invalid_date);
                    }
                }
                break;
            case R.id.ll_start:
                showTimeDialog(time_type[0]);
                break;
            case R.id.ll_end:
                showTimeDialog(time_type[1]);
                break;
        }
    }

    /**
     * postServe template generate
     */
    private void postServeGenerate(String startDate, String endDate) {
        // Without a network the request is not made and no loading dialog is opened.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        // Every callback path below dismisses this loading dialog, whether the request succeeds or
        // fails.
        ProgressDialogLoading.createDialog(this)
                .showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> map = new HashMap<>();
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        // The request body holds the two year-month-day texts from the fields plus the logged-in
        // user's ID.
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postServeGenerate(map, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                // Only an HTTP success with a body whose code is 200 counts as done. A non-200
                // code with a message shows that message. Every other case falls through to the
                // generic failure toast: an HTTP error, a null body, or a non-200 code without a
                // message.
                if (response.isSuccessful()) {
                    BaseBeanJava baseBean = response.body();
                    if (baseBean != null) {
                        if (baseBean.code == 200) {
                            ProgressDialogLoading.dismissDialog();
                            postServeGenerateSuccess();
                            return;
                        } else if (!TextUtils.isEmpty(baseBean.codemsg)) {
                            showToastByStr(baseBean.codemsg);
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                }
                ProgressDialogLoading.dismissDialog();
                postServeGenerateFailure();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                ProgressDialogLoading.dismissDialog();
                // Network errors and exceptions land here; they are logged and reported with the
                // same generic failure toast.
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postServeConfigModify Throwable:", t);
                postServeGenerateFailure();
            }
        });

    }

    /**
     * Closes the subscribe-date screen and the template screen, then opens a fresh subscribe-date
     * screen so it loads the newly generated data, and finally closes this one.
     */
    private void postServeGenerateSuccess() {
        //关闭设置开始结束时间和详情时间和模板详情
        appManager.finishActivity(MySubscribeDateActivity.class);
        appManager.finishActivity(DateTempletActivity.class);
        //重新打开新的模板 重新刷新数据
        MySubscribeDateActivity.startMySubscribeDateActivity(DateTempletSettingActivity.this);
        finish();
    }

    private void postServeGenerateFailure() {
        // The reply can arrive after the user has left; a closing screen shows no toast.
        if (isFinishingActivity()) {
            return;
        }
        showToastByID(R.string.request_fail);
    }

    /**
     * Takes no extras, since onCreate computes all defaults itself.
     */
    public static void startDateTempletSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DateTempletSettingActivity.class));
    }

    /**
     * Shows the date picker for the start or the end time, depending on type.
     */
    private void showTimeDialog(final String type) {
        DateFormatUtils.DateYMD dateLastD;

        AlertDialogTimeBean alertDialogTimeBean = new AlertDialogTimeBean();
        AlertDialogTime timeDialog;
        // The start picker opens on the current start text, or on getDate(1) if that text yields
        // no year. Its year wheel runs from the year of getDate(1) to the year of getDate(365).
        if (time_type[0].equals(type)) {
            dateLastD = DateFormatUtils.getSpecialDateYMD(mTvStartTime.getText().toString());
            if (dateLastD == null || TextUtils.isEmpty(dateLastD.year)) {
                dateLastD = DateFormatUtils.getDate(1);
            }
            alertDialogTimeBean.setYear(dateLastD.year);
            alertDialogTimeBean.setMon(dateLastD.mon);
            alertDialogTimeBean.setDay(dateLastD.day);

            timeDialog = new AlertDialogTime(this, alertDialogTimeBean);
            timeDialog.setYearFrom(Integer.parseInt(DateFormatUtils.getDate(1).year));
            timeDialog.setYearNor(Integer.valueOf(DateFormatUtils.getDate(365).year));
        } else {
            // For the end picker, nowDiff is the gap getGapCount gives from today to the chosen
            // start. The offsets nowDiff + 1 and nowDiff + MAX_SETTING passed to getDate bound the
            // year wheel. For example, a gap of 5 gives offsets 6 and 65. With no end chosen yet,
            // the picker opens on offset nowDiff + 1.
            dateLastD = DateFormatUtils.getSpecialDateYMD(mTvEndTime.getText().toString());

            String starTime = mTvStartTime.getText().toString();
            String today = DateFormatUtils.getSystemCurrentTime("yyyy-MM-dd");
            int nowDiff = DateFormatUtils.getGapCount(today, starTime);
            if (dateLastD == null || TextUtils.isEmpty(dateLastD.year)) {
                dateLastD = DateFormatUtils.getDate(nowDiff + 1);
            }
            alertDialogTimeBean.setYear(dateLastD.year);
            alertDialogTimeBean.setMon(dateLastD.mon);
            alertDialogTimeBean.setDay(dateLastD.day);

            timeDialog = new AlertDialogTime(this, alertDialogTimeBean);
            timeDialog.setYearFrom(Integer.parseInt(DateFormatUtils.getDate(nowDiff + 1).year));
            timeDialog.setYearNor(Integer.valueOf(DateFormatUtils.getDate(nowDiff + MAX_SETTING).year));
        }
        // A final copy lets the anonymous listener dismiss its own dialog.
        final AlertDialogTime finalTimeDialog = timeDialog;
        timeDialog.setCompleteListener(new AlertDialogTime.ShareCompleteListener() {
            @Override
            public void timeComplete(AlertDialogTimeBean alertDialogTimeBean) {
                String strStart;
                String strMinDate;
                int startDiff;
                if (time_type[0].equals(type)) {
                    mStartYear = alertDialogTimeBean.getYear();
                    mStartMon = alertDialogTimeBean.getMon();
                    mStartDay = alertDialogTimeBean.getDay();
                    // The picker may return one-digit parts; month "3" becomes "03", so the text
                    // has the same padded form as the other dates on this screen.
                    if (!TextUtils.isEmpty(mStartMon) && mStartMon.length() <= 1) {
                        mStartMon = "0" + mStartMon;
                    }
                    if (!TextUtils.isEmpty(mStartDay) && mStartDay.length() <= 1) {
                        mStartDay = "0" + mStartDay;
                    }
                    strStart = mStartYear + "-" + mStartMon + "-" + mStartDay;
                    strMinDate = DateFormatUtils.getDateAfterN(1);
                    //判断开始时间 > 设置最小的时间
                    startDiff = DateFormatUtils.getGapCount(strMinDate, strStart);
                    // A rejected start leaves both fields unchanged. An accepted one clears the
                    // end, because the end was checked against the old start.
                    if (startDiff < 0) {
                        showToastByStr(getString(R.string.min_start_time) + " " + strMinDate);
                    } else {
                        mTvStartTime.setText(mStartYear + "-" + mStartMon + "-" + mStartDay);
                        mTvEndTime.setText("");
                    }
                } else {
                    mEndYear = alertDialogTimeBean.getYear();
                    mEndMon = alertDialogTimeBean.getMon();
                    mEndDay = alertDialogTimeBean.getDay();
                    if (!TextUtils.isEmpty(mEndMon) && mEndMon.length() <= 1) {
                        mEndMon = "0" + mEndMon;
                    }
                    if (!TextUtils.isEmpty(mEndDay) && mEndDay.length() <= 1) {
                        mEndDay = "0" + mEndDay;
                    }
                    String enStr = mEndYear + "-" + mEndMon + "-" + mEndDay;
                    // The same three cases as on submit, with one difference: a gap over
                    // MAX_SETTING puts the last allowed end date in the field instead of the pick.
                    int difference = DateFormatUtils.getGapCount(mTvStartTime.getText().toString(), enStr);
                    if (difference < 1) {
                        showToastByStr(getString(R.string.end_greater_start_time));
                    } else if (DateFormatUtils.getGapCount(mTvStartTime.getText().toString(), enStr) > MAX_SETTING) {
                        DateFormatUtils.DateYMD strMaxDate = DateFormatUtils.getSpecialDateAfterDay(mTvStartTime.getText().toString(), MAX_SETTING);
                        if (strMaxDate != null) {
                            String strMaxDe = strMaxDate.year + "-" + strMaxDate.mon + "-" + strMaxDate.day;
                            showToastByStr(getString(R.string.max_end_time) + " " + strMaxDe);
                            mTvEndTime.setText(strMaxDe);
                        }
                    } else {
                        mTvEndTime.setText(enStr);
                    }
                }
                // The dialog closes after every pick, including rejected ones; the toast tells the
                // user why a field did not change.
                finalTimeDialog.dismiss();
            }
        });
        timeDialog.show();
    }
}
