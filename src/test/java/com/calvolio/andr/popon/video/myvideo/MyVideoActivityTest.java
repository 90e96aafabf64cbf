package com.calvolio.andr.popon.video.myvideo;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.video.music.MusicVideoFragment;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** J9: a user's latest videos show in a grid with their likes, and a tap plays them full screen (J2). */
@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {

    @Test
    public void usersVideosShowAndPlay() {
        CampFlow.newUser();
        String uploader = "uploader-" + System.nanoTime();
        Map<String, Object> likes = new HashMap<>();
        likes.put("praiseNum", 12);
        Map<String, Object> video = new HashMap<>();
        video.put("uploader", uploader);
        video.put("url", "http://cdn.example.org/v1.mp4");
        video.put("statisticsVto", likes);
        video.put("status", "1");
        video.put("auditStatus", "1");
        server().store.add("calvolio_video_api/v1/video/user", video, null);

        // As a profile opens it
        MyVideoActivity videos = open(MyVideoActivity.class, new Intent().putExtra(MyVideoActivity.EXTRA_TARGET_USER_ID, uploader));
        View page = waitFor(() -> latestPage(videos));
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // The video and the load-more row
        waitFor(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(0) != null);
        View tile = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("12", ((TextView) tile.findViewById(R.id.tv_like_number)).getText().toString());

        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        tile.performClick();
        started(PlayVideoListActivity.class);
    }

    private static View latestPage(MyVideoActivity videos) {
        for (Fragment f : videos.getSupportFragmentManager().getFragments()) {
            // The first tab: the videos the user made
            if (f instanceof MusicVideoFragment && f.getView() != null
                    && "video_list_creat".equals(f.getArguments().getString("arg_type"))) {
                return f.getView();
            }
        }
        return null;
    }
}
