/*
 * Shows a three-column grid of videos for one of six list kinds: popular or recent by music,
 * popular or recent by topic, videos a user posted, and videos a user liked. The type string in
 * the fragment arguments picks the kind. loadData sends the matching request with page number
 * mPageNum and page size 20, and each reply goes to postSuccess or postFailure; an offline check
 * goes to networkError instead. Those three handlers clear mIsLoading, fill or replace
 * mListContent, advance the page and switch among the list, empty and error screens. The adapter
 * asks for more pages through OnLoadMore and reports taps, which open PlayVideoListActivity with
 * the list and paging state. While the fragment exists it listens on the Otto bus, and delete,
 * like and follow events edit matching entries of mListContent in place.
 */
package com.calvolio.andr.popon.video.music;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.VideoCreatPageResponse;
import com.calvolio.andr.entity.response.VideoLikePageResponse;
import com.calvolio.andr.entity.response.VideoPopPageResponse;
import com.calvolio.andr.entity.response.VideoRecentPageResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.FriendFollowData;
import com.calvolio.andr.external.otto.eventbusdata.FriendUnFollowData;
import com.calvolio.andr.external.otto.eventbusdata.VideoDeleteData;
import com.calvolio.andr.external.otto.eventbusdata.VideoGiveData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseFragment;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * video music
 */
public class MusicVideoFragment extends BaseFragment implements RecyclerViewLoadMoreAdapter.OnLoadMoreListener, MusicVideoAdapter.IAdapterListener {
    /**
     * Tag for the log lines written by the bus handlers and the request callbacks.
     */
    private static final String TAG = MusicVideoFragment.class.getSimpleName();

    /**
     * Keys for the three strings that newInstance stores in the arguments bundle and onCreate
     * reads back, so both sides must use these same constants.
     */
    private static final String ARG_TYPE = "arg_type";
    private static final String ARG_REFERENCE_ID = "arg_reference_id";
    private static final String ARG_TARGET_USERID = "arg_target_userid";

    /**
     * Filled by ButterKnife.bind in onCreateView, so these views can be used only after that call;
     * initView runs after it for that reason.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;

    /**
     * Created in initView over mListContent, so it is null before the first view exists; code that
     * notifies it checks for null first.
     */
    private MusicVideoAdapter mAdapter;
    /**
     * Holds every loaded item for the current list. It is allocated in onCreate and passed to the
     * adapter and to PlayVideoListActivity. Pages are appended here, and the bus handlers and
     * removal edit it in place before notifying the adapter.
     */
    private List<VideoRecommendIndexResponse.VideoRecommendPage> mListContent;

    /**
     * The next page number to request, sent as "pn". It starts at 1, postSuccess raises it only
     * when the server reports more pages, and the retry button sets it back to 1.
     */
    private int mPageNum = 1;
    /**
     * The server's lastPage flag from the latest successful page. While it is true, OnLoadMore
     * shows the no-more-data hint instead of sending a request.
     */
    private boolean mLoadLastPage;

    /**
     * Compared with literal type strings in loadData to choose one of six requests; a string that
     * matches none of them sends nothing.
     */
    private String mType;
    /**
     * Target user id, sent as "uploader" for the posted list and as "targetUserId" for the liked
     * list.
     */
    private String mTargetUserId;
    /**
     * Music or topic id, sent as "referenceId" for the music lists and as "topicId" for the topic
     * lists.
     */
    private String mReferenceId;
    /**
     * Set to true at the start of each loadData call, and set back to false only in networkError,
     * postSuccess and postFailure; OnLoadMore is its only reader.
     */
    private boolean mIsLoading;//解决刷新过快问题,加载中不能重复刷新

