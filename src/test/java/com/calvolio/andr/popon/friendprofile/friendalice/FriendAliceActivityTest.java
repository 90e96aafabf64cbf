/*
 * Checks the official account's profile screen for user 110 on two screen sizes. `alice` writes
 * the name and intro into the server store's user summary record before any screen opens. Each
 * test then opens FriendAliceActivity with that id and waits for the loaded text before measuring
 * views with `left` and `top`. The first test places Chat, Back and More, opens the chat, reports
 * through the menu and leaves; the second places Chat with no intro; the third opens an unknown id
 * to reach the error view.
 */
package com.calvolio.andr.popon.friendprofile.friendalice;

import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.tapText;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.StartFlow.wordsWhole;
import static com.calvolio.andr.popon.myprofile.ProfileFlow.shows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.report.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The official account's profile (user 110), and chatting with it */
@RunWith(RobolectricTestRunner.class)
public class FriendAliceActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the start draws it
    public void showsTheOfficialAccountAndOpensItsChat() throws Exception {
        ProfileFlow.newUser("Amy Reed");
        // A long intro forces name, intro and Chat to share one row; it is stored once before the
        // loop, so both screen sizes read the same record.
        alice("Ask me anything about the app, its lessons, tutors, coins and jewels");

        // A narrow, short screen and a tall one; each pass opens its own activity after changing
        // the qualifiers, so the new size applies to it.
        for (String screen : new String[] {"w320dp-h470dp", "w411dp-h891dp"}) {
            RuntimeEnvironment.setQualifiers(screen);
            FriendAliceActivity profile = open(FriendAliceActivity.class,
                    new Intent().putExtra(FriendAliceActivity.EXTRA_FRIEND_ID, "110"));
            View name = profile.findViewById(R.id.tv_nickname);
            View intro = profile.findViewById(R.id.tv_introduce);
            View chat = profile.findViewById(R.id.tv_chat);
            waitFor(() -> shows(name, "Alice"));
            waitFor(() -> shows(intro, "Ask me anything about the app, its lessons, tutors, coins and jewels"));

            // Chat, whole beside the long intro and apart from it, lies below the pinned toolbar, where a touch reaches it
            assertTrue(screen, hasRoom(chat) && wordsWhole(chat));
            // The strict comparisons require the order name, intro, Chat from left to right, with
            // a gap between each pair, so no two of them touch or overlap.
            assertTrue(screen, left(name) + name.getWidth() < left(intro) && left(intro) + intro.getWidth() < left(chat));
            touch(chat);
            started(ChatUserActivity.class);

            // Back and More sit on the toolbar's two ends, over her header, above its words
            View bar = profile.findViewById(R.id.toolbar);
            View back = profile.findViewById(R.id.img_navbar_left);
            View more = profile.findViewById(R.id.img_navbar_right);
            View header = profile.findViewById(R.id.appbar);
            assertTrue(screen, hasRoom(back) && hasRoom(more));
            // The edges must match exactly: with a toolbar at x 0 and 320 px wide, More's left
            // plus its width must be 320.
            assertTrue(screen, left(back) == left(bar) && left(more) + more.getWidth() == left(bar) + bar.getWidth());
            // Back must lie inside the header and end at or above the top of the title text.
            assertTrue(screen, top(back) >= top(header) && top(back) + back.getHeight() <= top(profile.findViewById(R.id.tv_title)));
            assertTrue(screen, top(more) == top(back));
            // The error view's own Back stays away while the page shows
            assertTrue(screen, !profile.findViewById(R.id.img_back).isShown());
            // More opens the menu whose Report reports her; Back leaves
            touch(more);
            // waitFor gives back the lambda's first non-null result, and the lambda stays null
            // until a dialog is showing, so menu is set once this returns.
            Dialog menu = waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    ? ShadowDialog.getLatestDialog() : null);
            tapText(menu.getWindow().getDecorView(), profile.getString(R.string.report));
            // The report screen gets the reported user's id in its "extra_id" extra.
            assertTrue(screen, "110".equals(started(ReportActivity.class).getStringExtra("extra_id")));
            menu.dismiss();
            touch(back);
            assertTrue(screen, profile.isFinishing());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keepsChatAtTheRowEndWithoutAnIntro() throws Exception {
        ProfileFlow.newUser("Ben Ash");
        // An empty signature is the no-intro case.
        alice("");

        for (String screen : new String[] {"w320dp-h470dp", "w411dp-h891dp"}) {
            RuntimeEnvironment.setQualifiers(screen);
            FriendAliceActivity profile = open(FriendAliceActivity.class,
                    new Intent().putExtra(FriendAliceActivity.EXTRA_FRIEND_ID, "110"));
            View name = profile.findViewById(R.id.tv_nickname);
            View chat = profile.findViewById(R.id.tv_chat);
            View row = profile.findViewById(R.id.layout_content);
            waitFor(() -> shows(name, "Alice"));
            // No intro: Chat stays at the row's end, apart from her name
            assertTrue(screen, left(chat) + chat.getWidth() == left(row) + row.getWidth());
            assertTrue(screen, left(name) + name.getWidth() < left(chat));
        }
    }

    @Test
    public void theErrorViewShowsItsBackAndRetry() throws Exception {
        ProfileFlow.newUser("Cy Lowe");
        // The server knows no such user, so the screen shows its error view
        FriendAliceActivity profile = open(FriendAliceActivity.class,
                new Intent().putExtra(FriendAliceActivity.EXTRA_FRIEND_ID, "no-such-user"));
        View back = profile.findViewById(R.id.img_back);
        View retry = profile.findViewById(R.id.tv_connect);
        // Both conditions must hold together: the page content hidden and the retry text showing.
        waitFor(() -> !profile.findViewById(R.id.coordinator_layout).isShown() && retry.isShown());
        assertTrue(hasRoom(back) && hasRoom(retry));
        touch(back);
        assertTrue(profile.isFinishing());
    }

    /** The official account as the server keeps it (the server shows the first one stored), with this intro */
    private static void alice(String signature) {
        // find returns null when no record with id 110 is stored yet, and only then is one added.
        Map<String, Object> alice = server().store.find("calvolio_uaas_api/v1/user/summary", "110");
        if (alice == null) {
            Map<String, Object> values = new HashMap<>();
            values.put("id", "110");
            // The map that add returns is the one changed below.
            alice = server().store.add("calvolio_uaas_api/v1/user/summary", values, null);
        }
        // Holding the store's monitor while changing the record, as the other tests here do, keeps
        // code that locks the store from seeing a half-written record.
        synchronized (server().store) {
            alice.put("name", "Alice");
            alice.put("signature", signature);
        }
    }

    private static int left(View view) {
        // getLocationOnScreen fills the array with x then y; left returns x and top returns y.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }
}
