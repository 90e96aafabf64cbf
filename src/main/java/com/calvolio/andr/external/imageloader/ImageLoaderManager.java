/*
 * Turns an ImageLoaderOptions into one Glide 3 request. The static factories fill options for
 * common cases, and showImage reads them back to pick the load source, decode mode, placeholder,
 * error image, animation, caching, size override and listener, then hands the request to a target
 * or ImageView. Rounded loads chain CenterCrop with RoundTransformation, so the corners are drawn
 * on a bitmap already cut to size. The singleton keeps only an application context set by init;
 * showImage works from the view's own context.
 */
package com.calvolio.andr.external.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calvolio.andr.external.imageloader.options.ImageLoaderOptions;
import com.calvolio.andr.popon.R;

/**
 * The app's one entry for showing images: turns ImageLoaderOptions into a Glide 3 request on the
 * options' view (or target). Still images load as Bitmap, GIFs as GifDrawable.
 */
public class ImageLoaderManager {

    /**
     * Corner radius in dp of getDefaultRoundOptions without a radian.
     */
    private static final int DEFAULT_RADIAN = 4;

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    private Context mContext;

    private ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so the singleton never holds on to an activity passed in.
        mContext = context.getApplicationContext();
    }

    public static ImageLoaderOptions getDefaultOptions(View view, String url) {
        // Uses default_empty as both placeholder and error image, with a cross-fade.
        return getDefaultOptions(view, url, R.drawable.default_empty);
    }

    /**
     * holderDrawable serves as placeholder and as error image.
     */
    public static ImageLoaderOptions getDefaultOptions(View view, String url, int holderDrawable) {
        return new ImageLoaderOptions.Builder(view, url)
                .setHolderDrawable(holderDrawable)
                .setErrorDrawable(holderDrawable)
                .setCrossFade(true)
                .build();
    }

    public static ImageLoaderOptions getDefaultRoundOptions(View view, String url) {
        // Uses DEFAULT_RADIAN of 4 dp, no size override, and default_empty as placeholder and
        // error image.
        return getDefaultRoundOptions(view, url, R.drawable.default_empty, DEFAULT_RADIAN);
    }

    /**
     * radian is the corner radius in dp.
     */
    public static ImageLoaderOptions getDefaultRoundOptions(View view, String url, int holderDrawable, int radian) {
        // A null imageSize makes showImage skip override, so Glide sizes the load from the view or
        // target.
        return getDefaultRoundOptions(view, url, holderDrawable, radian, null);
    }

    public static ImageLoaderOptions getDefaultRoundOptions(View view, String url, int holderDrawable, int radian,
                                                            ImageLoaderOptions.ImageSize imageSize) {
        return new ImageLoaderOptions.Builder(view, url)
                .setHolderDrawable(holderDrawable)
                .setErrorDrawable(holderDrawable)
                .setRadian(radian)
                .setImageSize(imageSize)
                .build();
    }

    /**
     * Plain load with no fade, e.g. for "file://" paths on the device.
     */
    public static ImageLoaderOptions getDefaultNativeOptions(View view, String url) {
        return new ImageLoaderOptions.Builder(view, url)
                .setHolderDrawable(R.drawable.default_empty)
                .setErrorDrawable(R.drawable.default_empty)
                .build();
    }

    public static ImageLoaderOptions getDefaultNativeOptionsNotGif(View view, String url,
                                                                   ImageLoaderOptions.ImageSize imageSize) {
        // A radian of 0 sends showImage down the plain asBitmap branch, with no crop or rounding.
        return getDefaultNativeOptionsNotGifWithRadian(view, url, 0, imageSize);
    }

    /**
     * A radian of 0 or below draws square corners.
     */
    public static ImageLoaderOptions getDefaultNativeOptionsNotGifWithRadian(View view, String url, int radian,
                                                                             ImageLoaderOptions.ImageSize imageSize) {
        // setAsGif(false) makes showImage decode with asBitmap even when the url points at a GIF,
        // so no animation plays.
        return new ImageLoaderOptions.Builder(view, url)
                .setHolderDrawable(R.drawable.default_empty)
                .setErrorDrawable(R.drawable.default_empty)
                .setAsGif(false)
                .setRadian(radian)
                .setImageSize(imageSize)
                .build();
    }

    /**
     * A user's avatar, with the default face while it loads or when it fails.
     */
    public static ImageLoaderOptions getUserPic(View view, String url, boolean skipMemoryCache,
                                                ImageLoaderOptions.ImageSize imageSize) {
        // Same as the overload below, with no listener.
        return getUserPic(view, url, skipMemoryCache, imageSize, null);
    }

    public static ImageLoaderOptions getUserPic(View view, String url, boolean skipMemoryCache,
                                                ImageLoaderOptions.ImageSize imageSize, ImageLoadListener listener) {
        return new ImageLoaderOptions.Builder(view, url)
                .setHolderDrawable(R.drawable.default_face)
                .setErrorDrawable(R.drawable.default_face)
                .setSkipMemoryCache(skipMemoryCache)
                .setImageSize(imageSize)
                .setListener(listener)
                .build();
    }

    /**
     * Starts the load. Nothing happens without a view, or when the view's activity is already
     * finishing (Glide refuses loads for destroyed activities).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void showImage(ImageLoaderOptions options) {
        // The view is needed even when a target is set, because Glide.with, the activity check and
        // the dp-to-px density all come from its context.
        View view = options.getViewContainer();
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // With an activity context, Glide ties the request to that activity's lifecycle.
        RequestManager manager = Glide.with(context);
        // A non-null resource wins over the url, which is then ignored.
        DrawableTypeRequest request = options.getResource() != null
                ? manager.load(options.getResource()) : manager.load(options.getUrl());

        GenericRequestBuilder builder;
        // The GIF check comes first, so a GIF option with a radian above 0 is loaded without
        // rounding.
        if (options.isAsGif()) {
            builder = request.asGif();
        } else if (options.getRadian() > 0) {
            // The radian in dp is scaled by screen density and rounded; for example, 4 dp at
            // density 2.75 gives Math.round(11.0) = 11 px.
            int radius = Math.round(options.getRadian() * context.getResources().getDisplayMetrics().density);
            // CenterCrop runs first, so RoundTransformation receives a bitmap already cropped to
            // the target size and rounds its visible edges.
            builder = request.asBitmap().transform(new CenterCrop(context), new RoundTransformation(context, radius));
        } else {
            builder = request.asBitmap();
        }

        // -1 means no placeholder is set; the same holds for the error drawable below.
        if (options.getHolderDrawable() != -1) {
            builder.placeholder(options.getHolderDrawable());
        }
        if (options.getErrorDrawable() != -1) {
            builder.error(options.getErrorDrawable());
        }
        // With cross-fade the image fades in with the platform's fade_in animation; otherwise
        // dontAnimate swaps it in at once.
        if (options.isCrossFade()) {
            builder.animate(android.R.anim.fade_in);
        } else {
            builder.dontAnimate();
        }
        builder.skipMemoryCache(options.isSkipMemoryCache());
        // A null result leaves Glide's own disk cache default in place.
        DiskCacheStrategy strategy = toGlide(options.getDiskCacheStrategy());
        if (strategy != null) {
            builder.diskCacheStrategy(strategy);
        }
        ImageLoaderOptions.ImageSize size = options.getImageSize();
        if (size != null) {
            int w = toPx(context, size.getWidth(), size.getIsPx());
            int h = toPx(context, size.getHeight(), size.getIsPx());
            // Both sides must come out positive; otherwise no override is set and Glide measures
            // the view or target.
            if (w > 0 && h > 0) {
                builder.override(w, h);
            }
        }
        final ImageLoadListener listener = options.getListener();
        if (listener != null) {
            builder.listener(new RequestListener() {
                @Override
                public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                    // The caller is told first; Glide's own handling follows because false is
                    // returned.
                    listener.onException(e, model, target, isFirstResource);
                    // false: Glide still shows the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    listener.onResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
                    // false lets Glide still put the resource into the target or ImageView.
                    return false;
                }
            });
        }

        // An explicit target takes precedence over the view; a view that is not an ImageView, with
        // no target, gets no load at all.
        if (options.getTarget() != null) {
            builder.into(options.getTarget());
        } else if (view instanceof ImageView) {
            builder.into((ImageView) view);
        }
    }

    private static DiskCacheStrategy toGlide(ImageLoaderOptions.DiskCacheStrategy strategy) {
        // Maps the options' enum to Glide's case by case; the options spell the first constant
        // All.
        switch (strategy) {
            case All:
                return DiskCacheStrategy.ALL;
            case NONE:
                return DiskCacheStrategy.NONE;
            case SOURCE:
                return DiskCacheStrategy.SOURCE;
            case RESULT:
                return DiskCacheStrategy.RESULT;
            // Reached by constants without a Glide counterpart; showImage then keeps Glide's
            // default.
            default:
                return null;
        }
    }

    /**
     * Sizes not flagged as pixels are dimension resource ids (R.dimen.*); a plain number that is
     * no resource id is taken as pixels.
     */
    private static int toPx(Context context, int value, boolean isPx) {
        // Generated resource ids carry their package in the top byte, so a non-zero top byte means
        // a dimen id; for example, 120 >>> 24 is 0, so 120 is returned as 120 px.
        if (!isPx && (value >>> 24) != 0) {
            return context.getResources().getDimensionPixelSize(value);
        }
        return value;
    }

    /**
     * Rounds the corners of the (already cropped) bitmap with the given radius in pixels.
     */
    private static class RoundTransformation extends BitmapTransformation {
        /**
         * Corner radius in pixels, already scaled by density in showImage.
         */
        private final int mRadius;

        RoundTransformation(Context context, int radius) {
            super(context);
            mRadius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The size comes from the incoming bitmap, not outWidth and outHeight; after
            // CenterCrop the two agree.
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // Reuses a pooled bitmap of the same size when Glide has one, and allocates a new one
            // only when it does not.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The CLAMP shader paints the source pixels wherever the rounded rectangle is drawn;
            // the corners outside it are left undrawn.
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The id includes the radius, so Glide caches results with different radii under
            // different keys instead of reusing one for another.
            return "ImageLoaderManager.RoundTransformation" + mRadius;
        }
    }
}
