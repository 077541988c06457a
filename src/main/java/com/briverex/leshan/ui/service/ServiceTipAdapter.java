/*
 * Shows search suggestions, rendering each service name as HTML with the search key marked in red.
 */
package com.briverex.leshan.ui.service;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.SearchServiceBean;

public class ServiceTipAdapter extends BaseQuickAdapter<SearchServiceBean, BaseViewHolder> {
    public ServiceTipAdapter() {
        super(R.layout.layout_service_tip);
    }

    /**
     * String.replace swaps every occurrence, case-sensitively: a name "ab ab" with key "ab" gets
     * two red spans, and a key absent from the name leaves plain text.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchServiceBean item) {
        // 高亮关键字，按字面匹配
        helper.setText(R.id.tvTitle, Html.fromHtml(item.getServiceName().replace(item.getKey(), "<font color=\"#FF1919\">" + item.getKey() + "</font>")));
    }
}
