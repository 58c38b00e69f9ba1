/*
 * A mutable holder for one row of the label template editor. The constructor fills the common
 * fields and leaves the row type at NORMAL. generateDropConfig builds a dropdown row on top of it,
 * switching the type and attaching the options.
 */
package com.sankuai.erp.retail.business.hardware.bean;

import com.sankuai.erp.retail.business.hardware.adapter.TemplateEditAdapter;

import java.util.List;

/**
 * 标签模板编辑页的一行配置：开关、文字、下拉选择或数字加减。
 */
public class TemplateConfigItem {

    /**
     * 行的类型
     */
    public enum TemplateConfigItemType {
        /**
         * 开关或可编辑的文字
         */
        ITEM_TYPE_NORMAL,
        /**
         * 从drop里选一项
         */
        ITEM_TYPE_DROP,
        /**
         * 在min和max之间加减
         */
        ITEM_TYPE_NUM
    }

    public String name;

    /**
     * 是否打印这一项
     */
    public boolean enable;

    /**
     * 附加的值（文字、选中的选项或数字）
     */
    public String extra;

    /**
     * 是否标为重要项
     */
    public boolean isImportant;

    /**
     * extra是否可以直接编辑
     */
    public boolean canEdit;

    /**
     * 预览中对应的View的id，0表示没有
     */
    public int resourceId;

    /**
     * Only generateDropConfig changes this default in this class. Rows built with the constructor
     * stay NORMAL.
     */
    public TemplateConfigItemType type = TemplateConfigItemType.ITEM_TYPE_NORMAL;

    /**
     * 下拉的选项
     */
    public List<String> drop;

    /**
     * min and max are not set by either constructor path, so they stay 0 unless the caller assigns
     * them. Nothing here checks that min is at most max.
     */
    public int min;

    public int max;

    /**
     * 开关改变的是预览文字的大小，而不是显示与否
     */
    public boolean changeFont;

    public TemplateEditAdapter.ValueCallback callback;

    public TemplateConfigItem(String name, boolean enable, String extra, boolean isImportant, boolean canEdit,
                              int resourceId, TemplateEditAdapter.ValueCallback callback) {
        this.name = name;
        this.enable = enable;
        this.extra = extra;
        this.isImportant = isImportant;
        this.canEdit = canEdit;
        this.resourceId = resourceId;
        this.callback = callback;
    }

    /**
     * 下拉选择的一行
     */
    public static TemplateConfigItem generateDropConfig(String name, List<String> drop, String selected,
                                                        boolean isImportant, TemplateEditAdapter.ValueCallback callback) {
        // A dropdown row is always enabled, not directly editable and has no preview view
        // (resourceId 0). The selected option is kept in extra. For example, options ["A","B"]
        // with selected "B" give extra "B".
        TemplateConfigItem item = new TemplateConfigItem(name, true, selected, isImportant, false, 0, callback);
        item.type = TemplateConfigItemType.ITEM_TYPE_DROP;
        item.drop = drop;
        return item;
    }
}
