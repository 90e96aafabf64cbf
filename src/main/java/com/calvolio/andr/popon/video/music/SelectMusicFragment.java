/*
 * Shows a pull-to-refresh, paged list of music that is either fetched from the server twenty items
 * a page or read from the device's media store, chosen by the data-from argument. onCreateView
 * binds the views, sets up the list and starts the first load. loadData sets mIsLoading and
 * dispatches to the remote request or the local query, and their completion paths clear
 * mIsLoading, call stopRefresh and pick the normal, empty or error view through showContent.
 * mListContent is the list the adapter draws from; it is cleared only when mPageNum is 1, and the
 * adapter is told to redraw after each change.
 */
package com.calvolio.andr.popon.video.music;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.entity.response.VideoAudioPopPageResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 选择音乐
 */

public class SelectMusicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, SelectMusicAdapter.IAdapterListener {

    /**
     * Log tag for the request and media-store error messages.
     */
    private static final String TAG = SelectMusicFragment.class.getSimpleName();

    private int mDataFrom = 1;//1、远程数据 2、本地
    /**
     * Only passed on to the adapter; stays -1 when the fragment is created without arguments.
     */
    private short mFromType = -1;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    /**
     * Error panel; showContent("ERROR") makes it visible when a load fails while the list is still
     * empty.
     */
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    /**
     * The same list instance is passed to the adapter constructor in initView, so it must exist
     * before onCreateView runs, which onCreate ensures.
     */
    private List<VideoRecommendIndexResponse.AudioVtoInfo> mListContent;
    private SelectMusicAdapter mAdapter;

    /**
     * Set by loadData and cleared when a load finishes; onRefresh and OnLoadMore check it so two
     * loads do not run at once.
     */
    private boolean mIsLoading;
    /**
     * Next server page to request, starting at 1; pull-to-refresh resets it, and only a successful
     * server response that is not the last page advances it.
     */
    private int mPageNum = 1;
    /**
     * Set only from the server's lastPage flag; once true, load-more shows the no-more-data hint
     * instead of requesting.
     */
    private boolean mLoadLastPage;

    private static final String ARG_DATA_FROM = "data_from";
    private static final String ARG_FROM_TYPE = "from_type";

    /**
     * The values go into the fragment arguments, which Android restores when it recreates the
     * fragment, and onCreate reads them back.
     */
    public static SelectMusicFragment newInstance(int dataFrom, short fromType) {
        SelectMusicFragment fragment = new SelectMusicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_DATA_FROM, dataFrom);
        bundle.putShort(ARG_FROM_TYPE, fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: remote data and from-type -1.
        if (getArguments() != null) {
            mDataFrom = getArguments().getInt(ARG_DATA_FROM);
            mFromType = getArguments().getShort(ARG_FROM_TYPE);
        }
        mListContent = new ArrayList<>();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_music, container, false);
        ButterKnife.bind(this, view);

        // initView must run before loadData, because networkError can call stopRefresh at once,
        // and that uses the refresh layout and adapter.
        initView();

        loadData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // If a load is already running, the gesture only stops the spinner with an empty hint; the
        // running load still delivers its result.
        if (mIsLoading) {
            stopRefresh("");
        } else {
            // Going back to page 1 makes the completion handler clear the list, so the refresh
            // replaces items rather than appending to them.
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void OnLoadMore() {
        // No next page is requested while a pull-to-refresh is running.
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (null != mAdapter) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else {
            if (!mIsLoading) {
                loadData();
            }
        }
    }

    @Override
    public void onClickListener(int position) {
        // Returns at once when isNotFastDoubleClick reports a repeated tap.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }

        // Ignores positions outside the current list, for example position 5 when only 5 items (0
        // to 4) exist.
        if (null == mListContent || mListContent.size() <= position) {
            return;
        }

    }

    private void initView() {
        // 设置下拉进度的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Starts the spinner for the first load, which onCreateView begins right after initView.
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // The adapter is told whether the items are local (mDataFrom == 2) and gets the from-type
        // unchanged.
        mAdapter = new SelectMusicAdapter(getActivity(), mListContent, mDataFrom == 2, mFromType);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
    }

    /**
     * Public hook for the owner of this fragment; does nothing if the adapter has not been built
     * yet.
     */
    public void releaseResource(boolean isDestroy) {
        if (null != mAdapter) {
            mAdapter.releaseResource(isDestroy);
        }
    }

    /**
     * Any data-from value other than 1 takes the local media-store path.
     */
    private void loadData() {
        mIsLoading = true;
        if (mDataFrom == 1) {
            postVideoAudioPopPage();
        } else {
            getLocalMusics();
        }
    }

    private void refreshData() {
        mPageNum = 1;
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * The spinner is turned off on the layout's message queue, while the adapter's loading flag
     * and hint change at once; callers pass null, an empty string or a message resource.
     */
    private void stopRefresh(final String message) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        if (null != mAdapter) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(message);
        }
    }

