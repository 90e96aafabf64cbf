package com.calvolio.andr.popon.main;

import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.main.HomeFlow.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.utils.AppManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A newer version offers the update screen with its release notes, which "I know" closes; a
 * version under the lowest one still served forces it on the next log-in, and Back does not leave it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    @After
    public void tearDown() {
        cleanUp();
    }

    @Test
    public void optionalThenForcedUpdate() {
        config("android_auto_check_for_update", "1");
        config("android_latest_version", "99.0.0");
        add("calvolio_uaas_api/v1/common/versionInfo", "content", "A faster globe");
        installedVersion("1.0.0");
        String phone = account(false);
        launch();

        Intent optional = startedOnClock(UpdateActivity.class);
        // The default of true makes a missing extra fail this check, just as the default of false
        // does for the forced check below.
        assertFalse(optional.getBooleanExtra(UpdateActivity.EXTRA_IS_FORCE_UPDATE, true));
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, optional).setup().get();
        RecyclerView notes = update.findViewById(R.id.recycler_view);
        // Two items: the header and the single "A faster globe" note put on versionInfo.
        waitFor(() -> notes.getAdapter().getItemCount() == 2); // the header and the one note
        tap(update, R.id.tv_i_know);
        assertTrue(update.isFinishing());

        // Set only after the optional prompt has been checked, so it affects only the log-in that
        // follows.
        config("min_compatible_version_android", "7");
        com.calvolio.andr.popon.StartFlow.clearAccount();
        LoginActivity login = open(LoginActivity.class, null);
        // Logs back in with the same phone that account returned.
        type(login, R.id.text_account, phone);
        type(login, R.id.text_pwd, "secret1");
        tap(login, R.id.tv_login);
        started(MainActivity.class);
        Intent forced = startedOnClock(UpdateActivity.class);
        assertTrue(forced.getBooleanExtra(UpdateActivity.EXTRA_IS_FORCE_UPDATE, false));
        UpdateActivity blocking = Robolectric.buildActivity(UpdateActivity.class, forced).setup().get();
        // Back is pressed directly on the activity; a forced update must keep the screen open.
        blocking.onBackPressed();
        assertFalse(blocking.isFinishing());
    }

    @Test
    public void newerVersionOfferedOverATwoDigitMinor() {
        config("android_auto_check_for_update", "1");
        config("android_latest_version", "3.0.0");
        // No minimum compatible version is set here, so the prompt is expected to stay optional.
        installedVersion("2.10.0");
        account(false);
        launch();

        Intent optional = startedOnClock(UpdateActivity.class);
        assertFalse(optional.getBooleanExtra(UpdateActivity.EXTRA_IS_FORCE_UPDATE, true));
    }
}
