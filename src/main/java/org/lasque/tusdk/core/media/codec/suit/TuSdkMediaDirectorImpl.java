/*
 * Transcodes one input file into an output file by decoding its video onto a GL surface receiver
 * that feeds the video encoder, and decoding its audio (optionally through an audio render) into
 * the audio encoder, with both encoders muxed into a temporary file. A single
 * TuSdkMediaDirectorSync instance is shared by the decoders, encoders and listeners; it tracks
 * completion flags, timestamps, progress and timing. _init prepares the encoders and muxer first
 * and only then starts the decoders. The decoder listeners close each stream, and _notifyCompleted
 * renames the temp file on success, then posts stop and the completion callback.
 */
package org.lasque.tusdk.core.media.codec.suit;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.lasque.tusdk.core.api.extend.TuSdkAudioRender;
import org.lasque.tusdk.core.api.extend.TuSdkMediaProgress;
import org.lasque.tusdk.core.media.codec.decoder.TuSdkAudioFileDecoder;
import org.lasque.tusdk.core.media.codec.decoder.TuSdkDecoderListener;
import org.lasque.tusdk.core.media.codec.decoder.TuSdkVideoFileSurfaceDecoder;
import org.lasque.tusdk.core.media.codec.encoder.TuSdkMediaEncoderBase;
import org.lasque.tusdk.core.media.codec.encoder.TuSdkMediaFileMuxer;
import org.lasque.tusdk.core.media.codec.exception.TuSdkTaskExitException;
import org.lasque.tusdk.core.media.codec.sync.TuSdkMediaDirectorSync;
import org.lasque.tusdk.core.seles.extend.SelesVerticeCoordinateCropBuilderImpl;
import org.lasque.tusdk.core.seles.sources.SelesSurfaceReceiver;
import org.lasque.tusdk.core.utils.FileHelper;
import org.lasque.tusdk.core.utils.TLog;
import org.lasque.tusdk.core.utils.ThreadHelper;

/**
 * 多媒体导演
 */
public class TuSdkMediaDirectorImpl extends TuSdkMediaEncoderBase implements TuSdkMediaDirector
{
    /**
     * Shared by every decoder, encoder and listener here; it is final and not recreated, so stop()
     * releases it rather than replacing it.
     */
    private final TuSdkMediaDirectorSync directorSync = new TuSdkMediaDirectorSync();
    // 输入文件
    private String inputFilePath;
    // gl表面接收器
    private SelesSurfaceReceiver surfaceReceiver;
    // 视频解码器
    private TuSdkVideoFileSurfaceDecoder videoDecoder;
    // 音频解码器
    private TuSdkAudioFileDecoder audioDecoder;
    // 视频解码监听器
    private TuSdkDecoderListener videoDecoderListener = new TuSdkDecoderListener()
    {
        @Override
        public void onDecoderUpdated(MediaCodec.BufferInfo info)
        {
        }

        @Override
        public void onDecoderCompleted(Exception e)
        {
            // A video decode error aborts the whole job at once, passing the exception to the
            // completion path.
            if (e != null)
            {
                _notifyCompleted(e);
                return;
            }

            TLog.d("%s VideoDecoderListenerprocess buffer stream end", "TuSdkMediaDirectorImpl");
            // Silence is padded into audio before the video end is signalled, so a crashed audio
            // track still covers the full duration.
            fillAudioMuteData();
            finishVideoDecode();
        }
    };
    // 音频解码监听器
    private TuSdkDecoderListener audioDecoderListener = new TuSdkDecoderListener()
    {
        @Override
        public void onDecoderUpdated(MediaCodec.BufferInfo info)
        {
        }

        @Override
        public void onDecoderCompleted(Exception e)
        {
            // Only a task-exit exception aborts the job; any other audio error is logged and the
            // audio stream is treated as ended, so video encoding still completes.
            if (e != null && e instanceof TuSdkTaskExitException)
            {
                _notifyCompleted(e);
                return;
            }

            if (e != null)  TLog.e(e, "%s AudioDecoderListener catch a exception, skip audio and ignore.", "TuSdkMediaDirectorImpl");
            if (!directorSync.isAudioDecodeCrashed()) TLog.d("%s AudioDecoderListener process buffer stream end", "TuSdkMediaDirectorImpl");
            finishAudioDecode();
        }
    };

