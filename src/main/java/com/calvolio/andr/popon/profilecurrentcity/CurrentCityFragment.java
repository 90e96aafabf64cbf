/*
 * Shows one level of a region picker (country, state or city, chosen by the int given to
 * newInstance) as a RecyclerView with a letter sidebar and a search box in the options menu. Lists
 * arrive through the CurrentCityContract.View callbacks; each one switches the screen between the
 * list and a load-failure text and caches the full list for this level. Search narrows the cached
 * list in the adapter, and picking an item restores it. Item taps, empty loads and retry taps go
 * to the OnFragmentOnclick listener the host sets with setFragmentOnclick. The stored parentId
 * links a failed load to its retry.
 */
package com.calvolio.andr.popon.profilecurrentcity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.LetterSidebar;
import com.calvolio.andr.entity.response.TagListResponse.TagBean;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.utils.CharacterParser;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料页,当前国家列表fragment
 */

public class CurrentCityFragment extends BaseFragment implements
        CurrentCityAdapter.onItemOnclickListener, CurrentCityContract.View {
    /**
     * Argument key under which newInstance stores the level index that onCreate reads back into
     * mFragmentFlag.
     */
    private static final String FRAGMENT_FLAG = "FragmentFlag";
    private static final String TAG = CurrentCityFragment.class.getSimpleName();

    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.slide_bar)
    LetterSidebar mSlideBar;
    @BindView(R.id.tv_overlay)
    TextView mTvOverlay;
    @BindView(R.id.tv_load_fail)
    TextView mTvLoadFail;


    private CurrentCityAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Full, unfiltered lists per level; filterData searches these and onItemClick puts them back
     * into the adapter after a search.
     */
    private List<TagBean> mCountryList;
    private List<TagBean> mStateList;
    private List<TagBean> mCityList;
    /**
     * Level values compared against mFragmentFlag; they are also the index handed to the host
     * listener.
     */
    private static final int COUNTRY_FLAG = 0;
    private static final int STATE_FLAG = 1;
    private static final int CITY_FLAG = 2;

    /**
     * Level this fragment shows; it stays 0 (country) when no arguments were set.
     */
    private int mFragmentFlag;
    private OnFragmentOnclick mFragmentListener;
    /**
     * parentId from the last onFailure, sent back by the retry tap so the host can repeat the same
     * request; null until a failure occurs.
     */
    private String mParentId;

    /**
     * 导航上的搜索列表
     */
    private SearchView mSearchView;

    /**
     * The position becomes the level: newInstance(1) gives a fragment whose mFragmentFlag is
     * STATE_FLAG.
     */
    public static CurrentCityFragment newInstance(int position) {
        CurrentCityFragment fragment = new CurrentCityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_FLAG, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFragmentFlag = getArguments().getInt(FRAGMENT_FLAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding fills the @BindView fields, and onViewCreated needs them, so this must run
        // before it.
        View view = inflater.inflate(R.layout.fragment_address_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and no search box appears.
        setHasOptionsMenu(true);

        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(mLayoutManager);

        //设置动画
        mRecycler.setItemAnimator(new DefaultItemAnimator());

        // The adapter starts empty; rows arrive later through getCountryData, getStateData or
        // getCityData.
        mAdapter = new CurrentCityAdapter(getContext());
        mAdapter.setOnItemOnclickListener(this);
        mRecycler.setAdapter(mAdapter);
        mSlideBar.setOnTouchingLetterChangedListener(letterSidebarListener);
    }

    /**
     * Only the first character of the touched letter is used. If the adapter reports -1 (no
     * section for it), nothing scrolls and no overlay appears. Otherwise the first row of that
     * section is scrolled to the top and the letter is shown for 800 ms.
     */
    private LetterSidebar.OnTouchingLetterChangedListener letterSidebarListener = new LetterSidebar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(final String s) {
            int position = mAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                mLayoutManager.scrollToPositionWithOffset(position, 0);
                mTvOverlay.setText(s);
                mTvOverlay.setVisibility(View.VISIBLE);
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvOverlay.setVisibility(View.GONE);
                    }
                }, 800);
            }
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener means later taps or load callbacks no longer reach the host once
        // the fragment is detached.
        mFragmentListener = null;
    }

    /**
     * Retry tap on the failure text: reports this level together with the parentId saved by
     * onFailure.
     */
    @OnClick(R.id.tv_load_fail)
    public void onClick() {

        if (mFragmentListener != null) {
            mFragmentListener.OnLoadFailure(mFragmentFlag, mParentId);


        }
    }

    @Override
    public void networkError() {
        if (checkActivityAttached()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    /**
     * The view always switches back to the list. A null or empty result leaves both the adapter
     * and the cache unchanged. Otherwise the old cached list is cleared and the cache then points
     * at the new list.
     */
    @Override
    public void getCountryData(List<TagBean> tagList) {

        if (checkActivityAttached()) {
            showUI(false);
            if (tagList != null && tagList.size() > 0) {
                mAdapter.refreshAdapter(tagList, mFragmentFlag);
                if (mCountryList != null) {
                    mCountryList.clear();
                }
                mCountryList = tagList;
            }

        }

    }

    @Override
    public void getStateData(List<TagBean> tagList) {
        if (checkActivityAttached()) {
            showUI(false);
            if (tagList != null && tagList.size() > 0) {
                mAdapter.refreshAdapter(tagList, mFragmentFlag);
                if (mStateList != null) {
                    mStateList.clear();
                }
                mStateList = tagList;
            }
        }

    }

    /**
     * Unlike the country and state callbacks, this one passes tagList to the adapter and cache
     * even when it is null or empty.
     */
    @Override
    public void getCityData(List<TagBean> tagList) {

        if (checkActivityAttached()) {
            showUI(false);
            mAdapter.refreshAdapter(tagList, mFragmentFlag);
            if (mCityList != null) {
                mCityList.clear();
            }
            mCityList = tagList;
        }

    }

    /**
     * An empty result is reported to the host as a click with a null id and a null name.
     */
    @Override
    public void loadEmpty() {
        if (checkActivityAttached()) {
            if (mFragmentListener != null) {
                mFragmentListener.OnFragmentClick(mFragmentFlag, null, null);

            }
        }
    }

    /**
     * Hides the list and sidebar, shows the retry text and remembers parentId for onClick.
     */
    @Override
    public void onFailure(String parentId) {
        if (checkActivityAttached()) {
            showUI(true);
            mParentId = parentId;
        }
    }


    /**
     * The presenter is ignored; this fragment keeps no reference to it.
     */
    @Override
    public void setPresenter(Object presenter) {
    }

    /**
     * Every change to the query text refilters the current level. Submitting only hides the
     * keyboard. Returning true marks both events as handled.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_searchview, menu);
        MenuItem mSearchViewItem = menu.findItem(R.id.action_search_searchview);
        mSearchView = (SearchView) MenuItemCompat.getActionView(mSearchViewItem);

        mSearchView.setQueryHint(getString(R.string.region));
        mSearchView.setIconifiedByDefault(true);
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                hideSoftInputView();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterData(newText, mFragmentFlag);
                return true;
            }
        });

        // Runs after the SearchView is set up, walking its child views to recolor the text fields
        // inside it.
        changeSearchViewTextColor(mSearchView);

        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Collapses the search box and tells the host which item was picked. For country and state the
     * adapter then gets the full cached list back, undoing any search filter. For city nothing is
     * reset. Without a listener the tap is only logged.
     */
    @Override
    public void onItemClick(int position, String tagId, @NonNull String tagName) {
        if (mSearchView != null) {
            mSearchView.onActionViewCollapsed();
        }
        if (mFragmentListener != null) {
            mFragmentListener.OnFragmentClick(mFragmentFlag, tagId, tagName);


            switch (mFragmentFlag) {
                case COUNTRY_FLAG:
                    mAdapter.updateAdapterList(mCountryList, mFragmentFlag);
                    break;
                case STATE_FLAG:
                    mAdapter.updateAdapterList(mStateList, mFragmentFlag);
                    break;
                case CITY_FLAG:

                    break;
                default:
                    break;
            }
        } else {
            L.e(TAG, "mFragmentListener is NullPoint");
        }
    }

    /**
     * A null or empty cache for the level does nothing, and an empty query shows the whole cache.
     * Otherwise a tag is kept when any of three tests holds: its getCharacter equals the whole
     * converted query upper-cased; its converted display name starts with the converted query,
     * ignoring case; or its display equals the query, ignoring case. For example, a one-letter
     * query "b" keeps every tag whose getCharacter is "B".
     */
    private void filterData(String username, int FragmentIndex) {

        List<TagBean> filterList = new ArrayList<>();
        switch (FragmentIndex) {
            case COUNTRY_FLAG:
                if (mCountryList != null && mCountryList.size() > 0) {
                    if (TextUtils.isEmpty(username)) {
                        mAdapter.refreshAdapter(mCountryList, mFragmentFlag);
                    } else {

                        for (TagBean tag : mCountryList) {
                            String targetStr = CharacterParser.getInstance().getSelling(tag.display);
                            String searchStr = CharacterParser.getInstance().getSelling(username);
                            if (TextUtils.equals(tag.getCharacter(), searchStr.toUpperCase()) ||
                                    targetStr.toUpperCase().startsWith(searchStr.toUpperCase()) ||
                                    TextUtils.equals(username.toUpperCase(), tag.display.toUpperCase())) {
                                filterList.add(tag);
                            }
                        }
                        mAdapter.refreshAdapter(filterList, COUNTRY_FLAG);
                    }
                }
                break;
            case STATE_FLAG:
                if (mStateList != null && mStateList.size() > 0) {
                    if (TextUtils.isEmpty(username)) {
                        mAdapter.refreshAdapter(mStateList, mFragmentFlag);
                    } else {

                        for (TagBean tag : mStateList) {
                            String targetStr = CharacterParser.getInstance().getSelling(tag.display);
                            String searchStr = CharacterParser.getInstance().getSelling(username);
                            if (TextUtils.equals(tag.getCharacter(), searchStr.toUpperCase()) ||
                                    targetStr.toUpperCase().startsWith(searchStr.toUpperCase()) ||
                                    TextUtils.equals(username.toUpperCase(), tag.display.toUpperCase())) {
                                filterList.add(tag);
                            }
                        }
                        mAdapter.refreshAdapter(filterList, STATE_FLAG);
                    }
                }
                break;
            case CITY_FLAG:
                if (mCityList != null && mCityList.size() > 0) {
                    if (TextUtils.isEmpty(username)) {
                        mAdapter.refreshAdapter(mCityList, mFragmentFlag);
                    } else {

                        for (TagBean tag : mCityList) {
                            String targetStr = CharacterParser.getInstance().getSelling(tag.display);
                            String searchStr = CharacterParser.getInstance().getSelling(username);
                            if (TextUtils.equals(tag.getCharacter(), searchStr.toUpperCase()) ||
                                    targetStr.toUpperCase().startsWith(searchStr.toUpperCase()) ||
                                    TextUtils.equals(username.toUpperCase(), tag.display.toUpperCase())) {
                                filterList.add(tag);
                            }
                        }
                        mAdapter.refreshAdapter(filterList, CITY_FLAG);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * true shows only the retry text; false shows the list and the sidebar and hides the retry
     * text.
     */
    private void showUI(boolean reload) {

        if (reload) {
            mRecycler.setVisibility(View.GONE);
            mSlideBar.setVisibility(View.GONE);
            mTvLoadFail.setVisibility(View.VISIBLE);
        } else {
            mRecycler.setVisibility(View.VISIBLE);
            mSlideBar.setVisibility(View.VISIBLE);
            mTvLoadFail.setVisibility(View.GONE);
        }


    }

    /**
     * 通过循环遍历修改搜索框字体颜色
     */
    private void changeSearchViewTextColor(View v) {

        // Each TextView found in the tree gets white text and the semi-transparent hint color.
        // ViewGroups are searched recursively, and other views are left unchanged.
        if (v != null) {
            if (v instanceof TextView) {
                ((TextView) v).setHintTextColor(ContextCompat.getColor(getContext(), R.color.clr_99ffffff));
                ((TextView) v).setTextColor(Color.WHITE);
            } else if (v instanceof ViewGroup) {

                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    changeSearchViewTextColor(((ViewGroup) v).getChildAt(i));
                }
            } 
        }


    }

    /**
     * Contract for the host. index is the level flag; tagId and tagName are null when loadEmpty
     * reports an empty level.
     */
    interface OnFragmentOnclick {
        void OnFragmentClick(int index, String tagId, @NonNull String tagName);

        void OnLoadFailure(int index, String parentId);
    }

    /**
     * Redraws the rows from whatever list the adapter currently holds, without changing it.
     */
    public void updateAdapeter() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Must be set before taps, retries or empty loads can reach the host.
     */
    public void setFragmentOnclick(OnFragmentOnclick fragmentOnclick) {
        mFragmentListener = fragmentOnclick;
    }


}
