/*
 * Sends feedback from Settings for a newly signed-up user. An empty submit must show the empty
 * toast and keep the screen open. A filled one must finish the screen and leave a record on the
 * test server holding that text and the user's id.
 */
package com.calvolio.andr.popon.settingfeedback;

import static com.calvolio.andr.popon.SocialFlow.toastSays;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertFalse;


import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mysetting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Feedback from the settings reaches the server; an empty one is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackIsSent() throws Exception {
        String userId = signUpByPhone(newPhone(), "secret1");

        SettingActivity settings = open(SettingActivity.class, null);
        touch(inView(settings.findViewById(R.id.layout_feedback)));
        FeedbackActivity feedback = next(FeedbackActivity.class);
        click(feedback, R.id.tv_confirm);
        String empty = RuntimeEnvironment.getApplication().getString(R.string.feedback_empty);
        waitFor(() -> toastSays(empty));
        assertFalse(feedback.isFinishing());

        // System.nanoTime makes the text unique, so the record matched below is this submit's and
        // not an older one in the same store.
        String text = "The map loads slowly " + System.nanoTime();
        type(feedback, R.id.edt_content, text);
        click(feedback, R.id.tv_confirm);
        waitFor(feedback::isFinishing);
        waitFor(() -> {
            // Scans every record stored under that path and needs both content and userId to
            // match; waitFor keeps polling until the asynchronous upload has landed.
            for (Map<String, Object> record : server().store.records("calvolio_uaas_api/v1/user")) {
                if (text.equals(record.get("content")) && userId.equals(record.get("userId"))) {
                    return true;
                }
            }
            return false;
        });
    }
}
