/*
 * Copies a named asset file into a database directory under the package's data folder and returns
 * it as a File. A process-wide singleton holds the context. getGisFile skips the copy when a
 * private preference records an earlier copy and the target file still exists. Otherwise it
 * creates the directory, copies in 1024-byte chunks and then records success. Each failure returns
 * null. After dispose clears the context, a previously obtained instance returns null from
 * getGisFile.
 */
package com.calvolio.andr.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 帮助将应用程序资源目录中的文件拷贝到存储空间
 *
 */
public class AssetsManagerUtils {

    private static String tag = "AssetsManagerUtils";

    /**
     * Set by the first getManager call; later calls return it unchanged even with a different
     * context, until dispose resets it.
     */
    private static AssetsManagerUtils mInstance = null;

    private Context mContext = null;

    /**
     * %s takes the package name; for com.calvolio.andr this gives
     * /data/data/com.calvolio.andr/database.
     */
    private static String databasepath = "/data/data/%s/database";

    /**
     * 私有构造方法，取得环境
     *
     * @param context
     */
    private AssetsManagerUtils(Context context) {

        mContext = context;

    }

    /**
     * 获取帮助实例
     *
     * @param context
     * @return
     */
    public synchronized static AssetsManagerUtils getManager(Context context) {
        if (mInstance == null) {
            mInstance = new AssetsManagerUtils(context);
        }
        return mInstance;
    }

    /**
     * 拷贝给定文件的Gis库
     *
     * @param assetDbFileName
     * @return 返回数据库文件路径
     * @throws Exception
     */
    public synchronized File getGisFile(String assetDbFileName) throws Exception {

        if (mContext == null) {
            return null;
        }

        String databaseFilepath = getDatabaseFilepath();

        String databaseFileFullPath = getDatabaseFile(assetDbFileName);
        File databaseFile = new File(databaseFileFullPath);

        // The preference file is named after the class's toString value and maps each asset name
        // to a copied flag.
        SharedPreferences sharedPrefs = mContext.getSharedPreferences(
                AssetsManagerUtils.class.toString(), Context.MODE_PRIVATE);

        // 已拷贝过且数据库文件已存在
        if (sharedPrefs.getBoolean(assetDbFileName, false)
                && databaseFile.exists()) {
            return databaseFile;
        }
        /*
         数据库文件所在目录
         */
        File databaseFilepathFile = new File(databaseFilepath);
        // 数据库文件所在目录不存在，创建目录
        if (!databaseFilepathFile.exists()) {
            // If the directory cannot be created, null is returned and no copy is attempted.
            if (!databaseFilepathFile.mkdirs()) {
                return null;
            }
        }

        if (!copyAssetsToFilesystem(assetDbFileName, databaseFileFullPath)) {
            return null;
        }

        // The flag is written only after a successful copy, so a failed copy is attempted again on
        // the next call. commit writes the preference synchronously.
        sharedPrefs.edit().putBoolean(assetDbFileName, true).commit();

        return databaseFile;
    }

    /**
     * 返回数据库文件所在目录
     *
     * @return
     */
    private String getDatabaseFilepath() {
        return String.format(databasepath, mContext.getApplicationInfo().packageName);
    }

    /**
     * 返回数据库文件的完整路径
     *
     * @param assetDbFileName
     * @return
     */
    private String getDatabaseFile(String assetDbFileName) {
        return getDatabaseFilepath() + "/" + assetDbFileName;
    }

    /**
     * 复制assets目录中的文件到存储空间
     *
     * @param assetDbFileName
     * @param databaseFilename
     * @return
     */
    private boolean copyAssetsToFilesystem(String assetDbFileName,
                                           String databaseFilename) {

        Log.i(tag, "Copy " + assetDbFileName + " to " + databaseFilename);

        InputStream istream = null;
        OutputStream ostream = null;

        try {
            istream = mContext.getAssets().open(assetDbFileName);

            ostream = new FileOutputStream(databaseFilename);

            byte[] buffer = new byte[1024];
            int length = 0;
            // read returns -1 at end of stream. The loop also stops on a 0 return, keeping
            // whatever was copied before it.
            while ((length = istream.read(buffer)) > 0) {
                ostream.write(buffer, 0, length);
            }

            istream.close();
            ostream.close();
        } catch (Exception e) {
            e.printStackTrace();

            // Reached only on failure, when the normal close calls above were skipped, so both
            // streams are closed here before the method reports false.
            try {
                if (istream != null)
                    istream.close();
                if (ostream != null)
                    ostream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return false;
        }

        return true;
    }

    /**
     * 注销帮助实例
     *
     * @param dbName
     */
    public synchronized static void dispose(String dbName) {

        // Clears the context under the instance's lock, then drops the singleton so the next
        // getManager call builds a new one with the context it is given.
        if (mInstance != null) {

            synchronized (mInstance) {
                mInstance.mContext = null;
            }

            mInstance = null;
        }

    }

}
