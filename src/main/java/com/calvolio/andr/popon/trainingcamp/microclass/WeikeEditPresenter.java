/*
 * Saves a lesson by sending its title and resource string, with the logged-in user's id and native
 * language, in one request, then reports the result to the view. With no network, it reports
 * networkError and sends nothing. Otherwise it shows a loading dialog, and each result path
 * dismisses that dialog after calling the view.
 */
package com.calvolio.andr.popon.trainingcamp.microclass;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Presenter of WeikeEdit
 */
@Deprecated
public class WeikeEditPresenter implements WeikeEditContract.Presenter {
    private static final String TAG = WeikeEditPresenter.class.getSimpleName();
    private Context mContext;
    private WeikeEditContract.View mView;

    public WeikeEditPresenter(Context context, WeikeEditContract.View view) {
        this.mContext = context;
        this.mView = view;
        // Registers itself with the view, so the view has its presenter as soon as this
        // constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void postMicroClassSave(String videoName, String microClassResource) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            // Shown before the request starts. Each of the three result paths below closes it
            // after calling the view.
            ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("creator", WDApp.getInstance().getLoginUserId2());
            params.put("language", WDApp.getInstance().getUserInfo2().nativeLanguage);
            params.put("title", videoName);
            params.put("microclassResource", microClassResource);
            MainHttp.getInstance().postMicroClassSave(params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    // Success needs both an HTTP success and a body whose code is 200. A body with
                    // any other code passes that code and codemsg on to the view.
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.code == 200) {
                                mView.postMicroClassSaveSuccess();
                            } else {
                                mView.postMicroClassSaveFailure(baseBean.code, baseBean.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    // Reached for a non-success HTTP status or an empty body, and it reports the
                    // HTTP status. For example, a 500 response gives
                    // postMicroClassSaveFailure(500, "").
                    mView.postMicroClassSaveFailure(response.code(), "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable throwable) {
                    L.e(TAG, "postMicroClassSave onFailure:", throwable);
                    // −1 marks a request that got no response at all, such as a timeout or a lost
                    // connection.
                    mView.postMicroClassSaveFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }
}
