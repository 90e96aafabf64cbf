/*
 * Writes raw PCM bytes to one file at a time. openPCMFile creates the file, writeByteToPCM appends
 * to it, and closeFile ends it. Writes and closes before an open, or after a close, are silently
 * ignored. I/O errors during writing or closing are printed, not thrown.
 */
package com.calvolio.andr.external.agorastream.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes raw PCM bytes to a file, one file between openPCMFile and closeFile.
 */
public class PCMFileWriter {
    private FileOutputStream mOut;

    public void openPCMFile(String path) throws IOException {
        File file = new File(path);
        // A bare file name has no parent, so directory creation is skipped.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // A non-appending stream truncates any existing file at path.
        mOut = new FileOutputStream(file);
    }

    public void writeByteToPCM(byte[] data, int offset, int length) {
        if (mOut == null) {
            return;
        }
        try {
            mOut.write(data, offset, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void closeFile() {
        if (mOut == null) {
            return;
        }
        try {
            mOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared even when close fails, so later writes and closes return early.
        mOut = null;
    }
}
