package com.calvolio.andr.popon.mainvideo;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mainvideo.follow.VideoFollowFragment;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** J1: the video feed; following an uploader the following page recommends brings their videos there. */
@RunWith(RobolectricTestRunner.class)
public class MainVideoActivityTest {

    @Test
    public void followingRecommendedUploaderFillsFollowingFeed() throws Exception {
        String uploader = ProfileFlow.newUser("Rita Wave");
        String content = "Sunset surfing " + System.nanoTime();
        Map<String, Object> video = new HashMap<>();
        video.put("uploader", uploader);
        video.put("content", content);
        video.put("url", "http://cdn.example.org/surf.mp4");
        video.put("status", "1");
        video.put("auditStatus", "1");
        server().store.add("calvolio_video_api/v1/video", video, uploader);
        CampFlow.newUser();
        WDApp.getInstance().getUserInfo2().otherLanguage = "en";
        WDApp.getInstance().getUserInfo2().nativeLanguage = "zh";

        // As the home screen's video toolbar opens it: the recommended feed first
        MainVideoActivity feed = open(MainVideoActivity.class, null);
        waitFor(() -> shows(feed.getWindow().getDecorView(), content));

        click(feed, R.id.tv_following);
        VideoFollowFragment following = waitFor(() -> feed.getmCurrentFragment() instanceof VideoFollowFragment
                ? (VideoFollowFragment) feed.getmCurrentFragment() : null);
        RecyclerView list = following.getView().findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(list, "Rita Wave"));
        assertFalse(CampFlow.shows(list, content));
        Thread.sleep(850);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_follow).performClick();
        waitFor(() -> CampFlow.shows(list, content));
    }
}
