package com.briverex.leshan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * 圆形倒计时进度条（启动页"跳过"）：中间文字，外圈随时间走的进度弧
 */
public class CircleTextProgressbar extends AppCompatTextView {

    /**
     * Direction of the arc; the countdown always takes 100 steps.
     */
    public enum ProgressType {
        /** 进度从 0 到 100 */
        COUNT,
        /** 进度从 100 到 0 */
        COUNT_BACK
    }

    public interface OnCountdownProgressListener {
        /**
         * what is the value given to setCountdownProgressListener, so one listener can serve
         * several bars.
         */
        void onProgress(int what, int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * Main looper, so each step and the listener run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int outLineColor = Color.BLACK;
    private int outLineWidth = 2;
    private int inCircleColor = Color.TRANSPARENT;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;
    private ProgressType progressType = ProgressType.COUNT_BACK;
    /**
     * Default 3000 ms, i.e. one step every 30 ms.
     */
    private long timeMillis = 3000;
    /**
     * Starts at 100 to match the default COUNT_BACK.
     */
    private int progress = 100;

    private int listenerWhat;
    private OnCountdownProgressListener countdownProgressListener;

    public CircleTextProgressbar(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        // Resets so the arc starts at the new type's first value.
        resetProgress();
        invalidate();
    }

    /** 倒计时总时长，进度分 100 步走完 */
    public void setTimeMillis(long timeMillis) {
        // A running countdown picks up the new value at its next step; values below 100 give a 0
        // ms delay.
        this.timeMillis = timeMillis;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.countdownProgressListener = listener;
    }

    public void start() {
        // Stop first so repeated starts never run two step chains.
        stop();
        resetProgress();
        // The first step comes after one interval: 3000 / 100 = 30 ms.
        handler.postDelayed(progressRunnable, timeMillis / 100);
    }

    public void stop() {
        handler.removeCallbacks(progressRunnable);
    }

    private void resetProgress() {
        progress = progressType == ProgressType.COUNT ? 0 : 100;
    }

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            progress += progressType == ProgressType.COUNT ? 1 : -1;
            // Rescheduling stops at 0 or 100, but the listener still gets that final value, which
            // is how callers detect the end.
            if (progress > 0 && progress < 100)
                handler.postDelayed(this, timeMillis / 100);
            invalidate();
            if (countdownProgressListener != null)
                countdownProgressListener.onProgress(listenerWhat, progress);
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square sized to the larger side plus room for both rings: text 100x40 with widths 2 and
        // 8 gives 100 + 40 = 140.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight()) + 4 * (outLineWidth + progressLineWidth);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Radius from the smaller side so the circle always fits.
        float radius = Math.min(getWidth(), getHeight()) / 2f;

        // 内圆
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        // The fill stops at the outline's inner edge.
        canvas.drawCircle(cx, cy, radius - outLineWidth, paint);

        // 外圈
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        // A stroke is centred on its path, so the circle is inset by half its width to stay inside
        // the view.
        canvas.drawCircle(cx, cy, radius - outLineWidth / 2f, paint);

        // 文字
        super.onDraw(canvas);

        // 进度弧
        paint.setStrokeWidth(progressLineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(progressColor);
        // The arc sits inside the outline: 2 + 8 / 2 = 6 px from the edge.
        float inset = outLineWidth + progressLineWidth / 2f;
        arcRect.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
        // -90 starts at 12 o'clock and sweeps clockwise; progress 25 gives 90 degrees.
        canvas.drawArc(arcRect, -90, 360f * progress / 100, false, paint);
    }
}
