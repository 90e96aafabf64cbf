package com.calvolio.andr.popon.trainingcamp.activitiescontent;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.gettutorshow.GetTutorShowActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * H4: a member studies the day's tutor lesson of a running activity and calls the activity's
 * tutors for it; with no tutor in the activity the call reaches nobody and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorContentActivityTest {

    @Test
    public void dayLessonCallsTheActivitysTutors() {
        String id = activity(true);
        TutorContentActivity lesson = openLesson(id);
        click(lesson, R.id.tv_call);
        Intent wait = started(GetTutorShowActivity.class);
        assertEquals(1, wait.getIntExtra("extra_match_count", 0));
        PushMultipleTutorRequest request = (PushMultipleTutorRequest) wait.getSerializableExtra("extra_publish_request");
        assertEquals("Ordering coffee", request.getMaterialName());
        assertEquals(id, request.getGroupId());
    }

    @Test
    public void callWithoutTutorsSaysSo() {
        TutorContentActivity lesson = openLesson(activity(false));
        click(lesson, R.id.tv_call);
        waitFor(() -> lesson.getString(R.string.toast_group_tutors_null).equals(ToastCheck.latest()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A running activity (with a tutor, if asked) whose day lesson the organiser set; a new member signed in */
    private static String activity(boolean withTutor) {
        CampFlow.newUser();
        String id = CampFlow.createActivity("Cafe camp", -1, 5, "0", 10);
        Map<String, Object> lesson = new HashMap<>();
        lesson.put("oacId", id);
        lesson.put("resourceId", "lesson-" + id);
        lesson.put("maId", "m-" + id);
        lesson.put("maTitle", "Ordering coffee");
        lesson.put("maDuration", 25);
        server().store.add("calvolio_uals_api/v1/orgactivity/orgact/resource/material", lesson, null);
        if (withTutor) {
            CampFlow.newUser();
            CampFlow.join(id, "Tutor");
        }
        CampFlow.newUser();
        CampFlow.join(id);
        return id;
    }

    /** As the activity's day schedule opens a tutor lesson */
    private static TutorContentActivity openLesson(String id) {
        TutorContentActivity lesson = open(TutorContentActivity.class, new Intent()
                .putExtra("extra_oac_id", id).putExtra("extra_oac_title", "Cafe camp")
                .putExtra("extra_resource_id", "lesson-" + id).putExtra("extra_group_id", id)
                .putExtra("extra_plan_id", id).putExtra("extra_planschedule_id", "s1")
                .putExtra("extra_day_time", "").putExtra(TutorContentActivity.EXTRA_IS_TEA, false));
        waitFor(() -> "Ordering coffee".contentEquals(((TextView) lesson.findViewById(R.id.tv_class_name)).getText()));
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.tv_call).getVisibility());
        return lesson;
    }
}
