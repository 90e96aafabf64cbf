/*
 * Keeps one shared uploader. A token is fetched from the API server through MainHttp, and files or
 * byte arrays are then put under the given keys with that token through a lazily built
 * UploadManager. The manager's zone is a single fixed host, taken from the upload-host system
 * property or the API base URL. That host is read once, on the first upload, so later changes to
 * the property have no effect. Multi-file uploads chain one put per completion callback,
 * collecting keys and answers until the index passes the end of the list.
 */
package com.calvolio.andr.external.qiniu;

import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.finals.ServerFinals;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads files to the Qiniu CDN through the Qiniu upload SDK, with an upload token that the API
 * server hands out. The upload address is the setting "popon.qiniu.up" (http://host:port/), and
 * without it the API server's own address.
 */
public class CdnQiNiuUtil {

    public static final String PROP_UPLOAD_HOST = "popon.qiniu.up";

    public interface IQiNiuTokenCallback {
        void OnSuccess(String token);

        void OnFailure();
    }

    public interface IUploadFileQiNiuCompleteCallback {
        void complete(String cdnKey, ResponseInfo responseInfo, JSONObject jsonObject);
    }

    public interface IUploadMoreFileQiNiuCompleteCallback {
        /**
         * cdnKeys holds the keys of the files that were uploaded, in order; the lists of answers
         * hold one entry for every file.
         */
        void complete(List<String> cdnKeys, List<ResponseInfo> rinfos, List<JSONObject> rlist);
    }

    private static CdnQiNiuUtil sInstance;
    private UploadManager mUploadManager;

    private CdnQiNiuUtil() {
    }

    /**
     * Synchronized so two threads calling at once cannot build two instances.
     */
    public static synchronized CdnQiNiuUtil getInstance() {
        if (sInstance == null) {
            sInstance = new CdnQiNiuUtil();
        }
        return sInstance;
    }

    /**
     * Asks the API server for an upload token; an empty token or a failed request is a failure.
     */
    public void getQiNiuUploadToken(final IQiNiuTokenCallback callback) {
        MainHttp.getInstance().getQiNiuToken(null, new Callback<ResultStringResponse>() {
            @Override
            public void onResponse(Call<ResultStringResponse> call, Response<ResultStringResponse> response) {
                ResultStringResponse body = response.body();
                // Success needs an HTTP 2xx status, a parsed body, an app code of 200 and a
                // non-empty token; any other answer, including a 200 with an empty result, goes to
                // OnFailure.
                if (response.isSuccessful() && body != null && body.code == 200
                        && body.result != null && !body.result.isEmpty()) {
                    callback.OnSuccess(body.result);
                } else {
                    callback.OnFailure();
                }
            }

            @Override
            public void onFailure(Call<ResultStringResponse> call, Throwable t) {
                callback.OnFailure();
            }
        });
    }

    /**
     * Passes the SDK's key, info and response on unchanged, without checking whether the upload
     * succeeded.
     */
    public void uploadFile(File file, final String key, String token, final IUploadFileQiNiuCompleteCallback callback) {
        getUploadManager().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String cdnKey, ResponseInfo info, JSONObject response) {
                callback.complete(cdnKey, info, response);
            }
        }, null);
    }

    public void uploadFile(byte[] data, final String key, String token, final IUploadFileQiNiuCompleteCallback callback) {
        getUploadManager().put(data, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String cdnKey, ResponseInfo info, JSONObject response) {
                callback.complete(cdnKey, info, response);
            }
        }, null);
    }

    /**
     * Uploads the files one after another, each under the key at the same index, and reports once
     * all are done.
     */
    public void uploadFile(List<File> files, List<String> keys, String token,
                           IUploadMoreFileQiNiuCompleteCallback callback) {
        uploadNext(files, keys, token, 0, new ArrayList<String>(), new ArrayList<ResponseInfo>(),
                new ArrayList<JSONObject>(), callback);
    }

    /**
     * Each next upload starts inside the previous one's completion handler, so uploads never
     * overlap. With three files, the handler for index 2 calls this with index 3, which reports.
     * An empty list reports at once with empty lists. keys needs at least as many entries as
     * files, or get throws.
     */
    private void uploadNext(final List<File> files, final List<String> keys, final String token, final int index,
                            final List<String> cdnKeys, final List<ResponseInfo> infos, final List<JSONObject> responses,
                            final IUploadMoreFileQiNiuCompleteCallback callback) {
        if (index >= files.size()) {
            callback.complete(cdnKeys, infos, responses);
            return;
        }
        getUploadManager().put(files.get(index), keys.get(index), token, new UpCompletionHandler() {
            @Override
            public void complete(String cdnKey, ResponseInfo info, JSONObject response) {
                // A failed file still adds its info and response, so cdnKeys can end up shorter
                // than the answer lists, and its indices then no longer match the files'.
                if (info.isOK()) {
                    cdnKeys.add(cdnKey);
                }
                infos.add(info);
                responses.add(response);
                uploadNext(files, keys, token, index + 1, cdnKeys, infos, responses, callback);
            }
        }, null);
    }

    /**
     * Synchronized so concurrent first uploads share one manager.
     */
    private synchronized UploadManager getUploadManager() {
        if (mUploadManager == null) {
            URI address = URI.create(System.getProperty(PROP_UPLOAD_HOST, ServerFinals.getJava2BaseUrl()));
            String host = address.getPort() > 0 ? address.getHost() + ":" + address.getPort() : address.getHost();
            Configuration configuration = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{host}))
                    .useHttps("https".equals(address.getScheme()))
                    .build();
            mUploadManager = new UploadManager(configuration);
        }
        return mUploadManager;
    }
}