    /**
     * Unknown status strings fall to default and leave every view as it was.
     */
    private void showContent(String status) {
        switch (status) {
            case "EMPTY":
                mTvEmpty.setText(getString(R.string.empty_common_tip));
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                break;
            case "ERROR":
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                break;
            case "NORMAL":
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void postVideoAudioPopPage() {
        // Without a network, networkError is called and no request is sent.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }
        // Page number, a fixed page size of 20 and the logged-in user id are sent as form
        // parameters.
        Map<String, String> params = new HashMap<>();
        params.put("pn", String.valueOf(mPageNum));
        params.put("ps", "20");
        params.put("userId", WDApp.getInstance().getLoginUserId2());

        MainHttp.getInstance().postVideoAudioPopPage(params, new BaseCallback<VideoAudioPopPageResponse>() {
            @Override
            public void onResponseResult(@NonNull Call<VideoAudioPopPageResponse> call, @NonNull Response<VideoAudioPopPageResponse> response) {
                // An HTTP error, an empty body and a transport failure all become code -1 with an
                // empty message, which shows the generic request_fail toast.
                if (response.isSuccessful()) {
                    VideoAudioPopPageResponse videoAudioPopPageResponse = response.body();
                    if (videoAudioPopPageResponse != null) {
                        // Only a code of 200 inside the body counts as success; any other code
                        // passes the server's codemsg on to be shown.
                        if (videoAudioPopPageResponse.code == 200) {
                            postVideoAudioPopPageSuccess(videoAudioPopPageResponse.result);
                        } else {
                            postVideoAudioPopPageFailure(videoAudioPopPageResponse.code, videoAudioPopPageResponse.codemsg);
                        }
                    } else {
                        postVideoAudioPopPageFailure(-1, "");
                    }
                } else {
                    postVideoAudioPopPageFailure(-1, "");
                }
            }

            @Override
            public void onFailureResult(Call<VideoAudioPopPageResponse> call, Throwable t) {
                L.e(TAG, "onFailure: postVideoRecommendIndexPage:", t);
                postVideoAudioPopPageFailure(-1, "");
            }
        });
    }

    private void postVideoAudioPopPageSuccess(VideoAudioPopPageResponse.VideoAudioPopPage response) {
        // The callback can arrive after the fragment has left its activity; then it returns
        // without touching views or the list.
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;

        if (mPageNum == 1) {
            mListContent.clear();
        }
        if (null != response) {
            mLoadLastPage = response.lastPage;
            // Example: page 1 comes back with lastPage false, so mPageNum becomes 2 and the next
            // load-more sends pn=2; if page 2 has lastPage true, mPageNum stays 2 and later
            // load-more calls only show the no-more-data hint.
            if (!mLoadLastPage) {
                mPageNum++;
            }
            List<VideoRecommendIndexResponse.AudioVtoInfo> videoUserInfos = response.items;
            // A null or empty items list adds nothing, but lastPage from the same response still
            // applies.
            if (null != videoUserInfos && videoUserInfos.size() > 0) {
                mListContent.addAll(videoUserInfos);
            }
        }

        // A non-empty list shows the normal view; an empty one shows the empty tip after the
        // spinner stops.
        if (null != mListContent && mListContent.size() > 0) {
            showContent("NORMAL");
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }

            stopRefresh(null);
        } else {
            stopRefresh(null);

            showContent("EMPTY");
        }

    }

    /**
     * Items already shown stay visible on failure; the error panel replaces the list only when
     * nothing has been loaded.
     */
    private void postVideoAudioPopPageFailure(int error, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;

        stopRefresh(null);

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }

        if (null == mListContent || mListContent.size() == 0) {
            showContent("ERROR");
        }
    }

