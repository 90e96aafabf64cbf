/*
 * Loads country, state and city lists for a current-city picker and hands them to the view, sorted
 * by initial letter. Each load method first checks WDApp's CheckNetwork. If that returns false it
 * reports networkError to the view; otherwise it asks CurrentCityModelImp for the list. Results
 * come back through onCountrySuccess, onStateSuccess, onCitySuccess and onFailure, and the model
 * is given this presenter in the constructor. Every success path runs a sortAndParse helper that
 * stamps each item with a letter or "#" before sorting. All callbacks share the view reference,
 * and releaseActivity can clear it, so every view call is null-guarded.
 */
package com.calvolio.andr.popon.profilecurrentcity;

import android.content.Context;
import android.text.TextUtils;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CharacterParser;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PinyinComparatorCity;
import com.calvolio.andr.utils.PinyinComparatorCountry;
import com.calvolio.andr.utils.PinyinComparatorState;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurrentCityPresenter implements CurrentCityContract.Presenter {

    private final static String TAG = CurrentCityPresenter.class.getSimpleName();
    /**
     * 最新版本
     */
    private int version = 0;

    private CurrentCityContract.View mView;

    private Context mContext;

    /**
     * Created and wired once in the constructor; all three load methods share this one model.
     */
    private CurrentCityModelImp cityModelImp;

    private String mCountryId;

    private String mStateId;

    private String mParentId;

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser mCharacterParser;

    /**
     * Both context and view are kept for the presenter's lifetime; the context supplies the
     * loading dialog and its message string.
     */
    public CurrentCityPresenter(Context context, CurrentCityContract.View view) {
        mView = view;
        mContext = context;
        cityModelImp = new CurrentCityModelImp();
        // Hands this presenter to the model before any load method can run.
        cityModelImp.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadCountryData() {
        // When CheckNetwork is false no request is made and no dialog is shown; only the view
        // hears about it.
        if (!WDApp.getInstance().CheckNetwork()) {
            if (mView != null) {
                mView.networkError();
            }
        } else {
            ProgressDialogLoading.createDialog(mContext).showMessage(mContext.getString(R.string.progress_dialog_loading)).show();
            ProgressDialogLoading.cancelDialog();
            cityModelImp.getCountry();
        }
    }

    @Override
    public void loadStateData(String countryId) {
        // Same network gate as loadCountryData but with no loading dialog, so onStateSuccess and
        // onCitySuccess have none to dismiss.
        if (!WDApp.getInstance().CheckNetwork()) {
            if (mView != null) {
                mView.networkError();
            }
        } else {
            cityModelImp.getState(countryId);
        }
    }

    @Override
    public void loadCityData(String stateId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            if (mView != null) {
                mView.networkError();
            }
        } else {
            cityModelImp.getCity(stateId);
        }
    }

    @Override
    public void onCountrySuccess(TagListResponse countryListResponse) {
        // A null response, null result or empty list only logs here, unlike the state and city
        // callbacks, which call loadEmpty.
        if (countryListResponse != null && countryListResponse.result != null && countryListResponse.result.size() > 0) {
            /** 列表 **/
            if (mView != null) {
                mView.getCountryData(sortAndParseCountry(countryListResponse.result));
            }
        } else {
            L.e(TAG, "CountryData.items is null");
        }

        // Runs on both branches, so the dialog handling from loadCountryData ends whether or not
        // data arrived.
        ProgressDialogLoading.dismissDialog();
    }

    @Override
    public void onStateSuccess(TagListResponse stateListResponse) {
        // Null or empty results are reported as loadEmpty rather than as a failure.
        if (stateListResponse != null && stateListResponse.result != null && stateListResponse.result.size() > 0) {
            if (mView != null) {
                mView.getStateData(sortAndParseState(stateListResponse.result));
            }
        } else {
            if (mView != null) {
                mView.loadEmpty();
            }
        }
    }

    @Override
    public void onCitySuccess(TagListResponse cityListResponse) {
        if (cityListResponse != null && cityListResponse.result != null && cityListResponse.result.size() > 0) {
            if (mView != null) {
                mView.getCityData(sortAndParseCity(cityListResponse.result));
            }
        } else {
            if (mView != null) {
                mView.loadEmpty();
            }
        }
    }

    @Override
    public void onFailure(String error) {
        if (mView != null) {
            mView.onFailure(error);
        }
        // The dialog is dismissed on failure too, covering country requests that fail.
        ProgressDialogLoading.dismissDialog();
    }

    /**
     * 为mView赋值给null
     */
    void releaseActivity() {
        // After this, each callback above skips the view, so results that arrive later are
        // dropped.
        if (mView != null) {
            mView = null;
        }
    }

    /**
     * 为CountryList进行排序
     */
    private List<TagListResponse.TagBean> sortAndParseCountry(List<TagListResponse.TagBean> countryList) {
        // The items are the same objects as in countryList, changed in place by setCharacter; only
        // the list holding them is new.
        List<TagListResponse.TagBean> mSortCountryList = new ArrayList<TagListResponse.TagBean>();
        PinyinComparatorCountry pinyinComparatorCountry = new PinyinComparatorCountry();
        // Fetched again on every call; all three sort helpers store it in this same field.
        mCharacterParser = CharacterParser.getInstance();
        for (int index = 0, j = countryList.size(); index < j; index++) {
            TagListResponse.TagBean simpleInfo = countryList.get(index);
            if (!TextUtils.isEmpty(simpleInfo.display)) {
                // Example: if getSelling returns "beijing", the first letter uppercases to "B" and
                // becomes the item's character; a result starting with "1" fails [A-Z] and gets
                // "#".
                String pinyin = mCharacterParser.getSelling(simpleInfo.display);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    simpleInfo.setCharacter(sortString.toUpperCase());
                } else {
                    simpleInfo.setCharacter("#");
                }
            } else {
                // An empty or null display still keeps the item in the list, grouped under "#", so
                // no entry is lost from the view.
                simpleInfo.setCharacter("#");
                L.e(TAG, "CountrySimpleInfo.name is NullPointException");
            }

            mSortCountryList.add(simpleInfo);
        }
        // 根据a-z进行排序源数据
        Collections.sort(mSortCountryList, pinyinComparatorCountry);
        return mSortCountryList;
    }

    /**
     * 为CityList进行排序
     */
    private List<TagListResponse.TagBean> sortAndParseCity(List<TagListResponse.TagBean> cityList) {
        // Same letter-or-"#" tagging as sortAndParseCountry; only the comparator differs.
        List<TagListResponse.TagBean> mSortCityList = new ArrayList<TagListResponse.TagBean>();
        PinyinComparatorCity pinyinComparatorCity = new PinyinComparatorCity();
        mCharacterParser = CharacterParser.getInstance();
        for (int index = 0, j = cityList.size(); index < j; index++) {
            TagListResponse.TagBean simpleInfo = cityList.get(index);
            if (!TextUtils.isEmpty(simpleInfo.display)) {
                String pinyin = mCharacterParser.getSelling(simpleInfo.display);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    simpleInfo.setCharacter(sortString.toUpperCase());
                } else {
                    simpleInfo.setCharacter("#");
                }
            } else {
                simpleInfo.setCharacter("#");
                L.e(TAG, "CitySimpleInfo.name is NullPointException");
            }
            mSortCityList.add(simpleInfo);
        }
        // 根据a-z进行排序源数据
        Collections.sort(mSortCityList, pinyinComparatorCity);
        return mSortCityList;
    }

    /**
     * 为StateList进行排序
     */
    private List<TagListResponse.TagBean> sortAndParseState(List<TagListResponse.TagBean> stateList) {
        // Same tagging steps as the other two helpers, sorted with the state comparator.
        List<TagListResponse.TagBean> mSortStateList = new ArrayList<TagListResponse.TagBean>();
        PinyinComparatorState pinyinComparatorState = new PinyinComparatorState();
        mCharacterParser = CharacterParser.getInstance();
        for (int index = 0, j = stateList.size(); index < j; index++) {
            TagListResponse.TagBean simpleInfo = stateList.get(index);
            if (!TextUtils.isEmpty(simpleInfo.display)) {
                String pinyin = mCharacterParser.getSelling(simpleInfo.display);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    simpleInfo.setCharacter(sortString.toUpperCase());
                } else {
                    simpleInfo.setCharacter("#");
                }
            } else {
                simpleInfo.setCharacter("#");
                L.e(TAG, "CountrySimpleInfo.name is NullPointException");
            }
            mSortStateList.add(simpleInfo);
        }
        // 根据a-z进行排序源数据
        Collections.sort(mSortStateList, pinyinComparatorState);
        return mSortStateList;
    }

}
