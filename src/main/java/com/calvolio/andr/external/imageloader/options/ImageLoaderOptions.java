/*
 * Holds the settings for a single image load: a source given as either a URL or a resource id, the
 * view it is for, and display and caching choices. Values are set on Builder, and build copies
 * them into a new instance. The built object exposes them only through getters and has no setters.
 */
package com.calvolio.andr.external.imageloader.options;

import android.view.View;

import com.bumptech.glide.request.target.BaseTarget;
import com.calvolio.andr.external.imageloader.ImageLoadListener;

public class ImageLoaderOptions {

    private String url;
    /**
     * Integer rather than int, so it is null when the URL constructor was used; url is likewise
     * null after the resource constructor.
     */
    private Integer resource;
    /**
     * Stays -1 unless setHolderDrawable is called; errorDrawable has the same default.
     */
    private int holderDrawable = -1;
    private int errorDrawable = -1;
    private boolean asGif = false;
    private boolean isCrossFade = false;
    private boolean isSkipMemoryCache = false;
    private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DEFAULT;
    private View viewContainer;
    /**
     * A Glide target, null unless setTarget is called.
     */
    private BaseTarget target = null;
    private ImageLoadListener listener;
    private ImageSize imageSize;
    /**
     * Stays 0 unless setRadian is called.
     */
    private int radian;

    /**
     * Copies every builder field at build time, so later setter calls on the builder do not change
     * this instance, and one builder can produce several instances. The view, target, listener and
     * ImageSize are shared objects, not copies.
     */
    public ImageLoaderOptions(Builder builder) {
        this.asGif = builder.asGif;
        this.errorDrawable = builder.errorDrawable;
        this.holderDrawable = builder.holderDrawable;
        this.imageSize = builder.imageSize;
        this.isCrossFade = builder.isCrossFade;
        this.isSkipMemoryCache = builder.isSkipMemoryCache;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.url = builder.url;
        this.resource = builder.resource;
        this.viewContainer = builder.viewContainer;
        this.target = builder.target;
        this.listener = builder.listener;
        this.radian = builder.radian;
    }

    public int getHolderDrawable() {
        return holderDrawable;
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public String getUrl() {
        return url;
    }

    public Integer getResource() {
        return resource;
    }

    public ImageSize getImageSize() {
        return imageSize;
    }

    public int getErrorDrawable() {
        return errorDrawable;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public boolean isCrossFade() {
        return isCrossFade;
    }

    public boolean isSkipMemoryCache() {
        return isSkipMemoryCache;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public BaseTarget getTarget() {
        return target;
    }

    public ImageLoadListener getListener() {
        return listener;
    }

    public int getRadian() {
        return radian;
    }

    /**
     * Only records a choice; the enum has no behavior of its own, and how each value is applied
     * depends on whatever reads getDiskCacheStrategy.
     */
    public enum DiskCacheStrategy {
        All, NONE, SOURCE, RESULT, DEFAULT
    }

    /**
     * Each setter returns this so calls can chain, as in new Builder(view,
     * url).setHolderDrawable(id).setCrossFade(true).build().
     */
    public static class Builder {
        private String url;
        private Integer resource;
        private int holderDrawable = -1;
        private int errorDrawable = -1;
        private boolean asGif = false;
        private boolean isCrossFade = false;
        private boolean isSkipMemoryCache = false;
        private DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.DEFAULT;
        private View viewContainer;
        private BaseTarget target = null;
        private ImageLoadListener listener;
        private ImageSize imageSize;
        private int radian;

        /**
         * Leaves resource null.
         */
        public Builder(View viewContainer, String url) {
            this.viewContainer = viewContainer;
            this.url = url;
        }

        /**
         * Leaves url null. A bare null as the second argument matches both constructors and will
         * not compile without a cast to String or Integer.
         */
        public Builder(View viewContainer, Integer resource) {
            this.viewContainer = viewContainer;
            this.resource = resource;
        }

        public Builder setHolderDrawable(int holderDrawable) {
            this.holderDrawable = holderDrawable;
            return this;
        }

        public Builder setImageSize(ImageSize imageSize) {
            this.imageSize = imageSize;
            return this;
        }

        public Builder setErrorDrawable(int errorDrawable) {
            this.errorDrawable = errorDrawable;
            return this;
        }

        public Builder setAsGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Builder setCrossFade(boolean crossFade) {
            isCrossFade = crossFade;
            return this;
        }

        public Builder setSkipMemoryCache(boolean skipMemoryCache) {
            isSkipMemoryCache = skipMemoryCache;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public Builder setTarget(BaseTarget target) {
            this.target = target;
            return this;
        }

        public Builder setListener(ImageLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setRadian(int radian) {
            this.radian = radian;
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }

    /**
     * Target dimensions for the load; getIsPx tells whether width and height are in pixels, and it
     * is false by default.
     */
    public static final class ImageSize {

        private int width = 0;
        private int height = 0;
        private boolean mIsPx = false;

        /**
         * The optional flag is a varargs parameter: new ImageSize(200, 100) leaves mIsPx false,
         * new ImageSize(200, 100, true) sets it, and only the first extra value is read. The null
         * check covers a caller passing an explicit null array.
         */
        public ImageSize(int width, int height, boolean... isPx) {
            this.width = width;
            this.height = height;
            if (isPx != null && isPx.length > 0) {
                mIsPx = isPx[0];
            } else {
                mIsPx = false;
            }
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public boolean getIsPx() {
            return mIsPx;
        }
    }

}
