package com.briverex.leshan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换选中状态并回调 OnClickListener
 */
public class SwitchButton extends View {
    /**
     * The Paint and RectF are reused on every draw so onDraw allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(SwitchButton v);
    }

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The toggle lives in the View's own click listener. The
        // setOnClickListener(OnClickListener) below is a separate overload that only stores the
        // callback, so it leaves this listener in place.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the callback runs, so isChecked() inside the callback
                // already reports the new state.
                setChecked(!checked);
                if (onClickListener != null)
                    onClickListener.onClick(SwitchButton.this);
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * This does not call the listener. It redraws only when the value actually changes.
     */
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 44×24 dp, for example 132×72 px at density 3. resolveSize lets an
        // EXACTLY spec win and caps the size to an AT_MOST spec.
        setMeasuredDimension(resolveSize((int) (44 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Half the height, so both ends of the track are semicircles.
        float radius = h / 2;
        // 轨道
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(checked ? Color.parseColor("#40AE89") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // 圆形滑块
        float cx = checked ? rect.right - radius : rect.left + radius;
        paint.setColor(Color.WHITE);
        // The knob is 2 dp smaller than the track's radius, leaving a ring of track colour around
        // it. That is 4 px at density 2.
        canvas.drawCircle(cx, rect.centerY(), radius - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
