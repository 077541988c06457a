package com.briverex.leshan.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 密码输入框：右侧眼睛图标切换显示/隐藏密码
 */
public class PasswordEditText extends AppCompatEditText {
    private Drawable eyeDrawable;
    private boolean showPwd = false;

    public PasswordEditText(Context context) {
        super(context);
        init();
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // mutate so the alpha change does not reach other users of the same system drawable.
        eyeDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_view).mutate();
        int size = (int) (getResources().getDisplayMetrics().density * 22);
        // setCompoundDrawables uses these bounds; the icon is 22dp.
        eyeDrawable.setBounds(0, 0, size, size);
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], eyeDrawable, drawables[3]);
        setShowPwd(false);
    }

    private void setShowPwd(boolean show) {
        showPwd = show;
        // setInputType can switch the password font, so the current typeface is saved and
        // restored.
        Typeface typeface = getTypeface();
        setInputType(InputType.TYPE_CLASS_TEXT | (show ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        setTypeface(typeface);
        // 隐藏时图标变淡
        eyeDrawable.setAlpha(show ? 255 : 100);
        // Keep the cursor at the end after the input type changes.
        setSelection(length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any release over the right icon area toggles; it is consumed so super does not also
        // handle the tap.
        if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - eyeDrawable.getBounds().width()) {
            setShowPwd(!showPwd);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
