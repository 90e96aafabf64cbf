/*
 * Shows one microclass resource in a recycled list row as a video player, a zoomable image or
 * plain text, depending on its type string. The constructor fixes the player to a 16:9 box and the
 * image to the given width. setController must be called before a "Video" item is bound, because
 * bindData writes the title, length and cover through mController. Each bindData call first hides
 * all three views and cancels the row's pending image download. It then shows only the view that
 * matches the type. A finished download is applied only if it still belongs to the row's current
 * bind.
 */
package com.calvolio.andr.popon.tutorkitshow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.calvolio.andr.app.WDApp;
import com.calvolio.andr.entity.response.WeikeDetailsResponse;
import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.external.videoui.NicePLVideoPlayer;
import com.calvolio.andr.external.videoui.TxVideoPlayerController;
import com.calvolio.andr.finals.BaseDataFinals;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.tutorkitshow.weike.WeikeDetailsAdapter;
import com.calvolio.andr.utils.DensityUtil;
import com.calvolio.andr.utils.L;

import java.io.File;

/**
 * 微课详情的列表项
 *
 */
public class WeikeDetailsItemHolder extends RecyclerView.ViewHolder {
    /**
     * 视频播放器
     */
    private NicePLVideoPlayer mVideoPlayer;
    /**
     * type为视频时的控制界面
     */
    private TxVideoPlayerController mController;
    /**
     * 视频宽度
     */
    private int mVideoWidth;
    /**
     * Context
     */
    private Context mContext;

    private SubsamplingScaleImageView mImgWeike;
    private TextView mTvWeike;
    /**
     * Glide download started by the latest image bind, or null when there is none; the completion
     * callback compares itself to this field by identity to drop results from earlier binds.
     */
    private SimpleTarget<File> mImageTarget;

    public WeikeDetailsItemHolder(View itemView, int videoWidth, Context context) {
        super(itemView);
        mContext = context;
        mVideoWidth = videoWidth;
        mVideoPlayer = (NicePLVideoPlayer) itemView.findViewById(R.id.nice_plvideo_player);
        mImgWeike = (SubsamplingScaleImageView) itemView.findViewById(R.id.img_weike);
        mTvWeike = (TextView) itemView.findViewById(R.id.tv_weike);

        // Player height follows a 16:9 ratio of the given width, e.g. 1080 gives 1080 * 9 / 16 =
        // 607.5, truncated to 607.
        ViewGroup.LayoutParams lp = mVideoPlayer.getLayoutParams();
        lp.width = videoWidth;
        lp.height = (int) (lp.width * 9f / 16f);
        mVideoPlayer.setLayoutParams(lp);

        // Only the width is set here; the image's height is left to the layout.
        ViewGroup.LayoutParams lp1 = mImgWeike.getLayoutParams();
        lp1.width = videoWidth;
        mImgWeike.setLayoutParams(lp1);

        WDApp.post2WorkRunnable(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 设置视频控制器
     */
    public void setController(TxVideoPlayerController controller) {
        mController = controller;
        mVideoPlayer.setController(mController);
    }

    public void bindData(final Activity mParent, final int position, final WeikeDetailsResponse.MicroclassResources microclassResources, final int contentWidth, final WeikeDetailsAdapter.IMicroClassDetailsAdapterListener listener) {
        // Everything is hidden first so that a recycled row shows nothing from its previous item,
        // and an unknown type or a null item leaves the row empty.
        mVideoPlayer.setVisibility(View.GONE);
        mImgWeike.setVisibility(View.GONE);
        mTvWeike.setVisibility(View.GONE);
        // Clearing the old target cancels a download from the previous bind, so it cannot land on
        // this row after it is rebound.
        if (mImageTarget != null) {
            Glide.clear(mImageTarget);
            mImageTarget = null;
        }
        if(microclassResources ==  null) {
            return;
        }

        if("Video".equalsIgnoreCase(microclassResources.type)) {
            mVideoPlayer.setVisibility(View.VISIBLE);

            // The type string itself, for example "Video", is used as the controller title; the
            // duration is passed scaled by 1000.
            mController.setTitle(microclassResources.type);
            mController.setLenght(microclassResources.duration * 1000);

            if (!TextUtils.isEmpty(microclassResources.videoCover)) {
                // The cover is requested at the content width by 183dp (converted to pixels), with
                // a size suffix from BaseDataFinals appended to the cover URL; black shows while
                // loading and on error.
                ImageLoaderOptions options =
                        new ImageLoaderOptions.Builder(mController.imageView(),
                                microclassResources.videoCover + BaseDataFinals.getImageMogr2BySize(contentWidth, DensityUtil.getInstance(mParent).dip2px(183)))
                                .setHolderDrawable(R.color.black)
                                .setErrorDrawable(R.color.black)
                                .build();
                ImageLoaderManager.getInstance().showImage(options);
            } else {
                mController.imageView().setImageResource(R.color.black);
            }
            // The video URL is taken from content; the second argument is passed as null.
            mVideoPlayer.setUp(microclassResources.content, null);
        } else  if("Image".equalsIgnoreCase(microclassResources.type)) {
            if(!TextUtils.isEmpty(microclassResources.content)) {
                mImgWeike.setVisibility(View.VISIBLE);

                //根据图片分辨率，控制图片大小
                String urlMogr2 = "";
                // Resolution is expected as "WIDTHxHEIGHT". The height is scaled to contentWidth,
                // e.g. "800x1200" with contentWidth 1080 gives 1080 / 800 * 1200 = 1620. A value
                // such as "800x" splits into one element and is skipped.
                if (!TextUtils.isEmpty(microclassResources.imgResolution) && microclassResources.imgResolution.contains("x")) {
                    try {
                        String[] elements = microclassResources.imgResolution.split("x");
                        if (elements.length > 1) {
                            float widthFloat = 1f * contentWidth;
                            int height = (int) ((widthFloat / Integer.parseInt(elements[0])) * Integer.parseInt(elements[1]));
                            urlMogr2 = microclassResources.content + BaseDataFinals.getImageMogr2BySize(contentWidth, height);
                        }
                    } catch (Exception e) {
                        // Non-numeric parts make parseInt throw; the error is only logged,
                        // urlMogr2 stays empty and the plain content URL is used below.
                        L.e(e.getMessage());
                    }
                }
                //如果分辨率解析失败，则使用原图地址
                if(TextUtils.isEmpty(urlMogr2)) {
                    urlMogr2 = microclassResources.content;
                }
                // The image is downloaded to a file through the application context, so the
                // request is not tied to the hosting activity, and the file is then handed to the
                // subsampling view.
                mImageTarget = Glide.with(mContext.getApplicationContext()).load(urlMogr2)
                        .downloadOnly(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(final File resource, GlideAnimation<? super File> glideAnimation) {
                                // The callback keeps a reference to itself so that, on the UI
                                // thread, it can check it is still the row's current target before
                                // setting the image.
                                final SimpleTarget<File> target = this;
                                WDApp.post2UIRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mImageTarget == target) {
                                            mImgWeike.setImage(ImageSource.uri(Uri.fromFile(resource)));
                                        }
                                    }
                                });
                            }
                        });

                // The click reports the position given at bind time to the adapter listener; a
                // null listener ignores the click.
                mImgWeike.setOnClickListener(view -> {
                    if(listener != null) {
                        listener.onClickContentImgListener(position);
                    }
                });
            }
        } else  if("Text".equalsIgnoreCase(microclassResources.type)) {
            mTvWeike.setText(microclassResources.content);
            mTvWeike.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 视频播放器
     */
    public NicePLVideoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

}
