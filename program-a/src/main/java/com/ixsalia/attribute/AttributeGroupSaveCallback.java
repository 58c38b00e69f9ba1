/*
 * Turns AttributeGroupDialog results into AttributeList refreshes. When isDataChanged is false,
 * nothing happens. On success it reloads the group list and closes the dialog first. Then it
 * reselects the right group: for an update, the group name is stored and the attribute list
 * reloaded; for a create, the new group is found by ID and clicked; for a delete, the already
 * selected position is clicked again.
 */
package com.ixsalia.attribute;

import com.ixsalia.db.entity.SpecificationAttributesEntity;

/**
 * 属性组保存的回调
 */
class AttributeGroupSaveCallback implements AttributeGroupDialog.SaveCallback {
    final AttributeList attributeList;

    AttributeGroupSaveCallback(AttributeList attributeList) {
        this.attributeList = attributeList;
    }

    @Override
    public void onUpdated(boolean isDataChanged, SpecificationAttributesEntity data) {
        if (isDataChanged) {
            attributeList.attributeGroupAdapter.updateData();
            attributeList.attributeGroupDialog.cancel();
            attributeList.selectedTypeName = data.getGroupName();
            attributeList.attributeAdapter.updateData();
        }
    }

    @Override
    public void onCreated(boolean isDataChanged, SpecificationAttributesEntity data) {
        if (isDataChanged) {
            attributeList.attributeGroupAdapter.updateData();
            attributeList.attributeGroupDialog.cancel();

            // The new group's position is looked up only after updateData, so the refreshed list
            // includes it.
            int index = attributeList.attributeGroupAdapter.findPositionByGroupId(data.getGroupID());
            attributeList.performItemClickInTypeListView(index);
        }
    }

    @Override
    public void onDeleted(boolean isDataChanged, String attribute_id, String attribute_group_id) {
        if (isDataChanged) {
            attributeList.attributeGroupAdapter.updateData();
            attributeList.attributeGroupDialog.cancel();

            int index = attributeList.attributeGroupAdapter.getSelectedPosition();
            attributeList.performItemClickInTypeListView(index);
        }
    }
}
