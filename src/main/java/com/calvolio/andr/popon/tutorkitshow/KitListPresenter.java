/*
 * Connects the kit list view to the HTTP layer. Each request first checks the network, then calls
 * MainHttp asynchronously and turns the Retrofit callback into exactly one view callback. Loading
 * kits needs only the owner id. Deleting a kit also sends the logged-in user's id and shows a
 * progress dialog that both callback paths dismiss before reporting. The presenter holds no list
 * state: the view keeps the rows and gets positions back.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.content.Context;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.KitListJavaResponse;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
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
 * Loads a user's kits and deletes the user's own kits, reporting every outcome to the view.
 */
public class KitListPresenter implements KitListContract.Presenter {
    private static final String TAG = KitListPresenter.class.getSimpleName();

    private Context mContext;
    private KitListContract.View mView;

    /**
     * Registers itself with the view during construction, so the view must already accept
     * setPresenter when this runs.
     */
    public KitListPresenter(Context context, KitListContract.View view) {
        mContext = context;
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * Does no work; loading begins only when getKitByUserId is called.
     */
    @Override
    public void start() {

    }

    @Override
    public void getKitByUserId(String userId) {
        // Without a network no request is sent, and the view gets only networkError, not the
        // failure callback.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", userId);
        MainHttp.getInstance().getKit(params, new Callback<KitListJavaResponse>() {
            @Override
            public void onResponse(Call<KitListJavaResponse> call, Response<KitListJavaResponse> response) {
                KitListJavaResponse rsp = response.body();
                // Success needs an HTTP 2xx, a parsed body and the server's own code 200. An HTTP
                // 200 whose body carries another code, such as 500, still goes to the failure
                // callback.
                if (response.isSuccessful() && rsp != null && rsp.code == 200) {
                    mView.getKitsByUserIdSuccess(rsp.result);
                } else {
                    mView.getKitsByUserIdFailure();
                }
            }

            @Override
            public void onFailure(Call<KitListJavaResponse> call, Throwable t) {
                // Transport errors and answers Retrofit cannot convert land here; they are logged
                // and reported the same way as a rejected answer.
                L.e(TAG, "getKit onFailure:", t);
                mView.getKitsByUserIdFailure();
            }
        });
    }

    @Override
    public void postDeleteKit(final String kitId, final int position) {
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
            return;
        }
        // Shown before the request is sent; both callbacks below dismiss it before they call the
        // view.
        ProgressDialogLoading.createDialog(mContext, true).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
        Map<String, String> params = new HashMap<>();
        params.put("id", kitId);
        // The delete is sent as the logged-in user, not with the owner id used for loading.
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().deleteKit(params, new Callback<ResultBooleanResponse>() {
            @Override
            public void onResponse(Call<ResultBooleanResponse> call, Response<ResultBooleanResponse> response) {
                ProgressDialogLoading.dismissDialog();
                ResultBooleanResponse rsp = response.body();
                if (response.isSuccessful() && rsp != null && rsp.code == 200) {
                    mView.deleteSuccess(position);
                } else {
                    // Both the position and the kit id go back exactly as they were when the
                    // delete was requested.
                    mView.deleteFailure(position, kitId);
                }
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                ProgressDialogLoading.dismissDialog();
                L.e(TAG, "deleteKit onFailure:", t);
                mView.deleteFailure(position, kitId);
            }
        });
    }
}
