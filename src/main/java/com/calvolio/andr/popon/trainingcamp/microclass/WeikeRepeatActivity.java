/*
 * Edits a list of repeat items (text, translation and audio) handed in by the caller, and returns
 * the list as the activity result when saved. The list arrives as a serializable extra and is
 * shown through WeikeCreatRepeatAdapter. It grows from RepeatEditActivity results, shrinks through
 * the long-press delete sheet, and goes back to the caller from the save menu item. The add button
 * is hidden whenever the list is at or above TrainingCampConstants.MAX_NUM_WEILKE_REPRAT. Playback
 * uses a MediaUtil that exists only between onResume and onPause. The application-wide
 * isPlayingAudio flag coordinates startPlayRecord, stopMediaPlay and the static player listeners.
 */
package com.calvolio.andr.popon.trainingcamp.microclass;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.ActionSheetDialog;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.appself.WeikeRepeatInfo;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.trainingcamp.TrainingCampConstants;
import com.calvolio.andr.popon.tutorkitshow.weike.WeikeCreatActivity;
import com.calvolio.andr.popon.tutorkitshow.weike.WeikeCreatRepeatAdapter;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 课件复读界面
 */

public class WeikeRepeatActivity extends BaseActivity implements WeikeCreatRepeatAdapter.ItemOnClickListener {
    /**
     * Request code under which RepeatEditActivity is opened, both to add and to edit a repeat
     * item.
     */
    public static final int REQUEST_REPEAT_CREAT = 12;
    /**
     * Extra key used both for the list passed in by startWeikeRepeatActivity and for the list
     * returned on save.
     */
    public static final String EXTRA_REPEAT_INFOS = "extra_repeat_infos";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_add)
    TextView mTvAdd;

    private WeikeCreatRepeatAdapter mRepeatAdapter;
    /**
     * The same list instance is given to the adapter in initView, so every add or remove here must
     * be followed by notifyDataSetChanged; it is never null after onCreate.
     */
    private List<WeikeRepeatInfo> mList;

    /**
     * Built in onResume and released and nulled in onPause, so it is null while the screen is
     * paused; the playback methods check for that.
     */
    private MediaUtil mediaUtil;
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnCompletionListener mMyOnCompletionListener;
    private MyOnPreparedListener mMyOnPreparedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weike_repeat);
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.train_micro_lesson));
        setSupportActionBar(mToolbar);
        // Unchecked cast of the serializable extra; a missing extra gives null, which is replaced
        // below with an empty ArrayList.
        mList = (List<WeikeRepeatInfo>) getIntent().getSerializableExtra(EXTRA_REPEAT_INFOS);

        if (mList == null) {
            mList = new ArrayList<>();
        }

        // A list that already holds the maximum number of items opens with the add button hidden.
        if (mList.size() < TrainingCampConstants.MAX_NUM_WEILKE_REPRAT) {
            mTvAdd.setVisibility(View.VISIBLE);
        } else {
            mTvAdd.setVisibility(View.GONE);
        }

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initialMediaUtil();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is stopped and released first; afterwards every item's playAudio flag is set
        // back to 0, and the adapter is refreshed only if at least one item had it at 1.
        destroyMediaPlayDetail();
        if (mRepeatAdapter != null && mList != null && mList.size() > 0) {
            boolean isNotify = false;
            for (WeikeRepeatInfo repeatInfo : mList) {
                if (repeatInfo.playAudio == 1) {
                    isNotify = true;
                }
                repeatInfo.playAudio = 0;
            }
            if (isNotify) {
                mRepeatAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        boolean isConsume;
        if (item.getItemId() == android.R.id.home) {
            isConsume = true;
            // The toolbar arrow goes through onBackPressed, so it shows the same quit prompt as
            // the back key.
            onBackPressed();
        } else if (item.getItemId() == R.id.action_save) {
            isConsume = true;
            // Saving with an empty list consumes the click but does nothing: no result is set and
            // the screen stays open.
            if (mList != null && mList.size() > 0) {
                for (WeikeRepeatInfo repeatInfo : mList) {
                    // Playback flags are cleared so the returned items all carry playAudio 0.
                    repeatInfo.playAudio = 0;
                }
                Intent intent = new Intent();
                // mList is either the deserialized extra or the ArrayList created in onCreate, and
                // it is sent back under the same key it came in with.
                intent.putExtra(EXTRA_REPEAT_INFOS, (Serializable) mList);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else {
            isConsume = super.onOptionsItemSelected(item);
        }
        return isConsume;
    }

    @Override
    public void onBackPressed() {
        saveHintProDialog();
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // Adding an item starts with the inherited record-permission check rather than
                // opening the editor directly.
                checkRecordPermission();
                break;
            default:
                break;
        }
    }

    @Override
    protected void startRecord() {
        // Opens the editor empty, for a new item.
        RepeatEditActivity.startRepeatEditActivity(WeikeRepeatActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_REPEAT_CREAT results that carry data are handled. Each one appends a new
        // WeikeRepeatInfo built from five string extras, and any of those extras may be null.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_REPEAT_CREAT && data != null) {
                String duration = data.getStringExtra("extra_duration");
                String format = data.getStringExtra("extra_format");
                String repeatContent = data.getStringExtra("extra_repeat_content");
                String repeatContentTrans = data.getStringExtra("extra_repeat_content_trans");
                String repeatAudio = data.getStringExtra("extra_repeat_audio");
                WeikeRepeatInfo repeatInfo = new WeikeRepeatInfo();
                repeatInfo.content = repeatContent;
                repeatInfo.contentTrans = repeatContentTrans;
                repeatInfo.audio = repeatAudio;
                repeatInfo.format = format;
                repeatInfo.duration = duration;
                mList.add(repeatInfo);
                if (mRepeatAdapter != null) {
                    mRepeatAdapter.notifyDataSetChanged();
                }
                // Uses >= so the add button is hidden once the new item brings the list to the
                // limit.
                if (mList.size() >= TrainingCampConstants.MAX_NUM_WEILKE_REPRAT) {
                    mTvAdd.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onLongClickItem(int position) {
        // Ignores a position that is no longer inside the list.
        if (mList != null && mList.size() > position) {
            showYesNoDialog(position);
        }
    }

    private void initView() {
        mRepeatAdapter = new WeikeCreatRepeatAdapter(this, WeikeRepeatActivity.this, mList);
        mRepeatAdapter.setOnClickListener(this);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(WeikeRepeatActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mRepeatAdapter);
    }

    /**
     * position is captured when the sheet opens; both actions read or remove mList at that index
     * when tapped.
     */
    private void showYesNoDialog(final int position) {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getResources().getString(R.string.kit_list_edit), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Taps that CommonUtil.isNotFastDoubleClick rejects do nothing.
                                if (CommonUtil.isNotFastDoubleClick()) {
                                    WeikeRepeatInfo repeatInfo = mList.get(position);
                                    if (repeatInfo != null) {
                                        // The editor is prefilled with the item's fields; a null
                                        // entry opens an empty editor instead.
                                        RepeatEditActivity.startRepeatEditActivity(WeikeRepeatActivity.this, repeatInfo.content, repeatInfo.contentTrans,
                                                repeatInfo.audio, repeatInfo.duration, repeatInfo.format);
                                    } else {
                                        RepeatEditActivity.startRepeatEditActivity(WeikeRepeatActivity.this);
                                    }
                                }
                            }
                        })
                .addSheetItem(getResources().getString(R.string.delete), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (CommonUtil.isNotFastDoubleClick()) {
                                    // After removal the add button is shown again if the list is
                                    // below the limit, for example after deleting one item from a
                                    // full list.
                                    mList.remove(position);
                                    if (mRepeatAdapter != null) {
                                        mRepeatAdapter.notifyDataSetChanged();
                                    }
                                    if (mList.size() < TrainingCampConstants.MAX_NUM_WEILKE_REPRAT) {
                                        mTvAdd.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }).show();
    }

    /**
     * 返回提示是否保存当前课件
     */
    private void saveHintProDialog() {
        // Confirming finishes without calling setResult, so the caller gets RESULT_CANCELED and
        // unsaved edits are dropped; cancelling keeps the screen open.
        ProDialog4YesNo dialog4YesNo = new ProDialog4YesNo.Builder(this)
                .setMessage(getString(R.string.kit_edit_quit_title))
                .setOkStr(getString(R.string.kit_edit_quit_ok))
                .setCancelStr(getString(R.string.kit_edit_quit_no))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        finish();
                    }

                    @Override
                    public void doCancle() {
                    }
                }).build();
        dialog4YesNo.show();
    }

    private void initialMediaUtil() {
        // A player is built only when none exists. Every onResume after an onPause therefore gets
        // a fresh one, while the three listener objects are created once and reused.
        if (mediaUtil == null) {
            //音频管理-音乐，采用外放
            mediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);
            if (mMyOnErrorListener == null) {
                mMyOnErrorListener = new MyOnErrorListener(this);
            }
            if (mMyOnCompletionListener == null) {
                mMyOnCompletionListener = new MyOnCompletionListener(this);
            }
            if (mMyOnPreparedListener == null) {
                mMyOnPreparedListener = new MyOnPreparedListener();
            }
            mediaUtil.setOnErrorListener(mMyOnErrorListener);
            mediaUtil.setOnCompletionListener(mMyOnCompletionListener);
            mediaUtil.setOnPreparedListener(mMyOnPreparedListener);
        }
    }

    /**
     * 播放录音
     */
    public void startPlayRecord(String mDataUrl, boolean isFilePath) {
        // A null or empty path only shows a test toast and plays nothing.
        if (TextUtils.isEmpty(mDataUrl)) {
            showToastByStrForTest("录音文件路径为空");
        } else {
            if (mediaUtil != null) {
                mediaUtil.setSpeaker();
            }
            try {
                if (mediaUtil != null && !TextUtils.isEmpty(mDataUrl)) {
                    // The flag is set before the asynchronous start. MyOnPreparedListener starts
                    // playback only if the flag is still true once preparation ends, so a
                    // stopMediaPlay in between cancels it.
                    WDApp.getInstance().isPlayingAudio = true;
                    // isFilePath chooses between a local file path and a URL.
                    if (isFilePath) {
                        mediaUtil.startsWithFPathAsync(mDataUrl);
                    } else {
                        mediaUtil.startsWithURLAsync(mDataUrl);
                    }
                }
            } catch (Exception e) {
                L.e(TAG, "startsWithXXAsync Exception: ", e);
            }
        }
    }

    /**
     * Holds no activity reference and relies only on the shared isPlayingAudio flag.
     */
    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // 准备完成后，仅在仍需播放时开始播放
            try {
                if (mp != null) {
                    if (WDApp.getInstance().isPlayingAudio) {
                        mp.start();
                    } else {
                        // When playback is no longer wanted, a player that is somehow running is
                        // stopped and reset.
                        boolean isPlaying = mp.isPlaying();
                        if (isPlaying) {
                            mp.stop();
                            mp.reset();
                        }
                    }
                }
            } catch (Exception e) {
                L.e(BaseActivity.TAG, "startsWithFPathAsync Exception: ", e);
            }
        }
    }

    /**
     * Holds the activity weakly so a pending player callback does not keep a finished activity
     * reachable.
     */
    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<WeikeRepeatActivity> mWeekRefActivity;

        public MyOnCompletionListener(WeikeRepeatActivity mRefActivity) {
            this.mWeekRefActivity = new WeakReference(mRefActivity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Clears the shared flag. If the activity is still alive, it then tells the adapter,
            // on the UI thread, that the item at its clicked position has finished.
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                final WeikeRepeatActivity mRefActivity = mWeekRefActivity.get();
                if (mRefActivity != null) {
                    WDApp.post2UIRunnable(() -> {
                        mRefActivity.mRepeatAdapter.completionAudio(mRefActivity.mRepeatAdapter.getmClickPosition());
                    });
                }
            }
        }
    }

    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<WeikeRepeatActivity> mWeekRefActivity;

        public MyOnErrorListener(WeikeRepeatActivity mRefActivity) {
            this.mWeekRefActivity = new WeakReference(mRefActivity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Clears the flag and resets the activity's player if there is one. Returning false
            // marks the error as unhandled, which per the MediaPlayer API leads to
            // OnCompletionListener being called.
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                final WeikeRepeatActivity mRefActivity = mWeekRefActivity.get();
                if (mRefActivity != null && mRefActivity.mediaUtil != null) {
                    try {
                        mRefActivity.mediaUtil.reset();
                    } catch (Exception e) {
                        L.e(BaseActivity.TAG, "onError reset Exception: ", e);
                    }
                }
            }
            return false;
        }
    }

    /**
     * 停止播放
     */
    public void stopMediaPlay() {
        try {
            // Acts only while the shared flag says audio is playing. The flag is cleared before
            // stopping, so a still-pending onPrepared will not start playback.
            if (mediaUtil != null && WDApp.getInstance().isPlayingAudio) {
                WDApp.getInstance().isPlayingAudio = false;
                mediaUtil.stops();
            }
        } catch (Exception e) {
            L.e(BaseActivity.TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * 停止播放并释放mediaplay对象
     */
    public void destroyMediaPlayDetail() {
        // Nulling after release lets initialMediaUtil build a new player on the next onResume.
        try {
            stopMediaPlay();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            L.e(BaseActivity.TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * Starts the editor for a result under WeikeCreatActivity.REQUEST_WEIKE_TRAIN_CODE; on save
     * the caller receives the list under EXTRA_REPEAT_INFOS.
     */
    public static void startWeikeRepeatActivity(Activity context, List<WeikeRepeatInfo> mList) {
        Intent intent = new Intent(context, WeikeRepeatActivity.class);
        intent.putExtra(EXTRA_REPEAT_INFOS, (Serializable) mList);
        context.startActivityForResult(intent, WeikeCreatActivity.REQUEST_WEIKE_TRAIN_CODE);
    }
}
