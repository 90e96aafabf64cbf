/*
 * Shows a remark form for a learner served under ChatPal or tutor service, next to the service
 * minutes, earnings, gift count and the learner's profile with a follow button. onCreate reads the
 * LearnerInfo from the launch bundle, fills the views, and asks the presenter for the learner's
 * profile, the share content and the daily earnings. Each answer comes back through one of the
 * RemarkLearnerContract.View callbacks below. Submit stays disabled until the text watcher sees
 * enough input, and then posts the remark through the presenter. On success the form is swapped
 * for a result panel, the remark is sent to the learner as a private chat message, and a
 * red-packet dialog may follow. The back key is ignored, so the screen closes only from the close
 * icon or when the share SDK reports completion through the static hook set in onCreate.
 */
package com.calvolio.andr.popon.remark;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.entity.ShareBean;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.appself.MsgExtraInfo;
import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.entity.response.ShareResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.VideoDubbingCreateResponse;
import com.calvolio.andr.entity.sensorstrack.SensorsChatPalRemark;
import com.calvolio.andr.entity.sensorstrack.SensorsTutorRemark;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.utils.CoinUtils;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ShareShowUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.net.URLEncoder;

/**
 * 评价界面
 */
public class RemarkLearnerActivity extends BaseActivity implements TextWatcher, OnekeyShareThemeImpl.IShareOnComplete, RemarkLearnerContract.View {
    /**
     * Threshold compared against CommonUtil.getByteLengthByGBK of the raw, untrimmed text: a
     * measured length of 14 keeps submit disabled and 15 enables it.
     */
    private static final int MIN_LENGTH_SUGGEST = 15;

