package com.calvolio.andr.popon.friendprofile.friendalice;

import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.StartFlow.wordsWhole;
import static com.calvolio.andr.popon.myprofile.ProfileFlow.shows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

/** N4: the official account's profile (user 110), and chatting with it */
@RunWith(RobolectricTestRunner.class)
public class FriendAliceActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as the start draws it
    public void showsTheOfficialAccountAndOpensItsChat() throws Exception {
        ProfileFlow.newUser("Amy Reed");
        // The official account as the server keeps it
        Map<String, Object> alice = new HashMap<>();
        alice.put("id", "110");
        alice.put("name", "Alice");
        alice.put("signature", "Ask me anything about the app, its lessons, tutors, coins and jewels");
        server().store.add("calvolio_uaas_api/v1/user/summary", alice, null);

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
            assertTrue(screen, left(name) + name.getWidth() < left(intro) && left(intro) + intro.getWidth() < left(chat));
            touch(chat);
            started(ChatUserActivity.class);
        }
    }

    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0];
    }
}
