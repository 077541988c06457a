package com.briverex.leshan.utils;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * 主题
 */
public class ThemeUtils {

    /**
     * 灰色主题：整个页面以去色的画笔绘制
     */
    public static void grayScale(Activity activity) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every colour to its gray level.
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // A layer paint on the decor view filters the whole window, children included.
        activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
