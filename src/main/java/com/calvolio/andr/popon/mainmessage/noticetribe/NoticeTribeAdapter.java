/*
 * Shows a list of clan join applications, invitations and removal notices in a RecyclerView, plus
 * one extra last row handed to the load-more parent class. The constructor or refreshData supplies
 * the list. getItemCount and getItemViewType mark every position but the last as a content row,
 * onCreateViewHolder inflates the notice layout for those rows, and onBindViewHolder fills it from
 * the entry's join type and status. Button taps go to the listener set by setCustomListener, with
 * the row position and an id taken from the entry.
 */
package com.calvolio.andr.popon.mainmessage.noticetribe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.clan.ClanApplicationResp;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

public class NoticeTribeAdapter extends RecyclerViewLoadMoreAdapter {

    private static final int TYPE_CONTENT = 1;
    /**
     * Backing rows. A null list gives no rows at all, not even the trailing one. The reference is
     * held, not copied, so outside changes need refreshData or a notify call to show.
     */
    private List<ClanApplicationResp.ClanApplicationInfo> mList;
    private Context mContext;
    private IAdapterListener mListener;

    public NoticeTribeAdapter(Context context, List<ClanApplicationResp.ClanApplicationInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Swaps the backing list and redraws every row; passing null hides all rows, including the
     * last one.
     */
    public void refreshData(List<ClanApplicationResp.ClanApplicationInfo> contactList) {
        this.mList = contactList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the list size for the parent's trailing row: 3 entries give a count of 4,
        // and an empty list gives 1, so only the trailing row shows.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position except the last is a content row. With 3 entries, positions 0 to 2 get
        // TYPE_CONTENT and position 3 takes the parent's type.
        return position != getItemCount() - 1 ? TYPE_CONTENT : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_CONTENT) {
            View itemView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_notice_tribe, parent, false);
            holder = new MyViewHolder(itemView);
        } else {
            // Other view types, including the trailing row, are built by the parent.
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The parent sees every row first; only MyViewHolder rows are filled below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MyViewHolder) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            ClanApplicationResp.ClanApplicationInfo applicationInfo = mList.get(position);
            // Holders are recycled, so every view touched below is first reset to hidden, blank or
            // the default agree label. Without this reset, a row would keep buttons or text from
            // the entry it showed before.
            viewHolder.mTvIdentity.setVisibility(View.GONE);
            viewHolder.mTvDesc.setVisibility(View.GONE);
            viewHolder.mTvReject.setVisibility(View.INVISIBLE);
            viewHolder.mTvAgree.setVisibility(View.INVISIBLE);
            viewHolder.mTvAgreeEd.setVisibility(View.GONE);
            viewHolder.mTvAgree.setText(mContext.getString(R.string.agree));
            viewHolder.mTvTips.setText("");
            viewHolder.mTvAction.setText("");

