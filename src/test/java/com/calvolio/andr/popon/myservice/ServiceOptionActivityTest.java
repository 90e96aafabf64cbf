/*
 * Checks that a newly made user, who provides no service yet, sees the chat-pal option enabled on
 * the service-options screen, and that touching it starts the service application with its apply
 * type set to ChatPal.
 */
package com.calvolio.andr.popon.myservice;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.registerservice.RegService1Activity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user who provides no service yet may apply as a chat pal. */
@RunWith(RobolectricTestRunner.class)
public class ServiceOptionActivityTest {

    @Test
    public void chatPalOptionOpensTheApplication() {
        CampFlow.newUser();
        ServiceOptionActivity options = open(ServiceOptionActivity.class, null);
        // The enabled state is checked before the tap, so a failure points at the option itself
        // rather than at the missing start.
        assertTrue(options.findViewById(R.id.tv_option_chatpal).isEnabled());
        click(options, R.id.tv_option_chatpal);
        // started returns the intent that launched the application screen, whose extra names the
        // service applied for.
        Intent apply = started(RegService1Activity.class);
        assertEquals("ChatPal", apply.getStringExtra(RegService1Activity.EXTRA_APPLY_TYPE));
    }
}
