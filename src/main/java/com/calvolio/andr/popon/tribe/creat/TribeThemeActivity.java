/*
 * Lets the user set a tribe's cover image, name and description, either to create a new tribe or
 * to edit an existing one. The two redirect overloads fill different extras, and a non-empty tribe
 * id selects edit mode. Tapping complete validates the input and uploads a newly picked local
 * cover to get a remote URL. It then posts a create or modify request while a progress dialog
 * shows. Picking a photo clears the remote path so the cover is uploaded again. A successful
 * create opens TribeFunctionActivity. A successful edit posts a TribeSettingData event on OttoBus,
 * and each success finishes this screen.
 */
package com.calvolio.andr.popon.tribe.creat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.clan.ClanCreateResp;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.TribeSettingData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.tribe.TribeConstants;
import com.calvolio.andr.popon.tribe.function.TribeFunctionActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Tribe 创建或修改：封面，名称，描述
 */
public class TribeThemeActivity extends BaseActivity implements BaseActivity.IGetImagePathListener {
    /**
     * Bundle Key
     */
    private static final String SUBJECT_KEY = "subject_key";
    /**
     * These keys hold create-mode extras. LNG_KEY carries the language argument of the create
     * redirect, not a longitude; longitude uses LON_KEY.
     */
    private static final String ADDR_KEY = "addr_key";
    private static final String LNG_KEY = "lng_key";
    private static final String LAT_KEY = "lat_key";
    private static final String LON_KEY = "lon_key";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.tv_cover_tips)
    TextView mTvCoverTips;
    @BindView(R.id.edt_title)
    EditText mEdtTitle;
    @BindView(R.id.edt_desc)
    EditText mEdtDesc;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;

    // Create
    private String mSubject;
    private String mAddr;
    /**
     * Holds the language, sent as the "language" parameter on create.
     */
    private String mLng;
    private String mLat;
    private String mLon;
    // Modify
    private String mTribeId;
    private String mTitle;
    private String mDesc;
    // Cover
    private String mClanCoverPath;
    private String mClanCoverRemotePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_theme);
        ButterKnife.bind(this);
        // Params
        mSubject = getIntent().getStringExtra(SUBJECT_KEY);
        mAddr = getIntent().getStringExtra(ADDR_KEY);
        mLng = getIntent().getStringExtra(LNG_KEY);
        mLat = getIntent().getStringExtra(LAT_KEY);
        mLon = getIntent().getStringExtra(LON_KEY);
        // Modify
        mTribeId = getIntent().getStringExtra("extra_tribe_id");
        mTitle = getIntent().getStringExtra("extra_tribe_name");
        mDesc = getIntent().getStringExtra("extra_tribe_desc");
        mClanCoverRemotePath = getIntent().getStringExtra("extra_tribe_cover");
        // ToolBar
        mToolbar.setTitle(getString(R.string.clan_theme));
        setSupportActionBar(mToolbar);
        // filters
        mEdtTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TribeConstants.TRIBE_MAX_TITLE)});
        mEdtDesc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TribeConstants.TRIBE_MAX_DESC)});
        // Runs after the extras are read, because it fills the fields from mTitle, mDesc and the
        // cover path.
        initView();
        // Callback
        setIGetImagePathListener(this);
    }

    @OnClick({R.id.fra_cover, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fra_cover:
                if (CommonUtil.isNotFastDoubleClick()) {
                    hideInputForce(this);
                    // The picked photo comes back through the listener registered in onCreate.
                    showPhotoDialog(1);
                }
                break;
            case R.id.tv_complete:
                if (CommonUtil.isNotFastDoubleClick()) {
                    hideInputForce(this);
                    // A failed check shows its own toast and goes no further; the progress dialog
                    // appears only once uploadClanCoverFiles runs.
                    if (checkParamCorrect()) {
                        uploadClanCoverFiles();
                    }
                }
                break;
        }
    }

    /**
     * 监听点击空白处，隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN outside the focused EditText it hides the keyboard and then dispatches as
        // usual. Other actions go to the window first and fall back to onTouchEvent.
        boolean isHandled = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (!isShouldEditInput(v, ev)) {
                hideInputForce(this);
            }
            isHandled = super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                isHandled = true;
            } else {
                isHandled = onTouchEvent(ev);
            }
        }
        return isHandled;
    }

    /**
     * 判断光标是否在EditText上
     */
    public boolean isShouldEditInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies strictly
        // inside its window bounds. For example, with the view at (20,100) and size 300x50, a
        // touch at (25,120) returns true, while one at (20,120) sits on the edge and returns
        // false.
        boolean isHandled = false;
        if (v != null && v instanceof EditText) {
            EditText edt = (EditText) v;
            // A focused view with id edt_text always counts as inside, wherever the touch lands.
            if (edt.getId() == R.id.edt_text) {
                return true;
            }
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                isHandled = true;
            }
        }
        return isHandled;
    }

    private void postClanCreate() {
        if (isFinishingActivity()) {
            return;
        }
        // Without a network it shows a toast and closes the dialog opened by uploadClanCoverFiles.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            ProgressDialogLoading.dismissDialog();
            return;
        }

        // Cover, description, language, name, subject and userId are always put, even when null,
        // and orgId is always an empty string. Location, lat and lon are added only when
        // non-empty.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("cover", mClanCoverRemotePath);
        paramsMap.put("description", mEdtDesc.getText().toString());
        paramsMap.put("language", mLng);
        if (!TextUtils.isEmpty(mAddr)) {
            paramsMap.put("location", mAddr);
        }
        if (!TextUtils.isEmpty(mLat)) {
            paramsMap.put("lat", mLat);
        }
        if (!TextUtils.isEmpty(mLon)) {
            paramsMap.put("lon", mLon);
        }
        // Keeps the entered name in mTitle while sending it.
        mTitle = mEdtTitle.getText().toString();
        paramsMap.put("name", mTitle);
        paramsMap.put("orgId", "");
        paramsMap.put("subject", mSubject);
        paramsMap.put("userId", WDApp.getInstance().getLoginUserId2());


        MainHttp.getInstance().postClanCreate(paramsMap, new Callback<ClanCreateResp>() {
            @Override
            public void onResponse(Call<ClanCreateResp> call, Response<ClanCreateResp> response) {
                // The request counts as done only on HTTP success with a non-null body. A body
                // code of 200 is success; any other body code is reported with the body's codemsg.
                // Without a usable body, the HTTP status and message are reported.
                if (response.isSuccessful()) {
                    ClanCreateResp clanCreateResp = response.body();
                    if (clanCreateResp != null) {
                        int code = clanCreateResp.code;
                        if (code == 200) {
                            ClanCreateResp.ClanCreate clanCreate = clanCreateResp.result;
                            postClanCreateSuccess(clanCreate);
                        } else {
                            postClanCreateFail(clanCreateResp.code, clanCreateResp.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                postClanCreateFail(response.code(), response.message());
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<ClanCreateResp> call, Throwable t) {
                // A transport failure is reported as code -1 with a fixed message.
                postClanCreateFail(-1, "on failure!");
                ProgressDialogLoading.dismissDialog();
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postVideoCreate onFailure:", t);
            }
        });
    }

    private void postClanCreateSuccess(ClanCreateResp.ClanCreate clanCreate) {
        if (isFinishingActivity()) {
            return;
        }
        showToastByStr(getString(R.string.operator_success_info));
        // Closes the category step as well as this screen (below) before opening the new tribe.
        appManager.finishActivity(TribeCategoryActivity.class);
        TribeFunctionActivity.redirect(this, clanCreate.id, clanCreate.name, clanCreate.cover, 0);
        finish();
    }

    private void postClanCreateFail(int code, String codeMsg) {
        // Code 610 replaces the message with a fixed string. An empty message falls back to
        // request_fail.
        if (610 == code) {
            codeMsg = getString(R.string.api_610_err);
        }
        if (!TextUtils.isEmpty(codeMsg)) {
            showToastByStr(codeMsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * 更新七牛图片
     */
    private void uploadClanCoverFiles() {
        // Example: in edit mode with the cover unchanged, the passed-in URL is non-empty, so
        // postClanModify runs at once. After a new photo is picked, the remote path is null, so
        // the file is uploaded first and the request follows in the success callback.
        if (isFinishingActivity()) {
            return;
        }
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.operator_fail_info));
            ProgressDialogLoading.dismissDialog();
            return;
        }
        // Opened here. The request callbacks or the failure branches below close it.
        ProgressDialogLoading.createDialog(this)
                .showMessage(getString(R.string.progress_dialog_loading))
                .show();

        if (!TextUtils.isEmpty(mClanCoverRemotePath)) {
            if (TextUtils.isEmpty(mTribeId)) {
                postClanCreate();
            } else {
                postClanModify(mTribeId);
            }
        } else {
            File file = FileUtil.getFile(mClanCoverPath);
            if (file != null && file.exists()) { //有文件
                // The name joins the current milliseconds, "_" and the device id, so each attempt
                // uploads under a new name.
                String fileName = System.currentTimeMillis() + "" + "_" + CommonUtil.getPhoneDeviceId();
                CommonUtil.putOneFileToQiniu(mClanCoverPath, fileName, new CommonUtil.IUploadOneFileToQiNiuCallback() {
                    @Override
                    public void updateQiNiuSuccess(String result) {
                        // Set before the request so create and modify both send it as "cover".
                        mClanCoverRemotePath = "http://image1.cdn.example/" + fileName;
                        if (TextUtils.isEmpty(mTribeId)) {
                            postClanCreate();
                        } else {
                            postClanModify(mTribeId);
                        }
                    }

                    @Override
                    public void updateQiNiuFailure() {
                        // Cleared so the next tap on complete tries the upload again.
                        mClanCoverRemotePath = null;
                        ProgressDialogLoading.dismissDialog();
                        if (!isFinishingActivity()) {
                            showToastByStr(getString(R.string.operator_fail_info));
                        }
                    }
                });
            } else { //报错
                // No readable local file: it reports failure and closes the dialog.
                showToastByStr(getString(R.string.operator_fail_info));
                ProgressDialogLoading.dismissDialog();
            }
        }
    }

    /**
     * Modify Clan Info
     */
    private void postClanModify(String tribeId) {
        if (isFinishingActivity()) {
            return;
        }
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            ProgressDialogLoading.dismissDialog();
            return;
        }
        Map<String, String> paramsMap = new HashMap<String, String>();
        // Copies the current text into mTitle and mDesc because postClanModifySuccess puts them in
        // the bus event.
        mTitle = mEdtTitle.getText().toString();
        mDesc = mEdtDesc.getText().toString();

        paramsMap.put("userId", WDApp.getInstance().getLoginUserId2());
        paramsMap.put("id", tribeId);
        paramsMap.put("cover", mClanCoverRemotePath);
        paramsMap.put("name", mTitle);
        paramsMap.put("description", mDesc);
        MainHttp.getInstance().postClanModify(paramsMap, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                // Same response rules as on create, but here the dialog closes before the failure
                // toast.
                if (response.isSuccessful()) {
                    BaseBeanJava baseBeanJava = response.body();
                    if (baseBeanJava != null) {
                        int code = baseBeanJava.code;
                        if (code == 200) {
                            postClanModifySuccess();
                        } else {
                            postClanModifyFailure(baseBeanJava.code, baseBeanJava.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                ProgressDialogLoading.dismissDialog();
                postClanModifyFailure(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                postClanModifyFailure(-1, "on failure");
                ProgressDialogLoading.dismissDialog();
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postClanModify onFailure:", t);
            }
        });
    }

    private void postClanModifySuccess() {
        // Carries the new id, title, description and cover to subscribers of OttoBus, tagged
        // "type_title_setting".
        TribeSettingData tribeSettingData = new TribeSettingData("type_title_setting");
        tribeSettingData.tribeId = mTribeId;
        tribeSettingData.title = mTitle;
        tribeSettingData.desc = mDesc;
        tribeSettingData.cover = mClanCoverRemotePath;
        OttoBus.getInstance().post(tribeSettingData);
        // 返回
        finish();
    }

    private void postClanModifyFailure(int code, String msg) {

        if (isFinishingActivity()) {
            return;
        }

        // Codes 621, 601 and 602 map to fixed resource strings. Other codes use the server
        // message, or request_fail when it is empty.
        if (621 == code) {
            showToastByStr(getString(R.string.api_error_tips_no_right));
        } else if (601 == code) {
            showToastByStr(getString(R.string.operator_fail_info));
        } else if (602 == code) {
            showToastByStr(getString(R.string.api_error_tips_602));
        } else {
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        // In create mode these are null, and setText(null) leaves the fields empty.
        mEdtTitle.setText(mTitle);
        mEdtDesc.setText(mDesc);
        // An existing cover is shown with memory and disk caching off, with a flat color while
        // loading and on error, and with the tip hidden. With no cover, the tip shows.
        if (!TextUtils.isEmpty(mClanCoverRemotePath)) {
            ImageLoaderOptions options = new ImageLoaderOptions
                    .Builder(mImgCover, mClanCoverRemotePath)
                    .setSkipMemoryCache(true)
                    .setHolderDrawable(R.color.clr_f7f8fa)
                    .setErrorDrawable(R.color.clr_f7f8fa)
                    .setRadian(4)
                    .setDiskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.NONE)
                    .build();
            ImageLoaderManager.getInstance().showImage(options);
            mTvCoverTips.setVisibility(View.INVISIBLE);
        } else {
            mTvCoverTips.setVisibility(View.VISIBLE);
        }
    }

    private void showVideoCover(String path) {
        // Previews a local file at fixed dimen sizes. Caching is off, so picking again always
        // loads the new file.
        ImageLoaderOptions options = new ImageLoaderOptions.Builder(mImgCover, path)
                .setImageSize(new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_114DP, R.dimen.DIMEN_140DP))
                .setSkipMemoryCache(true)
                .setDiskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.NONE)
                .build();
        ImageLoaderManager.getInstance().showImage(options);
        mTvCoverTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void getImagePathListener(String imagePath) {
    }

    /**
     * Ignores a null or empty list and keeps the previous cover.
     */
    @Override
    public void getImagePathListener(List<String> mPhotoList) {
        if (mPhotoList == null || mPhotoList.size() <= 0) {
            return;
        }
        mClanCoverPath = mPhotoList.get(0);
        mClanCoverRemotePath = null;
        showVideoCover("file://" + mClanCoverPath);
    }

    /**
     * 检查完整性和合法性
     */
    private boolean checkParamCorrect() {
        // Checks the cover, then the title, then the description. The first one missing shows a
        // toast and returns false. Either a remote or a local cover path satisfies the cover
        // check.
        boolean isOk = false;
        // 封面
        if (TextUtils.isEmpty(mClanCoverRemotePath) && TextUtils.isEmpty(mClanCoverPath)) {
            showToastByStr(getString(R.string.please_upload_cover));
            return isOk;
        }
        // 标题
        if (TextUtils.isEmpty(mEdtTitle.getText().toString())) {
            showToastByStr(getString(R.string.kit_edit_empty_name));
            return isOk;
        }
        // 描述
        if (TextUtils.isEmpty(mEdtDesc.getText().toString())) {
            showToastByStr(getString(R.string.enter_description));
            return isOk;
        }
        isOk = true;
        return isOk;
    }

    /**
     * Tribe跳转
     */
    public static void redirect(Activity context, String tribeId, String title, String desc, String cover) {
        // The edit-mode entry point. A non-empty tribeId later chooses modify over create.
        Intent intent = new Intent(context, TribeThemeActivity.class);
        intent.putExtra("extra_tribe_id", tribeId);
        intent.putExtra("extra_tribe_name", title);
        intent.putExtra("extra_tribe_desc", desc);
        intent.putExtra("extra_tribe_cover", cover);
        context.startActivity(intent);
    }

    /**
     * Tribe跳转
     */
    public static void redirect(Activity context, String subject, String language, String addr, String lat, String lon) {
        // The create-mode entry point. The language is stored under LNG_KEY, and empty address or
        // coordinates are later left out of the request.
        Intent intent = new Intent(context, TribeThemeActivity.class);
        intent.putExtra(SUBJECT_KEY, subject);
        intent.putExtra(ADDR_KEY, addr);
        intent.putExtra(LNG_KEY, language);
        intent.putExtra(LAT_KEY, lat);
        intent.putExtra(LON_KEY, lon);
        context.startActivity(intent);
    }
}
