/*
 * Shows a person's profile as one list: a header row with their basic details, then one row per
 * service evaluation, then a last row left to the load-more base class. The item count, view type
 * and binding all use one position rule: position 0 is the header, the last position goes to the
 * base class, and every position in between maps to evaluation position minus one. The user info
 * and evaluation list are held by reference and can change through the setter. Nothing here tells
 * the list to redraw, so that is left to whoever changes the data.
 */
package com.calvolio.andr.popon.friendprofile.userinfo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvolio.andr.corelib.adapter.RecyclerViewLoadMoreAdapter;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.corelib.widget.FlowLayout;
import com.calvolio.andr.entity.response.ServiceEvaluationJavaResponse;
import com.calvolio.andr.entity.response.UserBasicInfoResponse;
import com.calvolio.andr.entity.response.UserSummaryInfoResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

/**
 * Row types other than the two declared here are created and typed by the load-more base class.
 */
public class UserInfoAdapter extends RecyclerViewLoadMoreAdapter {
    /**
     * Both type values must differ from any type the base class returns for its own row, or
     * onCreateViewHolder would build the wrong holder.
     */
    private final int TYPE_USER_INFO = 1001;
    private final int TYPE_COMMENT = 1002;
    private Context mContext;//上下文
    private UserSummaryInfoResponse.UserSummaryInfo mUserInfo;//用户信息
    /**
     * The same list object the caller passed in, so items the caller adds later are counted on the
     * next getItemCount.
     */
    private List<ServiceEvaluationJavaResponse.ServiceEvaluationBean> mServiceEvaluations;//根据人员信息请求的服务评价

    public UserInfoAdapter(Context context, UserSummaryInfoResponse.UserSummaryInfo userInfo,
                           List<ServiceEvaluationJavaResponse.ServiceEvaluationBean> serviceEvaluations) {
        mContext = context;
        mUserInfo = userInfo;
        mServiceEvaluations = serviceEvaluations;
    }

    /*设置人员信息*/
    public void setmUserInfo(UserSummaryInfoResponse.UserSummaryInfo userInfo) {
        // Only replaces the reference; rows already on screen keep the old data until the adapter
        // is notified.
        mUserInfo = userInfo;
    }

    @Override
    public int getItemCount() {/*根据人员信息请求的服务评价数量获取总条目数*/
        // Without a user whose ID is non-empty the list is empty, even if evaluations are present.
        if (mUserInfo != null && mUserInfo.userVTO != null && !TextUtils.isEmpty(mUserInfo.userVTO.id)) {
            if (mServiceEvaluations == null || mServiceEvaluations.size() == 0) {
                // With no evaluations only the header is shown, and no trailing base-class row is
                // added.
                return 1;
            } else {
                // Example: 3 evaluations give 1 + 3 + 1 = 5 rows, with the header at 0,
                // evaluations at 1 to 3 and the base-class row at 4.
                return 1 + mServiceEvaluations.size() + 1; //additional item is the load-more footer
            }
        } else {
            return 0; //no user info
        }
    }

