package com.calvolio.andr.popon.video.topic;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;
import com.calvolio.andr.popon.video.record.RecordStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** J4: a video topic's page shows the topic's title and description; its tabs, cover video and Join answer a touch. */
@RunWith(RobolectricTestRunner.class)
public class VideoTopicActivityTest {

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void topicShowsItsInfo() {
        CampFlow.newUser();
        Map<String, Object> info = new HashMap<>();
        info.put("title", "#BeachDays");
        info.put("description", "Say what you love about the sea");
        info.put("videoNum", 7);
        Map<String, Object> language = new HashMap<>();
        language.put("id", WDApp.getInstance().getUserInfo2().getNativeLanguage());
        info.put("languageVto", language);
        Map<String, Object> cover = new HashMap<>();
        cover.put("id", "v-cover");
        Map<String, Object> topic = new HashMap<>();
        topic.put("videoTopicInfo", info);
        topic.put("coverVideoInfo", cover);
        String id = String.valueOf(server().store.add("calvolio_video_api/v1/video/topic", topic, null).get("id"));

        // As the video feed opens it from a video's topic tag
        VideoTopicActivity page = open(VideoTopicActivity.class, new Intent()
                .putExtra(VideoTopicActivity.EXTRA_VIDEO_TOPIC_ID, id)
                .putExtra(VideoTopicActivity.EXTRA_VIDEO_TOPIC_NAME, "#BeachDays"));
        TextView desc = page.findViewById(R.id.tv_topic_desc);
        waitFor(() -> "Say what you love about the sea".contentEquals(desc.getText()));
        assertEquals("#BeachDays", ((TextView) page.findViewById(R.id.tv_topic_name)).getText().toString());

        touch(page.findViewById(R.id.rela_tab_newest));
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        touch(page.findViewById(R.id.rela_tab_hot));
        assertEquals(0, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        touch(page.findViewById(R.id.rl_current_video));
        started(PlayVideoListActivity.class);
        // The topic is in the user's own language: Join opens recording for it
        touch(page.findViewById(R.id.fl_join));
        started(RecordStartActivity.class);
    }
}
