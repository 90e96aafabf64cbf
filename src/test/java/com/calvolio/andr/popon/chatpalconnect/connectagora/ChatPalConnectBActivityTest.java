package com.calvolio.andr.popon.chatpalconnect.connectagora;

import static com.calvolio.andr.popon.StartFlow.next;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.calvolio.andr.entity.message.LearnerInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.mainearth.OrderFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The learner confirms the provider who took the request; the provider's call screen opens for it */
@RunWith(RobolectricTestRunner.class)
public class ChatPalConnectBActivityTest {

    @After
    public void tearDown() {
        OrderFlow.close();
    }

    @Test
    public void learnersConfirmOpensTheCall() {
        Map<String, Object> order = OrderFlow.acceptRequest();
        // the accept is through: the provider waits for the learner's confirm, which the server passes on
        OrderFlow.confirm(order);

        ChatPalConnectBActivity call = next(ChatPalConnectBActivity.class);
        assertEquals("Ana Learner", ((TextView) call.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(order.get("id"), ((LearnerInfo) call.getIntent().getSerializableExtra("extra_learner_info")).order_id);
    }
}
