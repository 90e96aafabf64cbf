/*
 * Shows a list of video pages as grid cells, with one extra row at the end that the load-more base
 * class builds and binds. getItemCount and getItemViewType treat the last position as that row and
 * every earlier position as a content cell. onBindViewHolder fills a cell from the list entry at
 * the same position: an audit badge, a resized cover, a like count and divider lines. Click,
 * long-click and badge taps go to the IAdapterListener set through setListener; with no listener
 * set, they do nothing.
 */
package com.calvolio.andr.popon.video.music;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

/**
 * The three-column grid of videos made with one piece of music or under one topic (latest or
 * hot), plus the trailing load-more row. The user's own uploads show their audit badge.
 */
public class MusicVideoAdapter extends RecyclerViewLoadMoreAdapter {
    private Context mContext;
    /**
     * Indexed directly by adapter position, so content positions run from 0 to size - 1.
     */
    private List<VideoRecommendIndexResponse.VideoRecommendPage> mList;
    private int mImgWidth;
    private int mImgHeight;
    private IAdapterListener mAdapterListener;
    /**
     * onCreateViewHolder inflates a content cell only for this type and hands every other type to
     * the base class.
     */
    private final int TYPE_CONTENT = 6;

    /**
     * Item callbacks pass the bound position and an empty id; the status callback passes the
     * entry's auditStatus and auditDesc.
     */
    interface IAdapterListener {
        void onClickListener(int position, String id);

        void onLongClickListener(int position, String id);

        void onClickStatusListener(String auditStatus, String desc);
    }

