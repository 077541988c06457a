package com.briverex.leshan.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/**
 * MagicIndicator 的直线指示器：在选中标题下画一条线，滑动时线跟随移动
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** 直线宽度 == 标题宽度 */
    public static final int MODE_MATCH_EDGE = 0;
    /** 直线宽度 == 标题内容宽度 */
    public static final int MODE_WRAP_CONTENT = 1;
    /** 直线宽度 == lineWidth */
    public static final int MODE_EXACTLY = 2;

    /**
     * One of the three MODE_ values; setMode rejects any other.
     */
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private List<Integer> colors;
    private List<PositionData> positionDataList;
    private int selectedPosition;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public LinePagerIndicator(Context context) {
        super(context);
        init();
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
    }

    public void setMode(int mode) {
        // Only the three MODE_ constants are accepted; anything else throws.
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY)
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        this.mode = mode;
    }

    public void setColors(Integer... colors) {
        // Colours cycle by page index modulo their count. Without any, the paint keeps its default
        // colour.
        this.colors = Arrays.asList(colors);
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the height is set here; left and right come from onPageScrolled, so before any
        // position data the line is empty.
        lineRect.top = getHeight() - lineHeight;
        lineRect.bottom = getHeight();
        canvas.drawRect(lineRect, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty())
            return;
        int size = positionDataList.size();
        // Clamped into range; on the last page next equals current, so the line stays put.
        int current = Math.max(0, Math.min(position, size - 1));
        int next = Math.min(current + 1, size - 1);

        if (colors != null && !colors.isEmpty()) {
            int currentColor = colors.get(current % colors.size());
            int nextColor = colors.get(next % colors.size());
            // Blends toward the next page's colour; an offset of 0.5 lands halfway.
            paint.setColor((Integer) argbEvaluator.evaluate(positionOffset, currentColor, nextColor));
        }

        PositionData cur = positionDataList.get(current);
        PositionData nxt = positionDataList.get(next);
        float left, right, nextLeft, nextRight;
        if (mode == MODE_MATCH_EDGE) {
            left = cur.mLeft;
            right = cur.mRight;
            nextLeft = nxt.mLeft;
            nextRight = nxt.mRight;
        } else if (mode == MODE_WRAP_CONTENT) {
            left = cur.mContentLeft;
            right = cur.mContentRight;
            nextLeft = nxt.mContentLeft;
            nextRight = nxt.mContentRight;
        } else {
            left = cur.mLeft + (cur.width() - lineWidth) / 2;
            right = left + lineWidth;
            nextLeft = nxt.mLeft + (nxt.width() - lineWidth) / 2;
            nextRight = nextLeft + lineWidth;
        }
        // Moves with the swipe: left 0, next left 100 and offset 0.25 give 25.
        lineRect.left = left + (nextLeft - left) * positionOffset;
        lineRect.right = right + (nextRight - right) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        // Snaps the line to the selected title with no offset.
        onPageScrolled(position, 0, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
        // Titles are laid out now, so place the line under the current selection.
        onPageScrolled(selectedPosition, 0, 0);
    }
}
