package com.calvolio.andr.popon.accstudylanguage;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.wheelview.WheelVerticalView;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accaddress.PhoneListActivity;
import com.calvolio.andr.popon.accmotherlanguage.SelectMotherLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Mother language, study language and level, picked from the server's lists and confirmed
 * (the confirm screen names both languages), are saved to the profile with the app's codes.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectStudyLngConfirmActiviryTest {

    /** Each screen asks for its list 500 ms after it opens; Next is on once the list is there */
    private static void loaded(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> screen.findViewById(R.id.tv_next).isSelected());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Turns the screen's wheel to the row at index */
    private static void turn(Activity screen, int index) {
        ((WheelVerticalView) screen.findViewById(R.id.wheel_view)).setCurrentItem(index);
    }

    @Test
    public void languagesAndLevelSavedToProfile() {
        signUpByPhone(newPhone(), "secret1");

        // The languages the server lists (the third mother language, the second to learn)
        SelectMotherLanguageActivity mother = open(SelectMotherLanguageActivity.class, null);
        loaded(mother);
        turn(mother, 2);
        click(mother, R.id.tv_next);
        SelectStudyLanguageActivity study = next(SelectStudyLanguageActivity.class);
        loaded(study);
        turn(study, 1);
        click(study, R.id.tv_next);
        SelectStudyLngGradeActivity grade = next(SelectStudyLngGradeActivity.class);
        loaded(grade);
        click(grade, R.id.tv_next);
        SelectStudyLngConfirmActiviry confirm = next(SelectStudyLngConfirmActiviry.class);
        assertEquals("My native language is Japanese", text(confirm, R.id.tv_mother_lng));
        assertEquals("I want to learn Chinese", text(confirm, R.id.tv_study_lng));
        click(confirm, R.id.tv_confirm);
        started(PhoneListActivity.class);

        UserBasicInfoResponse.Config config = WDApp.getInstance().getUserInfo2().config;
        assertEquals("Japanese", config.nativeLanguage.id);
        assertEquals("Chinese", config.learningLanguage.id);
        assertEquals("Rookie", config.learningLanguageLevel.id);
    }
}
