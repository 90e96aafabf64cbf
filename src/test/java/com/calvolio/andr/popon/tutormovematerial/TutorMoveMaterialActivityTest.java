package com.calvolio.andr.popon.tutormovematerial;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.tutormykitcontent.TutorKitContentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** I2: moving a material offers only the tutor's other kits, and moves it into the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class TutorMoveMaterialActivityTest {

    @Test
    public void materialMovesToTheChosenKit() {
        String userId = CampFlow.newUser();
        String from = kit(userId, "Business English");
        String to = kit(userId, "Travel English");

        // As the kit content screen opens it from a material's "move" action
        Intent intent = new Intent()
                .putExtra("materialId", "material-5")
                .putExtra(TutorKitContentActivity.EXTRA_KIT_ID, from)
                .putStringArrayListExtra("extra_kit_list", new ArrayList<>());
        TutorMoveMaterialActivity move = open(TutorMoveMaterialActivity.class, intent);
        RecyclerView kits = move.findViewById(R.id.recycler_view);
        waitFor(() -> kits.getAdapter().getItemCount() == 1 && kits.findViewHolderForAdapterPosition(0) != null);
        View row = kits.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Travel English", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        row.performClick();
        waitFor(move::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(move).getResultCode());
        Map<String, Object> moved = null;
        synchronized (server().store) {
            for (Map<String, Object> r : server().store.records("calvolio_isp_api/v1/kitMaterial")) {
                if ("material-5".equals(r.get("materialId")) && from.equals(r.get("fromKitId"))) {
                    moved = r;
                }
            }
        }
        assertEquals(to, moved.get("kitId"));
    }

    private static String kit(String userId, String name) {
        Map<String, Object> kit = new HashMap<>();
        kit.put("name", name);
        return String.valueOf(server().store.add("calvolio_isp_api/v1/kit", kit, userId).get("id"));
    }
}
