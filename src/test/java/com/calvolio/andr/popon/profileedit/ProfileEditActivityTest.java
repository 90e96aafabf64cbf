/*
 * Covers the profile editor from both ends. A name edit, a picked interest and a picked hometown
 * are saved and must show again after a fresh login. An avatar picture goes through the crop
 * screen and is uploaded on confirm. The city picker must drop a state chosen under a country the
 * user later backed out of. Picker screens are built by hand from the intent the editor started,
 * and their result is fed back with receiveResult. The server's tag lists the pickers read are
 * seeded through the tag helper.
 */
package com.calvolio.andr.popon.profileedit;

import static com.calvolio.andr.popon.SocialFlow.toastSays;
import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acccropphoto.IconCropImageActivity;
import com.calvolio.andr.popon.accmotherlanguage.SelectMotherLanguageActivity;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.myprofile.ProfileActivity;
import com.calvolio.andr.popon.profilecurrentcity.CurrentCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * My name, interests and hometown are changed from my profile (an empty name is refused) and show
 * in the editor in a new session; the language rows open the language pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditActivityTest {

    @Test
    public void changedNameShowsAfterReopening() throws Exception {
        String phone = newPhone();
        // The password given here is reused at the login further down, where the session is
        // started again.
        signUpByPhone(phone, "secret1");

        ProfileActivity profile = open(ProfileActivity.class, null);
        click(profile, R.id.img_navbar_right);
        ProfileEditActivity edit = next(ProfileEditActivity.class);
        // An empty name is confirmed first: the editor must show the empty-name toast and stay
        // open, not finish.
        type(edit, R.id.edt_name, "");
        Thread.sleep(850);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        String empty = RuntimeEnvironment.getApplication().getString(R.string.profile_edit_name_empty);
        waitFor(() -> toastSays(empty));
        assertFalse(edit.isFinishing());

        // The suffix is nanoTime modulo 100000, a value from 0 to 99999 such as "Mei 4217", so the
        // saved name differs between runs.
        String name = "Mei " + System.nanoTime() % 100000;
        type(edit, R.id.edt_name, name);
        // An interest picked in the picker the interests row shows
        tag("interests", "music", "Music", null);
        LessonFlow.tap(row(edit, R.string.profile_edit_interest));
        // The main looper is moved on by one second of fake time before the picker row is looked
        // for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LessonFlow.tap(waitFor(() -> LessonFlow.rowOf(edit.findViewById(R.id.frame_interest), "Music")));
        edit.onBackPressed();
        // The hometown picked on the city screen
        tag("regions", "de", "Germany", "0");
        LessonFlow.tap(row(edit, R.string.profile_edit_hometown));
        // started returns the intent the editor sent; the city screen is built from it, so the
        // result can be matched to that request.
        Intent asked = started(CurrentCityActivity.class);
        CurrentCityActivity city = Robolectric.buildActivity(CurrentCityActivity.class, asked).setup().get();
        LessonFlow.tap(waitFor(() -> LessonFlow.rowOf(city.getWindow().getDecorView(), "Germany")));
        waitFor(city::isFinishing);
        // The city screen's result code and intent are handed to the editor by hand, the way the
        // system would on return.
        shadowOf(edit).receiveResult(asked, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        // Both rows must show in the editor's list before confirming, so the save carries the
        // interest and the hometown together.
        waitFor(() -> LessonFlow.rowOf(edit.findViewById(R.id.recycler_view), "Music") != null
                && LessonFlow.rowOf(edit.findViewById(R.id.recycler_view), "Germany") != null);
        Thread.sleep(850);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        waitFor(edit::isFinishing);
        // The saved name must already be in the app's user info right after the editor finishes,
        // before any new login.
        assertEquals(name, WDApp.getInstance().getUserInfo2().name);

        // A new session reads the profile from the server.
        com.calvolio.andr.popon.StartFlow.clearAccount();
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.text_account, phone);
        type(login, R.id.text_pwd, "secret1");
        click(login, R.id.tv_login);
        started(MainActivity.class);
        ProfileActivity reopened = open(ProfileActivity.class, null);
        // The editor is opened only after the reloaded user info holds a home country, so its rows
        // come from the server's copy.
        waitFor(() -> WDApp.getInstance().getUserInfo2().homeCountry != null);
        click(reopened, R.id.img_navbar_right);
        ProfileEditActivity again = next(ProfileEditActivity.class);
        assertEquals(name, ((EditText) again.findViewById(R.id.edt_name)).getText().toString());
        waitFor(() -> LessonFlow.rowOf(again.findViewById(R.id.recycler_view), "Music") != null
                && LessonFlow.rowOf(again.findViewById(R.id.recycler_view), "Germany") != null);
        LessonFlow.tap(row(again, R.string.profile_edit_native_lng));
        // The native-language row must start the mother-language picker; nothing is chosen there.
        started(SelectMotherLanguageActivity.class);
    }

    /** A picture picked for the avatar is cropped, and a touch on Save makes it my avatar */
    @Test
    public void croppedAvatarIsSavedBySave() throws Exception {
        signUpByPhone(newPhone(), "secret1");
        ProfileEditActivity edit = open(ProfileEditActivity.class, null);
        type(edit, R.id.edt_name, "Mei");
        // Tapping the avatar area opens a dialog; the latest shown dialog is taken as that sheet.
        touch(edit.findViewById(R.id.layout_avatar));
        Dialog sheet = waitFor(ShadowDialog::getLatestDialog);
        tapText(sheet.getWindow().getDecorView(), edit.getString(R.string.chat_more_pic));
        // The next activity the application started is the picture picker; it is answered with
        // RESULT_OK and one image URI.
        Intent picker = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(image("avatar.png")));

        // Returning the picked picture must start the crop screen, which is then built from that
        // same intent.
        Intent asked = started(IconCropImageActivity.class);
        IconCropImageActivity crop = Robolectric.buildActivity(IconCropImageActivity.class, asked).setup().get();
        // Both crop buttons must have room on screen before Save is touched.
        assertTrue(hasRoom(crop.findViewById(R.id.tv_modify_avatar_cancel)));
        assertTrue(hasRoom(crop.findViewById(R.id.tv_modify_avatar_save)));
        touch(crop.findViewById(R.id.tv_modify_avatar_save));
        // Save must finish the crop screen at once with RESULT_OK, and its result is passed back
        // to the editor as the crop answer.
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(edit).receiveResult(asked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Thread.sleep(850);
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_confirm));
        waitFor(edit::isFinishing);
        // the cropped picture was uploaded and is my avatar now
        assertNotNull(server().uploads.file(WDApp.getInstance().getUserInfo2().avatar));
    }

    /** A country without states, picked after going back from another country's cities, comes back without that country's state */
    @Test
    public void countryPickedAfterGoingBackCarriesNoEarlierState() throws Exception {
        signUpByPhone(newPhone(), "secret1");
        // A three-level tree under France (France, Normandy, Rouen) and a childless Luxembourg
        // give the picker a deep branch and a flat one.
        tag("regions", "fr", "France", "0");
        tag("regions", "fr-nor", "Normandy", "fr");
        tag("regions", "fr-rou", "Rouen", "fr-nor");
        tag("regions", "lu", "Luxembourg", "0");
        CurrentCityActivity city = Robolectric.buildActivity(CurrentCityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CurrentCityActivity.class)).setup().get();
        android.view.View screen = city.getWindow().getDecorView();
        LessonFlow.tap(waitFor(() -> LessonFlow.rowOf(screen, "France")));
        LessonFlow.tap(waitFor(() -> LessonFlow.rowOf(screen, "Normandy")));
        // Rouen appearing shows the picker went down to the city level under Normandy.
        waitFor(() -> LessonFlow.rowOf(screen, "Rouen"));
        // Two backs climb from cities to states and then to countries, leaving Normandy chosen
        // only on a branch that was left.
        city.onBackPressed();
        city.onBackPressed();
        LessonFlow.tap(waitFor(() -> LessonFlow.rowOf(screen, "Luxembourg")));
        // Luxembourg has no children, so tapping it must finish the picker right away.
        waitFor(city::isFinishing);
        Intent result = shadowOf(city).getResultIntent();
        assertEquals("Luxembourg", result.getStringExtra(CurrentCityActivity.EXTRA_COUNTRY_NAME));
        assertNull(result.getStringExtra(CurrentCityActivity.EXTRA_STATE_NAME));
    }

    /** A tag of a list the pickers read ("tag/{list}"), kept on the server */
    private static void tag(String list, String id, String display, String parentId) {
        // Both "display" and "name" get the same text, so a picker reading either key shows it.
        Map<String, Object> tag = new HashMap<>();
        tag.put("id", id);
        tag.put("display", display);
        tag.put("name", display);
        if (parentId != null) {
            tag.put("parentId", parentId);
        }
        // Each tag is stored under "tag/" plus the list name, for example
        // "calvolio_uaas_api/v1/tag/regions" for a hometown.
        server().store.add("calvolio_uaas_api/v1/tag/" + list, tag, null);
    }

    /** The editor's row titled with the string */
    private static android.view.View row(ProfileEditActivity edit, int title) {
        // The title resource is turned into its string and matched against the rows of the
        // editor's list, waiting until one shows it.
        return waitFor(() -> LessonFlow.rowOf(edit.findViewById(R.id.recycler_view), edit.getString(title)));
    }
}
