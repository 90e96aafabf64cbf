package com.calvolio.andr.popon.main;

import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.main.HomeFlow.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.appself.MsgExtraInfo;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.popon.main.fragment.MainFragment;
import com.calvolio.andr.popon.mainmessage.MessagesFlow;
import com.calvolio.andr.popon.mainmessage.notice.NoticeActivity;
import com.calvolio.andr.popon.mainmessage.noticeother.NoticeOtherActivity;
import com.calvolio.andr.popon.mainmessage.noticetribe.NoticeTribeActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.StandInIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * The Messages tab lists the chat someone started with the user and opens it with that person,
 * and the chat of the user's learning group (its name, last message and unread count) and opens
 * it as a group chat showing both messages; once the user has answered the person, that chat's
 * row still names the person; its notice entries open the system notices, the comments and
 * likes, and the tribe requests. The system notices' count holds only the pushed notices kept
 * (not one the notice list refuses).
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationTabTest {

    /** A new start has no IM session: none left by an earlier test in this JVM */
    @Before
    public void setUp() {
        RongIMClient.getInstance().logout();
    }

    @After
    public void tearDown() {
        cleanUp();
    }

    /** The app drops taps closer than 800 ms of real time */
    private static void pause() {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void tapOn(View root, int id) {
        idle(java.time.Duration.ofSeconds(1));
        pause();
        root.findViewById(id).performClick();
    }

    @Test
    public void chatsAndNoticesFromTheMessagesTab() {
        MainActivity home = home(true);
        // The home screen logs in to IM 2 s after it opens
        idle(java.time.Duration.ofSeconds(2));
        waitFor(() -> WDRCContext.getInstance().isConnected());
        // pal2's chat sends its user's name with the message
        TextMessage hello = TextMessage.obtain("Shall we talk?");
        hello.setUserInfo(new UserInfo("pal2", "Pablo", null));
        StandInIMServer.deliver(WDApp.getInstance().getLoginUserId2(), Conversation.ConversationType.PRIVATE, "pal2", "pal2", hello);
        // Two messages in the chat of an activity's learning group (its id), as a member's group chat sends them
        String title = "Spanish week " + System.nanoTime();
        String groupId = CampFlow.createActivity(title, -1, 5, "0", 10);
        MsgExtraInfo group = new MsgExtraInfo();
        group.setName(title);
        for (String text : new String[]{"Who is ready?", "Lesson at eight"}) {
            TextMessage message = TextMessage.obtain(text);
            message.setExtra(new Gson().toJson(group));
            StandInIMServer.deliver(WDApp.getInstance().getLoginUserId2(), Conversation.ConversationType.GROUP, groupId, "member1", message);
        }
        // A system notice pushed, and one without a source, which the notice list refuses
        MessagesFlow.push("Your lesson moved to Friday");
        MessagesFlow.push("No source to show it by", "source");
        tap(home, R.id.rela_buttom_3);
        MainFragment main = (MainFragment) home.getmCurrentFragment();
        assertEquals("1", ((TextView) main.getmCurrentFragment().getView().findViewById(R.id.tv_notice_num)).getText().toString());
        RecyclerView chats = main.getmCurrentFragment().getView().findViewById(R.id.recycler_view);
        // the list is laid out on the app's clock
        waitFor(() -> {
            idle(java.time.Duration.ofMillis(100));
            return chats.getAdapter().getItemCount() == 2 && chats.getChildCount() == 2;
        });

        View groupRow = LessonFlow.rowOf(chats, title);
        assertEquals("Lesson at eight", ((TextView) groupRow.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("2", ((TextView) groupRow.findViewById(R.id.tv_unread)).getText().toString());
        // its white count on a red badge
        assertEquals(home.getColor(R.color.clr_d72829),
                ((GradientDrawable) groupRow.findViewById(R.id.tv_unread).getBackground()).getColor().getDefaultColor());
        idle(java.time.Duration.ofSeconds(1));
        pause();
        groupRow.performClick();
        Intent groupChat = started(ChatUserActivity.class);
        assertEquals(groupId, groupChat.getStringExtra(ChatUserActivity.EXTRA_USERID));
        assertEquals(ChatUserActivity.CHAT_TYPE.GROUP.name(), groupChat.getStringExtra(ChatUserActivity.EXTRA_CHAT_TYPE));
        ChatUserActivity chat = open(ChatUserActivity.class, groupChat);
        // the group's name on top, both its messages below
        waitFor(() -> MessagesFlow.shows(chat, title) && MessagesFlow.shows(chat, "Who is ready?")
                && MessagesFlow.shows(chat, "Lesson at eight"));

        pause();
        LessonFlow.rowOf(chats, "Pablo").performClick();
        Intent palChat = started(ChatUserActivity.class);
        assertEquals("pal2", palChat.getStringExtra(ChatUserActivity.EXTRA_USERID));
        // the user answers; once the chat closes, the row still names the other person
        ActivityController<ChatUserActivity> reply = Robolectric.buildActivity(ChatUserActivity.class, palChat).setup();
        type(reply.get(), R.id.edt_chat_msg, "Sure, at six");
        click(reply.get(), R.id.iv_send);
        waitFor(() -> MessagesFlow.shows(reply.get(), "Sure, at six"));
        reply.pause().stop().destroy();
        waitFor(() -> {
            idle(java.time.Duration.ofMillis(100));
            View palRow = LessonFlow.rowOf(chats, "Sure, at six");
            return palRow != null && "Pablo".equals(((TextView) palRow.findViewById(R.id.tv_name)).getText().toString());
        });
        // the tab's own entries (other tabs hold views of the same ids)
        View messages = main.getmCurrentFragment().getView();
        tapOn(messages, R.id.ll_notice);
        started(NoticeActivity.class);
        tapOn(messages, R.id.ll_notice_other);
        started(NoticeOtherActivity.class);
        tapOn(messages, R.id.ll_notice_tribe);
        started(NoticeTribeActivity.class);
    }
}
