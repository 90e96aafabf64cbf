/*
 * Loads and removes the materials of a tutor kit on behalf of a view, and registers itself with
 * that view through setPresenter while being constructed. Each request builds a string form map,
 * hands it to MainHttp with a Retrofit callback, and reports back only through view callbacks:
 * getSuccess or getFailure for loading, postRemoveSuccess or postRemoveFailure for removal. A
 * reply counts as success only when the HTTP status is successful, the body is present, its code
 * is 200 and success is true. Removal also needs result to be true. Every other outcome, transport
 * errors included, goes to the failure callback.
 */
package com.calvolio.andr.popon.tutormykitcontent;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.ResultBooleanResponse;
import com.calvolio.andr.entity.response.TutorMaterialsResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.AppManager;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorMyKitContentPresenter implements TutorMyKitContentContract.Presenter{
    private static final String TAG = "TutorMyKitContentPresen";
    private TutorMyKitContentContract.View mView;
    private Context mContext;
    private AppManager mAppManager;

    public TutorMyKitContentPresenter(Context context, TutorMyKitContentContract.View view) {
        mContext = context;
        mView = view;
        // Registration happens inside the constructor, so the view already holds this presenter
        // before any request can be made.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getKitMaterial(String kitId, String groupId, int pagerNum) {
        // When offline, only networkError is called and no request is sent, so the view gets no
        // getFailure for that attempt.
        if (!WDApp.getInstance().CheckNetwork()) {
            mView.networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            // Empty or null ids are left out of the form rather than sent as blank values.
            if (!TextUtils.isEmpty(kitId))
                map.put("kitId", kitId);
            if (!TextUtils.isEmpty(groupId))
                map.put("groupId", groupId);
            // The page number is sent as a decimal string, so 3 becomes "3". The page size is
            // fixed at 20.
            map.put("pageNum", pagerNum + "");
            map.put("pageSize", "20");

            MainHttp.getInstance().getKitMaterial(map, new Callback<TutorMaterialsResponse>(){
                @Override
                public void onResponse(Call<TutorMaterialsResponse> call,
                                       Response<TutorMaterialsResponse> response) {
                    if (response.isSuccessful()) {
                        TutorMaterialsResponse rsp = response.body();
                        if (null != rsp && rsp.code == 200 && rsp.success){
                            mView.getSuccess(rsp.result);
                        } else {
                            mView.getFailure();
                        }
                    } else {
                        mView.getFailure();
                    }
                }

                @Override
                public void onFailure(Call<TutorMaterialsResponse> call, Throwable t) {
                    L.e("TutorMyKitContentPresen", "onFailure: " + "getKitMaterial", t);
                    mView.getFailure();
                }
            });
        }
    }

    @Override
    public void postRemoveMaterial(final String materialIds, String kitId) {
        // Unlike getKitMaterial, this does not check the network first, so an offline attempt
        // fails through onFailure.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(kitId))
            map.put("kitId", kitId);
        // The ids are added whenever they are non-null, even if empty, whereas an empty kitId is
        // omitted.
        if (null != materialIds)
            map.put("materialId", materialIds);

        MainHttp.getInstance().postRemoveMaterial(map, new Callback<ResultBooleanResponse>(){
            @Override
            public void onResponse(Call<ResultBooleanResponse> call,
                                   Response<ResultBooleanResponse> response) {
                if (response.isSuccessful()) {
                    ResultBooleanResponse rsp = response.body();
                    if (null != rsp && rsp.code == 200 && rsp.success && rsp.result){
                        // The same ids passed in are echoed back, which is why the parameter is
                        // final: the callback captures it.
                        mView.postRemoveSuccess(materialIds);
                    } else {
                        mView.postRemoveFailure();
                    }
                } else {
                    mView.postRemoveFailure();
                }
            }

            @Override
            public void onFailure(Call<ResultBooleanResponse> call, Throwable t) {
                L.e("TutorMyKitContentPresen", "onFailure: " + "postRemoveMaterial", t);
                mView.postRemoveFailure();
            }
        });
    }
}
