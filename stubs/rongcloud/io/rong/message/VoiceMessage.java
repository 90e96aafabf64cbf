// Stand-in for the RongCloud IM SDK (io.rong.message.VoiceMessage); not the real library.
package io.rong.message;

import android.net.Uri;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/** A voice clip: the audio file's address and its length in seconds. */
@MessageTag(value = "RC:VcMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class VoiceMessage extends MessageContent {
    private Uri uri;
    private int duration;
    private String extra;

    private VoiceMessage() {
    }

    public VoiceMessage(byte[] data) {
        JSONObject json = parse(data);
        String value = json.optString("uri", null);
        uri = value == null ? null : Uri.parse(value);
        duration = json.optInt("duration");
        extra = json.optString("extra", null);
        readUser(json);
    }

    public static VoiceMessage obtain(Uri uri, int duration) {
        VoiceMessage message = new VoiceMessage();
        message.uri = uri;
        message.duration = duration;
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        // Only the audio file's address goes on the wire in this stub, whereas the SDK's
        // VoiceMessage carries the recorded audio itself, Base64-encoded, in the body.
        put(json, "uri", uri == null ? null : uri.toString());
        put(json, "duration", duration);
        put(json, "extra", extra);
        return toBytes(json);
    }

    public Uri getUri() {
        return uri;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
