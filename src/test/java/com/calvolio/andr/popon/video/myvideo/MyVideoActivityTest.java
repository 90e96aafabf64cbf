package com.calvolio.andr.popon.video.myvideo;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.maindynamic.DynamicActivity;
import com.calvolio.andr.popon.mydynamic.DynamicListActivityTest;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.video.VideoFlow;
import com.calvolio.andr.popon.video.music.MusicVideoFragment;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A user's page shows the videos they published and the number of them and of their
 * dynamics; its videos' "more" shows them in a grid with their likes, and a tap plays them full
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVideoActivityTest {

    @Test
    public void usersVideosShowAndPlay() throws Exception {
        String uploader = CampFlow.newUser();
        VideoFlow.publish("Harbour jump", null, null);
        VideoFlow.publish("Pier sunset", null, null);
        // And a dynamic (posting needs a profile photo and the language learnt)
        WDApp.getInstance().getUserInfo2().avatar = "http://image1.media.example/avatar.png";
        WDApp.getInstance().getUserInfo2().otherLanguage = "en";
        DynamicListActivityTest.post(open(DynamicActivity.class, null), "Jumped off the pier today");
        CampFlow.newUser();

        // Their page, as a tap on their avatar opens it: both videos and the counts
        FriendActivity friend = open(FriendActivity.class, new Intent().putExtra("extra_friend_id", uploader));
        waitFor(() -> "2".contentEquals(((TextView) friend.findViewById(R.id.tv_video_num)).getText()));
        RecyclerView videoList = friend.findViewById(R.id.rv_video);
        assertEquals(2, videoList.getAdapter().getItemCount());
        // with the header swiped up, both side by side in view on the page
        ((AppBarLayout) friend.findViewById(R.id.appbar_layout)).setExpanded(false, false);
        waitFor(() -> videoList.getChildCount() == 2 && !videoList.isLayoutRequested());
        for (int i = 0; i < 2; i++) {
            assertTrue(videoList.getChildAt(i).getGlobalVisibleRect(new Rect()));
        }
        assertEquals("1", ((TextView) friend.findViewById(R.id.tv_dynamic_num)).getText().toString());

        // Its videos' "more" opens the list of them
        click(friend, R.id.tv_video_more);
        MyVideoActivity videos = open(MyVideoActivity.class, started(MyVideoActivity.class));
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
