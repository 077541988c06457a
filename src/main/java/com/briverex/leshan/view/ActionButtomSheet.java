package com.briverex.leshan.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.briverex.leshan.R;
import com.briverex.leshan.bean.ButtomSheetEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 底部操作菜单：按各项颜色列出标题，点击回调 (adapter, view, position)，adapter.getItem(position) 为 ButtomSheetEntity
 */
public class ActionButtomSheet extends Dialog {
    /**
     * Created once; setEntityList only swaps its data.
     */
    private final SheetAdapter adapter = new SheetAdapter();

    /**
     * @param cancelOutside 点击菜单外部是否关闭
     */
    public ActionButtomSheet(Activity activity, boolean cancelOutside) {
        super(activity);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Adds the cancel row and pins the dialog to the bottom of the screen at full width.
        ActionSheet.setContentAtBottom(this, content);
        // Applied after setContentAtBottom has set up the window.
        setCanceledOnTouchOutside(cancelOutside);
    }

    public void setEntityList(List<ButtomSheetEntity> list, BaseQuickAdapter.OnItemClickListener listener) {
        // Replaces the list. Click positions index into this list.
        adapter.setNewData(list);
        adapter.setOnItemClickListener(listener);
    }

    /**
     * Each row is one ButtomSheetEntity from item_buttom_sheet.
     */
    private static class SheetAdapter extends BaseQuickAdapter<ButtomSheetEntity, BaseViewHolder> {
        SheetAdapter() {
            super(R.layout.item_buttom_sheet);
        }

        @Override
        protected void convert(BaseViewHolder helper, ButtomSheetEntity item) {
            helper.setText(R.id.tvTitle, item.getTitle());
            // getColour must be a string Color.parseColor accepts, such as "#FF0000", or binding
            // throws.
            helper.setTextColor(R.id.tvTitle, Color.parseColor(item.getColour()));
        }
    }
}
