package com.calvolio.andr.popon.video.topic;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** J4: a video topic's page shows the topic's title and description. */
@RunWith(RobolectricTestRunner.class)
public class VideoTopicActivityTest {

    @Test
    public void topicShowsItsInfo() {
        CampFlow.newUser();
        Map<String, Object> info = new HashMap<>();
        info.put("title", "#BeachDays");
        info.put("description", "Say what you love about the sea");
        info.put("videoNum", 7);
        Map<String, Object> topic = new HashMap<>();
        topic.put("videoTopicInfo", info);
        String id = String.valueOf(server().store.add("calvolio_video_api/v1/video/topic", topic, null).get("id"));

        // As the video feed opens it from a video's topic tag
        VideoTopicActivity page = open(VideoTopicActivity.class, new Intent()
                .putExtra(VideoTopicActivity.EXTRA_VIDEO_TOPIC_ID, id)
                .putExtra(VideoTopicActivity.EXTRA_VIDEO_TOPIC_NAME, "#BeachDays"));
        TextView desc = page.findViewById(R.id.tv_topic_desc);
        waitFor(() -> "Say what you love about the sea".contentEquals(desc.getText()));
        assertEquals("#BeachDays", ((TextView) page.findViewById(R.id.tv_topic_name)).getText().toString());
    }
}
