/*
 * Signs up a phone user, changes the password from Settings, and proves the change by logging in
 * with the new password. A confirmation that differs from the new password is submitted first,
 * which must bring the not-same toast and keep the screen open; only a matching repeat lets the
 * screen finish. The stored account is then cleared so the login starts from a signed-out state.
 */
package com.calvolio.andr.popon.settingchangepwd;

import static com.calvolio.andr.popon.SocialFlow.toastSays;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertFalse;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.mysetting.SettingActivity;
import com.calvolio.andr.utils.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** From the settings, the password is changed (a mistyped repeat is caught), then the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class SettingChangePwdActivityTest {

    @Test
    public void changePasswordThenLogInWithIt() throws Exception {
        String phone = newPhone();
        signUpByPhone(phone, "secret1");

        SettingActivity settings = open(SettingActivity.class, null);
        touch(settings.findViewById(R.id.layout_changepwd));
        SettingChangePwdActivity change = next(SettingChangePwdActivity.class);
        type(change, R.id.edt_old_pwd, "secret1");
        type(change, R.id.edt_new_pwd, "secret2");
        // "secret3" differs from "secret2" on purpose so the mismatch is caught before the screen
        // finishes.
        type(change, R.id.edt_confirm_pwd, "secret3");
        click(change, R.id.tv_confirm);
        String differ = RuntimeEnvironment.getApplication().getString(R.string.setting_change_pwd_not_same);
        waitFor(() -> toastSays(differ));
        assertFalse(change.isFinishing());

        type(change, R.id.edt_confirm_pwd, "secret2");
        click(change, R.id.tv_confirm);
        // Finishing is the only sign of success on this screen; the login below checks the new
        // password really took effect.
        waitFor(change::isFinishing);

        // Clearing the stored account first means MainActivity can only be started by this login
        // with "secret2", not by the session from sign-up.
        com.calvolio.andr.popon.StartFlow.clearAccount();
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.text_account, phone);
        type(login, R.id.text_pwd, "secret2");
        click(login, R.id.tv_login);
        started(MainActivity.class);
    }
}