    @Override
    public int getItemViewType(int position) {/* 根据条目索引获取条目类型 */
        // Checked first, so with a count of 1 position 0 is the header even though it is also the
        // last position.
        if (position == 0) {
            return TYPE_USER_INFO;
        } else if (position == getItemCount() - 1) {
            // In the 5-row example, position 4 equals 5 - 1 and takes the base class's type.
            return super.getItemViewType(position);
        } else {
            return TYPE_COMMENT;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every branch below assigns a holder, so null is never returned.
        RecyclerView.ViewHolder viewHolder = null;/*初始化条目XML */
        if (viewType == TYPE_USER_INFO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_friend_info_head, parent, false);
            viewHolder = new UserInfoViewHolder(view);
        } else if (viewType == TYPE_COMMENT) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_friend_comment, parent, false);
            viewHolder = new CommentViewHolder(view);
        } else {
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class sees every holder first, including the ones it created itself; the
        // instanceof checks below then skip those.
        super.onBindViewHolder(holder, position);/*绑定数据到条目XML中*/
        if (holder instanceof UserInfoViewHolder) {
            UserInfoViewHolder viewHolder = (UserInfoViewHolder) holder;
            // A null user leaves the header views as they were, which can only happen on a stale
            // bind, since a null user gives a count of 0.
            if (mUserInfo != null) {
                viewHolder.mLlFrdInfo.setVisibility(View.VISIBLE);
                if (mUserInfo.userVTO != null) {
                    UserBasicInfoResponse.UserBasicInfo userVTO = mUserInfo.userVTO;
                    // A missing native language hides the whole line, not just its text.
                    if (userVTO.config != null && userVTO.config.nativeLanguage != null) {
                        viewHolder.mTvNative.setText(userVTO.config.nativeLanguage.display);
                        viewHolder.mLlNative.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mLlNative.setVisibility(View.GONE);
                    }
                    /*如果有用户统计数据显示，否则隐藏*/
                    if (userVTO.statistics != null) {
                        // Points are shown as a plain number, so 0 shows "0" rather than hiding
                        // the line.
                        viewHolder.mTvGcp.setText(String.valueOf(userVTO.statistics.points));
                        viewHolder.mLlGcp.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mLlGcp.setVisibility(View.GONE);
                    }
                    /*添加Hometown显示*/
                    String address = CommonUtil.getAddress(userVTO.homeCountry, userVTO.homeState, userVTO.homeCity);
                    // The line is hidden when CommonUtil.getAddress returns null or empty.
                    if (!TextUtils.isEmpty(address)) {
                        viewHolder.mTvHometown.setText(address);
                        viewHolder.mLlHometown.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mLlHometown.setVisibility(View.GONE);
                    }
                    /*添加Job显示*/
                    if (!TextUtils.isEmpty(userVTO.job)) {
                        viewHolder.mTvJob.setText(userVTO.job);
                        viewHolder.mLlJob.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mLlJob.setVisibility(View.GONE);
                    }
                    /*添加School显示*/
                    if (!TextUtils.isEmpty(userVTO.school)) {
                        viewHolder.mTvSchool.setText(userVTO.school);
                        viewHolder.mLlSchool.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.mLlSchool.setVisibility(View.GONE);
                    }
                }
                // Same condition as getItemCount's one-row case, so the empty marker shows exactly
                // when no comment rows follow the header.
                if (mServiceEvaluations != null && mServiceEvaluations.size() > 0) {
                    viewHolder.mImgEvaluateNull.setVisibility(View.GONE);
                } else {
                    viewHolder.mImgEvaluateNull.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof CommentViewHolder) {/*根据人员信息请求的服务评价*/
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            // Shifted by one for the header; position 1 reads evaluation 0, position 3 reads
            // evaluation 2.
            ServiceEvaluationJavaResponse.ServiceEvaluationBean bean = mServiceEvaluations.get(position - 1);
            // A null entry skips all setting, so a recycled holder keeps the previous row's
            // content.
            if (bean != null) {
                CommonUtil.getUPic(mContext, bean.avatar, viewHolder.mImgAvatar);
                viewHolder.mTvNickname.setText(bean.name);
                viewHolder.mRatbar.setRating(bean.stars);
                viewHolder.mTvContent.setText(bean.desc);
                viewHolder.mTvTime.setText(bean.createdAt);
                /*评论文字*/
                if (!TextUtils.isEmpty(bean.comment)) {
                    viewHolder.mTvComment.setVisibility(View.VISIBLE);
                    viewHolder.mTvComment.setText(bean.comment);
                } else {
                    viewHolder.mTvComment.setVisibility(View.GONE);
                }
                /*展示服务评价标签*/
                List<String> keywords = bean.keywords;
                if (keywords != null && keywords.size() > 0) {
                    viewHolder.mFlowLayout.setVisibility(View.VISIBLE);
                    // Clears tags left from the row this holder showed before recycling.
                    viewHolder.mFlowLayout.removeAllViews();
                    viewHolder.mFlowLayout.setTextSize(13);
                    viewHolder.mFlowLayout.setTextDefaultColor(ContextCompat.getColor(mContext, R.color.clr_2c3440));
                    viewHolder.mFlowLayout.setBackgroundDefalut(R.drawable.shape_gray_solid_white_22radius);
                    viewHolder.mFlowLayout.setCanChange(false);
                    viewHolder.mFlowLayout.setLists(keywords);
                } else {
                    viewHolder.mFlowLayout.removeAllViews();
                    // INVISIBLE keeps the tag area's space, so rows with and without tags keep the
                    // same layout, where GONE would collapse it.
                    viewHolder.mFlowLayout.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /*用户信息条目ViewHolder*/
    class UserInfoViewHolder extends RecyclerView.ViewHolder {/*初始化所有控件*/
        @BindView(R.id.ll_frd_info)
        LinearLayout mLlFrdInfo;
        @BindView(R.id.tv_native)
        TextView mTvNative;
        @BindView(R.id.ll_native)
        LinearLayout mLlNative;
        @BindView(R.id.tv_gcp)
        TextView mTvGcp;
        @BindView(R.id.ll_gcp)
        LinearLayout mLlGcp;
        @BindView(R.id.tv_hometown)
        TextView mTvHometown;
        @BindView(R.id.ll_hometown)
        LinearLayout mLlHometown;
        @BindView(R.id.tv_job)
        TextView mTvJob;
        @BindView(R.id.ll_job)
        LinearLayout mLlJob;
        @BindView(R.id.tv_school)
        TextView mTvSchool;
        @BindView(R.id.ll_school)
        LinearLayout mLlSchool;
        @BindView(R.id.img_evaluate_null)
        ImageView mImgEvaluateNull;

        UserInfoViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields above through the matching ViewBinding class; the fields
            // are only set after this line.
            ButterKnife.bind(this, itemView);
        }
    }

    /*评论条目ViewHolder*/
    class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView mImgAvatar;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_nickname)
        TextView mTvNickname;
        @BindView(R.id.ratbar)
        RatingBar mRatbar;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.flow_layout)
        FlowLayout mFlowLayout;
        @BindView(R.id.tv_comment)
        TextView mTvComment;

        CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
