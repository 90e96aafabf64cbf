/*
 * Drives the hourly-price flow end to end. A new user is marked as a tutor locally and given price
 * limits, the profile editor's price row starts ServicePriceActivity, and the seek bar sets a
 * price. The confirm menu item then posts the price, and the test waits until the server's
 * provider records hold it. The price screen's result is handed back to the editor by hand, after
 * which a row reading the new price must appear.
 */
package com.calvolio.andr.popon.myservice;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.profileedit.ProfileEditActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A tutor sets the hourly price from the profile editor; it is posted and shows in the editor. */
@RunWith(RobolectricTestRunner.class)
public class ServicePriceActivityTest {

    @Test
    public void movedPriceIsPostedAndShown() {
        String userId = CampFlow.newUser();
        // a tutor, as the server marks one
        WDApp.getInstance().getUserInfo2().isTeaTutor = true;
        // The config's price limits are set before the editor opens, so the price screen they lead
        // to starts with them in place.
        WDApp.getInstance().getConfigsInfo().tutor_servant_max_hourly = "100";
        WDApp.getInstance().getConfigsInfo().tutor_billing_least_hourly = "1";
        ProfileEditActivity edit = open(ProfileEditActivity.class, null);
        String title = edit.getString(R.string.service_price_title);
        // The editor's list may fill after it opens, so waitFor polls until a row with the price
        // title exists, then taps it.
        LessonFlow.tap(waitFor(() -> LessonFlow.rowOf(edit.findViewById(R.id.recycler_view), title)));
        Intent asked = started(ServicePriceActivity.class);
        // The price screen is built here from the very intent the editor started, so it receives
        // the extras the editor sent.
        ServicePriceActivity price = Robolectric.buildActivity(ServicePriceActivity.class, asked).setup().get();
        ((SeekBar) price.findViewById(R.id.sb_price)).setProgress(24);
        // With the least hourly price at 1, seek-bar progress 24 reads as 25 on the price label.
        assertEquals("25", ((TextView) price.findViewById(R.id.tv_price)).getText().toString());

        // The app ignores taps closer than 800 ms to the last one
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(price).clickMenuItem(R.id.action_confirm);
        waitFor(price::isFinishing);
        // The records are read while holding the store's lock, so the list is not read while a
        // request is changing it; this passes once a record for this user carries hourly "25".
        waitFor(() -> {
            synchronized (server().store) {
                for (Map<String, Object> r : server().store.records("calvolio_isp_api/v1/provider")) {
                    if (userId.equals(String.valueOf(r.get("userId"))) && "25".equals(r.get("hourly"))) return true;
                }
            }
            return false;
        });
        // The price screen's result code and intent are given to the editor as the answer to the
        // intent it started, as a finished child screen would return them.
        shadowOf(edit).receiveResult(asked, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        // After that result, a row reading 25 must show in the editor's list.
        waitFor(() -> LessonFlow.rowOf(edit.findViewById(R.id.recycler_view), "25") != null);
    }
}
