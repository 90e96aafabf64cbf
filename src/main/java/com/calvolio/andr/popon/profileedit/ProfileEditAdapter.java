/*
 * Turns a map of profile field values, keyed by integer type codes, into an ordered list of rows,
 * and shows each row in a RecyclerView as a title, a value and optional markers. The constructor
 * fixes the rows once. onBindViewHolder styles each row by its type code. A tap hands the row's
 * position, type code and shown text to the listener set through setListener. The listener can be
 * set or replaced at any time, because the click handler reads the field only when tapped.
 */
package com.calvolio.andr.popon.profileedit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.entity.appself.PersonEditBean;
import com.calvolio.andr.popon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileEditAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<PersonEditBean> mList;

    private CustomItemClickListener mListener;

    /**
     * Rows follow the fixed order of these checks, not the map's order: code 20, then 21, then 0
     * to 10, and any other key is dropped. For example, a map with keys 3, 20 and 99 yields two
     * rows, type 20 then type 3. A key present with a null value still gets a row.
     */
    public ProfileEditAdapter(Context context, Map<Integer, String> data) {
        this.mContext = context;
        mList = new ArrayList<>();
        // A null map yields an empty list, so the adapter shows no rows.
        if (data == null) {
            data = new HashMap<>();
        }
        if (data.containsKey(20)) {
            mList.add(new PersonEditBean(R.string.profile_edit_prologue, data.get(20), 20));
        }
        if (data.containsKey(21)) {
            mList.add(new PersonEditBean(R.string.service_price_title, data.get(21), 21));
        }
        if (data.containsKey(0)) {
            mList.add(new PersonEditBean(R.string.profile_edit_autograph, data.get(0), 0));
        }
        if (data.containsKey(1)) {
            mList.add(new PersonEditBean(R.string.profile_edit_interest, data.get(1), 1));
        }
        if (data.containsKey(2)) {
            mList.add(new PersonEditBean(R.string.profile_edit_sex, data.get(2), 2));
        }
        if (data.containsKey(3)) {
            mList.add(new PersonEditBean(R.string.profile_edit_birthday, data.get(3), 3));
        }
        if (data.containsKey(4)) {
            mList.add(new PersonEditBean(R.string.profile_edit_school, data.get(4), 4));
        }
        if (data.containsKey(5)) {
            mList.add(new PersonEditBean(R.string.profile_edit_industry, data.get(5), 5));
        }
        if (data.containsKey(6)) {
            mList.add(new PersonEditBean(R.string.profile_edit_job, data.get(6), 6));
        }
        if (data.containsKey(7)) {
            mList.add(new PersonEditBean(R.string.profile_edit_native_lng, data.get(7), 7));
        }
        if (data.containsKey(8)) {
            mList.add(new PersonEditBean(R.string.profile_edit_objective_lng, data.get(8), 8));
        }
        if (data.containsKey(9)) {
            mList.add(new PersonEditBean(R.string.profile_edit_hometown, data.get(9), 9));
        }
        if (data.containsKey(10)) {
            mList.add(new PersonEditBean(R.string.profile_edit_living, data.get(10), 10));
        }
    }

    public void setListener(CustomItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_profile_edit, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ItemViewHolder) {
            final PersonEditBean personEdit = mList.get(position);
            if (personEdit != null) {

                // Types 7 and 8 show no trailing arrow, and every other type gets the right-arrow
                // drawable.
                if (personEdit.getType() == 7 || personEdit.getType() == 8) {
                    ((ItemViewHolder) viewHolder).mTvContent.setCompoundDrawables(null, null, null, null);
                } else {

                    // 修改tips，语言不需
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_right);
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size here; without bounds the arrow would not appear.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ((ItemViewHolder) viewHolder).mTvContent.setCompoundDrawables(null, null, drawable, null);
                }

                // The red marker appears only for type 20 with a null or empty value. It is hidden
                // in every other case, which also resets recycled rows.
                if (personEdit.getType() == 20 && TextUtils.isEmpty(personEdit.getValue())) {
                    ((ItemViewHolder) viewHolder).mImgRed.setVisibility(View.VISIBLE);
                } else {
                    ((ItemViewHolder) viewHolder).mImgRed.setVisibility(View.GONE);
                }

                ((ItemViewHolder) viewHolder).mTvTitle.setText(mContext.getString(personEdit.getStringId()));
                // The type 20 value is never displayed. The text is cleared rather than left alone
                // so that a recycled row does not keep an earlier value.
                if (personEdit.getType() != 20) {
                    ((ItemViewHolder) viewHolder).mTvContent.setText(personEdit.getValue());
                } else {
                    ((ItemViewHolder) viewHolder).mTvContent.setText("");
                }

                // The click reports the position captured at bind time and the text currently in
                // the content view, which is always empty for type 20.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnClickListener(position, personEdit.getType(), ((ItemViewHolder) viewHolder).mTvContent.getText().toString());
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.img_red)
        ImageView mImgRed;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    interface CustomItemClickListener {
        void OnClickListener(int position, int type, String name);
    }
}
