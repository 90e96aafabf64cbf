package com.calvolio.andr.popon.profileedit;

import static com.calvolio.andr.popon.SocialFlow.toastSays;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.utils.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** N2: my name is changed from my profile (an empty name is refused) and shows in the editor in a new session. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {

    @Test
    public void changedNameShowsAfterReopening() throws Exception {
        String phone = newPhone();
        signUpByPhone(phone, "secret1");

        ProfileActivity profile = open(ProfileActivity.class, null);
        click(profile, R.id.img_navbar_right);
        ProfileEditActivity edit = next(ProfileEditActivity.class);
        type(edit, R.id.edt_name, "");
        Thread.sleep(850);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        String empty = RuntimeEnvironment.getApplication().getString(R.string.profile_edit_name_empty);
        waitFor(() -> toastSays(empty));
        assertFalse(edit.isFinishing());

        String name = "Mei " + System.nanoTime() % 100000;
        type(edit, R.id.edt_name, name);
        Thread.sleep(850);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        waitFor(edit::isFinishing);
        assertEquals(name, WDApp.getInstance().getUserInfo2().name);

        // A new session reads the profile from the server.
        com.calvolio.andr.popon.StartFlow.clearAccount();
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.text_account, phone);
        type(login, R.id.text_pwd, "secret1");
        click(login, R.id.tv_login);
        started(MainActivity.class);
        ProfileActivity reopened = open(ProfileActivity.class, null);
        click(reopened, R.id.img_navbar_right);
        ProfileEditActivity again = next(ProfileEditActivity.class);
        assertEquals(name, ((EditText) again.findViewById(R.id.edt_name)).getText().toString());
    }
}
