package com.calvolio.andr.popon.mainvideo;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.inView;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.MotionEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.StartFlow;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mainvideo.follow.VideoFollowFragment;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.myjewel.MyJewelActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.mywallet.WalletActivity;
import com.calvolio.andr.popon.mywallet.WalletFlow;
import com.calvolio.andr.popon.video.gift.GiveGiftActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;
import com.calvolio.andr.popon.video.repeat.RemarkRepeatActivity;
import com.calvolio.andr.popon.video.repeat.StartRepeatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The video feed (recommended, following), commenting on a video of it and dubbing
 * one, whose dubbing then opens (a take stopped at once is too short to keep); giving its
 * uploader a gift from the video's gift sheet, which shows when it was given there and on the
 * uploader's gift tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainVideoActivityTest {

    /**
     * A video by a new user named uploaderName (others may dub it when dubbingContent, the text to
     * read, is given); then a new viewer named viewerName is signed in. Returns the video's text
     */
    private static String videoByNewUploader(String uploaderName, String dubbingContent, String viewerName) throws Exception {
        String uploader = ProfileFlow.newUser(uploaderName);
        String content = "Sunset surfing " + System.nanoTime();
        Map<String, Object> video = new HashMap<>();
        video.put("uploader", uploader);
        video.put("content", content);
        video.put("url", "http://cdn.example.org/surf.mp4");
        video.put("status", "1");
        video.put("auditStatus", "1");
        if (dubbingContent != null) {
            video.put("dubbingStatus", "1");
            video.put("dubbingContent", dubbingContent);
        }
        server().store.add("calvolio_video_api/v1/video", video, uploader);
        ProfileFlow.newUser(viewerName);
        // The languages chosen after sign-up, which the discover page asks by
        WDApp.getInstance().getUserInfo2().otherLanguage = "en";
        WDApp.getInstance().getUserInfo2().nativeLanguage = "zh";
        return content;
    }

    /** As the home screen's video toolbar opens it: the recommended feed first, showing the video */
    private static MainVideoActivity openFeed(String content) {
        MainVideoActivity feed = open(MainVideoActivity.class, null);
        waitFor(() -> LessonFlow.rowOf(feed.getWindow().getDecorView(), content));
        return feed;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: where "Following" lies
    public void followingRecommendedUploadersFillsFollowingFeed() throws Exception {
        String content = videoByNewUploader("Rita Wave", null, "Viewer One");
        MainVideoActivity feed = openFeed(content);

        // a finger on "Following" opens it (the camera button lay over it at 320 dp)
        touch(feed.findViewById(R.id.tv_following));
        VideoFollowFragment following = waitFor(() -> feed.getmCurrentFragment() instanceof VideoFollowFragment
                ? (VideoFollowFragment) feed.getmCurrentFragment() : null);
        RecyclerView list = following.getView().findViewById(R.id.recycler_view);
        // Following nobody yet: the uploader is recommended, no video is shown
        waitFor(() -> CampFlow.shows(list, "Rita Wave"));
        assertFalse(CampFlow.shows(list, content));
        View followAll = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_follow_all);
        // The toolbar lies above the page, not over it
        assertTrue(below(followAll, feed.findViewById(R.id.toolbar_main_video)) && hasRoom(followAll));
        Thread.sleep(850);
        followAll.performClick();
        waitFor(() -> CampFlow.shows(list, content));
        // The followed uploader in the strip above the videos: one of several side by side
        RecyclerView strip = waitFor(() -> list.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.recycler_view_users);
        View followed = waitFor(() -> LessonFlow.rowOf(strip, "Rita Wave"));
        assertTrue(hasRoom(followed) && followed.getWidth() < strip.getWidth() / 3);
    }

    /** Whether the view starts below the bottom of the bar */
    private static boolean below(View view, View bar) {
        int[] at = new int[2];
        int[] barAt = new int[2];
        view.getLocationInWindow(at);
        bar.getLocationInWindow(barAt);
        return at[1] >= barAt[1] + bar.getHeight();
    }

    /** Taps the comment / dubbing button of the feed's video reading content; returns the sheet it opens */
    private static DialogFragment openSheet(MainVideoActivity feed, String content) throws InterruptedException {
        VideoFragment recommended = (VideoFragment) feed.getmCurrentFragment();
        View video = waitFor(() -> LessonFlow.rowOf(recommended.getView(), content));
        // The page holds its comment / dubbing entry and the gift and match counts
        for (int id : new int[]{R.id.ll_repeat_comment, R.id.tv_gift, R.id.tv_match}) {
            assertTrue(hasRoom(video.findViewById(id)));
        }
        Thread.sleep(850);
        video.findViewById(R.id.ll_repeat_comment).performClick();
        return waitFor(() -> (DialogFragment) recommended.getChildFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void commentShowsUnderVideo() throws Exception {
        String content = videoByNewUploader("Sam Reef", null, "Viewer Two");
        View comments = openSheet(openFeed(content), content).getView();
        waitFor(() -> shows(comments, "Sam Reef"));

        String comment = "Great waves " + System.nanoTime();
        assertTrue(hasRoom(comments.findViewById(R.id.tv_comment)));
        Thread.sleep(850);
        comments.findViewById(R.id.tv_comment).performClick();
        PopupWindow editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) editor.getContentView().findViewById(R.id.review_edit)).setText(comment);
        editor.getContentView().findViewById(R.id.img_send).performClick();
        // Its row shows whole in the sheet
        assertTrue(hasRoom(waitFor(() -> LessonFlow.rowOf(comments.findViewById(R.id.rv_remark), comment))));
    }

    @Test
    public void commentSheetOpenedOfflineLoadsOnRetry() throws Exception {
        String content = videoByNewUploader("Noa Drift", null, "Viewer Five");
        MainVideoActivity feed = openFeed(content);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        View comments = openSheet(feed, content).getView();
        // Offline: the sheet offers to load again
        View retry = comments.findViewById(R.id.tv_load_fail);
        waitFor(retry::isShown);
        shadowOf(network).setActiveNetworkInfo(online);
        Thread.sleep(850);
        retry.performClick();
        waitFor(() -> shows(comments, "Noa Drift"));
        assertFalse(retry.isShown());
    }

    @Test
    @Config(shadows = StartFlow.DeviceRecorder.class)
    public void takeStoppedAtOnceAfterACancelledOneIsTooShort() throws Exception {
        String content = videoByNewUploader("Lena Tide", "Hello, sea!", "Dubber Dan");
        MainVideoActivity feed = openFeed(content);
        View sheet = openSheet(feed, content).getView();
        waitFor(() -> shows(sheet, "Lena Tide"));
        StartRepeatActivity dub = open(StartRepeatActivity.class, started(StartRepeatActivity.class));
        View record = dub.findViewById(R.id.cir_record_start);
        // A three-second take, then discarded
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        click(dub, R.id.img_cancel);
        // The next take is stopped before a second has passed: too short, so it is not kept
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dub.getString(R.string.chat_record_failed_shorttime), ToastCheck.latest());
        assertEquals(View.VISIBLE, record.getVisibility());
    }

    @Test
    @Config(shadows = StartFlow.DeviceRecorder.class)
    public void dubbingShowsAmongTheVideosDubbings() throws Exception {
        String content = videoByNewUploader("Lena Tide", "Hello, sea!", "Dubber Dan");
        MainVideoActivity feed = openFeed(content);
        View sheet = openSheet(feed, content).getView();
        waitFor(() -> shows(sheet, "Lena Tide"));
        // The sheet opens the dubbing screen with the text to read
        Intent dubbing = started(StartRepeatActivity.class);
        StartRepeatActivity dub = open(StartRepeatActivity.class, dubbing);
        assertEquals("Hello, sea!", ((TextView) dub.findViewById(R.id.tv_repeat_content)).getText().toString());

        // Nothing recorded yet: nothing to send
        click(dub, R.id.tv_confirm);
        assertEquals(dub.getString(R.string.voice_interaction_add_tips), ToastCheck.latest());

        // A three-second take (a tap starts, the next tap stops), then sent
        View record = dub.findViewById(R.id.cir_record_start);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        click(dub, R.id.tv_confirm);
        waitFor(dub::isFinishing);
        shadowOf(feed).receiveResult(dubbing, shadowOf(dub).getResultCode(), shadowOf(dub).getResultIntent());
        RecyclerView dubbings = sheet.findViewById(R.id.rv_repeat_pop);
        // Its row shows whole, scrolled to in the sheet; kept as published, it opens with its comments
        View row = waitFor(() -> LessonFlow.rowOf(dubbings, "Dubber Dan"));
        inView(row);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasRoom(row));
        // Its play button shows
        assertTrue(((ImageView) row.findViewById(R.id.img_play)).getDrawable() != null);
        Thread.sleep(850);
        row.performClick();
        started(RemarkRepeatActivity.class);
    }

    @Test
    public void checkMoreAddsTheNextPageOfDubbings() throws Exception {
        String content = videoByNewUploader("Kai Swell", "Good morning!", "Viewer Four");
        Map<String, Object> video = server().store.records("calvolio_video_api/v1/video").stream()
                .filter(v -> content.equals(v.get("content"))).findFirst().get();
        // One more dubbing than the sheet shows at first (a page holds 20)
        for (int i = 0; i < 21; i++) {
            Map<String, Object> dubbing = new HashMap<>();
            dubbing.put("videoId", video.get("id"));
            server().store.add("calvolio_video_api/v1/video/dubbing", dubbing, String.valueOf(video.get("uploader")));
        }
        View sheet = openSheet(openFeed(content), content).getView();
        RecyclerView dubbings = sheet.findViewById(R.id.rv_repeat_pop);
        waitFor(() -> dubbings.getAdapter() != null && dubbings.getAdapter().getItemCount() == 20);
        View more = sheet.findViewById(R.id.tv_check_more);
        assertTrue(more.getVisibility() == View.VISIBLE);
        Thread.sleep(850);
        more.performClick();
        // The 21st joins the first 20
        waitFor(() -> dubbings.getAdapter().getItemCount() == 21);
        assertTrue(more.getVisibility() == View.GONE);
    }

    @Test
    public void playingDubbingKeepsItsStopIconWhenLiked() throws Exception {
        String content = videoByNewUploader("Mia Crest", "Good evening!", "Viewer Six");
        Map<String, Object> video = server().store.records("calvolio_video_api/v1/video").stream()
                .filter(v -> content.equals(v.get("content"))).findFirst().get();
        Map<String, Object> dubbing = new HashMap<>();
        dubbing.put("videoId", video.get("id"));
        dubbing.put("status", "1");
        dubbing.put("auditStatus", "1");
        dubbing.put("dubbingUrl", "http://cdn.example.org/dub.mp3");
        server().store.add("calvolio_video_api/v1/video/dubbing", dubbing, String.valueOf(video.get("uploader")));
        View sheet = openSheet(openFeed(content), content).getView();
        RecyclerView dubbings = sheet.findViewById(R.id.rv_repeat_pop);
        LessonFlow.tap(waitFor(() -> dubbings.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.img_play));
        // Liking the playing dubbing redraws its row; the row still offers to stop it
        LessonFlow.tap(dubbings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_like));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView play = dubbings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_play);
        assertEquals(R.drawable.ic_stop_oval_small, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void giftFromTheSheetCostsCoinsAndReachesTheUploader() throws Exception {
        // The gift catalogue: a rose (shown first, so chosen at first) and a star
        for (String[] gift : new String[][]{{"Star", "3", "2,10"}, {"Rose", "4", "1,5"}}) {
            Map<String, Object> values = new HashMap<>();
            values.put("giftName", gift[0]);
            values.put("unitPrice", Integer.parseInt(gift[1]));
            values.put("amountTab", gift[2]);
            server().store.add("calvolio_uaas_api/v1/user/gift/gifts", values, null);
        }
        String content = videoByNewUploader("Gina Gale", null, "Giver Gus");
        String uploader = null;
        for (Map<String, Object> video : server().store.records("calvolio_video_api/v1/video")) {
            if (content.equals(video.get("content"))) uploader = (String) video.get("uploader");
        }
        // Coins from a gift card
        WalletFlow.credit(30);

        MainVideoActivity feed = openFeed(content);
        VideoFragment recommended = (VideoFragment) feed.getmCurrentFragment();
        RecyclerView videos = recommended.getView().findViewById(R.id.rv_video);
        LessonFlow.tap(videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_gift));
        View sheet = waitFor(() -> {
            DialogFragment gifts = (DialogFragment) recommended.getChildFragmentManager().findFragmentByTag("dialog");
            return gifts == null ? null : gifts.getView();
        });
        // The star is picked by its price
        LessonFlow.tap(waitFor(() -> LessonFlow.rowOf(sheet.findViewById(R.id.rv_gift), "3")));
        LessonFlow.tap(sheet.findViewById(R.id.tv_confirm));
        Intent give = started(GiveGiftActivity.class);
        GiveGiftActivity confirm = open(GiveGiftActivity.class, give);
        assertEquals("Star x 2", ((TextView) confirm.findViewById(R.id.tv_gift_name_num)).getText().toString());
        click(confirm, R.id.tv_confirm);
        waitFor(confirm::isFinishing);
        shadowOf(feed).receiveResult(give, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        waitFor(() -> shows(sheet, "Giver Gus"));
        assertGivenAt(LessonFlow.rowOf(sheet, "Giver Gus"));

        // Two stars at 3 coins
        WalletActivity wallet = open(WalletActivity.class, null);
        waitFor(() -> "24".contentEquals(((TextView) wallet.findViewById(R.id.tv_acount)).getText()));

        // The uploader's gifts and jewels
        ProfileFlow.logIn(uploader);
        MyJewelActivity jewels = open(MyJewelActivity.class, null);
        waitFor(() -> {
            View gifts = jewels.findViewById(R.id.recycler_view);
            return gifts instanceof RecyclerView && CampFlow.shows((RecyclerView) gifts, "Giver Gus")
                    && CampFlow.shows((RecyclerView) gifts, "Star x 2")
                    && "6".contentEquals(((TextView) jewels.findViewById(R.id.tv_jewel_num)).getText());
        });
        assertGivenAt(LessonFlow.rowOf(jewels.findViewById(R.id.recycler_view), "Giver Gus"));
    }

    /** A gift row shows the date and time the gift was given */
    private static void assertGivenAt(View row) {
        String time = ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }
}
