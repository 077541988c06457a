package com.briverex.leshan.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部选择框：从相册选择(0) / 拍照(1) / 取消
 */
public class ActionSheet extends Dialog {

    /**
     * index 0 is the album, 1 is the camera; cancel never calls back.
     */
    public interface OnActionSheetSelected {
        void onClick(int index);
    }

    private OnActionSheetSelected onActionSheetSelected;

    public ActionSheet(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        String[] items = {"从相册选择", "拍照"};
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView item = newItem(context, items[i], Color.parseColor("#333333"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the callback so the callback can open another page or
                    // dialog.
                    dismiss();
                    if (onActionSheetSelected != null)
                        onActionSheetSelected.onClick(index);
                }
            });
            content.addView(item);
        }
        setContentAtBottom(this, content);
    }

    public void setOnActionSheetSelected(OnActionSheetSelected onActionSheetSelected) {
        this.onActionSheetSelected = onActionSheetSelected;
    }

    /** 一行选项：50dp 高，居中文字，底部细分割线 */
    static TextView newItem(Context context, CharSequence text, int color) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(color);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (50 * context.getResources().getDisplayMetrics().density));
        // The 1px gap lets the #EEEEEE background show through as the divider.
        params.bottomMargin = 1;
        item.setLayoutParams(params);
        return item;
    }

    /** 内容下方加"取消"，整体贴在屏幕底部、占满宽度 */
    static void setContentAtBottom(final Dialog dialog, LinearLayout content) {
        Context context = dialog.getContext();
        // Shows through the row margins as dividers and the gap above cancel.
        content.setBackgroundColor(Color.parseColor("#EEEEEE"));
        TextView cancel = newItem(context, "取消", Color.parseColor("#666666"));
        ((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin =
                (int) (8 * context.getResources().getDisplayMetrics().density);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);

        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // Transparent background and zero decor padding let the content reach both screen edges.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        // Set after setContentView so the full-width layout applies to this window.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
