/*
 * Checks that AgoraCallClient reports channel events through app-wide broadcasts. Joining a
 * channel broadcasts a join-success code, and a second RtcEngine joining the same channel
 * broadcasts a user-joined code. The receiver records the "what" extra of each broadcast in
 * arrival order.
 */
package com.calvolio.andr.external.agora;

import static com.calvolio.andr.popon.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The voice channel: the app's call client joins an order's channel and hears the other side join. */
@RunWith(RobolectricTestRunner.class)
public class AgoraCallClientTest {

    @Test
    public void hearsTheOtherSideJoin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> events = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A broadcast without the extra is recorded as 0.
                events.add(intent.getIntExtra("what", 0));
            }
        }, new IntentFilter(AgoraConfigs.BROADCAST_AGORA_ACTION));

        AgoraCallClient client = AgoraCallClient.getInstance();
        client.init();
        assertEquals(0, client.joinChannel("order-7", "matchchatpal"));
        waitFor(() -> events.contains(AgoraConfigs.AGORA_JOIN_SUCCESS));
        // Exactly one event means nothing else was broadcast between the join call and its
        // success.
        assertEquals(1, events.size());

        // This second engine has an empty event handler and only serves as the other party in the
        // channel.
        RtcEngine other = RtcEngine.create(app, AgoraConfigs.AGORA_APP_ID, new IRtcEngineEventHandler() {
        });
        other.joinChannel(null, "order-7", null, 0);
        waitFor(() -> events.contains(AgoraConfigs.AGORA_USER_JOINED));
        AgoraCallClient.quiteChannel();
    }
}
