package com.calvolio.andr.popon.report;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.next;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RadioButton;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.friendprofile.FriendActivity;
import com.calvolio.andr.popon.myprofile.ProfileFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** N7: reporting a user from their profile; a report without a reason is refused */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Test
    public void reportReachesTheServer() throws Exception {
        String bob = ProfileFlow.newUser("Bob Stone");
        ProfileFlow.newUser("Amy Reed");
        FriendActivity friend = open(FriendActivity.class, new Intent().putExtra("extra_friend_id", bob));
        // As the profile's menu opens it: type 3, a user
        ReportActivity.startReportActivity(friend, "3", bob);
        ReportActivity report = next(ReportActivity.class);

        click(report, R.id.tv_submit);
        assertEquals(report.getString(R.string.toast_please_fill), ProfileFlow.toast());

        ((RadioButton) report.findViewById(R.id.rb_reason_1)).setChecked(true);
        type(report, R.id.edt_content, "Sends spam");
        click(report, R.id.tv_submit);
        waitFor(report::isFinishing);
        assertEquals(report.getString(R.string.operator_success_info), ProfileFlow.toast());
        Map<String, Object> sent = server().store.records("calvolio_uaas_api/v1/user/report").get(0);
        assertEquals(bob, sent.get("keyId"));
        assertEquals("Sends spam", sent.get("content"));
    }
}
