/*
 * Seeds a level 2 ChatPal grade with a single 30-minute option priced 55, signs up the friend,
 * then a learner with IM, and opens the ask-a-friend screen with the friend's id and name. Tapping
 * start must open the friend call screen, whose TutorInfo is checked against the friend, the
 * price, the length and the stored order.
 */
package com.calvolio.andr.popon.getchatpalbyfriend;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.chatpalconnect.connectagora.ChatPalConnectFrdAActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Asking one friend to be the chat pal rings that friend with the chosen terms. */
@RunWith(RobolectricTestRunner.class)
public class GetChatPalByFrdActivityTest {

    /** Leaves the IM, as log-out does, for the tests that follow in this process */
    @After
    public void tearDown() {
        clearAccount();
    }

    @Test
    public void askedFriendIsCalledAtTheLevelsPrice() {
        // The friend's id is kept for the intent and the checks.
        String friendId = signUpByPhone(newPhone(), "secret1");
        LessonFlow.newUserWithIm();
        Map<String, Object> grade = new HashMap<>();
        grade.put("service", "ChatPal");
        grade.put("serviceLv", "2");
        grade.put("name", "Native speaker");
        grade.put("selected", true);
        Map<String, Object> half = new HashMap<>();
        half.put("duration", "30");
        half.put("price", "55");
        // With one option in configs, it is the terms sent.
        grade.put("configs", Arrays.asList(half));
        server().store.add("calvolio_isp_api/v1/provider/grades", grade, null);

        UserBasicInfoResponse.UserBasicInfo friend = new UserBasicInfoResponse.UserBasicInfo();
        friend.id = friendId;
        friend.name = "Ana";
        final GetChatPalByFrdActivity ask = open(GetChatPalByFrdActivity.class, new Intent().putExtra("friend_info", friend));
        waitFor(() -> LessonFlow.shows(ask.findViewById(R.id.lay_chatpal_type), "Native speaker"));
        click(ask, R.id.tv_startmatch);

        TutorInfo call = (TutorInfo) started(ChatPalConnectFrdAActivity.class).getSerializableExtra("extra_tutor_info");
        assertEquals(friendId, call.userId);
        // Price 55 arrives as "55.00", and 30 minutes as 1800 seconds (30 × 60).
        assertEquals("55.00", call.reward);
        assertEquals("1800", call.duration);
        // The order this tap created is read as the first record stored under the order path.
        Map<String, Object> order = server().store.records("calvolio_isp_api/v1/isp/order").get(0);
        assertEquals(order.get("id"), call.targetId);
        // The order names the friend as its target user.
        assertEquals(friendId, order.get("targetUser"));
    }
}