    private void getLocalMusics() {
        if (!checkActivityAttached()) {
            return;
        }

        // mIsLoading is cleared when the query completes, or at once when no query can start.

        if (null != getContext()
                && null != getContext().getApplicationContext()) {
            // The media-store query runs on a worker thread, and the results are posted back to
            // the UI thread before the shared list is changed.
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    final List<VideoRecommendIndexResponse.AudioVtoInfo> localMusics = new ArrayList<>();
                    Cursor audioCursor = null;
                    try {
                        // Picks only rows whose MIME type is audio/mpeg or audio/x-ms-wma, whose
                        // bucket_display_name is not 'audio' and whose IS_MUSIC is above 0, sorted
                        // by TITLE_KEY.
                        audioCursor = getContext().getApplicationContext().getContentResolver()
                                .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                        new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
                                                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                                                MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                                                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                                                MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.IS_MUSIC
                                        },
                                        MediaStore.Audio.Media.MIME_TYPE + " in ('audio/mpeg','audio/x-ms-wma') and "
                                                + "bucket_display_name"
                                                + " <> 'audio' and " + MediaStore.Audio.Media.IS_MUSIC
                                                + " > 0 ",
                                        null, MediaStore.Audio.Media.TITLE_KEY);
                        // A null cursor or one with no rows leaves localMusics empty, which the
                        // finally block still delivers, so the empty view appears.
                        if (audioCursor == null) {
                            L.e(TAG,"Music Loader cursor == null.");
                        } else if (!audioCursor.moveToFirst()) {
                            L.e(TAG,"Music Loader cursor.moveToFirst() returns false.");
                        } else {
                            int tDisplayNameColumn = audioCursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                            int tTitleColumn = audioCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                            int tAlbumColumn = audioCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                            int tAlbumIdColumn = audioCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                            int tIdColumn = audioCursor.getColumnIndex(MediaStore.Audio.Media._ID);
                            int tDurationColumn = audioCursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                            int tSizeCOlumn = audioCursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                            int tArtistColumn = audioCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                            int tDataColumn = audioCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                            int isMusic = audioCursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC);

                            // do-while because moveToFirst has already placed the cursor on the
                            // first row.
                            do {
                                String displayName = audioCursor.getString(tDisplayNameColumn);
                                String title = audioCursor.getString(tTitleColumn);
                                String album = audioCursor.getString(tAlbumColumn);
                                int albumID = (audioCursor.getInt(tAlbumIdColumn));
                                long id = audioCursor.getLong(tIdColumn);
                                int duration = audioCursor.getInt(tDurationColumn);
                                long size = audioCursor.getLong(tSizeCOlumn);
                                String artist = audioCursor.getString(tArtistColumn);
                                String url = audioCursor.getString(tDataColumn);
                                int isMusicValue = (audioCursor.getInt(isMusic));

                                VideoRecommendIndexResponse.AudioVtoInfo videoUserInfo = new VideoRecommendIndexResponse.AudioVtoInfo();
                                // MediaStore duration is in milliseconds; integer division gives
                                // whole seconds, for example 185400 becomes "185".
                                videoUserInfo.duration = String.valueOf(duration / 1000);
                                // Every local item gets id "0", type "1" and the logged-in user as
                                // uploader.
                                videoUserInfo.id = "0";
                                videoUserInfo.url = url;
                                if (size > 0) {
                                    // Bytes to megabytes, rounded to two decimals. For example,
                                    // 3145728 bytes gives 3 MB, round(300) = 300, and 300 / 100.0 =
                                    // 3.0.
                                    videoUserInfo.mediaSize = "" + Math.round((size * 1.0f / 1024) / 1024 * 100) / 100.0;
                                } else {
                                    videoUserInfo.mediaSize = "0";
                                }
                                videoUserInfo.name = title;
                                videoUserInfo.type = "1";
                                videoUserInfo.uploader = WDApp.getInstance().getLoginUserId2();
                                // One more content query per row, run on the same worker thread.
                                videoUserInfo.coverUrl = getAlbumArt(albumID);
                                videoUserInfo.singerName = artist;
                                localMusics.add(videoUserInfo);
                            } while (audioCursor.moveToNext());
                        }
                    } catch (Exception ex) {
                        // An exception ends the loop, but rows built before it are still
                        // delivered, because the UI post is in the finally block.
                        L.e("load local music err:",ex.getMessage());
                    } finally {
                        if (audioCursor != null) {
                            audioCursor.close();
                        }

                        // Posted whether the query worked or not, so mIsLoading is always cleared
                        // on the UI thread for a started query.
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                mIsLoading = false;
                                if (checkActivityAttached()) {
                                    // The local path never advances mPageNum, so each local load
                                    // replaces the whole list.
                                    if (mPageNum == 1) {
                                        mListContent.clear();
                                    }
                                    mListContent.addAll(localMusics);
                                    if (null != mListContent && mListContent.size() > 0) {
                                        showContent("NORMAL");
                                        if (null != mAdapter) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        stopRefresh(null);
                                    } else {
                                        stopRefresh(null);
                                        showContent("EMPTY");
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } else {
            // With no context to query through, the load ends at once and the empty tip is shown.
            mIsLoading = false;
            stopRefresh(null);
            showContent("EMPTY");
        }
    }

    public String getAlbumArt(int album_id) {
        String mUriAlbums = "content://media/external/audio/albums";
        String[] projection = new String[] { "album_art" };
        Cursor cur = null;
        try {
            if (getContext() != null
                    && getContext().getContentResolver() != null) {
                String album_art = null;
                cur = getContext().getContentResolver().query(
                        Uri.parse(mUriAlbums + "/" + Integer.toString(album_id)), projection, null, null, null);
                if (cur != null && cur.getCount() > 0 && cur.getColumnCount() > 0) {
                    // The cursor starts before the first row, so this single step lands on row 0.
                    cur.moveToNext();
                    album_art = cur.getString(0);
                }

                return album_art;
            }
            return null;
        } catch (Exception ex) {
            L.e(ex.getMessage());
            return null;
        } finally {
            if (null != cur) {
                cur.close();
            }
        }
    }

    /**
     * Called when no network is found before a request; it shows a toast, puts the network_error
     * text in the adapter's hint and shows the error panel only if the list is empty.
     */
    private void networkError() {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;

        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));

        if (null == mListContent || mListContent.size() == 0) {
            showContent("ERROR");
        }
    }

}
