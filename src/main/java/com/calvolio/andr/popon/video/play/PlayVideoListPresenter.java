/*
 * Handles the network side of a video-list playback screen. Each request method checks
 * connectivity through WDApp, builds a string-to-string parameter map holding the logged-in user
 * id from getLoginUserId2 (under userId, or publisher for comments) and passes it to the matching
 * MainHttp request. Most methods then turn the reply into one success or one failure call on the
 * view. The rule is the same in each of these: an HTTP success with a non-null body and code 200
 * is success; a body with another code passes that code and codemsg on; a missing body, an HTTP
 * error or a thrown failure becomes code -1 with an empty message. Every list loader ends in
 * postVideoListSuccess or postVideoListFailure, so the view sees one shape whichever feed it asked
 * for. postVideoPlays never reports to the view, and postVideoDynamics reports only on success.
 */
package com.calvolio.andr.popon.video.play;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.OrgMaterialSimpledetailResponse;
import com.calvolio.andr.entity.response.QueryContentPageResponse;
import com.calvolio.andr.entity.response.VideoCommentPublishResponse;
import com.calvolio.andr.entity.response.VideoCreatPageResponse;
import com.calvolio.andr.entity.response.VideoDynamicsResponse;
import com.calvolio.andr.entity.response.VideoFollowIndexResponse;
import com.calvolio.andr.entity.response.VideoLikePageResponse;
import com.calvolio.andr.entity.response.VideoPopPageResponse;
import com.calvolio.andr.entity.response.VideoRecentPageResponse;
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

/**
 * Keeps no state beyond the context and view it was built with, so every call stands alone.
 * Nothing here orders or cancels earlier requests, so several may be in flight at the same time.
 */
public class PlayVideoListPresenter implements PlayVideoListContract.Presenter {
    /**
     * Tag passed along with each failure in the onFailure and onFailureResult callbacks.
     */
    private static final String TAG = PlayVideoListPresenter.class.getSimpleName();

    /**
     * Used only to build the loading dialog and to read its message string. Held for the
     * presenter's whole life.
     */
    private Context mContext;
    /**
     * Target of every result callback. It is never cleared, so a reply that arrives late still
     * calls into this view.
     */
    private PlayVideoListContract.View mView;

