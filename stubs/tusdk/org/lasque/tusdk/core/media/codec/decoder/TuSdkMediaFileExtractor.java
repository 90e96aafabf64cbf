// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.media.codec.decoder.TuSdkMediaFileExtractor:
// TuSdkMediaExtractor over Android's MediaExtractor on a file; play() runs the decode operation on a worker thread, syncPlay() only opens the file.
package org.lasque.tusdk.core.media.codec.decoder;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.lasque.tusdk.core.media.codec.TuSdkDecodecOperation;
import org.lasque.tusdk.core.media.codec.TuSdkMediaExtractor;

import java.io.IOException;
import java.nio.ByteBuffer;

public class TuSdkMediaFileExtractor implements TuSdkMediaExtractor {
    private MediaExtractor mExtractor;
    private TuSdkDecodecOperation mOperation;
    private String mPath;

    public TuSdkMediaFileExtractor setDecodecOperation(TuSdkDecodecOperation operation) {
        mOperation = operation;
        return this;
    }

    public TuSdkMediaFileExtractor setDataSource(String path) {
        mPath = path;
        return this;
    }

    @Override
    public void play() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    open();
                } catch (IOException | RuntimeException e) {
                    if (mOperation != null) mOperation.decodecException(e);
                    return;
                }
                if (mOperation == null) return;
                if (mOperation.decodecInit(TuSdkMediaFileExtractor.this)) {
                    while (!mOperation.decodecProcessUntilEnd(TuSdkMediaFileExtractor.this)) ;
                }
                mOperation.decodecRelease();
            }
        }, "TuSdkMediaFileExtractor").start();
    }

    @Override
    public void syncPlay() {
        try {
            open();
        } catch (IOException | RuntimeException e) {
            if (mOperation != null) mOperation.decodecException(e);
        }
    }

    private synchronized void open() throws IOException {
        if (mExtractor != null) return;
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(mPath);
        mExtractor = extractor;
    }

    @Override
    public int getTrackCount() {
        return mExtractor == null ? 0 : mExtractor.getTrackCount();
    }

    @Override
    public MediaFormat getTrackFormat(int index) {
        return mExtractor.getTrackFormat(index);
    }

    @Override
    public void selectTrack(int index) {
        mExtractor.selectTrack(index);
    }

    @Override
    public int readSampleData(ByteBuffer buffer, int offset) {
        return mExtractor == null ? -1 : mExtractor.readSampleData(buffer, offset);
    }

    @Override
    public long getSampleTime() {
        return mExtractor == null ? -1 : mExtractor.getSampleTime();
    }

    @Override
    public int getSampleFlags() {
        return mExtractor == null ? 0 : mExtractor.getSampleFlags();
    }

    @Override
    public boolean advance() {
        return mExtractor != null && mExtractor.advance();
    }

    @Override
    public void seekTo(long timeUs) {
        seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
    }

    @Override
    public void seekTo(long timeUs, int mode) {
        if (mExtractor != null) mExtractor.seekTo(timeUs, mode);
    }

    @Override
    public synchronized void release() {
        if (mExtractor != null) {
            mExtractor.release();
            mExtractor = null;
        }
    }
}
