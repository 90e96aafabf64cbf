/*
 * Supplies one page of the emoji grid. Each page has 21 cells: cells 0 to 19 show consecutive
 * entries of the shared drawable id list and cell 20 is a delete key. Clicks are reported through
 * IEmojiResult with the cell position and the page number the adapter was built for.
 */
package com.calvolio.andr.popon.chatuser.emoji;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.popon.R;

import java.util.List;

public class EmojiAdapter extends RecyclerView.Adapter {

    public static final int EMOJITYPE = 1;

    private List<Integer> mFaceMapValues;

    private Context mContext;

    private int mCurrentPage;

    private IEmojiResult mListener;

    public EmojiAdapter(Context context, int currentPage, List<Integer> mFaceMapValues) {
        mContext = context;
        mCurrentPage = currentPage;
        this.mFaceMapValues = mFaceMapValues;
    }

    public void setListener(IEmojiResult mListener) {
        this.mListener = mListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_face, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // mListener is read at click time, so a null listener makes the tap do nothing;
                // the position is the one captured at bind.
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.iEmojiResult(position, mCurrentPage);
                    }
                }
            });

            // Position 20 is the last of the 21 cells and always shows the delete selector with no
            // background.
            if (position == 20) {
                ((ViewHolder) holder).mFaceIv.setImageResource(R.drawable.selector_chat_face_del);
                ((ViewHolder) holder).mFaceIv.setBackground(null);
            } else {
                // Maps the cell to the list index; for example page 2, cell 5 gives 2 * 20 + 5 =
                // 45. Indices from 107 on leave the cell empty, so on page 5 only cells 0 to 6
                // (indices 100 to 106) show a face.
                final int index = mCurrentPage * 20 + position;
                if (index < 107) {
                    ((ViewHolder) holder).mFaceIv.setImageResource(mFaceMapValues.get(index));
                } else {
                    ((ViewHolder) holder).mFaceIv.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at 21 whatever the list size: 20 faces plus the delete cell.
        return 21;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.face_iv)
        ImageView mFaceIv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the cell position, 20 meaning delete, and the page given to the adapter's
     * constructor, not the pager's current page.
     */
    public interface IEmojiResult {
        void iEmojiResult(int position, int mCurrentPage);
    }
}
