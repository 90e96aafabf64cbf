/*
 * Runs the app's main screen and routes app-wide events to the screens that handle them. It shows
 * one fixed MainFragment page and forwards RongCloud IM messages, JPush counters, connectivity
 * broadcasts and Otto events to whichever registered IMainActivityMsgListener or fragment matches.
 * onCreate builds the pager, registers this activity in the static handler lists of
 * WDBroadcastReceiver and WDRCContext, and starts the presenter heartbeat; onDestroy undoes those
 * registrations and stops location updates. Slow work (stored billing records, log uploads,
 * install attribution, resuming an interrupted service order, a weekly location refresh) runs
 * through WDApp's work queue and returns to the UI thread through post2UIRunnable. A paged partner
 * search fills a horizontal result list that is mirrored as markers on the earth fragment, and
 * one-shot guide overlays appear under preference flags.
 */
package com.calvolio.andr.popon.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.app.WDBroadcastReceiver;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollViewPager;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.application.AppServeDetailInfo;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.entity.appself.FilterUserCondition;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.appself.OpenInstallBean;
import com.calvolio.andr.entity.appself.OrderCrashInfo;
import com.calvolio.andr.entity.dbinfo.GDDoNotDisturbMsgInfo;
import com.calvolio.andr.entity.dbinfo.P2PCancelInfo;
import com.calvolio.andr.entity.dbinfo.ServiceEndApiInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDDoNotDisturbMsgInfoSvr;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDP2PCancelInfoSvr;
import com.calvolio.andr.entity.dbinfo.dbsvr.ServiceEndApiInfoSvr;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.message.LikeUserInfo;
import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.response.GetRecentResponse;
import com.calvolio.andr.entity.response.IspOrderServeResponse;
import com.calvolio.andr.entity.response.OrderDetailResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsMatchFilter;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.EarthFragmentData;
import com.calvolio.andr.external.otto.eventbusdata.GuideEarthMatchData;
import com.calvolio.andr.external.otto.eventbusdata.TaskRefreshData;
import com.calvolio.andr.external.otto.eventbusdata.TutorServiceAppointData;
import com.calvolio.andr.external.rongcloud.WDCallMessage;
import com.calvolio.andr.external.rongcloud.WDChatPalP2pRequestMsg;
import com.calvolio.andr.external.rongcloud.WDChatPalRequestMsg;
import com.calvolio.andr.external.rongcloud.WDChatPalServiceMsg;
import com.calvolio.andr.external.rongcloud.WDCommentCommentMsg;
import com.calvolio.andr.external.rongcloud.WDCommentDynamicMsg;
import com.calvolio.andr.external.rongcloud.WDLikeCommentMsg;
import com.calvolio.andr.external.rongcloud.WDLikeDynamicMsg;
import com.calvolio.andr.external.rongcloud.WDPoponAcceptMsg;
import com.calvolio.andr.external.rongcloud.WDPoponBeGrabMsg;
import com.calvolio.andr.external.rongcloud.WDPoponCancelMsg;
import com.calvolio.andr.external.rongcloud.WDPoponConfirmMsg;
import com.calvolio.andr.external.rongcloud.WDPoponDiscardMsg;
import com.calvolio.andr.external.rongcloud.WDPoponP2pAcceptMsg;
import com.calvolio.andr.external.rongcloud.WDPoponP2pCancelMsg;
import com.calvolio.andr.external.rongcloud.WDPoponP2pRejectMsg;
import com.calvolio.andr.external.rongcloud.WDPoponTaskProgressMsg;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDServiceCallFailedMessage;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.external.rongcloud.WDServiceCheckStateMsg;
import com.calvolio.andr.external.rongcloud.WDServiceExtensionMessage;
import com.calvolio.andr.external.rongcloud.WDServiceRenewalMessage;
import com.calvolio.andr.external.rongcloud.WDTribeBeQuitMsg;
import com.calvolio.andr.external.rongcloud.WDTribeNewMemberJoinMsg;
import com.calvolio.andr.external.rongcloud.WDTribeNormalMemberJoinMsg;
import com.calvolio.andr.external.rongcloud.WDTribeOrgActCreateMsg;
import com.calvolio.andr.external.rongcloud.WDTribeOrgActStartMsg;
import com.calvolio.andr.external.rongcloud.WDTribeQuitMsg;
import com.calvolio.andr.external.rongcloud.WDTribeServiceMemberJoinMsg;
import com.calvolio.andr.external.rongcloud.WDTribeSetMemberAdminMsg;
import com.calvolio.andr.external.rongcloud.WDTribeSetMemberNormalMsg;
import com.calvolio.andr.external.rongcloud.WDTribeSetMemberProviderMsg;
import com.calvolio.andr.external.rongcloud.WDTribeTaskFinishMsg;
import com.calvolio.andr.external.rongcloud.WDTribeTaskStartMsg;
import com.calvolio.andr.external.rongcloud.WDTribeUpdateInfoMsg;
import com.calvolio.andr.external.rongcloud.WDTribeUpdateInvisibleMsg;
import com.calvolio.andr.external.rongcloud.WDTribeUpdateVisibleMsg;
import com.calvolio.andr.external.rongcloud.WDTutorP2pRequestMsg;
import com.calvolio.andr.external.rongcloud.WDTutorRequestMsg;
import com.calvolio.andr.external.rongcloud.WDTutorServiceMsg;
import com.calvolio.andr.external.sensors.SensorsTrackUtils;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accmotherlanguage.SelectMotherLanguageActivity;
import com.calvolio.andr.popon.accsplash.AccSplashsActivity;
import com.calvolio.andr.popon.accstudylanguage.SelectStudyLanguageActivity;
import com.calvolio.andr.popon.accstudylanguage.SelectStudyLngGradeActivity;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.base.BaseLazyFragment;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectAActivity;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectBActivity;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectFrdAActivity;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectFrdBActivity;
import com.calvolio.andr.popon.chatpalservice.chatpalserviceagora.ChatPalServiceAActivity;
import com.calvolio.andr.popon.chatpalservice.chatpalserviceagora.ChatPalServiceBActivity;
import com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewAActivity;
import com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewBActivity;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.popon.chatuser.chatorder.ChatOrderActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.dialogFragment.PraiseDialog;
import com.calvolio.andr.popon.dialogFragment.ScanDialog;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.FriendFragment;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.getchatpal.GetChatPalActivity;
import com.calvolio.andr.popon.getchatpalshow.GetChatPalShowActivity;
import com.calvolio.andr.popon.gettutorshow.GetTutorShowActivity;
import com.calvolio.andr.popon.main.fragment.MainFragment;
import com.calvolio.andr.popon.main.fragment.MyDialogFragment;
import com.calvolio.andr.popon.mainearth.EarthFragment;
import com.calvolio.andr.popon.mainearth.OrderTakingActivity;
import com.calvolio.andr.popon.mainmessage.ConversationFragment;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.mywallet.coupon.CouponListActivity;
import com.calvolio.andr.popon.practice.CourseDetailActivity;
import com.calvolio.andr.popon.settingaccount.bindmobile.BindMobileActivity;
import com.calvolio.andr.popon.settingfeedback.FeedbackActivity;
import com.calvolio.andr.popon.subscribe.service.SubscribePrepareAActivity;
import com.calvolio.andr.popon.subscribe.service.SubscribePrepareBActivity;
import com.calvolio.andr.popon.tribe.function.GroupChatFragment;
import com.calvolio.andr.popon.tutorconnect.TutorConnectAActivity;
import com.calvolio.andr.popon.tutorconnect.TutorConnectBActivity;
import com.calvolio.andr.popon.tutorconnect.TutorConnectFrdAActivity;
import com.calvolio.andr.popon.tutorconnect.TutorConnectFrdBActivity;
import com.calvolio.andr.popon.tutorprepare.PrepareAActivity;
import com.calvolio.andr.popon.tutorprepare.PrepareBActivity;
import com.calvolio.andr.popon.tutorprepare.PrepareLearnerActivity;
import com.calvolio.andr.popon.tutorprepare.PrepareTutorActivity;
import com.calvolio.andr.popon.tutorservice.TutorServiceAActivity;
import com.calvolio.andr.popon.tutorservice.TutorServiceBActivity;
import com.calvolio.andr.popon.tutorservice.h5.CourseLearnerH5Activity;
import com.calvolio.andr.popon.tutorservice.h5.CourseTutorH5Activity;
import com.calvolio.andr.service.LocationService;
import com.calvolio.andr.utils.CheckPermissionUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.NotificationUtils;
import com.calvolio.andr.utils.PreferenceConstants;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.calvolio.andr.utils.WebPUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkCrashException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides being a screen, the activity acts as a callback target for several subsystems: page
 * changes of its pager, network-change and push handlers of WDBroadcastReceiver, RongCloud
 * connect, connection-status and message callbacks of WDRCContext, and the MainContract view that
 * MainPresenter reports results to.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, WDBroadcastReceiver.EventHandler,
        WDBroadcastReceiver.JPushMsgHandler, WDRCContext.IConnectRCSuccess,WDRCContext.IConnectionStatusChange,
        WDRCContext.IMessageChange, MainContract.View {

    /**
     * Bound by ButterKnife.bind in onCreate. initView turns off swiping, so the page changes only
     * through setCurrentItem calls such as those in onNewIntent, onBackPressed and
     * setViewPagerCurrent.
     */
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * Created once in initData with this activity as both context and view, and not replaced
     * afterwards. Background tasks and dialog callbacks read it; onDestroy stops its heartbeat but
     * keeps the reference.
     */
    private MainContract.Presenter mPresenter;

    /**
     * Holds the single-page adapter; onBackPressed asks it which fragment the pager currently
     * treats as primary.
     */
    private ViewPagerAdapter mAdapter;

    @Deprecated
    private FriendFragment mFriendFragment;
    /**
     * The fragment this activity treats as current. initView sets it to mMainFragment and
     * onPageSelected updates it. onNewIntent checks whether it is a FriendFragment and, if so,
     * switches back to page 0 before selecting a tab. getmCurrentFragment exposes it to other
     * classes.
     */
    private Fragment mCurrentFragment;
    /**
     * Created in initView and handed to the pager adapter. The message, push and filter code calls
     * it to refresh red dots, switch tabs and show or hide the bottom bar. Most callers check it
     * for null first.
     */
    private MainFragment mMainFragment;
    //绑定手机号对话框
    private CustomDialogFrg mBindMobileFrg;

    /*存放IMainActivityMsgListener的list*/
    public static List<IMainActivityMsgListener> listIMainActivityMsgListener = null;

    /**
     * Contract for screens that want the IM messages this activity receives. Implementers add
     * themselves to the static listIMainActivityMsgListener. onMessageReceive picks a target by
     * concrete class, so a new screen gets nothing unless its class is also tested in the branch
     * for that message type. onDestroy clears and nulls the shared list, which removes every
     * screen's registration, not only this activity's.
     */
    public interface IMainActivityMsgListener {
        /**
         * Receives the RongCloud message and the left count exactly as onMessageReceive got them.
         * Only the first matching listener in a branch is called.
         */
        void onReceive(Message message, int left);

        void onSend(MessageContent message);
    }

    // 个人资料完成提示
    private boolean mIsComplete;

    // 定位服务
    private LocationService locationService;
    /**
     * Created on first use in isOpenBDLoaction. It holds this activity only through a weak
     * reference. postRefreshCoordinateSuccess unregisters it but keeps the object for reuse;
     * onDestroy unregisters it, releases its reference and drops it.
     */
    private MyBDAbstractLocationListener myBDLocListener;
    /**
     * Exposes the activity-level current fragment, which is separate from the adapter's own field
     * of the same name.
     */
    public Fragment getmCurrentFragment() {
        return mCurrentFragment;
    }
    //恢复服务对话框
    MyDialogFragment _dialogFragment = null;

    //网络变化广播，分发给已注册的处理者
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches only the connectivity action, and only when some handler is registered.
            // Every WDBroadcastReceiver.EventHandler in the shared list gets onNetChange,
            // including this activity, which initData adds. So each connectivity change reaches
            // this activity's onNetChange through this receiver.
            if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")
                    && WDBroadcastReceiver.handlers != null && WDBroadcastReceiver.handlers.size() > 0) {
                for (WDBroadcastReceiver.EventHandler handler : WDBroadcastReceiver.handlers) {
                    handler.onNetChange();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and reapplied in onWindowFocusChanged, so the translucent
        // status styling is set both at creation and after each return of focus.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        ButterKnife.bind(this);
        // Order matters. initView inflates the no-network stub and builds the pager. initData then
        // registers listeners and creates mPresenter. initWorkRunnableData and initInfo come later
        // because both use mPresenter, and their null checks would otherwise skip the billing and
        // first-login calls without any error.
        initView();
        initData();
        // 恢复jpush推送
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        // completeUserInfo opens a language-selection screen and returns false when the profile
        // lacks a native language, a learning language or its level. In that case the location
        // check and the startup dialogs wait until a GuideEarthMatchData event calls
        // setGuideEarthMatchInfo.
        mIsComplete = completeUserInfo();
        // The background tasks start whether or not the profile is complete, because they depend
        // only on the logged-in user id and stored preferences.
        initWorkRunnableData();
        if (mIsComplete) {
            checkLocationPermission();
            initInfo();
        }
    }

    @Override
    protected void onResume() {
        // isInit runs before super.onResume. If app configuration is not initialised it starts the
        // splash screen and finishes this activity. It returns nothing, so the rest of onResume
        // still runs on the finishing instance.
        isInit();
        super.onResume();
        // Registered on every resume and removed in onDestroy. The contains check keeps repeated
        // resumes from adding duplicates, which would make the push receiver call this activity
        // more than once per push.
        if (!WDBroadcastReceiver.jPushMsgHandlers.contains(this)) {
            WDBroadcastReceiver.jPushMsgHandlers.add(this);
        }
        // Called with an empty string only to refresh red dots from the stored push counters when
        // the screen returns. The argument is used only for logging.
        onReceiveNewMsg("");
        NotificationUtils.getInstance().clearAllNotification();
        // 进入mainActivity时重新登录融云
        WDRCContext.getInstance().reLoginRCServer(true);
        // reLoginRCServer(true) asks WDRCContext to reconnect to RongCloud on every resume. This
        // activity is then set as the connect-success callback, which onDestroy clears again.
        WDRCContext.getInstance().setIConnectRCSuccess(this);
        // The stored interrupted-order check runs off the UI thread because it reads preferences
        // and parses JSON. againGoService posts any dialog or billing call back to the UI thread
        // itself. Exceptions here, such as from malformed stored JSON or a non-numeric heartbeat
        // setting, are discarded.
        WDApp.post2WorkRunnable(() -> {  // 再次订单服务中
            try {
                againGoService();
            } catch (Exception e){

            }
        });
        // Restores the bottom bar when the filter result panel has been inflated but is not
        // showing. If the panel was never inflated (mLLFilterResult null), the bottom bar is left
        // as it is.
        if (mLLFilterResult != null && !mLLFilterResult.isShown() && mMainFragment != null){
            mMainFragment.setButtomUI(View.VISIBLE);
        }
        // initTuSDK is queued on every resume. It initialises the SDK only when TuSdk.shared()
        // returns null, so later resumes do nothing.
        WDApp.post2WorkRunnable(()->{
            initTuSDK();
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the translucent status styling whenever the window regains focus.
        if (hasFocus) {
            setTranslucentStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All teardown steps share one try block and one empty catch. An exception in one step,
        // such as unregisterReceiver throwing when the receiver is not registered, leaves the
        // steps after it unrun.
        try {
            OttoBus.getInstance().unregister(this);
            unregisterReceiver(networkReceiver);
            WDRCContext.getInstance().setIConnectionStatusChange(null);
            // The static list is shared by every screen that registered. Clearing and nulling it
            // here removes all registrations, and onMessageReceive then treats it as empty until
            // something creates it again.
            if (listIMainActivityMsgListener != null) {
                listIMainActivityMsgListener.clear();
                listIMainActivityMsgListener = null;
            }
            // Location teardown runs in this order: unregister the listener, drop its weak
            // reference so late callbacks do nothing, stop the service, then null both fields.
            if (locationService != null) {
                if (myBDLocListener != null) {
                    locationService.unregisterListener(myBDLocListener);
                    myBDLocListener.releaseMyBDAbstractLocationListener();
                    myBDLocListener = null;
                }
                locationService.stop();
                locationService = null;
            }
            // Leaving WDRCContext.IMessageChangeListeners stops IM messages from reaching
            // onMessageReceive after destruction.
            if (WDRCContext.IMessageChangeListeners != null && WDRCContext.IMessageChangeListeners.contains(this)) {
                WDRCContext.IMessageChangeListeners.remove(this);
            }
            if (WDBroadcastReceiver.handlers != null && WDBroadcastReceiver.handlers.contains(this)) {
                WDBroadcastReceiver.handlers.remove(this);
            }
            if (WDBroadcastReceiver.jPushMsgHandlers != null && WDBroadcastReceiver.jPushMsgHandlers.contains(this)) {
                WDBroadcastReceiver.jPushMsgHandlers.remove(this);
            }
            WDRCContext.getInstance().setIConnectRCSuccess(null);
            // Pairs with startHeartbeat in initData.
            if (mPresenter != null) {
                mPresenter.stopHeartbeat();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each push marker is found by reading an extra whose value must equal its own key name.
        // The service-request and earth markers select the earth tab, and the plan-or-train marker
        // selects the practice tab. In each case the pager first returns to page 0 if a
        // FriendFragment is current.
        String value = intent.getStringExtra("push_value_service_requst");
        if ("push_value_service_requst".equals(value)) {
            if (mCurrentFragment != null && (mCurrentFragment instanceof FriendFragment)) {
                mViewPager.setCurrentItem(0);
            }
            if (mMainFragment != null) {
                mMainFragment.selectEarth();
            }
        } else if ("push_value_checkplanortrain".equals(intent.getStringExtra("push_value_checkplanortrain"))) {
            if (mCurrentFragment != null && (mCurrentFragment instanceof FriendFragment)) {
                mViewPager.setCurrentItem(0);
            }
            if (mMainFragment != null) {
                mMainFragment.selectPractice();
            }
        } else if ("push_value_earth".equals(intent.getStringExtra("push_value_earth"))) {
            if (mCurrentFragment != null && (mCurrentFragment instanceof FriendFragment)) {
                mViewPager.setCurrentItem(0);
            }
            if (mMainFragment != null) {
                mMainFragment.selectEarth();
            }
        }

        // Notifications are cleared for every new intent, including intents that carry none of the
        // push markers.
        NotificationUtils.getInstance().clearAllNotification();
    }

    /**
     * The main screen shows no back arrow in the base activity's toolbar.
     */
    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    /**
     * super is not called, so neither the view hierarchy nor the FragmentManager state is written
     * to outState. A recreated activity therefore builds a new MainFragment in initView instead of
     * restoring old fragment instances.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    //非默认配置时跳到Splash
    private void isInit() {
        // Fallback for a process started without app configuration: the splash screen is opened to
        // rebuild it, and this activity finishes.
        if (!AppConfigsInfo.getInstance().isInit()) {
            startActivity(new Intent(MainActivity.this, AccSplashsActivity.class));
            MainActivity.this.finish();
        }
    }

    private void initView() {
        //初始化断网显示
        if (WDApp.getInstance().CheckNetwork()) {
            setNoNetworkTip(View.GONE);
        } else {
            setNoNetworkTip(View.VISIBLE);
        }
        mMainFragment = MainFragment.newInstance("");
        // The adapter receives the prebuilt MainFragment instead of creating it, so mMainFragment
        // and the fragment shown at page 0 are the same instance.
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mMainFragment);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
        // With only one page, an offscreen limit of 1 keeps no extra fragments alive.
        mViewPager.setOffscreenPageLimit(1);
        // NoScrollViewPager's own switch disables swipe paging, so the user cannot drag away from
        // the main page.
        mViewPager.setNoScroll(true);//禁止页面滑动
        mCurrentFragment = mMainFragment;

    }


    private void initData() {
        // Otto registration is needed for the @Subscribe methods setGuideEarthMatchInfo and
        // setTutorServiceAppointData; onDestroy unregisters it.
        OttoBus.getInstance().register(this);
        // Registered at runtime and removed in onDestroy, so connectivity changes reach
        // networkReceiver only while this activity exists.
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        WDRCContext.getInstance().setIConnectionStatusChange(this);
        // Resets the shared calling flag each time the main screen is created.
        AppConfigsInfo.getInstance().setCalling(false);
        //注册网络广播
        if (!WDBroadcastReceiver.handlers.contains(this)) {
            // Joining WDBroadcastReceiver.handlers is what makes networkReceiver call this
            // activity's onNetChange. The contains check prevents a second entry.
            WDBroadcastReceiver.handlers.add(this);
        }
        // The shared listener list is created on first use, so this activity may be the first to
        // need it.
        if (WDRCContext.IMessageChangeListeners == null) {
            WDRCContext.IMessageChangeListeners = new ArrayList<>();
        }
        if (!WDRCContext.IMessageChangeListeners.contains(this)) {
            WDRCContext.IMessageChangeListeners.add(this);
        }
        // The presenter receives this activity as both context and MainContract view, and it
        // reports results through the view callbacks below.
        mPresenter = new MainPresenter(this, this);
        mPresenter.startHeartbeat();
    }

    /**
     * 线程池数据初始化
     */
    private void initWorkRunnableData() {
        //***服务结束ApiLog
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // Stored service-end records for the current login user are replayed as
                    // billing calls. Each record whose content parses as a JSON map is posted to
                    // mPresenter on the UI thread. Afterwards all of the user's records are
                    // deleted, including any whose content failed to parse.
                    ServiceEndApiInfoSvr serviceEndApiInfoSvr = ServiceEndApiInfoSvr.getInstance(MainActivity.this);
                    List<ServiceEndApiInfo> listData = serviceEndApiInfoSvr.loadGDOrderMsgInfo(WDApp.getInstance().getLoginUserId2());
                    if (listData != null && listData.size() > 0) {
                        for (ServiceEndApiInfo info : listData) {
                            // getMapForJson runs twice: once here as a filter and again on the UI
                            // thread to build the billing map.
                            if (mPresenter != null && info != null && CommonUtil.getMapForJson(info.getContent()) != null) {
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.postBilling(CommonUtil.getMapForJson(info.getContent()));
                                    }
                                });
                            }
                        }
                        // The delete runs right after the billing calls are queued, not after they
                        // succeed, so the stored rows are gone even if a posted call later fails.
                        serviceEndApiInfoSvr.deleteServiceEndApiInfoByLoginId(WDApp.getInstance().getLoginUserId2());
                    }
                } catch (Exception e) {
                    L.e(TAG, "initPostServiceEndApi:", e);
                }
            }
        });
        //线程池上传日志
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uploads the crash, voice SDK and service-voice log directories under one
                    // tag. The order-record logs are uploaded only for users whose services list
                    // is non-empty.
                    CommonUtil.postMutiLogs(FileContants.LOG_CRASH_PATH, "LOG_MAIN_PAGE", "主页面上传crash日志", ".log");
                    CommonUtil.postMutiLogs(FileContants.LOG_AGORA_PATH, "LOG_MAIN_PAGE", "主页面上传声网sdk日志", ".log");
                    CommonUtil.postMutiLogs(FileContants.LOG_AGORA_SVR_PATH, "LOG_MAIN_PAGE", "主页面上传服务语音日志", ".log");
                    if(WDApp.getInstance().getUserInfo2().services != null && WDApp.getInstance().getUserInfo2().services.size() > 0){
                        CommonUtil.postMutiLogs(FileContants.LOG_RONG_BILL_PATH, "LOG_MAIN_PAGE", "主页面上传接单记录日志", ".log");
                    }
                } catch (Exception e) {
                    L.e(TAG, "postMutiLogs Exception:", e);
                }
            }
        });
        //线程池上传每日登录用户
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    String time = PreferenceUtils.getPrefString(MainActivity.this, "update_info_sensors", "");
                    // The preference holds user ids wrapped in semicolons. With ";12;34;" stored,
                    // user 34 matches ";34;" and is skipped, while user 3 finds no ";3;" and
                    // triggers postInfoSensors. The delimiters stop an id from matching inside a
                    // longer one, so 3 does not match within 34.
                    if(TextUtils.isEmpty(time) || !time.contains(";" + WDApp.getInstance().getLoginUserId2() + ";")){
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                CommonUtil.postInfoSensors();
                            }
                        });
                    }
                    // utm_market_name 应用市场名称
                    String utmSource =  WDApp.getInstance().getmUtmSource();
                    // setUserInfoOnce records the market name as a user property; any later runs
                    // with the same call do not overwrite it.
                    SensorsTrackUtils.getInstance().setUserInfoOnce("utm_market_name", utmSource);
                    boolean is_rediect = PreferenceUtils.getPrefBoolean(MainActivity.this, "openinstall_is_redirect", false);
                    final String openInstallJson = PreferenceUtils.getPrefString(MainActivity.this, "openinstall_data", "");

                    showToastByStrForTest(openInstallJson);

                    // Two paths use the stored install-attribution JSON. With the redirect flag
                    // set, a code containing "viewGiftCard" reports the code, opens the coupon
                    // list and clears both preferences so this happens once; a code without it
                    // leaves the preferences as they are. Without the flag, the UTM fields are
                    // recorded once as user properties.
                    if (is_rediect && !TextUtils.isEmpty(openInstallJson)) {
                        OpenInstallBean bean = new Gson().fromJson(openInstallJson, OpenInstallBean.class);
                        if(bean != null && !TextUtils.isEmpty(bean.identificationCode) && bean.identificationCode.contains("viewGiftCard")){
                            MainActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtil.postIdentification(bean.identificationCode);
                                }
                            });
                            CouponListActivity.startCouponListActivity(MainActivity.this);
                            // Both preferences are cleared right after the redirect, so the next
                            // launch neither repeats it nor falls into the UTM branch with the
                            // same data.
                            PreferenceUtils.setPrefBoolean(MainActivity.this, "openinstall_is_redirect", false);
                            PreferenceUtils.setPrefString(MainActivity.this, "openinstall_data", "");
                        }
                    } else {
                        if (!TextUtils.isEmpty(openInstallJson)) {
                            OpenInstallBean bean = new Gson().fromJson(openInstallJson, OpenInstallBean.class);
                            if (bean != null) {
                                SensorsTrackUtils.getInstance().setUserInfoOnce("utmSource", bean.utmSource);
                                SensorsTrackUtils.getInstance().setUserInfoOnce("utmMedium", bean.utmMedium);
                                SensorsTrackUtils.getInstance().setUserInfoOnce("utmTerm", bean.utmTerm);
                                SensorsTrackUtils.getInstance().setUserInfoOnce("utmContent", bean.utmContent);
                                SensorsTrackUtils.getInstance().setUserInfoOnce("utmCampaign", bean.utmCampaign);
                                SensorsTrackUtils.getInstance().setUserInfoOnce("utmCampaignId", bean.utmCampaignId);
                                SensorsTrackUtils.getInstance().setUserInfoOnce("schema", bean.schema);
                            }
                            // Install data is uploaded only when there is no identification code
                            // and a UTM source is present. uploadOpenInstall adds one more check
                            // on its own override flag.
                            if (bean != null && TextUtils.isEmpty(bean.identificationCode) && !TextUtils.isEmpty(bean.utmSource)) {
                                uploadOpenInstall();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Runs only once the profile languages are complete: from onCreate, or later from
     * setGuideEarthMatchInfo. The mobile-binding prompt, the registration gift notice, the update
     * check and the rating prompt each decide separately whether to appear.
     */
    private void initInfo() {
        showBindMobileDialog();
        showRemarkDialogFromRegister();
        showUpdateDialog();
        //判断是不是第一次启动(IsLogin)
        if (PreferenceUtils.getPrefInt(this, "first_install", 0) != 13) {
            if (mPresenter != null) {
                mPresenter.postFirstTimeLogin();
            }
        }
        // initPraiseDialog decides from stored times and counts whether the rating prompt appears
        // now.
        initPraiseDialog();
    }

    /**
     * On each connectivity change it toggles the offline banner. When the network is up and the
     * user holds an access token it reconnects RongCloud; isReLogin is false on this path, while
     * onResume passes true.
     */
    private void checkNetWorkAndReLoginRCSvr(boolean isReLogin) {
        if (WDApp.getInstance().CheckNetwork()) {
            setNoNetworkTip(View.GONE);
            if (!TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().accessToken)) {
                WDRCContext.getInstance().reLoginRCServer(isReLogin);
            }
        } else {
            setNoNetworkTip(View.VISIBLE);
        }
    }

    /**
     * 网络重连时重新获取网络数据
     */
    private void reGetConfigs() {
        if (WDApp.getInstance().CheckNetwork()) {
            // Basic user info is fetched again only when AppConfigsInfo says it was not updated
            // and a user is logged in. System configs and service definitions are fetched only
            // when not yet loaded. When offline, nothing is requested.
            if (!AppConfigsInfo.getInstance().isUpdateUserInfo() && !TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().accessToken)) {
                if (mPresenter != null) {
                    mPresenter.getMyBasicInfo(false);
                }
            }
            if (!AppConfigsInfo.getInstance().is_loaded_systemconfigs()) {
                CommonUtil.getSystemConfigs();
                CommonUtil.getServeDefined();
            }
        }
    }

    /**
     * super.onBackPressed is not called, so Back does not finish this activity. With a
     * FriendFragment as the pager's primary page it returns to page 0; otherwise a home intent
     * moves the task behind the launcher.
     */
    @Override
    public void onBackPressed() {
        if (mAdapter != null && mAdapter.getmCurrentFragment() instanceof FriendFragment) {
            mViewPager.setCurrentItem(0);
        } else {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(homeIntent);
        }
    }

    /**融云连接状态变化，被其他设备踢下线时处理*/
    @Override
    public void onStatusChange(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {
        if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            if (appManager != null) {
                appManager.kickedOfflineByOtherClient(this);
            }
        }
    }

    @Override
    public void onNetChange() {
        //断开服务重新连接,更新适配器
        checkNetWorkAndReLoginRCSvr(false);
        reGetConfigs();
    }

    @Override
    public void onSuccess(String jsonContent) {
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {

    }

    @Override
    public void networkError() {

    }


    /**
     * The presenter calls this after coordinates are uploaded. Location updates then stop for this
     * session. The listener object is kept, so a later isOpenBDLoaction reuses it instead of
     * creating another.
     */
    @Override
    public void postRefreshCoordinateSuccess() {
        try {
            if (locationService != null) {
                if (myBDLocListener != null) {
                    locationService.unregisterListener(myBDLocListener);
                }
                locationService.stop();
                locationService = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveNewMsg(String jsonContent) {
        // Push callbacks can arrive while the activity is finishing; returning early avoids
        // touching its fragment.
        if (isFinishingActivity()) {
            return;
        }
        L.i(TAG, "main onReceiveNewMsg content:" + jsonContent);
        //收到新消息,刷新红点
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                // The counters are stored per user: the key is the login id followed by a suffix,
                // so user "42" reads "42jpush_new_msg_other". Other or tribe counts above zero
                // refresh the message red dot, and tutor or student counts above zero light the
                // practice red dot. This method only reads the counters and does not reset them.
                int otherMsg = PreferenceUtils.getPrefInt(MainActivity.this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_other", 0);
                int tribeMsg = PreferenceUtils.getPrefInt(MainActivity.this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_tribe", 0);
                if ((otherMsg > 0 || tribeMsg > 0) && mMainFragment != null) {
                    //推送的红点，有通知则+，ui更新红点
                    mMainFragment.getMsgRed(MainActivity.this);
                }
                int teaMsg = PreferenceUtils.getPrefInt(MainActivity.this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_tea", 0);
                int stuMsg = PreferenceUtils.getPrefInt(MainActivity.this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_stu", 0);
                if ((teaMsg > 0 || stuMsg > 0) && mMainFragment != null) {
                    mMainFragment.setPracticeRed(true);
                }
            }
        });
    }

    /**
     * Routing is decided first by message content type. Within a branch the shared listener list
     * is scanned for specific concrete classes, the first match gets onReceive, and the scan
     * stops. Text, image, voice, service-chat and tribe messages scan newest first; every other
     * type scans oldest first. Types not listed are dropped without a log.
     */
    @Override
    public void onMessageReceive(Message message, int left) {
        if (message != null) {
            MessageContent messageContent = message.getContent();
            boolean isOnReceive = false;//消息由IMainActivityMsgListener 类处理
            boolean isNeedShowNotify = false;//是否显示消息通知
            // For text, image and voice messages, a ChatUserActivity or GroupChatFragment counts
            // as handling the message and suppresses the unread-count path below. A
            // ConversationFragment also receives it but leaves isOnReceive false, so the message
            // still goes through the do-not-disturb check.
            if (messageContent instanceof TextMessage) {//普通文字消息
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    // The scan runs from the end so the most recently registered screen wins. With
                    // the list [ConversationFragment, ChatUserActivity], i starts at 2, index 1 is
                    // the ChatUserActivity, it receives the message and the loop stops; the
                    // ConversationFragment is never called.
                    for (int i = listIMainActivityMsgListener.size(); i > 0; i--) {//倒序查找
                        if (listIMainActivityMsgListener.get(i - 1) instanceof ChatUserActivity) {
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                isOnReceive = true;
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof GroupChatFragment) {
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                isOnReceive = true;
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof ConversationFragment) {
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
                // isNeedShowNotify is set only when no chat screen took the message.
                if (!isOnReceive) {
                    isNeedShowNotify = true;
                }
            } else if (messageContent instanceof ImageMessage) {//图片消息
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    for (int i = listIMainActivityMsgListener.size(); i > 0; i--) {//倒序查找
                        if (listIMainActivityMsgListener.get(i - 1) instanceof ChatUserActivity) {
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                isOnReceive = true;
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof GroupChatFragment) {
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                isOnReceive = true;
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof ConversationFragment) {
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
                if (!isOnReceive) {
                    isNeedShowNotify = true;
                }
            } else if (messageContent instanceof VoiceMessage) {//语音消息
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    for (int i = listIMainActivityMsgListener.size(); i > 0; i--) {//倒序查找
                        if (listIMainActivityMsgListener.get(i - 1) instanceof ChatUserActivity) {
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                isOnReceive = true;
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof GroupChatFragment) {
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                isOnReceive = true;
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof ConversationFragment) {
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
                if (!isOnReceive) {
                    isNeedShowNotify = true;
                }
            } else if (messageContent instanceof WDServiceChatMessage) {//订单服务中消息
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    for (int i = listIMainActivityMsgListener.size(); i > 0; i--) {//倒序查找
                        if (listIMainActivityMsgListener.get(i - 1) instanceof ChatOrderActivity) {//历史订单
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof ChatPalServiceBActivity) {//chatPalServiceBActivity
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof ChatPalServiceAActivity) {//ChatPalServiceActivity
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof CourseLearnerH5Activity) {//CourseLearnerH5Activity
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof CourseTutorH5Activity) {//CourseTutorH5Activity
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof PrepareLearnerActivity) {//PrepareLearnerActivity
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof PrepareTutorActivity) {//PrepareTutorActivity
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof ChatPalServiceNewAActivity) {//ChatPalServiceNewAActivity
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof ChatPalServiceNewBActivity) {//ChatPalServiceNewBActivity
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof TutorServiceAActivity) {//TutorServiceAActivity
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof TutorServiceBActivity) {//TutorServiceBActivity
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof PrepareAActivity) {//PrepareAActivity
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof PrepareBActivity) {//PrepareBActivity
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof InformationNotificationMessage) {//融云标识消息
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ChatUserActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDChatPalP2pRequestMsg) {//WDChatPalP2pRequestMsg聊玩伴下单者
                // The request is dropped when the device clock shows more than 70000 ms since the
                // message's sent time. Sent 75 s ago, it is logged and ignored; sent 30 s ago, it
                // goes on to routing. The return skips the unread-count step as well.
                long spacing_time = System.currentTimeMillis() - message.getSentTime();
                if (spacing_time > 70000L) {
                    L.i(TAG, "WDChatPalP2pRequestMsg spacing_time = " + spacing_time);
                    return;
                }
                boolean isExit = false;
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof OrderTakingActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                isExit = true;
                                break;
                            }
                        }
                    }
                }
                //接单界面不存在时发送通知
                if (!isExit) {
                    // When no OrderTakingActivity is registered, the request goes to
                    // sendNotiMsgContent with type 96. An empty content string is not sent on.
                    WDChatPalP2pRequestMsg wDChatPalP2pRequestMsg = (WDChatPalP2pRequestMsg) messageContent;
                    String content = wDChatPalP2pRequestMsg.getContent();
                    String extra = wDChatPalP2pRequestMsg.getExtra();
                    if (!TextUtils.isEmpty(content)) {
                        sendNotiMsgContent(96, content, extra);
                    }
                }
            } else if (messageContent instanceof WDChatPalRequestMsg) {//WDChatPalRequestMsg聊玩伴收单者
                boolean isExit = false;
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof OrderTakingActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                isExit = true;
                                break;
                            }
                        }
                    }
                }
                //接单界面不存在时发送通知
                if (!isExit) {
                    WDChatPalRequestMsg wDChatPalRequestMsg = (WDChatPalRequestMsg) messageContent;
                    String content = wDChatPalRequestMsg.getContent();
                    String extra = wDChatPalRequestMsg.getExtra();
                    if (!TextUtils.isEmpty(content)) {
                        sendNotiMsgContent(99, content, extra);
                    }
                }
            } else if (messageContent instanceof WDPoponAcceptMsg) {//服务接受
                // Acceptance goes to whichever waiting screen, the chat-partner one or the tutor
                // one, is found first, oldest first.
                WDPoponAcceptMsg wDPoponAcceptMsg = (WDPoponAcceptMsg) messageContent;
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof GetChatPalShowActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof GetTutorShowActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDPoponBeGrabMsg) {//服务被抢
                // A grabbed order counts as expired. The per-user "expired_order_num" counter goes
                // up by one (a stored 2 becomes 3) and the earth fragment is told to refresh
                // through Otto. This runs on the UI thread and is skipped if the activity is
                // finishing.
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishingActivity()) {
                            return;
                        }
                        int count = PreferenceUtils.getPrefInt(MainActivity.this, WDApp.getInstance().getLoginUserId2() + "expired_order_num", 0);
                        PreferenceUtils.setPrefInt(MainActivity.this, WDApp.getInstance().getLoginUserId2() + "expired_order_num", ++count);
                        OttoBus.getInstance().post(new EarthFragmentData("type_earth_expired_order"));
                    }
                });
                // The order-taking screen, if open, also gets the message so it can react to the
                // grab.
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof OrderTakingActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDPoponCancelMsg) {//服务过期等
                // Cancellation updates the counter the same way as a grabbed order, then notifies
                // the order-taking screen.
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishingActivity()) {
                            return;
                        }
                        int count = PreferenceUtils.getPrefInt(MainActivity.this, WDApp.getInstance().getLoginUserId2() + "expired_order_num", 0);
                        PreferenceUtils.setPrefInt(MainActivity.this, WDApp.getInstance().getLoginUserId2() + "expired_order_num", ++count);
                        OttoBus.getInstance().post(new EarthFragmentData("type_earth_expired_order"));
                    }
                });
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof OrderTakingActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDPoponConfirmMsg) {//服务确认
                // Confirmation and discard messages go only to OrderTakingActivity; with none
                // registered they are dropped.
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof OrderTakingActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDPoponDiscardMsg) {//服务摒弃
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof OrderTakingActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDPoponP2pAcceptMsg) {//p2p对方发起消息处理
                WDPoponP2pAcceptMsg wDPoponAcceptMsg = (WDPoponP2pAcceptMsg) messageContent;
                // The P2P acceptance content is stored in AppConfigsInfo before routing, so a
                // connect screen that is not yet registered can read it later.
                AppConfigsInfo.getInstance().setwDPoponP2pAcceptMsgContent(wDPoponAcceptMsg.getContent());
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ChatPalConnectFrdAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorConnectFrdAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDPoponP2pCancelMsg) {//p2p对方取消
                // A P2P cancel goes to the B-side friend connect screens; a reject, below, goes to
                // the A-side screens.
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ChatPalConnectFrdBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorConnectFrdBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDPoponP2pRejectMsg) {//p2p对方拒绝消息处理
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ChatPalConnectFrdAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorConnectFrdAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDTutorP2pRequestMsg) {//WDTutorP2pRequestMsg导师下单者
                // Same 70000 ms age limit as the chat-partner P2P request. Without an order-taking
                // screen, a fresh request becomes type 97.
                long spacing_time = System.currentTimeMillis() - message.getSentTime();
                if (spacing_time > 70000L) {
                    L.i(TAG, "WDTutorP2pRequestMsg spacing_time = " + spacing_time);
                    return;
                }
                boolean isExit = false;
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof OrderTakingActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                isExit = true;
                                break;
                            }
                        }
                    }
                }
                //接单界面不存在时发送通知
                if (!isExit) {
                    WDTutorP2pRequestMsg wDTutorP2pRequestMsg = (WDTutorP2pRequestMsg) messageContent;
                    String content = wDTutorP2pRequestMsg.getContent();
                    String extra = wDTutorP2pRequestMsg.getExtra();
                    if (!TextUtils.isEmpty(content)) {
                        sendNotiMsgContent(97, content, extra);
                    }
                }
            } else if (messageContent instanceof WDTutorRequestMsg) {//WDTutorRequestMsg导师收单者
                // No age check for this request; without an order-taking screen it becomes type
                // 98.
                boolean isExit = false;
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof OrderTakingActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                isExit = true;
                                break;
                            }
                        }
                    }
                }
                //接单界面不存在时发送通知
                if (!isExit) {
                    WDTutorRequestMsg wDTutorRequestMsg = (WDTutorRequestMsg) messageContent;
                    String content = wDTutorRequestMsg.getContent();
                    String extra = wDTutorRequestMsg.getExtra();
                    if (!TextUtils.isEmpty(content)) {
                        sendNotiMsgContent(98, content, extra);
                    }
                }
            } else if (messageContent instanceof WDCallMessage) {//收单者接受拨打消息，下单者被拨对象收到通知
                // Call messages go to the first registered screen, oldest first, among the
                // connect, service, preparation and course screens. List order, not type, decides
                // which one receives it.
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ChatPalConnectAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalConnectBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalConnectFrdAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalConnectFrdBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorConnectAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorConnectBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorConnectFrdAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorConnectFrdBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof PrepareLearnerActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof PrepareTutorActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof CourseLearnerH5Activity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof CourseTutorH5Activity) {//CourseTutorH5Activity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceNewAActivity) {//ChatPalServiceNewAActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceNewBActivity) {//ChatPalServiceNewBActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof PrepareAActivity) {//PrepareAActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof PrepareBActivity) {//PrepareBActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorServiceAActivity) {//TutorServiceAActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorServiceBActivity) {//TutorServiceBActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDChatPalServiceMsg) {//聊玩伴/导师服务状态
                // Service-state messages reach the four chat-partner service screens only.
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceNewAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceNewBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDTutorServiceMsg) {//导师服务内消息处理
                // The type string is read from the message itself. When extra is non-empty, an
                // in-class type posts TutorServiceAppointData(2) and a leave-class type posts
                // TutorServiceAppointData(1) on the UI thread. Both are compared without regard to
                // case. setTutorServiceAppointData in this class receives them.
                WDTutorServiceMsg wDTutorServiceMsg = (WDTutorServiceMsg) message.getContent();
                final String wDTutorServiceMsgType = wDTutorServiceMsg.getType();
                String extra = wDTutorServiceMsg.getExtra();
                //开启上课/下课倒计时，进行子账号切换
                if (!TextUtils.isEmpty(extra)) {
                    if ("TUTOR_SERVICE_APPOINT_INCLASS".equalsIgnoreCase(wDTutorServiceMsgType)) {
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                OttoBus.getInstance().post(new TutorServiceAppointData(2));
                            }
                        });
                    } else if ("TUTOR_SERVICE_APPOINT_LEAVECLASS".equalsIgnoreCase(wDTutorServiceMsgType)) {
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                OttoBus.getInstance().post(new TutorServiceAppointData(1));
                            }
                        });
                    }
                }
                // The tutor-service message is also forwarded to the first matching preparation,
                // course, tutor-service or appointment screen, oldest first.
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof PrepareLearnerActivity) {//PrepareLearnerActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof PrepareTutorActivity) {//PrepareTutorActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof CourseLearnerH5Activity) {//CourseLearnerH5Activity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof CourseTutorH5Activity) {//CourseTutorH5Activity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof PrepareAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof PrepareBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorServiceAActivity) {//TutorServiceAActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorServiceBActivity) {//TutorServiceBActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof SubscribePrepareAActivity) {//SubscribePrepareAActivity预约课程A端
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof SubscribePrepareBActivity) {//SubscribePrepareBActivity预约课程B端
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDServiceCheckStateMsg) {
                // State checks reach the service and course screens.
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof CourseLearnerH5Activity) {//CourseLearnerH5Activity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof CourseTutorH5Activity) {//CourseTutorH5Activity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceNewAActivity) {//ChatPalServiceNewAActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceNewBActivity) {//ChatPalServiceNewBActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorServiceAActivity) {//TutorServiceAActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorServiceBActivity) {//TutorServiceBActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }

                }
            } else if (messageContent instanceof WDServiceCallFailedMessage) {
                // Call-failure messages reach only the B-side friend connect screens.
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ChatPalConnectFrdBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorConnectFrdBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDServiceRenewalMessage) {//服务续时
                // Renewal messages reach the chat-partner service screens.
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceNewAActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceNewBActivity) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDServiceExtensionMessage) {//订单延时
                // Extension messages reach only the two B-side service screens.
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ChatPalServiceNewBActivity) {//ChatPalServiceNewBActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i) instanceof TutorServiceBActivity) {//TutorServiceBActivity
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDLikeDynamicMsg) {//点赞动态
                // saveLikeCommentMsg stores a one-line summary and time of the latest interaction.
                // The per-user "service_like_msg" flag is set to "1" before getMsgRed, so the
                // refreshed red dot can see it. The conversation list gets the message too.
                saveLikeCommentMsg(message, messageContent);
                PreferenceUtils.setPrefString(this, WDApp.getInstance().getLoginUserId2() + "service_like_msg", "1");
                if (mMainFragment != null) {
                    mMainFragment.getMsgRed(this);
                }
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ConversationFragment) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDLikeCommentMsg) {//点赞评论
                saveLikeCommentMsg(message, messageContent);
                PreferenceUtils.setPrefString(this, WDApp.getInstance().getLoginUserId2() + "service_like_msg", "1");
                if (mMainFragment != null) {
                    mMainFragment.getMsgRed(this);
                }
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ConversationFragment) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDCommentDynamicMsg) {//新建(回复)评论
                saveLikeCommentMsg(message, messageContent);
                // Comment messages set the separate per-user "service_comment_msg" flag; otherwise
                // they are handled like likes.
                PreferenceUtils.setPrefString(this, WDApp.getInstance().getLoginUserId2() + "service_comment_msg", "1");
                if (mMainFragment != null) {
                    mMainFragment.getMsgRed(this);
                }
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ConversationFragment) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDCommentCommentMsg) {//新建(回复)评论
                saveLikeCommentMsg(message, messageContent);
                PreferenceUtils.setPrefString(this, WDApp.getInstance().getLoginUserId2() + "service_comment_msg", "1");
                if (mMainFragment != null) {
                    mMainFragment.getMsgRed(this);
                }
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof ConversationFragment) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDPoponTaskProgressMsg) {//任务状态刷新
                // Task progress refreshes any Otto subscriber of TaskRefreshData on the UI thread
                // and is also forwarded to a registered EarthFragment.
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        OttoBus.getInstance().post(new TaskRefreshData());
                    }
                });
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    int size = listIMainActivityMsgListener.size();
                    for (int i = 0; i < size; i++) {
                        if (listIMainActivityMsgListener.get(i) instanceof EarthFragment) {
                            if (listIMainActivityMsgListener.get(i) != null) {
                                listIMainActivityMsgListener.get(i).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            } else if (messageContent instanceof WDTribeBeQuitMsg || messageContent instanceof WDTribeNewMemberJoinMsg || messageContent instanceof WDTribeOrgActCreateMsg ||
                    messageContent instanceof WDTribeOrgActStartMsg || messageContent instanceof WDTribeQuitMsg || messageContent instanceof WDTribeSetMemberAdminMsg ||
                    messageContent instanceof WDTribeSetMemberNormalMsg || messageContent instanceof WDTribeSetMemberProviderMsg || messageContent instanceof WDTribeTaskFinishMsg ||
                    messageContent instanceof WDTribeTaskStartMsg || messageContent instanceof WDTribeUpdateInfoMsg || messageContent instanceof WDTribeUpdateInvisibleMsg ||
                    messageContent instanceof WDTribeUpdateVisibleMsg || messageContent instanceof WDTribeServiceMemberJoinMsg ||
                    messageContent instanceof WDTribeNormalMemberJoinMsg) {//tribe相关
                // Tribe events scan newest first and stop at the first GroupChatFragment or
                // ConversationFragment.
                if (listIMainActivityMsgListener != null && listIMainActivityMsgListener.size() > 0) {
                    for (int i = listIMainActivityMsgListener.size(); i > 0; i--) {//倒序查找
                        if (listIMainActivityMsgListener.get(i - 1) instanceof GroupChatFragment) {
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        } else if (listIMainActivityMsgListener.get(i - 1) instanceof ConversationFragment) {
                            if (listIMainActivityMsgListener.get(i - 1) != null) {
                                listIMainActivityMsgListener.get(i - 1).onReceive(message, left);
                                break;
                            }
                        }
                    }
                }
            }
            // Despite the flag's name, no system notification is posted here. The conversation's
            // notification status is fetched asynchronously; muted conversations add one to a
            // stored unread count, and in every successful case the message red dot is refreshed.
            if (isNeedShowNotify) {
                //发送消息通知
                final Conversation.ConversationType conversationType = message.getConversationType();
                WDRCContext.getInstance().getConversationNotificationStatus(conversationType, message.getTargetId(), new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        // Only DO_NOT_DISTURB conversations are counted here, compared by status
                        // value. Other statuses go straight to the red-dot refresh.
                        if (conversationNotificationStatus.getValue() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()) {
                            //免打扰，累计未读数
                            GDDoNotDisturbMsgInfoSvr gdDoNotDisturbMsgInfoSvr = GDDoNotDisturbMsgInfoSvr.getInstance(MainActivity.this);
                            GDDoNotDisturbMsgInfo gdDoNotDisturbMsgInfo = gdDoNotDisturbMsgInfoSvr.loadGDDoNotDisturbMsgInfo
                                    (WDApp.getInstance().getLoginUserId2(), message.getTargetId());
                            if (gdDoNotDisturbMsgInfo == null) {
                                gdDoNotDisturbMsgInfo = new GDDoNotDisturbMsgInfo();
                            }
                            gdDoNotDisturbMsgInfo.setLoginUserId(WDApp.getInstance().getLoginUserId2());
                            gdDoNotDisturbMsgInfo.setTargetId(message.getTargetId());
                            // The count is keyed by login user and target id. A missing record is
                            // created and starts from its default count, and an existing count of
                            // 4 is saved as 5.
                            gdDoNotDisturbMsgInfo.setCount(gdDoNotDisturbMsgInfo.getCount() + 1);
                            gdDoNotDisturbMsgInfoSvr.saveGDDoNotDisturbMsgInfo(gdDoNotDisturbMsgInfo);
                        }
                        if (mMainFragment != null) {
                            mMainFragment.getMsgRed(MainActivity.this);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // On failure only the error is logged; neither the unread count nor the
                        // red dot changes.
                        L.e(TAG, "getConversationNotificationStatus errorCode = " + errorCode.getMessage());
                    }

                });
            }
        } else {
            L.e(TAG, "onMessageReceive message == null");
        }
    }

    @Override
    public void onMessageSend(MessageContent message, int left) {

    }

    /**
     * 发送通知消息
     */
    private void sendNotiMsgContent(int wDChatPalPushMsgType, String content, String extra) {
        // The request is acted on only when appManager reports this activity as the current one
        // and mMainFragment exists; otherwise it is dropped. The types come from onMessageReceive:
        // 96 from the chat-partner P2P request, 97 from the tutor P2P request, 99 from the
        // chat-partner request and 98 from the tutor request.
        if (appManager.currentActivity() instanceof MainActivity && mMainFragment != null) {
            // With the earth tab showing, P2P requests (96, 97) open the B-side connect screen
            // directly, and incoming orders (98, 99) open OrderTakingActivity after a 200 ms
            // delay.
            if (mMainFragment.getmCurrentFragment() instanceof EarthFragment) {//地球界面显示
                if (wDChatPalPushMsgType == 96) {
                    //聊玩伴P2P下单方收到收单方对话框
                    startConnectFrdBActivity(content);
                    return;
                } else if (wDChatPalPushMsgType == 97) {
                    //导师P2P下单方收到收单方对话框
                    startConnectFrdBActivity(content);
                    return;
                } else if (wDChatPalPushMsgType == 99) {
                    //聊玩伴收单方界面提示
                    WDApp.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //跳转接单界面
                            Intent intent = new Intent(MainActivity.this, OrderTakingActivity.class);
                            startActivity(intent);
                        }
                    }, 200);
                    return;
                } else if (wDChatPalPushMsgType == 98) {
                    //导师收单方界面提示
                    WDApp.post2UIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //跳转接单界面
                            Intent intent = new Intent(MainActivity.this, OrderTakingActivity.class);
                            startActivity(intent);
                        }
                    }, 200);
                    return;
                }
            } else {
                try {
                    // On any other tab the content is parsed as LearnerInfo. Malformed JSON throws
                    // and is only logged, so neither the notice nor the flags nor the red dot are
                    // set.
                    LearnerInfo learnerInfo = new Gson().fromJson(content, LearnerInfo.class);
                    // A notice is sent only if WDRCContext does not answer true for both notice
                    // types 99 and 98 for this learner, and isNeedSendNotice approves it.
                    if (learnerInfo != null
                            && !(WDRCContext.getInstance().judgeIsSendNoticeByNoticeType(learnerInfo.userId, 99)
                            && WDRCContext.getInstance().judgeIsSendNoticeByNoticeType(learnerInfo.userId, 98))
                            && WDRCContext.getInstance().isNeedSendNotice(learnerInfo)) {
                        // The notice text is the learner's name followed by the need_help string.
                        // sendPushContent receives the type cast to short.
                        String NoticeContent = learnerInfo.name + this.getString(R.string.need_help);
                        WDRCContext.getInstance().sendPushContent((short) wDChatPalPushMsgType, NoticeContent, learnerInfo);
                    }
                    // P2P types set the per-user "service_new_msg_p2p" flag and incoming-order
                    // types set "service_new_msg", so the earth tab can tell the two apart.
                    if (wDChatPalPushMsgType == 96
                            || wDChatPalPushMsgType == 97) {
                        PreferenceUtils.setPrefBoolean(this, WDApp.getInstance().getLoginUserId2() + "service_new_msg_p2p", true);
                    } else if (wDChatPalPushMsgType == 99
                            || wDChatPalPushMsgType == 98) {
                        PreferenceUtils.setPrefBoolean(this, WDApp.getInstance().getLoginUserId2() + "service_new_msg", true);
                    }
                    // The earth red dot is set on the UI thread whether or not a notice was sent.
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            //地球是否该更新红点
                            if (mMainFragment != null) {
                                mMainFragment.setEarthRed(true);
                            }
                        }
                    });

                } catch (Exception e) {
                    L.e(TAG, "sendNotiMsgContent Exception:", e);
                }
            }
        }
    }

    private void startConnectFrdBActivity(final String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                // The learner JSON is parsed on the calling thread; the database check and time
                // test run on the work thread.
                final LearnerInfo learnerinfo = new Gson().fromJson(content, LearnerInfo.class);
                if (learnerinfo != null) {
                    WDApp.post2WorkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                boolean isCanceled = false;
                                //判断是否已经取消(存储数据库)
                                GDP2PCancelInfoSvr p2pCancelInfoSvr = GDP2PCancelInfoSvr.getInstance(MainActivity.this);
                                // A stored P2P cancel record for this request is consumed: it is
                                // deleted and the request is marked as cancelled, so each cancel
                                // affects one later request at most.
                                P2PCancelInfo p2pCancelInfo = p2pCancelInfoSvr.loadP2PCancelInfoById(WDApp.getInstance().getLoginUserId2(), learnerinfo.targetId);
                                if (p2pCancelInfo != null) {//取消数据存在
                                    p2pCancelInfoSvr.deleteRequest(p2pCancelInfo);
                                    isCanceled = true;
                                }
                                // leftTimeOfSvr is in seconds and is converted to milliseconds to
                                // line up with the device clock and validTime.
                                long leftTime2 = WDApp.getInstance().getUserInfo2().leftTimeOfSvr * 1000;
                                boolean isExpired;
                                // With d = now − validTime − leftTime2, a d of at most 70000 ms or
                                // more than 86400000 ms (one day) leaves the request valid unless
                                // cancelled; anything in between counts as expired. validTime 30 s
                                // old with leftTime2 of 0 gives d = 30000, so the screen opens;
                                // 100 s old gives d = 100000, so it expires. A non-numeric
                                // validTime throws and is logged by the catch below.
                                if (System.currentTimeMillis() - Long.valueOf(learnerinfo.validTime) - leftTime2 > 86400000L || System.currentTimeMillis() - Long.valueOf(learnerinfo.validTime) - leftTime2 <= 70000L) {
                                    isExpired = isCanceled;
                                } else {
                                    isExpired = true;
                                }
                                // An expired request raises the per-user expired-order count by
                                // one and clears the stored P2P content so the earth tab stops
                                // showing it.
                                if (isExpired) {
                                    int postCount = PreferenceUtils.getPrefInt(MainActivity.this, WDApp.getInstance().getLoginUserId2() + "expired_order_num", 0);
                                    PreferenceUtils.setPrefInt(MainActivity.this, WDApp.getInstance().getLoginUserId2() + "expired_order_num", ++postCount);
                                    //取消P2P的显示
                                    PreferenceUtils.setPrefString(MainActivity.this, WDApp.getInstance().getLoginUserId2() + "service_p2p_msg_content", "");
                                } else {
                                    WDApp.post2UIRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Only the services "ChatPal" and "Tutor", in any
                                            // letter case, open a screen. Any other value opens
                                            // nothing.
                                            if ("ChatPal".equalsIgnoreCase(learnerinfo.service)) {
                                                Intent intentB = new Intent(MainActivity.this, ChatPalConnectFrdBActivity.class);
                                                intentB.putExtra("extra_learner_info", learnerinfo);
                                                MainActivity.this.startActivity(intentB);
                                            } else if ("Tutor".equalsIgnoreCase(learnerinfo.service)) {
                                                Intent intentB = new Intent(MainActivity.this, TutorConnectFrdBActivity.class);
                                                intentB.putExtra("extra_learner_info", learnerinfo);
                                                MainActivity.this.startActivity(intentB);
                                            }
                                        }
                                    });
                                }
                                // The earth fragment is asked to refresh expired orders in both
                                // outcomes.
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        OttoBus.getInstance().post(new EarthFragmentData("type_earth_expired_order"));//通知地球界面刷新过期订单
                                    }
                                });
                            } catch (Exception e) {
                                L.e(TAG, "run: onCreate", e);
                            }
                        }
                    });
                }
            } catch (Exception e){

            }
        }
    }

    private void saveLikeCommentMsg(Message message, MessageContent messageContent) {
        if (messageContent != null) {
            // Only the most recent like or comment is kept: each call overwrites the per-user
            // content and time keys.
            String sendTime = String.valueOf(message.getSentTime());
            String msgCont = "";
            if (messageContent instanceof WDLikeDynamicMsg) {
                msgCont = ((WDLikeDynamicMsg) messageContent).getContent();
            } else if (messageContent instanceof WDLikeCommentMsg) {
                msgCont = ((WDLikeCommentMsg) messageContent).getContent();
            } else if (messageContent instanceof WDCommentDynamicMsg) {
                msgCont = ((WDCommentDynamicMsg) messageContent).getContent();
            } else if (messageContent instanceof WDCommentCommentMsg) {
                msgCont = ((WDCommentCommentMsg) messageContent).getContent();
            }
            // Empty content skips the save. The summary is the sender's name, a space, and a
            // localized phrase for the message kind.
            if (!TextUtils.isEmpty(msgCont)) {
                LikeUserInfo likeUserInfo = new Gson().fromJson(msgCont, LikeUserInfo.class);
                String content = "";
                if (messageContent instanceof WDLikeDynamicMsg) {
                    content = String.format("%s %s", likeUserInfo.userName, this.getString(R.string.notice_like_dynamic));
                } else if (messageContent instanceof WDLikeCommentMsg) {
                    content = String.format("%s %s", likeUserInfo.userName, this.getString(R.string.notice_like_comment));
                } else if (messageContent instanceof WDCommentDynamicMsg) {
                    content = String.format("%s %s", likeUserInfo.userName, this.getString(R.string.notice_comment_dynamic));
                } else if (messageContent instanceof WDCommentCommentMsg) {
                    content = String.format("%s %s", likeUserInfo.userName, this.getString(R.string.notice_comment_comment));
                }
                PreferenceUtils.setPrefString(this, WDApp.getInstance().getLoginUserId2() + "service_like_comment_msg_content", content);
                PreferenceUtils.setPrefString(this, WDApp.getInstance().getLoginUserId2() + "service_like_comment_msg_time", sendTime);
            }
        }
    }

    @Subscribe
    public void setGuideEarthMatchInfo(GuideEarthMatchData data) {
        if (isFinishingActivity()) {
            return;
        }
        // The earth fragment refreshes expired orders on every guide event.
        OttoBus.getInstance().post(new EarthFragmentData("type_earth_expired_order"));
        // Runs the steps deferred in onCreate when the profile languages were incomplete at
        // creation.
        if (!mIsComplete) {
            checkLocationPermission();
            initInfo();
        }
    }

    /**
     * 子账号接收邀请进入上课申请监听
     */
    @Subscribe
    public void setTutorServiceAppointData(TutorServiceAppointData tutorServiceAppointData) {
        // Otto event posted by onMessageReceive for in-class and leave-class tutor messages.
        if (isFinishingActivity()) {
            return;
        }
        if (tutorServiceAppointData != null) {
            L.i("hdl:", "data.flag =" + tutorServiceAppointData.flag);
            // Flag 2 (in-class) sets the shared user count to 2; any other flag sets it to 1. The
            // activity appManager reports as current is then asked to enter the classroom, and it
            // is cast to BaseActivity for that call.
            if (tutorServiceAppointData.flag == 2) {
                AppServeDetailInfo.getInstance().userCount = 2;
            } else {
                AppServeDetailInfo.getInstance().userCount = 1;
            }
            BaseActivity baseActivity = (BaseActivity) appManager.currentActivity();
            baseActivity.initClassRoomEnter(true);
        }
    }

    /**
     * 检查语言信息是否完整，不完整则跳转补全
     *
     * @return
     */
    private boolean completeUserInfo() {
        // Checks native language, learning language and level in that order, and the first missing
        // one decides the screen. Native and learning set with no level opens the level picker
        // with both languages. A null config or missing native language opens the mother-language
        // picker. true comes back only when all three ids are non-empty.
        boolean result = true;
        UserBasicInfoResponse.Config config = WDApp.getInstance().getUserInfo2().config;
        if (config != null && config.nativeLanguage != null
                && !TextUtils.isEmpty(config.nativeLanguage.id)) {
            if (config.learningLanguage != null && !TextUtils.isEmpty(config.learningLanguage.id)) {
                if (config.learningLanguageLevel == null
                        || TextUtils.isEmpty(config.learningLanguageLevel.id)) {
                    Intent intent = new Intent(MainActivity.this, SelectStudyLngGradeActivity.class);
                    intent.putExtra("extra_mother", config.nativeLanguage);
                    intent.putExtra("extra_study", config.learningLanguage);
                    intent.putExtra("extra_is_hint_arrow", true);
                    startActivity(intent);
                    result = false;
                }
            } else {
                Intent intent = new Intent(MainActivity.this, SelectStudyLanguageActivity.class);
                intent.putExtra("extra_mother", config.nativeLanguage);
                intent.putExtra("extra_is_hint_arrow", true);
                startActivity(intent);
                result = false;
            }
        } else {
            startActivity(new Intent(MainActivity.this, SelectMotherLanguageActivity.class));
            result = false;
        }
        return result;
    }

    /**
     * 跳转绑定手机号（弹框提醒）
     */
    private void showBindMobileDialog() {
        // The prompt appears only for users without a bound mobile number whose ACCOUNT_IS_BINDING
        // flag is still false.
        if (WDApp.getInstance().getUserInfo2().mobileBinded == false) {
            if (PreferenceUtils.getPrefBoolean(this, PreferenceConstants.ACCOUNT_IS_BINDING, false)) {

            } else {
                mBindMobileFrg = new CustomDialogFrg.Builder(this)
                        .view(R.layout.dialog_frg_common)
                        .widthScale(0.9f)
                        .setTvContent(R.id.tv_content, R.string.dialog_bind_mobile_title)
                        .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                        .setTvContent(R.id.tv_confirm, R.string.dialog_bind_mobile_confirm)
                        .addViewOnclick(R.id.tv_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both buttons set ACCOUNT_IS_BINDING to true, so the prompt is
                                // shown at most once whichever button is pressed; confirm also
                                // opens BindMobileActivity.
                                PreferenceUtils.setPrefBoolean(MainActivity.this, PreferenceConstants.ACCOUNT_IS_BINDING, true);
                                if (mBindMobileFrg != null) {
                                    mBindMobileFrg.dismissAllowingStateLoss();
                                    mBindMobileFrg = null;
                                }
                            }
                        })
                        .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PreferenceUtils.setPrefBoolean(MainActivity.this, PreferenceConstants.ACCOUNT_IS_BINDING, true);
                                if (mBindMobileFrg != null) {
                                    mBindMobileFrg.dismissAllowingStateLoss();
                                    mBindMobileFrg = null;
                                }
                                Intent intent = new Intent(MainActivity.this, BindMobileActivity.class);
                                startActivity(intent);
                            }
                        })
                        .build();
                mBindMobileFrg.show(getSupportFragmentManager());
            }
        }
    }

    /**
     * 注册完成送 popcoins 后的提示
     */
    private void showRemarkDialogFromRegister() {
        // The flag is per user. The gift notice needs that flag to be true and a configured gift
        // amount above zero; the amount must parse as a double, or Double.valueOf throws.
        boolean firstLogin = PreferenceUtils.getPrefBoolean(MainActivity.this, "first_login_send_coupon_"
                + WDApp.getInstance().getLoginUserId2(), false);
        String register_gift_amount = WDApp.getInstance().getConfigsInfo().register_gift_amount;
        if (!TextUtils.isEmpty(register_gift_amount) && Double.valueOf(register_gift_amount) > 0 && firstLogin) {
            // The flag is cleared before the dialog shows, so the notice appears once per user.
            PreferenceUtils.setPrefBoolean(this, "first_login_send_coupon_"
                    + WDApp.getInstance().getLoginUserId2(), false);
            StringBuffer buffer = new StringBuffer();
            buffer.append(getString(R.string.coupon_description)).append("\n");
            buffer.append(register_gift_amount).append(getString(R.string.popcoins));
            ScanDialog copyDialog = new ScanDialog(buffer.toString(), getString(R.string.singup_poupon_save));
            copyDialog.show(this.getSupportFragmentManager(), "ScanDialog");
        }
    }

    /**
     * app update
     */

    private void showUpdateDialog() {
        //当前有网络且已登录
        if (WDApp.getInstance().CheckNetwork() && !TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().accessToken)) {
            //后台配置是否需要自动检测更新
            if ("1".equals(WDApp.getInstance().getConfigsInfo().android_auto_check_for_update)) {
                // An update is offered when the running version name compares lower than the
                // configured latest version. Both strings must be non-empty.
                String current_version = WDApp.getInstance().getAppVersionName();
                String last_version = WDApp.getInstance().getConfigsInfo().android_latest_version;
                if (!TextUtils.isEmpty(current_version) && !TextUtils.isEmpty(last_version)) {
                    // Versions are compared segment by segment as integers, e.g. "2.9.0" is
                    // older than "2.10.0". Each segment must be digits only, or Integer.valueOf
                    // throws.
                    //已存在更新版本
                    if (compareVersion(current_version, last_version) < 0) {
                        // The update screen opens 5000 ms after startup, with false as its flag
                        // argument.
                        WDApp.post2UIDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UpdateActivity.startUpdateActivity(MainActivity.this, false);
                            }
                        }, 5000);
                    }
                }
            }
        }
    }

    /**
     * Returns −1, 0 or 1. A missing segment counts as 0: "2.9" against "2.9.1" reaches i = 2 with
     * p = 0 and q = 1 and returns −1, while "1.0" against "1" returns 0.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.valueOf(x[i]) : 0;
            int q = i < y.length ? Integer.valueOf(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 好评对话框
     */
    private void initPraiseDialog() {
        // The prompt is considered only while PRAISE_DIALOG is true and fewer than three prompts
        // have been counted.
        boolean isFirstPraise = PreferenceUtils.getPrefBoolean(MainActivity.this, PreferenceConstants.PRAISE_DIALOG, true);
        int refuseCount = PreferenceUtils.getPrefInt(MainActivity.this, PreferenceConstants.PRAISE_REFUSE_COUNT, 0);
        boolean isIteration = true;
        if (isFirstPraise && refuseCount < 3) {
            boolean firstEnterMain = PreferenceUtils.getPrefBoolean(MainActivity.this, PreferenceConstants.PRAISE_FIRST_ENTER_MAIN, true);
            // While PRAISE_FIRST_ENTER_MAIN is true this path ends without a dialog.
            if (firstEnterMain) {
                PreferenceUtils.setPrefBoolean(MainActivity.this, PreferenceConstants.PRAISE_FIRST_ENTER_MAIN, true);
            } else {
                long firsttime = PreferenceUtils.getPrefLong(MainActivity.this, PreferenceConstants.PRAISE_FIRST_TIME, 0L);
                //第一次使用app的时间是否超过一天
                if (firsttime != 0) {
                    // When a first-use time is stored and is more than 86400000 ms (one day) old,
                    // it is reset to 0 and the prompt shows. First use two days ago opens the
                    // dialog, and this branch stays quiet afterwards because the stored time is
                    // now 0.
                    if (System.currentTimeMillis() - firsttime > 86400000L) {
                        PreferenceUtils.setPrefLong(getApplicationContext(), PreferenceConstants.PRAISE_FIRST_TIME, 0L);
                        showPraiseDialog(refuseCount + 1);
                        isIteration = false;
                    }
                }
                if (!isIteration) {
                    return;
                }
                //第二、三次赞赏
                long refusetime = PreferenceUtils.getPrefLong(MainActivity.this, PreferenceConstants.PRAISE_REFUSE_TIME, 0L);
                if (refusetime != 0) {
                    // A prompt dismissed more than 604800000 ms (seven days) ago is shown again. A
                    // refusal eight days old qualifies; one six days old does not.
                    if (System.currentTimeMillis() - refusetime > 604800000L) {
                        showPraiseDialog(refuseCount + 1);
                    }
                }
            }
        }
    }

    private void showPraiseDialog(final int refuseCount) {
        // The count is saved before showing, so every display counts toward the limit of three,
        // not only refusals.
        PreferenceUtils.setPrefInt(this, PreferenceConstants.PRAISE_REFUSE_COUNT, refuseCount);
        PraiseDialog myPraiseDialog = new PraiseDialog();
        if (isFinishingActivity() || myPraiseDialog.isAdded() || myPraiseDialog.isVisible()) {
            return;
        }
        myPraiseDialog.show(getSupportFragmentManager(), "MyPraiseDialog");
        myPraiseDialog.setListener(new PraiseDialog.OnClickListener() {
            @Override
            public void setOnPraiseClickListener() {
                // Praise and feedback both set PRAISE_DIALOG to false, which stops the prompt from
                // appearing again.
                PreferenceUtils.setPrefBoolean(MainActivity.this, PreferenceConstants.PRAISE_DIALOG, false);
                //跳转应用市场
                jumpMarket();
            }

            @Override
            public void setOnFeedClickListener() {
                PreferenceUtils.setPrefBoolean(MainActivity.this, PreferenceConstants.PRAISE_DIALOG, false);
                //跳转意见反馈
                Intent intent = new Intent(MainActivity.this, FeedbackActivity.class);
                startActivity(intent);
            }

            // A refusal only records its time; initPraiseDialog waits seven days from it before
            // asking again.
            @Override
            public void setOnRefuseClickListener() {
                //记录拒绝时间
                PreferenceUtils.setPrefLong(MainActivity.this, PreferenceConstants.PRAISE_REFUSE_TIME, System.currentTimeMillis());
            }
        });
    }

    private void jumpMarket() {
        try {
            // The market: URI opens the store page for this package. Without an app that handles
            // it, startActivity throws ActivityNotFoundException, which is caught and logged.
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            L.e(TAG, "updateAndExitApp: jumpMarket", e);
        }
    }

    CustomDialogFrg mActivitiesCompleteDialog;

    /**
     * Public so other screens can show the completion notice. Confirm, an outside touch and Back
     * all close it.
     */
    public void showActivitiesCompleteDialog() {
        mActivitiesCompleteDialog = new CustomDialogFrg.Builder(this).view(R.layout.dialog_fra_activities_complete)
                .widthScale(0.9f)
                .cancelTouchout(true)
                .cancelBackout(true)
                .setTvContent(R.id.tv_name_tips, getString(R.string.activity_completed_today))
                .setTvContent(R.id.tv_confirm, getString(R.string.is_ok))
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mActivitiesCompleteDialog != null) {
                            mActivitiesCompleteDialog.dismissAllowingStateLoss();
                        }
                    }
                })
                .build();
        mActivitiesCompleteDialog.show(getSupportFragmentManager());
    }

    /**
     * 上传OpenInstall
     */
    private void uploadOpenInstall() {
        boolean override_upload = PreferenceUtils.getPrefBoolean(this, "openinstall_override_upload", false);
        if (override_upload) {
            // Posted with a 2000 ms delay, and only when the override-upload preference is set.
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonUtil.uploadOpenInstall();
                }
            }, 2000);
        }
    }

    /**
     * 再次订单服务
     */

    private void againGoService() {
        // Two preferences describe a service interrupted by a crash: the order JSON and the other
        // party's info. If either is empty, both are cleared and nothing is resumed.
        String orderInfoJson = PreferenceUtils.getPrefString(this, "service_time_to_again", "");
        String otherInfo = PreferenceUtils.getPrefString(this, "service_other_info", "");
        if(TextUtils.isEmpty(otherInfo) || TextUtils.isEmpty(orderInfoJson)){
            PreferenceUtils.setPrefString(this, "service_other_info", "");
            PreferenceUtils.setPrefString(this, "service_time_to_again", "");
            return;
        }
        final OrderCrashInfo crashinfo = new Gson().fromJson(orderInfoJson, OrderCrashInfo.class);
        // Incomplete or non-positive fields end the check here. Both preferences stay as they are,
        // so the same check runs again on the next resume.
        if (crashinfo == null || TextUtils.isEmpty(crashinfo.getOrderid())
                || crashinfo.getServiceTime()<=0 || crashinfo.getServiceDuration()<=0
                || crashinfo.getCurrentTimeMillis() <=0
                || TextUtils.isEmpty(crashinfo.getUserid())) {
            return;
        }

        final String minuteInfo = WDApp.getInstance().getConfigsInfo().service_heartbeet_frequency;//分钟内
        // The heartbeat frequency is in minutes and defaults to 3 when not configured; a
        // non-numeric value throws, and onResume's catch discards it.
        final int minuteI = TextUtils.isEmpty(minuteInfo) ? 3 : Integer.valueOf(minuteInfo);
        long nowTime = System.currentTimeMillis();//现在时间
        // time is the remaining service time in ms. For a 1800 s service saved 600000 ms ago, time
        // = 1800000 − 600000 = 1200000.
        long time = crashinfo.getServiceDuration()*1000L-(nowTime -crashinfo.getCurrentTimeMillis());// 服务周期剩余时间ms
        // serverTime is the elapsed service time in seconds. With a serviceTime of 1800 and the
        // example above, (1800000 − 1200000) / 1000 = 600.
        long serverTime = (crashinfo.getServiceTime()*1000L - time)/1000L;
        // With more than the heartbeat window left (3 min = 180000 ms by default), the user is
        // asked whether to rejoin. Otherwise the order is billed for its full duration and both
        // preferences are cleared.
        if(time > minuteI * 60 * 1000L ){
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    showMyDialogFragment(crashinfo.getOrderid(), String.valueOf(serverTime), crashinfo.getUserid(), crashinfo.getServicecode(), crashinfo.getSections());
                }
            });
        }else{
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    mPresenter.postBilling(crashinfo.getOrderid(), crashinfo.getServiceDuration(), crashinfo.getUserid(), crashinfo.getServicecode(), crashinfo.getSections());
                }
            });
            PreferenceUtils.setPrefString(this, "service_other_info", "");
            PreferenceUtils.setPrefString(this, "service_time_to_again", "");
        }
    }

    /**
     * 提示是否重新进入未结束的服务
     */
    private void showMyDialogFragment(final String orderId,final String seconds,final String userId,final String serviceCode,final String sections){
        // A finishing activity cannot host the dialog, so the prompt is skipped.
        if(isFinishing()){
            return;
        }
        // The dialog is created and shown only once per activity; later calls only replace its
        // listener.
        if(_dialogFragment == null) {
            _dialogFragment = new MyDialogFragment();
            _dialogFragment.show(getSupportFragmentManager(), "_dialogFragment");
        }
        // OK asks the presenter for the order details, which arrive in getOrderDetailByIdSuccess
        // or getOrderDetailByIdFailure. Cancel clears both preferences and bills the elapsed
        // seconds.
        _dialogFragment.setClickListener(new MyDialogFragment.OnClickListener() {
            @Override
            public void setOnOKClickListener() {
                //请求订单订单服务中
                mPresenter.getOrderDetailById(orderId, Integer.valueOf(seconds), userId, serviceCode, sections);
                showToastByID(R.string.connect_title);
                _dialogFragment.dismiss();
            }

            @Override
            public void setOnCancelListener() {
                _dialogFragment.dismiss();
                PreferenceUtils.setPrefString(MainActivity.this, "service_time_to_again", "");
                PreferenceUtils.setPrefString(MainActivity.this, "service_other_info", "");
                if(mPresenter != null){
                    mPresenter.postBilling(orderId, Integer.valueOf(seconds), userId, serviceCode, sections);
                }
            }
        });
    }

    @Override
    public void getOrderDetailByIdSuccess(OrderDetailResponse.OrderDetailInfo info) {
        // The stored other-party JSON is parsed off the UI thread; the matching service screen is
        // started on it.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    String jsonInfo = PreferenceUtils.getPrefString(MainActivity.this, "service_other_info", "");
                    // A missing stored party, a null order or an order without userId clears both
                    // preferences and ends the resume attempt.
                    if (TextUtils.isEmpty(jsonInfo) || info == null || TextUtils.isEmpty(info.userId)) {
                        PreferenceUtils.setPrefString(MainActivity.this, "service_other_info", "");
                        PreferenceUtils.setPrefString(MainActivity.this, "service_time_to_again", "");
                        return;
                    }
                    final LearnerInfo learnerInfo;
                    final TutorInfo tutorInfo;
                    final short type;
                    // A "Tutor" userType reads the stored JSON as LearnerInfo and maps the service
                    // to type 1 (ChatPal) or 2 (Tutor). Any other userType reads TutorInfo and
                    // maps to 3 or 4. An unknown service gives type 0, which opens nothing.
                    if ("Tutor".equalsIgnoreCase(info.userType)) {
                        learnerInfo = new Gson().fromJson(jsonInfo, LearnerInfo.class);
                        // The stored party must belong to this order; on an id mismatch the method
                        // returns without clearing the preferences.
                        if (learnerInfo == null || TextUtils.isEmpty(learnerInfo.order_id) || !info.id.equals(learnerInfo.order_id)) {
                            return;
                        }
                        tutorInfo = null;
                        if("ChatPal".equalsIgnoreCase(info.service)){
                            type = 1;
                        }else if("Tutor".equalsIgnoreCase(info.service)){
                            type = 2;
                        }else{
                            type = 0;
                        }
                    } else {
                        tutorInfo = new Gson().fromJson(jsonInfo, TutorInfo.class);
                        if (tutorInfo == null || TextUtils.isEmpty(tutorInfo.order_id) || !info.id.equals(tutorInfo.order_id)) {
                            return;
                        }
                        learnerInfo = null;
                        if("ChatPal".equalsIgnoreCase(info.service)){
                            type = 3;
                        }else if("Tutor".equalsIgnoreCase(info.service)){
                            type = 4;
                        }else{
                            type = 0;
                        }
                    }
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if(type == 1 && learnerInfo != null){
                                Intent serviceIntent;
                                // A client build below 12 selects the older screen. userType
                                // "Tutor", service ChatPal and clientBuildInfo 11 open
                                // ChatPalServiceBActivity; with 12 they open
                                // ChatPalServiceNewBActivity.
                                if(learnerInfo.clientBuildInfo < 12){
                                    serviceIntent = new Intent(MainActivity.this, ChatPalServiceBActivity.class);
                                }else{
                                    serviceIntent = new Intent(MainActivity.this, ChatPalServiceNewBActivity.class);
                                }
                                serviceIntent.putExtra("extra_orderdetailinfo", info);
                                serviceIntent.putExtra("extra_learner_info", learnerInfo);
                                startActivity(serviceIntent);
                            } else if(type == 2 && learnerInfo != null){
                                Intent serviceIntent ;
                                if(learnerInfo.clientBuildInfo < 12){
                                    serviceIntent = new Intent(MainActivity.this, CourseTutorH5Activity.class);
                                }else{
                                    serviceIntent = new Intent(MainActivity.this, TutorServiceBActivity.class);
                                }
                                serviceIntent.putExtra("extra_orderdetailinfo", info);
                                serviceIntent.putExtra("extra_learner_info", learnerInfo);
                                startActivity(serviceIntent);
                            } else if(type == 3 && tutorInfo != null){
                                Intent serviceIntent ;
                                if(tutorInfo.clientBuildInfo < 12){
                                    serviceIntent = new Intent(MainActivity.this, ChatPalServiceAActivity.class);
                                }else{
                                    serviceIntent = new Intent(MainActivity.this, ChatPalServiceNewAActivity.class);
                                }
                                serviceIntent.putExtra("extra_orderdetailinfo", info);
                                serviceIntent.putExtra("extra_tutor_info", tutorInfo);
                                startActivity(serviceIntent);
                            } else if(type == 4 && tutorInfo != null){
                                Intent serviceIntent ;
                                if(tutorInfo.clientBuildInfo < 12){
                                    serviceIntent = new Intent(MainActivity.this, CourseLearnerH5Activity.class);
                                }else{
                                    serviceIntent = new Intent(MainActivity.this, TutorServiceAActivity.class);
                                }
                                serviceIntent.putExtra("extra_orderdetailinfo", info);
                                serviceIntent.putExtra("extra_tutor_info", tutorInfo);
                                startActivity(serviceIntent);
                            }
                        }
                    });
                } catch (Exception e){
                    L.e(TAG, "getOrderDetailByIdSuccess Exception", e);
                }
            }
        });
    }

    /**
     * When the details cannot be fetched, the elapsed seconds are still billed, the user is told
     * the call has ended, and both preferences are cleared.
     */
    @Override
    public void getOrderDetailByIdFailure(String orderId,int seconds,String userId,String serviceCode,String sections) {
        if(mPresenter != null){
            mPresenter.postBilling(orderId, seconds, userId, serviceCode, sections);
        }
        showToastByID(R.string.service_call_ended_history);
        PreferenceUtils.setPrefString(MainActivity.this, "service_other_info", "");
        PreferenceUtils.setPrefString(MainActivity.this, "service_time_to_again", "");
    }


    /**
     * A static nested class holding the activity weakly, so the location service's reference to
     * its listener does not keep a destroyed activity alive.
     */
    public static class MyBDAbstractLocationListener extends BDAbstractLocationListener {
        WeakReference<MainActivity> mWeekRef = null;

        public MyBDAbstractLocationListener(MainActivity activity) {
            mWeekRef = new WeakReference<>(activity);
        }

        /**
         * After release, onReceiveLocation finds a null reference and does nothing.
         */
        public void releaseMyBDAbstractLocationListener() {
            mWeekRef = null;
        }

        @Override
        public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if(mWeekRef != null){
                MainActivity mainActivity = mWeekRef.get();
                // Fixes are ignored when the activity is gone or finishing, when the fix is null,
                // or when its type is a server error.
                if (mainActivity != null && !mainActivity.isFinishingActivity() && location != null) {
                    try {
                        // 服务端定位失败时不处理
                        if (location.getLocType() == BDLocation.TypeServerError) {

                        } else {
                            L.i("hdl", "百度定位:getLocType" + location.getLocType());
                            // The text built below is only logged; it is not shown to the user.
                            StringBuffer sb = new StringBuffer();
                            sb.append("duration : ").append(location.getTime());
                            sb.append("\nerror code : ").append(location.getLocType());
                            sb.append("\nlatitude : ").append(location.getLatitude());
                            sb.append("\nlongitude : ").append(location.getLongitude());
                            int locationWhere = location.getLocationWhere();
                            sb.append("\nlocationWhere : ").append(locationWhere);
                            if (null != location.getPoiList() && !location.getPoiList().isEmpty()) {
                                for (int i = 0; i < location.getPoiList().size(); i++) {
                                    Poi poi = location.getPoiList().get(i);
                                    sb.append("\npoi : ").append(poi.getName() + ";");
                                }
                            }
                            sb.append("\naddr : ").append(location.getAddrStr());
                            sb.append("\ncountry : ").append(location.getCountry());
                            sb.append("\nprovince : ").append(location.getProvince());
                            sb.append("\ncity : ").append(location.getCity());
                            sb.append("\ndistrict : ").append(location.getDistrict());
                            sb.append("\nstreet : ").append(location.getStreet());
                            sb.append("\nlocationDescribe : ").append(location.getLocationDescribe());
                            int postLocation = 0;
                            // Only network-based and offline fixes set postLocation to 1. Every
                            // other type, including GPS fixes, is only logged.
                            if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                                // 运营商信息
                                sb.append("\noperationers : ");
                                sb.append(location.getOperators());
                                sb.append("\ndescribe : ");
                                sb.append("网络定位成功");
                                postLocation = 1;
                            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                                sb.append("\ndescribe : ");
                                sb.append("离线定位成功，离线定位结果也是有效的");
                                postLocation = 1;
                            } else if (location.getLocType() == BDLocation.TypeServerError) {
                                sb.append("\ndescribe : ");
                                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                                postLocation = 0;
                            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                                sb.append("\ndescribe : ");
                                sb.append("网络不通导致定位失败，请检查网络是否通畅");
                                postLocation = 0;
                            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                                sb.append("\ndescribe : ");
                                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                            }
                            if (1 == postLocation) {//上传新坐标
                                double mLatitude = location.getLatitude();
                                double mLongitude = location.getLongitude();
                                // The presenter uploads the coordinates and calls
                                // postRefreshCoordinateSuccess when done, which stops the location
                                // service.
                                if (mainActivity.mPresenter != null) {
                                    mainActivity.mPresenter.postRefreshCoordinate(mLatitude, mLongitude);
                                }
                            }
                            L.i("hdl", "百度定位:info" + sb.toString());
                        }
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }

                }
            }
        }
    }

    /**
     * 判断的更新位置
     */
    private void isOpenBDLoaction() {
        // The check runs on the work thread 5000 ms after being requested.
        WDApp.post2WorkDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isFinishingActivity()) {

                        return;
                    }
                    boolean isTipsEarthLoacation = PreferenceUtils.getPrefBoolean(MainActivity.this, "is_tips_earth_location", true);
                    if (isTipsEarthLoacation) {

                    }

                    //判断是否需要更新当前地址
                    boolean isUpdate = false;
                    // Today's date is formatted as yyyy-MM-dd to compare with the stored
                    // "equalsdata" date.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    final String today = dateFormat.format(new Date());
                    String equalsdata = PreferenceUtils.getPrefString(MainActivity.this, "equalsdata", "");

                    // A refresh is due when no date is stored, or when the stored date is seven or
                    // more days before today.
                    if (TextUtils.isEmpty(today) || TextUtils.isEmpty(equalsdata)) {
                        isUpdate = true;
                    } else {
                        double allDay = DateFormatUtils.getDaySpacing(equalsdata, today);
                        if (allDay >= 7) {//一周刷新一次
                            isUpdate = true;
                        }
                    }
                    if (isUpdate) {
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (isFinishingActivity()) {
                                        return;
                                    }
                                    // The service is built and started on the UI thread, after
                                    // checking again that the activity is not finishing.
                                    locationService = new LocationService(getApplicationContext());
                                    //监听器
                                    if (myBDLocListener == null) {
                                        // An existing listener from an earlier run is reused
                                        // instead of creating a second one.
                                        myBDLocListener = new MyBDAbstractLocationListener(MainActivity.this);
                                    }
                                    locationService.registerListener(myBDLocListener);
                                    locationService.start();// 定位SDK
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5 * 1000);
    }

    /**
     * Android6.0权限
     */
    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android6.0以上动态权限校验
            // From Android 6.0 (API 23), coarse location must be granted at runtime. Request code
            // 58 ties the request to onRequestPermissionsResult; on older versions the permission
            // comes from installation.
            boolean isPass = CheckPermissionUtils.getInstance().checkPermission23(this, "android.permission.ACCESS_COARSE_LOCATION");
            if (!isPass) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"},
                        58);
            } else {
                isOpenBDLoaction();
            }
        } else {
            isOpenBDLoaction();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 58: {
                // Code 58 starts the location check when the first result is granted; a denial
                // shows an explanation dialog. Other codes go to the base class.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限被允许
                    isOpenBDLoaction();
                } else {
                    //权限被禁止
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            CheckPermissionUtils.getInstance().showPermissionDialog23(MainActivity.this,
                                    getString(R.string.location_permission), getString(R.string.location));
                        }
                    });
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 主界面ViewPager
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 maps to the main fragment; any other position maps to the friend fragment field.
        if (position == 0) {
            mCurrentFragment = mMainFragment;
        } else {
            mCurrentFragment = mFriendFragment;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 设置ViewPager当前位置
     *
     * @param position
     */
    public void setViewPagerCurrent(int position) {
        if(mViewPager!=null){
            // Only positions below 1 are applied; larger positions are ignored.
            if (position < 1) {
                mViewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * 刷新地图接单者数据
     */
    private void refreshGlobalUser(List<IspOrderServeResponse.IspOrderServeDetailInfo> listIspOrderServeDetailInfo, boolean backTo) {
        // Turns order-taker records into earth markers. An empty list or a missing earth fragment
        // leaves the earth unchanged.
        if (listIspOrderServeDetailInfo != null && listIspOrderServeDetailInfo.size() > 0) {//地球里显示接单者
            if (mMainFragment != null && mMainFragment.getEarthFragment() != null) {
                EarthFragment earthFragment = mMainFragment.getEarthFragment();
                List<GetRecentResponse.RecentItemsInfo> orderTakerList = new ArrayList<>();
                for (IspOrderServeResponse.IspOrderServeDetailInfo takerInfo : listIspOrderServeDetailInfo) {
                    GetRecentResponse.RecentItemsInfo recentUserInfo = new GetRecentResponse.RecentItemsInfo();
                    recentUserInfo.avatar = takerInfo.avatar;
                    recentUserInfo.id = takerInfo.id;
                    recentUserInfo.name = takerInfo.name;
                    // Records without both coordinates get "0.00" for each.
                    if (!TextUtils.isEmpty(takerInfo.lat) && !TextUtils.isEmpty(takerInfo.lon)) {
                        recentUserInfo.latitude = takerInfo.lat;
                        recentUserInfo.longitude = takerInfo.lon;
                    } else {
                        recentUserInfo.latitude = "0.00";
                        recentUserInfo.longitude = "0.00";
                    }
                    recentUserInfo.recommend = false;
                    // Marker type 3 marks a user with videos (a count that is non-empty and not
                    // "0"); everyone else gets type 1.
                    if (takerInfo.statisticsVto != null && !TextUtils.isEmpty(takerInfo.statisticsVto.videoCount)
                            && !"0".equalsIgnoreCase(takerInfo.statisticsVto.videoCount)) {
                        recentUserInfo.type = 3;//有视频
                    } else {
                        recentUserInfo.type = 1;
                    }
                    // Any service named "Tutor", in any letter case, marks the user as a tutor; no
                    // services, or none named Tutor, gives "ChatPal". Services [ChatPal, Tutor]
                    // give "Tutor".
                    if (takerInfo.services == null || takerInfo.services.size() == 0) {
                        recentUserInfo.service = "ChatPal";
                    } else {
                        for (Identify identifyInfo : takerInfo.services) {
                            if ("Tutor".equalsIgnoreCase(identifyInfo.name)) {
                                recentUserInfo.service = "Tutor";
                                break;
                            }
                        }
                        if (TextUtils.isEmpty(recentUserInfo.service)) {
                            recentUserInfo.service = "ChatPal";
                        }
                    }
                    orderTakerList.add(recentUserInfo);
                }
                // backTo is passed to the earth fragment unchanged: search results pass true, and
                // selecting one card passes false.
                earthFragment.refreshGlobalUserInfo(orderTakerList, backTo);
            }
        }
    }

    // 筛选条件及分页
    boolean isFilterChatPal = true;
    /**
     * The number of the next page to request: set to 1 by a new search and raised after each
     * non-empty page. The refresh button requests this page, so each refresh replaces the cards
     * with the following ten.
     */
    int mPage = 0;
    /**
     * Kept across pages so later pages and refreshes reuse it; set on page-one requests and
     * cleared by the close button.
     */
    FilterUserCondition mFilterUserCondition;

    /**
     * 聊玩伴接口调用
     */
    public void postIspOrderSvrChatPal(int page, FilterUserCondition filterUserCondition) {
        isFilterChatPal = true;
        // A page of 1 or less starts a new search, resets the page counter and stores the
        // condition with its service forced to "ChatPal". This changes the caller's object. For
        // later pages the argument is ignored and the stored condition is used.
        if (page <= 1) {
            mPage = 1;
            mFilterUserCondition = filterUserCondition;
            if (mFilterUserCondition != null) {
                mFilterUserCondition.service = "ChatPal";
            }
        }
        // Without any condition there is nothing to request, so the loading dialog is closed.
        if (mFilterUserCondition != null) {
            postIspOrderServeByPage(mFilterUserCondition.country, mFilterUserCondition.service, mFilterUserCondition.sexs, "", "", page);
        } else {
            ProgressDialogLoading.dismissDialog();
        }
    }

    /**
     * 视频导师接口调用
     */
    public void postIspOrderSvrTutor(int page, FilterUserCondition filterUserCondition) {
        // Same flow as the chat-partner search, but the service is forced to "Tutor" and the
        // material id and name are sent too.
        isFilterChatPal = false;
        if (page <= 1) {
            mPage = 1;
            mFilterUserCondition = filterUserCondition;
            if (mFilterUserCondition != null) {
                mFilterUserCondition.service = "Tutor";
            }
        }
        if (mFilterUserCondition != null) {
            postIspOrderServeByPage(mFilterUserCondition.country, mFilterUserCondition.service, mFilterUserCondition.sexs, mFilterUserCondition.materialId, mFilterUserCondition.materialName, page);
        } else {
            ProgressDialogLoading.dismissDialog();
        }
    }

    /**
     * 主页面底部过滤结果相关
     */
    LinearLayout mLLFilterResult;
    /**
     * Created on the first non-empty result; getItemCount reads the list below.
     */
    FilterFrdAdapter mFrdAdapter;
    RecyclerView mRecyclerViewFilter;
    /**
     * The list shown by mFrdAdapter; search results replace its contents page by page.
     */
    List<IspOrderServeResponse.IspOrderServeDetailInfo> mListIspFrd;

    private void initFilterResultView() {
        // Setup runs only once, since mFrdAdapter stays non-null afterwards. The stub's inflated
        // root is used when it is a LinearLayout; otherwise the panel is looked up by id.
        if (mFrdAdapter == null) {//第一次进入
            if (mLLFilterResult == null) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.v_stub_filter);
                View view = viewStub.inflate();
                if (view != null && view instanceof LinearLayout) {
                    mLLFilterResult = (LinearLayout) view;
                } else {
                    mLLFilterResult = (LinearLayout) findViewById(R.id.ll_filter_result);
                }
                mRecyclerViewFilter = (RecyclerView) findViewById(R.id.rec_view_filter);
                // Closing hides the panel, restores the bottom bar, finishes an open
                // GetChatPalActivity, and drops both the stored condition and the loaded cards.
                findViewById(R.id.iv_filter_close).setOnClickListener(v -> {
                    changeFilterLLayoutVisible(View.GONE);
                    //显示buttomUI
                    if (mMainFragment != null) {
                        mMainFragment.setButtomUI(View.VISIBLE);
                    }
                    //关闭搜索列表页面
                    Activity activity = appManager.findActivityByClass(GetChatPalActivity.class);
                    if (activity != null && activity instanceof GetChatPalActivity) {
                        activity.finish();
                    }
                    mFilterUserCondition = null;
                    if (mListIspFrd != null && mListIspFrd.size() > 0) {
                        mListIspFrd.clear();
                        if (mFrdAdapter != null) {
                            mFrdAdapter.notifyDataSetChanged();
                        }
                    }
                });
                // Reopens the search screen with the current condition so the user can change it.
                findViewById(R.id.tv_filter_select).setOnClickListener(v -> {
                    GetChatPalActivity.startGetChatPalActivity(MainActivity.this, "", "", mFilterUserCondition);
                });
                findViewById(R.id.iv_filter_refresh).setOnClickListener(v -> {
                    // Taps within 1000 ms of the last one are ignored. A refresh needs a stored
                    // condition and reuses the service of the last search.
                    if (CommonUtil.isNotFastDoubleClick(1000)) {
                        if (mFilterUserCondition != null) {
                            ProgressDialogLoading.createDialog(MainActivity.this)
                                    .showMessage(getString(R.string.progress_dialog_loading))
                                    .show();
                            if (isFilterChatPal) {
                                postIspOrderSvrChatPal(mPage, mFilterUserCondition);
                            } else {
                                postIspOrderSvrTutor(mPage, mFilterUserCondition);
                            }
                        }
                    }

                });
            }
            // The list is created before the adapter because getItemCount reads it directly.
            if (mListIspFrd == null) {
                mListIspFrd = new ArrayList<>();
            }
            mFrdAdapter = new FilterFrdAdapter(MainActivity.this);
            // A horizontal row of cards; WrapContentLinearLayoutManager measures to its content.
            LinearLayoutManager llM = new WrapContentLinearLayoutManager(MainActivity.this);
            llM.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerViewFilter.setLayoutManager(llM);
            mRecyclerViewFilter.setHasFixedSize(true);
            mRecyclerViewFilter.setAdapter(mFrdAdapter);
            // 10 dp horizontal and 12 dp vertical spacing, converted to pixels for the decoration.
            int leftAndRightPadding = DensityUtil.getInstance(MainActivity.this).dip2px(10);// 左右间距
            int topAndBottomPadding = DensityUtil.getInstance(MainActivity.this).dip2px(12);// 上下间距
            mRecyclerViewFilter.addItemDecoration(new SpacesItemDecoration(leftAndRightPadding, topAndBottomPadding));
            mRecyclerViewFilter.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // True when the last scroll delta was positive, i.e. the list moved toward later
                // items.
                private boolean isSlidingToLeft = false;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // When scrolling stops, the card to select is the last fully visible one
                        // after a forward scroll, and the first fully visible one otherwise.
                        final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // 获取完全显示的ItemPosition
                        int lastVisibleItem = isSlidingToLeft ? manager.findLastCompletelyVisibleItemPosition() : manager.findFirstCompletelyVisibleItemPosition();
                        // If no card is fully visible the position is −1: every card is
                        // deselected, selectedUser stays null and the earth is left unchanged.
                        if (mListIspFrd != null && mListIspFrd.size() > lastVisibleItem) {
                            int pos = 0;
                            IspOrderServeResponse.IspOrderServeDetailInfo selectedUser = null;
                            // Exactly one card ends up selected. With ten cards and position 4,
                            // only the fifth card keeps isSelected, and the earth is centred on it
                            // with backTo false.
                            for (IspOrderServeResponse.IspOrderServeDetailInfo ispOrderServeDetailInfo : mListIspFrd) {
                                if (pos++ == lastVisibleItem) {
                                    ispOrderServeDetailInfo.isSelected = true;
                                    selectedUser = ispOrderServeDetailInfo;
                                } else {
                                    ispOrderServeDetailInfo.isSelected = false;
                                }
                            }
                            mFrdAdapter.notifyDataSetChanged();
                            if (selectedUser != null) {
                                List<IspOrderServeResponse.IspOrderServeDetailInfo> listIspOrderServeDetailInfo = new ArrayList<>();
                                listIspOrderServeDetailInfo.add(selectedUser);
                                refreshGlobalUser(listIspOrderServeDetailInfo, false);
                            }
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The scroll direction is recorded on each move so onScrollStateChanged can
                    // choose the card once scrolling stops.
                    isSlidingToLeft = dx > 0;
                }
            });
        }
    }

    /**
     * Spacing that works for both orientations and expects a LinearLayoutManager. Each item gets
     * the leading and cross-axis offsets; only the last item also gets the trailing one, so
     * horizontally three cards show 10 dp before, between and after them instead of 20 dp gaps.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int leftRight;
        private int topBottom;

        public SpacesItemDecoration(int leftRight, int topBottom) {
            this.leftRight = leftRight;
            this.topBottom = topBottom;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
            // Vertical lists get top, left and right on every item and a bottom margin on the last
            // item only.
            if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {   // 竖排,横向分割线;
                if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {//列表最后一个item
                    outRect.bottom = topBottom;
                }
                outRect.top = topBottom;
                outRect.left = leftRight;
                outRect.right = leftRight;
            } else {//横排,纵向分割线
                // Horizontal lists get top, left and bottom on every item and a right margin on
                // the last item only.
                if (parent.getChildAdapterPosition(view) == manager.getItemCount() - 1) {
                    outRect.right = leftRight;
                }
                outRect.top = topBottom;
                outRect.left = leftRight;
                outRect.bottom = topBottom;
            }
        }
    }

    /**
     * Binds the activity's mListIspFrd, which it reads directly. The avatar and flag sizes are
     * converted from dp to pixels once in the constructor: 50 dp for avatars and 18 × 12 dp for
     * flags.
     */
    public class FilterFrdAdapter extends RecyclerView.Adapter {
        Context mContext;
        int avatarWidth;// 头像大小像素
        int flagW; // 国家图标宽
        int flagH; //国家图标高

        public FilterFrdAdapter(Context ctx) {
            mContext = ctx;
            avatarWidth = DensityUtil.getInstance(mContext).dip2px(50);
            flagW = DensityUtil.getInstance(mContext).dip2px(18);
            flagH = DensityUtil.getInstance(mContext).dip2px(12);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new FilterFrdViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_filter_frd, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof FilterFrdViewHolder) {
                final FilterFrdViewHolder holder = (FilterFrdViewHolder) viewHolder;
                // A null entry leaves the recycled holder showing whatever it showed before.
                IspOrderServeResponse.IspOrderServeDetailInfo info = mListIspFrd.get(position);
                if (info == null) {
                    return;
                }
                if (!TextUtils.isEmpty(info.name)) {
                    holder.mTvUName.setText(info.name);
                } else {
                    holder.mTvUName.setText("unknown name");
                }
                if (!TextUtils.isEmpty(info.avatar)) {
                    // The avatar URL gets sizing parameters from getImageMogr2BySize for the 50 dp
                    // avatar size in pixels.
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager
                            .getUserPic(holder.mImgAvatar, info.avatar + BaseDataFinals.getImageMogr2BySize(avatarWidth, avatarWidth), false,
                                    new ImageLoaderOptions.ImageSize(R.dimen.DIMEN_50DP, R.dimen.DIMEN_50DP)));
                } else {
                    holder.mImgAvatar.setImageResource(R.drawable.default_face);
                }
                // The logged-in user opens their own profile, id "110" opens FriendAliceActivity,
                // and anyone else opens FriendActivity.
                holder.mImgAvatar.setOnClickListener(view -> {
                    if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), info.id)) {
                        ProfileActivity.startProfileActivity(mContext);
                    } else if (TextUtils.equals("110", info.id)) {
                        FriendAliceActivity.startFriendAliceActivity(mContext, info.id);
                    } else {
                        FriendActivity.startFriendActivity(mContext, info.id);
                    }
                });
                // The call button depends on the stored search condition. A Tutor search opens the
                // course detail for the searched material with a profile built from this card;
                // otherwise it follows the avatar's routing, except that FriendActivity gets
                // "call_chat_pal".
                holder.mFLTel.setOnClickListener(v -> {
                    if (mFilterUserCondition == null) {
                        showToastByStrForTest("err: mFilterUserCondition is null");
                    } else if ("Tutor".equalsIgnoreCase(mFilterUserCondition.service)) {//导师
                        // 打开课程详情页
                        CourseDetailExtraInfo courseDetailExtraInfo = new CourseDetailExtraInfo();
                        courseDetailExtraInfo.setFromType("BILLING");
                        courseDetailExtraInfo.setMaterialId(mFilterUserCondition.materialId);
                        UserBasicInfoResponse.UserBasicInfo userBasicInfo = new UserBasicInfoResponse.UserBasicInfo();
                        userBasicInfo.avatar = info.avatar;
                        userBasicInfo.id = info.id;
                        userBasicInfo.name = info.name;
                        userBasicInfo.homeCountry = info.homeCountry;
                        userBasicInfo.homeCity = info.homeCity;
                        userBasicInfo.homeState = info.homeState;
                        userBasicInfo.sex = info.sex;
                        CourseDetailActivity.startCourseDetailActivity(mContext, courseDetailExtraInfo, userBasicInfo);
                    } else if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), info.id)) {//聊玩伴
                        ProfileActivity.startProfileActivity(mContext);
                    } else if (TextUtils.equals("110", info.id)) {
                        FriendAliceActivity.startFriendAliceActivity(mContext, info.id);
                    } else {
                        FriendActivity.startFriendActivity(mContext, info.id, "call_chat_pal");
                    }
                });
                // The follower count shows as sent. The play icon appears only for a non-empty
                // video count other than "0", and missing statistics show "0" with no icon.
                if (info.statisticsVto != null) {
                    holder.mTvUFollower.setText(info.statisticsVto.followerCount);
                    if (!TextUtils.isEmpty(info.statisticsVto.videoCount) && !"0".equalsIgnoreCase(info.statisticsVto.videoCount)) {
                        holder.mImgPlay.setImageResource(R.drawable.home_bofang_small);
                        holder.mImgPlay.setVisibility(View.VISIBLE);
                    } else {
                        holder.mImgPlay.setVisibility(View.GONE);
                    }
                } else {
                    holder.mTvUFollower.setText("0");
                    holder.mImgPlay.setVisibility(View.GONE);
                }
                //国旗
                if (!TextUtils.isEmpty(info.homeCountryImg)) {
                    ImageLoaderOptions op = new ImageLoaderOptions.Builder(holder.mIVAddrFlag,
                            info.homeCountryImg)
                            .setHolderDrawable(R.drawable.empty_transparent).setErrorDrawable(R.drawable.empty_transparent)
                            .setImageSize(new ImageLoaderOptions.ImageSize(flagW, flagH)).build();
                    ImageLoaderManager.getInstance().showImage(op);
                    holder.mIVAddrFlag.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the flag's space, so cards with and without
                    // flags line up.
                    holder.mIVAddrFlag.setVisibility(View.INVISIBLE);
                }
                //gender
                if (info.sex != null) {
                    // Only "male", in any letter case, gets the boy icon; any other value or a
                    // null sex shows the girl icon.
                    if ("male".equalsIgnoreCase(info.sex.name)) {
                        holder.mIvUGender.setImageResource(R.drawable.ic_boy_small);
                    } else {
                        holder.mIvUGender.setImageResource(R.drawable.ic_girl_small);
                    }
                } else {
                    holder.mIvUGender.setImageResource(R.drawable.ic_girl_small);
                }
                // 评分
                if (TextUtils.isEmpty(info.starsAvg)) {
                    holder.mRatbar.setRating(0f);
                } else {
                    // An unparsable average falls back to a rating of 0 after logging.
                    try {
                        float rating = Float.valueOf(info.starsAvg);
                        holder.mRatbar.setRating(rating);
                    } catch (Exception e) {
                        L.e(e.getMessage());
                        holder.mRatbar.setRating(0f);
                    }
                }
                //是否选中
                if (info.isSelected) {
                    holder.mVSelect.setVisibility(View.VISIBLE);
                } else {
                    holder.mVSelect.setVisibility(View.INVISIBLE);
                }
                holder.itemView.setOnClickListener(v -> {
                    // Tapping an unselected card selects it alone and centres the earth on it;
                    // tapping the selected card does nothing.
                    if (!info.isSelected) {
                        for (IspOrderServeResponse.IspOrderServeDetailInfo ispOrderServeDetailInfo : mListIspFrd) {
                            ispOrderServeDetailInfo.isSelected = false;
                        }
                        info.isSelected = true;
                        mFrdAdapter.notifyDataSetChanged();
                        List<IspOrderServeResponse.IspOrderServeDetailInfo> listIspOrderServeDetailInfo = new ArrayList<>();
                        listIspOrderServeDetailInfo.add(info);
                        refreshGlobalUser(listIspOrderServeDetailInfo, false);
                        showToastByStrForTest("坐标：lat=" + info.lat + ";lon=" + info.lon);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Never null here, because initFilterResultView creates the list before this adapter.
            return MainActivity.this.mListIspFrd.size();
        }
    }

    class FilterFrdViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.fl_tel)
        FrameLayout mFLTel;
        @BindView(R.id.tv_u_name)
        TextView mTvUName;
        @BindView(R.id.tv_u_follower)
        TextView mTvUFollower;
        @BindView(R.id.ratbar)
        RatingBar mRatbar;
        @BindView(R.id.iv_u_gender)
        ImageView mIvUGender;
        @BindView(R.id.iv_addr_flag)
        ImageView mIVAddrFlag;
        @BindView(R.id.img_play)
        ImageView mImgPlay;
        @BindView(R.id.v_select)
        View mVSelect;

        FilterFrdViewHolder(View view) {
            super(view);
            // ButterKnife fills the annotated fields from the item view.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One-page adapter over the MainFragment passed in. It tracks its own primary fragment,
     * separate from the activity's field of the same name.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * With a count of 1, FragmentPagerAdapter asks getItem only for position 0.
         */
        static final int PAGE_COUNT = 1;
        private Fragment mCurrentFragment;
        private MainFragment mainFragment;

        ViewPagerAdapter(FragmentManager fm, MainFragment mainFragment) {
            super(fm);
            this.mainFragment = mainFragment;
        }

        @Override
        public Fragment getItem(int position) {
            BaseLazyFragment fragment;
            if (position == 0) {
                fragment = this.mainFragment;
            } else {
                mFriendFragment = FriendFragment.newInstance("user_info_video", "", "");
                fragment = mFriendFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager reports the primary page here; onBackPressed reads it through
            // getmCurrentFragment.
            mCurrentFragment = (Fragment) object;
            super.setPrimaryItem(container, position, object);
        }

        public Fragment getmCurrentFragment() {
            return mCurrentFragment;
        }
    }

    private void postIspOrderServeByPage(String country, String service, String sexs, String materialId, String materialName, int pn) {
        // No request is made for a finishing activity.
        if (isFinishingActivity()) {
            return;
        }
        // Offline, the user gets a toast and the loading dialog closes without a request.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            ProgressDialogLoading.dismissDialog();
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Country and sexs are sent only when non-empty, which the server treats as unfiltered.
        // serviceLan comes from the user's otherLanguage.
        if (!TextUtils.isEmpty(country)) {
            params.put("country", country);
        }
        params.put("service", service);
        params.put("serviceLan",  WDApp.getInstance().getUserInfo2().otherLanguage);
        // Material fields are sent only for Tutor searches.
        if ("Tutor".equalsIgnoreCase(service)) {
            params.put("materialId", materialId);
            params.put("materialName", materialName);
        }
        params.put("pn", pn + "");
        // Pages hold 10 results and pn is the page number.
        params.put("ps", "10");
        if (!TextUtils.isEmpty(sexs)) {
            params.put("sexs", sexs);
        }
        params.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postIspOrderServeByPage(params, new Callback<IspOrderServeResponse>() {
            @Override
            public void onResponse(Call<IspOrderServeResponse> call, Response<IspOrderServeResponse> response) {
                if (response.isSuccessful()) {
                    IspOrderServeResponse ispOrderServeResponse = response.body();
                    // Success needs both an HTTP success and a body code of 200; anything else,
                    // including a null body, takes the failure path.
                    if (ispOrderServeResponse != null && ispOrderServeResponse.code == 200) {
                        postIspOrderServeByPageSuccess(ispOrderServeResponse.result, service);
                        ProgressDialogLoading.dismissDialog();
                        // Analytics for the chosen filters are reported only for page one. Empty
                        // sex or country is reported as "all", and tutor searches add the course
                        // id and name.
                        if (pn == 1) {
                            SensorsMatchFilter  sensorsMatchFilter = new SensorsMatchFilter();
                            sensorsMatchFilter.sex = TextUtils.isEmpty(sexs) ? "all" : sexs;
                            sensorsMatchFilter.country = TextUtils.isEmpty(country) ? "all" : country;
                            if (TextUtils.equals(service,"ChatPal")){
                                setSensorData("MainEarth_ChatPal_Filter",new Gson().toJson(sensorsMatchFilter));
                            }else {
                                sensorsMatchFilter.course_id = materialId;
                                sensorsMatchFilter.course_name = materialName;
                                setSensorData("MainEarth_Tutor_Filter",new Gson().toJson(sensorsMatchFilter));
                            }
                        }
                        return;
                    }
                }
                postIspOrderServeByPageFailure();
            }

            @Override
            public void onFailure(Call<IspOrderServeResponse> call, Throwable t) {
                postIspOrderServeByPageFailure();
                L.e(TAG, "postVideoCreate onFailure:", t);
            }
        });
    }

    private void postIspOrderServeByPageSuccess(IspOrderServeResponse.IspOrderServeInfo ispOrderServeInfo, String service) {
        if (isFinishingActivity()) {
            return;
        }
        // An empty page leaves the cards and page counter unchanged and shows the no-more-data
        // toast.
        if (ispOrderServeInfo != null && ispOrderServeInfo.items != null && ispOrderServeInfo.items.size() != 0) {
            initFilterResultView();
            // The earth shows the whole page with backTo true before the cards are replaced.
            refreshGlobalUser(ispOrderServeInfo.items, true);
            // The list is cleared rather than added to, so the panel shows one page at a time.
            if (mListIspFrd != null && mListIspFrd.size() > 0) {//清空以前数据
                mListIspFrd.clear();
                mFrdAdapter.notifyDataSetChanged();
            }
            // mPage is still 1 for the first page here because it is raised only at the end.
            if (mPage == 1) {//第一页时通知搜索列表页面
                Activity activity = appManager.findActivityByClass(GetChatPalActivity.class);
                if (activity != null && activity instanceof GetChatPalActivity) {
                    ((GetChatPalActivity) activity).postIspOrderSvrSuccess();
                }
            }
            changeFilterLLayoutVisible(View.VISIBLE);
            //隐藏buttomUI
            if (mMainFragment != null) {
                mMainFragment.setButtomUI(View.INVISIBLE);
            }
            // The new items are added in a runnable posted to the RecyclerView, which runs after
            // the clear above has been applied.
            mRecyclerViewFilter.post(new Runnable() {
                @Override
                public void run() {
                    mListIspFrd.addAll(ispOrderServeInfo.items);
                    mFrdAdapter.notifyDataSetChanged();
                }
            });
            // Advanced only after a non-empty page, so the refresh button asks for the page after
            // this one.
            mPage++;
        } else {
            showToastByStr(getString(R.string.no_more_data));
        }
    }

    private void postIspOrderServeByPageFailure() {
        if (isFinishingActivity()) {
            return;
        }
        // A later page that fails shows a toast and closes the dialog. A failed first page is
        // passed to the search screen, which handles the dialog and message.
        if (mPage > 1) {
            showToastByStr(getString(R.string.request_fail));
            ProgressDialogLoading.dismissDialog();
        } else {
            //第一次
            Activity activity = appManager.findActivityByClass(GetChatPalActivity.class);
            if (activity != null && activity instanceof GetChatPalActivity) {
                ((GetChatPalActivity) activity).postIspOrderSvrFail();
            }
        }
    }

    private void changeFilterLLayoutVisible(int visible) {
        // Does nothing until the panel has been inflated, or when it already has the requested
        // visibility.
        if (mLLFilterResult != null && mLLFilterResult.getVisibility() != visible) {
            mLLFilterResult.setVisibility(visible);
        }
    }

    /**
     * 首页新手引导系列
     */
    public void showNewerGDMainEarth(int type) {
        boolean isShowGuideView = PreferenceUtils.getPrefBoolean(this, "guide_view_earth", true);
        if (!isShowGuideView) {
            return;
        }
        // The flag is cleared before inflating, so the guide appears at most once even if
        // inflation fails. A null stub, because it was already inflated, ends the call.
        PreferenceUtils.setPrefBoolean(this, "guide_view_earth", false);
        ViewStub viewStub = (ViewStub) findViewById(R.id.v_stub_earth_newer);
        if (viewStub == null) {
            return;
        }
        View view = viewStub.inflate();
        BitmapDrawable gdEarth = WebPUtils.getInstance().getBitmapDrawableFromResource(this, R.drawable.pic_diqiu);
        ((ImageView) view.findViewById(R.id.img_newer_earth)).setImageDrawable(gdEarth);
        // Tapping the overlay loads globe data when the earth tab is current, then removes the
        // overlay; if it has no ViewGroup parent it is hidden instead.
        view.setOnClickListener(v -> {
            if (mMainFragment != null && mMainFragment.getmCurrentFragment() instanceof EarthFragment) {
                EarthFragment earthFragment = (EarthFragment) mMainFragment.getmCurrentFragment();
                earthFragment.loadGlobeData();
            }
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            } else {
                view.setVisibility(View.GONE);
            }
        });
    }

    public void showNewerGDInProfileCenter(Bitmap avatarImage, BitmapDrawable defaultAvatar, int expand) {
        boolean isShowGuideView = PreferenceUtils.getPrefBoolean(this, "guide_view_profile_center", true);
        if (!isShowGuideView) {
            return;
        }
        PreferenceUtils.setPrefBoolean(this, "guide_view_profile_center", false);
        ViewStub viewStub = (ViewStub) findViewById(R.id.v_stub_prof_center_newer);
        if (viewStub == null) {
            return;
        }
        View view = viewStub.inflate();

        // The real avatar bitmap is preferred and the default drawable is the fallback; with
        // neither, the view keeps its layout image.
        CircleImageView mImgAvatar = (CircleImageView) findViewById(R.id.img_avatar_newer_gd);
        if (mImgAvatar != null) {
            if (avatarImage != null) {
                mImgAvatar.setImageBitmap(avatarImage);
            } else if (defaultAvatar != null) {
                mImgAvatar.setImageDrawable(defaultAvatar);
            }
        }
        LinearLayout rel_profile_newer = (LinearLayout) findViewById(R.id.rl_profile_newer);
        // expand is a top margin in pixels, and the highlighted block's parent must be a
        // FrameLayout for this cast.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rel_profile_newer.getLayoutParams();
        layoutParams.topMargin = expand;
        rel_profile_newer.setLayoutParams(layoutParams);

        view.setOnClickListener(v -> {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            } else {
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 显示主页进入学习频道的提示
     */
    public void showNewerGDInMainVideoRepeat(int expand) {
        boolean isShowGuideView = PreferenceUtils.getPrefBoolean(this, "guide_in_main_video_repeat", true);
        if (!isShowGuideView) {
            return;
        }
        PreferenceUtils.setPrefBoolean(this, "guide_in_main_video_repeat", false);
        ViewStub viewStub = (ViewStub) findViewById(R.id.v_stub_video_repeate_newer);
        if (viewStub == null) {
            return;
        }
        View view = viewStub.inflate();
        LinearLayout rel_newer_video_repeat = (LinearLayout) findViewById(R.id.rl_main_video_repeat_newer);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rel_newer_video_repeat.getLayoutParams();
        layoutParams.topMargin = expand;
        rel_newer_video_repeat.setLayoutParams(layoutParams);

        view.setOnClickListener(v -> {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            } else {
                view.setVisibility(View.GONE);
            }
            // Closing this guide opens the next one, the swipe-up hint, which has its own one-shot
            // flag.
            showNewerGDInMainVideoGestureUp();
        });
    }

    /**
     * 介绍进入频道后，向上滑动
     */
    private void showNewerGDInMainVideoGestureUp() {
        boolean main_video_gesture_up =
                PreferenceUtils.getPrefBoolean(this, "guide_in_main_video_gesture_up", true);
        if (!main_video_gesture_up) {
            return;
        }
        PreferenceUtils.setPrefBoolean(this, "guide_in_main_video_gesture_up", false);
        ViewStub viewStub = (ViewStub) findViewById(R.id.v_stub_video_gesture_up_newer);
        if (viewStub == null) {
            return;
        }
        View view = viewStub.inflate();
        // The swipe-up hint is removed by a tap on the overlay.
        view.setOnClickListener(v -> {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            } else {
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 介绍practice模式
     */
    public void showNewerGuidePractice(int guide2Margin, int guide3Margin, int guide11Margin, int course) {
        boolean guide_earth = PreferenceUtils.getPrefBoolean(this, "guide_view_practice", true);
        if (!guide_earth) {
            return;
        }
        PreferenceUtils.setPrefBoolean(this, "guide_view_practice", false);
        ViewStub viewStub = (ViewStub) findViewById(R.id.v_stub_practice_newer);
        if (viewStub == null) {
            return;
        }
        // The practice overlay has four steps; the tap handler below moves through them.
        View view = viewStub.inflate();
        LinearLayout guide1 = (LinearLayout) view.findViewById(R.id.ll_gd_1);// talk
        RelativeLayout guide2 = (RelativeLayout) view.findViewById(R.id.rela_gd_2);//train subtitle
        RelativeLayout guide3 = (RelativeLayout) view.findViewById(R.id.rela_gd_3);// train
        LinearLayout guide4 = (LinearLayout) view.findViewById(R.id.ll_gd_4);//task

        // The three margins line up each step's highlight with the real controls on the practice
        // screen.
        setLLGuide1(guide1, guide11Margin);
        setRelaGuide2(view, guide2Margin);
        setRelaGuide3(view, guide3Margin);

        // Each tap advances from whichever step is showing. With course 0 the order is 1 → 2 → 3 →
        // 4 → close; with course above 0, step 3 is skipped: 1 → 2 → 4 → close.
        view.setOnClickListener(v -> {
            if (guide1.isShown()) {
                guide1.setVisibility(View.GONE);
                guide2.setVisibility(View.VISIBLE);
            } else if (guide2.isShown()) {
                guide2.setVisibility(View.GONE);
                if (course <= 0) {
                    guide3.setVisibility(View.VISIBLE);
                } else {
                    guide4.setVisibility(View.VISIBLE);
                }
            } else if (guide3.isShown()) {
                guide3.setVisibility(View.GONE);
                guide4.setVisibility(View.VISIBLE);
            } else {
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                } else {
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The step's parent must be a RelativeLayout; only the top margin changes.
     */
    private void setLLGuide1(LinearLayout linearLayout, int margin) {
        RelativeLayout.LayoutParams relaParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        relaParams.topMargin = margin;
        linearLayout.setLayoutParams(relaParams);
    }

    /**
     * Replaces all four margins, with margin as the top and 0 for the others.
     */
    private void setRelaGuide2(View view, int margin) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_gd_newer_guide_2);
        RelativeLayout.LayoutParams relaParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        relaParams.setMargins(0, margin, 0, 0);
        linearLayout.setLayoutParams(relaParams);
    }

    private void setRelaGuide3(View view, int margin) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_gd_newer_guide_3);
        TabLayout mTabs = (TabLayout) view.findViewById(R.id.tabs_train_newer_guide);
        // A static two-tab copy of the training tabs, built in code for the guide.
        mTabs.addTab(mTabs.newTab().setText(getString(R.string.task_subtitle_4)));
        mTabs.addTab(mTabs.newTab().setText(getString(R.string.main_table_training)));
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab spacing is adjusted after layout through a post, once the tab views exist.
        mTabs.post(() -> setIndicator(mTabs, 2, 2));

        // The tab strip is TabLayout's first child; its tab views are made non-clickable so the
        // tabs only illustrate.
        LinearLayout tabStrip = (LinearLayout) mTabs.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            if (tabView != null) {
                tabView.setClickable(false);
            }
        }
        RelativeLayout.LayoutParams relaParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        relaParams.setMargins(0, margin, 0, 0);
        linearLayout.setLayoutParams(relaParams);
    }

    /**
     * 通过反射设置TabLayout各tab的左右间距
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads TabLayout's private "mTabStrip" field through reflection. If the field does
            // not exist, the exception is logged and spacing stays unchanged.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabs);
            // dp values are converted with the system display metrics; 2 dp at density 3.0 gives 6
            // px.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                // Every tab gets equal weight and the same left and right margins, and its padding
                // is removed.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.getMessage());
        }
    }

    /**
     * Cached because the stub replaces itself when inflated, so a second lookup by the stub's id
     * would return null.
     */
    View mTvNetworkTips;

    private void setNoNetworkTip(int visibleType) {
        // The banner is inflated on the first call only; later calls just switch its visibility.
        if (mTvNetworkTips == null) {
            mTvNetworkTips = ((ViewStub) findViewById(R.id.v_stub_no_network)).inflate();
        }
        if (mTvNetworkTips != null && mTvNetworkTips.getVisibility() != visibleType) {
            mTvNetworkTips.setVisibility(visibleType);
        }
    }

    /**
     * Initialises TuSdk with debug logging off and its crash handler bound, but only when
     * TuSdk.shared() returns null, so later onResume calls skip it.
     */
    private void initTuSDK(){
        //初始化tuSDK
        if (TuSdk.shared()==null) {
            TuSdk.enableDebugLog(false);
            TuSdkCrashException.bindExceptionHandler(getApplicationContext());
            TuSdk.init(getApplicationContext(), "YOUR_TUSDK_APP_KEY", null);
        }
    }

    /**
     * Starts the main screen from any activity with a plain intent and no flags.
     */
    public static void startMainPage(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 埋点上报，由AspectUtils切面在编译期织入
     */
    private void setSensorData(String type, String jsonStr) {
    }
}
