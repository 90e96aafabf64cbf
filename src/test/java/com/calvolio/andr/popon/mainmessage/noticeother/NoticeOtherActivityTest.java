package com.calvolio.andr.popon.mainmessage.noticeother;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.mainmessage.MessagesFlow.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.dynamicdetails.DynamicDetailActivity;
import com.calvolio.andr.popon.mainmessage.like.LikeFragment;
import com.calvolio.andr.popon.mainmessage.reply.ReplyFragment;
import com.calvolio.andr.popon.myprofile.ProfileFlow;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The comments-and-likes notices show who commented on the user's post and who replied to the
 * user's comment (made on the posts' detail screens), and who liked the user's post, and not the
 * user's own comments.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeOtherActivityTest {

    private static final String DYNAMICS = "calvolio_dynamic_api/v1/dynamic";

    @After
    public void tearDown() {
        cleanUp();
    }

    /** Opens a dynamic's detail screen, as a notice opens it, once it shows the dynamic's text */
    private static DynamicDetailActivity detail(Map<String, Object> post) {
        DynamicDetailActivity detail = open(DynamicDetailActivity.class,
                new Intent().putExtra(DynamicDetailActivity.EXTRA_DYNAMIC_ID, String.valueOf(post.get("id"))));
        waitFor(() -> shows(detail, String.valueOf(post.get("content"))));
        return detail;
    }

    /**
     * Sends a comment (or a reply, once a comment was tapped) from the detail screen, and waits
     * for its row, which reads it as shown
     */
    private static void comment(DynamicDetailActivity detail, String text, String shown) {
        type(detail, R.id.edt_message_text, text);
        click(detail, R.id.img_send);
        // The screen may have scrolled the new row out of sight (to the comment replied to)
        waitFor(() -> LessonFlow.rowOf(detail.findViewById(R.id.recycler_view), shown));
    }

    @Test
    public void repliesAndLikesOfTheUser() throws Exception {
        String me = ProfileFlow.newUser("Olive Owner");
        Map<String, Object> post = add(DYNAMICS, Map.of("publisher", me, "content", "My trip " + System.nanoTime(), "status", 1));
        String lars = ProfileFlow.newUser("Lars Liker");
        Map<String, Object> theirs = add(DYNAMICS, Map.of("publisher", lars, "content", "Lars's walk " + System.nanoTime(), "status", 1));

        // I comment on their post (commenting and liking need a profile photo)
        ProfileFlow.logIn(me);
        WDApp.getInstance().getUserInfo2().avatar = "http://image1.media.example/olive.png";
        comment(detail(theirs), "Where is this?", "Where is this?");

        // They like my post and comment on it, then reply to my comment on theirs
        ProfileFlow.logIn(lars);
        WDApp.getInstance().getUserInfo2().avatar = "http://image1.media.example/lars.png";
        DynamicDetailActivity mine = detail(post);
        RecyclerView comments = mine.findViewById(R.id.recycler_view);
        View like = waitFor(() -> comments.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.tv_like_number);
        pause(850);
        like.performClick();
        // The screen sends the like once the taps have stopped for a while
        idle(Duration.ofSeconds(5));
        comment(mine, "Nice photo!", "Nice photo!");
        DynamicDetailActivity onTheirs = detail(theirs);
        RecyclerView onTheirsComments = onTheirs.findViewById(R.id.recycler_view);
        pause(850);
        waitFor(() -> LessonFlow.rowOf(onTheirsComments, "Where is this?")).performClick();
        comment(onTheirs, "By the harbour", onTheirs.getString(R.string.dynamic_detail_comment_reply, "Olive Owner", "By the harbour"));

        ProfileFlow.logIn(me);
        NoticeOtherActivity notices = open(NoticeOtherActivity.class, new Intent());
        View replies = list(notices, ReplyFragment.class);
        assertTrue(LessonFlow.shows(waitFor(() -> LessonFlow.rowOf(replies, "Nice photo!")), "Lars Liker"));
        assertTrue(LessonFlow.shows(waitFor(() -> LessonFlow.rowOf(replies, "By the harbour")), "Lars Liker"));
        View likes = list(notices, LikeFragment.class);
        assertTrue(LessonFlow.shows(waitFor(() -> LessonFlow.rowOf(likes, String.valueOf(post.get("content")))), "Lars Liker"));
        assertFalse(shows(notices, "Where is this?"));
    }

    /** The list of the notices tab shown by the fragment class, once there */
    private static View list(NoticeOtherActivity notices, Class<? extends Fragment> tab) {
        return waitFor(() -> {
            for (Fragment f : notices.getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(f) && f.getView() != null) {
                    return f.getView().findViewById(R.id.recycler_view);
                }
            }
            return null;
        });
    }
}
