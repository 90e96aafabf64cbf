package com.calvolio.andr.external.imageloader;

import com.bumptech.glide.request.target.Target;

/**
 * Result of one ImageLoaderManager.showImage call, with Glide's arguments. resource is a Bitmap
 * for still images and a GifDrawable for GIF loads.
 */
public interface ImageLoadListener {

    void onException(Exception e, Object model, Target target, boolean isFirstResource);

    void onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache,
                         boolean isFirstResource);
}
