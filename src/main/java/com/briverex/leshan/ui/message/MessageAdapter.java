/*
 * Binds each message record to a row showing its title and subtitle; the viewRead marker is
 * visible only while the status is "0", meaning unread.
 */
package com.briverex.leshan.ui.message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briverex.leshan.R;
import com.briverex.leshan.bean.MessageBean;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.RecordsBean, BaseViewHolder> {

    public MessageAdapter() {
        super(R.layout.activity_message_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.RecordsBean item) {
        helper.setText(R.id.tvTitle,item.getTitle());
        helper.setText(R.id.tvSubTitle,item.getSubTitle());
        helper.setVisible(R.id.viewRead,"0".equals(item.getStatus()));
    }
}
