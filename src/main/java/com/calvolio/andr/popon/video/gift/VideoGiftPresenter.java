/*
 * Loads gift data from the server and passes each outcome to the view contract. postVideoGifts
 * asks for the gift catalogue, and postVideoGiftFlow asks for one page of gift records for a
 * source id. Both methods first check the network, then post form-style parameters through the
 * shared HTTP client. Both map every outcome onto one success callback or one failure callback
 * that carries a code and a message. All callbacks go to the view passed to the constructor.
 */
package com.calvolio.andr.popon.video.gift;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.VideoGiftFlowResponse;
import com.calvolio.andr.entity.response.VideoGiftsResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 视频礼物 Presenter
 */
public class VideoGiftPresenter implements VideoGiftContract.Presenter {
    private static final String TAG = VideoGiftPresenter.class.getSimpleName();

    private Context mContext;
    private VideoGiftContract.View mView;

    public VideoGiftPresenter(Context context, VideoGiftContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void postVideoGifts() {
        // Without a network connection no request is sent, and the view gets networkError instead
        // of a failure callback.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Always requests the first page with a page size of 50, so gifts beyond that first page
        // are never fetched.
        params.put("ps", "50");
        params.put("pn", "1");

        MainHttp.getInstance().postVideoGifts(params, new BaseCallback<VideoGiftsResponse>() {
            @Override
            public void onResponseResult(Call<VideoGiftsResponse> call, Response<VideoGiftsResponse> response) {
                // A result is reported as success only for an HTTP success with a non-null body
                // whose app-level code is 200.
                if (response.isSuccessful()) {
                    VideoGiftsResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.code == 200) {
                            mView.postVideoGiftsSuccess(baseResponse.result);
                        } else {
                            // The server's own code and message are passed through, so the view
                            // can show a server-supplied reason.
                            mView.postVideoGiftsFailure(baseResponse.code, baseResponse.codemsg);
                        }
                    } else {
                        // An HTTP success with an empty body reports the HTTP status with an empty
                        // message.
                        mView.postVideoGiftsFailure(response.code(), "");
                    }
                } else {
                    mView.postVideoGiftsFailure(response.code(), "");
                }
            }

            @Override
            public void onFailureResult(Call<VideoGiftsResponse> call, final Throwable t) {
                L.e(TAG, "postVideoGifts onFailure:", t);
                // -1 marks a transport-level failure, such as no response or a parse error, as
                // distinct from HTTP or server codes.
                mView.postVideoGiftsFailure(-1, "");
            }
        });
    }

    @Override
    public void postVideoGiftFlow(String sourceId, int page) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("sourceId", sourceId);
        // Pages hold 20 records; page is the caller's page number, sent unchanged as pn.
        params.put("ps", "20");
        params.put("pn", String.valueOf(page));

        MainHttp.getInstance().postVideoGiftFlow(params, new BaseCallback<VideoGiftFlowResponse>() {
            @Override
            public void onResponseResult(Call<VideoGiftFlowResponse> call, Response<VideoGiftFlowResponse> response) {
                if (response.isSuccessful()) {
                    VideoGiftFlowResponse baseResponse = response.body();
                    if (baseResponse != null) {
                        if (baseResponse.code == 200) {
                            mView.postVideoGiftFlowSuccess(baseResponse.result);
                        } else {
                            // Same failure mapping as postVideoGifts: the server's code and
                            // message when the body is present, otherwise the HTTP status, or -1
                            // when the call itself fails.
                            mView.postVideoGiftFlowFailure(baseResponse.code, baseResponse.codemsg);
                        }
                    } else {
                        mView.postVideoGiftFlowFailure(response.code(), "");
                    }
                } else {
                    mView.postVideoGiftFlowFailure(response.code(), "");
                }
            }

            @Override
            public void onFailureResult(Call<VideoGiftFlowResponse> call, final Throwable t) {
                L.e(TAG, "postVideoGiftFlow onFailure:", t);
                mView.postVideoGiftFlowFailure(-1, "");
            }
        });
    }
}
