/*
 * Tests the tribe notice list against the test server: a join application is stored for the
 * signed-in user, NoticeTribeActivity lists it with the clan and applicant names, and agreeing
 * changes both the row and the stored record.
 */
package com.calvolio.andr.popon.mainmessage.noticetribe;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.mainmessage.MessagesFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.calvolio.andr.popon.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * A member's request to join the user's tribe shows with agree and reject; agreeing tells the
 * server and the row then reads "agreed" without the buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTribeActivityTest {

    private static final String APPLICATIONS = "calvolio_uaas_api/v1/clanApplication";

    @After
    public void tearDown() {
        cleanUp();
    }

    @Test
    public void agreeToAJoinRequest() {
        String me = signIn();
        // The one new id serves as both the application's id and its nested join application's id.
        String id = server().store.newId();
        Map<String, Object> request = add(APPLICATIONS, Map.of("id", id, "userId", me, "clanName", "Night Owls",
                "clanJoinApplicationVTO", Map.of("id", id, "clanId", "c1", "joinType", "0", "clanIdentify", "1", "status", "0"),
                "clanUserInfoVTO", Map.of("name", "Cat")));

        NoticeTribeActivity notices = open(NoticeTribeActivity.class, new Intent());
        waitFor(() -> shows(notices, "Night Owls") && shows(notices, "Cat"));
        View agree = waitFor(() -> find(notices.getWindow().getDecorView(), notices.getString(R.string.agree)));
        pause(850);
        agree.performClick();

        // After agree, the row reads the agree_have text and no view reads agree.
        waitFor(() -> shows(notices, notices.getString(R.string.agree_have)));
        assertFalse(shows(notices, notices.getString(R.string.agree)));
        // The join application was stored with status "0"; the record returned by add must now
        // read "1".
        assertEquals("1", request.get("status"));
    }
}
