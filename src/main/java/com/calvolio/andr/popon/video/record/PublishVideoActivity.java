/*
 * Drives the publish screen from the intent extras written by startWithPath to a single create
 * request. onCreate reads those extras and starts making the first-frame cover on a worker thread,
 * and the result comes back to the UI thread through showCover; SettingCoverActivity can later
 * replace that cover through onActivityResult. The location switch starts and stops the location
 * service, whose listener fills mLocation and shows it only while the switch stays on. publish
 * checks the input, the file and the network, shows a loading dialog and uploads; createVideo then
 * runs on the UI thread, and every failure after the dialog appears ends in publishFailed, which
 * dismisses it.
 */
package com.calvolio.andr.popon.video.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.VideoDetailResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.eventbusdata.AudioInfoData;
import com.calvolio.andr.external.qiniu.RecordConfig;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.service.LocationService;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of recording: a cover (first frame, or a frame picked in SettingCoverActivity), a
 * description, optionally a text for others to dub ("read") and the place. Publishing uploads the
 * video and its cover, then creates the video (video/create) with their public addresses; the
 * server reads the video's length from the uploaded file. "Download" copies the video to the
 * phone's movies folder.
 */
public class PublishVideoActivity extends BaseActivity {
    private static final String TAG = PublishVideoActivity.class.getSimpleName();
    /**
     * Intent keys written by startWithPath and read back in onCreate.
     */
    private static final String EXTRA_MP4_PATH = "extra_mp4_path";
    private static final String EXTRA_AUDIO_INFO = "extra_audio_info";
    private static final String EXTRA_IS_LOCAL = "extra_is_local";
    /** The public address of an upload is this host and its key, as the app's other uploads build it */
    private static final String CDN_HOST = "http://image1.cdn.example/";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.edt_describe)
    EditText mEdtDescribe;
    @BindView(R.id.edt_read)
    EditText mEdtRead;
    @BindView(R.id.switch_read)
    SwitchCompat mSwitchRead;
    @BindView(R.id.pb_cover_loading)
    ProgressBar mPBCoverLoading;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.switch_open_location)
    SwitchCompat mSwitchOpenLocation;
    @BindView(R.id.pb_load_location)
    ProgressBar mPbLoadLocation;

    /**
     * Video file to publish, copy and take frames from; publish refuses to start when it is empty
     * or missing on disk.
     */
    private String mMp4Path;
    private AudioInfoData mAudioInfo;
    /**
     * Sent as source "local" when true and "record" otherwise.
     */
    private boolean mIsLocal;
    /**
     * Set only by showCover with a non-empty path; publish uploads it only if the file still
     * exists at that moment.
     */
    private String mCoverPath;
    /**
     * Country, province and city joined by spaces, or null once the location switch is turned off.
     */
    private String mLocation;
    /**
     * Non-null only between startLocation and stopLocation; stopLocation nulls it, so the next
     * start builds and registers a new one.
     */
    private LocationService mLocationService;
    /**
     * Frame index last chosen in SettingCoverActivity, -1 before any choice; handed back to that
     * screen each time it opens.
     */
    private int mCoverPosition = -1;

    private final BDAbstractLocationListener mLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Fixes without a city are ignored and location keeps running. Null parts become
            // empty, and trim only cuts the ends: country "A", no province and city "C" give "A
            // C" with two inner spaces, while no country and no province give just "C".
            if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getCity())) {
                String country = bdLocation.getCountry();
                String province = bdLocation.getProvince();
                mLocation = ((country == null ? "" : country) + " " + (province == null ? "" : province) + " " + bdLocation.getCity()).trim();
                // The text view is touched only on the UI thread; showLocation drops the result if
                // the switch was turned off in the meantime.
                WDApp.post2UIRunnable(() -> showLocation());
                // One city-level fix is enough, so updates stop after the first one.
                stopLocation();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_video);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.publish));
        setSupportActionBar(mToolbar);

        mMp4Path = getIntent().getStringExtra(EXTRA_MP4_PATH);
        mAudioInfo = (AudioInfoData) getIntent().getSerializableExtra(EXTRA_AUDIO_INFO);
        mIsLocal = getIntent().getBooleanExtra(EXTRA_IS_LOCAL, false);

        // The read text box and the location row stay hidden until their switches are turned on.
        mEdtRead.setVisibility(View.GONE);
        mSwitchRead.setOnCheckedChangeListener((buttonView, isChecked) -> mEdtRead.setVisibility(isChecked ? View.VISIBLE : View.GONE));
        mPbLoadLocation.setVisibility(View.GONE);
        mTvLocation.setVisibility(View.GONE);
        mSwitchOpenLocation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                startLocation();
            } else {
                stopLocation();
                // Clearing mLocation keeps an earlier fix out of the create request once the
                // switch is off.
                mLocation = null;
                mPbLoadLocation.setVisibility(View.GONE);
                mTvLocation.setVisibility(View.GONE);
            }
        });
        // The cover is made as soon as the screen opens, so there is a cover even if the user
        // never picks one.
        makeFirstFrameCover();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates so the listener no longer fires after the screen is gone.
        stopLocation();
    }

    /**
     * The first frame is the cover until the user picks another.
     */
    private void makeFirstFrameCover() {
        mPBCoverLoading.setVisibility(View.VISIBLE);
        // Decoding and writing the frame run on a worker thread; the path, or null after any
        // failure, is passed back to the UI thread.
        WDApp.post2WorkRunnable(() -> {
            String path = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mMp4Path);
                // Time 0 asks for a frame at the start of the video; null means no frame could be
                // decoded, which leaves path null.
                Bitmap frame = retriever.getFrameAtTime(0);
                if (frame != null) {
                    // Each run overwrites the same file at RecordConfig.VIDEO_COVER_SAVE_PATH; its
                    // folder is created first so the stream can open.
                    File file = new File(RecordConfig.VIDEO_COVER_SAVE_PATH);
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    // Written as JPEG at quality 90.
                    frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    path = file.getAbsolutePath();
                }
            } catch (Exception e) {
                L.e(TAG, "first frame", e);
            } finally {
                try {
                    // Released in finally, so a failed setDataSource or decode still frees the
                    // retriever.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            final String cover = path;
            WDApp.post2UIRunnable(() -> showCover(cover));
        });
    }

    private void showCover(String path) {
        // Also reached from posted work, which can arrive after the screen has begun to close.
        if (isFinishingActivity()) {
            return;
        }
        mPBCoverLoading.setVisibility(View.GONE);
        // A null or empty path, as from a failed first frame, only hides the spinner and keeps the
        // current cover and mCoverPath.
        if (!TextUtils.isEmpty(path)) {
            mCoverPath = path;
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(mImgCover, path));
        }
    }

    private void startLocation() {
        mPbLoadLocation.setVisibility(View.VISIBLE);
        try {
            // Service and listener are set up once after each stop; a later call while the service
            // is running only calls start again.
            if (mLocationService == null) {
                mLocationService = new LocationService(getApplicationContext());
                mLocationService.registerListener(mLocationListener);
            }
            mLocationService.start();
        } catch (Exception e) {
            L.e(TAG, "location", e);
            mPbLoadLocation.setVisibility(View.GONE);
        }
    }

    private void stopLocation() {
        if (mLocationService != null) {
            try {
                mLocationService.unregisterListener(mLocationListener);
                mLocationService.stop();
            } catch (Exception e) {
                L.e(TAG, "location stop", e);
            }
            mLocationService = null;
        }
    }

    private void showLocation() {
        // A fix that arrives after the switch was turned off is not shown.
        if (isFinishingActivity() || !mSwitchOpenLocation.isChecked()) {
            return;
        }
        mPbLoadLocation.setVisibility(View.GONE);
        mTvLocation.setText(mLocation);
        mTvLocation.setVisibility(View.VISIBLE);
    }

    public void onViewClicked(View view) {
        // Taps that CommonUtil reports as a quick repeat are dropped, so one burst of taps cannot
        // open two cover screens or publish twice.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_cover:
            case R.id.tv_cover:
                // Passes the last chosen frame index, or -1 if none has been chosen yet.
                SettingCoverActivity.startForResultWithPath(this, mMp4Path, mCoverPosition);
                break;
            case R.id.fra_down:
                download();
                break;
            case R.id.fra_publish:
                publish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the cover screen that carries its own result code and data is used.
        if (requestCode == SettingCoverActivity.REQUEST_CODE_SELECT_COVER && resultCode == SettingCoverActivity.RESULT_CODE_SELECT_COVER && data != null) {
            String gif = data.getStringExtra("gif_path");
            // An empty path, or one starting with "err:", keeps the current cover and position; a
            // missing position extra keeps the old value.
            if (!TextUtils.isEmpty(gif) && !gif.startsWith("err:")) {
                mCoverPosition = data.getIntExtra("position_select", mCoverPosition);
                showCover(gif);
            }
        }
    }

    private void download() {
        // Copies the video into the shared Movies folder as video_<millis>.mp4 and shows the full
        // target path in a toast on success.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File target = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        try {
            dir.mkdirs();
            // Both streams close through try-with-resources even when a read or write fails; any
            // failure shows the generic failure toast.
            try (InputStream in = new FileInputStream(mMp4Path);
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                // read returns -1 at end of file, which ends the loop; each chunk is at most 8 KB.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            showToastByStr(target.getAbsolutePath());
        } catch (Exception e) {
            L.e(TAG, "download", e);
            showToastByID(R.string.operator_fail_info);
        }
    }

    private void publish() {
        // Both texts are captured now, before the upload, so edits made during the upload are not
        // sent.
        final String describe = mEdtDescribe.getText().toString().trim();
        final String read = mEdtRead.getText().toString().trim();
        // Checks run in this order: dubbing text, video file, then network; each failure shows a
        // toast and publishes nothing.
        if (mSwitchRead.isChecked() && TextUtils.isEmpty(read)) {
            // Dubbing is allowed only with a text to read.
            showToastByID(R.string.toast_please_fill);
            return;
        }
        if (TextUtils.isEmpty(mMp4Path) || !new File(mMp4Path).exists()) {
            showToastByID(R.string.operator_fail_info);
            return;
        }
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByID(R.string.main_activity_connect_tip);
            return;
        }
        // The loading dialog stays up until publishFailed or the success branch of createVideo
        // dismisses it.
        ProgressDialogLoading.createDialog(this, false).showMessage(getString(R.string.progress_dialog_loading)).show();
        List<File> files = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // Upload names share one base made of the current millis, an underscore and the device id,
        // e.g. <millis>_<id>_video.mp4 and <millis>_<id>_cover.jpg.
        String base = System.currentTimeMillis() + "_" + CommonUtil.getPhoneDeviceId();
        files.add(new File(mMp4Path));
        names.add(base + "_video.mp4");
        // The cover is uploaded only if its file exists; a .gif path keeps the .gif suffix, and
        // any other path is named .jpg.
        final boolean hasCover = !TextUtils.isEmpty(mCoverPath) && new File(mCoverPath).exists();
        if (hasCover) {
            files.add(new File(mCoverPath));
            names.add(base + "_cover" + (mCoverPath.endsWith(".gif") ? ".gif" : ".jpg"));
        }
        CommonUtil.putMoreFileToQiniu(files, names, new CommonUtil.IUploadMoreFileToQiNiuCallback() {
            @Override
            public void updateQiNiuSuccess(List<String> cdnKeys) {
                // Keys come back in file order: index 0 is the video and index 1 the cover when
                // one was sent. No keys fails the publish; a missing second key creates the video
                // without a cover.
                WDApp.post2UIRunnable(() -> {
                    if (cdnKeys == null || cdnKeys.isEmpty()) {
                        publishFailed(null);
                        return;
                    }
                    createVideo(cdnKeys.get(0), hasCover && cdnKeys.size() > 1 ? cdnKeys.get(1) : null, describe, read);
                });
            }

            @Override
            public void updateQiNiuFailure() {
                // An upload failure is reported on the UI thread as the generic error.
                WDApp.post2UIRunnable(() -> publishFailed(null));
            }
        });
    }

    /**
     * Builds the form for the create request; url and coverUrl are upload keys that become full
     * addresses with CDN_HOST.
     */
    private void createVideo(String url, String coverUrl, String describe, String read) {
        Map<String, String> params = new HashMap<>();
        params.put("uploader", WDApp.getInstance().getLoginUserId2());
        params.put("url", CDN_HOST + url);
        if (!TextUtils.isEmpty(coverUrl)) {
            params.put("coverUrl", CDN_HOST + coverUrl);
        }
        params.put("content", describe);
        // The read switch is checked again here, after the upload: "1" with dubbingContent when it
        // is on, "0" without dubbingContent when it is off.
        params.put("dubbingStatus", mSwitchRead.isChecked() ? "1" : "0");
        if (mSwitchRead.isChecked()) {
            params.put("dubbingContent", read);
        }
        if (mAudioInfo != null && !TextUtils.isEmpty(mAudioInfo.getId())) {
            params.put("audioId", mAudioInfo.getId());
        }
        // Location is sent only when the switch is on and a fix has arrived.
        if (mSwitchOpenLocation.isChecked() && !TextUtils.isEmpty(mLocation)) {
            params.put("location", mLocation);
        }
        params.put("source", mIsLocal ? "local" : "record");
        // Recording started from a topic's Join: the recorder below keeps the topic
        RecordStartActivity record = (RecordStartActivity) appManager.findActivityByClass(RecordStartActivity.class);
        // When no recorder instance is found, or it has no topic, no topicId is sent.
        if (record != null && !TextUtils.isEmpty(record.getVideoTopicId())) {
            params.put("topicId", record.getVideoTopicId());
        }
        MainHttp.getInstance().postVideoCreate(params, new Callback<VideoDetailResponse>() {
            @Override
            public void onResponse(Call<VideoDetailResponse> call, Response<VideoDetailResponse> response) {
                VideoDetailResponse rsp = response.body();
                // Success needs an HTTP success status, a body and code 200 in that body; anything
                // else goes to publishFailed, with the body's codemsg when there is a body.
                if (response.isSuccessful() && rsp != null && rsp.code == 200) {
                    ProgressDialogLoading.dismissDialog();
                    showToastByID(R.string.dialog_publish_success);
                    // The recording screens close with this one.
                    appManager.finishActivity(RecordPreviewActivity.class);
                    appManager.finishActivity(RecordStartActivity.class);
                    finish();
                } else {
                    publishFailed(rsp == null ? null : rsp.codemsg);
                }
            }

            @Override
            public void onFailure(Call<VideoDetailResponse> call, Throwable t) {
                L.e(TAG, "postVideoCreate onFailure:", t);
                publishFailed(null);
            }
        });
    }

    private void publishFailed(String msg) {
        // The dialog is dismissed before the finishing check, so it is not left up over a closing
        // screen.
        ProgressDialogLoading.dismissDialog();
        if (isFinishingActivity()) {
            return;
        }
        // The server's message is shown first; a null or empty one falls back to the generic
        // failure text.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByID(R.string.operator_fail_info);
        }
    }

    /**
     * audioInfo is the background music chosen while recording, or null.
     */
    public static void startWithPath(Activity activity, String mp4Path, AudioInfoData audioInfo, boolean isLocal) {
        Intent intent = new Intent(activity, PublishVideoActivity.class);
        // isLocal decides the source value sent with the create request.
        intent.putExtra(EXTRA_MP4_PATH, mp4Path);
        intent.putExtra(EXTRA_AUDIO_INFO, audioInfo);
        intent.putExtra(EXTRA_IS_LOCAL, isLocal);
        activity.startActivity(intent);
    }
}
