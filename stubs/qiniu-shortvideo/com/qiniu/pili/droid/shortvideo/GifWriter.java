// Part of the stand-in for the Qiniu short-video SDK (PLDroidShortVideo): writes bitmaps as an animated
// GIF for the stand-in PLShortVideoComposer.composeToGIF, on its own worker thread. Colours are mapped to a
// fixed 3-3-2 palette and the image data is written as plain LZW literal codes (valid, not compressed).
package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * run writes the header and a 256-entry global colour table, then a looping extension when mRepeat
 * is set. For each non-null bitmap, scaled to the first one's size, it writes a control block with
 * the delay in hundredths of a second and an image whose pixel codes writeImageData hands to
 * SubBlockWriter, which packs them 9 bits at a time into 255-byte sub-blocks. cancel sets a
 * volatile flag that is read before each frame. A write error or cancel deletes the file, and the
 * listener then hears failure, canceled or the saved path.
 */
class GifWriter extends Thread {
    private final List<Bitmap> mBitmaps;
    private final int mDelayMs;
    private final boolean mRepeat;
    private final String mDest;
    private final PLVideoSaveListener mListener;
    private volatile boolean mCanceled;

    GifWriter(List<Bitmap> bitmaps, int delayMs, boolean repeat, String dest, PLVideoSaveListener listener) {
        mBitmaps = bitmaps;
        mDelayMs = delayMs;
        mRepeat = repeat;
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
        if (mBitmaps.isEmpty() || mBitmaps.get(0) == null) {
            mListener.onSaveVideoFailed(MediaJoiner.ERROR_CODE_IO);
            return;
        }
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(dest))) {
            int width = mBitmaps.get(0).getWidth();
            int height = mBitmaps.get(0).getHeight();
            out.write("GIF89a".getBytes("US-ASCII"));
            writeShort(out, width);
            writeShort(out, height);
            out.write(new byte[]{(byte) 0xF7, 0, 0});
            for (int i = 0; i < 256; i++) {
                out.write(((i >> 5) & 7) * 255 / 7);
                out.write(((i >> 2) & 7) * 255 / 7);
                out.write((i & 3) * 255 / 3);
            }
            if (mRepeat) {
                out.write(new byte[]{0x21, (byte) 0xFF, 11});
                out.write("NETSCAPE2.0".getBytes("US-ASCII"));
                out.write(new byte[]{3, 1, 0, 0, 0});
            }
            for (int f = 0; f < mBitmaps.size(); f++) {
                if (mCanceled) {
                    break;
                }
                Bitmap bitmap = mBitmaps.get(f);
                if (bitmap == null) {
                    continue;
                }
                if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                }
                out.write(new byte[]{0x21, (byte) 0xF9, 4, 0});
                writeShort(out, mDelayMs / 10);
                out.write(new byte[]{0, 0, 0x2C, 0, 0, 0, 0});
                writeShort(out, width);
                writeShort(out, height);
                out.write(new byte[]{0, 8});
                writeImageData(out, bitmap, width, height);
                mListener.onProgressUpdate((f + 1f) / mBitmaps.size());
            }
            out.write(0x3B);
        } catch (IOException e) {
            dest.delete();
            mListener.onSaveVideoFailed(MediaJoiner.ERROR_CODE_IO);
            return;
        }
        if (mCanceled) {
            dest.delete();
            mListener.onSaveVideoCanceled();
        } else {
            mListener.onSaveVideoSuccess(mDest);
        }
    }

    private static void writeShort(OutputStream out, int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /** 9-bit codes: a clear code, then colour indexes as literals, a clear code again before the table would grow. */
    private static void writeImageData(OutputStream out, Bitmap bitmap, int width, int height) throws IOException {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        SubBlockWriter blocks = new SubBlockWriter(out);
        blocks.writeCode(256);
        int sinceClear = 0;
        for (int pixel : pixels) {
            if (sinceClear == 250) {
                blocks.writeCode(256);
                sinceClear = 0;
            }
            int index = (((pixel >> 16) & 0xE0)) | (((pixel >> 8) & 0xE0) >> 3) | ((pixel & 0xC0) >> 6);
            blocks.writeCode(index);
            sinceClear++;
        }
        blocks.writeCode(257);
        blocks.finish();
    }

    private static class SubBlockWriter {
        private final OutputStream mOut;
        private final byte[] mBlock = new byte[255];
        private int mBlockSize;
        private int mBits;
        private int mBitCount;

        SubBlockWriter(OutputStream out) {
            mOut = out;
        }

        void writeCode(int code) throws IOException {
            mBits |= code << mBitCount;
            mBitCount += 9;
            while (mBitCount >= 8) {
                writeByte(mBits & 0xFF);
                mBits >>= 8;
                mBitCount -= 8;
            }
        }

        void finish() throws IOException {
            if (mBitCount > 0) {
                writeByte(mBits & 0xFF);
            }
            if (mBlockSize > 0) {
                mOut.write(mBlockSize);
                mOut.write(mBlock, 0, mBlockSize);
            }
            mOut.write(0);
        }

        private void writeByte(int value) throws IOException {
            mBlock[mBlockSize++] = (byte) value;
            if (mBlockSize == 255) {
                mOut.write(255);
                mOut.write(mBlock);
                mBlockSize = 0;
            }
        }
    }
}
