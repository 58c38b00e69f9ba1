// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, JitPack only): an item that
// names the view type (and so the layout) it is shown with in a BaseMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
