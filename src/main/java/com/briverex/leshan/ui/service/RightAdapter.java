/*
 * Binds each category of the right column as a titled block that holds a nested list of its
 * services, built by a new RightSmallAdapter on each bind. The listener stored by setListener is
 * handed to every nested adapter, so clicks report a position within one category's service list,
 * not within this adapter.
 */
package com.briverex.leshan.ui.service;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.ServiceDataBean;

public class RightAdapter extends BaseQuickAdapter<ServiceDataBean, BaseViewHolder> {

    /**
     * Read during convert, so rows bound while it is still null get no click handler until they
     * are bound again.
     */
    OnItemClickListener listener;

    public RightAdapter() {
        super(R.layout.layout_item_service_right_big);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceDataBean item) {
        LinearLayout llContent = helper.getView(R.id.llContent);
        helper.setText(R.id.tvTitle, item.getTypeName());
        RecyclerView mRecyclerView = helper.getView(R.id.recyclerViewSmall);

        RightSmallAdapter adapter = new RightSmallAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setNewData(item.getList());
        // Only the last category row gets MATCH_PARENT height, on both the inner layout and the
        // item view; every other row wraps its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, helper.getLayoutPosition() == getData().size() - 1 ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT);
        llContent.setLayoutParams(params);
        helper.itemView.getLayoutParams().height = params.height;

        if (listener != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
