/*
 * Coordinates a transcode in which decoded audio and video are re-encoded and muxed with aligned
 * timestamps. Audio flows from decoder output into a software resampler, then through the audio
 * encode operation, then to the muxer. Each decoded video frame locks its timestamp in a shared
 * list. The GL draw step places frames on a fixed frame-rate grid and swaps that lock for the grid
 * time, and the encoder's update callback removes it. The video decoder spins until the list is
 * empty, so only one frame is in flight. The audio decoder's info callback spins until the encoder
 * info callback has built the resampler; release() sets the interrupt flag that ends both spins.
 */
package org.lasque.tusdk.core.media.codec.sync;

import android.annotation.TargetApi;
import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.lasque.tusdk.core.media.codec.TuSdkMediaExtractor;
import org.lasque.tusdk.core.media.codec.TuSdkMediaMuxer;
import org.lasque.tusdk.core.media.codec.audio.TuSdkAudioEncodecOperation;
import org.lasque.tusdk.core.media.codec.audio.TuSdkAudioInfo;
import org.lasque.tusdk.core.media.codec.audio.TuSdkAudioResample;
import org.lasque.tusdk.core.media.codec.audio.TuSdkAudioResampleSoftImpl;
import org.lasque.tusdk.core.media.codec.encoder.TuSdkVideoSurfaceEncoder;
import org.lasque.tusdk.core.media.codec.exception.TuSdkNoMediaTrackException;
import org.lasque.tusdk.core.media.codec.extend.TuSdkCodecCapabilities;
import org.lasque.tusdk.core.media.codec.extend.TuSdkMediaCodec;
import org.lasque.tusdk.core.media.codec.extend.TuSdkMediaUtils;
import org.lasque.tusdk.core.media.codec.video.TuSdkVideoInfo;
import org.lasque.tusdk.core.seles.sources.SelesSurfaceReceiver;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;

/**
 * 媒体导演 (音视频同步器)
 */
