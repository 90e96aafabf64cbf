package com.calvolio.andr.popon.mainmessage.noticeother;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.mainmessage.MessagesFlow.*;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.dynamicdetails.DynamicDetailActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * L6: the comments-and-likes notices show who replied to the user, and who liked the user's post
 * (a like made on the post's detail screen), and nothing meant for another user.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeOtherActivityTest {

    private static final String DYNAMICS = "calvolio_dynamic_api/v1/dynamic";

    @After
    public void tearDown() {
        cleanUp();
    }

    @Test
    public void repliesAndLikesOfTheUser() throws Exception {
        String me = ProfileFlow.newUser("Olive Owner");
        String content = "My trip " + System.nanoTime();
        Map<String, Object> post = add(DYNAMICS, Map.of("publisher", me, "content", content, "status", 1));
        add(DYNAMICS, Map.of("user", me, "replyType", "1", "current", Map.of("dynamicId", "d1",
                "content", "Nice photo!", "publisherInfo", Map.of("userId", "u2", "userNickName", "Bob"))));
        add(DYNAMICS, Map.of("user", "someone-else", "replyType", "1", "current", Map.of("dynamicId", "d2",
                "content", "Not yours", "publisherInfo", Map.of("userId", "u4", "userNickName", "Zed"))));

        // Another user likes my post on its detail screen (liking needs a profile photo)
        ProfileFlow.newUser("Lars Liker");
        WDApp.getInstance().getUserInfo2().avatar = "http://image1.media.example/lars.png";
        DynamicDetailActivity detail = open(DynamicDetailActivity.class,
                new Intent().putExtra(DynamicDetailActivity.EXTRA_DYNAMIC_ID, String.valueOf(post.get("id"))));
        waitFor(() -> shows(detail, content));
        RecyclerView comments = detail.findViewById(R.id.recycler_view);
        View like = waitFor(() -> comments.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.tv_like_number);
        pause(850);
        like.performClick();
        // The screen sends the like once the taps have stopped for a while
        idle(Duration.ofSeconds(5));

        ProfileFlow.logIn(me);
        NoticeOtherActivity notices = open(NoticeOtherActivity.class, new Intent());
        waitFor(() -> shows(notices, "Nice photo!") && shows(notices, "Bob"));
        waitFor(() -> shows(notices, "Lars Liker") && shows(notices, content));
        assertFalse(shows(notices, "Zed"));
    }
}
