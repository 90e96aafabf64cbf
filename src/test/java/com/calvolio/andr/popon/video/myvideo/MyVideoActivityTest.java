package com.calvolio.andr.popon.video.myvideo;

import static com.calvolio.andr.popon.StartFlow.open;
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
import com.calvolio.andr.popon.video.VideoFlow;
import com.calvolio.andr.popon.video.music.MusicVideoFragment;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J9: the videos a user published show in a grid with their likes, and a tap plays them full screen (J2). */
@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {

    @Test
    public void usersVideosShowAndPlay() throws Exception {
        String uploader = CampFlow.newUser();
        VideoFlow.publish("Harbour jump", null, null);
        VideoFlow.publish("Pier sunset", null, null);
        CampFlow.newUser();

        // As a profile opens it
        MyVideoActivity videos = open(MyVideoActivity.class, new Intent().putExtra(MyVideoActivity.EXTRA_TARGET_USER_ID, uploader));
        View page = waitFor(() -> page(videos, "video_list_creat"));
        RecyclerView grid = page.findViewById(R.id.recycler_view);
        // The two videos and the load-more row
        waitFor(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(1) != null);
        View tile = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("0", ((TextView) tile.findViewById(R.id.tv_like_number)).getText().toString());

        Thread.sleep(850);
        tile.performClick();
        started(PlayVideoListActivity.class);
    }

    /** The page of the given list type ("video_list_creat": made, "video_list_like": liked) once shown */
    public static View page(MyVideoActivity videos, String type) {
        for (Fragment f : videos.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicVideoFragment && f.getView() != null
                    && type.equals(f.getArguments().getString("arg_type"))) {
                return f.getView();
            }
        }
        return null;
    }
}
