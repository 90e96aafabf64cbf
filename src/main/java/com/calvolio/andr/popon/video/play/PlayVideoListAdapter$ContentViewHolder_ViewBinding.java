/*
 * Attaches each view field of a video row holder to the matching view in the inflated row, and
 * detaches them again on unbind. The constructor looks up each field by its layout id through
 * Utils.findRequiredViewAsType, which fails if that view is missing or has another type. unbind()
 * nulls the same fields and the stored target, so each binding can be unbound only once. The field
 * set here must stay in step with the @BindView fields of the holder.
 */
package com.calvolio.andr.popon.video.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.popon.R;

/**
 * 视频对应的ViewHolder的视图绑定
 */
public class PlayVideoListAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; it becomes null once unbind() runs, which is how a second
     * unbind is detected.
     */
    private PlayVideoListAdapter.ContentViewHolder target;

    /**
     * Runs on the UI thread. source is the row root that each id lookup searches beneath, and the
     * quoted field name is used only in the error message for a missing or mistyped view.
     */
    @UiThread
    public PlayVideoListAdapter$ContentViewHolder_ViewBinding(PlayVideoListAdapter.ContentViewHolder target, View source) {
        this.target = target;

        // The texture view that plays the clip; the adapter later hands it the row's progress bar
        // and cover image.
        target.mPlVideoView = Utils.findRequiredViewAsType(source, R.id.pl_video_texture_view, "field 'mPlVideoView'", PLVideoTextureView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mTvMusic = Utils.findRequiredViewAsType(source, R.id.tv_music, "field 'mTvMusic'", TextView.class);
        target.mCivAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'mCivAvatar'", CircleImageView.class);
        target.mImgFollow = Utils.findRequiredViewAsType(source, R.id.img_follow, "field 'mImgFollow'", ImageView.class);
        target.mTvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'mTvLike'", TextView.class);
        target.mTvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'mTvShare'", TextView.class);
        target.mImgStop = Utils.findRequiredViewAsType(source, R.id.img_stop, "field 'mImgStop'", ImageView.class);
        target.mPbVideoLoading = Utils.findRequiredViewAsType(source, R.id.pb_video_loading, "field 'mPbVideoLoading'", ProgressBar.class);
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
        target.mFraTopView = Utils.findRequiredViewAsType(source, R.id.fra_top_view, "field 'mFraTopView'", FrameLayout.class);
        target.mLlRepeatComment = Utils.findRequiredViewAsType(source, R.id.ll_repeat_comment, "field 'mLlRepeatComment'", LinearLayout.class);
        target.mImgRepeatComment = Utils.findRequiredViewAsType(source, R.id.img_repeat_comment, "field 'mImgRepeatComment'", ImageView.class);
        target.mTvRepeatNum = Utils.findRequiredViewAsType(source, R.id.tv_repeat_num, "field 'mTvRepeatNum'", TextView.class);
        target.mLlTopic = Utils.findRequiredViewAsType(source, R.id.ll_topic, "field 'mLlTopic'", LinearLayout.class);
        target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
        target.mLlTopicDesc = Utils.findRequiredViewAsType(source, R.id.ll_topic_desc, "field 'mLlTopicDesc'", LinearLayout.class);
        target.mTvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'mTvGift'", TextView.class);
        target.mTvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'mTvMatch'", TextView.class);
        target.mLayUserTag = Utils.findRequiredViewAsType(source, R.id.lay_user_tag, "field 'mLayUserTag'", FlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayVideoListAdapter.ContentViewHolder target = this.target;
        // A second call finds target already null and throws, so callers must unbind each binding
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its reference to the holder before clearing the holder's fields.
        this.target = null;

        // Each field assigned in the constructor is nulled here, so the holder stops referencing
        // the views of the discarded row.
        target.mPlVideoView = null;
        target.mTvName = null;
        target.mTvDescribe = null;
        target.mTvMusic = null;
        target.mCivAvatar = null;
        target.mImgFollow = null;
        target.mTvLike = null;
        target.mTvShare = null;
        target.mImgStop = null;
        target.mPbVideoLoading = null;
        target.mImgCover = null;
        target.mFraTopView = null;
        target.mLlRepeatComment = null;
        target.mImgRepeatComment = null;
        target.mTvRepeatNum = null;
        target.mLlTopic = null;
        target.mTvTopic = null;
        target.mLlTopicDesc = null;
        target.mTvGift = null;
        target.mTvMatch = null;
        target.mLayUserTag = null;
    }
}
