// Stand-in for the TuSDK video SDK (org.lasque.tusdk) interface org.lasque.tusdk.core.api.extend.TuSdkMediaProgress:
// progress and completion of a media job (director, transcoder).
package org.lasque.tusdk.core.api.extend;

public interface TuSdkMediaProgress {
    void onProgress(float progress, String inputPath, int index, int total);

    void onCompleted(Exception e, String outputPath, int total);
}
