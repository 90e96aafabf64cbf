package com.calvolio.andr.popon.profileedit;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.myprofile.ProfileFlow.shows;
import static org.junit.Assert.assertEquals;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** N2: editing my profile from my profile page; an empty name is refused */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {

    @Test
    public void savedNameShowsOnMyProfile() throws Exception {
        ProfileFlow.newUser("Amy Reed");
        ProfileActivity profile = open(ProfileActivity.class, null);
        click(profile, R.id.img_navbar_right);
        ProfileEditActivity edit = next(ProfileEditActivity.class);

        type(edit, R.id.edt_name, "  ");
        confirm(edit);
        assertEquals(edit.getString(R.string.profile_edit_name_empty), ProfileFlow.toast());

        type(edit, R.id.edt_name, "Amy Stone");
        confirm(edit);
        ProfileActivity reopened = open(ProfileActivity.class, null);
        waitFor(() -> shows(reopened.findViewById(R.id.tv_name), "Amy Stone"));
    }

    private static void confirm(ProfileEditActivity edit) throws InterruptedException {
        Thread.sleep(850);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
    }
}
