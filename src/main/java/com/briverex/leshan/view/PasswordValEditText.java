package com.briverex.leshan.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.regex.Pattern;

/**
 * 带校验的密码输入框，规则见 R.string.frame_pwd_tip：8-16位，须包含字母和数字，不能有空格
 */
public class PasswordValEditText extends PasswordEditText {
    /**
     * Example: "abc12345" matches. "12345678" fails with no letter, "abc 1234" fails on the space,
     * and a 17-character string fails on length. \S rejects any whitespace, tabs and line breaks
     * too.
     */
    private static final Pattern PWD_PATTERN = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9])\\S{8,16}$");

    public PasswordValEditText(Context context) {
        super(context);
    }

    public PasswordValEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isPwdVal() {
        // A null text counts as invalid rather than throwing.
        return getText() != null && PWD_PATTERN.matcher(getText().toString()).matches();
    }
}
