/*
 * Drives one end-to-end account binding flow. It signs up through the first third-party platform,
 * reaches the binding screen from Settings, and binds Google. It then binds a mobile number
 * through the region picker and a code read from the test server, trying a deliberately wrong code
 * first. StartFlow's next and started pick up the screen or Intent each step launches, while the
 * region result is handed back by hand. A freshly opened binding screen must then load all three
 * bindings.
 */
package com.calvolio.andr.popon.settingaccount;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accregion.AccRegRegionActivity;
import com.calvolio.andr.popon.accsignup.AccSignUpByOtherActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.mysetting.SettingActivity;
import com.calvolio.andr.popon.settingaccount.bindmobile.BindMobileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An account made through Facebook binds Google (ShareSDK stand-in) and a mobile (a wrong code
 * is refused); reopened, the binding screen shows all three.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindActivityTest {

    @Test
    public void bindGoogleAndMobile() {
        // Signing up through the first platform button creates the account whose existing binding
        // the screen later shows as "Facebook user".
        click(open(AccSignUpByOtherActivity.class, null), R.id.ll_first_platform);
        started(MainActivity.class);
        SettingActivity settings = open(SettingActivity.class, null);
        touch(settings.findViewById(R.id.layout_bind_account));
        AccountBindActivity bind = next(AccountBindActivity.class);
        waitFor(() -> "Facebook user".equals(text(bind, R.id.tv_bind_facebook)));
        click(bind, R.id.layout_bind_google);
        waitFor(() -> "GooglePlus user".equals(text(bind, R.id.tv_bind_google)));

        click(bind, R.id.layout_bind_mobile);
        BindMobileActivity mobile = next(BindMobileActivity.class);
        click(mobile, R.id.layout_city);
        // The region picker is built from the very Intent the mobile screen started, a row is
        // chosen, and its result Intent is passed back with receiveResult, because Robolectric
        // does not deliver activity results between screens on its own.
        Intent pick = started(AccRegRegionActivity.class);
        AccRegRegionActivity region = Robolectric.buildActivity(AccRegRegionActivity.class, pick).setup().get();
        region.onItemClick(0, "China", "86", "CN");
        shadowOf(mobile).receiveResult(pick, Activity.RESULT_OK, shadowOf(region).getResultIntent());
        String phone = newPhone();
        type(mobile, R.id.edt_phone_number, phone);
        click(mobile, R.id.tv_ver);
        // The server keys the sent code by region prefix and number, e.g. "+86-" followed by the
        // new phone, and waitFor polls until that code exists.
        String code = waitFor(() -> server().accounts.verifyCode("+86-" + phone));
        // Picks a code that always differs from the real one: if the server sent "111111" the test
        // types "222222", otherwise it types "111111".
        type(mobile, R.id.edt_ver, code.equals("111111") ? "222222" : "111111");
        click(mobile, R.id.tv_confirm);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProDialog4Yes);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("Auth code wrong or expired", text(refused, R.id.tv_dialog_info));
        touch(refused.findViewById(R.id.tv_ok));
        assertFalse(refused.isShowing());
        // The mobile screen must stay open after the refusal is dismissed, so the right code can
        // be typed into the same screen.
        assertFalse(mobile.isFinishing());
        type(mobile, R.id.edt_ver, code);
        click(mobile, R.id.tv_confirm);
        started(BindResultActivity.class);

        AccountBindActivity again = open(AccountBindActivity.class, null);
        // Polling is needed because the reopened screen loads its bindings asynchronously; the
        // mobile row must read the same "+86-" form the code was keyed by.
        waitFor(() -> ("+86-" + phone).equals(text(again, R.id.tv_bind_mobile)));
        assertEquals("Facebook user", text(again, R.id.tv_bind_facebook));
        assertEquals("GooglePlus user", text(again, R.id.tv_bind_google));
    }

    /**
     * Reads a TextView's text by id; the cast throws ClassCastException if the id belongs to
     * another kind of view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Dialog has its own findViewById, separate from Activity's, so dialog text needs this
     * overload.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
