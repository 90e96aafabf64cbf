/*
 * Checks sign-up through third-party accounts. Tapping the first platform entry starts
 * MainActivity and ends with a logged-in user id. Each of five platform names on the screen must
 * be laid out. Touching one writes that name as the sign-up method in preferences. A package is
 * registered with the package manager before the screen opens.
 */
package com.calvolio.andr.popon.accsignup;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.View;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.mainmessage.MessagesFlow;
import com.calvolio.andr.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One-tap sign-up through a third-party account (ShareSDK stand-in), then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccSignUpByOtherActivityTest {

    @Test
    public void thirdPartySignUp() {
        AccSignUpByOtherActivity signUp = open(AccSignUpByOtherActivity.class, null);
        click(signUp, R.id.ll_first_platform);
        started(MainActivity.class);
        // The user id is awaited, as MainActivity may start before the log-in is stored.
        waitFor(() -> WDApp.getInstance().getLoginUserId2());
    }

    /** A finger on each platform's name signs up with that platform */
    @Test
    public void eachPlatformSignsUpAsItself() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registered before open, so the screen's set-up already finds the package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        AccSignUpByOtherActivity signUp = open(AccSignUpByOtherActivity.class, null);
        for (String name : new String[]{"Facebook", "Twitter", "WeChat", "Weibo", "Google"}) {
            // Views are found by their shown text, so the check follows the labels rather than
            // ids.
            View shown = MessagesFlow.find(signUp.getWindow().getDecorView(), name);
            assertTrue(name, hasRoom(shown));
            touch(shown);
            // Reading the preference right after each touch ties the stored method to that name; a
            // touch that stored nothing or another name fails here.
            assertEquals(name, PreferenceUtils.getPrefString(signUp, "sigin_up_method", null));
        }
    }
}
