/*
 * Runs one long scenario through the full-screen video player. One user publishes a video; a
 * second user opens the first user's video list, plays the video and likes it, and the count moves
 * from 0 to 1. The second user then shares it through two channels in turn. Each time the test
 * waits for the share sheet to close and checks that the latest recorded share links to this
 * video's share page. Finally the viewer's own liked list shows the video with one like, and
 * playing it again shows the server's share count of 2.
 */
package com.calvolio.andr.popon.video.play;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.video.VideoFlow;
import com.calvolio.andr.popon.video.myvideo.MyVideoActivity;
import com.calvolio.andr.popon.video.myvideo.MyVideoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * A video played full screen from a user's videos is liked; it counts the like and shows among the
 * liker's liked videos. Shared through two channels, each closes the sheet with a link on the
 * video share page, and the server counts both shares.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoListActivityTest {

    @Test
    public void likedVideoCountsAndShowsAmongLiked() throws Exception {
        String uploader = CampFlow.newUser();
        VideoFlow.publish("Rock pools", null, null);
        // A second user, so the like and the shares come from someone other than the uploader.
        String viewer = CampFlow.newUser();

        MyVideoActivity theirs = open(MyVideoActivity.class, new Intent().putExtra(MyVideoActivity.EXTRA_TARGET_USER_ID, uploader));
        // MyVideoActivityTest.page returns null until the made-videos fragment has a view, so
        // waitFor keeps polling until then.
        RecyclerView grid = waitFor(() -> MyVideoActivityTest.page(theirs, "video_list_creat")).findViewById(R.id.recycler_view);
        View tile = waitFor(() -> grid.findViewHolderForAdapterPosition(0)).itemView;
        Thread.sleep(850);
        tile.performClick();
        PlayVideoListActivity play = open(PlayVideoListActivity.class, started(PlayVideoListActivity.class));
        RecyclerView list = play.findViewById(R.id.rv_video);
        TextView like = waitFor(() -> list.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.tv_like);
        assertEquals("0", like.getText().toString());
        Thread.sleep(850);
        like.performClick();
        // Checked right after the tap, with no wait in between.
        assertEquals("1", like.getText().toString());

        // The video's id is read from the server store by uploader; get(0) is that user's only
        // video.
        Object videoId = server().store.where("calvolio_video_api/v1/video", "uploader", uploader).get(0).get("id");
        // One pass per channel, so two shares are made in all.
        for (int channel : new int[]{R.id.img_share_facebook, R.id.img_share_twitter}) {
            // The share button is looked up again on each pass rather than kept from the last one.
            touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_share));
            DialogFragment sheet = waitFor(() -> (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("ShareVideoDialogFragment"));
            // The sheet's link is built from the share page address in the app config, so the wait
            // also requires that address to be non-empty.
            waitFor(() -> !WDApp.getInstance().getConfigsInfo().html_video_share_url.isEmpty() && sheet.getView() != null);
            touch(sheet.getView().findViewById(channel));
            // The sheet leaves the fragment manager once a channel is picked, which marks that
            // share as finished.
            waitFor(() -> play.getSupportFragmentManager().findFragmentByTag("ShareVideoDialogFragment") == null);
            List<String[]> shared = OnekeyShare.shared();
            // The second field of the latest recorded share is the link, and it must begin with
            // the share page address for this video's id followed by more query parameters.
            assertTrue(shared.get(shared.size() - 1)[1].startsWith("http://www.appvendor.example/wx_share/video/index.html?id=" + videoId + "&"));
        }

        // My own videos page, liked tab
        MyVideoActivity mine = open(MyVideoActivity.class, new Intent().putExtra(MyVideoActivity.EXTRA_TARGET_USER_ID, viewer));
        waitFor(() -> MyVideoActivityTest.page(mine, "video_list_like"));
        // page is called a second time because the first call's result, inside the wait, is not
        // kept.
        RecyclerView liked = MyVideoActivityTest.page(mine, "video_list_like").findViewById(R.id.recycler_view);
        // The liked video plus the load-more row makes 2 items.
        waitFor(() -> liked.getAdapter() != null && liked.getAdapter().getItemCount() == 2 && liked.findViewHolderForAdapterPosition(0) != null);
        assertEquals("1", ((TextView) liked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_like_number)).getText().toString());
        // Played from there, it shows the shares the server counted
        Thread.sleep(850);
        liked.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView again = open(PlayVideoListActivity.class, started(PlayVideoListActivity.class)).findViewById(R.id.rv_video);
        // The two shares made above show as 2 on the replayed video.
        assertEquals("2", ((TextView) waitFor(() -> again.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.tv_share)).getText().toString());
    }
}
