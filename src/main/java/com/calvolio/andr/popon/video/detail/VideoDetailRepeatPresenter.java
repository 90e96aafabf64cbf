/*
 * Turns the video-detail screen's requests into HTTP calls and reports each outcome to the bound
 * View. Each public method first checks connectivity through WDApp and, when offline, reports a
 * network error to the View, except postKitRecAndOrgAct, which stays silent. Otherwise it builds a
 * string parameter map that carries the logged-in user id and passes it to MainHttp with a
 * callback. Every callback treats a response whose body carries code 200 as success and forwards
 * the body's result. Any other code, a missing body, an unsuccessful HTTP status or a thrown
 * failure goes to the matching View failure method instead. The follow and material-detail
 * requests also show a shared loading dialog, which every path of their callbacks dismisses.
 */
package com.calvolio.andr.popon.video.detail;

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
 * Keeps the Context only to build the loading dialog and read its text. Callbacks arrive after
 * each post method has returned and call mView directly.
 */
public class VideoDetailRepeatPresenter implements VideoDetailRepeatContract.Presenter {
    private static final String TAG = VideoDetailRepeatPresenter.class.getSimpleName();

    private Context mContext;
    private VideoDetailRepeatContract.View mView;

    public VideoDetailRepeatPresenter(Context context, VideoDetailRepeatContract.View detailView) {
        this.mContext = context;
        this.mView = detailView;
    }

    /**
     * Nothing is loaded here; the View starts each request itself by calling the post methods.
     */
    @Override
    public void start() {

    }

