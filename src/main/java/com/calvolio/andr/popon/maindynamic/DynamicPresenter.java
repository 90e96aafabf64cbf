/*
 * Drives the dynamics screen against the HTTP layer. Each public method checks connectivity,
 * builds a string map of request parameters, calls a MainHttp endpoint, and turns the response
 * into a success or failure call on the view. Publishing runs in two stages: local voice and image
 * files are uploaded first under generated keys, then the post is sent with the voice key and a
 * JSON list of image URLs. mHasVoice carries whether the current publish includes a voice file
 * from the first stage into the upload callback.
 */
package com.calvolio.andr.popon.maindynamic;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.request.GetDynamicsRequest;
import com.calvolio.andr.entity.request.PublishDynamicRequest;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.DynamicRecommendResponse;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.entity.response.PublishJavaResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.FileUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicPresenter implements DynamicContract.Presenter {

    private static final String TAG = "DynamicPresenter";

    private Context mContext;

    private DynamicContract.View mView;

    /**
     * Set for each publish request; it tells the key builder and the upload callback that index 0
     * of the file list holds the voice recording.
     */
    private boolean mHasVoice;

    public DynamicPresenter(Context context, DynamicContract.View view) {
        mContext = context;
        mView = view;
        // Registers this presenter with the view immediately, so the view can call it as soon as
        // construction ends.
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getDynamicRecommend() {
        // When offline, nothing is requested and the view receives no callback.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> params = new HashMap<>();
            params.put("user", WDApp.getInstance().getLoginUserId2());
            // Asks for six recommendations, sent as the string "6".
            params.put("size", "" + 6);
            MainHttp.getInstance().getDynamicsRecommend(params, new BaseCallback<DynamicRecommendResponse>() {
                @Override
                public void onResponseResult(Call<DynamicRecommendResponse> call, Response<DynamicRecommendResponse> response) {
                    if (response.isSuccessful()) {
                        DynamicRecommendResponse body = response.body();
                        // Success needs an HTTP 2xx, a parsed body, code 200 and a non-null
                        // result; any other response falls through to getRecommendFailure.
                        if (body != null && body.code == 200
                                && body.result != null) {
                            mView.getRecommendSuccess(body.result);
                            return;
                        }
                    }
                    mView.getRecommendFailure();
                }

                @Override
                public void onFailureResult(Call<DynamicRecommendResponse> call, Throwable t) {
                    L.e(TAG, "onFailureResult: getDynamicRecommend", t);
                    mView.getRecommendFailure();
                }
            });
        }
    }

    @Override
    public void getDynamics(GetDynamicsRequest getDynamicsRequest) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkErrorDynamic();
            return;
        }

        // A null request is reported through the same callback as lost connectivity.
        if (getDynamicsRequest == null) {
            mView.networkErrorDynamic();
            return;
        }

        Map<String, String> params = new HashMap<>();
        // Only non-empty fields are put in the map, so an empty user or lastscore leaves that
        // parameter off the request entirely.
        if (!TextUtils.isEmpty(getDynamicsRequest.getUser())) {
            params.put("user", getDynamicsRequest.getUser());
        }
        if (!TextUtils.isEmpty(getDynamicsRequest.getUserLanguage())) {
            params.put("userLanguage", getDynamicsRequest.getUserLanguage());
        }
        if (!TextUtils.isEmpty(getDynamicsRequest.getGesture())) {
            params.put("gesture", getDynamicsRequest.getGesture());
        }
        if (!TextUtils.isEmpty(getDynamicsRequest.getLastscore())) {
            params.put("lastscore", getDynamicsRequest.getLastscore());
        }

        MainHttp.getInstance().getDynamics(params, new BaseCallback<DynamicsJavaResponse>() {
            @Override
            public void onResponseResult(Call<DynamicsJavaResponse> call,
                                         Response<DynamicsJavaResponse> response) {
                if (response.isSuccessful()) {
                    DynamicsJavaResponse body = response.body();
                    if (body != null && body.code == 200
                            && body.result != null) {
                        mView.getSuccess(body.result);
                        return;
                    }
                }
                // response.message() is the HTTP status text, so an HTTP 200 whose body code is
                // not 200 still reports -1 with that text.
                mView.getFailure(-1, response.message());
            }

            @Override
            public void onFailureResult(Call<DynamicsJavaResponse> call, Throwable t) {
                L.e(TAG, "onFailureResult: getDynamics", t);
                mView.getFailure(-1, "请求失败");
            }
        });
    }

    @Override
    public void postLike(final String dynamicId, final boolean isliked) {
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> params = new HashMap<>();
            params.put("dynamicId", dynamicId);
            params.put("actUser", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postDynamicLike(params, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    // Failure levels are the body code when the server rejects the request, -1 for
                    // an empty body or a transport failure, and the HTTP status otherwise.
                    if (response.isSuccessful()) {
                        BaseBeanJava body = response.body();
                        if (body != null) {
                            if (body.code == 200) {
                                if (isliked) {
                                    mView.postLikeSuccess(dynamicId);
                                } else {
                                    mView.postUnlikeSuccess();
                                }
                            } else {
                                mView.postLikeFailure(body.code);
                            }
                        } else {
                            mView.postLikeFailure(-1);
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
    public void postUserFollowFollow(final String followedId, String followType) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        String userId = WDApp.getInstance().getLoginUserId2();
        // Empty ids are left out, so the request can go out without userId or followedUserId.
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        if (!TextUtils.isEmpty(followedId)) {
            params.put("followedUserId", followedId);
        }
        // followType is handed to MainHttp separately from the form parameters.
        MainHttp.getInstance().postFollow(followType, params, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            // The code passed here is always 200.
                            mView.postFollowSuccess(body.code, followedId);
                        } else {
                            // A non-200 body code is passed on together with the server's codemsg;
                            // empty bodies, HTTP errors and transport failures use -1 with an
                            // empty message.
                            mView.postFollowFailure(body.code, body.codemsg);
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

    @Override
    public void postDynamicPublish(final PublishDynamicRequest publishDynamicRequest) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }

        // A null request returns before the dialog is shown, and the view gets no callback.
        if (publishDynamicRequest == null) {
            return;
        }

        // The dialog stays up until a later failure or the final post response dismisses it.
        ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();

        final Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(publishDynamicRequest.getContent())) {
            map.put("content", publishDynamicRequest.getContent());
        }
        // scope is put unconditionally, as are publisher and targetLanguage below, so these keys
        // are present even when their values are empty.
        map.put("scope", publishDynamicRequest.getScope());
        String group = publishDynamicRequest.getGroup();
        if (!TextUtils.isEmpty(group)) {
            map.put("groupIds", group);
        }
        final List<String> filePaths = new ArrayList<>();
        List<String> images = publishDynamicRequest.getImages();
        String voice = publishDynamicRequest.getVoice();
        if (images != null && images.size() > 0) {
            filePaths.addAll(images);
        }
        // the voice flag belongs to this request only
        mHasVoice = false;
        if (!TextUtils.isEmpty(voice)) {
            mHasVoice = true;
            // The voice path goes first, so it is index 0 while keys are built and its URL is the
            // entry dropped after upload; the images shift up by one. For example, voice v with
            // images a and b gives the list [v, a, b].
            filePaths.add(0, voice);
            // voiceTime is turned into text by string concatenation.
            map.put("voiceTime", "" + publishDynamicRequest.getVoiceTime());
            map.put("voiceSize", publishDynamicRequest.getVoiceSize());
            map.put("voiceExtension", publishDynamicRequest.getVoiceExtension());
        }
        map.put("publisher", publishDynamicRequest.getPublisher());
        map.put("targetLanguage", publishDynamicRequest.getTargetLanguage());

        putMoreFileToQiNiu(filePaths, map);
    }

    /**
     * Uploads each local file under a fresh key, then publishes with the resulting URLs. With no
     * files it posts straight away and leaves out the image parameter.
     */
    private void putMoreFileToQiNiu(final List<String> filesPath, Map<String, String> map) {
        if (filesPath == null || filesPath.size() == 0) {
            // The private overload below is chosen here because the arguments are a list and a
            // map.
            postDynamicPublish(filesPath, map);
            return;
        }

        final Map<String, String> params = (map == null) ? new HashMap<String, String>() : map;
        // files, keys and qiniuFileNames grow together, one entry per path, so index i in each
        // list refers to the same file.
        final List<File> files = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
        final List<String> qiniuFileNames = new ArrayList<>();

        String keySuffix = "";
        for (int i = 0; i < filesPath.size(); i++) {
            File file = FileUtil.getFile(filesPath.get(i));
            // A path that resolves to no existing file aborts the whole publish before any upload
            // starts, dismissing the dialog and reporting -1.
            if (file == null || !file.exists()) {
                ProgressDialogLoading.dismissDialog();
                mView.postDynamictFailure(-1);
                return;
            }

            // Keys take the form time_device_voice_i or time_device_image_i, with i the position
            // in the combined list. For [v, a, b] the suffixes end in _voice_0, _image_1 and
            // _image_2; without a voice file, the images start at _image_0.
            if (mHasVoice && (i == 0)) {
                keySuffix = String.valueOf(System.currentTimeMillis()) + "_" + CommonUtil.getPhoneDeviceId() + "_voice_" + i;
            } else {
                keySuffix = String.valueOf(System.currentTimeMillis()) + "_" + CommonUtil.getPhoneDeviceId() + "_image_" + i;
            }

            files.add(file);
            keys.add(keySuffix);
            // Each key is appended to a fixed media host address, so the URL list keeps the same
            // order as the files.
            qiniuFileNames.add("http://image1.media.example/" + keySuffix);
        }

        CommonUtil.putMoreFileToQiniu(files, keys, new CommonUtil.IUploadMoreFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(List<String> uploadKeys) {
                // The callback must return one key per file; any other count is reported as -2.
                if (uploadKeys != null && uploadKeys.size() == filesPath.size()) {
                    // With a voice file, the first returned key containing "voice" becomes the
                    // voice parameter and is removed. URL index 0 is dropped because the voice was
                    // placed first, so the URLs left are the images.
                    if (mHasVoice) {
                        for (int i = 0; i < uploadKeys.size(); i++) {
                            String voiceKey = uploadKeys.get(i);
                            if (voiceKey.contains("voice")) {
                                params.put("voice", voiceKey);
                                uploadKeys.remove(voiceKey);
                                qiniuFileNames.remove(0);
                                break;
                            }
                        }
                    }
                    // When the only file was the voice, qiniuFileNames is empty here and the image
                    // parameter is skipped.
                    postDynamicPublish(qiniuFileNames, params);
                } else {
                    mView.postDynamictFailure(-2);
                    ProgressDialogLoading.dismissDialog();
                }
            }

            @Override
            public void updateQiNiuFailure() {
                // An upload failure only dismisses the dialog.
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * map may be null. The URL list is sent as a JSON array string, so two URLs u1 and u2 become
     * ["u1","u2"].
     */
    private void postDynamicPublish(final List<String> imageUrls, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        if (imageUrls != null && imageUrls.size() > 0) {
            map.put("image", new Gson().toJson(imageUrls));
        }
        MainHttp.getInstance().postDynamics(map, new Callback<PublishJavaResponse>() {
            @Override
            public void onResponse(Call<PublishJavaResponse> call, Response<PublishJavaResponse> response) {
                if (response.isSuccessful()) {
                    PublishJavaResponse body = response.body();
                    if (body != null) {
                        // Publishing succeeds only with an HTTP 2xx, a body, code 200 and a
                        // result. A 200 without a result reports -1, any other body code is passed
                        // on as is, and an HTTP error passes its status.
                        if (body.code == 200) {
                            if (body.result != null) {
                                mView.postDynamicSuccess(body.result);
                            } else {
                                mView.postDynamictFailure(-1);
                            }
                        } else {
                            mView.postDynamictFailure(body.code);
                        }
                        // Every branch dismisses the dialog once the outcome is known.
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                mView.postDynamictFailure(response.code());
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<PublishJavaResponse> call, Throwable t) {
                mView.postDynamictFailure(-1);
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "onFailure: ", t);
            }
        });
    }
}
