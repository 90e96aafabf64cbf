/*
 * Shows a course's content items in a RecyclerView, each as a video, an image or a text block.
 * Every row uses one layout that holds a video player, an image view and a text view.
 * onCreateViewHolder sizes the player and image to the screen width and gives each holder its own
 * player controller. bindData hides all three views and then shows the one chosen by the item's
 * type, matched case-insensitively against "Video", "Image" and "Text". Taps on an image report
 * the bound position through the listener passed to setListener.
 */
package com.calvolio.andr.popon.tutorkitshow.weike;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvolio.andr.entity.appself.WeikeContentInfo;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.videoui.NicePLVideoPlayer;
import com.calvolio.andr.external.videoui.TxVideoPlayerController;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;
import com.calvolio.andr.utils.MeasureUtils;

import java.util.List;

/**
 * 微课 创建和编辑页面 课程内容 adapter
 */

public class WeikeCreatContentAdapter extends RecyclerView.Adapter {
    /**
     * Held as passed in. It may be null, and then getItemCount reports zero rows.
     */
    private List<WeikeContentInfo> mList;
    private Activity mActivity;
    private IWeikeContentAdapterListener mListener;

    /**
     * Taken from index 0 of the real screen metrics once, at construction. It sets the width of
     * every player and image, and from that the player's height and the scaled image height.
     */
    private int screenWidth;//获取屏幕宽度

    public WeikeCreatContentAdapter(Activity mActivity, List<WeikeContentInfo> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
        screenWidth = MeasureUtils.measureScreenRealMetrics(mActivity)[0];
    }

