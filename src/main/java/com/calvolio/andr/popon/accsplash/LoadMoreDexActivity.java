/*
 * Shows a full-screen, untitled screen with no transition animation while MultiDex is installed on
 * a background thread, then tells the application the install is done. Ten seconds after the
 * background work returns, whether it succeeded or not, it finishes the activity and ends the
 * whole process with System.exit(0).
 */
package com.calvolio.andr.popon.accsplash;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.popon.R;

public class LoadMoreDexActivity extends AppCompatActivity {
    private final String TAG = LoadMoreDexActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Comes before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
        setContentView(R.layout.activity_load_more_dex);
        new LoadDexTask().execute();
    }

    class LoadDexTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // Runs off the main thread. If install throws, the exception is logged and
                // swallowed, and installFinish is skipped.
                MultiDex.install(getApplication());
                Log.d(TAG,"loadDexinstall finish");
                ((WDApp) getApplication()).installFinish(getApplication());
            } catch (Exception e) {
                Log.e(TAG, "loadDex install failed: " + e.getLocalizedMessage(), e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            Log.d(TAG,"loadDexget install finish");
            // The ten-second wait runs on a new thread so the UI thread stays free. finish and
            // exit then run on the UI thread, and an interrupted sleep still leads to the exit.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            System.exit(0);
                        }
                    });
                }
            }).start();
        }
    }
}
