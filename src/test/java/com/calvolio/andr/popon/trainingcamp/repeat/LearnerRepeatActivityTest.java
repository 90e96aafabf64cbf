package com.calvolio.andr.popon.trainingcamp.repeat;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** I6: a learner's read-after homework opens on the chosen sentence, one page a sentence. */
@RunWith(RobolectricTestRunner.class)
public class LearnerRepeatActivityTest {

    @Test
    public void homeworkOpensOnTheChosenSentence() {
        CampFlow.newUser();
        String microclassId = "mc-" + System.nanoTime();
        sentence(microclassId, "res-a", "Good morning");
        sentence(microclassId, "res-b", "Good night");

        // As the micro-class screen opens it when the second sentence's "repeat" is tapped
        LearnerRepeatActivity repeat = open(LearnerRepeatActivity.class, new Intent()
                .putExtra("extra_weike_id", microclassId)
                .putExtra("extra_target_user_name", "Ms Wang")
                .putExtra("extra_title", "Greetings")
                .putExtra("extra_position", 1));
        TextView index = repeat.findViewById(R.id.tv_index);
        waitFor(() -> "2/2".contentEquals(index.getText()));
        ViewPager pager = repeat.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        TextView sentence = waitFor(() -> shownSentence(repeat));
        // The server answers the newest sentence first, so the second page holds the first one made
        waitFor(() -> "Good morning".contentEquals(sentence.getText()));
    }

    /** The sentence on the page in view */
    private static TextView shownSentence(LearnerRepeatActivity repeat) {
        for (Fragment f : repeat.getSupportFragmentManager().getFragments()) {
            if (f instanceof LearnerRepeatFragment && f.getView() != null && f.isMenuVisible()) {
                return f.getView().findViewById(R.id.tv_voice_repeat);
            }
        }
        return null;
    }

    private static void sentence(String microclassId, String resourceId, String text) {
        Map<String, Object> r = new HashMap<>();
        r.put("microclassId", microclassId);
        r.put("microclassResourceId", resourceId);
        r.put("type", "Repeat");
        r.put("content", "{\"Text\":\"" + text + "\"}");
        r.put("duration", 2);
        server().store.add("calvolio_isp_api/v1/microclass", r, null);
    }
}
