/*
 * Adapter for the paged result rows, showing each record's title with its search key highlighted
 * in red.
 */
package com.briverex.leshan.ui.search;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.SearchMoreBean;

public class MoreSearchAdapter extends BaseQuickAdapter<SearchMoreBean.RecordsBean, BaseViewHolder> {


    public MoreSearchAdapter() {
        super(R.layout.layout_item_search_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchMoreBean.RecordsBean item) {
        // String.replace wraps every occurrence of the key in a red font tag, and Html.fromHtml
        // then renders it. For a key appearing twice in a title, both copies turn red.
        helper.setText(R.id.tvTitle, Html.fromHtml(item.getTitle().replace(item.getKey(),
                "<font color=\"#FF1919\">" + item.getKey() + "</font>")));
    }
}
