// Stand-in for the RongCloud IM SDK (io.rong.message.ImageMessage); not the real library.
package io.rong.message;

import android.net.Uri;

import org.json.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * An image: the thumbnail, the local file and, once sent, the remote address. The stand-in keeps
 * the file where it is, so the remote address is the local file's (see RongIMClient.sendImageMessage).
 */
@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;
    private Uri remoteUri;
    private String extra;

    private ImageMessage() {
    }

    public ImageMessage(byte[] data) {
        JSONObject json = parse(data);
        thumUri = uri(json.optString("thumUri", null));
        remoteUri = uri(json.optString("imageUri", null));
        extra = json.optString("extra", null);
        readUser(json);
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        ImageMessage message = new ImageMessage();
        message.thumUri = thumUri;
        message.localUri = localUri;
        return message;
    }

    private static Uri uri(String value) {
        return value == null ? null : Uri.parse(value);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        put(json, "thumUri", thumUri == null ? null : thumUri.toString());
        put(json, "imageUri", remoteUri == null ? null : remoteUri.toString());
        put(json, "extra", extra);
        return toBytes(json);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
