/*
 * Runs the screen for creating a micro lesson, or editing one, in four sections: an introduction
 * (cover, title, description), a core sentence, content items and training rows. Each section is
 * edited in its own child activity. The result comes back through onActivityResult, replaces the
 * matching field and re-renders that section through its init method. When an id extra is present,
 * the saved lesson is fetched first and loaded into the same fields. Saving turns those fields
 * into a string map, with JSON strings built by Gson, and posts it either as a publish (every
 * section required) or as a draft (at least one section). Training audio plays through a MediaUtil
 * that is built in onResume and released in onPause, and its listeners share the app-wide
 * isPlayingAudio flag.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.entity.appself.WeikeContentInfo;
import com.calvolio.andr.entity.appself.WeikeRepeatInfo;
import com.calvolio.andr.entity.request.WeikeSaveContentRequest;
import com.calvolio.andr.entity.request.WeikeSaveRequest;
import com.calvolio.andr.entity.request.WeikeSaveSentenceRequest;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.ResultStringResponse;
import com.calvolio.andr.entity.response.WeikeDetailsCreatResponse;
import com.calvolio.andr.external.http.MainHttp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.WeikeEditData;
import com.calvolio.andr.external.videoui.NicePLVideoPlayerManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.dialogFragment.CustomDialogFrg;
import com.calvolio.andr.popon.trainingcamp.microclass.WeikeEditActivity;
import com.calvolio.andr.popon.trainingcamp.microclass.WeikeRepeatActivity;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.ProgressDialogLoading;
import com.znq.zbarcode.CaptureActivity;
import com.znq.zbarcode.ResultsActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the whole lesson being edited in its own fields, so leaving the screen without saving
 * discards it; the back press and the toolbar home button both ask for confirmation first.
 */
public class WeikeCreatActivity extends BaseActivity {
    //简介
    public static final int REQUEST_WEIKE_INTRODUCE_CODE = 12;
    //一句话
    public static final int REQUEST_WEIKE_UNSCRAMBLE_CODE = 13;
    //内容
    public static final int REQUEST_WEIKE_CONTENT_CODE = 14;
    //训练
    public static final int REQUEST_WEIKE_TRAIN_CODE = 15;
    //草稿
    public static final int REQUEST_WEIKE_DRAFTS = 20;

