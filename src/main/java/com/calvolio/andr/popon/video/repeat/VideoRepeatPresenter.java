/*
 * Sends the video repeat screen's network requests and hands each outcome to the view. Every
 * request method first checks connectivity, builds a string map that carries the logged-in user's
 * id, posts it through the shared MainHttp client, and turns the reply into a success or failure
 * call on mView. A reply counts as success only when the HTTP call succeeded, the body is present
 * and its code is 200. A non-200 body code is passed on with its message, while a missing body or
 * a transport error is reported with a fallback code and an empty message. The follow and
 * material-detail requests also show a loading dialog that is dismissed on every outcome.
 */
package com.calvolio.andr.popon.video.repeat;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.KitRecAndOrgActResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.VideoDetailResponse;
import com.calvolio.andr.entity.response.VideoDubbingRecentPageResponse;
import com.calvolio.andr.external.http.BaseCallback;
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
 * video repeat Presenter
 */

public class VideoRepeatPresenter implements VideoRepeatContract.Presenter {

    /**
     * Log tag used when a request fails before any HTTP response arrives.
     */
    private static final String TAG = VideoRepeatPresenter.class.getSimpleName();
    /**
     * Used only to build the loading dialog and look up its message text, in postUserFollow and
     * postOrgMaterialSimpleDetail.
     */
    private Context mContext;
    /**
     * Receives the outcome of each request through the contract's success, failure and
     * network-error callbacks.
     */
    private VideoRepeatContract.View mView;

    /**
     * Both references are kept for the presenter's lifetime, and nothing is requested until one of
     * the post methods is called.
     */
    public VideoRepeatPresenter(Context context, VideoRepeatContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void postVideoDetail(String videoId) {
        // When offline, the request is never sent. This is the only method here that reports
        // through networkError() rather than networkError2().
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("id", videoId);
        map.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postVideoDetail(map, new BaseCallback<VideoDetailResponse>() {
            @Override
            public void onResponseResult(Call<VideoDetailResponse> call, Response<VideoDetailResponse> response) {
                // A failed HTTP status or an empty body falls through to the status-code report
                // below, and a body whose code is not 200 reports that code with its codemsg.
                // Example: HTTP 200 with body code 500 gives postVideoDetailFailure(500, codemsg),
                // and HTTP 404 gives postVideoDetailFailure(404, "").
                if (response.isSuccessful()) {
                    VideoDetailResponse result = response.body();
                    if (result != null) {
                        if (result.code == 200) {// success
                            mView.postVideoDetailSuccess(result.result);
                        } else {
                            mView.postVideoDetailFailure(result.code, result.codemsg);
                        }
                        // Returning here stops the fallback failure below from also firing once a
                        // body has been handled.
                        return;
                    }
                }
                mView.postVideoDetailFailure(response.code(), "");
            }

            @Override
            public void onFailureResult(Call<VideoDetailResponse> call, Throwable t) {
                L.e(TAG, "postVideoDetail onFailure:", t);
                // -1 marks a call that produced no HTTP response, so it cannot be confused with
                // the real status codes passed above.
                mView.postVideoDetailFailure(-1, "");
            }
        });
    }

    @Override
    public void postVideoDubbingRecentPage(String id, int pageNum) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // pageNum is sent as text, so page 3 becomes "pn"="3". The caller chooses the page
        // numbering, and this method only converts it.
        map.put("pn", String.valueOf(pageNum)); // 页码
        map.put("ps", "20"); //页面容量，每页20个
        map.put("videoId", id);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        // Results go to the recent-page callbacks. The pop-page request below sends the same
        // parameters and reads the same response type, but it calls a different endpoint.
        MainHttp.getInstance().postVideoDubbingRecentPage(map, new BaseCallback<VideoDubbingRecentPageResponse>() {
            @Override
            public void onResponseResult(Call<VideoDubbingRecentPageResponse> call, Response<VideoDubbingRecentPageResponse> response) {
                if (response.isSuccessful()) {
                    VideoDubbingRecentPageResponse result = response.body();
                    if (result != null) {
                        if (result.code == 200) {// success
                            mView.postVideoDubbingRecentPageSuccess(result.result);
                        } else {
                            mView.postVideoDubbingRecentPageFailure(result.code, result.codemsg);
                        }
                        return;
                    }
                }
                mView.postVideoDubbingRecentPageFailure(response.code(), "");
            }

            @Override
            public void onFailureResult(Call<VideoDubbingRecentPageResponse> call, Throwable t) {
                L.e(TAG, "postVideoDubbingRecentPage onFailure:", t);
                mView.postVideoDubbingRecentPageFailure(-1, "");
            }
        });
    }

