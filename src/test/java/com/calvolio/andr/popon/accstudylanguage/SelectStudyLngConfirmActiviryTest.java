package com.calvolio.andr.popon.accstudylanguage;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.accaddress.PhoneListActivity;
import com.calvolio.andr.popon.accmotherlanguage.SelectMotherLanguageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** B1–B3: mother language, study language and level, confirmed, are saved to the profile. */
@RunWith(RobolectricTestRunner.class)
public class SelectStudyLngConfirmActiviryTest {

    private static void tag(String type, String id, String name) {
        Map<String, String> tag = new HashMap<>();
        tag.put("id", id);
        tag.put("name", name);
        tag.put("display", name);
        server().store.add("calvolio_uaas_api/v1/tag/" + type, tag, null);
    }

    @Test
    public void languagesAndLevelSavedToProfile() {
        tag("native_languages", "zh", "Chinese");
        tag("learning_languages", "en", "English");
        tag("language_levels", "b1", "Intermediate");
        signUpByPhone(newPhone(), "secret1");

        SelectMotherLanguageActivity mother = open(SelectMotherLanguageActivity.class, null);
        waitFor(() -> mother.findViewById(R.id.tv_next).isSelected());
        click(mother, R.id.tv_next);
        SelectStudyLanguageActivity study = next(SelectStudyLanguageActivity.class);
        waitFor(() -> study.findViewById(R.id.tv_next).isSelected());
        click(study, R.id.tv_next);
        SelectStudyLngGradeActivity grade = next(SelectStudyLngGradeActivity.class);
        waitFor(() -> grade.findViewById(R.id.tv_next).isSelected());
        click(grade, R.id.tv_next);
        SelectStudyLngConfirmActiviry confirm = next(SelectStudyLngConfirmActiviry.class);
        click(confirm, R.id.tv_confirm);
        started(PhoneListActivity.class);

        UserBasicInfoResponse.Config config = WDApp.getInstance().getUserInfo2().config;
        assertEquals("zh", config.nativeLanguage.id);
        assertEquals("en", config.learningLanguage.id);
        assertEquals("b1", config.learningLanguageLevel.id);
    }
}