    public MusicVideoFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment MusicVideoFragment.
     */
    public static MusicVideoFragment newInstance(String type, String referenceId, String targetUserId) {
        // The values go into the arguments bundle, not into fields, so the framework restores them
        // when it recreates the fragment through the empty constructor, and onCreate reads them
        // again.
        MusicVideoFragment fragment = new MusicVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putString(ARG_REFERENCE_ID, referenceId);
        args.putString(ARG_TARGET_USERID, targetUserId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments all three fields stay null, and loadData then matches no type and
        // sends no request.
        if (getArguments() != null) {
            mType = getArguments().getString(ARG_TYPE);
            mReferenceId = getArguments().getString(ARG_REFERENCE_ID);
            mTargetUserId = getArguments().getString(ARG_TARGET_USERID);
        }
        // The list lives as long as the fragment rather than the view. Items therefore survive a
        // view rebuild, and initView then builds a new adapter over the same items.
        mListContent = new ArrayList<>();
        // This registration pairs with the unregister in onDestroy, so handlers can fire while no
        // view exists; each handler first checks checkActivityAttached, and the notifying ones
        // check for a null adapter.
        OttoBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_music_video, container, false);
        // Must come before initView, which uses mRecyclerView, and before any showContent call,
        // which uses the bound views.
        ButterKnife.bind(this, view);

        initView();
        // Runs on every view creation with the current mPageNum, so the first creation asks for
        // page 1.
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus subscription started in onCreate, so no handler runs after the fragment is
        // destroyed.
        OttoBus.getInstance().unregister(this);
    }

