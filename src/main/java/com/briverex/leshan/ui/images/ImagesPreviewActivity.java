/*
 * Shows a swipeable full-screen gallery of the photos passed in the launching Intent, starting at
 * a given page. onCreate reads the photo list and the start index from the extras. initViews
 * builds a PhotoPagerAdapter over that list, and initListener keeps a "current of total" indicator
 * in step with the pager while pages scroll.
 */
package com.briverex.leshan.ui.images;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.briverex.leshan.R;
import com.briverex.leshan.TitleBaseActivity;
import com.briverex.leshan.entity.PhotoInfos;
import com.briverex.leshan.view.ViewPagerFixed;

import java.util.List;

/**
 * 图片预览
 */
public class ImagesPreviewActivity extends TitleBaseActivity {

  /**
   * Photo list from the "photos" extra; the adapter pages through it and the indicator uses its
   * size as the total.
   */
  private List<PhotoInfos> mPaths;
  private int currentItem = 0;
  private PhotoPagerAdapter mPagerAdapter;
  private ViewPagerFixed vpPhotos;
  private TextView indicator;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_images_preview);

    mPaths = (List<PhotoInfos>) getIntent().getExtras().getSerializable("photos");
    // Start page index; it is 0 when the extra is absent.
    currentItem = getIntent().getExtras().getInt("currentItem", 0);

    initViews();

    initListener();

  }

  @Override
  protected void initViews() {
    vpPhotos = findViewById(R.id.vpPhotos);
    indicator = findViewById(R.id.indicator);

    mPagerAdapter = new PhotoPagerAdapter(this, mPaths);
    vpPhotos.setAdapter(mPagerAdapter);
    vpPhotos.setCurrentItem(currentItem);
    // Keeps one page alive on each side of the visible one, so a neighbour is already loaded when
    // the user swipes to it.
    vpPhotos.setOffscreenPageLimit(1);
  }

  @Override
  protected void initListener() {
    vpPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

      @Override
      public void onPageSelected(int position) {

      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fires repeatedly during a drag, so the indicator keeps following whichever page the
        // pager reports as current.
        updateActionBarTitle();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  public void updateActionBarTitle() {
    // The indicator is only made visible when the list doesn't hold exactly one photo; on index 2
    // of 5 the format string receives 3 and 5.
    if (mPaths.size() != 1) {
      indicator.setVisibility(View.VISIBLE);
      indicator.setText(getString(R.string.viewpager_indicator, vpPhotos.getCurrentItem() + 1, mPaths.size()));
    }
  }

}
