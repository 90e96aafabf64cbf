/*
 * A search screen that shows server "hot" words and locally saved history words as tappable chips,
 * then switches to a three-tab pager of result pages once a search runs. onCreate builds the tabs
 * and keyboard listener and requests hot words; the success and failure handlers both end by
 * filling the history chips from preferences. startSearch posts a SearchData event on the OttoBus,
 * swaps the chip areas for the tabs, and saves the query to history on a worker thread. Tab
 * visibility is the shared state: once the tabs are shown, late network results no longer touch
 * the chip areas. mMusicFragment is shared with the pager adapter so cancel and back can stop
 * music playback.
 */
package com.calvolio.andr.popon.video.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.entity.response.QueryWordsResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.SearchData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Search Activity
 */
public class Search2Activity extends BaseActivity {

    /**
     * History entries longer than this are stored cut to this many characters plus
     * STR_HISTORY_APPEND; for example, a 20-character query is saved as its first 16 characters
     * followed by "...", 19 characters in all.
     */
    private static final int MAX_HISTORY_STR_NUM = 16;
    private static final String STR_HISTORY_APPEND = "...";

    /**
     * The length of this array also sets the pager's page count and its offscreen limit.
     */
    private String[] mTitle;
    private SectionsPagerAdapter mAdapter;
    /**
     * Set by the adapter only once the music page exists; it stays null until then, so every use
     * checks for null.
     */
    SearchMusicFragment mMusicFragment;

    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.edt_search)
    EditText mEdtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.ll_hot)
    LinearLayout mLlHot;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.lay_hot_type)
    FlowLayout mLayHotType;
    @BindView(R.id.lay_history_type)
    FlowLayout mLayHistoryType;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        ButterKnife.bind(this);

        // Set title of tabs
        mTitle = new String[]{getString(R.string.videos), getString(R.string.users), getString(R
                .string.music)};

        // Create the adapter that will return a fragment for each of the three primary sections
        // of the activity.
        mAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewpager.setAdapter(mAdapter);
        mViewpager.setCurrentItem(0);
        // A limit equal to the page count keeps all three pages alive while the user switches
        // tabs.
        mViewpager.setOffscreenPageLimit(mTitle.length);
        mTabs.setupWithViewPager(mViewpager);

        // Only the keyboard's search action starts a search; returning true consumes it, and other
        // actions get default handling.
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });

        mLayHotType.setBackgroundFocus(R.drawable.shape_flowlayout_bg_gray);
        mLayHotType.setTextFocusColor(ContextCompat.getColor(this, R.color.clr_959faf));

        mLayHistoryType.setBackgroundFocus(R.drawable.shape_flowlayout_bg_gray);
        mLayHistoryType.setTextFocusColor(ContextCompat.getColor(this, R.color.clr_959faf));

        // Whatever the outcome, the history chips are filled afterwards by whichever result
        // handler runs.
        postQueryWords();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideInputForce(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        hideInputForce(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Playback on the music page is stopped before finishing, so audio does not outlive the
     * screen.
     */
    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                hideInputForce(this);
                if (mMusicFragment != null) {
                    mMusicFragment.destroyMediaPlay();
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super is not called; the activity finishes directly after stopping music.
     */
    @Override
    public void onBackPressed() {
        if (mMusicFragment != null) {
            mMusicFragment.destroyMediaPlay();
        }
        finish();
    }

    private void postQueryWords() {
        // When offline, no request is made and history is shown only if results are not already on
        // screen; the hot area keeps its layout visibility.
        if (!WDApp.getInstance().CheckNetwork()) {
            if (!mTabs.isShown()) {
                getHistoryLabel();
            }
            return;
        }
        // An empty map is sent, so the request carries no parameters.
        HashMap<String, String> params = new HashMap<>();
        MainHttp.getInstance().postQueryWords(params, new BaseCallback<QueryWordsResponse>() {
            @Override
            public void onResponseResult(@NonNull Call<QueryWordsResponse> call, @NonNull
                    Response<QueryWordsResponse> response) {
                // Only a successful HTTP response with a non-null body and code 200 counts as
                // success; a body with another code passes that code and message on, while an HTTP
                // error or null body reports -1 with an empty message.
                if (response.isSuccessful()) {
                    QueryWordsResponse queryWordsResponse = response.body();
                    if (queryWordsResponse != null) {
                        if (queryWordsResponse.code == 200) {
                            postQueryWordsSuccess(queryWordsResponse.result);
                            return;
                        } else {
                            postQueryWordsFailure(queryWordsResponse.code, queryWordsResponse
                                    .codemsg);
                            return;
                        }
                    }
                }
                postQueryWordsFailure(-1, "");
            }

            @Override
            public void onFailureResult(Call<QueryWordsResponse> call, Throwable t) {
                L.e(TAG, "QueryWordsResponse onFailure:", t);
                postQueryWordsFailure(-1, "");
            }
        });
    }

    private void postQueryWordsSuccess(List<QueryWordsResponse.QueryWords> lists) {
        // The response can arrive after a search has shown the tabs or after the activity is
        // finishing; the chips are then left alone so they don't reappear over results.
        if (isFinishingActivity() || mTabs.isShown()) {
            return;
        }
        if (lists != null && lists.size() > 0) {
            final List<String> listHot = new ArrayList<>();
            String str;
            // Empty contents are skipped, so chip positions index listHot, not the server list.
            for (int i = 0; i < lists.size(); i++) {
                str = lists.get(i).content;
                if (!TextUtils.isEmpty(str)) {
                    listHot.add(str);
                }
            }
            mLayHotType.removeAllViews();
            mLayHotType.setLists(listHot, new FlowLayout.ISelectionChangedCallback() {
                @Override
                public void callBack(int position) {
                    // A hot chip fills the box, moves the cursor to the end and searches with that
                    // word.
                    mEdtSearch.setText(listHot.get(position));
                    if (!TextUtils.isEmpty(mEdtSearch.getText().toString())) {
                        mEdtSearch.setSelection(mEdtSearch.getText().toString().length());
                    }
                    startSearch();
                }
            });
            mLlHot.setVisibility(View.VISIBLE);
        } else {
            mLlHot.setVisibility(View.GONE);
        }
        getHistoryLabel();
    }

    private void postQueryWordsFailure(int code, String codemsg) {
        if (isFinishingActivity() || mTabs.isShown()) {
            return;
        }
        // On failure only the hot area is hidden; history still loads.
        mLlHot.setVisibility(View.GONE);
        getHistoryLabel();
    }

    /**
     * Reads the saved JSON list from preferences, with an empty default that hides the history
     * section. Any exception, such as malformed JSON, is swallowed and leaves the section as it
     * was.
     */
    private void getHistoryLabel() {
        try {
            String prefStr = PreferenceUtils.getPrefString(this, "search_history_label",
                    "");
            if (!TextUtils.isEmpty(prefStr)) {
                final List<QueryWordsResponse.QueryWords> lists;
                Type listType = new TypeToken<ArrayList<QueryWordsResponse.QueryWords>>() {
                }.getType();
                lists = new Gson().fromJson(prefStr, listType);
                if (lists != null && lists.size() > 0) {
                    final List<String> listLay = new ArrayList<>();
                    String str;
                    for (int i = 0; i < lists.size(); i++) {
                        str = lists.get(i).content;
                        if (!TextUtils.isEmpty(str)) {
                            listLay.add(str);
                        }
                    }
                    mLayHistoryType.removeAllViews();
                    mLayHistoryType.setLists(listLay, new FlowLayout.ISelectionChangedCallback() {
                        @Override
                        public void callBack(int position) {
                            String str = listLay.get(position);
                            // Strip the suffix added to truncated history entries
                            if (!TextUtils.isEmpty(str) && str.length() >=
                                    STR_HISTORY_APPEND.length() + MAX_HISTORY_STR_NUM
                                    && str.endsWith(STR_HISTORY_APPEND)) {
                                // Only strings of at least 19 characters ending in "..." are
                                // treated as truncated; "abcdefghijklmnop..." becomes
                                // "abcdefghijklmnop". A short query that the user typed with a
                                // trailing "..." is searched as typed.
                                str = str.substring(0, str.lastIndexOf(STR_HISTORY_APPEND));
                            }
                            mEdtSearch.setText(str);
                            if (!TextUtils.isEmpty(str)) {
                                mEdtSearch.setSelection(str.length());
                            }
                            startSearch();
                        }
                    });
                    mLlHistory.setVisibility(View.VISIBLE);
                } else {
                    mLlHistory.setVisibility(View.GONE);
                }
            } else {
                mLlHistory.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Truncation happens on the calling thread; reading, merging and writing the preference run on
     * the worker thread.
     */
    private void setHistoryLabel(String str) {
        if (!TextUtils.isEmpty(str)) {
            final String content;
            if (str.length() > MAX_HISTORY_STR_NUM) {
                content = str.substring(0, MAX_HISTORY_STR_NUM) + STR_HISTORY_APPEND;
            } else {
                content = str;
            }
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<QueryWordsResponse.QueryWords> list = new ArrayList<>();
                        QueryWordsResponse.QueryWords queryWords = new QueryWordsResponse
                                .QueryWords();
                        queryWords.content = content;
                        // The new entry goes first, so the newest search is the leftmost chip.
                        list.add(0, queryWords);

                        String prefStr = PreferenceUtils.getPrefString(Search2Activity.this,
                                "search_history_label", "");
                        if (!TextUtils.isEmpty(prefStr)) {
                            Type listType = new TypeToken<ArrayList<QueryWordsResponse
                                    .QueryWords>>() {
                            }.getType();
                            List<QueryWordsResponse.QueryWords> lists = new Gson().fromJson
                                    (prefStr, listType);
                            if (lists != null && lists.size() > 0) {
                                // Saved entries equal to the new content are dropped, which moves
                                // a repeated search to the front. The break after index 4 means at
                                // most five saved entries are examined; eight distinct saved
                                // entries plus a new one store six.
                                for (int i = 0; i < lists.size(); i++) {
                                    if (!TextUtils.equals(content, lists.get(i).content)) {
                                        list.add(lists.get(i));
                                    }
                                    if (i > 3) {
                                        break;
                                    }
                                }
                            } else {
                                list.add(0, queryWords);
                                return;
                            }
                        }
                        // With no saved string yet, a single-entry list is written.
                        PreferenceUtils.setPrefString(Search2Activity.this,
                                "search_history_label", new Gson().toJson(list));
                    } catch (Exception e) {
                        // Any failure leaves the stored history unchanged.
                        return;
                    }
                }
            });
        }
    }

    private void startSearch() {
        // The trimmed text is posted even when empty, but setHistoryLabel ignores an empty query,
        // so it is not saved.
        String search = mEdtSearch.getText().toString().trim();
        OttoBus.getInstance().post(new SearchData(search));

        mLlHot.setVisibility(View.GONE);
        mLlHistory.setVisibility(View.GONE);
        // Showing the tabs is what makes mTabs.isShown() true, which the hot-word handlers check
        // before changing the chip areas.
        mTabs.setVisibility(View.VISIBLE);
        mViewpager.setVisibility(View.VISIBLE);
        hideInputForce(Search2Activity.this);

        setHistoryLabel(search);
    }

    public static void startSearch2Activity(Activity activity) {
        Intent intent = new Intent(activity, Search2Activity.class);
        activity.startActivity(intent);
    }

    /**
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            // Positions 0 and 1 give the video and user pages; every other position gives the
            // music page.
            if (position == 0) {
                fragment = VideoSearchFragment.newInstance("");
            } else if (position == 1) {
                fragment = SearchUserFragment.newInstance("");
            } else {
                // mMusicFragment is assigned here and in instantiateItem, which also covers a
                // restored page. It stays null until the pager instantiates position 2.
                mMusicFragment = SearchMusicFragment.newInstance(1);
                fragment = mMusicFragment;
            }

            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof SearchMusicFragment) {
                mMusicFragment = (SearchMusicFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // The page count is tied to mTitle, so adding a title without a matching branch in
            // getItem yields another music page.
            return mTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }
}
