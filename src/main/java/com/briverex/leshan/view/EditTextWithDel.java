package com.briverex.leshan.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带删除按钮的输入框：有内容且有焦点时右侧显示删除图标，点击清空
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable delDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A system drawable, shown at 18dp.
        delDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_delete);
        int size = (int) (getResources().getDisplayMetrics().density * 18);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first.
        delDrawable.setBounds(0, 0, size, size);
        updateDelIcon();
    }

    private void updateDelIcon() {
        // onTextChanged can run from the super constructor, before init has set the drawable.
        if (delDrawable == null)
            return;
        // Shown only while focused and not empty.
        boolean show = hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // Reset only when the state changes, keeping the other three drawables.
        if ((drawables[2] == delDrawable) != show)
            setCompoundDrawables(drawables[0], drawables[1], show ? delDrawable : null, drawables[3]);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateDelIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release over the icon area, the rightmost icon width inside the right padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == delDrawable
                && event.getX() >= getWidth() - getPaddingRight() - delDrawable.getBounds().width()) {
            Editable text = getText();
            // Clearing fires onTextChanged, which hides the icon.
            if (text != null)
                text.clear();
            // Consumed so super does not also handle the tap.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
