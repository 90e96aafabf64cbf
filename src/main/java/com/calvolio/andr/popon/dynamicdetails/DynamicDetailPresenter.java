/*
 * Loads one item by id, pages through its comments, posts comments and replies with optional voice
 * attachments, toggles likes, deletes items or comments, and follows users, reporting each outcome
 * to a DynamicDetailContract.View. Each public method first checks connectivity through WDApp,
 * then builds a string map of request parameters that includes the logged-in user id, and issues
 * an asynchronous callback-based request through MainHttp. Posting a comment or reply takes two
 * steps: if a voice file is given, it is uploaded through CommonUtil first and the returned URL is
 * added as "voice" before the commit request is sent. A progress dialog is shown by
 * ProgressDialogLoading.createDialog before the slower operations and closed through the static
 * dismissDialog in their final callbacks. The presenter keeps only the context and the view as
 * state.
 */
package com.calvolio.andr.popon.dynamicdetails;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.request.PublishDynamicRequest;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.CommentsJavaResponse;
import com.calvolio.andr.entity.response.DynamicDetailJavaResponse;
import com.calvolio.andr.entity.response.PublishJavaResponse;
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

/**
 * Keeps no per-request state, so several requests can be in flight at once, and each callback
 * reports to the same view independently.
 */
public class DynamicDetailPresenter implements DynamicDetailContract.Presenter {
    private static final String TAG = "DynamicDetailPresenter";
    /**
     * Used for string resources and as the owner of the progress dialog.
     */
    private Context mContext;
    /**
     * Receives every result, including results that arrive after the request that caused them.
     */
    private DynamicDetailContract.View mView;

    public DynamicDetailPresenter(Context context, DynamicDetailContract.View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Does nothing; loading starts only when the caller invokes getDynamic or getDynamicComments
     * directly.
     */
    @Override
    public void start() {

    }

    @Override
    public void getDynamic(String dynamicId) {
        // When offline, the view gets networkError and no request is made.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            Map<String, String> urlParams = new HashMap<>();
            urlParams.put("dynamicId", dynamicId);
            urlParams.put("optUser", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().getDynamicDetail(urlParams, new Callback<DynamicDetailJavaResponse>() {
                @Override
                public void onResponse(Call<DynamicDetailJavaResponse> call, Response<DynamicDetailJavaResponse> response) {
                    // A body with code 200 and a non-null result is a success. Any other body
                    // reports the body's own code and codemsg. For example, HTTP 200 with body
                    // code 500 gives getDetailFailure(500, codemsg).
                    if (response.isSuccessful()) {
                        DynamicDetailJavaResponse detailJavaResponse = response.body();
                        if (detailJavaResponse != null) {
                            if (detailJavaResponse.code == 200 && detailJavaResponse.result != null) {
                                mView.getDetailSuccess(detailJavaResponse.result);
                            } else {
                                mView.getDetailFailure(detailJavaResponse.code, detailJavaResponse.codemsg);
                            }
                            // Returning here stops a parsed body from also reaching the HTTP-level
                            // failure below.
                            return;
                        }
                    }
                    // Reached for a non-2xx status or an empty body, so the HTTP status and
                    // message are reported. For example, a 404 gives getDetailFailure(404,
                    // message).
                    mView.getDetailFailure(response.code(), response.message());
                }

                @Override
                public void onFailure(Call<DynamicDetailJavaResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: ", t);
                    // Transport errors carry no status, so -1 and the localized request_fail text
                    // are used.
                    mView.getDetailFailure(-1, mContext.getString(R.string.request_fail));
                }
            });
        }
    }

    @Override
    public void getDynamicComments(String dynamicId, int page) {
        // Unlike getDynamic, an offline check here returns without calling the view at all.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> urlParams = new HashMap<>();
            // The dynamicId key is left out entirely when the id is null or empty.
            if (!TextUtils.isEmpty(dynamicId)) {
                urlParams.put("dynamicId", dynamicId);
            }
            urlParams.put("user", WDApp.getInstance().getLoginUserId2());
            // The page number is sent as a decimal string, and the page size is fixed at 20 items.
            urlParams.put("pn", "" + page);
            urlParams.put("ps", "20");

            MainHttp.getInstance().getDynamicComments(urlParams, new Callback<CommentsJavaResponse>() {
                @Override
                public void onResponse(Call<CommentsJavaResponse> call, Response<CommentsJavaResponse> response) {
                    if (response.isSuccessful()) {
                        CommentsJavaResponse commentsJavaResponse = response.body();
                        // Unlike the detail request, a code 200 body is passed on even when its
                        // result is null. Every failure collapses into the no-argument
                        // getCommentFailure, so codes are not reported.
                        if (commentsJavaResponse != null && commentsJavaResponse.code == 200) {
                            mView.getCommentSuccess(commentsJavaResponse.result);
                            return;
                        }
                    }
                    mView.getCommentFailure();
                }

                @Override
                public void onFailure(Call<CommentsJavaResponse> call, Throwable t) {
                    mView.getCommentFailure();
                    L.e(TAG, "onFailure: ", t);
                }
            });
        }
    }

