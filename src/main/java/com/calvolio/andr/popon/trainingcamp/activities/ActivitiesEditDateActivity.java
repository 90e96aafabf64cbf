/*
 * Collects the date range and sample micro-lesson for an activity being created or edited, then
 * passes the shared ActivitiesCreatInfo on to the recruit step. The info object arrives in the
 * launch intent and is changed in place as the user picks things. The start date defaults to
 * tomorrow, and picking a start date clears any end date. The end date is kept between one and
 * thirty days, counting both ends. A micro-lesson chosen in the resource library comes back as an
 * Otto event, and the event is only received while the screen is registered on the bus between
 * onCreate and onDestroy.
 */
package com.calvolio.andr.popon.trainingcamp.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.AlertDialogTime;
import com.calvolio.andr.corelib.widget.AlertDialogTimeBean;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.appself.ActivitiesCreatInfo;
import com.calvolio.andr.entity.appself.DayPlanContentInfo;
import com.calvolio.andr.entity.response.OrgactivityBaseinfoCreupResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.ActivitiesWeikeData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.tutorkitshow.TutorKitShowActivity;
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
 * 活动系列活动日期 页面
 */

public class ActivitiesEditDateActivity extends BaseActivity {
    @BindView(R.id.tv_navbar_title)
    TextView mTvNavbarTitle;
    @BindView(R.id.img_cover)
    CircleImageView mImgCover;
    @BindView(R.id.tv_weike_title)
    TextView mTvWeikeTitle;
    @BindView(R.id.tv_weike_desc)
    TextView mTvWeikeDesc;
    @BindView(R.id.rela_weike)
    RelativeLayout mRelaWeike;
    @BindView(R.id.fra_weike_add)
    FrameLayout mFraWeikeAdd;
    @BindView(R.id.tv_apply_one)
    TextView mTvApplyOne;
    @BindView(R.id.tv_apply_two)
    TextView mTvApplyTwo;
    @BindView(R.id.tv_date_start)
    TextView mTvDateStart;
    @BindView(R.id.tv_date_end)
    TextView mTvDateEnd;
    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;
    @BindView(R.id.tv_date_num)
    TextView mTvDateNum;

    /**
     * Kept in a field so the confirm and cancel listeners built inside showDeleteDialog can
     * dismiss the dialog that contains them.
     */
    CustomDialogFrg mDeleteDialog;

    /**
     * The two keys passed to showTimeDialog; index 0 picks the start date and index 1 picks the
     * end date, and the same key is checked again in the completion listener.
     */
    private final String time_type[] = new String[]{"start", "end"};
    private ActivitiesCreatInfo mActivitiesCreatInfo;

    /**
     * Zero-padded parts of the last accepted or attempted start date; initView fills them with
     * tomorrow and the picker listener overwrites them.
     */
    private String mStartYear;
    private String mStartMon;
    private String mStartDay;

