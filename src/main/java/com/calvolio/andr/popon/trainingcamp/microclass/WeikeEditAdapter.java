/*
 * Shows a list of lesson items as rows, each row a video, an image or a text, and reports row
 * gestures to an optional listener. Each holder is created with a content width of the screen
 * width minus 40dp and its own video controller. Every bind first hides all of the holder's views
 * and cancels any image load still pending from an earlier item, then shows only the views for the
 * current item's type. Upload status picks between a progress bar, a failure icon, or neither.
 * Image rows take their height from the image's aspect ratio, read in turn from the stored size
 * text, the local file, or a measuring download.
 */
package com.calvolio.andr.popon.trainingcamp.microclass;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.calvolio.andr.entity.appself.WeikeContentInfo;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.videoui.NicePLVideoPlayer;
import com.calvolio.andr.external.videoui.TxVideoPlayerController;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.utils.BimpUtils;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.MeasureUtils;

import java.util.List;

/**
 * MicroClass Adapter
 */
public class WeikeEditAdapter extends RecyclerView.Adapter {

    /**
     * Used for inflating rows, for dp conversion, and as the Glide request context.
     */
    private Activity mActivity;
    /**
     * May stay null; every callback checks it first.
     */
    private OnMicroClassAdapterListener mAdapterListener;

    private List<WeikeContentInfo> mList;
    /**
     * Read once in the constructor. Later screen rotations do not update it.
     */
    private int screenWidth;

