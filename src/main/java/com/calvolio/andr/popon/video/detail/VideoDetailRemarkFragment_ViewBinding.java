/*
 * Looks up the fragment's views by id inside the given layout root, stores them in the fragment's
 * fields, and routes clicks on nine of them to the fragment's single onViewClicked handler. The
 * constructor does all of the binding at once and is marked for the UI thread. unbind later clears
 * every field and listener that the constructor set. Each binding can be undone only once, since
 * the instance keeps a single target and refuses a second unbind.
 */
package com.calvolio.andr.popon.video.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.NoScrollRecyclerView;
import com.calvolio.andr.popon.R;

/**
 * Binding object for one fragment and one view hierarchy; the fragment keeps the instance so that
 * unbind can be called when its views are no longer used.
 */
public class VideoDetailRemarkFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    private VideoDetailRemarkFragment target;

    /**
     * Clickable views are kept here so that unbind can detach their listeners; img_down has no
     * fragment field, so viewImgDown is the only handle to it.
     */
    private View viewImgShare;
    private View viewTvFollow;
    private View viewTvFollowed;
    private View viewTvCheckMore;
    private View viewTvRemarkNull;
    private View viewTvLoadFail;
    private View viewTvComment;
    private View viewImgSend;
    private View viewImgDown;

    @UiThread
    public VideoDetailRemarkFragment_ViewBinding(final VideoDetailRemarkFragment target, View source) {
        this.target = target;

        target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
        View view;
        // A view that is both a field and a click target is found once without a type, cast
        // separately, and the untyped reference is kept so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'onViewClicked'");
        target.mImgShare = Utils.castView(view, R.id.img_share, "field 'mImgShare'", ImageView.class);
        viewImgShare = view;
        // The debouncing listener ignores a click on any debounced view until a re-enable that the
        // previous click posted to the main thread has run, so a fast double tap calls
        // onViewClicked once. All bound views share this handler, which has to tell them apart by
        // the id of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFraContent = Utils.findRequiredViewAsType(source, R.id.fra_content, "field 'mFraContent'", FrameLayout.class);
        target.mImgCreatAvatar = Utils.findRequiredViewAsType(source, R.id.img_creat_avatar, "field 'mImgCreatAvatar'", CircleImageView.class);
        target.mTvCreatName = Utils.findRequiredViewAsType(source, R.id.tv_creat_name, "field 'mTvCreatName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onViewClicked'");
        target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
        viewTvFollow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_followed, "field 'mTvFollowed' and method 'onViewClicked'");
        target.mTvFollowed = Utils.castView(view, R.id.tv_followed, "field 'mTvFollowed'", TextView.class);
        viewTvFollowed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRvRemark = Utils.findRequiredViewAsType(source, R.id.rv_remark, "field 'mRvRemark'", NoScrollRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_check_more, "field 'mTvCheckMore' and method 'onViewClicked'");
        target.mTvCheckMore = Utils.castView(view, R.id.tv_check_more, "field 'mTvCheckMore'", TextView.class);
        viewTvCheckMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mPbMore = Utils.findRequiredViewAsType(source, R.id.pb_more, "field 'mPbMore'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_remark_null, "field 'mTvRemarkNull' and method 'onViewClicked'");
        target.mTvRemarkNull = Utils.castView(view, R.id.tv_remark_null, "field 'mTvRemarkNull'", TextView.class);
        viewTvRemarkNull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRecruitTips = Utils.findRequiredViewAsType(source, R.id.tv_recruit_tips, "field 'mTvRecruitTips'", TextView.class);
        target.mRvKit = Utils.findRequiredViewAsType(source, R.id.rv_kit, "field 'mRvKit'", RecyclerView.class);
        // Bound as a plain View with no cast, so any view class under this id is accepted.
        target.mVLineKit = Utils.findRequiredView(source, R.id.v_line_kit, "field 'mVLineKit'");
        target.mRvActivities = Utils.findRequiredViewAsType(source, R.id.rv_activities, "field 'mRvActivities'", NoScrollRecyclerView.class);
        target.mNestedscrollview = Utils.findRequiredViewAsType(source, R.id.nestedscrollview, "field 'mNestedscrollview'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_load_fail, "field 'mTvLoadFail' and method 'onViewClicked'");
        target.mTvLoadFail = Utils.castView(view, R.id.tv_load_fail, "field 'mTvLoadFail'", TextView.class);
        viewTvLoadFail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.tv_comment, "field 'mTvComment' and method 'onViewClicked'");
        target.mTvComment = Utils.castView(view, R.id.tv_comment, "field 'mTvComment'", TextView.class);
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_send, "field 'mImgSend' and method 'onViewClicked'");
        target.mImgSend = Utils.castView(view, R.id.img_send, "field 'mImgSend'", ImageView.class);
        viewImgSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRelaComment = Utils.findRequiredViewAsType(source, R.id.rela_comment, "field 'mRelaComment'", RelativeLayout.class);
        // Only a click target: the fragment has no field for img_down, so unbind clears nothing
        // for it except viewImgDown.
        view = Utils.findRequiredView(source, R.id.img_down, "method 'onViewClicked'");
        viewImgDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Call this once, after the views are no longer used; a second call throws
     * IllegalStateException because target is already null. Subclasses that override it must call
     * super, as CallSuper requires.
     */
    @Override
    @CallSuper
    public void unbind() {
        VideoDetailRemarkFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above trips on any later call.
        this.target = null;
        // Nulling the fragment's view fields lets the old view tree be collected while the
        // fragment instance lives on.
        target.mLlAll = null;
        target.mImgShare = null;
        target.mFraContent = null;
        target.mImgCreatAvatar = null;
        target.mTvCreatName = null;
        target.mTvFollow = null;
        target.mTvFollowed = null;
        target.mRvRemark = null;
        target.mTvCheckMore = null;
        target.mPbMore = null;
        target.mTvRemarkNull = null;
        target.mTvRecruitTips = null;
        target.mRvKit = null;
        target.mVLineKit = null;
        target.mRvActivities = null;
        target.mNestedscrollview = null;
        target.mTvLoadFail = null;
        target.mProgressBar = null;
        target.mTvComment = null;
        target.mImgSend = null;
        target.mRelaComment = null;

        // Removing the listeners drops the anonymous listeners that captured target, so the views
        // no longer hold the fragment; nulling each reference then releases the views from this
        // binding as well.
        viewImgShare.setOnClickListener(null);
        viewImgShare = null;
        viewTvFollow.setOnClickListener(null);
        viewTvFollow = null;
        viewTvFollowed.setOnClickListener(null);
        viewTvFollowed = null;
        viewTvCheckMore.setOnClickListener(null);
        viewTvCheckMore = null;
        viewTvRemarkNull.setOnClickListener(null);
        viewTvRemarkNull = null;
        viewTvLoadFail.setOnClickListener(null);
        viewTvLoadFail = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
        viewImgSend.setOnClickListener(null);
        viewImgSend = null;
        viewImgDown.setOnClickListener(null);
        viewImgDown = null;
    }
}