            if (applicationInfo != null) {

                final ClanApplicationResp.ClanJoinApplicationVTO joinInfo = applicationInfo.clanJoinApplicationVTO;
                final ClanApplicationResp.ClanUserInfoVTO clanUserInfoVTO = applicationInfo.clanUserInfoVTO;
                // joinType 0 sets the tip from clanIdentify, 1 or 2, and any other value leaves
                // the tip blank. It also sets the applies_you_join_x action text.
                if (TextUtils.equals(joinInfo.joinType, "0")) {
                    if (TextUtils.equals(joinInfo.clanIdentify, "1")) {
                        viewHolder.mTvTips.setText(mContext.getString(R.string.member_application));
                    } else if (TextUtils.equals(joinInfo.clanIdentify, "2")) {
                        viewHolder.mTvTips.setText(mContext.getString(R.string.become_service_provider));
                    }
                    viewHolder.mTvAction.setText(mContext.getString(R.string.applies_you_join_x));
                    // Status 0 shows the reject and agree buttons, while 1 and 2 leave them hidden
                    // and show a fixed result label instead. Any other status keeps all three
                    // hidden.
                    if (TextUtils.equals(joinInfo.status, "0")) {
                        viewHolder.mTvReject.setVisibility(View.VISIBLE);
                        viewHolder.mTvAgree.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(joinInfo.status, "1")) {
                        viewHolder.mTvAgreeEd.setVisibility(View.VISIBLE);
                        viewHolder.mTvAgreeEd.setText(mContext.getString(R.string.agree_have));
                    } else if (TextUtils.equals(joinInfo.status, "2")) {
                        viewHolder.mTvAgreeEd.setVisibility(View.VISIBLE);
                        viewHolder.mTvAgreeEd.setText(mContext.getString(R.string.reject_have));
                    }
                    // The tap reports this bind's position and the entry id.
                    viewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.onClickAgreeListener(position, joinInfo.id);
                            }
                        }
                    });
                } else if (TextUtils.equals(joinInfo.joinType, "1")) {
                    viewHolder.mTvTips.setText(mContext.getString(R.string.clan_service_provider_invitation));
                    // joinType 1 differs from 0 only in its tip and action text and in showing the
                    // identity view; its status handling is the same.
                    viewHolder.mTvIdentity.setVisibility(View.VISIBLE);
                    viewHolder.mTvAction.setText(mContext.getString(R.string.invites_you_join_x));
                    if (TextUtils.equals(joinInfo.status, "0")) {
                        viewHolder.mTvReject.setVisibility(View.VISIBLE);
                        viewHolder.mTvAgree.setVisibility(View.VISIBLE);
                    } else if (TextUtils.equals(joinInfo.status, "1")) {
                        viewHolder.mTvAgreeEd.setVisibility(View.VISIBLE);
                        viewHolder.mTvAgreeEd.setText(mContext.getString(R.string.agree_have));
                    } else if (TextUtils.equals(joinInfo.status, "2")) {
                        viewHolder.mTvAgreeEd.setVisibility(View.VISIBLE);
                        viewHolder.mTvAgreeEd.setText(mContext.getString(R.string.reject_have));
                    }
                    viewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.onClickAgreeListener(position, joinInfo.id);
                            }
                        }
                    });
                } else if (TextUtils.equals(joinInfo.joinType, "2")) {
                    viewHolder.mTvTips.setText(mContext.getString(R.string.clan_member_invitation));
                    viewHolder.mTvAction.setText(mContext.getString(R.string.invites_you_join_x));
                    // joinType 2 never shows reject. The agree button is relabeled, and its tap
                    // reports clanId to onClickLookListener instead of the entry id.
                    viewHolder.mTvReject.setVisibility(View.INVISIBLE);
                    viewHolder.mTvAgree.setVisibility(View.VISIBLE);
                    viewHolder.mTvAgree.setText(mContext.getString(R.string.activity_view));
                    viewHolder.mTvAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                mListener.onClickLookListener(position, joinInfo.clanId);
                            }
                        }
                    });
                } else if (TextUtils.equals(joinInfo.joinType, "3")) {
                    // joinType 3 only sets text, so both buttons stay invisible from the reset
                    // above. Any other joinType leaves the tip and action blank.
                    viewHolder.mTvTips.setText(mContext.getString(R.string.quit_clan));
                    viewHolder.mTvAction.setText(mContext.getString(R.string.have_been_remove));
                }
                // The description row appears only when mark is non-empty; null and empty both
                // keep it hidden from the reset.
                if (!TextUtils.isEmpty(joinInfo.mark)) {
                    viewHolder.mTvDesc.setVisibility(View.VISIBLE);
                    viewHolder.mTvDesc.setText(joinInfo.mark);
                }
                viewHolder.mTvTitle.setText(applicationInfo.clanName);
                viewHolder.mTvName.setText(clanUserInfoVTO.name);

                // 设置头像
                CommonUtil.getUPic(mContext, clanUserInfoVTO.avatar, viewHolder.mCivAvatar);
                // Set for every join type, but reject is made visible only for status 0 under
                // joinType 0 or 1.
                viewHolder.mTvReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onClickRejectListener(position, joinInfo.id);
                        }
                    }
                });
            }
        }
    }

    /**
     * May be null; each click handler checks for null before calling, so taps then do nothing.
     */
    public void setCustomListener(IAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks for row taps. Each one receives the row position, and the id variants also receive
     * the entry's id or clan id.
     */
    public interface IAdapterListener {
        void onClickListener(int position);

        void onClickAgreeListener(int position, String id);

        void onClickRejectListener(int position, String id);

        void onClickLookListener(int position, String id);
    }

    /**
     * Views of one notice row, filled by ButterKnife from the item_notice_tribe layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tips)
        TextView mTvTips;
        @BindView(R.id.civ_avatar)
        CircleImageView mCivAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_identity)
        TextView mTvIdentity;
        @BindView(R.id.tv_action)
        TextView mTvAction;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_reject)
        TextView mTvReject;
        @BindView(R.id.tv_agree)
        TextView mTvAgree;
        @BindView(R.id.tv_agree_ed)
        TextView mTvAgreeEd;
        @BindView(R.id.ll_content)
        LinearLayout mLlContent;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binds all annotated fields at once, so a view missing from the layout or of the
            // wrong type throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
