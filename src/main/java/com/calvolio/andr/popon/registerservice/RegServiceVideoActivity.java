/*
 * Runs the video step of a service-registration flow. The registration data lives in the shared
 * RegtutorInfo held by AppConfigsInfo, and the local and remote video paths are mirrored between
 * that object and this activity's fields. Recording happens in RegServiceMDRecorderActivity, which
 * is started with request code 10 and returns its file path to onActivityResult, where the first
 * frame is shown as a preview. Pressing Next uploads the file to Qiniu if no remote URL is stored
 * yet, and the upload callback then continues the flow. Once the upload has succeeded, a ChatPal
 * application is posted directly; any other service code moves on to RegServiceVoiceActivity.
 * Clicks and the submit event are also reported to analytics aspects through JoinPoint objects.
 */
package com.calvolio.andr.popon.registerservice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog2Loading;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.appself.RegtutorInfo;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Because later steps read the registration data from the AppConfigsInfo singleton, anything saved
 * there here, such as the video paths, survives leaving and returning to this screen.
 */
public class RegServiceVideoActivity extends BaseActivity {
    // 神策埋点使用的 AspectJ 连接点
    private static final JoinPoint.StaticPart joinPointOnClick;
    /**
     * Static descriptor that setSensorData wraps in a JoinPoint so the analytics aspect can see
     * the event type string.
     */
    private static final JoinPoint.StaticPart joinPointSetSensorData;

