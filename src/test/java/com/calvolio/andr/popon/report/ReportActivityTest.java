package com.calvolio.andr.popon.report;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RadioButton;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.calvolio.andr.popon.tutorkitshow.ToastCheck;

import java.util.List;
import java.util.Map;

/** J2: reporting a video; a report without a reason is not sent, one with a reason reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void videoReportNeedsAReasonAndIsSent() {
        String userId = CampFlow.newUser();
        // As the share sheet of a video opens it: type "5", the video's id
        ReportActivity report = open(ReportActivity.class, new Intent()
                .putExtra("extra_type", "5").putExtra("extra_id", "video-42"));

        click(report, R.id.tv_submit);
        assertEquals(report.getString(R.string.toast_please_fill), ToastCheck.latest());

        ((RadioButton) report.findViewById(R.id.rb_reason_3)).setChecked(true);
        type(report, R.id.edt_content, "Insults in the comments");
        click(report, R.id.tv_submit);
        waitFor(report::isFinishing);

        List<Map<String, Object>> reports = server().store.records("calvolio_uaas_api/v1/user/report");
        Map<String, Object> sent = null;
        synchronized (server().store) {
            for (Map<String, Object> r : reports) {
                if ("video-42".equals(r.get("keyId")) && userId.equals(r.get("userId"))) {
                    sent = r;
                }
            }
        }
        assertEquals("3", sent.get("enumId"));
        assertEquals("5", sent.get("type"));
        assertEquals("Insults in the comments", sent.get("content"));
    }
}
