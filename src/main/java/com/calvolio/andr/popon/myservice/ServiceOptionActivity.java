/*
 * Lets the user apply for one of two services, chat pal or tutor. Each service is a TextView that
 * is enabled only when the logged-in user's info says that service is not provided yet. Chat pal
 * opens RegService1Activity directly with apply type "ChatPal". Tutor first posts for the apply
 * flow in the user's native language, and opens RegService1Activity with that flow and apply type
 * "Tutor" only when the flow has at least one question definition.
 */
package com.calvolio.andr.popon.myservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.application.UserBasicDetailInfo;
import com.calvolio.andr.entity.response.ApplyFlowResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.registerservice.RegService1Activity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Become a service provider: the two services, chat pal and tutor. A service the user does not
 * provide yet opens its application (step one); the tutor application first fetches its
 * question flow, as the failed-application screen does. A service already provided is shown
 * disabled.
 */
public class ServiceOptionActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_option);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.become_service_provider));
        setSupportActionBar(toolbar);
        // The user info is read once at creation, so the enabled states reflect the flags at that
        // moment.
        UserBasicDetailInfo userInfo = WDApp.getInstance().getUserInfo2();
        initOption(R.id.tv_option_chatpal, userInfo.isTeaChatPal);
        initOption(R.id.tv_option_tutor, userInfo.isTeaTutor);
    }

    private void initOption(int id, boolean provided) {
        TextView option = (TextView) findViewById(id);
        // A disabled view does not deliver clicks, so a service already provided never reaches
        // onClick even though the listener is set.
        option.setEnabled(!provided);
        option.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped for both options.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_option_chatpal:
                Intent intent = new Intent(this, RegService1Activity.class);
                intent.putExtra(RegService1Activity.EXTRA_APPLY_TYPE, "ChatPal");
                startActivity(intent);
                break;
            case R.id.tv_option_tutor:
                getApplyFlow();
                break;
            default:
        }
    }

    private void getApplyFlow() {
        // Without network only a toast appears, and no dialog is shown.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        // The loading dialog is shown before the request, and each callback dismisses it.
        ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
        Map<String, String> map = new HashMap<>();
        map.put("language", WDApp.getInstance().getUserInfo2().getNativeLanguage());
        map.put("service", "Tutor");
        MainHttp.getInstance().postApplyFlow(map, new Callback<ApplyFlowResponse>() {
            @Override
            public void onResponse(Call<ApplyFlowResponse> call, Response<ApplyFlowResponse> response) {
                // Dismissed first, so the dialog closes even when the answer is unusable.
                ProgressDialogLoading.dismissDialog();
                ApplyFlowResponse body = response.body();
                // The next step opens only for a successful answer whose result has a non-empty
                // question list, and only while this activity is not finishing. In any other case
                // the dialog simply closes with no message.
                if (response.isSuccessful() && body != null && body.result != null
                        && body.result.providerApplyQuesDefinition != null
                        && body.result.providerApplyQuesDefinition.size() > 0 && !isFinishingActivity()) {
                    Intent intent = new Intent(ServiceOptionActivity.this, RegService1Activity.class);
                    intent.putExtra(RegService1Activity.EXTRA_APPLY_FLOW, body.result);
                    intent.putExtra(RegService1Activity.EXTRA_APPLY_TYPE, "Tutor");
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<ApplyFlowResponse> call, Throwable t) {
                L.e("ServiceOptionActivity", "getApplyFlow Throwable:", t);
                ProgressDialogLoading.dismissDialog();
            }
        });
    }
}
