/*
 * Second-level row of the same expandable list, wrapping one ChildrenListBean; its own expandable
 * sub-items are also typed as ChildrenListBean.
 */
package com.briverex.leshan.bean;

import com.briverex.leshan.ui.work.WorkListAdapter;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level1Item extends AbstractExpandableItem<WorkListBean.ListBean.ChildrenListBean> implements MultiItemEntity {
    public WorkListBean.ListBean.ChildrenListBean childrenListBean;

    public Level1Item(WorkListBean.ListBean.ChildrenListBean childrenListBean) {
        this.childrenListBean = childrenListBean;
    }

    @Override
    public int getItemType() {
        return WorkListAdapter.TYPE_LEVEL_1;
    }

    /**
     * Depth 1 places it one step below Level0Item, whose getLevel returns 0.
     */
    @Override
    public int getLevel() {
        return 1;
    }
}
