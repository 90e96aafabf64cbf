/*
 * Edits a kit's name and description and saves them with one request. A null or empty kit id means
 * create, and any other id means update. Starting up, the screen fills the fields from Intent
 * extras. The save menu item validates the input, checks the network, shows a loading dialog and
 * sends createKit or updateKit. The callback closes the dialog. On success it raises
 * AppConfigsInfo's kit-update flag and finishes. Otherwise it toasts the server message or a
 * generic failure.
 */
package com.calvolio.andr.popon.tutorkitedit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a kit (empty id) or renames and redescribes one. A name is required. On success the kit
 * list is flagged for reloading (AppConfigsInfo.isUpdateKit) and the screen closes.
 */
public class TutorKitEditActivity extends BaseActivity {
    private static final String TAG = TutorKitEditActivity.class.getSimpleName();
    private static final String EXTRA_KIT_ID = "extra_kit_id";
    private static final String EXTRA_KIT_NAME = "extra_kit_name";
    private static final String EXTRA_KIT_DESC = "extra_kit_desc";

    private EditText mEdtName;
    private EditText mEdtDesc;
    private String mKitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutor_kit_edit);
        // This id decides both the toolbar title and, in save, which endpoint is called.
        mKitId = getIntent().getStringExtra(EXTRA_KIT_ID);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(TextUtils.isEmpty(mKitId) ? R.string.kit_move_create_kit : R.string.kit_list_edit));
        setSupportActionBar(toolbar);
        mEdtName = findViewById(R.id.edt_name);
        mEdtDesc = findViewById(R.id.edt_desc);
        // Missing extras, as in create mode, leave both fields empty.
        mEdtName.setText(getIntent().getStringExtra(EXTRA_KIT_NAME));
        mEdtDesc.setText(getIntent().getStringExtra(EXTRA_KIT_DESC));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_save) {
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        // Input is trimmed first, so a name of only spaces counts as empty and is rejected. The
        // description may be empty.
        String name = mEdtName.getText().toString().trim();
        String desc = mEdtDesc.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToastByID(R.string.toast_please_fill);
            return;
        }
        // The network is checked before the dialog appears, so no dialog is left open when
        // offline.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        // Both callback paths dismiss this dialog, so each request must end in one of them.
        ProgressDialogLoading.createDialog(this, true).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        // Create and update share these params. Update adds only the id.
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("name", name);
        params.put("desc", desc);
        Callback<ResultBooleanResponse> callback = new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                ProgressDialogLoading.dismissDialog();
                ResultBooleanResponse rsp = response.body();
                // Success needs three things: an HTTP success, a body, and a body code of 200. For
                // example, HTTP 200 with code 500 goes to the error branch.
                if (response.isSuccessful() && rsp != null && rsp.code == 200) {
                    // The flag is set before finishing so that the list screen can see it when it
                    // resumes and reload.
                    AppConfigsInfo.getInstance().setIsUpdateKit(true);
                    finish();
                } else if (!isFinishingActivity()) {
                    // The server's codemsg is preferred. A missing body or an empty message falls
                    // back to the generic failure text.
                    if (rsp != null && !TextUtils.isEmpty(rsp.codemsg)) {
                        showToastByStr(rsp.codemsg);
                    } else {
                        showToastByID(R.string.operator_fail_info);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                L.e(TAG, "save kit onFailure:", t);
                ProgressDialogLoading.dismissDialog();
                if (!isFinishingActivity()) {
                    showToastByID(R.string.operator_fail_info);
                }
            }
        };
        // An empty id sends a create with no id param. Any other id is added to the params and
        // sent as an update.
        if (TextUtils.isEmpty(mKitId)) {
            MainHttp.getInstance().createKit(params, callback);
        } else {
            params.put("id", mKitId);
            MainHttp.getInstance().updateKit(params, callback);
        }
    }

    /**
     * An empty kitId creates a new kit.
     */
    public static void startKitEditActivity(Activity activity, String kitId, String name, String desc) {
        Intent intent = new Intent(activity, TutorKitEditActivity.class);
        intent.putExtra(EXTRA_KIT_ID, kitId);
        intent.putExtra(EXTRA_KIT_NAME, name);
        intent.putExtra(EXTRA_KIT_DESC, desc);
        activity.startActivity(intent);
    }
}
