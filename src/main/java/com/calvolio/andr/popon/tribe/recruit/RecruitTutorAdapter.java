/*
 * Shows tribe recruitment entries in a RecyclerView, with one card per ClanPopPageInfo and one
 * trailing row handed to the RecyclerViewLoadMoreAdapter base class. getItemCount and
 * getItemViewType decide which positions are cards. onCreateViewHolder inflates item_recruit_tutor
 * for cards and lets the base class build the other row, and onBindViewHolder copies each entry's
 * clanVto fields into the MywViewHolder views. The list is stored by reference, so the caller's
 * later changes appear after a notify call. Tapping a card opens TribeDetailsActivity for that
 * tribe's id.
 */
package com.calvolio.andr.popon.tribe.recruit;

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

public class RecruitTutorAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * View type for card rows; any other type comes from the base class and gets the base class's
     * holder.
     */
    private final int TYPE_CONTENT = 1;
    private Context mContext;
    private Activity mActivity;
    /**
     * Backing entries; may be null, in which case the adapter reports no rows at all.
     */
    private List<ClanDiscoveryDetailResp.ClanPopPageInfo> mList;
    private IAdapterClickListener mAdapterClickListener;

    public RecruitTutorAdapter(Context context, Activity activity, List<ClanDiscoveryDetailResp.ClanPopPageInfo> list) {
        super();
        this.mContext = context;
        this.mActivity = activity;
        this.mList = list;

    }

    @Override
    public int getItemCount() {
        // One position is added after the entries for the base class's trailing row. For example,
        // 3 entries give a count of 4, with positions 0 to 2 as cards and position 3 as the
        // trailing row. A null list gives 0, with no trailing row either.
        return this.mList == null ? 0 : this.mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_CONTENT;
        // Every position except the last is a card; the last takes whatever type the base class
        // assigns.
        if (position != getItemCount() - 1) {
            type = TYPE_CONTENT;
        } else {
            type = super.getItemViewType(position);
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only card rows are inflated here, with attachToRoot false because the RecyclerView
        // attaches the view itself.
        if (viewType == TYPE_CONTENT) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_recruit_tutor, parent, false);
            viewHolder = new MywViewHolder(itemView);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class binds first so it can handle its own row. Card data is applied only to
        // MywViewHolder instances, and an entry whose clanVto is null leaves the recycled views as
        // they were.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MywViewHolder) {
            MywViewHolder viewHolder = (MywViewHolder) holder;
            final ClanSimpleDetailResp.ClanVto clanVto = mList.get(position).clanVto;
            if (clanVto != null) {

                // The creator block is shown only when a creator is present and is hidden with
                // GONE otherwise, so a recycled row never keeps another tribe's creator.
                if (clanVto.creatorMVto != null) {
                    CommonUtil.getUPic(mContext, clanVto.creatorMVto.userInfo.avatar, viewHolder.mImgCreatAvatar);
                    viewHolder.mTvCreatName.setText(clanVto.creatorMVto.nickName);
                    viewHolder.mTvCreatTips.setText(clanVto.proRecruitDesc);
                    viewHolder.mCtlTips.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mCtlTips.setVisibility(View.GONE);
                }

                // The cover is requested for a 92 by 112 dp box converted to pixels, with the size
                // suffix from BaseDataFinals appended to the cover URL. A neutral color fills the
                // view while loading and on error.
                int width = DensityUtil.getInstance(mContext).dip2px(92);
                int height = DensityUtil.getInstance(mContext).dip2px(112);
                String imgURL = clanVto.cover + BaseDataFinals.getImageMogr2BySize(width, height);
                ImageLoaderOptions options = new ImageLoaderOptions.Builder(viewHolder.mImgCover, imgURL)
                        .setHolderDrawable(R.color.clr_f7f8fa)
                        .setErrorDrawable(R.color.clr_f7f8fa)
                        .build();
                ImageLoaderManager.getInstance().showImage(options);

                viewHolder.mTvLanguage.setText(clanVto.language.display);
                // Each count is shown as a label, a colon, and the number formatted by
                // CommonUtil.formateNumber.
                viewHolder.mTvMembersNum.setText(mContext.getString(R.string.member) + ":" + CommonUtil.formateNumber(clanVto.memberNum));
                viewHolder.mTvNativeNum.setText(mActivity.getString(R.string.match_chatpal_native_speakers) + ":" + CommonUtil.formateNumber(clanVto.nativerNum));
                viewHolder.mTvTitle.setText(clanVto.name);
                viewHolder.mTvDesc.setText(clanVto.description);
                // The subject label gets a leading # and is removed with GONE when there is no
                // subject text.
                if (clanVto.subject != null && !TextUtils.isEmpty(clanVto.subject.display)) {
                    viewHolder.mTvLabel1.setText("#" + clanVto.subject.display);
                    viewHolder.mTvLabel1.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mTvLabel1.setVisibility(View.GONE);
                }
                // A missing location uses INVISIBLE rather than GONE, so the row keeps the
                // location's space and the layout does not shift.
                if (!TextUtils.isEmpty(clanVto.location)) {
                    viewHolder.mTvLocation.setText(clanVto.location);
                    viewHolder.mTvLocation.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mTvLocation.setVisibility(View.INVISIBLE);
                }
                // A new listener is set on every bind, replacing the one from the row's previous
                // entry. It captures this entry's clanVto, so a tap opens the right tribe.
                viewHolder.mCtlContent.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TribeDetailsActivity.redirect(mActivity, clanVto.id);


                    }
                });
            }
        }
    }

    public void setOnItemClickListener(IAdapterClickListener adapterClickListener) {
        this.mAdapterClickListener = adapterClickListener;
    }

    public interface IAdapterClickListener {
        public void onItemClick(int position);
    }

    class MywViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_creat_avatar)
        CircleImageView mImgCreatAvatar;
        @BindView(R.id.tv_creat_name)
        TextView mTvCreatName;
        @BindView(R.id.img_creat_tips)
        ImageView mImgCreatTips;
        @BindView(R.id.tv_creat_tips)
        TextView mTvCreatTips;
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

        public MywViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
