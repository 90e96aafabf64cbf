/*
 * End-to-end Robolectric tests of the tribe screens. They run against the store behind StartFlow's
 * server(), whose clan records under CLANS are read to find a tribe's id, to prove that nothing
 * was saved, or to watch a setting change. Most tests sign up and create a tribe through
 * createTribe, which goes from the subject screen to the theme screen with a cover file, a name
 * and a description. They then move on through a screen's static redirect and take the started
 * screen with next. Helpers walk view trees for shown text, read the latest toast, and tap a row
 * at its title's centre. After each test the group chat context is logged out, so a chat session
 * does not carry into the next test.
 */
package com.calvolio.andr.popon.tribe;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.external.rongcloud.WDRCContext;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.common.CommonEditActivity;
import com.calvolio.andr.popon.main.HomeFlow;
import com.calvolio.andr.popon.mainmessage.MessagesFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.tribe.activities.TribeActivitiesActivity;
import com.calvolio.andr.popon.tribe.about.TribeAboutYouActivity;
import com.calvolio.andr.popon.tribe.creat.TribeCategoryActivity;
import com.calvolio.andr.popon.tribe.creat.TribeThemeActivity;
import com.calvolio.andr.popon.tribe.function.TribeFunctionActivity;
import com.calvolio.andr.popon.tribe.recruit.RecruitTutorActivity;
import com.calvolio.andr.popon.tribe.recruit.RecruitTutorSettingActivity;
import com.calvolio.andr.popon.tribe.search.TribeSearchActivity;
import com.calvolio.andr.utils.CommonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * A tribe is created (cover, name, description) and is among my tribes, whose row opens its
 * detail, and shared from its QR code screen with a link on the tribe share page; without a name it is not created; a search finds a tribe made with a subject and a language
 * picked, its row shows the language and opens its detail with the day it was made, its ranking and its subject; my nickname set in the tribe settings shows
 * when the settings are opened again; a message sent in the tribe's group chat is there when the
 * tribe home is opened again; a tribe that turns tutor recruiting on, with a notice, is
 * among the tribes recruiting tutors, and its row there opens its detail; the tribe's activities show under the tab of their state
 * (under way, to start), and an activity held in no tribe does not.
 */
@RunWith(RobolectricTestRunner.class)
public class TribeFlowTest {

    /**
     * Path of the clan collection in the server store. clan and tribeId search its records, and
     * two tests count or filter them directly.
     */
    private static final String CLANS = "calvolio_uaas_api/v1/clan";

    @After
    public void tearDown() {
        // Runs after every test, including those that never signed in to chat.
        WDRCContext.getInstance().logout();
    }

    @Test
    public void createdTribeIsAmongMyTribes() {
        signUpByPhone(newPhone(), "secret1");
        // nanoTime makes the name unique, so a tribe left by another test with the same prefix
        // cannot match in the lists or in tribeId.
        String name = "Poets " + System.nanoTime();
        TribeThemeActivity theme = createTribe(name, "We read poems aloud");
        // Only checks that a successful submit started the tribe home; that screen is not opened
        // in this test.
        started(TribeFunctionActivity.class);

        // PAGE_TYPE_PERSON asks for the signed-in user's tribes. next returns the screen that
        // redirect started.
        TribeAboutYouActivity.redirect(theme, null, TribeConstants.PAGE_TYPE_PERSON);
        TribeAboutYouActivity mine = next(TribeAboutYouActivity.class);
        waitFor(() -> shows(mine.getWindow().getDecorView(), name));
        tapRow(mine, name);
        TribeDetailsActivity details = next(TribeDetailsActivity.class);
        waitFor(() -> shows(details.getWindow().getDecorView(), name));

        // The server's settings, as the main screen loads them once signed in
        CommonUtil.getSystemConfigs();
        // html_clan_share_url must be non-empty before the share menu is used.
        waitFor(() -> !WDApp.getInstance().getConfigsInfo().html_clan_share_url.isEmpty());
        // Menu item 1 on the detail screen leads to the QR code screen.
        details.onOptionsItemSelected(new RoboMenuItem(1));
        QRCodeActivity qr = next(QRCodeActivity.class);
        qr.onOptionsItemSelected(new RoboMenuItem(R.id.action_control));
        // The share options dialog is the latest dialog shown, and the option is chosen by its
        // label text.
        tapText(waitFor(ShadowDialog::getLatestDialog).getWindow().getDecorView(), qr.getString(R.string.facebook));
        List<String[]> shared = OnekeyShare.shared();
        // The second field of the last shared entry is the link. It must begin with the share
        // page, id= and the tribe's id followed by &, so further query parameters may follow.
        assertTrue(shared.get(shared.size() - 1)[1].startsWith("http://www.appvendor.example/wx_share/clan/index.html?id=" + tribeId(name) + "&"));
    }

