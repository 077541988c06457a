/*
 * Top-level row of an expandable multi-type list, wrapping one ListBean, whose expandable children
 * are Level1Item objects.
 */
package com.briverex.leshan.bean;

import com.briverex.leshan.ui.work.WorkListAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
    public WorkListBean.ListBean bean;

    public Level0Item(WorkListBean.ListBean bean) {
        this.bean=bean;
    }

    /**
     * Returns the adapter's level-0 constant, the value the multi-type adapter dispatches on.
     */
    @Override
    public int getItemType() {
        return WorkListAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
