/*
 * Robolectric tests of the ended-activity screen. The first test joins a student to an activity
 * that is over and places an avatar file in the header cache directory. It then expects the status
 * block, the lasted-days text and that cached bitmap. The second seeds the fake server with
 * star-rating keywords and has the creator set a pass mark and publish certificates. It checks
 * that the award state survives reopening, then switches to the student, who sees the graduation
 * label, rates five stars with a tag and submits. Finally the stored evaluations are searched for
 * that activity, tag and star count.
 */
package com.calvolio.andr.popon.trainingcamp.activitiesstatus;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.finals.FileContants;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A student of an ended activity sees the results of the days it lasted, with their saved avatar
 * (under native graphics, as the start runs the app); the creator issues the certificates, which
 * stay issued, and a student remarks on the activity with a tag.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesEndActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs the app
    public void studentSeesResultsOfEndedActivity() throws Exception {
        CampFlow.newUser();
        // The 4 given here is the figure the lasted-for text must show later.
        String id = CampFlow.createActivity("Ended camp", -10, 4, "0", 10);
        CampFlow.newUser();
        CampFlow.join(id);
        // The student's avatar, saved by the image loader on an earlier visit
        WDApp.getInstance().getUserInfo2().avatar = "http://image1.media.example/student.png";
        // The file is named after the last path segment of the avatar URL set above.
        File saved = new File(FileContants.FilePathUHeader, "student.png");
        // Parent directories are created so the write below does not fail on a missing folder.
        saved.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(saved)) {
            // A 6 by 6 bitmap; its width of 6 later identifies this file on screen.
            Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ActivitiesEndActivity end = open(ActivitiesEndActivity.class, new Intent()
                .putExtra(ActivitiesEndActivity.EXTRA_OAC_TITLE, "Ended camp")
                .putExtra(ActivitiesEndActivity.EXTRA_OAC_ID, id));
        // The status block may not be inflated yet, hence the null check before reading its
        // visibility.
        waitFor(() -> end.findViewById(R.id.ll_stu_status) != null
                && end.findViewById(R.id.ll_stu_status).getVisibility() == View.VISIBLE);
        waitFor(() -> end.getString(R.string.activity_lasted_for, "4")
                .equals(((TextView) end.findViewById(R.id.tv_continued_data)).getText().toString()));
        // its ranking row shows the saved avatar
        ImageView avatar = end.findViewById(R.id.img_ranking_avatar);
        // A bitmap width of 6 shows the ranking avatar came from the saved file.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 6);
    }

    @Test
    public void issuedCertificateStaysAndStudentRemarks() {
        String creator = CampFlow.newUser();
        String id = CampFlow.createActivity("Finished camp", -10, 4, "0", 10);
        String student = CampFlow.newUser();
        CampFlow.join(id);
        // One keyword with a key and a display value; the remark is expected to send the key and
        // show the value.
        Map<String, Object> keyword = new HashMap<>();
        keyword.put("key", "WELL_PLANNED");
        keyword.put("value", "Well planned");
        Map<String, Object> stars = new HashMap<>();
        stars.put("fromStars", 5);
        stars.put("desc", "Excellent");
        stars.put("keywords", Collections.singletonList(keyword));
        // The keywords are stored for the five-star level, so they appear when the student rates
        // five.
        server().store.add("calvolio_uals_api/v1/orgactivity/eval/evalKeyWordsEnums", stars, null);

        // The creator awards: pass mark on the set-up screen, then publish on the certificate
        CampFlow.logIn(creator);
        ActivitiesEndActivity end = openEnd(id);
        TextView award = end.findViewById(R.id.tv_award);
        waitFor(() -> award.isShown() && end.getString(R.string.prove_award).contentEquals(award.getText()));
        assertFalse("a student's ranking is not the creator's", end.findViewById(R.id.tv_ranking_name).isShown());
        click(end, R.id.tv_award);
        ActivitiesSetCertificateActivity setUp = next(ActivitiesSetCertificateActivity.class);
        // A pass mark of 0; the student, who has no scores, later sees the graduation label.
        type(setUp, R.id.edt_score, "0");
        click(setUp, R.id.tv_check);
        ActivitiesCertificateActivity certificate = next(ActivitiesCertificateActivity.class);
        click(certificate, R.id.tv_share);
        // After publishing, the share button's text turns to the awarded label.
        waitFor(() -> certificate.getString(R.string.award_ed)
                .contentEquals(((TextView) certificate.findViewById(R.id.tv_share)).getText()));

        // A fresh screen must show the award as done, so the state comes from the server and not
        // from the screen just used.
        ActivitiesEndActivity reopened = openEnd(id);
        waitFor(() -> reopened.getString(R.string.award_ed)
                .contentEquals(((TextView) reopened.findViewById(R.id.tv_award)).getText()));

        // The student has the certificate and remarks with a tag
        CampFlow.logIn(student);
        ActivitiesEndActivity mine = openEnd(id);
        waitFor(() -> mine.findViewById(R.id.tv_award).isShown() && mine.getString(R.string.prove_graduation)
                .contentEquals(((TextView) mine.findViewById(R.id.tv_award)).getText()));
        assertFalse("no lesson ratings without scores", mine.findViewById(R.id.tv_micro_max_name).isShown());
        // The options item opens the remark screen.
        mine.onOptionsItemSelected(new RoboMenuItem(R.id.action_control));
        ActivitiesRemarkActivity remark = next(ActivitiesRemarkActivity.class);
        ((RatingBar) remark.findViewById(R.id.ratbar)).setRating(5);
        // The tags arrive from the seeded server data, so the search is retried until one reads
        // Well planned.
        View tag = waitFor(() -> tagOf(remark.findViewById(R.id.lay_fields), "Well planned"));
        LessonFlow.tap(tag);
        // Submit is enabled only once a rating and a tag are chosen.
        assertTrue(remark.findViewById(R.id.tv_submit).isEnabled());
        click(remark, R.id.tv_submit);
        waitFor(remark::isFinishing);
        // sent is ORed over every record. The tag must be stored by its key, WELL_PLANNED, and the
        // stars as the string 5.
        boolean sent = false;
        synchronized (server().store) {
            for (Map<String, Object> eval : server().store.records("calvolio_uals_api/v1/orgactivity/eval")) {
                sent |= id.equals(eval.get("activityId")) && "WELL_PLANNED".equals(eval.get("keywords"))
                        && "5".equals(eval.get("stars"));
            }
        }
        assertTrue("the remark reaches the server", sent);
    }

    private static ActivitiesEndActivity openEnd(String id) {
        return open(ActivitiesEndActivity.class, new Intent()
                .putExtra(ActivitiesEndActivity.EXTRA_OAC_TITLE, "Finished camp")
                .putExtra(ActivitiesEndActivity.EXTRA_OAC_ID, id));
    }

    /** The tag reading text among the remark's tags */
    private static View tagOf(View view, String text) {
        // Depth-first search for the first TextView whose text equals text, clickable or not; it
        // returns null if there is none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tagOf(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
