/*
 * Builds its whole screen in code: a toolbar, one text field and a confirm button. The title,
 * length cap and field height are chosen from the type extra. A tap on the button hides the
 * keyboard and passes the trimmed text to save. save posts that text with the login user id and
 * tribe id; on code 200 it returns the text to the caller and closes. Otherwise the screen stays
 * open and shows a toast.
 */
package com.calvolio.andr.popon.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits one text of a tribe and saves it: the user's name in the tribe (TYPE_GROUP_MY_NAME, by
 * postClanMemModify) or the tutor recruitment notice (TYPE_RECRUIT_TUTOR_SETTING, by
 * postClanModify). On success the saved text goes back under EXTRA_HAD_CONTENT.
 */
public class CommonEditActivity extends BaseActivity {
    /**
     * Any type other than this one takes the notice path: its title, the 500-character cap and
     * postClanModify.
     */
    private static final String TYPE_GROUP_MY_NAME = "group_my_name";
    private static final String TYPE_RECRUIT_TUTOR_SETTING = "recruit_tutor_setting";
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_CONTENT = "extra_content";
    private static final String EXTRA_TRIBE_ID = "extra_tribe_id";
    public static final String EXTRA_HAD_CONTENT = "extra_had_content";
    /**
     * These caps are set on the text field through an InputFilter. Because setText runs after the
     * filter, the filter also cuts the starting text passed in EXTRA_CONTENT.
     */
    private static final int MAX_NAME_LENGTH = 20;
    private static final int MAX_NOTICE_LENGTH = 500;

    private String mType;
    private String mTribeId;
    private EditText mEdtContent;

    /**
     * Starts the editor for a result. requestCode comes back to the caller's onActivityResult, and
     * EXTRA_HAD_CONTENT is set only with RESULT_OK.
     */
    public static void startCommonEditActivity(Activity activity, String type, String content, int requestCode,
                                               String tribeId) {
        Intent intent = new Intent(activity, CommonEditActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_CONTENT, content);
        intent.putExtra(EXTRA_TRIBE_ID, tribeId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getStringExtra(EXTRA_TYPE);
        mTribeId = getIntent().getStringExtra(EXTRA_TRIBE_ID);
        boolean isName = TYPE_GROUP_MY_NAME.equals(mType);

        // 16 dp is turned into pixels for the field's padding; for example, it gives 32 px on a
        // screen with density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(isName ? getString(R.string.tribe_setting) : getString(R.string.edit_recruitment_notice));
        layout.addView(toolbar);
        mEdtContent = new EditText(this);
        // The fixed id lets Android save and restore the typed text when the activity is
        // recreated.
        mEdtContent.setId(R.id.edt_content);
        mEdtContent.setGravity(Gravity.TOP | Gravity.START);
        mEdtContent.setPadding(padding, padding, padding, padding);
        mEdtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(isName ? MAX_NAME_LENGTH : MAX_NOTICE_LENGTH)});
        if (!isName) {
            mEdtContent.setMinLines(5);
        }
        mEdtContent.setText(getIntent().getStringExtra(EXTRA_CONTENT));
        layout.addView(mEdtContent);
        Button btnSave = new Button(this);
        btnSave.setId(R.id.tv_complete);
        btnSave.setText(getString(R.string.dialog_confirm));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.isNotFastDoubleClick()) {
                    hideInputForce(CommonEditActivity.this);
                    // Leading and trailing spaces are dropped, and an empty result is still sent,
                    // as nothing here rejects it.
                    save(mEdtContent.getText().toString().trim());
                }
            }
        });
        layout.addView(btnSave);
        setContentView(layout);
        // The toolbar becomes the action bar only after it is in the content view.
        setSupportActionBar(toolbar);
    }

    private void save(final String content) {
        // Without a network nothing is sent and no dialog is shown, and the screen stays open.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        // The loading dialog is dismissed in both callbacks, whichever one runs.
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> map = new HashMap<>();
        // Both request kinds carry the login user id and the tribe id; the branch at the end adds
        // the type's own fields.
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        map.put("id", mTribeId);
        Callback<BaseBeanJava> callback = new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                ProgressDialogLoading.dismissDialog();
                BaseBeanJava bean = response.body();
                // Success needs an HTTP success, a body and code 200. For example, HTTP 200 with
                // body code 500 shows the body's codemsg, and a missing body shows the HTTP
                // message.
                if (response.isSuccessful() && bean != null && bean.code == 200) {
                    Intent data = new Intent();
                    // The caller gets the trimmed text that was sent, not the field's raw text.
                    data.putExtra(EXTRA_HAD_CONTENT, content);
                    setResult(RESULT_OK, data);
                    finish();
                } else if (!isFinishingActivity()) {
                    showToastByStr(bean != null ? bean.codemsg : response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                ProgressDialogLoading.dismissDialog();
                showToastByID(R.string.request_fail);
                L.e(TAG, "save onFailure:", t);
            }
        };
        if (TYPE_GROUP_MY_NAME.equals(mType)) {
            // The logged-in user is both the requester and the member whose tribe name changes.
            map.put("targetUserId", WDApp.getInstance().getLoginUserId2());
            map.put("nickName", content);
            MainHttp.getInstance().postClanMemModify(map, callback);
        } else {
            map.put("proRecruitDesc", content);
            MainHttp.getInstance().postClanModify(map, callback);
        }
    }
}
