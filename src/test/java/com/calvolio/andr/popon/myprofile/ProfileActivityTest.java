/*
 * Checks that the profile screen shows the name saved for a freshly signed-up user, polling with
 * waitFor rather than asserting at once, so a name that appears later still passes.
 */
package com.calvolio.andr.popon.myprofile;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.waitFor;

import android.widget.TextView;

import com.calvolio.andr.popon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My profile page shows what my profile holds */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void showsMyName() throws Exception {
        // newUser logs out any earlier account, signs the user up by phone and saves the name, so
        // the profile opens on that user's data.
        ProfileFlow.newUser("Ada Lovelace");
        ProfileActivity profile = open(ProfileActivity.class, null);
        TextView name = profile.findViewById(R.id.tv_name);
        waitFor(() -> "Ada Lovelace".contentEquals(name.getText()));
    }
}
