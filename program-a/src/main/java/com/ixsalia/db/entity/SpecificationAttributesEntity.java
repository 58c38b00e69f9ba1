/*
 * Describes one specification attribute group and the attribute rules under it. The name and rule
 * list start empty, so even the no-argument constructor yields an object whose name and list can
 * be read without a null check. toString returns only the group name, so anything that prints the
 * object shows just that name.
 */
package com.ixsalia.db.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 规格属性分组（nFieldType 185）：名称、是否必选、是否可多选、属性类型，以及分组下的属性规则。
 * select 是界面上的勾选状态，不入库。
 */
public class SpecificationAttributesEntity implements Serializable {
    private long groupID;
    /**
     * Empty rather than null, so toString on a default-constructed group returns "" instead of
     * null; a setter or constructor can still store null.
     */
    private String groupName = "";
    private long attributeType;
    private boolean mandatorySelect;
    private boolean multipleSelect;
    /**
     * Starts false under both constructors and is changed only through setSelect.
     */
    private boolean select;
    /**
     * The getter returns this same list, so callers can add rules to it directly.
     */
    private ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities = new ArrayList<>();

    public SpecificationAttributesEntity() {
    }

    /**
     * Leaves select false and keeps the empty rule list from the field initialiser.
     */
    public SpecificationAttributesEntity(long groupID, String groupName, long attributeType,
                                         boolean mandatorySelect, boolean multipleSelect) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.attributeType = attributeType;
        this.mandatorySelect = mandatorySelect;
        this.multipleSelect = multipleSelect;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(long attributeType) {
        this.attributeType = attributeType;
    }

    public boolean isMandatorySelect() {
        return mandatorySelect;
    }

    public void setMandatorySelect(boolean mandatorySelect) {
        this.mandatorySelect = mandatorySelect;
    }

    public boolean isMultipleSelect() {
        return multipleSelect;
    }

    public void setMultipleSelect(boolean multipleSelect) {
        this.multipleSelect = multipleSelect;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public ArrayList<ProductAttributeRuleEntity> getProductAttributeRuleEntities() {
        return productAttributeRuleEntities;
    }

    public void setProductAttributeRuleEntities(ArrayList<ProductAttributeRuleEntity> productAttributeRuleEntities) {
        // Replaces the list reference; passing null makes getProductAttributeRuleEntities return
        // null.
        this.productAttributeRuleEntities = productAttributeRuleEntities;
    }

    @Override
    public String toString() {
        // Returns null if groupName was set to null.
        return groupName;
    }
}
