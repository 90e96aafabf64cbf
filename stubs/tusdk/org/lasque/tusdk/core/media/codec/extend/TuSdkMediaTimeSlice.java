// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.extend.TuSdkMediaTimeSlice:
// one slice of a media timeline.
package org.lasque.tusdk.core.media.codec.extend;

public class TuSdkMediaTimeSlice {
}
