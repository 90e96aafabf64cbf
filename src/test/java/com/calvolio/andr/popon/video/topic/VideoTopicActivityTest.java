package com.calvolio.andr.popon.video.topic;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.started;
import static com.calvolio.andr.popon.StartFlow.touch;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.LessonFlow;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.mainvideo.MainVideoActivity;
import com.calvolio.andr.popon.trainingcamp.CampFlow;
import com.calvolio.andr.popon.video.VideoFlow;
import com.calvolio.andr.popon.video.music.MusicVideoFragment;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;
import com.calvolio.andr.popon.video.record.RecordStartActivity;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lasque.tusdk.core.TuSdk;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A video topic's page shows the topic's title and description; its tabs, cover video and Join
 * answer a touch, and its tabs list the topic's own videos; a video published from its Join shows
 * its tag in the feed and the play list, which opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTopicActivityTest {

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void topicShowsItsInfo() throws Exception {
        CampFlow.newUser();
        Map<String, Object> info = new HashMap<>();
        info.put("title", "#BeachDays");
        info.put("description", "Say what you love about the sea");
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

        // Popular opens shown: its word in the shown tab's colour, Newest's in the other; a touch swaps them
        TextView hot = page.findViewById(R.id.tv_tab_hot), newest = page.findViewById(R.id.tv_tab_newest);
        int shown = page.getColor(R.color.clr_09c0ce), other = page.getColor(R.color.clr_80333333);
        assertEquals(Arrays.asList(shown, other), Arrays.asList(hot.getCurrentTextColor(), newest.getCurrentTextColor()));
        touch(page.findViewById(R.id.rela_tab_newest));
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(Arrays.asList(other, shown), Arrays.asList(hot.getCurrentTextColor(), newest.getCurrentTextColor()));
        touch(page.findViewById(R.id.rela_tab_hot));
        assertEquals(0, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        touch(page.findViewById(R.id.rl_current_video));
        started(PlayVideoListActivity.class);
        // The topic is in the user's own language: Join opens recording for it
        touch(page.findViewById(R.id.fl_join));
        Intent record = started(RecordStartActivity.class);
        // The recorder's camera filters start with the home screen, which lies under the topic page
        open(MainActivity.class, null);
        waitFor(() -> TuSdk.shared() != null);
        open(RecordStartActivity.class, record);
        // What is recorded there is published as the topic's
        VideoFlow.publish("My beach", null, null);
        List<Map<String, Object>> published = server().store.where("calvolio_video_api/v1/video", "topicId", id);
        assertEquals(1, published.size());

        // In the feed it shows the topic's tag, which opens the topic, listing it
        MainVideoActivity feed = open(MainVideoActivity.class, null);
        TextView tag = waitFor(() -> LessonFlow.rowOf(feed.getWindow().getDecorView(), "My beach")).findViewById(R.id.tv_topic);
        assertEquals("#BeachDays", tag.getText().toString());
        touch(tag);
        VideoTopicActivity topicPage = open(VideoTopicActivity.class, started(VideoTopicActivity.class));
        assertEquals(Arrays.asList(String.valueOf(published.get(0).get("id"))),
                listed(topicPage, R.id.rela_tab_newest, "video_list_topic_recent"));
        // Played from there, it shows the tag too, which opens the same topic
        touch(((RecyclerView) tab(topicPage, "video_list_topic_recent").findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView);
        RecyclerView played = open(PlayVideoListActivity.class, started(PlayVideoListActivity.class)).findViewById(R.id.rv_video);
        TextView playedTag = waitFor(() -> played.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.tv_topic);
        assertEquals("#BeachDays", playedTag.getText().toString());
        touch(playedTag);
        assertEquals(id, started(VideoTopicActivity.class).getStringExtra(VideoTopicActivity.EXTRA_VIDEO_TOPIC_ID));
    }

    /** Each topic's Popular tab lists only its videos, the most liked first, and Newest the newest first; a touch plays one in the list */
    @Test
    public void tabsListTheTopicsVideos() {
        CampFlow.newUser();
        String beach = topic(), city = topic(), quiet = topic();
        String waves = video(beach), neon = video(city), sand = video(beach), tram = video(city);
        like(waves);
        like(neon);

        VideoTopicActivity page = topicPage(beach);
        assertEquals(Arrays.asList(waves, sand), listed(page, R.id.rela_tab_hot, "video_list_topic_pop"));
        assertEquals(Arrays.asList(sand, waves), listed(page, R.id.rela_tab_newest, "video_list_topic_recent"));
        page = topicPage(city);
        assertEquals(Arrays.asList(neon, tram), listed(page, R.id.rela_tab_hot, "video_list_topic_pop"));
        assertEquals(Arrays.asList(tram, neon), listed(page, R.id.rela_tab_newest, "video_list_topic_recent"));

        // A topic with no videos shows the list's empty state
        VideoTopicActivity none = topicPage(quiet);
        View empty = waitFor(() -> tab(none, "video_list_topic_pop")).findViewById(R.id.tv_empty);
        waitFor(empty::isShown);
        assertEquals(none.getString(R.string.empty_common_tip), ((TextView) empty).getText().toString());
    }

    /** The header counts the topic's videos, their likes and their plays: after a publish from its Join, a like and a play */
    @Test
    public void headerCountsTheTopicsVideos() throws Exception {
        CampFlow.newUser();
        Map<String, Object> info = new HashMap<>();
        Map<String, Object> language = new HashMap<>();
        language.put("id", WDApp.getInstance().getUserInfo2().getNativeLanguage());
        info.put("languageVto", language);
        Map<String, Object> topic = new HashMap<>();
        topic.put("videoTopicInfo", info);
        String id = String.valueOf(server().store.add("calvolio_video_api/v1/video/topic", topic, null).get("id"));
        String first = video(id);
        assertEquals(Arrays.asList("Videos 1", "Likes 0", "Plays 0"), header(id));

        // A second video published from its Join, the first liked, the second played in the feed (on Wi-Fi)
        VideoTopicActivity page = topicPage(id);
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_topic_video_num)).length() > 0);
        touch(page.findViewById(R.id.fl_join));
        Intent record = started(RecordStartActivity.class);
        open(MainActivity.class, null);
        waitFor(() -> TuSdk.shared() != null);
        open(RecordStartActivity.class, record);
        VideoFlow.publish("Low tide", null, null);
        like(first);
        String url = (String) server().store.where("calvolio_video_api/v1/video", "content", "Low tide").get(0).get("url");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ActivityController<MainVideoActivity> feed = Robolectric.buildActivity(MainVideoActivity.class).setup();
        RecyclerView videos = waitFor(() -> feed.get().getmCurrentFragment().getView()).findViewById(R.id.rv_video);
        waitFor(() -> videos.findViewHolderForAdapterPosition(0) != null && ((PLVideoTextureView) videos
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pl_video_texture_view)).isPlaying());
        // The feed reports its plays as it closes
        feed.pause().stop().destroy();

        waitFor(() -> Arrays.asList("Videos 2", "Likes 1", "Plays 1").equals(header(id)));
    }

    /** A video played from the topic's list, fewer than the player's batch of plays, counts once the player closes */
    @Test
    public void playInThePlayerCountsWhenItCloses() throws Exception {
        CampFlow.newUser();
        String id = topic();
        String url = "http://cdn.example.org/waves.mp4";
        Map<String, Object> played = server().store.find("calvolio_video_api/v1/video", video(id));
        played.put("url", url);
        played.put("duration", "3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        VideoTopicActivity page = topicPage(id);
        RecyclerView list = waitFor(() -> tab(page, "video_list_topic_pop")).findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.findViewHolderForAdapterPosition(0) != null);
        touch(list.findViewHolderForAdapterPosition(0).itemView);
        ActivityController<PlayVideoListActivity> player = Robolectric.buildActivity(PlayVideoListActivity.class,
                started(PlayVideoListActivity.class)).setup();
        RecyclerView shown = player.get().findViewById(R.id.rv_video);
        waitFor(() -> shown.findViewHolderForAdapterPosition(0) != null && ((PLVideoTextureView) shown
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pl_video_texture_view)).isPlaying());
        player.pause().stop().destroy();

        waitFor(() -> "Plays 1".equals(header(id).get(2)));
    }

    /** The counts a freshly opened page of the topic shows in its header, once loaded */
    private static List<String> header(String id) {
        VideoTopicActivity page = topicPage(id);
        TextView videos = page.findViewById(R.id.tv_topic_video_num);
        waitFor(() -> videos.length() > 0);
        return Arrays.asList(videos.getText().toString(),
                ((TextView) page.findViewById(R.id.tv_topic_like_num)).getText().toString(),
                ((TextView) page.findViewById(R.id.tv_topic_play_num)).getText().toString());
    }

    private static String topic() {
        Map<String, Object> topic = new HashMap<>();
        topic.put("videoTopicInfo", new HashMap<>());
        return String.valueOf(server().store.add("calvolio_video_api/v1/video/topic", topic, null).get("id"));
    }

    /** A published video of the topic, by the signed-in user */
    private static String video(String topicId) {
        Map<String, Object> video = new HashMap<>();
        video.put("topicId", topicId);
        video.put("uploader", WDApp.getInstance().getLoginUserId2());
        video.put("status", "1");
        video.put("auditStatus", "1");
        return String.valueOf(server().store.add("calvolio_video_api/v1/video", video, WDApp.getInstance().getLoginUserId2()).get("id"));
    }

    private static void like(String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", videoId);
        AtomicBoolean done = new AtomicBoolean();
        MainHttp.getInstance().postVideoUserLike(params, new BaseCallback<BaseBeanJava>() {
            @Override
            public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                done.set(true);
            }

            @Override
            public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(done::get);
    }

    private static VideoTopicActivity topicPage(String id) {
        return open(VideoTopicActivity.class, new Intent().putExtra(VideoTopicActivity.EXTRA_VIDEO_TOPIC_ID, id));
    }

    /** The ids the tab lists, in order, as a touch on its first video hands them to the player */
    @SuppressWarnings("unchecked")
    private static List<String> listed(VideoTopicActivity page, int tabId, String type) {
        touch(page.findViewById(tabId));
        // A frame once the pager's slide is over (Robolectric draws none), so the tab's page lies in the window
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.viewpager).computeScroll();
        RecyclerView list = waitFor(() -> tab(page, type)).findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.findViewHolderForAdapterPosition(0) != null);
        touch(list.findViewHolderForAdapterPosition(0).itemView);
        Intent play = started(PlayVideoListActivity.class);
        assertEquals(0, play.getIntExtra("extra_video_page_position", -1));
        List<String> ids = new ArrayList<>();
        for (VideoRecommendIndexResponse.VideoRecommendPage video
                : (List<VideoRecommendIndexResponse.VideoRecommendPage>) play.getSerializableExtra("extra_video_page_info")) {
            ids.add(video.id);
        }
        return ids;
    }

    private static View tab(VideoTopicActivity page, String type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicVideoFragment && f.getView() != null && type.equals(f.getArguments().getString("arg_type"))) {
                return f.getView();
            }
        }
        return null;
    }
}
