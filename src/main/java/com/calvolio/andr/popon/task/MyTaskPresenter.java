/*
 * Runs the task screen's three network requests and reports each outcome back to the view: loading
 * the user's task list, claiming a task prize, and opening a treasure box. Each request method
 * first checks connectivity and, when offline, reports an error to the view without making a
 * request. Otherwise it builds a string parameter map that always includes the logged-in user id
 * and posts it through MainHttp. The callbacks turn every outcome into exactly one success or
 * failure call on the view. The two claim requests also show a shared loading dialog, which every
 * callback path dismisses.
 */
package com.calvolio.andr.popon.task;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.ReceiveRewardResponse;
import com.calvolio.andr.entity.response.UserTaskResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class MyTaskPresenter implements MyTaskContract.Presenter {
    private static final String TAG = MyTaskPresenter.class.getSimpleName();
    /**
     * Used to build the loading dialog and to read its message string.
     */
    private Context mContext;
    private MyTaskContract.View mView;

    /**
     * Registers itself with the view during construction, so the view holds its presenter as soon
     * as this object exists.
     */
    public MyTaskPresenter(Context context, MyTaskContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Does nothing; no request is made until one of the post methods is called.
     */
    @Override
    public void start() {

    }

    /**
     * When offline, this method reports networkError while the two claim methods report
     * networkError2, so the view receives the list error and the claim errors through different
     * methods.
     */
    @Override
    public void postUserTask(String category) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            Map<String, String> params = new HashMap<>();
            // A null or empty category is left out of the request instead of being sent as an
            // empty value, while userId is always present.
            if (!TextUtils.isEmpty(category)) {
                params.put("category", category);
            }
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postUserTask(params, new BaseCallback<UserTaskResponse>() {
                @Override
                public void onResponseResult(Call<UserTaskResponse> call, Response<UserTaskResponse> response) {
                    // Only an HTTP success with a body whose code is 200 counts as success. A
                    // non-200 code, a missing body, an HTTP error or a transport failure all
                    // report code -1 with an empty message, so the server's own code and message
                    // never reach the view from this request.
                    if (response.isSuccessful()) {
                        UserTaskResponse userTaskRes = response.body();
                        if (userTaskRes != null) {
                            if (userTaskRes.code == 200) {
                                mView.postUserTaskSuccess(userTaskRes.result);
                            } else {
                                mView.postUserTaskFailure(-1, "");
                            }
                        } else {
                            mView.postUserTaskFailure(-1, "");
                        }
                    } else {
                        mView.postUserTaskFailure(-1, "");
                    }
                }

                @Override
                public void onFailureResult(Call<UserTaskResponse> call, Throwable t) {
                    L.e(TAG, "postUserTask Throwable:", t);
                    mView.postUserTaskFailure(-1, "");
                }
            });
        }
    }

    /**
     * position and combinedId are final so the callbacks can hand them back, and the view can
     * match the result to the item it belongs to.
     */
    @Override
    public void postReceivePrize(final int position, final String combinedId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            // The dialog is shown only after the network check passes, so the offline path never
            // leaves one open.
            ProgressDialogLoading.createDialog(mContext).
                    showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("combinedId", combinedId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postReceivePrize(params, new BaseCallback<ReceiveRewardResponse>() {
                @Override
                public void onResponseResult(Call<ReceiveRewardResponse> call, Response<ReceiveRewardResponse> response) {
                    if (response.isSuccessful()) {
                        ReceiveRewardResponse sendUserResolveRes = response.body();
                        if (sendUserResolveRes != null) {
                            if (sendUserResolveRes.code == 200) {
                                mView.postReceivePrizeSuccess(sendUserResolveRes.result, position, combinedId);
                            } else {
                                // Unlike postUserTask, a body with a non-200 code forwards the
                                // server's code and codemsg. Only a missing body, an HTTP error or
                                // a thrown failure fall back to -1 and an empty message.
                                mView.postReceivePrizeFailure(sendUserResolveRes.code, sendUserResolveRes.codemsg, position);
                            }
                            // On every path, including the thrown failure below, dismissal comes
                            // after the view callback, so the dialog stays up while the view
                            // reacts.
                            ProgressDialogLoading.dismissDialog();
                        } else {
                            mView.postReceivePrizeFailure(-1, "", position);
                            ProgressDialogLoading.dismissDialog();
                        }
                    } else {
                        mView.postReceivePrizeFailure(-1, "", position);
                        ProgressDialogLoading.dismissDialog();
                    }
                }

                @Override
                public void onFailureResult(Call<ReceiveRewardResponse> call, Throwable t) {
                    L.e(TAG, "postReceivePrize Throwable:", t);
                    mView.postReceivePrizeFailure(-1, "", position);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * Follows the same flow as postReceivePrize, but sends an optional level instead of a
     * combinedId and passes that level back on success.
     */
    @Override
    public void postReceiveTreasureBox(final int position, final String level) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            ProgressDialogLoading.createDialog(mContext).
                    showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            // A null or empty level is left out of the parameters, yet the same value is still
            // handed back to the view on success.
            if (!TextUtils.isEmpty(level)) {
                params.put("level", level);
            }
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postReceiveTreasureBox(params, new BaseCallback<ReceiveRewardResponse>() {
                @Override
                public void onResponseResult(Call<ReceiveRewardResponse> call, Response<ReceiveRewardResponse> response) {
                    if (response.isSuccessful()) {
                        ReceiveRewardResponse sendUserResolveRes = response.body();
                        if (sendUserResolveRes != null) {
                            if (sendUserResolveRes.code == 200) {
                                mView.postReceiveTreasureBoxSuccess(sendUserResolveRes.result, position, level);
                            } else {
                                // As with prize claims, the server's code and codemsg are
                                // forwarded only when a body is present.
                                mView.postReceiveTreasureBoxFailure(sendUserResolveRes.code, sendUserResolveRes.codemsg, position);
                            }
                            ProgressDialogLoading.dismissDialog();
                        } else {
                            mView.postReceiveTreasureBoxFailure(-1, "", position);
                            ProgressDialogLoading.dismissDialog();
                        }
                    } else {
                        mView.postReceiveTreasureBoxFailure(-1, "", position);
                        ProgressDialogLoading.dismissDialog();
                    }
                }

                @Override
                public void onFailureResult(Call<ReceiveRewardResponse> call, Throwable t) {
                    L.e(TAG, "postReceiveTreasureBox Throwable:", t);
                    mView.postReceiveTreasureBoxFailure(-1, "", position);
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }
}
