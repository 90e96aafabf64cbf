/*
 * Runs the last step of a service registration flow. It builds one paged question fragment per
 * question definition from the shared registration info and moves between pages in response to
 * callbacks from those fragments. After the last page it submits the collected answers together
 * with the profile fields as one form request. onCreate must run first, since it fills
 * mFragmentList, mSize and the pager that onClickNext, onClickBack and onBackPressed index into.
 * On a successful reply the profile is copied into the cached user info on a worker thread before
 * the completion screen opens; code 990 also opens that screen, and any other outcome shows a
 * failure toast.
 */
package com.calvolio.andr.popon.registerservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.NoScrollViewPager;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.appself.RegtutorInfo;
import com.calvolio.andr.entity.request.ApplyServiceQuestionRequest;
import com.calvolio.andr.entity.response.ApplyFlowResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.sensors.AspectUtils;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives next and back callbacks from each RegServiceVoiceFragment page; the position passed in
 * is treated as that page's index.
 */
public class RegServiceVoiceActivity extends BaseActivity implements RegServiceVoiceFragment.IOnClickNext {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewpager;
    @BindView(R.id.tv_apply_one)
    TextView mTvApplyOne;
    @BindView(R.id.tv_apply_two)
    TextView mTvApplyTwo;
    @BindView(R.id.tv_apply_three)
    TextView mTvApplyThree;
    @BindView(R.id.tv_apply_four)
    TextView mTvApplyFour;

    private RegServiceVoiceFragment mRegServiceVoiceFragment;
    private List<Fragment> mFragmentList;
    /**
     * Index of the page the activity last moved to; it starts at 0, and in this class only
     * onClickNext and onClickBack change it.
     */
    private int mPosition;
    /**
     * Number of question definitions; it stays 0 when there are none, and then no pages or adapter
     * are created.
     */
    private int mSize;
    private String mApplyType;
    private MyAdapter mAdapter;
    public List<RegtutorInfo.QuestionsInfo> mQuestionsInfos;

