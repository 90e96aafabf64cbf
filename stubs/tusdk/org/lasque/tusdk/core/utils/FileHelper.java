// Stand-in for the TuSDK video SDK (org.lasque.tusdk) class org.lasque.tusdk.core.utils.FileHelper:
// file helpers: rename moves a file to a new path, replacing what is there.
package org.lasque.tusdk.core.utils;

import java.io.File;

public class FileHelper {
    public static boolean rename(File from, File to) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        if (to.exists()) {
            to.delete();
        }
        return from.renameTo(to);
    }
}
