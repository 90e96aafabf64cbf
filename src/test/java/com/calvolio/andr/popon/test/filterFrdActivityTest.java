package com.calvolio.andr.popon.test;

import static com.calvolio.andr.popon.StartFlow.hasRoom;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The provider filter demo screen (no opener) lists the chat pals the server offers. */
@RunWith(RobolectricTestRunner.class)
public class filterFrdActivityTest {

    @Test
    public void listsTheOfferedChatPals() {
        CampFlow.newUser();
        Map<String, Object> pal = new HashMap<>();
        pal.put("name", "Lin Wei");
        pal.put("service", "ChatPal");
        server().store.add("calvolio_isp_api/v1/isp/order/serve/custom", pal, null);

        filterFrdActivity filter = open(filterFrdActivity.class, null);
        RecyclerView list = filter.findViewById(R.id.rec_view_filter);
        waitFor(() -> CampFlow.shows(list, "Lin Wei"));
        // the card's call button (the home screen's filter bar listens to it) shows its word
        assertTrue(hasRoom(list.getChildAt(0).findViewById(R.id.fl_tel)));
    }
}
