/*
 * One Robolectric test checks in a new user and then opens a second instance of the check-in
 * screen. That instance starts with the submit button disabled and showing "had", so the done
 * state comes back when the screen loads again and not from the first instance's views.
 */
package com.calvolio.andr.popon.task;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.myprofile.ProfileFlow.shows;

import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.myprofile.ProfileFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily check-in; once done, the screen shows it, also when opened again */
@RunWith(RobolectricTestRunner.class)
public class TaskSignActivityTest {

    @Test
    public void checksInOnceADay() throws Exception {
        ProfileFlow.newUser("Amy Reed");
        TaskSignActivity sign = open(TaskSignActivity.class, null);
        TextView submit = sign.findViewById(R.id.tv_submit);
        waitFor(() -> submit.isEnabled() && shows(submit, sign.getString(R.string.task_checkin_submit)));

        click(sign, R.id.tv_submit);
        waitFor(() -> !submit.isEnabled() && shows(submit, sign.getString(R.string.task_checkin_submit_had)));
        // The continuity tip is formatted with "1", because this is the user's first check-in.
        waitFor(() -> shows(sign.findViewById(R.id.tv_sgin_tips), sign.getString(R.string.task_checkin_continuity, "1")));

        // A fresh instance opens here, and its button must already be disabled.
        TaskSignActivity again = open(TaskSignActivity.class, null);
        TextView done = again.findViewById(R.id.tv_submit);
        waitFor(() -> !done.isEnabled() && shows(done, again.getString(R.string.task_checkin_submit_had)));
    }
}
