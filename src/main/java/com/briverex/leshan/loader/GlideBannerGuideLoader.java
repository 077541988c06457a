/*
 * Banner image loader that loads each path into the ImageView with Glide, skipping the memory
 * cache and letting the view resize to the image.
 */
package com.briverex.leshan.loader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class GlideBannerGuideLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The context must be an Activity, because the cast fails otherwise; nothing is loaded
        // once the Activity is finishing.
        if (context != null && !((Activity)context).isFinishing()) {
            // Lets the ImageView adjust its bounds to keep the image's aspect ratio.
            imageView.setAdjustViewBounds(true);
            RequestOptions options = new RequestOptions().skipMemoryCache(true);
            Glide.with(context).load(path).apply(options).into(imageView);
        }
    }
}
