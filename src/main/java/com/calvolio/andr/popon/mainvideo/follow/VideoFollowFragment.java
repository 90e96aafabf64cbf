/*
 * Drives a two-mode feed screen: it shows either a list of recommended users to follow or a
 * two-column grid of followed users and their videos. Data is loaded lazily the first time the
 * fragment is visible. Each load asks the presenter for the index page, and the presenter's reply
 * comes back through the Contract callbacks. On a refresh, a video result triggers a second
 * request for followed users, and the grid is built or updated only once that request answers.
 * mIsLoading, the date cursor mEndCreateDate and the list fields are shared state between these
 * callbacks and the user actions.
 */
package com.calvolio.andr.popon.mainvideo.follow;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.entity.response.VideoFollowIndexResponse;
import com.calvolio.andr.entity.response.VideoFollowUserPageResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseLazyFragment;
import com.calvolio.andr.popon.follow.FollowActivity;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.MeasureUtils;

import java.util.ArrayList;
import java.util.List;

/*********
 * 关注界面
 *********/
public class VideoFollowFragment extends BaseLazyFragment implements SwipeRefreshLayout
        .OnRefreshListener, RecyclerViewLoadMoreAdapter.OnLoadMoreListener, VideoFollowAdapter
        .IAdapterListener, VideoFollowContract.View, VideoFollowUnAdapter.IAdapterListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "arg_param1";

    private String mParam1;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    /**
     * Created in onCreate with this fragment as its view; every request goes through it, so a null
     * presenter silently turns loads and follow actions into no-ops.
     */
    private VideoFollowContract.Presenter mPresenter;
    /**
     * Videos shown in the grid; it is cleared and appended in place rather than replaced, and the
     * same reference is handed to the grid adapter and the player screen.
     */
    private List<VideoRecommendIndexResponse.VideoRecommendPage> mListContent;
    private VideoFollowAdapter mAdapter;

    /**
     * Page number for the followed-users request; it is reset to 1 by a refresh and advanced only
     * while the server reports more pages.
     */
    private int mPageNum = 1;
    /**
     * Set just before a request is sent and cleared by every success, failure and network-error
     * callback; onRefresh and OnLoadMore check it so that requests do not overlap.
     */
    private boolean mIsLoading;
    private boolean mIsLastFollowedPage = false;
    /**
     * Copied from videoPage.lastPage; once it is true, OnLoadMore only shows the no-more-data
     * hint.
     */
    private boolean mLoadLastPage;
    /**
     * An empty value means a refresh from the first page; otherwise it holds the createdAt of the
     * last loaded video.
     */
    private String mEndCreateDate; // 加载更多时用获取数据的最后一条创建时间
    private List<VideoFollowUserPageResponse.VideoFollowUserInfo> mListFollowEd;
    /**
     * Recommended users, filled only when the index response carries them; their isFollow flags
     * are updated locally after follow calls.
     */
    private List<VideoFollowIndexResponse.VideoRecommendUserInfo> mListFollowUn;
    private VideoFollowUnAdapter mFollowUnAdapter;

    public String getmEndCreateDate() {
        return mEndCreateDate;
    }

    public VideoFollowFragment() {
        // Required empty public constructor
    }

    /**
     * @param param1 Parameter 1.
     * @return A new instance of fragment VideoFollowFragment.
     */
    public static VideoFollowFragment newInstance(String param1) {
        VideoFollowFragment fragment = new VideoFollowFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        // The lists are created here, before any view or network callback can touch them.
        mPresenter = new VideoFollowPresenter(getContext(), this);
        mListFollowEd = new ArrayList<>();
        mListContent = new ArrayList<>();
        mListFollowUn = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_follow, container, false);
        ButterKnife.bind(this, view);
        // Marks the views as bound so that lazyLoad may run; initView then shows the spinner
        // before any data arrives.
        mIsprepared = true;
        initView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        // Runs at most once, and only after the views exist and the fragment is visible; later
        // loads come from refresh, load-more or follow actions.
        if (!mIsprepared || !mIsVisible || mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSwipeRefreshLayout
                    .getLayoutParams();
            // Offsets the refresh layout by the status bar height on Lollipop and newer.
            lp.setMargins(0, getStatusBarHeight(), 0, 0);
            mSwipeRefreshLayout.setLayoutParams(lp);
        }

        loadData();
    }

    @Override
    public void onRefresh() {
        // A second pull while a request is in flight only hides the spinner with an empty hint
        // instead of sending another request.
        if (mIsLoading) {
            stopRefresh("");
            return;
        }
        mPageNum = 1;
        mEndCreateDate = "";
        loadData();
    }

    @Override
    public void OnLoadMore() {
        // No page is requested while a pull-to-refresh is running.
        if (mSwipeRefreshLayout.isRefreshing()) {
            // Remove loadmore callback;
            if (mAdapter != null) {
                mAdapter.notifyItemRemoved(mAdapter.getItemCount());
            }
        } else {
            if (mLoadLastPage) {
                stopRefresh(getString(R.string.no_more_data));
                return;
            }

            if (!mIsLoading) {
                // Nothing is requested when no videos are loaded. Otherwise the last video's
                // createdAt becomes the cursor; for example, a last item with createdAt 1500 sends
                // "1500", and the non-empty cursor makes the success callback append rather than
                // clear.
                if (mListContent != null && mListContent.size() > 0) {
                    mEndCreateDate = String.valueOf(mListContent.get(mListContent.size() - 1)
                            .createdAt);
                    loadData();
                }
            }
        }
    }

    @Override
    public void onClickListener(int position) {
        // Repeated taps in quick succession are ignored here and in the other click handlers.
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (mListContent != null && mListContent.size() > position) {
            if (!TextUtils.equals(mListContent.get(position).status, "1")) {
                // TODO: 删除错误
            }
            if (!TextUtils.equals(mListContent.get(position).auditStatus, "1")) {
                // TODO: 审核错误
            }

            // The whole list, the tapped index and the last-page flag are passed so the player
            // screen can page through the same feed.
            PlayVideoListActivity.startPlayVideoListActivity(getActivity(),
                    "video_list_follow", position, mLoadLastPage,
                    mListContent);
        }
    }

    @Override
    public void onLoadMoreFollowed() {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        FollowActivity.startFollowActivity(getActivity(), false);
    }

    @Override
    public void onClickFollowListener(int position) {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (mListFollowUn != null && mListFollowUn.size() > position) {
            String userId = mListFollowUn.get(position).userId;
            // 关注用户
            if (mPresenter != null) {
                // The false flag marks a single follow; postFollowSuccess later matches the
                // returned userId against mListFollowUn.
                mPresenter.postUserFollow(userId, false);
            }
        }
    }

    @Override
    public void onClickFollowAllListener() {
        if (!CommonUtil.isNotFastDoubleClick()) {
            return;
        }
        if (mListFollowUn != null && mListFollowUn.size() > 0) {
            // Joins all recommended ids with commas and then drops the trailing comma; for ids a
            // and b, "a,b," becomes "a,b". The size check guarantees there is a comma to remove.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mListFollowUn.size(); i++) {
                sb.append(mListFollowUn.get(i).userId);
                sb.append(",");
            }
            String userIds = sb.deleteCharAt(sb.length() - 1).toString();
            // 关注全部推荐用户
            if (mPresenter != null) {
                mPresenter.postUserFollow(userIds, true);
            }
        }
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.clr_09c0ce);
        mSwipeRefreshLayout.setOnRefreshListener(this); // 注册事件
        // 关键语句，让刷新图标显示
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void loadData() {
        // mIsLoading is raised before the request goes out, so a callback cannot arrive before the
        // flag is set.
        if (mPresenter != null) {
            mIsLoading = true;
            mPresenter.postVideoFollowIndexPage(mEndCreateDate);
        }
    }

    /**
     * Reloads from the first page and shows the refresh indicator.
     */
    public void refreshData() {
        mPageNum = 1;
        mEndCreateDate = "";
        // The spinner is shown through a posted runnable, while the request itself is sent at
        // once; postFollowSuccess calls this method after the last recommended user is followed.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
    }

    /**
     * A null tip is passed after loads, an empty tip when a load is skipped, and the no-more-data
     * text at the end of the feed; in each case the adapter's loading state is cleared.
     */
    private void stopRefresh(String loadTip) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(loadTip);
        }
    }

    /**
     * The first call builds the grid. Later calls only push the new last-page flag, until the
     * recommended-users branch sets mAdapter to null and forces a rebuild.
     */
    private void setVideoFollowAdapter() {
        if (mAdapter == null) {
            int[] sizes = MeasureUtils.measureScreen(getActivity());
            // Each item width is half of the first measured screen dimension, matching the two
            // grid columns; for example, 1080 gives 540.
            mAdapter = new VideoFollowAdapter(getContext(), mListFollowEd, mListContent,
                    mIsLastFollowedPage, sizes[0] / 2);
            final GridLayoutManager manager = new GridLayoutManager(getContext(), 2);

            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mAdapter.setRecyclerView(mRecyclerView);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnLoadMoreListener(this);
            mAdapter.setListener(this);

            // Only view type 10004 returns span 1, so those items pair up two per row; types 10002
            // and all others return the span count, 2, and fill a row.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // view type 10004 takes one column, everything else the full row
                    return mAdapter.getItemViewType(position) == 10002 ?
                            manager.getSpanCount() : ((mAdapter.getItemViewType(position) ==
                            10004) ? 1 : manager.getSpanCount());
                }
            });
            mRecyclerView.setLayoutManager(manager);
        } else {
            mAdapter.notifyVideoFollowAdapterData(mIsLastFollowedPage);
        }
    }

    @Override
    public void networkError() {
        // Callbacks that arrive after the fragment has lost its activity are dropped here and in
        // every other presenter callback.
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        stopRefresh(null);
    }

    @Override
    public void networkError2() {
        if (!checkActivityAttached()) {
            return;
        }
        // The same as networkError, but it also shows the connection toast.
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(null);
    }

    @Override
    public void setPresenter(VideoFollowContract.Presenter presenter) {
    }

    @Override
    public void postVideoFollowUserPageSuccess(VideoFollowUserPageResponse
                                                       .VideoFollowUserPage videoFollowUserPage) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        stopRefresh(null);

        if (videoFollowUserPage == null) {
            return;
        }
        if (mListFollowEd == null) {
            mListFollowEd = new ArrayList<>();
        }
        // Page 1 means this reply follows a refresh, so old followed users are discarded before
        // the new ones are appended.
        if (mPageNum == 1) {
            // 刷新，清空原来数据
            mListFollowEd.clear();
        }

        mIsLastFollowedPage = videoFollowUserPage.lastPage;
        if (!mIsLastFollowedPage) {
            mPageNum++;
        }
        if (videoFollowUserPage.items != null && videoFollowUserPage.items.size() > 0) {
            mListFollowEd.addAll(videoFollowUserPage.items);
        }
        setVideoFollowAdapter();
    }

    @Override
    public void postVideoFollowUserPageFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        stopRefresh(null);

        // When videos are already loaded, the grid is still built or updated without the
        // followed-users data and no toast is shown; only an empty feed reports the error.
        if (mListContent != null && mListContent.size() > 0) {
            setVideoFollowAdapter();
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    @Override
    public void postVideoFollowIndexPageSuccess(VideoFollowIndexResponse
                                                        .VideoFollowIndexPage videoFollowIndexPage) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        stopRefresh(null);

        // The spinner and loading flag are cleared even for a null page.
        if (videoFollowIndexPage == null) {
            return;
        }

        // 推荐用户
        if (videoFollowIndexPage.recommendUserPage != null &&
                videoFollowIndexPage.recommendUserPage.items != null &&
                videoFollowIndexPage.recommendUserPage.items.size() > 0) {
            // A non-empty recommended list replaces the whole grid mode. Dropping mAdapter and
            // clearing the followed users and videos makes the next video result rebuild the grid
            // from scratch.
            mAdapter = null;
            if (mListFollowEd != null) {
                mListFollowEd.clear();
            }

            if (mListContent != null) {
                mListContent.clear();
            }

            if (mListFollowUn != null) {
                mListFollowUn.clear();
            } else {
                mListFollowUn = new ArrayList<>();
            }
            mListFollowUn.addAll(videoFollowIndexPage.recommendUserPage.items);

            // On the first switch, the layout becomes a vertical list; later results only notify
            // the existing recommended-users adapter.
            if (mFollowUnAdapter == null) {
                mFollowUnAdapter = new VideoFollowUnAdapter(getContext(), mListFollowUn);
                final LinearLayoutManager manager = new LinearLayoutManager(getContext(),
                        LinearLayoutManager.VERTICAL, false);
                mRecyclerView.setLayoutManager(manager);
                mRecyclerView.setHasFixedSize(true);
                mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                mRecyclerView.setAdapter(mFollowUnAdapter);

                //设置监听
                mFollowUnAdapter.setListener(this);
            } else {
                mFollowUnAdapter.notifyDataSetChanged();
            }
        } else {
            mFollowUnAdapter = null;
            if (mListFollowUn != null) {
                mListFollowUn.clear();
            }

            // An empty cursor marks a refresh, so the old videos are cleared; with a cursor, new
            // items are appended after them.
            if (TextUtils.isEmpty(mEndCreateDate)) {
                // 刷新，清空原来数据
                if (mListContent != null) {
                    mListContent.clear();
                } else {
                    mListContent = new ArrayList<>();
                }
            }
            if (videoFollowIndexPage.videoPage != null) {
                mLoadLastPage = videoFollowIndexPage.videoPage.lastPage;
                // 视频列表
                if (videoFollowIndexPage.videoPage.items != null &&
                        videoFollowIndexPage.videoPage.items.size() > 0) {
                    mListContent.addAll(videoFollowIndexPage.videoPage.items);
                }
            }
            // Notifies whichever adapter is currently attached, which may still be the
            // recommended-users adapter until setVideoFollowAdapter replaces it.
            if (mRecyclerView.getAdapter() != null) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }

            // After a refresh, the followed-users request is chained and mIsLoading is raised
            // again, and that request's callback builds the grid. After a load-more, the grid is
            // updated directly.
            if (TextUtils.isEmpty(mEndCreateDate)) {
                // 刷新时再加载已关注用户
                if (mPresenter != null) {
                    mIsLoading = true;
                    mPresenter.postVideoFollowUserPage(mPageNum);
                }
            } else {
                setVideoFollowAdapter();
            }
        }
    }

    @Override
    public void postVideoFollowIndexPageFailure(int code, String msg) {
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
    }

    @Override
    public void postFollowSuccess(String userId, boolean isFollowAll) {
        if (!checkActivityAttached()) {
            return;
        }
        // A single follow flags only the matching user, and the first match ends the search.
        if (!isFollowAll) {
            for (int i = 0; i < mListFollowUn.size(); i++) {
                if (TextUtils.equals(userId, mListFollowUn.get(i).userId)) {
                    mListFollowUn.get(i).isFollow = true;
                    break;
                }
            }

            if (mFollowUnAdapter != null) {
                mFollowUnAdapter.notifyDataSetChanged();
            }

            // 未关注用户数量
            short unfollowedCount = 0;
            for (int i = 0; i < mListFollowUn.size(); i++) {
                if (!mListFollowUn.get(i).isFollow) {
                    unfollowedCount++;
                }
            }
            if (unfollowedCount == 0) {
                // 刷新
                if (mIsLoading) {
                    stopRefresh("");
                } else {
                    refreshData();
                }
            }
            return;
        }

        // Following all users flags every entry and then always reloads the feed, which can now
        // return videos instead of recommendations.
        if (mListFollowUn != null && mListFollowUn.size() > 0) {
            for (int i = 0; i < mListFollowUn.size(); i++) {
                mListFollowUn.get(i).isFollow = true;
            }
        }

        if (mFollowUnAdapter != null) {
            mFollowUnAdapter.notifyDataSetChanged();
        }

        // 刷新
        if (mIsLoading) {
            stopRefresh("");
        } else {
            refreshData();
        }
    }

    @Override
    public void postFollowFailure(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }
}
