/*
 * Sends the video detail screen's server requests and reports each outcome to the view through a
 * matching success or failure callback. Every request first checks connectivity through the
 * application object, then builds a map of string parameters, usually including the logged-in user
 * id, and hands it to MainHttp together with a callback. A reply counts as success only when the
 * HTTP call succeeded, the body is present and its code is 200. Otherwise the view receives the
 * body's code and message, or a fallback code when there is no body. The follow, recruitment
 * detail, publish and remove requests show a loading dialog first and dismiss it on every callback
 * path.
 */
package com.calvolio.andr.popon.video.detail;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.KitRecAndOrgActResponse;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.VideoCommentPageResponse;
import com.calvolio.andr.entity.response.VideoCommentPublishResponse;
import com.calvolio.andr.entity.response.VideoDetailResponse;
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
 * Keeps the context, used here for the loading dialog and its string, and the view, which receives
 * every result; both are fixed at construction. Results reach the view only through the callbacks,
 * never as return values.
 */
public class VideoDetailRemarkPresenter implements VideoDetailRemarkContract.Presenter {
    private static final String TAG = VideoDetailRemarkPresenter.class.getSimpleName();

    private Context mContext;
    private VideoDetailRemarkContract.View mView;

    public VideoDetailRemarkPresenter(Context context, VideoDetailRemarkContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {

    }

    /**
     * 作品详情
     *
     * @param videoId
     */
    @Override
    public void postVideoDetail(String videoId) {
        // When offline, no request is sent and the view gets networkError; the other guarded
        // requests call networkError2 or networkErrorCommentPage instead.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", videoId);
        // The logged-in user id is read from the application object at call time and sent
        // alongside the video id.
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postVideoDetail(params, new BaseCallback<VideoDetailResponse>() {
            @Override
            public void onResponseResult(Call<VideoDetailResponse> call, Response<VideoDetailResponse> response) {
                // There are three outcomes: code 200 hands result to the view; any other body code
                // is passed on with its codemsg; an unsuccessful reply or an empty body falls
                // through and reports the HTTP status. For example, a 500 reply gives
                // postVideoDetailFailure(500, ""), and a 204 with no body gives
                // postVideoDetailFailure(204, "").
                if (response.isSuccessful()) {
                    VideoDetailResponse videoDetailResponse = response.body();
                    if (videoDetailResponse != null) {
                        if (videoDetailResponse.code == 200) {
                            mView.postVideoDetailSuccess(videoDetailResponse.result);
                        } else {
                            mView.postVideoDetailFailure(videoDetailResponse.code, videoDetailResponse.codemsg);
                        }
                        return;
                    }
                }
                mView.postVideoDetailFailure(response.code(), "");
            }

            @Override
            public void onFailureResult(Call<VideoDetailResponse> call, Throwable t) {
                // A transport failure has no HTTP status, so the view is given code -1 and an
                // empty message.
                L.e(TAG, "postVideoDetail onFailure:", t);
                mView.postVideoDetailFailure(-1, "");
            }
        });
    }

    /**
     * 关注用户
     */
    @Override
    public void postUserFollow(final String followedUserId, final String isFollow) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            return;
        }
        // The dialog is shown before the request is sent. Each path in the callback below
        // dismisses it after notifying the view, so any path added there must dismiss it too.
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("followedUserId", followedUserId);
        // isFollow goes to MainHttp beside the map, not inside it, and is returned together with
        // followedUserId to postFollowSuccess, so the view learns which user and which action
        // succeeded.
        MainHttp.getInstance().postFollow(isFollow, params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava data = response.body();
                    if (data != null) {
                        if (data.code == 200) {
                            mView.postFollowSuccess(followedUserId, isFollow);
                        } else {
                            mView.postFollowFailure(data.code, data.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // Unlike postVideoDetail, an unsuccessful reply or an empty body is reported here
                // as -1, not as the HTTP status.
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

    /**
     * 工具推荐 & 组织招人列表
     */
    @Override
    public void postKitRecAndOrgAct(String codes) {
        // When offline, this returns without any callback, so the view gets neither a success nor
        // a failure.
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }
        Map<String, String> paramsMap = new HashMap<>();
        // The otherLanguage value from the stored user info is sent as learnLanguage, and codes is
        // sent under the key publiser.
        paramsMap.put("learnLanguage", WDApp.getInstance().getUserInfo2().otherLanguage);
        paramsMap.put("publiser", codes);
        paramsMap.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postKitRecAndOrgAct(paramsMap, new BaseCallback<KitRecAndOrgActResponse>() {
            @Override
            public void onResponseResult(Call<KitRecAndOrgActResponse> call, Response<KitRecAndOrgActResponse> response) {
                if (response.isSuccessful()) {
                    KitRecAndOrgActResponse kitRecAndOrgActResponse = response.body();
                    if (kitRecAndOrgActResponse != null) {
                        if (kitRecAndOrgActResponse.code == 200) {
                            mView.postKitRecAndOrgActSuccess(kitRecAndOrgActResponse.result);
                        } else {
                            mView.postKitRecAndOrgActFailure(kitRecAndOrgActResponse.code, kitRecAndOrgActResponse.codemsg);
                        }
                        return;
                    }
                }
                // Falls back to the HTTP status as the failure code, as postVideoDetail does.
                mView.postKitRecAndOrgActFailure(response.code(), "");
            }

            @Override
            public void onFailureResult(Call<KitRecAndOrgActResponse> call, Throwable t) {
                L.e(TAG, "postKitRecAndOrgAct onFailure:", t);
                mView.postKitRecAndOrgActFailure(-1, "");
            }
        });
    }

    /**
     * 请求招聘的简单详情
     *
     * @param id
     * @param isJoin
     */
    @Override
    public void postOrgMaterialSimpleDetail(String id, final boolean isJoin) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            return;
        }
        ProgressDialogLoading.createDialog(mContext, false).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        // isJoin is never sent to the server; it is only returned with the result on success, and
        // the failure callback does not receive it.
        MainHttp.getInstance().postOrgMaterialSimpleDetail(params, new Callback<OrgMaterialSimpledetailResponse>() {
            @Override
            public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                if (response.isSuccessful()) {
                    OrgMaterialSimpledetailResponse data = response.body();
                    if (data != null) {
                        if (data.code == 200) {
                            mView.postSimpleDetailSuccess(data.result, isJoin);
                        } else {
                            mView.postSimpleDetailFail(data.code, data.codemsg);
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

    /**
     * 评论分页
     *
     * @param videoId
     * @param pageNum
     */
    @Override
    public void postVideoCommentPage(String videoId, int pageNum, final boolean isClickMore) {
        // isClickMore is passed to the network error and failure callbacks so the view can tell a
        // request for more comments from the initial load; the success callback does not receive
        // it.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkErrorCommentPage(isClickMore);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pn", String.valueOf(pageNum));
        // The page size depends on both arguments: page 1 of the initial load asks for 4 comments,
        // and every other request asks for 20. For example, (1, false) sends ps 4, while (1, true)
        // and (2, false) both send ps 20.
        if (pageNum == 1 && !isClickMore) {
            params.put("ps", "4");
        } else {
            params.put("ps", "20");
        }
        params.put("resourceId", videoId);
        // This resourceId and sourceType pair matches the one that postVideoCommentPublish sends.
        params.put("sourceType", "1");
        MainHttp.getInstance().postVideoCommentPage(params, new BaseCallback<VideoCommentPageResponse>() {
            @Override
            public void onResponseResult(@NonNull Call<VideoCommentPageResponse> call, @NonNull Response<VideoCommentPageResponse> response) {
                if (response.isSuccessful()) {
                    VideoCommentPageResponse videoCommentPageResponse = response.body();
                    if (videoCommentPageResponse != null) {
                        if (videoCommentPageResponse.code == 200) {
                            mView.postVideoCommentPageSuccess(videoCommentPageResponse.result);
                        } else {
                            mView.postVideoCommentPageFailure(videoCommentPageResponse.code, videoCommentPageResponse.codemsg, isClickMore);
                        }
                        return;
                    }
                }
                mView.postVideoCommentPageFailure(-1, "", isClickMore);
            }

            @Override
            public void onFailureResult(Call<VideoCommentPageResponse> call, Throwable t) {
                L.e(TAG, "postVideoCommentPage onFailure:", t);
                mView.postVideoCommentPageFailure(-1, "", isClickMore);
            }
        });
    }

    /**
     * 发表评论
     */
    @Override
    public void postVideoCommentPublish(String videoId, String content) {
        // The network check runs before the content check, so an empty comment sent while offline
        // still triggers networkError2.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            return;
        }
        // Null or empty content returns silently before the dialog is shown, so there is nothing
        // to dismiss; text made only of spaces is not caught here.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("contentType", "1");
        // The logged-in user is sent as the comment's publisher.
        params.put("publisher", WDApp.getInstance().getLoginUserId2());
        params.put("resourceId", videoId);
        params.put("sourceType", "1");
        MainHttp.getInstance().postVideoCommentPublish(params, new BaseCallback<VideoCommentPublishResponse>() {
            @Override
            public void onResponseResult(@NonNull Call<VideoCommentPublishResponse> call, @NonNull Response<VideoCommentPublishResponse> response) {
                if (response.isSuccessful()) {
                    VideoCommentPublishResponse videoCommentPublishResponse = response.body();
                    if (videoCommentPublishResponse != null) {
                        if (videoCommentPublishResponse.code == 200) {
                            mView.postVideoCommentPublishSuccess(videoCommentPublishResponse.result);
                        } else {
                            mView.postVideoCommentPublishFailure(videoCommentPublishResponse.code, videoCommentPublishResponse.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                mView.postVideoCommentPublishFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<VideoCommentPublishResponse> call, Throwable t) {
                L.e(TAG, "postVideoCommentPublish onFailure:", t);
                mView.postVideoCommentPublishFailure(-1, "");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * 删除评论
     *
     * @param commentId
     * @param position
     */
    @Override
    public void postVideoCommentRemove(String commentId, final int position) {
        // position is not sent to the server; the callback captures it and returns it to
        // postVideoCommentRemoveSuccess, so the view knows which row was removed.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
            return;
        }
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        params.put("commentId", commentId);
        MainHttp.getInstance().postVideoCommentRemove(params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava baseBean = response.body();
                    if (baseBean != null) {
                        if (baseBean.code == 200) {
                            mView.postVideoCommentRemoveSuccess(position);
                        } else {
                            mView.postVideoCommentRemoveFailure(baseBean.code, baseBean.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                // An unsuccessful reply or an empty body reports the HTTP status together with
                // response.message(); of all the requests here, only this one forwards the reason
                // phrase.
                mView.postVideoCommentRemoveFailure(response.code(), response.message());
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                mView.postVideoCommentRemoveFailure(-1, "");
                L.e(TAG, "postVideoCommentRemove onFailure:", t);
                ProgressDialogLoading.dismissDialog();
            }
        });
    }
}
