/*
 * Runs one Robolectric test that plays three turns in order, switching the signed-in account with
 * ProfileFlow between them, and checks each turn both on screen and in the test server's store.
 * Store lookups go through tribeId and vto. Screen lookups go through find and shows, which walk
 * the view tree depth first and accept only shown views. The tribe id found after creation and the
 * request record found after applying carry state from one turn to the next, so the turns must run
 * in this order.
 */
package com.calvolio.andr.popon.tribe;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.mainmessage.noticetribe.NoticeTribeActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.tribe.creat.TribeCategoryActivity;
import com.calvolio.andr.popon.tribe.creat.TribeThemeActivity;
import com.calvolio.andr.popon.tribe.function.TribeFunctionActivity;
import com.calvolio.andr.popon.tribe.members.TribeMembersActivity;
import com.calvolio.andr.utils.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * A user asks to join a tribe from its detail screen; the tribe's creator sees the request
 * under the applicant's name and agrees to it; then the tribe's detail shows two members, whole
 * at 320 dp with their full names, its points open its points screen, and its members screen shows the creator and the new member.
 */
@RunWith(RobolectricTestRunner.class)
public class TribeJoinTest {

    /**
     * Store collection keys: tribe records, searched by name in tribeId, and join-request records,
     * searched by the applicant's message.
     */
    private static final String CLANS = "calvolio_uaas_api/v1/clan";
    private static final String APPLICATIONS = "calvolio_uaas_api/v1/clanApplication";

    /**
     * The 320 by 470 dp qualifier gives a narrow, short window, so the room and one-line checks on
     * the member row run against tight space.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: the members' names
    public void anAgreedJoinRequestMakesTheUserAMember() throws Exception {
        String creator = ProfileFlow.newUser("Cora Cook");
        // The nanoTime suffix keeps the name distinct from other tribes in the store, so tribeId
        // matches only this one.
        String name = "Cooks " + System.nanoTime();
        TribeCategoryActivity category = open(TribeCategoryActivity.class, null);
        TribeThemeActivity.redirect(category, "1", "1", null, null, null);
        TribeThemeActivity theme = next(TribeThemeActivity.class);
        // Until a picture is picked, the cover shows its placeholder
        ImageView cover = theme.findViewById(R.id.img_cover);
        assertTrue(cover.getDrawable() != null && hasRoom(cover));
        // Hands the theme screen the path of a freshly written cache file, as if the user had
        // picked it as the cover.
        theme.getImagePathListener(Collections.singletonList(cover()));
        type(theme, R.id.edt_title, name);
        type(theme, R.id.edt_desc, "Recipes from home");
        click(theme, R.id.tv_complete);
        started(TribeFunctionActivity.class);
        // The tribe id is read back from the server store by the unique name; the lambda gives
        // null until a tribe of that name is stored.
        String tribeId = waitFor(() -> tribeId(name));

        // A second user, the applicant, acts from here; the creator's id kept above lets the test
        // return to that account later.
        ProfileFlow.newUser("Milo Member");
        TribeDetailsActivity.redirect(theme, tribeId);
        TribeDetailsActivity details = next(TribeDetailsActivity.class);
        waitFor(() -> shows(details.getWindow().getDecorView(), name));
        // the join button stays below the scrolling detail, in reach
        touch(details.findViewById(R.id.tv_buttom_right));
        // The lambda gives null until a CustomDialogFrg is among the detail screen's fragments.
        CustomDialogFrg apply = waitFor(() -> dialog(details.getSupportFragmentManager().getFragments()));
        ((EditText) apply.getContainerView(R.id.tv_content)).setText("I cook every day");
        apply.getContainerView(R.id.tv_confirm).performClick();
        // The request is picked by the message typed into the dialog; its fields sit in the nested
        // map that vto returns, where status is read.
        Map<String, Object> request = waitFor(() -> server().store.records(APPLICATIONS).stream()
                .filter(a -> "I cook every day".equals(vto(a).get("mark"))).findFirst().orElse(null));
        // Status is compared as a string: "0" right after applying, and "1" once the creator
        // agrees, checked below.
        assertEquals("0", vto(request).get("status"));

        ProfileFlow.logIn(creator);
        NoticeTribeActivity notices = open(NoticeTribeActivity.class, null);
        // Only a shown agree button counts, so this waits until the notice list has laid out its
        // row.
        View agree = waitFor(() -> find(notices.getWindow().getDecorView(), R.id.tv_agree));
        assertTrue("the request names the applicant", shows(notices.getWindow().getDecorView(), "Milo Member"));
        tap(agree);
        waitFor(() -> "1".equals(vto(request).get("status")));

        TribeDetailsActivity.redirect(notices, tribeId);
        TribeDetailsActivity again = next(TribeDetailsActivity.class);
        waitFor(() -> shows(again.getWindow().getDecorView(), name));
        TextView members = again.findViewById(R.id.tv_members_more);
        // Two members: the creator and the agreed applicant.
        assertEquals("2", members.getText().toString());
        // the members' avatars show whole, in the detail's scroll
        RecyclerView row = again.findViewById(R.id.rv_members);
        waitFor(() -> row.getChildCount() == 2);
        View avatar = inView(row.getChildAt(1).findViewById(R.id.civ_avatar));
        assertTrue(hasRoom(avatar));
        // each member's full name reads under the avatar, on one line
        for (int i = 0; i < 2; i++) {
            TextView member = row.getChildAt(i).findViewById(R.id.tv_name);
            // The name's text is the failure message, so a failed check says which name was cut or
            // wrapped.
            assertTrue(member.getText().toString(), hasRoom(inView(member)) && member.getLineCount() == 1);
        }
        // A touch on the tribe's points opens its points screen
        touch(inView(again.findViewById(R.id.ll_rank)));
        started(TribePointsActivity.class);

        click(again, R.id.tv_members_more);
        TribeMembersActivity list = next(TribeMembersActivity.class);
        waitFor(() -> shows(list.findViewById(R.id.ctl_creat), "Cora Cook"));
        waitFor(() -> shows(list.findViewById(R.id.rv_common), "Milo Member"));
    }

    /**
     * Sleeps 850 ms so the click does not come within 800 ms of the previous tap, which the app
     * ignores, then calls waitFor with a condition that already holds before clicking. An
     * interrupted sleep is rethrown unchecked and fails the test.
     */
    private static void tap(View view) {
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        waitFor(() -> true);
        view.performClick();
    }

