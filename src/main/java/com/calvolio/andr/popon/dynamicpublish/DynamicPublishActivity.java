/*
 * Lets the user compose a post from text, up to nine images, a single voice clip and a visibility
 * scope or group list, and hands the built request back to the caller through setResult instead of
 * sending it. A draft of the text and images is kept as JSON in preferences under
 * "publish_dynamic": initData restores it on a worker thread, and the exit dialog's save choice
 * writes it again. Pressing confirm runs the presenter's sensitive-word check, and its
 * verifySuccess or verifyFailure callback leads to postPublishDynamic unless bad words come back.
 * The keyboard, emoji panel and recorder panel are tracked by boolean flags, and each show method
 * hides the other panels. Voice playback keeps a MediaPlayer, a PlayTick and an AnimationDrawable
 * in step, and releaseResource resets all three. Most handlers do nothing while
 * mRecordFragment.getRecode_state() returns 1.
 */
package com.calvolio.andr.popon.dynamicpublish;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.ProDialog4Yes;
import com.calvolio.andr.corelib.widget.ProDialog4YesNo;
import com.calvolio.andr.corelib.widget.ScrollEditText;
import com.calvolio.andr.entity.application.AppConfigsInfo;
import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.request.PublishDynamicRequest;
import com.calvolio.andr.entity.response.GroupOrganResponse;
import com.calvolio.andr.entity.response.SensitiveResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.chatuser.emoji.EmojiAdapter;
import com.calvolio.andr.popon.chatuser.emoji.EmojiFragment;
import com.calvolio.andr.popon.chatuser.record.RecordFragment;
import com.calvolio.andr.popon.dynamicpublish.permission.DynamicPermissionActivity;
import com.calvolio.andr.popon.weixinselectimage.GalleryActivity;
import com.calvolio.andr.utils.AudioRecorder;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.GetFileSizeUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.PreferenceUtils;
import com.calvolio.andr.utils.TickTimer;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @describe 发布动态
 */

