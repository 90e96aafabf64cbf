/*
 * Opens the post-session rating screen the way the session screen does, with a chat-pal session in
 * a bundle. The test checks that submit starts disabled and that the follow button turns into its
 * followed label. It also checks that a second open of the screen reads that follow back from the
 * server.
 */
package com.calvolio.andr.popon.remark;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.entity.message.TutorInfo;
import com.calvolio.andr.popon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** After a chat-pal session the learner follows the chat pal; no rating is sent without a tag. */
@RunWith(RobolectricTestRunner.class)
public class RemarkTutorActivityTest {

    @Test
    public void followTheChatPalAfterTheSession() {
        // The first sign-up only supplies the pal's user id; the later one is the learner whose
        // session is current.
        String palId = signUpByPhone(newPhone(), "secret1");
        signUpByPhone(newPhone(), "secret2");

        TutorInfo session = new TutorInfo();
        session.userId = palId;
        session.name = "Ana";
        session.order_id = "order-9";
        session.service = "ChatPal";
        session.serviceLanguage = "English";
        session.duration_real = "900";
        session.reward_real = "30";
        Bundle bundle = new Bundle();
        // The session goes in as a Serializable under "extra_tutor_info", inside a bundle that is
        // itself put under "extra_remark_bundle".
        bundle.putSerializable("extra_tutor_info", session);
        // as the session screen opens it (RemarkTutorActivity.startRemarkTutorActivity)
        Intent opened = new Intent().putExtra("extra_remark_bundle", bundle);
        final RemarkTutorActivity remark = open(RemarkTutorActivity.class, opened);
        // Submit starts disabled because no rating tag has been chosen yet.
        assertFalse(remark.findViewById(R.id.tv_submit).isEnabled());

        // The follow button is read only once it is visible, so the click lands on a shown
        // control.
        final TextView follow = (TextView) waitFor(() -> remark.findViewById(R.id.tv_follow).getVisibility() == View.VISIBLE
                ? remark.findViewById(R.id.tv_follow) : null);
        click(remark, R.id.tv_follow);
        waitFor(() -> remark.getString(R.string.follow_followed_act).contentEquals(follow.getText()));

        // Opened again, the screen shows the follow the server kept
        final RemarkTutorActivity again = open(RemarkTutorActivity.class, opened);
        waitFor(() -> again.getString(R.string.follow_followed_act)
                .contentEquals(((TextView) again.findViewById(R.id.tv_follow)).getText()));
    }
}
