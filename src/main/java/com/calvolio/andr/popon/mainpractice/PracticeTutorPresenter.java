/*
 * Fetches tutor-side practice data from the server and passes each result back to the view. Each
 * request method first checks connectivity through the app singleton. It then builds a string map
 * of form parameters that includes the logged-in user id and hands it to the shared HTTP client
 * with an anonymous Retrofit callback. A reply counts as success only when the HTTP status is
 * successful, the body is non-null and its code field is 200; most other outcomes become a failure
 * call on the view. The presenter keeps no state beyond the context and view given to its
 * constructor.
 */
package com.calvolio.andr.popon.mainpractice;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.AttendPageResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.PlanUserOAPlansResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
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

public class PracticeTutorPresenter implements PracticeTutorContract.Presenter {
    private static final String TAG = PracticeTutorPresenter.class.getSimpleName();

    /**
     * Used only to create the loading dialog and read its message in postOrgMaterialSimpleDetail.
     */
    private Context mContext;
    /**
     * Target of every result callback; set once in the constructor and never replaced.
     */
    private PracticeTutorContract.View mView;

    public PracticeTutorPresenter(Context context, PracticeTutorContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Does nothing, so no request is sent until one of the request methods below is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void getTrainingIndexTutor() {
        // When offline, this returns networkError without building the map or reading user info.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            Map<String, String> req = new HashMap<String, String>();
            req.put("userId", WDApp.getInstance().getLoginUserId2());
            // Content language comes from the user's native language, not the UI language code
            // that postPlanUserOAPlans sends.
            req.put("language", WDApp.getInstance().getUserInfo2().getNativeLanguage());
            req.put("identify", "Tutor");
            MainHttp.getInstance().postTrainingIndexIdentify(req, new Callback<TrainingIndexIdentifyResponse>() {
                @Override
                public void onResponse(Call<TrainingIndexIdentifyResponse> call, Response<TrainingIndexIdentifyResponse> response) {
                    TrainingIndexIdentifyResponse body;
                    // The assignment inside the condition reads the body once, and the && chain
                    // stops before the code check if it is null, so an HTTP 200 with an empty body
                    // still goes to failure.
                    if (response.isSuccessful()
                            && (null != (body = response.body()))
                            && (body.code == 200)) {
                        mView.getTrainingIndexSuccess(body.result);
                    } else {
                        mView.getTrainingIndexFailure();
                    }
                }

                @Override
                public void onFailure(Call<TrainingIndexIdentifyResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postTrainingIndexIdentify:", t);
                    mView.getTrainingIndexFailure();
                }
            });
        }
    }

    @Override
    public void postAttendPage(String identify, String pn, String ps, String excludeIds) {
        if (!WDApp.getInstance().CheckNetwork()) {
            // -110 marks the offline case so the view can tell it apart from -100 for a transport
            // failure and from real HTTP status codes.
            mView.postAttendPageFailure(-110, "no network");
        } else {
            // A null excludeIds becomes an empty string, so this key is always sent, unlike
            // postPlanUserOAPlans, which omits an empty value.
            if(excludeIds == null) {
                excludeIds = "";
            }
            Map<String, String> req = new HashMap<String, String>();
            req.put("userId", WDApp.getInstance().getLoginUserId2());
            req.put("identify", identify);
            req.put("excludeIds", excludeIds);
            // Fixed value on every page request; callers cannot change it.
            req.put("progressDataStatus", "12");
            req.put("pn", pn);
            req.put("ps", ps);
            MainHttp.getInstance().postAttendPage(req, new Callback<AttendPageResponse>() {
                @Override
                public void onResponse(Call<AttendPageResponse> call, Response<AttendPageResponse> response) {
                    AttendPageResponse body;
                    // Also requires a non-null result, so code 200 with no result is reported as a
                    // failure.
                    if (response.isSuccessful()
                            && (null != (body = response.body()))
                            && (body.code == 200) && (body.result!=null)) {
                        mView.postAttendPageSuccess(body);
                    } else {
                        // Passes the HTTP status and message even when HTTP succeeded but the body
                        // check failed; for example, status 200 with a body code of 500 reaches
                        // the view as code 200, so the code alone does not signal success.
                        mView.postAttendPageFailure(response.code(), response.message());
                    }
                }

                @Override
                public void onFailure(Call<AttendPageResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postAttendPageFailure:", t);
                    mView.postAttendPageFailure(-100, "error msg");
                }
            });
        }
    }

