/*
 * Drives a first start from the launcher. The guide screen must show four page dots on one row,
 * with only the first one picked. Moving to the last page opens the account choice, and each of
 * its two buttons starts its own screen.
 */
package com.calvolio.andr.popon.accselect;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.acclogin.LoginActivity;
import com.calvolio.andr.popon.accsignup.AccSignUpByOtherActivity;
import com.calvolio.andr.popon.accsplash.AccSplashsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A first start shows the intro pages, with a row of dots under them, the first page's
 * picked, then the choice of log-in or sign-up.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideNewActivityTest {

    @Test
    public void introPagesThenLogInOrSignUp() {
        open(AccSplashsMainActivity.class, null);
        GuideNewActivity guide = next(GuideNewActivity.class);
        ImageView first = guide.findViewById(R.id.img_page_tip1);
        // The first dot must be laid out, carry an image and be the selected one.
        assertTrue(hasRoom(first) && first.getDrawable() != null && first.isSelected());
        for (int dot : new int[] {R.id.img_page_tip2, R.id.img_page_tip3, R.id.img_page_tip4}) {
            ImageView other = guide.findViewById(dot);
            // Equal tops put each other dot in the first one's row.
            assertTrue(hasRoom(other) && other.getTop() == first.getTop() && !other.isSelected());
        }
        guide.IOnClickListener(3);
        AccSelectActivity select = next(AccSelectActivity.class);
        click(select, R.id.tv_login);
        started(LoginActivity.class);
        // The same select screen is clicked again, since Robolectric records started activities
        // without launching them or finishing this one.
        click(select, R.id.tv_signup);
        started(AccSignUpByOtherActivity.class);
    }
}
