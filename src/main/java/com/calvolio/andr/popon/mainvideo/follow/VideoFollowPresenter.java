/*
 * Runs the network requests behind the video follow screen and reports each outcome to the view.
 * The constructor registers the presenter with its view, and every result comes back through
 * mView. There are three requests: a paged list of the user's followed users' videos, an index
 * page that can carry an end date, and a follow action. Each request first checks the network. A
 * response with code 200 is a success. Any other code passes the server's code and message to the
 * view. A missing body, an HTTP error or a transport failure all become code -1 with an empty
 * message. The follow request also shows a loading dialog, and every way the call can finish
 * dismisses it.
 */
package com.calvolio.andr.popon.mainvideo.follow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.VideoFollowIndexResponse;
import com.calvolio.andr.entity.response.VideoFollowUserPageResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFollowPresenter implements VideoFollowContract.Presenter {
    /**
     * Log tag used only by the three transport-failure handlers.
     */
    private static final String TAG = VideoFollowPresenter.class.getSimpleName();

    /**
     * Receives every success, failure and offline notice; it is set once in the constructor and
     * never replaced.
     */
    private VideoFollowContract.View mView;

    /**
     * Used only by postUserFollow, to build the loading dialog and read its message string.
     */
    private Context mContext;

    /**
     * Calling setPresenter here hands the view its presenter, so the view can call the post
     * methods as soon as construction returns.
     */
    public VideoFollowPresenter(Context context, VideoFollowContract.View view) {
        mContext = context;
        mView = view;
        view.setPresenter(this);
    }

    /**
     * Does nothing; requests start only when the view calls one of the post methods directly.
     */
    @Override
    public void start() {

    }

    /**
     * Requests page pN of the logged-in user's followed-user videos with a fixed page size; for
     * example, pN = 2 sends pn "2" and ps "10".
     */
    @Override
    public void postVideoFollowUserPage(int pN) {
        // When offline, the view gets networkError and no request is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        final Map<String, String> params = new HashMap<>();
        params.put("pn", String.valueOf(pN));
        params.put("ps", "10");
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postVideoFollowUserPage(params, new BaseCallback<VideoFollowUserPageResponse>() {
            @Override
            public void onResponseResult(@NonNull Call<VideoFollowUserPageResponse> call, @NonNull Response<VideoFollowUserPageResponse> response) {
                // Three separate branches end in failure here: a non-2xx HTTP status, a null body,
                // or a server code other than 200.
                if (response.isSuccessful()) {
                    VideoFollowUserPageResponse mVideoFollowUserPageResponse = response.body();
                    if (mVideoFollowUserPageResponse != null) {
                        // Only code 200 counts as success; a body with code 500 reaches the view
                        // as 500 plus its codemsg.
                        if (mVideoFollowUserPageResponse.code == 200) {
                            mView.postVideoFollowUserPageSuccess(mVideoFollowUserPageResponse.result);
                        } else {
                            mView.postVideoFollowUserPageFailure(mVideoFollowUserPageResponse.code, mVideoFollowUserPageResponse.codemsg);
                        }
                    } else {
                        // A null body is reported the same way as an HTTP error or a transport
                        // failure, so the view sees -1 and "" for all three.
                        mView.postVideoFollowUserPageFailure(-1, "");
                    }
                } else {
                    mView.postVideoFollowUserPageFailure(-1, "");
                }
            }

            @Override
            public void onFailureResult(Call<VideoFollowUserPageResponse> call, Throwable t) {
                // The throwable is logged here because the view receives only -1 and an empty
                // message.
                L.e(TAG, "postVideoFollowUserPage onFailure:", t);
                mView.postVideoFollowUserPageFailure(-1, "");
            }
        });
    }

    /**
     * Loads the follow index page; endDate is sent as endCreateDate only when it is non-empty, so
     * null or "" asks for the page without that field.
     */
    @Override
    public void postVideoFollowIndexPage(String endDate) {
        if (!WDApp.getInstance().CheckNetwork()) {
            // Uses networkError2 rather than networkError, so the view can handle this request's
            // offline case apart from the user-page request.
            mView.networkError2();
            return;
        }

        final Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(endDate)) {
            params.put("endCreateDate", endDate);
        }
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postVideoFollowIndexPage(params, new BaseCallback<VideoFollowIndexResponse>() {
            @Override
            public void onResponseResult(@NonNull Call<VideoFollowIndexResponse> call, @NonNull Response<VideoFollowIndexResponse> response) {
                if (response.isSuccessful()) {
                    VideoFollowIndexResponse mVideoFollowIndexResponse = response.body();
                    if (mVideoFollowIndexResponse != null) {
                        // The same success rule applies: only code 200 goes to the success
                        // callback, and any other code is passed through with codemsg.
                        if (mVideoFollowIndexResponse.code == 200) {
                            mView.postVideoFollowIndexPageSuccess(mVideoFollowIndexResponse.result);
                        } else {
                            mView.postVideoFollowIndexPageFailure(mVideoFollowIndexResponse.code, mVideoFollowIndexResponse.codemsg);
                        }
                    } else {
                        mView.postVideoFollowIndexPageFailure(-1, "");
                    }
                } else {
                    mView.postVideoFollowIndexPageFailure(-1, "");
                }
            }

            @Override
            public void onFailureResult(Call<VideoFollowIndexResponse> call, Throwable t) {
                L.e(TAG, "postVideoFollowIndexPage onFailure:", t);
                mView.postVideoFollowIndexPageFailure(-1, "");
            }
        });
    }

    /**
     * Follows the user ids in user; isAll is not sent to the server and is handed back to the view
     * unchanged on success.
     */
    @Override
    public void postUserFollow(final String user, final boolean isAll) {

        // When offline, this returns without showing the dialog and without calling any view
        // method.
        if (!WDApp.getInstance().CheckNetwork()) {
            return;
        }

        // The dialog is shown before the request, and each branch of both callbacks below
        // dismisses it.
        ProgressDialogLoading.createDialog(mContext).showMessage(
                mContext.getString(R.string.progress_dialog_loading)).show();

        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        // An empty or null user leaves followedUserIds out of the request.
        if (!TextUtils.isEmpty(user))
            map.put("followedUserIds", user);

        // Uses a plain Retrofit Callback rather than BaseCallback, so the handlers are onResponse
        // and onFailure; FOLLOW_POST_TYPE[0] selects the post type.
        MainHttp.getInstance().postFollow(FollowActivity.FOLLOW_POST_TYPE[0], map, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava baseBean = response.body();
                    if (baseBean != null) {
                        if (baseBean.code == 200) {
                            mView.postFollowSuccess(user, isAll);
                        } else {
                            mView.postFollowFailure(baseBean.code, baseBean.codemsg);
                        }
                        // On a parsed body the view is notified before the dialog is dismissed;
                        // the other branches dismiss first.
                        ProgressDialogLoading.dismissDialog();
                    } else {
                        ProgressDialogLoading.dismissDialog();
                        mView.postFollowFailure(-1, "");
                    }
                } else {
                    ProgressDialogLoading.dismissDialog();
                    mView.postFollowFailure(-1, "");
                }
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                L.e(TAG, "postFollow onFailure:", t);
                // Dismissed before reporting, so the dialog is gone whatever the view does in
                // postFollowFailure.
                ProgressDialogLoading.dismissDialog();
                mView.postFollowFailure(-1, "");
            }
        });
    }
}