    private static final String TAG = RegServiceVoiceActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_voice);
        // Binding must follow setContentView, because the lookups search the window's views.
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.apply_ability_title));
        setSupportActionBar(mToolbar);

        // initView runs before the lists exist; it only reads the service code and sets the step
        // labels' backgrounds.
        initView();

        mFragmentList = new ArrayList<>();
        mQuestionsInfos = new ArrayList<>();

        // getQuestions() is dereferenced whenever definitions exist, so it must not return null in
        // that case.
        List<ApplyFlowResponse.QuesDefinition> quesDefinitions = AppConfigsInfo.getInstance().getRegtutorInfo().getQuesDefinitions();

        List<RegtutorInfo.QuestionsInfo> questionsInfos = AppConfigsInfo.getInstance().getRegtutorInfo().getQuestions();
        if (quesDefinitions != null && questionsInfos.size() < quesDefinitions.size()) { //数量不足时重置数组，重新赋值
            questionsInfos.clear();
        }
        if (quesDefinitions != null && quesDefinitions.size() > 0) {
            mSize = quesDefinitions.size();
            // Placeholder answers are added only while the list is shorter than mSize, so a list
            // that is already full length keeps its earlier answers. For example, with 3
            // definitions and 1 stored answer the list is cleared above and then gets 3 entries
            // carrying the definitions' question ids in order.
            for (int i = 0; i < mSize; i++) {
                if (questionsInfos.size() < mSize) {
                    RegtutorInfo.QuestionsInfo info = new RegtutorInfo.QuestionsInfo();
                    info.setQuestion_id(quesDefinitions.get(i).questionId);
                    questionsInfos.add(info);
                }

                // Each page gets its index and the page count; onClickNext and onClickBack compare
                // the position they receive against mSize and the pager's range.
                mRegServiceVoiceFragment = RegServiceVoiceFragment.newInstance(i, mSize,
                        quesDefinitions.get(i).questionId,
                        quesDefinitions.get(i).question,
                        quesDefinitions.get(i).image,
                        quesDefinitions.get(i).minDuration);
                mRegServiceVoiceFragment.setOnClickListener(this);
                mFragmentList.add(mRegServiceVoiceFragment);
            }

            mAdapter = new MyAdapter(getSupportFragmentManager(), mFragmentList);
            // The offscreen limit equals the page count, so every page's fragment stays attached
            // while moving between pages; onClickNext also reads this limit back as its upper
            // bound.
            mViewpager.setOffscreenPageLimit(mFragmentList.size());
            mViewpager.setAdapter(mAdapter);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A false result means a repeat press came too quickly, so that press is ignored.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // Finishes when the pages were not built as expected or mPosition is out of range. For
        // example, with no definitions both sizes are 0 and 0 <= mPosition, so back simply closes
        // the screen. Otherwise the current page's clickBack takes the press instead of finishing.
        if (mFragmentList == null || mFragmentList.size() != mSize || mFragmentList.size() <= mPosition) {
            finish();
        } else {
            if (mFragmentList.get(mPosition) instanceof RegServiceVoiceFragment) {
                ((RegServiceVoiceFragment) mFragmentList.get(mPosition)).clickBack();
            }
        }

    }

    @Override
    public void onClickNext(int position) {
        // The last index submits instead of paging; with 4 pages, position 3 calls postTutorApply
        // and position 1 moves to page 2.
        if (position == mSize - 1) {
            //request API_APPLY
            postTutorApply();
        } else {
            mPosition = position + 1;
            // Clamps to the last page index, because the offscreen limit was set to the page count
            // in onCreate.
            if (mPosition > mViewpager.getOffscreenPageLimit() - 1) {
                mPosition = mViewpager.getOffscreenPageLimit() - 1;
            }
            mViewpager.setCurrentItem(mPosition);
        }
    }

    @Override
    public void onClickBack(int position) {
        // Going back from page 0 stays on page 0.
        mPosition = position - 1;
        if (mPosition < 0) {
            mPosition = 0;
        }
        mViewpager.setCurrentItem(mPosition);
    }

    private void initView() {
        // The service code is kept so both completion paths can pass it as the extra_apply_type
        // extra.
        mApplyType = AppConfigsInfo.getInstance().getRegtutorInfo().getServiceCode();
        mTvApplyOne.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyTwo.setBackgroundResource(R.drawable.reg_service_choose);
        mTvApplyThree.setBackgroundResource(R.drawable.reg_service_chooseing);
    }

    private void finishServiceRegister() {
        AppConfigsInfo.getInstance().setRegtutorInfoNull();
        AppConfigsInfo.getInstance().setRegtutorInfo(null);
        appManager.finishActivity(RegService1Activity.class);
        appManager.finishActivity(RegServiceVideoActivity.class);
        finish();
    }

    public void postTutorApply() {
        // Checked before anything else, so when offline no request is sent and no dialog is
        // dismissed.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }

        // Held in a final local so the anonymous callbacks below can pass it to saveProfileInfo.
        final RegtutorInfo applyinfo = AppConfigsInfo.getInstance().getRegtutorInfo();

        List<ApplyServiceQuestionRequest> items = new ArrayList<>();
        // If questions is null or empty, items stays empty and the answers field is sent as an
        // empty JSON array.
        if (applyinfo.getQuestions() != null && applyinfo.getQuestions().size() > 0) {
            // When more answers are stored than getQuestionsSize(), only the last
            // getQuestionsSize() are sent, starting from the end. For example, 5 stored answers
            // with size 3 give j = 2 and k = 5, 4, 3, which sends indices 4, 3, 2 in that order.
            if (applyinfo.getQuestions().size() > AppConfigsInfo.getInstance().getRegtutorInfo().getQuestionsSize()) {
                for (int k = applyinfo.getQuestions().size(), j = applyinfo.getQuestions().size() -
                        AppConfigsInfo.getInstance().getRegtutorInfo().getQuestionsSize(); k > j; k--) {
                    ApplyServiceQuestionRequest item = new ApplyServiceQuestionRequest();
                    item.setValue(applyinfo.getQuestions().get(k - 1).getSound_qi_path());
                    item.setQuestionId(applyinfo.getQuestions().get(k - 1).getQuestion_id());
                    item.setDescription("");
                    items.add(item);
                }
            } else {
                // Otherwise every stored answer is sent in list order.
                for (RegtutorInfo.QuestionsInfo info : applyinfo.getQuestions()) {
                    ApplyServiceQuestionRequest item = new ApplyServiceQuestionRequest();
                    item.setValue(info.getSound_qi_path());
                    item.setQuestionId(info.getQuestion_id());
                    item.setDescription("");
                    items.add(item);
                }
            }
        }


        L.i(TAG, new Gson().toJson(new Gson().toJson(items)));

        // homeState and homeCity are left out when null and secLanguage when empty; the other
        // values are put exactly as returned, nulls included.
        Map<String, String> options = new HashMap<>();
        options.put("tutorApplyAnswers", new Gson().toJson(items));
        options.put("trueName", applyinfo.getUserName());
        options.put("sex", applyinfo.getSexCode());
        options.put("homeCountry", applyinfo.getHomeCountryCode());
        if (applyinfo.getHomeStateCode() != null) {
            options.put("homeState", applyinfo.getHomeStateCode());
        }
        if (applyinfo.getHomeCityCode() != null) {
            options.put("homeCity", applyinfo.getHomeCityCode());
        }
        options.put("industry", applyinfo.getIndustryCode());
        options.put("job", applyinfo.getOccupation());
        options.put("school", applyinfo.getSchool());
        options.put("degree", applyinfo.getEducationCode());
        if (!TextUtils.isEmpty(applyinfo.getSecondLngCode())) {
            options.put("secLanguage", applyinfo.getSecondLngCode());
        }
        options.put("selfIntroductionVideo", applyinfo.getVideo_qi_path());
        options.put("service", "Tutor");
        options.put("language", WDApp.getInstance().getUserInfo2().getNativeLanguage());
        options.put("userId", WDApp.getInstance().getLoginUserId2());
        // Retrofit's Android callbacks run on the main thread; the profile save below is moved off
        // it, and the success screen is posted back to it.
        MainHttp.getInstance().postApplyService(options,
                new Callback<ResultBooleanResponse>() {
                    @Override
                    public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                        if (response.isSuccessful()) {
                            ResultBooleanResponse responseInfo = response.body();
                            if (responseInfo != null) {
                                // Success needs an HTTP success, a body, code 200 and result true;
                                // any other combination except code 990 falls through to the
                                // failure path at the end.
                                if (responseInfo.code == 200 && responseInfo.result) {

                                    // saveProfileInfo runs on a worker thread, and the success
                                    // screen is posted to the UI thread only after it returns. If
                                    // it throws, the error is only logged, and neither a success
                                    // nor a failure message appears.
                                    WDApp.post2WorkRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                saveProfileInfo(applyinfo);
                                                WDApp.post2UIRunnable(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        postTutorApplySuccess();
                                                    }
                                                });
                                            } catch (Exception e) {
                                                L.e(TAG, "postApplyService saveProfileInfo Exception: ", e);
                                            }
                                        }
                                    });

                                    // The dialog is dismissed at once, before the worker finishes
                                    // saving.
                                    ProgressDialogLoading.dismissDialog();

                                    return;
                                } else if (responseInfo.code == 990) {
                                    postTutorApplying();
                                    ProgressDialogLoading.dismissDialog();
                                    return;
                                }
                            }
                        }
                        ProgressDialogLoading.dismissDialog();
                        postTutorApplyFailure();
                    }

                    @Override
                    public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                        // Transport failures end the same way as a rejected reply, with a log
                        // entry added.
                        ProgressDialogLoading.dismissDialog();
                        postTutorApplyFailure();
                        L.e(TAG, "postTutorApply Throwable:", t);
                    }
                });
    }

    private void postTutorApplySuccess() {
        // The sensor event is sent even when the activity is finishing; only the toast and
        // navigation are skipped then.
        setSensorData("Submit_Tutor");
        if (!isFinishingActivity()) {
            showToastByStrForTest("申请成功");
            Intent intent = new Intent(RegServiceVoiceActivity.this,
                    RegServiceCompleteActivity.class);
            intent.putExtra("extra_apply_type", mApplyType);
            startActivity(intent);
        }
    }

    private void postTutorApplying() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.api_990);
            Intent intent = new Intent(RegServiceVoiceActivity.this,
                    RegServiceCompleteActivity.class);
            intent.putExtra("extra_apply_type", mApplyType);
            startActivity(intent);
        }
    }

    private void postTutorApplyFailure() {
        if (!isFinishingActivity()) {
            showToastByStrForTest("提交失败");
        }
    }

    /**
     * Runs on the worker thread. It copies each submitted profile field into the cached user info
     * and creates empty Identify holders where they are missing, so ids and display texts can be
     * written. Unlike the request, this also writes null state and city codes. It then flags the
     * user info as updated and saves it along with its JSON form.
     */
    private void saveProfileInfo(RegtutorInfo applyInfo) {
        if (applyInfo != null) {
            UserBasicDetailInfo userBasicInfo = WDApp.getInstance().getUserInfo2();
            userBasicInfo.trueName = applyInfo.getUserName();
            if (userBasicInfo.sex == null) {
                userBasicInfo.sex = new Identify();
            }
            userBasicInfo.sex.id = applyInfo.getSexCode();
            userBasicInfo.sex.display = applyInfo.getSexDisplay();

            if (userBasicInfo.homeCountry == null) {
                userBasicInfo.homeCountry = new Identify();
            }
            userBasicInfo.homeCountry.id = applyInfo.getHomeCountryCode();
            userBasicInfo.homeCountry.display = applyInfo.getHomeCountryDisplay();

            if (userBasicInfo.homeState == null) {
                userBasicInfo.homeState = new Identify();
            }
            userBasicInfo.homeState.id = applyInfo.getHomeStateCode();
            userBasicInfo.homeState.display = applyInfo.getHomeStateDisplay();

            if (userBasicInfo.homeCity == null) {
                userBasicInfo.homeCity = new Identify();
            }
            userBasicInfo.homeCity.id = applyInfo.getHomeCityCode();
            userBasicInfo.homeCity.display = applyInfo.getHomeCityDisplay();

            userBasicInfo.job = applyInfo.getOccupation();
            userBasicInfo.school = applyInfo.getSchool();

            if (userBasicInfo.industry == null) {
                userBasicInfo.industry = new Identify();
            }
            userBasicInfo.industry.id = applyInfo.getIndustryCode();
            userBasicInfo.industry.display = applyInfo.getIndustryDisplay();

            if (userBasicInfo.degree == null) {
                userBasicInfo.degree = new Identify();
            }
            userBasicInfo.degree.id = applyInfo.getEducationCode();
            userBasicInfo.degree.display = applyInfo.getEducationDisplay();

            // The second-language holder sits inside config, so both levels are created if
            // missing.
            if (userBasicInfo.config == null) {
                userBasicInfo.config = new UserBasicInfoResponse.Config();
            }
            if (userBasicInfo.config.secNativeLanguage == null) {
                userBasicInfo.config.secNativeLanguage = new Identify();
            }
            userBasicInfo.config.secNativeLanguage.id = applyInfo.getSecondLngCode();
            userBasicInfo.config.secNativeLanguage.display = applyInfo.getSecondLngDisplay();

            AppConfigsInfo.getInstance().setIsUpdateUserInfo(true);
            CommonUtil.saveSimpleUserInfo(new Gson().toJson(userBasicInfo), userBasicInfo);
        }
    }

    // ViewPager的适配器
    class MyAdapter extends FragmentPagerAdapter {

        /**
         * Holds the activity's list itself rather than a copy, so getCount follows later changes
         * to that list.
         */
        private List<Fragment> viewList;

        public MyAdapter(FragmentManager fm, List<Fragment> viewList) {
            super(fm);
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager has no fragment
            // for that position yet; this returns the prebuilt instance instead of creating one.
            L.i(TAG, "getItem = " + position);
            return viewList.get(position);
        }
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on each
            // notifyDataSetChanged, so the pages are fetched again.
            return POSITION_NONE;
        }
    }

    //Sensor data
    private static JoinPoint.StaticPart setSensorDataJoinPoint = null;

    private static void initJoinPoints() {
        // Builds the static description of setSensorData's execution once; the static block below
        // calls this at class load, so setSensorData never sees a null static part.
        Factory joinPointFactory = new Factory("RegServiceVoiceActivity.java", RegServiceVoiceActivity.class);
        setSensorDataJoinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("2", "setSensorData", "com.calvolio.andr.popon.registerservice.RegServiceVoiceActivity",
                "java.lang.String", "type", "", "void"),
                429);
    }

    static {
        initJoinPoints();
    }

    private void setSensorData(String type) {
        try {
            // Each call wraps this activity and the event type in a JoinPoint and hands it to the
            // AspectUtils aspect instance; any throwable from it is rethrown unchanged.
            JoinPoint joinPoint = Factory.makeJP(setSensorDataJoinPoint, this, this, type);
            AspectUtils.aspectOf().onRegServiceVoice(joinPoint);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