    @BindView(R.id.img_tips)
    ImageView mImgTips;
    @BindView(R.id.edt_suggest)
    EditText mEdtSuggest;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.img_close)
    ImageView mImgClose;

    @BindView(R.id.rela_suggest)
    RelativeLayout mRelaSuggest;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_total_pop)
    TextView mTvTotalPop;
    @BindView(R.id.tv_earned)
    TextView mTvEarned;
    @BindView(R.id.tv_earned_pop)
    TextView mTvEarnedPop;
    @BindView(R.id.tv_gift_num)
    TextView mTvGiftNum;
    @BindView(R.id.tv_receive_gift)
    TextView mTvReceiveGift;
    @BindView(R.id.sv_suggest)
    ScrollView mSvSuggest;
    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_follow)
    TextView mTvFollow;
    @BindView(R.id.tv_service_min)
    TextView mTvServiceMin;
    @BindView(R.id.tv_country_province)
    TextView mTvCountryProvince;

    /**
     * Null when the bundle lacks it; then the names and ids below stay null and the presenter is
     * called with null ids.
     */
    private LearnerInfo mLearnerInfo;

    private String mServiceLng;
    private String mOrderId;
    private String mUserId;
    /**
     * Trimmed remark text, refreshed by afterTextChanged and used both for the presenter request
     * and as the chat message body; null until the user types.
     */
    private String mComment;
    /**
     * "ChatPal" in any letter case selects the ChatPal labels and analytics; any other value, null
     * included, takes the tutor path.
     */
    private String mService;

    private int mLength;
    /**
     * Built on a worker thread by initShare and read when the gift button is tapped; null until
     * share info has loaded and been prepared.
     */
    private ShareBean mShareBean;
    private Bundle mBundle;

    /**
     * Follow state: -1 before the profile arrives, 0 not following, 1 following. Only 1 makes the
     * follow button send an unfollow; -1 and 0 both send a follow.
     */
    private int mIsFollow = -1;
    /**
     * Set when share info failed to load or to prepare, so the next gift tap asks the presenter
     * again.
     */
    private boolean mGetShareInfo = false;

    private RemarkLearnerContract.Presenter mPresenter;
    /**
     * Creation time of the screen, used to report in seconds how long the user spent before the
     * remark succeeded.
     */
    private long mSystemTime;
    private String mTargetUserHead;
    private String mTargetUserName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark_learner);
        ButterKnife.bind(this);
        mSystemTime = System.currentTimeMillis();
        // Registers this instance as the global share-completion listener, so that shareOnComplete
        // closes this screen.
        OnekeyShareThemeImpl.iShareOnComplete = this;
        mPresenter = new RemarkLearnerPresenter(this, this);
        // The bundle is required: startRemarkLearnerActivity stores it under this key, and the
        // learner info is read from it on the next line.
        mBundle = getIntent().getBundleExtra("extra_remark_bundle");
        mLearnerInfo = (LearnerInfo) mBundle.getSerializable("extra_learner_info");
        // initView must run before initDate, because the user and order ids sent with the requests
        // are copied from the learner info in initView.
        initView();
        initDate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hook is cleared only while it still points at this instance. A hook installed by
        // some other screen, or by a newer instance, is left in place.
        if (OnekeyShareThemeImpl.iShareOnComplete == this) {
            OnekeyShareThemeImpl.iShareOnComplete = null;
        }
    }

    /**
     * With the back key swallowed, the screen leaves only by the close icon or a share completion.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    private void initView() {
        // Submit starts disabled and grey; onTextChanged is the only place that enables it.
        mTvSubmit.setEnabled(false);
        mTvSubmit.setBackgroundResource(R.drawable.shape_gray_24radius);

        if (null != mLearnerInfo) {
            mTargetUserName = mLearnerInfo.name;
            mTargetUserHead = mLearnerInfo.avatar;
            mServiceLng = mLearnerInfo.serviceLanguage;
            mUserId = mLearnerInfo.userId;
            mOrderId = mLearnerInfo.order_id;
            mService = mLearnerInfo.service;
            CommonUtil.getUPic(this, mLearnerInfo.avatar, mImgAvatar);
            mTvNickname.setText(mLearnerInfo.name);

            String address = CommonUtil.getAddress(mLearnerInfo.livingCountry, mLearnerInfo.livingState, mLearnerInfo.livingCity);
            // An empty address hides the row with INVISIBLE, keeping its space; getSuccess may
            // later fill and reveal it from the server profile.
            if (TextUtils.isEmpty(address)) {
                mTvCountryProvince.setVisibility(View.INVISIBLE);
            } else {
                mTvCountryProvince.setText(address);
            }

            // duration_real is divided by 60 to two places through CoinUtils and shown between the
            // service label and the minute unit.
            if ("ChatPal".equalsIgnoreCase(mService)) {
                mTvServiceMin.setText(getString(R.string.chatpal) + " " +
                        String.valueOf(CoinUtils.getDoubleAfterDivide(mLearnerInfo.duration_real, "60", 2)) + " "
                        + getString(R.string.minute));
            } else {
                mTvServiceMin.setText(getString(R.string.tutor) + " " +
                        String.valueOf(CoinUtils.getDoubleAfterDivide(mLearnerInfo.duration_real, "60", 2)) + " "
                        + getString(R.string.minute));
            }


            mTvEarned.setText(mLearnerInfo.reward_real);
            // The coin unit is chosen from the same earned amount, so singular or plural matches
            // the number beside it.
            setTvPopcoin(mLearnerInfo.reward_real, mTvEarnedPop);

            // A zero or negative gift count hides the badge; a count of 3 shows as x3.
            if (mLearnerInfo.giftNum > 0) {
                mTvGiftNum.setText("x" + mLearnerInfo.giftNum);
                mTvGiftNum.setVisibility(View.VISIBLE);
            } else {
                mTvGiftNum.setVisibility(View.INVISIBLE);
            }
        }

        mEdtSuggest.addTextChangedListener(this);
    }

    private void initDate() {
        // Three independent requests. Their answers arrive in any order through getSuccess,
        // getShareInfoSuccess or getShareInfoFailure, and setDailyEarnings.
        if (null != mPresenter) {
            mPresenter.getUserInfo(mUserId);
            mPresenter.getShareInfo(mOrderId);
            mPresenter.getDailyEarnings();
        }
    }

    /**
     * Picks the coin unit for an amount string: plural only when it parses above 1, so "1" and
     * "0.5" give the singular and "1.5" gives the plural. Empty or null text gives the singular.
     * Text that Double.valueOf cannot parse throws, is logged, and leaves the view's text
     * unchanged.
     */
    private void setTvPopcoin(String mTvEarnedPop, TextView tv) {
        try {
            if (!TextUtils.isEmpty(mTvEarnedPop)) {
                if (Double.valueOf(mTvEarnedPop) > 1) {
                    tv.setText(getString(R.string.popcoins));
                } else {
                    tv.setText(getString(R.string.popcoin));
                }
            } else {
                tv.setText(getString(R.string.popcoin));
            }
        } catch (Exception e) {
            L.e(TAG, "setTvPopcoin", e);
        }
    }

    /**
     * 发送消息--备注完消息告知对方
     */
    private void sendTextChatMessage() {
        // If reading the logged-in user fails, the message is still sent, just with null sender
        // info.
        UserInfo msgUserInfo = null;
        try {
            // Sender identity comes from the logged-in user; a blank avatar becomes a null Uri.
            msgUserInfo = new UserInfo(WDApp.getInstance().getLoginUserId2(), WDApp.getInstance().getUserInfo2().name,
                    TextUtils.isEmpty(WDApp.getInstance().getUserInfo2().avatar) ? null : Uri.parse(WDApp
                            .getInstance().getUserInfo2().avatar));
        } catch (Exception e) {
            L.e(TAG, "msgUserInfo", e);
        }
        TextMessage textMessage = new TextMessage(mComment);
        textMessage.setUserInfo(msgUserInfo);

        // 新增个人信息
        MsgExtraInfo msgExtraInfo = new MsgExtraInfo();
        // The extra JSON carries the learner's name and avatar, not the sender's, alongside the
        // message.
        msgExtraInfo.setName(mTargetUserName);
        msgExtraInfo.setAvatar(mTargetUserHead);
        textMessage.setExtra(new Gson().toJson(msgExtraInfo));

        // Sent as a private message to the learner's id. The callback only logs, so a failed send
        // shows nothing on this screen.
        WDRCContext.getInstance().sendTextMessage(Conversation.ConversationType.PRIVATE, mUserId, textMessage,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        L.e(BaseActivity.TAG, "RongIMClient.onSuccess");
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (errorCode != null)
                            L.e(BaseActivity.TAG, "RongIMClient.ErrorCode = " + errorCode.getMessage());
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The check runs on every edit, so deleting text back below the threshold disables submit
        // again.
        if (s != null) {
            mLength = CommonUtil.getByteLengthByGBK(s.toString());

            if (mLength < MIN_LENGTH_SUGGEST) {
                mTvSubmit.setEnabled(false);
                mTvSubmit.setBackgroundResource(R.drawable.shape_gray_24radius);
            } else {
                mTvSubmit.setEnabled(true);
                mTvSubmit.setBackgroundResource(R.drawable.selector_btn_blue_gray_24);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s and trims it, so leading or trailing spaces count toward
        // the threshold in onTextChanged but are not sent.
        mComment = mEdtSuggest.getText().toString().trim();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = false;
        // On a press, the focused view is checked before the normal dispatch, so the keyboard can
        // close while the touch still reaches its target.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only a true result hides the keyboard.
            if (isShouldEditInput(v, event)) {
                // 收起输入法
                hideInputForce(this);
            }
            ret = super.dispatchTouchEvent(event);
        } else {
            // Other actions follow the same order as Activity.dispatchTouchEvent: the window's
            // view tree first, then onTouchEvent if nothing consumed the event.
            if (getWindow().superDispatchTouchEvent(event)) {
                ret = true;
            } else {
                ret = onTouchEvent(event);
            }
        }
        return ret;
    }

    /**
     * Returns true only when v is an EditText other than edt_remark and the touch lies
     * outside its window bounds. Null, any other view type, edt_remark, or a touch inside all
     * return false.
     */
    public boolean isShouldEditInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            if (v.getId() == R.id.edt_remark) {
                return false;
            } else {
                int[] leftTop = {0, 0};
                v.getLocationInWindow(leftTop);
                int left = leftTop[0];
                int top = leftTop[1];
                int bottom = top + v.getHeight();
                int right = left + v.getWidth();
                // Bounds are exclusive. With left 100 and width 200, right is 300, so x = 300
                // counts as outside and returns true.
                if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    private void initShare(final ShareResponse.ShareBean result) {
        // The bean is built on a worker thread, so mShareBean stays null until this runnable has
        // finished.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // A null result leaves mShareBean unchanged and does not set the retry flag.
                    if (result != null) {
                        String imagePath = CommonUtil.saveBitmapToSD(result.image);
                        mShareBean = new ShareBean();
                        mShareBean.setContent(result.content);
                        mShareBean.setTitle(result.text);
                        mShareBean.setImagePath(imagePath);
                        mShareBean.setShareUrl(result.url);
                    }
                } catch (Exception e) {
                    L.e(TAG, "initShare", e);
                    // Any exception here marks share info for a fresh request on the next gift
                    // tap.
                    mGetShareInfo = true;
                }
            }
        };
        WDApp.post2WorkRunnable(runnable);
    }

    private void showShare() {
        // With no bean yet, this tap shows nothing; if a load failed, it also triggers a new
        // request so that a later tap can succeed.
        if (null != mShareBean) {
            new ShareShowUtils(this).setShareUtils(mShareBean).show();
        }
        if (mGetShareInfo) {
            mGetShareInfo = false;
            mPresenter.getShareInfo(mOrderId);
        }
    }

    @Override
    public void shareOnComplete(int code) {
        // Every completion code closes the screen; finish is posted to the UI thread whatever
        // thread delivers the callback.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                RemarkLearnerActivity.this.finish();
            }
        });
        L.i("hdl:", "shareOnComplete code = " + code);
    }

    @Override
    public void networkError() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void postEvaluateSuccess(VideoDubbingCreateResponse.RedPacketRet redPacketRet) {
        // Analytics need the learner info; without it only the UI steps below run.
        if (null != mLearnerInfo) {
            if ("ChatPal".equalsIgnoreCase(mService)) {
                SensorsChatPalRemark remark = new SensorsChatPalRemark();
                if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                    remark.service_duration = Integer.valueOf(mLearnerInfo.duration);
                }
                // The millisecond difference is cast to int before the integer division, so 65400
                // ms becomes 65 seconds.
                remark.duration = (int) (System.currentTimeMillis() - mSystemTime) / 1000;

                if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                    remark.popon_coin = Double.valueOf(mLearnerInfo.reward);
                }
                setSensorData("MatchChatPalCommmentTea_Submit", new Gson().toJson(remark), mService);
            } else {
                SensorsTutorRemark remark = new SensorsTutorRemark();
                if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                    remark.service_duration = Integer.valueOf(mLearnerInfo.duration);
                }
                if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                    remark.popon_coin = Double.valueOf(mLearnerInfo.reward);
                }
                remark.duration = (int) (System.currentTimeMillis() - mSystemTime) / 1000;
                // Tutor events carry extra course and plan ids. Here target_id is the learner's
                // targetId, whereas the follow event uses the order id.
                remark.target_id = mLearnerInfo.targetId;
                remark.train_id = mLearnerInfo.train_id;
                remark.org_id = mLearnerInfo.groupId;
                remark.plan_id = mLearnerInfo.plan_id;
                remark.course_id = mLearnerInfo.materialId;
                remark.type = mLearnerInfo.type;
                setSensorData("TutorCommmentTea_Submit", new Gson().toJson(remark), mService);
            }
        }

        // After success the form is hidden, the result panel and close icon are shown, and the
        // remark also goes to the learner as a chat message.
        if (!isFinishingActivity()) {
            mSvSuggest.setVisibility(View.GONE);
            mRelaSuggest.setVisibility(View.VISIBLE);
            mImgClose.setVisibility(View.VISIBLE);
            sendTextChatMessage();
            // The red-packet dialog opens only when the server returned a packet with flag true.
            if (null != redPacketRet && redPacketRet.flag) {
                showRedDialog(redPacketRet.couponConfigContent, redPacketRet.userPacketId, redPacketRet.identificationCode);
            }
        }
    }

    @Override
    public void postEvaluateCodeMsg(String msg) {
        // Empty messages are dropped without a toast.
        if (!isFinishingActivity() && !TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        }
    }

    @Override
    public void postEvaluateFailure() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    @Override
    public void setDailyEarnings(String result) {
        if (!isFinishingActivity()) {
            // The result text is shown as given, and its unit is chosen by setTvPopcoin from the
            // same string.
            mTvTotal.setText(result);
            setTvPopcoin(result, mTvTotalPop);
        }
    }

    @Override
    public void getSuccess(UserBasicInfoResponse.UserBasicInfo userBasicInfo) {
        // A null profile leaves the follow button hidden and mIsFollow at -1.
        if (isFinishingActivity() || null == userBasicInfo) {
            return;
        }
        mTvFollow.setVisibility(View.VISIBLE);
        if (userBasicInfo.followed) {
            mIsFollow = 1;
            mTvFollow.setText(getString(R.string.follow_followed_act));
            mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.clr_b7b9bc));
            mTvFollow.setBackgroundResource(R.drawable.shape_f7f8fa_16radius);
        } else {
            mIsFollow = 0;
            mTvFollow.setText(getString(R.string.follow_follow_act));
            mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
            mTvFollow.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
        }

        // The server address replaces the one from the launch bundle. Unlike initView, a non-empty
        // result here also makes the row visible again.
        if (null != mLearnerInfo) {
            mLearnerInfo.livingCountry = userBasicInfo.getLivingCountryDisplay();
            mLearnerInfo.livingState = userBasicInfo.getLivingStateDisplay();
            mLearnerInfo.livingCity = userBasicInfo.getLivingCityDisplay();
        }
        String address = CommonUtil.getAddress(userBasicInfo.getLivingCountryDisplay(), userBasicInfo.getLivingStateDisplay(),
                userBasicInfo.getLivingCityDisplay());
        if (TextUtils.isEmpty(address)) {
            mTvCountryProvince.setVisibility(View.INVISIBLE);
        } else {
            mTvCountryProvince.setText(address);
            mTvCountryProvince.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void postFollowSuccess(String type) {
        if (!isFinishingActivity()) {
            // Index 1 is the type sent when already following, so its success reverts to the
            // follow look. Any other type means a follow succeeded, which is also counted as
            // Follow_Click.
            if (FollowActivity.FOLLOW_POST_TYPE[1].equals(type)) {
                mIsFollow = 0;
                mTvFollow.setText(getString(R.string.follow_follow_act));
                mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
                mTvFollow.setBackgroundResource(R.drawable.shape_blue_solid_white_16radius);
            } else {
                setSensorData("Follow_Click");
                mIsFollow = 1;
                mTvFollow.setText(getString(R.string.follow_followed_act));
                mTvFollow.setTextColor(ContextCompat.getColor(this, R.color.clr_b7b9bc));
                mTvFollow.setBackgroundResource(R.drawable.shape_f7f8fa_16radius);
            }
        }
    }

    @Override
    public void postFollowFailure(int code, String msg) {
        if (!isFinishingActivity()) {
            // The server message wins; without one, a generic failure toast is shown.
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByID(R.string.request_fail);
            }
        }
    }

    @Override
    public void getShareInfoSuccess(ShareResponse.ShareBean shareBean) {
        // The flag is cleared even if the screen is closing; otherwise the bean is prepared on a
        // worker thread.
        mGetShareInfo = false;
        if (isFinishingActivity()) {
            return;
        }
        initShare(shareBean);
    }

    @Override
    public void getShareInfoFailure() {
        // No retry happens here; the next gift tap calls showShare, which sends the request again.
        mGetShareInfo = true;
    }

    @Override
    public void setPresenter(RemarkLearnerContract.Presenter presenter) {
        // Replaces the presenter created in onCreate; clicks and initDate go through whichever
        // presenter is set.
        this.mPresenter = presenter;
    }

    @OnClick({R.id.img_close, R.id.tv_submit, R.id.tv_follow, R.id.tv_receive_gift})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_submit:
                // isNotFastDoubleClick gates every action except close, so rapid taps do not post
                // duplicate remarks, follow requests or share sheets.
                if (CommonUtil.isNotFastDoubleClick()) {
                    // 发送
                    mPresenter.postEvaluate(mComment, mServiceLng, mOrderId, mService, mUserId);
                }
                break;
            case R.id.tv_follow:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // Only a confirmed follow state sends an unfollow; the -1 state before the
                    // profile loads sends a follow.
                    if (mIsFollow == 1) {
                        mPresenter.postFollow(mUserId, FollowActivity.FOLLOW_POST_TYPE[1]);
                    } else {
                        // 关注统计,神策信息
                        if (null != mLearnerInfo) {
                            if ("ChatPal".equalsIgnoreCase(mService)) {
                                SensorsChatPalRemark remark = new SensorsChatPalRemark();
                                if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                                    remark.service_duration = Integer.valueOf(mLearnerInfo.duration);
                                }

                                if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                                    remark.popon_coin = Double.valueOf(mLearnerInfo.reward);
                                }
                                // For follow events target_id is the order id.
                                remark.target_id = mLearnerInfo.order_id;
                                setSensorData("MatchChatPalCommmentTea_Follow", new Gson().toJson(remark), mService);
                            } else {
                                SensorsTutorRemark remark = new SensorsTutorRemark();
                                if (!TextUtils.isEmpty(mLearnerInfo.duration)) {
                                    remark.service_duration = Integer.valueOf(mLearnerInfo.duration);
                                }
                                if (!TextUtils.isEmpty(mLearnerInfo.reward)) {
                                    remark.popon_coin = Double.valueOf(mLearnerInfo.reward);
                                }
                                remark.target_id = mLearnerInfo.order_id;
                                remark.train_id = mLearnerInfo.train_id;
                                remark.org_id = mLearnerInfo.groupId;
                                remark.plan_id = mLearnerInfo.plan_id;
                                remark.course_id = mLearnerInfo.materialId;
                                remark.type = mLearnerInfo.type;
                                setSensorData("TutorCommmentTea_Follow", new Gson().toJson(remark), mService);
                            }
                        }
                        // The follow request goes out whether or not analytics were recorded.
                        mPresenter.postFollow(mUserId, FollowActivity.FOLLOW_POST_TYPE[0]);
                    }
                }
                break;
            case R.id.tv_receive_gift:
                if (CommonUtil.isNotFastDoubleClick()) {
                    showShare();
                }
                break;
        }
    }

    /**
     * Callers must put the LearnerInfo under "extra_learner_info" inside the bundle, because
     * onCreate reads it from the bundle stored here.
     */
    public static void startRemarkLearnerActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, RemarkLearnerActivity.class);
        intent.putExtra("extra_remark_bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Kept in a field so that the close listener can dismiss the dialog it belongs to.
     */
    CustomDialogFrg mRedDialog;

    /**
     * StartRedDialog
     */
    private void showRedDialog(String tipContent, final String userPacketId, final String identificationCode) {
        // The dialog cannot be dismissed by touching outside it or by the back key. Only its close
        // icon dismisses it; the invitation button opens the share sheet while it stays open.
        mRedDialog = new CustomDialogFrg.Builder(this).view(R.layout.dialog_frg_red_envelopes).widthScale(0.9f)
                .cancelTouchout(false).cancelBackout(false)
                .setBackground(R.id.tv_invitation, CommonUtil.getShapeBackgroud("#f2d033", "#f2d033", 25)).setTvContent(R.id.tv_coupon, tipContent)
                .addViewOnclick(R.id.img_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismissAllowingStateLoss lets the close icon work even after the
                        // activity state has been saved.
                        mRedDialog.dismissAllowingStateLoss();
                    }
                }).addViewOnclick(R.id.tv_invitation, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initRedShare(userPacketId, identificationCode);
                        showRedShare();
                    }
                }).build();
        mRedDialog.show(getSupportFragmentManager());
    }

    /**
     * Built once on the first invitation tap and then reused, so later taps share the first URL
     * even when called with other ids.
     */
    private ShareBean mRedShareBean;

    private void initRedShare(String userPacketId, String identificationCode) {
        if (null == mRedShareBean) {
            String imagePath = CommonUtil.saveBitmapToSD("");
            mRedShareBean = new ShareBean();
            mRedShareBean.setContent(getString(R.string.red_share_tips));
            mRedShareBean.setTitle(getString(R.string.app_name_popon));
            mRedShareBean.setImagePath(imagePath);
            String html = WDApp.getInstance().getConfigsInfo().html_redpacket_share_url;
            StringBuilder shareUrl = new StringBuilder();
            shareUrl.append(html);
            // The joiner depends on the configured page: a base without '?' gets ?userPacketId=,
            // one that already has a query gets &userPacketId=. After it come the packet id,
            // userId and identificationCode.
            if (html.contains("?")) {
                shareUrl.append("&userPacketId=");
            } else {
                shareUrl.append("?userPacketId=");
            }
            shareUrl.append(userPacketId);
            shareUrl.append("&userId=").append(WDApp.getInstance().getLoginUserId2());
            shareUrl.append("&identificationCode=");
            try {
                // The code is URL-encoded as UTF-8. If encoding throws, the error is logged and
                // the URL ends with an empty identificationCode value.
                shareUrl.append(URLEncoder.encode(identificationCode, "UTF-8"));
            } catch (Exception e) {
                L.e(e.getMessage());
            }
            mRedShareBean.setShareUrl(shareUrl.toString());
        }
    }

    private void showRedShare() {
        // Nothing is shown if the bean was never built.
        if (null != mRedShareBean) {
            new ShareShowUtils(this).setShareUtils(mRedShareBean).show2();
        }
    }

    // 神策埋点，由切面织入
    private void setSensorData(String type) {
    }

    // 神策埋点，由切面织入
    private void setSensorData(String type, String jsonStr, String service) {
    }
}
