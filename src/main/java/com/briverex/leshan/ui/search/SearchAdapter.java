/*
 * Adapter for the search result groups: each row shows the group name and builds its own nested
 * SearchChildAdapter for the group's items.
 */
package com.briverex.leshan.ui.search;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.SearchBean;

/**
 * 搜索
 */
public class SearchAdapter extends BaseQuickAdapter<SearchBean, BaseViewHolder> {

    BaseQuickAdapter.OnItemClickListener listener;


    public SearchAdapter() {
        super(R.layout.layout_item_search);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean item) {

        helper.setText(R.id.tvTitle, item.getName());

        RecyclerView recyclerViewChild = helper.getView(R.id.recyclerViewChild);
        // A new child adapter is created on every bind, so each row only shows the data of the
        // group currently bound to it.
        SearchChildAdapter adapterChild = new SearchChildAdapter();
        recyclerViewChild.setAdapter(adapterChild);
        adapterChild.setNewData(item.getData());
        // Rows bound before setListener is called get no item click handling, so the listener must
        // be set before data arrives.
        if (listener != null) {
            adapterChild.setOnItemClickListener(listener);
        }

        // Registers llMore so its taps reach the activity's item child click listener.
        helper.addOnClickListener(R.id.llMore);
    }


    public void setListener(BaseQuickAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
