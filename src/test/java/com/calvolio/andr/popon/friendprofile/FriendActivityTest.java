package com.calvolio.andr.popon.friendprofile;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static com.calvolio.andr.popon.myprofile.ProfileFlow.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.friendprofile.friendother.FriendOtherFragment;
import com.calvolio.andr.popon.maindynamic.DynamicActivity;
import com.calvolio.andr.popon.mydynamic.DynamicListActivityTest;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.tribe.TribeFlowTest;
import com.calvolio.andr.popon.tribe.function.TribeFunctionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Another user's profile, opened as an avatar tap opens it, lists the tribe they made and their
 * dynamics; following and blocking them from it
 */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {

    @Test
    public void followsTheUserShown() throws Exception {
        String bob = ProfileFlow.newUser("Bob Stone");
        // Bob made a tribe and posted two dynamics (posting needs a photo and the language learnt)
        String tribe = "Stone carvers " + System.nanoTime();
        TribeFlowTest.createTribe(tribe, "We carve on Sundays");
        started(TribeFunctionActivity.class);
        WDApp.getInstance().getUserInfo2().avatar = "http://image1.media.example/avatar.png";
        WDApp.getInstance().getUserInfo2().otherLanguage = "en";
        DynamicActivity feed = open(DynamicActivity.class, null);
        DynamicListActivityTest.post(feed, "Carved a bird today");
        DynamicListActivityTest.post(feed, "Granite is hard");
        ProfileFlow.newUser("Amy Reed");
        Intent avatarTap = new Intent().putExtra("extra_friend_id", bob);
        FriendActivity friend = open(FriendActivity.class, avatarTap);
        waitFor(() -> shows(friend.findViewById(R.id.tv_name), "Bob Stone"));
        // his page lists his tribe and his dynamics
        waitFor(() -> shows(friend.findViewById(R.id.tv_tribe_title), tribe));
        assertFalse(friend.findViewById(R.id.ll_tribe_null).isShown());
        assertTrue(shows(friend.findViewById(R.id.rv_dynamic), "Carved a bird today"));
        assertTrue(shows(friend.findViewById(R.id.rv_dynamic), "Granite is hard"));
        assertFalse(friend.findViewById(R.id.ll_dynamic_null).isShown());

        click(friend, R.id.ll_follow);
        waitFor(() -> friend.findViewById(R.id.tv_follow).isSelected());

        // Opened again, the profile shows the follow kept by the server
        FriendActivity again = open(FriendActivity.class, avatarTap);
        waitFor(() -> again.findViewById(R.id.tv_follow).isSelected());

        // Blocked from the menu; once done, the menu offers to unblock, also when opened again
        String block = again.getString(R.string.black_add);
        String unblock = again.getString(R.string.black_remove);
        click(again, R.id.img_navbar_right);
        sheetRow(block).performClick();
        waitFor(() -> {
            click(again, R.id.img_navbar_right);
            return sheetRow(unblock) != null;
        });
        FriendActivity blocked = open(FriendActivity.class, avatarTap);
        waitFor(() -> shows(blocked.findViewById(R.id.tv_name), "Bob Stone"));
        click(blocked, R.id.img_navbar_right);
        assertNotNull(sheetRow(unblock));
    }

    @Test
    public void dynamicsPageBuiltAgainStillShowsTheUser() throws Exception {
        String bob = ProfileFlow.newUser("Bob Stone");
        ProfileFlow.newUser("Amy Reed");
        FriendActivity friend = open(FriendActivity.class, new Intent().putExtra("extra_friend_id", bob));
        waitFor(() -> shows(friend.findViewById(R.id.tv_name), "Bob Stone"));
        FragmentManager pages = friend.getSupportFragmentManager().findFragmentById(R.id.fra_layout).getChildFragmentManager();
        Fragment dynamics = waitFor(() -> {
            for (Fragment f : pages.getFragments()) {
                if (f instanceof FriendOtherFragment) return f;
            }
            return null;
        });
        // The page's view is dropped and built again, as a pager does for a page out of reach
        pages.beginTransaction().detach(dynamics).commitNow();
        pages.beginTransaction().attach(dynamics).commitNow();
        assertNotNull(dynamics.getView());
    }

    /** The row of the menu sheet shown last that reads the text, or null */
    private static View sheetRow(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        return sheet == null ? null : row(sheet.getWindow().getDecorView(), text);
    }

    private static View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
