/*
 * Shows a searchable, letter-indexed list of regions read from a string array resource and returns
 * the tapped one to the caller. onCreate binds the views, then initRecycleView parses and sorts
 * the entries into mRegionList and hands them to AccRegRegionAdapter. Search text filters
 * mRegionList into a new list for the adapter, and LetterSidebar touches ask the adapter for the
 * first row of a letter and scroll there. A row click comes back through onItemClick, which
 * returns name, code and abbreviation in the result Intent and finishes.
 */
package com.calvolio.andr.popon.accregion;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.LetterSidebar;
import com.calvolio.andr.entity.appself.RegionBean;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.utils.CharacterParser;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PinyinComparatorRegion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 【地区界面】
 */

public class AccRegRegionActivity extends BaseActivity implements LetterSidebar.OnTouchingLetterChangedListener,
        AccRegRegionAdapter.OnItemOnclickListener {
    private static final String TAG = AccRegRegionActivity.class.getSimpleName();

    // result extras
    public static final String EXTRA_REGION_NAME = "EXTRA_REGION_NAME";
    public static final String EXTRA_REGION_CODE = "EXTRA_REGION_CODE";
    public static final String EXTRA_REGION_ABB = "EXTRA_REGION_ABB";

    public static final int CITY_RESULT = 1;

    private SearchView mSearchView;
    private AccRegRegionAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Full sorted list, built once in initRecycleView; filterData only derives new lists from it,
     * so clearing the query can bring every row back.
     */
    private List<RegionBean> mRegionList;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.slide_bar)
    LetterSidebar mSlideBar;
    @BindView(R.id.recycler_region)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_overlay)
    TextView mTvOverlay;
    @BindView(R.id.slidingpanellayout)
    PagerEnabledSlidingPaneLayout mSlidingpanellayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_region);
        ButterKnife.bind(this);
        // On Lollipop and later the layout extends under the status bar, so the sliding pane is
        // padded by the status bar height to keep its content below it.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            mSlidingpanellayout.setPadding(0, getStatusBarHeight(), 0, 0);
        }
        initSwipeBackFinish(mSlidingpanellayout);
        mToolbar.setTitle(R.string.region);
        setSupportActionBar(mToolbar);
        mSlideBar.setOnTouchingLetterChangedListener(this);
        initRecycleView();
    }

    private void initRecycleView() {
        mLayoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AccRegRegionAdapter(this);
        mAdapter.setOnItemOnclickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // Each entry holds a region's name, code and abbreviation joined by '+', read in that
        // order into a RegionBean.
        String[] arrays = getResources().getStringArray(R.array.array_region);
        mRegionList = new ArrayList<>();
        PinyinComparatorRegion comparator = new PinyinComparatorRegion();
        CharacterParser characterParser = CharacterParser.getInstance();
        if (arrays != null && arrays.length > 0) {
            for (String arrayString : arrays) {
                RegionBean regionBean = new RegionBean();
                String[] arrayItem = arrayString.split("\\+");
                // 取出Bean字段值+号分开
                if (arrayItem.length < 0 || arrayItem.length > 3) {
                    throw new RuntimeException("illegal resource string");
                }
                // An entry with an empty name gets only the '#' section letter, with no name, code
                // or abbreviation set.
                if (!TextUtils.isEmpty(arrayItem[0])) {
                    regionBean.setName(arrayItem[0]);
                    regionBean.setCode(arrayItem[1]);
                    regionBean.setAbbreviation(arrayItem[2]);
                    // 汉字转换成拼音
                    String pinyin = characterParser.getSelling(arrayItem[0]);
                    // The section letter is the upper-cased first letter of the name's pinyin: a
                    // name whose pinyin starts with "b" is filed under "B", while anything outside
                    // A–Z falls under "#".
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        regionBean.setCharacter(sortString.toUpperCase());
                    } else {
                        regionBean.setCharacter("#");
                    }
                } else {
                    regionBean.setCharacter("#");
                    L.e(AccRegRegionActivity.TAG, "CountrySimpleInfo.name is NullPointException");
                }
                mRegionList.add(regionBean);
            }
            // Sorted before the adapter sees it, so section headers and sidebar lookups work on
            // the sorted order.
            Collections.sort(mRegionList, comparator);
            mAdapter.updateAdapter(mRegionList);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_searchview, menu);
        final MenuItem item = menu.findItem(R.id.action_search_searchview);
        mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setQueryHint(getString(R.string.region));
        mSearchView.setIconifiedByDefault(true);
        // Filtering runs on every text change; submitting only hides the soft keyboard, and both
        // handlers return true to mark the event handled.
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                hideInputForce(AccRegRegionActivity.this);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                filterData(s);
                return true;
            }
        });
        return true;
    }

    @Override
    public void onItemClick(int position, @NonNull String name, @NonNull String code, @NonNull String abbreviation) {
        if (mSearchView != null) {
            mSearchView.onActionViewCollapsed();
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_REGION_NAME, name);
        bundle.putString(EXTRA_REGION_CODE, code);
        bundle.putString(EXTRA_REGION_ABB, abbreviation);
        intent.putExtras(bundle);
        // The caller gets RESULT_OK with the tapped region's three values, and the screen closes
        // right after.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = mAdapter.getPositionForSection(s.charAt(0));
        // The adapter returns -1 when no row in its current list carries this letter, for example
        // after a filter removed them; then the list does not move and no overlay appears.
        if (position != -1) {
            mLayoutManager.scrollToPositionWithOffset(position, 0);
            mTvOverlay.setText(s);
            mTvOverlay.setVisibility(View.VISIBLE);
            // The overlay shows the touched letter and is hidden by a task posted with an 800 ms
            // delay; each touch posts its own task.
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvOverlay.setVisibility(View.GONE);
                }
            }, 800);

        }
    }

    /**
     * 根据输入框中的值来过滤数据并更新列表
     */
    private void filterData(String value) {
        if (mRegionList == null || mRegionList.size() <= 0) {
            return;
        }

        // An empty query restores the full list.
        if (TextUtils.isEmpty(value)) {
            mAdapter.updateAdapter(mRegionList);
        } else {
            // 过滤出新的数据集
            List<RegionBean> newList = new ArrayList<>();
            for (RegionBean account : mRegionList) {
                String pinyin = CharacterParser.getInstance().getSelling(account.getName());
                String valuePinyin = CharacterParser.getInstance().getSelling(value);
                // A region matches when the query's pinyin, upper-cased, equals its section letter
                // or starts its name's pinyin, or when the query equals its name ignoring case;
                // typing "b" keeps all regions under "B".
                if (TextUtils.equals(account.getCharacter(), valuePinyin.toUpperCase())
                        || pinyin.toUpperCase().startsWith(valuePinyin.toUpperCase())
                        || TextUtils.equals(value.toUpperCase(), account.getName().toUpperCase())) {
                    newList.add(account);
                }
            }
            mAdapter.updateAdapter(newList);
        }
    }
}
