/*
 * Nothing is listed until the server answers. onCreate wires the views and calls loadCountries,
 * which posts the user's other language. A good reply goes to showCountries; any failure shows the
 * load-fail text, and a tap on that text runs loadCountries again. mCodes and mNames are filled
 * together, row by row, so one list position indexes both. A row click returns that row's code and
 * name as RESULT_OK and finishes.
 */
package com.calvolio.andr.popon.getchatpal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.TagListResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Country filter of the chat-pal and tutor requests: the countries where the language the user
 * learns is spoken, after an "all" row. The pick goes back as extra_country_code and
 * extra_country_name; "all" is code "-1". The current pick comes in under the same extras and
 * is shown checked.
 */
public class CountryByLngActivity extends BaseActivity {
    public static final String EXTRA_COUNTRY_CODE = "extra_country_code";
    public static final String EXTRA_COUNTRY_NAME = "extra_country_name";
    /**
     * Code of the leading "all" row; showCountries also uses it to check a row when the caller
     * sent no code or an empty one.
     */
    private static final String ALL_COUNTRIES = "-1";

    private ListView mLvCountry;
    private TextView mTvLoadFail;
    /**
     * Parallel to mNames: index i of each list is the same row. After a load, index 0 is always
     * the "all" row.
     */
    private final List<String> mCodes = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_by_lng);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        mLvCountry = (ListView) findViewById(R.id.lv_country);
        mTvLoadFail = (TextView) findViewById(R.id.tv_load_fail);
        // Single choice, so the setItemChecked call in showCountries marks exactly one row.
        mLvCountry.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLvCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The position indexes both parallel lists. Before a load succeeds the list has no
                // adapter, so no row can be clicked.
                data.putExtra(EXTRA_COUNTRY_CODE, mCodes.get(position));
                data.putExtra(EXTRA_COUNTRY_NAME, mNames.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        mTvLoadFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCountries();
            }
        });
        loadCountries();
    }

    private void loadCountries() {
        // When CheckNetwork reports no connection, no request is sent and the retry text shows at
        // once.
        if (!WDApp.getInstance().CheckNetwork()) {
            showLoadFail();
            return;
        }
        // Hidden before the request, so an earlier failure's text does not stay up while the retry
        // runs.
        mTvLoadFail.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("language", WDApp.getInstance().getUserInfo2().getOtherLanguage());
        MainHttp.getInstance().postLngSuitableCountries(params, new Callback<TagListResponse>() {
            @Override
            public void onResponse(Call<TagListResponse> call, Response<TagListResponse> response) {
                TagListResponse body = response.body();
                // A reply needs HTTP success, a body, code 200 and a non-null result. An empty
                // result still counts and lists only the "all" row.
                if (response.isSuccessful() && body != null && body.code == 200 && body.result != null) {
                    showCountries(body.result);
                } else {
                    showLoadFail();
                }
            }

            @Override
            public void onFailure(Call<TagListResponse> call, Throwable t) {
                showLoadFail();
            }
        });
    }

    private void showCountries(List<TagListResponse.TagBean> tags) {
        // The reply can arrive after the screen began closing; the views are left alone then.
        if (isFinishingActivity()) {
            return;
        }
        // Cleared first so that a retry does not add the rows a second time.
        mCodes.clear();
        mNames.clear();
        mCodes.add(ALL_COUNTRIES);
        mNames.add(getString(R.string.all));
        for (TagListResponse.TagBean tag : tags) {
            mCodes.add(tag.name);
            // An empty display falls back to the name, which is also the code: a tag with name
            // "FR" and display "" shows "FR".
            mNames.add(TextUtils.isEmpty(tag.display) ? tag.name : tag.display);
        }
        mLvCountry.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, mNames));
        String current = getIntent().getStringExtra(EXTRA_COUNTRY_CODE);
        // A null or empty incoming code checks row 0; for example, current "FR" checks the row
        // whose code is "FR". A code that is not in the list gives -1, and no row is checked.
        int checked = mCodes.indexOf(TextUtils.isEmpty(current) ? ALL_COUNTRIES : current);
        if (checked >= 0) {
            mLvCountry.setItemChecked(checked, true);
        }
    }

    private void showLoadFail() {
        if (!isFinishingActivity()) {
            mTvLoadFail.setVisibility(View.VISIBLE);
        }
    }
}