    /**
     * Zero-padded parts of the last end date picked in the dialog, set even when the pick is later
     * rejected or clamped.
     */
    private String mEndYear;
    private String mEndMon;
    private String mEndDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activities_edit_date);
        ButterKnife.bind(this);
        // Registration must happen before the resource library is opened, otherwise the
        // ActivitiesWeikeData event posted on return is missed; onDestroy undoes it.
        OttoBus.getInstance().register(this);

        mTvNavbarTitle.setText(getString(R.string.train_date));

        // Same key that startActivitiesEditDateActivity writes, so this screen expects to be
        // launched through that helper.
        mActivitiesCreatInfo = (ActivitiesCreatInfo) getIntent().getSerializableExtra("extra_activitiescreat_info");

        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        OttoBus.getInstance().unregister(this);
    }

    @Subscribe
    public void setActivitiesWeikeData(final ActivitiesWeikeData activitiesWeikeData) {
        if (activitiesWeikeData != null) {
            DayPlanContentInfo dayPlanContentInfo = new DayPlanContentInfo();
            dayPlanContentInfo.setTitle(activitiesWeikeData.name);
            dayPlanContentInfo.setId(activitiesWeikeData.id);
            dayPlanContentInfo.setDesc(activitiesWeikeData.desc);
            dayPlanContentInfo.setCover(activitiesWeikeData.cover);
            dayPlanContentInfo.setType("microclass");
            // The content is stored before the finishing check, so the info object is updated even
            // if the screen is already closing and no views are touched.
            mActivitiesCreatInfo.setDayPlanContentInfo(dayPlanContentInfo);

            if (isFinishingActivity()) {
                return;
            }

            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    // Showing the card and hiding the add frame is the state that the next-step
                    // check reads as a micro-lesson having been chosen.
                    mRelaWeike.setVisibility(View.VISIBLE);
                    mFraWeikeAdd.setVisibility(View.GONE);

                    mTvWeikeTitle.setText(activitiesWeikeData.name);
                    mTvWeikeDesc.setText(activitiesWeikeData.desc);
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgCover, activitiesWeikeData.cover));
                }
            });
        }
    }

    @OnClick({R.id.tv_date_start_tips, R.id.tv_date_start, R.id.tv_date_end_tips, R.id.tv_date_end, R.id.fra_weike_add, R.id.rela_weike, R.id.iv_apply_back, R.id.tv_apply_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_date_start_tips:
            case R.id.tv_date_start:
                showTimeDialog(time_type[0]);
                break;
            case R.id.tv_date_end_tips:
            case R.id.tv_date_end:
                showTimeDialog(time_type[1]);
                break;
            case R.id.fra_weike_add:
            case R.id.rela_weike: //微课
                // Guards against a quick double tap opening the resource library twice.
                if (CommonUtil.isNotFastDoubleClick()) {
                    //跳转到资源库
                    TutorKitShowActivity.startTutorKitShowActivityForWeike(this,
                            TutorKitShowActivity.KIT_TYPE[1],
                            "w_activities");
                }
                break;
            case R.id.iv_apply_back: //返回
                finish();
                break;
            case R.id.tv_apply_next: //下一步
                // Both conditions must hold: the micro-lesson card is visible and an end date is
                // set. The start date is not checked because initView always fills it.
                if (mRelaWeike.getVisibility() != View.VISIBLE || TextUtils.isEmpty(mTvDateEnd.getText().toString())) {
                    showToastByStr(getString(R.string.toast_please_fill));
                    return;
                }
                // Dates are copied from the text views only here, so values rejected in the picker
                // never reach the info object.
                mActivitiesCreatInfo.setStartDate(mTvDateStart.getText().toString().trim());
                mActivitiesCreatInfo.setEndDate(mTvDateEnd.getText().toString().trim());

                ActivitiesEditRecruitActivity.startActivitiesEditRecruitActivity(this, mActivitiesCreatInfo);
                break;
        }
    }

    private void initView() {
        // Defaults the start to one day after today; for example a month "3" and day "7" are
        // padded below to "03" and "07", giving a yyyy-MM-dd string.
        DateFormatUtils.DateYMD dateYMD = DateFormatUtils.getDate(1); //明天
        mStartYear = dateYMD.year;
        mStartMon = dateYMD.mon;
        mStartDay = dateYMD.day;
        if (!TextUtils.isEmpty(mStartMon) && mStartMon.length() <= 1) {
            mStartMon = "0" + mStartMon;
        }
        if (!TextUtils.isEmpty(mStartDay) && mStartDay.length() <= 1) {
            mStartDay = "0" + mStartDay;
        }
        String timeStart = mStartYear + "-" + mStartMon + "-" + mStartDay;
        mTvDateStart.setText(timeStart);
        // The end date starts empty, so the next button stays blocked until the user picks one.
        mTvDateEnd.setText("");

        // Marks step one as completed and step two as the current step in the progress indicator.
        mTvApplyOne.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyTwo.setBackgroundResource(R.drawable.reg_service_chooseing);
        mTvApplyNext.setEnabled(true);
        mTvApplyNext.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);

        // A long press on the chosen micro-lesson card offers to remove it; returning true
        // consumes the event so no click follows.
        mRelaWeike.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog();
                return true;
            }
        });
    }

    /**
     * Builds a dialog that touches outside or the back key cannot close, so the user must press
     * confirm or cancel.
     */
    public void showDeleteDialog() {
        mDeleteDialog = new CustomDialogFrg.Builder(this)
                .view(R.layout.dialog_frg_common_title)
                .widthScale(.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_title, getString(R.string.conversation_delete))
                .setVisibility(R.id.tv_content, View.GONE)
                .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeleteDialog.dismissAllowingStateLoss();
                        // Confirming swaps back to the add frame, which makes the next-step check
                        // fail until another micro-lesson is chosen.
                        mFraWeikeAdd.setVisibility(View.VISIBLE);
                        mRelaWeike.setVisibility(View.GONE);
                    }
                })
                .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDeleteDialog.dismissAllowingStateLoss();
                    }
                })
                .build();
        mDeleteDialog.show(getSupportFragmentManager());
    }

    public static void startActivitiesEditDateActivity(Activity activity, ActivitiesCreatInfo activitiesCreatInfo) {
        Intent intent = new Intent(activity, ActivitiesEditDateActivity.class);
        intent.putExtra("extra_activitiescreat_info", activitiesCreatInfo);
        activity.startActivity(intent);
    }

    /**
     * Opens the date picker for the given key, prefilled from the current text and limited to a
     * range of years, then checks the choice in the completion listener.
     */
    private void showTimeDialog(final String type) {
        AlertDialogTimeBean alertDialogTimeBean = new AlertDialogTimeBean();

        AlertDialogTime alertDialogTime;
        if (time_type[0].equals(type)) {
            String start = mTvDateStart.getText().toString();
            // If the start text cannot be parsed or has no year, the picker falls back to
            // tomorrow.
            DateFormatUtils.DateYMD tempYMD = DateFormatUtils.getSpecialDateYMD(start);
            if (tempYMD == null || TextUtils.isEmpty(tempYMD.year)) {
                tempYMD = DateFormatUtils.getDate(1);
            }

            alertDialogTimeBean.setYear(tempYMD.year);
            alertDialogTimeBean.setMon(tempYMD.mon);
            alertDialogTimeBean.setDay(tempYMD.day);
            alertDialogTime = new AlertDialogTime(this, alertDialogTimeBean);

            // Start years run from tomorrow's year to the year 365 days from now; only the year
            // range is limited, so exact days are checked after picking.
            alertDialogTime.setYearFrom(Integer.parseInt(DateFormatUtils.getDate(1).year));
            alertDialogTime.setYearNor(Integer.valueOf(DateFormatUtils.getDate(365).year));
        } else {
            DateFormatUtils.DateYMD tempYMD = DateFormatUtils.getSpecialDateYMD(mTvDateEnd.getText().toString());

            String start = mTvDateStart.getText().toString();
            String now = DateFormatUtils.getSystemCurrentTime("yyyy-MM-dd");
            // Number of days from today to the chosen start, so getDate(dayNum) lands on the start
            // date itself; for a start of tomorrow dayNum is 1.
            int dayNum = DateFormatUtils.getGapCount(now, start);

            if (tempYMD == null || TextUtils.isEmpty(tempYMD.year)) {
                // With no end date yet, the picker opens on the start date.
                tempYMD = DateFormatUtils.getDate(dayNum);
            }

            alertDialogTimeBean.setYear(tempYMD.year);
            alertDialogTimeBean.setMon(tempYMD.mon);
            alertDialogTimeBean.setDay(tempYMD.day);
            alertDialogTime = new AlertDialogTime(this, alertDialogTimeBean);
            alertDialogTime.setYearFrom(Integer.parseInt(DateFormatUtils.getDate(dayNum).year));
            // End years run from the start's year to the year of the 30th day counting the start;
            // a start late in a year therefore also allows the next year.
            alertDialogTime.setYearNor(Integer.valueOf(DateFormatUtils.getDate(dayNum + 30 - 1).year));
        }

        alertDialogTime.setCompleteListener(bean -> {
            if (time_type[0].equals(type)) {
                mStartYear = bean.getYear();
                mStartMon = bean.getMon();
                mStartDay = bean.getDay();
                if (!TextUtils.isEmpty(mStartMon) && mStartMon.length() <= 1) {
                    mStartMon = "0" + mStartMon;
                }
                if (!TextUtils.isEmpty(mStartDay) && mStartDay.length() <= 1) {
                    mStartDay = "0" + mStartDay;
                }
                String timeStart = mStartYear + "-" + mStartMon + "-" + mStartDay;

                // The earliest allowed start is tomorrow; a negative gap from tomorrow to the pick
                // means it is today or earlier, and it is rejected with a toast.
                String curent = DateFormatUtils.getDateAfterN(1);
                int dayNum = DateFormatUtils.getGapCount(curent, timeStart);
                if (dayNum < 0) {
                    showToastByStr(getString(R.string.min_start_time) + " " + curent);
                } else {
                    mTvDateStart.setText(timeStart);
                    // A new start makes the old end and day count meaningless, so both are cleared
                    // and the end must be picked again.
                    mTvDateEnd.setText("");
                    mTvDateNum.setText("");
                }
            } else {
                mEndYear = bean.getYear();
                mEndMon = bean.getMon();
                mEndDay = bean.getDay();
                if (!TextUtils.isEmpty(mEndMon) && mEndMon.length() <= 1) {
                    mEndMon = "0" + mEndMon;
                }
                if (!TextUtils.isEmpty(mEndDay) && mEndDay.length() <= 1) {
                    mEndDay = "0" + mEndDay;
                }
                String timeEnd = mEndYear + "-" + mEndMon + "-" + mEndDay;

                //开始结束时间最少一天（大于等于 ），开始时间+最多30天（小于等于）
                String start = mTvDateStart.getText().toString();
                // Inclusive day count: a start and end on the same day give 0 + 1 = 1, and an end
                // before the start gives less than 1 and is rejected.
                int dayNum = DateFormatUtils.getGapCount(start, timeEnd) + 1;
                if (dayNum < 1) {
                    showToastByStr(getString(R.string.end_greater_start_time));
                } else {
                    int dayNum30 = DateFormatUtils.getGapCount(mTvDateStart.getText().toString(), timeEnd) + 1;
                    // More than 30 days is clamped rather than rejected; for example a start on
                    // the 1st of a month and an end 45 days later gives 46, so the end becomes
                    // start plus 29 days and the count shows 30.
                    if (dayNum30 > 30) {
                        DateFormatUtils.DateYMD maxYMD = DateFormatUtils.getSpecialDateAfterDay(mTvDateStart.getText().toString(), 29);
                        if (maxYMD != null) {
                            String maxEnd = maxYMD.year + "-" + maxYMD.mon + "-" + maxYMD.day;
                            showToastByStr(getString(R.string.max_end_time) + " " + maxEnd);
                            mTvDateEnd.setText(maxEnd);

                            int min = DateFormatUtils.getGapCount(start, maxEnd) + 1;
                            // The count is recomputed from the clamped end so that the shown
                            // number matches the shown date.
                            mTvDateNum.setText("" + min);
                        }
                    } else {
                        mTvDateEnd.setText(timeEnd);
                        mTvDateNum.setText("" + dayNum);
                    }
                }
            }
            // The dialog closes after every pick, including rejected ones, and the toast explains
            // why nothing changed.
            alertDialogTime.dismiss();
        });
        alertDialogTime.show();
    }

    private void networkError() {
        // Skips the toast when the screen is already closing.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * Sends the collected activity base info to the server as a flat string map and, on success,
     * stores the returned ids before moving to the recruit step.
     */
    private void postOrgactivityBaseinfoCreup() {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }
        // The loading dialog is dismissed on every response path below, both success and failure.
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();

        Map<String, String> infoTextPostMap = new HashMap<>();
        infoTextPostMap.put("catenaId", mActivitiesCreatInfo.getActivitiesSeriesId());
        infoTextPostMap.put("title", mActivitiesCreatInfo.getTitle());
        infoTextPostMap.put("desc", mActivitiesCreatInfo.getDesc());
        // Difficulty, category and day-plan content are read without null checks, so they must
        // already be set on the info object before this runs.
        infoTextPostMap.put("contentDifficulty", mActivitiesCreatInfo.getDifficultyInfo().id);
        infoTextPostMap.put("contentCategory", mActivitiesCreatInfo.getCategoryInfo().id);
        infoTextPostMap.put("startDate", mActivitiesCreatInfo.getStartDate());
        infoTextPostMap.put("endDate", mActivitiesCreatInfo.getEndDate());
        infoTextPostMap.put("language", WDApp.getInstance().getUserInfo2().nativeLanguage);
        infoTextPostMap.put("userId", WDApp.getInstance().getLoginUserId2());
        infoTextPostMap.put("creator", WDApp.getInstance().getLoginUserId2());

        infoTextPostMap.put("cover", mActivitiesCreatInfo.getCover());
        infoTextPostMap.put("miniAppVisibility", String.valueOf(mActivitiesCreatInfo.isRelationMiniPro()));
        // Posters are sent as a single JSON string built with Gson.
        infoTextPostMap.put("introContent", new Gson().toJson(mActivitiesCreatInfo.getPosters()));

        infoTextPostMap.put("sampleResourceId", mActivitiesCreatInfo.getDayPlanContentInfo().getId());
        infoTextPostMap.put("sampleResourceType", mActivitiesCreatInfo.getDayPlanContentInfo().getType());

        // An id is sent only when the info object already has one; without it the request carries
        // no id.
        if(!TextUtils.isEmpty(mActivitiesCreatInfo.getId())){
            //编辑修改活动，返回活动id
            infoTextPostMap.put("id", mActivitiesCreatInfo.getId());
        }

        MainHttp.getInstance().postOrgactivityBaseinfoCreup(infoTextPostMap, new Callback<OrgactivityBaseinfoCreupResponse>() {
            @Override
            public void onResponse(Call<OrgactivityBaseinfoCreupResponse> call, Response<OrgactivityBaseinfoCreupResponse> response) {
                if (response.isSuccessful()) {
                    OrgactivityBaseinfoCreupResponse listResult = response.body();
                    if (listResult != null) {
                        // An HTTP success is not enough: only a body code of 200 counts as
                        // success, and any other code passes the server message to
                        // postBaseinfoFailure.
                        if (listResult.code == 200) {
                            postBaseinfoSuccess(listResult.result);
                        } else {
                            postBaseinfoFailure(listResult.code, listResult.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // Reached when the HTTP status is not successful or the body is null; -1 with an
                // empty message makes the failure toast fall back to the generic text.
                postBaseinfoFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<OrgactivityBaseinfoCreupResponse> call, Throwable t) {
                postBaseinfoFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postOrgactivityBaseinfoCreup onFailure:", t);
            }
        });
    }

    /**
     * Records the server-assigned activity id and planning id on the shared info object before
     * opening the next step; a null result leaves the user on this screen.
     */
    private void postBaseinfoSuccess(OrgactivityBaseinfoCreupResponse.OrgactivityBaseinfoCreup result) {
        if (result != null) {
            mActivitiesCreatInfo.setId(result.id);
            mActivitiesCreatInfo.setPlanId(result.planningId);

            ActivitiesEditRecruitActivity.startActivitiesEditRecruitActivity(this, mActivitiesCreatInfo);
        }
    }

    private void postBaseinfoFailure(int code, String codemsg) {
        if (!isFinishingActivity()) {
            // Prefers the server's message and uses the generic request-failed text when it is
            // empty.
            if (!TextUtils.isEmpty(codemsg)) {
                showToastByStr(codemsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }
}
