/*
 * Covers the publish screen in four tests, each after a phone sign-up. The feed test opens
 * publishing from the feed fragment's menu, sends an empty post and then a text, and hands the
 * publish screen's result back to the feed, which must show the text while the server store holds
 * it. The image test answers the picker intent with two images and deletes them one by one in the
 * gallery preview. postFacesAndVoice, run at the default size and on a tall screen with the
 * recording shadow, uses the emoji and voice panels, records a take through hold, and reads the
 * request the screen returns.
 */
package com.calvolio.andr.popon.dynamicpublish;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.SocialFlow.toastSays;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.request.PublishDynamicRequest;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.StartFlow;
import com.calvolio.andr.popon.maindynamic.DynamicActivity;
import com.calvolio.andr.popon.weixinselectimage.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

/**
 * A text dynamic is published from the feed (an empty one is refused) and shows in the feed.
 * Images picked from the album show in the post; the preview counts them and drops them.
 * Two faces from the emoji panel go into the text and a voice clip is held to record, at both sizes:
 * each panel opens under the buttons with the text box in view and closes again.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicPublishActivityTest {

    @Test
    public void publishedDynamicShowsInFeed() throws Exception {
        signUpByPhone(newPhone(), "secret1");
        // Publishing needs a profile photo; this user has one.
        WDApp.getInstance().getUserInfo2().avatar = "http://image1.media.example/avatar.png";
        // A dynamic is posted in the language the user learns (chosen after sign-up; none yet here)
        WDApp.getInstance().getUserInfo2().otherLanguage = "en";

        DynamicActivity feedScreen = open(DynamicActivity.class, null);
        Fragment feed = feedScreen.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // A real 850 ms pause comes before each menu action in this file.
        Thread.sleep(850);
        feed.onOptionsItemSelected(new RoboMenuItem(R.id.action_publish));
        // The start intent is kept so the result can be handed back to the feed against this same
        // request.
        Intent publishIntent = started(DynamicPublishActivity.class);
        DynamicPublishActivity publish = open(DynamicPublishActivity.class, publishIntent);
        // A dynamic is public until another scope is picked, and the scope's label says so
        assertEquals(publish.getString(R.string.dynamic_publish_scope_public),
                ((TextView) publish.findViewById(R.id.tv_publish_permission)).getText().toString());

        Thread.sleep(850);
        publish.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        // The expected refusal is read from resources, so it matches whatever the string resource
        // holds.
        String empty = RuntimeEnvironment.getApplication().getString(R.string.dynamic_publish_empty_content);
        waitFor(() -> toastSays(empty));
        // The refused post leaves the screen open for the text to be typed.
        assertFalse(publish.isFinishing());

        String text = "Morning practice " + System.nanoTime();
        type(publish, R.id.edt_content, text);
        Thread.sleep(850);
        publish.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        waitFor(publish::isFinishing);
        // Robolectric does not pass results between activities by itself; this hands the publish
        // screen's result intent to the feed.
        shadowOf(feedScreen).receiveResult(publishIntent, Activity.RESULT_OK, shadowOf(publish).getResultIntent());

        waitFor(() -> shows(feed.getView(), text));
        // Polls the server store until a record has this content, so the post reached the server
        // and not only the feed's list.
        waitFor(() -> {
            for (Map<String, Object> record : server().store.records("calvolio_dynamic_api/v1/dynamic")) {
                if (text.equals(record.get("content"))) {
                    return true;
                }
            }
            return false;
        });
        assertTrue(shows(feed.getView(), text));
    }

    @Test
    @Config(qualifiers = "h2000dp") // the placeholder layout leaves the image grid no room on a small screen
    public void pickedImagesArePreviewedAndDropped() throws Exception {
        signUpByPhone(newPhone(), "secret1");
        DynamicPublishActivity publish = open(DynamicPublishActivity.class, null);
        click(publish, R.id.img_publish_picture);
        Dialog sheet = waitFor(ShadowDialog::getLatestDialog);
        StartFlow.tapText(sheet.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(R.string.chat_more_pic));
        // The sheet's picture choice starts a picker; getNextStartedActivity gives that intent.
        Intent picker = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent picked = new Intent();
        // A ClipData with two image URIs, one per item, as a multi-select picker returns them.
        picked.setClipData(ClipData.newRawUri("", StartFlow.image("a.png")));
        picked.getClipData().addItem(new ClipData.Item(StartFlow.image("b.png")));
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, picked);
        RecyclerView grid = publish.findViewById(R.id.recycler_view_images);
        assertEquals(3, grid.getAdapter().getItemCount()); // two images and the add button

        Thread.sleep(850);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0)).itemView.performClick();
        Intent previewIntent = started(GalleryActivity.class);
        GalleryActivity preview = open(GalleryActivity.class, previewIntent);
        // The counter reads current over total; each delete drops the shown image, so 1/2 becomes
        // 1/1.
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_choose)).getText().toString());
        preview.findViewById(R.id.tv_delete).performClick();
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_choose)).getText().toString());
        preview.findViewById(R.id.tv_delete).performClick();
        assertTrue(preview.isFinishing()); // nothing left to show
        // Returning the preview's result to the publish screen is what empties its grid.
        shadowOf(publish).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(1, grid.getAdapter().getItemCount()); // the add button only
    }

    @Test
    @Config(shadows = StartFlow.DeviceRecorder.class)
    public void facesAndVoiceGoIntoThePost() throws Exception {
        postFacesAndVoice();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp", shadows = StartFlow.DeviceRecorder.class)
    public void facesAndVoiceGoIntoThePostOnATallScreen() throws Exception {
        postFacesAndVoice();
    }

    @Test
    public void emojiDeleteAfterALoneClosingBracketRemovesIt() {
        signUpByPhone(newPhone(), "secret1");
        DynamicPublishActivity publish = open(DynamicPublishActivity.class, null);
        type(publish, R.id.edt_content, "see you :]");
        EditText text = publish.findViewById(R.id.edt_content);
        text.setSelection(text.length());
        publish.iEmojiResult(20, 0); // the emoji panel's delete key
        // The lone closing bracket is removed as one character, leaving the colon.
        assertEquals("see you :", text.getText().toString());
    }

    /**
     * Shared by both screen sizes; the voice recording relies on the recording shadow set on each
     * caller and on the audio permission granted here.
     */
    private static void postFacesAndVoice() throws Exception {
        signUpByPhone(newPhone(), "secret1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        DynamicPublishActivity publish = open(DynamicPublishActivity.class, null);
        View text = publish.findViewById(R.id.edt_content);
        View faceButton = publish.findViewById(R.id.img_publish_face);
        InputMethodManager keyboard = (InputMethodManager) publish.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Touching the text box raises the keyboard; the next check reads that from the input
        // method shadow.
        touch(text);
        shadowOf(publish).setCurrentFocus(text); // as the window tells the activity
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        View content = publish.findViewById(R.id.rela_all_content);
        assertTrue(hasRoom(content));
        // The touch lands on the content area outside the text, which must hide the keyboard.
        touch(content);
        assertFalse("a touch beside the post's words puts the keyboard away", shadowOf(keyboard).isSoftInputVisible());

        touch(faceButton);
        View panel = publish.findViewById(R.id.flayout_emoji);
        assertTrue("the emoji panel opens with the text box and its button in view",
                hasRoom(panel) && hasRoom(text) && hasRoom(faceButton));
        ViewGroup pager = publish.findViewById(R.id.vp_emoji);
        // The pager may keep several pages as children; the loop keeps the last child for which
        // hasRoom holds, and its first two cells are tapped.
        ViewGroup page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            page = hasRoom(pager.getChildAt(i)) ? (ViewGroup) pager.getChildAt(i) : page;
        }
        for (int cell = 0; cell < 2; cell++) {
            ImageView face = page.getChildAt(cell).findViewById(R.id.face_iv);
            assertTrue("a whole face shows", hasRoom(face) && face.getDrawable() != null);
            touch(face);
        }
        // The text box must hold the codes of the two faces, in the order they were tapped.
        assertEquals("[e1][e2]", ((TextView) text).getText().toString());
        // A second touch on the face button closes the panel.
        touch(faceButton);
        assertFalse(panel.isShown());

        touch(publish.findViewById(R.id.img_publish_voice));
        ImageView record = publish.findViewById(R.id.iv_record);
        assertTrue("the record button shows with its progress ring and the text box", hasRoom(record)
                && record.getDrawable() != null && hasRoom(publish.findViewById(R.id.circleview)) && hasRoom(text));
        // A three-second hold records a take; the returned request must report at least one
        // second.
        hold(record, Duration.ofSeconds(3));
        waitFor(() -> publish.findViewById(R.id.layout_voice_content).isShown());
        for (int mark : new int[] {R.id.img_voice_line, R.id.img_voice_state, R.id.img_voice_delete}) {
            ImageView shown = publish.findViewById(mark);
            assertTrue("the take's marks show beside its length", hasRoom(shown) && shown.getDrawable() != null);
        }
        View length = publish.findViewById(R.id.tv_voice_time);
        // Centred means top plus bottom equals the row's height: at height 40, top 12 and bottom
        // 28 sum to 40; a difference of 1 is allowed for rounding.
        assertEquals("the take's length is centred in its row", length.getTop() + length.getBottom(),
                publish.findViewById(R.id.layout_voice_content).getHeight(), 1);

        Thread.sleep(850);
        publish.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        waitFor(publish::isFinishing);
        // The request comes back as a Serializable extra of the result intent.
        PublishDynamicRequest post = (PublishDynamicRequest) shadowOf(publish).getResultIntent()
                .getSerializableExtra(DynamicPublishActivity.EXTRA_PUBLISH_REQUEST);
        assertEquals("[e1][e2]", post.getContent());
        assertTrue(post.getVoice() != null && post.getVoiceTime() >= 1);
    }

    /** Holds a finger on the middle of the view for the time, as touch does for a tap */
    private static void hold(View view, Duration time) {
        // Position in the window plus half the size gives the centre in window coordinates, the
        // frame the root view's dispatch uses.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Both events share this down time, so together they form one gesture.
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper's clock by the given time is what makes the press long; the up
        // event takes its time from the clock afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the release posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