    @Override
    public void postVideoDubbingPopPage(String id, int pageNum) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pn", String.valueOf(pageNum)); // 页码
        map.put("ps", "20"); //页面容量，每页20个
        map.put("videoId", id);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        // The request map is built exactly as for the recent page. Only the endpoint and the view
        // callbacks differ.
        MainHttp.getInstance().postVideoDubbingPopPage(map, new BaseCallback<VideoDubbingRecentPageResponse>() {
            @Override
            public void onResponseResult(Call<VideoDubbingRecentPageResponse> call, Response<VideoDubbingRecentPageResponse> response) {
                if (response.isSuccessful()) {
                    VideoDubbingRecentPageResponse result = response.body();
                    if (result != null) {
                        if (result.code == 200) {// success
                            mView.postVideoDubbingPopPageSuccess(result.result);
                        } else {
                            mView.postVideoDubbingPopPageFailure(result.code, result.codemsg);
                        }
                        return;
                    }
                }
                mView.postVideoDubbingPopPageFailure(response.code(), "");
            }

            @Override
            public void onFailureResult(Call<VideoDubbingRecentPageResponse> call, Throwable t) {
                L.e(TAG, "postVideoDubbingPopPage onFailure:", t);
                mView.postVideoDubbingPopPageFailure(-1, "");
            }
        });
    }

    @Override
    public void postUserFollow(String uId, String type) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            return;
        }

        // The dialog is shown before the request goes out and is dismissed on every path of the
        // callback below, including transport failure.
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        map.put("followedUserId", uId);

        // type is passed to postFollow separately from the body map. On success it is echoed back
        // with uId, giving the view both the user and the action.
        MainHttp.getInstance().postFollow(type, map, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                // This uses a plain Retrofit Callback, not BaseCallback. A failed HTTP status or
                // an empty body therefore reports -1 here instead of the HTTP status code.
                if (response.isSuccessful()  ) {
                    BaseBeanJava baseBean = response.body();
                    if (baseBean != null) {
                        if (baseBean.code == 200) {
                            mView.postFollowSuccess(uId, type);
                        } else {
                            mView.postFollowFailure(baseBean.code, baseBean.codemsg);
                        }
                        // The dialog is dismissed only after the view is notified, on both the 200
                        // and the non-200 branches.
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                mView.postFollowFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "onFailure: postUserFollowFollow:", t);
                mView.postFollowFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    @Override
    public void postKitRecAndOrgAct(String uId) {
        // When offline, this request returns silently, and the view gets no network-error or
        // failure call.
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The language comes from the stored user info, and the uId argument is sent under the key
        // "publiser".
        map.put("learnLanguage", WDApp.getInstance().getUserInfo2().otherLanguage);
        map.put("publiser", uId);
        map.put("userId", WDApp.getInstance().getLoginUserId2());

        // Both a non-200 body code and a failed HTTP status are reported through
        // postKitRecAndOrgActFailure, carrying the body code or the HTTP status respectively.
        MainHttp.getInstance().postKitRecAndOrgAct(map, new BaseCallback<KitRecAndOrgActResponse>() {
            @Override
            public void onResponseResult(Call<KitRecAndOrgActResponse> call, Response<KitRecAndOrgActResponse> response) {
                if (response.isSuccessful()) {
                    KitRecAndOrgActResponse result = response.body();
                    if (result != null) {
                        if (result.code == 200) {// success
                            mView.postKitRecAndOrgActSuccess(result.result);
                        } else {
                            mView.postKitRecAndOrgActFailure(result.code, result.codemsg);
                        }
                        return;
                    }
                }
                mView.postKitRecAndOrgActFailure(response.code(), "");
            }

            @Override
            public void onFailureResult(Call<KitRecAndOrgActResponse> call, Throwable t) {
                L.e(TAG, "postKitRecAndOrgAct onFailure:", t);
                mView.postKitRecAndOrgActFailure(-1, "");
            }
        });
    }

    @Override
    public void postOrgMaterialSimpleDetail(String id, boolean isJoin) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            return;
        }
        // This dialog is created with an extra false argument, unlike the one in the follow
        // request. It is dismissed on every callback path below.
        ProgressDialogLoading.createDialog(mContext, false).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        // isJoin is never sent to the server. The anonymous callback captures it and hands it back
        // with the result, so the view receives the flag from the original call.
        MainHttp.getInstance().postOrgMaterialSimpleDetail(map, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                if (response.isSuccessful()) {
                    OrgMaterialSimpledetailResponse result = response.body();
                    if (result != null) {
                        if (result.code == 200) {// success
                            mView.postSimpleDetailSuccess(result.result, isJoin);
                        } else {
                            mView.postSimpleDetailFail(result.code, result.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // An HTTP error or an empty body reports -1 rather than the status code, the same
                // as in the follow request.
                mView.postSimpleDetailFail(-1, "");
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                // A transport failure is logged with its throwable, then reported as -1 with an
                // empty message before the dialog is closed.
                L.e(TAG, "postOrgMaterialSimpleDetail Throwable: ", t);
                mView.postSimpleDetailFail(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    @Override
    public void postVideoDubbingPraise(String id, boolean isPraise) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        // isPraise is sent as the string "true" or "false" under the key "reversed". The same
        // endpoint is called whichever value is passed.
        map.put("reversed", String.valueOf(isPraise));
        map.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postVideoDubbingPraise(map, new BaseCallback<BaseBeanJava>() {
            @Override
            public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava result = response.body();
                    if (result != null) {
                        if (result.code == 200) {// success
                            // Success carries no payload, so the view has to rely on the id and
                            // flag it passed in.
                            mView.postVideoDubbingPraiseSuccess();
                        } else {
                            mView.postVideoDubbingPraiseFailure(result.code, result.codemsg);
                        }
                        return;
                    }
                }
                // Without a usable body, the HTTP status is reported, as in the other BaseCallback
                // requests.
                mView.postVideoDubbingPraiseFailure(response.code(), "");
            }

            @Override
            public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postVideoDubbingPraise onFailure:", t);
                mView.postVideoDubbingPraiseFailure(-1, "");
            }
        });
    }

}
