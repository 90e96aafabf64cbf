package com.calvolio.andr.popon.dynamicpublish;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.SocialFlow.toastSays;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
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

import java.util.Map;

/**
 * K2: a text dynamic is published from the feed (an empty one is refused) and shows in the feed.
 * S3: images picked from the album show in the post; the preview counts them and drops them.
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
        Thread.sleep(850);
        feed.onOptionsItemSelected(new RoboMenuItem(R.id.action_publish));
        Intent publishIntent = started(DynamicPublishActivity.class);
        DynamicPublishActivity publish = open(DynamicPublishActivity.class, publishIntent);
        // A dynamic is public until another scope is picked, and the scope's label says so
        assertEquals(publish.getString(R.string.dynamic_publish_scope_public),
                ((TextView) publish.findViewById(R.id.tv_publish_permission)).getText().toString());

        Thread.sleep(850);
        publish.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        String empty = RuntimeEnvironment.getApplication().getString(R.string.dynamic_publish_empty_content);
        waitFor(() -> toastSays(empty));
        assertFalse(publish.isFinishing());

        String text = "Morning practice " + System.nanoTime();
        type(publish, R.id.edt_content, text);
        Thread.sleep(850);
        publish.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        waitFor(publish::isFinishing);
        shadowOf(feedScreen).receiveResult(publishIntent, Activity.RESULT_OK, shadowOf(publish).getResultIntent());

        waitFor(() -> shows(feed.getView(), text));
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
        Intent picker = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", StartFlow.image("a.png")));
        picked.getClipData().addItem(new ClipData.Item(StartFlow.image("b.png")));
        shadowOf(publish).receiveResult(picker, Activity.RESULT_OK, picked);
        RecyclerView grid = publish.findViewById(R.id.recycler_view_images);
        assertEquals(3, grid.getAdapter().getItemCount()); // two images and the add button

        Thread.sleep(850);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0)).itemView.performClick();
        Intent previewIntent = started(GalleryActivity.class);
        GalleryActivity preview = open(GalleryActivity.class, previewIntent);
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_choose)).getText().toString());
        preview.findViewById(R.id.tv_delete).performClick();
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_choose)).getText().toString());
        preview.findViewById(R.id.tv_delete).performClick();
        assertTrue(preview.isFinishing()); // nothing left to show
        shadowOf(publish).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(1, grid.getAdapter().getItemCount()); // the add button only
    }
}
