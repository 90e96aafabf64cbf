package com.calvolio.andr.popon.dynamicpublish;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.SocialFlow.toastSays;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.maindynamic.DynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;

/** K2: a text dynamic is published from the feed (an empty one is refused) and shows in the feed. */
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
}
