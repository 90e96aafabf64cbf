/*
 * Shows a centered confirmation dialog for the native language, study language and level picked on
 * the earlier selection screens, and on Confirm sends them to the server as the user's profile.
 * onCreate reads the three Identify extras, fills the two labels and sizes the window.
 * onViewClicked routes Cancel and Confirm, and each reports an analytics event through an aspect
 * before it acts. updateUserInfo posts the choices. On a 200 reply it records signup analytics,
 * saves the returned user info on a worker thread, and then, back on the UI thread, opens
 * PhoneListActivity and closes the earlier selection screens and this one. Each click and
 * analytics call builds an AspectJ join point from a static part prepared once in a static
 * initializer.
 */
package com.calvolio.andr.popon.accstudylanguage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fm.openinstall.OpenInstall;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.external.firebase.AnalyticsUtils;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accaddress.PhoneListActivity;
import com.calvolio.andr.popon.accmotherlanguage.SelectMotherLanguageActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.SpannableUtils;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectStudyLngConfirmActiviry extends BaseActivity {
    private static final String TAG = SelectStudyLngConfirmActiviry.class.getSimpleName();

    @BindView(R.id.tv_mother_lng)
    TextView mTvMotherLng;

    @BindView(R.id.tv_study_lng)
    TextView mTvStudyLng;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Choices passed in by the launching screen under extra_mother, extra_study and
     * extra_study_grade. Any of them may be null, and every use below checks for that before
     * reading it.
     */
    private Identify mMotherLng;
    private Identify mStudyLng;
    private Identify mStudyLngGrade;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_study_lng_confirm);
        ButterKnife.bind(this);

        mMotherLng = (Identify) getIntent().getSerializableExtra("extra_mother");
        mStudyLng = (Identify) getIntent().getSerializableExtra("extra_study");
        mStudyLngGrade = (Identify) getIntent().getSerializableExtra("extra_study_grade");

        SpannableUtils mSpanUtils = new SpannableUtils(this);
        // Both labels are filled only when all three extras are present, even though the grade
        // itself is not shown. Otherwise the labels are left unchanged.
        if (mMotherLng != null && mStudyLng != null && mStudyLngGrade != null) {
            CharSequence motherLngText = mSpanUtils.setTextByPlaceholder(R.string.select_learn_lng_confirm_mother, mMotherLng.display, 36, R.color.clr_09c0ce);
            mTvMotherLng.setText(motherLngText);
            CharSequence studyLngText = mSpanUtils.setTextByPlaceholder(R.string.select_learn_lng_confirm_learn, mStudyLng.display, 36, R.color.clr_09c0ce);
            mTvStudyLng.setText(studyLngText);
        }
        //大小设置
        Window win = this.getWindow();
        // The window takes 90% of the screen width and 75% of its height, truncated to whole
        // pixels: a 1080 x 1920 display gives 972 x 1440. Clearing the decor view padding lets the
        // content fill that area.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.9);
        lp.height = (int) (dm.heightPixels * 0.75);
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
        //点击外面不取消
        setFinishOnTouchOutside(false);
    }

    /**
     * Descriptor of onViewClicked for the click aspect. The null initializer runs before the
     * static block below because static initializers run in textual order, so moving this
     * declaration after the block would wipe out the value the block sets.
     */
    private static JoinPoint.StaticPart onViewClickedJp = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory jpFactory = new Factory("SelectStudyLngConfirmActiviry.java", SelectStudyLngConfirmActiviry.class);
        // Built once when the class loads. The strings spell out onViewClicked's modifiers, name,
        // declaring class, parameter type and name, and return type for the aspect.
        onViewClickedJp = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("1", "onViewClicked", "com.calvolio.andr.popon.accstudylanguage.SelectStudyLngConfirmActiviry", "android.view.View", "view", "", "void"), 98);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // The outer catch is needed because setSensorData declares Throwable. rethrow passes the
        // throwable on unchanged without this method having to declare it.
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewClickedJp, this, this, view);
            // The finally block hands the join point to the click aspect even when the handler
            // throws, so clicks on either view are still reported.
            try {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // The cancel event needs all three ids to be non-empty. If any id is
                            // missing, the event is skipped but the dialog still closes.
                            if (mMotherLng != null && !TextUtils.isEmpty(mMotherLng.id) &&
                                    mStudyLng != null && !TextUtils.isEmpty(mStudyLng.id) &&
                                    mStudyLngGrade != null && !TextUtils.isEmpty(mStudyLngGrade.id)) {
                                setSensorData("NewerGuide_Step7ConfirmInfoCancle", mMotherLng.id, mStudyLng.id, mStudyLngGrade.id);
                            }
                            finish();
                        }
                        break;
                    case R.id.tv_confirm:
                        if (CommonUtil.isNotFastDoubleClick()) {
                            // This uses the same id check as Cancel. The update is sent even when
                            // the event is skipped, and any missing ids are then left out of the
                            // request.
                            if (mMotherLng != null && !TextUtils.isEmpty(mMotherLng.id) &&
                                    mStudyLng != null && !TextUtils.isEmpty(mStudyLng.id) &&
                                    mStudyLngGrade != null && !TextUtils.isEmpty(mStudyLngGrade.id)) {
                                setSensorData("NewerGuide_Step6ConfirmInfoOK", mMotherLng.id, mStudyLng.id, mStudyLngGrade.id);
                            }

                            updateUserInfo();
                        }
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onButterknifeClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Each of userId, nativeLanguage, learningLanguage and learningLanguageLevel is added only
     * when non-empty, so a missing choice shortens the map instead of sending an empty value.
     */
    private void updateUserInfo() {
        Map<String, String> mParams = new HashMap<>();

        String wid = WDApp.getInstance().getUserInfo2().id;
        if (!TextUtils.isEmpty(wid)) {
            mParams.put("userId", wid);
        }

        if (mMotherLng != null && !TextUtils.isEmpty(mMotherLng.id)) {
            mParams.put("nativeLanguage", mMotherLng.id);
        }

        if (mStudyLng != null && !TextUtils.isEmpty(mStudyLng.id)) {
            mParams.put("learningLanguage", mStudyLng.id);
        }

        if (mStudyLngGrade != null && !TextUtils.isEmpty(mStudyLngGrade.id)) {
            mParams.put("learningLanguageLevel", mStudyLngGrade.id);
        }

        MainHttp.getInstance().updateInfo(mParams, new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                // The reply is handled only when HTTP succeeded and a body came back. An
                // unsuccessful status, a null body or a network failure shows nothing to the user
                // and leaves the dialog open for another tap on Confirm.
                if (response.isSuccessful()) {
                    final LoginRegisterResponse body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            //渠道归因（openinstall SDK）
                            try {
                                // The OpenInstall report is wrapped so that an exception from the
                                // SDK is only logged and does not stop the rest of the success
                                // path.
                                OpenInstall.reportRegister();
                            } catch (Exception e) {
                                L.e(e.getMessage());
                            }

                            if (mMotherLng != null && mStudyLng != null && mStudyLngGrade != null) {
                                // Success is reported under the same event name as the click, with
                                // result "200". Failures use a separate name ending in Result.
                                setSensorDataResult("NewerGuide_Step6ConfirmInfoOK", mMotherLng.id, mStudyLng.id, mStudyLngGrade.id, "200");
                            }
                            //注册的方式
                            String siginUpMethod = PreferenceUtils.getPrefString(SelectStudyLngConfirmActiviry
                                    .this, "sigin_up_method", "");
                            // The signup analytics call gets the method stored under
                            // sigin_up_method, or an empty string when none was stored.
                            AnalyticsUtils.siginUpSucess(SelectStudyLngConfirmActiviry.this, siginUpMethod);
                            // Navigation happens only when the reply carries a result. With a null
                            // result the analytics above still fire, but this dialog stays open.
                            if (body.result != null) {
                                // 同步返回个人信息
                                WDApp.post2WorkRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            //保存完整信息
                                            UserBasicDetailInfo detailInfo = CommonUtil.saveUserInfoByNet(body.result);
                                            //保存个人简单信息
                                            Gson gson = new Gson();
                                            // The detail object is serialized with Gson and
                                            // stored, together with the object itself, as the
                                            // simple user info.
                                            String userDetail = gson.toJson(detailInfo);
                                            CommonUtil.saveSimpleUserInfo(userDetail, detailInfo);
                                            //引导
                                            WDApp.post2UIRunnable(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent(SelectStudyLngConfirmActiviry.this, PhoneListActivity.class);
                                                    startActivity(intent);

                                                    // Finishes the native language, study language and
                                                    // level screens through appManager, and then this
                                                    // one, which leaves PhoneListActivity on top.
                                                    appManager.finishActivity(SelectMotherLanguageActivity.class);
                                                    appManager.finishActivity(SelectStudyLanguageActivity.class);
                                                    appManager.finishActivity(SelectStudyLngGradeActivity.class);
                                                    finish();
                                                }
                                            });
                                        } catch (Exception e) {
                                            // A failure while saving is only logged. Because the
                                            // UI runnable is posted last, no navigation happens in
                                            // that case.
                                            L.e(TAG, "run: attemptLogin", e);
                                        }
                                    }
                                });
                            }

                        } else {
                            if (mMotherLng != null && mStudyLng != null && mStudyLngGrade != null) {
                                // The server code is reported as text, so code 403 becomes "403".
                                // The server's codemsg is toasted only when it is non-empty.
                                setSensorDataResult("NewerGuide_Step6ConfirmInfoOKResult", mMotherLng.id, mStudyLng.id, mStudyLngGrade.id, body.code + "");
                            }

                            if (!TextUtils.isEmpty(body.codemsg))
                                showToastByStr(body.codemsg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                L.e(TAG, "onFailure: ", t);
            }
        });
    }

    /**
     * Descriptor for setSensorData. Like onViewClickedJp, it relies on being declared before its
     * static block.
     */
    private static JoinPoint.StaticPart setSensorDataJp = null;

    static {
        initAspectAnnotation();
    }

    /**
     * @Desc : aop修饰方法
     */
    private static void initAspectAnnotation() {
        Factory jpFactory = new Factory("SelectStudyLngConfirmActiviry.java", SelectStudyLngConfirmActiviry.class);
        setSensorDataJp = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.accstudylanguage.SelectStudyLngConfirmActiviry", "java.lang.String:java.lang.String:java.lang.String:java.lang.String", "type:nativeLng:studyLng:studyLngGrade", "", "void"), 209);
    }

    /**
     * @Desc : 补充相关属性到Sensors Data事件
     */
    private void setSensorData(String type, String nativeLng, String studyLng, String studyLngGrade) throws Throwable {
        // Packs the event type and the three ids, in that order, so AspectUtils.onSelectLng can
        // read them from the join point. The method does nothing beyond that.
        JoinPoint joinPoint = Factory.makeJP(setSensorDataJp, this, this, new Object[]{type, nativeLng, studyLng, studyLngGrade});
        AspectUtils.aspectOf().onSelectLng(joinPoint);
    }

    /**
     * Descriptor for setSensorDataResult, with the same declaration-before-block ordering rule.
     */
    private static JoinPoint.StaticPart setSensorDataResultJp = null;

    static {
        initSensorDataResultJp();
    }

    /**
     * @Desc : aop修饰方法
     */
    private static void initSensorDataResultJp() {
        Factory jpFactory = new Factory("SelectStudyLngConfirmActiviry.java", SelectStudyLngConfirmActiviry.class);
        setSensorDataResultJp = jpFactory.makeSJP("method-execution", jpFactory.makeMethodSig("2", "setSensorDataResult", "com.calvolio.andr.popon.accstudylanguage.SelectStudyLngConfirmActiviry", "java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String", "type:nativeLng:studyLng:studyLngGrade:result", "", "void"), 214);
    }

    /**
     * @Desc : 补充相关属性到Sensors Data事件
     */
    private void setSensorDataResult(String type, String nativeLng, String studyLng, String studyLngGrade, String result) {
        // Unlike setSensorData, this method catches the aspect's Throwable itself, so the Retrofit
        // callback can call it without a try block.
        try {
            JoinPoint joinPoint = Factory.makeJP(setSensorDataResultJp, this, this, new Object[]{type, nativeLng, studyLng, studyLngGrade, result});
            AspectUtils.aspectOf().onSelectLngResult(joinPoint);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, is
        // thrown unchanged. T is inferred as RuntimeException at call sites, so the return type
        // only lets callers write throw rethrow(...) to end a branch.
        throw (T) thrown;
    }
}
