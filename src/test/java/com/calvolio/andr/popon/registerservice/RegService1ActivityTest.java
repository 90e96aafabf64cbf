/*
 * Walks the tutor application from the Me tab through the profile, intro clip and voice pages to
 * the completion page, then reads the single provider record the server kept. A device recorder
 * shadow and the @Before camera, profile and storage setup let the recording screens run. Fake
 * main-looper time stands in for recording length. Each choice screen is started by the page,
 * built by hand from its intent, driven through a small lambda, and its result is fed back to the
 * page. One test checks how the voice page rebuilds a stale answer list, another the clip length
 * floor.
 */
package com.calvolio.andr.popon.registerservice;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.RegtutorInfo;
import com.calvolio.andr.entity.response.ApplyFlowResponse;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.StartFlow;
import com.calvolio.andr.popon.main.HomeFlow;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.main.fragment.MainFragment;
import com.calvolio.andr.popon.mainprofile.PersonCenterFragment;
import com.calvolio.andr.popon.myservice.ServiceOptionActivity;
import com.calvolio.andr.popon.profilecurrentcity.CurrentCityActivity;
import com.calvolio.andr.popon.profileedit.EducationListActivity;
import com.calvolio.andr.popon.profileedit.InformationEditActivity;
import com.calvolio.andr.popon.profileedit.InformationListActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The tutor option, reached from the Me tab once it has loaded the profile, opens the
 * application with the questions kept for tutors of the user's language, and asking for them keeps
 * nothing. A user applies to tutor: the profile (each choice made on its own screen), a 20 s introduction
 * clip, a spoken answer to the server's question; the application the server gets holds them all.
 * A clip stopped before its 15 s is not taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartFlow.DeviceRecorder.class)
public class RegService1ActivityTest {

    /** The phone: a back camera with its recording profile and free storage */
    @Before
    public void phone() {
        // Camera id 0 is registered as back-facing, and the high-quality profile below is added
        // for that same id.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Arguments in order: 60 s duration, high quality, MPEG-4 with H.264 video at 1,000,000
        // bit/s, 30 fps and 640×480, then AAC audio at 96,000 bit/s, 44,100 Hz and 1 channel.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(60,
                CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                1000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Total, free and available block counts of 100000 each are registered for external
        // storage, so a free-space check finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
    }

