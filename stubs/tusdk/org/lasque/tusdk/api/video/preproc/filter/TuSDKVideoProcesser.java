// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.api.video.preproc.filter.TuSDKVideoProcesser:
// camera frame processor; its face-detection results and delegate.
package org.lasque.tusdk.api.video.preproc.filter;

public class TuSDKVideoProcesser {
    public enum TuSDKVideoProcesserFaceDetectionResultType {
        TuSDKVideoProcesserFaceDetectionResultTypeFaceDetected,
        TuSDKVideoProcesserFaceDetectionResultTypeNoFaceDetected
    }

    public interface TuSDKVideoProcesserFaceDetectionDelegate {
        void onFaceDetectionResult(TuSDKVideoProcesserFaceDetectionResultType type, int faceCount);
    }
}
