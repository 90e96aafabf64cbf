/*
 * Sends reports from the report screen the way a video's share sheet and a user's profile menu
 * open it, with a type code and an id in the intent. The test then finds the matching record in
 * the server's store by keyId and the reporter's userId. The video test checks that a report
 * without a reason is refused before it is sent. The user test feeds two album pictures through
 * the picker result, checks the preview pager counts both, and checks that the stored image field
 * lists two names.
 */
package com.calvolio.andr.popon.report;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static com.calvolio.andr.popon.StartFlow.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.StartFlow;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;

import java.util.List;
import java.util.Map;

/**
 * Reporting a video; a report without a reason is not sent, one with a reason reaches the server.
 * A user's report with two pictures from the album; both are previewed and both reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void videoReportNeedsAReasonAndIsSent() {
        String userId = CampFlow.newUser();
        // As the share sheet of a video opens it: type "5", the video's id
        ReportActivity report = open(ReportActivity.class, new Intent()
                .putExtra("extra_type", "5").putExtra("extra_id", "video-42"));

        click(report, R.id.tv_submit);
        // Without a checked reason, submit only shows the please-fill toast.
        assertEquals(report.getString(R.string.toast_please_fill), ToastCheck.latest());

        ((RadioButton) report.findViewById(R.id.rb_reason_3)).setChecked(true);
        type(report, R.id.edt_content, "Insults in the comments");
        click(report, R.id.tv_submit);
        waitFor(report::isFinishing);

        List<Map<String, Object>> reports = server().store.records("calvolio_uaas_api/v1/user/report");
        Map<String, Object> sent = null;
        // The records are walked while holding the store's lock; the last match wins, and a
        // missing match leaves sent null, so the next line throws.
        synchronized (server().store) {
            for (Map<String, Object> r : reports) {
                if ("video-42".equals(r.get("keyId")) && userId.equals(r.get("userId"))) {
                    sent = r;
                }
            }
        }
        // rb_reason_3 is expected to be sent as enumId "3", and the intent's type "5" comes back
        // unchanged.
        assertEquals("3", sent.get("enumId"));
        assertEquals("5", sent.get("type"));
        assertEquals("Insults in the comments", sent.get("content"));
    }

    @Test
    public void reportKeepsAndPreviewsTwoPictures() throws Exception {
        String userId = CampFlow.newUser();
        // As a user's profile menu opens it: type "3", the user's id
        ReportActivity report = open(ReportActivity.class, new Intent()
                .putExtra("extra_type", "3").putExtra("extra_id", "user-7"));
        RecyclerView pictures = report.findViewById(R.id.recycler_view);
        Thread.sleep(850);
        // With no pictures yet, position 0 holds the add slot; clicking it opens the
        // picture-source sheet.
        waitFor(() -> pictures.findViewHolderForAdapterPosition(0)).itemView.performClick();
        Dialog sheet = waitFor(ShadowDialog::getLatestDialog);
        StartFlow.tapText(sheet.getWindow().getDecorView(), report.getString(R.string.chat_more_pic));
        Intent picker = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent picked = new Intent();
        // The first clip item is a.png, with an empty label, and b.png is added as a second item,
        // so the result holds two URIs.
        picked.setClipData(ClipData.newRawUri("", StartFlow.image("a.png")));
        picked.getClipData().addItem(new ClipData.Item(StartFlow.image("b.png")));
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, picked);

        Thread.sleep(850);
        // Once the pictures are added, position 0 is the first picture; clicking it starts the
        // pager, which is built from that intent.
        waitFor(() -> pictures.findViewHolderForAdapterPosition(0)).itemView.performClick();
        ImagePagerActivity preview = open(ImagePagerActivity.class, started(ImagePagerActivity.class));
        // The indicator reads "1/2": first position out of the two pictures kept.
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.tv_indicator)).getText().toString());

        ((RadioButton) report.findViewById(R.id.rb_reason_3)).setChecked(true);
        click(report, R.id.tv_submit);
        waitFor(report::isFinishing);
        Map<String, Object> sent = null;
        synchronized (server().store) {
            for (Map<String, Object> r : server().store.records("calvolio_uaas_api/v1/user/report")) {
                if ("user-7".equals(r.get("keyId")) && userId.equals(r.get("userId"))) {
                    sent = r;
                }
            }
        }
        // The image field is a comma-separated string; splitting it must give exactly two entries,
        // one for each picture.
        assertEquals(2, String.valueOf(sent.get("image")).split(",").length);
    }
}
