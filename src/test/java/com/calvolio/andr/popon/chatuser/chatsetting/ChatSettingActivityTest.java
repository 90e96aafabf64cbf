/*
 * Opens a private chat's settings the way a user does, through the chat screen's control menu,
 * then turns on the do-not-disturb switch and reopens the settings for the same peer and for
 * another. Each settingsOf call opens a new chat screen before it reaches the settings.
 */
package com.calvolio.andr.popon.chatuser.chatsetting;

import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.mainmessage.MessagesFlow.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;

import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Do-not-disturb, switched on in a private chat's settings, is on again when the settings are
 * reopened; another chat keeps its notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingActivityTest {

    @After
    public void tearDown() {
        WDRCContext.getInstance().logout();
    }

    private static ChatSettingActivity settingsOf(String userId) {
        ChatUserActivity chat = open(ChatUserActivity.class, new Intent()
                .putExtra(ChatUserActivity.EXTRA_USERID, userId)
                .putExtra(ChatUserActivity.EXTRA_USERNAME, "Peer")
                .putExtra(ChatUserActivity.EXTRA_CHAT_TYPE, ChatUserActivity.CHAT_TYPE.PRIVATE.name()));
        // Runs the main looper for three seconds so the chat screen's startup work is done before
        // its menu item is clicked.
        idle(Duration.ofSeconds(3));
        shadowOf(chat).clickMenuItem(R.id.action_control);
        return next(ChatSettingActivity.class);
    }

    @Test
    public void doNotDisturbShowsAfterReopening() {
        signInWithIm();
        ChatSettingActivity settings = settingsOf("u-quiet");
        CompoundButton dnd = settings.findViewById(R.id.switch1);
        assertFalse(dnd.isChecked());
        dnd.setChecked(true);
        // Gives the switch's change two seconds to take effect before the screen closes; the
        // reopened settings read it back.
        idle(Duration.ofSeconds(2));
        settings.finish();

        assertTrue(((CompoundButton) settingsOf("u-quiet").findViewById(R.id.switch1)).isChecked());
        assertFalse(((CompoundButton) settingsOf("u-other").findViewById(R.id.switch1)).isChecked());
    }
}