    public WeikeEditAdapter(Activity mActivity, List<WeikeContentInfo> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
        screenWidth = MeasureUtils.measureScreenRealMetrics(mActivity)[0];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mActivity).inflate(R.layout.item_weike_edit, parent, false);
        // The row content width is the screen width minus 40dp, for example 1080 − 120 = 960 px at
        // 3x density.
        MyViewHolder myViewHolder = new MyViewHolder(view, screenWidth - DensityUtil.getInstance(mActivity).dip2px(40.0F), mActivity);
        // A new controller per holder, so each row has its own title, length and cover image.
        myViewHolder.setController(new TxVideoPlayerController(mActivity));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Always true here, because onCreateViewHolder builds only MyViewHolder.
        if (holder instanceof MyViewHolder) {
            MyViewHolder myHolder = (MyViewHolder)holder;

            final WeikeContentInfo weikeContentInfo = mList.get(position);
            final String finalType = weikeContentInfo.type;
            final String local = weikeContentInfo.local;
            final String qiNiu = weikeContentInfo.qiNiu;

            // Holders are reused, so every view starts hidden; otherwise a row would keep showing
            // views left from the previous item's type.
            myHolder.mVideoPlayer.setVisibility(View.GONE);
            myHolder.mImgWeike.setVisibility(View.GONE);
            myHolder.mTvWeike.setVisibility(View.GONE);
            myHolder.mProVideo.setVisibility(View.GONE);
            myHolder.mImgDefeatVideo.setVisibility(View.GONE);
            myHolder.mProImg.setVisibility(View.GONE);
            myHolder.mImgDefeatImg.setVisibility(View.GONE);
            // Cancels a measuring download started by an earlier bind, so a late bitmap cannot
            // resize or fill a row that now shows a different item.
            if (myHolder.mImageTarget != null) {
                Glide.clear(myHolder.mImageTarget);
                myHolder.mImageTarget = null;
            }

            // The type check ignores case. A type that matches none of the three branches leaves
            // the row empty.
            if ("Video".equalsIgnoreCase(finalType)) {
                // Status −1 shows the failure icon, 0 shows the progress bar, and any other value
                // shows neither.
                if (weikeContentInfo.status == -1) {
                    myHolder.mProVideo.setVisibility(View.GONE);
                    myHolder.mImgDefeatVideo.setVisibility(View.VISIBLE);
                } else if (weikeContentInfo.status == 0) {
                    myHolder.mProVideo.setVisibility(View.VISIBLE);
                    myHolder.mImgDefeatVideo.setVisibility(View.GONE);
                } else {
                    myHolder.mProVideo.setVisibility(View.GONE);
                    myHolder.mImgDefeatVideo.setVisibility(View.GONE);
                }
                myHolder.mVideoPlayer.setVisibility(View.VISIBLE);

                // The controller title is the type string, not a lesson title.
                myHolder.mController.setTitle(weikeContentInfo.type);
                try {
                    // duration is in seconds and is converted to milliseconds, so "12" gives
                    // 12000. A null or non-numeric value throws, the exception is swallowed, and
                    // the controller keeps its earlier length.
                    myHolder.mController.setLenght(Integer.valueOf(weikeContentInfo.duration) * 1000);
                } catch (Exception e) {
                }

                if (!TextUtils.isEmpty(weikeContentInfo.videoCover)) {
                    // Adds a size suffix from BaseDataFinals to the cover URL: screen width by
                    // 183dp, for example 1080 × 549 at 3x.
                    String url = weikeContentInfo.videoCover + BaseDataFinals.getImageMogr2BySize(screenWidth, DensityUtil.getInstance(mActivity).dip2px(183.0F));
                    ImageLoaderOptions options = new ImageLoaderOptions.Builder(myHolder.mController.imageView(), url).setHolderDrawable(R.color.black).setErrorDrawable(R.color.black).build();
                    ImageLoaderManager.getInstance().showImage(options);
                } else {
                    // With no cover, the controller shows plain black.
                    myHolder.mController.imageView().setImageResource(R.color.black);
                }

                // The player is pointed at content, which is the video address for this type.
                myHolder.mVideoPlayer.setUp(weikeContentInfo.content, null);
            } else if ("Image".equalsIgnoreCase(finalType)) {
                if (weikeContentInfo.status == -1) {
                    myHolder.mProImg.setVisibility(View.GONE);
                    myHolder.mImgDefeatImg.setVisibility(View.VISIBLE);
                } else if (weikeContentInfo.status == 0) {
                    myHolder.mProImg.setVisibility(View.VISIBLE);
                    myHolder.mImgDefeatImg.setVisibility(View.GONE);
                } else {
                    myHolder.mProImg.setVisibility(View.GONE);
                    myHolder.mImgDefeatImg.setVisibility(View.GONE);
                }
                myHolder.mImgWeike.setVisibility(View.VISIBLE);

                // Zero for both means the size is still unknown.
                int width = 0;
                int height = 0;
                String px = weikeContentInfo.px;
                try {
                    if (!TextUtils.isEmpty(px)) {
                        String[] split = null;
                        // Accepts lower- or upper-case x as the separator. For example, "1280x720"
                        // gives width 1280 and height 720, and "1280.5x720" is cut to 1280. Text
                        // that does not parse drops into the empty catch and keeps the values
                        // parsed so far.
                        if (px.contains("x")) {
                            split = px.split("x");
                        } else {
                            split = px.split("X");
                        }
                        if (split.length >= 2) {
                            double widthValue = Double.valueOf(split[0]);
                            double heightValue = Double.valueOf(split[1]);
                            width = (int) widthValue;
                            height = (int) heightValue;
                            // A width of 1 keeps the later height calculation from dividing by
                            // zero.
                            if (0 == width) {
                                width = 1;
                            }
                        }
                    }
                } catch (Exception e) {

                }

                // A local file path takes priority over the remote content address.
                if (!TextUtils.isEmpty(weikeContentInfo.local)) {
                    if (0 == width && 0 == height) {
                        // The size is read from the file only when the stored size text gave
                        // nothing.
                        int[] widthHeight = BimpUtils.getImageWidthHeight(weikeContentInfo.local);
                        if (widthHeight.length >= 2) {
                            width = widthHeight[0];
                            height = widthHeight[1];
                            if (0 == width) {
                                width = 1;
                            }
                        }
                    }

                    ViewGroup.LayoutParams layoutParams = myHolder.mImgWeike.getLayoutParams();
                    // Keeps the image's aspect ratio at the row width. For example, 720 × 960 /
                    // 1280 = 540 px.
                    layoutParams.height = height * myHolder.mVideoWidth / width;
                    myHolder.mImgWeike.setLayoutParams(layoutParams);
                    ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultNativeOptions(myHolder.mImgWeike, "file://" + weikeContentInfo.local));
                } else if (!TextUtils.isEmpty(weikeContentInfo.content)) {
                    if (0 == width && 0 == height) {
                        // With no known size, Glide downloads the bitmap so its size can be
                        // measured. The target is stored so the next bind of this holder can
                        // cancel it.
                        myHolder.mImageTarget = Glide.with(mActivity).load(weikeContentInfo.content).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                if (resource != null) {
                                    int width = resource.getWidth();
                                    int height = resource.getHeight();

                                    if (0 == width) {
                                        width = 1;
                                    }

                                    ViewGroup.LayoutParams layoutParams = myHolder.mImgWeike.getLayoutParams();
                                    layoutParams.height = height * myHolder.mVideoWidth / width;
                                    myHolder.mImgWeike.setLayoutParams(layoutParams);
                                    myHolder.mImgWeike.setImageBitmap(resource);
                                }
                            }
                        });
                    } else {
                        // The size is already known from the size text, so the height is set
                        // before the loader fills the view.
                        ViewGroup.LayoutParams layoutParams = myHolder.mImgWeike.getLayoutParams();
                        layoutParams.height = height * myHolder.mVideoWidth / width;
                        myHolder.mImgWeike.setLayoutParams(layoutParams);
                        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(myHolder.mImgWeike, weikeContentInfo.content));
                    }
                }
            } else if ("Text".equalsIgnoreCase(finalType)) {
                // For text rows, content holds the text itself.
                myHolder.mTvWeike.setText(weikeContentInfo.content);
                myHolder.mTvWeike.setVisibility(View.VISIBLE);
            }

            myHolder.mVideoPlayer.setClickable(true);
            myHolder.mVideoPlayer.setFocusable(true);

            // position is captured at bind time, so the listener gets the position this row had
            // when it was last bound.
            myHolder.mController.setOnMyLongClickListener(new TxVideoPlayerController.OnMyLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onLongClickListener(position, finalType);
                    }
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });

            myHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mAdapterListener != null) {
                        mAdapterListener.onLongClickListener(position, finalType);
                    }
                    return false;
                }
            });

            // Tapping either failure icon asks the listener to re-send the item, passing its local
            // path, remote key and type.
            myHolder.mImgDefeatImg.setOnClickListener(view -> {
                if (mAdapterListener != null) {
                    mAdapterListener.onClickResend(local, qiNiu, finalType);
                }
            });

            myHolder.mImgDefeatVideo.setOnClickListener(view -> {
                if (mAdapterListener != null) {
                    mAdapterListener.onClickResend(local, qiNiu, finalType);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Inner class, so every holder keeps a reference to the adapter.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nice_plvideo_player)
        NicePLVideoPlayer mVideoPlayer;
        @BindView(R.id.pro_img)
        ProgressBar mProImg;
        @BindView(R.id.pro_video)
        ProgressBar mProVideo;
        @BindView(R.id.img_defeat_img)
        ImageView mImgDefeatImg;
        @BindView(R.id.img_defeat_video)
        ImageView mImgDefeatVideo;
        @BindView(R.id.img_weike)
        ImageView mImgWeike;
        @BindView(R.id.tv_weike)
        TextView mTvWeike;

        private TxVideoPlayerController mController;
        /**
         * The row content width. It sets the player and image widths, and it is the base for every
         * image height calculation.
         */
        private int mVideoWidth;
        /**
         * Non-null only while a measuring download started by onBindViewHolder may still be
         * pending.
         */
        private SimpleTarget<Bitmap> mImageTarget;

        public MyViewHolder(View view, int width, Context context) {
            super(view);
            ButterKnife.bind(this, view);

            this.mVideoWidth = width;

            ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
            layoutParams.width = this.mVideoWidth;
            // The player is 16:9, so a width of 960 gives a height of 540.
            layoutParams.height = (int)(layoutParams.width * 9.0f / 16.0f);
            mVideoPlayer.setLayoutParams(layoutParams);

            // Only the image width is fixed here. The height is set on each bind from the item's
            // aspect ratio.
            ViewGroup.LayoutParams layoutParams2 = mImgWeike.getLayoutParams();
            layoutParams2.width = this.mVideoWidth;
            mImgWeike.setLayoutParams(layoutParams2);
        }

        /**
         * Must be called before the first bind, because onBindViewHolder uses mController with no
         * null check.
         */
        public void setController(TxVideoPlayerController controller) {
            this.mController = controller;
            mVideoPlayer.setController(mController);
        }
    }

    /**
     * Pass null to stop all row callbacks.
     */
    public void setAdapterListener(OnMicroClassAdapterListener listener) {
        this.mAdapterListener = listener;
    }

    public interface OnMicroClassAdapterListener {
        void onClickPicture(String qiNiu);

        void onLongClickListener(int position, String type);

        void onClickResend(String local, String qiNiu, String type);
    }
}
