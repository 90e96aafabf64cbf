/*
 * Shows and sends one order's chat with a single peer. onCreate reads the peer, the order and the
 * title from the intent, loads the order's kept messages into mMessageList behind
 * ChatOrderAdapter, and joins MainActivity's static listener list, which onDestroy leaves again.
 * Sending first keeps the message on the device and shows it, then sends it through WDRCContext,
 * and markState records the outcome. onReceive keeps and shows only the peer's text and image
 * service messages whose extra names this order. A resend reloads the kept record by message id
 * and goes through the same send path.
 */
package com.calvolio.andr.popon.chatuser.chatorder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.appself.MsgExtraInfo;
import com.calvolio.andr.entity.dbinfo.GDOrderMsgInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDOrderMsgInfoSvr;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.external.rongcloud.WDServiceChatMessage;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.L;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * The written chat of one order, opened over a chat-pal or tutor session (or its preparation) with
 * the peer's id, avatar and name, the order id and the screen it came from. It shows the order's
 * messages kept on this device, sends text as service-chat messages of the order, and takes in the
 * peer's service-chat messages while it is the newest message listener. Every message shown is
 * kept on the device under the order, so the session screen finds them too.
 */
public class ChatOrderActivity extends BaseActivity implements MainActivity.IMainActivityMsgListener,
        ChatOrderAdapter.OnCustomListener {
    private static final String TAG = ChatOrderActivity.class.getSimpleName();

    /**
     * The screen that opened this chat.
     */
    public enum Redial_Type {
        CHATPAL_SERVICE_A, CHATPAL_SERVICE_B, TUTOR_SERVICE_A, TUTOR_SERVICE_B, TUTOR_PREPARE_A, TUTOR_PREPARE_B
    }

    /**
     * These type strings mark text and image service-chat messages. On the device they are kept as
     * RC:TxtMsg and RC:ImgMsg instead.
     */
    private static final String TYPE_TEXT = "WD_SERVICECHATMSG_TEXT";
    private static final String TYPE_IMAGE = "WD_SERVICECHATMSG_IMAGE";

    private String mLoginUserId;
    private String mTargetUserId;
    private String mOrderId;
    /**
     * Given to the adapter when it is created. Entries are added here and shown after
     * mAdapter.refresh.
     */
    private final List<Message> mMessageList = new ArrayList<>();
    private ChatOrderAdapter mAdapter;
    private ListView mLvChat;
    private EditText mEtMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_chat_order);
        Intent intent = getIntent();
        mLoginUserId = WDApp.getInstance().getLoginUserId2();
        // The peer. onReceive takes in only messages from this sender.
        mTargetUserId = intent.getStringExtra("extra_userid");
        mOrderId = intent.getStringExtra("extra_order_id");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(intent.getStringExtra("extra_username"));
        setSupportActionBar(toolbar);
        mLvChat = findViewById(R.id.lv_chat);
        mEtMsg = findViewById(R.id.et_msg);
        ImageView ivSend = findViewById(R.id.iv_send);
        mAdapter = new ChatOrderAdapter(this, mTargetUserId, intent.getStringExtra("extra_userhead"), mMessageList);
        mAdapter.setCustomListener(this);
        mLvChat.setAdapter(mAdapter);
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so blank input sends nothing and leaves the field as it is.
                String text = mEtMsg.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                mEtMsg.setText("");
                sendText(text);
            }
        });

        loadHistory();
        // The listener list is a static field on MainActivity and is created here if absent. The
        // contains check stops a second registration.
        if (MainActivity.listIMainActivityMsgListener == null) {
            MainActivity.listIMainActivityMsgListener = new ArrayList<>();
        }
        if (!MainActivity.listIMainActivityMsgListener.contains(this)) {
            MainActivity.listIMainActivityMsgListener.add(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (MainActivity.listIMainActivityMsgListener != null) {
            MainActivity.listIMainActivityMsgListener.remove(this);
        }
        super.onDestroy();
    }

    /**
     * The order's kept messages, oldest first; the newest is scrolled into sight.
     */
    private void loadHistory() {
        // A null result leaves the list empty and skips the scroll.
        List<GDOrderMsgInfo> infos = GDOrderMsgInfoSvr.getInstance(this).loadGDOrderMsgInfo(mLoginUserId, mOrderId);
        if (infos == null) {
            return;
        }
        for (GDOrderMsgInfo info : infos) {
            WDServiceChatMessage content = WDServiceChatMessage.obtain(info.getMessage());
            content.setExtra(info.getMessageextra());
            // The kept type maps back: RC:ImgMsg becomes an image, and any other type becomes
            // text.
            content.setType("RC:ImgMsg".equals(info.getMessagetype()) ? TYPE_IMAGE : TYPE_TEXT);
            Message message = new Message();
            // The database id serves as the message id, narrowed from long to int.
            message.setMessageId((int) (long) info.getId());
            // A direction of true means the signed-in user sent the message.
            message.setSenderUserId(info.getDirection() ? mLoginUserId : info.getTargetid());
            message.setMessageDirection(info.getDirection() ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
            message.setSentTime(info.getCreattime());
            message.setContent(content);
            mMessageList.add(message);
        }
        refreshToBottom();
    }

    private void sendText(String text) {
        final WDServiceChatMessage content = WDServiceChatMessage.obtain(text);
        content.setType(TYPE_TEXT);
        final MsgExtraInfo extraInfo = new MsgExtraInfo();
        extraInfo.setOrderId(mOrderId);
        content.setExtra(new Gson().toJson(extraInfo));

        final Message message = new Message();
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSenderUserId(mLoginUserId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setContent(content);
        // Kept with status 0 before sending, so the record exists even if no send callback ever
        // arrives.
        final GDOrderMsgInfo info = keep(message, true, 0);
        // When the kept row has an id, that id is also written into the extra, so the sent message
        // carries it. Without an id, the extra holds only the order.
        if (info != null && info.getId() != null) {
            message.setMessageId((int) (long) info.getId());
            extraInfo.setMessageId(message.getMessageId());
            content.setExtra(new Gson().toJson(extraInfo));
        }
        mMessageList.add(message);
        refreshToBottom();
        // The message is added to the list before sending, so it shows at once as sending.
        send(message, extraInfo, info);
    }

    /**
     * Sends the message to the peer; its state (0 sending, 1 sent, 2 failed) is kept in its extra
     * and on the device.
     */
    private void send(final Message message, final MsgExtraInfo extraInfo, final GDOrderMsgInfo info) {
        final WDServiceChatMessage content = (WDServiceChatMessage) message.getContent();
        WDRCContext.getInstance().sendCustomServiceMsg(mTargetUserId, content, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message attached) {
            }

            @Override
            public void onSuccess(Message sent) {
                // markState posts the view update to the UI thread, so this callback does not
                // touch the views itself.
                markState(message, extraInfo, info, 1);
            }

            @Override
            public void onError(Message failed, RongIMClient.ErrorCode errorCode) {
                L.e(TAG, "send failed: " + errorCode);
                markState(message, extraInfo, info, 2);
            }
        });
    }

    private void markState(final Message message, MsgExtraInfo extraInfo, GDOrderMsgInfo info, final int state) {
        // The state goes into the kept record's extra and status before the view is updated.
        extraInfo.setMsgState(state);
        final String extra = new Gson().toJson(extraInfo);
        if (info != null) {
            info.setMessageextra(extra);
            info.setSentstatus(state);
            GDOrderMsgInfoSvr.getInstance(this).saveGDOrderMsgInfo(info);
        }
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                ((WDServiceChatMessage) message.getContent()).setExtra(extra);
                // Any state other than 1 shows as failed.
                message.setSentStatus(state == 1 ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
                mAdapter.refresh();
            }
        });
    }

    /**
     * Keeps a message of this order on the device; returns the kept record, or null without a
     * user or order.
     */
    private GDOrderMsgInfo keep(Message message, boolean sent, int sentStatus) {
        // Without a user, an order or service-chat content, nothing is kept and null is returned,
        // so the message gets no id.
        if (TextUtils.isEmpty(mLoginUserId) || TextUtils.isEmpty(mOrderId)
                || !(message.getContent() instanceof WDServiceChatMessage)) {
            return null;
        }
        WDServiceChatMessage content = (WDServiceChatMessage) message.getContent();
        GDOrderMsgInfo info = new GDOrderMsgInfo();
        info.setOrderid(mOrderId);
        info.setLoginid(mLoginUserId);
        // The target is the peer for sent messages and the sender for received ones, so the row
        // always names the other side.
        info.setTargetid(sent ? mTargetUserId : message.getSenderUserId());
        info.setDirection(sent);
        info.setMessage(content.getContent());
        info.setMessageextra(content.getExtra());
        info.setMessagetype(TYPE_IMAGE.equals(content.getType()) ? "RC:ImgMsg" : "RC:TxtMsg");
        info.setCreattime(message.getSentTime());
        info.setSentstatus(sentStatus);
        // Kept as read, since it is shown here, and not yet uploaded.
        info.setIsread(true);
        info.setIsupload(false);
        GDOrderMsgInfoSvr.getInstance(this).saveGDOrderMsgInfo(info);
        return info;
    }

    private void refreshToBottom() {
        mAdapter.refresh();
        mLvChat.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that the list has taken in the new rows before it scrolls to the last
                // index.
                mLvChat.setSelection(mMessageList.size() - 1);
            }
        });
    }

    @Override
    public void onReceive(final Message message, int left) {
        // The filters run in order: service-chat content, a text or image type, the peer as
        // sender, and an extra naming this order. Any mismatch drops the message silently.
        if (!(message.getContent() instanceof WDServiceChatMessage)) {
            return;
        }
        String type = ((WDServiceChatMessage) message.getContent()).getType();
        if (!TYPE_TEXT.equals(type) && !TYPE_IMAGE.equals(type)) {
            return;
        }
        if (!TextUtils.equals(mTargetUserId, message.getSenderUserId())) {
            return;
        }
        String extra = ((WDServiceChatMessage) message.getContent()).getExtra();
        // A missing extra counts as not belonging to this order.
        MsgExtraInfo extraInfo = TextUtils.isEmpty(extra) ? null : new Gson().fromJson(extra, MsgExtraInfo.class);
        if (extraInfo == null || !TextUtils.equals(mOrderId, extraInfo.getOrderId())) {
            return;
        }
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        // Kept on the calling thread. Only the list change and the scroll are posted to the UI
        // thread.
        keep(message, false, 1);
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mMessageList.add(message);
                refreshToBottom();
            }
        });
    }

    @Override
    public void onSend(MessageContent message) {
    }

    @Override
    public void onLongClickListener(View view, int pos, int sendId, String messageContent, String messageContentTrans,
                                    boolean isSender, ImageView ivLoadimg, int state, String filename) {
        // Long-pressing a text copies it.
        if (!TextUtils.isEmpty(messageContent)) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the original text is copied; the translated text passed in is not used.
            clipboard.setPrimaryClip(ClipData.newPlainText("simple text", messageContent));
            showToastByID(R.string.chat_adapter_copy_tip);
        }
    }

    @Override
    public void onReSendMsg(Message message, int msgId) {
        if (!(message.getContent() instanceof WDServiceChatMessage)) {
            return;
        }
        WDServiceChatMessage content = (WDServiceChatMessage) message.getContent();
        MsgExtraInfo extraInfo = TextUtils.isEmpty(content.getExtra()) ? new MsgExtraInfo()
                : new Gson().fromJson(content.getExtra(), MsgExtraInfo.class);
        // Set back to state 0 so the row shows as sending until the new outcome arrives.
        extraInfo.setMsgState(0);
        content.setExtra(new Gson().toJson(extraInfo));
        mAdapter.refresh();
        // The kept row is looked up by message id. If none is found, the message is still sent,
        // and markState only updates the view.
        GDOrderMsgInfo info = GDOrderMsgInfoSvr.getInstance(this).loadGDOrderMsgInfoByMsgId(mLoginUserId, mOrderId, msgId);
        send(message, extraInfo, info);
    }

    @Override
    public void onClickPicture(String filename_remote) {
        if (!TextUtils.isEmpty(filename_remote)) {
            Intent intent = new Intent(this, ImagePagerActivity.class);
            // Opens the image pager with this single image, at index 0.
            intent.putExtra("image_urls", new String[]{filename_remote});
            intent.putExtra("image_index", 0);
            startActivity(intent);
        }
    }
}
