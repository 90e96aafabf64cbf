/*
 * Tests getting to the recorder and publishing a video. The first test taps the home camera as a
 * new user, confirms the apply dialog and waits for the under-review toast. It then taps the
 * camera again and waits until one of the started activities is the recorder. The second test
 * opens the publish screen on a small temp file and turns dubbing on. Publishing without a text to
 * read is refused with a fill-in toast, and publishing succeeds once the text is typed. The video
 * then appears in the feed, where a like makes 1 and the comment dialog opens with a count of 0.
 */
package com.calvolio.andr.popon.video.record;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.calvolio.andr.popon.SocialFlow.shows;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.main.fragment.MainFragment;
import com.calvolio.andr.popon.mainvideo.MainVideoActivity;
import com.calvolio.andr.popon.mainvideo.VideoFragment;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A new user applies to publish videos and reaches the recorder; publishing a recorded video
 * (letting others dub it needs a text to read) puts it in the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest {

    @Test
    public void newUserAppliesAndReachesTheRecorder() {
        CampFlow.newUser();
        MainActivity home = open(MainActivity.class, null);
        // The main fragment is waited for because the apply dialog is added to its child fragment
        // manager, not the activity's.
        MainFragment main = waitFor(() -> (MainFragment) home.getmCurrentFragment());
        // Not a creator yet: the home camera offers to apply
        click(home, R.id.img_nav_camera);
        DialogFragment apply = waitFor(() -> (DialogFragment) main.getChildFragmentManager().findFragmentByTag("CustomDialogFrg"));
        // Finding the fragment is not enough: its dialog must exist and be showing before the
        // confirm button is tapped.
        waitFor(() -> apply.getDialog() != null && apply.getDialog().isShowing());
        apply.getDialog().findViewById(R.id.tv_confirm).performClick();
        // The api_check_examine toast marks the application as sent.
        waitFor(() -> home.getString(R.string.api_check_examine).equals(ToastCheck.latest()));

        // On this second tap the user is treated as approved, so it leads to the recorder instead
        // of the dialog.
        click(home, R.id.img_nav_camera);
        // Approved: the recorder opens (after the language choice the home screen opened for the new user)
        waitFor(() -> {
            // getNextStartedActivity removes one intent per call, so repeated polls step past
            // earlier intents, such as the language choice, until the recorder's intent comes up.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && RecordStartActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void dubbableVideoNeedsItsTextAndIsPublished() throws Exception {
        CampFlow.newUser();
        File mp4 = File.createTempFile("record", ".mp4");
        try (FileOutputStream out = new FileOutputStream(mp4)) {
            // A few bytes, so the path names an existing file that is not empty.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // As the preview screen opens it after recording
        PublishVideoActivity publish = open(PublishVideoActivity.class, new Intent()
                .putExtra("extra_mp4_path", mp4.getAbsolutePath()).putExtra("extra_is_local", false));
        type(publish, R.id.edt_describe, "My first dubbing clip");
        ((SwitchCompat) publish.findViewById(R.id.switch_read)).setChecked(true);

        click(publish, R.id.fra_publish);
        // With dubbing on and edt_read empty, publishing only raises toast_please_fill; the second
        // click below is the one that finishes the screen.
        assertEquals(publish.getString(R.string.toast_please_fill), ToastCheck.latest());

        type(publish, R.id.edt_read, "Nice to meet you");
        click(publish, R.id.fra_publish);
        waitFor(publish::isFinishing);

        // It shows in the feed as published: it can be liked, and its comments open
        MainVideoActivity feed = open(MainVideoActivity.class, null);
        // The feed is polled until the description appears, which shows the server now has the new
        // video.
        waitFor(() -> shows(feed.getWindow().getDecorView(), "My first dubbing clip"));
        VideoFragment recommended = (VideoFragment) feed.getmCurrentFragment();
        RecyclerView videos = recommended.getView().findViewById(R.id.rv_video);
        Thread.sleep(850);
        View tile = waitFor(() -> videos.findViewHolderForAdapterPosition(0)).itemView;
        TextView like = tile.findViewById(R.id.tv_like);
        like.performClick();
        // The new user's like moves the count from 0 to 1.
        assertEquals("1", like.getText().toString());
        Thread.sleep(850);
        tile.findViewById(R.id.ll_repeat_comment).performClick();
        // The comment dialog is added to the feed fragment's child manager under the tag "dialog".
        waitFor(() -> recommended.getChildFragmentManager().findFragmentByTag("dialog"));
        // The video has no comments yet, so the label ends in (0).
        assertEquals(feed.getString(R.string.voice_interaction) + "(0)", ((TextView) tile.findViewById(R.id.tv_repeat_num)).getText().toString());
    }
}
