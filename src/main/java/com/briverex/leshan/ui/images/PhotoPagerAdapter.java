/*
 * Supplies ViewPager pages, each holding a zoomable PhotoView that Glide loads from one PhotoInfos
 * path, plus an error image shown when that load fails. instantiateItem inflates a page, starts
 * its load and attaches it. It returns the view itself as the page key, which isViewFromObject
 * compares by identity and destroyItem removes from the container. loader builds the Glide request
 * and shows or hides the page's own error view from the request listener.
 */
package com.briverex.leshan.ui.images;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.briverex.leshan.R;
import com.briverex.leshan.entity.PhotoInfos;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

  private Context mContext;
  private LayoutInflater mLayoutInflater;
  private List<PhotoInfos> paths;
  /**
   * Overwritten by every loader call, so it only holds the most recently loaded page's error view;
   * the listeners use their own parameter, so each page toggles its own error image.
   */
  private ImageView ivImgError;

  public PhotoPagerAdapter(Context context, List<PhotoInfos> paths) {
    mContext = context;
    this.paths = paths;
    mLayoutInflater = LayoutInflater.from(mContext);
  }

  @Override
  public int getCount() {
    return paths.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View itemView = mLayoutInflater.inflate(R.layout.item_preview, container, false);
    PhotoView imageView = itemView.findViewById(R.id.ivPager);
    ImageView ivImgError = itemView.findViewById(R.id.ivError);
    PhotoInfos photoInfos = paths.get(position);
    loader(mContext, photoInfos.getPath(), imageView,ivImgError);
    container.addView(itemView);
    return itemView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  public void loader(Context context, String path, ImageView iv,ImageView ivImgError) {
    // The context is cast to Activity, so callers must pass an Activity; no load starts when it is
    // null or already finishing.
    if (context == null || ((Activity) context).isFinishing()) {
      return;
    }

    this.ivImgError=ivImgError;
    // A full-size ARGB_8888 decode keeps zoomed images sharp, and with no disk cache every page
    // instantiation loads the path again.
    RequestOptions options = new RequestOptions()
        .placeholder(R.drawable.default_image)
        .error(R.drawable.default_image)
        .format(DecodeFormat.PREFER_ARGB_8888)
        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        .diskCacheStrategy(DiskCacheStrategy.NONE);
    Glide.with(context)
        .asBitmap()
        .load(path)
        .apply(options)
        .listener(new RequestListener<Bitmap>() {
          @Override
          public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            ivImgError.setVisibility(View.VISIBLE);
            // Returning false lets Glide still put the default error drawable into the target.
            return false;
          }

          @Override
          public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            ivImgError.setVisibility(View.GONE);
            return false;
          }
        })
        .into(iv);
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes the pager drop and recreate every page whenever notifyDataSetChanged is
    // called.
    return POSITION_NONE;
  }

}
