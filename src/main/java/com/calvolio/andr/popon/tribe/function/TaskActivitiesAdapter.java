/*
 * A RecyclerView adapter that shows a list of activity entries. Each row gets the creator's avatar
 * and name, a title, a description and a timing text worked out from the entry's start and end
 * seconds. A row tap goes to an optional IClickListener with the row's position, and an analytics
 * aspect is always told about the click, even if the listener throws. The click join point's
 * static part is built once in a static block, and every click reuses it.
 */
package com.calvolio.andr.popon.tribe.function;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.calvolio.andr.corelib.widget.CircleImageView;
import com.calvolio.andr.entity.response.TrainingIndexIdentifyResponse;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.CommonUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TaskActivitiesAdapter extends RecyclerView.Adapter {
    // Static part of the join point reported to the click analytics aspect
    private static JoinPoint.StaticPart sItemClickPart = null;

    /**
     * Used to inflate rows, resolve strings and load avatars.
     */
    private Context mContext;
    /**
     * May be null, and getItemCount then reports zero rows. The adapter keeps this reference and
     * makes no copy of the list.
     */
    private List<TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo> mList;
    private IClickListener mIClickListener;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        // The source-location number passed here is kept as given; it only describes the join
        // point reported to the aspect.
        Factory factory = new Factory("TaskActivitiesAdapter.java", TaskActivitiesAdapter.class);
        sItemClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.calvolio.andr.popon.tribe.function.TaskActivitiesAdapter$1",
                "android.view.View", "view", "", "void"), 86);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.civ_avatar)
        CircleImageView mCivAvatar;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_start_time)
        TextView mTvStartTime;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_desc)
        TextView mTvDesc;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ItemViewHolder view binding; the
            // returned unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }

    public TaskActivitiesAdapter(Context context, List<TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because the RecyclerView attaches the row itself; the
        // parent still supplies layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_task_activities, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // A null entry skips all of the binding, so the holder's views and listener stay as
            // they were.
            final TrainingIndexIdentifyResponse.UserAttendOrgActPageInfo itemData = mList.get(position);
            if (itemData != null) {
                // Without creator info, the avatar and name are cleared.
                if(itemData.creatorInfo != null){
                    // The else branch clears both views, so a recycled holder doesn't show the
                    // previous row's creator.
                    CommonUtil.getUPic(mContext, itemData.creatorInfo.userAvatar, itemHolder.mCivAvatar);
                    itemHolder.mTvName.setText(itemData.creatorInfo.userName);
                } else {
                    itemHolder.mCivAvatar.setImageDrawable(null);
                    itemHolder.mTvName.setText("");
                }
                itemHolder.mTvTitle.setText(itemData.title);
                itemHolder.mTvDesc.setText(itemData.desc);
                // An endSec of 0 or more takes the first branch. Otherwise endSec is negative, and
                // its absolute value is taken as the seconds that remain.
                if(itemData.endSec >= 0){
                    itemHolder.mTvStartTime.setText(mContext.getString(R.string.activity_ended_activity));
                } else if(itemData.startSec <= 0){
                   // Example: endSec = -200000 gives end = 200000, which is over 86400, so
                   // 200000/86400 shows 2 days. endSec = -7200 gives 7200/3600 = 2 hours, and
                   // anything under 3600 shows 0.
                   int end =  Math.abs(itemData.endSec);
                   if(end > 24 * 3600){
                       itemHolder.mTvStartTime.setText(mContext.getString(R.string.activity_days_later_end, String.valueOf(end/(24*3600))));
                   } else {
                       itemHolder.mTvStartTime.setText(mContext.getString(R.string.will_end, String.valueOf(end/3600)));
                   }
                } else {
                    // This branch means startSec is positive. Example: 90000 is over 86400, so
                    // 90000/86400 = 1 day is shown. 86400 or less shows the will_start text with
                    // no count.
                    if(itemData.startSec > 24 * 3600){
                        itemHolder.mTvStartTime.setText(mContext.getString(R.string.activity_days_later, String.valueOf(itemData.startSec/(24*3600))));
                    } else {
                        itemHolder.mTvStartTime.setText(mContext.getString(R.string.will_start));
                    }
                }

                // The listener captures the position given at bind time, not the holder's current
                // adapter position.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The join point is built before the listener runs, and the aspect is
                            // called in finally, so the click is reported even when onClickItem
                            // throws.
                            JoinPoint joinPoint = Factory.makeJP(sItemClickPart, this, this, v);
                            try {
                                // With no listener set, a tap only reaches the aspect.
                                if (mIClickListener != null) {
                                    mIClickListener.onClickItem(position);
                                }
                            } finally {
                                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
                            }
                        } catch (Throwable throwable) {
                            // Throws the caught Throwable again as it is, including checked ones,
                            // which onClick could not otherwise declare.
                            throw rethrow(throwable);
                        }
                    }

                    // Rethrows any throwable without wrapping it
                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        // The cast to T is erased, so no check happens at runtime and the original
                        // throwable keeps its type.
                        throw (T) thrown;
                    }
                });


            }
        }
    }

    public interface IClickListener {
        void onClickItem(int position);
    }

    /**
     * Can be called at any time; the row listeners read the field on each click, so rows already
     * bound pick up the new value.
     */
    public void setmIClickListener(IClickListener iClickListener) {
        this.mIClickListener = iClickListener;
    }
}