    /**
     * itemWidth is one column's width; the cover is requested at that width and 133.33 dp high.
     */
    public MusicVideoAdapter(Context context, List<VideoRecommendIndexResponse.VideoRecommendPage> list, int itemWidth) {
        this.mContext = context;
        this.mList = list;
        mImgWidth = itemWidth;
        // The cover height is a fixed dp value, for example 133.33333 at density 3 gives (int)
        // (400.0 + 0.5) = 400 px.
        mImgHeight = DensityUtil.getInstance(context).dip2px(133.33333f);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the load-more row; otherwise there is one row
        // per entry plus one.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position uses the base class's type, so with 4 entries position 4 is the
        // load-more row.
        if (position == getItemCount() - 1) {
            return super.getItemViewType(position);
        } else {
            return TYPE_CONTENT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_CONTENT:
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_video_list, parent, false);
                holder = new MyViewHolder(view);
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class is called for every holder, and only content cells are bound below.
        super.onBindViewHolder(holder, position);

        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            final VideoRecommendIndexResponse.VideoRecommendPage info = mList.get(position);

            // The badge appears only on cells whose uploader matches the logged-in user id. Every
            // branch sets visibility so that a recycled holder does not keep an old badge.
            if (TextUtils.equals(WDApp.getInstance().getLoginUserId2(), info.uploader)) {
                // Status "0" and status "2" each show their own badge image, and any other status
                // hides it.
                if (TextUtils.equals("0", info.auditStatus)) {
                    myViewHolder.mImgVideoStatus.setImageResource(R.drawable.ic_shenhe_zhong_small);
                    myViewHolder.mImgVideoStatus.setVisibility(View.VISIBLE);
                } else if (TextUtils.equals("2", info.auditStatus)) {
                    myViewHolder.mImgVideoStatus.setImageResource(R.drawable.ic_shenhe_fail_small);
                    myViewHolder.mImgVideoStatus.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.mImgVideoStatus.setVisibility(View.GONE);
                }
            } else {
                myViewHolder.mImgVideoStatus.setVisibility(View.GONE);
            }

            // Both branches load the URL with a size suffix built from the column width and the
            // cover height, at that target size.
            if (!TextUtils.isEmpty(info.coverUrl) && info.coverUrl.endsWith(".gif")) {
                ImageLoaderManager.getInstance()
                        .showImage(ImageLoaderManager.getDefaultNativeOptionsNotGifWithRadian(myViewHolder.mImgVideoCover,
                                info.coverUrl + BaseDataFinals.getImageMogr2BySize(mImgWidth, mImgHeight), -1, new ImageLoaderOptions.ImageSize(mImgWidth, mImgHeight)));
            } else if (!TextUtils.isEmpty(info.coverUrl)) {
                ImageLoaderManager.getInstance()
                        .showImage(ImageLoaderManager.getDefaultNativeOptionsNotGifWithRadian(myViewHolder.mImgVideoCover,
                                info.coverUrl + BaseDataFinals.getImageMogr2BySize(mImgWidth, mImgHeight), -1, new ImageLoaderOptions.ImageSize(mImgWidth, mImgHeight)));
            } else {
                // With no cover URL, the cell clears the image and shows a black background, so a
                // recycled cell does not show an old cover.
                myViewHolder.mImgVideoCover.setImageDrawable(null);
                myViewHolder.mImgVideoCover.setBackgroundColor(mContext.getResources().getColor(R.color.black));
            }

            // The text is cleared when there are no statistics, so a recycled cell does not show
            // an old count.
            if (info.statisticsVto != null) {
                myViewHolder.mTvLikeNumber.setText(CommonUtil.formateNumber(info.statisticsVto.praiseNum));
            } else {
                myViewHolder.mTvLikeNumber.setText("");
            }

            // All three lines are reset to visible first because holders are reused at other
            // positions.
            myViewHolder.mVLineRight.setVisibility(View.VISIBLE);
            myViewHolder.mVLineTop.setVisibility(View.VISIBLE);
            myViewHolder.mVLineButtom.setVisibility(View.VISIBLE);
            // The right line is hidden at positions 2, 5, 8 and so on, because position - 2 = 3
            // and 6 pass the modulo test. These are the cells where position % 3 == 2.
            if (position == 2) {
                myViewHolder.mVLineRight.setVisibility(View.GONE);
            } else if (position - 2 > 2 && (position - 2) % 3 == 0) {
                myViewHolder.mVLineRight.setVisibility(View.GONE);
            }

            // Only positions 0 to 2 keep a top line.
            if (position > 2) {
                myViewHolder.mVLineTop.setVisibility(View.GONE);
            }

            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAdapterListener != null) {
                        // The position is the one captured when the cell was bound, and the id is
                        // always empty here.
                        mAdapterListener.onClickListener(position, "");
                    }
                }
            });

            myViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onLongClickListener(position, "");
                    }
                    // Returning false leaves the long-press unconsumed.
                    return false;
                }
            });

            myViewHolder.mImgVideoStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mAdapterListener != null) {
                        // The entry captured at bind time supplies the status and description sent
                        // to the listener.
                        mAdapterListener.onClickStatusListener(info.auditStatus, info.auditDesc);
                    }
                }
            });
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgVideoCover;
        TextView mTvLikeNumber;
        View mVLineTop;
        View mVLineRight;
        View mVLineButtom;
        ImageView mImgVideoStatus;

        public MyViewHolder(View view) {
            super(view);
            mImgVideoCover = view.findViewById(R.id.img_video_cover);
            mTvLikeNumber = view.findViewById(R.id.tv_like_number);
            mVLineTop = view.findViewById(R.id.v_line_top);
            mVLineRight = view.findViewById(R.id.v_line_right);
            mVLineButtom = view.findViewById(R.id.v_line_buttom);
            mImgVideoStatus = view.findViewById(R.id.img_video_status);
            // The selection marker in the shared cell layout is hidden once, when the holder is
            // made, and is never shown by this adapter.
            view.findViewById(R.id.img_video_select).setVisibility(View.GONE);
        }
    }

    public void setListener(IAdapterListener listener) {
        this.mAdapterListener = listener;
    }
}
