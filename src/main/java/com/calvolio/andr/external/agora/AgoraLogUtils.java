package com.calvolio.andr.external.agora;

import com.calvolio.andr.finals.FileContants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Per-order call logs. The SDK writes its own log to getAgoraLogPath (under LOG_AGORA_PATH); the app's
 * entries go through saveAgoraLog into the order's service log under LOG_AGORA_SVR_PATH. Both names
 * carry "_id_" and the order id, which CommonUtil's log upload reads back as the target id.
 */
public class AgoraLogUtils {

    public static String getAgoraLogName(String orderId) {
        return "agora_id_" + orderId + ".log";
    }

    public static String getAgoraLogPath(String orderId) {
        return new File(FileContants.LOG_AGORA_PATH, getAgoraLogName(orderId)).getPath();
    }

    /** The name of the order's service log under LOG_AGORA_SVR_PATH. */
    public static String getAudioServiceLogPath(String orderId, String orderType) {
        return orderType + "_id_" + orderId + ".log";
    }

    /** Appends one line (time, tag, method, description, detail) to the order's service log. */
    public static synchronized void saveAgoraLog(String tag, String method, String desc, String detail,
                                                 String orderId, String orderType) {
        File file = new File(FileContants.LOG_AGORA_SVR_PATH, getAudioServiceLogPath(orderId, orderType));
        file.getParentFile().mkdirs();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + "|" + tag + "|" + method + "|" + desc + "|" + detail + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
