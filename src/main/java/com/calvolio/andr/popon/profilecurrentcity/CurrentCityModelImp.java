/*
 * Loads region lists through MainHttp's "regions" tag request, using a parentId parameter. The
 * country list uses parentId "0", while the state and city lists use the id given by the caller. A
 * body with code 200 goes to the matching presenter success method. Any other body code, a
 * non-successful HTTP status or a transport error calls the presenter's onFailure with the same
 * parentId, so the request can be repeated. setPresenter must be called before any request;
 * otherwise each get method throws NullPointerException.
 */
package com.calvolio.andr.popon.profilecurrentcity;

import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.utils.L;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人资料页,当前国家列表Model
 */

public class CurrentCityModelImp implements CurrentCityContract.Model {
    private CurrentCityContract.Presenter mPresenter;
    private static final String TAG = CurrentCityModelImp.class.getSimpleName();

    /**
     * Request type shared by all three loads; only the parentId parameter differs between them.
     */
    private final String REQUEST_TYPE_REGIONS = "regions";

    public CurrentCityModelImp() {
    }

    @Override
    public void getCountry() {
        // Fails fast before any network call, since every callback path reports to mPresenter.
        if (mPresenter == null) throw new NullPointerException(TAG + "mPresenter is null");
        Map<String, String> tagParams = new HashMap<>();
        // The country level is requested with parentId "0", and that same "0" is what onFailure
        // receives.
        tagParams.put("parentId", "0");

        MainHttp.getInstance().getTagResult(REQUEST_TYPE_REGIONS, tagParams, new Callback<TagListResponse>() {
            @Override
            public void onResponse(Call<TagListResponse> call, Response<TagListResponse> response) {

                if (response.isSuccessful()) {
                    TagListResponse countryBody = response.body();

                    // When the body is null, no presenter method is called for this response.
                    if (countryBody != null) {
                        if (countryBody.code == 200)
                            mPresenter.onCountrySuccess(countryBody);
                        else {
                            L.e(TAG, "countryBodyCode:" + countryBody.code);
                            mPresenter.onFailure("0");
                        }
                    }
                } else {
                    L.e(TAG, "countryResponseCode:" + response.code());
                    mPresenter.onFailure("0");
                }
            }

            @Override
            public void onFailure(Call<TagListResponse> call, Throwable t) {
                L.e(TAG, "getCountryData Throwable:", t);
                mPresenter.onFailure("0");
            }
        });
    }


    @Override
    public void getState(final String parentId) {
        if (mPresenter == null) throw new NullPointerException(TAG + "mPresenter is null");
        Map<String, String> tagParams = new HashMap<>();
        tagParams.put("parentId", parentId);

        MainHttp.getInstance().getTagResult(REQUEST_TYPE_REGIONS, tagParams, new Callback<TagListResponse>() {
            @Override
            public void onResponse(Call<TagListResponse> call, Response<TagListResponse> response) {

                if (response.isSuccessful()) {
                    TagListResponse cityBody = response.body();

                    if (cityBody != null) {
                        if (cityBody.code == 200)
                            mPresenter.onStateSuccess(cityBody);
                        else {
                            L.e(TAG, "StateBodyCode:" + cityBody.code);
                            mPresenter.onFailure(parentId);
                        }
                    }
                } else {
                    // A non-successful HTTP status for states is reported to the presenter without
                    // being logged.
                    mPresenter.onFailure(parentId);
                }
            }

            @Override
            public void onFailure(Call<TagListResponse> call, Throwable t) {
                L.e(TAG, "getCityData Throwable:", t);
                mPresenter.onFailure(parentId);
            }
        });

    }

    @Override
    public void getCity(final String parentId) {

        if (mPresenter == null) throw new NullPointerException(TAG + "mPresenter is null");
        Map<String, String> tagParams = new HashMap<>();
        tagParams.put("parentId", parentId);

        MainHttp.getInstance().getTagResult(REQUEST_TYPE_REGIONS, tagParams, new Callback<TagListResponse>() {
            @Override
            public void onResponse(Call<TagListResponse> call, Response<TagListResponse> response) {

                if (response.isSuccessful()) {
                    TagListResponse cityBody = response.body();

                    if (cityBody != null) {
                        if (cityBody.code == 200)
                            mPresenter.onCitySuccess(cityBody);
                        else {
                            L.e(TAG, "CityBodyCode:" + cityBody.code);
                            mPresenter.onFailure(parentId);
                        }
                    }
                } else {
                    L.e(TAG, "CityResponseCode:" + response.code());
                    mPresenter.onFailure(parentId);
                }
            }

            @Override
            public void onFailure(Call<TagListResponse> call, Throwable t) {
                L.e(TAG, "getCityData Throwable:", t);
                mPresenter.onFailure(parentId);
            }
        });
    }



    @Override
    public void setPresenter(Object presenter) {
        // Any object that is not a CurrentCityContract.Presenter makes this cast throw
        // ClassCastException.
        mPresenter = (CurrentCityContract.Presenter) presenter;
    }


}
