/*
 * Drives one returning user to the home screen with the server's update configs, the installed
 * version and the rating preferences set first, because all of them are read while the home screen
 * opens. The test answers the three prompts in turn: bind mobile, rate, then update. After that it
 * delivers one private chat and walks the bottom bar, checking each tab's fragment, view and
 * selected label.
 */
package com.calvolio.andr.popon.main;

import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.main.HomeFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.dialogFragment.PraiseDialog;
import com.calvolio.andr.popon.main.fragment.MainFragment;
import com.calvolio.andr.popon.mainearth.EarthFragment;
import com.calvolio.andr.popon.mainmessage.ConversationFragment;
import com.calvolio.andr.popon.mainpractice.PracticeFragment;
import com.calvolio.andr.popon.mainprofile.PersonCenterFragment;
import com.calvolio.andr.popon.maintribe.MainTribeFragment;
import com.calvolio.andr.popon.settingaccount.bindmobile.BindMobileActivity;
import com.calvolio.andr.utils.PreferenceConstants;
import com.calvolio.andr.utils.PreferenceUtils;

import io.rong.imlib.StandInIMServer;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The home shell shows Earth first and switches to each of its five tabs (Messages lists the
 * chat a chat pal started); a returning user
 * without a bound mobile, with a newer version out, is asked to bind a mobile (which leads to
 * binding one), to rate the app and, 5 s later, to update.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        cleanUp();
    }

    @Test
    public void tabsAndPrompts() {
        // Turns automatic update checks on and reports a latest version of 99.0.0 against the
        // installed 1.0.0, so a newer version exists.
        config("android_auto_check_for_update", "1");
        config("android_latest_version", "99.0.0");
        installedVersion("1.0.0");
        // First reached the home screen more than a day ago
        PreferenceUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), PreferenceConstants.PRAISE_FIRST_ENTER_MAIN, false);
        // 25 hours before now is past a full day, and the first-enter flag is false, so the home
        // screen counts as reached before and may ask for a rating.
        PreferenceUtils.setPrefLong(RuntimeEnvironment.getApplication(), PreferenceConstants.PRAISE_FIRST_TIME,
                System.currentTimeMillis() - Duration.ofHours(25).toMillis());

        // Signing up by email binds no mobile, which is what brings up the bind-mobile dialog.
        MainActivity home = home(true);
        MainFragment main = (MainFragment) home.getmCurrentFragment();
        assertTrue(waitFor(() -> main.getmCurrentFragment()) instanceof EarthFragment);
        // Both dialogs are looked up on the home screen's own fragment manager through shown().
        PraiseDialog praise = waitFor(() -> shown(home, PraiseDialog.class));
        CustomDialogFrg bindMobile = waitFor(() -> shown(home, CustomDialogFrg.class));
        assertEquals(home.getString(R.string.dialog_bind_mobile_title),
                ((TextView) bindMobile.getContainerView(R.id.tv_content)).getText().toString());
        bindMobile.getContainerView(R.id.tv_confirm).performClick();
        started(BindMobileActivity.class);
        // A touch on the rating row starts an activity whose data is the market link for this
        // package.
        touch(praise.getDialog().findViewById(R.id.rela_praise));
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        // The update screen is due about 5 s later on the app's clock, so startedOnClock runs the
        // main looper in 250 ms steps until something starts.
        Intent update = startedOnClock(UpdateActivity.class);
        // The default is true, so a missing extra fails this check just as a forced update would.
        assertFalse(update.getBooleanExtra(UpdateActivity.EXTRA_IS_FORCE_UPDATE, true));

        // A chat pal writes; the Messages tab lists the chat
        StandInIMServer.deliver(WDApp.getInstance().getLoginUserId2(), Conversation.ConversationType.PRIVATE, "pal1", "pal1",
                TextMessage.obtain("Hello from the globe"));
        // buttons, tabs and labels are parallel arrays: index i pairs a bottom button with the
        // fragment class and label it should bring up. Earth is last, so the walk ends back on the
        // first tab.
        int[] buttons = {R.id.rela_buttom_2, R.id.rela_buttom_3, R.id.rela_buttom_4, R.id.rela_buttom_5, R.id.rela_buttom_1};
        Class<?>[] tabs = {PracticeFragment.class, ConversationFragment.class, MainTribeFragment.class,
                PersonCenterFragment.class, EarthFragment.class};
        int[] labels = {R.id.tv_buttom_2, R.id.tv_buttom_3, R.id.tv_buttom_4, R.id.tv_buttom_5, R.id.tv_buttom_1};
        for (int i = 0; i < buttons.length; i++) {
            tap(home, buttons[i]);
            Fragment tab = main.getmCurrentFragment();
            assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(tab));
            assertNotNull(tab.getView());
            assertTrue(home.findViewById(labels[i]).isSelected());
            if (tab instanceof ConversationFragment) {
                RecyclerView chats = tab.getView().findViewById(R.id.recycler_view);
                // pal1's chat, delivered just above, is the only conversation, so the list settles
                // at one item.
                waitFor(() -> chats.getAdapter().getItemCount() == 1);
            }
        }
    }

    /** A dialog the home screen itself shows */
    private static <T extends Fragment> T shown(MainActivity home, Class<T> type) {
        // Searches only the home screen's top-level fragments and not child managers, unlike
        // HomeFlow.find.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Stays null until the dialog has been added, so a polling caller keeps waiting.
        return null;
    }
}
