package com.calvolio.andr.popon.chatpalconnect.connectagora;

import com.calvolio.andr.popon.chatpalservice.chatpalserviceagora.ChatPalServiceAActivity;
import com.calvolio.andr.popon.chatpalservice.servicenew.ChatPalServiceNewAActivity;
import com.calvolio.andr.popon.tutorconnect.TutorConnectAActivity;

/**
 * Learner side of a matched chat-pal call, opened once the learner has confirmed the chat pal who
 * answered. It is the tutor call's screen: it shows the chat pal, rings, and joins the audio channel;
 * when the chat pal is heard in the channel it opens the chat-pal session (the older one for a peer
 * build below 12); on timeout it bills a zero-length session and closes. The "extra_tutor_info"
 * extra supplies the order id, user id and peer build number.
 */
public class ChatPalConnectAActivity extends TutorConnectAActivity {

    @Override
    protected String orderType() {
        return "matchchatpal";
    }

    @Override
    protected Class<?> nextScreen(boolean olderPeer) {
        return olderPeer ? ChatPalServiceAActivity.class : ChatPalServiceNewAActivity.class;
    }
}
