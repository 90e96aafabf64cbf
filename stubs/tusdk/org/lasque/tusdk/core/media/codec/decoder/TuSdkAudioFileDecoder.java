// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.decoder.TuSdkAudioFileDecoder:
// audio decoder of a file. Decoders render through GL and MediaCodec and are not rebuilt here: start() reports that decoding could not start, so callers take their no-decoder path.
package org.lasque.tusdk.core.media.codec.decoder;

import org.lasque.tusdk.core.api.extend.TuSdkAudioRender;
import org.lasque.tusdk.core.media.codec.sync.TuSdkAudioDecodecSync;

public class TuSdkAudioFileDecoder {
    private String mFilePath;
    private TuSdkDecoderListener mListener;
    private TuSdkAudioDecodecSync mMediaSync;
    private TuSdkAudioRender mAudioRender;

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setListener(TuSdkDecoderListener listener) {
        mListener = listener;
    }

    public void setMediaSync(TuSdkAudioDecodecSync mediaSync) {
        mMediaSync = mediaSync;
    }

    public void setAudioRender(TuSdkAudioRender audioRender) {
        mAudioRender = audioRender;
    }

    public boolean start() {
        return false;
    }

    public void release() {
        mListener = null;
        mMediaSync = null;
    }
}
