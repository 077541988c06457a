package com.briverex.leshan.view;

import android.content.Context;
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * 邮箱输入框：输入 @ 后联想常用邮箱后缀（配合 MailBoxAssociateTokenizer）
 */
public class MailBoxAssociateView extends AppCompatMultiAutoCompleteTextView {

    public MailBoxAssociateView(Context context) {
        super(context);
        // Suggestions start from one character, so typing just the @ is enough.
        setThreshold(1);
    }

    public MailBoxAssociateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
    }
}
