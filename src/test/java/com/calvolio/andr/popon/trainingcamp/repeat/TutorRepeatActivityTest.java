package com.calvolio.andr.popon.trainingcamp.repeat;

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

/** I7: the tutor sees a learner's unscored read-after recording under its sentence and goes to score it. */
@RunWith(RobolectricTestRunner.class)
public class TutorRepeatActivityTest {

    @Test
    public void unscoredRecordingLeadsToScoring() {
        String tutorId = CampFlow.newUser();
        String microclassId = "mc-" + System.nanoTime();
        Map<String, Object> learner = new HashMap<>();
        learner.put("userNickName", "Lily");
        Map<String, Object> recording = new HashMap<>();
        recording.put("trackId", "track-9");
        recording.put("content", "http://cdn.example.org/lily.aac");
        recording.put("duration", 4);
        recording.put("createdTimestamp", System.currentTimeMillis());
        recording.put("userInfo", learner);
        Map<String, Object> sentence = new HashMap<>();
        sentence.put("microclassId", microclassId);
        sentence.put("microclassResourceId", "res-1");
        sentence.put("type", "Repeat");
        sentence.put("content", "{\"Text\":\"Good morning\",\"Audio\":\"http://cdn.example.org/gm.aac\"}");
        sentence.put("duration", 3);
        sentence.put("pn", 1);
        sentence.put("userRepeatDetail", Arrays.asList(recording));
        server().store.add("calvolio_isp_api/v1/microclass", sentence, null);

        // As the tutor's micro-class screen opens it (MyWeikeActivity, tutor side)
        TutorRepeatActivity review = open(TutorRepeatActivity.class, new Intent()
                .putExtra("extra_weike_id", microclassId).putExtra("extra_target_user_id", tutorId));
        RecyclerView list = review.findViewById(R.id.recyclerview);
        // The sentence's header, then the learner's recording
        waitFor(() -> list.getAdapter().getItemCount() >= 2 && list.findViewHolderForAdapterPosition(1) != null);
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Good morning", ((TextView) header.findViewById(R.id.tv_voice_repeat)).getText().toString());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Lily", ((TextView) row.findViewById(R.id.tv_my_name)).getText().toString());
        View score = row.findViewById(R.id.tv_click_score);
        assertEquals(View.VISIBLE, score.getVisibility());

        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        score.performClick();
        Intent scoring = started(ScoreActivity.class);
        assertEquals("track-9", scoring.getStringExtra("extra_trackId"));
    }
}
