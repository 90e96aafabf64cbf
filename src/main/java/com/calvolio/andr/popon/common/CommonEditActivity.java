package com.calvolio.andr.popon.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.tribe.TribeConstants;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One-field text editor. The type says what is edited and where it is saved:
 * "group_my_name" is the user's own nickname in a tribe (postClanMemModify), and
 * "recruit_tutor_setting" is the tribe's tutor recruitment notice (postClanModify). Once the
 * server takes the text, it goes back to the caller as "extra_had_content" with RESULT_OK.
 */
public class CommonEditActivity extends BaseActivity {
    public static final String TYPE_GROUP_MY_NAME = "group_my_name";
    public static final String TYPE_RECRUIT_TUTOR_SETTING = "recruit_tutor_setting";

    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_CONTENT = "extra_content";
    private static final String EXTRA_HAD_CONTENT = "extra_had_content";

    Toolbar mToolbar;
    EditText mEdtContent;
    TextView mTvNum;

    private String mType;
    private String mTribeId;
    private int mMaxLength;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_edit);
        mToolbar = findViewById(R.id.toolbar);
        mEdtContent = findViewById(R.id.edt_content);
        mTvNum = findViewById(R.id.tv_num);

        mType = getIntent().getStringExtra(EXTRA_TYPE);
        mTribeId = getIntent().getStringExtra("extra_tribe_id");
        String content = getIntent().getStringExtra(EXTRA_CONTENT);

        if (TextUtils.equals(mType, TYPE_RECRUIT_TUTOR_SETTING)) {
            mToolbar.setTitle(getString(R.string.recruitment_notice));
            mEdtContent.setHint(getString(R.string.edit_recruitment_notice));
            mMaxLength = TribeConstants.TRIBE_MAX_RECRUI_NOTICE;
        } else {
            mToolbar.setTitle(getString(R.string.tribe_setting));
            mMaxLength = TribeConstants.TRIBE_MAX_GROUP_MY_NAME;
            mEdtContent.setSingleLine(true);
        }
        setSupportActionBar(mToolbar);

        mEdtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showNum();
            }
        });
        if (!TextUtils.isEmpty(content)) {
            mEdtContent.setText(content);
            mEdtContent.setSelection(mEdtContent.getText().length());
        }
        showNum();
    }

    private void showNum() {
        mTvNum.setText(mEdtContent.getText().length() + "/" + mMaxLength);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        if (menu != null) {
            menu.findItem(R.id.action_filter).setTitle(getString(R.string.save));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            save(mEdtContent.getText().toString().trim());
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save(String content) {
        // A tribe nickname cannot be blank; the recruitment notice may be cleared.
        if (TextUtils.equals(mType, TYPE_GROUP_MY_NAME) && TextUtils.isEmpty(content)) {
            showToastByStr(getString(R.string.kit_edit_empty_name));
            return;
        }
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();

        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        map.put("id", mTribeId);
        Callback<BaseBeanJava> callback = new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                ProgressDialogLoading.dismissDialog();
                BaseBeanJava bean = response.isSuccessful() ? response.body() : null;
                if (bean != null && bean.code == 200) {
                    saveSuccess(content);
                } else if (bean != null) {
                    saveFailure(bean.code, bean.codemsg);
                } else {
                    saveFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                ProgressDialogLoading.dismissDialog();
                saveFailure(-1, null);
                L.e(TAG, "CommonEditActivity save onFailure:", t);
            }
        };
        if (TextUtils.equals(mType, TYPE_RECRUIT_TUTOR_SETTING)) {
            map.put("proRecruitDesc", content);
            MainHttp.getInstance().postClanModify(map, callback);
        } else {
            map.put("targetUserId", WDApp.getInstance().getLoginUserId2());
            map.put("nickName", content);
            MainHttp.getInstance().postClanMemModify(map, callback);
        }
    }

    private void saveSuccess(String content) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_HAD_CONTENT, content);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void saveFailure(int code, String message) {
        if (isFinishingActivity()) {
            return;
        }
        if (code == 621) {
            showToastByStr(getString(R.string.api_error_tips_no_right));
        } else if (code == 602) {
            showToastByStr(getString(R.string.api_error_tips_602));
        } else if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * Opens the editor for type with content filled in; the caller gets "extra_had_content" in
     * onActivityResult under requestCode.
     */
    public static void startCommonEditActivity(Activity activity, String type, String content,
                                               int requestCode, String tribeId) {
        Intent intent = new Intent(activity, CommonEditActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra("extra_tribe_id", tribeId);
        activity.startActivityForResult(intent, requestCode);
    }
}
