/*
 * Shows the app's home globe screen and turns recent-contact data from the server into tappable
 * markers on a HelloGlobeFragment, while also handling QR scans, expired-order tips and
 * task-progress banners. After the view is built and the fragment is visible, lazyLoad either
 * hands off to the newcomer guide or calls loadGlobeData, which adds the globe once and, at most
 * once a minute, fetches contacts through getLoadGlobeData. Results go to refreshGlobalUserInfo,
 * then to a worker thread in getLoadGlobeDataSuccess that dedupes them by one-degree cell and by
 * id_type, and finally back to the UI thread, where addMarkersView and getUPic insert markers.
 * hashMapGlobalUserInfo holds the dedupe index and mHashPScreenMark holds the inserted globe
 * objects. Both are shared across threads and torn down in onDestroyView. Scan results come back
 * through onActivityResult and go either to the presenter, whose callbacks land in the
 * EarthContract.View methods, or straight to other activities.
 */
package com.calvolio.andr.popon.mainearth;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mousebird.maply.ComponentObject;
import com.mousebird.maply.Point2d;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.view.Snow;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.application.SystemConfigsInfo;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDResponseCardInfoSvr;
import com.calvolio.andr.entity.message.TaskProgressInfo;
import com.calvolio.andr.entity.response.GetRecentGobalUserInfo;
import com.calvolio.andr.entity.response.GetRecentResponse;
import com.calvolio.andr.entity.response.GetRecentResponse.RecentItemsInfo;
import com.calvolio.andr.entity.response.ScanCoverResponse;
import com.calvolio.andr.entity.response.VideoDetailResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsType;
import com.calvolio.andr.external.globe.HelloGlobeFragment;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.EarthFragmentData;
import com.calvolio.andr.external.rongcloud.WDPoponTaskProgressMsg;
import com.calvolio.andr.finals.DebugConfig;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseLazyFragment;
import com.calvolio.andr.popon.common.WebViewFullScreenActivity;
import com.calvolio.andr.popon.dialogFragment.ScanDialog;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.getchatpal.GetChatPalActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.myhistory.HistoryActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.practice.CourseDetailActivity;
import com.calvolio.andr.popon.tribe.TribeDetailsActivity;
import com.calvolio.andr.popon.video.myvideo.MyVideoActivity;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;
import com.calvolio.andr.utils.AssetsManagerUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.WebPUtils;
import com.znq.zbarcode.CaptureActivity;
import com.znq.zbarcode.ResultsActivity;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * EarthFragment 地球
 *
 */
public class EarthFragment extends BaseLazyFragment implements MainActivity.IMainActivityMsgListener, EarthContract.View {
    private static final String TAG = EarthFragment.class.getSimpleName();
    private static final String ARG_EARTH = "arg_earth";
    /**
     * Request code passed to startActivityForResult for the barcode scanner; onActivityResult only
     * acts on results carrying this code.
     */
    private static final int RESULT_SCAN = 100;
    @BindView(R.id.toolbar_main)
    Toolbar mToolbarMain;
    @BindView(R.id.tv_main_title)
    TextView mTvMainTitle;
    @BindView(R.id.img_main_left)
    ImageView mImgMainLeft;
    @BindView(R.id.fra_find_chatpal)
    FrameLayout mFraFindChatpal;
    @BindView(R.id.tv_find_chatpal)
    Button mTvFindChatpal;
    @BindView(R.id.fra_find_chatpal_theme)
    FrameLayout mFraFindChatpalTheme;
    @BindView(R.id.tv_find_chatpal_theme)
    Button mTvFindChatpalTheme;

    //地图
    @BindView(R.id.rela_earth)
    RelativeLayout mRelaEarth;
    @BindView(R.id.whilyglobel_fl_bg)
    FrameLayout mWhilyglobel_fl_bg;
    @BindView(R.id.whilyglobel_fl)
    FrameLayout mWhilyglobelFl;
    @BindView(R.id.rela_top)
    RelativeLayout mRelaTop;
    @BindView(R.id.img_top)
    ImageView mImgTop;
    @BindView(R.id.tv_top_content)
    TextView mTvTopContent;
    @BindView(R.id.tv_top_extra)
    TextView mTvTopExtra;
    @BindView(R.id.ll_order_tips)
    LinearLayout mLlOrderTips;
    @BindView(R.id.ll_order_tips_click)
    LinearLayout mLlOrderTipsClick;
    @BindView(R.id.tv_order_tips_red)
    TextView mTvOrderTipsRed;
    @BindView(R.id.img_theme_top)
    ImageView mImgThemeTop;
    @BindView(R.id.img_theme_down)
    ImageView mImgThemeDown;
    /**
     * Child globe fragment created in loadGlobeData; every marker insert, removal, camera move and
     * gesture toggle goes through it, and those paths return early while it is null.
     */
    HelloGlobeFragment helloGlobeFragment;
    /**
     * Dedupe index for markers on the globe: key is the one-degree cell "lonInt_latInt", value is
     * "id_type". It is null before the first load and after a first refresh, and that null state
     * picks the initial-build path in getLoadGlobeDataSuccess. Changes happen inside synchronized
     * blocks on this fragment because the worker thread and the UI thread both touch it.
     */
    HashMap<String, String> hashMapGlobalUserInfo = null;
    /**
     * Inserted globe objects keyed "lonInt_latInt__id#topicType", so removeObjInGlobalByKey can
     * find every object in a cell by substring match. It is concurrent because insert callbacks
     * and removals can interleave.
     */
    ConcurrentHashMap<String, ComponentObject> mHashPScreenMark = null;
    /**
     * Built in onCreate; scan and QR-authorization calls go through it, and its results come back
     * via the EarthContract.View callbacks below.
     */
    private EarthContract.Presenter mPresenter;
    /**
     * Set once the globe child fragment has been committed, so later loadGlobeData calls reuse the
     * same HelloGlobeFragment instead of replacing it.
     */
    private boolean isWhilyglobelView;
    /**
     * 地球数据上次加载的时间
     */
    private long lastLoadGlobeDataTime;
    /**
     * Created only under the spring-festival theme on KitKat and above; onDestroy cancels it and
     * detaches it from mRelaEarth.
     */
    private Snow mSnowView;

    public EarthFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment EarthFragment.
     */
    public static EarthFragment newInstance(String param1) {
        // The argument is stored under ARG_EARTH for the framework to restore with the fragment;
        // nothing here reads it back.
        EarthFragment fragment = new EarthFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EARTH, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }

        // The presenter gets this fragment as its view, so scan and authorize results arrive on
        // the callbacks in this class.
        mPresenter = new EarthPresenter(getContext(), this);

