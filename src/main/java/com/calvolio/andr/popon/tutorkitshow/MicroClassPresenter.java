/*
 * Fetches micro classes, deletes them and changes their visibility over HTTP, and reports each
 * outcome to a MicroClassContract.View. Each request method first checks connectivity through
 * WDApp and, when offline, reports a network error to the view instead of sending anything.
 * Requests are asynchronous Retrofit calls. A response counts as success only when the HTTP status
 * is successful, the body is non-null and its code field is 200; every other case goes to the
 * matching failure callback. The delete and status calls show a loading dialog before sending and
 * dismiss it on each response and failure path.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.MicroClassPagesResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MicroClassPresenter implements MicroClassContract.Presenter {
    private static final String TAG = MicroClassPresenter.class.getSimpleName();

    /**
     * The constructor registers this presenter on the view through setPresenter, so the two are
     * linked as soon as the presenter exists.
     */
    private MicroClassContract.View mView;
    /**
     * Used only to build the loading dialog and to read its message string.
     */
    private Context mContext;

    public MicroClassPresenter(Context context, MicroClassContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Does nothing; loading starts only when the view calls getMicroClassByUserId.
     */
    @Override
    public void start() {

    }

    @Override
    public void getMicroClassByUserId(final String userId, String visibleType) {
        // 判断网络
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            // Asks for page 1 with a page size of 100, with status 1 and the caller's visibility
            // type.
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("pn", "1");
            params.put("ps", String.valueOf(100));
            params.put("status", "1");
            params.put("visible", visibleType);
            MainHttp.getInstance().postMicroClassPages(params, new Callback<MicroClassPagesResponse>() {
                @Override
                public void onResponse(Call<MicroClassPagesResponse> call, Response<MicroClassPagesResponse> response) {
                    // Three cases lead to the same getMicroClassByUserIdFailure call: an
                    // unsuccessful HTTP status, a null body, or a body code other than 200.
                    if (response.isSuccessful()) {
                        MicroClassPagesResponse microClassBasicResp = response.body();
                        if (microClassBasicResp != null) {
                            if (microClassBasicResp.code == 200) {
                                mView.getMicroClassByUserIdSuccess(microClassBasicResp.result);
                            } else {
                                mView.getMicroClassByUserIdFailure();
                            }

                        } else {
                            mView.getMicroClassByUserIdFailure();
                        }
                    } else {
                        mView.getMicroClassByUserIdFailure();
                    }
                }

                @Override
                public void onFailure(Call<MicroClassPagesResponse> call, Throwable t) {
                    // Transport errors are logged with the throwable and then reported like any
                    // other failure, so the view cannot tell them apart.
                    L.e(TAG, "getMicroClassByUserId onFailure:", t);
                    mView.getMicroClassByUserIdFailure();
                }
            });
        }
    }

    @Override
    public void postDeleteMicroClass(String microClassId, final int pos) {
        // 判断网络
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            // The dialog is shown before the request and dismissed on each callback path below,
            // through the static ProgressDialogLoading.dismissDialog rather than through a
            // reference kept here.
            ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("microclassId", microClassId);
            // The acting user comes from the logged-in session, not from a parameter.
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postMicroClassRemove(params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.code == 200) {
                                mView.deleteSuccess(pos);
                            } else {
                                // A server-side rejection passes the body's own code and message
                                // to the view, while the HTTP-level failures below pass the HTTP
                                // status code and reason phrase instead.
                                mView.deleteFailure(baseBean.code, baseBean.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                        } else {
                            mView.deleteFailure(response.code(), response.message());
                            ProgressDialogLoading.dismissDialog();
                        }
                    } else {
                        mView.deleteFailure(response.code(), response.message());
                        ProgressDialogLoading.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    // A transport failure is reported through networkError, with no code or
                    // message.
                    mView.networkError();
                    ProgressDialogLoading.dismissDialog();
                    L.e(TAG, "postMicroClassRemove onFailure:", t);
                }
            });
        }
    }

    @Override
    public void postMicroClassSetStatus(String id, final int pos, String visible) {
        // 判断网络
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("visible", visible);
            MainHttp.getInstance().postMicroClassSetStatus(params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.code == 200) {
                                mView.setStatusSuccess(pos);
                            } else {
                                mView.setStatusFailure(baseBean.code, baseBean.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                        } else {
                            mView.setStatusFailure(response.code(), response.message());
                            ProgressDialogLoading.dismissDialog();
                        }
                    } else {
                        mView.setStatusFailure(response.code(), response.message());
                        ProgressDialogLoading.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    // A transport failure is reported as code -1 with an empty message, unlike
                    // server and HTTP failures, which pass a code and message from the response.
                    mView.setStatusFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                    L.e(TAG, "postMicroClassSetStatus onFailure:", t);
                }
            });
        }
    }
}
