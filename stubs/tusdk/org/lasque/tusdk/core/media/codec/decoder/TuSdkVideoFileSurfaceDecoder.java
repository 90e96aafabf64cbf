// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.decoder.TuSdkVideoFileSurfaceDecoder:
// video decoder of a file. Decoders render through GL and MediaCodec and are not rebuilt here: start() reports that decoding could not start, so callers take their no-decoder path.
package org.lasque.tusdk.core.media.codec.decoder;

import org.lasque.tusdk.core.seles.sources.SelesSurfaceReceiver;
import org.lasque.tusdk.core.media.codec.sync.TuSdkVideoDecodecSync;

public class TuSdkVideoFileSurfaceDecoder {
    private String mFilePath;
    private TuSdkDecoderListener mListener;
    private TuSdkVideoDecodecSync mMediaSync;
    private SelesSurfaceReceiver mSurfaceReceiver;

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setListener(TuSdkDecoderListener listener) {
        mListener = listener;
    }

    public void setMediaSync(TuSdkVideoDecodecSync mediaSync) {
        mMediaSync = mediaSync;
    }

    public void setSurfaceReceiver(SelesSurfaceReceiver surfaceReceiver) {
        mSurfaceReceiver = surfaceReceiver;
    }

    public boolean start() {
        return false;
    }

    public void release() {
        mListener = null;
        mMediaSync = null;
    }
}
