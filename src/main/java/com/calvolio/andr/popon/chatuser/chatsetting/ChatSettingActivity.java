/*
 * Shows a settings screen for one private conversation. The peer's avatar, name and signature come
 * from the launching Intent. A switch mirrors and changes the conversation's do-not-disturb status
 * through WDRCContext. onCreate binds the views first, since every later step writes into them,
 * then fills the header, requests the current status asynchronously and attaches the switch
 * listener. Toggling the switch is debounced through a TickTick, and only its onFinish calls
 * setStatus. Taps on the avatar open a profile screen and taps on the report entry open
 * ReportActivity, both for the same user id.
 */
package com.calvolio.andr.popon.chatuser.chatsetting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.view.PagerEnabledSlidingPaneLayout;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.friendprofile.friendalice.FriendAliceActivity;
import com.calvolio.andr.popon.report.ReportActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.TickTick;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ChatSettingActivity extends BaseActivity {

    private static final String TAG = ChatSettingActivity.class.getSimpleName();

    /**
     * Intent extra key for the peer's signature; the avatar, name and user-id extras are read in
     * onCreate by literal keys instead.
     */
    public static final String EXTRA_SIGNATURE = "extra_signature";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.img_avatar)
    CircleImageView mImgAvatar;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_autograph)
    TextView mTvAutograph;

    /**
     * Checked means the conversation is set to DO_NOT_DISTURB, unchecked means NOTIFY.
     */
    @BindView(R.id.switch1)
    SwitchCompat mSwitch1;

    /**
     * Identifies the PRIVATE conversation for both the status read and the status write, and is
     * the argument for the profile and report screens.
     */
    private String mUserId;
    private String mSignature;
    private String mName;
    private String mAvatar;

    /**
     * Pending debounce countdown for the switch; null when no status write is waiting, and
     * replaced on every toggle.
     */
    private TickTick ticktick = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_setting);
        // Must follow setContentView and come before any bound field is used; a required view
        // missing from the layout makes the binding throw.
        ButterKnife.bind(this);
        initSwipeBackFinish((PagerEnabledSlidingPaneLayout) findViewById(R.id.slidingpanellayout));

        mToolbar.setTitle(getString(R.string.chatmsg_setting_title));
        setSupportActionBar(mToolbar);

        // A missing extra leaves its field null, and a null mUserId is passed unchanged to the
        // status request and to the profile and report screens.
        Intent intent = getIntent();
        mAvatar = intent.getStringExtra("extra_userhead");
        mName = intent.getStringExtra("extra_username");
        mUserId = intent.getStringExtra("extra_userid");
        mSignature = intent.getStringExtra(EXTRA_SIGNATURE);

        // Has to run after the extras are read, because it only copies those fields into the
        // views.
        getUserSignatureFailure();

        // 获取是否开启勿扰模式
        WDRCContext.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, mUserId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // Compares by getValue, and any status other than DO_NOT_DISTURB, NOTIFY included,
                // unchecks the switch.
                if (conversationNotificationStatus.getValue() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB.getValue()) {
                    mSwitch1.setChecked(true);
                } else {
                    mSwitch1.setChecked(false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                L.e(TAG, "getConversationNotificationStatus errorCode = " + errorCode.getMessage());
            }
        });
        mSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // 快速切换时只提交最后一次状态
                if (ticktick != null) {
                    // Drops the countdown left by an earlier toggle so that the new one takes its
                    // place.
                    ticktick.cancel();
                    ticktick = null;
                }
                // isChecked is captured as final, so this countdown writes the state of its own
                // toggle. Example: toggling on, off, on in quick succession replaces the countdown
                // twice, and when the last one finishes DO_NOT_DISTURB is written once.
                ticktick = new TickTick(1) {
                    @Override
                    public void onTick(int secondsLeft) {
                    }

                    @Override
                    public void onFinish() {
                        // Clearing the field marks that no write is pending, so the next toggle
                        // starts from an empty slot.
                        if (ticktick != null) {
                            ticktick.cancel();
                            ticktick = null;

                            setSensorData(mUserId, isChecked);

                            //指定会话是否将通知屏蔽
                            if (isChecked) {
                                setStatus(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                            } else {
                                setStatus(Conversation.ConversationNotificationStatus.NOTIFY);
                            }
                        }
                    }
                };
                ticktick.start();
            }
        });
    }

    /**
     * Both ids are routed here by the view binding, and each branch acts only when
     * CommonUtil.isNotFastDoubleClick returns true.
     */
    @OnClick({R.id.tv_report, R.id.img_avatar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_avatar:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // The literal id "110" selects FriendAliceActivity; TextUtils.equals treats a
                    // null mUserId as unequal, so null goes to FriendActivity.
                    if (TextUtils.equals("110", mUserId)) {
                        FriendAliceActivity.startFriendAliceActivity(ChatSettingActivity.this, mUserId);
                    } else {
                        FriendActivity.startFriendActivity(ChatSettingActivity.this, mUserId);
                    }
                }
                break;
            case R.id.tv_report:
                if (CommonUtil.isNotFastDoubleClick()) {
                    ReportActivity.startReportActivity(this, "3", mUserId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes the given status for the PRIVATE conversation with mUserId; neither callback changes
     * the switch.
     */
    private void setStatus(Conversation.ConversationNotificationStatus status) {
        WDRCContext.getInstance().setConversationNotificationStatus(Conversation.ConversationType.PRIVATE, mUserId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                if (isFinishingActivity()) {
                    return;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                L.e(TAG, "setConversationNotificationStatus errorCode = " + errorCode.getMessage());
            }
        });
    }

    /**
     * Returns before touching any view when isFinishingActivity is true; a null name or signature
     * reaches setText, which shows empty text.
     */
    private void getUserSignatureFailure() {
        if (isFinishingActivity()) {
            return;
        }

        mTvName.setText(mName);
        mTvAutograph.setText(mSignature);
        CommonUtil.getUPicBig(this, mAvatar, mImgAvatar);
    }

    private void setSensorData(String userid, boolean isChecked) {
    }
}