    /**
     * 准备编码器
     *
     * @return 复用器是否准备成功
     */
    private boolean prepareEncoders()
    {
        // mOutputSize must already be set (done in _init) because the crop builder is sized from
        // it.
        SelesVerticeCoordinateCropBuilderImpl selesVerticeCoordinateCropBuilder = new SelesVerticeCoordinateCropBuilderImpl();
        selesVerticeCoordinateCropBuilder.setOutputSize(mOutputSize);
        surfaceReceiver = new SelesSurfaceReceiver();
        surfaceReceiver.setTextureCoordinateBuilder(selesVerticeCoordinateCropBuilder);
        // Each new decoded frame on the surface texture asks the video encoder to render, stamped
        // with the last decoded video timestamp from the sync.
        surfaceReceiver.setSurfaceTextureListener(new SurfaceTexture.OnFrameAvailableListener()
        {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture)
            {
                // 通知视频编码
                if (mVideoEncoder != null) mVideoEncoder.requestRender(directorSync.lastVideoDecodecTimestampNs());
            }
        });
        // mVideoEncoder is dereferenced without a check here and in _init, so a video encoder is
        // required.
        surfaceReceiver.addTarget(mVideoEncoder.getFilterBridge(), 0);
        mVideoEncoder.setMediaSync(directorSync);
        mVideoEncoder.prepare(null);

        mMediaMuxer = new TuSdkMediaFileMuxer();
        mMediaMuxer.setVideoOperation(mVideoEncoder.getOperation());
        // The muxer writes to mTempFile, not the output path; the rename happens only in
        // _notifyCompleted on success.
        mMediaMuxer.setPath(mTempFile.getAbsolutePath());

        if (mAudioEncoder != null)
        {
            mAudioEncoder.setMediaSync(directorSync);
            mAudioEncoder.prepare();
            mMediaMuxer.setAudioOperation(mAudioEncoder.getOperation());
            directorSync.addAudioEncodecOperation(mAudioEncoder.getOperation());
        }else if(mAudioEncoder == null){
            directorSync.syncAudioEncodecCompleted();
        }