public class DynamicPublishActivity extends BaseActivity implements TextWatcher, View.OnFocusChangeListener,
        View.OnTouchListener, BaseActivity.IGetImagePathListener, EmojiAdapter.IEmojiResult,
        RecordFragment.IRecordResult, DynamicPublishContract.View, ImageAdapter.CustomClickListener {
    /**
     * Request code for the permission screen, which onActivityResult matches before it reads the
     * returned scope and groups.
     */
    private static final int REQUEST_PERMISSION_CODE = 10020;

    public static final int REQUEST_PUBLISH_CODE = 110;
    /**
     * Key under which postPublishDynamic puts the finished PublishDynamicRequest into the result
     * intent.
     */
    public static final String EXTRA_PUBLISH_REQUEST = "extra_publish_request";

    /**
     * startSelectPhoto asks the picker only for the free slots. With four images already chosen,
     * showPhotoDialog gets 9 - 4 = 5.
     */
    public static final int MAX_IMAGES = 9;

    /**
     * Limit compared against CommonUtil.getByteLengthByGBK in onTextChanged, so it is not a plain
     * character count. iEmojiResult also caps the cursor position at this value.
     */
    private static final int MAX_WORD_NUMBER = 600;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view_images)
    NoScrollRecyclerView mRecyclerView;
    @BindView(R.id.tv_publish_location)
    TextView mTvPublishLocation;
    @BindView(R.id.tv_publish_permission)
    TextView mTvPublishPermission;
    @BindView(R.id.tv_publish_word_num)
    TextView mTvPublishWordNum;
    @BindView(R.id.img_publish_voice)
    ImageView mImgPublishVoice;
    @BindView(R.id.img_publish_picture)
    ImageView mImgPublishPicture;
    @BindView(R.id.img_publish_course)
    ImageView mImgPublishCourse;
    @BindView(R.id.img_publish_face)
    ImageView mImgPublishFace;
    @BindView(R.id.flayout_emoji)
    FrameLayout mFLayoutEmoji;
    @BindView(R.id.flayout_video)
    FrameLayout mFLayoutVideo;
    @BindView(R.id.edt_content)
    ScrollEditText mEdtContent;
    @BindView(R.id.rela_voice_content)
    RelativeLayout mRelaVoiceContent;
    @BindView(R.id.img_voice_anim)
    ImageView mImgVoiceAnim;
    @BindView(R.id.img_voice_line)
    ImageView mImgVoiceLine;
    @BindView(R.id.img_voice_state)
    ImageView mImgVoiceState;
    @BindView(R.id.img_voice_delete)
    ImageView mImgVoiceDelete;
    @BindView(R.id.tv_voice_time)
    TextView mTvVoiceTime;
    @BindView(R.id.layout_voice_content)
    LinearLayout mLayoutVoiceContent;

    //多张图
    private List<String> mSelectedImages, mGroups;

    //圈子内多选
    private List<GroupOrganResponse.GroupOrgan> mSelectGroups;

    /**
     * The adapter is built on the same list object as mSelectedImages, so any change to that list
     * must be followed by notifyDataSetChanged.
     */
    private ImageAdapter mAdapter;
    /**
     * These flags are the only record of which input panel is open. The show and hide helpers
     * check them first, so calling a helper twice has the same effect as calling it once.
     */
    private boolean mIsKeyboardShow, mIsFaceShow;
    /**
     * Set to true when an image preview opens and to false when the picker opens.
     * getImagePathListener reads it to decide whether the incoming list replaces the selection or
     * adds to it.
     */
    private boolean mIsDeleteImage;
    /**
     * Both lists are filled from AppConfigsInfo's face map on the executor thread. The values go
     * to EmojiFragment, and the keys are the text tags that iEmojiResult inserts, looked up by
     * page * 20 + index.
     */
    private ArrayList<Integer> mFaceMapValues;
    private List<String> mFaceMapKeys;
    /**
     * True while the recorder panel is visible. showVoice and hintVoice flip it and swap the voice
     * button icon at the same time.
     */
    private boolean mIsVoiceing;
    private RecordFragment mRecordFragment;

    /**
     * Fetched from mImgVoiceAnim the first time playback starts. releaseResource sets it back to
     * null, so the next play fetches it again.
     */
    private AnimationDrawable mAnimationDrawable;
    /**
     * Tracks pause and resume only after playback has started. The rela_voice_content click flips
     * it to choose which icon to show.
     */
    boolean mIsPlaying;
    private MediaPlayer mMediaPlayer;
    private PlayTick mPlayTick;
    /**
     * mContent holds the trimmed text from afterTextChanged, and mVoicePath comes from
     * iRecordResult. mScope and mScopeShow start as the public default and are replaced by the
     * permission screen's result.
     */
    private String mContent, mVoicePath, mScope = "0", mScopeShow = "公开";
    /**
     * The time reported by the recorder. It is shown in the voice label and used as the PlayTick
     * duration.
     */
    private int mVoiceLength;
    private boolean mIsComment;
    /**
     * The current scope choice. It goes to the permission screen as "extra_scope" and comes back
     * under the same key.
     */
    private Identify mIdentify;
    /**
     * The draft loaded from preferences. It is written on worker threads in initData and when a
     * save is confirmed, and stays null if no draft was stored.
     */
    private PublishDynamicRequest mPublishDynamicRequest;


    /**
     * Used only to build the emoji lists off the UI thread. onDestroy shuts it down.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * True means no playback is under way, so the next tap on the voice bar starts from the
     * beginning. False means taps pause or resume. releaseResource sets it back to true.
     */
    private boolean mIsCompletion = true;
    private DynamicPublishContract.Presenter mPresenter;
    //是否含有语音
    private boolean mHasVoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_news);
        ButterKnife.bind(this);
        //标题动态
        mToolbar.setTitle(R.string.dynamic_publish_title);
        setSupportActionBar(mToolbar);

        mSelectedImages = new ArrayList<>();
        mGroups = new ArrayList<>();
        mSelectGroups = new ArrayList<>();
        mIdentify = new Identify();
        // Seeds the scope with the defaults so the permission screen gets a current choice even
        // before the user changes anything.
        mIdentify.id = mScope;
        mIdentify.display = mScopeShow;
        setIGetImagePathListener(this);
        // Forces the audio mode to normal and ties the volume keys to the music stream, which is
        // the stream the MediaPlayer used for clip playback goes through.
        AudioManager am = (AudioManager) WDApp.getInstance().getSystemService(Context.AUDIO_SERVICE);
        if (null != am) {
            if (am.getMode() != AudioManager.MODE_NORMAL) {
                am.setMode(AudioManager.MODE_NORMAL);
            }
        }
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The word counter stays hidden until onTextChanged sees text.
        mTvPublishWordNum.setVisibility(View.GONE);
        mEdtContent.addTextChangedListener(this);
        mEdtContent.setOnFocusChangeListener(this);
        mEdtContent.setOnTouchListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setNoScroll(true);
        // Passing mSelectedImages itself, not a copy, lets the draft restore, the picker result
        // and the preview result all change the grid's data directly.
        mAdapter = new ImageAdapter(this, mSelectedImages);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);


        mPresenter = new DynamicPublishPresenter(this, this);

        // initData and initEmoji return at once and finish their work on other threads. initVideo
        // attaches the recorder fragment right away, since many handlers below call
        // mRecordFragment.
        initData();

        initEmoji();

        initVideo();
    }

    /**
     * Reads and parses the saved draft on a worker thread, then posts the view updates to the UI
     * thread. A parse error is only logged. If the preference is empty, mPublishDynamicRequest
     * stays null, and the save path in showExitDialog creates it later.
     */
    private void initData() {
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    String request = PreferenceUtils.getPrefString(DynamicPublishActivity.this, "publish_dynamic",
                            null);
                    if (!TextUtils.isEmpty(request)) {
                        mPublishDynamicRequest = new Gson().fromJson(request,
                                PublishDynamicRequest.class);
                        if (mPublishDynamicRequest != null) {
                            WDApp.post2UIRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    // setText fires this activity's TextWatcher, so the counter
                                    // and mContent update just as they do for typed text.
                                    if (!TextUtils.isEmpty(mPublishDynamicRequest.getContent())) {
                                        mEdtContent.setText(mPublishDynamicRequest.getContent());
                                    }
                                    if (mPublishDynamicRequest.getImages() != null && mPublishDynamicRequest.getImages().size() > 0) {
                                        // Draft images are appended to the shared adapter list,
                                        // and the grid is refreshed to show them.
                                        mSelectedImages.addAll(mPublishDynamicRequest.getImages());
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                        } else {
                            mPublishDynamicRequest = new PublishDynamicRequest();
                        }
                    }
                } catch (Exception e) {
                    L.e(TAG, "onCreate: ", e);
                }
            }
        });
    }

    /**
     * The lists are filled before refreshEmoji runs, so EmojiFragment is only created once
     * mFaceMapValues is ready.
     */
    private void initEmoji() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Set<String> stringSet = AppConfigsInfo.getInstance().getFaceMap().keySet();
                mFaceMapKeys = new ArrayList<>();
                mFaceMapKeys.addAll(stringSet);
                mFaceMapValues = new ArrayList<>();
                mFaceMapValues.addAll(AppConfigsInfo.getInstance().getFaceMap().values());
                refreshEmoji();
            }
        });
    }

    /**
     * If the activity is already finishing when the worker completes, no fragment is attached.
     */
    private void refreshEmoji() {
        if (!isFinishingActivity()) {
            WDApp.post2UIRunnable(new Runnable() {
                @Override
                public void run() {
                    EmojiFragment emojiFragment = EmojiFragment.newInstance(mFaceMapValues);
                    emojiFragment.setListener(DynamicPublishActivity.this);
                    replaceFragment(R.id.flayout_emoji, emojiFragment);
                }
            });
        }
    }

    private void initVideo() {
        // Kept in a field because onClick, onTouch, showExitDialog and the confirm action all
        // check getRecode_state() before doing anything.
        mRecordFragment = RecordFragment.newInstance(180, false, AudioRecorder.Record_From.DYNAMIC_PUBLISH.name());
        mRecordFragment.setIRecordResult(this);
        replaceFragment(R.id.flayout_video, mRecordFragment);
    }

    /**
     * The image path listener is cleared only if it still points to this activity, so a listener
     * set by another screen is left in place. The face map is cleared and any playback is
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hintInput();
        if (getIGetImagePathListener() instanceof DynamicPublishActivity) {
            setIGetImagePathListener(null);
        }
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        AppConfigsInfo.getInstance().clearFaceMap();

        releaseResource();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return true;
    }

    /**
     * Confirm does nothing on a fast double click or while the recorder state is 1, and true is
     * still returned. Otherwise it checks for empty content and for the length limit, then starts
     * the asynchronous sensitive-word check. The rest of the flow continues in verifySuccess or
     * verifyFailure.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_confirm:
                //发送
                if (CommonUtil.isNotFastDoubleClick() && mRecordFragment.getRecode_state() != 1) {
                    // A post needs at least one of these: trimmed text, an image or a voice clip.
                    // Whitespace alone counts as empty because mContent is trimmed.
                    if (TextUtils.isEmpty(mContent) && mSelectedImages.size() == 0 && TextUtils.isEmpty(mVoicePath)) {
                        showToastByID(R.string.dynamic_publish_empty_content);
                    } else if (Integer.parseInt(mTvPublishWordNum.getText().toString()) < 0) {
                        showToastByStr(getString(R.string.dynamic_publish_content_max_num, String.valueOf(MAX_WORD_NUMBER)));
                    } else {
                        mPresenter.verifySensitiveWord(mContent);
                        handled = super.onOptionsItemSelected(item);
                    }
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }


    @OnClick({R.id.rela_all_content, R.id.img_publish_picture, R.id.tv_publish_location, R.id.img_publish_face, R.id.img_publish_voice, R.id.img_publish_course, R.id.tv_publish_permission,
            R.id.rela_voice_content, R.id.img_voice_delete})
    public void onClick(final View view) {
        // Every click is ignored while the recorder state is 1.
        if (mRecordFragment.getRecode_state() != 1) {
            switch (view.getId()) {
                case R.id.rela_all_content:
                    if (mIsKeyboardShow) {
                        hideInputForce(this);
                    }
                    break;
                case R.id.rela_voice_content:
                    if (CommonUtil.isNotFastDoubleClick()) {
                        // A tap first starts playback, setting mIsCompletion to false and
                        // mIsPlaying to true. A second tap finds mIsPlaying true, shows the play
                        // icon, flips the flag to false and pauses in continuePlayRecord. A third
                        // tap shows the stop icon and resumes. When playback ends, releaseResource
                        // sets mIsCompletion back to true.
                        if (mIsCompletion) {
                            if (null == mAnimationDrawable) {
                                mImgVoiceLine.setVisibility(View.GONE);
                                mImgVoiceAnim.setVisibility(View.VISIBLE);
                                mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                                mImgVoiceAnim.setImageResource(R.drawable.voice_play_left_long);
                                mAnimationDrawable = (AnimationDrawable) mImgVoiceAnim.getDrawable();
                            }
                            mAnimationDrawable.start();
                            startPlayRecord();
                            mIsCompletion = !mIsCompletion;
                            mIsPlaying = true;
                        } else {
                            if (mIsPlaying) {
                                mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
                                mImgVoiceLine.setVisibility(View.VISIBLE);
                                mImgVoiceAnim.setVisibility(View.GONE);
                            } else {
                                mImgVoiceState.setImageResource(R.drawable.dynamic_voice_stop);
                                mImgVoiceLine.setVisibility(View.GONE);
                                mImgVoiceAnim.setVisibility(View.VISIBLE);
                            }
                            mIsPlaying = !mIsPlaying;
                            continuePlayRecord();
                        }
                    }
                    break;
                case R.id.img_voice_delete:
                    // Deletes the clip file, clears the voice fields and stops any playback of it.
                    // Clearing mHasVoice lets startRecord accept a new recording.
                    if (CommonUtil.isNotFastDoubleClick() && !TextUtils.isEmpty(mVoicePath)) {
                        mHasVoice = false;
                        File file = new File(mVoicePath);
                        if (file.exists()) {
                            file.delete();
                        }
                        mLayoutVoiceContent.setVisibility(View.GONE);
                        mVoicePath = null;
                        mVoiceLength = 0;
                        releaseResource();
                    }
                    break;
                case R.id.tv_publish_location:
                    if (CommonUtil.isNotFastDoubleClick()) {
                        hintInput();
                    }
                    break;
                case R.id.img_publish_course:
                    if (CommonUtil.isNotFastDoubleClick()) {

                    }
                    break;
                case R.id.img_publish_picture:
                    //照片
                    if (CommonUtil.isNotFastDoubleClick()) {
                        startSelectPhoto();
                    }
                    break;
                case R.id.img_publish_face:
                    //表情
                    if (CommonUtil.isNotFastDoubleClick()) {
                        // The keyboard is hidden, then the UI thread is blocked for 200 ms before
                        // the emoji panel opens. The recorder panel is always hidden afterward,
                        // whichever way the emoji panel toggled.
                        if (!mIsFaceShow) {
                            hintInput();
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                            }
                            showEmoji();
                        } else {
                            hintEmoji();
                        }
                        hintVoice();
                    }
                    break;
                case R.id.img_publish_voice:
                    if (CommonUtil.isNotFastDoubleClick()) {
                        //录音
                        checkRecordPermission();
                    }
                    break;
                case R.id.tv_publish_permission:
                    if (CommonUtil.isNotFastDoubleClick()) {
                        // Sends the current scope and selected groups so the permission screen can
                        // show them. Playback is stopped before leaving.
                        Intent intent = new Intent(this, DynamicPermissionActivity.class);
                        intent.putExtra("extra_scope", mIdentify);
                        intent.putExtra("extra_group", (Serializable) mSelectGroups);
                        startActivityForResult(intent, REQUEST_PERMISSION_CODE);
                        releaseResource();
                        hintInput();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Group ids are gathered into mGroups for the post, and the group names are joined for the
     * label. Groups A, B and C show as "A、B、C". With no groups, the scope's display text is shown
     * instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_CODE) {
            if (RESULT_OK == resultCode && data != null) {
                mIdentify = (Identify) data.getSerializableExtra("extra_scope");
                mSelectGroups = (List<GroupOrganResponse.GroupOrgan>) data.getSerializableExtra("extra_group");
                if (mIdentify != null) {
                    mScope = mIdentify.id;
                    mScopeShow = mIdentify.display;
                }
                // Cleared before refilling, so groups from an earlier choice are not sent.
                mGroups.clear();
                if (mSelectGroups != null && mSelectGroups.size() > 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < mSelectGroups.size(); i++) {
                        mGroups.add(mSelectGroups.get(i).id);
                        stringBuffer.append(mSelectGroups.get(i).name);
                        if (i != mSelectGroups.size() - 1) {
                            stringBuffer.append("、");
                        }
                    }
                    mTvPublishPermission.setText(stringBuffer.toString());
                } else {
                    mTvPublishPermission.setText(mIdentify.display);
                }

            }
        }
    }

    /**
     * Only one clip is allowed per post. Otherwise this toggles between the recorder panel and the
     * keyboard, and it always closes the emoji panel.
     */
    @Override
    protected void startRecord() {
        if (mHasVoice) {
            showToastByID(R.string.dynamic_publish_voice_one);
        } else {
            if (!mIsVoiceing) {
                hintInput();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                showVoice();
            } else {
                startInputMsg();
                hintVoice();
            }
            hintEmoji();
        }
    }

    @Override
    public void getImagePathListener(String imagePath) {
    }

    /**
     * After a preview, a list the same size as the selection is taken to mean nothing changed. A
     * different size replaces the whole selection and clears the stored draft. For example, five
     * images followed by a preview that returns three leaves three. After the picker, the paths
     * are appended.
     */
    @Override
    public void getImagePathListener(List<String> imagePaths) {
        if (null != imagePaths) {
            if (mIsDeleteImage && mSelectedImages.size() > 0) {
                if (mSelectedImages.size() == imagePaths.size()) {
                    return;
                } else {
                    mSelectedImages.clear();
                    PreferenceUtils.setPrefString(this, "publish_dynamic", null);
                }
            }
            mSelectedImages.addAll(imagePaths);
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void OnFootClickListener() {
        if (CommonUtil.isNotFastDoubleClick()) {
            startSelectPhoto();
        }
    }

    /**
     * The casts work because mSelectedImages is created as an ArrayList in onCreate. The same list
     * goes in as both the full set and the selected set. mIsDeleteImage marks that the next list
     * delivered to getImagePathListener is the preview's outcome.
     */
    @Override
    public void OnItemClickListener(int pos) {
        if (CommonUtil.isNotFastDoubleClick()) {
            mIsDeleteImage = true;
            Intent intent = new Intent(this, GalleryActivity.class);
            intent.putExtra("extra_type", "preview_publish");
            intent.putExtra("extra_index", pos);
            intent.putStringArrayListExtra("extra_image_urls", (ArrayList<String>) mSelectedImages);
            intent.putStringArrayListExtra("extra_image_selected_urls", (ArrayList<String>) mSelectedImages);
            startActivityForResult(intent, 10);
            releaseResource();
        }
    }

    @Override
    public void OnAddFailure() {
        showToastByStr(getString(R.string.not_found_photo));
    }

    @Override
    public void iEmojiResult(int index, int page) {
        // Index 20 acts as a delete key. Any other index maps to a face key as page * 20 + index,
        // so page 2, index 5 gives key 45. An index past the end of the keys is ignored.
        if (index == 20) {
            int selection = mEdtContent.getSelectionStart();
            String text = mEdtContent.getText().toString();
            if (selection > 0) {
                // If the character before the cursor is "]", the whole tag from the last "["
                // before the cursor is removed. Otherwise exactly one character before the cursor
                // is deleted.
                String lastChar = text.substring(selection - 1, selection);
                if ("]".equals(lastChar)) {
                    // For the text "hi[smile]" with the cursor at 9, lastIndexOf("[", 8) returns
                    // 2, and the range 2 to 9 is deleted, leaving "hi".
                    int start = text.lastIndexOf("[", selection - 1);
                    // When there is no "[" before the cursor, only the "]" itself is removed.
                    if (start < 0) {
                        start = selection - 1;
                    }
                    int end = selection;
                    mEdtContent.getText().delete(start, end);
                } else {
                    mEdtContent.getText().delete(selection - 1, selection);
                }
            }
        } else {
            int keyIndex = page * 20 + index;
            if ((mFaceMapKeys.size() - 1) >= keyIndex) {
                String text = mEdtContent.getText().toString();
                int start = mEdtContent.getSelectionStart();
                StringBuilder sb = new StringBuilder(text);
                sb.insert(start, mFaceMapKeys.get(keyIndex));
                // Replacing the whole text moves the cursor, so it is put back at the end of the
                // inserted tag, capped at MAX_WORD_NUMBER.
                mEdtContent.setText(sb.toString());
                int end = start + mFaceMapKeys.get(keyIndex).length();
                if (end > MAX_WORD_NUMBER) {
                    end = MAX_WORD_NUMBER;
                }
                mEdtContent.setSelection(end);
            }
        }
    }

    /**
     * 获取录音回调
     *
     * @param path
     * @param time
     */
    @Override
    public void iRecordResult(String path, int time) {
        // A callback with an empty path or a time of zero or less is dropped. A valid clip sets
        // mHasVoice, which makes startRecord refuse a second clip.
        if (!TextUtils.isEmpty(path) && time > 0) {
            mHasVoice = true;
            mVoicePath = path;
            mVoiceLength = time;
            hintVoice();
            mLayoutVoiceContent.setVisibility(View.VISIBLE);
            mTvVoiceTime.setText(getString(R.string.dynamic_publish_voice_time, String.valueOf(mVoiceLength)));
        }
    }

    @Override
    public void iRecordDelete() {

    }

    @Override
    public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
    }

    /**
     * Empty text hides the counter. Otherwise the measured length is shown in grey while it is
     * within MAX_WORD_NUMBER. Past the limit the counter shows the negative remainder in red, such
     * as -12 for 612, which the confirm action reads back.
     */
    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {

        if (s != null) {
            if (s.length() == 0) {
                mTvPublishWordNum.setVisibility(View.GONE);
            } else {
                if (mTvPublishWordNum.getVisibility() == View.GONE) {
                    mTvPublishWordNum.setVisibility(View.VISIBLE);
                }
                int num = CommonUtil.getByteLengthByGBK(s.toString());
                if (num <= MAX_WORD_NUMBER) {
                    mTvPublishWordNum.setText(String.valueOf(num));
                    mTvPublishWordNum.setTextColor(ContextCompat.getColor(DynamicPublishActivity.this,
                            R.color.clr_99000000));

                } else {
                    mTvPublishWordNum.setText(String.valueOf(MAX_WORD_NUMBER - num));
                    mTvPublishWordNum.setTextColor(ContextCompat.getColor(DynamicPublishActivity.this,
                            R.color.red));
                }
            }
        }
    }

    /**
     * The trimmed text is what the emptiness checks, the sensitive-word check, the draft and the
     * post all use.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            mContent = s.toString().trim();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Returning false lets the EditText handle the touch normally. The first touch only records
     * that the keyboard is open and hides the other panels.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mRecordFragment.getRecode_state() != 1) {
            switch (v.getId()) {
                case R.id.edt_content:
                    if (!mIsKeyboardShow) {
                        startInputMsg();
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
        // consume touches while recording
        return true;
    }

    @Override
    public void networkError() {
        if (!isFinishingActivity()) {
            showToastByID(R.string.main_activity_connect_tip);
        }
    }


    /**
     * setSensorData runs before the checks. Non-empty badWords show a dialog listing them and stop
     * the post. Any other result continues to publish through verifyFailure(-1).
     */
    @Override
    public void verifySuccess(SensitiveResponse.SensitiveInfo info) {
        //敏感词
        setSensorData();
        if (!isFinishingActivity()) {
            if (info != null) {
                String detail = info.badWords;
                if (!TextUtils.isEmpty(detail)) {
                    showCheckSensitive(detail);
                    return;
                }
            }
            verifyFailure(-1);
        }
    }

    @Override
    public void verifyFailure(int code) {
        if (!isFinishingActivity()) {
            postPublishDynamic();
        }
    }

    @Override
    public void setPresenter(DynamicPublishContract.Presenter presenter) {

    }

    /**
     * Counts down the clip length while it plays. onFinish releases playback the same way the
     * player's completion listener does. Since releaseResource nulls each field it stops, a second
     * call only resets the icons.
     */
    class PlayTick extends TickTimer {
        public PlayTick(int duration) {
            super(duration);
        }

        @Override
        public void onTick(int second) {
        }

        @Override
        public void onFinish() {
            releaseResource();
        }

    }

    /**
     * The exit dialog appears only when there is text or at least one image. A recorded clip alone
     * does not trigger it. Save clears the stored preferences and finishes, then writes the
     * current text and images as the new draft on a worker thread. Cancel clears the preferences
     * and finishes.
     */
    private void showExitDialog() {
        if (mRecordFragment.getRecode_state() != 1) {
            hintInput();
            if (TextUtils.isEmpty(mContent) && mSelectedImages.size() == 0) {
                cleanNativeData();
                finish();
            } else {
                new ProDialog4YesNo.Builder(DynamicPublishActivity.this)
                        .setMessage(getString(R.string.dynamic_publish_exit))
                        .setOkStr(getString(R.string.save))
                        .setCancelStr(getString(R.string.cancel_dialog))
                        .setListener(new ProDialog4YesNo.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                // The preferences are cleared before the draft is written, so the
                                // worker's write is the one that remains.
                                cleanNativeData();
                                finish();
                                WDApp.post2WorkRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (mPublishDynamicRequest == null) {
                                                mPublishDynamicRequest = new PublishDynamicRequest();
                                            }
                                            if (!TextUtils.isEmpty(mContent)) {
                                                mPublishDynamicRequest.setContent(mContent);
                                            } else {
                                                mPublishDynamicRequest.setContent(null);
                                            }
                                            if (mSelectedImages != null && mSelectedImages.size() > 0) {
                                                mPublishDynamicRequest.setImages(mSelectedImages);
                                            } else {
                                                mPublishDynamicRequest.setImages(null);
                                            }
                                            String gson = new Gson().toJson(mPublishDynamicRequest);
                                            PreferenceUtils.setPrefString(DynamicPublishActivity.this, "publish_dynamic", gson);
                                        } catch (Exception e) {
                                            L.e(TAG, "doConfirm: ", e);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void doCancle() {
                                cleanNativeData();
                                finish();
                            }
                        }).build().show();
            }
        }
    }

    /**
     * Removes the stored draft and resets the stored permission choice. Every exit path and
     * publishing call this.
     */
    private void cleanNativeData() {
        PreferenceUtils.setPrefString(DynamicPublishActivity.this, "publish_dynamic", null);
        PreferenceUtils.setPrefString(DynamicPublishActivity.this, "publish_dynamic_permission_2.5", "");
    }

    /**
     * Builds a fresh request rather than reusing the draft object. Voice fields are added only
     * when a clip exists, with the extension fixed at "aac". If reading the file size fails, the
     * error is logged and the size stays unset. The panels are closed, the preferences are cleared
     * and the request is returned to the caller.
     */
    private void postPublishDynamic() {
        PublishDynamicRequest publishDynamicRequest = new PublishDynamicRequest();
        publishDynamicRequest.setContent(mContent);
        publishDynamicRequest.setImages(mSelectedImages);
        publishDynamicRequest.setScope(mScope);
        publishDynamicRequest.setGroups(mGroups);
        publishDynamicRequest.setPublisher(WDApp.getInstance().getLoginUserId2());
        publishDynamicRequest.setTargetLanguage(WDApp.getInstance().getUserInfo2().otherLanguage);
        if (!TextUtils.isEmpty(mVoicePath)) {
            publishDynamicRequest.setVoice(mVoicePath);
            publishDynamicRequest.setVoiceTime(mVoiceLength);
            publishDynamicRequest.setVoiceExtension("aac");
            try {
                publishDynamicRequest.setVoiceSize(GetFileSizeUtil.getInstance().getFileSize(new File(mVoicePath)) + "");
            } catch (Exception e) {
                L.e(TAG, "postPublishDynamic: ", e);
            }
        }
        hintInput();
        hintVoice();
        hintEmoji();
        cleanNativeData();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PUBLISH_REQUEST, publishDynamicRequest);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * 开始语聊：文本
     */
    private void startInputMsg() {
        // The flag is set before the keyboard is shown, and the emoji and recorder panels are
        // closed so only one input area is open.
        mIsKeyboardShow = true;
        mEdtContent.requestFocus();
        showInputForce(DynamicPublishActivity.this, mEdtContent);
        hintEmoji();
        hintVoice();
    }

    /**
     * 选择照片
     */
    private void startSelectPhoto() {
        // Closes every panel and stops playback. Clearing mIsDeleteImage makes
        // getImagePathListener append the picker's result. When the grid is already full, only a
        // toast is shown.
        hintInput();
        hintEmoji();
        hintVoice();
        releaseResource();
        mIsDeleteImage = false;
        if (mSelectedImages != null && (mSelectedImages.size() < MAX_IMAGES)) {
            showPhotoDialog(MAX_IMAGES - mSelectedImages.size());
        } else {
            showToastByStr(getString(R.string.select_image_max_numbers, String.valueOf(MAX_IMAGES)));
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hintInput() {
        mIsKeyboardShow = false;
        hideInputForce(this);
    }

    /**
     * 显示表情
     */
    private void showEmoji() {
        // The guard makes repeated calls do nothing, keeping the flag and the panel's visibility
        // in step.
        if (!mIsFaceShow) {
            mIsFaceShow = true;
            mFLayoutEmoji.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏表情
     */
    private void hintEmoji() {
        if (mIsFaceShow) {
            mIsFaceShow = false;
            mFLayoutEmoji.setVisibility(View.GONE);
        }
    }

    private void showVoice() {
        if (!mIsVoiceing) {
            mIsVoiceing = true;
            // The icon switches to a keyboard while the recorder is open, so the same button can
            // switch back to typing through startRecord.
            mImgPublishVoice.setImageResource(R.drawable.publish_keyboard);
            mFLayoutVideo.setVisibility(View.VISIBLE);
        }
    }

    private void hintVoice() {
        if (mIsVoiceing) {
            mIsVoiceing = false;
            mImgPublishVoice.setImageResource(R.drawable.publish_voice_normal);
            mFLayoutVideo.setVisibility(View.GONE);
        }
    }

    private void showCheckSensitive(String detail) {
        // The bad words from the check are shown in quotation marks after the warning text.
        new ProDialog4Yes.Builder(DynamicPublishActivity.this)
                .setMessage(getString(R.string.dynamic_publish_sentive) + "\"" + detail + "\"")
                .setOkStr(getString(R.string.confirm_dialog))
                .build().show();
    }

    /**
     * 初始化播放
     */
    private void startPlayRecord() {
        // An empty path only shows a test toast and does not stop execution. Any earlier tick is
        // cancelled, and the player is created if needed. Errors from preparing or starting are
        // logged, and the tick and completion listener are set up anyway.
        if (TextUtils.isEmpty(mVoicePath)) {
            showToastByStrForTest("录音文件路径为空");
        }
        if (mPlayTick != null) {
            mPlayTick.cancel();
            mPlayTick = null;
        }
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        try {
            mMediaPlayer.setDataSource(mVoicePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            L.e(TAG, "startPlayRecord Exception:", e);
        }
        mPlayTick = new PlayTick(mVoiceLength);
        mPlayTick.startTotal();
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releaseResource();
            }
        });
    }

    /**
     * 继续播放/暂停播放
     */
    private void continuePlayRecord() {
        // Pause or resume is chosen from the player's own isPlaying state, not from mIsPlaying.
        // The tick and animation follow the same choice.
        if (null != mMediaPlayer) {
            if (!mMediaPlayer.isPlaying()) {  // 含有的话，处于暂停状态
                mMediaPlayer.start();
                if (null != mPlayTick) {
                    mPlayTick.resume();
                }
                if (null != mAnimationDrawable) {
                    mAnimationDrawable.start();
                }
            } else {
                mMediaPlayer.pause();
                if (null != mPlayTick) {
                    mPlayTick.pause();
                }
                if (null != mAnimationDrawable) {
                    mAnimationDrawable.stop();
                }
            }
        } else {
            L.e(TAG, "playRecord:mp == null");
        }
    }

    /**
     * Returns the voice bar to its idle look and sets mIsCompletion to true, so the next tap
     * starts playback over. It is called from deletion, navigation, playback end and onDestroy.
     */
    private void releaseResource() {
        mIsCompletion = true;
        if (null != mMediaPlayer) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (null != mPlayTick) {
            mPlayTick.cancel();
            mPlayTick = null;
        }
        if (null != mAnimationDrawable) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
        mImgVoiceState.setImageResource(R.drawable.dynamic_voice_play);
        mImgVoiceLine.setVisibility(View.VISIBLE);
        mImgVoiceAnim.setVisibility(View.GONE);
    }

    // Analytics aspect hooks the execution of this method to record a publish event.
    private void setSensorData() {
    }

}