    @Override
    public void postComment(String dynamicId, PublishDynamicRequest request) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else if (request != null) {
            // The dialog is shown before any upload, so each later path must dismiss it.
            ProgressDialogLoading.createDialog(mContext, true)
                    .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

            Map<String, String> urlParams = new HashMap<>();
            // Content is optional, so a comment can consist of a voice clip alone.
            if (!TextUtils.isEmpty(request.getContent())) {
                urlParams.put("content", request.getContent());
            }

            // dynamicId and publisher are put even if null, because HashMap accepts null values.
            urlParams.put("dynamicId", dynamicId);
            urlParams.put("publisher", WDApp.getInstance().getLoginUserId2());

            // The presence of a voice path picks the route. The voice metadata is added now, and
            // the "voice" URL is added only after the upload succeeds.
            if (!TextUtils.isEmpty(request.getVoice())) {
                urlParams.put("voiceTime", "" + request.getVoiceTime());
                urlParams.put("voiceSize", request.getVoiceSize());
                urlParams.put("voiceExtension", request.getVoiceExtension());
                putOneFileToQiNiu(request.getVoice(), urlParams);
            } else {
                commitComment(urlParams);
            }
        }
    }

    /**
     * Requires a non-null request, because request.getContent() is called with no check.
     */
    @Override
    public void postCommentsComment(String commentId, String dynamic, PublishDynamicRequest request) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();

        } else {

            ProgressDialogLoading.createDialog(mContext, true)
                    .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

            Map<String, String> urlParams = new HashMap<>();
            if (!TextUtils.isEmpty(request.getContent())) {
                urlParams.put("content", request.getContent());
            }

            urlParams.put("dynamicId", dynamic);
            // parentCommentId links this reply to the comment it answers, while dynamicId still
            // names the item.
            urlParams.put("parentCommentId", commentId);
            urlParams.put("publisher", WDApp.getInstance().getLoginUserId2());

            if (!TextUtils.isEmpty(request.getVoice())) {
                urlParams.put("voiceTime", "" + request.getVoiceTime());
                urlParams.put("voiceSize", request.getVoiceSize());
                urlParams.put("voiceExtension", request.getVoiceExtension());
                // Follows the same upload-then-commit sequence as postComment, but finishes in
                // commitCommentComment, so the reply callbacks fire.
                putOneFileToQiNiu2(request.getVoice(), urlParams);
            } else {
                commitCommentComment(urlParams);
            }
        }
    }

    @Override
    public void postLike(String dynamicId, boolean isliked) {
        // When offline, this returns without calling the view.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> urlParams = new HashMap<>();
            urlParams.put("dynamicId", dynamicId);
            urlParams.put("actUser", WDApp.getInstance().getLoginUserId2());
            // isliked never reaches the request. It only chooses which success callback fires, so
            // the same endpoint serves both directions and the caller must pass the state the
            // server will end in.
            MainHttp.getInstance().postDynamicLike(urlParams, new Callback<BaseBeanJava>() {

                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.code == 200) {
                                // For example, isliked true with body code 200 gives
                                // postLikeSuccess, and false gives postUnlikeSuccess.
                                if (isliked) {
                                    mView.postLikeSuccess();
                                } else {
                                    mView.postUnlikeSuccess();
                                }
                            } else {
                                // The failure code comes from the body's code if a body exists,
                                // otherwise from the HTTP status, and is -1 for transport errors.
                                mView.postLikeFailure(baseBean.code);
                            }
                        } else {
                            mView.postLikeFailure(response.code());
                        }
                    } else {
                        mView.postLikeFailure(response.code());
                    }
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    mView.postLikeFailure(-1);
                    L.e(TAG, "onFailure: ", t);
                }
            });
        }
    }

    @Override
    public void deleteDynamic(String dynamicId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();

        } else {
            // Every branch of the callback below dismisses this dialog after notifying the view.
            ProgressDialogLoading.createDialog(mContext, true)
                    .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

            Map<String, String> urlParams = new HashMap<>();
            urlParams.put("dynamicId", dynamicId);
            urlParams.put("optUser", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().deleteDynamic(urlParams, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBeanJava = response.body();
                        // Success always reports 200, and every other outcome, including an HTTP
                        // error status, reports -1.
                        if (baseBeanJava != null && baseBeanJava.code == 200) {
                            mView.deleteResult(baseBeanJava.code);
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    mView.deleteResult(-1);
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    mView.deleteResult(-1);
                    ProgressDialogLoading.dismissDialog();
                    L.e(TAG, "onFailure: ", t);
                }
            });
        }
    }

    @Override
    public void deleteComment(String commentId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();

        } else {
            ProgressDialogLoading.createDialog(mContext, true)
                    .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

            Map<String, String> urlParams = new HashMap<>();
            // The comment is identified under the key dynamicCommentId, not commentId.
            urlParams.put("dynamicCommentId", commentId);
            urlParams.put("optUser", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().deleteComment(urlParams, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBeanJava = response.body();
                        if (baseBeanJava != null && baseBeanJava.code == 200) {
                            mView.deleteCommentResult(baseBeanJava.code);
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    mView.deleteCommentResult(-1);
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    mView.deleteCommentResult(-1);
                    ProgressDialogLoading.dismissDialog();
                    L.e(TAG, "onFailure: ", t);
                }
            });
        }
    }

    /**
     * 上传语音到七牛后提交评论
     */
    private void putOneFileToQiNiu(String imagePath, Map<String, String> urlParams) {
        // An empty path skips the upload and commits straight away with the parameters as they
        // are.
        if (TextUtils.isEmpty(imagePath)) {
            commitComment(urlParams);
        } else {
            // A null map is replaced so that the upload callback always has a map to add "voice"
            // to.
            Map<String, String> paramsFinal = urlParams == null ? new HashMap<>() : urlParams;
            // The upload key joins the current milliseconds, the device id and the suffix. For
            // example, 123 and a device id of "abc" give "123_abc_voice_".
            CommonUtil.putOneFileToQiniu(imagePath, String.valueOf(System.currentTimeMillis())
                            + "_" + CommonUtil.getPhoneDeviceId() + "_voice_",
                    new CommonUtil.IUploadOneFileToQiNiuCallback() {
                        @Override
                        public void updateQiNiuSuccess(String url) {
                            // An empty URL counts as a failed upload: the dialog is closed and
                            // nothing is committed.
                            if (!TextUtils.isEmpty(url)) {
                                paramsFinal.put("voice", url);
                                commitComment(paramsFinal);
                            } else {
                                ProgressDialogLoading.dismissDialog();
                            }
                        }

                        @Override
                        public void updateQiNiuFailure() {
                            // On upload failure, the view receives no callback; only the dialog is
                            // closed and the error logged.
                            L.e(TAG, "putOneFileToQiniu Failure");
                            ProgressDialogLoading.dismissDialog();
                        }
                    });
        }
    }

    /**
     * 提交评论
     */
    private void commitComment(Map<String, String> urlParams) {
        // Success needs HTTP success, a non-null body, code 200 and a non-null result. Any other
        // outcome gives commitCommentFailure.
        MainHttp.getInstance().postDynamicComment(urlParams, new Callback<PublishJavaResponse>() {
            @Override
            public void onResponse(Call<PublishJavaResponse> call, Response<PublishJavaResponse> response) {
                if (response.isSuccessful()) {
                    PublishJavaResponse displayResponse = response.body();
                    if (displayResponse != null
                            && displayResponse.code == 200
                            && displayResponse.result != null) {
                        // The view is notified before the dialog is dismissed, on both the success
                        // and failure paths.
                        mView.commitCommentSuccess(displayResponse.result);
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }

                mView.commitCommentFailure();
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<PublishJavaResponse> call, Throwable t) {
                mView.commitCommentFailure();
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "postDynamicComment onFailure: ", t);
            }
        });
    }


    /**
     * 上传语音到七牛后提交评论对评论
     */
    private void putOneFileToQiNiu2(String imagePath, Map<String, String> urlParams) {
        if (TextUtils.isEmpty(imagePath)) {
            commitCommentComment(urlParams);
        } else {
            // A null map is replaced so the callback below can add "voice" safely.
            Map<String, String> paramsFinal = urlParams == null ? new HashMap<>() : urlParams;
            CommonUtil.putOneFileToQiniu(imagePath, String.valueOf(System.currentTimeMillis())
                            + "_" + CommonUtil.getPhoneDeviceId() + "_voice_",
                    new CommonUtil.IUploadOneFileToQiNiuCallback() {
                        @Override
                        public void updateQiNiuSuccess(String url) {
                            // An empty returned URL ends the flow after closing the dialog,
                            // without posting the reply.
                            if (!TextUtils.isEmpty(url)) {
                                paramsFinal.put("voice", url);
                                commitCommentComment(paramsFinal);
                            } else {
                                ProgressDialogLoading.dismissDialog();
                            }
                        }

                        @Override
                        public void updateQiNiuFailure() {
                            // Upload failure only closes the dialog and logs, without a view
                            // callback.
                            ProgressDialogLoading.dismissDialog();
                            L.e(TAG, "putOneFileToQiniu Failure");
                        }
                    });
        }
    }

    /**
     * 提交评论对评论
     */
    private void commitCommentComment(Map<String, String> urlParams) {
        // Mirrors commitComment but calls postCommentsComment and reports through the
        // commitSubComment callbacks.
        MainHttp.getInstance().postCommentsComment(urlParams, new Callback<PublishJavaResponse>() {
            @Override
            public void onResponse(Call<PublishJavaResponse> call, Response<PublishJavaResponse> response) {
                if (response.isSuccessful()) {
                    PublishJavaResponse displayResponse = response.body();
                    if (displayResponse != null
                            && displayResponse.code == 200
                            && displayResponse.result != null) {
                        // Receives the same PublishJavaResponse result type as a top-level
                        // comment.
                        mView.commitSubCommentSuccess(displayResponse.result);
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }

                mView.commitSubCommentFailure();
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<PublishJavaResponse> call, Throwable t) {
                mView.commitSubCommentFailure();
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "postCommentsComment onFailure: ", t);
            }
        });
    }


    /**
     * 用户关注
     */
    @Override
    public void postUserFollowFollow(String followedUserId, String followTarget) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();

        } else {
            // The userId and followedUserId keys are each left out when their value is null or
            // empty.
            Map<String, String> urlParams = new HashMap<String, String>();

            String userId = WDApp.getInstance().getLoginUserId2();
            if (!TextUtils.isEmpty(userId)) {
                urlParams.put("userId", userId);
            }

            if (!TextUtils.isEmpty(followedUserId)) {
                urlParams.put("followedUserId", followedUserId);
            }

            // followTarget is passed to postFollow as its own argument, not as part of the
            // parameter map.
            MainHttp.getInstance().postFollow(followTarget, urlParams, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava baseBean = response.body();
                        if (baseBean != null) {
                            if (baseBean.code == 200) {
                                // On success the view receives the code, which is always 200 here.
                                mView.postFollowSuccess(baseBean.code);
                            } else {
                                // Any non-200 body code is passed on together with the body's
                                // codemsg.
                                mView.postFollowFailure(baseBean.code, baseBean.codemsg);
                            }
                            return;
                        }
                    }
                    // A non-2xx status or an empty body is reported as -1 with an empty message,
                    // so the HTTP status is not passed on.
                    mView.postFollowFailure(-1, "");
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "onFailure: postUserFollowFollow:", t);
                    // Transport errors are reported the same way as HTTP errors, after the
                    // throwable is logged.
                    mView.postFollowFailure(-1, "");
                }
            });
        }
    }
}
