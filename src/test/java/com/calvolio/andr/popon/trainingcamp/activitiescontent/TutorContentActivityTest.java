/*
 * Robolectric tests of the tutor-lesson screen. Most tests build a running activity through
 * activity(), whose creator plans today's tutor lesson on a stored material and which may also
 * have a tutor member. They reach the lesson through openLesson, which taps the first row of
 * today's schedule on the running-activity screen. Calling then either starts the tutor-matching
 * screen with the material and group, or toasts that the group has no tutors and starts nothing. A
 * later member sees the tutor lesson's counts, learner list and dated record. A separate test
 * drives the recording adapter directly to check that a recycled row plays its own track.
 */
package com.calvolio.andr.popon.trainingcamp.activitiescontent;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvolio.andr.corelib.adapter.recyclergroup.BaseViewHolder;
import com.calvolio.andr.entity.request.PushMultipleTutorRequest;
import com.calvolio.andr.entity.response.MicroClassDetailOrgResponse;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.gettutorshow.GetTutorShowActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.trainingcamp.activitiesstatus.ActivitiesBeginningActivity;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


/**
 * A member studies the day's tutor lesson of a running activity and calls the activity's
 * tutors for it; with no tutor in the activity the call reaches nobody and says so. The lesson
 * shows the members who had it with a tutor and those lessons, each with its date.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorContentActivityTest {

    @Test
    public void dayLessonCallsTheActivitysTutors() {
        // With one tutor in the activity, one match is expected, and the request names the planned
        // material and this activity as its group.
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
        // No tutor joined, so the toast is expected and the queue of started activities must be
        // empty.
        TutorContentActivity lesson = openLesson(activity(false));
        click(lesson, R.id.tv_call);
        waitFor(() -> lesson.getString(R.string.toast_group_tutors_null).equals(ToastCheck.latest()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void lessonShowsMembersAndTheirLessons() {
        // activity() fills index 0 with the tutor's id and index 1 with the member's; the third
        // slot is never written.
        String[] ids = new String[3];
        String id = activity(true, ids);
        String learner = ids[1];
        TutorContentActivity lesson = openLesson(id);
        // The member, the last user signed in, calls. The target id of the started intent is the
        // order that tutorLesson then completes between the tutor and this learner.
        click(lesson, R.id.tv_call);
        String order = started(GetTutorShowActivity.class).getStringExtra("extra_bundle_target_id");
        CampFlow.tutorLesson(order, ids[0], learner);

        // A third user joins and opens the lesson, so the counts and lists come from the other
        // members' records.
        CampFlow.newUser();
        CampFlow.join(id);
        TutorContentActivity other = openLesson(id);
        TextView members = other.findViewById(R.id.tv_member_info);
        // The member line is the completion status label followed by the counts in brackets, here
        // label(1/2).
        waitFor(() -> String.format("%s(%d/%d)", other.getString(R.string.activity_completion_status_stu), 1, 2)
                .contentEquals(members.getText()));
        RecyclerView students = other.findViewById(R.id.recycler_view_student);
        // The student list is ready once its adapter is set and it holds two entries.
        waitFor(() -> students.getAdapter() != null && students.getAdapter().getItemCount() == 2);
        RecyclerView records = other.findViewById(R.id.recycler_view_records);
        // Exactly one lesson record is shown, so the empty-records text must be gone.
        waitFor(() -> records.isShown() && records.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, other.findViewById(R.id.tv_records_null).getVisibility());
        // the lesson was had today
        View record = waitFor(() -> records.findViewHolderForAdapterPosition(0)).itemView;
        // The record's date must read as LessonFlow.day(0) gives it for today.
        assertEquals(LessonFlow.day(0), ((TextView) record.findViewById(R.id.tv_my_date)).getText().toString());
    }

    @Test
    public void rowRecycledFromThePlayingRecordingPlaysItsOwn() {
        // Two tracks with distinct payloads, so each adapter position binds a different recording.
        List<MicroClassDetailOrgResponse.UserTracksDetail> tracks = new ArrayList<>();
        for (String name : new String[] {"Ana", "Ben"}) {
            MicroClassDetailOrgResponse.UserTracksDetail track = new MicroClassDetailOrgResponse.UserTracksDetail();
            track.userNickName = name;
            track.resourceLearnPayload = name + ".m4a";
            tracks.add(track);
        }
        Activity screen = Robolectric.setupActivity(Activity.class);
        TutorContentAdapter adapter = new TutorContentAdapter(screen, tracks);
        // One view holder is bound to both positions, as a RecyclerView does when it recycles a
        // row while scrolling.
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        View play = row.get(R.id.fl_repeat_play);
        adapter.onBindViewHolder(row, 0);
        // Tapping Ana's row starts her recording, shown by the pause drawable on the play button.
        LessonFlow.tap(play);
        assertEquals(R.drawable.repeat_pause, shadowOf(play.getBackground()).getCreatedFromResId());

        // scrolled on: the row now shows Ben's recording, which is not playing, and a tap plays it
        adapter.onBindViewHolder(row, 1);
        // Rebinding the same view to Ben must reset the button to play, even though Ana's
        // recording was playing in it.
        assertEquals(R.drawable.repeat_play, shadowOf(play.getBackground()).getCreatedFromResId());
        LessonFlow.tap(play);
        assertEquals(R.drawable.repeat_pause, shadowOf(play.getBackground()).getCreatedFromResId());
    }

    /** A running activity (with a tutor, if asked) whose creator planned today's tutor lesson; a new member signed in */
    private static String activity(boolean withTutor) {
        // Callers that need no user ids get a two-slot array that is then dropped.
        return activity(withTutor, new String[2]);
    }

    /** As activity(withTutor); users gets the tutor's and the member's ids */
    private static String activity(boolean withTutor, String[] users) {
        // The creator is the first user signed in; it creates the activity and plans its day.
        CampFlow.newUser();
        String id = CampFlow.createActivity("Cafe camp", -1, 5, "0", 10);
        String material = String.valueOf(LessonFlow.add("calvolio_isp_api/v1/kitMaterial", "title", "Ordering coffee",
                "duration", "25").get("id"));
        // Today is planned with the stored material as a Tutor item; openLesson waits for this
        // material's title.
        CampFlow.planDay(id, LessonFlow.day(0), material, "Tutor");
        // Each join follows the newUser it belongs to, so the last user signed in is always the
        // plain member who later calls.
        if (withTutor) {
            users[0] = CampFlow.newUser();
            CampFlow.join(id, "Tutor");
        }
        users[1] = CampFlow.newUser();
        CampFlow.join(id);
        return id;
    }

    /** As the activity's day schedule opens its tutor lesson */
    private static TutorContentActivity openLesson(String id) {
        // EXTRA_IS_TEA false opens the screen in its member view.
        ActivitiesBeginningActivity running = open(ActivitiesBeginningActivity.class, new Intent()
                .putExtra(ActivitiesBeginningActivity.EXTRA_OAC_TITLE, "Cafe camp")
                .putExtra(ActivitiesBeginningActivity.EXTRA_OAC_ID, id)
                .putExtra(ActivitiesBeginningActivity.EXTRA_IS_TEA, false));
        RecyclerView today = running.findViewById(R.id.recycler_view_today_content);
        // Waits until the adapter is set and the first row is laid out; tapping earlier would meet
        // a null view holder.
        waitFor(() -> today.getAdapter() != null && today.findViewHolderForAdapterPosition(0) != null);
        LessonFlow.tap(today.findViewHolderForAdapterPosition(0).itemView);
        TutorContentActivity lesson = next(TutorContentActivity.class);
        // The title proves the lesson detail has loaded, and the call button must be visible
        // before any test clicks it.
        waitFor(() -> "Ordering coffee".contentEquals(((TextView) lesson.findViewById(R.id.tv_class_name)).getText()));
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.tv_call).getVisibility());
        return lesson;
    }
}
