// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.media.codec.TuSdkDecodecOperation:
// the steps a decoder runs on an extractor: init, process until the end, flush, release, and errors.
package org.lasque.tusdk.core.media.codec;

public interface TuSdkDecodecOperation {
    boolean decodecInit(TuSdkMediaExtractor extractor);

    boolean decodecProcessUntilEnd(TuSdkMediaExtractor extractor);

    void flush();

    void decodecRelease();

    void decodecException(Exception e);
}
