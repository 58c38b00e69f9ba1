/*
 * Stores suppliers as field-type 204 rows scoped to the current shop, keeping the name in
 * sFieldName, phone in sSpareField1, remark in sSpareField2 and type id in nSpareField1. Add and
 * edit stage values on the model, reject a name-and-phone pair already used in the shop, save, and
 * pass the id to SyncManager2 on success. Delete puts the delete-flag value before the base
 * delete, and listing reads one page of active suppliers of one type. The selection, where, limit
 * and value setters store state on the instance, and the following read or write uses it.
 */
package com.ixsalia.models

import android.content.Context
import com.ixsalia.db.model.AreaModel
import com.ixsalia.db.sync.SyncManager2
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.sapphire.R
import java.util.ArrayList

/**
 * @description 供应商model
 */
class SupplierModel(c: Context) : AreaModel(c) {
    /**
     * Sets the base model's field type; the selections below also filter on 204 literally.
     */
    init {
        setFieldType(204)
    }

    /**
     * 供应商是否已存在（排除指定_id）
     *
     * @return true 供应商已存在
     */
    private fun isDuplicateExcludingId(id: String, name: String, phone: String): Boolean {
        // Matches another row with the same shop, name and phone but a different _id, so saving a
        // supplier with its own unchanged name and phone is not a clash.
        setQuerySelection(" nFieldType=? and _id<>? and nShopID=? and sFieldName=? and sSpareField1 =? ",
                arrayOf("204", id, shopID, name, phone))
        val cursor = read()
        if (cursor != null) {
            val exists = cursor.moveToFirst()
            cursor.close()
            return exists
        }
        // A null cursor is treated as a clash, so a failed query blocks the save.
        return true
    }

    /**
     * 供应商是否已存在
     *
     * @return true 供应商已存在
     */
    private fun isNameAndPhoneTaken(name: String, phone: String): Boolean {
        // Same check as above without the _id exclusion, used before a new row is created.
        setQuerySelection(" nFieldType=? and nShopID=? and sFieldName=? and sSpareField1 =? ",
                arrayOf("204", shopID, name, phone))
        val cursor = read()
        if (cursor != null) {
            val exists = cursor.moveToFirst()
            cursor.close()
            return exists
        }
        return true
    }

    /**
     * 删除供应商
     *
     * @param id id
     * @return true删除成功，false删除失败
     */
    fun deleteSupplier(id: Long): Boolean {
        // setId selects the row, and the delete-flag value is put before the base delete runs.
        setId(id)
        putValue(deleteFlagField, deleteFlagValue)
        // 封装删除数据方法
        val deleted = super.delete()
        // The name in the success message is read back with getValue after the delete.
        setMessage(if (deleted) String.format(mContext.getString(R.string.supplier_delete_success), getValue("sFieldName")
        )
        else mContext.getString(com.ixsalia.vip.R.string.prodcut_type_delete_fail))
        return deleted
    }

    /**
     * 添加供应商
     */
    fun addSupplier(supplierEntity: SupplierEntity): Boolean {
        // Values are staged first; create() then validates them through validateBeforeCreate,
        // which reads sFieldName and sSpareField1.
        putValue("_id", supplierEntity.id.toString())
        putValue("nFieldType", "204")
        putValue("sFieldName", supplierEntity.name)
        putValue("sSpareField1", supplierEntity.phone)
        putValue("sSpareField2", supplierEntity.remark)
        putValue("nSpareField1", supplierEntity.typeId.toString())
        putValue("nStringID", "1")

        val create = create()
        if (create) {
            // Runs only after a successful create; the id must be non-null here or !! throws.
            SyncManager2.queueStringUpdate(supplierEntity.id!!, "创建供应商", 7);
        }
        return create
    }

    /**
     * 编辑供应商
     */
    fun updateSupplier(supplierEntity: SupplierEntity): Boolean {
        // The update is limited to this shop's row with the given _id.
        setUpdateSelection(
                "nShopID=? and  _id =? ",
                arrayOf(shopID, supplierEntity.id.toString())
        )
        // 修改 传入参数
        putValue("_id", supplierEntity.id.toString())
        putValue("sFieldName", supplierEntity.name)
        putValue("sSpareField1", supplierEntity.phone)
        putValue("sSpareField2", supplierEntity.remark)
        putValue("nSpareField1", supplierEntity.typeId.toString())

        // Name and phone must be non-null or !! throws; on a clash the staged values are not
        // written and false is returned with the exists message.
        if (isDuplicateExcludingId(supplierEntity.id.toString(), supplierEntity.name!!, supplierEntity.phone!!)) {
            // 供应商已存在
            setMessage(mContext.getString(com.ixsalia.vip.R.string.pos_product_exit))
            return false
        }
        // 更新供应商
        val update = this.update()
        if (update) {
            SyncManager2.queueStringCheck(supplierEntity.id!!, "更新供应商", 7);
        }
        return update
    }

    /**
     * 获取供应商列表
     */
    fun listSuppliers(supplierTypeId: Long, page: Int, pageSize: Int): ArrayList<SupplierEntity> {
        val result = ArrayList<SupplierEntity>()

        setSelectColumns("_id,sFieldName,sSpareField1,sSpareField2")
        // 初始化sql 选择字段
        setWhere(
                " nSpareField1=" + supplierTypeId + " and nFieldType=204 and sIsActive='Y' and nShopID=" + shopID
        )
        // 筛里sql 过滤条件
        setLimit(
                (page * pageSize).toString() + "," + pageSize
        )
        // 筛里sql 分页
        val cursor = read()
        // Page is zero-based: page 2 with pageSize 20 gives the limit "40,20", skipping 40 rows.
        // Columns are read by position in the order given to setSelectColumns.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val _id = cursor.getLong(0)
                val sName = cursor.getString(1)
                val sPhone = cursor.getString(2)
                val sRemark = cursor.getString(3)
                // The type id comes from the argument rather than the row; the where clause
                // ensures every row has that type.
                result.add(SupplierEntity(_id, supplierTypeId, sName, sPhone, sRemark))
            }
            cursor.close()
        }
        return result
    }

    /**
     * Always returns true, so the call at the end of create() cannot change its result.
     */
    override fun checkAfterSave(): Boolean {
        return true
    }

    override fun create(): Boolean {
        var operateResult = false
        // The message is set only when validation passes and super.create succeeds. On failure
        // the "exists" message stays.
        if (validateBeforeCreate()) {
            operateResult = super.create()

            // 这里增加通知
            if (operateResult) {
                setMessage(mContext.getString(R.string.pos_product_supplier) + " " + getRecordName() + " " + mContext.getString(
                        com.ixsalia.vip.R.string.ud_createMsg2))
            }
        }
        // Runs whether or not the save happened, and its result is ignored.
        checkAfterSave()

        return operateResult
    }

    /**
     * Reads the staged name and phone, so they must be put before create() is called.
     */
    override fun validateBeforeCreate(): Boolean {
        // 校验供应商是否已存在
        if (isNameAndPhoneTaken(getValue("sFieldName"), getValue("sSpareField1"))) {
            setMessage(mContext.getString(com.ixsalia.vip.R.string.pos_product_exit))
            return false
        }
        return true
    }
}
