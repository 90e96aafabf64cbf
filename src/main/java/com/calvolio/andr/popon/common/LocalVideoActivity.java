/*
 * Lets the user pick local videos from the device media store, up to a limit, and returns the
 * chosen ones to the caller. A background thread queries video rows newest first and resolves a
 * thumbnail for each. The first 30 go into the list the grid adapter shows and the rest wait in a
 * side list, which scrolling near the end feeds in ten at a time. Taps toggle selection, giving
 * each selected item a running 1-based order number, and the confirm menu item returns the
 * selected list as the result. The loading and isHaveMore flags, shared by the loader thread, UI
 * callbacks and the scroll listener, decide when more items may be appended.
 */
package com.calvolio.andr.popon.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoFrame;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.external.qiniu.LocalMediaBean;
import com.calvolio.andr.external.qiniu.SectionItem;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.video.local.LocalVideoAdap;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the adapter's click listener: view taps open playback and select taps toggle an item's
 * selection.
 */
public class LocalVideoActivity extends BaseActivity implements LocalVideoAdap.CustomOnClickListener {

    /**
     * Request code that start() passes to startActivityForResult, so the result comes back under
     * this code.
     */
    public static final int REQUEST_CHOOSE_VIDEO = 0x08;
    /**
     * Result Intent key under which setResultActivity stores the selected beans.
     */
    public static final String EXTRA_CHOOSE_VIDEO = "extra_choose_video";
    /**
     * Intent key for the selection limit, set by start() and read in onCreate with 9 as the
     * default.
     */
    private static final String EXTRA_CHOOSE_VIDEO_NUM = "extra_choose_video_num";
    public static final String VIDEO_FROMAT_MP4 = "mp4";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_local_video)
    RecyclerView mRvLocalVideo;
    @BindView(R.id.pb_video_loading)
    ProgressBar mProgressBar;

    /**
     * mListLocalVideo is the list the adapter displays; mListSelLocalVideo holds the selected
     * beans, which are the same objects taken from it.
     */
    private LocalVideoAdap mAdapter;
    private List<LocalMediaBean> mListLocalVideo;
    private List<LocalMediaBean> mListSelLocalVideo;

    private MenuItem mMenuItem;

    /**
     * A quarter of this becomes the grid cell width in initView.
     */
    private int screenWidth;
    private int mMaxSelect = 9;

    /**
     * 上拉加载更多
     */
    boolean loading = false;
    /**
     * Written by the loader thread and read by the scroll listener on the UI thread, hence
     * volatile.
     */
    volatile boolean isHaveMore = false;
    GridLayoutManager manager;
    /**
     * Items held back beyond the first 30; created lazily under the activity lock, drained by
     * loadMoreData and set to null once empty.
     */
    private List<LocalMediaBean> mListLocalVideoTmp;
    private RecyclerView.OnScrollListener loadingMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: 4 columns, 30 items, first visible position 20 and 8 children gives 28 >=
            // 28, so the next page loads.
            if (dy > 0) { //向下滚动
                if (!loading) {
                    if (isHaveMore) {
                        int visibleItemCount = manager.getChildCount();
                        int totalItemCount = manager.getItemCount();
                        int pastVisibleItems = manager.findFirstVisibleItemPosition();
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount - 2) {
                            // Set before the call so later scroll events start no second load;
                            // loadMoreData clears it again.
                            loading = true;
                            loadMoreData();
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);
        // Must run before mToolbar is used, since binding fills the view fields.
        ButterKnife.bind(this);
        // 获取屏幕分辩率
        screenWidth = MeasureUtils.measureScreen(this)[0];
        mToolbar.setTitle(getString(R.string.video_select));
        setSupportActionBar(mToolbar);

        mListLocalVideo = new ArrayList<LocalMediaBean>();
        mListSelLocalVideo = new ArrayList<LocalMediaBean>();
        mMaxSelect = getIntent().getIntExtra(EXTRA_CHOOSE_VIDEO_NUM, 9);
        // Must follow list creation, because the adapter is given the mListLocalVideo reference
        // itself.
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        // Kept so changeMenu can retitle it; it stays null until the menu exists, which is why
        // changeMenu checks for null.
        mMenuItem = menu.findItem(R.id.action_confirm);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_confirm) {
            // With nothing selected, a toast is shown and the screen stays open.
            if (mListSelLocalVideo.size() == 0) {
                showToastByID(R.string.video_select);
                return true;
            }
            // Sets the result and finishes; the call to super then still runs.
            setResultActivity(mListSelLocalVideo);
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        // Cell width of screenWidth / 4 matches the 4 spans of the grid manager.
        mAdapter = new LocalVideoAdap(this, mListLocalVideo, screenWidth / 4);
        mAdapter.setListener(this);
        manager = new GridLayoutManager(this, 4);
        mRvLocalVideo.setHasFixedSize(true);
        mRvLocalVideo.setItemAnimator(new DefaultItemAnimator());
        mRvLocalVideo.setLayoutManager(manager);
        mRvLocalVideo.setAdapter(mAdapter);
        mRvLocalVideo.addOnScrollListener(loadingMoreListener);
        // Loading starts only after the adapter is attached, so the first page's notify reaches
        // the grid.
        getAllVideoInfos();
    }

    private void setResultActivity(List<LocalMediaBean> listLocalVideo) {
        Intent intent = new Intent();
        // The cast selects the putExtra overload for a Serializable list; the list is the
        // ArrayList created in onCreate.
        intent.putExtra(EXTRA_CHOOSE_VIDEO, (ArrayList) listLocalVideo);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the highest order number among selected beans, or 0 when none are selected; since
     * deselection renumbers down, with selections numbered 1..n it returns n.
     */
    private int getMaxSortVal() {
        int max = 0;
        for (LocalMediaBean bean : mListSelLocalVideo) {
            if (bean.getSelectedSort() > max) {
                max = bean.getSelectedSort();
            }
        }
        return max;
    }

    /**
     * Shows "count / limit" while something is selected, otherwise the plain confirm text.
     */
    private void changeMenu() {
        if (mMenuItem != null) {
            if (mListSelLocalVideo != null && mListSelLocalVideo.size() > 0) {
                mMenuItem.setTitle(getString(R.string.select_image_preview_number, String.valueOf(mListSelLocalVideo.size()), String.valueOf(mMaxSelect)));
            } else {
                mMenuItem.setTitle(getString(R.string.confirm_dialog));
            }
        }
    }

    @Override
    public void OnViewVideoListener(int pos) {
        // Repeated fast taps are ignored.
        if (CommonUtil.isNotFastDoubleClick()) {
            LocalMediaBean bean = mListLocalVideo.get(pos);
            if (bean != null) {
                for (LocalMediaBean localMediaBean : mListSelLocalVideo) {
                    if (!TextUtils.isEmpty(localMediaBean.getPath())
                            && localMediaBean.getPath().equalsIgnoreCase(bean.getPath())) {
                        SectionItem sectionItem = localMediaBean.getSectionItem();
                        if (sectionItem != null && sectionItem.getmEndTime() > 0) {
                            sectionItem.getmStartTime();
                            sectionItem.getmEndTime();
                            sectionItem.getmVideoTrimPath();
                        }
                    }
                }
                // Playback always opens with the bean's own path.
                PlayVideoActivity.startPlayVideoActivity(this, bean.getPath());
            }
        }
    }

    @Override
    public void OnSelectVideoListener(int pos) {
        if (CommonUtil.isNotFastDoubleClick()) {
            LocalMediaBean bean = mListLocalVideo.get(pos);
            if (bean != null) {
                // Deselect example: A=1, B=2, C=3 selected; deselecting B removes the entry with
                // order 2 from the selected list, moves C from 3 to 2 and resets B to 0.
                if (bean.isSelected()) {
                    int sort = bean.getSelectedSort();
                    for (Iterator iterator = mListSelLocalVideo.iterator(); iterator.hasNext(); ) {
                        LocalMediaBean localMediaBean = (LocalMediaBean) iterator.next();
                        // Matches by order number, which is unique among selected beans.
                        if (localMediaBean != null && localMediaBean.getSelectedSort() == sort) {
                            iterator.remove();
                            break;
                        }
                    }
                    for (LocalMediaBean localMediaBean : mListLocalVideo) {
                        if (localMediaBean.getSelectedSort() > sort) {
                            localMediaBean.setSelectedSort(localMediaBean.getSelectedSort() - 1);
                        }
                    }
                    bean.setSelectedSort(0);
                    bean.setSelected(false);
                    // A full refresh, because several cells' order numbers may have changed.
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Example: with a limit of 9 and nine selected, the highest order is 9, so the
                    // toast is shown and nothing changes.
                    if (getMaxSortVal() >= mMaxSelect) {
                        showToastByStr(getString(R.string.video_max_select, String.valueOf(mMaxSelect)));
                        return;
                    }
                    bean.setSelectedSort(getMaxSortVal() + 1);
                    bean.setSelected(true);
                    // Fixed size is switched off around the single item change and switched back
                    // on after it.
                    mRvLocalVideo.setHasFixedSize(false);
                    mAdapter.notifyItemChanged(pos);
                    mRvLocalVideo.setHasFixedSize(true);
                    mListSelLocalVideo.add(bean);
                }
                // Updates the menu title for both selecting and deselecting.
                changeMenu();
            }
        }
    }

    private void getAllVideoInfos() {
        // Blocks scroll-triggered loading until the first page has been published.
        loading = true;
        // If under 800 ms have passed when a page is ready, the UI update is posted with an 800 ms
        // delay; otherwise it runs on the UI thread at once.
        final long loadBeginTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int countAll = 0;
                Cursor cursor = null;
                try {
                    Uri originalUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String key_DISPLAY_NAME = MediaStore.Video.Media.DISPLAY_NAME;
                    String key_ID = MediaStore.Video.Media._ID;
                    String key_DATA = MediaStore.Video.Media.DATA;
                    String key_DURATION = MediaStore.Video.Media.DURATION;
                    String key_SIZE = MediaStore.Video.Media.SIZE;
                    String key_DATE_MODIFIED = MediaStore.Video.Media.DATE_MODIFIED;

                    String[] thum = {MediaStore.Video.Thumbnails._ID, MediaStore.Video.Thumbnails.DATA};
                    String MIME_TYPE = MediaStore.Video.Media.MIME_TYPE;
                    ContentResolver mResolver = getContentResolver();
                    String[] projection = {key_ID, key_DATA, key_DURATION, key_SIZE, key_DISPLAY_NAME, key_DATE_MODIFIED};
                    // Rows qualify when their MIME type is video/mp4 or their duration exceeds
                    // 1000, newest modification first.
                    String selection = MIME_TYPE + " =?" + " OR " + key_DURATION + " >? ";
                    cursor = mResolver.query(originalUri, projection, selection, new String[]{"video/mp4", "1000"}, key_DATE_MODIFIED + " desc");
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            int _id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            // Also drops rows under 1000, including mp4 rows that the MIME clause
                            // let through.
                            if (duration < 1000) {// 规则排除
                                continue;
                            }
                            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                            // Size is kept in KB; a negative stored size falls back to the file's
                            // length on disk.
                            size /= 1024;
                            if (size < 0) {
                                L.e("dml", "this video size < 0 " + path);
                                size = new File(path).length() / 1024;
                            }
                            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                            cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                            // 获取缩略图信息
                            Cursor thumbCursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thum,
                                    MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                    new String[]{_id + ""}, null);
                            String thumPath = null;
                            // If several thumbnail rows exist, the last one's path is kept.
                            while (thumbCursor != null && thumbCursor.moveToNext()) {
                                thumPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                            }
                            if (thumbCursor != null) {
                                thumbCursor.close();
                            }
                            // 没有缩略图时先生成再查询
                            if (TextUtils.isEmpty(thumPath)) {
                                // Asks the media store to create a micro thumbnail; the returned
                                // bitmap is unused and the query below reads the new row's path.
                                MediaStore.Video.Thumbnails.getThumbnail(getContentResolver(), _id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                                // 预览生成的缩略图
                                thumbCursor = getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thum,
                                        MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                                        new String[]{_id + ""}, null);
                                while (thumbCursor != null && thumbCursor.moveToNext()) {
                                    thumPath = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                                }
                                if (thumbCursor != null) {
                                    thumbCursor.close();
                                }
                            }
                            // Videos that still have no thumbnail path are skipped and not
                            // counted.
                            if (!TextUtils.isEmpty(thumPath)) {
                                countAll++;
                                // Items from the 31st on are held back; each held item marks
                                // that more pages exist.
                                if (countAll > 30) {
                                    // Locks on the activity, as loadMoreData does, so appends here
                                    // and drains there never interleave.
                                    synchronized (LocalVideoActivity.this) {
                                        isHaveMore = true;
                                        if (mListLocalVideoTmp == null) {
                                            mListLocalVideoTmp = new ArrayList<LocalMediaBean>();
                                        }
                                        mListLocalVideoTmp.add(new LocalMediaBean(LocalMediaBean.Type.Video.getValue(), path, thumPath, duration, size, title));
                                    }
                                } else {
                                    // The first 30 go straight into the displayed list from this
                                    // thread; the adapter is notified later on the UI thread.
                                    mListLocalVideo.add(new LocalMediaBean(LocalMediaBean.Type.Video.getValue(), path, thumPath, duration, size, title));
                                }
                                // Fires once, when the 30th item is added, publishing the first
                                // page while the loop keeps filling the held-back list.
                                if (countAll == 30) {
                                    if (System.currentTimeMillis() - loadBeginTime < 800) {
                                        WDApp.post2UIDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastByStrForTest("mListLocalVideo.size = " + mListLocalVideo.size());
                                                mProgressBar.setVisibility(View.GONE);
                                                mRvLocalVideo.setVisibility(View.VISIBLE);
                                                mAdapter.notifyDataSetChanged();
                                                loading = false;
                                            }
                                        }, 800);
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToastByStrForTest("mListLocalVideo.size = " + mListLocalVideo.size());
                                                mProgressBar.setVisibility(View.GONE);
                                                mRvLocalVideo.setVisibility(View.VISIBLE);
                                                mAdapter.notifyDataSetChanged();
                                                loading = false;
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Failures are only logged; the finally block still closes the cursor and
                    // publishes what was found.
                    L.e(e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                    // Under 30 items means the loop never published, so it is done here and
                    // isHaveMore cleared; with 30 or more, the in-loop post already ran and
                    // isHaveMore stays as the held-back items set it.
                    if (countAll < 30) {
                        if (System.currentTimeMillis() - loadBeginTime < 800) {
                            WDApp.post2UIDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showToastByStrForTest("mListLocalVideo.size = " + mListLocalVideo.size());
                                    mProgressBar.setVisibility(View.GONE);
                                    mRvLocalVideo.setVisibility(View.VISIBLE);
                                    mAdapter.notifyDataSetChanged();
                                    loading = false;
                                    isHaveMore = false;
                                }
                            }, 800);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToastByStrForTest("mListLocalVideo.size = " + mListLocalVideo.size());
                                    mProgressBar.setVisibility(View.GONE);
                                    mRvLocalVideo.setVisibility(View.VISIBLE);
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
     * Moves up to ten held-back items into the displayed list. Example: with 25 held back, calls
     * move 10, 10, then 5, and the last call empties the list and clears isHaveMore.
     */
    private synchronized void loadMoreData() {
        if (mListLocalVideoTmp != null && mListLocalVideoTmp.size() > 0) {
            int size = 10;
            int sizez = 0;
            if (mListLocalVideo != null) {
                sizez = mListLocalVideo.size();
            }
            int countAll = 0;
            for (Iterator iterator = mListLocalVideoTmp.iterator(); iterator.hasNext(); ) {
                LocalMediaBean bean = (LocalMediaBean) iterator.next();
                if (bean != null) {
                    countAll++;
                    mListLocalVideo.add(bean);
                    iterator.remove();
                }
                // Stops once ten items have been moved.
                if (countAll >= size) {
                    break;
                }
            }
            if (mListLocalVideoTmp != null && mListLocalVideoTmp.size() > 0) {
                isHaveMore = true;
            } else {
                // Drops the empty list; isHaveMore false stops the scroll listener from calling
                // again.
                mListLocalVideoTmp = null;
                isHaveMore = false;
            }
            mRvLocalVideo.setHasFixedSize(false);
            // Notifies only the inserted range, starting at the list size before the move.
            mAdapter.notifyItemRangeInserted(sizez, countAll);
            mRvLocalVideo.setHasFixedSize(true);
            loading = false;
            showToastByStrForTest("mListLocalVideoTmp.isHaveMore = " + isHaveMore);
        } else {
            // Nothing held back: clear both flags so scrolling stops triggering loads.
            isHaveMore = false;
            loading = false;
        }
    }

    /**
     * Opens the picker with the given selection limit; the result arrives under
     * REQUEST_CHOOSE_VIDEO.
     */
    public static void start(Activity activity, int maxSelect) {
        Intent intent = new Intent(activity, LocalVideoActivity.class);
        intent.putExtra(EXTRA_CHOOSE_VIDEO_NUM, maxSelect);
        activity.startActivityForResult(intent, REQUEST_CHOOSE_VIDEO);
    }

    /**
     * Reads one video frame off the UI thread and shows it in an ImageView, or a default image if
     * no frame comes back.
     */
    public static class ImageViewTask extends AsyncTask<Void, Void, PLVideoFrame> {
        /**
         * Weak reference, so a pending task does not keep the view alive.
         */
        private WeakReference<ImageView> mImageViewWeakReference;

        private PLMediaFile mMediaFile;

        private long mFrameTime;

        private int mFrameWidth;

        ImageViewTask(ImageView imageView, String src, int frameWidth) {
            mImageViewWeakReference = new WeakReference<ImageView>(imageView);
            mFrameTime = 0;
            mFrameWidth = frameWidth;
            mMediaFile = new PLMediaFile(src);
        }

        @Override
        protected PLVideoFrame doInBackground(Void... voids) {
            // Takes the frame at time 0, sized frameWidth by frameWidth.
            PLVideoFrame videoFrame = mMediaFile.getVideoFrameByTime(mFrameTime, false,
                    mFrameWidth, mFrameWidth);
            // The media file is freed right after its single frame is read.
            mMediaFile.release();
            mMediaFile = null;
            return videoFrame;
        }

        @Override
        protected void onPostExecute(PLVideoFrame videoFrame) {
            super.onPostExecute(videoFrame);
            ImageView imageView = mImageViewWeakReference.get();
            // The view has been collected, so there is nothing to update.
            if (imageView == null) {
                return;
            }
            if (videoFrame != null) {
                int degrees = videoFrame.getRotation();
                imageView.setImageBitmap(videoFrame.toBitmap());
                // Applies the frame's reported rotation to the view.
                imageView.setRotation(degrees);
            } else {
                imageView.setImageResource(R.drawable.default_empty);
            }
        }
    }
}
