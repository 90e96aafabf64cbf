/*
 * Tests the settings screen through touches on its rows. One test flips the voice, shake and
 * location switches and checks that a second settings screen shows the flipped states. Another
 * clears a 2 KB cached picture, then walks through the customer-service chat's switch between
 * robot and person, the market link, the about page and log out. A third opens the hidden debug
 * dialog with five toolbar clicks, turns test toasts on and runs an API probe. touchRow checks
 * that each row matches the language row's height and left padding before touching it.
 */
package com.calvolio.andr.popon.mysetting;

import static com.calvolio.andr.popon.SocialFlow.toastSays;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.finals.DebugConfig;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accselect.GuideNewActivity;
import com.calvolio.andr.popon.accsplash.AccSplashsActivity;
import com.calvolio.andr.popon.chatuser.ChatUserActivity;
import com.calvolio.andr.popon.mainmessage.MessagesFlow;
import com.calvolio.andr.popon.settingabout.SettingAboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The settings' switches stay as set after reopening; clear cache, customer service, rate app, about and log out.
 * The hidden debug dialog turns test toasts on, which shows the API test row; its probe answers.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingMainActivityTest {

    @Test
    public void switchesStayAfterReopening() {
        signUpByPhone(newPhone(), "secret1");
        SettingActivity settings = open(SettingActivity.class, null);
        // A new user starts with voice on and location off; these defaults are what the reopened
        // screen must show flipped.
        assertTrue(checked(settings, R.id.switch_voice));
        assertFalse(checked(settings, R.id.switch_location));
        touchRow(settings, R.id.switch_voice);
        touchRow(settings, R.id.switch_shake);
        touchRow(settings, R.id.switch_location);
        // the app keeps the location setting the server answers with
        waitFor(() -> WDApp.getInstance().getUserInfo2().getAllowLoc());

        // A fresh screen reads the stored settings, so the flipped states show that they were kept
        // and not just drawn.
        SettingActivity again = open(SettingActivity.class, null);
        assertFalse(checked(again, R.id.switch_voice));
        assertFalse(checked(again, R.id.switch_shake));
        assertTrue(checked(again, R.id.switch_location));
    }

    @Test
    public void clearCacheServiceRateAndLogOut() throws Exception {
        // signed into the IM, which carries the customer service
        MessagesFlow.signInWithIm();
        // A 2048-byte file in the picture folder makes the cache size known: the toast must read
        // 2.00KB followed by the success text, and the file must then be gone.
        File picture = new File(FileContants.FilePathPic, "old.jpg");
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[2048]);
        SettingActivity settings = open(SettingActivity.class, null);
        touchRow(settings, R.id.layout_clear_cache);
        // Advances the main looper by a second, so work the clearing posted with a delay runs
        // before the toast is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String cleared = "2.00KB" + RuntimeEnvironment.getApplication().getString(R.string.clear_cache_sucess);
        waitFor(() -> toastSays(cleared));
        assertFalse(picture.exists());

        touchRow(settings, R.id.layout_customer_service);
        ChatUserActivity service = next(ChatUserActivity.class);
        // The customer-service chat is the one opened with chat type KEFU.
        assertEquals("KEFU", service.getIntent().getStringExtra(ChatUserActivity.EXTRA_CHAT_TYPE));
        // the robot answers as a server does, once the screen is up; then its switch to a person shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View robotOrPerson = service.findViewById(R.id.action_chat_with_system);
        assertTrue(robotOrPerson != null && hasRoom(robotOrPerson));
        // the switch takes taps at least 2 s apart
        Thread.sleep(2000);
        touch(robotOrPerson);
        // The first touch switches from the robot to a person, which shows as the labour tip
        // toast.
        waitFor(() -> toastSays(service.getString(R.string.kefu_robot_to_labour_tip)));
        Thread.sleep(2000);
        touch(robotOrPerson);
        // The second touch brings up a yes/no dialog; after its tv_cancle click, the toast says
        // the robot has started again.
        ProDialog4YesNo back = waitFor(() -> (ProDialog4YesNo) ShadowDialog.getLatestDialog());
        back.findViewById(R.id.tv_cancle).performClick();
        waitFor(() -> toastSays(service.getString(R.string.kefu_start_robot_tip)));
        touchRow(settings, R.id.layout_support_us);
        // The rating row starts an intent whose data is the market link for this app's package,
        // read from the application's queue of started activities.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=" + settings.getPackageName(), market.getDataString());
        touchRow(settings, R.id.layout_about_us);
        started(SettingAboutActivity.class);

        // After the dialog's tv_cancle click and two idle seconds, the splash screen opens next
        // and then the guide screen is started.
        touchRow(settings, R.id.tv_log_out);
        ProDialog4YesNo confirm = waitFor(() -> (ProDialog4YesNo) ShadowDialog.getLatestDialog());
        confirm.findViewById(R.id.tv_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        next(AccSplashsActivity.class);
        started(GuideNewActivity.class);
    }

    @Test
    public void debugDialogOpensTheApiTest() {
        signUpByPhone(newPhone(), "secret1");
        SettingActivity settings = open(SettingActivity.class, null);
        // The API test row stays hidden until test toasts are turned on.
        assertEquals(View.GONE, settings.findViewById(R.id.layout_test).getVisibility());
        // Five clicks on the toolbar open the debug dialog.
        for (int i = 0; i < 5; i++) {
            settings.findViewById(R.id.toolbar).performClick();
        }
        AlertDialog debug = waitFor(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        debug.getListView().performItemClick(null, 0, 0); // test toasts
        // The positive button applies the choice, so a settings screen opened afterwards shows the
        // API test row.
        debug.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        SettingActivity again = open(SettingActivity.class, null);
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_test).getVisibility());
        touchRow(again, R.id.layout_test);
        TestApiActivity probes = next(TestApiActivity.class);
        click(probes, R.id.tv_186_api);
        // The 186 probe reports its response code in a toast; 200 means the server answered it.
        waitFor(() -> toastSays("post186Api response.code() = 200"));
        // Test toasts are turned back off, so the debug state set above does not carry into later
        // tests.
        DebugConfig.setToast_IsDebug(false);
    }

    /** Scrolls the settings to the row, as a user would, and touches it; it is as tall and as inset as the language row */
    private static void touchRow(SettingActivity screen, int id) {
        View row = inView(screen.findViewById(id));
        View language = screen.findViewById(R.id.layout_language);
        assertTrue(hasRoom(row));
        // Each row must match the language row's height and left padding, so a row laid out
        // differently fails before it is touched.
        assertEquals(language.getHeight(), row.getHeight());
        assertEquals(language.getPaddingLeft(), row.getPaddingLeft());
        touch(row);
    }

    private static boolean checked(SettingActivity screen, int id) {
        // The id must name a SwitchCompat; any other view makes the cast throw ClassCastException.
        return ((SwitchCompat) screen.findViewById(id)).isChecked();
    }
}
