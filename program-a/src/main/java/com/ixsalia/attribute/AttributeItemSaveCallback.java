/*
 * Reacts to attribute dialog results by refreshing AttributeList. A delete reloads the attribute
 * list. A create or update finds the owning group by its parsed ID and clicks it to reload that
 * group's attributes. Only isDataChanged and, for create and update, the group ID are read; when
 * isDataChanged is false, nothing happens.
 */
package com.ixsalia.attribute;

import com.ixsalia.util.toast.StringUtils;

/**
 * 商品属性保存的回调
 */

class AttributeItemSaveCallback implements AttributeDialog.Callback2 {
    final AttributeList attributeList;

    AttributeItemSaveCallback(AttributeList attributeList) {
        this.attributeList = attributeList;
    }

    @Override
    public void onDeleted(boolean isDataChanged, String attribute_id, String attribute_name, String attribute_group_id, String attribute_group_name, boolean is_standard, boolean isMultipleSelect) {
        if (isDataChanged) {
            attributeList.attributeAdapter.updateData();
        }
    }

    @Override
    public void onCreated(boolean isDataChanged, String attribute_id, String attribute_name, String attribute_group_id, String attribute_group_name, boolean is_standard, boolean isMultipleSelect) {
        if (isDataChanged) {
            int index = attributeList.attributeGroupAdapter.findPositionByGroupId(StringUtils.parseLong(attribute_group_id));
            attributeList.performItemClickInTypeListView(index);
        }
    }

    @Override
    public void onUpdated(boolean isDataChanged, String attribute_id, String attribute_name, String attribute_group_id, String attribute_group_name, boolean is_standard, boolean isMultipleSelect) {
        if (isDataChanged) {
            int index = attributeList.attributeGroupAdapter.findPositionByGroupId(StringUtils.parseLong(attribute_group_id));
            attributeList.performItemClickInTypeListView(index);
        }
    }
}
