package com.briverex.leshan.view;

import android.widget.MultiAutoCompleteTextView;

/**
 * 邮箱后缀分词：从最后一个 @ 起到光标处为待补全部分，候选项形如 "@qq.com"（R.array.recommend_mail_box）
 */
public class MailBoxAssociateTokenizer implements MultiAutoCompleteTextView.Tokenizer {

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        // The token starts at the @ itself so candidates like "@qq.com" replace it: "abc@q" with
        // the cursor at 5 gives 3.
        for (int i = cursor - 1; i >= 0; i--) {
            if (text.charAt(i) == '@')
                return i;
        }
        // 没有 @ 时不联想
        return cursor;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        // Replacement runs to the end of the text, whatever the cursor.
        return text.length();
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        // Nothing is appended after a chosen suffix.
        return text;
    }
}
