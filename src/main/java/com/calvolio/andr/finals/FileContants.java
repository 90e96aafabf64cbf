package com.calvolio.andr.finals;

import android.os.Environment;

/**
 * App folders on external storage. Every folder path ends with a separator, so callers join
 * file names straight on.
 */
public class FileContants {
    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Popon/";

    public static final String FilePathTmp = ROOT + "tmp/";
    public static final String FilePathPic = ROOT + "pic/";
    public static final String FilePathUHeader = ROOT + "uheader/";
    public static final String FilePathVoice = ROOT + "voice/";
    public static final String FilePathVoiceAgora = ROOT + "voice/agora/";
    public static final String FilePathVideo = ROOT + "video/";
    public static final String FILEPATH_ASR_VOICE = ROOT + "voice/asr/";
    public static final String TEMP_IMAGE_FILE = ROOT + "image_tmp/";
    public static final String HTTPCACHE = ROOT + "httpcache/";

    public static final String LOG_PATH = ROOT + "log/";
    public static final String LOG_CRASH_PATH = LOG_PATH + "crash/";
    public static final String LOG_AGORA_PATH = LOG_PATH + "agora/";
    public static final String LOG_AGORA_SVR_PATH = LOG_PATH + "agora_svr/";
    public static final String LOG_RONG_BILL_PATH = LOG_PATH + "rong_bill/";

    public static String getFilePathBasic() {
        return ROOT;
    }

    /**
     * The folder of one logged-in user's files (its avatar and the like).
     */
    public static String getLoginUserFilePath(String loginUserId) {
        return ROOT + "user/" + loginUserId + "/";
    }

    /**
     * One order-taking log file a user.
     */
    public static String getLogRongBillPathName(String loginUserId) {
        return "rong_bill_" + loginUserId + ".log";
    }
}
