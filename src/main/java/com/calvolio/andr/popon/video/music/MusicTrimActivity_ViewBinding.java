/*
 * Connects MusicTrimActivity's bound fields to views found by id in a source view, casting each to
 * its field's type. It also routes clicks on the cancel and confirm images to onViewClicked. The
 * one-argument constructor uses the activity window's decor view as the source. unbind clears
 * every field and both click listeners, and can succeed only once.
 */
package com.calvolio.andr.popon.video.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.external.qiniu.ObservableHorizontalScrollView;
import com.calvolio.andr.popon.R;

public class MusicTrimActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the bindings as cleared.
     */
    private MusicTrimActivity target;

    /**
     * Kept so unbind can detach the click listeners.
     */
    private View imgCancelView;
    private View confirmView;

    @UiThread
    public MusicTrimActivity_ViewBinding(MusicTrimActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MusicTrimActivity_ViewBinding(MusicTrimActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description if the id is absent or the view has
        // another type.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableHorizontalScrollView.class);
        target.mScrollViewGray = Utils.findRequiredViewAsType(source, R.id.scroll_view22, "field 'mScrollViewGray'", ObservableHorizontalScrollView.class);
        target.mIvYingLangBlue = Utils.findRequiredViewAsType(source, R.id.iv_yinlang_blue, "field 'mIvYingLangBlue'", ImageView.class);
        target.mIvYingLangWhite = Utils.findRequiredViewAsType(source, R.id.iv_yinlang_white, "field 'mIvYingLangWhite'", ImageView.class);
        target.mIvYingLangGray = Utils.findRequiredViewAsType(source, R.id.iv_yinlang_gray, "field 'mIvYingLangGray'", ImageView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", VideoView.class);
        View view;
        // Looked up as a plain View first, so the same instance is cast, given the listener and
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.img_cancel, "field 'mImgCancel' and method 'onViewClicked'");
        target.mImgCancel = Utils.castView(view, R.id.img_cancel, "field 'mImgCancel'", ImageView.class);
        imgCancelView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, then forwards
        // the rest to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_confirm, "field 'mImgConfirm' and method 'onViewClicked'");
        target.mImgConfirm = Utils.castView(view, R.id.ic_confirm, "field 'mImgConfirm'", ImageView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'mTvBeginTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        target.mImgMusicCover = Utils.findRequiredViewAsType(source, R.id.img_music_cover, "field 'mImgMusicCover'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicTrimActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mScrollViewGray = null;
        target.mIvYingLangBlue = null;
        target.mIvYingLangWhite = null;
        target.mIvYingLangGray = null;
        target.mVideoView = null;
        target.mImgCancel = null;
        target.mImgConfirm = null;
        target.mTvBeginTime = null;
        target.mTvEndTime = null;
        target.mImgMusicCover = null;

        // Detaching the listeners stops clicks from reaching the activity after unbinding.
        imgCancelView.setOnClickListener(null);
        imgCancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
