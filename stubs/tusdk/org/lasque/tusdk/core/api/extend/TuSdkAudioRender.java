// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.api.extend.TuSdkAudioRender:
// renders (edits) decoded audio; the stand-in decoders hand it nothing.
package org.lasque.tusdk.core.api.extend;

public interface TuSdkAudioRender {
}
