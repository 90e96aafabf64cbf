/*
 * Renders a micro-class's content items with one layout and one holder type, and the holder does
 * the per-type work in bindData. The screen width is measured once at construction and passed to
 * every holder. Each created holder gets its own video controller, which stays with it as it is
 * recycled. The list is the caller's instance, so the caller refills it and then notifies.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvolio.andr.entity.response.WeikeDetailsResponse;
import com.calvolio.andr.external.videoui.TxVideoPlayerController;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.tutorkitshow.WeikeDetailsItemHolder;
import com.calvolio.andr.utils.MeasureUtils;

import java.util.List;

/**
 * The content of a micro-class (video, image or text items), each shown by a
 * WeikeDetailsItemHolder at the screen's width.
 */
public class WeikeDetailsAdapter extends RecyclerView.Adapter {
    private Activity mActivity;
    private List<WeikeDetailsResponse.MicroclassResources> mList;
    private IMicroClassDetailsAdapterListener mListener;
    private int mScreenWidth;

    public WeikeDetailsAdapter(Activity activity, List<WeikeDetailsResponse.MicroclassResources> list) {
        mActivity = activity;
        mList = list;
        // Index 0 of the measured real metrics is taken as the width; it is measured once here and
        // reused for every holder.
        mScreenWidth = MeasureUtils.measureScreenRealMetrics(activity)[0];
    }

    public void setListener(IMicroClassDetailsAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_weike_details, parent, false);
        WeikeDetailsItemHolder holder = new WeikeDetailsItemHolder(view, mScreenWidth, mActivity);
        // The controller is attached once when the holder is created, so later binds reuse it
        // instead of making a new one.
        holder.setController(new TxVideoPlayerController(mActivity));
        return holder;
    }

    /**
     * The cast always holds because onCreateViewHolder creates only WeikeDetailsItemHolder. The
     * listener is passed on each bind, so one set later takes effect from the next bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((WeikeDetailsItemHolder) holder).bindData(mActivity, position, mList.get(position), mScreenWidth, mListener);
    }

    /**
     * A tap on a content image, with its position in the list.
     */
    public interface IMicroClassDetailsAdapterListener {
        void onClickContentImgListener(int position);
    }
}
