/*
 * Walks the user down a region chain of country, then state, then city, each level a
 * CurrentCityFragment shown in the same frame, and returns the picked names and codes as the
 * activity result. mFragmentIndex records the level on screen. Each pick in OnFragmentClick stores
 * that level's name and code, then either finishes through setCurrentCityResult or hides the
 * current fragment, adds the next one to the back stack, and creates a new presenter to load it.
 * Back steps the index down and pops the stack, finishing once nothing is left to pop. The level
 * index and the country and state values are saved across recreation.
 */
package com.calvolio.andr.popon.profilecurrentcity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;

public class CurrentCityActivity extends BaseActivity implements
        CurrentCityFragment.OnFragmentOnclick {
    /**
     * These keys name both the result extras and the saved-state entries.
     */
    public static final String EXTRA_COUNTRY_NAME = "extra_country_name";
    public static final String EXTRA_COUNTRY_CODE = "extra_country_code";
    public static final String EXTRA_STATE_NAME = "extra_state_name";
    public static final String EXTRA_STATE_CODE = "extra_state_code";
    public static final String EXTRA_CITY_NAME = "extra_city_name";
    public static final String EXTRA_CITY_CODE = "extra_city_code";
    /**
     * Input flag: when true, picking a country ends the flow without showing states or cities.
     */
    public static final String EXTRA_ONLY_COUNTRY = "extra_only_country";

    private static final String TAG = CurrentCityActivity.class.getSimpleName();
    private static final String STATE_FRAGMENT_INDEX = "state_fragment_index";

    // CountryFragment
    private CurrentCityFragment mCountryFragment;
    // StateFragment
    private CurrentCityFragment mStateFragment;

    /**
     * Presenter for the most recently shown level, reassigned each time a level is created or
     * restored; OnLoadFailure retries through it and onDestroy releases it.
     */
    private CurrentCityPresenter mPresenter;

    // country info
    private String mCountryName;
    private String mCountryCode;
    // state info
    private String mStateName;
    private String mStateCode;
    // city
    private String mCityName;
    private String mCityCode;

    // 不显示州和市
    private boolean mIsOnlyCountry;

    /**
     * Level on screen: 0 country, 1 state, 2 city, also passed to each new fragment. It starts at
     * 0 and is changed only by picks, back presses and restore.
     */
    private int mFragmentIndex;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        // 侧滑返回
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));
        // Read from the intent on every create, including after recreation, which is why it is not
        // stored in the saved bundle.
        mIsOnlyCountry = getIntent().getBooleanExtra(EXTRA_ONLY_COUNTRY, false);
        initViewData(savedInstanceState);
    }

    private void initViewData(Bundle savedInstanceState) {
        mToolbar.setTitle(getString(R.string.region));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // If restore do not add
        if (savedInstanceState == null) {
            // On a fresh start mFragmentIndex is still 0, so this is the country level. It is
            // added without addToBackStack, so popping the stack can never remove it.
            mCountryFragment = CurrentCityFragment.newInstance(mFragmentIndex);
            mPresenter = new CurrentCityPresenter(this, mCountryFragment);
            mPresenter.loadCountryData();
            CurrentCityActivity.this.getSupportFragmentManager().
                    beginTransaction().add(R.id.frame_layout,
                    mCountryFragment, "one").show(mCountryFragment).commit();

            mCountryFragment.setFragmentOnclick(this);
        } else {
            // Restores the level and the country and state values; city values are not saved
            // because picking a city finishes the activity at once.
            mFragmentIndex = savedInstanceState.getInt(STATE_FRAGMENT_INDEX);
            mCountryName = savedInstanceState.getString(EXTRA_COUNTRY_NAME);
            mCountryCode = savedInstanceState.getString(EXTRA_COUNTRY_CODE);
            mStateName = savedInstanceState.getString(EXTRA_STATE_NAME);
            mStateCode = savedInstanceState.getString(EXTRA_STATE_CODE);
            mCountryFragment = (CurrentCityFragment)
                    getSupportFragmentManager().findFragmentByTag("one");
            mStateFragment = (CurrentCityFragment)
                    getSupportFragmentManager().findFragmentByTag("two");
            CurrentCityFragment cityFragment = (CurrentCityFragment)
                    getSupportFragmentManager().findFragmentByTag("three");
            // Restored lists are empty, so every level still on the back stack loads again, and
            // back shows a filled list.
            if (mCountryFragment != null) {
                mCountryFragment.setFragmentOnclick(this);
                mPresenter = new CurrentCityPresenter(this, mCountryFragment);
                // Each restored level gets its own presenter, and each later block overwrites
                // mPresenter, so the deepest level present ends up as the one retries and
                // onDestroy use.
                mPresenter.loadCountryData();
            }
            if (mStateFragment != null) {
                mStateFragment.setFragmentOnclick(this);
                mPresenter = new CurrentCityPresenter(this, mStateFragment);
                mPresenter.loadStateData(mCountryCode);
            }
            if (cityFragment != null) {
                cityFragment.setFragmentOnclick(this);
                mPresenter = new CurrentCityPresenter(this, cityFragment);
                mPresenter.loadCityData(mStateCode);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept in step with the restore branch of initViewData, which reads these same keys.
        outState.putInt(STATE_FRAGMENT_INDEX, mFragmentIndex);
        outState.putString(EXTRA_COUNTRY_NAME, mCountryName);
        outState.putString(EXTRA_COUNTRY_CODE, mCountryCode);
        outState.putString(EXTRA_STATE_NAME, mStateName);
        outState.putString(EXTRA_STATE_CODE, mStateCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.releaseActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Case 1 means the state list is showing, so the country list is refreshed and the index
        // drops to 0; case 2 refreshes the state list and drops to 1. At index 0 nothing changes
        // here, and the pop below fails because the country fragment was never on the back stack.
        switch (mFragmentIndex) {
            case 1:
                if (mCountryFragment != null) {
                    mCountryFragment.updateAdapeter();
                    mFragmentIndex--;
                }
                break;
            case 2:
                if (mStateFragment != null) {
                    mStateFragment.updateAdapeter();
                    mFragmentIndex--;
                }
                break;
        }

        // A successful pop removes the top level's add-and-hide transaction and shows the level
        // below it again. When there is nothing to pop, the keyboard is hidden and the activity
        // closes with no result set.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            hideInputForce(this);
            finish();
        }
    }

    @Override
    public void OnFragmentClick(int index, String code, @NonNull String name) {
        switch (index) {
            case 0:
                // Country
                if (!TextUtils.isEmpty(name)) {
                    mCountryName = name;
                    mCountryCode = code;
                    // Clears any earlier state so a new country is never reported with a state
                    // from another country.
                    mStateName = null;
                    mStateCode = null;

                    if (mIsOnlyCountry) {
                        setCurrentCityResult();
                    } else {
                        mFragmentIndex = 1;
                        // Init StateFragment
                        mStateFragment = CurrentCityFragment.newInstance(mFragmentIndex);
                        mPresenter = new CurrentCityPresenter(this, mStateFragment);
                        // The country fragment is hidden rather than removed, so popping this
                        // transaction brings it back with its list intact.
                        CurrentCityActivity.this.getSupportFragmentManager().
                                beginTransaction().
                                hide(mCountryFragment).
                                add(R.id.frame_layout, mStateFragment, "two").addToBackStack(null).commit();
                        // Loaded after the commit is queued, so the reply runs once the fragment is
                        // added; an earlier reply is dropped by the fragment.
                        mPresenter.loadStateData(code);

                        mStateFragment.setFragmentOnclick(this);
                    }
                } else {
                    // 单独处理国家没有数据情况
                    setCurrentCityResult();
                }
                break;
            case 1:
                // State
                if (!TextUtils.isEmpty(name)) {
                    mStateName = name;
                    mStateCode = code;

                    // City
                    if (BaseDataFinals.STATE_NAME_ZH[0].equals(name) ||
                            BaseDataFinals.STATE_NAME_ZH[1].equals(name) ||
                            BaseDataFinals.STATE_NAME_ZH[2].equals(name) ||
                            BaseDataFinals.STATE_NAME_ZH[3].equals(name) ||
                            BaseDataFinals.STATE_NAME_EN[0].equalsIgnoreCase(name) ||
                            BaseDataFinals.STATE_NAME_EN[1].equalsIgnoreCase(name) ||
                            BaseDataFinals.STATE_NAME_EN[2].equalsIgnoreCase(name) ||
                            BaseDataFinals.STATE_NAME_EN[3].equalsIgnoreCase(name) ||
                            BaseDataFinals.STATE_NAME_JP[0].equalsIgnoreCase(name) ||
                            BaseDataFinals.STATE_NAME_JP[1].equalsIgnoreCase(name) ||
                            BaseDataFinals.STATE_NAME_JP[2].equalsIgnoreCase(name) ||
                            BaseDataFinals.STATE_NAME_JP[3].equalsIgnoreCase(name) ||
                            BaseDataFinals.STATE_NAME_KO[0].equalsIgnoreCase(name) ||
                            BaseDataFinals.STATE_NAME_KO[1].equalsIgnoreCase(name) ||
                            BaseDataFinals.STATE_NAME_KO[2].equalsIgnoreCase(name) ||
                            BaseDataFinals.STATE_NAME_KO[3].equalsIgnoreCase(name)) {
                        // The state name and code are already stored, so the result carries
                        // country and state.
                        setCurrentCityResult();
                    } else {
                        mFragmentIndex = 2;
                        // Init CityFragment
                        CurrentCityFragment cityFragment =
                                CurrentCityFragment.newInstance(mFragmentIndex);
                        // The new presenter replaces mPresenter, so a later OnLoadFailure retries
                        // the city level.
                        mPresenter = new CurrentCityPresenter(this, cityFragment);
                        CurrentCityActivity.this.getSupportFragmentManager().
                                beginTransaction().
                                hide(mStateFragment).
                                add(R.id.frame_layout, cityFragment, "three").addToBackStack(null).commit();
                        mPresenter.loadCityData(code);

                        cityFragment.setFragmentOnclick(this);
                    }
                } else {
                    // 单独处理州没有数据情况
                    setCurrentCityResult();
                }
                break;
            case 2:
                // set City
                mCityName = name;
                mCityCode = code;

                setCurrentCityResult();
                break;
        }
    }

    @Override
    public void OnLoadFailure(int index, String code) {
        switch (index) {
            case 0:
                if (mPresenter != null) {
                    mPresenter.loadCountryData();
                }
                break;
            case 1:
                if (mPresenter != null) {
                    mPresenter.loadStateData(code);
                }
                break;
            case 2:
                if (mPresenter != null) {
                    mPresenter.loadCityData(code);
                }
                break;
        }
    }

    /**
     * Extras are nested, so each level is written only if the level above has a non-empty name.
     * With a country and a city but an empty state name, only the country extras are sent.
     * RESULT_OK is set even when the intent carries no extras.
     */
    private void setCurrentCityResult() {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(mCountryName)) {
            intent.putExtra(EXTRA_COUNTRY_NAME, mCountryName);
            intent.putExtra(EXTRA_COUNTRY_CODE, mCountryCode);
            if (!TextUtils.isEmpty(mStateName)) {
                intent.putExtra(EXTRA_STATE_NAME, mStateName);
                intent.putExtra(EXTRA_STATE_CODE, mStateCode);
                if (!TextUtils.isEmpty(mCityName)) {
                    intent.putExtra(EXTRA_CITY_NAME, mCityName);
                    intent.putExtra(EXTRA_CITY_CODE, mCityCode);
                }
            }
        }

        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }
}
