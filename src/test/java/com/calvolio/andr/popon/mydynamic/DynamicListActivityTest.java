/*
 * Checks that My dynamics lists only the signed-in user's own posts. The test signs up a new user
 * and publishes two text dynamics through the feed and publish screens. It then adds a third
 * dynamic for another publisher straight into the server's store and opens the list from the Me
 * tab's dynamics count. The helper post drives one publish round trip and returns once the feed
 * shows the new text. Records added straight into the store are kept in mAdded so cleanUp can take
 * them out again.
 */
package com.calvolio.andr.popon.mydynamic;

import static com.calvolio.andr.popon.SocialFlow.shows;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.dynamicpublish.DynamicPublishActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.main.fragment.MainFragment;
import com.calvolio.andr.popon.maindynamic.DynamicActivity;
import com.calvolio.andr.popon.mainprofile.PersonCenterFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** My dynamics list shows the dynamics I posted, when they were posted, and not another's. */
@RunWith(RobolectricTestRunner.class)
public class DynamicListActivityTest {

    /**
     * Store key for dynamic records, used both to add the other publisher's dynamic and to remove
     * it.
     */
    private static final String DYNAMICS = "calvolio_dynamic_api/v1/dynamic";
    /**
     * Records this test put directly into the store; cleanUp removes exactly these after each
     * test.
     */
    private final List<Map<String, Object>> mAdded = new ArrayList<>();

    @After
    public void cleanUp() {
        // Removal holds the store object's own lock, so it cannot interleave with other code that
        // synchronizes on the same store.
        synchronized (server().store) {
            server().store.records(DYNAMICS).removeAll(mAdded);
        }
    }

    /** Posts a text dynamic from the dynamics feed, as the signed-in user */
    public static void post(DynamicActivity feedScreen, String text) throws Exception {
        // The feed fragment in frame_layout handles the publish menu item, so the tap goes to the
        // fragment rather than the activity.
        Fragment feed = feedScreen.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        Thread.sleep(850);
        feed.onOptionsItemSelected(new RoboMenuItem(R.id.action_publish));
        // The intent the publish tap started opens the publish screen, and the same intent is
        // later matched when its result is delivered back.
        Intent publishIntent = started(DynamicPublishActivity.class);
        DynamicPublishActivity publish = open(DynamicPublishActivity.class, publishIntent);
        type(publish, R.id.edt_content, text);
        Thread.sleep(850);
        publish.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        // The publish screen's result is read only after it is finishing, which means confirm has
        // been handled.
        waitFor(publish::isFinishing);
        // Robolectric does not pass activity results back by itself, so the publish screen's
        // result intent is handed to the feed here as the reply to publishIntent.
        shadowOf(feedScreen).receiveResult(publishIntent, Activity.RESULT_OK, shadowOf(publish).getResultIntent());
        // A post counts as done only once its text shows in the feed, so the second post starts
        // from an updated feed.
        waitFor(() -> shows(feed.getView(), text));
    }

    @Test
    public void listsTheDynamicsIPosted() throws Exception {
        // A fresh phone number gives a new user, so the count below covers only this test's posts.
        signUpByPhone(newPhone(), "secret1");
        // Posting needs a profile photo and the language learnt
        WDApp.getInstance().getUserInfo2().avatar = "http://image1.media.example/avatar.png";
        WDApp.getInstance().getUserInfo2().otherLanguage = "en";
        // The nanoTime suffix makes each text unique, so rowOf can find exactly that row and
        // records left by other runs cannot match.
        String first = "My first post " + System.nanoTime();
        String second = "My second post " + System.nanoTime();
        DynamicActivity feedScreen = open(DynamicActivity.class, null);
        post(feedScreen, first);
        post(feedScreen, second);
        String theirs = "Someone else's post " + System.nanoTime();
        Map<String, Object> values = new HashMap<>();
        values.put("publisher", "someone-else");
        values.put("content", theirs);
        values.put("status", 1);
        // Stored under another publisher, so the list must filter by publisher; the returned
        // record is kept for cleanUp.
        mAdded.add(server().store.add(DYNAMICS, values, "someone-else"));

        // As the Me tab's dynamics count opens it
        MainActivity home = open(MainActivity.class, null);
        MainFragment main = waitFor(() -> (MainFragment) home.getmCurrentFragment());
        click(home, R.id.rela_buttom_5);
        // The Me tab is rela_buttom_5, and its page is ready once MainFragment's current fragment
        // is PersonCenterFragment.
        waitFor(() -> main.getmCurrentFragment() instanceof PersonCenterFragment);
        TextView count = home.findViewById(R.id.tv_dynamic);
        // Two rather than three: the other publisher's dynamic must not be counted.
        waitFor(() -> "2 Dynamics".equals(count.getText().toString()));
        click(home, R.id.tv_dynamic);
        // Tapping the count starts the list, and it is opened with that same intent so it gets its
        // extras.
        DynamicListActivity list = open(DynamicListActivity.class, started(DynamicListActivity.class));
        View page = list.getWindow().getDecorView();
        View firstRow = waitFor(() -> LessonFlow.rowOf(page, first));
        // Posted just now
        assertEquals(list.getString(R.string.in_three_minute), ((TextView) firstRow.findViewById(R.id.tv_publish_time)).getText().toString());
        assertNotNull(LessonFlow.rowOf(page, second));
        // rowOf gives null when no row holds the text, so the other publisher's post is absent.
        assertNull(LessonFlow.rowOf(page, theirs));
    }
}
