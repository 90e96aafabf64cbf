/*
 * Sends user feedback. The content is trimmed and required, the network is checked, then userId,
 * content and an optional contact are posted with postFeedback while a loading dialog shows. The
 * answer is handled in order: dismiss the dialog, drop the answer if the screen is finishing, and
 * on success show a toast and close. Otherwise the server's message or a generic failure is shown.
 */
package com.calvolio.andr.popon.settingfeedback;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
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
 * Feedback: the user's text and an optional contact, sent with postFeedback.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = FeedbackActivity.class.getSimpleName();
    private EditText mEdtContent;
    private EditText mEdtContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.feedback_title));
        setSupportActionBar(toolbar);
        mEdtContent = (EditText) findViewById(R.id.edt_content);
        mEdtContact = (EditText) findViewById(R.id.edt_contact);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        // Trimming makes content that is only whitespace count as empty.
        String content = mEdtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastByID(R.string.feedback_empty);
            return;
        }
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("content", content);
        String contact = mEdtContact.getText().toString().trim();
        // A blank contact is left out of the request, not sent as an empty value.
        if (!TextUtils.isEmpty(contact)) {
            params.put("contact", contact);
        }
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        MainHttp.getInstance().postFeedback(params, new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                // The dialog is dismissed before the finishing check, so it closes even when the
                // screen is going away.
                ProgressDialogLoading.dismissDialog();
                if (isFinishingActivity()) {
                    return;
                }
                ResultBooleanResponse body = response.body();
                // Success needs an HTTP success with body code 200. A body with a non-empty
                // codemsg shows that text; anything else shows request_fail.
                if (response.isSuccessful() && body != null && body.code == 200) {
                    showToastByID(R.string.feedback_success);
                    finish();
                } else if (body != null && !TextUtils.isEmpty(body.codemsg)) {
                    showToastByStr(body.codemsg);
                } else {
                    showToastByID(R.string.request_fail);
                }
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                // The failure is always logged, but the toast is shown only while the screen is
                // still open.
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "postFeedback onFailure: ", t);
                if (!isFinishingActivity()) {
                    showToastByID(R.string.request_fail);
                }
            }
        });
    }
}
