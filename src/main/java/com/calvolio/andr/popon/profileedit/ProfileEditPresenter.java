/*
 * Sends the user's edited profile to the server, first uploading a new avatar file when the
 * request carries a local avatar path. putUserInfo checks the network and shows a loading dialog.
 * putQiniu then swaps the request's avatar for the uploaded URL before calling updateUserInfo,
 * which turns the request into a form map and posts it through MainHttp. Results reach the view
 * through its callbacks, and each path that opened the dialog dismisses it once the upload fails
 * or the update call returns.
 */
package com.calvolio.andr.popon.profileedit;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.request.PutUserInfoRequest;
import com.calvolio.andr.entity.response.LoginRegisterResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileEditPresenter implements ProfileContract.Presenter {
    private static final String TAG = "ProfilePresenter";

    private Context mContext;

    private ProfileContract.View mView;

    public ProfileEditPresenter(Context context, ProfileContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void putUserInfo(PutUserInfoRequest request) {
        // A null request returns before any dialog is shown, so nothing needs dismissing.
        if (request == null) {
            return;
        }
        // Without a network only networkError is reported, and no dialog is opened.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext
                    .getString(R.string.progress_dialog_loading)).show();
            // Before upload the avatar field holds a local file path. A non-empty value triggers
            // the upload, and an empty one sends the other fields directly.
            String path = request.getAvatar();
            if (!TextUtils.isEmpty(path)) {
                putQiniu(path, request);
            } else {
                updateUserInfo(request);
            }
        }
    }

    private void putQiniu(final String path, final PutUserInfoRequest request) {
        // The upload key joins the current time in milliseconds and the device id with an
        // underscore; for example, 1234 and id abc give "1234_abc".
        CommonUtil.putOneFileToQiniu(path, System.currentTimeMillis() + "_" + CommonUtil
                .getPhoneDeviceId(), new CommonUtil.IUploadOneFileToQiNiuCallback() {

            @Override
            public void updateQiNiuSuccess(String url) {
                // The view hears of the upload before the request's avatar is replaced with the
                // returned URL and the profile update starts.
                mView.putQiNiuSuccess(url);
                if (request != null) {
                    request.setAvatar(url);
                    updateUserInfo(request);
                }
            }

            @Override
            public void updateQiNiuFailure() {
                // An upload failure stops here: the profile update is never sent, so the other
                // edited fields are not saved either.
                mView.putQiNiuFailure();
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void updateUserInfo(PutUserInfoRequest request) {
        if (request == null) {
            return;
        }
        // Fields tested with isEmpty are left out when empty, while fields tested only for null
        // are sent even as empty strings. For example, an empty signature or school is sent, but
        // an empty name or sex is not.
        Map<String, String> map = new HashMap<>();
        String id = WDApp.getInstance().getUserInfo2().id;
        if (!TextUtils.isEmpty(id)) {
            map.put("userId", id);
        }
        if (!TextUtils.isEmpty(request.getAvatar())) {
            map.put("avatar", request.getAvatar());
        }
        if (!TextUtils.isEmpty(request.getName())) {
            map.put("name", request.getName());
        }
        if (request.getSignature() != null) {
            map.put("signature", request.getSignature());
        }
        if (!TextUtils.isEmpty(request.getInterest())) {
            map.put("interests", request.getInterest());
        }
        if (!TextUtils.isEmpty(request.getSex())) {
            map.put("sex", request.getSex());
        }
        if (!TextUtils.isEmpty(request.getBirthday())) {
            map.put("birthday", request.getBirthday());
        }
        if (request.getSchool() != null) {
            map.put("school", request.getSchool());
        }
        if (!TextUtils.isEmpty(request.getIndustry())) {
            map.put("industry", request.getIndustry());
        }
        if (request.getJob() != null) {
            map.put("job", request.getJob());
        }
        if (request.getHomeCountry() != null) {
            map.put("homeCountry", request.getHomeCountry());
        }
        if (request.getHomeState() != null) {
            map.put("homeState", request.getHomeState());
        }
        if (request.getHomeCity() != null) {
            map.put("homeCity", request.getHomeCity());
        }
        if (request.getLivingCountry() != null) {
            map.put("livingCountry", request.getLivingCountry());
        }
        if (request.getLivingState() != null) {
            map.put("livingState", request.getLivingState());
        }
        if (request.getLivingCity() != null) {
            map.put("livingCity", request.getLivingCity());
        }
        if (!TextUtils.isEmpty(request.getLearningLanguage())) {
            map.put("learningLanguage", request.getLearningLanguage());
        }

        if (!TextUtils.isEmpty(request.getLearningLanguageLevel())) {
            map.put("learningLanguageLevel", request.getLearningLanguageLevel());
        }

        MainHttp.getInstance().updateInfo(map, new Callback<LoginRegisterResponse>() {
            @Override
            public void onResponse(Call<LoginRegisterResponse> call, Response<LoginRegisterResponse> response) {
                if (response.isSuccessful()) {
                    LoginRegisterResponse responseBody = response.body();
                    if (responseBody != null) {
                        LoginRegisterResponse.LoginRegisterInfo loginRegisterInfo = responseBody
                                .result;
                        // Success needs code 200 and a non-null result. Any other code from a
                        // parsed body goes to putFailure.
                        if (responseBody.code == 200 && responseBody.result != null) {
                            mView.putSuccess();
                            ProgressDialogLoading.dismissDialog();
                            // The early return keeps the dialog from being dismissed a second time
                            // below.
                            return;
                        } else {
                            mView.putFailure(responseBody.code);
                        }
                    }
                }
                // An unsuccessful HTTP status or an empty body reaches here without any view
                // callback and only dismisses the dialog.
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<LoginRegisterResponse> call, Throwable t) {
                L.e(TAG, "onFailure: ", t);
                mView.networkError();
                ProgressDialogLoading.dismissDialog();
            }
        });
    }
}
