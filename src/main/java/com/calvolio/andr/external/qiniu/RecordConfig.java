/*
 * Holds the fixed file paths for recorded, composed, GIF and cover output, all under one svideo
 * folder inside the app's base file path.
 */
package com.calvolio.andr.external.qiniu;

import com.calvolio.andr.finals.FileContants;

public class RecordConfig {
    /**
     * Ends with a slash, so the file names below can be appended directly.
     */
    public static final String VIDEO_STORAGE_TMP_DIR = FileContants.getFilePathBasic() + "svideo/";

    public static final String RECORD_FILE_PATH = RecordConfig.VIDEO_STORAGE_TMP_DIR + "record.mp4";

    public static final String GIF_SAVE_PATH = RecordConfig.VIDEO_STORAGE_TMP_DIR + "generated.gif";

    //视频截图
    public static final String VIDEO_COVER_SAVE_PATH = RecordConfig.VIDEO_STORAGE_TMP_DIR + "videoCover.jpg";

    public static final String COMPOSE_FILE_PATH = RecordConfig.VIDEO_STORAGE_TMP_DIR + "composed.mp4";
}