    /**
     * Binds both ways: the view receives this presenter through setPresenter before the
     * constructor returns, so the view must already be able to accept it.
     */
    public PlayVideoListPresenter(Context context, PlayVideoListContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Loads nothing on its own; the view has to call one of the request methods to fill its list.
     */
    @Override
    public void start() {
    }

    /**
     * followState is not put in the map; it goes to postFollow as its own argument. It is echoed
     * unchanged to postFollowSuccess together with the followed user's id, so the view can apply
     * the requested state without the server returning it.
     */
    @Override
    public void postUserFollow(String followedUserId, final String followState) {
        // When offline, networkError2 is called and no request is sent; the view is not told about
        // follow state at all.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            // Final copy so the anonymous callback can still read the id when the reply arrives.
            final String id = followedUserId;
            Map<String, String> map = new HashMap<>();
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            map.put("followedUserId", followedUserId);
            // This method uses a plain Retrofit Callback, so the reply comes to onResponse and
            // onFailure rather than to BaseCallback's onResponseResult and onFailureResult.
            MainHttp.getInstance().postFollow(followState, map, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(@NonNull Call<BaseBeanJava> call, @NonNull Response<BaseBeanJava> response) {
                    // Only an HTTP success with a non-null body can reach the 200 check. For
                    // example, an HTTP 500 goes straight to postFollowFailure(-1, "") without the
                    // error body being read.
                    if (response.isSuccessful()) {
                        BaseBeanJava responseBean = response.body();
                        if (responseBean != null) {
                            // A body whose code is, say, 401 leads to postFollowFailure(401,
                            // codemsg), so the view gets the server's own code and message.
                            if (responseBean.code == 200) {
                                mView.postFollowSuccess(id, followState);
                            } else {
                                mView.postFollowFailure(responseBean.code, responseBean.codemsg);
                            }
                        } else {
                            // HTTP success with an empty body is treated like a transport failure:
                            // code -1, empty message.
                            mView.postFollowFailure(-1, "");
                        }
                    } else {
                        mView.postFollowFailure(-1, "");
                    }
                }

                // Network or conversion failures end the same way as an empty body, with -1 and an
                // empty message.
                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postUserFollowFollow onFailure:", t);
                    mView.postFollowFailure(-1, "");
                }
            });
        }
    }

    /**
     * Echoes the video id and the reversed flag back to postVideoUserLikeSuccess, leaving it to
     * the view to decide what to display. Outcomes map as in postUserFollow.
     */
    @Override
    public void postVideoLike(String videoId, final boolean reversed) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            final String id = videoId;
            Map<String, String> map = new HashMap<>();
            map.put("id", videoId);
            // String.valueOf turns the flag into the text "true" or "false".
            map.put("reversed", String.valueOf(reversed));
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoUserLike(map, new BaseCallback<BaseBeanJava>() {
                @Override
                public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava responseBean = response.body();
                        if (responseBean != null) {
                            if (responseBean.code == 200) {
                                mView.postVideoUserLikeSuccess(id, reversed);
                            } else {
                                mView.postVideoUserLikeFailure(responseBean.code, responseBean.codemsg);
                            }
                        } else {
                            mView.postVideoUserLikeFailure(-1, "");
                        }
                    } else {
                        mView.postVideoUserLikeFailure(-1, "");
                    }
                }

                @Override
                public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postVideoUserLike onFailure:", t);
                    mView.postVideoUserLikeFailure(-1, "");
                }
            });
        }
    }

    /**
     * On success this passes the server's result object to the view rather than echoing the
     * inputs. Its failure mapping matches the other requests.
     */
    @Override
    public void postVideoCommentPublish(String content, String contentType, String resourceId, String sourceType) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else if (TextUtils.isEmpty(content)) {
            return;
        } else {
            // The dialog is shown before the request and dismissed in both onResponseResult and
            // onFailureResult, after the view callback. Any new exit path added to either callback
            // must also dismiss it, or the dialog stays on screen.
            ProgressDialogLoading.createDialog(mContext)
                    .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> map = new HashMap<>();
            map.put("content", content);
            map.put("contentType", contentType);
            // The author of the comment goes under publisher, not userId as in every other request
            // here.
            map.put("publisher", WDApp.getInstance().getLoginUserId2());
            map.put("resourceId", resourceId);
            map.put("sourceType", sourceType);
            MainHttp.getInstance().postVideoCommentPublish(map, new BaseCallback<VideoCommentPublishResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoCommentPublishResponse> call, @NonNull Response<VideoCommentPublishResponse> response) {
                    if (response.isSuccessful()) {
                        VideoCommentPublishResponse responseBean = response.body();
                        if (responseBean != null) {
                            if (responseBean.code == 200) {
                                mView.postVideoCommentPublishSuccess(responseBean.result);
                            } else {
                                mView.postVideoCommentPublishFailure(responseBean.code, responseBean.codemsg);
                            }
                        } else {
                            mView.postVideoCommentPublishFailure(-1, "");
                        }
                    } else {
                        mView.postVideoCommentPublishFailure(-1, "");
                    }
                    // Reached on every branch of the response, whether success or failure.
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailureResult(Call<VideoCommentPublishResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoCommentPublish:", t);
                    mView.postVideoCommentPublishFailure(-1, "");
                    // Dismissed after the failure callback, matching the order in the response
                    // path.
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * pn is sent as text with a fixed page size of 20; for example, pn 3 sends pn "3" and ps "20".
     * When offline this calls networkErrorVideoList, which every list loader uses, rather than
     * networkError2.
     */
    @Override
    public void postVideoPopPageByMusic(String referenceId, int pn) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkErrorVideoList();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pn", String.valueOf(pn));
            map.put("ps", "20");
            map.put("referenceId", referenceId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoPopPageByMusic(map, new BaseCallback<VideoPopPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoPopPageResponse> call, @NonNull Response<VideoPopPageResponse> response) {
                    if (response.isSuccessful()) {
                        VideoPopPageResponse responseBean = response.body();
                        if (responseBean != null) {
                            if (responseBean.code == 200) {
                                // The result goes to postVideoListSuccess, which every list loader
                                // in this class shares.
                                mView.postVideoListSuccess(responseBean.result);
                            } else {
                                // A non-200 code reaches the view together with the server's
                                // message, as in the single-action requests.
                                mView.postVideoListFailure(responseBean.code, responseBean.codemsg);
                            }
                        } else {
                            mView.postVideoListFailure(-1, "");
                        }
                    } else {
                        mView.postVideoListFailure(-1, "");
                    }
                }

                // A thrown failure gives postVideoListFailure(-1, ""), the same as an empty body
                // or an HTTP error.
                @Override
                public void onFailureResult(Call<VideoPopPageResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoPopPageByMusic:", t);
                    mView.postVideoListFailure(-1, "");
                }
            });
        }
    }

    /**
     * Sends the same map as postVideoPopPageByMusic; only the MainHttp method and the response
     * type differ. Both feed the same view callbacks, so the callback alone does not tell the view
     * which list answered.
     */
    @Override
    public void postVideoRecentPageByMusic(String referenceId, int pn) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkErrorVideoList();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pn", String.valueOf(pn));
            map.put("ps", "20");
            map.put("referenceId", referenceId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoRecentPageByMusic(map, new BaseCallback<VideoRecentPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoRecentPageResponse> call, @NonNull Response<VideoRecentPageResponse> response) {
                    if (response.isSuccessful()) {
                        VideoRecentPageResponse responseBean = response.body();
                        if (responseBean != null) {
                            if (responseBean.code == 200) {
                                mView.postVideoListSuccess(responseBean.result);
                            } else {
                                mView.postVideoListFailure(responseBean.code, responseBean.codemsg);
                            }
                        } else {
                            mView.postVideoListFailure(-1, "");
                        }
                    } else {
                        mView.postVideoListFailure(-1, "");
                    }
                }

                @Override
                public void onFailureResult(Call<VideoRecentPageResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoRecentPageByMusic:", t);
                    mView.postVideoListFailure(-1, "");
                }
            });
        }
    }

    /**
     * Sends uploader in place of referenceId, with the same page size and result mapping. userId
     * is still the logged-in user's id, so the two ids may differ.
     */
    @Override
    public void postVideoCreatPage(String uploader, int pn) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkErrorVideoList();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pn", String.valueOf(pn));
            map.put("ps", "20");
            // The uploader value is sent as given; it is not checked for empty.
            map.put("uploader", uploader);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoCreatPage(map, new BaseCallback<VideoCreatPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoCreatPageResponse> call, @NonNull Response<VideoCreatPageResponse> response) {
                    if (response.isSuccessful()) {
                        VideoCreatPageResponse responseBean = response.body();
                        if (responseBean != null) {
                            if (responseBean.code == 200) {
                                mView.postVideoListSuccess(responseBean.result);
                            } else {
                                mView.postVideoListFailure(responseBean.code, responseBean.codemsg);
                            }
                        } else {
                            mView.postVideoListFailure(-1, "");
                        }
                    } else {
                        mView.postVideoListFailure(-1, "");
                    }
                }

                @Override
                public void onFailureResult(Call<VideoCreatPageResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoCreatPage:", t);
                    mView.postVideoListFailure(-1, "");
                }
            });
        }
    }

    /**
     * Sends both targetUserId and the logged-in userId, with the same page size of 20 and the same
     * result mapping as the other list loaders.
     */
    @Override
    public void postVideoLikePage(String targetUserId, int pn) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkErrorVideoList();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pn", String.valueOf(pn));
            map.put("ps", "20");
            map.put("targetUserId", targetUserId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoLikePage(map, new BaseCallback<VideoLikePageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoLikePageResponse> call, @NonNull Response<VideoLikePageResponse> response) {
                    if (response.isSuccessful()) {
                        VideoLikePageResponse responseBean = response.body();
                        if (responseBean != null) {
                            if (responseBean.code == 200) {
                                mView.postVideoListSuccess(responseBean.result);
                            } else {
                                mView.postVideoListFailure(responseBean.code, responseBean.codemsg);
                            }
                        } else {
                            mView.postVideoListFailure(-1, "");
                        }
                    } else {
                        mView.postVideoListFailure(-1, "");
                    }
                }

                @Override
                public void onFailureResult(Call<VideoLikePageResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoLikePage:", t);
                    mView.postVideoListFailure(-1, "");
                }
            });
        }
    }

    /**
     * Here the topic id goes under the key referenceId, while postVideoPopPageByTopic sends it as
     * topicId; a new topic list call must use the key its own endpoint expects.
     */
    @Override
    public void postVideoRecentPageByTopic(String referenceId, int pn) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkErrorVideoList();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pn", String.valueOf(pn));
            map.put("ps", "20");
            map.put("referenceId", referenceId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoRecentPageByTopic(map, new BaseCallback<VideoRecentPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoRecentPageResponse> call, @NonNull Response<VideoRecentPageResponse> response) {
                    if (response.isSuccessful()) {
                        VideoRecentPageResponse responseBean = response.body();
                        if (responseBean != null) {
                            if (responseBean.code == 200) {
                                mView.postVideoListSuccess(responseBean.result);
                            } else {
                                mView.postVideoListFailure(responseBean.code, responseBean.codemsg);
                            }
                        } else {
                            mView.postVideoListFailure(-1, "");
                        }
                    } else {
                        mView.postVideoListFailure(-1, "");
                    }
                }

                @Override
                public void onFailureResult(Call<VideoRecentPageResponse> call, Throwable t) {
                    L.e(TAG, "postVideoRecentPageByTopic onFailure:", t);
                    mView.postVideoListFailure(-1, "");
                }
            });
        }
    }

    @Override
    public void postVideoPopPageByTopic(String topicId, int pn) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkErrorVideoList();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pn", String.valueOf(pn));
            map.put("ps", "20");
            // Key topicId, unlike the referenceId key in postVideoRecentPageByTopic.
            map.put("topicId", topicId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoPopPageByTopic(map, new BaseCallback<VideoPopPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoPopPageResponse> call, @NonNull Response<VideoPopPageResponse> response) {
                    if (response.isSuccessful()) {
                        VideoPopPageResponse responseBean = response.body();
                        if (responseBean != null) {
                            if (responseBean.code == 200) {
                                mView.postVideoListSuccess(responseBean.result);
                            } else {
                                mView.postVideoListFailure(responseBean.code, responseBean.codemsg);
                            }
                        } else {
                            mView.postVideoListFailure(-1, "");
                        }
                    } else {
                        mView.postVideoListFailure(-1, "");
                    }
                }

                @Override
                public void onFailureResult(Call<VideoPopPageResponse> call, Throwable t) {
                    L.e(TAG, "postVideoPopPageByTopic onFailure:", t);
                    mView.postVideoListFailure(-1, "");
                }
            });
        }
    }

    /**
     * Sends no page number or size. A non-empty userId argument goes under the key endCreateDate;
     * an empty or null one leaves that key out, so an argument of "" yields a map holding only
     * userId.
     */
    @Override
    public void postVideoFollowIndexPage(String userId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkErrorVideoList();
        } else {
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(userId)) {
                map.put("endCreateDate", userId);
            }
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoFollowIndexPage(map, new BaseCallback<VideoFollowIndexResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoFollowIndexResponse> call, @NonNull Response<VideoFollowIndexResponse> response) {
                    if (response.isSuccessful()) {
                        VideoFollowIndexResponse responseBean = response.body();
                        if (responseBean != null) {
                            // Success also needs a non-null result, because the list comes from
                            // result.videoPage. A body with code 200 but no result therefore
                            // reaches postVideoListFailure(200, codemsg), a failure that carries
                            // the success code.
                            if (responseBean.code == 200 && responseBean.result != null) {
                                mView.postVideoListSuccess(responseBean.result.videoPage);
                            } else {
                                mView.postVideoListFailure(responseBean.code, responseBean.codemsg);
                            }
                        } else {
                            mView.postVideoListFailure(-1, "");
                        }
                    } else {
                        mView.postVideoListFailure(-1, "");
                    }
                }

                @Override
                public void onFailureResult(Call<VideoFollowIndexResponse> call, Throwable t) {
                    L.e(TAG, "postVideoFollowIndexPage onFailure:", t);
                    mView.postVideoListFailure(-1, "");
                }
            });
        }
    }

    /**
     * Searches with the text q, with groupingType fixed to Video and a page size of 20.
     * result.videoPage goes to the shared list callbacks.
     */
    @Override
    public void postQueryContentPage(String query, int pn) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkErrorVideoList();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("groupingType", "Video");
            map.put("pn", String.valueOf(pn));
            map.put("ps", "20");
            map.put("q", query);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postQueryContentPage(map, new BaseCallback<QueryContentPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<QueryContentPageResponse> call, @NonNull Response<QueryContentPageResponse> response) {
                    if (response.isSuccessful()) {
                        QueryContentPageResponse responseBean = response.body();
                        // A null result is checked before the code here. So a body with code 500
                        // and no result reports (-1, "") rather than the server's 500; when a
                        // result is present, the code decides.
                        if (responseBean != null && responseBean.result != null) {
                            if (responseBean.code == 200) {
                                mView.postVideoListSuccess(responseBean.result.videoPage);
                            } else {
                                mView.postVideoListFailure(responseBean.code, responseBean.codemsg);
                            }
                        } else {
                            mView.postVideoListFailure(-1, "");
                        }
                    } else {
                        mView.postVideoListFailure(-1, "");
                    }
                }

                @Override
                public void onFailureResult(Call<QueryContentPageResponse> call, Throwable t) {
                    L.e(TAG, "postQueryContentPage onFailure:", t);
                    mView.postVideoListFailure(-1, "");
                }
            });
        }
    }

    /**
     * Sends the video id under the key ids and never tells the view anything. When offline it
     * returns without a request, and neither reply path calls the view.
     */
    @Override
    public void postVideoPlays(String videoId) {
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> map = new HashMap<>();
            map.put("ids", videoId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoPlays(map, new BaseCallback<BaseBeanJava>() {
                @Override
                public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava responseBeanJava = response.body();
                    }
                }

                @Override
                public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postVideoPlays onFailure:", t);
                }
            });
        }
    }

    /**
     * Takes a whole recommended-page object but sends only its id. The same object goes back to
     * postVideoDynamicsSuccess with the reply, letting the view pair the result with that page.
     */
    @Override
    public void postVideoDynamics(final VideoRecommendIndexResponse.VideoRecommendPage page) {
        // When offline, or when page is null, it returns quietly; unlike the list loaders, there
        // is no network-error callback.
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        } else {
            if (page == null) {
                return;
            } else {
                Map<String, String> map = new HashMap<>();
                // page.id is sent as it is; a null id is stored as a null map value, which HashMap
                // accepts.
                map.put("id", page.id);
                map.put("ps", "20");
                map.put("userId", WDApp.getInstance().getLoginUserId2());
                MainHttp.getInstance().postVideoDynamics(map, new BaseCallback<VideoDynamicsResponse>() {
                    @Override
                    public void onResponseResult(Call<VideoDynamicsResponse> call, Response<VideoDynamicsResponse> response) {
                        if (response.isSuccessful()) {
                            VideoDynamicsResponse responseBean = response.body();
                            // Only a 200 reply reaches the view. Any other code, a null body or an
                            // HTTP error is dropped without a callback.
                            if (responseBean != null) {
                                if (responseBean.code == 200) {
                                    mView.postVideoDynamicsSuccess(responseBean.result, page);
                                }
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
    }

    /**
     * isJoin is not sent to the server; it is carried through to postSimpleDetailSuccess, so the
     * view gets back the flag it passed in. Like postUserFollow, this uses a plain Retrofit
     * Callback.
     */
    @Override
    public void postOrgMaterialSimpleDetail(String id, final boolean isJoin) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError2();
        } else {
            // This dialog is created with an extra false argument, unlike the comment dialog. It
            // is dismissed on both callback paths, after the view has been told.
            ProgressDialogLoading.createDialog(mContext, false)
                    .showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postOrgMaterialSimpleDetail(map, new Callback<OrgMaterialSimpledetailResponse>() {
                @Override
                public void onResponse(Call<OrgMaterialSimpledetailResponse> call, Response<OrgMaterialSimpledetailResponse> response) {
                    if (response.isSuccessful()) {
                        OrgMaterialSimpledetailResponse responseBean = response.body();
                        if (responseBean != null) {
                            if (responseBean.code == 200) {
                                mView.postSimpleDetailSuccess(responseBean.result, isJoin);
                            } else {
                                mView.postSimpleDetailFail(responseBean.code, responseBean.codemsg);
                            }
                        } else {
                            mView.postSimpleDetailFail(-1, "");
                        }
                    } else {
                        mView.postSimpleDetailFail(-1, "");
                    }
                    // Dismissed after the view callback on every response branch.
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
