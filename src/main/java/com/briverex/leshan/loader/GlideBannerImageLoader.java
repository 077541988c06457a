/*
 * Banner image loader that loads each path with Glide, showing default_image while loading or on
 * failure, and bypasses the memory cache.
 */
package com.briverex.leshan.loader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.briverex.leshan.R;
import com.youth.banner.loader.ImageLoader;

public class GlideBannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The context is cast to Activity, so any other Context type throws; a null or finishing
        // context skips the load.
        if (context != null && !((Activity) context).isFinishing()) {
            // Because the memory cache is skipped, each banner display is served from the disk
            // cache or fetched again.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .skipMemoryCache(true);
            Glide.with(context).load(path).apply(options).into(imageView);
        }
    }
}
