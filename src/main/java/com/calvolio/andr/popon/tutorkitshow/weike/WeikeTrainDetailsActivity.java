/*
 * Answer-card screen for a microclass practice: the user records one answer per item, then submits
 * them all; it can also show another user's answers read-only. Data arrives either through intent
 * extras or, in the other-user mode, from a detail request that rebuilds the list and adapter when
 * it returns. Submitting uploads every local recording to cloud storage, then builds one request
 * entry per item. Those entries go to one of two endpoints, chosen by whether a task item id was
 * passed. Playback runs through one MediaUtil created in onResume and released in onDestroy. The
 * global isPlayingAudio flag ties the play, stop, prepared, completion and error paths together.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.cloud.SpeechUtility;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.request.MicroclassRequest;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.WeikeDetailsResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.TaskData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.trainingcamp.activitiescontent.TrainScoreRankActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 微课练习答题卡界面
 */
public class WeikeTrainDetailsActivity extends BaseActivity implements WeikeTrainDetailsAdapter.ItemOnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cv_avatar)
    CircleImageView mCvAvatar;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_score_average)
    TextView mTvScoreAverage;
    @BindView(R.id.tv_score_desc)
    TextView mTvScoreDesc;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.fra_bottom)
    FrameLayout mFraBottom;

    /**
     * Comes from the intent, or is replaced by the server value in other-user mode. It drives the
     * progress bar (capped at 100) and the tip text band.
     */
    private double mRepeatAverageScore;// 平均得分
    /**
     * The same list object is handed to the adapter, so isSelect and recording fields set here or
     * in the adapter are seen by both. It is null when the launcher put no list extra.
     */
    private List<WeikeDetailsResponse.RepeatResources> mList; //答题卡列表
    private String mUserScheduleId;
    private String mOacId;
    private String mMicroclassId;
    private String mMicroclassTitle;
    /**
     * When true, the bottom submit bar is hidden, back closes without asking, and no speech
     * evaluator is created.
     */
    private boolean mIsLearned;
    /**
     * Built in initView for own practice, or in getMicroClassDetailSuccess for other-user mode;
     * until then it stays null.
     */
    private WeikeTrainDetailsAdapter mAdapter;
    /**
     * Passed to the adapter; in other-user mode it is overwritten by the language returned from
     * the server.
     */
    private String mLanguage;
    /**
     * 请求码
     */
    public static final int RQUEST_CODE = 12;
    /**
     * bundle key
     */
    public static final String EXTRA_USER_SCHEDULEID = "extra_user_scheduleid";
    /**
     * Both launchers and onCreate must use these same keys. The task item id and track ids use
     * literal keys that also have to match on both sides.
     */
    public static final String EXTRA_OAC_ID = "extra_oac_id";
    public static final String EXTRA_MICROCLASS_ID = "extra_microclass_id";
    public static final String EXTRA_MICROCLASS_TITLE = "extra_microclass_title";
    public static final String EXTRA_AVERAGE = "extra_average";
    public static final String EXTRA_REPEAT = "extra_repeat";
    public static final String EXTRA_IS_LEARNED = "extra_is_learned";
    public static final String EXTRA_LANGUAGE = "extra_language";
    public static final String EXTRA_IS_OTHER = "extra_is_other";
    public static final String EXTRA_TARGET_USERID = "extra_target_userid";
    /**
     * Only the second launcher sets this, and it sets mIsLearned to true as well, so other-user
     * mode is always read-only.
     */
    private boolean mIsOther = false;
    /**
     * Forwarded unchanged to the detail request in other-user mode.
     */
    private List<Integer> mTrackIds;
    private String mTargetUserId;

    /**
     * Reads every extra first, then sets up the toolbar and evaluator, and only then calls
     * initView. initView depends on these fields, so it must run last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weike_train_details);

        ButterKnife.bind(this);

        // Defaults to 0 when the extra is missing; the second launcher never puts it.
        mRepeatAverageScore = getIntent().getDoubleExtra(EXTRA_AVERAGE, 0);
        // This extra is null when the second launcher started the screen, which is why later list
        // uses check for null.
        mList = (List<WeikeDetailsResponse.RepeatResources>) getIntent().getSerializableExtra(EXTRA_REPEAT);
        mOacId = getIntent().getStringExtra(EXTRA_OAC_ID);
        mUserScheduleId = getIntent().getStringExtra(EXTRA_USER_SCHEDULEID);
        mMicroclassId = getIntent().getStringExtra(EXTRA_MICROCLASS_ID);
        mMicroclassTitle = getIntent().getStringExtra(EXTRA_MICROCLASS_TITLE);
        mIsLearned = getIntent().getBooleanExtra(EXTRA_IS_LEARNED, false);
        mLanguage = getIntent().getStringExtra(EXTRA_LANGUAGE);
        mTaskItemId = getIntent().getStringExtra("extra_task_item_id");
        mIsOther = getIntent().getBooleanExtra(EXTRA_IS_OTHER, false);
        mTrackIds = getIntent().getIntegerArrayListExtra("extra_trackids");
        mTargetUserId = getIntent().getStringExtra(EXTRA_TARGET_USERID);

        mToolbar.setTitle(mMicroclassTitle);
        setSupportActionBar(mToolbar);

        // The evaluator is only needed when the user can record. In learned or other-user mode
        // mIse stays null and is passed to the adapter as null.
        if (!mIsLearned && !mIsOther) {
            // 创建语音评测对象
            SpeechUtility.createUtility(WDApp.getInstance(), "appid=" + getString(R.string.xf_app_id));
            mIse = SpeechEvaluator.createEvaluator(WeikeTrainDetailsActivity.this, null);
            // Creation can return null if the native library or createUtility setup failed. The
            // screen keeps running after the toast, with a null evaluator.
            if (null == mIse) {
                showToastByStr("创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
            }
        }
        initView();
    }

    /**
     * initialMediaUtil only builds a player while mediaUtil is null, so repeated resumes reuse the
     * same instance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initialMediaUtil();
    }

    /**
     * The flag is read before destroyMediaPlayDetail because stopMediaPlay clears it. Reading it
     * afterwards would always be false and would skip stopping the adapter's animation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        boolean isPlaying = WDApp.getInstance().isPlayingAudio;
        destroyMediaPlayDetail();
        if (isPlaying) {
            releaseAnimInfo();
        }

        if (mAdapter != null) {
            mAdapter.cancelTimeCount();
        }

        // An evaluation still in progress is cancelled before destroy. The field is then nulled so
        // no later path touches the destroyed object.
        if (mIse != null) {
            if (mIse.isEvaluating()) {
                mIse.cancel();
            }
            mIse.destroy();
            mIse = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A finished or read-only card closes at once; otherwise a confirmation dialog guards against
     * discarding recordings.
     */
    @Override
    public void onBackPressed() {
        if (mIsLearned) {
            finish();
        }else {
            quitProDialog();
        }
    }

    /**
     * Keeps exactly one item selected. Example: with item 0 selected, a click on 2 clears item 0,
     * refreshes row 0, then marks and refreshes row 2. Only the upper bound of position is
     * checked.
     */
    @Override
    public void onClickItem(int position) {
        if (mList != null && mList.size() > position) {
            mList.get(mClickPosition).isSelect = false;
            mAdapter.notifyItemChanged(mClickPosition);
            mClickPosition = position;
            mList.get(position).isSelect = true;
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Submit is enabled only when every item has a non-empty local recording path. A null or empty
     * list keeps it disabled; for example, three items with paths on two of them stay gray.
     */
    @Override
    public void onCheckComplete() {
        boolean isCheckComplete = true;
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (TextUtils.isEmpty(mList.get(i).myStudyAudioLocal)) {
                    isCheckComplete = false;
                    break;
                }
            }
        } else {
            isCheckComplete = false;
        }

        if (isCheckComplete) {
            mTvSubmit.setBackgroundResource(R.drawable.shape_blue_22radius);
            mTvSubmit.setEnabled(true);
        } else {
            mTvSubmit.setBackgroundResource(R.drawable.shape_gray_22radius);
            mTvSubmit.setEnabled(false);
        }
    }

    /**
     * Toasts are skipped once the activity is finishing, and empty messages are ignored.
     */
    @Override
    public void onErrorTips(String str) {
        if (isFinishingActivity()) {
            return;
        }

        if (!TextUtils.isEmpty(str)) {
            showToastByStr(str);
        }
    }

    /**
     * 开始录音
     */
    @Override
    protected void startRecord() {
        super.startRecord();
        if (mList != null && mList.size() > mClickPosition) {

        }
    }

    /**
     * Both buttons pass through a fast-double-click check. Before uploading, both playbacks are
     * stopped; before opening the ranking, recording and the adapter timer are also cancelled so
     * nothing keeps running behind the new screen.
     */
    @OnClick({R.id.tv_submit, R.id.img_rank})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mAdapter != null) {
                        mAdapter.stopPlayAudio();
                        mAdapter.stopPlayMy();
                    }
                    // putQiNiu walks the whole list and needs at least one item, so an empty or
                    // null list does nothing.
                    if (mList != null && mList.size() > 0) {
                        // 上传录音后提交
                        putQiNiu();
                    }
                }
                break;
            case R.id.img_rank:
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (mAdapter != null) {
                        mAdapter.stopPlayAudio();
                        mAdapter.stopPlayMy();
                        mAdapter.cancelRecord();
                        mAdapter.cancelTimeCount();
                    }
                    TrainScoreRankActivity.startTrainScoreRankActivity(WeikeTrainDetailsActivity.this, mOacId, mMicroclassId);
                }
                break;
        }
    }

    /**
     * Submit starts gray and disabled until onCheckComplete finds every item recorded. In
     * other-user mode the list and adapter are built later, in the detail callback.
     */
    private void initView() {
        mTvSubmit.setBackgroundResource(R.drawable.shape_gray_22radius);
        mTvSubmit.setEnabled(false);
        CommonUtil.getUPic(this, WDApp.getInstance().getUserInfo2().avatar, mCvAvatar);

        // The cast truncates before the cap: 87.6 shows as 87, and 123.0 is capped to 100.
        if ((int) mRepeatAverageScore > 100) {
            mProgressBar.setProgress(100);
        } else {
            mProgressBar.setProgress((int) mRepeatAverageScore);
        }

        if (mIsLearned) {
            mFraBottom.setVisibility(View.GONE);
        } else {
            mFraBottom.setVisibility(View.VISIBLE);
        }

        if (mIsOther) {
            getMicroClassDetail(mMicroclassId, mTrackIds);
        } else {
            mTvScoreAverage.setText(getString(R.string.points_x, String.valueOf(CoinUtils.doubleTrans(mRepeatAverageScore))));
            // Bands are checked from the top down, so 85 lands in the second band (>= 80) and 59.9
            // falls through to the last.
            if (mRepeatAverageScore >= 90) {
                mTvScoreDesc.setText(getString(R.string.points_tips_1));
            } else if (mRepeatAverageScore >= 80) {
                mTvScoreDesc.setText(getString(R.string.points_tips_2));
            } else if (mRepeatAverageScore >= 70) {
                mTvScoreDesc.setText(getString(R.string.points_tips_3));
            } else if (mRepeatAverageScore >= 60) {
                mTvScoreDesc.setText(getString(R.string.points_tips_4));
            } else {
                mTvScoreDesc.setText(getString(R.string.points_tips_5));
            }

            WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new WeikeTrainDetailsAdapter(this, this, mList, mIsLearned, mLanguage, mIse);
            mAdapter.setOnClickListener(this);
            mRecyclerView.setAdapter(mAdapter);

            // mClickPosition starts at 0, so the first item is pre-selected whenever the list is
            // non-empty.
            if (mList != null && mList.size() > mClickPosition) {
                mList.get(mClickPosition).isSelect = true;
                mAdapter.notifyItemChanged(mClickPosition);
            }
        }
    }


    /**
     * Confirm closes the screen without saving; cancel only dismisses the dialog.
     */
    private void quitProDialog() {
        ProDialog4YesNo pro = new ProDialog4YesNo.Builder(WeikeTrainDetailsActivity.this)
                .setMessage(getString(R.string.apply_self_giveup_recording))
                .setOkStr(getString(R.string.kit_edit_quit_ok))
                .setCancelStr(getString(R.string.kit_edit_quit_no))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        finish();
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build();
        pro.show();
    }


    /**
     * 七牛云文件上传
     */
    private void putQiNiu() {
        // Shows a loading dialog, then builds parallel file and key lists, one pair per item in
        // list order. A missing or unreadable recording aborts the whole submit before any upload.
        ProgressDialogLoading.createDialog(WeikeTrainDetailsActivity.this, true).showMessage(getString(R.string.progress_dialog_loading)).show();

        List<File> fileList = new ArrayList<>();
        List<String> keyList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            File file = FileUtil.getFile(mList.get(i).myStudyAudioLocal);
            if (file != null && file.exists()) {
                // The index suffix keeps keys distinct for files named within the same millisecond
                // on one device; for example, item 2 gets a key ending in _audio_2.
                String key = String.valueOf(System.currentTimeMillis())
                        + "_" + CommonUtil.getPhoneDeviceId()
                        + "_audio_" + i;
                fileList.add(file);
                keyList.add(key);
                // The remote address is written into the item before the upload runs, so it is set
                // even if the upload later fails.
                mList.get(i).myStudyAudio = "http://media.cdn.example/" + key;
            } else {
                ProgressDialogLoading.dismissDialog();
                putQiNiuFailure();
                return;
            }
        }

        CommonUtil.putMoreFileToQiniu(fileList, keyList, new CommonUtil.IUploadMoreFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(List<String> qiNiuKeys) {
                // The upload counts as good only if one key came back per item. The request list
                // is cleared and the total reset, so a retried submit does not duplicate entries
                // or add to an old total.
                if (qiNiuKeys != null && qiNiuKeys.size() == mList.size()) {
                    if (mWeikeRequestList != null) {
                        mWeikeRequestList.clear();
                    }
                    mTotalScore = 0;
                    for (int i = 0; i < mList.size(); i++) {
                        MicroclassRequest microclassRequest = new MicroclassRequest();
                        WeikeDetailsResponse.RepeatResources repeatResources = mList.get(i);
                        microclassRequest.duration = repeatResources.myStudyAudioDuration;
                        microclassRequest.score = repeatResources.myStudyAudioScore;
                        // Every entry is sent as a wav recording with its item id, duration, score
                        // and remote address.
                        microclassRequest.contentExtension = "wav";
                        microclassRequest.microclassResourceId = repeatResources.id;
                        microclassRequest.content = repeatResources.myStudyAudio;
                        mWeikeRequestList.add(microclassRequest);
                        mTotalScore += Double.valueOf(microclassRequest.score);
                    }

                    if (mList != null && mWeikeRequestList != null && mWeikeRequestList.size() >= mList.size()) {// 是答完了所有的题
                        // A non-empty task item id selects the club task endpoint; otherwise the
                        // activity endpoint is used. Both share the same success and failure
                        // handlers.
                        if (!TextUtils.isEmpty(mTaskItemId)) { // 加入俱乐部活动内修课
                            postClanTaskDubbingsCreate();
                        } else { // 活动中的修课
                            postOrgactivityDubbingsCreate();
                        }
                    } else { // 没有答完所有的题
                        showToastByStr(getString(R.string.finish_all_to_submit));
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                } else {
                    putQiNiuFailure();
                }

                // Runs after either post method returns; those methods also dismiss the dialog in
                // their own callbacks.
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void updateQiNiuFailure() {
                putQiNiuFailure();
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Shows a generic failure toast unless the activity is already finishing.
     */
    private void putQiNiuFailure() {
        if (isFinishingActivity()) {
            return;
        }

        showToastByStr(getString(R.string.operator_fail_info));
    }

    /**
     * 活动微课修课数据提交
     */
    private void postOrgactivityDubbingsCreate() {
        // Sends the activity practice record with a fixed oacType of Normal. All entries are
        // serialized by Gson into a single JSON array string under userDubbings.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("oacId", mOacId);
        params.put("oacType", "Normal");
        params.put("microclassId", mMicroclassId);
        params.put("microclassTitle", mMicroclassTitle);
        params.put("planScheduleId", mUserScheduleId);

        Gson gson = new Gson();
        params.put("userDubbings", gson.toJson(mWeikeRequestList));

        MainHttp.getInstance().postOrgactivityDubbingsCreate(params, new retrofit2.Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                // Success needs an HTTP success, a non-null body and code 200. A non-200 code
                // passes the server message on; an HTTP error or empty body reports -1 with an
                // empty message, which shows the generic request-failed toast.
                if (response.isSuccessful()) {
                    BaseBeanJava baseBean = response.body();
                    if (baseBean != null) {
                        if (baseBean.code == 200) {
                            postOrgactivityDubbingsCreateSuccess();
                        } else {
                            postOrgactivityDubbingsCreateFail(baseBean.code, baseBean.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                postOrgactivityDubbingsCreateFail(-1, "");
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postOrgactivityDubbingsCreate onFailure:", t);
                postOrgactivityDubbingsCreateFail(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * The loading dialog is dismissed here too, because this path returns before any request
     * callback could dismiss it.
     */
    private void networkError() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
            ProgressDialogLoading.dismissDialog();
        }
    }

    /**
     * In task mode, a TaskData event of type "3" carrying the task item id goes out on the bus,
     * and the detail screen is closed through appManager. In activity mode, RESULT_OK is set for
     * the caller that used RQUEST_CODE. Both paths then finish this screen.
     */
    private void postOrgactivityDubbingsCreateSuccess() {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(getString(R.string.operator_success_info));

        if (!TextUtils.isEmpty(mTaskItemId)) { // 加入俱乐部活动内修课
            TaskData taskData;
            taskData = new TaskData("3");
            taskData.taskItemId = mTaskItemId;
            OttoBus bus = OttoBus.getInstance();
            bus.post(taskData);

            appManager.finishActivity(WeikeDetailsActivity.class);
        } else { // 活动中的修课
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }

    /**
     * The server message is preferred; an empty message falls back to the generic request-failed
     * string.
     */
    private void postOrgactivityDubbingsCreateFail(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * 加入俱乐部活动内修课，添加修课数据接口
     */
    private void postClanTaskDubbingsCreate() {
        // The average divides the summed scores by the entry count. putQiNiu only reaches here
        // with one entry per item of a non-empty list, so the count is never zero. Example: scores
        // 80, 95 and 70 give 245 / 3 = 81.67, which selects the second tip and is sent as "81"
        // after int truncation.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        double score = mTotalScore / mWeikeRequestList.size();
        String comment;
        if (score >= 90) {
            comment = getString(R.string.points_tips_1);
        } else if (score >= 80) {
            comment = getString(R.string.points_tips_2);
        } else if (score >= 70) {
            comment = getString(R.string.points_tips_3);
        } else if (score >= 60) {
            comment = getString(R.string.points_tips_4);
        } else {
            comment = getString(R.string.points_tips_5);
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("averageScore", String.valueOf((int) score) );
        params.put("clanTaskItemId", mTaskItemId);
        // 评语：按平均分给出
        params.put("comment", comment);
        params.put("microclassId", mMicroclassId);
        params.put("microclassTitle", mMicroclassTitle);

        Gson gson = new Gson();
        params.put("userDubbings", gson.toJson(mWeikeRequestList));

        MainHttp.getInstance().postClanTaskDubbingsCreate(params, new retrofit2.Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava baseBean = response.body();
                    if (baseBean != null) {
                        if (baseBean.code == 200) {
                            postOrgactivityDubbingsCreateSuccess();
                        } else {
                            postOrgactivityDubbingsCreateFail(baseBean.code, baseBean.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                postOrgactivityDubbingsCreateFail(-1, "");
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postOrgactivityDubbingsCreate onFailure:", t);
                postOrgactivityDubbingsCreateFail(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * 获取他人的微课修课详情
     */
    private void getMicroClassDetail(String microclassId, List<Integer> trackIds) {
        // Loads another user's answers for this microclass using the login user, the target user
        // and the track ids. No loading dialog is shown, and with no network only a toast appears.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("microclassId", microclassId);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("targetUserId", mTargetUserId);
        MainHttp.getInstance().postMicroclassInfoTask(params, trackIds, new retrofit2.Callback<WeikeDetailsResponse>() {
            @Override
            public void onResponse(Call<WeikeDetailsResponse> call, Response<WeikeDetailsResponse> response) {
                if (response.isSuccessful()) {
                    WeikeDetailsResponse baseBean = response.body();
                    if (baseBean != null) {
                        // Same success rule as the submit calls: HTTP success, a non-null body and
                        // code 200. A transport failure shows the literal text "on failure".
                        if (baseBean.code == 200) {
                            getMicroClassDetailSuccess(baseBean.result);
                        } else {
                            getMicroClassDetailFailure(baseBean.code, baseBean.msg);
                        }
                        return;
                    }
                }
                getMicroClassDetailFailure(-1, "");
            }

            @Override
            public void onFailure(Call<WeikeDetailsResponse> call, Throwable t) {
                L.e(TAG, "postMicroclassInfoTask onFailure:", t);
                getMicroClassDetailFailure(-1, "on failure");
            }
        });
    }

    /**
     * Replaces the list, average and language with the server values, then builds the adapter the
     * same way initView does for own practice. If the response has no microclass, the screen stays
     * empty and no message is shown.
     */
    private void getMicroClassDetailSuccess(WeikeDetailsResponse.WeikeDetails weikeDetailsResponse) {
        if (isFinishingActivity()) {
            return;
        }

        if(weikeDetailsResponse.microclass == null) {
            return;
        }

        mRepeatAverageScore = weikeDetailsResponse.microclass.repeatAverageScore;
        mList = weikeDetailsResponse.microclass.repeatResources;
        mLanguage = weikeDetailsResponse.microclass.language;
        mTvScoreAverage.setText(getString(R.string.points_x, String.valueOf(CoinUtils.doubleTrans(mRepeatAverageScore))));
        if (mRepeatAverageScore >= 90) {
            mTvScoreDesc.setText(getString(R.string.points_tips_1));
        } else if (mRepeatAverageScore >= 80) {
            mTvScoreDesc.setText(getString(R.string.points_tips_2));
        } else if (mRepeatAverageScore >= 70) {
            mTvScoreDesc.setText(getString(R.string.points_tips_3));
        } else if (mRepeatAverageScore >= 60) {
            mTvScoreDesc.setText(getString(R.string.points_tips_4));
        } else {
            mTvScoreDesc.setText(getString(R.string.points_tips_5));
        }

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new WeikeTrainDetailsAdapter(this, this, mList, mIsLearned, mLanguage, mIse);
        mAdapter.setOnClickListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // This matches initView: the item at mClickPosition (initially 0) is marked selected once
        // the new list is bound.
        if (mList != null && mList.size() > mClickPosition) {
            mList.get(mClickPosition).isSelect = true;
            mAdapter.notifyItemChanged(mClickPosition);
        }
    }

    /**
     * Shows the given message, or the generic request-failed string when it is empty.
     */
    private void getMicroClassDetailFailure(int code, String msg) {
        if (isFinishingActivity()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * MediaUtil prepares asynchronously, so playback begins only if the global flag is still true
     * when preparation ends. If a stop cleared the flag during preparation, a playing player is
     * stopped and reset instead. The class keeps no activity reference.
     */
    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // 准备完毕后，仍在播放状态则立即开始
            if (mp != null) {
                try {
                    if (WDApp.getInstance().isPlayingAudio) {
                        mp.start();
                    } else if (mp.isPlaying()) {
                        mp.stop();
                        mp.reset();
                    }
                } catch (Exception e) {
                    L.e(BaseActivity.TAG, "startsWithFPathAsync Exception: ", e);
                }
            }
        }
    }

    /**
     * Holds the activity through a WeakReference so a pending player callback does not keep a
     * destroyed screen alive. The flag is cleared on the callback thread, and UI work is posted to
     * the main thread.
     */
    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<WeikeTrainDetailsActivity> mWeekRefActivity;

        public MyOnCompletionListener(WeikeTrainDetailsActivity activity) {
            mWeekRefActivity = new WeakReference<>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // 动画释放，重置状态
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                WeikeTrainDetailsActivity weikeTrainDetailsActivity = mWeekRefActivity.get();
                if (weikeTrainDetailsActivity != null) {
                    WDApp.post2UIRunnable(
                            () -> {
                                weikeTrainDetailsActivity.releaseAnimInfo();
                                // Tells the adapter that playback finished for the row selected at
                                // completion time, which is read when the posted runnable runs.
                                weikeTrainDetailsActivity.mAdapter.completionAudio(weikeTrainDetailsActivity.mClickPosition);
                            }
                    );
                }
            }
        }
    }

    /**
     * Clears the flag, resets the player and posts the animation release. Returning false follows
     * the MediaPlayer contract, under which the completion listener is also invoked after an
     * unhandled error.
     */
    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<WeikeTrainDetailsActivity> mWeekRefActivity;

        public MyOnErrorListener(WeikeTrainDetailsActivity activity) {
            mWeekRefActivity = new WeakReference<>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                WeikeTrainDetailsActivity weikeTrainDetailsActivity = mWeekRefActivity.get();
                if (weikeTrainDetailsActivity != null) {
                    // 动画释放，重置状态
                    if (weikeTrainDetailsActivity.mediaUtil != null) {
                        try {
                            weikeTrainDetailsActivity.mediaUtil.reset();
                        } catch (Exception e) {
                            L.e(BaseActivity.TAG, "onError reset Exception: ", e);
                        }
                    }

                    WDApp.post2UIRunnable(
                            () -> weikeTrainDetailsActivity.releaseAnimInfo()
                    );
                }
            }
            return false;
        }
    }

    /**
     * 语音评测对象
     */
    private SpeechEvaluator mIse;
    /**
     * Index of the selected row. It is shared with the adapter callbacks and the completion
     * listener, and starts at the first item.
     */
    private int mClickPosition = 0;
    /**
     * A non-empty value selects the club task endpoint and the bus event on success.
     */
    private String mTaskItemId; // 俱乐部活动任务id

    /**
     * 提交的修课数据列表
     */
    private List<MicroclassRequest> mWeikeRequestList = new ArrayList<>();


    /**
     * Sum of item scores collected during the latest upload; it is used only for the club task
     * average.
     */
    private double mTotalScore = 0; // 总分数

    /**
     * Created in onResume and released and nulled in onDestroy; every play and stop path checks it
     * for null.
     */
    private MediaUtil mediaUtil;
    /**
     * The listeners are created once and reattached whenever a new MediaUtil is built.
     */
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnCompletionListener mMyOnCompletionListener;
    private MyOnPreparedListener mMyOnPreparedListener;

    /**
     * 播放课程学习录音
     */
    public void startPlayRecord(String mPath, boolean localFile) {
        // The global flag is set to true before the async start, so the prepared listener will
        // start playback. If mediaUtil is null, the method returns before setting the flag. The
        // localFile argument picks between a file path and a URL source.
        if (TextUtils.isEmpty(mPath)) {
            showToastByStrForTest("录音文件路径为空");
            return;
        }

        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        }

        try {
            if (mediaUtil == null || TextUtils.isEmpty(mPath)) {
                return;
            }

            WDApp.getInstance().isPlayingAudio = true;

            if (localFile) {
                mediaUtil.startsWithFPathAsync(mPath);
            } else {
                mediaUtil.startsWithURLAsync(mPath);
            }
        } catch (Exception e) {
            L.e(TAG, "startsWithXXAsync Exception: ", e);
        }
    }

    /**
     * The flag is cleared before stopping, so a preparation that finishes afterwards sees false
     * and does not start. When nothing is playing, the call does nothing.
     */
    public void stopMediaPlay() {
        try {
            if (mediaUtil != null) {
                if (WDApp.getInstance().isPlayingAudio) {
                    WDApp.getInstance().isPlayingAudio = false;
                    mediaUtil.stops();
                }
            }
        } catch (Exception e) {
            L.e(TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * Only stops the adapter's playback animation and leaves the player alone.
     */
    public void releaseAnimInfo() {
        if (mAdapter != null) {
            mAdapter.stopPlayMyAnim();
        }
    }

    /**
     * Stops any playback before releasing, then nulls the field so a later onResume can build a
     * fresh player.
     */
    public void destroyMediaPlayDetail() {
        try {
            stopMediaPlay();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            L.e(TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * The player plays on the music stream; error, completion and prepared listeners are attached
     * once per new instance.
     */
    private void initialMediaUtil() {
        if (mediaUtil == null) {
            mediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);

            if (mMyOnErrorListener == null) {
                mMyOnErrorListener = new MyOnErrorListener(this);
            }
            if (mMyOnCompletionListener == null) {
                mMyOnCompletionListener = new MyOnCompletionListener(this);
            }
            if (mMyOnPreparedListener == null) {
                mMyOnPreparedListener = new MyOnPreparedListener();
            }

            mediaUtil.setOnErrorListener(mMyOnErrorListener);
            mediaUtil.setOnCompletionListener(mMyOnCompletionListener);
            mediaUtil.setOnPreparedListener(mMyOnPreparedListener);
        }
    }

    /**
     * 进入修课答题卡
     *
     * @param activity             context
     * @param oacId                活动id
     * @param userScheduleId       用户日程id
     * @param microClassId         微课Id
     * @param microClassTitle      微课标题
     * @param averag               平均得分
     * @param mRepeatResourcesList 答题卡列表
     * @param isLearned            是否完成
     * @param language             语种
     * @param taskItemId           任务id
     */
    public static void startWeikeTrainDetailsActivity(Activity activity, String oacId, String userScheduleId, String microClassId, String microClassTitle,
                                                      double averag, List<WeikeDetailsResponse.RepeatResources> mRepeatResourcesList,
                                                      boolean isLearned, String language, String taskItemId) {
        // Starts the user's own practice card for a result under RQUEST_CODE. The list is passed
        // as Serializable, so its runtime type and items must be serializable.
        Intent intent = new Intent(activity, WeikeTrainDetailsActivity.class);
        intent.putExtra(WeikeTrainDetailsActivity.EXTRA_OAC_ID, oacId);
        intent.putExtra(WeikeTrainDetailsActivity.EXTRA_USER_SCHEDULEID, userScheduleId);
        intent.putExtra(WeikeTrainDetailsActivity.EXTRA_MICROCLASS_ID, microClassId);
        intent.putExtra(WeikeTrainDetailsActivity.EXTRA_MICROCLASS_TITLE, microClassTitle);
        intent.putExtra(WeikeTrainDetailsActivity.EXTRA_AVERAGE, averag);
        intent.putExtra(WeikeTrainDetailsActivity.EXTRA_REPEAT, (Serializable) mRepeatResourcesList);
        intent.putExtra(WeikeTrainDetailsActivity.EXTRA_IS_LEARNED, isLearned);
        intent.putExtra(WeikeTrainDetailsActivity.EXTRA_LANGUAGE, language);
        intent.putExtra("extra_task_item_id", taskItemId);
        activity.startActivityForResult(intent, RQUEST_CODE);
    }

    /**
     * 查看别人的修课
     *
     * @param activity        context
     * @param microClassId    微课Id
     * @param microClassTitle 微课标题
     * @param taskItemId      任务id
     * @param trackIds        音轨id列表
     * @param targetUserId    答题人
     */
    public static void startWeikeTrainDetailsActivity(Activity activity, String microClassId, String microClassTitle, String taskItemId,
                                                      List<Integer> trackIds, String targetUserId) {
        // Starts the read-only view of another user's answers. It sets both the learned and other
        // flags and passes no average or list, so onCreate fetches the data from the server.
        Intent intent = new Intent(activity, WeikeTrainDetailsActivity.class);
        intent.putExtra(WeikeTrainDetailsActivity.EXTRA_MICROCLASS_ID, microClassId);
        intent.putExtra(WeikeTrainDetailsActivity.EXTRA_MICROCLASS_TITLE, microClassTitle);
        intent.putExtra(WeikeTrainDetailsActivity.EXTRA_IS_LEARNED, true);
        intent.putExtra(WeikeTrainDetailsActivity.EXTRA_IS_OTHER, true);
        intent.putExtra(WeikeTrainDetailsActivity.EXTRA_TARGET_USERID, targetUserId);
        intent.putExtra("extra_task_item_id", taskItemId);
        intent.putExtra("extra_trackids", (Serializable) trackIds);
        activity.startActivityForResult(intent, RQUEST_CODE);
    }
}