        // The listener list is a static on MainActivity and may not exist yet; it is created on
        // demand so this fragment can receive onReceive and onSend. The contains check keeps a
        // recreated instance from being added twice.
        if (MainActivity.listIMainActivityMsgListener == null) {
            MainActivity.listIMainActivityMsgListener = new ArrayList<>();
        }
        if (!MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.add(this);
        }

        // Otto registration delivers EarthFragmentData to setEarthFragmentData; it is paired with
        // unregister in onDestroy, so the bus never holds a destroyed fragment.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_earth, container, false);
        // Binds the @BindView fields and @OnClick handler; every view access below depends on this
        // running first.
        ButterKnife.bind(this, view);

        // From Lollipop on, the toolbar is pushed down by the status bar height so it sits below
        // the system bar rather than under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mToolbarMain.getLayoutParams();
            layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbarMain.setLayoutParams(layoutParams);
        }

        // A theme_springfestival value of exactly "1" switches to themed art. The themed button
        // frame is shown and the normal one is made INVISIBLE rather than GONE, so it keeps its
        // layout space, and both buttons reach the same click case.
        if ("1".equals(WDApp.getInstance().getConfigsInfo().theme_springfestival)) {
            mImgThemeTop.setImageResource(R.drawable.theme_spring_earth_top);
            mImgThemeDown.setImageResource(R.drawable.theme_spring_navbar_earth_down);
            mImgThemeTop.setVisibility(View.VISIBLE);
            mImgThemeDown.setVisibility(View.VISIBLE);
            mFraFindChatpalTheme.setVisibility(View.VISIBLE);
            mTvFindChatpalTheme.setBackgroundResource(R.drawable.theme_spring_find_chatpal);
            mFraFindChatpal.setVisibility(View.INVISIBLE);

            // Snow needs the layout-listener and view APIs used in addSnowView, so it is limited
            // to KitKat and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                addSnowView();
            }
        }
        mToolbarMain.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        mTvMainTitle.setText(getString(R.string.app_name_popon));
        mImgMainLeft.setImageResource(R.drawable.earth_scan);
        mImgMainLeft.setVisibility(View.VISIBLE);

        // The globe backdrop is decoded through WebPUtils rather than set as a plain resource.
        mWhilyglobel_fl_bg.setBackground(WebPUtils.getInstance().getBitmapDrawableFromResource(getActivity(), R.drawable.earth_bg));
        mLlOrderTipsClick.setBackground(CommonUtil.getShapeBackgroud("#4dffffff", "#4dffffff", 15f));

        // Marks the view as ready before calling lazyLoad, because the fragment may have become
        // visible before its view existed; without this call the first load would wait for the
        // next visibility change.
        mIsprepared = true;

        lazyLoad();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        L.i(TAG, "onResume");
        if (getContext() != null) {
            // The expired-order count is stored per user by prefixing the login user id to
            // "expired_order_num"; any value above 0 shows the tips bar, and 0 or a missing value
            // hides it.
            int prefExpiredNum = PreferenceUtils.getPrefInt(getContext(), WDApp.getInstance().getLoginUserId2() + "expired_order_num", 0);
            mLlOrderTips.setVisibility(prefExpiredNum <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cleanup only applies when the globe was created. All inserted objects are removed from
        // the globe and the cache is nulled, so getUPic and refreshGlobalUserInfo start from empty
        // if a new view is built.
        if (helloGlobeFragment != null) {
            if (mHashPScreenMark != null && mHashPScreenMark.size() > 0) {
                List<ComponentObject> listCo = new ArrayList<>();
                for (Map.Entry<String, ComponentObject> entry : mHashPScreenMark.entrySet()) {
                    listCo.add(entry.getValue());
                }
                helloGlobeFragment.removeComponentObjs(listCo);
                mHashPScreenMark.clear();
                mHashPScreenMark = null;
            }
            // Locks on the same monitor as getLoadGlobeDataSuccess's worker thread, so the dedupe
            // map is not cleared while a background build is reading or writing it.
            synchronized (this) {
                if (hashMapGlobalUserInfo != null && hashMapGlobalUserInfo.size() > 0) {
                    hashMapGlobalUserInfo.clear();
                    hashMapGlobalUserInfo = null;
                }
            }
            // Clearing the select callback drops the globe's reference to this fragment's click
            // handler.
            helloGlobeFragment.setIUserDidSelect(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mSnowView != null) {
            // Stops the snow animation before removing the view, so it no longer draws into a
            // detached view.
            mSnowView.cancel(8);

            if (mRelaEarth != null) {
                mRelaEarth.removeView(mSnowView);
            }
            mSnowView = null;
        }

        // Undoes the onCreate registration in MainActivity's static listener list, so messages are
        // no longer routed to this destroyed fragment.
        if (MainActivity.listIMainActivityMsgListener != null && MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.remove(this);
        }

        OttoBus.getInstance().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be set: mIsprepared comes from onCreateView, and the visibility flag
        // from the lazy-loading base class. Whichever happens last triggers the real load.
        if (!mIsprepared || !mIsVisible) {
            return;
        }
        // The "guide_view_earth" preference defaults to true, so a fresh install shows the
        // newcomer guide instead of loading the globe; globe loading starts only once that flag
        // has been set to false elsewhere.
        if (PreferenceUtils.getPrefBoolean(getContext(), "guide_view_earth", true)) {
            //新手提示
            showNewerGuide();
        } else {
            loadGlobeData();
        }

        if (mIsprepared && mIsVisible && !mHasLoadedOnce) {
            mHasLoadedOnce = true;
        }
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        L.i(TAG, "stopLoad");
    }

    @OnClick({R.id.rela_top, R.id.tv_find_chatpal, R.id.tv_find_chatpal_theme, R.id.ll_order_tips_click, R.id.img_order_tips_close, R.id.img_main_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_top:
                // Taps on the top banner are only debounced; no action follows in this handler.
                if (!CommonUtil.isNotFastDoubleClick()) {
                    return;
                }
                break;

            case R.id.tv_find_chatpal:
            case R.id.tv_find_chatpal_theme:
                // Both the normal and the themed find-chatpal buttons open the same
                // GetChatPalActivity with "normal" mode values.
                if (CommonUtil.isNotFastDoubleClick()) {
                    GetChatPalActivity.startGetChatPalActivity(getActivity(), "normal", "normal");
                }
                break;

            case R.id.ll_order_tips_click:
                if (CommonUtil.isNotFastDoubleClick()) {
                    //订单过期点击
                    mLlOrderTips.setVisibility(View.GONE);
                    // Resets the per-user expired count to 0 before opening history, so onResume
                    // keeps the bar hidden on return; the close button below does the same without
                    // navigating.
                    PreferenceUtils.setPrefInt(getContext(), WDApp.getInstance().getLoginUserId2() + "expired_order_num", 0);
                    HistoryActivity.startHistoryActivity(getContext(), "Tutor", true);

                    // Purging expired local request cards runs on a worker thread, so the click
                    // returns right away.
                    deleteRequestByExpired();
                }
                break;

            case R.id.img_order_tips_close:
                if (CommonUtil.isNotFastDoubleClick()) {
                    //订单过期关闭
                    mLlOrderTips.setVisibility(View.GONE);
                    PreferenceUtils.setPrefInt(getContext(), WDApp.getInstance().getLoginUserId2() + "expired_order_num", 0);

                    deleteRequestByExpired();
                }
                break;

            case R.id.img_main_left:
                if (CommonUtil.isNotFastDoubleClick()) {
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    // The scanner's result string comes back in onActivityResult under the
                    // "extra_string" extra.
                    startActivityForResult(intent, RESULT_SCAN);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                // Dispatch order matters: the "book/cover" and "book/chapter" substring checks run
                // before the "AT." and "CN." prefix checks, so a string containing a book path is
                // never treated as an authorization or tribe code.
                String result = data.getStringExtra("extra_string");
                L.e("RESULT_SCAN", "result=" + result);
                if (!TextUtils.isEmpty(result)) {
                    if (result.contains("book/cover")) {//扫书籍封面
                        // Keeps only the part after the last slash as the cover id; for example
                        // ".../book/cover/abc123" becomes "abc123". A trailing slash would give an
                        // empty id.
                        result = result.substring(result.lastIndexOf("/") + 1);
                        if (mPresenter != null) {
                            mPresenter.scanBookCover(result);
                        }
                    } else if (result.contains("book/chapter")) {//扫书籍章节二维码
                        result = result.substring(result.lastIndexOf("/") + 1);

                        CourseDetailExtraInfo courseInfo = new CourseDetailExtraInfo();
                        // The "SCAN_BILLING" from-type tells the course detail screen that the
                        // user arrived by scanning a chapter code; the chapter id comes from the
                        // last path segment, as for covers.
                        courseInfo.setFromType("SCAN_BILLING");//标识是扫二维码进入
                        courseInfo.setMaterialId(result);
                        CourseDetailActivity.startCourseDetailActivity(getActivity(), courseInfo);
                    } else if (result.startsWith("AT.")) {//扫授权二维码
                        if (mPresenter != null) {
                            // The whole "AT."-prefixed string is sent as the authorization token;
                            // success or failure comes back through postQrCodeAuthorizeSuccess or
                            // postQrCodeAuthorizeFailure.
                            mPresenter.postQrCodeAuthorize(result);
                        }
                    } else if (result.startsWith("CN.")) {
                        //跳转部落详情
                        if (result.contains("=")) {
                            // Takes the text after the first "="; for "CN.x?id=42" the tribe id is
                            // "42". With more than one "=", only the segment between the first and
                            // second "=" is used.
                            String[] strs = result.split("=");
                            if (strs.length > 1) {
                                TribeDetailsActivity.redirect(getActivity(), strs[1]);
                            }
                        }
                    } else {
                        // Any other scan result is shown as raw text in the scanner library's
                        // ResultsActivity under the same "extra_string" key.
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(getActivity(), ResultsActivity.class);
                        bundle.putString("extra_string", result);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    @Subscribe
    public void setEarthFragmentData(EarthFragmentData data) {
        // Events can arrive while the fragment is detached or before its views are bound; either
        // case is ignored so the bound fields are never touched too early.
        if (!checkActivityAttached()) {
            return;
        }
        if (!mIsprepared) {
            return;
        }
        if (data == null) {
            return;
        }
        if (TextUtils.equals(data.type, "type_earth_expired_order")) {
            // Re-reads the same per-user count used in onResume, so another screen can update the
            // preference and post this event to refresh the tips bar while the earth tab is
            // showing.
            int prefExpiredNum = PreferenceUtils.getPrefInt(getContext(), WDApp.getInstance().getLoginUserId2() + "expired_order_num", 0);
            mLlOrderTips.setVisibility(prefExpiredNum <= 0 ? View.GONE : View.VISIBLE);
        } else if (TextUtils.equals(data.type, "type_earth_guide")) {//新手引导
        }
    }

    @Override
    public void networkError() {
        if (!checkActivityAttached()) {
            return;
        }
        showToastByID(R.string.main_activity_connect_tip);
    }

    @Override
    public void scanBookCoverSuccess(ScanCoverResponse.ScanCoverBean bean) {
        if (!checkActivityAttached()) {
            return;
        }
        if (bean == null) {
            return;
        }
        // Builds one line per non-null coupon as "label x count", joined with newlines. For
        // example, coupons ChatPal×2 then Tutor×1 give "<chatpal label> x 2\n<tutor label> x 1";
        // any other service uses the generic label. With no coupons, the dialog gets an empty
        // string plus the bean's tips.
        List<ScanCoverResponse.ScanCoverCoupon> coupons = bean.coupons;
        StringBuilder builder = new StringBuilder();
        if (coupons != null) {
            for (int i = 0; i < coupons.size(); i++) {
                ScanCoverResponse.ScanCoverCoupon coupon = coupons.get(i);
                if (coupon != null) {
                    // A newline is added only when something is already in the builder, so there
                    // is no leading separator even when the first list entries are null.
                    if (!TextUtils.isEmpty(builder.toString())) {
                        builder.append("\n");
                    }
                    if ("ChatPal".equals(coupon.service)) {
                        builder.append(getString(R.string.dialog_scan_chatpal)).append(" x ").append(coupon.count);
                    } else if ("Tutor".equals(coupon.service)) {
                        builder.append(getString(R.string.dialog_scan_tutor)).append(" x ").append(coupon.count);
                    } else {
                        builder.append(getString(R.string.dialog_scan_other)).append(" x ").append(coupon.count);
                    }
                }
            }
        }
        new ScanDialog(builder.toString(), bean.tips).show(getFragmentManager(), "ScanDialog");
    }

    @Override
    public void scanBookCoverFailure(int errorCode, String errorMsg) {
        if (!checkActivityAttached()) {
            return;
        }
        showToastByStr(errorMsg);
    }

    @Override
    public void postQrCodeAuthorizeSuccess() {
        if (!checkActivityAttached()) {
            return;
        }
        showToastByStr(getString(R.string.operator_success_info));
    }

    @Override
    public void postQrCodeAuthorizeFailure(int errorCode, String errorMsg) {
        if (!checkActivityAttached()) {
            return;
        }
        // The server message is preferred; an empty one falls back to the generic request_fail
        // text. postVideoDetailFailure uses the same rule.
        if (!TextUtils.isEmpty(errorMsg)) {
            showToastByStr(errorMsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    @Override
    public void setPresenter(EarthContract.Presenter presenter) {

    }

    public void loadGlobeData() {
        if (!checkActivityAttached()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        // The globe is built only when the debug config allows it; otherwise the map area just
        // gets a white background and no data is fetched.
        if (DebugConfig.getEarth_IsDebug()) {
            if (!isWhilyglobelView) {
                try {
                    helloGlobeFragment = new HelloGlobeFragment();
                    File mMBTilesFileText;
                    // The globe tiles come from an "earth1.0.mbtiles" file obtained through
                    // AssetsManagerUtils. A failure here logs and returns before isWhilyglobelView
                    // is set, so the next call tries again.
                    mMBTilesFileText = AssetsManagerUtils.getManager(getActivity().getApplicationContext()).getGisFile("earth1.0.mbtiles");
                    helloGlobeFragment.setMBtilesFile(mMBTilesFileText);

                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.whilyglobel_fl, helloGlobeFragment);
                    // commitAllowingStateLoss lets this commit run even after the activity has
                    // saved its state, where a plain commit would throw.
                    fragmentTransaction.commitAllowingStateLoss();
                    isWhilyglobelView = true;
                } catch (Exception e) {
                    L.e(TAG, "loadGlobeData", e);
                    return;
                }
            }

            //刷新地球数据
            if (lastLoadGlobeDataTime <= 0) {
                // The first call only starts the clock; whether it fetches depends on the refresh
                // flag already held in AppConfigsInfo.
                lastLoadGlobeDataTime = System.currentTimeMillis();
            } else {
                //（1分钟=60秒）
                if ((System.currentTimeMillis() - lastLoadGlobeDataTime) / 1000 >= 60) {
                    // A fetch is allowed once at least 60 whole seconds have passed. Integer
                    // division truncates, so 59,999 ms gives 59 and is skipped, while 60,000 ms
                    // gives 60 and sets the shared refresh flag.
                    AppConfigsInfo.getInstance().setIsrefreshglobaluseinfo(true);
                    lastLoadGlobeDataTime = System.currentTimeMillis();
                }
            }

            if (AppConfigsInfo.getInstance().isrefreshglobaluseinfo()) {
                // Inside this branch the flag is known to be true, so the ternary always stores
                // false. Each time the flag is set, exactly one fetch is consumed.
                AppConfigsInfo.getInstance().setIsrefreshglobaluseinfo(AppConfigsInfo.getInstance().isrefreshglobaluseinfo() ? false : true);
                getLoadGlobeData();
            }
        } else {
            mRelaEarth.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    /**
     * 地球数据
     */
    private void getLoadGlobeData() {
        if (WDApp.getInstance().CheckNetwork()) {
            //地球
            Map<String, String> maps = new HashMap<>();
            // The server is asked only for the current login user's recent contacts; nothing
            // happens without a network connection.
            maps.put("userId", WDApp.getInstance().getLoginUserId2());

            MainHttp.getInstance().postLoadGlobeDataIndex(maps, new BaseCallback<GetRecentResponse>() {
                @Override
                public void onResponseResult(Call<GetRecentResponse> call, Response<GetRecentResponse> response) {
                    if (response.isSuccessful()) {
                        try {
                            GetRecentResponse body = response.body();
                            // Only code 200 with a non-empty contacts list reaches
                            // refreshGlobalUserInfo, and always with isFirstRefresh true, so each
                            // successful fetch wipes existing markers and rebuilds them. Parsing
                            // errors are logged and leave the globe unchanged.
                            if (body != null && body.code == 200) {
                                if (body.result != null && body.result.contacts != null && body.result.contacts.size() > 0) {
                                    refreshGlobalUserInfo(body.result.contacts, true);
                                }
                            }
                        } catch (Exception e) {
                            L.e(TAG, "getLoadGlobeData", e);
                        }
                    }
                }

                @Override
                public void onFailureResult(Call<GetRecentResponse> call, Throwable t) {
                    L.e(TAG, "getLoadGlobeData Throwable:", t);
                }
            });
        }
    }

    /**
     * 查看视频详情接口
     *
     * @param videoId
     */
    private void getViewVideoDetailInfo(String videoId) {
        if (!checkActivityAttached()) {
            return;
        }
        //检测网络
        if (!WDApp.getInstance().CheckNetwork()) {
            // The dialog is dismissed even though it has not been shown yet in this call, so a
            // dialog left over from an earlier request does not stay on screen.
            showToastByID(R.string.main_activity_connect_tip);
            ProgressDialogLoading.dismissDialog();
            return;
        }

        // The loading dialog stays up until postVideoDetailSuccess or postVideoDetailFailure
        // dismisses it; every callback path ends in one of them.
        ProgressDialogLoading.createDialog(getActivity())
                .showMessage(getString(R.string.progress_dialog_loading))
                .show();

        Map<String, String> maps = new HashMap<>();
        maps.put("id", videoId);
        maps.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postVideoDetail(maps, new BaseCallback<VideoDetailResponse>() {
            @Override
            public void onResponseResult(Call<VideoDetailResponse> call, Response<VideoDetailResponse> response) {
                if (response.isSuccessful()) {
                    VideoDetailResponse body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            // A 200 body goes to success; any other server code goes to failure
                            // with the server's codemsg.
                            postVideoDetailSuccess(body.result);
                        } else {
                            postVideoDetailFailure(body.code, body.codemsg);
                        }
                        return;
                    }
                }
                // Reached for non-2xx HTTP or a null body; the empty message makes
                // postVideoDetailFailure show the generic request_fail text.
                postVideoDetailFailure(response.code(), "");
            }

            @Override
            public void onFailureResult(Call<VideoDetailResponse> call, Throwable t) {
                L.e(TAG, "postVideoDetail onFailure:", t);
                // Transport failures report -1 with no message.
                postVideoDetailFailure(-1, "");
            }
        });
    }

    private void postVideoDetailSuccess(VideoRecommendIndexResponse.VideoRecommendPage videoRecommendPage) {
        // The dismissal comes before the attachment check, so the dialog is closed even when the
        // fragment has gone and nothing else runs.
        ProgressDialogLoading.dismissDialog();
        if (!checkActivityAttached()) {
            return;
        }
        if (videoRecommendPage != null) {
            // The single video is wrapped in a one-item list and opened at index 0 under the
            // "video_list_friend" source, with its uploader passed along.
            List<VideoRecommendIndexResponse.VideoRecommendPage> selectVideoList = new ArrayList<>();
            selectVideoList.add(videoRecommendPage);

            PlayVideoListActivity.startPlayVideoListActivity(getActivity(), "video_list_friend",
                    0, false, 1, selectVideoList, "", videoRecommendPage.uploader);
        } else {
            showToastByStr("no data");
        }

    }

    private void postVideoDetailFailure(int errorCode, String errorMsg) {
        ProgressDialogLoading.dismissDialog();
        if (!checkActivityAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            showToastByStr(errorMsg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * 地球数据加载成功，在地球上添加用户标签
     *
     * @param list_reverse           地球数据
     * @param isRotateWhenContainVal true:刷新时若数据已存在则滚动到该位置 false：首次加入，不需要开启动画
     */
    public void getLoadGlobeDataSuccess(final List<RecentItemsInfo> list_reverse, final boolean isRotateWhenContainVal) {
        // Dedupe work runs off the UI thread. Only the map building is synchronized on the
        // fragment; marker insertion is posted back to the UI thread.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!checkActivityAttached()) {
                        return;
                    }
                    List<GetRecentGobalUserInfo> listGlobalUserInfo = null;
                    synchronized (EarthFragment.this) {
                        // A null map means a fresh load (first run or after refreshGlobalUserInfo
                        // with isFirstRefresh true), which uses the full build. A non-null map
                        // takes the incremental path, which can rotate the globe to an existing
                        // contact.
                        if (hashMapGlobalUserInfo == null) {
                            hashMapGlobalUserInfo = new HashMap<>();
                            listGlobalUserInfo = getGetRecentGobalUserInfos(listGlobalUserInfo, list_reverse);
                        } else {//刷新地球数据
                            listGlobalUserInfo = getGetRecentGobalUserInfosUpdate(listGlobalUserInfo, list_reverse, isRotateWhenContainVal);
                        }
                    }
                    //在地球上添加用户标签
                    if (listGlobalUserInfo != null && listGlobalUserInfo.size() > 0) {
                        // The 600 ms delay gives the globe time to settle, for example after the
                        // child fragment has just been committed, before markers are added.
                        final List<GetRecentGobalUserInfo> finalListGlobalUserInfo = listGlobalUserInfo;
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addMarkersView(finalListGlobalUserInfo);
                            }
                        }, 600);
                    }
                } catch (Exception e) {
                    L.e(TAG, "getLoadGlobeDataSuccess Exception:", e);
                }
            }
        });
    }


    /**
     * 地球刷新数据，返回新增的数据
     *
     * @param listGlobalUserInfo
     * @param list_reverse
     * @param isRotateWhenContainVal 元素重复时是否滚动到第一个元素
     * @return
     */
    private List<GetRecentGobalUserInfo> getGetRecentGobalUserInfosUpdate(List<GetRecentGobalUserInfo> listGlobalUserInfo, List<RecentItemsInfo> list_reverse, boolean isRotateWhenContainVal) {
        // Tracks cells already replaced in this pass, so two new contacts in the same one-degree
        // cell replace the existing marker only once, and the first one wins.
        HashMap<String, String> hashTemp = new HashMap<>();

        boolean isHasItem = false;

        for (RecentItemsInfo recentItemsInfo : list_reverse) {
            if (!TextUtils.isEmpty(recentItemsInfo.id)) {
                // Contacts without coordinates are placed at "0.00","0.00"; this also mutates the
                // caller's RecentItemsInfo objects.
                if (TextUtils.isEmpty(recentItemsInfo.latitude) || TextUtils.isEmpty(recentItemsInfo.longitude)) {//经纬度为空的，则默认为中心点的经纬度
                    recentItemsInfo.latitude = "0.00";
                    recentItemsInfo.longitude = "0.00";
                }

                // A contact whose "id_type" is already a value in the map is not added again. With
                // rotation enabled, the globe turns to the first such contact only, and isHasItem
                // blocks further rotations in this pass.
                if (hashMapGlobalUserInfo.containsValue(recentItemsInfo.id + "_" + recentItemsInfo.type)) {//不显示重复的id用户头像到地图
                    if (isRotateWhenContainVal && !isHasItem) {
                        isHasItem = true;
                        double dLongitude = Double.parseDouble(recentItemsInfo.longitude);
                        double dLatitude = Double.parseDouble(recentItemsInfo.latitude);
                        helloGlobeFragment.animateToPositionGeo(dLongitude, dLatitude);
                    }
                    continue;
                }

                if (listGlobalUserInfo == null) {
                    listGlobalUserInfo = new ArrayList<>();
                }
                // The cell key truncates both coordinates toward zero. For example, longitude
                // 121.47 and latitude 31.23 give "121_31", and -0.6,0.4 gives "0_0", so all
                // contacts within the same whole-degree cell share one key.
                String key = (int) Double.parseDouble(recentItemsInfo.longitude) + "_" + (int) Double.parseDouble(recentItemsInfo.latitude);
                if (!hashTemp.containsKey(key)) {//不显示重复经纬度的用户头像到地图， 之前已经存在的经纬度删除，显示新的用户头像
                    // On this path a contact is only added when its cell is already occupied: the
                    // old entry and its globe objects are removed and replaced. Contacts in cells
                    // not yet in the map are not added here.
                    if (hashMapGlobalUserInfo.containsKey(key)) {
                        hashMapGlobalUserInfo.remove(key);

                        //删除地图上该经纬度下的所有标签
                        removeObjInGlobalByKey(key);

                        GetRecentGobalUserInfo getRecentGobalUserInfo = new GetRecentGobalUserInfo();
                        getRecentGobalUserInfo.recommend = recentItemsInfo.recommend;
                        getRecentGobalUserInfo.id = recentItemsInfo.id;
                        getRecentGobalUserInfo.name = recentItemsInfo.name;
                        getRecentGobalUserInfo.avatar = recentItemsInfo.avatar;
                        getRecentGobalUserInfo.latitude = recentItemsInfo.latitude;
                        getRecentGobalUserInfo.longitude = recentItemsInfo.longitude;
                        getRecentGobalUserInfo.service = recentItemsInfo.service;
                        getRecentGobalUserInfo.type = recentItemsInfo.type;
                        getRecentGobalUserInfo.resourceId = recentItemsInfo.resourceId;
                        listGlobalUserInfo.add(getRecentGobalUserInfo);
                        hashMapGlobalUserInfo.put(key, recentItemsInfo.id + "_" + recentItemsInfo.type);

                        hashTemp.put(key, recentItemsInfo.id + "_" + recentItemsInfo.type);
                    }
                }
            }
        }

        // May return null when nothing was replaced; getLoadGlobeDataSuccess checks for null
        // before posting markers.
        return listGlobalUserInfo;
    }

    /**
     * 地球初次加载数据
     *
     * @param listGlobalUserInfo
     * @param list_reverse
     * @return
     */

    private List<GetRecentGobalUserInfo> getGetRecentGobalUserInfos(List<GetRecentGobalUserInfo> listGlobalUserInfo, List<RecentItemsInfo> list_reverse) {
        for (RecentItemsInfo recentItemsInfo : list_reverse) {
            if (!TextUtils.isEmpty(recentItemsInfo.id)) {
                if (TextUtils.isEmpty(recentItemsInfo.latitude) || TextUtils.isEmpty(recentItemsInfo.longitude)) {//经纬度为空的，则默认为中心点的经纬度
                    recentItemsInfo.latitude = "0.00";
                    recentItemsInfo.longitude = "0.00";
                }

                if (hashMapGlobalUserInfo == null) {
                    hashMapGlobalUserInfo = new HashMap<>();
                }

                if (listGlobalUserInfo == null) {
                    listGlobalUserInfo = new ArrayList<>();
                }

                //不显示重复经纬度的用户头像到地图
                String key = (int) Double.parseDouble(recentItemsInfo.longitude) + "_" + (int) Double.parseDouble(recentItemsInfo.latitude);
                // At most one marker per cell: the first contact in list order claims a cell, and
                // later ones in the same cell are skipped. A contact whose "id_type" is already
                // placed is also skipped, even in a new cell.
                if (!hashMapGlobalUserInfo.containsKey(key)) {

                    if (hashMapGlobalUserInfo.containsValue(recentItemsInfo.id + "_" + recentItemsInfo.type)) {//不显示重复的id用户头像到地图
                        continue;
                    }

                    GetRecentGobalUserInfo getRecentGobalUserInfo = new GetRecentGobalUserInfo();
                    getRecentGobalUserInfo.recommend = recentItemsInfo.recommend;
                    getRecentGobalUserInfo.id = recentItemsInfo.id;
                    getRecentGobalUserInfo.name = recentItemsInfo.name;
                    getRecentGobalUserInfo.avatar = recentItemsInfo.avatar;
                    getRecentGobalUserInfo.latitude = recentItemsInfo.latitude;
                    getRecentGobalUserInfo.longitude = recentItemsInfo.longitude;
                    getRecentGobalUserInfo.service = recentItemsInfo.service;
                    getRecentGobalUserInfo.type = recentItemsInfo.type;
                    getRecentGobalUserInfo.resourceId = recentItemsInfo.resourceId;
                    listGlobalUserInfo.add(getRecentGobalUserInfo);
                    hashMapGlobalUserInfo.put(key, recentItemsInfo.id + "_" + recentItemsInfo.type);
                }
            }
        }

        // Returns null if every entry lacked an id or list_reverse was empty, which the caller
        // treats as nothing to draw.
        return listGlobalUserInfo;
    }

    /**
     * 在地球上插入单个标签，并设置点击头像回调
     *
     * @param getRecentGobalUserInfo
     */
    private void getUPic(GetRecentGobalUserInfo getRecentGobalUserInfo) {
        if (helloGlobeFragment != null && getRecentGobalUserInfo != null) {
            if (!TextUtils.isEmpty(getRecentGobalUserInfo.latitude)
                    && !TextUtils.isEmpty(getRecentGobalUserInfo.longitude)) {
                // The globe keeps one select callback, and each insert replaces it with an
                // equivalent handler. A tap reports the marker's id, name, topic type and resource
                // id.
                helloGlobeFragment.setIUserDidSelect(new HelloGlobeFragment.IUserDidSelect() {
                    @Override
                    public void callBack(String mInfoId, String cardName, short topicType, String resourceId) {
                        if (!checkActivityAttached()) {
                            return;
                        }
                        // Topic 1 opens a profile: the login user's own id goes to
                        // ProfileActivity, id "110" goes to FriendAliceActivity, and any other id
                        // goes to FriendActivity.
                        if (topicType == 1) {//个人用户头像
                            if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), mInfoId)) {
                                ProfileActivity.startProfileActivity(getActivity());
                            } else if (TextUtils.equals("110", mInfoId)) {//点击Alice
                                FriendAliceActivity.startFriendAliceActivity(getActivity(), mInfoId);
                            } else {
                                FriendActivity.startFriendActivity(getActivity(), mInfoId);
                            }
                        } else if (topicType == 3) {//视频
                            // Topic 3 with a resourceId fetches that one video's details first;
                            // without one it opens the uploader's video list by user id.
                            if (!TextUtils.isEmpty(resourceId)) {//单个视频id
                                getViewVideoDetailInfo(resourceId);
                            } else {//跳转该用户id的视频列表界面
                                MyVideoActivity.startMyVideoActivity(getActivity(), mInfoId);
                            }
                        } else if (topicType == 4) {//点击红包图标
                            SystemConfigsInfo systemConfigsInfo = WDApp.getInstance().getConfigsInfo();
                            // Topic 4 needs the red-packet page URL from the system config. If it
                            // is missing, a config reload is triggered and a toast is shown, so a
                            // later tap can succeed once the config has arrived.
                            if (systemConfigsInfo != null && !TextUtils.isEmpty(systemConfigsInfo.html_redpacket_get_url)) {
                                WebViewFullScreenActivity.redirectActivity(getActivity(), "type_red_envelopes", resourceId);
                            } else {
                                CommonUtil.getSystemConfigs();
                                showToastByStr("I am sorry, url is empty!");
                            }
                        }
                        SensorsType sensorsType = new SensorsType();
                        sensorsType.type = String.valueOf(topicType);
                        // The tracking target is the resourceId for topics 2 and 4 and the user id
                        // for everything else; the event is serialized to JSON with Gson.
                        if (topicType == 1) {//个人用户头像
                            sensorsType.target_id = mInfoId;
                        } else if (topicType == 2) {
                            sensorsType.target_id = resourceId;
                        } else if (topicType == 4) {//点击红包图标
                            sensorsType.target_id = resourceId;
                        } else {
                            sensorsType.target_id = mInfoId;
                        }
                        setSensorData("MainEarth_Earth_Click", new Gson().toJson(sensorsType));
                    }
                });
                if (mHashPScreenMark == null) {
                    mHashPScreenMark = new ConcurrentHashMap<>();
                }
                // The same theme flag as onCreateView decides whether the globe draws the themed
                // marker style.
                boolean enableZhuanti = "1".equals(WDApp.getInstance().getConfigsInfo().theme_springfestival);
                helloGlobeFragment.insertSingleMarkersWithUrl(getRecentGobalUserInfo, enableZhuanti, new HelloGlobeFragment.IInsertMarketCallback() {
                            @Override
                            public void callBack(String mInfoId, int topicType, String longitude, String latitude, ComponentObject componentObject) {//按经纬度缓存标签
                                if (!checkActivityAttached()) {
                                    return;
                                }
                                if (componentObject != null) {
                                    // The insert callback returns coordinates as strings. They are
                                    // parsed and truncated into the same cell key used by the
                                    // dedupe map, and every earlier object in that cell is removed
                                    // before the new one is cached.
                                    double dLongitude = Double.parseDouble(longitude);
                                    double dLatitude = Double.parseDouble(latitude);
                                    //删除地图上该经纬度下的所有标签
                                    removeObjInGlobalByKey((int) dLongitude + "_" + (int) dLatitude);

                                    // The cache key appends "__" + id + "#" + topic type to the
                                    // cell, so keys stay unique per marker while still containing
                                    // the cell text that removeObjInGlobalByKey searches for.
                                    String key = (int) dLongitude + "_" + (int) dLatitude + "__" + mInfoId + "#" + topicType;
                                    mHashPScreenMark.put(key, componentObject);
                                }
                            }
                        }
                );
            }
        }
    }


    /**
     * 根据key : longitude + "_" + latitude 删除地图上该经纬度下的所有标签(ComponentObject)
     *
     * @param key 经纬度
     */
    private void removeObjInGlobalByKey(String key) {
        if (!TextUtils.isEmpty(key) && mHashPScreenMark != null && mHashPScreenMark.size() > 0) {
            List<String> listRemoveKey = new ArrayList<>();
            List<ComponentObject> listCo = new ArrayList<>();

            //删除地图上该经纬度下的所有标签
            for (Map.Entry<String, ComponentObject> entry : mHashPScreenMark.entrySet()) {
                // Matching is by substring, so each cached key that contains the "lonInt_latInt"
                // text is collected. Keys are gathered first and removed afterwards, and the globe
                // objects are removed in one batch call.
                if (entry.getKey().contains(key)) {
                    listCo.add(entry.getValue());
                    listRemoveKey.add(entry.getKey());
                }
            }
            for (String sk : listRemoveKey) {
                mHashPScreenMark.remove(sk);
            }
            helloGlobeFragment.removeComponentObjs(listCo);
        }
    }

    /**
     * 刷新地球数据
     *
     * @param listRecentItems
     * @param isFirstRefresh  true:清除地图上原有标签后重新加载   false:数据已存在时滚动到该位置
     */
    public void refreshGlobalUserInfo(List<RecentItemsInfo> listRecentItems, boolean isFirstRefresh) {
        // Needs both an attached fragment and a created globe; otherwise the list is dropped, and
        // only a later fetch can show it.
        if (!checkActivityAttached()) {
            return;
        }
        if (helloGlobeFragment == null) {
            return;
        }

        if (isFirstRefresh) {
            //删除地图上原有标签
            int mapSize = mHashPScreenMark != null ? mHashPScreenMark.size() : 0;

            // A first refresh removes every cached object from the globe in one batch and empties
            // the cache before rebuilding.
            if (mapSize > 0) {
                List<ComponentObject> listCo = new ArrayList<>();
                for (Map.Entry<String, ComponentObject> entry : mHashPScreenMark.entrySet()) {
                    listCo.add(entry.getValue());
                }
                helloGlobeFragment.removeComponentObjs(listCo);
                mHashPScreenMark.clear();

                //删除多余的mHashPScreenMark
                if (mapSize > 20) {
                    int i = 0;
                    Iterator<Map.Entry<String, ComponentObject>> it = mHashPScreenMark.entrySet().iterator();
                    while (it.hasNext()) {
                        it.next();
                        it.remove();
                        i++;
                        if (i > mapSize - 20) {
                            break;
                        }
                    }
                }

            }

            // Setting the map to null under the same lock forces getLoadGlobeDataSuccess onto the
            // full-build path; isFirstRefresh false keeps the map and lets the update path rotate
            // to known contacts.
            synchronized (this) {
                if (hashMapGlobalUserInfo != null && hashMapGlobalUserInfo.size() > 0) {
                    hashMapGlobalUserInfo.clear();
                }
                hashMapGlobalUserInfo = null;
            }
        }
        // Rotation is requested only for non-first refreshes.
        getLoadGlobeDataSuccess(listRecentItems, !isFirstRefresh);
    }

    /**
     * 地球上添加用户的头像标签
     *
     * @param globalUserInfoList 头像集合
     */
    private void addMarkersView(final List<GetRecentGobalUserInfo> globalUserInfoList) {
        if (!checkActivityAttached()) {
            return;
        }

        if (helloGlobeFragment == null) {
            return;
        }

        // The globe first animates to item 0. Item 0 is inserted after 300 ms, or after its drop
        // animation; every other item is posted with the same 200 ms delay, so they are inserted
        // before item 0 rather than staggered.
        int size = globalUserInfoList.size();
        for (int i = 0; i < size; i++) {
            final GetRecentGobalUserInfo globalUserInfo = globalUserInfoList.get(i);
            if (i == 0) {
                double dLongitude = Double.parseDouble(globalUserInfo.longitude);
                double dLatitude = Double.parseDouble(globalUserInfo.latitude);

                helloGlobeFragment.animateToPositionGeo(dLongitude, dLatitude);
                L.i(TAG, "animateToPositionGeo dLongitude=" + dLongitude + ";dLatitude=" + dLatitude);

                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!checkActivityAttached() || getView() == null) {
                            return;
                        }
                        // The "is_guide_match_earth" preference equal to 1 requests a one-time
                        // drop animation for the first marker. It is reset to 0 right away, and
                        // globe gestures are disabled until markerAnimation re-enables them.
                        if (PreferenceUtils.getPrefInt(getActivity(), "is_guide_match_earth", -1) == 1 && helloGlobeFragment != null) {
                            helloGlobeFragment.setBaseViewGesture(false);
                            PreferenceUtils.setPrefInt(getActivity(), "is_guide_match_earth", 0);
                            // Projects the first contact's coordinates to screen pixels; if the
                            // point cannot be projected, the animation is skipped and the marker
                            // is inserted directly.
                            final Point2d pointScreen = helloGlobeFragment.getPointScreen(globalUserInfo.longitude, globalUserInfo.latitude);

                            if (pointScreen != null) {
                                final View view = LayoutInflater.from(getActivity()).inflate(R.layout.customer_marker, null, false);
                                FrameLayout fra_avatar = (FrameLayout) view.findViewById(R.id.fra_avatar);
                                CircleImageView img_avatar = (CircleImageView) view.findViewById(R.id.img_avatar);
                                // The temporary overlay uses the same avatar, background and
                                // recommend badge as a real marker, with the themed background
                                // when the spring-festival theme is on.
                                CommonUtil.getUPic(getActivity(), globalUserInfo.avatar, img_avatar);
                                ImageView img_title = (ImageView) view.findViewById(R.id.img_title);

                                if ("1".equals(WDApp.getInstance().getConfigsInfo().theme_springfestival)) {
                                    fra_avatar.setBackgroundResource(R.drawable.theme_gd_item_bg);
                                    img_title.setImageResource(R.drawable.theme_gd_item_title);
                                } else {
                                    fra_avatar.setBackgroundResource(R.drawable.gd_item_bg);
                                }

                                if (globalUserInfo.recommend) {
                                    img_title.setVisibility(View.VISIBLE);
                                } else {
                                    img_title.setVisibility(View.INVISIBLE);
                                }

                                mRelaEarth.addView(view);
                                // The view is measured unconstrained to get its natural size. Its
                                // left margin centers it on the point: x 540 with width 200 gives
                                // 540 - 100 = 440.
                                view.measure(0, 0);
                                int measuredWidth = view.getMeasuredWidth() / 2;
                                int measuredHeights = view.getMeasuredHeight();

                                int marginLeft = (int) (pointScreen.getX() - measuredWidth);
                                // The vertical target sits the view's full height plus 40 dp above
                                // the point. For y 800, height 120 and 40 dp = 120 px at 3x
                                // density, the target is 800 - 120 - 120 = 560.
                                int marginTop = (int) (pointScreen.getY() - measuredHeights) - DensityUtil.getInstance(getContext()).dip2px(40);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                }

                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                                // The top margin stays 0 because the vertical position is reached
                                // by the translationY animation, from the top of mRelaEarth down
                                // to marginTop.
                                layoutParams.setMargins(marginLeft, 0, 0, 0);
                                view.setLayoutParams(layoutParams);

                                markerAnimation(view, marginTop, globalUserInfo);
                            } else {
                                getUPic(globalUserInfo);
                            }
                        } else {
                            getUPic(globalUserInfo);
                        }
                    }
                }, 300);
            } else {
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getUPic(globalUserInfo);
                    }
                }, 200);
            }
        }
    }

    private void markerAnimation(final View view, int marginTop, final GetRecentGobalUserInfo globalUserInfo) {
        // The overlay bounces from the top of the earth area down to the marker spot while fading
        // from 0.3 to 0.8 alpha; both run together for 1000 ms.
        ObjectAnimator objectTranslationY = ObjectAnimator.ofFloat(view, "translationY", 0, marginTop);
        objectTranslationY.setInterpolator(new BounceInterpolator());
        objectTranslationY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The real globe marker is inserted as soon as the animation ends. The overlay
                // stays another 500 ms before it is removed and gestures come back, so the two
                // overlap and the swap is hard to see.
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRelaEarth.removeView(view);
                        helloGlobeFragment.setBaseViewGesture(true);
                    }
                }, 500);
                getUPic(globalUserInfo);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 0.8f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectTranslationY).with(alphaAnimator);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * 添加雪花飘落效果
     */
    private void addSnowView() {
        if (mRelaEarth == null) {
            return;
        }

        // Returns if snow already exists, so repeated theme setup never stacks two snow views.
        if (mSnowView != null) {
            return;
        }

        mRelaEarth.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself first so setup runs once; it waits for
                        // layout because mRelaEarth's measured height is 0 before then.
                        mRelaEarth.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Point screenSize = DensityUtil.getInstance(getActivity()).getScreenSize(getActivity());
                        int mViewHeight = mRelaEarth.getMeasuredHeight();
                        // The width comes from the screen size and the height from the measured
                        // earth container, so snow covers the full width of that area.
                        int mViewWidth = screenSize.x;

                        mSnowView = new Snow(getActivity());

                        mSnowView.setmFlakeCount(6);
                        mSnowView.setmDrawable(R.drawable.theme_snow);
                        mSnowView.setmMaxSize(DensityUtil.getInstance(getActivity()).dip2px(18));
                        mSnowView.setmMinSize(DensityUtil.getInstance(getActivity()).dip2px(8));
                        mSnowView.setmSpeedX(5);
                        mSnowView.setmSpeedY(2);
                        mSnowView.setDelayed(50);

                        mSnowView.setmSnowBitmap(BitmapFactory.decodeResource(EarthFragment.this.getResources(), R.drawable.theme_snow));
                        mSnowView.setmViewHeight(mViewHeight);
                        mSnowView.setmViewWidth(mViewWidth);

                        mRelaEarth.addView(mSnowView);
                        RelativeLayout.LayoutParams parentParams = (RelativeLayout.LayoutParams) mSnowView.getLayoutParams();
                        parentParams.height = mViewHeight;
                        parentParams.width = screenSize.x;

                        mSnowView.setLayoutParams(parentParams);

                        mSnowView.setVisibility(View.VISIBLE);
                        // The animation starts only after the snow view itself has been laid out
                        // with the size set above.
                        mSnowView.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        mSnowView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        mSnowView.start();
                                    }
                                }

                        );

                    }
                }

        );

    }

    private void showTopTipView(TaskProgressInfo taskProgressInfo) {
        if (taskProgressInfo != null) {
            // Shows the task icon, description and progress text, then hides the banner after 3000
            // ms. A second message inside that window changes the text, but the first timer still
            // hides it early.
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgTop, taskProgressInfo.icon, R.drawable.empty_transparent));
            mTvTopContent.setText(taskProgressInfo.taskDesc);
            mTvTopExtra.setText(taskProgressInfo.taskProgress);
            mRelaTop.setVisibility(View.VISIBLE);

            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    mRelaTop.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /**
     * 删除过期请求
     */
    private void deleteRequestByExpired() {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    GDResponseCardInfoSvr rci = GDResponseCardInfoSvr.getInstance(getContext());

                    //有效期时间（单位为毫秒）
                    long expiredTime = WDApp.getInstance().getUserInfo2().leftTimeOfSvr * 1000;
                    // The server keeps time in seconds, converted here to milliseconds. The cutoff
                    // is now minus that time minus one more day (86,400,000 ms); for example, 3600
                    // s gives now - 3,600,000 - 86,400,000. Requests older than this cutoff are
                    // deleted for the current user, and any error is ignored.
                    long thenTimeM = (System.currentTimeMillis() - expiredTime) - 24 * 60 * 60 * 1000;
                    rci.deleteRequestByExpired(WDApp.getInstance().getLoginUserId2(), thenTimeM);
                } catch (Exception ignored) {

                }
            }
        });
    }

    @Override
    public void onReceive(Message message, int left) {
        if (message == null) {
            return;
        }

        MessageContent messageContent = message.getContent();
        // Only task-progress messages are handled. Their JSON content is parsed into
        // TaskProgressInfo here and the banner is updated on the UI thread; empty content is
        // skipped.
        if (messageContent instanceof WDPoponTaskProgressMsg) {
            final String content = ((WDPoponTaskProgressMsg) messageContent).getContent();
            if (!TextUtils.isEmpty(content)) {
                final TaskProgressInfo taskProgressInfo = new Gson().fromJson(content, TaskProgressInfo.class);
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        showTopTipView(taskProgressInfo);
                    }
                });
            }
        }
    }

    @Override
    public void onSend(MessageContent messageContent) {
    }

    private void setSensorData(String type) {
        // 埋点由 AspectUtils 切面织入
    }

    private void setSensorData(String type, String jsonStr) {
        // 埋点由 AspectUtils 切面织入
    }

    /**
     * 新手悬浮层
     */
    private void showNewerGuide() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            // MainActivity draws the newcomer overlay itself; this fragment only passes a 200 dp
            // offset, and does nothing when hosted by another activity.
            int marginToEarth = DensityUtil.getInstance(getContext()).dip2px(200);
            ((MainActivity) getActivity()).showNewerGDMainEarth(marginToEarth);
        }
    }
}