    static {
        // Builds both descriptors once, when the class loads; the method names and parameter types
        // in the signatures must match onClick(View) and setSensorData(String), because the
        // aspects receive them.
        Factory factory = new Factory("RegServiceVideoActivity.java", RegServiceVideoActivity.class);
        joinPointOnClick = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.registerservice.RegServiceVideoActivity",
                        "android.view.View", "view", "", "void"), 189);
        joinPointSetSensorData = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.registerservice.RegServiceVideoActivity",
                        "java.lang.String", "type", "", "void"), 496);
    }

    /**
     * Views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_apply_back)
    ImageView mIvApplyBack;
    @BindView(R.id.tv_apply_one)
    TextView mTvApplyOne;
    @BindView(R.id.tv_apply_two)
    TextView mTvApplyTwo;
    @BindView(R.id.tv_apply_four)
    TextView mTvApplyFour;
    @BindView(R.id.tv_tips1)
    TextView mTvTips1;
    @BindView(R.id.tv_tips2)
    TextView mTvTips2;
    @BindView(R.id.tv_tips3)
    TextView mTvTips3;
    @BindView(R.id.tv_apply_next)
    TextView mTvApplyNext;
    @BindView(R.id.iv_video_bg)
    ImageView mIvVideoBg;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.tv_record_start)
    TextView mTvRecordStart;
    @BindView(R.id.tv_record_again)
    TextView mTvRecordAgain;
    @BindView(R.id.lay_apply_three)
    LinearLayout mLayApplyThree;

    /**
     * Device path of the recorded video; an empty value means nothing has been recorded, and in
     * that case the Next button stays disabled.
     */
    private String mVideoLocalPath;
    /**
     * URL returned by the Qiniu upload; a non-empty value means the current recording is already
     * uploaded, so Next skips the upload.
     */
    private String mVideoQiNiuPath;
    /**
     * Service code; a case-insensitive match with "ChatPal" chooses direct submission over the
     * voice step.
     */
    private String mApplyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_service_video);
        // Binding must follow setContentView, since ButterKnife looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.apply_self_title));
        setSupportActionBar(mToolbar);

        // initView uses the bound views, so it has to run after bind.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isShowBackArrow() {
        // Returns false for the base class's back-arrow hook; the layout's own iv_apply_back image
        // finishes the activity instead.
        return false;
    }

    @Override
    protected void startCamare() {
        super.startCamare();
        // After the base behaviour, goes on to the record-permission check.
        checkRecordPermission();
    }

    @Override
    protected void startRecord() {
        super.startRecord();
        Intent intent = new Intent(this, RegServiceMDRecorderActivity.class);
        // Request code 10 must match the check in onActivityResult, or the recorded path is
        // ignored.
        startActivityForResult(intent, 10);
    }

    private void initView() {

        mApplyType = AppConfigsInfo.getInstance().getRegtutorInfo().getServiceCode();
        // ChatPal skips the voice step (see qiniuBackSuccess), so the third step indicator is
        // hidden for it.
        if ("ChatPal".equalsIgnoreCase(mApplyType)) {
            //ChatPal 视频
            mLayApplyThree.setVisibility(View.GONE);
        } else {
            mLayApplyThree.setVisibility(View.VISIBLE);
        }

        // Marks step one as done and step two as current.
        mTvApplyOne.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyTwo.setBackgroundResource(R.drawable.reg_service_chooseing);

        // Restores paths saved on an earlier visit, so a finished recording or upload is not lost
        // when the screen is reopened.
        mVideoLocalPath = AppConfigsInfo.getInstance().getRegtutorInfo().getVideo_local_path();
        mVideoQiNiuPath = AppConfigsInfo.getInstance().getRegtutorInfo().getVideo_qi_path();
        // With a saved recording, the screen opens in replay state: tips and the start button are
        // hidden, while re-record and play are shown. The file itself is not checked here;
        // getVideoImageBg only logs when it is missing.
        if (!TextUtils.isEmpty(mVideoLocalPath)) {
            mTvApplyNext.setEnabled(true);
            mTvApplyNext.setBackgroundResource(R.drawable.selector_btn_blue_gray_22);
            getVideoImageBg();
            mTvTips1.setVisibility(View.GONE);
            mTvTips2.setVisibility(View.GONE);
            mTvTips3.setVisibility(View.GONE);
            mTvRecordStart.setVisibility(View.GONE);
            mTvRecordAgain.setVisibility(View.VISIBLE);
            mIvPlay.setVisibility(View.VISIBLE);
        } else {
            // With nothing recorded, Next is disabled, so the upload branch cannot run from the
            // button.
            mTvApplyNext.setEnabled(false);
            mTvApplyNext.setBackgroundResource(R.drawable.shape_gray_22radius);
        }
    }

    /**
     * 获取视频预览图
     */
    private void getVideoImageBg() {
        // Does nothing for an empty path; a path whose file is missing only produces a log line
        // and leaves the preview unchanged.
        if (!TextUtils.isEmpty(mVideoLocalPath)) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            File tFile = new File(mVideoLocalPath);
            if (tFile.exists()) {
                mediaMetadataRetriever.setDataSource(tFile.getAbsolutePath());
                // Without a time argument, the retriever picks a representative frame, usually
                // near the start; a null result leaves the previous image in place.
                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime();
                if (bitmap != null) {
                    mIvVideoBg.setImageBitmap(bitmap);
                }
            } else {
                L.e(TAG, "视频file 不存在");
            }
            // Release runs whether or not the file existed, freeing the retriever's native
            // resources; a failure during release is only logged.
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                L.e(TAG, "MediaMetadataRetriever release Exception: ", e);
            }
        }
    }


    private void finishServiceRegister() {
        // Clears the shared registration data, then closes the first registration screen and this
        // one.
        AppConfigsInfo.getInstance().setRegtutorInfoNull();
        AppConfigsInfo.getInstance().setRegtutorInfo(null);
        appManager.finishActivity(RegService1Activity.class);
        finish();
    }

    @OnClick({R.id.iv_apply_back, R.id.tv_apply_next, R.id.iv_video_bg, R.id.tv_record_start, R.id.iv_play, R.id.tv_record_again})
    public void onClick(View view) {
        // The switch sits inside try/finally, so the click aspect is told about every click,
        // including one whose branch throws; any Throwable is then rethrown unchanged through
        // sneakyThrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOnClick, this, this, view);
            try {
                switch (view.getId()) {
                    case R.id.iv_apply_back:
                        finish();
                        break;
                    case R.id.tv_apply_next:
                        // Ignores a second tap that comes too soon after the first, which would
                        // otherwise start a duplicate upload or submission.
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // Next decides in three cases: no remote URL and no local path shows a
                            // toast; no remote URL but a local path uploads, and qiniuBackSuccess
                            // continues the flow; an existing remote URL goes straight to
                            // submission or the voice step.
                            if (TextUtils.isEmpty(mVideoQiNiuPath)) {
                                if (TextUtils.isEmpty(mVideoLocalPath)) {
                                    showToastByStrForTest("视频本地地址为空");
                                } else {
                                    //视频上传七牛
                                    putQiniu(mVideoLocalPath);
                                }
                            } else {
                                if ("ChatPal".equalsIgnoreCase(mApplyType)) {
                                    //ChatPal 申请提交
                                    postChatPalApply();
                                } else {
                                    startActivity(new Intent(this, RegServiceVoiceActivity.class));
                                }
                            }
                        }
                        break;
                    case R.id.iv_video_bg:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // The play icon is only visible once a recording exists, so tapping
                            // the preview either replays the video or starts the
                            // permission-then-record chain.
                            if (mIvPlay.getVisibility() == View.VISIBLE) {
                                Intent intentVideoPlay = new Intent(RegServiceVideoActivity.this, RegServiceMDPlayerActivity.class);
                                intentVideoPlay.putExtra("extra_video_path", mVideoLocalPath);
                                startActivity(intentVideoPlay);
                                //调用视频回放播放
                            } else {
                                checkCamarePermission();
                            }
                        }
                        break;
                    case R.id.tv_record_start:
                        // Unlike the other buttons, this one has no double-tap guard.
                        checkCamarePermission();
                        break;
                    case R.id.iv_play:
                        //调用视频回放播放
                        if (CommonUtil.isNotFastDoubleClick()) {
                            Intent intentVideoPlay = new Intent(RegServiceVideoActivity.this, RegServiceMDPlayerActivity.class);
                            intentVideoPlay.putExtra("extra_video_path", mVideoLocalPath);
                            startActivity(intentVideoPlay);
                        }
                        break;
                    case R.id.tv_record_again:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // Re-recording uses the same request code 10, so the new path replaces
                            // the old one in onActivityResult.
                            Intent intent = new Intent(this, RegServiceMDRecorderActivity.class);
                            startActivityForResult(intent, 10);
                        }
                        break;

                    default:
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the recorder with data attached is used; cancelling keeps
        // the previous recording.
        if (resultCode == RESULT_OK && requestCode == 10 && data != null) {
            mVideoLocalPath = data.getStringExtra("extra_record_video_path");
            L.i(TAG, "onActivityResult stringExtra = " + mVideoLocalPath);
            if (!TextUtils.isEmpty(mVideoLocalPath)) {
                // Saved to the shared info right away, so the recording survives leaving this
                // screen.
                AppConfigsInfo.getInstance().getRegtutorInfo().setVideo_local_path(mVideoLocalPath); //录像后保存一次
                // A new recording makes the earlier upload stale, so the remote URL is cleared in
                // both places and the next Next uploads again.
                mVideoQiNiuPath = null;
                AppConfigsInfo.getInstance().getRegtutorInfo().setVideo_qi_path(null);
                mTvTips1.setVisibility(View.GONE);
                mTvTips2.setVisibility(View.GONE);
                mTvTips3.setVisibility(View.GONE);
                mTvRecordStart.setVisibility(View.GONE);
                mTvRecordAgain.setVisibility(View.VISIBLE);
                mIvPlay.setVisibility(View.VISIBLE);
                mTvApplyNext.setEnabled(true);
                mTvApplyNext.setBackgroundResource(R.drawable.shape_blue_22radius);
                getVideoImageBg();
            }
        }
    }

    /**
     * 上传七牛
     */
    private void putQiniu(String videoPath) {
        // Without a network, the user sees a toast and nothing is uploaded.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        File imgFile = FileUtil.getFile(videoPath);
        // A missing file only produces a log line: no dialog is shown and the user gets no
        // message.
        if (imgFile != null && imgFile.exists()) {
            ProDialog2Loading.createDialog(this).show();
            // The remote key is the current milliseconds, an underscore and the device ID, in the
            // form <millis>_<deviceId>, so two uploads from one device get different keys.
            CommonUtil.putOneFileToQiniu(videoPath,
                    System.currentTimeMillis() + "_" + CommonUtil.getPhoneDeviceId(),
                    new CommonUtil.IUploadOneFileToQiNiuCallback() {
                        @Override
                        public void updateQiNiuSuccess(String fileUrl) {
                            // The dialog is dismissed before the result is handled, so a toast or
                            // the next screen is not covered by it.
                            ProDialog2Loading.dismissDialog();
                            qiniuBackSuccess(fileUrl);
                        }

                        @Override
                        public void updateQiNiuFailure() {
                            ProDialog2Loading.dismissDialog();
                            qiniuBackFailure();
                        }
                    });
        } else {
            L.e(TAG, "文件不存在，不能上传七牛");
        }
    }

    private void qiniuBackSuccess(String fileUrl) {
        // Stores the URL in both the field and the shared info, then takes the same branch that
        // Next takes when a remote URL is already present.
        mVideoQiNiuPath = fileUrl;
        AppConfigsInfo.getInstance().getRegtutorInfo().setVideo_qi_path(mVideoQiNiuPath);
        L.i(TAG, "mVideoQiNiuPath = " + mVideoQiNiuPath);
        if ("ChatPal".equalsIgnoreCase(mApplyType)) {
            //ChatPal 申请提交
            postChatPalApply();
        } else {
            startActivity(new Intent(this, RegServiceVoiceActivity.class));
        }
    }

    private void qiniuBackFailure() {
        // Clearing the URL makes the next press of Next retry the upload.
        mVideoQiNiuPath = null;
        AppConfigsInfo.getInstance().getRegtutorInfo().setVideo_qi_path(null);
        showToastByStrForTest("视频上传失败");
    }

    /**
     * 申请提交ChatPal
     */
    private void postChatPalApply() {
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        // Read once into a final local, so the HTTP callback and the worker runnable save the same
        // object that was submitted.
        final RegtutorInfo applyinfo = AppConfigsInfo.getInstance().getRegtutorInfo();
        Map<String, String> map = new HashMap<>();
        map.put("trueName", applyinfo.getUserName());
        map.put("sex", applyinfo.getSexCode());
        map.put("homeCountry", applyinfo.getHomeCountryCode());
        // State, city and second language are sent only when present (state and city when
        // non-null, second language when non-empty); the other fields are sent as they are.
        if (applyinfo.getHomeStateCode() != null) {
            map.put("homeState", applyinfo.getHomeStateCode());
        }
        if (applyinfo.getHomeCityCode() != null) {
            map.put("homeCity", applyinfo.getHomeCityCode());
        }
        map.put("industry", applyinfo.getIndustryCode());
        map.put("job", applyinfo.getOccupation());
        map.put("school", applyinfo.getSchool());
        map.put("degree", applyinfo.getEducationCode());
        if (!TextUtils.isEmpty(applyinfo.getSecondLngCode())) {
            map.put("secLanguage", applyinfo.getSecondLngCode());
        }

        //申请七牛上传的字段
        map.put("selfIntroductionVideo", applyinfo.getVideo_qi_path());

        map.put("service", "ChatPal");
        // The language field is taken from the logged-in user's native language, not from the
        // application data.
        map.put("language", WDApp.getInstance().getUserInfo2().getNativeLanguage());
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postApplyService(map,
                new Callback<ResultBooleanResponse>() {
                    @Override
                    public void onResponse(Call<ResultBooleanResponse> call,
                                           Response<ResultBooleanResponse> response) {
                        // Code 200 with result true means success, and code 990 means an
                        // application is already in progress. A non-null body with any other code
                        // only dismisses the dialog and returns, without the failure toast.
                        if (response.isSuccessful()) {
                            final ResultBooleanResponse body = response.body();
                            if (body != null) {
                                if (body.code == 200 && body.result) {
                                    // The profile is saved on a worker thread, and the success
                                    // screen is then posted back to the UI thread. If saving
                                    // throws, the error is only logged and the success screen
                                    // never appears.
                                    WDApp.post2WorkRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                saveProfileInfo(applyinfo);
                                                WDApp.post2UIRunnable(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        postChatpalApplySuccess();
                                                    }
                                                });

                                            } catch (Exception e) {
                                                L.e(BaseActivity.TAG, "postApplyService saveProfileInfo Exception: ", e);
                                            }
                                        }
                                    });

                                } else if (body.code == 990) {
                                    postChatpalApplying();
                                }
                                // The dialog closes here at once, while the worker thread may
                                // still be saving the profile.
                                ProgressDialogLoading.dismissDialog();
                                return;
                            }
                        }
                        // An unsuccessful HTTP status or a null body falls through to the failure
                        // path.
                        ProgressDialogLoading.dismissDialog();
                        postChatpalApplyFailure();
                    }

                    @Override
                    public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                        // A network or conversion failure dismisses the dialog and shows the
                        // failure toast.
                        ProgressDialogLoading.dismissDialog();
                        postChatpalApplyFailure();
                        L.e(BaseActivity.TAG, "postChatpalApply Throwable:", t);
                    }
                });

    }

    /*
     * 申请提交。
     *
     */
    private void postChatpalApplySuccess() {
        // Reports the submit event to analytics before navigating.
        setSensorData("Submit_ChatPal");

        // The callbacks arrive asynchronously, so no screen is started once this activity is
        // finishing.
        if (!isFinishingActivity()) {
            Intent intent = new Intent(this, RegServiceCompleteActivity.class);
            intent.putExtra("extra_apply_type", mApplyType);
            startActivity(intent);
        }
    }

    /*
     * 申请中。
     *
     */
    private void postChatpalApplying() {
        if (!isFinishingActivity()) {
            // For code 990, a toast is shown and the user is still taken to the completion screen
            // with the same apply type.
            showToastByID(R.string.api_990);
            Intent intent = new Intent(this, RegServiceCompleteActivity.class);
            intent.putExtra("extra_apply_type", mApplyType);
            startActivity(intent);
        }
    }

    /*
     * 申请提交失败。
     */
    private void postChatpalApplyFailure() {
        if (!isFinishingActivity()) {
            // The failure toast is skipped if the activity is already finishing.
            showToastByStrForTest("提交失败");
        }
    }

    /**
     * 申请成功后，用申请资料更新本地用户资料
     */
    private void saveProfileInfo(RegtutorInfo applyinfo) {

        // Copies the application fields into the cached user info. Each missing Identify holder or
        // Config is created first, so the id/display pairs can be assigned without a null check.
        if (applyinfo != null) {
            UserBasicDetailInfo userInfo = WDApp.getInstance().getUserInfo2();
            userInfo.trueName = applyinfo.getUserName();

            if (userInfo.sex == null) {
                userInfo.sex = new Identify();
            }
            userInfo.sex.id = applyinfo.getSexCode();
            userInfo.sex.display = applyinfo.getSexDisplay();
            if (userInfo.homeCountry == null) {
                userInfo.homeCountry = new Identify();
            }
            userInfo.homeCountry.id = applyinfo.getHomeCountryCode();
            userInfo.homeCountry.display = applyinfo.getHomeCountryDisplay();

            if (userInfo.homeState == null) {
                userInfo.homeState = new Identify();
            }
            userInfo.homeState.id = applyinfo.getHomeStateCode();
            userInfo.homeState.display = applyinfo.getHomeStateDisplay();

            if (userInfo.homeCity == null) {
                userInfo.homeCity = new Identify();
            }
            userInfo.homeCity.id = applyinfo.getHomeCityCode();
            userInfo.homeCity.display = applyinfo.getHomeCityDisplay();

            userInfo.job = applyinfo.getOccupation();
            userInfo.school = applyinfo.getSchool();

            if (userInfo.industry == null) {
                userInfo.industry = new Identify();
            }
            userInfo.industry.id = applyinfo.getIndustryCode();
            userInfo.industry.display = applyinfo.getIndustryDisplay();

            if (userInfo.degree == null) {
                userInfo.degree = new Identify();
            }
            userInfo.degree.id = applyinfo.getEducationCode();
            userInfo.degree.display = applyinfo.getEducationDisplay();

            if (userInfo.config == null) {
                userInfo.config = new UserBasicInfoResponse.Config();
            }
            if (userInfo.config.secNativeLanguage == null) {
                userInfo.config.secNativeLanguage = new Identify();
            }
            userInfo.config.secNativeLanguage.id = applyinfo.getSecondLngCode();
            userInfo.config.secNativeLanguage.display = applyinfo.getSecondLngDisplay();

            // Flags that the user info changed, then saves the updated object both as JSON and as
            // the object itself.
            AppConfigsInfo.getInstance().setIsUpdateUserInfo(true);
            CommonUtil.saveSimpleUserInfo(new Gson().toJson(userInfo), userInfo);
        }
    }

    /**
     * 神策数据统计
     */
    private void setSensorData(String type) {
        try {
            // Wraps the type string in a JoinPoint so the aspect's onRegServiceVideo can read
            // which event occurred.
            JoinPoint joinPoint = Factory.makeJP(joinPointSetSensorData, this, this, type);
            AspectUtils.aspectOf().onRegServiceVideo(joinPoint);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 不经包装地重新抛出任意异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
