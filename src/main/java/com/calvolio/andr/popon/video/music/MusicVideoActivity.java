/*
 * Shows a detail screen for one audio track passed in the launch intent: a header with its title,
 * usage count, a round cover and a blurred backdrop, above two swipeable pages of videos that use
 * the track. Tapping the round cover toggles a preview through a lazily created MediaUtil, and the
 * app-wide WDApp isPlayingAudio flag is the shared record of whether audio should be playing.
 * Pause, back, record and destroy paths clear that flag and stop or release the player. The record
 * button either opens the trim screen or asks the server whether the user may post videos, which
 * leads to the trim screen, an under-review notice, or a dialog that submits an application. Tab
 * header clicks and page swipes both drive the same indicator and text-color updates.
 */
package com.calvolio.andr.popon.video.music;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.VideoApplicationCheckResponse;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.http.BaseCallback;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.common.AppBarStateChangeListener;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.GaussionBlurUtils;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.ProgressDialogLoading;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements the page listener so that swiping between the two pages updates the tab header in the
 * same way as tapping it.
 */
public class MusicVideoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout mToolbarLayout;
    @BindView(R.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R.id.img_cover)
    ImageView mImgCover;
    @BindView(R.id.img_music)
    CircleImageView mImgMusic;
    @BindView(R.id.img_play)
    ImageView mImgPlay;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_used_num)
    TextView mTvUsedNum;
    @BindView(R.id.tv_tab_newest)
    TextView mTvTabNewest;
    @BindView(R.id.v_tab_newest)
    View mVTabNewest;
    @BindView(R.id.tv_tab_hot)
    TextView mTvTabHot;
    @BindView(R.id.v_tab_hot)
    View mVTabHot;
    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Created in initView, and its pages are built from mReferenceId, so that id must be set
     * before initView runs.
     */
    private MusicVideoViewPagerAdapter mAdapter;
    /**
     * Read from the "extra_audiovto_info" intent extra; when it is absent the header is left
     * unfilled and the record button does nothing.
     */
    private VideoRecommendIndexResponse.AudioVtoInfo mAudioVtoInfo;
    /**
     * Null until initialMediaUtil runs and set back to null by onDestroyMediaPlay, which is why
     * every use checks it first.
     */
    private MediaUtil mediaUtil;
    /**
     * Track id handed to both list pages and required to be non-empty by the record button.
     */
    private String mReferenceId;
    private String mReferenceUrl;
    /**
     * Kept as a field so the dialog's own button handlers can reach and dismiss it.
     */
    private CustomDialogFrg mApplyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_music_video, false);
        // Must follow setting the content view; the @BindView fields are null until this binds
        // them.
        ButterKnife.bind(this);

        // Starts with no title; the app bar listener sets one only once the header is fully
        // collapsed.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        // From Lollipop on, the toolbar gets a top margin equal to the status bar height so it
        // sits below the translucent status bar rather than under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CollapsingToolbarLayout.LayoutParams llp = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            llp.setMargins(0, getStatusBarHeight(), 0, 0);
            mToolbar.setLayoutParams(llp);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        initAppBarLayout();

        // The key must match the one written by startMusicVideoActivity.
        mAudioVtoInfo = (VideoRecommendIndexResponse.AudioVtoInfo) getIntent().getSerializableExtra("extra_audiovto_info");
        if (mAudioVtoInfo != null) {
            mReferenceId = mAudioVtoInfo.id;
            mReferenceUrl = mAudioVtoInfo.url;
        }

        // Runs after mReferenceId is set, because the page adapter built here passes that id to
        // each page.
        initView();
    }

    @Override
    protected void onResume() {
        // The player is created here rather than in onCreate because onPause or the record button
        // may have released it and set it to null; initialMediaUtil does nothing when a player
        // already exists.
        super.onResume();
        // 初始化播放工具
        initialMediaUtil();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is released only while the shared flag says audio is playing; otherwise it is
        // kept for reuse when the screen resumes.
        if (WDApp.getInstance().isPlayingAudio) {
            WDApp.getInstance().isPlayingAudio = false;
            onDestroyMediaPlay(mImgPlay);
        }
    }

    @Override
    protected void onDestroy() {
        // Passes null because no icon needs updating during teardown; the player is released
        // whether or not it was playing.
        super.onDestroy();
        // 释放MediaPlay
        onDestroyMediaPlay(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow goes through onBackPressed so that playback is stopped
            // exactly as for the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Stops any preview before finishing; finish is called directly instead of the superclass
        // handler.
        if (WDApp.getInstance().isPlayingAudio) {
            WDApp.getInstance().isPlayingAudio = false;
            onDestroyMediaPlay(mImgPlay);
        }
        finish();
    }

    @OnClick({R.id.img_record, R.id.rela_tab_newest, R.id.rela_tab_hot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_record:
                // The record button is ignored when there is no track info or id.
                if (TextUtils.isEmpty(mReferenceId) || mAudioVtoInfo == null)
                    return;
                // Returns without a message when CheckNetwork reports no network.
                if (!WDApp.getInstance().CheckNetwork()) {
                    return;
                }
                // Releases the player and resets the icon so the preview does not keep playing
                // behind the next screen.
                onDestroyMediaPlay(mImgPlay);

                // A videoOn of "1" in the cached user info opens the trim screen at once; any
                // other value defers the decision to the server check.
                if (TextUtils.equals("1", WDApp.getInstance().getUserInfo2().videoOn)) {
                    MusicTrimActivity.startWithPath(this, mAudioVtoInfo, 2);
                } else {
                    postVideoApplicationCheck();
                }
                break;
            case R.id.rela_tab_newest://最新
                // A click on the tab that is already selected is ignored. The newest tab maps to
                // page 1 and the hot tab to page 0, matching the adapter's page order.
                if (!mVTabNewest.isShown()) {
                    updateTabView(mVTabHot, mVTabNewest);
                    updateTabTV(mTvTabHot, mTvTabNewest);
                    // Changing the page also fires onPageSelected, which applies the same header
                    // update a second time with the same result.
                    mViewpager.setCurrentItem(1);
                }
                break;
            case R.id.rela_tab_hot://最热
                if (!mVTabHot.isShown()) {
                    updateTabView(mVTabNewest, mVTabHot);
                    updateTabTV(mTvTabNewest, mTvTabHot);
                    mViewpager.setCurrentItem(0);
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        // The header is filled only when both the track info and its id are present.
        if (mAudioVtoInfo != null && !TextUtils.isEmpty(mReferenceId)) {
            // Type "1" shows "@", the singer name and the original-sound string, so a singer named
            // X gives "@X" plus that text; any other type shows the track name.
            if (TextUtils.equals("1", mAudioVtoInfo.type)) {
                mTvTitle.setText(String.format("@%s%s",
                        mAudioVtoInfo.singerName,
                        getString(R.string.sounds_original)));
            } else {
                mTvTitle.setText(mAudioVtoInfo.name);
            }
            // The reference count is converted to a string and substituted into the joined_x text.
            mTvUsedNum.setText(getString(R.string.joined_x, String.valueOf(mAudioVtoInfo.referenceNum)));

            // 任何时候必须要用post，否则取不到高度
            if (!TextUtils.isEmpty(mAudioVtoInfo.coverUrl)) {
                // The size suffix built from the measured width and height is appended to the
                // cover URL; placeholder and error images fall back to the default music cover.
                mImgMusic.post(() -> {
                    ImageLoaderOptions options = new ImageLoaderOptions.Builder(mImgMusic,
                            mAudioVtoInfo.coverUrl
                                    + BaseDataFinals.getImageMogr2BySize(mImgMusic.getWidth(), mImgMusic.getHeight()))
                            .setHolderDrawable(R.drawable.ic_music_cover)
                            .setErrorDrawable(R.drawable.ic_music_cover).build();
                    ImageLoaderManager.getInstance().showImage(options);
                });
                // The backdrop loads the same cover as a bitmap and blurs it with radius 8.0; when
                // the blur returns null the backdrop keeps whatever it showed before.
                mImgCover.post(() -> {
                    Glide.with(this).load(mAudioVtoInfo.coverUrl + BaseDataFinals.getImageMogr2BySize(
                            mImgCover.getWidth(), mImgCover.getHeight())).asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    Bitmap blur = GaussionBlurUtils.doBlur(MusicVideoActivity.this, resource, 8.0F);
                                    if (blur != null) {
                                        mImgCover.setImageBitmap(blur);
                                    }
                                }
                            });
                });
            } else {
                // Without a cover URL both images fall back to local resources.
                mImgMusic.setImageResource(R.drawable.ic_music_cover);
                mImgCover.setImageResource(R.color.clr_cef1f2);
            }
            // 播放
            mImgMusic.setOnClickListener(view -> {
                // Taps that isNotFastDoubleClick rejects are ignored, so a quick double tap cannot
                // start and stop in one go.
                if (CommonUtil.isNotFastDoubleClick()) {
                    if (!WDApp.getInstance().isPlayingAudio) {
                        // The flag is raised before async preparation because onPrepared starts
                        // playback only while it is still true; a stop tap before preparation ends
                        // clears it, so the sound never starts.
                        WDApp.getInstance().isPlayingAudio = !WDApp.getInstance().isPlayingAudio;
                        // Rebuilds the player if the record button or onPause released it.
                        initialMediaUtil();
                        startPlayRecord(mAudioVtoInfo.url);
                        mImgPlay.setImageResource(R.drawable.ic_stop_white_small);
                    } else {
                        // Stops the preview but keeps the player for the next tap.
                        releaseResource(mImgPlay);
                    }
                }
            });
        }
        // 初始化ViewPager
        mAdapter = new MusicVideoViewPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mAdapter);
        // Opens on page 0, which is the hot tab.
        mViewpager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either list.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.addOnPageChangeListener(this);
    }

    private void initAppBarLayout() {
        // The collapsing layout's own title is always cleared, and a title appears only in the
        // toolbar when fully collapsed; expanded and in-between states show no title and the
        // translucent back icon.
        mAppbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                mToolbarLayout.setTitle("");
                mToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(MusicVideoActivity.this, R.color.white));
                if (state == State.EXPANDED) {
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_alpha);
                    mToolbar.setTitle("");
                } else if (state == State.COLLAPSED) {
                    // Uses the same title rule as the header in initView.
                    if (TextUtils.equals("1", mAudioVtoInfo.type)) {
                        mToolbar.setTitle(String.format("@%s%s",
                                mAudioVtoInfo.singerName,
                                getString(R.string.sounds_original)));
                    } else {
                        mToolbar.setTitle(mAudioVtoInfo.name);
                    }
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_white);
                } else {
                    mToolbar.setNavigationIcon(R.drawable.navbar_back_alpha);
                    mToolbar.setTitle("");
                }
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden indicator's space, so the header layout does not
     * shift between tabs.
     */
    private void updateTabView(View oldVisible, View newVisible) {
        oldVisible.setVisibility(View.INVISIBLE);
        newVisible.setVisibility(View.VISIBLE);
    }

    /**
     * The unselected tab gets the grey text color and the selected tab the accent color.
     */
    private void updateTabTV(TextView oldTV, TextView newTV) {
        oldTV.setTextColor(ContextCompat.getColor(this, R.color.clr_80333333));
        newTV.setTextColor(ContextCompat.getColor(this, R.color.clr_09c0ce));
    }

    /**
     * Starts this screen with the track stored as a serializable extra under the key onCreate
     * reads.
     */
    public static void startMusicVideoActivity(Activity activity,
                                               VideoRecommendIndexResponse.AudioVtoInfo audioVtoInfo) {
        Intent intent = new Intent(activity, MusicVideoActivity.class);
        intent.putExtra("extra_audiovto_info", audioVtoInfo);
        activity.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is the hot tab and any other position is the newest tab, matching the adapter's
        // order.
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

    /**
     * Builds the player once and wires its listeners to the shared flag; a new one is built only
     * after onDestroyMediaPlay has set the field to null.
     */
    private void initialMediaUtil() {
        if (mediaUtil == null) {
            mediaUtil = new MediaUtil(AudioManager.STREAM_MUSIC);
            mediaUtil.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // On error the flag is cleared and the player reset, with reset failures only
                    // logged; returning false marks the error as not handled by this listener.
                    WDApp.getInstance().isPlayingAudio = false;
                    if (mediaUtil != null) {
                        try {
                            mediaUtil.reset();
                        } catch (Exception e) {
                            L.e(e.getMessage());
                        }
                    }
                    return false;
                }
            });
            mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The work is posted to the UI thread because it changes a view. Clearing the
                    // flag first means releaseResource skips stops and only resets the icon.
                    WDApp.post2UIRunnable(() -> {
                        WDApp.getInstance().isPlayingAudio = false;
                        releaseResource(mImgPlay);
                    });
                }
            });
            mediaUtil.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    try {
                        if (mp != null) {
                            // Preparation is asynchronous, so the user may have stopped playback
                            // meanwhile; the player starts only if the flag is still true, and
                            // otherwise a playing player is stopped and reset.
                            if (WDApp.getInstance().isPlayingAudio) {
                                mp.start();
                            } else {
                                if (mp.isPlaying()) {
                                    mp.stop();
                                    mp.reset();
                                }
                            }
                        }
                    } catch (Exception e) {
                        L.e(e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 播放音频
     */
    private void startPlayRecord(String recordPath) {
        if (TextUtils.isEmpty(recordPath)) {
            // An empty path shows a test toast and nothing is played.
            showToastByStrForTest("The record's path is empty!");
        } else {
            if (mediaUtil != null) {
                // 设置播放时强制使用扬声模式播放语音
                mediaUtil.setSpeaker();
            }
            try {
                if (mediaUtil != null && !TextUtils.isEmpty(recordPath)) {
                    WDApp.getInstance().isPlayingAudio = true;
                    mediaUtil.startsWithURLAsync(recordPath);
                }
            } catch (Exception e) {
                L.e("===", e.getMessage());
            }
        }
    }

    /**
     * Stops playback but keeps the player for reuse, unlike onDestroyMediaPlay, which also
     * releases it. stops is called only while the flag is true, and the play icon is restored
     * whenever imgPlay is non-null.
     */
    private void releaseResource(ImageView imgPlay) {
        try {
            if (mediaUtil != null) {
                if (WDApp.getInstance().isPlayingAudio) {
                    WDApp.getInstance().isPlayingAudio = false;
                    mediaUtil.stops();
                }
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
        if (imgPlay != null) {
            imgPlay.setImageResource(R.drawable.ic_play_white_small);
        }
    }

    /**
     * 释放播放器
     */
    private void onDestroyMediaPlay(ImageView imgPlay) {
        // Stops first if audio is playing, then always releases and nulls the player so the next
        // initialMediaUtil call builds a fresh one; a null imgPlay skips the icon update.
        try {
            if (mediaUtil != null) {
                if (WDApp.getInstance().isPlayingAudio) {
                    WDApp.getInstance().isPlayingAudio = false;
                    mediaUtil.stops();
                }
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            L.e("===", e.getMessage());
        }
        if (imgPlay != null) {
            imgPlay.setImageResource(R.drawable.ic_play_white_small);
        }
    }

    /**
     * Offline, only a toast is shown. Online, a loading dialog covers a POST carrying the
     * logged-in user id, and it is dismissed after every response or failure path.
     */
    private void postVideoApplicationCheck() {
        // 没有网络，直接页面提示
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
        } else {
            ProgressDialogLoading.createDialog(this)
                    .showMessage(getString(R.string.progress_dialog_loading))
                    .show();

            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoApplicationCheck(params, new BaseCallback<VideoApplicationCheckResponse>() {
                @Override
                public void onResponseResult(Call<VideoApplicationCheckResponse> call, Response<VideoApplicationCheckResponse> response) {
                    if (response.isSuccessful()) {
                        VideoApplicationCheckResponse result = response.body();
                        if (result != null) {
                            // Success is judged by the body's code of 200, separately from the
                            // HTTP status; a failed HTTP status or an empty body is reported as
                            // code -1 with an empty message.
                            if (result.code == 200) {
                                postVideoApplicationCheckSuccess(result.result);
                            } else {
                                postVideoApplicationCheckFailure(result.code, result.codemsg);
                            }
                        } else {
                            postVideoApplicationCheckFailure(-1, "");
                        }
                    } else {
                        postVideoApplicationCheckFailure(-1, "");
                    }
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailureResult(Call<VideoApplicationCheckResponse> call, Throwable t) {
                    L.e(TAG, "postVideoApplicationCheck onFailure:", t);
                    postVideoApplicationCheckFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * Same request shape as postVideoApplicationCheck, but it submits the application; only a body
     * code of 200 counts as success.
     */
    private void postVideoApplicationAdd() {
        // 没有网络，直接页面提示
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError2();
        } else {
            ProgressDialogLoading.createDialog(this)
                    .showMessage(getString(R.string.progress_dialog_loading))
                    .show();

            Map<String, String> params = new HashMap<>();
            params.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postVideoApplicationAdd(params, new BaseCallback<BaseBeanJava>() {
                @Override
                public void onResponseResult(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava result = response.body();
                        if (result != null) {
                            if (result.code == 200) {
                                postVideoApplicationAddSuccess();
                            } else {
                                postVideoApplicationAddFailure(result.code, result.codemsg);
                            }
                        } else {
                            postVideoApplicationAddFailure(-1, "");
                        }
                    } else {
                        postVideoApplicationAddFailure(-1, "");
                    }
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailureResult(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postVideoApplicationAdd onFailure:", t);
                    postVideoApplicationAddFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    private void networkError2() {
        // The toast is skipped while the activity is finishing.
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }

    private void postVideoApplicationCheckSuccess(VideoApplicationCheckResponse.VideoApplicationCheck result) {
        // Does nothing when the activity is finishing or the server's result object is null; a
        // videoOn of "1" from the server takes precedence over auditStatus.
        if (isFinishingActivity() || result == null) {
            return;
        }
        if (TextUtils.equals("1", result.videoOn)) {
            MusicTrimActivity.startWithPath(this, mAudioVtoInfo, 2);
        } else {
            // 1：审核通过（跳转到编辑页面）　0：审核中（提示消息）　其他：显示申请弹窗
            if (TextUtils.equals("1", result.auditStatus)) {
                MusicTrimActivity.startWithPath(this, mAudioVtoInfo, 2);
            } else if (TextUtils.equals("0", result.auditStatus)) {
                showToastByStr(getString(R.string.api_check_examine));
            } else {
                showApplyDialog();
            }
        }
    }

    private void postVideoApplicationCheckFailure(int code, String message) {
        if (isFinishingActivity()) {
            return;
        }
        // Shows the server message when it has one and the generic request_fail text otherwise, so
        // a failed HTTP call, which arrives as (-1, ""), gets the generic text.
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    private void postVideoApplicationAddSuccess() {
        if (isFinishingActivity()) {
            return;
        }
        // Confirms the submission with the same under-review text that an auditStatus of "0"
        // produces.
        showToastByStr(getString(R.string.api_check_examine));
    }

    private void postVideoApplicationAddFailure(int code, String message) {
        if (isFinishingActivity()) {
            return;
        }
        // Same message rule as for the check failure: server text when non-empty, the generic
        // request_fail text otherwise.
        if (!TextUtils.isEmpty(message)) {
            showToastByStr(message);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * 申请上传视频权限弹窗
     */
    private void showApplyDialog() {
        // Touching outside and pressing back are both disabled, so only the two buttons close it;
        // dismissAllowingStateLoss lets them close it even after state has been saved.
        mApplyDialog = new CustomDialogFrg.Builder(this)
                .view(R.layout.dialog_frg_common_title)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_content, getString(R.string.api_check_qualifications))
                .setVisibility(R.id.tv_title, View.GONE)
                .setTvContent(R.id.tv_cancel, R.string.dialog_cancel)
                .setTvContent(R.id.tv_confirm, R.string.subscribe_info)
                .addViewOnclick(R.id.tv_cancel, v -> {
                    mApplyDialog.dismissAllowingStateLoss();
                })
                .addViewOnclick(R.id.tv_confirm, v -> {
                    mApplyDialog.dismissAllowingStateLoss();
                    // The dialog is closed before the application request shows its loading
                    // dialog.
                    postVideoApplicationAdd();
                })
                .build();
        mApplyDialog.show(getSupportFragmentManager());
    }

    /**
     * Always two pages, both keyed by mReferenceId; FragmentPagerAdapter calls getItem only when a
     * page's fragment is not already held by the fragment manager.
     */
    private class MusicVideoViewPagerAdapter extends FragmentPagerAdapter {

        public MusicVideoViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Page 0 loads "video_list_pop" for the hot tab and page 1 loads
                // "video_list_recent" for the newest tab, each with an empty third argument.
                return MusicVideoFragment.newInstance("video_list_pop", mReferenceId, "");
            } else {
                return MusicVideoFragment.newInstance("video_list_recent", mReferenceId, "");
            }
        }
    }
}
