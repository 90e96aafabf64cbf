package com.calvolio.andr.popon.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calvolio.andr.popon.accsplash.AccSplashsMainActivity;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.AppManager;
import com.calvolio.andr.utils.NotificationUtils;

/**
 * Where a tapped notification lands; it shows nothing and passes on at once. With the app not
 * running (no MainActivity) it starts the app from the splash. Otherwise a private chat message
 * (flags 1 to 9) opens the chat with its sender, a group message (11 to 19) the group chat, and a
 * service request (91 to 99) the main screen's earth tab.
 */
public class NoticeTransferActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        short msgFlag = intent.getShortExtra(NotificationUtils.EXTRA_MSG_FLAG, (short) 0);
        String fromUserId = intent.getStringExtra(NotificationUtils.EXTRA_FROM_USER_ID);
        if (AppManager.getAppManager().findActivityByClass(MainActivity.class) == null) {
            startActivity(new Intent(this, AccSplashsMainActivity.class));
        } else if (msgFlag > 0 && msgFlag < 10) {
            ChatUserActivity.startChatActivity(this, fromUserId,
                    intent.getStringExtra(NotificationUtils.EXTRA_FROM_USER_NAME),
                    intent.getStringExtra(NotificationUtils.EXTRA_FROM_USER_AVATAR),
                    ChatUserActivity.CHAT_TYPE.PRIVATE.name());
        } else if (msgFlag > 10 && msgFlag < 20) {
            ChatUserActivity.startChatActivity(this, fromUserId,
                    intent.getStringExtra(NotificationUtils.EXTRA_FROM_USER_NAME),
                    intent.getStringExtra(NotificationUtils.EXTRA_FROM_USER_AVATAR),
                    ChatUserActivity.CHAT_TYPE.GROUP.name());
        } else {
            Intent main = new Intent(this, MainActivity.class);
            main.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (msgFlag > 90 && msgFlag < 100) {
                main.putExtra("push_value_service_requst", "push_value_service_requst");
            }
            startActivity(main);
        }
        finish();
    }
}
