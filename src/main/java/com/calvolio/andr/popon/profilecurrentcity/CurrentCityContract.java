/*
 * Defines the model, view and presenter roles for loading country, state and city lists of TagBean
 * items. The state request takes a country id and the city request takes a state id, so each level
 * is fetched by one item's id from the level above. The presenter's load calls pair with success
 * callbacks that receive the raw TagListResponse.
 */
package com.calvolio.andr.popon.profilecurrentcity;

import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.popon.base.mvp.BaseModel;
import com.calvolio.andr.popon.base.mvp.BasePresenter;
import com.calvolio.andr.popon.base.mvp.BaseView;

import java.util.List;

public interface CurrentCityContract {

    interface Model extends BaseModel {
        //国家数据
        void getCountry();

        //省/州 数据
        void getState(String countryId);

        //市数据
        void getCity(String stateId);
    }

    /**
     * Receives unwrapped lists per level, or one of three separate failure signals.
     */
    interface View extends BaseView {

        void getCountryData(List<TagListResponse.TagBean> datas);

        void getStateData(List<TagListResponse.TagBean> datas);

        void getCityData(List<TagListResponse.TagBean> datas);

        void loadEmpty();

        void networkError();

        /**
         * The only failure callback that carries a message.
         */
        void onFailure(String msg);
    }

    interface Presenter extends BasePresenter {

        void loadCountryData();

        void onCountrySuccess(TagListResponse response);

        void loadStateData(String countryId);

        void onStateSuccess(TagListResponse response);

        void loadCityData(String stateId);

        void onCitySuccess(TagListResponse response);

        void onFailure(String msg);

    }
}
