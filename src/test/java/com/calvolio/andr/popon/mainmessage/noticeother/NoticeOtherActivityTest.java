package com.calvolio.andr.popon.mainmessage.noticeother;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.mainmessage.MessagesFlow.*;
import static org.junit.Assert.assertFalse;

import android.content.Intent;


import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * L6: the comments-and-likes notices show who replied to the user and who liked the user's post,
 * and nothing meant for another user.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeOtherActivityTest {

    private static final String DYNAMICS = "calvolio_dynamic_api/v1/dynamic";

    @After
    public void tearDown() {
        cleanUp();
    }

    @Test
    public void repliesAndLikesOfTheUser() {
        String me = signIn();
        add(DYNAMICS, Map.of("user", me, "replyType", "1", "current", Map.of("dynamicId", "d1",
                "content", "Nice photo!", "publisherInfo", Map.of("userId", "u2", "userNickName", "Bob"))));
        add(DYNAMICS, Map.of("user", me, "likeUser", Map.of("userId", "u3", "userNickName", "Ann"),
                "dynamic", Map.of("id", "d1", "content", "My trip")));
        add(DYNAMICS, Map.of("user", "someone-else", "likeUser", Map.of("userId", "u4", "userNickName", "Zed")));

        NoticeOtherActivity notices = open(NoticeOtherActivity.class, new Intent());
        waitFor(() -> shows(notices, "Nice photo!") && shows(notices, "Bob"));
        waitFor(() -> shows(notices, "Ann") && shows(notices, "My trip"));
        assertFalse(shows(notices, "Zed"));
    }
}
