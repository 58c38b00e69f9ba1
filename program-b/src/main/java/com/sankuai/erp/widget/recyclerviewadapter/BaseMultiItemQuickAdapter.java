/*
 * Picks the row layout from each item's getItemType: getItemViewType returns that value, and
 * getLayoutId maps it through the types registered with addItemType.
 */
package com.sankuai.erp.widget.recyclerviewadapter;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.sankuai.erp.widget.recyclerviewadapter.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局适配器：数据项的getItemType决定布局，布局用addItemType登记
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * Returned for positions with no item, meaning out-of-range positions and null elements.
     */
    private static final int TYPE_NOT_FOUND = -404;

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        return item != null ? item.getItemType() : TYPE_NOT_FOUND;
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getLayoutId(int viewType) {
        if (layouts == null) {
            return mLayoutResId;
        }
        // Unregistered types fall back to mLayoutResId: after addItemType(1, a), type 1 inflates a
        // and type 2 inflates mLayoutResId.
        return layouts.get(viewType, mLayoutResId);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, getLayoutId(viewType));
    }
}
