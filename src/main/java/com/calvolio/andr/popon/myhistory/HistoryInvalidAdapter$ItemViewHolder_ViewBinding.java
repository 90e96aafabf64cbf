/*
 * Fills the eight view fields of a HistoryInvalidAdapter row holder from that row's layout, and
 * clears them again on request. The constructor runs on the UI thread with the row's root view as
 * source. It stores each found view directly on the holder: the avatar, type label and its
 * container, nickname, time, city, result text and message icon. unbind may be called only once
 * per instance. It nulls every field it set, so the holder no longer references the row's views.
 */
package com.calvolio.andr.popon.myhistory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class HistoryInvalidAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind. The null check in unbind relies on this.
     */
    private HistoryInvalidAdapter.ItemViewHolder target;

    @UiThread
    public HistoryInvalidAdapter$ItemViewHolder_ViewBinding(HistoryInvalidAdapter.ItemViewHolder target, View source) {
        this.target = target;

        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mRelaType = Utils.findRequiredViewAsType(source, R.id.rela_type, "field 'mRelaType'", RelativeLayout.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'mTvTime2'", TextView.class);
        target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mTvCity'", TextView.class);
        target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
        target.mImgMsg = Utils.findRequiredViewAsType(source, R.id.img_msg, "field 'mImgMsg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryInvalidAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeated unbind throws instead of running the
        // nulling again.
        this.target = null;

        target.mImgAvatar = null;
        target.mTvType = null;
        target.mRelaType = null;
        target.mTvNickname = null;
        target.mTvTime2 = null;
        target.mTvCity = null;
        target.mTvResult = null;
        target.mImgMsg = null;
    }
}
