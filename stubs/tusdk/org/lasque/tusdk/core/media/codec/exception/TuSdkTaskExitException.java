// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.exception.TuSdkTaskExitException:
// a media task was stopped before its end.
package org.lasque.tusdk.core.media.codec.exception;

public class TuSdkTaskExitException extends Exception {
    public TuSdkTaskExitException(String message) {
        super(message);
    }
}
