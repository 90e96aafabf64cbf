/*
 * Confirms and submits a learner's booking of a tutor's time slot. onCreate reads the tutor, slot
 * and course from intent extras, under the same keys that startTutorConfirmActivity writes, and
 * fills the summary views. A confirm click builds the request map, with the optional fields added
 * only when non-empty, and posts it with a loading dialog shown. On a 200 reply, scheduled
 * broadcasts the status change, closes the earlier booking screens and opens the bookings list.
 * Other replies show the server message, if there is one, and stay on this screen.
 */
package com.calvolio.andr.popon.subscribe.tutorconfirm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.SubscribeStatusData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.subscribe.checksubscribe.CheckSubscribeActivity;
import com.calvolio.andr.popon.subscribe.mysubscribe.MySubscribeActivity;
import com.calvolio.andr.popon.subscribe.tutorlist.TutorListActivity;
import com.calvolio.andr.popon.subscribe.tutortimes.TutorTimesActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of booking a tutor: shows the tutor, the course and the chosen day and slot, and books
 * it (booking/serve/record/schedule). A booking that is being moved sends its own id along.
 * On success the booking screens close and the learner's bookings open.
 */
public class TutorConfirmActivity extends BaseActivity {
    private static final String TAG = TutorConfirmActivity.class.getSimpleName();

    Toolbar mToolbar;
    CircleImageView mImgAvatar;
    ImageView mImgCountry;
    TextView mTvName;
    TextView mTvCourse;
    TextView mTvDate;

    /**
     * The day id is shown as the start of the date text and sent as dailyId.
     */
    private String mDailyId;
    /**
     * The tutor's user id, sent as servId. userId in the request is the logged-in learner.
     */
    private String mUserId;
    private String mTimeSlotId;
    private String mTimeString;
    private String mAvatar;
    private String mName;
    /**
     * Can be null. Then the course text is empty and no course fields are sent.
     */
    private CourseDetailExtraInfo mCourseInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_confirm);
        mToolbar = findViewById(R.id.toolbar);
        mImgAvatar = findViewById(R.id.img_avatar);
        mImgCountry = findViewById(R.id.img_country);
        mTvName = findViewById(R.id.tv_name);
        mTvCourse = findViewById(R.id.tv_course);
        mTvDate = findViewById(R.id.tv_date);
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_confirm) {
                    TutorConfirmActivity.this.onClick();
                }
            }
        };
        findViewById(R.id.tv_confirm).setOnClickListener(clicks);
        mToolbar.setTitle(getString(R.string.subscribe_info));
        setSupportActionBar(mToolbar);

        Intent intent = getIntent();
        mDailyId = intent.getStringExtra("extra_dailyid");
        mUserId = intent.getStringExtra("extra_userid");
        mTimeSlotId = intent.getStringExtra("extra_timeslotid");
        mTimeString = intent.getStringExtra("extra_timestring");
        mAvatar = intent.getStringExtra("extra_avatar");
        mName = intent.getStringExtra("extra_name");
        mCourseInfo = (CourseDetailExtraInfo) intent.getSerializableExtra("extra_coursedetail");

        CommonUtil.getUPic(this, mAvatar, mImgAvatar);
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgCountry,
                intent.getStringExtra("extra_homecountry_img")));
        mTvName.setText(mName);
        mTvCourse.setText(mCourseInfo == null ? "" : mCourseInfo.getMaterialName());
        // A null time string leaves the day id followed by a single space.
        mTvDate.setText(mDailyId + " " + (mTimeString == null ? "" : mTimeString));
    }

    public void onClick() {
        if (CommonUtil.isNotFastDoubleClick()) {
            postServeSchedule();
        }
    }

    private void postServeSchedule() {
        // Without a slot id, nothing is sent and no message is shown.
        if (TextUtils.isEmpty(mTimeSlotId)) {
            return;
        }
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        // The dialog is dismissed in both callbacks, whatever the outcome.
        ProgressDialogLoading.createDialog(this, true)
                .showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        // These four keys are always put, even when their values are null. The other fields go
        // through putIfSet.
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("servId", mUserId);
        putIfSet(params, "servName", mName);
        putIfSet(params, "servAvatar", mAvatar);
        params.put("dailyId", mDailyId);
        params.put("timeSlotId", mTimeSlotId);
        putIfSet(params, "timeSlot", mTimeString);
        if (mCourseInfo != null) {
            putIfSet(params, "materialId", mCourseInfo.getMaterialId());
            putIfSet(params, "materialName", mCourseInfo.getMaterialName());
            putIfSet(params, "groupId", mCourseInfo.getGroupId());
            putIfSet(params, "planningId", mCourseInfo.getPlanId());
            putIfSet(params, "planningScheduleId", mCourseInfo.getPlaningScheduleId());
            putIfSet(params, "seriesResId", mCourseInfo.getSeriesResId());
            putIfSet(params, "bookingId", mCourseInfo.getBookingId());
        }
        MainHttp.getInstance().postServeSchedule(params, new Callback<ResultStringResponse>() {
            @Override
            public void onResponse(Call<ResultStringResponse> call, Response<ResultStringResponse> response) {
                ProgressDialogLoading.dismissDialog();
                // After dismissing the dialog, the reply is dropped if the screen is already
                // closing.
                if (isFinishingActivity()) {
                    return;
                }
                ResultStringResponse body = response.body();
                if (response.isSuccessful() && body != null && body.code == 200) {
                    scheduled();
                } else if (body != null && !TextUtils.isEmpty(body.codemsg)) {
                    showToastByStr(body.codemsg);
                }
            }

            @Override
            public void onFailure(Call<ResultStringResponse> call, Throwable t) {
                L.e(TAG, "postServeSchedule", t);
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Null and empty values are both skipped, so the server gets no key rather than a blank one.
     */
    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }

    private void scheduled() {
        // The status event goes out before the earlier screens close, so their listeners can react
        // to the new booking.
        OttoBus.getInstance().post(new SubscribeStatusData());
        appManager.finishActivity(TutorTimesActivity.class);
        appManager.finishActivity(TutorListActivity.class);
        appManager.finishActivity(CheckSubscribeActivity.class);
        // The bookings screen is started before this one finishes, so it opens on top of whatever
        // remains in the stack.
        MySubscribeActivity.startMySubscribeActivity(this);
        finish();
    }

    /**
     * Each argument goes into the extra key that onCreate reads. courseInfo is passed as a
     * Serializable, so it may be null.
     */
    public static void startTutorConfirmActivity(Activity activity, String dailyId, String userId, String timeSlotId,
            String timeString, String avatar, String name, String homeCountryImg, CourseDetailExtraInfo courseInfo) {
        Intent intent = new Intent(activity, TutorConfirmActivity.class);
        intent.putExtra("extra_dailyid", dailyId);
        intent.putExtra("extra_userid", userId);
        intent.putExtra("extra_timeslotid", timeSlotId);
        intent.putExtra("extra_timestring", timeString);
        intent.putExtra("extra_avatar", avatar);
        intent.putExtra("extra_name", name);
        intent.putExtra("extra_homecountry_img", homeCountryImg);
        intent.putExtra("extra_coursedetail", courseInfo);
        activity.startActivity(intent);
    }
}
