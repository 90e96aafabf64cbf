/*
 * Measures how often key frames occur in a video track from the first two sample times and the
 * time reached by seeking to the next key frame. Each public static entry point builds a private
 * subclass instance whose public fields receive the results; those fields keep -1 when measurement
 * does not succeed. The async path plays a file extractor that calls back into the subclass's
 * decodec operation, whose decodecInit selects a video track and runs the measurement, while the
 * sync path runs the same steps on the calling thread. In the async path both failures and success
 * reach the listener, and the instance's own extractor is released at most once.
 */
package org.lasque.tusdk.core.media.codec.video;

import android.annotation.TargetApi;

import java.io.File;

import org.lasque.tusdk.core.media.codec.TuSdkDecodecOperation;
import org.lasque.tusdk.core.media.codec.TuSdkMediaExtractor;
import org.lasque.tusdk.core.media.codec.decoder.TuSdkMediaFileExtractor;
import org.lasque.tusdk.core.media.codec.exception.TuSdkNoMediaTrackException;
import org.lasque.tusdk.core.media.codec.extend.TuSdkMediaUtils;
import org.lasque.tusdk.core.utils.TLog;

/**
 * 获取视频关键帧率
 * 
 * @hide
 * 
 */
@TargetApi(16)
public class TuSdkVideoFileKeyFrameTest
{
    /**
     * 获取视频关键帧率异步监听器
     * 
     * @hide
     */
    public interface AysncTest
    {
        /**
         * 测试结果
         * 
         * @hide
         * @param test
         */
        void onTestResult(TuSdkVideoFileKeyFrameTest test);
    }

    /**
     * 起始时间（微秒）
     */
    public long startTimeUs;

    /**
     * 运行频率（微秒）
     */
    public long intervalUs;

    /**
     * 关键帧间隔（微秒）
     */
    public long keyFrameIntervalUs = -1;

    /**
     * 关键帧频率
     */
    public int keyFrameRate = -1;

    /**
     * 获取视频关键帧率异步测试
     * 
     * @param path
     * @param listener
     */
    public static void async(String path, AysncTest listener)
    {
        // The test object is not returned, so the listener is the only way to read the fields; it
        // is called from the extractor's callbacks, or at once when the path is missing.
        TuSdkVideoFileKeyFrameTest._TuSdkVideoFileKeyFrameTest test = new TuSdkVideoFileKeyFrameTest._TuSdkVideoFileKeyFrameTest();
        test.setPath(path);
        test.startTest(listener);
    }

    /**
     * 获取I帧频率
     * 
     * @param extractor
     * @return
     */
    public static int keyFrameRate(TuSdkMediaExtractor extractor)
    {
        // Measures on the caller's extractor at its current position without selecting a track or
        // releasing it, unlike decodecInit, so the extractor should already be on the video track;
        // -1 comes back when measurement fails.
        TuSdkVideoFileKeyFrameTest._TuSdkVideoFileKeyFrameTest test = new TuSdkVideoFileKeyFrameTest._TuSdkVideoFileKeyFrameTest();
        test.measureKeyFrames(extractor);
        return test.keyFrameRate;
    }

    /**
     * 获取视频I帧频率
     * 
     * @param path
     * @return
     */
    public static TuSdkVideoFileKeyFrameTest sync(String path)
    {
        // Blocks until measurement finishes and returns the test itself, whose fields stay -1 if
        // it failed.
        TuSdkVideoFileKeyFrameTest._TuSdkVideoFileKeyFrameTest test = new TuSdkVideoFileKeyFrameTest._TuSdkVideoFileKeyFrameTest();
        test.setPath(path);
        return test.runSync();
    }

    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer("TuSdkVideoFileKeyFrameTest").append("{ \n");
        buffer.append("startTimeUs: ").append(startTimeUs).append(", \n");
        buffer.append("intervalUs: ").append(intervalUs).append(", \n");
        buffer.append("keyFrameIntervalUs: ").append(keyFrameIntervalUs).append(", \n");
        buffer.append("keyFrameRate: ").append(keyFrameRate).append(", \n");
        buffer.append("}");

