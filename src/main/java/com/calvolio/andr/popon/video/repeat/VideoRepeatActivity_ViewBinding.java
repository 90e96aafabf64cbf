/*
 * Binds the VideoRepeatActivity screen by looking up each layout view by id, casting it to the
 * declared widget type and storing it on the activity. The views cover the toolbar, the video
 * texture view with its loading bar and cover, the creator and follow controls, the repeat lists,
 * the kit and activity lists, and the bottom bar. Ten views also get a debounced click listener
 * that forwards to the activity's single onViewClicked method. The constructor must run before the
 * activity uses those fields. Unbind is allowed once: it nulls the fields, then detaches every
 * listener through references the binding kept for itself.
 */
package com.calvolio.andr.popon.video.repeat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.calvolio.andr.corelib.view.ExpandableTextView;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

public class VideoRepeatActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set in the constructor and cleared by unbind, so null here marks a
     * binding that has already been released.
     */
    private VideoRepeatActivity target;

    /**
     * These ten fields hold the clickable views apart from the activity's fields, so unbind can
     * still reach them to remove listeners; fraTopView has no activity field at all.
     */
    private View imgScreenView;
    private View imgCreatAvatarView;
    private View tvFollowView;
    private View tvFollowedView;
    private View tvCheckMoreView;
    private View tvLoadFailView;
    private View tvButtomLeftView;
    private View tvPartakeView;
    private View imgButtomRightView;
    private View fraTopView;

    @UiThread
    public VideoRepeatActivity_ViewBinding(VideoRepeatActivity target) {
        // Searches from the window's decor view, so it only succeeds after the activity has set
        // its content view; otherwise the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoRepeatActivity_ViewBinding(final VideoRepeatActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up untyped first so the same reference can
        // be cast for the field, saved for unbind and given a listener.
        View view;
        // findRequiredViewAsType both finds and casts; a missing id or a view of another class
        // throws an exception whose message includes the quoted field description.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mImgStop = Utils.findRequiredViewAsType(source, R.id.img_stop, "field 'mImgStop'", ImageView.class);
        target.mPlVideoTextureView = Utils.findRequiredViewAsType(source, R.id.pl_video_texture_view, "field 'mPlVideoTextureView'", PLVideoTextureView.class);
        target.mPbVideoLoading = Utils.findRequiredViewAsType(source, R.id.pb_video_loading, "field 'mPbVideoLoading'", ProgressBar.class);
        target.mImgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'mImgCover'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_screen, "field 'mImgScreen' and method 'onViewClicked'");
        target.mImgScreen = Utils.castView(view, R.id.img_screen, "field 'mImgScreen'", ImageView.class);
        imgScreenView = view;
        // The debouncing listener drops taps that arrive before the previous one has been handled,
        // so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener calls the same handler with the tapped view, so the activity must
                // tell the source apart by the view passed in.
                target.onViewClicked(v);
            }
        });
        target.mRelaTop = Utils.findRequiredViewAsType(source, R.id.rela_top, "field 'mRelaTop'", RelativeLayout.class);
        target.mNestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mNestedscrollview'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.img_creat_avatar, "field 'mImgCreatAvatar' and method 'onViewClicked'");
        // The avatar is typed as CircleImageView; if the layout's view with this id is another
        // class, the cast fails at bind time rather than at first use.
        target.mImgCreatAvatar = Utils.castView(view, R.id.img_creat_avatar, "field 'mImgCreatAvatar'", CircleImageView.class);
        imgCreatAvatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvCreatName = Utils.findRequiredViewAsType(source, R.id.tv_creat_name, "field 'mTvCreatName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
        target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        tvFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_followed, "field 'mTvFollowed' and method 'onViewClicked'");
        target.mTvFollowed = Utils.castView(view, R.id.tv_followed, "field 'mTvFollowed'", TextView.class);
        tvFollowedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mExpandTvVideo = Utils.findRequiredViewAsType(source, R.id.expand_tv_video, "field 'mExpandTvVideo'", ExpandableTextView.class);
        target.mLlRepeatContent = Utils.findRequiredViewAsType(source, R.id.ll_repeat_content, "field 'mLlRepeatContent'", LinearLayout.class);
        target.mTvRepeatNum = Utils.findRequiredViewAsType(source, R.id.tv_repeat_num, "field 'mTvRepeatNum'", TextView.class);
        target.mRvRepeatPeople = Utils.findRequiredViewAsType(source, R.id.rv_repeat_people, "field 'mRvRepeatPeople'", RecyclerView.class);
        // Cast to NoScrollRecyclerView rather than RecyclerView, so the activity field must be
        // declared as that type or a supertype of it.
        target.mRvRepeatPop = Utils.findRequiredViewAsType(source, R.id.rv_repeat_pop, "field 'mRvRepeatPop'", NoScrollRecyclerView.class);
        target.mTvRepeatPeopleNull = Utils.findRequiredViewAsType(source, R.id.tv_repeat_people_null, "field 'mTvRepeatPeopleNull'", TextView.class);
        target.mTvRepeatPopNull = Utils.findRequiredViewAsType(source, R.id.tv_repeat_pop_null, "field 'mTvRepeatPopNull'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_check_more, "field 'mTvCheckMore' and method 'onViewClicked'");
        target.mTvCheckMore = Utils.castView(view, R.id.tv_check_more, "field 'mTvCheckMore'", TextView.class);
        tvCheckMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mPbMore = Utils.findRequiredViewAsType(source, R.id.pb_more, "field 'mPbMore'", ProgressBar.class);
        target.mTvRecruitTips = Utils.findRequiredViewAsType(source, R.id.tv_recruit_tips, "field 'mTvRecruitTips'", TextView.class);
        // Bound as a plain View with no cast, so any widget type in the layout satisfies this
        // lookup.
        target.mVLineKit = Utils.findRequiredView(source, R.id.v_line_kit, "field 'mVLineKit'");
        target.mRvKit = Utils.findRequiredViewAsType(source, R.id.rv_kit, "field 'mRvKit'", RecyclerView.class);
        target.mRvActivities = Utils.findRequiredViewAsType(source, R.id.rv_activities, "field 'mRvActivities'", NoScrollRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onViewClicked'");
        target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
        tvLoadFailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mLayButtom = Utils.findRequiredViewAsType(source, R.id.lay_buttom, "field 'mLayButtom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_buttom_left, "field 'mTvButtomLeft' and method 'onViewClicked'");
        target.mTvButtomLeft = Utils.castView(view, R.id.tv_buttom_left, "field 'mTvButtomLeft'", TextView.class);
        tvButtomLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_partake, "field 'mTvPartake' and method 'onViewClicked'");
        target.mTvPartake = Utils.castView(view, R.id.tv_partake, "field 'mTvPartake'", TextView.class);
        tvPartakeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_buttom_right, "field 'mImgButtomRight' and method 'onViewClicked'");
        target.mImgButtomRight = Utils.castView(view, R.id.img_buttom_right, "field 'mImgButtomRight'", ImageView.class);
        imgButtomRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound only for clicks: the description names just the method, and the view is kept
        // solely in fraTopView, never assigned to the activity.
        view = Utils.findRequiredView(source, R.id.fra_top_view, "method 'onViewClicked'");
        fraTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRepeatActivity target = this.target;
        // Checking and clearing target first makes a second unbind throw here, instead of calling
        // setOnClickListener on the click views that were nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity must not use any of these fields after unbind, since each becomes null.
        target.mToolbar = null;
        target.mImgStop = null;
        target.mPlVideoTextureView = null;
        target.mPbVideoLoading = null;
        target.mImgCover = null;
        target.mImgScreen = null;
        target.mRelaTop = null;
        target.mNestedscrollview = null;
        target.mImgCreatAvatar = null;
        target.mTvCreatName = null;
        target.mTvFollow = null;
        target.mTvFollowed = null;
        target.mExpandTvVideo = null;
        target.mLlRepeatContent = null;
        target.mTvRepeatNum = null;
        target.mRvRepeatPeople = null;
        target.mRvRepeatPop = null;
        target.mTvRepeatPeopleNull = null;
        target.mTvRepeatPopNull = null;
        target.mTvCheckMore = null;
        target.mPbMore = null;
        target.mTvRecruitTips = null;
        target.mVLineKit = null;
        target.mRvKit = null;
        target.mRvActivities = null;
        target.mTvLoadFail = null;
        target.mProgressBar = null;
        target.mLayButtom = null;
        target.mTvButtomLeft = null;
        target.mTvPartake = null;
        target.mImgButtomRight = null;

        // Listeners are detached through the binding's own references, since the activity fields
        // were nulled above; each reference is cleared right after.
        imgScreenView.setOnClickListener(null);
        imgScreenView = null;
        imgCreatAvatarView.setOnClickListener(null);
        imgCreatAvatarView = null;
        tvFollowView.setOnClickListener(null);
        tvFollowView = null;
        tvFollowedView.setOnClickListener(null);
        tvFollowedView = null;
        tvCheckMoreView.setOnClickListener(null);
        tvCheckMoreView = null;
        tvLoadFailView.setOnClickListener(null);
        tvLoadFailView = null;
        tvButtomLeftView.setOnClickListener(null);
        tvButtomLeftView = null;
        tvPartakeView.setOnClickListener(null);
        tvPartakeView = null;
        imgButtomRightView.setOnClickListener(null);
        imgButtomRightView = null;
        // fraTopView has no activity field, so this is the only place its listener is removed.
        fraTopView.setOnClickListener(null);
        fraTopView = null;
    }
}
