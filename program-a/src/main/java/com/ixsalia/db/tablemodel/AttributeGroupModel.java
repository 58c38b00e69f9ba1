/*
 * Stores and edits attribute groups as rows of an AreaModel-based table, tagged with nFieldType
 * 185 when created through addAttributeGroup. Callers fill column values with setValue, then
 * create or update. Both paths first look for another row with the same sFieldName and stop with a
 * duplicate message if one exists. saveAttributeGroup wraps updateAttributeGroup in a transaction,
 * and addAttributeGroup queues a sync entry after a successful create. Result messages are kept on
 * the model through setResultMessage for the caller to read afterwards.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.db.model.AreaModel;
import com.ixsalia.db.sync.SyncManager2;

/**
 * 规格属性分组表 (nFieldType 185)
 */
public class AttributeGroupModel extends AreaModel {

    public AttributeGroupModel(Context context) {
        super(context);
        setType(5);
    }


    /**
     * Returns true if a row other than id already uses name. A null name counts as free, while a
     * null cursor counts as taken, which stops the update.
     */
    private boolean existsWithName(String name, long id) {
        if (name == null) {
            return false;
        }
        filterByNameExcludingID(name, id);
        Cursor read = read();
        if (read == null) {
            return true;
        }
        boolean moveToFirst = read.moveToFirst();
        read.close();
        return moveToFirst;
    }

    /**
     * 检查请求里边是否带有名称,如果带有查找
     *
     * @return true = 已存在
     */
    private boolean existsByName(String name) {
        // Same lookup as existsWithName but with no ID excluded, used before inserting; a null
        // name again counts as free and a null cursor as taken.
        if (name == null) {
            return false;
        } else {
            filterByName(name);
        }

        Cursor read = read();
        if (read == null) {
            return true;
        }
        boolean moveToFirst = read.moveToFirst();
        read.close();
        return moveToFirst;
    }

    public boolean updateAttributeGroup(long attributeGroupID) {
        String shopID = getShopID();

        filterByIDAndShop(attributeGroupID, shopID);
        // 判断是否可以更新
        boolean canUpdate = canUpdate();
        boolean result = false;

        if (canUpdate) {
            // 同名的其他规格组已存在
            if (existsWithName(getFieldName(), attributeGroupID)) {
                setResultMessage(mContext.getString(R.string.pos_product_exit));
                return false;
            }
            // existsWithName replaced the query filter with a name filter, so the ID-and-shop
            // filter must be set again right before super.update(), or the update would target the
            // wrong rows.
            filterByIDAndShop(attributeGroupID, shopID);
            result = super.update();

            // 提示更新消息
            setResultMessage(result ? mContext.getString(R.string.attribute_group_titlebar) + " " + getMessageName() + " "
                    + mContext.getString(R.string.ud_updateMsg2)
                    : mContext.getString(R.string.attribute_group_titlebar) + " " + getMessageName()
                    + " "
                    + mContext.getString(R.string.ud_updateMsg3));
        }

        // Runs whether or not canUpdate allowed the update, but is skipped by the duplicate-name
        // early return above.
        onAfterUpdate();
        return result;
    }

    @Override
    protected boolean canUpdate() {
        return true;
    }

    @Override
    protected boolean onAfterUpdate() {
        return true;
    }

    @Override
    public boolean create() {
        boolean isSuccess = false;
        // On a duplicate name, isNameAvailable has already set the message and nothing is
        // inserted; onAfterCreate still runs either way.
        if (isNameAvailable()) {
            // 向数据提交数据
            isSuccess = super.insert();
            if (isSuccess) {
                setResultMessage(mContext.getString(R.string.attribute_group_titlebar) + " " + getMessageName() + " "
                        + mContext.getString(R.string.ud_createMsg2));
            }

        }

        onAfterCreate();
        return isSuccess;
    }

    @Override
    protected boolean isNameAvailable() {
        if (!existsByName(getFieldName())) {
            return true;
        }

        setResultMessage(mContext.getString(R.string.pos_product_exit));
        return false;
    }

    @Override
    protected boolean onAfterCreate() {
        return true;
    }

    /**
     * 创建规格组
     */
    public boolean addAttributeGroup(SpecificationAttributesEntity specificationAttributesEntity) {
        // The row's _id is taken from the entity, so it matches the group ID later queued for
        // sync.
        setValue("_id", "" + specificationAttributesEntity.getGroupID());
        setValue("nFieldType", "185");
        setValue("sFieldName", specificationAttributesEntity.getGroupName());
        setValue("nSpareField1", specificationAttributesEntity.isMandatorySelect() ? "1" : "0");//是否必选
        // Stored inverted: multiple selection allowed writes 0, single selection only writes 1.
        setValue("nSpareField2", specificationAttributesEntity.isMultipleSelect() ? "0" : "1");//是否只限单选
        setValue("nSpareField3", "" + specificationAttributesEntity.getAttributeType());//属性类型
        boolean create = create();
        if (create) {
            // Queued only after a successful insert, keyed by the same group ID written to _id.
            SyncManager2.INSTANCE.queueStringUpdate(specificationAttributesEntity.getGroupID(), "创建规格组", 7);
        }
        return create;
    }

    public boolean delete(long attGroupId) {
        filterByID(attGroupId);
        // The active flag is set to the inactive value on the filtered row before super.delete()
        // runs; the success message formats whatever sFieldName value the model currently holds.
        setValue(isActiveKey, inactiveValue);
        boolean result = super.delete();
        setResultMessage(result ? String.format(mContext.getString(R.string.attribute_group_delete_success), getValue("sFieldName")) : mContext.getString(R.string.attribute_group_delete_fail));
        return result;
    }

    /**
     * 保存规格组
     */
    public boolean saveAttributeGroup(SpecificationAttributesEntity specificationAttributesEntity) {
        // Only the name and the two selection flags are rewritten, so the stored attribute type is
        // kept. The transaction is marked successful only when updateAttributeGroup returns true,
        // and endTransaction runs in both cases.
        beginTransaction();
        setValue("sFieldName", specificationAttributesEntity.getGroupName());
        setValue("nSpareField1", specificationAttributesEntity.isMandatorySelect() ? "1" : "0");//是否必选
        setValue("nSpareField2", specificationAttributesEntity.isMultipleSelect() ? "0" : "1");//是否只限单选
        boolean result = updateAttributeGroup(specificationAttributesEntity.getGroupID());
        if (result) {
            setTransactionSuccessful();
        }
        endTransaction();
        return result;
    }

}
