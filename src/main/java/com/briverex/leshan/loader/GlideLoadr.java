/*
 * Static Glide helpers that load a URL into an ImageView, differing only in their RequestOptions.
 * Every method first requires a non-null context that casts to Activity and is not finishing, plus
 * a non-empty URL. If any check fails, no request is made and the view keeps whatever it showed
 * before. Each one shows default_image while loading and on error. All except loaderRoundedHeader
 * cache the decoded resource on disk with DiskCacheStrategy.RESOURCE.
 */
package com.briverex.leshan.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.briverex.leshan.R;

public class GlideLoadr {

    /**
     * Decodes in ARGB_8888 at the image's full source size (Target.SIZE_ORIGINAL sets both width
     * and height) instead of the view's size.
     */
    public static void loaderMenu(Context context,String url,final ImageView imageView){
        if (context != null && !((Activity)context).isFinishing()) {
            // A null or empty URL returns before Glide is touched, so the placeholder is not shown
            // either.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // DiskCacheStrategy.RESOURCE keeps only the decoded, transformed result on disk, not
            // the downloaded original.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Center-crops to the view's size with Glide's default decode format and no size override.
     */
    public static void loaderZoomOutImg(Context context,String url,final ImageView imageView){
        if (context != null && !((Activity)context).isFinishing() &&!TextUtils.isEmpty(url)) {

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Decodes at a fixed 80 by 80 pixels and center-crops, independent of the view's size.
     */
    public static void loaderConvenMenu(Context context,String url,final ImageView imageView){
        if (context != null && !((Activity)context).isFinishing()) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(80, 80)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Same as loaderConvenMenu except the fixed decode size is 100 by 100 pixels.
     */
    public static void loaderClassifyMenu(Context context,String url,final ImageView imageView){
        if (context != null && !((Activity)context).isFinishing()) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(100, 100)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Uses exactly the same options as loaderMenu.
     */
    public static void loaderNews(Context context,String url,final ImageView imageView) {

        if (context != null && !((Activity)context).isFinishing()) {

            if (TextUtils.isEmpty(url)) {
                return;
            }

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Decodes at a fixed 55 by 55 pixels, center-cropped, in ARGB_8888.
     */
    public static void loaderAuth(Context context,String url,final ImageView imageView){
        if (context != null && !((Activity)context).isFinishing()) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .centerCrop()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(55, 55)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Applies only a RoundedCorners transform with a 5-pixel radius; no crop or size override is
     * requested.
     */
    public static void loaderHeader(Context context,String url,final ImageView imageView){
        if (context != null && !((Activity)context).isFinishing()) {

            if (TextUtils.isEmpty(url)) {
                return;
            }

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .transform(new RoundedCorners(5))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Applies only the placeholder, error image and disk cache strategy, so Glide sizes the image
     * to the view.
     */
    public static void loaderDefImg(Context context,String url,final ImageView imageView){
        if (context != null && !((Activity)context).isFinishing() && !TextUtils.isEmpty(url)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Full-size ARGB_8888 decode like loaderMenu, but without center-cropping.
     */
    public static void loader(Context context,String url,final ImageView imageView){
        if (context != null && !((Activity)context).isFinishing() && !TextUtils.isEmpty(url)) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .override(Target.SIZE_ORIGINAL)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

    /**
     * Loads as a Bitmap and crops it to a circle; for an animated source, asBitmap yields a single
     * still frame.
     */
    public static void loaderRoundedHeader(Context context,String url,final ImageView imageView){
        if (context != null && !((Activity)context).isFinishing()) {

            if (TextUtils.isEmpty(url)) {
                return;
            }

            // DiskCacheStrategy.NONE writes nothing to disk, so any load not already in memory
            // downloads the URL again.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(imageView);
        }
    }

}