    /**
     * Fetches one video's detail by id. The reported code depends on the path: the server's code
     * and codemsg when the body arrives with a code other than 200; the HTTP status and an empty
     * message when the body is null or the response is unsuccessful; -1 when the call fails. For
     * example, a 404 reaches the View as postVideoDetailFailure(404, "").
     */
    @Override
    public void postVideoDetail(String videoId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", videoId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoDetail(params, new BaseCallback<VideoDetailResponse>() {
                @Override
                public void onResponseResult(Call<VideoDetailResponse> call, Response<VideoDetailResponse> response) {
                    if (response.isSuccessful()) {
                        VideoDetailResponse video = response.body();
                        if (video != null) {
                            // A code of 200 inside the body is the success marker, checked
                            // separately from the HTTP status tested above.
                            if (video.code == 200) {
                                mView.postVideoDetailSuccess(video.result);
                            } else {
                                mView.postVideoDetailFailure(video.code, video.codemsg);
                            }
                        } else {
                            mView.postVideoDetailFailure(response.code(), "");
                        }
                    } else {
                        mView.postVideoDetailFailure(response.code(), "");
                    }
                }

                @Override
                public void onFailureResult(Call<VideoDetailResponse> call, Throwable t) {
                    L.e(TAG, "postVideoDetail onFailure:", t);
                    // -1 marks a call that produced no HTTP response, so the View can tell it
                    // apart from a real HTTP status.
                    mView.postVideoDetailFailure(-1, "");
                }
            });
        }
    }

    /**
     * Sends a follow request for friendUserId. followStatus is passed to postFollow along with the
     * map and, on success, is handed back to the View with the user id so it can update the
     * matching control. Unlike postVideoDetail, a response with no usable body is reported as -1
     * rather than as its HTTP status.
     */
    @Override
    public void postUserFollow(final String friendUserId, final String followStatus) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            // The dialog is shown before the request starts, and each exit of both callbacks
            // dismisses it. Any new exit path must also call dismissDialog, or the dialog stays on
            // screen.
            ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            params.put("followedUserId", friendUserId);
            MainHttp.getInstance().postFollow(followStatus, params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.code == 200) {
                                mView.postFollowSuccess(friendUserId, followStatus);
                            } else {
                                mView.postFollowFailure(baseBean.code, baseBean.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            // Returning here keeps the shared fallback below from sending a second
                            // failure report and dismissing the dialog again.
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
    }

    /**
     * Requests kit recommendations and activities for the given publisher, in the learning
     * language read from the user's otherLanguage. When offline, no View method is called at all,
     * so the View gets neither success nor failure for this request.
     */
    @Override
    public void postKitRecAndOrgAct(String creatPeopleID) {
        if (!WDApp.getInstance().CheckNetwork()) {
            //do nothing
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("learnLanguage", WDApp.getInstance().getUserInfo2().otherLanguage);
            params.put("publiser", creatPeopleID);
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postKitRecAndOrgAct(params, new BaseCallback<KitRecAndOrgActResponse>() {
                @Override
                public void onResponseResult(Call<KitRecAndOrgActResponse> call, Response<KitRecAndOrgActResponse> response) {
                    if (response.isSuccessful()) {
                        KitRecAndOrgActResponse activityDetail = response.body();
                        if (activityDetail != null) {
                            if (activityDetail.code == 200) {
                                mView.postKitRecAndOrgActSuccess(activityDetail.result);
                            } else {
                                mView.postKitRecAndOrgActFailure(activityDetail.code, activityDetail.codemsg);
                            }

                            return;
                        }
                    }

                    // Reached only when the response is unsuccessful or has no body; the HTTP
                    // status is reported with an empty message.
                    mView.postKitRecAndOrgActFailure(response.code(), "");
                }

                @Override
                public void onFailureResult(Call<KitRecAndOrgActResponse> call, Throwable t) {
                    L.e(TAG, "postKitRecAndOrgAct onFailure:", t);
                    mView.postKitRecAndOrgActFailure(-1, "");
                }
            });
        }
    }

    /**
     * isItemClick is not sent to the server. It is carried into the success callback only, while
     * failures go through postSimpleDetailFail without it. Any response without a usable body is
     * reported as -1, and every path dismisses the dialog shown below.
     */
    @Override
    public void postOrgMaterialSimpleDetail(String orgMaterialId, final boolean isItemClick) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            ProgressDialogLoading.createDialog(mContext, false).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> params = new HashMap<>();
            params.put("id", orgMaterialId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postOrgMaterialSimpleDetail(params, new Callback<OrgMaterialSimpledetailResponse>() {
                @Override
                public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                    if (response.isSuccessful()) {
                        OrgMaterialSimpledetailResponse materialresp = response.body();
                        if (materialresp != null) {
                            if (materialresp.code == 200) {
                                mView.postSimpleDetailSuccess(materialresp.result, isItemClick);
                            } else {
                                mView.postSimpleDetailFail(materialresp.code, materialresp.codemsg);
                            }

                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }

                    mView.postSimpleDetailFail(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<OrgMaterialSimpledetailResponse> call, Throwable t) {
                    L.e(TAG, "postOrgMaterialSimpleDetail Throwable: ", t);
                    mView.postSimpleDetailFail(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * @param isClickMore 是否是点击更多
     */
    @Override
    public void postVideoDubbingPopPage(String videoId, int currentPageNum, final boolean isClickMore) {
        // isClickMore is passed back on the offline path and on every failure path, but not to the
        // success callback, which receives only the result.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkErrorPopPage(isClickMore);
        } else {
            Map<String, String> params = new HashMap<>();
            // The page number goes out as a decimal string, and the page size is fixed at 20. For
            // example, currentPageNum 3 sends pn=3 and ps=20.
            params.put("pn", String.valueOf(currentPageNum));
            params.put("ps", "20");
            params.put("videoId", videoId);
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postVideoDubbingPopPage(params, new BaseCallback<VideoDubbingRecentPageResponse>() {
                @Override
                public void onResponseResult(Call<VideoDubbingRecentPageResponse> call, Response<VideoDubbingRecentPageResponse> response) {
                    if (response.isSuccessful()) {
                        VideoDubbingRecentPageResponse dubbingPopPageRsp = response.body();
                        if (dubbingPopPageRsp != null) {
                            if (dubbingPopPageRsp.code == 200) {
                                mView.postVideoDubbingPopPageSuccess(dubbingPopPageRsp.result);
                            } else {
                                mView.postVideoDubbingPopPageFailure(dubbingPopPageRsp.code, dubbingPopPageRsp.codemsg, isClickMore);
                            }

                            return;
                        }
                    }

                    // Reached when the response is unsuccessful or has no body; the HTTP status is
                    // reported together with isClickMore.
                    mView.postVideoDubbingPopPageFailure(response.code(), "", isClickMore);
                }

                @Override
                public void onFailureResult(Call<VideoDubbingRecentPageResponse> call, Throwable t) {
                    L.e(TAG, "postVideoDubbingPopPage onFailure:", t);
                    mView.postVideoDubbingPopPageFailure(-1, "", isClickMore);
                }
            });
        }
    }

    /**
     * reversedStatus is sent under reversed as "true" or "false". On success the View receives
     * dubbingId, reversedStatus and dubbingUserID unchanged, so it can find and update the
     * matching item.
     */
    @Override
    public void postVideoDubbingPraise(String dubbingId, final boolean reversedStatus, final String dubbingUserID) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", dubbingId);
            params.put("reversed", String.valueOf(reversedStatus));
            params.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postVideoDubbingPraise(params, new BaseCallback<BaseBeanJava>() {
                @Override
                public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.code == 200) {
                                mView.postVideoDubbingPraiseSuccess(dubbingId, reversedStatus, dubbingUserID);
                            } else {
                                mView.postVideoDubbingPraiseFailure(baseBean.code, baseBean.codemsg);
                            }
                            return;
                        }
                    }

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
}
