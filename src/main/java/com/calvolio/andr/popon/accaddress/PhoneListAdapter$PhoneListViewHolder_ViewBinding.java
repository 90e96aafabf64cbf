/*
 * Connects the four child views of a phone contact row to the holder's fields and later clears
 * them. The constructor looks up each id under the given row view and casts the result, so a
 * missing view or a view of the wrong type fails right there. unbind nulls the same fields and
 * releases the holder.
 */
package com.calvolio.andr.popon.accaddress;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.popon.R;

public class PhoneListAdapter$PhoneListViewHolder_ViewBinding implements Unbinder {
    private PhoneListAdapter.PhoneListViewHolder target;

    @UiThread
    public PhoneListAdapter$PhoneListViewHolder_ViewBinding(PhoneListAdapter.PhoneListViewHolder target, View source) {
        this.target = target;

        // The quoted text only names the field in the failure message raised when the id cannot be
        // found or cast.
        target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
        target.mTvPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'mTvPhoneName'", TextView.class);
        target.mTvPoponName = Utils.findRequiredViewAsType(source, R.id.tv_popon_name, "field 'mTvPoponName'", TextView.class);
        target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneListAdapter.PhoneListViewHolder target = this.target;
        // target is cleared on the first call, so a second unbind finds null and throws; each
        // binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgAvatar = null;
        target.mTvPhoneName = null;
        target.mTvPoponName = null;
        target.mImgSelect = null;
    }
}
