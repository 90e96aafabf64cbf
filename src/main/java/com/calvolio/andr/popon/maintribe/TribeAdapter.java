/*
 * Fills a RecyclerView with one card per clan page entry, and every row uses the item_tribe
 * layout. onCreateViewHolder inflates that layout, and MyViewHolder binds its views by id.
 * onBindViewHolder then reads the entry at the position and writes its clanVto data, cover image
 * and optional recommender header into those views. The list is held by reference and can be
 * swapped with setmValues. The page type given at construction decides whether the header can
 * appear, and tapping a card opens the details screen for that clan id.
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

public class TribeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Page type. Only a case-insensitive match with "page_type_about" allows the recommender
     * header to show.
     */
    private String mType;
    private Activity mActivity;
    /**
     * Backing list, held by reference and not copied. getItemCount treats null as an empty list.
     */
    private List<ClanDiscoveryDetailResp.ClanPopPageInfo> mValues;

    public TribeAdapter(Context context, Activity activity, String type, List<ClanDiscoveryDetailResp.ClanPopPageInfo> values) {
        mContext = context;
        mValues = values;
        mActivity = activity;
        mType = type;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must request a refresh
     * before the change shows.
     */
    public void setmValues(List<ClanDiscoveryDetailResp.ClanPopPageInfo> values) {
        mValues = values;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent's layout
        // params still apply to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tribe, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every holder this adapter creates is a MyViewHolder; the check guards the cast.
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myHolder = (MyViewHolder) holder;
            ClanDiscoveryDetailResp.ClanPopPageInfo clanPopPageInfo = mValues.get(position);
            final ClanSimpleDetailResp.ClanVto item = clanPopPageInfo.clanVto;
            // Rows without a clanVto clear the holder's views and click target, then return before
            // the fields below are set.
            if (item == null) {
                myHolder.mCtlTips.setVisibility(View.GONE);
                myHolder.mImgCover.setImageResource(R.color.clr_f7f8fa);
                myHolder.mTvLanguage.setText(null);
                myHolder.mTvMembersNum.setText(null);
                myHolder.mTvNativeNum.setText(null);
                myHolder.mTvTitle.setText(null);
                myHolder.mTvDesc.setText(null);
                myHolder.mTvLabel1.setVisibility(View.GONE);
                myHolder.mTvLocation.setVisibility(View.INVISIBLE);
                // Dropping the listener stops a tap on this empty row from opening whatever clan
                // the recycled holder showed before.
                myHolder.mCtlContent.setOnClickListener(null);
                return;
            }
            //头部布局
            if ("page_type_about".equalsIgnoreCase(mType)) {
                // Every branch sets mCtlTips visibility, because a recycled holder keeps the state
                // of its previous item. For example, with mType "PAGE_TYPE_ABOUT" and a
                // recommender who created the clan, the text is x_created_by_y filled with the
                // recommender's name and the clan name. When recommendUserCreated is false,
                // x_joined_y is used instead.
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
            } else {
                // Any page type other than the about page always hides the header.
                myHolder.mCtlTips.setVisibility(View.GONE);
            }
            //封面
            String imgUrl = item.cover
                    + BaseDataFinals.getImageMogr2BySize(DensityUtil.getInstance(mContext).dip2px(92.0F),
                    DensityUtil.getInstance(mContext).dip2px(112.0F));
            // The URL is the clan cover followed by a size suffix from BaseDataFinals, for a 92 by
            // 112 dp area converted to pixels with DensityUtil. The same colour resource is set
            // for both the loading placeholder and the error image.
            ImageLoaderOptions options = new ImageLoaderOptions.Builder(myHolder.mImgCover, imgUrl)
                    .setHolderDrawable(R.color.clr_f7f8fa)
                    .setErrorDrawable(R.color.clr_f7f8fa).build();
            // After the image request is handed off, the text fields are filled. Each count is
            // shown as its localized label, a colon, then the number as formatted by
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
                // A subject display of "Music" becomes "#Music". With no subject or an empty
                // display the label is GONE and takes no space.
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
                // An empty location uses INVISIBLE rather than GONE, so the view keeps its space
                // in the card while hidden.
                myHolder.mTvLocation.setVisibility(View.INVISIBLE);
            }
            // A new listener replaces the previous one on each bind. It captures item, so the tap
            // opens TribeDetailsActivity for this row's clan id.
            myHolder.mCtlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TribeDetailsActivity.redirect(mActivity, item.id);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // There is no footer row here, so the count equals the list size.
        return mValues == null ? 0 : mValues.size();
    }

    public interface IAdapterClickListener {
        /**
         * 整个item的点击
         */
        void onItemClick(int position);
    }

    /**
     * Set through setOnItemClickListener; null until then.
     */
    private IAdapterClickListener mClickListener;

    public void setOnItemClickListener(IAdapterClickListener listener) {
        mClickListener = listener;
    }

    /**
     * Holder for one item_tribe row. Its fields are filled in the constructor by ButterKnife.bind,
     * so they are ready before onBindViewHolder runs.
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
            // itemView is the view passed to super, so ids are looked up within this row only.
            ButterKnife.bind(this, itemView);
        }
    }
}
