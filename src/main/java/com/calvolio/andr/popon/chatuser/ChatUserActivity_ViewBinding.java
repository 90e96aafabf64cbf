/*
 * Binds the views of the ChatUserActivity layout into the activity's fields and routes clicks on
 * the send, record, face and more icons to the activity's onClick. Binding can target the whole
 * window or a given source view, and all lookups happen in the constructor. unbind clears every
 * field it set and detaches all four listeners. It may run only once per binding.
 */
package com.calvolio.andr.popon.chatuser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.mm.MMPullDownView;
import com.calvolio.andr.popon.R;

public class ChatUserActivity_ViewBinding implements Unbinder {
    private ChatUserActivity target;

    /**
     * The four clickable views are kept here so unbind can detach their listeners after the
     * activity's fields are cleared.
     */
    private View mIvSendView;
    private View mIvRecordView;
    private View mIvFaceView;
    private View mIvMoreView;

    @UiThread
    public ChatUserActivity_ViewBinding(ChatUserActivity target) {
        // Searches the window's decor view, so setContentView must already have run or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatUserActivity_ViewBinding(final ChatUserActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view is of another type; the
        // quoted text names the field in the message.
        target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtChatMsg = Utils.findRequiredViewAsType(source, R.id.edt_chat_msg, "field 'mEdtChatMsg'", EditText.class);
        // Send, record, face and more all call the same onClick, so the activity must branch on
        // the clicked view's id.
        mIvSendView = Utils.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onClick'");
        target.mIvSend = Utils.castView(mIvSendView, R.id.iv_send, "field 'mIvSend'", ImageView.class);
        // The debouncing listener drops rapid repeat taps before the activity's handler runs.
        mIvSendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        mIvRecordView = Utils.findRequiredView(source, R.id.iv_record, "field 'mIvRecord' and method 'onClick'");
        target.mIvRecord = Utils.castView(mIvRecordView, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
        mIvRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        mIvFaceView = Utils.findRequiredView(source, R.id.iv_face, "field 'mIvFace' and method 'onClick'");
        target.mIvFace = Utils.castView(mIvFaceView, R.id.iv_face, "field 'mIvFace'", ImageView.class);
        mIvFaceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        mIvMoreView = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
        target.mIvMore = Utils.castView(mIvMoreView, R.id.iv_more, "field 'mIvMore'", ImageView.class);
        mIvMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The view with id chat_pull_down_view must be an MMPullDownView, or the lookup throws.
        target.mChatPullDownView = Utils.findRequiredViewAsType(source, R.id.chat_pull_down_view, "field 'mChatPullDownView'", MMPullDownView.class);
        target.mLvChat = Utils.findRequiredViewAsType(source, R.id.lv_chat, "field 'mLvChat'", ListView.class);
        target.mFraRecordContainer = Utils.findRequiredViewAsType(source, R.id.fra_record_container, "field 'mFraRecordContainer'", FrameLayout.class);
        target.mFraFaceContainer = Utils.findRequiredViewAsType(source, R.id.fra_face_container, "field 'mFraFaceContainer'", FrameLayout.class);
        target.mFraMoreContainer = Utils.findRequiredViewAsType(source, R.id.fra_more_container, "field 'mFraMoreContainer'", FrameLayout.class);
        target.mImgSpeaker = Utils.findRequiredViewAsType(source, R.id.img_speaker, "field 'mImgSpeaker'", ImageView.class);
        target.mTvSpeaker = Utils.findRequiredViewAsType(source, R.id.tv_speaker, "field 'mTvSpeaker'", TextView.class);
        // rela_speaker is bound as a LinearLayout, so the layout must declare that type or a
        // subclass of it.
        target.mRelaSpeaker = Utils.findRequiredViewAsType(source, R.id.rela_speaker, "field 'mRelaSpeaker'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatUserActivity target = this.target;
        // A second unbind throws here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are cleared, the activity no longer references the views bound above.
        target.mLlAll = null;
        target.mToolbar = null;
        target.mEdtChatMsg = null;
        target.mIvSend = null;
        target.mIvRecord = null;
        target.mIvFace = null;
        target.mIvMore = null;
        target.mChatPullDownView = null;
        target.mLvChat = null;
        target.mFraRecordContainer = null;
        target.mFraFaceContainer = null;
        target.mFraMoreContainer = null;
        target.mImgSpeaker = null;
        target.mTvSpeaker = null;
        target.mRelaSpeaker = null;

        // Detaching the listeners removes the views' references to the anonymous listeners, which
        // hold the activity.
        mIvSendView.setOnClickListener(null);
        mIvSendView = null;
        mIvRecordView.setOnClickListener(null);
        mIvRecordView = null;
        mIvFaceView.setOnClickListener(null);
        mIvFaceView = null;
        mIvMoreView.setOnClickListener(null);
        mIvMoreView = null;
    }
}
