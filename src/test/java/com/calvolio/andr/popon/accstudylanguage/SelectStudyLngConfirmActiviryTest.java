package com.calvolio.andr.popon.accstudylanguage;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accaddress.PhoneListActivity;
import com.calvolio.andr.popon.accmotherlanguage.SelectMotherLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * B1–B3: mother language, study language and level, confirmed (the confirm screen names both
 * languages), are saved to the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectStudyLngConfirmActiviryTest {

    private static void tag(String type, String id, String name) {
        Map<String, String> tag = new HashMap<>();
        tag.put("id", id);
        tag.put("name", name);
        tag.put("display", name);
        server().store.add("calvolio_uaas_api/v1/tag/" + type, tag, null);
    }

    /** Each screen asks for its list 500 ms after it opens; Next is on once the list is there */
    private static void loaded(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> screen.findViewById(R.id.tv_next).isSelected());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void languagesAndLevelSavedToProfile() {
        tag("native_languages", "zh", "Chinese");
        tag("learning_languages", "en", "English");
        tag("language_levels", "b1", "Intermediate");
        signUpByPhone(newPhone(), "secret1");

        SelectMotherLanguageActivity mother = open(SelectMotherLanguageActivity.class, null);
        loaded(mother);
        click(mother, R.id.tv_next);
        SelectStudyLanguageActivity study = next(SelectStudyLanguageActivity.class);
        loaded(study);
        click(study, R.id.tv_next);
        SelectStudyLngGradeActivity grade = next(SelectStudyLngGradeActivity.class);
        loaded(grade);
        click(grade, R.id.tv_next);
        SelectStudyLngConfirmActiviry confirm = next(SelectStudyLngConfirmActiviry.class);
        assertEquals("My native language is Chinese", text(confirm, R.id.tv_mother_lng));
        assertEquals("I want to learn English", text(confirm, R.id.tv_study_lng));
        click(confirm, R.id.tv_confirm);
        started(PhoneListActivity.class);

        UserBasicInfoResponse.Config config = WDApp.getInstance().getUserInfo2().config;
        assertEquals("zh", config.nativeLanguage.id);
        assertEquals("en", config.learningLanguage.id);
        assertEquals("b1", config.learningLanguageLevel.id);
    }
}