    /** The join request a tribe manager's notice holds */
    private static Map<?, ?> vto(Map<String, Object> notice) {
        Object vto = notice.get("clanJoinApplicationVTO");
        // A missing key or a value that is not a map gives an empty map, so get("status") returns
        // null instead of throwing.
        return vto instanceof Map ? (Map<?, ?>) vto : Collections.emptyMap();
    }

    /**
     * Returns the first CustomDialogFrg in the list, or null when there is none.
     */
    private static CustomDialogFrg dialog(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof CustomDialogFrg) {
                return (CustomDialogFrg) f;
            }
        }
        return null;
    }

    /**
     * Pre-order depth-first search for the first shown view with this id; a match that is not
     * shown is passed over, but its children are still searched. Null when nothing matches.
     */
    private static View find(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the id of the first stored tribe whose name equals the given one, turned into a
     * string with String.valueOf, or null when none has that name.
     */
    private static String tribeId(String name) {
        for (Map<String, Object> clan : server().store.records(CLANS)) {
            if (name.equals(clan.get("name"))) {
                return String.valueOf(clan.get("id"));
            }
        }
        return null;
    }

    /**
     * Writes four fixed bytes to a new nanoTime-named file in the app's cache directory and
     * returns its path; a write failure fails the test unchecked.
     */
    private static String cover() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover-" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    /**
     * True when some shown TextView at or under view holds exactly this text. contentEquals needs
     * the whole text to match, so "Cooks 12" does not match a view showing "Cooks 123". The search
     * stops at the first hit.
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
}
