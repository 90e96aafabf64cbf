/*
 * Shows the signed-in user's stored push notices as a list, keeps the list updated as new pushes
 * arrive, and sends taps on list items to other screens or to voice playback. On creation it loads
 * the user's stored notices and drops those whose data type is a teacher, student or tribe notice
 * per NoticeConstants. It then adds itself to WDBroadcastReceiver's static handler list so
 * onReceiveNewMsg gets new pushes; onDestroy removes it, resets an unread counter preference and
 * posts a MainConversationData event on OttoBus. Voice items share one MediaUtil, one
 * AnimationDrawable, the last tapped position and a completion flag, and releaseResource resets
 * all of them before leaving for another screen. A long press offers copy or delete; delete
 * removes the notice from the list at once and from storage on a worker thread.
 */
package com.calvolio.andr.popon.mainmessage.notice;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.app.WDBroadcastReceiver;
import com.calvolio.andr.corelib.base.WrapContentLinearLayoutManager;
import com.calvolio.andr.corelib.widget.QuickAction;
import com.calvolio.andr.corelib.widget.QuickActionItem;
import com.calvolio.andr.entity.appself.CourseDetailExtraInfo;
import com.calvolio.andr.entity.dbinfo.GDJPushInfo;
import com.calvolio.andr.entity.dbinfo.dbsvr.GDJPushSvr;
import com.calvolio.andr.entity.jpush.PushSubscribeContent;
import com.calvolio.andr.entity.jpush.VideoExtContent;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.otto.OttoBus;
import com.calvolio.andr.external.otto.eventbusdata.MainConversationData;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.base.BaseActivity;
import com.calvolio.andr.popon.chatuser.imagepager.ImagePagerActivity;
import com.calvolio.andr.popon.common.AboutPrivateActivity;
import com.calvolio.andr.popon.getchatpal.MatchChatPalActivity;
import com.calvolio.andr.popon.myjewel.MyJewelActivity;
import com.calvolio.andr.popon.subscribe.mysubscribe.MySubscribeActivity;
import com.calvolio.andr.popon.subscribe.mysubscribedate.MySubscribeDateActivity;
import com.calvolio.andr.popon.subscribe.tutorlist.TutorListActivity;
import com.calvolio.andr.popon.tutorkitshow.TutorKitShowActivity;
import com.calvolio.andr.popon.video.detail.VideoDetailRemarkFragment;
import com.calvolio.andr.popon.video.detail.VideoDetailRepeatragment;
import com.calvolio.andr.popon.video.music.MusicVideoActivity;
import com.calvolio.andr.popon.video.myvideo.MyVideoActivity;
import com.calvolio.andr.popon.video.repeat.RemarkRepeatActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MediaUtil;
import com.calvolio.andr.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知
 */