@TargetApi(18)
public class TuSdkMediaDirectorSync implements TuSdkVideoDecodecSync, TuSdkAudioResampleSync,
        TuSdkVideoEncodecSync, TuSdkAudioEncodecSync, TuSdkAudioDecodecSync
{
    // ##################### 变量区域 #############################
    private TuSdkAudioEncodecOperation audioOperation;
    /**
     * Volatile because syncAudioDecodecInfo polls this field from another thread until
     * syncAudioEncodecInfo assigns it.
     */
    private volatile TuSdkAudioResample audioResample;
    private TuSdkAudioInfo audioInfo;
    private TuSdkVideoInfo videoInfo;

    /**
     * Captured at construction; setBenchmarkEnd measures elapsed time from this point.
     */
    private long startNanos = System.nanoTime();
    /**
     * Set only by release(); it ends every busy-wait loop here and makes syncVideoEncodecDrawFrame
     * return early.
     */
    private volatile boolean interrupted = false;
    /** 视频时间戳锁 */
    private final List<Long> _Lockers = new ArrayList<Long>();
    /** 同步锁 */
    private final Object _VedioTimestampLocker = new Object();

    /**
     * Completion and crash flags are written by the codec callbacks; isEncodecCompleted needs both
     * encode flags set.
     */
    private boolean videoEncodeCompleted = false;
    private boolean audioEncodeCompleted = false;
    private boolean videoDecodeCompleted = false;
    private boolean videoDecodeCrashed = false;
    private boolean hasVideoDecodeTrack = false;
    private boolean audioDecodeCompleted = false;
    private boolean hasAudioDecodeTrack = false;
    private boolean audioDecodeCrashed = false;

    /**
     * Offset in microseconds added to every decoded audio and video presentation time and to the
     * computed end times.
     */
    private long lastEndTimeUs = 0;
    /** 视频时长 */
    private long videoDurationUs = 0;
    /** 视频结束时间 */
    private long videoEndTimeUs = 0;

    /** 自动同步阈值 */
    private long syncDrift = 0;
    /** 上一帧视频的同步值 */
    private long lastVideoTimestampUs = 0;
    /** 上上帧视频的同步值 */
    private long previousVideoTimestampUs = 0;
    /** 音频时长 */
    private long audioDurationUs = 0;
    /** 音频结束时间 */
    private long audioEndTimeUs = 0;
    /** 上一帧音频的同步值 */
    private long lastAudioTimestampUs = 0;
    /** 上上帧音频的同步值 */
    private long previousAudioTimestampUs = 0;
    private long lastFrameTimeRate = 0;

    /** 实时帧率 */
    private int frameRate = 0;
    /** 帧数 */
    private long frameIndex = 0;
    /** 标示音频数据是否开始填充 */
    private boolean audioStartFilled = false;

    /** 基准线帧时间 */
    private long benchmarkNanos;

    // ##################### 线程同步 #############################
    /**
     * 获取时间戳
     *
     * @param fps   帧率，决定时间戳
     * @param count 帧数
     * @return 时间戳 / 微秒
     */
    private long frameTimeRate(int fps, long count)
    {
        // An fps below 1 yields 0 for every count, which routes each draw into the first-frame
        // branch. Example: fps 30 and count 45 gives 45 * 1000000 / 30 = 1,500,000 microseconds.
        if (fps < 1) return 0;
        return (long) count * 1000000L / fps;
    }

    /**
     * 更新阈值
     */
    private void updateSync()
    {
        // The first gap between consecutive video timestamps becomes the drift; later gaps are
        // averaged in. Example: drift 40,000 and a new gap of 30,000 gives 35,000.
        if (syncDrift < 1) syncDrift = Math.abs(lastVideoTimestampUs - previousVideoTimestampUs);
        else syncDrift = (syncDrift + Math.abs(lastVideoTimestampUs - previousVideoTimestampUs)) / 2;
    }

    /**
     * 判断同步时间戳是否可以使用
     *
     * @param timestampUs 同步时间戳(微秒)
     * @return 是否在视频结束前的阈值范围内
     */
    private boolean canSyncTimestamp(long timestampUs)
    {
        // True only once both the end time and the drift are known, and the timestamp lies within
        // one drift of the end or past it. Example: end 10,000,000, drift 33,333 and timestamp
        // 9,980,000 gives a distance of 20,000, so the result is true.
        return videoEndTimeUs >= 1 && syncDrift >= 1 && videoEndTimeUs - timestampUs < syncDrift;
    }

    /**
     * 添加音频编码操作
     *
     * @param op 音频编码操作
     */
    public void addAudioEncodecOperation(TuSdkAudioEncodecOperation op)
    {
        // Read by both audio output paths; while it is null, decoded and resampled audio is
        // dropped.
        audioOperation = op;
    }

    /**
     * 计时结束 使用纳秒计算, 返回微秒
     *
     * @return 计时结束
     */
    public long benchmarkUs()
    {
        // 纳秒 -> 微秒
        return benchmarkNanos / 1000;
    }

    /**
     * 计算进度
     *
     * @return 进度
     */
    public float calculateProgress()
    {
        // Progress is the offset-free last video timestamp divided by the video duration, clamped
        // to [0,1]. Example: 2,500,000 of 10,000,000 gives 0.25; an unknown duration gives 0.
        float progress = videoDurationUs > 0 ? (float) (lastVideoTimestampUs - lastEndTimeUs) / videoDurationUs : 0;
        return Math.min(Math.max(progress, 0), 1);
    }

    /**
     * 清空锁
     */
    public void clearLocker()
    {
        // Used on a timestamp reset so the decoder's wait does not block on stale entries.
        synchronized (_VedioTimestampLocker)
        {
            _Lockers.clear();
        }
    }

    /**
     * Polled by syncVideoDecodecOutputBuffer to decide whether the previous frame is still in
     * flight.
     */
    private boolean hasLockers()
    {
        synchronized (_VedioTimestampLocker)
        {
            return _Lockers.size() > 0;
        }
    }

    /**
     * release() also runs when the object is finalized, so the interrupt flag is set even without
     * an explicit release.
     */
    @Override
    protected void finalize() throws Throwable
    {
        release();
        super.finalize();
    }

    @Override
    public boolean hasAudioDecodeTrack()
    {
        return hasAudioDecodeTrack;
    }

    @Override
    public boolean hasVideoDecodeTrack()
    {
        return hasVideoDecodeTrack;
    }

    @Override
    public boolean isAudioDecodeCompleted()
    {
        return audioDecodeCompleted;
    }

    @Override
    public boolean isAudioDecodeCrashed()
    {
        return audioDecodeCrashed;
    }

    @Override
    public boolean isAudioEncodeCompleted()
    {
        return false;
    }

    /**
     * 编码是否完成
     *
     * @return 编码完成
     */
    public boolean isEncodecCompleted()
    {
        return videoEncodeCompleted && audioEncodeCompleted;
    }

    /**
     * 是否中断
     *
     * @return 中断
     */
    public boolean isInterrupted()
    {
        // Either the thread helper's interrupt or release() counts as an interruption.
        return ThreadHelper.isInterrupted() || interrupted;
    }

    @Override
    public boolean isVideoDecodeCompleted()
    {
        return videoDecodeCompleted;
    }

    @Override
    public boolean isVideoDecodeCrashed()
    {
        return videoDecodeCrashed;
    }

    @Override
    public boolean isVideoEncodeCompleted()
    {
        return false;
    }

    /**
     * 上一段视频结束时间
     *
     * @return 上一段视频结束时间
     */
    public long lastVedioEndTimeUs()
    {
        return lastEndTimeUs;
    }

    /**
     * 获取解码器最后时间戳
     *
     * @return 解码器最后时间戳
     */
    public long lastVideoDecodecTimestampNs()
    {
        // Converts the stored microsecond timestamp to nanoseconds.
        return lastVideoTimestampUs * 1000;
    }

    /**
     * 上锁 原子操作
     *
     * @param timestampUs 上锁
     */
    public void lockVideoTimestampUs(long timestampUs)
    {
        // Duplicates are kept; each lock adds one entry and each unlock removes one.
        synchronized (_VedioTimestampLocker)
        {
            // 上锁
            _Lockers.add(timestampUs);
        }
    }

    @Override
    public void release()
    {
        interrupted = true;
        // The resampler is released and cleared, and the output callbacks read it through local
        // copies.
        if (audioResample != null)
        {
            audioResample.release();
            audioResample = null;
        }
    }

    /**
     * 计时结束
     */
    public void setBenchmarkEnd()
    {
        // Elapsed nanoseconds since construction; benchmarkUs divides the result by 1000.
        benchmarkNanos = System.nanoTime() - startNanos;
    }

    @Override
    public void syncAudioDecodeCompleted()
    {
        audioDecodeCompleted = true;
    }

    @Override
    public void syncAudioDecodeCrashed(Exception e)
    {
        // A null exception changes nothing. Zeroing the audio duration means totalDurationUs falls
        // back to the video length.
        if (e != null)
        {
            audioDecodeCrashed = true;
            audioDurationUs = 0;
            if (e instanceof TuSdkNoMediaTrackException) hasAudioDecodeTrack = false;
        }
    }

    @Override
    public boolean syncAudioDecodecExtractor(TuSdkMediaExtractor extractor, TuSdkMediaCodec decodec)
    {
        // Feeds extractor samples to the decoder until the end of the stream.
        return TuSdkMediaUtils.putBufferToCoderUntilEnd(extractor, decodec);
    }

    @Override
    public void syncAudioDecodecInfo(TuSdkAudioInfo info, TuSdkMediaExtractor extractor)
    {
        if (info != null)
        {
            // After the duration and end time are recorded, the call spins until
            // syncAudioEncodecInfo has built the resampler. If interrupted first, the resampler is
            // still null and no format change is applied.
            hasAudioDecodeTrack = true;
            // 音频时长 微秒
            audioDurationUs = info.durationUs;
            // 音频结束时间
            audioEndTimeUs = lastEndTimeUs + audioDurationUs;

            // 等待重采样器创建完成
            while (!isInterrupted() && audioResample == null) ;
            // 更新处理音频格式
            if (audioResample != null) audioResample.changeFormat(info);
        }
    }

    @Override
    public void syncAudioDecodecOutputBuffer(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo, TuSdkAudioInfo info)
    {
        // Local copies ensure the null check and the later queueInputBuffer use the same objects
        // even if release() clears the field in between.
        TuSdkAudioEncodecOperation op = audioOperation;
        TuSdkAudioResample resample = audioResample;
        // 使用重采样器(AudioResample)处理数据
        {
            // 音频编码操作失效(初始化失败，或被抛弃)
            if (op == null || resample == null) return;

            // Empty or missing buffers are dropped before any timestamp state changes.
            if (bufferInfo == null || bufferInfo.size < 1) return;
            // The buffer's own timestamp is shifted by the offset in place, so the resampler
            // receives the shifted time.
            previousAudioTimestampUs = lastAudioTimestampUs;
            // 记录结束时间
            bufferInfo.presentationTimeUs += lastEndTimeUs;
            lastAudioTimestampUs = bufferInfo.presentationTimeUs;

            // Runs only for the first non-empty buffer. If audio starts after the offset, silence
            // fills the gap. Example: offset 0 and a first timestamp of 120,000 fills silence from
            // 0 to 120,000.
            if (!audioStartFilled)
            {
                audioStartFilled = true;
                // 时间戳同步 自动填充
                if (bufferInfo.presentationTimeUs > lastEndTimeUs)
                {
                    op.autoFillMuteDataWithinEnd(lastEndTimeUs, bufferInfo.presentationTimeUs);
                }
            }
        }

        // 重采样数据
        resample.queueInputBuffer(byteBuffer, bufferInfo);
    }

    /**
     * Diagnostic logging only.
     */
    @Override
    public void syncAudioDecodecUpdated(MediaCodec.BufferInfo bufferInfo)
    {
        TuSdkCodecCapabilities.logBufferInfo(
                String.format("%s syncAudioDecodecUpdated", TuSdkMediaDirectorSync.class.getSimpleName()), bufferInfo);
    }

    @Override
    public void syncAudioEncodecCompleted()
    {
        TLog.d("%s syncAudioEncodecCompleted", TuSdkMediaDirectorSync.class.getSimpleName());
        // Marks audio encoding as done for isEncodecCompleted.
        audioEncodeCompleted = true;
    }

    @Override
    public void syncAudioEncodecInfo(TuSdkAudioInfo info)
    {
        // The resampler is built only once, from the first non-null encoder format; later calls
        // only replace audioInfo.
        this.audioInfo = info;
        // 音频编码器信息就绪，创建重采样器
        if (audioResample == null && this.audioInfo != null)
        {
            // 软件重采样
            TuSdkAudioResampleSoftImpl tuSdkAudioResampleSoftImpl = new TuSdkAudioResampleSoftImpl(this.audioInfo);
            // Registers this object so resampled output comes back through
            // syncAudioResampleOutputBuffer.
            tuSdkAudioResampleSoftImpl.setMediaSync(this);
            audioResample = tuSdkAudioResampleSoftImpl;
        }
    }

    @Override
    public void syncAudioEncodecOutputBuffer(TuSdkMediaMuxer muxer, int trackIndex, ByteBuffer byteBuffer,
            MediaCodec.BufferInfo bufferInfo)
    {
        //回调音频编码缓存帧
        TuSdkMediaUtils.processOutputBuffer(muxer, trackIndex, byteBuffer, bufferInfo);
    }

    @Override
    public void syncAudioEncodecUpdated(MediaCodec.BufferInfo bufferInfo)
    {
        TuSdkCodecCapabilities.logBufferInfo("syncAudioEncodecUpdated", bufferInfo);
    }

    @Override
    public void syncAudioResampleOutputBuffer(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo)
    {
        TuSdkCodecCapabilities.logBufferInfo(
                String.format("%s resampleOutputBuffer", TuSdkMediaDirectorSync.class.getSimpleName()), bufferInfo);
        TuSdkAudioEncodecOperation op = audioOperation;
        // 音频编码操作失效(初始化失败，或被抛弃)
        if (op == null) return;
        // The buffer window is set to [offset, offset + size). writeBuffer is then retried while
        // it returns 0, until it succeeds or the object is interrupted.
        if (bufferInfo == null || bufferInfo.size < 1) return;
        ((Buffer) byteBuffer).position(bufferInfo.offset);
        ((Buffer) byteBuffer).limit(bufferInfo.offset + bufferInfo.size);

        // 循环写入
        while (!isInterrupted())
        {
            // 如果写入失败，循环
            if (op.writeBuffer(byteBuffer, bufferInfo) != 0) break;
        }
    }

    @Override
    public void syncEncodecVideoInfo(TuSdkVideoInfo info)
    {
        // The encoder's frame rate sets the timing grid used by syncVideoEncodecDrawFrame.
        this.videoInfo = info;
        // 更新帧率
        if (this.videoInfo != null) frameRate = this.videoInfo.frameRates;
    }

    @Override
    public void syncVideoDecodeCompleted()
    {
        videoDecodeCompleted = true;
    }

    @Override
    public void syncVideoDecodeCrashed(Exception e)
    {
        // A null exception is ignored; a no-track exception also clears the video track flag.
        if (e != null)
        {
            videoDecodeCrashed = true;
            if (e instanceof TuSdkNoMediaTrackException) hasVideoDecodeTrack = false;
        }
    }

    @Override
    public boolean syncVideoDecodecExtractor(TuSdkMediaExtractor extractor, TuSdkMediaCodec decodec)
    {
        return TuSdkMediaUtils.putBufferToCoderUntilEnd(extractor, decodec);
    }

    @Override
    public void syncVideoDecodecInfo(TuSdkVideoInfo info, TuSdkMediaExtractor extractor)
    {
        // The end time computed here is what canSyncTimestamp compares against.
        if (info != null)
        {
            // 视频数据时长
            videoDurationUs = info.durationUs;
            // 视频结束时间(微秒)
            videoEndTimeUs = lastEndTimeUs + videoDurationUs;
            hasVideoDecodeTrack = true;
        }
    }

    @Override
    public void syncVideoDecodecOutputBuffer(ByteBuffer byteBuffer, MediaCodec.BufferInfo bufferInfo, TuSdkVideoInfo info)
    {
        // Empty buffers are skipped. Otherwise the call spins until every locked timestamp is
        // removed. It then shifts this frame by the offset, locks the shifted time until the
        // encoder reports it, and refreshes the drift.
        if (bufferInfo == null || bufferInfo.size < 1) return;

        // 等待已上锁的帧处理完成
        while (!isInterrupted() && hasLockers()) ;

        // 时间戳
        previousVideoTimestampUs = lastVideoTimestampUs;
        // 记录结束时间(微秒)
        bufferInfo.presentationTimeUs += lastEndTimeUs;
        // 记录同步值
        lastVideoTimestampUs = bufferInfo.presentationTimeUs;
        // 上锁，等待视频帧处理完成
        lockVideoTimestampUs(lastVideoTimestampUs);
        // 更新阈值
        updateSync();
    }

    @Override
    public void syncVideoDecodecUpdated(MediaCodec.BufferInfo changeInfo)
    {
        // Diagnostic logging only.
        TuSdkCodecCapabilities.logBufferInfo(
                String.format("%s syncVideoDecodecUpdated", TuSdkMediaDirectorSync.class.getSimpleName()), changeInfo);
    }

    @Override
    public void syncVideoEncodecCompleted()
    {
        TLog.d("%s syncVideoEncodecCompleted", TuSdkMediaDirectorSync.class.getSimpleName());
        // Marks video encoding as done for isEncodecCompleted.
        videoEncodeCompleted = true;
    }

    /**
     * 绘制帧
     *
     * @param timestampNs     当前时间
     * @param reset           是否重置
     * @param receiver        Surface接收器
     * @param surfaceRenderer 视频编码器
     */
    public void syncVideoEncodecDrawFrame(long timestampNs, boolean reset, SelesSurfaceReceiver receiver,
            TuSdkVideoSurfaceEncoder surfaceRenderer)
    {
        // Without both a receiver and an encoder, nothing is drawn and no locks change.
        if (receiver == null || surfaceRenderer == null) return;
        // Only the release flag is checked here, not the thread helper's interrupt.
        if (interrupted) return;
        // 通知帧数据更新
        receiver.updateSurfaceTexImage();

        // 如果时间戳重置，清空时间戳锁，直接跳过处理
        if (reset)
        {
            // After the texture update, a reset clears all locks and draws nothing for this call.
            clearLocker();
            return;
        }

        // 时间戳 微秒
        long timestampUs = timestampNs / 1000;

        // 获取当前时间戳
        long frameRate = frameTimeRate(this.frameRate, frameIndex);
        // 未设置帧率或首帧
        if (frameRate < 1)
        {
            // The grid time is 0 when no frame rate is set or no frame has been drawn yet. The
            // decoded timestamp's lock is swapped for a lock on 0, so the decoder now waits for
            // the encoder to report 0. Example: decoded 33,000 gives lock 0 and unlock 33,000.
            if (frameRate != timestampUs)
            {
                lockVideoTimestampUs(frameRate);
                unlockVideoTimestampUs(timestampUs);
            }
            receiver.newFrameReadyInGLThread(frameRate);
            surfaceRenderer.newFrameReadyInGLThread(frameRate);
            lastFrameTimeRate = frameRate;
            frameIndex++;
            // 交互缓冲区
            surfaceRenderer.swapBuffers(frameRate);
            return;
        }

        // 计算固定位置帧时间
        while (frameRate < timestampUs)
        {
            // 上锁
            lockVideoTimestampUs(frameRate);
            // While the grid time is behind the decoded timestamp, the last image is duplicated at
            // each grid slot, with each slot locked and passed in nanoseconds. Example: 30 fps,
            // frame index 3 and decoded 170,000 duplicates at 100,000, 133,333 and 166,666,
            // leaving a grid time of 200,000.
            lastFrameTimeRate = frameRate;
            frameIndex++;
            // 复制记录
            surfaceRenderer.duplicateFrameReadyInGLThread(frameRate * 1000);
            // 交互缓冲区
            surfaceRenderer.swapBuffers(frameRate * 1000);

            // 迭代
            frameRate = frameTimeRate(this.frameRate, frameIndex);
        }

        // 在同步音视频范围内
        if (canSyncTimestamp(timestampUs))
        {
            // 通知输入有效帧
            receiver.newFrameReadyInGLThread(timestampNs);
            // Near the end of the video, the frame is emitted at its own decoded nanosecond time
            // instead of a grid time, and its lock is left as it is.
            surfaceRenderer.newFrameReadyInGLThread(timestampNs);
            lastFrameTimeRate = timestampUs;
            frameIndex++;
            // 交互缓冲区
            surfaceRenderer.swapBuffers(timestampNs);
        }
        // 超出阈值
        else if (frameRate > timestampUs && syncDrift > 0 && frameRate > timestampUs + syncDrift)
        {
            // 临时解锁
            unlockVideoTimestampUs(timestampUs);
        } else
        {
            // 上锁
            if (frameRate != timestampUs)
            {
                // Reached when the grid time equals the decoded time or leads it by no more than
                // one drift. A grid lead beyond one drift drops the frame and only unlocks its
                // timestamp. Example: grid 200,000, decoded 170,000 and drift 33,333 locks
                // 200,000, unlocks 170,000 and emits at 200,000.
                lockVideoTimestampUs(frameRate);
                unlockVideoTimestampUs(timestampUs);
            }

            // 输入有效帧
            long frameTimeNs = frameRate * 1000;
            // Grid times are in microseconds, while the receiver and encoder take nanoseconds.
            receiver.newFrameReadyInGLThread(frameTimeNs);
            surfaceRenderer.newFrameReadyInGLThread(frameTimeNs);
            lastFrameTimeRate = frameRate;
            frameIndex++;
            // 交互缓冲区
            surfaceRenderer.swapBuffers(frameTimeNs);
        }
    }

    @Override
    public void syncVideoEncodecOutputBuffer(TuSdkMediaMuxer muxer, int trackIndex, ByteBuffer byteBuffer,
            MediaCodec.BufferInfo bufferInfo)
    {
        //回调视频编码缓存帧
        TuSdkMediaUtils.processOutputBuffer(muxer, trackIndex, byteBuffer, bufferInfo);
    }

    @Override
    public void syncVideoEncodecUpdated(MediaCodec.BufferInfo changeInfo)
    {
        // Removes one lock entry equal to the reported presentation time, which lets a waiting
        // decoder continue once the list is empty.
        if (changeInfo == null) return;
        // 更新锁
        unlockVideoTimestampUs(changeInfo.presentationTimeUs);
        TuSdkCodecCapabilities.logBufferInfo("syncVideoEncodecUpdated", changeInfo);
    }

    /**
     * 获取转码文件总时长
     *
     * @return 转码文件总时长
     */
    public long totalDurationUs()
    {
        // 微秒
        return lastEndTimeUs + Math.max(videoDurationUs, audioDurationUs);
    }

    /**
     * 解锁
     *
     * @param timestampUs 解锁
     */
    public void unlockVideoTimestampUs(long timestampUs)
    {
        // The long is boxed to Long, so remove(Object) runs rather than remove(int). Only the
        // first equal entry is removed, and a value that is absent changes nothing.
        synchronized (_VedioTimestampLocker)
        {
            // 解锁
            _Lockers.remove(timestampUs);
        }
    }
}
