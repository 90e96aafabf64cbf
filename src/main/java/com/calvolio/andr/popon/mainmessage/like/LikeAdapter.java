/*
 * Binds a list of like notices into rows and leaves the final row to the base load-more adapter.
 * getItemCount adds one slot past the list, and getItemViewType gives that last slot the base
 * type. The create and bind methods hand that slot to the base class and fill LikeHolder rows from
 * the list. Avatar taps and row taps report the list index to an optional listener.
 */
package com.calvolio.andr.popon.mainmessage.like;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.DynamicsJavaResponse;
import com.calvolio.andr.entity.response.MessageLikeMeJavaResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * One row a like: the liker's avatar and name, and the liked dynamic's text and first picture,
 * plus the load-more row at the end. A tap on the avatar and a tap on the row go to the listener.
 */
public class LikeAdapter extends RecyclerViewLoadMoreAdapter {
    private static final int TYPE_CONTENT = 1;

    private Context mContext;
    /**
     * Stored as passed in, so changes the caller makes to the list show after a notify.
     */
    private List<MessageLikeMeJavaResponse.MessageLikeMeBean> mList;
    private OnRecyclerViewItemClickListener mListener;

    public LikeAdapter(Context context, List<MessageLikeMeJavaResponse.MessageLikeMeBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the footer. Otherwise there is one extra row:
        // 3 likes make 4 rows, with index 3 for load-more.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every slot except the last is a like row; the last takes the base class's type, so the
        // base class creates and binds it.
        return position != getItemCount() - 1 ? TYPE_CONTENT : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CONTENT) {
            return new LikeHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message_like, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base bind runs first for every holder, then non-like holders stop here, so the list
        // lookup below never receives the footer index.
        super.onBindViewHolder(holder, position);
        if (!(holder instanceof LikeHolder)) {
            return;
        }
        LikeHolder likeHolder = (LikeHolder) holder;
        MessageLikeMeJavaResponse.MessageLikeMeBean bean = mList.get(position);
        // A null bean, or a missing user or dynamic, binds empty text and a null avatar instead of
        // failing.
        MessageLikeMeJavaResponse.LikeUser likeUser = bean != null ? bean.likeUser : null;
        DynamicsJavaResponse.Payload dynamic = bean != null ? bean.dynamic : null;
        CommonUtil.getUPic(mContext, likeUser != null ? likeUser.userAvatar : null, likeHolder.mCivAvatar);
        likeHolder.mTvName.setText(likeUser != null ? likeUser.userNickName : "");
        likeHolder.mTvContent.setText(dynamic != null ? dynamic.content : "");
        // Only the first picture is shown. A null or empty image list, or an empty first path,
        // hides the view, which a recycled row needs so it does not keep an older picture.
        String picture = dynamic != null && dynamic.image != null && dynamic.image.size() > 0 ? dynamic.image.get(0) : null;
        if (TextUtils.isEmpty(picture)) {
            likeHolder.mImgPicture.setVisibility(View.GONE);
        } else {
            likeHolder.mImgPicture.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(likeHolder.mImgPicture, picture));
        }
        // The listener gets the position captured at bind time, which is the index into the list.
        likeHolder.mCivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnClickAvatar(position);
                }
            }
        });
        likeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);

        void OnClickAvatar(int position);
    }

    static class LikeHolder extends RecyclerView.ViewHolder {
        CircleImageView mCivAvatar;
        TextView mTvName;
        TextView mTvContent;
        ImageView mImgPicture;

        LikeHolder(View itemView) {
            super(itemView);
            mCivAvatar = itemView.findViewById(R.id.civ_avatar);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mImgPicture = itemView.findViewById(R.id.img_picture);
        }
    }
}
