/*
 * Shows a list of micro-class entries in a RecyclerView, one item_weike_class row per entry, and
 * reports taps and long presses to a listener by position. The constructor keeps the given list
 * reference, and getItemCount and onBindViewHolder read from it directly. Each row's views are
 * found through ItemViewHolder. onBindViewHolder fills the title, description and cover image and
 * hides the student-count text. The listener is optional and is set separately with setListener.
 * With none set, taps and long presses do nothing except consume the long press.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.MicroClassPagesResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;

import java.util.List;

public class WeikeDraftsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<MicroClassPagesResponse.MicroClassInfo> mList;
    private IAdapterListener mListener;

    public WeikeDraftsAdapter(Context context, List<MicroClassPagesResponse.MicroClassInfo> microClassList) {
        this.mContext = context;
        this.mList = microClassList;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to attach it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_weike_class, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            // There is no bounds check here, since RecyclerView asks only for positions below
            // getItemCount.
            final MicroClassPagesResponse.MicroClassInfo info = mList.get(position);
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // A null entry leaves the recycled row as it was, so it keeps the text, image and
            // listeners of the entry it last showed.
            if (info != null) {
                itemViewHolder.mTvTitle.setText(info.title);
                itemViewHolder.mTvDesc.setText(info.description);
                ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(itemViewHolder.mCivCover, info.cover));
                // The student count is hidden for every non-null entry in this list.
                itemViewHolder.mTvStuNum.setVisibility(View.GONE);

                // The listener receives the position captured when this row was bound, not a value
                // looked up at tap time.
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read when the tap happens, so setListener may be called
                        // after rows are already bound.
                        if (mListener != null) {
                            mListener.IOnClickListener(position);
                        }
                    }
                });

                itemViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mListener != null) {
                            mListener.IOnLongClickListener(position);
                        }
                        // Returning true consumes the long press, so the click listener
                        // does not fire when the finger lifts.
                        return true;
                    }
                });
            }
        }
    }

    public void setListener(IAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Both callbacks get the row position from onBindViewHolder. The interface is package-private,
     * so only code in this package can implement it.
     */
    interface IAdapterListener {

        void IOnClickListener(int position);

        void IOnLongClickListener(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_select)
        ImageView mImgSelect;
        @BindView(R.id.civ_cover)
        CircleImageView mCivCover;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_stu_num)
        TextView mTvStuNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. This must run before onBindViewHolder
            // touches them, or they are still null.
            ButterKnife.bind(this, itemView);
        }
    }
}
