/*
 * Binds the views of the topic-recommend layout into a TopicRecommendFragment's fields and routes
 * clicks on the start and more text views to the fragment's onClick. The constructor does all
 * lookups at once against the given source view. unbind later clears every field it set and
 * detaches both listeners. The two calls pair up: one binding per view hierarchy, unbound once,
 * and a second unbind throws.
 */
package com.calvolio.andr.popon.chatpalservice.topicfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvolio.andr.popon.R;

public class TopicRecommendFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private TopicRecommendFragment target;

    /**
     * Raw views are kept here as well as in the fragment so unbind can remove their listeners
     * after the fragment's fields are nulled.
     */
    private View mTvStartView;
    private View mTvMoreView;

    @UiThread
    public TopicRecommendFragment_ViewBinding(final TopicRecommendFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view has another
        // type; the quoted text names the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImgTopic = Utils.findRequiredViewAsType(source, R.id.img_topic, "field 'mImgTopic'", ImageView.class);
        // Looked up as a plain View and cast in a separate step because the uncast reference is
        // also needed for the listener and for unbind.
        mTvStartView = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'onClick'");
        target.mTvStart = Utils.castView(mTvStartView, R.id.tv_start, "field 'mTvStart'", TextView.class);
        // The debouncing listener drops rapid repeat clicks before calling the fragment; the
        // listener holds the final target until unbind removes it.
        mTvStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both tv_start and tv_more call the same onClick, so the fragment must tell them apart by
        // the clicked view's id.
        mTvMoreView = Utils.findRequiredView(source, R.id.tv_more, "field 'mTvMore' and method 'onClick'");
        target.mTvMore = Utils.castView(mTvMoreView, R.id.tv_more, "field 'mTvMore'", TextView.class);
        mTvMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mSvOneTopic = Utils.findRequiredViewAsType(source, R.id.sv_one_topic, "field 'mSvOneTopic'", ScrollView.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwiperefreshlayout'", SwipeRefreshLayout.class);
        target.mLLAllTopics = Utils.findRequiredViewAsType(source, R.id.ll_all_topics, "field 'mLLAllTopics'", LinearLayout.class);
        // Field names need not match ids: this field is filled from tv_common_title.
        target.mTvOneTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'mTvOneTitle'", TextView.class);
        target.mFLShowWebView = Utils.findRequiredViewAsType(source, R.id.fl_show_webview, "field 'mFLShowWebView'", FrameLayout.class);
        target.mFLWebView = Utils.findRequiredViewAsType(source, R.id.fl_webview, "field 'mFLWebView'", FrameLayout.class);
        target.mProgressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBar_loading, "field 'mProgressBarLoading'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicRecommendFragment target = this.target;
        // A second unbind fails here, because target is nulled on the first call before any field
        // is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field means the fragment no longer references views from the
        // hierarchy it was bound to.
        target.mTvTitle = null;
        target.mImgTopic = null;
        target.mTvStart = null;
        target.mTvMore = null;
        target.mSvOneTopic = null;
        target.mRecyclerview = null;
        target.mSwiperefreshlayout = null;
        target.mLLAllTopics = null;
        target.mTvOneTitle = null;
        target.mFLShowWebView = null;
        target.mFLWebView = null;
        target.mProgressBarLoading = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which in
        // turn hold the fragment.
        mTvStartView.setOnClickListener(null);
        mTvStartView = null;
        mTvMoreView.setOnClickListener(null);
        mTvMoreView = null;
    }
}
