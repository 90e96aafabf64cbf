// Part of the stand-in for the Qiniu short-video SDK (PLDroidShortVideo): the plain file work behind the
// stand-in trimmer, composer, recorder and editor. Copies the samples of a time range of one file, or of
// several files one after another, into a new MP4 through MediaExtractor/MediaMuxer; where the platform
// cannot read the files that way, it writes a byte copy of the sources instead. Reports progress and the
// saved path to a PLVideoSaveListener on its own worker thread, as the SDK does.
package com.qiniu.pili.droid.shortvideo;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * run tries remux first and falls back to copyBytes when it throws, unless cancel has set the
 * volatile flag that both loops read. remux adds muxer tracks from the first source's formats,
 * skips samples of higher track numbers in later sources, and shifts each source's times by
 * offsetUs, the summed spans of the sources before it. Progress is (source index + elapsed/span) /
 * source count, so halfway through the second of two files gives (1 + 0.5) / 2 = 0.75. Any error
 * or cancel deletes the destination and reports canceled or ERROR_CODE_IO; otherwise progress 1,
 * then the path, follow.
 */
class MediaJoiner extends Thread {
    /** Error code reported when the files cannot be read or written */
    static final int ERROR_CODE_IO = 15;

    private final List<String> mSources;
    private final long mBeginUs;
    private final long mEndUs;
    private final String mDest;
    private final PLVideoSaveListener mListener;
    private volatile boolean mCanceled;

    /** endMs below 0 takes each source to its end. */
    MediaJoiner(List<String> sources, long beginMs, long endMs, String dest, PLVideoSaveListener listener) {
        mSources = sources;
        mBeginUs = beginMs * 1000;
        mEndUs = endMs < 0 ? Long.MAX_VALUE : endMs * 1000;
        mDest = dest;
        mListener = listener;
    }

    void cancel() {
        mCanceled = true;
    }

    @Override
    public void run() {
        File dest = new File(mDest);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        try {
            try {
                remux();
            } catch (IOException | RuntimeException e) {
                if (mCanceled) {
                    throw e;
                }
                copyBytes();
            }
        } catch (IOException | RuntimeException e) {
            dest.delete();
            if (mCanceled) {
                mListener.onSaveVideoCanceled();
            } else {
                mListener.onSaveVideoFailed(ERROR_CODE_IO);
            }
            return;
        }
        if (mCanceled) {
            dest.delete();
            mListener.onSaveVideoCanceled();
        } else {
            mListener.onProgressUpdate(1f);
            mListener.onSaveVideoSuccess(mDest);
        }
    }

    private void remux() throws IOException {
        MediaMuxer muxer = new MediaMuxer(mDest, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int[] muxerTracks = null;
        long offsetUs = 0;
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            for (int s = 0; s < mSources.size(); s++) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(mSources.get(s));
                    int trackCount = extractor.getTrackCount();
                    if (trackCount == 0) {
                        throw new IOException("no tracks in " + mSources.get(s));
                    }
                    if (muxerTracks == null) {
                        muxerTracks = new int[trackCount];
                        for (int t = 0; t < trackCount; t++) {
                            muxerTracks[t] = muxer.addTrack(extractor.getTrackFormat(t));
                        }
                        muxer.start();
                    }
                    long sourceDurationUs = 0;
                    for (int t = 0; t < trackCount && t < muxerTracks.length; t++) {
                        MediaFormat format = extractor.getTrackFormat(t);
                        if (format.containsKey(MediaFormat.KEY_DURATION)) {
                            sourceDurationUs = Math.max(sourceDurationUs, format.getLong(MediaFormat.KEY_DURATION));
                        }
                        extractor.selectTrack(t);
                    }
                    extractor.seekTo(mBeginUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                    long spanUs = Math.max(1, Math.min(mEndUs, sourceDurationUs) - mBeginUs);
                    long lastUs = 0;
                    while (!mCanceled) {
                        int size = extractor.readSampleData(buffer, 0);
                        long timeUs = extractor.getSampleTime();
                        if (size < 0 || timeUs > mEndUs) {
                            break;
                        }
                        int track = extractor.getSampleTrackIndex();
                        if (track < muxerTracks.length) {
                            info.set(0, size, offsetUs + Math.max(0, timeUs - mBeginUs), extractor.getSampleFlags());
                            muxer.writeSampleData(muxerTracks[track], buffer, info);
                            lastUs = Math.max(lastUs, timeUs - mBeginUs);
                        }
                        mListener.onProgressUpdate(Math.min(1f, (s + (float) lastUs / spanUs) / mSources.size()));
                        extractor.advance();
                    }
                    offsetUs += Math.max(lastUs, sourceDurationUs > 0 ? Math.min(mEndUs, sourceDurationUs) - mBeginUs : 0);
                } finally {
                    extractor.release();
                }
            }
            if (mCanceled) {
                throw new IOException("canceled");
            }
        } finally {
            try {
                if (muxerTracks != null) {
                    muxer.stop();
                }
            } finally {
                muxer.release();
            }
        }
    }

    private void copyBytes() throws IOException {
        byte[] chunk = new byte[64 * 1024];
        long total = 0;
        for (String source : mSources) {
            total += new File(source).length();
        }
        long done = 0;
        try (OutputStream out = new FileOutputStream(mDest)) {
            for (String source : mSources) {
                try (InputStream in = new FileInputStream(source)) {
                    int n;
                    while ((n = in.read(chunk)) > 0) {
                        if (mCanceled) {
                            throw new IOException("canceled");
                        }
                        out.write(chunk, 0, n);
                        done += n;
                        mListener.onProgressUpdate(total > 0 ? (float) done / total : 1f);
                    }
                }
            }
        }
    }
}
