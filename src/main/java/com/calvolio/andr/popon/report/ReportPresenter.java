/*
 * Sends a user report in two stages. report checks the network and opens a loading dialog.
 * postQiNiu then uploads any attached image files to Qiniu and swaps their local paths for remote
 * URLs. postReport posts the report fields and those URLs to the server. Each outcome passes
 * either a code and message or a network error to the view, then dismisses the shared loading
 * dialog.
 */
package com.calvolio.andr.popon.report;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.request.ReportRequest;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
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

public class ReportPresenter implements ReportContract.Presenter{
    private static final String TAG = ReportPresenter.class.getSimpleName();
    private Context mContext;
    private ReportContract.View mView;

    public ReportPresenter(Context context, ReportContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void report(ReportRequest request) {
        // The network check comes before the null check, so a null request sent while offline
        // still shows a network error.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        if (request == null) {
            return;
        }
        // Every later exit path, whether upload failure, response or failure, closes this dialog
        // through the static dismissDialog.
        ProgressDialogLoading.createDialog(mContext, true).
                showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        postQiNiu(request);
    }

    private void postQiNiu(final ReportRequest request) {
        // With no images, the upload is skipped and the images list is sent as it is, null or
        // empty.
        if (request.getImages() == null || request.getImages().size() == 0) {
            postReport(request);
            return;
        }
        List<File> list = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        final List<String> qiniuFileNames = new ArrayList<>();
        for (int i = 0; i < request.getImages().size(); i++) {
            File file = FileUtil.getFile(request.getImages().get(i));
            // One missing file stops the whole report with code -2 before any upload begins.
            if(file==null || !file.exists()){
                mView.reportResult(-2, "图片上传失败");
                ProgressDialogLoading.dismissDialog();
                return ;
            }
            // Each name joins the current milliseconds, the device id and the index, e.g.
            // "<millis>_<deviceId>_image_1". The index keeps names made in the same millisecond
            // apart.
            String fileName = String.valueOf(System.currentTimeMillis()) + "_" + CommonUtil.getPhoneDeviceId() + "_image_" + i;
            list.add(file);
            fileNames.add(fileName);
            qiniuFileNames.add("http://image1.media-host.example/" + fileName);
        }
        CommonUtil.putMoreFileToQiniu(list, fileNames, new CommonUtil.IUploadMoreFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(List<String> success) {
                // The upload counts only if the number of successes equals the number of images.
                // The URLs built earlier, in file order, then replace the paths; the returned list
                // itself is not used.
                if (success != null && success.size() == request.getImages().size()) {
                    // 替换imags files
                    request.setImages(qiniuFileNames);
                    postReport(request);
                } else {
                    mView.reportResult(-2, "图片上传失败");
                    ProgressDialogLoading.dismissDialog();
                }
            }

            @Override
            public void updateQiNiuFailure() {
                mView.reportResult(-2, "图片上传失败");
                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    private void postReport(ReportRequest request) {
        Map<String, String> param = new HashMap<>();
        // userId, content and keyId are sent only when non-empty, while enumId and type are always
        // put, even as null.
        String userId = WDApp.getInstance().getLoginUserId2();
        if (!TextUtils.isEmpty(userId)) {
            param.put("userId", userId);
        }
        param.put("enumId", request.getEnumId());
        param.put("type", request.getType());
        if (!TextUtils.isEmpty(request.getContent())) {
            param.put("content", request.getContent());
        }
        if (!TextUtils.isEmpty(request.getId())) {
            param.put("keyId", request.getId());
        }

        MainHttp.getInstance().postReport(param, request.getImages(), new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                // An HTTP success with a body passes on the server's own code and message. An
                // error status or an empty body falls through to the HTTP status code and reason.
                if (response.isSuccessful()) {
                    ResultBooleanResponse resultResponse = response.body();
                    if (resultResponse != null) {
                        mView.reportResult(resultResponse.code, resultResponse.codemsg);
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }
                mView.reportResult(response.code(), response.message());
                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                L.e(TAG, "onFailure: postReport", t);
                // Reached when no HTTP response arrives at all. The error is logged and shown as a
                // network error rather than as a result code.
                mView.networkError();
                ProgressDialogLoading.dismissDialog();
            }
        });
    }
}
