/*
 * Stores supplier types as field-type 205 rows scoped to the current shop, with the name in
 * sFieldName. Add and edit stage values, reject a name already used by another type in the shop,
 * save through the overridden create or update, and pass the id to SyncManager2 on success; delete
 * does the same after a successful base delete. A lookup by id returns the type name, and listing
 * reads one page of active types.
 */
package com.ixsalia.models

import android.content.Context
import com.ixsalia.db.model.AreaModel
import com.ixsalia.db.sync.SyncManager2
import com.ixsalia.product.models.SupplierTypeEntity
import com.ixsalia.sapphire.R
import java.util.ArrayList

/**
 * @description 供应商分类
 */
class SupplierTypeModel(c: Context) : AreaModel(c) {
    /**
     * Sets the base model's field type; the selections below also filter on 205 literally.
     */
    init {
        setFieldType(205)
    }

    /**
     * 供应商分类名称是否已存在
     *
     * @return true 供应商分类名称已存在
     */
    private fun isNameTaken(name: String): Boolean {
        setQuerySelection(" nFieldType=205 and nShopID=? and sFieldName=? ", arrayOf(shopID, name))

        val cursor = read()
        if (cursor != null) {
            val exists = cursor.moveToFirst()
            cursor.close()
            return exists
        }
        // A null cursor counts as taken, so a failed query blocks creation.
        return true
    }

    /**
     * Excludes the row being edited, so a type keeping its own name is allowed; a null cursor
     * again counts as taken.
     */
    private fun isNameTakenByOther(id: String, name: String): Boolean {
        setQuerySelection(" nFieldType=205  and _id <> ? and nShopID=? and sFieldName=? ", arrayOf(id, shopID, name))

        val cursor = read()
        if (cursor != null) {
            val exists = cursor.moveToFirst()
            cursor.close()
            return exists
        }
        return true
    }

    /**
     * 删除供应商分类
     *
     * @param id id
     * @return true删除成功，false删除失败
     */
    fun deleteSupplierType(id: Long): Boolean {
        // Selects the row and puts the delete-flag value before the base delete; the name in the
        // success message is read back with getValue.
        setId(id)
        putValue(deleteFlagField, deleteFlagValue)
        var deleted = super.delete()
        setMessage(if (deleted) String.format(mContext.getString(R.string.supplier_type_delete_success), getValue("sFieldName"))
        else mContext.getString(com.ixsalia.vip.R.string.prodcut_type_delete_fail)
        )
        // Sync is queued only after a successful delete.
        if (deleted){
        SyncManager2.queueStringSync(id, "删除供应商分类", 7)
        }
        return deleted
    }

    /**
     * 根据供应商分类_id查询供应商分类名称
     */
    fun getSupplierTypeName(typeID: String): String {
        // Matches by shop and _id only, with no field-type filter; returns an empty string when
        // there is no cursor or no row.
        setQuerySelection(" nShopID= ? and _id=? ", arrayOf(shopID, typeID))
        val cursor = read()
        var sFieldName = ""
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                sFieldName =
                    cursor.getString(cursor.getColumnIndex("sFieldName"))
            }
            cursor.close()
        }
        return sFieldName
    }

    /**
     * 获取供应商分类列表
     */

    fun listSupplierTypes(page: Int, pageSize: Int): ArrayList<SupplierTypeEntity> {
        val result = ArrayList<SupplierTypeEntity>()
        // Uses the same zero-based paging as suppliers: page 0 with pageSize 10 gives the limit
        // "0,10". Columns are read by position in this order.
        setSelectColumns("_id,sFieldName")
        // 初始化sql 选择字段
        setWhere(
                " nFieldType=205 and sIsActive='Y' and nShopID=" + shopID
        )
        // 筛里sql 过滤条件
        setLimit(
                (page * pageSize).toString() + "," + pageSize
        )
        // 筛里sql 分页
        val cursor = read()
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val _id = cursor.getLong(0)
                val sName = cursor.getString(1)
                result.add(SupplierTypeEntity(_id, sName))
            }
            cursor.close()
        }
        return result
    }

    /**
     * Validation guards the base insert; a rejected name leaves the exists message and returns
     * false.
     */
    override fun create(): Boolean {
        var operateResult = false
        if (validateBeforeCreate()) {
            operateResult = super.insert()
        }
        checkAfterSave()
        return operateResult
    }

    /**
     * The success notice is set after super.update whatever it returns, replacing any earlier
     * message.
     */
    override fun update(): Boolean {
        var operateResult = false
        if (canUpdate()) {
            operateResult = super.update()

            // 这里增加通知
            setMessage(
                mContext.getString(R.string.pos_product_suzpplier_type) + " " + getRecordName() + " " + mContext.getString(
                    com.ixsalia.vip.R.string.ud_createMsg2
                )
            )
        }
        checkAfterSave()
        return operateResult
    }

    /**
     * 添加供应商分类
     */
    fun addSupplierType(lId: Long, name: String): Boolean {
        // The caller supplies _id, so the same id is used for the row and the sync entry.
        putValue("_id", lId.toString())
        putValue("nFieldType", "205")
        putValue("sFieldName", name)
        putValue("nStringID", "1")
        val create = create()
        if (create) {
            SyncManager2.queueStringUpdate(lId, "创建供应商分类", 7)
        }
        return create
    }

    /**
     * 编辑供应商分类
     */
    fun updateSupplierType(lId: Long, name: String): Boolean {
        // The name is staged before the clash check; on a clash false is returned and nothing is
        // written.
        putValue("sFieldName", name)
        setUpdateSelection(
                "nShopID=? and  _id =? ",
                arrayOf(shopID, lId.toString())
        )
        if (isNameTakenByOther(lId.toString(), name)) {// 供应商分类名称已存在
            setMessage(mContext.getString(com.ixsalia.vip.R.string.pos_product_exit))
            return false
        }
        // Calls the override above, which always passes canUpdate.
        val update = update()
        if (update) {
            SyncManager2.queueStringCheck(lId, "更新供应商分类", 7)
        }
        return update
    }

    /**
     * Always allows updates; name clashes are checked in updateSupplierType before update() is
     * called.
     */
    override fun canUpdate(): Boolean {
        return true
    }

    override fun checkAfterSave(): Boolean {
        return true
    }

    /**
     * Reads the staged sFieldName, so addSupplierType puts it before calling create().
     */
    override fun validateBeforeCreate(): Boolean {
        // 校验供应商类型是否已存在
        if (isNameTaken(getValue("sFieldName"))) { // 供应商类型已存在
            setMessage(mContext.getString(com.ixsalia.vip.R.string.pos_product_exit))
            return false
        }
        return true
    }
}
