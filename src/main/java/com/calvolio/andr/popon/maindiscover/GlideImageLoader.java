package com.calvolio.andr.popon.maindiscover;

import android.content.Context;
import android.widget.ImageView;

import com.calvolio.andr.external.imageloader.ImageLoaderManager;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads a banner page's image (its address) with the app's Glide-backed image loader.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoaderManager.getInstance().showImage(ImageLoaderManager.getDefaultOptions(imageView, String.valueOf(path)));
    }
}
