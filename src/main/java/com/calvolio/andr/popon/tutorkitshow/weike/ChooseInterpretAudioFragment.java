/*
 * Shows a list of audio items that come either from a paged server request or from a one-pass
 * query of the device's MediaStore, and refreshes or extends that list on pull-to-refresh and
 * load-more. onCreate reads the arguments and creates mListContent, and onCreateView binds the
 * views, builds the adapter in initView, then calls loadData, which picks a path from mDataFrom.
 * The server path fills mListContent one page at a time, with mPageNum and mLoadLastPage tracking
 * how far paging has gone. The local path builds every entry in a runnable given to
 * post2WorkRunnable and posts the finished list back through post2UIRunnable. Both paths share
 * mIsLoading to block overlapping loads, and both end by stopping the spinner and choosing the
 * list, empty or error view.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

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
import com.calvolio.andr.entity.response.ContentResourcePageResp;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChooseInterpretAudioFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerViewLoadMoreAdapter.OnLoadMoreListener, ChooseInterpretAudioAdapter.IAdapterListener {

    private static final String TAG = ChooseInterpretAudioFragment.class.getSimpleName();
    /**
     * Bundle keys that newInstance writes and onCreate reads back, so both places must use these
     * same constants.
     */
    private static final String ARG_DATA_FROM = "data_from";
    private static final String ARG_FROM_TYPE = "from_type";
    // 1 官方音频 其他 本地音频
    private int mDataFrom = 1;
    /**
     * Stays -1 only when the fragment has no arguments at all; otherwise it is read from
     * ARG_FROM_TYPE, and it is used only when it is passed to the adapter.
     */
    private short mFromType = -1;

    /**
     * These bound views are package-private because the generated
     * ChooseInterpretAudioFragment_ViewBinding assigns them directly; they are null until
     * ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    private ChooseInterpretAudioAdapter mAdapter;
    /**
     * Created once in onCreate and never reassigned; loads change it in place with clear and
     * addAll and then call notifyDataSetChanged.
     */
    private List<ContentResourcePageResp.ContentResourceInfo> mListContent;
    /**
     * The next server page to request, starting at 1; onRefresh resets it to 1, and a successful
     * load raises it only when the server reports that the page was not the last.
     */
    private int mPageNum = 1;
    private boolean mIsLoading;
    /**
     * Set from the server's lastPage flag, or set to true after a local scan; while it is true,
     * OnLoadMore shows the no-more-data hint instead of loading.
     */
    private boolean mLoadLastPage;

    /**
     * Stores both values as fragment arguments, so they are restored by the framework when the
     * fragment is recreated and re-read in onCreate.
     */
    public static ChooseInterpretAudioFragment newInstance(int dataFrom, short fromType) {
        ChooseInterpretAudioFragment fragment = new ChooseInterpretAudioFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DATA_FROM, dataFrom);
        args.putShort(ARG_FROM_TYPE, fromType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the field defaults stay in place: mDataFrom 1, which is the server
        // path, and mFromType -1.
        if (getArguments() != null) {
            mDataFrom = getArguments().getInt(ARG_DATA_FROM);
            mFromType = getArguments().getShort(ARG_FROM_TYPE);
        }
        // The list must exist before onCreateView, because initView passes it to the adapter.
        mListContent = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_interpret_audio, container, false);
        // Binding must come first because initView uses the bound views; loadData comes after
        // initView so the adapter already exists when results arrive.
        ButterKnife.bind(this, view);
        initView();
        loadData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * If a load is running, this only stops the spinner and does not queue a second request;
     * otherwise it restarts from page 1, and on the server path a successful page-1 load clears
     * the old items before adding new ones.
     */
    @Override
    public void onRefresh() {
        if (mIsLoading) {
            stopRefresh("");
        } else {
            mPageNum = 1;
            loadData();
        }
    }

    /**
     * A pull-to-refresh in progress takes priority: no page is loaded, and the adapter is notified
     * of a removal at index getItemCount(). Otherwise, a known last page shows the no-more-data
     * hint, and a new load starts only when none is running.
     */
    @Override public void OnLoadMore() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else {
            if (mLoadLastPage) {
                // 所有数据加载完毕
                stopRefresh(getString(R.string.no_more_data));
            } else if (!mIsLoading) {
                // 加载更多
                loadData();
            }
        }
    }

    @Override public void onClickListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (mListContent == null || mListContent.size() <= position) {
            return;
        }
    }

    /**
     * The spinner is switched on through post2UIRunnable rather than directly, so it is set when
     * that runnable runs and not during view creation.
     */
    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        // The third argument is true only when mDataFrom is exactly 2, while loadData sends every
        // value other than 1 down the local path, so for example a value of 3 reads local audio
        // but passes false here.
        mAdapter = new ChooseInterpretAudioAdapter(getActivity(), mListContent, mDataFrom == 2, mFromType);
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager =
                new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(wrapContentLinearLayoutManager);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
    }

    /**
     * Forwards to the adapter, and does nothing if it is called before onCreateView has created
     * the adapter.
     */
    public void releaseResource(boolean isFinish) {
        if (mAdapter != null) {
            mAdapter.releaseResource(isFinish);
        }
    }

    /**
     * mIsLoading is raised before either path so that onRefresh and OnLoadMore do not start an
     * overlapping load. The official path clears it in its success, failure and no-network
     * handlers. The local path clears it when the worker's results are posted back.
     */
    private void loadData() {
        mIsLoading = true;
        if (mDataFrom == 1) {//官方音频
            postVideoAudioPopPage();
        } else {//本地音频
            getLocalMusics();
        }

    }

    private void refreshData() {
        mPageNum = 1;
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * The spinner is cleared through a post on its own view. The hint is handed to the adapter
     * unchanged: onRefresh passes an empty string, load results pass null, and the load-more and
     * no-network cases pass resource text.
     */
    private void stopRefresh(final String hint) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(hint);
        }
    }

    /**
     * Each known state shows exactly one of the empty text, the no-network layout or the list; any
     * other string leaves visibility as it is.
     */
    private void showContent(String type) {
        switch (type) {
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

    /** 获取官方音频列表 */
    private void postVideoAudioPopPage() {
        // With no network, the request is never sent, and networkError clears mIsLoading instead
        // of a callback.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }
        Map<String, String> map = new HashMap<>();
        // "pn" carries the page being requested and "ps" is sent as "20"; the page number only
        // advances in the success handler.
        map.put("pn", String.valueOf(mPageNum));
        map.put("ps", "20");
        map.put("type", "audio");
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postContentResourcePage(map, new BaseCallback<ContentResourcePageResp>() {
            @Override
            public void onResponseResult(@NonNull Call<ContentResourcePageResp> call,
                                         @NonNull Response<ContentResourcePageResp> response) {
                // A result counts as a success only if the HTTP call succeeded, the body is
                // non-null and its code is 200. A different code passes the server's code and
                // codemsg to the failure handler, and an HTTP failure or a null body falls through
                // to a failure with -1 and an empty message, which shows the generic request_fail
                // toast.
                if (response.isSuccessful()) {
                    ContentResourcePageResp contentResp = response.body();
                    if (contentResp != null) {
                        if (contentResp.code == 200) {
                            postVideoAudioPopPageSuccess(contentResp.result);
                        } else {
                            postVideoAudioPopPageFailure(contentResp.code, contentResp.codemsg);
                        }
                        return;
                    }
                }
                postVideoAudioPopPageFailure(-1, "");
            }

            @Override
            public void onFailureResult(Call<ContentResourcePageResp> call, Throwable t) {
                L.e(TAG, "postContentResourcePage onFailure:", t);
                postVideoAudioPopPageFailure(-1, "");
            }
        });
    }

    /** 获取官方音频列表 成功*/
    private void postVideoAudioPopPageSuccess(ContentResourcePageResp.ContentResourcePag page) {
        // Example: for pn=1 with lastPage false, the list is cleared, page 1's items are added and
        // mPageNum becomes 2, so the next OnLoadMore sends pn=2 and its items are appended after
        // page 1's.
        if (checkActivityAttached()) {
            mIsLoading = false;
            if (mPageNum == 1) {
                mListContent.clear();
            }

            // A null page leaves mLoadLastPage and mPageNum unchanged and adds nothing, so on page
            // 1 it ends in the EMPTY view.
            if (page != null) {
                mLoadLastPage = page.lastPage;
                if (!mLoadLastPage) {
                    ++mPageNum;
                }
                List<ContentResourcePageResp.ContentResourceInfo> data = page.items;
                if (null != data && data.size() > 0) {
                    mListContent.addAll(data);
                }
            }
            if (mListContent != null && mListContent.size() > 0) {
                showContent("NORMAL");
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                stopRefresh(null);
            } else {
                stopRefresh(null);
                showContent("EMPTY");
            }
        }
    }

    /** 获取官方音频列表 失败*/
    private void postVideoAudioPopPageFailure(int code, String msg) {
        // Items already loaded stay visible, and the ERROR view replaces the list only when
        // nothing has been loaded yet. mPageNum is not advanced, so the next attempt asks for the
        // same page again.
        if (checkActivityAttached()) {
            mIsLoading = false;
            stopRefresh(null);
            if (!TextUtils.isEmpty(msg)) {
                showToastByStr(msg);
            } else {
                showToastByStr(getString(R.string.request_fail));
            }
            if (mListContent == null || mListContent.size() == 0) {
                showContent("ERROR");
            }
        }

    }

    /**
     * Without a context, the list is emptied and the EMPTY view is shown at once, and no scan is
     * started.
     */
    private void getLocalMusics() {
        if (checkActivityAttached()) {
            if (getContext() == null || getContext().getApplicationContext() == null) {
                mIsLoading = false;
                mListContent.clear();
                stopRefresh(null);
                showContent("EMPTY");
                return;
            }
            WDApp.post2WorkRunnable(new Runnable() {
                @Override
                public void run() {
                    final List<ContentResourcePageResp.ContentResourceInfo> localList = new ArrayList<>();
                    Cursor cursor = null;
                    try {

                        // Keeps only rows whose MIME type is one of the two listed, whose
                        // bucket_display_name is not 'audio' and whose is_music is positive,
                        // sorted by MediaStore's TITLE_KEY.
                        cursor = getContext().getApplicationContext().getContentResolver().query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{
                                        MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
                                        MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA,
                                        MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                                        MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                                        MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.IS_MUSIC
                                }, "mime_type in ('audio/mpeg','audio/x-ms-wma')"
                                        + " and bucket_display_name <> 'audio'"
                                        + " and is_music > 0 ", null, MediaStore.Audio.Media.TITLE_KEY);

                        // A null cursor and a cursor with no rows both leave localList empty,
                        // which ends in the EMPTY view.
                        if (cursor == null) {
                            L.e(TAG, "Music Loader cursor == null.");

                        } else if (!cursor.moveToFirst()) {
                            L.e(TAG, "Music Loader cursor.moveToFirst() returns false.");
                        } else {
                            // Column indexes are looked up once, before the loop, rather than for
                            // each row.
                            int displayNameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
                            int titleIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                            int albumNameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                            int albumIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                            int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                            int durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                            int sizeIndex = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
                            int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                            int dataIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                            int isMusicIndex = cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC);
                            do {
                                String displayName = cursor.getString(displayNameIndex);
                                String title = cursor.getString(titleIndex);
                                String albumName = cursor.getString(albumNameIndex);
                                int albumId = cursor.getInt(albumIdIndex);
                                long id = cursor.getLong(idIndex);
                                int duration = cursor.getInt(durationIndex);
                                long size = cursor.getLong(sizeIndex);
                                String artist = cursor.getString(artistIndex);
                                String data = cursor.getString(dataIndex);
                                int isMusic = cursor.getInt(isMusicIndex);

                                ContentResourcePageResp.ContentResourceInfo contentResourceInfo =
                                        new ContentResourcePageResp.ContentResourceInfo();
                                // MediaStore durations are in milliseconds, and integer division
                                // truncates, so 125,900 ms becomes "125".
                                contentResourceInfo.duration = duration / 1000 + "";
                                contentResourceInfo.id = "0";
                                contentResourceInfo.content = data;
                                // Lowercasing with Locale.US keeps the check independent of the
                                // device locale; a path ending in ".WMA" gives "wma", and every
                                // other path, including a null one, gives "mp3".
                                contentResourceInfo.contentExtension = data != null
                                        && data.toLowerCase(Locale.US).endsWith(".wma") ? "wma" : "mp3";
                                if(size >0) {
                                    // Bytes to megabytes rounded to two decimals. For example,
                                    // 3,500,000 bytes is about 3.338 MB; times 100 rounds to 334;
                                    // divided by 100 gives 3.34. A zero or negative size is
                                    // stored as "0".
                                    contentResourceInfo.memorySize = Math.round(size * 1.0f / 1024 / 1024 * 100) / 100.0 + "";
                                }else{
                                    contentResourceInfo.memorySize = "0";
                                }

                                contentResourceInfo.name = title;
                                // This runs a second content query for every row, inside the scan.
                                contentResourceInfo.contentCover = getAlbumArt(albumId);
                                localList.add(contentResourceInfo);
                            } while (cursor.moveToNext());
                        }

                    } catch (Exception e) {
                        // An exception stops the scan, but rows that were already added are kept
                        // and still posted.
                        L.e("load local music err:", e.getMessage());
                    } finally {
                        // Running in finally means the cursor is closed and results are posted
                        // even after an exception, so mIsLoading is still cleared when
                        // checkActivityAttached passes.
                        if (cursor != null) {
                            cursor.close();
                        }
                        WDApp.post2UIRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (checkActivityAttached()) {
                                    mIsLoading = false;
                                    // Local music is read in one pass, so there is no next page.
                                    mLoadLastPage = true;
                                    // Each local scan replaces the whole list rather than
                                    // appending to it.
                                    mListContent.clear();
                                    mListContent.addAll(localList);
                                    if (mListContent != null && mListContent.size() > 0) {
                                        showContent("NORMAL");
                                        if (mAdapter != null) {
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
        }
    }

    /**
     * 获得专辑封面
     */
    public String getAlbumArt(int albumId) {
        if (getContext() == null || getContext().getContentResolver() == null) {
            return null;
        }
        String mUriAlbums = "content://media/external/audio/albums";
        String[] projection = new String[]{"album_art"};
        Cursor cur = null;
        String albumArt = null;
        try {
            cur = getContext().getContentResolver().query(
                    Uri.parse(mUriAlbums + "/" + Integer.toString(albumId)),
                    projection, null, null, null);
            if (cur != null && cur.getCount() > 0 && cur.getColumnCount() > 0) {
                // A new cursor sits before its first row, so moveToNext moves onto row 0.
                cur.moveToNext();
                albumArt = cur.getString(0);
            }
        } catch (Exception e) {
            L.e(e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
                cur = null;
            }
        }

        return albumArt;
    }

    /** 无网络 */
    private void networkError() {
        // Along with the connection toast, the network_error text is set as the adapter hint, and
        // items already loaded stay on screen.
        if (checkActivityAttached()) {
            mIsLoading = false;
            showToastByID(R.string.main_activity_connect_tip);
            stopRefresh(getString(R.string.network_error));
            if (mListContent == null || mListContent.size() == 0) {
                showContent("ERROR");
            }
        }
    }
}
