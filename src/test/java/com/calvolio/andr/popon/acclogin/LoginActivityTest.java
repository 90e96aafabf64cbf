/*
 * Checks the log-in screen against an account made for this run. Sign-up comes before the clear,
 * so the screen opens with no saved account. The screen must lay out its buttons and icons, and
 * refuse a wrong password with a one-button dialog while starting no new screen. It must then
 * accept the right password, start MainActivity and leave an access token in the app's user info.
 */
package com.calvolio.andr.popon.acclogin;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.utils.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** After log-out, a wrong password is refused and the right one logs in (the third-party icons show). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void wrongPasswordRefusedRightOneLogsIn() throws Exception {
        String phone = newPhone();
        signUpByPhone(phone, "secret1");
        com.calvolio.andr.popon.StartFlow.clearAccount();

        LoginActivity login = open(LoginActivity.class, null);
        // The log-in views and the third-party icons below them have room on the screen
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.tv_login, R.id.tv_signup, R.id.tv_forgot_pwd, R.id.img_wechat, R.id.img_weibo,
                R.id.img_google, R.id.img_facebook, R.id.img_twitter}) {
            assertTrue(hasRoom(login.findViewById(id)));
        }
        type(login, R.id.text_account, phone);
        type(login, R.id.text_pwd, "wrong-1");
        click(login, R.id.tv_login);
        // Waiting for the ProDialog4Yes means the wrong attempt has been answered, so the
        // following null check shows no screen was started for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProDialog4Yes);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        type(login, R.id.text_pwd, "secret1");
        click(login, R.id.tv_login);
        started(MainActivity.class);
        // The token is awaited rather than read once, as it may be set after MainActivity has
        // started.
        assertNotNull(waitFor(() -> WDApp.getInstance().getUserInfo2().accessToken));
    }
}