public class NoticeActivity extends BaseActivity implements WDBroadcastReceiver.JPushMsgHandler, NoticeAdapter.OnCustomListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fra_empty)
    FrameLayout mFraEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rela_speaker)
    LinearLayout mRelaSpeaker;
    @BindView(R.id.img_speaker)
    ImageView mImgSpeaker;
    @BindView(R.id.tv_speaker)
    TextView mTvSpeaker;

    /**
     * Used only for the 200 ms buzz when the long-press action bar opens; cancelled and cleared in
     * onDestroy.
     */
    private Vibrator mVibrator;
    private NoticeAdapter mAdapter;
    private WrapContentLinearLayoutManager mManager;

    /**
     * Shared with the adapter. showJPushList replaces this list, so each change is followed by
     * refreshData or notifyDataSetChanged to keep the adapter on the same list.
     */
    private List<GDJPushInfo> mPushInfos = new ArrayList<>();

    /**
     * True while no voice clip is playing. It is set false when playback starts and set back to
     * true only by releaseResource.
     */
    private boolean mIsCompletion = true;
    /**
     * Taken from the voice icon of the tapped holder after it is set to voice_play_left.
     * releaseResource nulls it, which makes the next play read the drawable again.
     */
    private AnimationDrawable mAnimationDrawable;

    /**
     * Holder of the most recently tapped voice item; releaseResource resets its icon to the idle
     * image.
     */
    private NoticeAdapter.ItemVcViewHolder mViewHolder;
    private MediaUtil mediaUtil;
    /**
     * Adapter position of the last tapped voice item, or -1 before any tap. OnClickPlayVoice
     * compares against it to choose between toggling and switching items.
     */
    private int mClickVoicePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithSliding(R.layout.activity_notice);
        ButterKnife.bind(this);

        mToolbar.setTitle(getString(R.string.conversation_notice));
        setSupportActionBar(mToolbar);
        // Clears JPush's system notifications because the user is now viewing the notices.
        JPushInterface.clearAllNotifications(getApplicationContext());

        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        //初始化media
        initialMediaUtil();

        mManager = new WrapContentLinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(mManager);
        // The adapter starts with the empty initial list; showJPushList hands it the loaded one.
        mAdapter = new NoticeAdapter(this, mPushInfos);
        mAdapter.setCustomListener(this);
        // The adapter and layout manager must be set before showJPushList runs, because it scrolls
        // mManager and calls mAdapter.refreshData.
        mRecyclerView.setAdapter(mAdapter);

        // 显示通知列表
        showJPushList();

        // The handler list is static and shared, so the contains check keeps this activity from
        // being added twice.
        if (!WDBroadcastReceiver.jPushMsgHandlers.contains(this)) {
            WDBroadcastReceiver.jPushMsgHandlers.add(this);
        }

        // Resets the per-user counter, keyed by the login user id followed by
        // "jpush_new_msg_other"; for id 42 the key is "42jpush_new_msg_other".
        PreferenceUtils.setPrefInt(this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_other", 0);

    }

    /**
     * Does nothing beyond the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the counter again, since new pushes that arrived while the screen was open also
        // set it to 0 through onReceiveNewMsg.
        PreferenceUtils.setPrefInt(this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_other", 0);
        // The event carries "NoticeActivity" as its name so subscribers can tell which screen
        // closed.
        OttoBus.getInstance().post(new MainConversationData(NoticeActivity.class.getSimpleName()));

        // Removing the handler stops the receiver from calling onReceiveNewMsg on a destroyed
        // activity.
        if (WDBroadcastReceiver.jPushMsgHandlers != null && WDBroadcastReceiver.jPushMsgHandlers.contains(this)) {
            WDBroadcastReceiver.jPushMsgHandlers.remove(this);
        }

        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }

        // Stops and releases the player. Clearing the field makes releaseResource skip the player
        // if it is called afterwards.
        if (mediaUtil != null) {
            mediaUtil.stops();
            mediaUtil.release();
            mediaUtil = null;
        }

        if (null != mAnimationDrawable) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }

    }

    @Override
    public void onLongClickListener(View view, int position, String messageContent, String mGroupName, ImageView mImgPortrait) {
        showChildQuickActionBar(view, position, messageContent, mGroupName, mImgPortrait);
    }

    @Override
    public void onClickPicture(String uri) {
        if (CommonUtil.isNotFastDoubleClick()) {
            releaseResource();
            showImage(uri);
        }
    }

    @Override
    public void OnClickApplyTutorSuccess() {
        if (CommonUtil.isNotFastDoubleClick()) {
            releaseResource();
            TutorKitShowActivity.startTutorKitActivity(this);
        }
    }

    @Override
    public void OnClickToWebView(String url) {
        if (CommonUtil.isNotFastDoubleClick()) {
            releaseResource();
            AboutPrivateActivity.startActivity(this, "type_common", url);
        }
    }

    @Override
    public void OnClickPlayVoice(int position, String url) {
        if (CommonUtil.isNotFastDoubleClick()) {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (mPushInfos == null || mPushInfos.size() <= position) {
                return;
            }

            // Returns null when the item is not laid out on screen, and then nothing plays. Only
            // voice item holders are accepted.
            RecyclerView.ViewHolder viewholder = mRecyclerView.findViewHolderForAdapterPosition(position);
            if ((viewholder == null) || !(viewholder instanceof NoticeAdapter.ItemVcViewHolder)) {
                return;
            }
            // Reassigned before releaseResource runs, so the release below resets the new holder's
            // icon, not the old one.
            mViewHolder = (NoticeAdapter.ItemVcViewHolder) viewholder;

            if (mClickVoicePosition == position) {
                if (mIsCompletion) {
                    // Null after any release. voice_play_left must be an AnimationDrawable, or the
                    // cast fails.
                    if (mAnimationDrawable == null) {
                        mViewHolder.mImgVoice.setImageResource(R.drawable.voice_play_left);
                        mAnimationDrawable = (AnimationDrawable) mViewHolder.mImgVoice.getDrawable();
                    }
                    mAnimationDrawable.start();
                    startPlayRecord(url);
                    mIsCompletion = false;

                } else {
                    releaseResource();
                }
            } else {
                if (mClickVoicePosition != -1) {
                    // The previous item's icon is reset here by position, because mViewHolder
                    // already points at the new holder. If that item has scrolled off screen, the
                    // lookup returns null and it is skipped.
                    RecyclerView.ViewHolder previousHolder = mRecyclerView.findViewHolderForAdapterPosition(mClickVoicePosition);
                    if ((previousHolder != null) && (previousHolder instanceof NoticeAdapter.ItemVcViewHolder)) {
                        ((NoticeAdapter.ItemVcViewHolder) previousHolder).mImgVoice.setImageResource(R.drawable.voice_left_play3);
                    }
                }

                releaseResource();

                if (mAnimationDrawable == null) {
                    mViewHolder.mImgVoice.setImageResource(R.drawable.voice_play_left);
                    mAnimationDrawable = (AnimationDrawable) mViewHolder.mImgVoice.getDrawable();
                }
                mAnimationDrawable.start();
                startPlayRecord(url);

                mIsCompletion = false;
                // Stored only on a switch; in the same-item branch the position is already equal.
                mClickVoicePosition = position;
            }
        }
    }

    @Override
    public void OnLongClickPlayVoice() {
        final boolean isspeaker = PreferenceUtils.getPrefBoolean(WDApp.getInstance(), "is_speaker", true);
        String title[] = new String[1];
        if (isspeaker) {
            title[0] = getString(R.string.chat_use_head);
        } else {
            title[0] = getString(R.string.chat_use_speaker);
        }
        new AlertDialog.Builder(this).setItems(title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The only item has index 0. Choosing it flips the output mode on the player, if
                // the player still exists.
                if (which == 0) {
                    if (mediaUtil != null) {
                        mediaUtil.setmIsSpeaker(!isspeaker);
                    }
                }
                dialog.dismiss();
            }

        }).create().show();
    }

    @Override
    public void OnNoticeDetail(String type) {
        // Opens AboutPrivateActivity under "type_system_noti" with the notice type as its
        // argument, after stopping any voice.
        if (CommonUtil.isNotFastDoubleClick()) {
            releaseResource();
            AboutPrivateActivity.startActivity(this, "type_system_noti", type);
        }
    }

    @Override
    public void OnReScheduling(PushSubscribeContent content) {
        CourseDetailExtraInfo courseDetailExtraInfo = new CourseDetailExtraInfo();
        courseDetailExtraInfo.setMaterialId(content.maId);
        courseDetailExtraInfo.setBookingId(content.bkId);
        courseDetailExtraInfo.setDayTime(content.bkd);
        courseDetailExtraInfo.setMaterialName(content.maNa);
        courseDetailExtraInfo.setGroupId(content.gId);
        courseDetailExtraInfo.setPlanId(content.pId);
        courseDetailExtraInfo.setDuration(content.d);
        courseDetailExtraInfo.setPlaningScheduleId(content.psId);
        courseDetailExtraInfo.setSeriesResId(content.srId);
        TutorListActivity.startTutorListActivity(NoticeActivity.this, courseDetailExtraInfo);
    }

    @Override
    public void OnViewSchedulingA(PushSubscribeContent content) {
        MySubscribeActivity.startMySubscribeActivity(NoticeActivity.this);
    }

    @Override
    public void OnViewSchedulingB(PushSubscribeContent content) {
        MySubscribeDateActivity.startMySubscribeDateActivity(NoticeActivity.this);
    }

    @Override
    public void OnVideoAndRepeat(String dataType, String extContent) {
        VideoExtContent videoExtContent = null;
        if (!TextUtils.isEmpty(extContent)) {
            videoExtContent = new Gson().fromJson(extContent, VideoExtContent.class);

            if (TextUtils.equals("voct", dataType)) {
                // Both dialog fragments are shown under the same "dialog" tag, with an empty
                // second argument.
                VideoDetailRemarkFragment fragment = VideoDetailRemarkFragment.newInstance(videoExtContent.videoId, "");
                fragment.show(getSupportFragmentManager(), "dialog");

            } else if (TextUtils.equals("dbce", dataType)) {
                VideoDetailRepeatragment repeatragment = VideoDetailRepeatragment.newInstance(videoExtContent.videoId, "");
                repeatragment.show(getSupportFragmentManager(), "dialog");

            } else if (TextUtils.equals("aore", dataType)) {
                // Builds the music info field by field, mapping the audio-prefixed fields of
                // VideoExtContent onto AudioVtoInfo's plain names.
                VideoRecommendIndexResponse.AudioVtoInfo musicInfo = new VideoRecommendIndexResponse.AudioVtoInfo();
                musicInfo.coverUrl = videoExtContent.coverUrl;
                musicInfo.singerName = videoExtContent.singerName;
                musicInfo.referenceNum = videoExtContent.referenceNum;
                musicInfo.url = videoExtContent.audioUrl;
                musicInfo.name = videoExtContent.audioName;
                musicInfo.id = videoExtContent.audioId;
                musicInfo.duration = videoExtContent.audioDuration;
                musicInfo.type = videoExtContent.type;
                MusicVideoActivity.startMusicVideoActivity(this, musicInfo);
            } else if (TextUtils.equals("dbct", dataType)) {
                RemarkRepeatActivity.startRemarkRepeatActivity(this, videoExtContent.videoId, videoExtContent.dubbingId,
                        videoExtContent.videoCoverUrl, videoExtContent.videoDesc, 0, "");
            } else if (TextUtils.equals("vasn", dataType)
                    || TextUtils.equals("vasp", dataType)) {
                // Both types open the video list of the logged-in user.
                MyVideoActivity.startMyVideoActivity(this, WDApp.getInstance().getLoginUserId2());
            }
        }

        if (TextUtils.equals("rcvg", dataType)) {
            MyJewelActivity.startMyJewelActivity(this);
        }

    }

    @Override
    public void OnFindChatPal() {
        // Passes "notice" as the source string.
        MatchChatPalActivity.startMatchChatPalActivity(NoticeActivity.this, "notice");
    }

    @Override
    public void onReceiveNewMsg(String message) {
        if (!isFinishingActivity()) {

            PreferenceUtils.setPrefInt(this, WDApp.getInstance().getLoginUserId2() + "jpush_new_msg_other", 0);

            if (!TextUtils.isEmpty(message)) {
                WDApp.post2UIRunnable(new Runnable() {
                    @Override
                    public void run() {
                        JPushInterface.clearAllNotifications(getApplicationContext());
                    }
                });
                final GDJPushInfo gdjPushInfo = new GDJPushInfo();
                gdjPushInfo.setUser_id(WDApp.getInstance().getLoginUserId2());
                try {
                    JSONObject obj = new JSONObject(message);
                    // getString throws JSONException when a key is missing, so a message lacking
                    // any of these five keys is logged and dropped.
                    String msg_type = obj.getString("msg_type");
                    String source = obj.getString("source");
                    String send_time = obj.getString("send_time");
                    String data = obj.getString("data");
                    String duration = obj.getString("duration");

                    // Uses the same type filter as showJPushList, so filtered notices are never
                    // shown, whether loaded or live.
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject dataOb = new JSONObject(data);
                        if (dataOb.has("type")) {
                            String dataType = dataOb.getString("type");
                            if (NoticeConstants.isTeaNotice(dataType)
                                    || NoticeConstants.isStuNotice(dataType)
                                    || NoticeConstants.isTribeNotice(dataType)) {
                                return;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(msg_type)) {
                        gdjPushInfo.setMsg_type(msg_type);
                    }
                    if (!TextUtils.isEmpty(source)) {
                        gdjPushInfo.setSource(source);
                    }
                    // An empty send_time becomes the current time in seconds. For example,
                    // 1700000000123 ms gives "1700000000", the same string form as a parsed value.
                    gdjPushInfo.setSend_time((TextUtils.isEmpty(send_time)
                            ? (System.currentTimeMillis() / 1000) : Long.parseLong(send_time)) + "");
                    if (!TextUtils.isEmpty(data)) {
                        gdjPushInfo.setData(data);
                    }
                    if (!TextUtils.isEmpty(duration)) {
                        gdjPushInfo.setDuration(duration);
                    }

                    // Covers the case where showJPushList left the list null; the new list is
                    // handed to the adapter by refreshData below.
                    if (mPushInfos == null) {
                        mPushInfos = new ArrayList<>();
                    }

                    // The list change and the visibility switch run together on the UI thread, so
                    // the adapter never sees the list change off that thread.
                    WDApp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mFraEmpty.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);

                            mPushInfos.add(gdjPushInfo);
                            // Keeps the newest notice, which sits at the end of the list, in view
                            // with a 50-pixel offset. The adapter is handed the list, which may be
                            // the one made above.
                            mManager.scrollToPositionWithOffset(mPushInfos.size() - 1, 50);
                            mAdapter.refreshData(mPushInfos);
                        }
                    });

                } catch (JSONException e) {
                    L.e(TAG, "onReceive: ", e);
                }
            }
        }
    }

    /**
     * 显示QuickActionBar
     *
     * @param view
     */
    private void showChildQuickActionBar(View view, final int position, final String messageContent, String mGroupName, ImageView mImgPortrait) {

        // Action ids are used as the switch keys below: 0 for copy, 1 for delete.
        final QuickAction mQuickAction = new QuickAction(this, 0);
        // Create quick action items
        //复制
        if (!TextUtils.isEmpty(messageContent) && mImgPortrait != null) {
            // Copy is offered only for non-empty text with a portrait view, so a notice without
            // them shows only delete.
            Drawable icCopy = ContextCompat.getDrawable(this, R.drawable.chat_copy);
            final QuickActionItem copyItem = new QuickActionItem(0, icCopy);
            // Add action items into QuickAction
            mQuickAction.addActionItem(copyItem);
        }

        //删除
        Drawable icDelete = ContextCompat.getDrawable(this, R.drawable.chat_del);
        // Delete is always offered.
        final QuickActionItem deleteItem = new QuickActionItem(1, icDelete);
        mQuickAction.addActionItem(deleteItem);

        //震动提醒
        mVibrator.vibrate(200);
        // Set listener for quick action item click
        mQuickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {

                switch (actionId) {
                    case 0:
                        copyFromEditText(messageContent);
                        break;
                    case 1:
                        removeMessage(position);
                        break;
                }

            }
        });

        mQuickAction.show(view);
    }

    private void copyFromEditText(String messageContent) {
        // Puts the text on the system clipboard as plain text labelled "simple text", then shows a
        // confirmation toast.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("simple text", messageContent));
        showToastByID(R.string.chat_adapter_copy_tip);
    }

    private void removeMessage(int position) {
        // Returns early when the position is past the end, for example if the list shrank after
        // the action bar opened.
        if (mPushInfos == null || mPushInfos.size() <= position) {
            return;
        }
        final GDJPushInfo gdJPushInfo = mPushInfos.get(position);
        // Removes the item by object, then refreshes the whole list because positions after it
        // shift.
        mPushInfos.remove(gdJPushInfo);
        mAdapter.notifyDataSetChanged();

        // The storage delete runs on a worker thread; failures are only logged, so the item may
        // stay in storage.
        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    GDJPushSvr.getInstance(NoticeActivity.this).deleteRequest(gdJPushInfo);
                } catch (Exception e) {
                    L.e(com.calvolio.andr.corelib.base.BaseActivity.TAG, "run: removeMessage", e);
                }
            }
        });
    }

    /**
     * 显示大图
     *
     * @param imageUri
     */
    private void showImage(String imageUri) {
        // Collects every system image notice's URL in list order and finds the index of the tapped
        // URL among them. It then opens ImagePagerActivity at that index. Any parse failure is
        // printed and no viewer opens.
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }

        try {

            if (mPushInfos == null || mPushInfos.size() <= 0) {
                return;
            }

            StringBuilder stringBuilder = new StringBuilder();
            int position = -1;
            int Image_Position = -1;
            for (int i = 0; i < mPushInfos.size(); i++) {
                GDJPushInfo pushInfo = mPushInfos.get(i);
                if (pushInfo != null && "SystemNotice".equals(pushInfo.getSource())
                        && "ImgMsg".equals(pushInfo.getMsg_type())) {
                    // position counts only system image notices with an image, so Image_Position
                    // is an index among the URLs collected, not an index into mPushInfos.
                    JSONObject obj = new JSONObject(pushInfo.getData());
                    if (obj.has("imageUri")) {
                        position++;
                        String url = obj.getString("imageUri");
                        // If the same URL occurs more than once, the last match wins.
                        if (TextUtils.equals(url, imageUri)) {
                            Image_Position = position;
                        }
                        // Each URL is followed by "," and ";". Dropping the final character and
                        // splitting on ";" gives one array entry per collected URL.
                        stringBuilder.append(obj.getString("imageUri"));
                        stringBuilder.append(",");
                        stringBuilder.append(";");
                    }
                }
            }

            // The tapped URL was not among the system image notices, so there is nothing to page
            // through.
            if (Image_Position < 0) {
                return;
            }

            if (stringBuilder.length() > 1) {
                String[] allImages = stringBuilder.substring(0, stringBuilder.length() - 1).split(";");//不解析最后的
                Intent imageIntent = new Intent(this, ImagePagerActivity.class);
                imageIntent.putExtra("image_urls", allImages);
                imageIntent.putExtra("image_index", Image_Position);
                startActivity(imageIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示通知列表
     */
    private void showJPushList() {
        // This replaces the list the adapter was built with in onCreate, so refreshData below must
        // hand it the new one. Later adds and removes act on this list. If it comes back null,
        // onReceiveNewMsg creates a new list and hands it to the adapter.
        mPushInfos = GDJPushSvr.getInstance(NoticeActivity.this).loadJPushByUseId(WDApp.getInstance().getLoginUserId2());
        // Notices are filtered one by one. A notice whose data fails to parse keeps its place,
        // because the exception is swallowed after it.hasNext and it.next have already run.
        if (mPushInfos != null && mPushInfos.size() > 0) {
            //筛选
            Iterator<GDJPushInfo> it = mPushInfos.iterator();
            while (it.hasNext()) {
                try {
                    String data = it.next().getData();
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject dataOb = new JSONObject(data);
                        if (dataOb.has("type")) {
                            String dataType = dataOb.getString("type");
                            if (NoticeConstants.isTeaNotice(dataType)
                                    || NoticeConstants.isStuNotice(dataType)
                                    || NoticeConstants.isTribeNotice(dataType)) {
                                it.remove();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            mFraEmpty.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            // Scrolls to the last notice with a 50-pixel offset, matching the live-push path.
            mManager.scrollToPositionWithOffset(mPushInfos.size() - 1, 50);

            if (mAdapter != null) {
                mAdapter.refreshData(mPushInfos);
            }
        } else {
            // A null or empty result shows the empty view instead of the list.
            mFraEmpty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void startPlayRecord(String url) {
        // Applies the current output mode, shows the speaker bar with that mode, then starts the
        // URL. mediaUtil is non-null here from onCreate until onDestroy.
        mediaUtil.setSpeaker();
        onChangeSpeaker(true, mediaUtil.ismIsSpeaker());
        mediaUtil.startsWithURL(url);
    }

    /**
     * 释放资源
     */
    public void releaseResource() {
        // Called before navigation, on a second tap of a playing item, on a switch of items and
        // when playback completes. It leaves the screen idle: flag reset, playback stopped,
        // speaker bar hidden and icon restored.
        mIsCompletion = true;
        if (mediaUtil != null) {
            mediaUtil.stops();
            onChangeSpeaker(false, mediaUtil.ismIsSpeaker());
        }
        if (null != mAnimationDrawable) {
            mAnimationDrawable.stop();
            // Nulled so the next play reads the drawable again from a freshly set icon.
            mAnimationDrawable = null;
        }

        if (mViewHolder != null) {
            mViewHolder.mImgVoice.setImageResource(R.drawable.voice_left_play3);
        }
    }

    /**
     * 初始化media
     */
    private void initialMediaUtil() {
        // Wires the one player used for all voice items. On error it stops and resets; on
        // completion releaseResource returns the list icon and flags to idle.
        mediaUtil = new MediaUtil();
        mediaUtil.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                if (mediaUtil.isPlaying()) {
                    mediaUtil.stops();
                }
                mediaUtil.reset();
                return false;
            }
        });
        mediaUtil.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releaseResource();
            }
        });
    }

    /**
     * Returns early if any bound speaker view is null. isSpeaker picks the speaker or earpiece
     * icon and text; isShow shows or hides the bar.
     */
    public void onChangeSpeaker(boolean isShow, boolean isSpeaker) {
        if (mRelaSpeaker == null || mImgSpeaker == null || mTvSpeaker == null) {
            return;
        }

        if (isSpeaker) {
            mImgSpeaker.setImageResource(R.drawable.chat_speaker);
            mTvSpeaker.setText(getString(R.string.chat_use_speaker));
        } else {
            mImgSpeaker.setImageResource(R.drawable.chat_head);
            mTvSpeaker.setText(getString(R.string.chat_use_head));
        }

        if (isShow) {
            mRelaSpeaker.setVisibility(View.VISIBLE);
        } else {
            mRelaSpeaker.setVisibility(View.GONE);
        }
    }
}