    @Test
    public void aTribeWithoutNameIsNotCreated() {
        signUpByPhone(newPhone(), "secret1");
        String description = "Nameless " + System.nanoTime();
        // An empty name, with a cover and a description present, leaves the missing name as the
        // only reason to refuse.
        TribeThemeActivity theme = createTribe("", description);
        assertTrue(toastSays(theme.getString(R.string.kit_edit_empty_name)));
        // No screen may have been started by the refused submit.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The unique description is searched among the stored clans to prove that no record was
        // saved under any name.
        assertFalse(server().store.records(CLANS).stream().anyMatch(c -> description.equals(c.get("description"))));
    }

    @Test
    public void searchFindsTheTribeByName() {
        // a user who chose their languages picks the tribe's subject and language
        HomeFlow.account(false);
        // Adds one clan subject with id board-games and label Board games, so the subject screen
        // has a row to pick.
        LessonFlow.add("calvolio_uaas_api/v1/tag/clan_subjects", "id", "board-games", "display", "Board games");
        TribeCategoryActivity category = open(TribeCategoryActivity.class, null);
        View subject = waitFor(() -> LessonFlow.rowOf(category.getWindow().getDecorView(), "Board games"));
        subject.performClick();
        ((ViewGroup) category.findViewById(R.id.flow_language)).getChildAt(0).performClick();
        click(category, R.id.tv_next);
        String name = "Chess club " + System.nanoTime();
        TribeThemeActivity theme = submitTheme(next(TribeThemeActivity.class), name, "Openings and endgames");
        started(TribeFunctionActivity.class);

        TribeSearchActivity.redirect(theme);
        TribeSearchActivity search = next(TribeSearchActivity.class);
        // The scan button shows, with its word
        android.widget.ImageView scan = search.findViewById(R.id.img_scan);
        assertTrue(hasRoom(scan) && scan.getDrawable() != null && shows((View) scan.getParent(), search.getString(R.string.scan)));
        EditText field = search.findViewById(R.id.edt_search);
        // The query is lowercased while the tribe is expected to be listed under its real name, so
        // the search must match regardless of case.
        field.setText(name.toLowerCase());
        // Fires the search through the editor action, as the keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(search.getWindow().getDecorView(), name));
        // its row shows the language picked (the native language's tag)
        assertTrue(shows(LessonFlow.rowOf(search.getWindow().getDecorView(), name), "Chinese"));

        // The found tribe opens with the day it was made and its place among the tribes
        tapRow(search, name);
        TribeDetailsActivity details = next(TribeDetailsActivity.class);
        // Today's date in yyyy-MM-dd, in the default locale and time zone, must follow the
        // creat_time label and a colon.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        waitFor(() -> shows(details.getWindow().getDecorView(), details.getString(R.string.creat_time) + ":" + today));
        // The rank should equal the number of stored clans, so the new tribe ranks last. With 5
        // clans stored, for example, it reads the label, a space and 5.
        assertEquals(details.getString(R.string.clan_ranking) + " " + server().store.records(CLANS).size(),
                ((TextView) details.findViewById(R.id.tv_rank)).getText().toString());
        // The subject shows with a leading #.
        assertTrue(shows(details.getWindow().getDecorView(), "#Board games"));
    }

