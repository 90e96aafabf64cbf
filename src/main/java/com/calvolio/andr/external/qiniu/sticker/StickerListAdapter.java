/*
 * Keeps its own list of sticker groups and builds each grid cell in code: a FrameLayout with a
 * preview image, looked up as a drawable by the group's previewName, and a name label at the
 * bottom. setSelectedPosition moves the tint by rebinding the old and new cells.
 * downloadStickerGroup puts a group into the shared local package and rebinds its cell so it is no
 * longer dimmed. Clicks reach the listener with the group at the holder's current position.
 */
package com.calvolio.andr.external.qiniu.sticker;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.lasque.tusdk.modules.view.widget.sticker.StickerGroup;
import org.lasque.tusdk.modules.view.widget.sticker.StickerLocalPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the sticker groups the screen lists: each cell shows the group's preview image (a
 * drawable named like its previewName) and name, and is marked when selected; a group not yet in
 * the local sticker package is dimmed until it is downloaded.
 */
public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.StickerHolder> {

    /**
     * The position passed is the holder's adapter position at click time, and the group is looked
     * up at that position, not at the one the cell was bound with.
     */
    public interface OnItemClickListener {
        void onClickItem(StickerGroup group, StickerHolder holder, int position);
    }

    public static class StickerHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final TextView mName;

        StickerHolder(FrameLayout itemView, ImageView image, TextView name) {
            super(itemView);
            mImage = image;
            mName = name;
        }
    }

    /**
     * Filled by addAll, so later changes to the caller's list do not show until setStickerList is
     * called again.
     */
    private final List<StickerGroup> mStickerList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 means no cell is selected; onBindViewHolder compares each bound position with it to
     * choose the tint.
     */
    private int mSelectedPosition = -1;

    /**
     * A null list leaves the grid empty; every cell is redrawn either way.
     */
    public void setStickerList(List<StickerGroup> stickerList) {
        mStickerList.clear();
        if (stickerList != null) {
            mStickerList.addAll(stickerList);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * The old cell is rebound first so it loses the tint, e.g. selecting 3 after 1 redraws cells 1
     * and 3.
     */
    public void setSelectedPosition(int position) {
        int last = mSelectedPosition;
        mSelectedPosition = position;
        if (last >= 0) {
            notifyItemChanged(last);
        }
        notifyItemChanged(position);
    }

    /**
     * A group counts as downloaded once the shared local package returns a group for its groupId.
     */
    public boolean isDownloaded(StickerGroup group) {
        return StickerLocalPackage.shared().getStickerGroup(group.groupId) != null;
    }

    /** Puts the group into the local sticker package and shows the cell as available. */
    public void downloadStickerGroup(StickerGroup group, StickerHolder holder) {
        StickerLocalPackage.shared().downloadStickerGroup(group);
        // A holder that is no longer bound reports NO_POSITION, and then no cell is redrawn.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
    }

    /**
     * Afterwards clicks reach no listener and the list is empty for the next count.
     */
    public void onDestroyAdapter() {
        mOnItemClickListener = null;
        mStickerList.clear();
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        FrameLayout cell = new FrameLayout(context);
        // The cell height is a sixth of the list width, e.g. 120 px for a 720 px list. Before the
        // list is laid out its width is 0, so 56 dp is used instead, which is 112 px at density 2.
        int size = parent.getWidth() > 0 ? parent.getWidth() / 6 : (int) (56 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView name = new TextView(context);
        name.setTextColor(Color.WHITE);
        name.setTextSize(10);
        cell.addView(name, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return new StickerHolder(cell, image, name);
    }

    @Override
    public void onBindViewHolder(final StickerHolder holder, int position) {
        final StickerGroup group = mStickerList.get(position);
        Context context = holder.itemView.getContext();
        // The trailing dot and letters are removed to get a resource name, e.g. "cat.png" becomes
        // "cat". A result of 0 means no such drawable, and the image is then cleared so a recycled
        // cell keeps no old preview.
        int preview = group.previewName == null ? 0 : context.getResources().getIdentifier(
                group.previewName.replaceAll("\\.[a-zA-Z]+$", ""), "drawable", context.getPackageName());
        if (preview != 0) {
            holder.mImage.setImageResource(preview);
        } else {
            holder.mImage.setImageDrawable(null);
        }
        holder.mName.setText(group.name);
        // The cell at position 0 is always fully opaque; any other cell is half transparent until
        // its group is downloaded.
        holder.itemView.setAlpha(position == 0 || isDownloaded(group) ? 1f : 0.5f);
        holder.itemView.setBackgroundColor(position == mSelectedPosition ? 0x3300bcd3 : Color.TRANSPARENT);
        // The listener is set again on each bind and reads the position when clicked, so a cell
        // that moved reports its current group.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (mOnItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onClickItem(mStickerList.get(current), holder, current);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStickerList.size();
    }
}
