package com.briverex.leshan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 带标题栏的 Activity：设置标题（或右侧按钮）后显示标题栏，左侧返回
 */
public abstract class TitleBaseActivity extends BaseActivity {

    /**
     * The bar stays hidden until setHeaderTitle or setRightHeader is called.
     */
    private View relTitleInfo;
    private TextView tvHeaderTitle;
    private TextView tvHeaderRight;
    private ImageView ivHeaderRight;

    @Override
    public void setContentView(int layoutResID) {
        // The passed layout is not used as the root. It is wrapped in the title shell instead, so
        // findViewById sees both.
        super.setContentView(R.layout.layout_title_base);
        relTitleInfo = findViewById(R.id.relTitleInfo);
        tvHeaderTitle = findViewById(R.id.tvHeaderTitle);
        tvHeaderRight = findViewById(R.id.tvHeaderRight);
        ivHeaderRight = findViewById(R.id.ivHeaderRight);
        relTitleInfo.setVisibility(View.GONE);
        findViewById(R.id.ivHeaderBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ViewGroup content = findViewById(R.id.flTitleContent);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    /**
     * Use only after setContentView, since these views are null before it.
     */
    public void setHeaderTitle(String title) {
        relTitleInfo.setVisibility(View.VISIBLE);
        tvHeaderTitle.setText(title);
    }

    public void setRightHeader(int icon, View.OnClickListener listener) {
        // The icon variant also shows the "更多" text with the same listener, so both appear.
        setRightHeader("更多", listener); // 右侧图标只作更多操作用，配上文字
        ivHeaderRight.setImageResource(icon);
        ivHeaderRight.setVisibility(View.VISIBLE);
        ivHeaderRight.setOnClickListener(listener);
    }

    public void setRightHeader(String text, View.OnClickListener listener) {
        relTitleInfo.setVisibility(View.VISIBLE);
        tvHeaderRight.setText(text);
        tvHeaderRight.setVisibility(View.VISIBLE);
        tvHeaderRight.setOnClickListener(listener);
    }
}
