package com.sankuai.erp.base.service.ui.widget.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 选择控件的适配器接口
 */
public interface WheelAdapter {
    /**
     * 获取内容的view
     * @param index 位置
     * @param convertView view
     * @param parent parent
     * @return 内容的view
     */
    View getItemView(int index, View convertView, ViewGroup parent, int textViewId);

    /**
     * 获取当前对象的item 数量
     * @return item 数量
     */
    int getItemsCount();

    /**
     * 获取空数据的view
     * @param convertView view
     * @param parent parent
     * @return view
     */
    View getEmptyItemView(View convertView, ViewGroup parent);

    /**
     * 注册一个观察者
     * @param observer 被注册的观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 移除观察者
     * @param observer 被移除的观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