    /**
     * Request code for the QR scanner; it differs from the section codes and the drafts code, so
     * onActivityResult can route the scanner result on its own.
     */
    private static final int RESULT_SCAN = 101;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.ll_not_network)
    LinearLayout mLlNotNetwork;
    @BindView(R.id.fra_pro_bar)
    FrameLayout mFraProBar;

    @BindView(R.id.ctl_info_add)
    ConstraintLayout mCtlInfoAdd;
    @BindView(R.id.cardv_weike_intro)
    CardView mCardvWeikeIntro;
    @BindView(R.id.img_cover)
    ImageView mTvWeikeCover;
    @BindView(R.id.tv_title)
    TextView mTvWeikeTitle;
    @BindView(R.id.tv_info)
    TextView mTvWeikeDesc;
    @BindView(R.id.tv_weike_intro)
    TextView mTvWeikeIntro;
    @BindView(R.id.tv_weike_intro_edit)
    TextView mTvWeikeIntroEdit;

    @BindView(R.id.ctl_add_interpret)
    ConstraintLayout mCtlAddInterpret;
    @BindView(R.id.tv_weike_interpret)
    TextView mTvWeikeInterpret;
    @BindView(R.id.tv_weike_interpret_edit)
    TextView mTvWeikeInterpretEdit;
    @BindView(R.id.tv_weike_interpret_content)
    TextView mTvWeikeInterpretContent;
    @BindView(R.id.ll_weike_interpret_record)
    LinearLayout mLlWeikeInterpretRecord;
    @BindView(R.id.img_interpret_play)
    ImageView mTvWeikeInterpretPlay;
    @BindView(R.id.tv_weike_interpret_record)
    TextView mTvWeikeInterpretRecord;

    @BindView(R.id.ctl_add_content)
    ConstraintLayout mCtlAddContent;
    @BindView(R.id.tv_weike_content_tips)
    TextView mTvWeikeContentTips;
    @BindView(R.id.tv_weike_content_edit)
    TextView mTvWeikeContentEdit;
    @BindView(R.id.rv_content)
    NoScrollRecyclerView mRvContent;
    @BindView(R.id.tv_weike_content_more)
    TextView mTvWeikeContentMore;

    @BindView(R.id.ctl_add_train)
    ConstraintLayout mCtlAddTrain;
    @BindView(R.id.tv_weike_train_tips)
    TextView mTvWeikeTrainTips;
    @BindView(R.id.tv_weike_train_edit)
    TextView mTvWeikeTrainEdit;
    @BindView(R.id.rv_train)
    NoScrollRecyclerView mRvTrain;

    /**
     * Cover, title and description come either from the introduction editor's result or from the
     * loaded details. Publishing requires all three to be non-empty, while a draft sends only the
     * non-empty ones.
     */
    private String mCover;
    private String mTitle;
    private String mDesc;
    //发布类型，1发布  0草稿
    private String mStatus = "1";
    /**
     * Core sentence being edited. The unscramble editor's result replaces the whole object, but a
     * details load copies fields into this same instance. initUnscramble recreates it when a
     * result leaves it null.
     */
    private WeikeSaveSentenceRequest mSentenceRequest = new WeikeSaveSentenceRequest();
    /**
     * Full content list, replaced by the content editor's result and appended to by a details
     * load. The screen previews only its first two items, while a save sends every item.
     */
    private List<WeikeContentInfo> mContentList = new ArrayList<>();
    /**
     * Training rows, shown in full by mRepeatAdapter, which is given this same list. Each row's
     * playAudio flag marks the row playing; onPause clears it.
     */
    private List<WeikeRepeatInfo> mRepeatList = new ArrayList<>();

    /**
     * Both adapters are created the first time their list is non-empty, then reused through
     * setmList and notifyDataSetChanged.
     */
    private WeikeCreatContentAdapter mContentAdapter;
    private WeikeCreatRepeatAdapter mRepeatAdapter;

    /**
     * Intent key for the id of an existing lesson. When it is set, onCreate loads that lesson, and
     * every save sends it as "id" so the existing lesson is targeted.
     */
    private static final String EXTRA_WEIKE_ID = "extra_weike_id";
    //课件id
    private String mWeikeId;

    //播放音/视频操作类
    private MediaUtil mediaUtil;

    /**
     * Static and holding no activity, so it reads only the app-wide flag. Preparation is
     * asynchronous, so when it ends it starts playback only if isPlayingAudio is still true. If
     * stopMediaPlay cleared the flag in the meantime, a player that is already playing is stopped
     * and reset instead.
     */
    static class MyOnPreparedListener implements MediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            try {
                if (mp != null) {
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
                // Player calls can throw when the player is in the wrong state; the exception is
                // logged and dropped so the callback never propagates it.
                L.e(TAG, "startsWithFPathAsync Exception: ", e);
            }
        }
    }

    /**
     * Holds the activity weakly so a listener kept by the player does not keep a finished activity
     * in memory. On error it clears the playing flag and resets the activity's MediaUtil, but only
     * if the activity and its MediaUtil still exist.
     */
    static class MyOnErrorListener implements MediaPlayer.OnErrorListener {
        WeakReference<WeikeCreatActivity> mWeekRefActivity;

        public MyOnErrorListener(WeikeCreatActivity activity) {
            mWeekRefActivity = new WeakReference<WeikeCreatActivity>(activity);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                WeikeCreatActivity activity = mWeekRefActivity.get();
                if (activity != null && activity.mediaUtil != null) {
                    try {
                        activity.mediaUtil.reset();
                    } catch (Exception e) {
                        L.e(TAG, "onError reset Exception: ", e);
                    }
                }
            }
            // Returning false tells MediaPlayer the error was not handled, which makes it also
            // call the completion listener, so the training row's playing state is still cleared.
            return false;
        }
    }

    /**
     * Fires at the end of playback, and after an error because onError returns false. It clears
     * the playing flag and tells the repeat adapter that the row at its last clicked position has
     * finished.
     */
    static class MyOnCompletionListener implements MediaPlayer.OnCompletionListener {
        WeakReference<WeikeCreatActivity> mWeekRefActivity;

        public MyOnCompletionListener(WeikeCreatActivity activity) {
            mWeekRefActivity = new WeakReference<WeikeCreatActivity>(activity);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            WDApp.getInstance().isPlayingAudio = false;
            if (mWeekRefActivity != null) {
                WeikeCreatActivity activity = mWeekRefActivity.get();
                if (activity != null) {
                    // The adapter call goes through WDApp.post2UIRunnable instead of running
                    // directly inside the player callback.
                    WDApp.post2UIRunnable(() -> {
                        activity.mRepeatAdapter.completionAudio(activity.mRepeatAdapter.getmClickPosition());
                    });
                }
            }
        }
    }

    /**
     * Created once and reused, because MediaUtil itself is rebuilt on every onResume after onPause
     * releases it.
     */
    private MyOnPreparedListener mMyOnPreparedListener;
    private MyOnErrorListener mMyOnErrorListener;
    private MyOnCompletionListener mMyOnCompletionListener;

    /**
     * Kept in a field so the confirm button's click listener can dismiss the dialog it belongs to.
     */
    CustomDialogFrg mPublishDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weike_creat);
        // Must follow setContentView, because the @BindView fields are looked up in that layout;
        // initView below already uses them.
        ButterKnife.bind(this);
        mToolbar.setTitle(getString(R.string.create_micro_lesson));
        setSupportActionBar(mToolbar);
        // A null id means a new lesson; initView chooses between a blank form and loading the
        // saved lesson based on this.
        mWeikeId = getIntent().getStringExtra(EXTRA_WEIKE_ID);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause releases MediaUtil and sets it to null, so it must be built again each time the
        // screen returns.
        initialMediaUtil();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio is stopped and released, and the shared video player is released, so nothing keeps
        // playing after the screen leaves the foreground.
        destroyMediaPlayDetail();
        NicePLVideoPlayerManager.instance().releaseNiceVideoPlayer();
        // Clears every row's playAudio flag so no row still shows a playing state when the screen
        // returns. The adapter is refreshed only if at least one row was marked playing; for
        // example, rows with flags 0,1,0 become 0,0,0 and trigger one notifyDataSetChanged.
        if (mRepeatAdapter != null && mRepeatList != null && mRepeatList.size() > 0) {
            boolean isPlay = false;
            for (WeikeRepeatInfo info : mRepeatList) {
                if (info.playAudio == 1) {
                    isPlay = true;
                }
                info.playAudio = 0;
            }
            if (isPlay) {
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
        //右上角菜单
        SubMenu subMenu = menu.addSubMenu("");
        // Publish and Drafts both run the same save and differ only in the status they set first.
        // postMicroClassSave reads mStatus to choose its validation rules and also sends it as
        // "status".
        subMenu.add(R.string.publish).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                mStatus = "1";
                postMicroClassSave();
                // Returning false leaves the click unconsumed, so the normal menu handling still
                // runs afterwards and ends in onOptionsItemSelected's default branch.
                return false;
            }
        });
        subMenu.add(R.string.drafts).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                mStatus = "0";
                postMicroClassSave();
                return false;
            }
        });
        // getItem returns the submenu's own entry in the toolbar; giving it an icon and
        // SHOW_AS_ACTION_ALWAYS keeps it as a visible overflow button.
        MenuItem item = subMenu.getItem();
        item.setIcon(R.drawable.navbar_more_white);
        item.setTitle(getString(R.string.more));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The toolbar home arrow goes through onBackPressed, so it also shows the quit
            // confirmation instead of closing the screen at once.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // super is never called, so Back alone never closes the screen; only the confirm button of
        // the dialog finishes it.
        saveHintProDialog();
    }

    /**
     * Each section's add area and its edit link open the same editor with the current state. The
     * editor's answer arrives in onActivityResult, where it replaces that section's field.
     */
    @OnClick({R.id.ctl_info_add, R.id.ctl_add_interpret, R.id.ctl_add_content, R.id.ctl_add_train,
            R.id.tv_weike_content_more, R.id.tv_weike_intro_edit, R.id.tv_weike_interpret_edit,
            R.id.tv_weike_content_edit, R.id.tv_weike_train_edit, R.id.tv_connect, R.id.tv_edit_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ctl_info_add:
            case R.id.tv_weike_intro_edit:
                WeikeIntroduceActivity.startWeikeIntroduceActivity(WeikeCreatActivity.this, mCover, mTitle, mDesc);
                break;
            case R.id.ctl_add_interpret:
            case R.id.tv_weike_interpret_edit:
                WeikeUnscrambleActivity.redirect(WeikeCreatActivity.this, mSentenceRequest);
                break;
            case R.id.ctl_add_content:
            case R.id.tv_weike_content_edit:
                // Content edit and the "more" link open the same editor with the full list and
                // differ only in the boolean passed.
                WeikeEditActivity.startWeikeEditActivity(WeikeCreatActivity.this, mContentList, true);
                break;
            case R.id.tv_weike_content_more:
                WeikeEditActivity.startWeikeEditActivity(WeikeCreatActivity.this, mContentList, false);
                break;
            case R.id.ctl_add_train:
            case R.id.tv_weike_train_edit:
                WeikeRepeatActivity.startWeikeRepeatActivity(WeikeCreatActivity.this, mRepeatList);
                break;
            // Retry on the no-network panel: swap it for the progress bar and request the details
            // again with the same id.
            case R.id.tv_connect:
                mLlNotNetwork.setVisibility(View.GONE);
                mFraProBar.setVisibility(View.VISIBLE);
                getMicroClassDetailCreat(mWeikeId);
                break;
            case R.id.tv_edit_tips:
                // Launched for a result so the scanned text comes back under RESULT_SCAN.
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, RESULT_SCAN);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled editor leaves the current section untouched.
        // The extra keys read below must match the keys each child activity puts into its result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_WEIKE_INTRODUCE_CODE) {
                mCover = data.getStringExtra("extra_cover");
                mTitle = data.getStringExtra("extra_title");
                mDesc = data.getStringExtra("extra_desc");
                initIntroduce();
            } else if (requestCode == REQUEST_WEIKE_UNSCRAMBLE_CODE) {
                mSentenceRequest = (WeikeSaveSentenceRequest) data.getSerializableExtra("extra_unscramble_info");
                initUnscramble();
            } else if (requestCode == REQUEST_WEIKE_CONTENT_CODE) {
                // The serialized list replaces mContentList as a whole, so the next editor launch
                // and the next save both use the returned list.
                mContentList = (List<WeikeContentInfo>) data.getSerializableExtra("extra_weike_contents");
                initContent();
            } else if (requestCode == REQUEST_WEIKE_TRAIN_CODE) {
                // mRepeatList is replaced here, and initTrain hands the new list to the existing
                // adapter through setmList.
                mRepeatList = (List<WeikeRepeatInfo>) data.getSerializableExtra("extra_repeat_infos");
                initTrain();
            } else if (requestCode == RESULT_SCAN) {
                String result = data.getStringExtra("extra_string");
                L.e("RESULT_SCAN", "result=" + result);
                // An empty scan result is ignored. A result starting with "AT." is sent for
                // authorization; any other text is shown in ResultsActivity under the key
                // "extra_string".
                if (!TextUtils.isEmpty(result)) {
                    if (result.startsWith("AT.")) {
                        postQrCodeAuthorize(result);
                    } else {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(this, ResultsActivity.class);
                        bundle.putString("extra_string", result);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * 微课保存
     */
    private void postMicroClassSave() {
        // The network check comes first, so an offline save shows only the connection toast and
        // builds no parameters.
        if (!WDApp.getInstance().CheckNetwork()) {
            networkError();
        } else {
            Map<String, String> param = new HashMap<>();
            //发布
            if (TextUtils.equals(mStatus, "1")) {
                // Publishing needs every section, checked in order: introduction, core sentence
                // text, at least one content item, at least one training row. The first one
                // missing shows the same fill-in toast and stops before any request.
                if (TextUtils.isEmpty(mCover) || TextUtils.isEmpty(mTitle) || TextUtils.isEmpty(mDesc)) {
                    showToastByStr(getString(R.string.toast_please_fill));
                    return;
                }
                if (mSentenceRequest == null || TextUtils.isEmpty(mSentenceRequest.text)) {
                    showToastByStr(getString(R.string.toast_please_fill));
                    return;
                }
                if (mContentList == null || mContentList.size() == 0) {
                    showToastByStr(getString(R.string.toast_please_fill));
                    return;
                }
                if (mRepeatList == null || mRepeatList.size() == 0) {
                    showToastByStr(getString(R.string.toast_please_fill));
                    return;
                }
                param.put("cover", mCover);
                param.put("title", mTitle);
                param.put("description", mDesc);
                //json
                Gson gson = new Gson();
                // The map holds only strings, so the sentence object is sent as its JSON text
                // under "coreSentence".
                String sSentenceRequest = gson.toJson(mSentenceRequest);
                param.put("coreSentence", sSentenceRequest);
                List<WeikeSaveRequest> saveRequestList = new ArrayList<>();
                //Content
                for (int i = 0; i < mContentList.size(); i++) {
                    WeikeSaveRequest request = new WeikeSaveRequest();
                    WeikeContentInfo info = mContentList.get(i);
                    if ("Text".equalsIgnoreCase(info.type)) {
                        request.setId(info.id);
                        request.setContent(info.content);
                        //Text、Image、Video、Repeat
                        request.setType("Text");
                    } else if ("Image".equalsIgnoreCase(info.type)) {
                        request.setId(info.id);
                        request.setContent(info.content);
                        //Text、Image、Video、Repeat
                        request.setType("Image");
                        request.setImgResolution(info.px);
                    } else if ("Video".equalsIgnoreCase(info.type)) {
                        request.setId(info.id);
                        request.setContent(info.content);
                        request.setContentExtension(info.format);
                        request.setDuration(info.duration);
                        request.setVideoCover(info.videoCover);
                        //Text、Image、Video、Repeat
                        request.setType("Video");
                    }
                    saveRequestList.add(request);
                }
                //训练
                for (int i = 0; i < mRepeatList.size(); i++) {
                    WeikeRepeatInfo info = mRepeatList.get(i);
                    WeikeSaveRequest saveRequest = new WeikeSaveRequest();
                    WeikeSaveContentRequest request = new WeikeSaveContentRequest();
                    request.Text = joinRepeatText(info.content, info.contentTrans);
                    request.Audio = info.audio;
                    saveRequest.setId(info.id);
                    saveRequest.setContent(new Gson().toJson(request));
                    saveRequest.setContentExtension(info.format);
                    saveRequest.setDuration(info.duration);
                    saveRequest.setType("Repeat");
                    saveRequestList.add(saveRequest);
                }
                // Content items and training rows travel in one JSON array, content first, under
                // "microclassResource".
                param.put("microclassResource", new Gson().toJson(saveRequestList));
            } else if (TextUtils.equals(mStatus, "0")) {
                // Drafts require nothing in particular but need at least one non-empty section.
                // canDrafts starts true and becomes false as soon as any value is added, so it
                // stays true only when the draft would be empty.
                boolean canDrafts = true;
                if (!TextUtils.isEmpty(mCover)) {
                    param.put("cover", mCover);
                    canDrafts = false;
                }
                if (!TextUtils.isEmpty(mTitle)) {
                    param.put("title", mTitle);
                    canDrafts = false;
                }
                if (!TextUtils.isEmpty(mDesc)) {
                    param.put("description", mDesc);
                    canDrafts = false;
                }
                // The sentence counts for a draft only when its text is non-empty; audio without
                // text is not sent.
                if (mSentenceRequest != null && !TextUtils.isEmpty(mSentenceRequest.text)) {
                    //json
                    Gson gson = new Gson();
                    String sSentenceRequest = gson.toJson(mSentenceRequest);
                    if (!TextUtils.isEmpty(sSentenceRequest)) {
                        param.put("coreSentence", sSentenceRequest);
                        canDrafts = false;
                    }
                }
                List<WeikeSaveRequest> saveRequestList = new ArrayList<>();
                // Same mapping as the publish path; each section is skipped when empty instead of
                // rejected.
                if (mContentList != null && mContentList.size() > 0) {
                    //Content
                    for (int i = 0; i < mContentList.size(); i++) {
                        WeikeSaveRequest request = new WeikeSaveRequest();
                        WeikeContentInfo info = mContentList.get(i);
                        if ("Text".equalsIgnoreCase(info.type)) {
                            request.setId(info.id);
                            request.setContent(info.content);
                            //Text、Image、Video、Repeat
                            request.setType("Text");
                        } else if ("Image".equalsIgnoreCase(info.type)) {
                            request.setId(info.id);
                            request.setContent(info.content);
                            request.setImgResolution(info.px);
                            //Text、Image、Video、Repeat
                            request.setType("Image");
                        } else if ("Video".equalsIgnoreCase(info.type)) {
                            request.setId(info.id);
                            request.setContent(info.content);
                            request.setContentExtension(info.format);
                            request.setDuration(info.duration);
                            request.setVideoCover(info.videoCover);
                            //Text、Image、Video、Repeat
                            request.setType("Video");
                        }
                        saveRequestList.add(request);
                    }
                }
                //训练
                if (mRepeatList != null && mRepeatList.size() > 0) {
                    for (int i = 0; i < mRepeatList.size(); i++) {
                        WeikeRepeatInfo info = mRepeatList.get(i);
                        WeikeSaveRequest saveRequest = new WeikeSaveRequest();
                        WeikeSaveContentRequest request = new WeikeSaveContentRequest();
                        request.Text = joinRepeatText(info.content, info.contentTrans);
                        request.Audio = info.audio;
                        saveRequest.setId(info.id);
                        saveRequest.setContent(new Gson().toJson(request));
                        saveRequest.setContentExtension(info.format);
                        saveRequest.setDuration(info.duration);
                        saveRequest.setType("Repeat");
                        saveRequestList.add(saveRequest);
                    }
                }
                // The resource array is sent only when it has at least one item, and only then
                // does it count toward a non-empty draft.
                if (saveRequestList.size() > 0) {
                    param.put("microclassResource", new Gson().toJson(saveRequestList));
                    canDrafts = false;
                }
                if (canDrafts) {
                    showToastByStr(getString(R.string.toast_please_fill));
                    return;
                }
            }

            // Only an existing lesson sends its id, so saving a new lesson without it creates a
            // new one.
            if (!TextUtils.isEmpty(mWeikeId)) {
                param.put("id", mWeikeId);
            }
            // These fields are sent for both statuses; creator and userId carry the same logged-in
            // user id.
            param.put("language", WDApp.getInstance().getUserInfo2().nativeLanguage);
            param.put("status", mStatus);
            param.put("creator", WDApp.getInstance().getLoginUserId2());
            param.put("userId", WDApp.getInstance().getLoginUserId2());
            // The loading dialog is dismissed on every branch of the callback below, after the
            // success or failure handler has run.
            ProgressDialogLoading.createDialog(WeikeCreatActivity.this, true).showMessage(getString(R.string.progress_dialog_loading)).show();
            MainHttp.getInstance().postMicroClassSave2(param, new Callback<ResultStringResponse>() {
                @Override
                public void onResponse(Call<ResultStringResponse> call, Response<ResultStringResponse> response) {
                    // Success requires both an HTTP success and a body code of 200. A body with
                    // another code passes its codemsg to the failure handler. A missing body or an
                    // HTTP error passes the HTTP status and an empty message, which ends in the
                    // generic failure toast.
                    if (response.isSuccessful()) {
                        ResultStringResponse model = response.body();
                        if (model != null) {
                            if (model.code == 200) {
                                postMicroClassSaveSuccess();
                            } else {
                                postMicroClassSaveFailure(model.code, model.codemsg);
                            }
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    postMicroClassSaveFailure(response.code(), "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<ResultStringResponse> call, Throwable t) {
                    L.e(TAG, "postMicroClassSave onFailure:", t);
                    // A transport failure has no HTTP status, so -1 is passed with an empty
                    // message, which produces the generic failure toast.
                    postMicroClassSaveFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * 网络链接失败
     */
    private void networkError() {
        // Skips the toast when the activity is already finishing.
        if (isFinishingActivity()) return;
        showToastByID(R.string.main_activity_connect_tip);
    }

    /**
     * Joins a training row's text and translation with "^". Returns null when both are null,
     * and writes a null part as an empty string.
     */
    private static String joinRepeatText(String content, String contentTrans) {
        if (content == null && contentTrans == null) {
            return null;
        }
        // A null part becomes empty, so ("Hi", null) gives "Hi^" and (null, "Ni") gives "^Ni".
        // getMicroClassDetailSuccess splits on "^" to reverse this.
        return (content == null ? "" : content) + "^" + (contentTrans == null ? "" : contentTrans);
    }

    /**
     * 微课保存成功
     */
    private void postMicroClassSaveSuccess() {
        if (isFinishingActivity()) return;
        // Posts an edit event on the bus for any subscriber, then shows the success dialog, whose
        // confirm closes the screen. This runs for drafts as well as for publishing.
        OttoBus.getInstance().post(new WeikeEditData());
        showPublishDialog();
    }

    /**
     * 微课保存失败
     *
     * @param code
     * @param msg
     */
    private void postMicroClassSaveFailure(int code, String msg) {
        if (isFinishingActivity()) return;
        // The code argument does not affect the result: a non-empty server message is shown as is,
        // and otherwise the generic failure text is shown.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * 微课详情
     */
    private void getMicroClassDetailCreat(String weikeId) {
        if (!WDApp.getInstance().CheckNetwork()) {
            // When offline, the retry panel replaces the progress bar so the user can try again
            // through tv_connect.
            networkError2();
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("id", weikeId);
            param.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postMicroclassDetailCreat(param, new Callback<WeikeDetailsCreatResponse>() {
                @Override
                public void onResponse(Call<WeikeDetailsCreatResponse> call, Response<WeikeDetailsCreatResponse> response) {
                    if (response.isSuccessful()) {
                        WeikeDetailsCreatResponse model = response.body();
                        if (model != null) {
                            if (model.code == 200) {
                                // Only a body code of 200 loads the lesson. Any other body code
                                // shows the server's msg and the retry panel.
                                getMicroClassDetailSuccess(model.result);
                            } else {
                                getMicroClassDetailFailure(model.code, model.msg);
                            }
                            return;
                        }
                    }
                    // A missing body or an HTTP error gives an empty message, so only the retry
                    // panel appears, with no toast.
                    getMicroClassDetailFailure(-1, "");
                }

                @Override
                public void onFailure(Call<WeikeDetailsCreatResponse> call, Throwable t) {
                    L.e(TAG, "postMicroclassDetailCreat onFailure:", t);
                    getMicroClassDetailFailure(-1, "");
                }
            });
        }
    }

    /**
     * 微课详情 网络链接失败
     */
    private void networkError2() {
        if (isFinishingActivity()) return;
        // Unlike networkError, it also swaps the progress bar for the retry panel, because the
        // details screen has nothing to show yet.
        showToastByID(R.string.main_activity_connect_tip);
        mLlNotNetwork.setVisibility(View.VISIBLE);
        mFraProBar.setVisibility(View.GONE);
    }

    /**
     * 微课详情 获取成功
     */
    private void getMicroClassDetailSuccess(WeikeDetailsCreatResponse.WeikeDetailsCreat info) {
        if (isFinishingActivity()) return;
        // Both panels are hidden even when info is null, which leaves a blank form.
        mLlNotNetwork.setVisibility(View.GONE);
        mFraProBar.setVisibility(View.GONE);
        if (info != null) {
            mCover = info.cover;
            mTitle = info.title;
            mDesc = info.description;
            initIntroduce();

            // Fields are copied into the existing request object instead of replacing it.
            // initUnscramble runs even when no sentence came back, so the section shows its add
            // prompt.
            if (info.coreSentence != null) {
                WeikeDetailsCreatResponse.CoreSentence sentenceInfo = info.coreSentence;
                mSentenceRequest.id = sentenceInfo.id;
                mSentenceRequest.text = sentenceInfo.text;
                mSentenceRequest.audio = sentenceInfo.audio;
                mSentenceRequest.audioName = sentenceInfo.audioName;
                mSentenceRequest.duration = sentenceInfo.duration;
                mSentenceRequest.audioExtention = sentenceInfo.audioExtention;
                mSentenceRequest.contentResourceId = sentenceInfo.contentResourceId;
            }
            initUnscramble();

            // Server resources are appended to mContentList, with contentExtension mapped to
            // format and imgResolution mapped to px, before initContent renders the preview.
            if (info.microclassResources != null && info.microclassResources.size() > 0) {
                for (int i = 0; i < info.microclassResources.size(); i++) {
                    WeikeDetailsCreatResponse.MicroclassResources source = info.microclassResources.get(i);
                    WeikeContentInfo contentInfo = new WeikeContentInfo();
                    contentInfo.id = source.id;
                    contentInfo.content = source.content;
                    contentInfo.type = source.type;
                    contentInfo.format = source.contentExtension;
                    contentInfo.duration = source.duration;
                    contentInfo.videoCover = source.videoCover;
                    contentInfo.px = source.imgResolution;
                    mContentList.add(contentInfo);
                }
            }
            initContent();

            if (info.repeatResources != null && info.repeatResources.size() > 0) {
                for (int i = 0; i < info.repeatResources.size(); i++) {
                    WeikeDetailsCreatResponse.RepeatResources resources = info.repeatResources.get(i);
                    WeikeRepeatInfo repeatInfo = new WeikeRepeatInfo();

                    // The stored content is the JSON made when saving, and its Text is split on
                    // "^" to undo joinRepeatText. For example, "Hello^Ni hao" gives content
                    // "Hello" and translation "Ni hao". With only one part, as with "Hello" or
                    // "Hello^" (split drops trailing empty strings), both fields get "Hello".
                    if (!TextUtils.isEmpty(resources.content)) {
                        Gson gson = new Gson();
                        WeikeSaveContentRequest request = gson.fromJson(resources.content,
                                WeikeSaveContentRequest.class);
                        //text
                        if (!TextUtils.isEmpty(request.Text)) {
                            String[] textAll = request.Text.split("\\^");
                            if (textAll.length >= 2) {
                                repeatInfo.content = textAll[0];
                                repeatInfo.contentTrans = textAll[1];
                            } else {
                                repeatInfo.content = textAll[0];
                                repeatInfo.contentTrans = textAll[0];
                            }
                        }
                        //audio
                        repeatInfo.audio = request.Audio;
                    }
                    // Duration, format and id are copied even when the content is empty, so such a
                    // row is still listed and saved again under its id.
                    repeatInfo.duration = resources.duration;
                    repeatInfo.format = resources.contentExtension;
                    repeatInfo.id = resources.id;
                    mRepeatList.add(repeatInfo);
                }
            }
            initTrain();
        }
    }

    /**
     * 微课详情 获取失败
     *
     * @param code
     * @param msg
     */
    private void getMicroClassDetailFailure(int code, String msg) {
        if (isFinishingActivity()) return;
        // A toast is shown only when the server sent a message. The retry panel is always shown so
        // the load can be attempted again.
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        }
        mLlNotNetwork.setVisibility(View.VISIBLE);
        mFraProBar.setVisibility(View.GONE);
    }

    /**
     * 扫码 授权
     *
     * @param qrCode
     */
    public void postQrCodeAuthorize(String qrCode) {
        // Sends the scanned code with the user id. The result appears only as a toast and does not
        // change the lesson being edited.
        if (!WDApp.getInstance().CheckNetwork()) {
            if (isFinishingActivity()) return;
            showToastByID(R.string.main_activity_connect_tip);
        } else {
            ProgressDialogLoading.createDialog(this).showMessage(getString(R.string.progress_dialog_loading)).show();
            Map<String, String> param = new HashMap<>();
            param.put("qrCode", qrCode);
            param.put("userId", WDApp.getInstance().getLoginUserId2());
            MainHttp.getInstance().postQrCodeAuthorize(param, new Callback<BaseBeanJava>() {
                @Override
                public void onResponse(Call<BaseBeanJava> call, Response<BaseBeanJava> response) {
                    if (response.isSuccessful()) {
                        BaseBeanJava model = response.body();
                        if (model != null) {
                            if (model.code == 200) {
                                postQrCodeAuthorizeSuccess();
                            } else {
                                postQrCodeAuthorizeFailure(model.code, model.codemsg);
                            }
                            // The loading dialog is dismissed on each response path, after the
                            // success or failure toast.
                            ProgressDialogLoading.dismissDialog();
                            return;
                        }
                    }
                    postQrCodeAuthorizeFailure(response.code(), "");
                    ProgressDialogLoading.dismissDialog();
                }

                @Override
                public void onFailure(Call<BaseBeanJava> call, Throwable t) {
                    L.e(TAG, "postQrCodeAuthorize onFailure:", t);
                    postQrCodeAuthorizeFailure(-1, "");
                    ProgressDialogLoading.dismissDialog();
                }
            });
        }
    }

    /**
     * Confirms an accepted scan with a success toast, unless the activity is finishing.
     */
    private void postQrCodeAuthorizeSuccess() {
        if (isFinishingActivity()) return;
        showToastByStr(getString(R.string.operator_success_info));
    }

    /**
     * Shows the server's message when there is one, otherwise the generic failure text; the code
     * does not affect what is shown.
     */
    private void postQrCodeAuthorizeFailure(int code, String msg) {
        if (isFinishingActivity()) return;
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.request_fail));
        }
    }

    /**
     * With an id, the progress bar shows while the details load. Without one, both status panels
     * are hidden and the form starts blank.
     */
    private void initView() {
        mLlNotNetwork.setBackgroundResource(R.color.white);
        if (!TextUtils.isEmpty(mWeikeId)) {
            mLlNotNetwork.setVisibility(View.GONE);
            mFraProBar.setVisibility(View.VISIBLE);
            getMicroClassDetailCreat(mWeikeId);
        } else {
            mLlNotNetwork.setVisibility(View.GONE);
            mFraProBar.setVisibility(View.GONE);
        }
    }

    private void initIntroduce() {
        // The add prompt appears only when title, description and cover are all empty. If any one
        // is set, the card is shown with whatever values exist, and the cover loads with a
        // placeholder drawable.
        if (TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mDesc) && TextUtils.isEmpty(mCover)) {
            mCtlInfoAdd.setVisibility(View.VISIBLE);
            mTvWeikeIntro.setVisibility(View.GONE);
            mTvWeikeIntroEdit.setVisibility(View.GONE);
            mCardvWeikeIntro.setVisibility(View.GONE);
        } else {
            mCtlInfoAdd.setVisibility(View.GONE);
            mTvWeikeIntro.setVisibility(View.VISIBLE);
            mTvWeikeIntroEdit.setVisibility(View.VISIBLE);
            mCardvWeikeIntro.setVisibility(View.VISIBLE);
            mTvWeikeTitle.setText(mTitle);
            mTvWeikeDesc.setText(mDesc);
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultRoundOptions(mTvWeikeCover, mCover,
                    R.drawable.default_empty, 6));
        }
    }

    /**
     * Needed because the unscramble editor's result can be null and later code reads fields of
     * mSentenceRequest. Either text or audio is enough to show the filled section, which displays
     * the text and the audio's name.
     */
    private void initUnscramble() {
        if (mSentenceRequest == null) {
            mSentenceRequest = new WeikeSaveSentenceRequest();
        }
        if (TextUtils.isEmpty(mSentenceRequest.text) && TextUtils.isEmpty(mSentenceRequest.audio)) {
            mCtlAddInterpret.setVisibility(View.VISIBLE);
            mTvWeikeInterpret.setVisibility(View.GONE);
            mTvWeikeInterpretEdit.setVisibility(View.GONE);
            mTvWeikeInterpretContent.setVisibility(View.GONE);
            mLlWeikeInterpretRecord.setVisibility(View.GONE);
        } else {
            mCtlAddInterpret.setVisibility(View.GONE);
            mTvWeikeInterpret.setVisibility(View.VISIBLE);
            mTvWeikeInterpretEdit.setVisibility(View.VISIBLE);
            mTvWeikeInterpretContent.setVisibility(View.VISIBLE);
            mLlWeikeInterpretRecord.setVisibility(View.VISIBLE);
            mTvWeikeInterpretContent.setText(mSentenceRequest.text);
            mTvWeikeInterpretRecord.setText(mSentenceRequest.audioName);
        }
    }

    /**
     * A null result list becomes empty, so the save path and the next editor launch always get a
     * list.
     */
    private void initContent() {
        if (mContentList == null) {
            mContentList = new ArrayList<>();
        }
        if (mContentList != null && mContentList.size() > 0) {
            mCtlAddContent.setVisibility(View.GONE);
            mTvWeikeContentTips.setVisibility(View.VISIBLE);
            mTvWeikeContentEdit.setVisibility(View.VISIBLE);
            mRvContent.setVisibility(View.VISIBLE);
            // The preview shows at most two items, and "more" appears only beyond two. For
            // example, 3 items show 2 plus "more", 2 items show 2 without it, and 1 item shows 1.
            if (mContentList.size() > 2) {
                mTvWeikeContentMore.setVisibility(View.VISIBLE);
            } else {
                mTvWeikeContentMore.setVisibility(View.GONE);
            }
            // A separate preview list, so the adapter holds only the first items while
            // mContentList keeps them all.
            List<WeikeContentInfo> newList = new ArrayList<>();
            if (mContentList.size() >= 2) {
                newList.add(mContentList.get(0));
                newList.add(mContentList.get(1));
            } else {
                newList.add(mContentList.get(0));
            }
            if (mContentAdapter != null) {
                mContentAdapter.setmList(newList);
                mContentAdapter.notifyDataSetChanged();
            } else {
                mContentAdapter = new WeikeCreatContentAdapter(this, newList);
                WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
                mRvContent.setLayoutManager(manager);
                mRvContent.setAdapter(mContentAdapter);
            }
        } else {
            mCtlAddContent.setVisibility(View.VISIBLE);
            mTvWeikeContentTips.setVisibility(View.GONE);
            mTvWeikeContentEdit.setVisibility(View.GONE);
            mRvContent.setVisibility(View.GONE);
            mTvWeikeContentMore.setVisibility(View.GONE);
        }
    }

    private void initTrain() {
        if (mRepeatList == null) {
            mRepeatList = new ArrayList<>();
        }
        if (mRepeatList != null && mRepeatList.size() > 0) {
            mCtlAddTrain.setVisibility(View.GONE);
            mTvWeikeTrainTips.setVisibility(View.VISIBLE);
            mTvWeikeTrainEdit.setVisibility(View.VISIBLE);
            mRvTrain.setVisibility(View.VISIBLE);
            // The adapter receives mRepeatList itself, so changes made to the rows in onPause
            // reach the rows it displays.
            if (mRepeatAdapter != null) {
                mRepeatAdapter.setmList(mRepeatList);
                mRepeatAdapter.notifyDataSetChanged();
            } else {
                mRepeatAdapter = new WeikeCreatRepeatAdapter(this, this, mRepeatList);
                WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this);
                mRvTrain.setLayoutManager(manager);
                mRvTrain.setAdapter(mRepeatAdapter);
            }
        } else {
            mCtlAddTrain.setVisibility(View.VISIBLE);
            mTvWeikeTrainTips.setVisibility(View.GONE);
            mTvWeikeTrainEdit.setVisibility(View.GONE);
            mRvTrain.setVisibility(View.GONE);
        }
    }

    /**
     * 发布弹出框
     */
    private void showPublishDialog() {
        // The dialog cannot be cancelled by an outside touch or by Back, and its cancel button is
        // hidden, so confirm is the only way out and it finishes the screen.
        mPublishDialog = new CustomDialogFrg.Builder(WeikeCreatActivity.this)
                .view(R.layout.dialog_frg_common_title)
                .widthScale(0.9f)
                .cancelTouchout(false)
                .cancelBackout(false)
                .setTvContent(R.id.tv_title, getString(R.string.dialog_publish_success))
                .setTvContent(R.id.tv_content, getString(R.string.dialog_publish_success_tips))
                .setVisibility(R.id.tv_cancel, View.GONE)
                .setTvContent(R.id.tv_confirm, R.string.dialog_confirm)
                .addViewOnclick(R.id.tv_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismissAllowingStateLoss lets the dialog close even after the activity
                        // state has been saved, where a plain dismiss would throw.
                        mPublishDialog.dismissAllowingStateLoss();
                        finish();
                    }
                })
                .build();
        mPublishDialog.show(getSupportFragmentManager());
    }

    private void saveHintProDialog() {
        // Confirm finishes the screen without saving; cancel does nothing and keeps the edits on
        // screen.
        new ProDialog4YesNo.Builder(this)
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
                }).build().show();
    }

    /**
     * 初始化音视频
     */
    private void initialMediaUtil() {
        // Builds a player only when none exists, on the music stream, and attaches the three
        // listeners kept in fields so they are not recreated on each resume.
        if (null == mediaUtil) {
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
     * An empty path shows a test toast and plays nothing. Otherwise the speaker is set, and the
     * playing flag is raised before the asynchronous start so MyOnPreparedListener will start
     * playback. isFpath picks between a local file path and a URL.
     */
    public void startPlayRecord(String path, boolean isFpath) {
        if (TextUtils.isEmpty(path)) {
            showToastByStrForTest("录音文件路径为空");
            return;
        }

        if (mediaUtil != null) {
            mediaUtil.setSpeaker();
        }

        try {
            if (mediaUtil != null && !TextUtils.isEmpty(path)) {
                WDApp.getInstance().isPlayingAudio = true;
                if (isFpath) {
                    //文件路径
                    mediaUtil.startsWithFPathAsync(path);
                } else {
                    //网址
                    mediaUtil.startsWithURLAsync(path);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "startsWithXXAsync Exception: ", e);
        }
    }

    /**
     * Acts only while the flag says audio is playing. Clearing the flag before stopping also keeps
     * a pending preparation from starting playback later.
     */
    public void stopMediaPlay() {
        try {
            if (mediaUtil != null && WDApp.getInstance().isPlayingAudio) {
                WDApp.getInstance().isPlayingAudio = false;
                mediaUtil.stops();
            }
        } catch (Exception e) {
            L.e(TAG, "stopMedia Exception: ", e);
        }
    }

    /**
     * Stops and then releases the player, and sets the field to null so onResume builds a new one.
     * Exceptions are logged so onPause can continue.
     */
    public void destroyMediaPlayDetail() {
        try {
            stopMediaPlay();
            if (mediaUtil != null) {
                mediaUtil.release();
                mediaUtil = null;
            }
        } catch (Exception e) {
            L.e(TAG, "destroyMedia Exception: ", e);
        }
    }

    /**
     * 跳转
     *
     * @param activity
     */
    public static void redirect(Activity activity) {
        // Opens a blank form for a new lesson and expects no result.
        Intent intent = new Intent(activity, WeikeCreatActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转
     *
     * @param activity
     */
    public static void redirect(Activity activity, String weikeId) {
        // Passes the saved lesson's id, so the screen loads it and saves under that id. It is
        // launched for a result with REQUEST_WEIKE_DRAFTS.
        Intent intent = new Intent(activity, WeikeCreatActivity.class);
        intent.putExtra(EXTRA_WEIKE_ID, weikeId);
        activity.startActivityForResult(intent, REQUEST_WEIKE_DRAFTS);
    }

}