    @Test
    public void tutorApplicationCarriesProfileClipAndAnswer() throws Exception {
        // a user who chose the languages at the start
        HomeFlow.account(false);
        // Seeds the three tag lists the hometown, industry and education pickers read, with ids
        // de, edu and ma that the final record must carry.
        LessonFlow.add("calvolio_uaas_api/v1/tag/regions", "id", "de", "display", "Germany", "parentId", "0");
        LessonFlow.add("calvolio_uaas_api/v1/tag/industries", "id", "edu", "display", "Education");
        LessonFlow.add("calvolio_uaas_api/v1/tag/degrees", "id", "ma", "display", "Master");
        // The questions kept for tutors of the user's native language (Chinese), and one for chat pals
        LessonFlow.add("calvolio_isp_api/v1/provider/applyQuestions", "service", "Tutor", "language", "Chinese",
                "questionId", "7", "question", "How would you start a first lesson?", "minDuration", "30");
        // The ChatPal question, id 8, is there so the last check can show the application holds
        // only the Tutor question, id 7.
        LessonFlow.add("calvolio_isp_api/v1/provider/applyQuestions", "service", "ChatPal", "language", "Chinese",
                "questionId", "8", "question", "What do you like to talk about?", "minDuration", "30");

        // The tutor option, from the Me tab once it has loaded my profile, opens the application with the
        // server's questions; asking for them keeps nothing
        int kept = server().store.records("calvolio_isp_api/v1/provider").size();
        MainActivity home = open(MainActivity.class, null);
        // The Me tab is tapped only after MainFragment is current, and its title must have text
        // before the tutor option is used.
        MainFragment main = waitFor(() -> (MainFragment) home.getmCurrentFragment());
        click(home, R.id.rela_buttom_5);
        View me = waitFor(() -> main.getmCurrentFragment() instanceof PersonCenterFragment ? main.getmCurrentFragment().getView() : null);
        waitFor(() -> ((TextView) me.findViewById(R.id.tv_main_title)).length() > 0);
        click(home, R.id.rela_tab_tea);
        click(home, R.id.fl_service_tea);
        ServiceOptionActivity options = next(ServiceOptionActivity.class);
        click(options, R.id.tv_option_tutor);
        RegService1Activity profile = next(RegService1Activity.class);
        assertEquals(kept, server().store.records("calvolio_isp_api/v1/provider").size());
        // Each field's label sits beside it, at its height
        shadowOf(Looper.getMainLooper()).idle();
        int[][] rows = {{R.id.tv_name_tip, R.id.edt_name}, {R.id.tv_sex_tip, R.id.rela_man},
                {R.id.tv_hometown_tip, R.id.tv_hometown}, {R.id.tv_industry_tip, R.id.tv_industry},
                {R.id.tv_occupation_tip, R.id.tv_occupation}, {R.id.tv_school_tip, R.id.tv_school},
                {R.id.tv_education_tip, R.id.tv_education}, {R.id.tv_second_lng_tip, R.id.tv_second_lng}};
        for (int[] row : rows) {
            View label = profile.findViewById(row[0]);
            View field = profile.findViewById(row[1]);
            int[] labelAt = new int[2];
            int[] fieldAt = new int[2];
            label.getLocationInWindow(labelAt);
            field.getLocationInWindow(fieldAt);
            // The label's right edge must not pass the field's left edge, and their vertical spans
            // must overlap. For example, a label at y=100 with height 40 and a field at y=110 with
            // height 30 pass, because 100 < 140 and 110 < 140.
            assertTrue(labelAt[0] + label.getWidth() <= fieldAt[0] && labelAt[1] < fieldAt[1] + field.getHeight()
                    && fieldAt[1] < labelAt[1] + label.getHeight());
        }
        type(profile, R.id.edt_name, "Lena Vogt");
        click(profile, R.id.rela_woman);
        answer(profile, R.id.tv_hometown, CurrentCityActivity.class, s -> pick(s, "Germany"));
        // The industry and education lists need a confirm-menu tap after the pick, while the
        // hometown screen closes on the row tap alone.
        answer(profile, R.id.tv_industry, InformationListActivity.class, s -> confirm(pick(s, "Education")));
        answer(profile, R.id.tv_education, EducationListActivity.class, s -> confirm(pick(s, "Master")));
        // Occupation and school both open the same free-text screen; each answer is typed and then
        // confirmed.
        answer(profile, R.id.tv_occupation, InformationEditActivity.class, s -> confirm(typed(s, "Teacher")));
        answer(profile, R.id.tv_school, InformationEditActivity.class, s -> confirm(typed(s, "Bonn University")));
        click(profile, R.id.tv_apply_next);

        RegServiceVideoActivity video = next(RegServiceVideoActivity.class);
        // hasRoom on the third step label is what tells a tutor's steps apart from a chat pal's.
        assertTrue("a tutor's steps show the voice test", hasRoom(video.findViewById(R.id.tv_apply_three)));
        // Recording runs for 20 s of fake time between the two taps, above the 15 s floor the last
        // test checks.
        answer(video, R.id.tv_record_start, RegServiceMDRecorderActivity.class, recorder -> {
            shown(recorder);
            click(recorder, R.id.rela_record);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            click(recorder, R.id.rela_record);
        });
        click(video, R.id.tv_apply_next);

        // One page a question; the answer is spoken for 35 s of the 30 s asked for
        RegServiceVoiceActivity voice = next(RegServiceVoiceActivity.class);
        // The looper is idled so the first question's text is laid out before it is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LessonFlow.shows(voice.getWindow().getDecorView(), "How would you start a first lesson?"));
        // the page's record, back and Next buttons show whole below the question
        ImageView back = voice.findViewById(R.id.iv_apply_back);
        assertTrue(hasRoom(voice.findViewById(R.id.img_voice)) && hasRoom(voice.findViewById(R.id.tv_apply_next))
                && back.getDrawable() != null && hasRoom(back));
        click(voice, R.id.img_voice);
        // Thirty-five seconds between the start and stop taps exceeds the question's minDuration
        // of 30 seeded above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
        click(voice, R.id.img_voice);
        assertTrue("the kept answer's play ring shows whole", hasRoom(voice.findViewById(R.id.circleview)));
        click(voice, R.id.tv_apply_next);

        RegServiceCompleteActivity done = next(RegServiceCompleteActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // the steps lie side by side, white on their art, as on the video page
        int[] first = new int[2];
        done.findViewById(R.id.tv_apply_one).getLocationInWindow(first);
        for (int step : new int[] {R.id.tv_apply_one, R.id.tv_apply_two, R.id.tv_apply_three, R.id.tv_apply_four}) {
            TextView label = done.findViewById(step);
            int[] at = new int[2];
            label.getLocationInWindow(at);
            // Every step label must share the first label's y, have room, and use white text.
            assertTrue(hasRoom(label) && at[1] == first[1] && label.getCurrentTextColor() == Color.WHITE);
        }
        assertEquals(done.getString(R.string.apply_tutor_thanks), ((TextView) done.findViewById(R.id.tv_tips)).getText().toString());
        Map<String, Object> application = server().store.records("calvolio_isp_api/v1/provider").get(0);
        assertEquals("Tutor", application.get("service"));
        // Keys are read in a fixed order and joined with ", ". A missing key would show as "null"
        // through String.valueOf, and "Female" comes from the woman button tapped earlier.
        assertEquals("Lena Vogt, Female, de, edu, ma, Teacher, Bonn University",
                Stream.of("trueName", "sex", "homeCountry", "industry", "degree", "job", "school")
                        .map(application::get).map(String::valueOf).collect(Collectors.joining(", ")));
        assertNotNull("the clip is uploaded", server().uploads.file((String) application.get("selfIntroductionVideo")));
        // tutorApplyAnswers is kept as a JSON string of an array; its first object must hold
        // question 7 and the upload name of the spoken answer.
        JsonObject spoken = new JsonParser().parse((String) application.get("tutorApplyAnswers")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(7, spoken.get("questionId").getAsInt());
        assertNotNull("the spoken answer is uploaded", server().uploads.file(spoken.get("value").getAsString()));
    }

    @Test
    public void shorterAnswerListFromAnEarlierTryStartsAgainForTheseQuestions() {
        HomeFlow.account(false);
        // The shared apply info is cleared first, then given one earlier answer for question 5
        // while two questions, 7 and 9, are asked.
        AppConfigsInfo.getInstance().setRegtutorInfoNull();
        RegtutorInfo apply = AppConfigsInfo.getInstance().getRegtutorInfo();
        RegtutorInfo.QuestionsInfo earlier = new RegtutorInfo.QuestionsInfo();
        earlier.setQuestion_id(5);
        apply.getQuestions().add(earlier);
        List<ApplyFlowResponse.QuesDefinition> asked = new ArrayList<>();
        for (int id : new int[] {7, 9}) {
            ApplyFlowResponse.QuesDefinition question = new ApplyFlowResponse.QuesDefinition();
            question.questionId = id;
            question.question = "Question " + id;
            question.minDuration = 30;
            asked.add(question);
        }
        apply.setQuesDefinitions(asked);
        apply.setQuestionsSize(asked.size());
        apply.setServiceCode("Tutor");

        // Opening the voice page must swap the one stale entry for one entry per asked question,
        // in the order 7 then 9.
        open(RegServiceVoiceActivity.class, null);
        assertEquals(Arrays.asList(7, 9),
                apply.getQuestions().stream().map(RegtutorInfo.QuestionsInfo::getQuestion_id).collect(Collectors.toList()));
    }

    @Test
    public void clipShorterThan15SecondsIsNotTaken() {
        // as the introduction page opens it
        RegServiceMDRecorderActivity recorder = open(RegServiceMDRecorderActivity.class, null);
        shown(recorder);
        click(recorder, R.id.rela_record);
        // Ten seconds is below the 15 s floor, so the stop tap must raise the too-short toast and
        // keep the screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        click(recorder, R.id.rela_record);
        assertTrue(LessonFlow.toastSays(recorder.getString(R.string.apply_self_shorttime)));
        assertFalse(recorder.isFinishing());

        // Six more seconds bring the clip to 16 s since recording began, which passes the floor;
        // this time the tap must finish the screen with a video path.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        click(recorder, R.id.rela_record);
        assertTrue(recorder.isFinishing());
        assertNotNull(shadowOf(recorder).getResultIntent().getStringExtra(RegServiceMDRecorderActivity.EXTRA_RECORD_VIDEO_PATH));
    }

    /** Taps a field of a page, makes the choice on the screen it opens and hands the result back */
    private static <T extends Activity> void answer(Activity page, int field, Class<T> screen, Consumer<T> choose) {
        // Clicking the field must start the given screen; its intent is kept so the result can be
        // returned against it.
        click(page, field);
        Intent asked = started(screen);
        T opened = Robolectric.buildActivity(screen, asked).setup().get();
        choose.accept(opened);
        // The page gets the result only after the choice has finished the opened screen.
        waitFor(opened::isFinishing);
        shadowOf(page).receiveResult(asked, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    private static <T extends Activity> T pick(T screen, String row) {
        LessonFlow.tap(waitFor(() -> LessonFlow.rowOf(screen.getWindow().getDecorView(), row)));
        return screen;
    }

    private static <T extends Activity> T typed(T screen, String text) {
        type(screen, R.id.edt_information, text);
        return screen;
    }

    private static void confirm(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_confirm);
    }

    /** What the window manager does for a shown screen: its window is visible and its surfaces are made */
    private static void shown(Activity screen) {
        screen.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Every callback registered on the fake surface holder gets surfaceCreated, since the
        // recorders wait on a surface before recording.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.surfaceview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }
}
