/*
 * Its getItemType value becomes the row's view type in BaseMultiItemQuickAdapter.
 */
package com.sankuai.erp.widget.recyclerviewadapter.entity;

/**
 * 多类型列表的数据项：getItemType决定使用哪个布局
 */
public interface MultiItemEntity {

    int getItemType();
}
