/*
 * Shows incoming Tutor and ChatPal request cards in a swipeable pager, with up to four stacked
 * background layouts behind it, and runs the wait that follows when a card is accepted. Cards are
 * loaded from the local card store on create and arrive as IM messages through MainActivity's
 * shared listener list. They are held in mList, or in mListTemp while mIsSortCard is false, and
 * showCard sorts and trims them before pushing them into MyStateAdapter's own copy. Grab, cancel
 * and discard messages flag the matching card and end any running countdown. After acceptSuccess,
 * a dialog driven by TimeCount polls the server, and either a matching confirm message or a
 * qualifying poll result opens the connect screen, guarded by mIsReceive. P2P requests skip the
 * cards and open the friend connect screens directly.
 */
package com.calvolio.andr.popon.mainearth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.dbinfo.ResponseCardInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDResponseCardInfoSvr;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.message.ServiceMsgContentInfo;
import com.calvolio.andr.entity.response.CheckInstantResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.rongcloud.WDChatPalP2pRequestMsg;
import com.calvolio.andr.external.rongcloud.WDChatPalRequestMsg;
import com.calvolio.andr.external.rongcloud.WDPoponBeGrabMsg;
import com.calvolio.andr.external.rongcloud.WDPoponCancelMsg;
import com.calvolio.andr.external.rongcloud.WDPoponConfirmMsg;
import com.calvolio.andr.external.rongcloud.WDPoponDiscardMsg;
import com.calvolio.andr.external.rongcloud.WDTutorP2pRequestMsg;
import com.calvolio.andr.external.rongcloud.WDTutorRequestMsg;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectBActivity;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectFrdBActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.mainearth.card.FragmentChatPal;
import com.calvolio.andr.popon.mainearth.card.FragmentTutor;
import com.calvolio.andr.popon.tutorconnect.TutorConnectBActivity;
import com.calvolio.andr.popon.tutorconnect.TutorConnectFrdBActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.NotificationUtils;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.TickTick;
import com.youth.banner.transformer.DepthPageTransformer;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderTakingActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, MainActivity.IMainActivityMsgListener {
    private static final String TAG = OrderTakingActivity.class.getSimpleName();

    /**
     * Only read in onNewIntent, where its value is logged and otherwise ignored.
     */
    public static final String EXTRA_EARTHFRAGMENT_ONRESUME = "extra_earthfragment_onresume";

    @BindView(R.id.rela_earth)
    RelativeLayout mRelaEarth;

    @BindView(R.id.pager)
    ViewPager mPager;

    @BindView(R.id.fl_bg)
    FrameLayout mFramelayoutBG;

    @BindView(R.id.fra_card)
    FrameLayout mFraCard;

    @BindView(R.id.llayout_card_back1)
    LinearLayout mLlayoutCardBack1;

    @BindView(R.id.llayout_card_back2)
    LinearLayout mLlayoutCardBack2;

    @BindView(R.id.llayout_card_back3)
    LinearLayout mLlayoutCardBack3;

    @BindView(R.id.llayout_card_back4)
    LinearLayout mLlayoutCardBack4;

    /**
     * The four background layouts in stacking order. changeBgCard shows them from index 0 upward,
     * so the order they are added in onCreate decides which ones appear first.
     */
    private List<LinearLayout> mLayoutList;
    /**
     * Index of the page last selected in the pager. It drives the background-card count, the card
     * removed by rejectSuccess, and the look-ahead card placed in fl_bg by showCard.
     */
    private int currEntity = 0;

    /**
     * Created on the first showCard that reaches the UI step. Until then updateFragmentUI does
     * nothing.
     */
    private MyStateAdapter mPagerAdapter;

    /**
     * 超时等待
     */
    private int mWaitMaxTime;

    /**
     * 抢单时使用
     */
    public String mTargetId;

    /**
     * Gets order_id filled in and is sent as extra_learner_info when startConnectBActivity opens
     * the connect screen.
     */
    public LearnerInfo mLearnerInfo;

    /**
     * While true, new request cards go straight into mList and are shown. While false, they are
     * parked in mListTemp until endWaiting or TimeCount.onFinish flushes them.
     */
    public boolean mIsSortCard = true;

    /**
     * Replaced on every showTimeCountDialog call. endWaiting, onFinish, startConnectBActivity and
     * onDestroy dismiss it.
     */
    private AlertDialog mDialog;

    /**
     * These views belong to the current countdown dialog and are updated by TimeCount and
     * endWaiting.
     */
    private TextView mTvDaojishi, mTvWaitingFor;

    private ImageView mImgWave;

    /**
     * UI列表
     */
    private List<LearnerInfo> mList;

    /**
     * 缓存新卡
     */
    private List<LearnerInfo> mListTemp;

    /**
     * 是否已进入接单流程
     */
    private boolean mIsReceive;

    /**
     * Set in onStop and cleared in onResume. onReceive drops P2P requests while it is true.
     */
    private boolean mIsActivityStop = false;

    /**
     * The running countdown, or null when no wait is active. Several paths treat null as "not
     * waiting" and skip their work.
     */
    private TimeCount mTimeCount;
    /**
     * Static, so every instance shares this one lock. insertUIList holds it while it rebuilds
     * mList from the store.
     */
    static Lock lock = new ReentrantLock();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_taking);
        ButterKnife.bind(this);
        // Integer.parseInt throws NumberFormatException if the configured value is not a plain
        // integer, and onCreate would then fail.
        mWaitMaxTime = Integer.parseInt(WDApp.getInstance().getConfigsInfo().publisher_max_consider_time);

        // The lists must exist before insertUIList runs, because its worker task clears and fills
        // mList.
        mList = new ArrayList<>();
        mListTemp = new ArrayList<>();
        mLayoutList = new ArrayList<>();
        mLayoutList.add(mLlayoutCardBack1);
        mLayoutList.add(mLlayoutCardBack2);
        mLayoutList.add(mLlayoutCardBack3);
        mLayoutList.add(mLlayoutCardBack4);

        showToastByStrForTest("OrderTakingActivity");

        // Clears two per-user preference flags, with keys built from the login user id plus a
        // suffix, now that the cards are being shown.
        PreferenceUtils.setPrefBoolean(OrderTakingActivity.this,
                WDApp.getInstance().getLoginUserId2() + "service_new_msg", false);

        PreferenceUtils.setPrefBoolean(OrderTakingActivity.this,
                WDApp.getInstance().getLoginUserId2() + "service_new_msg_p2p", false);

        // MainActivity keeps a static listener list. The contains check stops this activity from
        // being registered twice, and onDestroy removes it again.
        if (MainActivity.listIMainActivityMsgListener == null) {
            MainActivity.listIMainActivityMsgListener = new ArrayList<>();
        }
        if (!MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.add(this);
        }

        // Runs last so the lists and views it touches are already set up.
        insertUIList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActivityStop = false;
        // Clears every notification shown through NotificationUtils each time the screen comes to
        // the front.
        NotificationUtils.getInstance().clearAllNotification();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsActivityStop = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown first so no tick touches the views after the activity is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Without this removal, MainActivity would keep delivering messages to a destroyed
        // activity.
        if (MainActivity.listIMainActivityMsgListener != null
                && MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.remove(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.i(TAG, "intent.getStringExtra = " + intent.getStringExtra(EXTRA_EARTHFRAGMENT_ONRESUME));
    }

    @Override
    protected boolean isShowBackArrow() {
        return false;
    }

    /**
     * Left empty on purpose, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // At most five cards are paged, so the count is capped at 5 before working out how many
        // cards remain behind the current one.
        int PAGER_NUM = 5;

        if (position >= 0) {
            currEntity = position;
            int count = mList == null ? 0 : mList.size();
            count = count > PAGER_NUM ? PAGER_NUM : count;

            goneAllBgCard();
            // Example: 7 cards with page 2 selected gives count 5 and changeBgCard(3), which shows
            // layouts 0 and 1. On the last of 5 pages, changeBgCard(1) shows none.
            changeBgCard(count - currEntity);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onSend(MessageContent messageContent) {
    }

    @Override
    public void onReceive(Message message, int left) {
        // Sorts each incoming message by content type. Request messages add cards, grab, cancel
        // and discard messages flag cards and end waiting, confirm messages may start the
        // connection, and P2P requests open friend connect screens.
        MessageContent messageContent = message.getContent();
        L.i(TAG, "messageContent");

        // ChatPal and Tutor request messages carry the same JSON payload and share
        // setServiceRequestMsg.
        if (messageContent instanceof WDChatPalRequestMsg) {
            String msgContent = ((WDChatPalRequestMsg) messageContent).getContent();
            if (!TextUtils.isEmpty(msgContent)) {
                setServiceRequestMsg(msgContent);
            }

        } else if (messageContent instanceof WDTutorRequestMsg) {
            String msgContent = ((WDTutorRequestMsg) messageContent).getContent();
            if (!TextUtils.isEmpty(msgContent)) {
                setServiceRequestMsg(msgContent);
            }

        } else if (messageContent instanceof WDPoponBeGrabMsg) {
            L.i(TAG, "WDPoponBeGrabMsg");
            String msgContent = ((WDPoponBeGrabMsg) messageContent).getContent();
            if (!TextUtils.isEmpty(msgContent)) {
                // Once a card has been grabbed, new cards go straight to mList again instead of
                // mListTemp.
                mIsSortCard = true;
                Gson gson = new Gson();
                ServiceMsgContentInfo serviceMsgContentInfo = gson.fromJson(msgContent, ServiceMsgContentInfo.class);
                if (serviceMsgContentInfo != null && !TextUtils.isEmpty(serviceMsgContentInfo.targetId)) {
                    if (mList != null && mList.size() > 0) {
                        // Only the first card whose targetId matches is flagged. If nothing
                        // matches, the list stays unchanged.
                        for (int i = 0; i < mList.size(); i++) {
                            if (TextUtils.equals(serviceMsgContentInfo.targetId, mList.get(i).targetId)) {
                                mList.get(i).is_robbed = true;
                                mList.get(i).is_expired = true;
                                break;
                            }
                        }
                    }
                }
                // Runs whether or not a card matched, so any grab message ends a running
                // countdown.
                endWaiting();
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        updateFragmentUI();
                    }
                });
            }
        } else if (messageContent instanceof WDPoponCancelMsg) {
            L.i(TAG, "WDPoponCancelMsg");
            String msgContent = ((WDPoponCancelMsg) messageContent).getContent();
            if (!TextUtils.isEmpty(msgContent)) {
                mIsSortCard = true;
                Gson gson = new Gson();
                ServiceMsgContentInfo serviceMsgContentInfo = gson.fromJson(msgContent, ServiceMsgContentInfo.class);
                if (serviceMsgContentInfo != null && !TextUtils.isEmpty(serviceMsgContentInfo.targetId)) {
                    if (mList != null && mList.size() > 0) {
                        for (int i = 0; i < mList.size(); i++) {
                            if (TextUtils.equals(serviceMsgContentInfo.targetId, mList.get(i).targetId)) {
                                // A cancel marks the card expired but, unlike grab and discard,
                                // leaves is_robbed unset.
                                mList.get(i).is_expired = true;
                                break;
                            }
                        }
                    }
                }
                endWaiting();
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        updateFragmentUI();
                    }
                });
            }
        } else if (messageContent instanceof WDPoponConfirmMsg) {

            L.i(TAG, "WDPoponConfirmMsg");
            String msgContent = ((WDPoponConfirmMsg) messageContent).getContent();
            if (!TextUtils.isEmpty(msgContent)) {
                Gson gson = new Gson();
                ServiceMsgContentInfo serviceMsgContentInfo = gson.fromJson(msgContent, ServiceMsgContentInfo.class);
                // Only acts when the confirmed targetId is the card this user accepted, which is
                // stored in mTargetId by acceptSuccess.
                if (TextUtils.equals(mTargetId, serviceMsgContentInfo.targetId)) {
                    startConnectBActivity(serviceMsgContentInfo.targetId,serviceMsgContentInfo.service);
                }
            }

        } else if (messageContent instanceof WDPoponDiscardMsg) {
            L.i(TAG, "WDPoponDiscardMsg");
            String msgContent = ((WDPoponDiscardMsg) messageContent).getContent();
            L.i(TAG, "msgContent=" + msgContent);
            if (!TextUtils.isEmpty(msgContent)) {
                mIsSortCard = true;
                Gson gson = new Gson();
                ServiceMsgContentInfo serviceMsgContentInfo = gson.fromJson(msgContent, ServiceMsgContentInfo.class);
                if (serviceMsgContentInfo != null && !TextUtils.isEmpty(serviceMsgContentInfo.targetId)) {
                    if (mList != null && mList.size() > 0) {
                        for (int i = 0; i < mList.size(); i++) {
                            if (TextUtils.equals(serviceMsgContentInfo.targetId, mList.get(i).targetId)) {
                                // Flagged the same way as a grab: robbed and expired.
                                mList.get(i).is_robbed = true;
                                mList.get(i).is_expired = true;
                                L.i(TAG, "targetId");
                                break;
                            }
                        }
                    }
                }
                endWaiting();
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        updateFragmentUI();
                    }
                });
            }

        } else if (messageContent instanceof WDChatPalP2pRequestMsg) {
            // P2P requests are ignored while the activity is stopped, so the connect screen is not
            // opened from the background.
            if (mIsActivityStop) {
                return;
            }
            // getSentTime and currentTimeMillis are both in milliseconds. For example, a request
            // sent 75000 ms ago is over the 70000 limit and is dropped.
            long spacing_time = System.currentTimeMillis() - message.getSentTime();//毫秒为单位
            if (spacing_time > (70 * 1000)) {
                L.i(TAG, "WDChatPalP2pRequestMsg spacing_time = " + spacing_time);
                return;
            }
            String msgContents = ((WDChatPalP2pRequestMsg) messageContent).getContent();
            if (!TextUtils.isEmpty(msgContents)) {
                // Both P2P kinds go through startConnectFrdBActivity, which picks the screen from
                // the parsed service field.
                startConnectFrdBActivity(msgContents);
            } else {
                L.i(TAG, "msgContents = null || msgExtra = null");
            }

        } else if (messageContent instanceof WDTutorP2pRequestMsg) {
            if (mIsActivityStop) {
                return;
            }
            long spacing_time = System.currentTimeMillis() - message.getSentTime();//毫秒为单位
            if (spacing_time > (70 * 1000)) {
                L.i(TAG, "WDTutorP2pRequestMsg spacing_time = " + spacing_time);
                return;
            }
            String msgContents = ((WDTutorP2pRequestMsg) messageContent).getContent();
            if (!TextUtils.isEmpty(msgContents)) {
                startConnectFrdBActivity(msgContents);
            } else {
                L.i(TAG, "msgContents = null || msgExtra = null");
            }
        }
    }

    /**
     * Parses one request card and either drops it as too old, or adds it with its expiry flags set
     * to mList or mListTemp.
     */
    private void setServiceRequestMsg(String msgContent) {
        if (TextUtils.isEmpty(msgContent)) {
            return;
        }
        Gson gson = new Gson();
        LearnerInfo learnerInfo = gson.fromJson(msgContent, LearnerInfo.class);
        if (learnerInfo == null) {
            return;
        }
        // True when validTime, taken as epoch milliseconds, is at or before
        // cardMinExpiredDateTime, so the card is older than the server window plus 70 s and is not
        // added.
        if (checkIfDelteCard(Long.valueOf(learnerInfo.validTime))) {
            L.i(TAG, "收到卡片时间>=当前时间 30分钟");
        } else {
            // Cards past the server window but inside the extra 70 s are still added, but already
            // marked expired.
            if (checkTimeIsExpired(Long.valueOf(learnerInfo.validTime))) {
                L.i(TAG, "收到卡片时间>=当前时间 1分钟");
                learnerInfo.is_expired = true;
                learnerInfo.is_robbed = false;
            } else {
                learnerInfo.is_expired = false;
                learnerInfo.is_robbed = false;
            }

            // Clearing mListTemp here discards any parked cards. The new card is appended under
            // mList's monitor, the same one showCard's sort uses.
            if (mIsSortCard) {
                mListTemp.clear();
                synchronized (mList) {
                    mList.add(learnerInfo);
                }
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        showCard();
                    }
                });
            } else {
                // While sorting is paused, the card waits here and is added to mList by endWaiting
                // or TimeCount.onFinish.
                mListTemp.add(learnerInfo);
            }
        }
    }

    /**
     * 收到好友直连请求，按服务类型打开对应的连接界面
     */
    private void startConnectFrdBActivity(final String msgContents) {
        if (TextUtils.isEmpty(msgContents)) {
            return;
        }
        // A parse failure or any other exception is swallowed, and nothing opens. The service name
        // is matched case-insensitively, and values other than ChatPal or Tutor are ignored.
        try {
            Gson gson = new Gson();
            final LearnerInfo learnerinfo = gson.fromJson(msgContents, LearnerInfo.class);
            if (learnerinfo == null) {
                return;
            }
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    if ("ChatPal".equalsIgnoreCase(learnerinfo.service)) {
                        Intent intent = new Intent(OrderTakingActivity.this, ChatPalConnectFrdBActivity.class);
                        intent.putExtra("extra_learner_info", learnerinfo);
                        startActivity(intent);
                    } else if ("Tutor".equalsIgnoreCase(learnerinfo.service)) {
                        Intent intent = new Intent(OrderTakingActivity.this, TutorConnectFrdBActivity.class);
                        intent.putExtra("extra_learner_info", learnerinfo);
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            return;
        }
    }


    /**
     * Shows the first num-1 background layouts. The guard skips everything when num-1 is larger
     * than the layout list (4). For example, num 5 shows all four, and num 1 or less shows none.
     */
    private void changeBgCard(int num) {
        if (mLayoutList != null && (num - 1) <= mLayoutList.size()) {
            for (int i = 0; i < num - 1; i++) {
                if (mLayoutList.get(i) != null) {
                    mLayoutList.get(i).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Always walks exactly four entries, matching the four layouts added in onCreate.
     */
    private void goneAllBgCard() {
        if (mLayoutList != null) {
            for (int i = 0; i < 4; i++) {
                if (mLayoutList.get(i) != null) {
                    mLayoutList.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Redraws the card stack from mList. It sets the background layouts, sorts and trims the list
     * as a work task, then places a look-ahead fragment and creates or refreshes the pager. With
     * no cards it hides the stack and finishes.
     */
    private void showCard() {
        L.i(TAG, "showCard");
        if (mList != null && mList.size() > 0) {
            L.i(TAG, "hdl mList.size()= " + mList.size());

            // Same capped count as onPageSelected: at most five cards, minus the current index.
            if (mList.size() <= 5) {
                changeBgCard(mList.size() - currEntity);
            } else {
                changeBgCard(5 - currEntity);
            }

            mFraCard.setVisibility(View.VISIBLE);
            // Sorting relies on LearnerInfo's own ordering. It runs under mList's monitor so
            // setServiceRequestMsg cannot add a card in the middle of it.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (mList) {
                        Collections.sort(mList);
                        //超过5条时，从末尾去掉过期或被抢的卡片，直到剩5条
                        if (mList.size() > 5) {
                            // Walks from the end and removes only expired or robbed cards. It
                            // stops as soon as 5 remain, so live cards are never dropped. Example:
                            // 7 cards whose last three are expired lose two and keep one expired
                            // card. With fewer than two such cards the list stays above 5.
                            for (int i = mList.size() - 1; i >= 0; i--) {
                                if (mList.get(i).is_expired || mList.get(i).is_robbed) {
                                    mList.remove(i);
                                }
                                if (mList.size() == 5) {
                                    break;
                                }
                            }
                        }
                        }

                        L.i(TAG, "showCard mList.size() = " + mList.size());
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Skips the UI work if the activity is already finishing by the
                                // time this task runs.
                                if (!isFinishingActivity()) {

                                    /************************* 代码动态布局，背景 ********************************/
                                    boolean flag_add_fm = false;
                                    int temp_entity = mList.size() - 1;

                                    // Ensures index currEntity+1 exists. For example, 3 cards give
                                    // temp_entity 2, so currEntity 0 or 1 qualifies, and the next
                                    // card is at most index 2.
                                    if (temp_entity > 0 && currEntity < temp_entity
                                            && currEntity <= 4) {
                                        L.e(TAG, "currEntity=" + currEntity);
                                        LearnerInfo learnerInfo = mList.get(currEntity);
                                        if (learnerInfo.is_expired || learnerInfo.is_robbed) {
                                            L.e(TAG, "is_expired || is_robbed");

                                            //当前卡片失效时，提前把下一张卡片放到背景层
                                            LearnerInfo learnerInfo_temp = mList.get(currEntity + 1);
                                            FragmentManager fm = getSupportFragmentManager();
                                            FragmentTransaction transaction = fm.beginTransaction();
                                            // When the current card is dead, a fresh fragment for
                                            // the next card goes into fl_bg behind the pager, so
                                            // it is already visible underneath. Cards of neither
                                            // type leave fl_bg hidden.
                                            if (learnerInfo_temp.isTutor()) {
                                                flag_add_fm = true;
                                                FragmentTutor fragmentTutor = new FragmentTutor();
                                                fragmentTutor.setThings(currEntity + 1, mList);
                                                transaction.replace(R.id.fl_bg, fragmentTutor);
                                                transaction.commitAllowingStateLoss();
                                            } else if (learnerInfo_temp.isChatPal()) {
                                                flag_add_fm = true;
                                                FragmentChatPal fragmentChatPal = new FragmentChatPal();
                                                fragmentChatPal.setThings(currEntity + 1, mList);
                                                transaction.replace(R.id.fl_bg, fragmentChatPal);
                                                transaction.commitAllowingStateLoss();
                                            }
                                        }
                                    }

                                    L.i(TAG, "flag_add_fm=" + flag_add_fm);
                                    if (flag_add_fm) {
                                        mFramelayoutBG.setVisibility(View.VISIBLE);
                                    } else {
                                        mFramelayoutBG.setVisibility(View.GONE);
                                    }
                                    /************************* 代码动态布局，背景 ********************************/
                                    /******** horizontal_list ***********/
                                    if (mPagerAdapter == null) {
                                        L.i(TAG, "showCard new mPagerAdapter");
                                        // First run only: builds the adapter from mList, listens
                                        // for page changes to update the background, and sets the
                                        // depth animation.
                                        mPagerAdapter = new MyStateAdapter(getSupportFragmentManager(), mList);
                                        mPager.setAdapter(mPagerAdapter);
                                        mPager.addOnPageChangeListener(OrderTakingActivity.this);
                                        //设置动画
                                        mPager.setPageTransformer(true, new DepthPageTransformer());
                                    } else {
                                        L.i(TAG, "showCard updateFragmentUI");
                                        updateFragmentUI();
                                    }
                                    /******** horizontal_list ***********/
                                }
                            }
                        });
                    } catch (Exception e) {
                        // On any failure while sorting or trimming, it falls back to pushing the
                        // current mList to the pager.
                        L.e(TAG, "showCard Exception:", e);
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishingActivity()) {
                                    updateFragmentUI();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // No cards left, so the screen closes.
            mFraCard.setVisibility(View.GONE);
            finish();
        }
    }

    /**
     * The parameter is the card's validTime, not the current time. See setServiceRequestMsg for
     * how the result is used.
     */
    private boolean checkIfDelteCard(long currentTimeMillis) {
        long min_expireDate = cardMinExpiredDateTime();
        return min_expireDate >= currentTimeMillis;
    }

    /**
     * 计算UI、DB显示卡片的最小时间
     */
    private long cardMinExpiredDateTime() {
        long leftTime = WDApp.getInstance().getUserInfo2().leftTimeOfSvr * 1000L;
        // Example: leftTimeOfSvr 60 gives now minus 60000 minus 70000, so cards created more than
        // 130 s ago fall below the cutoff.
        return System.currentTimeMillis() - leftTime - 70000L;
    }

    /**
     * 卡片是否过期
     */
    private boolean checkTimeIsExpired(long currentTimeMillis) {
        long leftTime = WDApp.getInstance().getUserInfo2().leftTimeOfSvr * 1000L;
        // True once validTime plus leftTimeOfSvr seconds has passed. With leftTimeOfSvr 60, a card
        // created 90 s ago is expired but is still above the 130 s cutoff, so it is kept.
        return (System.currentTimeMillis() - currentTimeMillis - leftTime) >= 0;
    }

    /**
     * Pushes the current mList into the adapter's copy. Because getItemPosition returns
     * POSITION_NONE, every page is then rebuilt from the new data.
     */
    public void updateFragmentUI() {
        if (mPager != null && mPagerAdapter != null) {
            mPager.destroyDrawingCache();
            /********************* 界面对象回收，重新加载数据及显示 *****************************/
            mPagerAdapter.setMListCard(mList);
        }
    }

    /**
     * Holds its own copy of at most five cards, separate from mList, so changes to mList reach the
     * pager only through setMListCard.
     */
    class MyStateAdapter extends FragmentStatePagerAdapter {
        private static final int MAX_SHOW_COUNT = 5;
        /**
         * Filled only by the constructor and setMListCard, each copying the first MAX_SHOW_COUNT
         * entries of the given list.
         */
        private List<LearnerInfo> mCardList;

        /**
         * Copies the first five entries in order and notifies the pager. A null list leaves the
         * pager empty.
         */
        public void setMListCard(List<LearnerInfo> newList) {
            mCardList.clear();
            if (newList != null) {
                for (int i = 0, size = newList.size(); i < size && i < MAX_SHOW_COUNT; i++) {
                    mCardList.add(newList.get(i));
                }
            }
            notifyDataSetChanged();
        }

        public MyStateAdapter(FragmentManager fm, List<LearnerInfo> cardList) {
            super(fm);
            if (mCardList == null) {
                mCardList = new ArrayList<>();
            }
            if (cardList != null) {
                for (int i = 0, size = cardList.size(); i < size && i < MAX_SHOW_COUNT; i++) {
                    mCardList.add(cardList.get(i));
                }
            }
        }

        /**
         * Besides returning the page count, capped at 5, it hides the first background layout when
         * one or no card remains, and hides the whole card frame when none remains.
         */
        @Override
        public int getCount() {
            int count = 0;
            if (mCardList != null) {
                count = mCardList.size();
                if (count <= MAX_SHOW_COUNT) {
                    if (count <= 1) {
                        mLlayoutCardBack1.setVisibility(View.GONE);
                        if (count == 0) {
                            mFraCard.setVisibility(View.GONE);
                            L.i(TAG, "mFraCard.getVisibility == View.GONE");
                        } else {
                            mFraCard.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    L.i(TAG, "MAX_SHOW_COUNT");
                    count = MAX_SHOW_COUNT;
                }
            } else {
                L.e(TAG, "return 0");
                count = 0;
            }
            return count;
        }

        /**
         * The superclass either reuses a saved fragment or calls getItem. The result then gets its
         * position and the adapter's list through setThings. Only Tutor and ChatPal cards get a
         * fragment.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            L.i(TAG, "instantiateItem");
            BaseFragment baseFragment = null;
            if (mCardList.get(position).isTutor()) {
                baseFragment = (FragmentTutor) super.instantiateItem(container, position);
                ((FragmentTutor) baseFragment).setThings(position, mCardList);
            } else if (mCardList.get(position).isChatPal()) {
                baseFragment = (FragmentChatPal) super.instantiateItem(container, position);
                ((FragmentChatPal) baseFragment).setThings(position, mCardList);
            } else {
                L.e(TAG, "instantiateItem 卡片数据异常");
            }

            return baseFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * POSITION_NONE makes FragmentStatePagerAdapter destroy and recreate every page on
         * notifyDataSetChanged, so the pages match the list again after removals or re-sorting.
         */
        @Override
        public int getItemPosition(Object object) {
            L.i(TAG, "getItemPosition");
            return POSITION_NONE;
        }

        /**
         * Builds a new fragment of the card's type and hands it the card. Cards of neither type
         * return null.
         */
        @Override
        public Fragment getItem(int position) {
            L.i(TAG, "getItem position = " + position);
            Fragment fragment = null;
            if (mCardList.get(position).isTutor()) {
                FragmentTutor fragmentTutor = new FragmentTutor();
                fragmentTutor.mLearnerInfo = mCardList.get(position);
                fragment = fragmentTutor;
            } else if (mCardList.get(position).isChatPal()) {
                FragmentChatPal fragmentTalk = new FragmentChatPal();
                fragmentTalk.mLearnerInfo = mCardList.get(position);
                fragment = fragmentTalk;
            } else {
                L.e(TAG, "getItem 卡片数据异常");
            }
            return fragment;
        }

    }

    /**
     * Opens a full-height, non-cancelable countdown dialog and keeps its text and image views in
     * fields, where TimeCount and endWaiting update them. Any earlier countdown is cancelled
     * before the new one starts.
     */
    private void showTimeCountDialog(int type, int times) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.FullHeightDialog);
        View dialogView = getLayoutInflater().inflate(
                R.layout.dialog_timecount, null);
        mTvDaojishi = (TextView) dialogView.findViewById(R.id.tv_daojishi);
        mTvWaitingFor = (TextView) dialogView.findViewById(R.id.tv_waiting_for);
        mImgWave = (ImageView) dialogView.findViewById(R.id.img_wave);
        mDialog = builder.setView(dialogView).setCancelable(false).create();
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();

        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        // Only type 11 uses the caller's times. Every other type counts from mWaitMaxTime. The
        // type is also stored in the TimeCount.
        if (type == 11) {
            mTimeCount = new TimeCount(times, type);
        } else {
            mTimeCount = new TimeCount(mWaitMaxTime, type);
        }
        if (mTimeCount != null) {
            mTimeCount.start();
        }
    }

    public void setmTargetId(String mTargetId) {
        this.mTargetId = mTargetId;
    }

    /**
     * Resets mIsReceive so a later confirm message or poll result can start the connection,
     * records the accepted target, and starts the countdown dialog.
     */
    public void acceptSuccess(String targetId, int type, int times) {
        mIsReceive = false;
        mTargetId = targetId;
        showTimeCountDialog(type, times);
    }

    /**
     * Drops the current card and redraws the background count, capped at five, and the pager. The
     * screen closes once no cards remain.
     */
    public void rejectSuccess() {
        // 抢单拒单成功
        mIsReceive = false;
        // Removes by index currEntity, the page last selected in the pager.
        if (mList.size() > 0) {
            mList.remove(currEntity);
        }
        goneAllBgCard();
        // Example: 8 cards left and currEntity 1 gives changeBgCard(4), which shows three
        // background layouts.
        if (mList.size() > 5) {
            changeBgCard(5 - currEntity);
        } else {
            changeBgCard(mList.size() - currEntity);
        }
        updateFragmentUI();

        if (mList == null || mList.size() <= 0) {
            finish();
        }
    }

    /**
     * Guarded by mIsReceive so that, of a confirm message and a poll result, only the first opens
     * the connect screen until acceptSuccess or rejectSuccess resets it.
     */
    private void startConnectBActivity(final String orderid, final String servicecode) {
        if (TextUtils.isEmpty(orderid)) {
            return;
        }

        if (mIsReceive) {
            return;
        } else {
            mIsReceive = true;
        }

        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                // The screen opens only while a countdown is still running. If the countdown
                // already finished or was ended, the dialog is not touched and no activity starts.
                if (mTimeCount != null) {
                    mTimeCount.cancel();
                    mTimeCount = null;
                    mDialog.dismiss();
                    // 抢单被接单
                    mLearnerInfo.order_id = orderid;
                    Intent intent = null;
                    // The match is exact and case-sensitive, and any value other than "ChatPal"
                    // opens the Tutor connect screen.
                    if("ChatPal".equals(servicecode))
                    {
                        intent = new Intent(OrderTakingActivity.this, ChatPalConnectBActivity.class);
                    }else
                    {
                        intent = new Intent(OrderTakingActivity.this, TutorConnectBActivity.class);
                    }

                    intent.putExtra("extra_learner_info", mLearnerInfo);
                    startActivity(intent);
                }
            }
        });

        // The stored card and the list entry are removed by mTargetId, not by the orderid
        // argument.
        GDResponseCardInfoSvr.getInstance(this).deleteResponseCardInfoByTargetId(
                WDApp.getInstance().getLoginUserId2(), mTargetId); // 删除已经处理的卡片记录
        // Removes only the first card with that targetId, then redraws the remaining stack.
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (TextUtils.equals(mList.get(i).targetId, mTargetId)) {
                    mList.remove(i);
                    break;
                }
            }
        }
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                showCard();

            }
        });

    }

    /**
     * 卡片被抢、取消或废弃时，结束等待
     */
    private void endWaiting() {
        // Does nothing unless a countdown is running. Otherwise it cancels the countdown, shows
        // the sorry text, and after 2000 ms clears it and closes the dialog.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    mTvWaitingFor.setText(getString(R.string.card_sorry_help));
                }
            });

            // The delayed step is skipped if the activity is finishing, so the dialog views are
            // not touched after the screen closes.
            WDApp.post2UIDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishingActivity()) {
                        mTvWaitingFor.setText("");

                        mDialog.dismiss();

                        // 抢单被接单
                        if (!mIsSortCard) {    // 结束卡片刷新
                            mIsSortCard = true;
                            // Parked cards are moved into mList and shown only when there are any.
                            // TimeCount.onFinish, by contrast, calls showCard even when none were
                            // parked.
                            if (mListTemp != null && mListTemp.size() > 0) {
                                for (LearnerInfo tCardinfo : mListTemp) {
                                    mList.add(tCardinfo);
                                }
                                mListTemp.clear();
                                showToastByStrForTest("缓存新卡片=" + mListTemp.size());
                                showCard();
                            }
                        }
                    }
                }
            }, 2000);
        }
    }

    /**
     * 专门把Db的数据导入list中
     */
    private void insertUIList() {
        // Rebuilds mList from stored cards on a work task. It loads them with the same cutoff as
        // checkIfDelteCard, restores each card's expired and robbed flags from its row, then shows
        // them, or finishes when none are found.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // Taken inside the try, and the finally releases it on every path, including
                    // when a row's JSON fails to parse.
                    lock.lock();
                    mList.clear();
                    long min_expireDate = cardMinExpiredDateTime();
                    // The lower bound is the same cutoff time used to drop incoming cards,
                    // together with a fixed argument of 8.
                    List<ResponseCardInfo> responsecardinfos = GDResponseCardInfoSvr.getInstance(OrderTakingActivity.this).loadValidResponseCardInfo(WDApp.getInstance().getLoginUserId2(), min_expireDate, 8);
                    if (responsecardinfos != null && responsecardinfos.size() > 0) {

                        for (int i = 0; i < responsecardinfos.size(); i++) {
                            ResponseCardInfo responseCardInfo = responsecardinfos.get(i);
                            String msgContent = responseCardInfo.getContent();
                            Gson gson = new Gson();
                            LearnerInfo learnerInfo = gson.fromJson(msgContent, LearnerInfo.class);
                            // The flags come from the stored row, not the JSON, so a card grabbed
                            // or cancelled earlier keeps that state.
                            learnerInfo.is_expired = responseCardInfo.getIs_expired();
                            learnerInfo.is_robbed = responseCardInfo.getIs_robbed();
                            mList.add(learnerInfo);
                        }

                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                showCard();

                            }
                        });

                    } else {
                        // Nothing stored for this user, so the screen closes.
                        L.i(TAG, "hdl responsecardinfos == null || responsecardinfos.size() <= 0");
                        finish();
                    }
                } catch (Exception e) {
                    L.e(TAG, "insertUIList Exception:", e);
                } finally {
                    if (null != lock) {
                        lock.unlock();
                    }
                }
            }
        });
    }

    /**
     * A TickTick countdown that stores its start value and the dialog type. It switches the dialog
     * text between queue and waiting modes, and polls the server while waiting.
     */
    class TimeCount extends TickTick {
        int totalSecond, tStatus;

        public TimeCount(int times, int type) {
            super(times);
            totalSecond = times;
            tStatus = type;
        }

        @Override
        public void onTick(int millisUntilFinished) {
            // While the tick value is above mWaitMaxTime, the dialog shows the queue text with no
            // number. From mWaitMaxTime down it shows the waiting text and the count followed by a
            // double-quote mark.
            if (millisUntilFinished > mWaitMaxTime) {
                mTvWaitingFor.setText(getString(R.string.card_queue));
                mTvDaojishi.setText("");
            } else {
                mTvWaitingFor.setText(getString(R.string.card_waiting_for));
                mTvDaojishi.setText(millisUntilFinished + "\"");

                // Elapsed time is counted from totalSecond. Example: totalSecond 60 polls at
                // values 48, 36, 24 and 12. No poll is sent while mIsReceive is set.
                if ((totalSecond - millisUntilFinished) > 0 && (totalSecond - millisUntilFinished) % 12 == 0) {
                    if (mIsReceive) {
                    } else {
                        postCheckInstantService(mTargetId);
                    }
                }

            }
        }

        @Override
        public void onFinish() {
            // The null check means that if endWaiting or startConnectBActivity already cleared the
            // countdown, onFinish does nothing.
            if (mTimeCount != null) {
                mTimeCount.cancel();
                mTimeCount = null;
                mTvWaitingFor.setText(getString(R.string.card_sorry_help));

                // After 2000 ms it clears the text and closes the dialog. If sorting was paused,
                // it also moves parked cards into mList and redraws.
                WDApp.post2UIDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvWaitingFor.setText("");

                        mDialog.dismiss();

                        // 抢单被接单
                        if (!mIsSortCard) {    // 结束卡片刷新
                            mIsSortCard = true;
                            if (mListTemp != null && mListTemp.size() > 0) {
                                for (LearnerInfo tCardinfo : mListTemp) {
                                    mList.add(tCardinfo);
                                }
                                mListTemp.clear();
                            }
                            showCard();
                        }
                    }
                }, 2000);
            }
        }

    }

    /**
     * 每隔 12S，询问下状态
     */
    public void postCheckInstantService(String targetId) {
        // Skipped when WDApp reports no network. Failed calls are ignored, and the next poll tries
        // again.
        if (WDApp.getInstance().CheckNetwork()) {
            Map<String, String> paras = new HashMap<>();
            paras.put("targetId", targetId);
            paras.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postGrabDetailService(paras, new Callback<CheckInstantResponse>() {

                @Override
                public void onResponse(Call<CheckInstantResponse> call, Response<CheckInstantResponse> response) {
                    if (response.isSuccessful()) {
                        CheckInstantResponse getGrabDetailResponse = response.body();
                        // Starts the connection only for a code 200 reply whose grabbing user is
                        // the logged-in user, whose order status is "4", and whose service is not
                        // empty.
                        if (getGrabDetailResponse != null
                                && 200 == getGrabDetailResponse.code
                                && getGrabDetailResponse.result != null
                                && getGrabDetailResponse.result.grabUsr != null
                                && getGrabDetailResponse.result.orderReq != null
                                && WDApp.getInstance().getLoginUserId2().equals(getGrabDetailResponse.result.grabUsr.userId)
                                && TextUtils.equals(getGrabDetailResponse.result.orderReq.status, "4")
                                && !TextUtils.isEmpty(getGrabDetailResponse.result.orderReq.service)) {
                            startConnectBActivity(targetId, getGrabDetailResponse.result.orderReq.service);
                        }
                    }
                }

                @Override
                public void onFailure(Call<CheckInstantResponse> call, Throwable t) {
                }
            });
        }
    }

}
