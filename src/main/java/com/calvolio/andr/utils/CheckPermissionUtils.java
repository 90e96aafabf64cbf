package com.calvolio.andr.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.calvolio.andr.corelib.widget.PermissionDialog;
import com.calvolio.andr.popon.R;

/**
 * Runtime permission checks, and the dialog that sends the user to the app's settings when a
 * permission was refused.
 */
public class CheckPermissionUtils {
    private static final String TAG = "CheckPermissionUtils";
    private static CheckPermissionUtils sInstance;

    private CheckPermissionUtils() {
    }

    public static synchronized CheckPermissionUtils getInstance() {
        if (sInstance == null) {
            sInstance = new CheckPermissionUtils();
        }
        return sInstance;
    }

    /**
     * True when the permission is granted (Android M and later ask at runtime).
     */
    public boolean checkPermission23(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Before Android M a refused microphone only shows when recording starts, so this tries a
     * short recording start.
     */
    public boolean CheckRecordPermission(Activity activity) {
        int sampleRate = 8000;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 1024));
            record.startRecording();
            boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return recording;
        } catch (Exception e) {
            L.e(TAG, "CheckRecordPermission", e);
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }

    /**
     * The dialog for a permission refused before Android M.
     */
    public void showPermissionDialog(Activity activity, String permissionName, String deviceName) {
        showPermissionDialog23(activity, permissionName, deviceName);
    }

    /**
     * Tells which permission is missing; "setting" opens the app's settings page, the other
     * button closes the dialog.
     */
    public void showPermissionDialog23(final Activity activity, String permissionName, String deviceName) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String info = permissionName + "\n" + activity.getString(R.string.permission, deviceName);
        final PermissionDialog dialog = new PermissionDialog(activity, info);
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        });
        dialog.show();
    }
}
