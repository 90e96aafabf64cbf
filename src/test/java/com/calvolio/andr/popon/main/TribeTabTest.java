/*
 * Creates a tribe through the category and theme screens, then checks that the home screen's tribe
 * tab lists it with readable layout. The cover sheet is opened, checked for the camera entry and
 * dismissed, and a cover file path is passed straight to the theme screen's image callback. After
 * the title and description are typed, completing is expected to start TribeFunctionActivity. The
 * home screen is then launched, its fourth bottom button is tapped, and the test waits for the new
 * name before checking that words stay whole and that the title bar's controls have room. Native
 * graphics mode makes those checks use real text widths.
 */
package com.calvolio.andr.popon.main;

import static com.calvolio.andr.popon.StartFlow.*;
import static com.calvolio.andr.popon.main.HomeFlow.*;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.main.fragment.MainFragment;
import com.calvolio.andr.popon.maintribe.MainTribeFragment;
import com.calvolio.andr.popon.tribe.creat.TribeCategoryActivity;
import com.calvolio.andr.popon.tribe.creat.TribeThemeActivity;
import com.calvolio.andr.popon.tribe.function.TribeFunctionActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

/** A tribe just created is among the latest tribes on the home screen's tribe tab. */
@RunWith(RobolectricTestRunner.class)
public class TribeTabTest {

    @After
    public void tearDown() {
        cleanUp();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: the row's counts at 320 dp
    public void theTribeTabListsANewTribe() {
        account(false);
        // The nanoTime suffix keeps the name unique, so a tribe from another test cannot satisfy
        // the wait below.
        String name = "Painters " + System.nanoTime();
        TribeCategoryActivity category = open(TribeCategoryActivity.class, null);
        // a tribe in English, a language the creation screen offers
        TribeThemeActivity.redirect(category, "1", BaseDataFinals.LNG_CODE_EN, null, null, null);
        TribeThemeActivity theme = next(TribeThemeActivity.class);
        // A touch on the cover offers the camera and the pictures
        touch(theme.findViewById(R.id.fra_cover));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The checks short-circuit, so a missing sheet fails the assertion rather than throwing a
        // NullPointerException.
        assertTrue(sheet != null && sheet.isShowing() && shows(sheet.getWindow().getDecorView(), theme.getString(R.string.camera)));
        sheet.dismiss();
        // Hands the path to the screen's picker callback directly, so no camera or gallery screen
        // is opened.
        theme.getImagePathListener(Collections.singletonList(cover()));
        type(theme, R.id.edt_title, name);
        type(theme, R.id.edt_desc, "Watercolours on Sundays");
        click(theme, R.id.tv_complete);
        started(TribeFunctionActivity.class);

        MainActivity home = launch();
        MainFragment main = (MainFragment) home.getmCurrentFragment();
        tap(home, R.id.rela_buttom_4);
        // Waits until MainFragment has a current child fragment after the tab tap.
        Fragment tab = waitFor(() -> main.getmCurrentFragment());
        assertTrue(tab instanceof MainTribeFragment);
        waitFor(() -> shows(tab.getView(), name));
        assertTrue("the tribe's row keeps its words whole", wordsWhole(tab.getView()));
        // The title, the search and the "+" of the title bar show, each with room to tap
        assertTrue("the title, search and + show with room", hasRoom(tab.getView().findViewById(R.id.tv_title_tribe))
                && hasRoom(tab.getView().findViewById(R.id.img_tribe_search))
                && hasRoom(tab.getView().findViewById(R.id.img_tribe_add)));
    }

    private static String cover() {
        // The file goes under the app's cache directory with a unique name; any IOException while
        // writing is rethrown as IllegalStateException.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover-" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file.getPath();
    }

    /**
     * A depth-first search. It matches only a TextView whose whole text equals the given text and
     * which isShown; contentEquals compares characters, so spans in the text do not matter.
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
