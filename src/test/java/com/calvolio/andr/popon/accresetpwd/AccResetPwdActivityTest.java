/*
 * Runs the forgotten-password path end to end with an account that is created and then cleared.
 * Both reset screens must first show the send-code label. The phone screen asks for a code, which
 * the test reads from the server's account store and types in. A new password is set on
 * AccResetPwdActivity and used on the LoginActivity that follows. Each step picks up, with next,
 * the screen the previous click started.
 */
package com.calvolio.andr.popon.accresetpwd;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.accreset.AccResetByEmailActivity;
import com.calvolio.andr.popon.accreset.AccResetByPhoneActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A forgotten password is reset by phone code, then the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class AccResetPwdActivityTest {

    @Test
    public void resetByPhoneThenLogIn() throws Exception {
        String phone = newPhone();
        signUpByPhone(phone, "secret1");
        com.calvolio.andr.popon.StartFlow.clearAccount();

        // Before any countdown the code button on both reset screens offers to send a code
        AccResetByEmailActivity byEmail = open(AccResetByEmailActivity.class, null);
        AccResetByPhoneActivity reset = open(AccResetByPhoneActivity.class, null);
        // Both screens are checked before anything is clicked, so no countdown has changed either
        // label yet.
        for (Activity screen : new Activity[]{byEmail, reset}) {
            assertEquals(screen.getString(R.string.forgot_pwd_ver_code_send),
                    ((TextView) screen.findViewById(R.id.tv_ver)).getText().toString());
        }
        type(reset, R.id.edt_phone_number, phone);
        click(reset, R.id.tv_ver);
        // The code is read back from the server under the prefixed number, since the test gets no
        // text message; waiting covers the gap between the click and the server storing it.
        String code = waitFor(() -> server().accounts.verifyCode("+86-" + phone));
        type(reset, R.id.edt_ver, code);
        click(reset, R.id.tv_continue);
        AccResetPwdActivity pwd = next(AccResetPwdActivity.class);
        type(pwd, R.id.text_pwd, "secret2");
        click(pwd, R.id.tv_continue);

        // The account field is not typed here, so a successful log-in also shows this screen
        // carried the number over from the reset.
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.text_pwd, "secret2");
        click(login, R.id.tv_login);
        started(MainActivity.class);
    }
}
