/*
 * Lets the user pick up to nine videos from the device media store, trim them, and pass the result
 * on to the trim screen. A background thread scans the store into a four-column grid. The first
 * twenty playable videos are shown at once, and the rest are parked and fed in ten at a time as
 * the grid is scrolled down. Tapping a grid cell adds it to or removes it from a horizontal strip
 * of selected clips, whose sort values are kept as a contiguous 1..n run. Trim results returning
 * through onActivityResult are attached to the matching clip. On next, a single clip goes straight
 * to the trim screen, while several are first joined by the short-video composer, whose callbacks
 * are handed back to the UI thread.
 */
package com.calvolio.andr.popon.video.local;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLShortVideoComposer;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.external.qiniu.LocalMediaBean;
import com.calvolio.andr.external.qiniu.RecordConfig;
import com.calvolio.andr.external.qiniu.RecordSettings;
import com.calvolio.andr.external.qiniu.SectionItem;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.video.record.VideoTrimActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DateFormatUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择本地视频文件Activity
 */
public class SelectLocalVideoActivity extends BaseActivity implements LocalVideoAdap.CustomOnClickListener, SelLocalVideoAdap.CustomOnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.rv_select_video)
    RecyclerView mRvSelectVideo;
    @BindView(R.id.rv_local_video)
    RecyclerView mRvLocalVideo;
    @BindView(R.id.pb_video_loading)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_video_selected)
    LinearLayout mLLVideoSelected;
    /**
     * Created in initPLShortInfo; used only in onClickNext to join several clips, and cancelled
     * again on each failure or cancel path.
     */
    private PLShortVideoComposer mShortVideoComposer;

    private LocalVideoAdap mAdapter;
    private SelLocalVideoAdap mAdapterSel;
    /**
     * Backing list of the grid. The scan thread fills the first twenty entries, and loadMoreData
     * appends later batches; each bean carries its own selected flag and sort value.
     */
    private List<LocalMediaBean> mListLocalVideo;
    /**
     * Selected clips in the order they were chosen. The beans added here are the same objects held
     * in mListLocalVideo, so renumbering a grid bean also renumbers its entry here.
     */
    private List<LocalMediaBean> mListSelLocalVideo;
    /**
     * Videos found after the first twenty, waiting to be paged into the grid. The scan thread
     * creates it lazily, all access goes through the activity's monitor, and it is set back to
     * null once drained.
     */
    private List<LocalMediaBean> mListLocalVideoTmp;
    /**
     * Width reported by MeasureUtils at index 0; a quarter of it is given to the grid adapter as
     * the cell size.
     */
    int screenWidth;

    /**
     * Kept as a field so the scroll listener can read the child count and first visible position.
     */
    GridLayoutManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_select_local_video);
        // Views must be bound before anything below touches the toolbar or the recycler views.
        ButterKnife.bind(this);

        // Measured before initView because the grid adapter is built with screenWidth / 4.
        int[] screenArr = MeasureUtils.measureScreen(this);
        screenWidth = screenArr[0];

        mToolbar.setTitle(getString(R.string.video_select));
        setSupportActionBar(mToolbar);

        // Both lists must exist before initView, since the adapters and the scan thread keep these
        // exact references.
        mListLocalVideo = new ArrayList<>();
        mListSelLocalVideo = new ArrayList<>();
        initView();
        initPLShortInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying the trim screen's own result code is handled; any other result
        // falls through untouched.
        if (requestCode == VideoTrimActivity.REQUEST_CODE_VIDEO_TRIM && resultCode == VideoTrimActivity.RESULT_CODE_VIDEO_TRIM) {
            // The trim screen returns a SectionItem under "section_item" holding the original
            // path, trimmed path, and start and end times.
            SectionItem sectionItem = (SectionItem) data.getSerializableExtra("section_item");
            if (sectionItem != null
                    && !TextUtils.isEmpty(sectionItem.getmVideoOriPath())) {
                // Returns before touching adapters if the activity is already going away.
                if (isFinishingActivity()) {
                    return;
                }

                // First pass: find the grid bean whose path matches the original path, ignoring
                // case; index follows the loop so notifyItemChanged hits the right cell.
                LocalMediaBean bean = null;
                int index = 0;
                for (LocalMediaBean mBean : mListLocalVideo) {
                    if (!TextUtils.isEmpty(sectionItem.getmVideoOriPath())
                            && sectionItem.getmVideoOriPath().equalsIgnoreCase(mBean.getPath())){
                        if (!mBean.isSelected()) {
                            // not selected yet: select it with the next sort value
                            mBean.setSelectedSort(getMaxSortVal() + 1);
                            mBean.setSelected(true);
                            // The fixed-size flag is lifted only around the notify call and
                            // restored straight after; the same pattern wraps every targeted
                            // notify in this class.
                            mRvLocalVideo.setHasFixedSize(false);
                            mAdapter.notifyItemChanged(index);
                            mRvLocalVideo.setHasFixedSize(true);
                        }

                        // The bean is taken even when it was already selected, so re-trimming a
                        // chosen clip still updates its section below.
                        bean = mBean;
                        break;
                    }
                    index++;
                }

                // A result whose path is not in the visible grid list, such as one still parked
                // for paging, leaves both lists unchanged.
                if (bean != null) {
                    // 更新下方尺寸显示
                    boolean hasFound = false;
                    // Second pass over the strip: if the clip is already there, only its section
                    // item is replaced and that row refreshed.
                    index = 0;
                    for (LocalMediaBean mBean : mListSelLocalVideo) {
                        if (!TextUtils.isEmpty(sectionItem.getmVideoOriPath())
                                && sectionItem.getmVideoOriPath().equalsIgnoreCase(mBean.getPath())) {
                            // 已经初始化过
                            mBean.setSectionItem(sectionItem);
                            mRvSelectVideo.setHasFixedSize(false);
                            mAdapterSel.notifyItemChanged(index);
                            mRvSelectVideo.setHasFixedSize(true);
                            hasFound = true;
                            break;
                        }
                        index++;
                    }
                    // Otherwise the clip is appended. With sorts 1 and 2 selected, trimming an
                    // unselected video gives it sort 3 above and puts it at strip index 2.
                    if (!hasFound) {
                        bean.setSectionItem(sectionItem);
                        mListSelLocalVideo.add(bean);
                        mRvSelectVideo.setHasFixedSize(false);
                        mAdapterSel.notifyItemInserted(mListSelLocalVideo.size() - 1);
                        mRvSelectVideo.setHasFixedSize(true);
                    }
                    // recompute duration
                    setTvSelDuration();
                }
            }
        }
    }

    @OnClick({R.id.tv_next})
    public void onViewClicked(View view) {
        // Only tv_next is bound to this handler.
        switch (view.getId()) {
            case R.id.tv_next:
                onClickNext(view);
                break;
            default:
                break;
        }
    }

    private void onClickNext(View view) {
        // Debounce guard; a second tap too soon after the last one is ignored.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        if (mListSelLocalVideo.size() < 1) {
            return;
        }

        // Each clip contributes its trimmed file when a trim path exists, otherwise its original
        // path. Durations add up in milliseconds: an untrimmed 3000 ms clip plus one trimmed from
        // 1000 to 4500 gives 6500.
        List<String> fileList = new ArrayList<>();
        long totalDuration = 0;
        for (LocalMediaBean mediaBean : mListSelLocalVideo) {
            SectionItem sectionItem = mediaBean.getSectionItem();
            if (sectionItem != null && !TextUtils.isEmpty(sectionItem.getmVideoTrimPath())) {
                fileList.add(sectionItem.getmVideoTrimPath());
                totalDuration += sectionItem.getmEndTime() - sectionItem.getmStartTime();
            } else if (!TextUtils.isEmpty(mediaBean.getPath())) {
                fileList.add(mediaBean.getPath());
                totalDuration += mediaBean.getDuration();
            }
        }

        // Checks run in order: nothing usable, more than nine, total below the minimum, exactly
        // one, and only then composing.
        int size = fileList.size();
        if (size < 1) {
            showToastByStr("Please add at least 1 video first!");
        } else if (size > 9) {
            showToastByStr(getString(R.string.video_max_select, "9"));
        } else if (totalDuration < RecordSettings.DEFAULT_MIN_RECORD_DURATION) {// 小于最短时长退出
            showToastByStr(getString(R.string.video_dura_less_sec,
                    String.valueOf(RecordSettings.DEFAULT_MIN_RECORD_DURATION / 1000L)));
        } else if (size == 1) {
            // 执行到修剪视频页面
            VideoTrimActivity.startWithFromBtnType(this, fileList.get(0), (short) 1);
        } else {
            // 合成视频文件
            PLVideoEncodeSetting setting = new PLVideoEncodeSetting(this);
            // Picks fixed entries from the size and bitrate level tables in RecordSettings for the
            // joined output.
            setting.setEncodingSizeLevel(RecordSettings.ENCODING_SIZE_LEVEL_ARRAY[14]);
            setting.setEncodingBitrate(RecordSettings.ENCODING_BITRATE_LEVEL_ARRAY[2]);
            // The loading dialog is shown before composing starts; every listener callback below
            // dismisses it.
            ProgressDialogLoading.createDialog(this, false).showMessage(getString(R.string.progress_dialog_loading)).show();

            // A false return is handled as a compose that never started: the dialog is dismissed,
            // the composer cancelled, and a toast shown while the activity is alive.
            if (!mShortVideoComposer.composeVideos(fileList, RecordConfig.COMPOSE_FILE_PATH, setting, mVideoSaveListener)) {
                ProgressDialogLoading.dismissDialog();
                mShortVideoComposer.cancelComposeVideos();
                if (!isFinishingActivity()) {
                    showToastByStr(getString(R.string.video_splicing_max));
                }
            }
        }
    }

    @Override
    public void OnViewVideoListener(int pos) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        // pos indexes the grid list, not the strip.
        LocalMediaBean bean = mListLocalVideo.get(pos);
        if (bean != null) {
            // A null trim path with -1 for both times tells the trim screen there is no earlier
            // trim to restore.
            String trimPath = null;
            long endTime = -1;
            long startTime = -1;

            // Looks for the same video in the strip to reuse an earlier trim. Only a section with
            // a positive end time counts, and with no break the last match wins.
            for (LocalMediaBean mBean : mListSelLocalVideo) {
                if (!TextUtils.isEmpty(mBean.getPath())
                        && mBean.getPath().equalsIgnoreCase(bean.getPath())) {
                    SectionItem sectionItem = mBean.getSectionItem();
                    if (sectionItem != null && sectionItem.getmEndTime() > 0) {
                        startTime = sectionItem.getmStartTime();
                        endTime = sectionItem.getmEndTime();
                        trimPath = sectionItem.getmVideoTrimPath();
                    }
                }
            }

            // Started for a result, which comes back through onActivityResult.
            VideoTrimActivity.startForResultWithPath(this, bean.getPath(), trimPath, startTime, endTime);
        }
    }

    @Override
    public void OnSelectVideoListener(int pos) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        LocalMediaBean bean = mListLocalVideo.get(pos);
        if (bean != null) {
            // Deselecting removes the strip entry with the same sort value, then closes the gap.
            // Sorts 1, 2, 3 with 2 deselected become 1, 2, with the old 3 now 2.
            if (bean.isSelected()) {// 已选中，再次点击时为取消选中
                int curSort = bean.getSelectedSort();// 取消时获取当前的排序值
                // Matching is by sort value rather than path, which works because selected sort
                // values are unique.
                for (Iterator<LocalMediaBean> iterator = mListSelLocalVideo.iterator(); iterator.hasNext();) {
                    LocalMediaBean mediaBean = iterator.next();
                    if (mediaBean != null && mediaBean.getSelectedSort() == curSort) {
                        iterator.remove();
                        mAdapterSel.notifyDataSetChanged();
                        break;
                    }
                }
                // Renumbering walks the whole grid list. Unselected beans hold sort 0 and are
                // never above curSort, and the shared objects carry the change into the strip.
                for (LocalMediaBean mBean : mListLocalVideo) {
                    if (mBean.getSelectedSort() > curSort) {
                        mBean.setSelectedSort(mBean.getSelectedSort() - 1);
                    }
                }
                bean.setSelectedSort(0);
                bean.setSelected(false);
                // Full refresh, because several cells' sort badges may have shifted.
                mAdapter.notifyDataSetChanged();
            } else {// 新的选中，取最大值加1
                // Because sorts form a contiguous 1..n run, the maximum equals the number
                // selected, so 9 means the limit is reached.
                if (getMaxSortVal() >= 9) {// 提示最大选择9个
                    showToastByStr(getString(R.string.video_max_select, "9"));
                    return;
                }

                // A new pick gets max + 1, for example 5 when 4 are chosen. It is appended to the
                // strip, so strip order follows sort order.
                bean.setSelectedSort(getMaxSortVal() + 1);
                bean.setSelected(true);
                mRvLocalVideo.setHasFixedSize(false);
                mAdapter.notifyItemChanged(pos);
                mRvLocalVideo.setHasFixedSize(true);

                // list add, change
                mListSelLocalVideo.add(bean);
                mRvSelectVideo.setHasFixedSize(false);
                mAdapterSel.notifyItemInserted(mListSelLocalVideo.size() - 1);
                mRvSelectVideo.setHasFixedSize(true);
            }
            // recompute duration
            setTvSelDuration();
        }
    }

    @Override
    public void OnViewSelVideoListener(int pos) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        // pos indexes the strip list here.
        LocalMediaBean bean = mListSelLocalVideo.get(pos);
        if (bean != null) {
            long endTime = -1;
            long startTime = -1;
            String trimPath = null;
            SectionItem sectionItem = bean.getSectionItem();
            // Unlike the grid path, an earlier trim is reused only when it also has a non-empty
            // trimmed file path.
            if (sectionItem != null && sectionItem.getmEndTime() > 0 && !TextUtils.isEmpty(sectionItem.getmVideoTrimPath())) {
                startTime = sectionItem.getmStartTime();
                endTime = sectionItem.getmEndTime();
                trimPath = sectionItem.getmVideoTrimPath();
            }
            VideoTrimActivity.startForResultWithPath(this, bean.getPath(), trimPath, startTime, endTime);
        }
    }

    @Override
    public void OnDeleteSelVideoListener(int pos) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        // The clip is removed from the strip first. The grid loop then clears the bean with the
        // same sort, which is the removed object itself, and shifts higher sorts down by one:
        // deleting sort 2 of 1, 2, 3 leaves 1, 2.
        LocalMediaBean bean = mListSelLocalVideo.remove(pos);
        if (bean != null) {
            int curSort = bean.getSelectedSort();
            for (LocalMediaBean mBean : mListLocalVideo) {
                if (mBean.getSelectedSort() >= curSort) {
                    if (mBean.getSelectedSort() == curSort) {
                        mBean.setSelectedSort(0);
                        mBean.setSelected(false);
                    } else {
                        mBean.setSelectedSort(mBean.getSelectedSort() - 1);
                    }
                }
            }

            mRvSelectVideo.setHasFixedSize(false);
            mAdapterSel.notifyItemRemoved(pos);
            // Rows from pos to the end are rebound so their positions and badges match the shifted
            // list.
            mAdapterSel.notifyItemRangeChanged(pos, mAdapterSel.getItemCount() - pos);
            mRvSelectVideo.setHasFixedSize(true);

            // The whole grid is refreshed, since both the cleared cell and every renumbered cell
            // change.
            mAdapter.notifyDataSetChanged();
            // recompute duration
            setTvSelDuration();
        }
    }

    /**
     * Returns 0 when nothing is selected, so the first pick gets sort 1.
     */
    private int getMaxSortVal() {
        int maxSort = 0;
        for (LocalMediaBean mBean : mListSelLocalVideo) {
            maxSort = mBean.getSelectedSort() > maxSort ? mBean.getSelectedSort() : maxSort;
        }
        return maxSort;
    }

    /**
     * Sums milliseconds: the trimmed span when a section has a positive end time, otherwise the
     * full video duration.
     */
    private int getSelVideoDuration() {
        int duration = 0;
        for (LocalMediaBean mBean : mListSelLocalVideo) {
            SectionItem sectionItem = mBean.getSectionItem();
            if (sectionItem != null && sectionItem.getmEndTime() > 0) {
                duration += sectionItem.getmEndTime() - sectionItem.getmStartTime();
            } else {
                duration += mBean.getDuration();
            }
        }
        return duration;
    }

    private void setTvSelDuration() {
        int curDuration = getSelVideoDuration();
        // Milliseconds are cut to whole seconds before formatting, so 65500 ms is shown as 65
        // seconds.
        String durationStr = DateFormatUtils.showTimeCountMMSS(curDuration / 1000);
        mTvTime.setText(durationStr);
    }

    private void initView() {

        // Each cell gets a quarter of the screen width to match the four columns below.
        mAdapter = new LocalVideoAdap(this, mListLocalVideo, screenWidth / 4);
        mAdapter.setListener(this);
        manager = new GridLayoutManager(this, 4);
        mRvLocalVideo.setHasFixedSize(true);
        mRvLocalVideo.setItemAnimator(new DefaultItemAnimator());
        mRvLocalVideo.setLayoutManager(manager);
        mRvLocalVideo.setAdapter(mAdapter);
        // The scroll listener drives paging from the parked list.
        mRvLocalVideo.addOnScrollListener(loadingMoreListener);
        // Starts the background scan; its UI updates are posted later, after the strip below has
        // been set up.
        getAllVideoInfos();


        mAdapterSel = new SelLocalVideoAdap(this, mListSelLocalVideo);
        mAdapterSel.setListener(this);
        LinearLayoutManager managerSel = new LinearLayoutManager(this);
        managerSel.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSelectVideo.setLayoutManager(managerSel);
        mRvSelectVideo.setItemAnimator(new DefaultItemAnimator());
        mRvSelectVideo.setAdapter(mAdapterSel);
        mRvSelectVideo.setHasFixedSize(true);
    }

    /**
     * The composer is created once per activity, after the views exist.
     */
    private void initPLShortInfo() {
        mShortVideoComposer = new PLShortVideoComposer(this);
    }

    /**
     * Each callback body runs through runOnUiThread before touching the dialog or views.
     */
    private PLVideoSaveListener mVideoSaveListener = new PLVideoSaveListener() {
        @Override
        public void onSaveVideoSuccess(final String filepath) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // While finishing, the dialog is only dismissed and no new screen is opened.
                    if (isFinishingActivity()) {
                        ProgressDialogLoading.dismissDialog();
                    } else {
                        // The joined file goes to the trim screen just as a single clip does.
                        VideoTrimActivity.startWithFromBtnType(SelectLocalVideoActivity.this, filepath, (short) 1);
                        ProgressDialogLoading.dismissDialog();
                    }
                }
            });
        }

        @Override
        public void onSaveVideoFailed(final int errorCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the composer is cancelled and the dialog closed; the raw error
                    // code is toasted only while the activity is alive.
                    mShortVideoComposer.cancelComposeVideos();
                    ProgressDialogLoading.dismissDialog();
                    if (!isFinishingActivity()) {
                        showToastByStr("failed: " + errorCode);
                    }
                }
            });
        }

        @Override
        public void onSaveVideoCanceled() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShortVideoComposer.cancelComposeVideos();
                    ProgressDialogLoading.dismissDialog();
                    showToastByStrForTest("onSaveVideoCanceled");
                }
            });
        }

        @Override
        public void onProgressUpdate(final float percentage) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Progress is expected in 0..1; other values are ignored, and 0.5 shows as
                    // "50%".
                    if (percentage >= 0 && percentage <= 1.0f) {
                        ProgressDialogLoading.setProgressValue((int) (percentage * 100) + "%");
                    }
                }
            });
        }
    };

    private void getAllVideoInfos() {
        // Set before the thread starts, so scroll paging stays blocked until the first batch is
        // published.
        loading = true;

        // Start time used to keep the spinner up for at least a short while when the scan finishes
        // quickly.
        final long loadBeginTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                int count = 0;

                try {
                    Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] videoProjection = {
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.SIZE,
                            MediaStore.Video.Media.DISPLAY_NAME,
                            MediaStore.Video.Media.DATE_MODIFIED
                    };
                    // Selects rows that are mp4 or longer than 1000 ms, newest modification first.
                    cursor = getContentResolver()
                            .query(videoUri, videoProjection, MediaStore.Video.Media.MIME_TYPE + " =? OR " +
                                            MediaStore.Video.Media.DURATION + " >? ",
                                    new String[]{"video/mp4", "1000"}, // 选择时长大于1秒的
                                    MediaStore.Video.Media.DATE_MODIFIED + " desc");
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            int mediaId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));

                            // The OR above still lets short mp4 files through, so anything under
                            // one second is dropped here.
                            if (duration < 1000) {
                                continue;
                            }

                            // Size is kept in KB. A negative size from the media store falls back
                            // to the file's length on disk.
                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024;// K
                            if (cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) < 0) {
                                L.e("LocalVideo", "this video size < 0 " + path);
                                size = new File(path).length() / 1024;
                            }

                            String fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                            long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                            //获取id和data字段
                            String[] thumbProjection = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
                            String thumbUri = null;//获取缩略图的地址
                            Cursor thumbCursor = getContentResolver()
                                    .query(
                                            MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                            thumbProjection,
                                            MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                            new String[]{mediaId + ""}, null);

                            while (thumbCursor != null && thumbCursor.moveToNext()) {
                                thumbUri = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                            }

                            if (thumbCursor != null) {
                                thumbCursor.close();
                            }

                            if (TextUtils.isEmpty(thumbUri)) {
                                // no thumbnail yet: let the system create one, then query again
                                MediaStore.Video.Thumbnails.
                                        getThumbnail(getContentResolver(),
                                                mediaId, MediaStore.Video.Thumbnails.MICRO_KIND,
                                                null);

                                Cursor thumbCursor2 = getContentResolver()
                                        .query(
                                                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                                thumbProjection,
                                                MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                                new String[]{mediaId + ""}, null);

                                while (thumbCursor2 != null && thumbCursor2.moveToNext()) {
                                    thumbUri = thumbCursor2.getString(thumbCursor2.getColumnIndex(MediaStore.Video.Thumbnails.DATA));

                                }

                                if (thumbCursor2 != null) {
                                    thumbCursor2.close();
                                }
                            }

                            // A video with no thumbnail even after generation is skipped and not
                            // counted.
                            if (TextUtils.isEmpty(thumbUri)) {
                                continue;
                            }

                            // Only videos that produced a thumbnail are counted. The first 20 go
                            // straight into the visible list; every later one is parked in
                            // mListLocalVideoTmp for paging. isHaveMore is raised on the 21st and
                            // again whenever the parked list is recreated.
                            count++;
                            if (count > 20) {
                                // 初步少量的视频限制20个
                                if (count == 21) {
                                    isHaveMore = true;
                                }

                                synchronized (SelectLocalVideoActivity.this) {
                                    if (mListLocalVideoTmp == null) {
                                        mListLocalVideoTmp = new ArrayList<>();
                                        isHaveMore = true;
                                    }
                                    mListLocalVideoTmp.add(new LocalMediaBean(LocalMediaBean.Type.Video.getValue(),
                                            path, thumbUri, duration, size, fileName));
                                }
                            } else {
                                mListLocalVideo.add(new LocalMediaBean(LocalMediaBean.Type.Video.getValue(),
                                        path, thumbUri, duration, size, fileName));
                            }

                            // On the twentieth counted video the first batch is shown. The post is
                            // delayed by 800 ms if less than that has passed since the scan began,
                            // otherwise it runs at once.
                            if (count == 20) {
                                if ((System.currentTimeMillis() - loadBeginTime) < 800) {// 加载时间太短
                                    WDApp.post2UIDelayed(() -> {
                                        showToastByStrForTest("mListLocalVideo.size = " + mListLocalVideo.size());

                                        mProgressBar.setVisibility(View.GONE);
                                        mRvLocalVideo.setVisibility(View.VISIBLE);
                                        mLLVideoSelected.setVisibility(View.VISIBLE);

                                        mAdapter.notifyDataSetChanged();
                                        loading = false;
                                    }, 800);
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showToastByStrForTest("mListLocalVideo.size = " + mListLocalVideo.size());

                                            mProgressBar.setVisibility(View.GONE);
                                            mRvLocalVideo.setVisibility(View.VISIBLE);
                                            mLLVideoSelected.setVisibility(View.VISIBLE);

                                            mAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    });
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    L.e(e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }

                    // Fewer than twenty means the in-loop publish never ran, so it happens here
                    // with paging switched off. For example, 12 usable videos are shown and
                    // isHaveMore becomes false.
                    if (count < 20) {// 少于加载条数时
                        if ((System.currentTimeMillis() - loadBeginTime) < 800) {// 加载时间太短
                            WDApp.post2UIDelayed(() -> {
                                showToastByStrForTest("mListLocalVideo.size = " + mListLocalVideo.size());

                                mProgressBar.setVisibility(View.GONE);
                                mRvLocalVideo.setVisibility(View.VISIBLE);
                                mLLVideoSelected.setVisibility(View.VISIBLE);

                                mAdapter.notifyDataSetChanged();
                                loading = false;
                                isHaveMore = false;
                            }, 800);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToastByStrForTest("mListLocalVideo.size = " + mListLocalVideo.size());

                                    mProgressBar.setVisibility(View.GONE);
                                    mRvLocalVideo.setVisibility(View.VISIBLE);
                                    mLLVideoSelected.setVisibility(View.VISIBLE);

                                    mAdapter.notifyDataSetChanged();
                                    loading = false;
                                    isHaveMore = false;
                                }
                            });
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Plain launch with no extras.
     */
    public static void start(Activity cxt) {
        Intent intent = new Intent(cxt, SelectLocalVideoActivity.class);
        cxt.startActivity(intent);
    }

    /**
     * Set while a scan or a page load is in progress, so only one load runs at a time.
     */
    boolean loading = false;
    /**
     * Volatile because the scan thread writes it while the scroll listener reads it on the UI
     * thread.
     */
    volatile boolean isHaveMore = false;

    private RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int lastItem;
            // Paging is considered only when scrolling down, when no load is running, and when
            // parked items remain.
            if (dy > 0 && !loading && isHaveMore) {
                int visibleItemCount = manager.getChildCount();
                int totalItem = manager.getItemCount();
                lastItem = totalItem;

                // Fires when the item total is within two of the end of the visible window. With
                // 30 items, the first visible at 16 and 12 children, 30 <= 30 triggers a load.
                if (lastItem <= visibleItemCount + manager.findFirstVisibleItemPosition() + 2) {
                    // pagination
                    loading = true;
                    loadMoreData();
                }
            }
        }
    };

    // 上滑分页
    private synchronized void loadMoreData() {
        // Synchronized on the activity, the same monitor the scan thread holds while parking
        // items, so both never touch the parked list at once.
        if (mListLocalVideoTmp != null
                && mListLocalVideoTmp.size() > 0) {
            // head is where the new batch starts in the grid, used for the range insert below.
            int head = mListLocalVideo != null ? mListLocalVideo.size() : 0;
            int count = 0;
            // Moves up to ten non-null beans from the front of the parked list into the grid.
            for (Iterator<LocalMediaBean> iterator = mListLocalVideoTmp.iterator(); iterator.hasNext(); ) {
                LocalMediaBean bean = iterator.next();
                if (bean != null) {
                    count++;
                    mListLocalVideo.add(bean);
                    iterator.remove();
                }
                if (count >= 10) {
                    break;
                }
            }
            if (mListLocalVideoTmp != null
                    && mListLocalVideoTmp.size() > 0) {
                isHaveMore = true;
            } else {
                // Once the parked list is drained it is dropped and paging stops until the scan parks more.
                mListLocalVideoTmp = null;
                isHaveMore = false;
            }
            mRvLocalVideo.setHasFixedSize(false);
            // With 20 shown and 25 parked, ten move over, the insert covers 20..29, and 15 stay
            // parked with isHaveMore still true.
            mAdapter.notifyItemRangeInserted(head, count);
            mRvLocalVideo.setHasFixedSize(true);
            loading = false;

            showToastByStrForTest("mListLocalVideoTmp.isHaveMore = " + isHaveMore);
        } else {
            // Nothing parked: paging stops and the guard is released.
            isHaveMore = false;
            loading = false;
        }
    }

    /**
     * Fetches the frame at time 0 of a video file off the main thread and shows it in an
     * ImageView, falling back to a placeholder when no frame is returned.
     */
    public static class ImageViewTask extends AsyncTask<Void, Void, PLVideoFrame> {

        /**
         * Held weakly so a pending task does not keep a detached view alive.
         */
        private WeakReference<ImageView> mImageViewWeakReference;
        private long mFrameTime;
        private int mFrameWidth;
        private PLMediaFile mMediaFile;

        /**
         * The media file is opened on the calling thread and released in doInBackground, so each
         * task instance serves one frame.
         */
        ImageViewTask(ImageView iv, String filepath, int size) {
            mImageViewWeakReference = new WeakReference<>(iv);
            mFrameTime = 0;
            mFrameWidth = size;
            mMediaFile = new PLMediaFile(filepath);
        }

        @Override
        protected PLVideoFrame doInBackground(Void... params) {
            // Requests a square frame whose sides both equal the size given to the constructor.
            PLVideoFrame vf = mMediaFile.getVideoFrameByTime(mFrameTime, false, mFrameWidth, mFrameWidth);
            mMediaFile.release();
            mMediaFile = null;
            return vf;
        }

        @Override
        protected void onPostExecute(PLVideoFrame result) {
            super.onPostExecute(result);

            ImageView iv = mImageViewWeakReference.get();
            if (iv != null) {
                if (result != null) {
                    // The frame's rotation is applied to the view, because the bitmap itself is
                    // set unrotated.
                    int rotation = result.getRotation();
                    iv.setImageBitmap(result.toBitmap());
                    iv.setRotation(rotation);
                } else {
                    // A null frame shows the empty placeholder instead.
                    iv.setImageResource(R.drawable.default_empty);
                }
            }
        }
    }

}
