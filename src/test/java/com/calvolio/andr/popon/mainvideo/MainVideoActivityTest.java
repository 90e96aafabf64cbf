package com.calvolio.andr.popon.mainvideo;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mainvideo.follow.VideoFollowFragment;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** J1 and J3: the video feed (recommended, following) and commenting on a video of it. */
@RunWith(RobolectricTestRunner.class)
public class MainVideoActivityTest {

    /** A video by a new user named uploaderName; then a new viewer is signed in. Returns the video's text */
    private static String videoByNewUploader(String uploaderName) throws Exception {
        String uploader = ProfileFlow.newUser(uploaderName);
        String content = "Sunset surfing " + System.nanoTime();
        Map<String, Object> video = new HashMap<>();
        video.put("uploader", uploader);
        video.put("content", content);
        video.put("url", "http://cdn.example.org/surf.mp4");
        video.put("status", "1");
        video.put("auditStatus", "1");
        server().store.add("calvolio_video_api/v1/video", video, uploader);
        CampFlow.newUser();
        // The languages chosen after sign-up, which the discover page asks by
        WDApp.getInstance().getUserInfo2().otherLanguage = "en";
        WDApp.getInstance().getUserInfo2().nativeLanguage = "zh";
        return content;
    }

    /** As the home screen's video toolbar opens it: the recommended feed first, showing the video */
    private static MainVideoActivity openFeed(String content) {
        MainVideoActivity feed = open(MainVideoActivity.class, null);
        waitFor(() -> shows(feed.getWindow().getDecorView(), content));
        return feed;
    }

    @Test
    public void followingRecommendedUploadersFillsFollowingFeed() throws Exception {
        String content = videoByNewUploader("Rita Wave");
        MainVideoActivity feed = openFeed(content);

        click(feed, R.id.tv_following);
        VideoFollowFragment following = waitFor(() -> feed.getmCurrentFragment() instanceof VideoFollowFragment
                ? (VideoFollowFragment) feed.getmCurrentFragment() : null);
        RecyclerView list = following.getView().findViewById(R.id.recycler_view);
        // Following nobody yet: the uploader is recommended, no video is shown
        waitFor(() -> CampFlow.shows(list, "Rita Wave"));
        assertFalse(CampFlow.shows(list, content));
        Thread.sleep(850);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow_all).performClick();
        waitFor(() -> CampFlow.shows(list, content));
    }

    @Test
    public void commentShowsUnderVideo() throws Exception {
        String content = videoByNewUploader("Sam Reef");
        MainVideoActivity feed = openFeed(content);
        VideoFragment recommended = (VideoFragment) feed.getmCurrentFragment();
        RecyclerView videos = recommended.getView().findViewById(R.id.rv_video);
        Thread.sleep(850);
        videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_repeat_comment).performClick();
        DialogFragment sheet = waitFor(() -> (DialogFragment) recommended.getChildFragmentManager().findFragmentByTag("dialog"));
        View comments = sheet.getView();
        waitFor(() -> shows(comments, "Sam Reef"));

        String comment = "Great waves " + System.nanoTime();
        Thread.sleep(850);
        comments.findViewById(R.id.tv_comment).performClick();
        PopupWindow editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) editor.getContentView().findViewById(R.id.review_edit)).setText(comment);
        editor.getContentView().findViewById(R.id.img_send).performClick();
        waitFor(() -> CampFlow.shows(comments.findViewById(R.id.rv_remark), comment));
    }
}
