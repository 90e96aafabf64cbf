/*
 * Binds DynamicPublishActivity's views. The constructor looks up nineteen views into the
 * activity's fields and hooks nine views' clicks to the activity's single onClick; unbind undoes
 * both. Each clickable view is also kept in a field here so that unbind can remove its listener.
 * Binding needs the activity's layout already set, and unbind may run only once, because a second
 * call throws.
 */
package com.calvolio.andr.popon.dynamicpublish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.corelib.widget.ScrollEditText;
import com.calvolio.andr.popon.R;

/**
 * ButterKnife binding for DynamicPublishActivity: finds its views in the screen and wires its clicks.
 */
public class DynamicPublishActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is non-null from construction until unbind, which uses null to detect
     * a repeat call.
     */
    private DynamicPublishActivity target;
    /**
     * These are the views that carry a click listener, held so that unbind can detach each one.
     * rela_all_content is held only here, because the activity has no field for it.
     */
    private View viewRelaAllContent;
    private View viewImgPublishPicture;
    private View viewTvPublishLocation;
    private View viewImgPublishFace;
    private View viewImgPublishVoice;
    private View viewImgPublishCourse;
    private View viewTvPublishPermission;
    private View viewRelaVoiceContent;
    private View viewImgVoiceDelete;

    @UiThread
    public DynamicPublishActivity_ViewBinding(DynamicPublishActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicPublishActivity_ViewBinding(final DynamicPublishActivity target, View source) {
        this.target = target;

        // One holder is reused for each click view in turn, and its value is copied into that
        // view's own field before the next lookup overwrites it.
        View view;
        // ButterKnife's findRequiredViewAsType throws if the id is absent under source or the view
        // is not of the given class; the quoted text names the field in that message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_images, "field 'mRecyclerView'", NoScrollRecyclerView.class);
        target.mTvPublishLocation = Utils.findRequiredViewAsType(source, R.id.tv_publish_location, "field 'mTvPublishLocation'", TextView.class);
        target.mTvPublishPermission = Utils.findRequiredViewAsType(source, R.id.tv_publish_permission, "field 'mTvPublishPermission'", TextView.class);
        target.mTvPublishWordNum = Utils.findRequiredViewAsType(source, R.id.tv_publish_word_num, "field 'mTvPublishWordNum'", TextView.class);
        target.mImgPublishVoice = Utils.findRequiredViewAsType(source, R.id.img_publish_voice, "field 'mImgPublishVoice'", ImageView.class);
        target.mImgPublishPicture = Utils.findRequiredViewAsType(source, R.id.img_publish_picture, "field 'mImgPublishPicture'", ImageView.class);
        target.mImgPublishCourse = Utils.findRequiredViewAsType(source, R.id.img_publish_course, "field 'mImgPublishCourse'", ImageView.class);
        target.mImgPublishFace = Utils.findRequiredViewAsType(source, R.id.img_publish_face, "field 'mImgPublishFace'", ImageView.class);
        target.mFLayoutEmoji = Utils.findRequiredViewAsType(source, R.id.flayout_emoji, "field 'mFLayoutEmoji'", FrameLayout.class);
        target.mFLayoutVideo = Utils.findRequiredViewAsType(source, R.id.flayout_video, "field 'mFLayoutVideo'", FrameLayout.class);
        target.mEdtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'mEdtContent'", ScrollEditText.class);
        target.mRelaVoiceContent = Utils.findRequiredViewAsType(source, R.id.rela_voice_content, "field 'mRelaVoiceContent'", RelativeLayout.class);
        target.mImgVoiceAnim = Utils.findRequiredViewAsType(source, R.id.img_voice_anim, "field 'mImgVoiceAnim'", ImageView.class);
        target.mImgVoiceLine = Utils.findRequiredViewAsType(source, R.id.img_voice_line, "field 'mImgVoiceLine'", ImageView.class);
        target.mImgVoiceState = Utils.findRequiredViewAsType(source, R.id.img_voice_state, "field 'mImgVoiceState'", ImageView.class);
        target.mImgVoiceDelete = Utils.findRequiredViewAsType(source, R.id.img_voice_delete, "field 'mImgVoiceDelete'", ImageView.class);
        target.mTvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'mTvVoiceTime'", TextView.class);
        target.mLayoutVoiceContent = Utils.findRequiredViewAsType(source, R.id.layout_voice_content, "field 'mLayoutVoiceContent'", LinearLayout.class);

        // Every click below calls the same target.onClick(View), so the activity must tell the
        // nine sources apart by view id. ButterKnife's debouncing listener drops further taps, on
        // any of these views, until the main thread has run the re-enable step posted by the
        // previous tap.
        view = Utils.findRequiredView(source, R.id.rela_all_content, "method 'onClick'");
        viewRelaAllContent = view;
        // The anonymous listener captures the final target, so the view keeps the activity
        // reachable until unbind clears the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, passed on unchanged so that onClick can switch on its id.
                target.onClick(p0);
            }
        });
        // img_publish_picture was already bound as mImgPublishPicture above. This second lookup
        // returns that same view, which now also gets a listener.
        view = Utils.findRequiredView(source, R.id.img_publish_picture, "method 'onClick'");
        viewImgPublishPicture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_location, "method 'onClick'");
        viewTvPublishLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_publish_face, "method 'onClick'");
        viewImgPublishFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_publish_voice, "method 'onClick'");
        viewImgPublishVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_publish_course, "method 'onClick'");
        viewImgPublishCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_permission, "method 'onClick'");
        viewTvPublishPermission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rela_voice_content, "method 'onClick'");
        viewRelaVoiceContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_voice_delete, "method 'onClick'");
        viewImgVoiceDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads and clears this.target first, so a second unbind finds null and throws
        // IllegalStateException instead of clearing the fields twice.
        DynamicPublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each of the nineteen fields set in the constructor, so the activity stops holding
        // views after unbinding.
        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mTvPublishLocation = null;
        target.mTvPublishPermission = null;
        target.mTvPublishWordNum = null;
        target.mImgPublishVoice = null;
        target.mImgPublishPicture = null;
        target.mImgPublishCourse = null;
        target.mImgPublishFace = null;
        target.mFLayoutEmoji = null;
        target.mFLayoutVideo = null;
        target.mEdtContent = null;
        target.mRelaVoiceContent = null;
        target.mImgVoiceAnim = null;
        target.mImgVoiceLine = null;
        target.mImgVoiceState = null;
        target.mImgVoiceDelete = null;
        target.mTvVoiceTime = null;
        target.mLayoutVoiceContent = null;
        // Removing each listener drops the anonymous class's reference to the activity. The view
        // field is nulled after that.
        viewRelaAllContent.setOnClickListener(null);
        viewRelaAllContent = null;
        viewImgPublishPicture.setOnClickListener(null);
        viewImgPublishPicture = null;
        viewTvPublishLocation.setOnClickListener(null);
        viewTvPublishLocation = null;
        viewImgPublishFace.setOnClickListener(null);
        viewImgPublishFace = null;
        viewImgPublishVoice.setOnClickListener(null);
        viewImgPublishVoice = null;
        viewImgPublishCourse.setOnClickListener(null);
        viewImgPublishCourse = null;
        viewTvPublishPermission.setOnClickListener(null);
        viewTvPublishPermission = null;
        viewRelaVoiceContent.setOnClickListener(null);
        viewRelaVoiceContent = null;
        viewImgVoiceDelete.setOnClickListener(null);
        viewImgVoiceDelete = null;
    }
}
