package com.calvolio.andr.popon.main;

import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.main.HomeFlow.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.popon.main.fragment.MainFragment;
import com.calvolio.andr.popon.mainmessage.notice.NoticeActivity;
import com.calvolio.andr.popon.mainmessage.noticeother.NoticeOtherActivity;
import com.calvolio.andr.popon.mainmessage.noticetribe.NoticeTribeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.StandInIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * L1: the Messages tab lists the chat someone started with the user and opens it with that person;
 * its notice entries open the system notices, the comments and likes, and the tribe requests.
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
        StandInIMServer.deliver(WDApp.getInstance().getLoginUserId2(), Conversation.ConversationType.PRIVATE, "pal2", "pal2",
                TextMessage.obtain("Shall we talk?"));
        tap(home, R.id.rela_buttom_3);
        MainFragment main = (MainFragment) home.getmCurrentFragment();
        RecyclerView chats = main.getmCurrentFragment().getView().findViewById(R.id.recycler_view);
        // the list is laid out on the app's clock
        waitFor(() -> {
            idle(java.time.Duration.ofMillis(100));
            return chats.getAdapter().getItemCount() == 1 && chats.getChildCount() == 1;
        });

        idle(java.time.Duration.ofSeconds(1));
        pause();
        chats.getChildAt(0).performClick();
        assertEquals("pal2", started(ChatUserActivity.class).getStringExtra(ChatUserActivity.EXTRA_USERID));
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