    @Test
    public void nicknameShowsWhenTheSettingsAreOpenedAgain() {
        signUpByPhone(newPhone(), "secret1");
        String name = "Hikers " + System.nanoTime();
        TribeThemeActivity theme = createTribe(name, "Weekend walks");
        started(TribeFunctionActivity.class);
        // The id is waited for because the clan record may not be stored yet when the theme screen
        // submits.
        String tribeId = waitFor(() -> tribeId(name));

        TribeSettingActivity settings = openSettings(theme, tribeId, name);
        touch(settings.findViewById(R.id.layout_set_name));
        CommonEditActivity edit = next(CommonEditActivity.class);
        type(edit, R.id.edt_content, "Trail boss");
        click(edit, R.id.tv_complete);
        waitFor(() -> edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The edit screen's result is handed back by hand. The request intent only names
        // CommonEditActivity.
        shadowOf(settings).receiveResult(new Intent(settings, CommonEditActivity.class), Activity.RESULT_OK,
                shadowOf(edit).getResultIntent());
        // The new nickname shows on the still-open settings screen right after the result is
        // delivered.
        assertTrue(shows(settings.getWindow().getDecorView(), "Trail boss"));
        settings.finish();

        TribeSettingActivity again = openSettings(theme, tribeId, name);
        // The new settings screen can only show the nickname if it was stored, since the first
        // screen was finished.
        assertTrue(shows(again.getWindow().getDecorView(), "Trail boss"));
    }

    @Test
    public void aGroupChatMessageIsThereWhenTheTribeHomeOpensAgain() {
        // Signs in with chat so that the group chat can send. tearDown ends this session.
        MessagesFlow.signInWithIm();
        String name = "Singers " + System.nanoTime();
        TribeThemeActivity theme = createTribe(name, "We sing on Fridays");
        // Unlike the other tests, the started home is opened here, since the chat box lives on it.
        TribeFunctionActivity home = next(TribeFunctionActivity.class);
        String tribeId = waitFor(() -> tribeId(name));
        type(home, R.id.edt_chat_msg, "Hello, singers");
        click(home, R.id.iv_send);
        waitFor(() -> shows(home.getWindow().getDecorView(), "Hello, singers"));
        home.finish();

        // Reopens the home with the stored id and name; the null and 0 arguments are passed as
        // given.
        TribeFunctionActivity.redirect(theme, tribeId, name, null, 0);
        TribeFunctionActivity again = next(TribeFunctionActivity.class);
        waitFor(() -> shows(again.getWindow().getDecorView(), "Hello, singers"));
    }

    @Test
    public void aRecruitingTribeIsAmongTheTribesRecruitingTutors() {
        signUpByPhone(newPhone(), "secret1");
        String name = "Linguists " + System.nanoTime();
        TribeThemeActivity theme = createTribe(name, "Grammar every day");
        started(TribeFunctionActivity.class);
        String tribeId = waitFor(() -> tribeId(name));

        TribeSettingActivity settings = openSettings(theme, tribeId, name);
        click(settings, R.id.layout_recruit);
        RecruitTutorSettingActivity recruit = next(RecruitTutorSettingActivity.class);
        click(recruit, R.id.switch_hide);
        // Turning the switch on must store proRecruitType "2" on the clan record, read through
        // clan().
        waitFor(() -> "2".equals(clan(tribeId).get("proRecruitType")));
        click(recruit, R.id.tv_recruit_content);
        CommonEditActivity edit = next(CommonEditActivity.class);
        type(edit, R.id.edt_content, "Native speakers welcome");
        click(edit, R.id.tv_complete);
        waitFor(() -> edit.isFinishing());
        // The notice text comes back to the recruit settings through a hand-delivered result, as
        // with the nickname.
        shadowOf(recruit).receiveResult(new Intent(recruit, CommonEditActivity.class), Activity.RESULT_OK,
                shadowOf(edit).getResultIntent());
        assertTrue(shows(recruit.getWindow().getDecorView(), "Native speakers welcome"));

        RecruitTutorActivity.redirect(recruit);
        // The list of tribes recruiting tutors is opened from the recruit settings and must show
        // both the name and the notice.
        RecruitTutorActivity recruiting = next(RecruitTutorActivity.class);
        waitFor(() -> shows(recruiting.getWindow().getDecorView(), name));
        assertTrue(shows(recruiting.getWindow().getDecorView(), "Native speakers welcome"));
        tapRow(recruiting, name);
        // Only checks that tapping the row started the detail screen.
        started(TribeDetailsActivity.class);
    }

    @Test
    public void theTribesActivitiesShowUnderTheirStateTabs() {
        signUpByPhone(newPhone(), "secret1");
        String name = "Debaters " + System.nanoTime();
        TribeThemeActivity theme = createTribe(name, "Motions every week");
        started(TribeFunctionActivity.class);
        String tribeId = waitFor(() -> tribeId(name));
        // Two activities are published in this tribe: the first is expected under the under-way
        // tab and the second under the to-start tab. The third is published in no tribe.
        CampFlow.publishInTribe(CampFlow.createActivity("Debate week", -1, 5, "0", 10), tribeId);
        CampFlow.publishInTribe(CampFlow.createActivity("Debate finals", 3, 2, "0", 10), tribeId);
        CampFlow.createActivity("Unrelated camp", -1, 5, "0", 10);

        TribeDetailsActivity.redirect(theme, tribeId);
        TribeDetailsActivity details = next(TribeDetailsActivity.class);
        waitFor(() -> shows(details.getWindow().getDecorView(), name));
        // the activities entry, below the fold of the detail's scroll
        touch(inView(details.findViewById(R.id.ll_space)));
        TribeActivitiesActivity activities = next(TribeActivitiesActivity.class);
        // Fragment 0 is taken as the under-way tab and fragment 1 as the to-start tab, in the
        // order the manager holds them.
        List<Fragment> tabs = activities.getSupportFragmentManager().getFragments();
        RecyclerView ongoing = tabs.get(0).getView().findViewById(R.id.recycler_view);
        RecyclerView coming = tabs.get(1).getView().findViewById(R.id.recycler_view);
        waitFor(() -> CampFlow.shows(ongoing, "Debate week") && CampFlow.shows(coming, "Debate finals"));
        // Debate finals must not appear in the under-way tab, and the camp published in no tribe
        // must appear in neither list checked.
        assertFalse(CampFlow.shows(ongoing, "Debate finals") || CampFlow.shows(ongoing, "Unrelated camp"));
    }

    /** Touches the middle of the shown tribe name, in its list row, as a finger would */
    static void tapRow(Activity screen, String name) {
        View row = LessonFlow.rowOf(screen.getWindow().getDecorView(), name);
        View title = MessagesFlow.find(row, name);
        // Both window positions are taken so that the touch point can be expressed in the row's
        // own coordinates, which row.dispatchTouchEvent uses.
        int[] at = new int[2];
        int[] origin = new int[2];
        title.getLocationInWindow(at);
        row.getLocationInWindow(origin);
        // For example, with the title at (120, 400), the row at (0, 380) and a title size of
        // 200×40, x = 120 + 100 = 220 and y = 20 + 20 = 40.
        float x = at[0] - origin[0] + title.getWidth() / 2f;
        float y = at[1] - origin[1] + title.getHeight() / 2f;
        // The same 850 ms pause is used before the hand-in tap in LearnerRepeatActivityTest.
        MessagesFlow.pause(850);
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The UP comes 50 ms after the DOWN at the same point, making a short tap.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> true);
    }

