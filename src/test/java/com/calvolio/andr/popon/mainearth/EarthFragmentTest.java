package com.calvolio.andr.popon.mainearth;

import static com.calvolio.andr.popon.StartFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.getchatpal.GetChatPalActivity;
import com.calvolio.andr.popon.main.MainActivity;
import com.calvolio.andr.popon.main.fragment.MainFragment;
import com.mousebird.maply.GlobeController;
import com.mousebird.maply.GlobeMapFragment;
import com.mousebird.maply.ScreenMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The Earth tab puts the online users the server holds on the globe, one marker each, and its
 * chat-pal button opens the chat-pal finder.
 */
@RunWith(RobolectricTestRunner.class)
public class EarthFragmentTest {

    @Test
    public void globeShowsTheOnlineUsers() throws Exception {
        signUpByPhone(newPhone(), "secret1");
        online("u-madrid", "Ana", "-3.70", "40.41");
        online("u-paris", "Luc", "2.35", "48.85");

        MainActivity home = open(MainActivity.class, null);
        EarthFragment earth = (EarthFragment) waitFor(() -> ((MainFragment) home.getmCurrentFragment()).getmCurrentFragment());
        // The first visit shows the newcomer's guide over the globe; a tap on it loads the globe
        View guide = waitFor(() -> home.findViewById(R.id.img_newer_earth));
        ((View) guide.getParent()).performClick();

        Set<String> shown = new HashSet<>();
        for (long end = System.currentTimeMillis() + com.calvolio.andr.popon.StartFlow.PATIENCE; shown.size() < 2 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            shown.clear();
            if (earth.helloGlobeFragment != null) {
                for (ScreenMarker marker : globe(earth).getScreenMarkers()) {
                    Field userId = marker.userObject.getClass().getDeclaredField("userId");
                    userId.setAccessible(true);
                    shown.add(userId.get(marker.userObject) + "@" + Math.round(Math.toDegrees(marker.loc.getX())));
                }
            }
            Thread.sleep(20);
        }
        assertEquals(new HashSet<>(Arrays.asList("u-madrid@-4", "u-paris@2")), shown);

        // The chat-pal finder's button keeps its row under the globe, and a touch on it opens the finder
        View find = home.findViewById(R.id.tv_find_chatpal);
        assertTrue(hasRoom(find));
        Thread.sleep(850);
        touch(find);
        started(GetChatPalActivity.class);
    }

    /** A user the server lists as online on the globe (a plain user, no video) */
    private static void online(String id, String name, String longitude, String latitude) {
        Map<String, Object> user = new HashMap<>();
        user.put("id", id);
        user.put("name", name);
        user.put("longitude", longitude);
        user.put("latitude", latitude);
        user.put("service", "ChatPal");
        user.put("type", 1);
        server().store.add("calvolio_uaas_api/v1/user/recent", user, null);
    }

    /** The globe controller of the Earth tab's globe */
    private static GlobeController globe(EarthFragment earth) throws Exception {
        Field control = GlobeMapFragment.class.getDeclaredField("globeControl");
        control.setAccessible(true);
        return (GlobeController) control.get(earth.helloGlobeFragment);
    }
}
