/*
 * Shows one video topic: a collapsing header with the topic's cover, name, description and counts,
 * above a two-page pager of video lists for that topic. onCreate reads the topic id and name from
 * the launching intent, attaches the app bar listener, sets up the pager and then posts one
 * topic-info request. The success callback fills the header and stores the cover video and topic
 * language in fields that two click actions depend on, so those clicks do nothing until the
 * response supplies them. Tab clicks and page swipes both go through the same two helpers, which
 * keeps indicators and text colours in step with the pager.
 */
package com.calvolio.andr.popon.video.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.entity.response.VideoTopicIndexResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AppBarStateChangeListener;
import com.calvolio.andr.popon.video.music.MusicVideoFragment;
import com.calvolio.andr.popon.video.play.PlayVideoListActivity;
import com.calvolio.andr.popon.video.record.RecordStartActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Video Topic
 */

public class VideoTopicActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.ll_hot_new)
    LinearLayout mLLHotNew;
    @BindView(R.id.ll_video_info)
    LinearLayout mLLVideoInfo;
    @BindView(R.id.fl_join)
    FrameLayout mFLJoin;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.tv_tab_hot)
    TextView mTvTabHot;
    @BindView(R.id.v_tab_hot)
    View mVTabHot;
    @BindView(R.id.tv_tab_newest)
    TextView mTvTabNewest;
    @BindView(R.id.v_tab_newest)
    View mVTabNewest;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.img_topic_video)
    ImageView mImgTopicVideo;
    @BindView(R.id.tv_topic_name)
    TextView mTvTopicName;
    @BindView(R.id.tv_topic_desc)
    TextView mTvTopicDesc;
    @BindView(R.id.tv_topic_video_num)
    TextView mTvTopicVideoNum;
    @BindView(R.id.tv_topic_like_num)
    TextView mTvTopicLikeNum;
    @BindView(R.id.tv_topic_play_num)
    TextView mTvTopicPlayNum;
    @BindView(R.id.rl_current_video)
    RelativeLayout mRlCurrentVideo;
    private MyViewPagerAdapter mAdapter;
    /**
     * Kept so anonymous listeners and callbacks can pass the activity where a plain this would
     * mean the inner class.
     */
    private VideoTopicActivity mThis = this;
    /**
     * Intent keys read in onCreate and written by startVideoTopicActivity.
     */
    public static final String EXTRA_VIDEO_TOPIC_ID = "extra_video_topic_id";
    public static final String EXTRA_VIDEO_TOPIC_NAME = "extra_video_topic_name";
    String mVideoTopicName;
    private String mVideoTopicId;
    /**
     * Cover video from the topic response; null until a successful response, and used by the
     * current-video click to open the player.
     */
    private VideoRecommendIndexResponse.VideoRecommendPage mCoverVideoInfo;
    /**
     * Topic language from the response; its id is compared with the user's languages before
     * recording, and its display text goes into the refusal toast.
     */
    private Identify mTopicLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_topic);
        ButterKnife.bind(this);

        // Blank title; the app bar listener sets the topic name only when the bar is fully
        // collapsed.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        // On Lollipop and later the toolbar is pushed down by the status bar height so it sits
        // below the translucent status bar; older versions keep the layout unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CollapsingToolbarLayout.LayoutParams p = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            p.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbar.setLayoutParams(p);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

        }

        // Either extra is null if the caller omitted it; the id is passed unchanged to the request
        // and to both list fragments.
        mVideoTopicId = getIntent().getStringExtra(EXTRA_VIDEO_TOPIC_ID);
        mVideoTopicName = getIntent().getStringExtra(EXTRA_VIDEO_TOPIC_NAME);

        // The app bar listener is attached before initView, which also starts the network request.
        initAppBarLayout();
        initView();
    }

    @OnClick({R.id.rela_tab_hot, R.id.rela_tab_newest, R.id.rl_current_video,
            R.id.fl_join})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rela_tab_hot:
                // isShown is true only when the indicator and all its ancestors are visible, so
                // tapping the already active tab does nothing.
                if (mVTabHot.isShown()) {
                    return;
                }
                updateTabView(mVTabNewest, mVTabHot);
                updateTabTV(mTvTabNewest, mTvTabHot);
                // setCurrentItem also fires onPageSelected, which applies the same tab state
                // again.
                mViewpager.setCurrentItem(0);
                break;
            case R.id.rela_tab_newest:
                if (mVTabNewest.isShown()) {
                    return;
                }
                updateTabView(mVTabHot, mVTabNewest);
                updateTabTV(mTvTabHot, mTvTabNewest);
                mViewpager.setCurrentItem(1);
                break;
            case R.id.rl_current_video:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // A missing cover, an empty id or the id "0" all mean there is no cover video
                    // to play.
                    if (mCoverVideoInfo != null && !TextUtils.isEmpty(mCoverVideoInfo.id)
                            && !"0".equalsIgnoreCase(mCoverVideoInfo.id)) {
                        List<VideoRecommendIndexResponse.VideoRecommendPage> recommendPageList = new ArrayList<>();
                        recommendPageList.add(mCoverVideoInfo);
                        // The player receives a one-item list holding just the cover video.
                        PlayVideoListActivity.startPlayVideoListActivity(mThis, "", 0, true, recommendPageList);
                    }
                }
                break;
            case R.id.fl_join:
                if (CommonUtil.isNotFastDoubleClick()) {
                    // mTopicLng is only set by a successful response, so the join button is inert
                    // before that.
                    if (mTopicLng == null) {
                        return;
                    }
                    // Recording is allowed only when the topic language id equals the user's
                    // native or other language; with neither matching, a toast shows the display
                    // name padded by spaces and the method stops.
                    if (!TextUtils.equals(mTopicLng.id, WDApp.getInstance().getUserInfo2().getNativeLanguage())
                        && !TextUtils.equals(mTopicLng.id, WDApp.getInstance().getUserInfo2().getOtherLanguage())) {
                        showToastByStr(getString(R.string.native_lng_open, " " + mTopicLng.display + " "));
                        return;
                    }

                    RecordStartActivity.redirectWithTopicId(mThis, mVideoTopicId);
                }
                break;
        }
    }

    private void initView() {
        if (!TextUtils.isEmpty(mVideoTopicName)) {
            mTvTopicName.setText(mVideoTopicName);
        }

        mAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        mViewpager.setCurrentItem(0);
        // Both pages belong to this topic; a limit of 2 keeps both fragments alive so switching
        // tabs does not recreate them.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.addOnPageChangeListener(this);

        postVideoTopicDiscoveryIndex();
    }

    private void initAppBarLayout() {
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Title text on the collapsing layout is always blank; the toolbar's own title is
                // toggled below instead.
                mToolbarLayout.setTitle("");
                mToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(mThis, R.color.white));
                // Only the fully collapsed state shows the topic name and the white back icon;
                // expanded and intermediate states both use the translucent icon with no title.
                if (state == State.EXPANDED) {
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_alpha);
                    mToolbar.setTitle("");
                } else if (state == State.COLLAPSED) {
                    // Reads the header TextView, so it shows the intent name before the response
                    // and the server title after it.
                    mToolbar.setTitle(mTvTopicName.getText());
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_white);
                } else {
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_alpha);
                    mToolbar.setTitle("");
                }
            }
        });
    }

    private void updateTabView(View gone, View show) {
        // INVISIBLE rather than GONE keeps the indicator's space, so the tab row does not shift
        // when switching.
        gone.setVisibility(View.INVISIBLE);
        show.setVisibility(View.VISIBLE);
    }

    private void updateTabTV(TextView unSelect, TextView select) {
        unSelect.setTextColor(ContextCompat.getColor(this, R.color.clr_80333333));
        select.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
    }

    // Requests the topic info and its cover video
    private void postVideoTopicDiscoveryIndex() {
        // Without a network only a toast is shown; nothing in this class retries the request.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("id", mVideoTopicId);
        map.put("userId", WDApp.getInstance().getLoginUserId2());
        MainHttp.getInstance().postVideoTopicInfo(map, new BaseCallback<VideoTopicIndexResponse>() {
            @Override
            public void onResponseResult(@NonNull Call<VideoTopicIndexResponse> call,
                                         @NonNull Response<VideoTopicIndexResponse> response) {
                // HTTP success with body code 200 fills the header; a body with another code
                // passes its codemsg on; a non-2xx status or missing body reports -1 with an empty
                // message, which falls back to the generic failure text.
                if (response.isSuccessful()) {
                    VideoTopicIndexResponse result = response.body();
                    if (result != null) {
                        if (result.code == 200) {
                            postVideoTopicInfoSuccess(result.result);
                        } else {
                            postVideoTopicInfoFailure(result.code, result.codemsg);
                        }
                    } else {
                        postVideoTopicInfoFailure(-1, "");
                    }
                } else {
                    postVideoTopicInfoFailure(-1, "");
                }
            }

            @Override
            public void onFailureResult(Call<VideoTopicIndexResponse> call, Throwable t) {
                L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "postVideoTopicInfo onFailure:", t);
                postVideoTopicInfoFailure(-1, "");
            }
        });
    }

    private void networkError() {
        // Callbacks can arrive after the activity has begun finishing, so no toast is shown then.
        if (isFinishingActivity()) {
            return;
        }

        showToastByID(R.string.main_activity_connect_tip);
    }

    private void postVideoTopicInfoSuccess(VideoTopicIndexResponse.VideoTopicIndex videoTopicIndex) {
        // Returns before touching views when the activity is finishing or the payload is null.
        if (isFinishingActivity() || videoTopicIndex == null) {
            return;
        }

        VideoTopicIndexResponse.VideoTopicInfo videoTopicInfo = videoTopicIndex.videoTopicInfo;
        // Stored even when null, so a later response can clear a previous cover video.
        mCoverVideoInfo = videoTopicIndex.coverVideoInfo;

        if (videoTopicInfo != null) {
            mTopicLng = videoTopicIndex.videoTopicInfo.languageVto;
            if (!TextUtils.isEmpty(videoTopicInfo.coverUrl)) {
                // The header cover is requested at the screen's real width and a 240 dp height
                // converted to pixels; the same pair builds the URL suffix and the loader's target
                // size.
                int[] screenRealHM = MeasureUtils.measureScreenRealMetrics(mThis);
                int h = DensityUtil.getInstance(mThis).dip2px(240);
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultNativeOptionsNotGif(mImgCover,
                        videoTopicInfo.coverUrl + BaseDataFinals.getImageMogr2BySize(screenRealHM[0], h),
                        new ImageLoaderOptions.ImageSize(screenRealHM[0], h)));
            }

            mTvTopicName.setText(videoTopicInfo.title);
            mTvTopicDesc.setText(videoTopicInfo.description);
            // Label string and formatted count are joined with no separator.
            mTvTopicLikeNum.setText(String.format("%s%s", getString(R.string.conversation_like),
                    CommonUtil.formateNumber(videoTopicInfo.praiseNum)));
            mTvTopicPlayNum.setText(String.format("%s%s", getString(R.string.play),
                    CommonUtil.formateNumber(videoTopicInfo.playNum)));
            mTvTopicVideoNum.setText(String.format("%s%s", getString(R.string.video),
                    CommonUtil.formateNumber(videoTopicInfo.videoNum)));
        }

        if (mCoverVideoInfo != null && !TextUtils.isEmpty(mCoverVideoInfo.coverUrl)) {
            // Uses the view's current measured size for both the URL suffix and the decode size,
            // with a corner value of 4.
            int w = mImgTopicVideo.getMeasuredWidth();
            int h = mImgTopicVideo.getMeasuredHeight();
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultNativeOptionsNotGifWithRadian(mImgTopicVideo,
                    mCoverVideoInfo.coverUrl + BaseDataFinals.getImageMogr2BySize(w, h),
                    4, new ImageLoaderOptions.ImageSize(w, h)));
        }
    }

    private void postVideoTopicInfoFailure(int code, String message) {
        if (isFinishingActivity()) {
            return;
        }

        // A non-empty server message is shown as is; otherwise the generic request_fail text.
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps tab indicators in step with swipes; position 0 is the hot tab and any other
        // position the newest tab.
        if (position == 0) {
            updateTabView(mVTabNewest, mVTabHot);
            updateTabTV(mTvTabNewest, mTvTabHot);
        } else {
            updateTabView(mVTabHot, mVTabNewest);
            updateTabTV(mTvTabHot, mTvTabNewest);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two tabs.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 builds the list keyed "video_list_topic_pop", every other position the
            // "video_list_topic_recent" list, both for this topic's id.
            return position == 0 ? MusicVideoFragment.newInstance("video_list_topic_pop", mVideoTopicId, "") :
                    MusicVideoFragment.newInstance("video_list_topic_recent", mVideoTopicId, "");
        }
    }

    /**
     * Launch helper; the two extras are read back in onCreate.
     */
    public static void startVideoTopicActivity(Activity act, String videoTopicId, String videoTopicName) {
        Intent intent = new Intent(act, VideoTopicActivity.class);
        intent.putExtra(VideoTopicActivity.EXTRA_VIDEO_TOPIC_ID, videoTopicId);
        intent.putExtra(VideoTopicActivity.EXTRA_VIDEO_TOPIC_NAME, videoTopicName);
        act.startActivity(intent);
    }
}