        // A false result makes _init fail and no decoder is started.
        return mMediaMuxer.prepare();
    }

    /**
     * 开始视频解码
     */
    private void startDecoders()
    {
        // A key frame is requested before decoding starts so the encoded output begins on one.
        if (mVideoEncoder != null)  mVideoEncoder.requestKeyFrame();
        videoDecoder = new TuSdkVideoFileSurfaceDecoder();
        videoDecoder.setFilePath(inputFilePath);
        videoDecoder.setListener(videoDecoderListener);
        videoDecoder.setSurfaceReceiver(surfaceReceiver);
        videoDecoder.setMediaSync(directorSync);
        // If video cannot start, audio is marked done without creating its decoder, and the video
        // stream is closed so the encoder still gets end of input.
        if (!videoDecoder.start())
        {
            directorSync.syncAudioDecodeCompleted();
            finishVideoDecode();
            return;
        }
        // 音频解码
        if (mAudioEncoder == null)
        {
            // No audio encoder means no audio decoder is created at all.
            directorSync.syncAudioDecodeCompleted();
            return;
        }
        audioDecoder = new TuSdkAudioFileDecoder();
        audioDecoder.setAudioRender(mAudioRender);
        audioDecoder.setFilePath(inputFilePath);
        audioDecoder.setListener(audioDecoderListener);
        audioDecoder.setMediaSync(directorSync);
        // A failed audio start closes audio the normal way, signalling end of stream with the
        // total duration.
        if (!audioDecoder.start()) finishAudioDecode();
    }

    /**
     * 关闭视频解码
     */
    private void finishVideoDecode()
    {
        // The guard makes this idempotent; it can be reached from a start failure, the listener,
        // or both.
        if (directorSync.isVideoDecodeCompleted()) return;
        if (mVideoEncoder != null)  mVideoEncoder.signalEndOfInputStream();
        releaseVideoDecoder();
        directorSync.syncVideoDecodeCompleted();
    }

    /**
     * 释放视频解码器
     */
    private void releaseVideoDecoder()
    {
        if (videoDecoder == null) return;
        videoDecoder.release();
        videoDecoder = null;
    }

    /**
     * 关闭音频解码
     */
    private void finishAudioDecode()
    {
        if (directorSync.isAudioDecodeCompleted()) return;
        // On an audio crash the end-of-stream signal is not sent from here.
        if (!directorSync.isAudioDecodeCrashed()) signalAudioEndOfStream();
        releaseAudioDecoder();
        directorSync.syncAudioDecodeCompleted();
    }

    /**
     * 释放音频解码器
     */
    private void releaseAudioDecoder()
    {
        if (audioDecoder == null) return;
        audioDecoder.release();
        audioDecoder = null;
    }

    /**
     * 通知音频编码结束
     */
    private void signalAudioEndOfStream()
    {
        // The audio encoder receives the sync's total duration in microseconds as its end point.
        if (mAudioEncoder != null)  mAudioEncoder.signalEndOfInputStream(directorSync.totalDurationUs());
    }

    /**
     * Runs only when audio decoding crashed and an audio encoder exists, passing the last video
     * end time and total duration to the encoder's mute filler.
     */
    private void fillAudioMuteData()
    {
        // 音频解码异常时 将静音数据写入音频编码
        if (directorSync.isAudioDecodeCrashed() && mAudioEncoder != null)
            mAudioEncoder.autoFillMuteData(directorSync.lastVedioEndTimeUs(), directorSync.totalDurationUs(), true);
    }

    @Override
    protected boolean _init()
    {
        mOutputSize = mVideoEncoder.getOutputSize();
        if (!prepareEncoders()) 
        {
            TLog.w("%s init Encodec Environment failed.", "TuSdkMediaDirectorImpl");
            return false;
        }
        startDecoders();
        return true;
    }

    @Override
    protected void _notifyCompleted(final Exception exception)
    {
        // On success, completion is reported only once the sync says all encoding finished;
        // earlier calls return silently. On error the rename is skipped.
        if (exception == null)
        {
            if (!directorSync.isEncodecCompleted()) return;
            // 未发生异常 重命名文件名为正式文件名
            FileHelper.rename(mTempFile, new File(mOutputFilePath));
        }
        // 运行完成
        directorSync.setBenchmarkEnd();

        // stop and the progress callback are posted through ThreadHelper rather than run on the
        // calling thread.
        ThreadHelper.post(new Runnable()
        {
            @Override
            public void run()
            {
                stop();
                if (mProgress != null)  mProgress.onCompleted(exception, mOutputFilePath, 1);
            }
        });

        // Logs elapsed time against media duration in seconds, e.g. 2500000 us prints 2.500000.
        TLog.d("%s runCompleted: %f / %f",
                "TuSdkMediaDirectorImpl",
                (directorSync.benchmarkUs() / 1000000.f),
                (directorSync.totalDurationUs() / 1000000.f)
        );
    }

    @Override
    protected void _notifyProgress(boolean isCompleted)
    {
        // The value is captured before posting so the callback sees the progress at call time;
        // completion always reports 1.
        final float progress = isCompleted ? 1 : directorSync.calculateProgress();

        ThreadHelper.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (mProgress != null) mProgress.onProgress(progress, inputFilePath, 1, 1);
            }
        });
    }

    @Override
    protected void _onEncoderDrawFrame(long currentDrawFrameTimeUs, boolean endOfStream)
    {
        // Every encoder draw is forwarded to the sync together with the receiver and encoder.
        directorSync.syncVideoEncodecDrawFrame(currentDrawFrameTimeUs, endOfStream, surfaceReceiver, mVideoEncoder);
    }

    @Override
    protected void _onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        // GL setup of the receiver must run on the GL thread, hence here; it is null if encoders
        // were not prepared.
        if (surfaceReceiver != null) surfaceReceiver.initInGLThread();
    }

    @Override
    public boolean run(TuSdkMediaProgress listener)
    {
        // Since setInputFilePath ignores null or missing paths, a bad path surfaces here as false.
        if (inputFilePath == null)
        {
            TLog.w("%s run need a input file path.", "TuSdkMediaDirectorImpl");
            return false;
        }
        return super.run(listener);
    }

    @Override
    public void setAudioRender(TuSdkAudioRender audioRender)
    {
        super.setAudioRender(audioRender);
        // Forwarded to a running audio decoder so the new render applies mid-run.
        if (audioDecoder != null) audioDecoder.setAudioRender(audioRender);
    }

    @Override
    public void setInputFilePath(String path)
    {
        // Accepted only while mState is -1; otherwise the path is left unchanged with a warning.
        if (mState != -1)
        {
            TLog.w("%s setInputFilePath need before run: %s", "TuSdkMediaDirectorImpl", path);
            return;
        }

        if (path == null || !new File(path).exists())
        {
            TLog.w("%s setInputFilePath not exists: %s", "TuSdkMediaDirectorImpl", path);
            return;
        }
        inputFilePath = path;
    }

    @Override
    public void stop()
    {
        // Does nothing when mState is 1. Decoders and the surface receiver are released before the
        // base stop, and the sync last.
        if (mState == 1) return;
        releaseVideoDecoder();
        releaseAudioDecoder();
        if (surfaceReceiver != null)
        {
            surfaceReceiver.destroy();
            surfaceReceiver = null;
        }
        super.stop();
        directorSync.release();
    }
}