    /**
     * Removes only the first entry whose id equals the deleted video's id. The event is ignored
     * when it is null, when its id is empty, or when no activity is attached.
     */
    @Subscribe
    public void setVideoDeleteData(VideoDeleteData videoDeleteData) {
        if (!checkActivityAttached() || videoDeleteData == null || TextUtils.isEmpty(videoDeleteData.videoId))
            return;

        //删除视频后刷新列表
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isDelete = false;
                    if (mListContent != null && mListContent.size() > 0) {
                        for (int i = 0; i < mListContent.size(); i++) {
                            if (TextUtils.equals(videoDeleteData.videoId, mListContent.get(i).id)) {
                                mListContent.remove(i);
                                isDelete = true;
                                break;
                            }
                        }
                    }

                    // The flag is copied into a final local because the inner anonymous Runnable
                    // can only capture effectively final locals; the adapter is notified only when
                    // an entry was actually removed.
                    final boolean finalIsDelete = isDelete;
                    // The notify is posted as a step of its own on the UI thread.
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (finalIsDelete && mAdapter != null && checkActivityAttached())
                                mAdapter.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    L.e(TAG, "setVideoDeleteData:", e);
                }
            }
        });
    }

    /**
     * Keeps the like state and like count of a listed video in step with a like or unlike reported
     * on the bus. Only the first entry with a matching id changes.
     */
    @Subscribe
    public void setVideoGiveData(VideoGiveData data) {
        if (!checkActivityAttached() || data == null || TextUtils.isEmpty(data.videoId)) return;
        //更新列表中的点赞数据
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mListContent != null && mListContent.size() > 0) {
                        if (data.isLike) {
                            // On a like, the entry's actVtos is replaced by a new one-entry list
                            // holding an act "1" record for the logged-in user with the current
                            // time. Any earlier records on that entry are dropped.
                            VideoRecommendIndexResponse.ActVtosInfo info = new VideoRecommendIndexResponse.ActVtosInfo();
                            info.act = "1";
                            info.updatedAt = System.currentTimeMillis();
                            info.userId = WDApp.getInstance().getLoginUserId2();
                            info.videoId = data.videoId;
                            List<VideoRecommendIndexResponse.ActVtosInfo> actVtosList = new ArrayList<>();
                            actVtosList.add(info);
                            // For example, an entry with praiseNum 5 becomes 6 after a like event,
                            // and its actVtos then holds exactly one record.
                            for (int i = 0; i < mListContent.size(); i++) {
                                if (TextUtils.equals(data.videoId, mListContent.get(i).id)) {
                                    mListContent.get(i).actVtos = actVtosList;
                                    mListContent.get(i).statisticsVto.praiseNum++;
                                    break;
                                }
                            }
                        } else {
                            // On an unlike, the first act "1" record of the matching entry is
                            // removed and praiseNum drops by one, so 6 goes back to 5. If no such
                            // record exists, the count stays unchanged.
                            for (int i = 0; i < mListContent.size(); i++) {
                                if (TextUtils.equals(data.videoId, mListContent.get(i).id)) {
                                    List<VideoRecommendIndexResponse.ActVtosInfo> actVtosList = mListContent.get(i).actVtos;
                                    if (actVtosList != null && actVtosList.size() > 0) {
                                        for (int j = 0; j < actVtosList.size(); j++) {
                                            if (TextUtils.equals("1", actVtosList.get(j).act)) {
                                                actVtosList.remove(j);
                                                mListContent.get(i).statisticsVto.praiseNum--;
                                                break;
                                            }
                                        }
                                    }
                                    // Stops at the first entry with a matching id, whether or not
                                    // a like record was removed from it.
                                    break;
                                }
                            }
                        }
                        // The adapter is notified whenever the list is not empty, even when no
                        // entry matched the event's id.
                        if (mAdapter != null && checkActivityAttached())
                            mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    L.e(TAG, "setVideoGiveData:", e);
                }
            }
        });
    }

    /**
     * Sets followed to true on every entry uploaded by the followed user. The loop has no break,
     * so all of that uploader's videos are marked. Only the model objects change here, and the
     * adapter is not notified.
     */
    @Subscribe
    public void setFriendFollowData(FriendFollowData data) {
        if (!checkActivityAttached() || data == null || TextUtils.isEmpty(data.getUserId()))
            return;

        //更新列表中上传者的关注状态
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mListContent != null && mListContent.size() > 0) {
                        for (int i = 0; i < mListContent.size(); i++) {
                            VideoRecommendIndexResponse.UploaderVtoInfo uploaderVto = mListContent.get(i).uploaderVto;
                            if (uploaderVto != null && TextUtils.equals(data.getUserId(), uploaderVto.id)) {
                                uploaderVto.followed = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, "setFriendFollowData:", e);
                }
            }
        });
    }

    /**
     * The same walk as the follow handler, but it sets followed to false on every entry from the
     * unfollowed uploader.
     */
    @Subscribe
    public void setFriendUnFollowData(FriendUnFollowData data) {
        if (!checkActivityAttached() || data == null || TextUtils.isEmpty(data.getUserId()))
            return;

        //更新列表中上传者的关注状态
        WDApp.post2UIRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mListContent != null && mListContent.size() > 0) {
                        for (int i = 0; i < mListContent.size(); i++) {
                            VideoRecommendIndexResponse.UploaderVtoInfo uploaderVto = mListContent.get(i).uploaderVto;
                            if (uploaderVto != null && TextUtils.equals(data.getUserId(), uploaderVto.id)) {
                                uploaderVto.followed = false;
                            }
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, "setFriendUnFollowData:", e);
                }
            }
        });
    }

    /**
     * The retry button on the error screen. Because mPageNum is reset to 1, postSuccess clears the
     * list before adding the reply. mLoadLastPage is not reset here; the next successful page
     * overwrites it.
     */
    @OnClick(R.id.tv_network_retry)
    public void onClick() {
        //重试,检测重复操作
        if (CommonUtil.isNotFastDoubleClick()) {
            //重新加载数据
            mPageNum = 1;
            loadData();
        }
    }

    /**
     * Called by the adapter when the user scrolls to the end of the grid. On the last page it only
     * ends the adapter's loading state and shows the no-more-data hint. Otherwise it requests
     * mPageNum, unless a request is already in flight, in which case nothing happens.
     */
    @Override
    public void OnLoadMore() {
        if (mLoadLastPage) {
            stopRefresh(getString(R.string.no_more_data));
        } else {
            if (!mIsLoading) {
                loadData();
            }
        }
    }

    /**
     * Opens the player only for a position inside the list and only when the tap is not a fast
     * repeat. The player receives the type, the position, mLoadLastPage and mPageNum, the whole
     * list and both ids.
     */
    @Override
    public void onClickListener(int position, String videoId) {
        //检测重复操作
        if (CommonUtil.isNotFastDoubleClick() && (mListContent != null && mListContent.size() > position)) {
            boolean isSelfMode = TextUtils.equals(mListContent.get(position).status, "1")
                    && TextUtils.equals(mListContent.get(position).auditStatus, "1");
            PlayVideoListActivity.startPlayVideoListActivity(getActivity(), mType,
                    position, mLoadLastPage, mPageNum, mListContent, mReferenceId, mTargetUserId);

        }

    }

    /**
     * Returns without action on a fast repeated press or on a position outside the list.
     */
    @Override
    public void onLongClickListener(int position, String videoId) {
        if (!CommonUtil.isNotFastDoubleClick() || mListContent == null || mListContent.size() <= position)
            return;
    }

    /**
     * Status "0" shows the under-review message. Status "2" shows the given message, but only when
     * it is not empty. Any other status shows nothing.
     */
    @Override
    public void onClickStatusListener(String status, String msg) {
        if (!CommonUtil.isNotFastDoubleClick()) return;
        if (TextUtils.equals("0", status)) {
            showToastByStr(getString(R.string.video_examine_ing));
        } else if (TextUtils.equals("2", status) && !TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        }
    }

    private void initView() {
        //每行三列，宽度按屏幕宽度平分
        int[] wh = MeasureUtils.measureScreen(getActivity());
        // The cell width is wh[0] divided by 3 using integer division. For example, 1080 gives 360
        // per cell, and 1081 also gives 360 because the remainder is dropped.
        mAdapter = new MusicVideoAdapter(getContext(), mListContent, wh[0] / 3);
        // The span count of 3 must match the divisor used for the cell width above, or the cells
        // will not fill a row exactly.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // The adapter is given the RecyclerView and this fragment as both listeners, which is how
        // OnLoadMore and the tap callbacks reach this class.
        mAdapter.setRecyclerView(mRecyclerView);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.setListener(this);
    }

    /**
     * Only one branch can run. The music and topic types need mReferenceId, and the posted and
     * liked types need mTargetUserId. When the required id is empty, no request goes out.
     */
    private void loadData() {
        mIsLoading = true;
        //获取音乐热门视频列表
        if (TextUtils.equals(mType, "video_list_pop")) {
            if (!TextUtils.isEmpty(mReferenceId)) {
                postVideoPopPageByMusic();
            }

            //获取音乐最新视频列表
        } else if (TextUtils.equals(mType, "video_list_recent")) {
            if (!TextUtils.isEmpty(mReferenceId)) {
                postVideoRecentPageByMusic();
            }

            //用户发布视频
        } else if (TextUtils.equals(mType, "video_list_creat")) {
            if (!TextUtils.isEmpty(mTargetUserId)) {
                postVideoCreatPage();
            }

            //用户点赞视频
        } else if (TextUtils.equals(mType, "video_list_like")) {
            if (!TextUtils.isEmpty(mTargetUserId)) {
                postVideoLikePage();
            }

            //话题查询话题最新视频列表
        } else if (TextUtils.equals(mType, "video_list_topic_recent")) {
            if (!TextUtils.isEmpty(mReferenceId)) {
                postVideoRecentPageByTopic();
            }

            //话题查询话题热门视频列表
        } else if (TextUtils.equals(mType, "video_list_topic_pop")) {
            if (!TextUtils.isEmpty(mReferenceId)) {
                postVideoPopPageByTopic();
            }
        }
    }

    /**
     * Ends the adapter's loading state so it can trigger OnLoadMore again, and passes tips as the
     * footer hint; the success and failure paths pass null. It does nothing before initView has
     * built the adapter.
     */
    private void stopRefresh(String tips) {
        if (mAdapter != null) {
            mAdapter.setLoading(false);
            mAdapter.setLoadedHint(tips);
        }

    }

    /**
     * NORMAL shows the grid, EMPTY shows the empty text, and ERROR shows the retry block. Any
     * other string leaves the visibility unchanged.
     */
    private void showContent(String type) {
        switch (type) {
            case "NORMAL":
                mNestedScrollView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                break;
            case "EMPTY":
                mNestedScrollView.setVisibility(View.VISIBLE);
                mTvEmpty.setText(getString(R.string.empty_common_tip));
                mTvEmpty.setVisibility(View.VISIBLE);
                mLlNotNetwork.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                break;
            case "ERROR":
                mNestedScrollView.setVisibility(View.VISIBLE);
                mTvEmpty.setVisibility(View.GONE);
                mLlNotNetwork.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                break;
        }
    }

    private void clearUserInfo() {
        // Clears the target user id and the loaded items only while an activity is attached, then
        // redraws the grid.
        if (checkActivityAttached()) {
            mTargetUserId = "";
            if (mListContent != null) mListContent.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 提示用户是否删除视频
     */
    private void showYesNoDialog(final String videoId, final int position) {
        // Confirming the dialog calls postVideoRemove with the same id and position. Cancelling
        // just closes it.
        new ProDialog4YesNo.Builder(getContext())
                .setMessage(getString(R.string.conversation_delete))
                .setOkStr(getString(R.string.dialog_confirm))
                .setCancelStr(getString(R.string.dialog_cancel))
                .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        postVideoRemove(videoId, position);
                    }

                    @Override
                    public void doCancle() {


                    }
                }).build().show();
    }

    /**
     * 获取音乐热门视频列表
     */
    private void postVideoPopPageByMusic() {
        // Without a network connection it goes straight to networkError and sends nothing.
        // Otherwise it posts pn, ps, referenceId and the logged-in userId.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pn", String.valueOf(mPageNum));
            map.put("ps", "20");
            map.put("referenceId", mReferenceId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoPopPageByMusic(map, new BaseCallback<VideoPopPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoPopPageResponse> call,
                                             @NonNull Response<VideoPopPageResponse> response) {
                    // A successful HTTP reply with body code 200 goes to postSuccess. Any other
                    // body code goes to postFailure with the server's codemsg. A null body or an
                    // HTTP error goes to postFailure(-1, ""), which then shows the generic failure
                    // text.
                    if (response.isSuccessful()) {
                        VideoPopPageResponse videoPageResponse = response.body();
                        if (videoPageResponse != null)
                            if (videoPageResponse.code == 200)
                                postSuccess(videoPageResponse.result);
                            else
                                postFailure(videoPageResponse.code, videoPageResponse.codemsg);
                        else
                            postFailure(-1, "");
                    } else
                        postFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<VideoPopPageResponse> call, Throwable t) {
                    // A transport failure is logged and reported through postFailure the same way
                    // as an empty reply.
                    L.e(TAG, "onFailure: postVideoPopPageByMusic:", t);
                    postFailure(-1, "");
                }
            });
        }
    }

    /**
     * 获取音乐最新视频列表
     */
    private void postVideoRecentPageByMusic() {
        // Same flow as the popular music list, sending referenceId, but it calls the
        // recent-by-music endpoint.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pn", String.valueOf(mPageNum));
            map.put("ps", "20");
            map.put("referenceId", mReferenceId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoRecentPageByMusic(map, new BaseCallback<VideoRecentPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoRecentPageResponse> call,
                                             @NonNull Response<VideoRecentPageResponse> response) {
                    // Reply handling matches the popular music list: code 200 goes to postSuccess,
                    // and every other case goes to postFailure.
                    if (response.isSuccessful()) {
                        VideoRecentPageResponse videoRecentPageResponse = response.body();
                        if (videoRecentPageResponse != null)
                            if (videoRecentPageResponse.code == 200)
                                postSuccess(videoRecentPageResponse.result);
                            else
                                postFailure(videoRecentPageResponse.code, videoRecentPageResponse.codemsg);
                        else
                            postFailure(-1, "");
                    } else
                        postFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<VideoRecentPageResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoRecentPageByMusic:", t);
                    postFailure(-1, "");
                }
            });
        }
    }

    /**
     * 用户发布视频
     */
    private void postVideoCreatPage() {
        // Lists the target user's uploads, sending mTargetUserId under the key "uploader". The
        // offline check and page fields are the same as in the other requests.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pn", String.valueOf(mPageNum));
            map.put("ps", "20");
            map.put("uploader", mTargetUserId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoCreatPage(map, new BaseCallback<VideoCreatPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoCreatPageResponse> call, @NonNull Response<VideoCreatPageResponse> response) {
                    // Reply handling matches the other list requests.
                    if (response.isSuccessful()) {
                        VideoCreatPageResponse videoCreatPageResponse = response.body();
                        if (videoCreatPageResponse != null)
                            if (videoCreatPageResponse.code == 200)
                                postSuccess(videoCreatPageResponse.result);
                            else
                                postFailure(videoCreatPageResponse.code, videoCreatPageResponse.codemsg);
                        else
                            postFailure(-1, "");
                    } else
                        postFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<VideoCreatPageResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoCreatPage:", t);
                    postFailure(-1, "");
                }
            });
        }
    }

    /**
     * 用户点赞视频
     */
    private void postVideoLikePage() {
        // Lists videos the target user liked, sending mTargetUserId under the key "targetUserId".
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pn", String.valueOf(mPageNum));
            map.put("ps", "20");
            map.put("targetUserId", mTargetUserId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoLikePage(map, new BaseCallback<VideoLikePageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoLikePageResponse> call, @NonNull Response<VideoLikePageResponse> response) {
                    // Reply handling matches the other list requests.
                    if (response.isSuccessful()) {
                        VideoLikePageResponse videoLikePageResponse = response.body();
                        if (videoLikePageResponse != null)
                            if (videoLikePageResponse.code == 200)
                                postSuccess(videoLikePageResponse.result);
                            else
                                postFailure(videoLikePageResponse.code, videoLikePageResponse.codemsg);
                        else
                            postFailure(-1, "");
                    } else
                        postFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<VideoLikePageResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoLikePage:", t);
                    postFailure(-1, "");
                }
            });
        }
    }

    private void postVideoRecentPageByTopic() {
        // Recent videos for a topic. mReferenceId goes under the key "topicId" rather than
        // "referenceId".
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pn", String.valueOf(mPageNum));
            map.put("ps", "20");
            map.put("topicId", mReferenceId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoRecentPageByTopic(map, new BaseCallback<VideoRecentPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoRecentPageResponse> call,
                                             @NonNull Response<VideoRecentPageResponse> response) {
                    // Reply handling matches the other list requests.
                    if (response.isSuccessful()) {
                        VideoRecentPageResponse videoRecentPageResponse = response.body();
                        if (videoRecentPageResponse != null)
                            if (videoRecentPageResponse.code == 200)
                                postSuccess(videoRecentPageResponse.result);
                            else
                                postFailure(videoRecentPageResponse.code, videoRecentPageResponse.codemsg);
                        else
                            postFailure(-1, "");
                    } else
                        postFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<VideoRecentPageResponse> call, Throwable t) {
                    L.e(TAG, "onFailure: postVideoRecentPageByMusic:", t);
                    postFailure(-1, "");
                }
            });
        }
    }

    /**
     * 获取话题热门视频列表
     */
    private void postVideoPopPageByTopic() {
        // Popular videos for a topic, again sending mReferenceId as "topicId".
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("pn", String.valueOf(mPageNum));
            map.put("ps", "20");
            map.put("topicId", mReferenceId);
            map.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoPopPageByTopic(map, new BaseCallback<VideoPopPageResponse>() {
                @Override
                public void onResponseResult(@NonNull Call<VideoPopPageResponse> call,
                                             @NonNull Response<VideoPopPageResponse> response) {
                    // Reply handling matches the other list requests.
                    if (response.isSuccessful()) {
                        VideoPopPageResponse videoPageResponse = response.body();
                        if (videoPageResponse != null)
                            if (videoPageResponse.code == 200)
                                postSuccess(videoPageResponse.result);
                            else
                                postFailure(videoPageResponse.code, videoPageResponse.codemsg);
                        else
                            postFailure(-1, "");
                    } else
                        postFailure(-1, "");
                }

                @Override
                public void onFailureResult(Call<VideoPopPageResponse> call, Throwable t) {
                    L.e(TAG, "postVideoPopPageByTopic onFailure:", t);
                    postFailure(-1, "");
                }
            });
        }
    }

    /**
     * Clears mIsLoading, shows a connection toast and puts the network-error hint in the footer.
     * The error screen replaces the grid only when nothing is loaded, so items stay visible after
     * a failed load-more.
     */
    private void networkError() {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        showToastByID(R.string.main_activity_connect_tip);
        stopRefresh(getString(R.string.network_error));
        if (mListContent == null || mListContent.size() == 0) {
            showContent("ERROR");
        }
    }

    /**
     * The page-1 clear happens before the new items are added, so a first load or a retry replaces
     * the list instead of appending to it. mPageNum advances only while the server reports more
     * pages.
     */
    private void postSuccess(VideoRecommendIndexResponse.VideoRecommendIndexPage videoRecommendIndexPage) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        if (mPageNum == 1) mListContent.clear();
        if (videoRecommendIndexPage != null) {
            mLoadLastPage = videoRecommendIndexPage.lastPage;
            // For example, page 1 with 20 items and lastPage false leaves 20 items and mPageNum 2,
            // so the next load-more asks for pn 2. A reply with lastPage true keeps the number
            // unchanged.
            if (!mLoadLastPage) mPageNum++;
            List<VideoRecommendIndexResponse.VideoRecommendPage> items = videoRecommendIndexPage.items;
            if (items != null && items.size() > 0) {
                mListContent.addAll(items);
            }
        }
        // A null page or a reply with no items on page 1 leaves the list empty, which leads to the
        // empty screen.
        if (mListContent != null && mListContent.size() > 0) {
            showContent("NORMAL");
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
            stopRefresh(null);
        } else {
            stopRefresh(null);
            showContent("EMPTY");
        }

    }

    /**
     * Clears mIsLoading and ends the adapter's loading state. It shows the server message when one
     * is given, or the generic failure text otherwise. The error screen appears only when no items
     * are loaded.
     */
    private void postFailure(int code, String message) {
        if (!checkActivityAttached()) {
            return;
        }
        mIsLoading = false;
        stopRefresh(null);
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
        if (mListContent == null || mListContent.size() == 0) {
            showContent("ERROR");
        }
    }

    private void postVideoRemove(final String videoId, final int position) {
        // When offline it shows a toast and returns before any progress dialog opens.
        if (!WDApp.getInstance().CheckNetwork()) {
            showToastByStr(getString(R.string.main_activity_connect_tip));
            return;
        }

        // The loading dialog opened here is dismissed on each of the three reply paths below.
        ProgressDialogLoading.createDialog(getContext()).showMessage(getString(R.string.progress_dialog_loading)).show();

        Map<String, String> map = new HashMap<>();
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        map.put("id", videoId);
        MainHttp.getInstance().postVideoRemove(map, new Callback<BaseBeanJava>() {
            @Override
            public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                if (response.isSuccessful()) {
                    BaseBeanJava videoRemoveResponse = response.body();
                    // With a non-null body, the code decides between success and failure, and the
                    // method returns after dismissing the dialog. Only an HTTP error or a null
                    // body reaches the fallback that reports the HTTP code and message.
                    if (videoRemoveResponse != null) {
                        if (videoRemoveResponse.code == 200) {
                            postVideoRemoveSuccess(position);
                        } else {
                            postVideoRemoveFailure(videoRemoveResponse.code, videoRemoveResponse.codemsg);
                        }
                        ProgressDialogLoading.dismissDialog();
                        return;
                    }
                }

                postVideoRemoveFailure(response.code(), response.message());

                ProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                // A transport failure passes an empty message, so the generic failure text is
                // shown.
                postVideoRemoveFailure(-1, "");
                L.e(TAG, "postVideoRemove onFailure:", t);

                ProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Removes the item by its position after a bounds check, not by its video id, then redraws the
     * grid.
     */
    private void postVideoRemoveSuccess(int position) {
        if (!checkActivityAttached()) {
            return;
        }

        if (mListContent != null && mListContent.size() > position) {
            mListContent.remove(position);
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the server or HTTP message when it is not empty, and the generic failure text
     * otherwise.
     */
    private void postVideoRemoveFailure(int code, String message) {
        if (!checkActivityAttached()) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }
}
