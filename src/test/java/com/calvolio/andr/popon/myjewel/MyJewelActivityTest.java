package com.calvolio.andr.popon.myjewel;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** P6: the gifts I received show on the gift tab. */
@RunWith(RobolectricTestRunner.class)
public class MyJewelActivityTest {

    @Test
    public void receivedGiftShowsOnTheGiftTab() {
        String userId = CampFlow.newUser();
        Map<String, Object> gift = new HashMap<>();
        gift.put("userId", userId);
        gift.put("fromUserName", "Alice");
        gift.put("giftName", "Rose");
        gift.put("amount", "3");
        gift.put("giftValue", "30");
        server().store.add("calvolio_uaas_api/v1/user/gift", gift, null);

        MyJewelActivity jewels = open(MyJewelActivity.class, null);
        waitFor(() -> {
            View list = jewels.findViewById(R.id.recycler_view);
            return list instanceof RecyclerView && CampFlow.shows((RecyclerView) list, "Alice")
                    && CampFlow.shows((RecyclerView) list, "Rose x 3");
        });
    }
}