    @Override
    public void postOrgactivityCheck() {
        // Offline produces no view callback at all; the request is simply skipped.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> req = new HashMap<String, String>();
            req.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postOrgactivityCheck(req, new Callback<ResultBooleanResponse>() {
                @Override
                public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                    // Only an HTTP success with a non-null body whose code is 200 reaches the
                    // view; every other outcome, including onFailure, ends without a view call.
                    if (response.isSuccessful()) {
                        ResultBooleanResponse body = response.body();
                        if (body == null) {
                            return;
                        }
                        if (body.code == 200) {
                            mView.postOrgactivityCheckSuccess(body.result);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                    L.e(TAG, "postOrgactivityCheck Throwable:", t);
                }
            });
        }
    }

    @Override
    public void postOrgMaterialSimpleDetail(String groupId, String id, final boolean isJoin) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            // The dialog is shown before the request is sent, and every branch of both callbacks
            // dismisses it, so any new branch must also call dismissDialog or the dialog stays on
            // screen.
            ProgressDialogLoading.createDialog(mContext, false).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> req = new HashMap<String, String>();
            // groupId and id are each optional; a null or empty value is left out of the map
            // rather than sent blank.
            if (!TextUtils.isEmpty(groupId)) {
                req.put("groupId", groupId);
            }
            if (!TextUtils.isEmpty(id)) {
                req.put("id", id);
            }
            req.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postOrgMaterialSimpleDetail(req, new Callback<OrgMaterialSimpledetailResponse>() {
                @Override
                public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                    if (response.isSuccessful()) {
                        OrgMaterialSimpledetailResponse body = response.body();
                        if (body == null) {
                            // -1 with an empty message stands for any failure that has no server
                            // code.
                            mView.postSimpleDetailFail(-1,"");
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                        if (body.code == 200) {
                            // isJoin is captured by the callback, which is why it is final, and is
                            // handed back unchanged so the view knows which action started the
                            // request.
                            mView.postSimpleDetailSuccess(body.result, isJoin);
                        } else {
                            // A non-200 server code is forwarded with the server's codemsg, so the
                            // view sees the real code instead of -1.
                            mView.postSimpleDetailFail(body.code,body.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                    } else {
                        mView.postSimpleDetailFail(-1,"");
                        ProgressDialogLoading.dismissDialog();
                    }
                }

                @Override
                public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                    L.e(TAG, "postOrgMaterialSimpleDetail Throwable: ", t);
                    mView.postSimpleDetailFail(-1,"");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    @Override
    public void postPlanUserOAPlans(String excludeIds, String pn, String ps) {
        if (!WDApp.getInstance().CheckNetwork()) {
            // Offline is reported with the same -1 code as the other failures, so the view cannot
            // tell them apart here.
            mView.postPlanUserOAPlansFail(-1,"");
        } else {
            Map<String, String> req = new HashMap<String, String>();
            if (!TextUtils.isEmpty(excludeIds)) {
                req.put("excludeIds", excludeIds);
            }
            // These keys (identity, lang, user) differ from the ones used by the other requests,
            // so parameter maps cannot be shared between them.
            req.put("identity", "Tutor");
            // Sends the UI language code, unlike getTrainingIndexTutor, which sends the native
            // language.
            req.put("lang", CommonUtil.getUILanCode());
            req.put("pn", pn);
            req.put("ps", ps);
            req.put("user", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postPlanUserOAPlans(req, new Callback<PlanUserOAPlansResponse>() {
                @Override
                public void onResponse(Call<PlanUserOAPlansResponse> call, Response<PlanUserOAPlansResponse> response) {
                    if (response.isSuccessful()) {
                        PlanUserOAPlansResponse body = response.body();
                        // A missing result is treated like a missing body and is checked before
                        // the code, so a 200 reply without a result reports -1.
                        if (body == null || null == body.result) {
                            mView.postPlanUserOAPlansFail(-1,"");
                            return;
                        }
                        if (body.code == 200) {
                            mView.postPlanUserOAPlansSuccess(body.result);
                        } else {
                            mView.postPlanUserOAPlansFail(body.code,body.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                    } else{
                        mView.postPlanUserOAPlansFail(-1,"");
                    }
                }

                @Override
                public void onFailure(Call<PlanUserOAPlansResponse> call, Throwable t) {
                    L.e(TAG, "postPlanUserOAPlans Throwable: ", t);
                    // Transport errors are logged and then folded into the generic -1 failure.
                    mView.postPlanUserOAPlansFail(-1,"");
                }
            });
        }
    }
}
