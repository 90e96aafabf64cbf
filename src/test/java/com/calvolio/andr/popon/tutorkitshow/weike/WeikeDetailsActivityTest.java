package com.calvolio.andr.popon.tutorkitshow.weike;

import static com.calvolio.andr.popon.StartFlow.click;
import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** I4: studying a micro-class shows its title and content, and leads to its answer card (I5). */
@RunWith(RobolectricTestRunner.class)
public class WeikeDetailsActivityTest {

    @Test
    public void microClassShowsItsContentAndOpensTheAnswerCard() {
        CampFlow.newUser();
        String id = "mc-" + System.nanoTime();
        Map<String, Object> microclass = map("title", "At the cafe", "description", "Ordering drinks", "language", "en");
        microclass.put("microclassResources", Arrays.asList(map("type", "Text", "content", "Say: a cup of tea, please")));
        microclass.put("repeatResources", Arrays.asList(map("id", "r1", "content_en", "A cup of tea, please")));
        Map<String, Object> info = map("microclassId", id);
        info.put("microclass", microclass);
        server().store.add("calvolio_uals_api/v1/clockin", info, null);

        // As a micro-class list opens it
        WeikeDetailsActivity details = open(WeikeDetailsActivity.class, new Intent().putExtra("extra_microclass_id", id));
        TextView title = details.findViewById(R.id.tv_title);
        waitFor(() -> "At the cafe".contentEquals(title.getText()));
        RecyclerView content = details.findViewById(R.id.recycler_view);
        waitFor(() -> content.getAdapter().getItemCount() == 1 && content.findViewHolderForAdapterPosition(0) != null);
        View item = content.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Say: a cup of tea, please", ((TextView) item.findViewById(R.id.tv_weike)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_train).getVisibility());

        click(details, R.id.tv_train);
        Intent card = started(WeikeTrainDetailsActivity.class);
        assertEquals(id, card.getStringExtra(WeikeTrainDetailsActivity.EXTRA_MICROCLASS_ID));
        assertEquals("At the cafe", card.getStringExtra(WeikeTrainDetailsActivity.EXTRA_MICROCLASS_TITLE));
    }

    private static Map<String, Object> map(String... keyValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put(keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
