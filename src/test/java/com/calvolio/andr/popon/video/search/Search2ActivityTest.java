package com.calvolio.andr.popon.video.search;

import static com.calvolio.andr.popon.StartFlow.open;
import static com.calvolio.andr.popon.StartFlow.server;
import static com.calvolio.andr.popon.StartFlow.type;
import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.myprofile.ProfileFlow;
import com.calvolio.andr.popon.trainingcamp.CampFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * J8: a search shows the videos, users and music whose text holds the query, and not the others;
 * a user found shows how many they follow and their followers; a second search that finds no
 * video shows the empty tip.
 */
@RunWith(RobolectricTestRunner.class)
public class Search2ActivityTest {

    private static void video(String uploader, String content) {
        Map<String, Object> video = new HashMap<>();
        video.put("uploader", uploader);
        video.put("content", content);
        video.put("status", "1");
        video.put("auditStatus", "1");
        server().store.add("calvolio_video_api/v1/video", video, uploader);
    }

    private static RecyclerView list(Search2Activity search, Class<? extends Fragment> page) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    @Test
    public void searchShowsMatchingVideosUsersAndMusic() throws Exception {
        String fan = CampFlow.newUser();
        String uploader = ProfileFlow.newUser("Kelp Diver");
        CampFlow.follow(fan);
        video(uploader, "Kelp forest dive");
        video(uploader, "City lights at night");
        Map<String, Object> audio = new HashMap<>();
        audio.put("name", "Kelp Song");
        audio.put("singerName", "The Tides");
        server().store.add("calvolio_video_api/v1/audio", audio, null);
        // Kelp Diver follows one user and has two followers: another user and the one searching
        CampFlow.newUser();
        CampFlow.follow(uploader);
        CampFlow.newUser();
        CampFlow.follow(uploader);

        // As the video feed's search button opens it
        Search2Activity search = open(Search2Activity.class, null);
        type(search, R.id.edt_search, "kelp");
        ((EditText) search.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        RecyclerView videos = waitFor(() -> list(search, VideoSearchFragment.class));
        waitFor(() -> CampFlow.shows(videos, "Kelp forest dive"));
        assertFalse(CampFlow.shows(videos, "City lights at night"));
        RecyclerView users = waitFor(() -> list(search, SearchUserFragment.class));
        waitFor(() -> CampFlow.shows(users, "Kelp Diver"));
        String following = search.getString(R.string.follow_following) + " 1";
        String followers = search.getString(R.string.follow_follower) + " 2";
        assertTrue(CampFlow.shows(users, following) && CampFlow.shows(users, followers));
        RecyclerView music = waitFor(() -> list(search, SearchMusicFragment.class));
        waitFor(() -> CampFlow.shows(music, "Kelp Song"));

        // A second search on the same screen that finds no video shows the empty tip
        type(search, R.id.edt_search, "walrus");
        ((EditText) search.findViewById(R.id.edt_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView empty = ((View) videos.getParent().getParent()).findViewById(R.id.tv_empty);
        waitFor(empty::isShown);
        assertEquals(search.getString(R.string.empty_common_tip), empty.getText().toString());
        assertFalse(CampFlow.shows(videos, "Kelp forest dive"));
    }
}
