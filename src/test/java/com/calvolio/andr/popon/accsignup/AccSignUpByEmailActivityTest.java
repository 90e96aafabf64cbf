/*
 * Signs up by email with a fresh address, then checks that the address is taken. After the account
 * is cleared, asking for a code for the same email brings a yes/no dialog. Its OK opens
 * LoginActivity with the email filled in and an empty region field, and the old password works
 * there. The first half also checks the layout of every sign-up control, and that an access token
 * is set once MainActivity starts. The second half needs the first, as only that account makes the
 * address known to the server.
 */
package com.calvolio.andr.popon.accsignup;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.accsignuppwd.AccSignUpPwdActivity;
import com.calvolio.andr.popon.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign up by email, code and password; signing up again with that email goes to the log-in
 * with the email and no region code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccSignUpByEmailActivityTest {

    @Test
    public void signUpByEmail() {
        // nanoTime makes the address new on each run, so the first sign-up is not refused as a
        // repeat.
        String email = "user" + System.nanoTime() + "@example.org";
        AccSignUpByEmailActivity signUp = open(AccSignUpByEmailActivity.class, null);
        // Every field and button, and the third-party icons, have room on the screen
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.text_email, R.id.edt_ver, R.id.tv_ver, R.id.tv_private_policy, R.id.tv_continue,
                R.id.tv_phone_signup, R.id.img_wechat, R.id.img_weibo, R.id.img_google, R.id.img_facebook, R.id.img_twitter}) {
            assertTrue(hasRoom(signUp.findViewById(id)));
        }
        type(signUp, R.id.text_email, email);
        click(signUp, R.id.tv_ver);
        // The code is read from the server's store for this email, since no mail is received;
        // waiting covers the delay after the click.
        String code = waitFor(() -> server().accounts.verifyCode(email));
        type(signUp, R.id.edt_ver, code);
        click(signUp, R.id.tv_continue);
        AccSignUpPwdActivity pwd = next(AccSignUpPwdActivity.class);
        type(pwd, R.id.text_pwd, "secret1");
        click(pwd, R.id.tv_continue);
        started(MainActivity.class);
        assertNotNull(waitFor(() -> WDApp.getInstance().getUserInfo2().accessToken));

        // signing up again with that email offers the log-in, which shows the email and no lone "+"
        clearAccount();
        AccSignUpByEmailActivity again = open(AccSignUpByEmailActivity.class, null);
        type(again, R.id.text_email, email);
        click(again, R.id.tv_ver);
        // The lambda gives null until the latest dialog is a ProDialog4YesNo, so the value
        // returned is that dialog, already cast.
        ProDialog4YesNo goToLogIn = waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProDialog4YesNo
                ? (ProDialog4YesNo) ShadowDialog.getLatestDialog() : null);
        goToLogIn.findViewById(R.id.tv_ok).performClick();
        LoginActivity login = next(LoginActivity.class);
        assertEquals(email, ((TextInputLayout) login.findViewById(R.id.text_account)).getEditText().getText().toString());
        // An empty region field shows that no calling code was put in front of an email account.
        assertEquals("", ((TextView) login.findViewById(R.id.tv_region)).getText().toString());
        type(login, R.id.text_pwd, "secret1");
        click(login, R.id.tv_login);
        started(MainActivity.class);
    }
}
