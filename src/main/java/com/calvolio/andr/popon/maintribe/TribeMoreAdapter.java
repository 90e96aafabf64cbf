/*
 * Shows the same clan cards as TribeAdapter, plus one extra row at the end that
 * RecyclerViewLoadMoreAdapter supplies as a load-more footer. getItemCount adds one to the list
 * size, and getItemViewType gives only the last position the base class's type. onCreateViewHolder
 * and onBindViewHolder handle TYPE_CONTENT rows here and pass the footer to the base class. A tap
 * on a card opens the clan's details and then reports the position to an optional listener.
 */
package com.calvolio.andr.popon.maintribe;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.clan.ClanDiscoveryDetailResp;
import com.calvolio.andr.entity.response.clan.ClanSimpleDetailResp;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.tribe.TribeDetailsActivity;
import com.calvolio.andr.utils.CommonUtil;
import com.calvolio.andr.utils.DensityUtil;

import java.util.List;

public class TribeMoreAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type for clan rows. Every position except the last one gets it.
     */
    private static final int TYPE_CONTENT = 1;
    private Context mContext;
    private String mType;
    private Activity mActivity;
    /**
     * Shared list, held by reference. When it is null the adapter shows no rows at all, not even
     * the footer.
     */
    private List<ClanDiscoveryDetailResp.ClanPopPageInfo> mValues;

    public TribeMoreAdapter(Context context, Activity activity, String type, List<ClanDiscoveryDetailResp.ClanPopPageInfo> values) {
        mContext = context;
        mValues = values;
        mActivity = activity;
        mType = type;
    }

    /**
     * 最后多加1项,作为加载更多的底部
     */
    @Override
    public int getItemCount() {
        // With 3 entries the count is 4. With an empty list the count is 1, so only the footer
        // shows.
        return mValues == null ? 0 : mValues.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a count of 4, position 3 takes the base class's type and positions 0 to 2 get
        // TYPE_CONTENT. So mValues.get is only reached for indexes below the list size.
        if (position == getItemCount() - 1) {
            return super.getItemViewType(position);
        }
        return TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type, which is the footer's, is built by the base class.
        if (viewType == TYPE_CONTENT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tribe, parent, false);
            return new MyViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The base class sees every holder first. The instanceof check below then keeps the footer
        // out of the clan binding code.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            ClanDiscoveryDetailResp.ClanPopPageInfo clanPopPageInfo = mValues.get(position);
            final ClanSimpleDetailResp.ClanVto item = clanPopPageInfo.clanVto;
            // An entry without a clanVto hides its row with INVISIBLE, so the row still takes its
            // slot in the list, and its listener is cleared. The other views keep their old
            // contents, but they are not seen.
            if (item == null) {
                myHolder.mCtlContent.setOnClickListener(null);
                myHolder.itemView.setVisibility(View.INVISIBLE);
                return;
            }
            // Needed because this recycled holder may have been hidden by an empty entry earlier.
            myHolder.itemView.setVisibility(View.VISIBLE);
            //头部布局
            if ("page_type_about".equalsIgnoreCase(mType)) {
                // The header shows only on the about page with a recommender present.
                // recommendUserCreated chooses between the x_created_by_y and x_joined_y texts,
                // each filled with the recommender's name and the clan name.
                if (clanPopPageInfo.recommendUserInfoVto != null) {
                    CommonUtil.getUPic(mContext, clanPopPageInfo.recommendUserInfoVto.avatar, myHolder.mImgCreatAvatar);
                    if (clanPopPageInfo.recommendUserCreated) {
                        myHolder.mTvCreatName.setText(mContext.getString(R.string.x_created_by_y,
                                clanPopPageInfo.recommendUserInfoVto.name, item.name));
                    } else {
                        myHolder.mTvCreatName.setText(mContext.getString(R.string.x_joined_y,
                                clanPopPageInfo.recommendUserInfoVto.name, item.name));
                    }
                    myHolder.mCtlTips.setVisibility(View.VISIBLE);
                } else {
                    myHolder.mCtlTips.setVisibility(View.GONE);
                }
            } else if ("page_type_person".equalsIgnoreCase(mType)) {
                // Person, search and any other page type all hide the header. The separate
                // branches give the same result.
                myHolder.mCtlTips.setVisibility(View.GONE);
            } else if ("page_type_search".equalsIgnoreCase(mType)) {
                myHolder.mCtlTips.setVisibility(View.GONE);
            } else {
                myHolder.mCtlTips.setVisibility(View.GONE);
            }
            //封面
            String imgUrl = item.cover
                    + BaseDataFinals.getImageMogr2BySize(DensityUtil.getInstance(mContext).dip2px(92.0F),
                    DensityUtil.getInstance(mContext).dip2px(112.0F));
            // The URL is the clan cover followed by a BaseDataFinals size suffix for 92 by 112 dp
            // in pixels. One colour resource serves as both the loading placeholder and the error
            // image.
            ImageLoaderOptions options = new ImageLoaderOptions.Builder(myHolder.mImgCover, imgUrl)
                    .setHolderDrawable(R.color.clr_f7f8fa)
                    .setErrorDrawable(R.color.clr_f7f8fa).build();
            // Counts shown next are the localized label, a colon, then the number as formatted by
            // CommonUtil.formateNumber.
            ImageLoaderManager.getInstance().showImage(options);
            //语言
            myHolder.mTvLanguage.setText(item.language.display);
            //人数
            myHolder.mTvMembersNum.setText(mContext.getString(R.string.member) + ":" + CommonUtil.formateNumber(item.memberNum));
            //母语人士
            myHolder.mTvNativeNum.setText(mActivity.getString(R.string.match_chatpal_native_speakers) + ":" + CommonUtil.formateNumber(item.nativerNum));
            //部落名称
            myHolder.mTvTitle.setText(item.name);
            //部落描述
            myHolder.mTvDesc.setText(item.description);
            //标签1
            if (item.subject != null && !TextUtils.isEmpty(item.subject.display)) {
                // A subject display of "Music" becomes "#Music". Without a subject or display text
                // the label is GONE and collapses.
                myHolder.mTvLabel1.setText("#" + item.subject.display);
                myHolder.mTvLabel1.setVisibility(View.VISIBLE);
            } else {
                myHolder.mTvLabel1.setVisibility(View.GONE);
            }
            //位置
            if (!TextUtils.isEmpty(item.location)) {
                myHolder.mTvLocation.setText(item.location);
                myHolder.mTvLocation.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the location's space in the card, unlike the label above, which
                // collapses.
                myHolder.mTvLocation.setVisibility(View.INVISIBLE);
            }
            // Replaced on every bind. The listener opens the details screen for the captured clan
            // id first, then passes the adapter position of this bind to mClickListener.
            myHolder.mCtlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TribeDetailsActivity.redirect(mActivity, item.id);
                    if (mClickListener != null) {
                        mClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    public interface IAdapterClickListener {
        /**
         * 整个item的点击
         */
        void onItemClick(int position);
    }

    /**
     * Optional; onClick checks it for null, so it may be left unset.
     */
    private IAdapterClickListener mClickListener;

    public void setOnItemClickListener(IAdapterClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Holder for one clan row of item_tribe. The footer uses a different holder from the base
     * class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_creat_avatar)
        CircleImageView mImgCreatAvatar;
        @BindView(R.id.tv_creat_name)
        TextView mTvCreatName;
        @BindView(R.id.ctl_tips)
        ConstraintLayout mCtlTips;
        @BindView(R.id.img_cover)
        ImageView mImgCover;
        @BindView(R.id.tv_label1)
        TextView mTvLabel1;
        @BindView(R.id.tv_label2)
        TextView mTvLabel2;
        @BindView(R.id.fra_cover)
        RelativeLayout mFraCover;
        @BindView(R.id.tv_language)
        TextView mTvLanguage;
        @BindView(R.id.tv_members_num)
        TextView mTvMembersNum;
        @BindView(R.id.tv_native_num)
        TextView mTvNativeNum;
        @BindView(R.id.ll_lng_members)
        LinearLayout mLlLngMembers;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.ctl_content)
        ConstraintLayout mCtlContent;

        public MyViewHolder(View view) {
            super(view);
            // itemView is the view passed to super, so the field lookups stay inside this row.
            ButterKnife.bind(this, itemView);
        }
    }
}