    /**
     * Only swaps the reference. The caller must notify the adapter of the change, or the rows keep
     * showing the old data.
     */
    public void setmList(List<WeikeContentInfo> mList) {
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout whatever viewType is. Any holder can be reused for
        // any item, which is why bindData resets all visibility first.
        View convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_weike_creat_content, parent, false);
        WeikeDetailsItemHolder holder = new WeikeDetailsItemHolder(convertView, screenWidth, mActivity);
        // One controller per holder, so each recycled row keeps its own controls and cover image
        // view.
        holder.setController(new TxVideoPlayerController(mActivity));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WeikeDetailsItemHolder) {
            // Safe only while mList is non-null. getItemCount returns zero for null, so the view
            // does not ask to bind in that case.
            WeikeContentInfo weikeContentInfo = mList.get(position);
            ((WeikeDetailsItemHolder) holder).bindData(mActivity, position, weikeContentInfo, screenWidth, mListener);
        }
    }

    ///////////////
    //变量赋值方法//
    ///////////////
    public void setListener(IWeikeContentAdapterListener listener) {
        this.mListener = listener;
    }

    /**
     * 课程内容 图片点击回调
     */
    public interface IWeikeContentAdapterListener {
        void onClickContentImgListener(int index);
    }

    /**
     * 微课课程item
     */
    class WeikeDetailsItemHolder extends RecyclerView.ViewHolder {

        private NicePLVideoPlayer mVideoPlayer;
        private ImageView mImgWeike;
        private TextView mTvWeike;
        private TxVideoPlayerController mController;
        private Context mContext;
        private int mVideoWidth;
        private SimpleTarget<Bitmap> mImgTarget;

        public WeikeDetailsItemHolder(View convertView, int screenWidth, Context mContext) {
            super(convertView);
            this.mContext = mContext;
            this.mVideoWidth = screenWidth;

            mVideoPlayer = (NicePLVideoPlayer) convertView.findViewById(R.id.nice_plvideo_player);
            mImgWeike = (ImageView) convertView.findViewById(R.id.img_weike);
            mTvWeike = (TextView) convertView.findViewById(R.id.tv_weike);
            //设置宽高 16:9
            ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
            layoutParams.width = screenWidth;
            // The player is locked to 16:9. For a width of 1080 the height is 1080 × 9 / 16 =
            // 607.5, truncated to 607.
            layoutParams.height = (int) (layoutParams.width * 9.0f / 16.0f);
            mVideoPlayer.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = mImgWeike.getLayoutParams();
            // Only the width is fixed here. The height is set per item once its bitmap has loaded.
            layoutParams1.width = screenWidth;
            mImgWeike.setLayoutParams(layoutParams1);
        }

        public void setController(TxVideoPlayerController controller) {
            this.mController = controller;
            mVideoPlayer.setController(mController);
        }

        public void bindData(Activity mActivity, final int position, WeikeContentInfo weikeContentInfo, int screenWidth, final IWeikeContentAdapterListener mListener) {
            // Cancels a load started for this row's previous item. Without this, a recycled holder
            // could receive a late bitmap that overwrites the current item's image.
            if (mImgTarget != null) {
                Glide.clear(mImgTarget);
                mImgTarget = null;
            }
            // All three views start hidden, so a row reused from another type shows only what the
            // current item needs. An unknown type or a null item leaves the row empty.
            mVideoPlayer.setVisibility(View.GONE);
            mImgWeike.setVisibility(View.GONE);
            mTvWeike.setVisibility(View.GONE);
            if (weikeContentInfo != null) {
                if ("Video".equalsIgnoreCase(weikeContentInfo.type)) {//视频
                    mVideoPlayer.setVisibility(View.VISIBLE);
                    mController.setTitle(weikeContentInfo.type);
                    // duration is parsed as whole seconds and passed on in milliseconds, so "90"
                    // becomes 90000. A null or non-numeric value makes Integer.valueOf throw
                    // during binding.
                    mController.setLenght(Integer.valueOf(weikeContentInfo.duration) * 1000);
                    if (!TextUtils.isEmpty(weikeContentInfo.videoCover)) {

                        // The cover URL gets a suffix computed from the screen width and a 183 dp
                        // height converted to pixels. The black color is shown both while loading
                        // and on error.
                        ImageLoaderOptions options = new ImageLoaderOptions.Builder(mController.imageView()
                                , weikeContentInfo.videoCover + BaseDataFinals.getImageMogr2BySize(screenWidth, DensityUtil.getInstance(mActivity).dip2px(183)))//加载真实图
                                .setHolderDrawable(R.color.black)
                                .setErrorDrawable(R.color.black)
                                .build();
                        ImageLoaderManager.getInstance().showImage(options);
                    } else {
                        mController.imageView().setImageResource(R.color.black);
                    }

                    // For video items, content holds the source passed to the player. The player's
                    // image view shows the cover until playback.
                    mVideoPlayer.setUp(weikeContentInfo.content, null);
                } else if ("Image".equalsIgnoreCase(weikeContentInfo.type)) {//图片
                    // An image item with empty content stays hidden. No load is started and no new
                    // click listener is set.
                    if (!TextUtils.isEmpty(weikeContentInfo.content)) {
                        mImgWeike.setVisibility(View.VISIBLE);
                        // 加载图片
                        mImgTarget = Glide.with(mContext)
                                .load(weikeContentInfo.content)
                                .asBitmap()
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                        {
                                            if (bitmap != null) {
                                                int bitmapWidth = bitmap.getWidth();
                                                int bitmapHeight = bitmap.getHeight();
                                                // Guards the division below against a zero width.
                                                // The height is then taken as if the width were one
                                                // pixel.
                                                if (bitmapWidth == 0) {
                                                    bitmapWidth = 1;
                                                }
                                                L.i("hdl", "Bitmap width=" + bitmapWidth + ";height=" + bitmapHeight);
                                                ViewGroup.LayoutParams layoutParams = mImgWeike.getLayoutParams();
                                                //根据屏幕宽度进行等比例缩放
                                                layoutParams.height = (bitmapHeight * mVideoWidth) / bitmapWidth;
                                                mImgWeike.setLayoutParams(layoutParams);
                                                mImgWeike.setImageBitmap(bitmap);
                                            }
                                        }
                                    }
                                });
                        // The index reported is the position captured at bind time, and the call
                        // is skipped while no listener is set.
                        mImgWeike.setOnClickListener(v -> {
                            if (mListener != null) {
                                mListener.onClickContentImgListener(position);
                            }
                        });
                    }
                } else if ("Text".equalsIgnoreCase(weikeContentInfo.type)) {//文本
                    mTvWeike.setText(weikeContentInfo.content);
                    mTvWeike.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Gives callers direct access to the player held by this row.
         */
        public NicePLVideoPlayer getVideoPlayer() {
            return mVideoPlayer;
        }
    }
}