        return buffer.toString();
    }

    /**
     * 获取视频关键帧率测试
     * 
     * @hide
     */
    private static class _TuSdkVideoFileKeyFrameTest extends TuSdkVideoFileKeyFrameTest
    {
        /**
         * Guards release so the extractor is released only once, whether release comes from a
         * callback, runSync or finalize.
         */
        private boolean released = false;
        private TuSdkMediaExtractor extractor;
        private AysncTest listener;
        private String path;

        _TuSdkVideoFileKeyFrameTest()
        {
            // All measurement happens in decodecInit; the other callbacks only release or report.
            decodecOperation = new TuSdkDecodecOperation()
            {
                private boolean reported = false;

                @Override
                public void decodecRelease()
                {
                    _TuSdkVideoFileKeyFrameTest.this.release();
                }

                @Override
                public void decodecException(Exception e)
                {
                    // Only the first exception is reported, so the listener hears about failure
                    // once even if several are raised.
                    if (reported) return;
                    reported = true;

                    release();
                    if (listener != null)
                    {
                        listener.onTestResult(_TuSdkVideoFileKeyFrameTest.this);
                    }
                    if (e != null) TLog.w(e.getMessage());
                }

                @Override
                public boolean decodecProcessUntilEnd(TuSdkMediaExtractor extractor)
                {
                    return true;
                }

                @Override
                public void flush()
                {
                }

                @Override
                public boolean decodecInit(TuSdkMediaExtractor extractor)
                {
                    boolean res = false;
                    // A negative index means no track matched "video/"; the failure goes through
                    // decodecException and false is returned.
                    int videoTrackIndex = TuSdkMediaUtils.getMediaTrackIndex(extractor, "video/");
                    if (videoTrackIndex < 0)
                    {
                        decodecException(new TuSdkNoMediaTrackException(String.format("%s decodecInit can not find media track: %s", "TuSdkVideoFileKeyFrameTest", "video/")));
                    }
                    else
                    {
                        // Selected before measuring because sample times are read from the
                        // selected track.
                        extractor.selectTrack(videoTrackIndex);
                        res = measureKeyFrames(extractor);
                    }
                    return res;
                }
            };
        }

        /** 解码操作 */
        private TuSdkDecodecOperation decodecOperation;

        /**
         * 释放解码器
         */
        private void release()
        {
            if (released) return;
            released = true;

            if (extractor != null)
            {
                extractor.release();

                extractor = null;
            }
        }

        /**
         * 设置视频路径
         * 
         * @param path
         */
        private void setPath(String path)
        {
            this.path = path;
        }

        /**
         * 开始异步 I 帧测试
         * 
         * @param listener
         */
        private void startTest(AysncTest listener)
        {
            // A null or missing path reports at once with the default -1 fields, without creating
            // an extractor or keeping the listener.
            if (this.path == null || !new File(this.path).exists())
            {
                TLog.w("%s file path is not exists.", "TuSdkVideoFileKeyFrameTest");
                if (listener != null)
                {
                    listener.onTestResult(this);
                }
                return;
            }
            this.listener = listener;
            // The operation is attached before play so the extractor's init callback can run the
            // measurement; the listener is stored first for the same reason.
            this.extractor = new TuSdkMediaFileExtractor().setDecodecOperation(this.decodecOperation).setDataSource(this.path);
            this.extractor.play();
        }

        /**
         * 测量关键帧率
         * 
         * @param extractor
         * @return
         */
        private boolean measureKeyFrames(TuSdkMediaExtractor extractor)
        {
            if (extractor == null) return false;

            // Example: samples at 0 and 33333 µs with the next key frame at 1000000 µs give
            // intervalUs 33333, keyFrameIntervalUs 1000000 and keyFrameRate 1000000 / 33333 - 1 =
            // 30 - 1 = 29.
            startTimeUs = extractor.getSampleTime();
            if (startTimeUs < 0 || !extractor.advance())
            {
                decodecOperation.decodecException(new TuSdkNoMediaTrackException(String.format("%s nothing frame.", "TuSdkVideoFileKeyFrameTest")));
                return false;
            }

            long stepUs = extractor.getSampleTime();
            // An equal or negative time after advancing means there is no second frame, so no
            // frame interval can be taken.
            if (stepUs == startTimeUs || stepUs < 0)
            {
                decodecOperation.decodecException(new TuSdkNoMediaTrackException(String.format("%s only one frame.", "TuSdkVideoFileKeyFrameTest")));
                return false;
            }

            intervalUs = stepUs - startTimeUs;
            // 跳到下一个关键帧
            extractor.seekTo(startTimeUs + 1, 1);
            // Seeking one microsecond past the start skips the first sample, so the time read now
            // is taken as the next key frame; a time below 1 or equal to the start means none was
            // found.
            long keyUs = extractor.getSampleTime();
            if (keyUs < 1 || keyUs == startTimeUs)
            {
                decodecOperation.decodecException(new TuSdkNoMediaTrackException(String.format("%s only one key frame.", "TuSdkVideoFileKeyFrameTest")));
                return false;
            }

            // When the second sample is already that key frame, every frame counts as key: rate 0
            // and key interval equal to the frame interval.
            if (stepUs == keyUs)
            {
                keyFrameRate = 0;
                keyFrameIntervalUs = intervalUs;
            }
            else
            {
                keyFrameIntervalUs = keyUs - startTimeUs;
                // Counts the frames between two key frames, assuming the first two samples give an
                // even frame spacing; long division drops any remainder.
                keyFrameRate = (int) (keyFrameIntervalUs / intervalUs) - 1;
            }
            // Puts the read position back on the first sample so the extractor is left where
            // measurement began.
            extractor.seekTo(startTimeUs);
            // Success also notifies the listener, which is null in the keyFrameRate and sync
            // paths.
            if (listener != null)
            {
                listener.onTestResult(this);
            }
            return true;
        }

        /**
         * 开始同步测试
         * 
         * @return
         */
        private TuSdkVideoFileKeyFrameTest runSync()
        {
            // No decodec operation is attached here, so decodecInit is called directly after
            // syncPlay instead of by a callback.
            this.extractor = new TuSdkMediaFileExtractor().setDataSource(this.path);
            this.extractor.syncPlay();
            this.decodecOperation.decodecInit(this.extractor);
            // Released right away; the returned object carries only the measured fields.
            release();
            return this;
        }

        @Override
        protected void finalize() throws Throwable
        {
            // Fallback release when the object is collected without an explicit release.
            release();
            super.finalize();
        }
    }
}
