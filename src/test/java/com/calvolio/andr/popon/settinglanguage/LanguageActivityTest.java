/*
 * Switches the app language from Settings and checks it after the restart. The choose helper taps
 * a row, expects the splash to be started with flag 10, runs that splash and expects MainActivity.
 * Rows are reached through the list's view holders once they are bound, and each row's check mark
 * visibility tells which language is current. Row 0 gives the English words and row 1 the Chinese
 * ones, as the Settings label checks show.
 */
package com.calvolio.andr.popon.settinglanguage;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accsplash.AccSplashsActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.mysetting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing Chinese restarts the app through the splash; reopened, the list marks Chinese and
 * Settings reads in Chinese. Choosing English brings the English words back. Either way the
 * toolbar's back button reads plain "Navigate up", not the support library's pseudo-locale copy.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void chosenLanguageIsMarkedAndAppliedAfterRestart() {
        signUpByPhone(newPhone(), "secret1");
        SettingActivity settings = open(SettingActivity.class, null);
        assertEquals("Language", languageWord(settings));
        touch(settings.findViewById(R.id.layout_language));
        LanguageActivity languages = next(LanguageActivity.class);
        assertEquals("Navigate up", back(languages));
        assertEquals(View.VISIBLE, mark(languages, 0));
        // Choosing row 1 must move the check mark, so the reopened list hides mark 0 and shows
        // mark 1.
        choose(languages, 1);

        LanguageActivity again = open(LanguageActivity.class, null);
        assertEquals(View.INVISIBLE, mark(again, 0));
        assertEquals(View.VISIBLE, mark(again, 1));
        // "语言" is the Chinese label expected in the Settings language row once the restart has
        // applied the choice.
        assertEquals("语言", languageWord(open(SettingActivity.class, null)));

        choose(again, 0);
        assertEquals("Language", languageWord(open(SettingActivity.class, null)));
        assertEquals("Navigate up", back(open(LanguageActivity.class, null)));
    }

    private static void choose(LanguageActivity languages, int position) {
        touch(row(languages, position));
        Intent restart = started(AccSplashsActivity.class);
        // A missing extra reads as the default 0, so this check fails unless the restart Intent
        // carries flag 10 exactly.
        assertEquals(10, restart.getIntExtra("flag", 0));
        // Building the splash with the restart Intent and calling setup runs its lifecycle, which
        // must then start MainActivity.
        Robolectric.buildActivity(AccSplashsActivity.class, restart).setup();
        started(MainActivity.class);
    }

    private static CharSequence languageWord(SettingActivity settings) {
        // The Settings label is read as the first child of the language row, so it depends on that
        // layout order.
        return ((TextView) ((ViewGroup) settings.findViewById(R.id.layout_language)).getChildAt(0)).getText();
    }

    private static CharSequence back(LanguageActivity screen) {
        // The navigation button's content description is what the class comment expects to read
        // "Navigate up" in either language.
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getNavigationContentDescription();
    }

    private static View row(LanguageActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null until the list has laid out and bound that
        // position, so waitFor keeps polling until it does.
        return waitFor(() -> list.findViewHolderForAdapterPosition(position)).itemView;
    }

    private static int mark(LanguageActivity screen, int position) {
        // The check mark is VISIBLE on the current language's row and INVISIBLE on the others.
        return row(screen, position).findViewById(R.id.img_select).getVisibility();
    }
}
