/*
 * Shows a friend's profile screen: it takes the friend's id from the launching Intent, asks the
 * server for that user's summary and fills the collapsing header, then shows two pager tabs. The
 * id flows from onCreate through loadData to getUserInfo, whose callback ends in getSuccess or
 * getFailure. Both of those stop the refresh spinner and switch between the content and the
 * network error views. mTabTitles is the same list the pager adapter reads and stays empty until
 * showUI adds titles, so no tabs appear before the first good load. The info tab fragment is kept
 * in a field so later results can be pushed into it.
 */
package com.calvolio.andr.popon.friendprofile.friendalice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.popon.common.AppBarStateChangeListener;
import com.calvolio.andr.popon.friendprofile.frienddynamic.FriendDynamicFragment;
import com.calvolio.andr.popon.report.ReportActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FriendAliceActivity extends BaseActivity {
    /**
     * Key under which startFriendAliceActivity stores the friend id and onCreate reads it back.
     */
    public static final String EXTRA_FRIEND_ID = "extra_friend_id";
    private static final String TAG = FriendAliceActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_chat)
    TextView mTvChat;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.layout_network_error)
    LinearLayout mLayoutNetworkError;

    /**
     * Target user id from the Intent; when it is null or empty, loadData requests nothing and
     * setMenuOperation opens no menu.
     */
    private String mUserId;
    /**
     * Last non-null profile result from getSuccess; while it is null, tapping tv_chat does
     * nothing.
     */
    private UserBasicInfoResponse.UserBasicInfo mAliceInfo;
    private FriendAdapter mAdapter;
    /**
     * The adapter holds this same list object, so adding titles here and calling
     * notifyDataSetChanged takes the tab count from 0 to 2.
     */
    private List<String> mTabTitles = new ArrayList<>();
    /**
     * Set by FriendAdapter.getItem when page 1 is created; until then it is null, and getSuccess
     * skips pushing the result into it.
     */
    private AliceInfoFragment mAliceInfoFragment;

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_friend_alice);
        // Binding must follow setContentViewWithSliding, because the views are looked up in the
        // layout that call installs.
        ButterKnife.bind(this);
        mUserId = getIntent().getStringExtra(EXTRA_FRIEND_ID);

        // Both titles are cleared so the collapsing layout draws no title of its own; the visible
        // title is written to mTvTitle in showUI.
        mCollapsingToolbarLayout.setTitle("");
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        initAppBarLayout();

        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);

        // The adapter starts over an empty title list, so the pager has no pages until showUI
        // fills it.
        mAdapter = new FriendAdapter(getSupportFragmentManager(), mTabTitles);
        mViewpager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewpager);
        mViewpager.setCurrentItem(0);
        // With two tabs, a limit of 2 keeps both pages created once the titles exist.
        mViewpager.setOffscreenPageLimit(2);

        // The first load starts here; later reloads come only from the tv_connect retry button.
        loadData();
    }

    /**
     * Each branch first passes CommonUtil.isNotFastDoubleClick. img_back and img_navbar_left both
     * close the screen, img_navbar_right opens the report sheet and tv_connect reloads.
     */
    @OnClick({R.id.img_back, R.id.tv_chat, R.id.img_navbar_left, R.id.img_navbar_right, R.id.tv_connect})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                //退出
                if (CommonUtil.isNotFastDoubleClick()) {
                    finish();
                }
                break;
            case R.id.tv_chat: {
                //接待
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Chat opens only after a profile has loaded; before that the tap is ignored.
                    if (mAliceInfo != null) {
                        ChatUserActivity.startChatActivityByKefu(this);
                    }
                }
            }
            break;
            case R.id.img_navbar_left: {
                //退出
                if (CommonUtil.isNotFastDoubleClick()) {
                    finish();
                }
            }
            break;
            case R.id.img_navbar_right:
                //SideBar Menu 操作
                if (CommonUtil.isNotFastDoubleClick()) {
                    setMenuOperation();
                }
                break;
            case R.id.tv_connect: {
                //重新连接
                if (CommonUtil.isNotFastDoubleClick()) {
                    loadData();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * With no connection it shows the error state without sending a request; otherwise it asks for
     * the summary of targetId on behalf of the logged-in user.
     */
    private void getUserInfo() {
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            //网络接口数据
            Map<String, String> mapParameter = new HashMap<>();
            mapParameter.put("targetId", mUserId);
            mapParameter.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp
                    .getInstance()
                    .getUserSummaryInfo(mapParameter, new BaseCallback<UserBasicInfoResponse>() {

                        @Override
                        public void onResponseResult(Call<UserBasicInfoResponse> call, Response<UserBasicInfoResponse> response) {
                            // Three cases fail: an HTTP error status, an empty body, or a body
                            // whose code is not 200. Only the last carries a server message; the
                            // others pass -1 and an empty string, which getFailure replaces with
                            // the generic request_fail text.
                            if (response.isSuccessful()) {
                                UserBasicInfoResponse userBasicInfoResponse = response.body();
                                if (userBasicInfoResponse != null) {
                                    if (userBasicInfoResponse.code == 200) {
                                        getSuccess(userBasicInfoResponse.result);
                                    } else {
                                        getFailure(userBasicInfoResponse.code, userBasicInfoResponse.codemsg);
                                    }
                                } else {
                                    getFailure(-1, "");
                                }
                            } else {
                                getFailure(-1, "");
                            }
                        }

                        @Override
                        public void onFailureResult(Call<UserBasicInfoResponse> call, Throwable throwable) {
                            // Transport failures are handled the same way as an empty body: code
                            // -1 and no message.
                            L.e(TAG, "getUserInfo onFailure: ", throwable);
                            getFailure(-1, "");
                        }
                    });
        }
    }

    private void networkError() {
        // Like getSuccess and getFailure, this does nothing once the activity is finishing, so a
        // late result never touches its views.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
            showContent("ERROR");
            stopRefresh();
        }
    }

    private void getSuccess(UserBasicInfoResponse.UserBasicInfo resultUserInfo) {
        if (!isFinishingActivity()) {
            stopRefresh();
            // A null result still reaches showContent("NORMAL") below, so the content view is
            // shown with whatever it held before.
            if (resultUserInfo != null) {
                mAliceInfo = resultUserInfo;
                showUI();
                // Order matters: showUI runs first so the tabs exist. The fragment is updated only
                // if the pager has already created it; otherwise this step is skipped and the
                // fragment has only the id passed to newInstance.
                if (mAliceInfoFragment != null) {
                    mAliceInfoFragment.setmTargetUserInfo(resultUserInfo);
                    mAliceInfoFragment.showUI();
                }
            }
            showContent("NORMAL");
        }
    }

    private void getFailure(int code, String erroMsg) {
        if (!isFinishingActivity()) {
            stopRefresh();
            // Example: code 500 with codemsg "busy" shows "busy", while the -1 cases carry "" and
            // show request_fail.
            if (!TextUtils.isEmpty(erroMsg)) {
                showToastByStr(erroMsg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
            showContent("ERROR");
        }
    }

    private void loadData() {
        // With an empty id nothing is requested and the spinner never starts.
        if(!TextUtils.isEmpty(mUserId)) {
            // The start is posted to the view's queue. A network error inside getUserInfo posts
            // its stop through stopRefresh after this start, so the spinner still ends up off.
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
            });
            //网络接口数据
            getUserInfo();
        }
    }

    private void showUI() {
        // A loaded profile with a non-empty id is required; otherwise the header and tabs stay as
        // they were.
        if(mAliceInfo == null || TextUtils.isEmpty(mAliceInfo.id)) {
            return;
        }
        mLayoutContent.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.profile_identify, mAliceInfo.id));
        // Each call appends both titles to the shared list. notifyDataSetChanged below makes the
        // pager show them as tabs 0 and 1, matching the positions handled in
        // FriendAdapter.getItem.
        mTabTitles.add(getString(R.string.profile_center_dynamic));
        mTabTitles.add(getString(R.string.profile_center_userinfo));
        mTvNickname.setText(mAliceInfo.name);
        // An empty signature hides the introduction line entirely rather than showing a blank row.
        if (!TextUtils.isEmpty(mAliceInfo.signature)) {
            mTvIntroduce.setVisibility(View.VISIBLE);
            mTvIntroduce.setText(mAliceInfo.signature);
        } else {
            mTvIntroduce.setVisibility(View.GONE);
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    private void stopRefresh() {
        // Posted rather than run directly, so it stays queued after the start posted by loadData.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * "NORMAL" shows the content, "ERROR" shows the network error view
     */
    private void showContent(String action) {
        switch (action) {
            case "NORMAL":
                mCoordinatorLayout.setVisibility(View.VISIBLE);
                mLayoutNetworkError.setVisibility(View.GONE);
                break;
            case "ERROR":
                mCoordinatorLayout.setVisibility(View.GONE);
                mLayoutNetworkError.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                break;
            // Any other string leaves every view's visibility unchanged.
            default:
                break;
        }
    }

    private void setMenuOperation() {
        // Without a target id there is nothing to report, so no sheet is shown.
        if(TextUtils.isEmpty(mUserId)) {
            return;
        }
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true);

        // The sheet has one entry, which opens ReportActivity for this user with the type argument
        // "3".
        dialog.addSheetItem(getResources().getString(R.string.report),
                ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ReportActivity.startReportActivity(FriendAliceActivity.this, "3", mUserId);
                    }
                });

        dialog.show();
    }

    private void initAppBarLayout() {
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                L.i("STATE", state.name());
                // The toolbar takes the clr_09c0ce colour, the same as the spinner, only when
                // fully collapsed; it is transparent when expanded and while scrolling in between.
                if(state == State.EXPANDED) {
                    mToolbar.setBackgroundColor(ContextCompat.getColor(FriendAliceActivity.this, R.color.transparent));
                } else if(state == State.COLLAPSED){
                    mToolbar.setBackgroundColor(ContextCompat.getColor(FriendAliceActivity.this, R.color.clr_09c0ce));
                } else {
                    mToolbar.setBackgroundColor(ContextCompat.getColor(FriendAliceActivity.this, R.color.transparent));
                }
            }
        });
    }

    /**
     * Launches this screen for userId; onCreate reads the id back under EXTRA_FRIEND_ID.
     */
    public static void startFriendAliceActivity(Context from, String userId) {
        Intent intent = new Intent(from, FriendAliceActivity.class);
        intent.putExtra(EXTRA_FRIEND_ID, userId);
        from.startActivity(intent);
    }

    /**
     * Pager adapter over the activity's title list, so the page count follows that list's size. As
     * an inner class it reads mUserId and writes mAliceInfoFragment directly.
     */
    private class FriendAdapter extends FragmentPagerAdapter {
        private List<String> mTabTitles;

        public FriendAdapter(FragmentManager fm, List<String> tabs) {
            super(fm);
            mTabTitles = tabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return mTabTitles == null ? 0 : mTabTitles.size();
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            // Position 0 is the friend's dynamic feed and position 1 the info tab, which is also
            // stored in mAliceInfoFragment. Any other position returns null, so only positions 0
            // and 1 give a page.
            if (position == 0) {
                fragment = FriendDynamicFragment.newInstance(mUserId, false);
            } else if (position == 1) {
                mAliceInfoFragment = AliceInfoFragment.newInstance(mUserId);
                fragment = mAliceInfoFragment;
            }

            return fragment;
        }
    }

}
