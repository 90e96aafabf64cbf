package com.calvolio.andr.popon.chatuser;

import static com.calvolio.andr.popon.SocialFlow.toastSays;
import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.mainmessage.MessagesFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.StandInIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * A text sent in a private chat, with the emoji panel open at the foot, shows in the chat (a
 * line longer than the row wraps whole inside it, on the small phone) and is there again when the
 * chat is reopened; a blank text is not sent. A customer-service intent reaching an open private
 * chat turns it into the service chat, and its texts go to the service. Two texts sent before the
 * first one's callback comes back each keep their own sent or failed mark; an image in a batch that
 * cannot be read is skipped with a notice and the rest of the batch is still sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatUserActivityTest {

    @After
    public void tearDown() {
        WDRCContext.getInstance().logout();
    }

    static Intent chatWith(String userId, String name) {
        return new Intent().putExtra(ChatUserActivity.EXTRA_USERID, userId)
                .putExtra(ChatUserActivity.EXTRA_USERNAME, name)
                .putExtra(ChatUserActivity.EXTRA_CHAT_TYPE, ChatUserActivity.CHAT_TYPE.PRIVATE.name());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sentTextStaysInTheChat() {
        String text = "Olá, o pagamento da aula não aparece";
        signInWithIm();
        ChatUserActivity chat = open(ChatUserActivity.class, chatWith("u-peer", "Peer"));
        click(chat, R.id.iv_face);
        type(chat, R.id.edt_chat_msg, text);
        click(chat, R.id.iv_send);
        waitFor(() -> shows(chat, text));
        TextView line = find(chat.getWindow().getDecorView(), text);
        assertTrue(hasRoom(line) && wordsWhole(line) && hasRoom(chat.findViewById(R.id.indicator)));
        ListView list = chat.findViewById(R.id.lv_chat);
        int rows = list.getCount();

        type(chat, R.id.edt_chat_msg, "   ");
        click(chat, R.id.iv_send);
        idle(java.time.Duration.ofSeconds(1));
        assertEquals(rows, list.getCount());

        chat.finish();
        ChatUserActivity again = open(ChatUserActivity.class, chatWith("u-peer", "Peer"));
        waitFor(() -> shows(again, text));
    }

    @Test
    public void serviceIntentOnPrivateChatTalksToTheService() {
        String text = "Preciso de ajuda com a aula";
        signInWithIm();
        ChatUserActivity chat = open(ChatUserActivity.class, chatWith("u-peer", "Peer"));
        chat.onNewIntent(new Intent().putExtra(ChatUserActivity.EXTRA_CHAT_TYPE, ChatUserActivity.CHAT_TYPE.KEFU.name()));
        idle(java.time.Duration.ofSeconds(1));
        assertEquals(chat.getString(R.string.chat_popon_team), String.valueOf(chat.getSupportActionBar().getTitle()));
        assertNotNull(shadowOf(chat).getOptionsMenu().findItem(R.id.action_chat_with_system));

        List<String> targets = new CopyOnWriteArrayList<>();
        StandInIMServer.Relay relay = (from, type, target, name, data, time) -> targets.add(type + "|" + target);
        StandInIMServer.addRelay(relay);
        try {
            type(chat, R.id.edt_chat_msg, text);
            click(chat, R.id.iv_send);
            waitFor(() -> shows(chat, text));
            assertEquals(Arrays.asList(Conversation.ConversationType.CUSTOMER_SERVICE + "|" + WDRCContext.KEFU_ID), targets);
        } finally {
            StandInIMServer.removeRelay(relay);
        }
    }

    @Test
    public void quickSecondTextKeepsItsOwnSendMark() {
        signInWithIm();
        ChatUserActivity chat = open(ChatUserActivity.class, chatWith("u-peer", "Peer"));
        type(chat, R.id.edt_chat_msg, "first");
        chat.onClick(chat.findViewById(R.id.iv_send));
        // the connection drops before the first text's callback comes back
        WDRCContext.getInstance().getRongIMClient().disconnect();
        type(chat, R.id.edt_chat_msg, "second");
        chat.onClick(chat.findViewById(R.id.iv_send));
        idle(java.time.Duration.ofSeconds(1));
        ListView list = chat.findViewById(R.id.lv_chat);
        assertEquals(Message.SentStatus.SENT, mark(list, "first"));
        assertEquals(Message.SentStatus.FAILED, mark(list, "second"));
    }

    @Test
    public void imageThatCannotBeReadLeavesTheRestOfTheBatch() throws Exception {
        signInWithIm();
        ChatUserActivity chat = open(ChatUserActivity.class, chatWith("u-peer", "Peer"));
        List<String> names = new CopyOnWriteArrayList<>();
        StandInIMServer.Relay relay = (from, type, target, name, data, time) -> names.add(name);
        StandInIMServer.addRelay(relay);
        try {
            chat.getImagePathListener(Arrays.asList("/no/such/photo.jpg", image("kept.png").getPath()));
            waitFor(() -> names.size() == 1);
            assertEquals(Arrays.asList("RC:ImgMsg"), names);
            waitFor(() -> toastSays(chat.getString(R.string.not_found_photo)));
        } finally {
            StandInIMServer.removeRelay(relay);
        }
    }

    private static Message.SentStatus mark(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Message && ((Message) item).getContent() instanceof TextMessage
                    && text.equals(((TextMessage) ((Message) item).getContent()).getContent())) {
                return ((Message) item).getSentStatus();
            }
        }
        return null;
    }
}
