// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central): only the members the app calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** Adapter whose rows take their layout from the item's type; expandable items open into their sub items. */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** Inserts the sub items of the expandable item at this adapter position; returns how many. */
    @SuppressWarnings("unchecked")
    public int expand(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        T item = getItem(index);
        if (!(item instanceof AbstractExpandableItem) || ((AbstractExpandableItem) item).isExpanded()) {
            return 0;
        }
        AbstractExpandableItem expandable = (AbstractExpandableItem) item;
        List<T> subItems = expandable.getSubItems();
        expandable.setExpanded(true);
        if (subItems == null || subItems.isEmpty()) {
            notifyItemChanged(position);
            return 0;
        }
        mData.addAll(index + 1, subItems);
        // animate is ignored: the whole list is redrawn, where the library animates the inserted
        // rows when it is true.
        notifyDataSetChanged();
        return subItems.size();
    }

    /** Removes the sub items that follow the expanded item at this adapter position; returns how many. */
    public int collapse(int position, boolean animate) {
        int index = position - getHeaderLayoutCount();
        T item = getItem(index);
        if (!(item instanceof AbstractExpandableItem) || !((AbstractExpandableItem) item).isExpanded()) {
            return 0;
        }
        AbstractExpandableItem expandable = (AbstractExpandableItem) item;
        int count = expandable.getSubItems() == null ? 0 : expandable.getSubItems().size();
        count = Math.min(count, mData.size() - index - 1);
        mData.subList(index + 1, index + 1 + count).clear();
        expandable.setExpanded(false);
        notifyDataSetChanged();
        return count;
    }
}
