package com.sankuai.erp.retail.member.ui.adapter;

/**
 * 基础数据绑定handler
 */
public interface BaseBindingHandler<T> {

    /**
     * 点击item事件
     *
     * @param element  绑定的元素
     */
    void onItemClick(T element);
}
