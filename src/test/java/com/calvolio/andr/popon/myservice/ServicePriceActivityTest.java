package com.calvolio.andr.popon.myservice;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Q3: setting my hourly price posts it and hands it back to the opener. */
@RunWith(RobolectricTestRunner.class)
public class ServicePriceActivityTest {

    @Test
    public void movedPriceIsPostedAndReturned() {
        String userId = CampFlow.newUser();
        WDApp.getInstance().getConfigsInfo().tutor_servant_max_hourly = "100";
        WDApp.getInstance().getConfigsInfo().tutor_billing_least_hourly = "1";
        ServicePriceActivity price = open(ServicePriceActivity.class, new Intent()
                .putExtra(ServicePriceActivity.EXTAR_PRICE, 10d));
        ((SeekBar) price.findViewById(R.id.sb_price)).setProgress(24);
        assertEquals("25", ((TextView) price.findViewById(R.id.tv_price)).getText().toString());

        // The app ignores taps closer than 800 ms to the last one (the sign-up's)
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(price).clickMenuItem(R.id.action_confirm);
        waitFor(price::isFinishing);
        assertEquals("25", shadowOf(price).getResultIntent().getStringExtra(ServicePriceActivity.EXTAR_PRICE));
        waitFor(() -> {
            synchronized (server().store) {
                for (Map<String, Object> r : server().store.records("calvolio_isp_api/v1/provider")) {
                    if (userId.equals(String.valueOf(r.get("userId"))) && "25".equals(r.get("hourly"))) return true;
                }
            }
            return false;
        });
    }
}