    private static Map<String, Object> clan(String tribeId) {
        for (Map<String, Object> clan : server().store.records(CLANS)) {
            // Compares String.valueOf the stored id, whatever type the store keeps it in.
            if (tribeId.equals(String.valueOf(clan.get("id")))) {
                return clan;
            }
        }
        // An empty map when no clan matches, so get on it returns null instead of throwing.
        return Collections.emptyMap();
    }

    /** Opens the tribe's detail screen and, once it has loaded, its settings (menu item 3) */
    private static TribeSettingActivity openSettings(Activity from, String tribeId, String name) {
        TribeDetailsActivity.redirect(from, tribeId);
        TribeDetailsActivity details = next(TribeDetailsActivity.class);
        waitFor(() -> shows(details.getWindow().getDecorView(), name));
        details.onOptionsItemSelected(new RoboMenuItem(3));
        return next(TribeSettingActivity.class);
    }

    /** Goes from the subject screen to the theme screen as the subject screen does, and submits */
    public static TribeThemeActivity createTribe(String name, String description) {
        TribeCategoryActivity category = open(TribeCategoryActivity.class, null);
        // The subject screen only serves as the caller of redirect; its own pickers are left
        // untouched, and fixed arguments are passed.
        TribeThemeActivity.redirect(category, "1", "1", null, null, null);
        return submitTheme(next(TribeThemeActivity.class), name, description);
    }

    /** Fills the theme screen (cover, name, description) and submits */
    private static TribeThemeActivity submitTheme(TribeThemeActivity theme, String name, String description) {
        // The cover path is passed to the image-picker callback directly, as if one picture had
        // been picked.
        theme.getImagePathListener(Collections.singletonList(cover()));
        type(theme, R.id.edt_title, name);
        type(theme, R.id.edt_desc, description);
        click(theme, R.id.tv_complete);
        return theme;
    }

    /**
     * Returns null until a clan with exactly this name is stored; callers wrap it in waitFor.
     */
    private static String tribeId(String name) {
        for (Map<String, Object> clan : server().store.records(CLANS)) {
            if (name.equals(clan.get("name"))) {
                return String.valueOf(clan.get("id"));
            }
        }
        return null;
    }

    /** A picked picture: a small file in the app's cache */
    private static String cover() {
        // nanoTime keeps each cover file's name distinct in the cache directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover-" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        } catch (IOException e) {
            // A write failure is rethrown unchecked, so the test stops at once.
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    /**
     * Depth-first search for a TextView whose whole text equals text and that isShown, meaning it
     * and all its ancestors are visible. A partial match does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean toastSays(String text) {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return false;
        }
        // A toast with a custom view is searched through that view; otherwise the plain text of
        // the latest toast must equal text.
        return toast.getView() != null ? contains(toast.getView(), text) : text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Same walk as shows but without the isShown check.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
