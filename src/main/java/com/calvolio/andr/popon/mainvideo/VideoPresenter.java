/*
 * Runs the video feed's server calls for its view: loading the recommended page, following users,
 * liking videos, reporting plays, fetching dynamics for a page item and loading material details.
 * Each method checks the network, builds a parameter map that includes the login user id, and
 * posts it through MainHttp. Replies arrive asynchronously and become View callbacks, with code
 * 200 meaning success. The failure calls send the server's code and codemsg, or -1 and an empty
 * message when the status is not 2xx, the body is empty or the call fails. Play reporting never
 * calls the view, and dynamics reports only a 200 reply.
 */
package com.calvolio.andr.popon.mainvideo;

import android.content.Context;
import android.support.annotation.NonNull;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.VideoDynamicsResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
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

public class VideoPresenter implements VideoContract.Presenter {
    private static final String TAG = VideoPresenter.class.getSimpleName();

    private VideoContract.View mView;
    private Context mContext;

    /**
     * Registers itself with the view during construction. mContext is needed later for the loading
     * dialog and its message string.
     */
    public VideoPresenter(Context context, VideoContract.View view) {
        mContext = context;
        mView = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void postVideoRecommendIndexPage() {
        // When offline, this reports networkError; the follow, like and detail calls below use
        // networkError2 instead.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("ps", "20"); // 每页多少条数据
            params.put("userId", WDApp.getInstance().getLoginUserId2()); // 用户ID
            // The page size is fixed at 20. A 2xx body with code 200 passes its result to the
            // view, and any other code passes code and codemsg.
            MainHttp.getInstance().postVideoRecommendIndexPage(params, new BaseCallback<VideoRecommendIndexResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoRecommendIndexResponse> call, @NonNull Response<VideoRecommendIndexResponse> response) {
                    if (response.isSuccessful()) {
                        VideoRecommendIndexResponse info = response.body();
                        if (info != null) {
                            if (info.code == 200) {
                                mView.postVideoRecommendIndexPageSuccess(info.result);
                            } else {
                                mView.postVideoRecommendIndexPageFailure(info.code, info.codemsg);
                            }
                            // The return stops the generic failure below from also firing once a
                            // body was handled.
                            return;
                        }
                    }
                    // Reached for a non-2xx status or a null body.
                    mView.postVideoRecommendIndexPageFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<VideoRecommendIndexResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoRecommendIndexPage:", t);
                    mView.postVideoRecommendIndexPageFailure(-1, "");
                }
            });
        }
    }

    @Override
    public void postUserFollow(final String friendId, final String type) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2()); // 用户ID
            params.put("followedUserId", friendId); // 被关注用户ID

            // Uses a plain Retrofit Callback rather than BaseCallback, but handles outcomes the
            // same way as the other requests.
            MainHttp.getInstance().postFollow(type, params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(@NonNull Call<BaseBeanJava> call, @NonNull Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava info = response.body();
                        if (info != null) {
                            if (info.code == 200) {
                                mView.postFollowSuccess(friendId, type);
                            } else {
                                mView.postFollowFailure(info.code, info.codemsg);
                            }
                            return;
                        }
                    }
                    mView.postFollowFailure(-1, "");
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "onFailure: postUserFollowFollow:", t);
                    mView.postFollowFailure(-1, "");
                }
            });
        }
    }

    @Override
    public void postVideoLike(final String id, final boolean reversed) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("id", id); // 视频ID
            params.put("reversed", String.valueOf(reversed));
            params.put("userId", WDApp.getInstance().getLoginUserId2()); // 用户ID
            MainHttp.getInstance().postVideoUserLike(params, new BaseCallback<BaseBeanJava>() {
                @Override
                public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava info = response.body();
                        if (info != null) {
                            if (info.code == 200) {
                                mView.postVideoUserLikeSuccess(id, reversed);
                            } else {
                                mView.postVideoUserLikeFailure(info.code, info.codemsg);
                            }
                            return;
                        }
                    }
                    mView.postVideoUserLikeFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoUserLike:", t);
                    mView.postVideoUserLikeFailure(-1, "");
                }
            });
        }
    }

    @Override
    public void postVideoPlays(String ids) {
        // Fire-and-forget: offline skips the call, and neither the reply nor a failure reaches the
        // view; failures are only logged.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> params = new HashMap<>();
            params.put("ids", ids); // 视频IDs
            params.put("userId", WDApp.getInstance().getLoginUserId2()); // 用户ID
            MainHttp.getInstance().postVideoPlays(params, new BaseCallback<BaseBeanJava>() {
                @Override
                public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava info = response.body();
                    }
                }

                @Override
                public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postVideoPlays onFailure:", t);
                }
            });
        }
    }

    @Override
    public void postVideoDynamics(final VideoRecommendIndexResponse.VideoRecommendPage info) {
        // Skipped silently when offline or when info is null. info.id names the item whose
        // dynamics are fetched, 20 per page.
        if (WDApp.getInstance().CheckNetwork() && info != null) {
            Map<String, String> params = new HashMap<>();
            params.put("id", info.id);
            params.put("ps", "20"); // 每页多少条数据
            params.put("userId", WDApp.getInstance().getLoginUserId2()); // 用户ID

            MainHttp.getInstance().postVideoDynamics(params, new BaseCallback<VideoDynamicsResponse>() {
                @Override
                public void onResponseResult(Call<VideoDynamicsResponse> call, Response<VideoDynamicsResponse> response) {
                    if (response.isSuccessful()) {
                        VideoDynamicsResponse videoDynamics = response.body();
                        if (videoDynamics != null && videoDynamics.code == 200) {
                            // info is captured from the call, so the view receives the result
                            // together with the item it was requested for. Non-200 replies and
                            // failures produce no callback.
                            mView.postVideoDynamicsSuccess(videoDynamics.result, info);
                        }
                    }
                }

                @Override
                public void onFailureResult(Call<VideoDynamicsResponse> call, Throwable t) {
                    L.e(TAG, "postVideoDynamics onFailure:", t);
                }
            });
        }
    }

    @Override
    public void postOrgMaterialSimpleDetail(final String id, final boolean isJoin) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            // The dialog is created with false as a second argument, unlike the one-argument form
            // elsewhere. Each branch of the callback below dismisses it.
            ProgressDialogLoading.createDialog(mContext, false)
                    .showMessage(mContext.getString(R.string.progress_dialog_loading))
                    .show();
            final Map<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postOrgMaterialSimpleDetail(params, new Callback<OrgMaterialSimpledetailResponse>() {
                @Override
                public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                    if (response.isSuccessful()) {
                        OrgMaterialSimpledetailResponse info = response.body();
                        if (info != null) {
                            if (info.code == 200) {
                                mView.postSimpleDetailSuccess(info.result, isJoin);
                            } else {
                                mView.postSimpleDetailFail(info.code, info.codemsg);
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
}
