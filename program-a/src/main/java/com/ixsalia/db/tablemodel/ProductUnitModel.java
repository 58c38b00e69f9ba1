/*
 * Reads, creates, edits and deactivates product unit rows through the AreaModel base, which keeps
 * the staged column values, columns, order, where clause and transaction between calls. Reads go
 * through loadUnitsOfType, which filters by nFieldType, the active flag and the current shop, and
 * turns each cursor row into a ProductUnitEntity. Writes stage values with setValue and then call
 * create, update or delete. Every setValue must come before the create or update it belongs to.
 * create runs checkCanCreate first and shows a message when the insert succeeds. In offline mode,
 * each successful add, edit or delete is queued on SyncManager2 after the database call.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.R;
import com.ixsalia.db.entity.ProductUnitEntity;
import com.ixsalia.db.model.AreaModel;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.db.PosSettings;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;

public class ProductUnitModel extends AreaModel {

    public ProductUnitModel(Context context) {
        super(context);
    }

    /**
     * 查找特殊商品单位
     */
    public ArrayList<ProductUnitEntity> getSpecialUnits() {
        return loadUnitsOfType("254");
    }

    /**
     * 获取商品单位
     *
     * @param type 254代表特殊商品单位，其余为普通商品单位
     */
    public ArrayList<ProductUnitEntity> getUnits(int type) {
        // Only 254 selects the special units; any other value, such as 0 or 255, falls through to
        // the rows whose nFieldType is 255.
        if (type == 254) {
            return getSpecialUnits();
        }
        return getProductUnits();
    }

    public ArrayList<ProductUnitEntity> getProductUnits() {
        return loadUnitsOfType("255");
    }

    /**
     * types is pasted directly into the IN list, so it must be a comma-separated list of numbers
     * such as "254" or "254,255". The cursor indexes 0 to 3 below follow the order given in
     * setColumns.
     */
    private ArrayList<ProductUnitEntity> loadUnitsOfType(String types) {
        ArrayList<ProductUnitEntity> lstProductUnit = new ArrayList<>();
        super.setColumns("_id,sFieldName,nFieldType,sFieldValue");
        super.setOrderBy(" _id desc ");
        // Rows must have sIsActive='Y', so units that deleteUnit marked with inactiveFlag drop out
        // of the list. The newest _id comes first.
        setWhereClause(" nFieldType in (" + types + ") and sIsActive='Y' and nShopID=" + getShopID());
        try {
            try (Cursor cursor = super.read()) {
                while (cursor.moveToNext()) {
                    long nProductID = cursor.getLong(0);
                    String sFieldName = cursor.getString(1);
                    int nFieldType = StringUtils.parseInt(cursor.getString(2));
                    int nFieldvalue = StringUtils.parseInt(cursor.getString(3));
                    lstProductUnit.add(new ProductUnitEntity(nProductID, sFieldName, nFieldType, nFieldvalue));
                }
            }
        } catch (Exception ex) {
            // Any read failure is only printed, and the rows gathered so far are returned, so the
            // caller gets a partial or empty list instead of an exception.
            ex.printStackTrace();
        }

        return lstProductUnit;
    }

    /**
     * 批量插入商品单位
     */
    public void insertUnits(ArrayList<ProductUnitEntity> lstProductUnit) {
        // The whole batch shares one transaction. If an exception stops the loop,
        // setTransactionSuccessful is skipped and the batch is not committed. A duplicate refused
        // by checkCanCreate makes create return false without throwing, so the loop goes on.
        beginTransaction();
        try {
            for (ProductUnitEntity productClassEntity : lstProductUnit) {
                // _id comes from the entity rather than being generated, so the caller must supply
                // ids that are not already in the table.
                setValue("_id", productClassEntity.getId() + "");
                setValue("sFieldName", productClassEntity.getName());
                setValue("nFieldType", productClassEntity.getType() + "");
                setValue("sFieldValue", productClassEntity.getDefault() + "");
                create();
            }
            setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            endTransaction();
        }
    }

    @Override
    protected boolean checkCanCreate() {
        // When the lookup finds an existing row, a message is shown and create skips insertRecord
        // and returns false.
        if (hasDuplicateType(getUnitName())) {
            showMessage(mContext.getString(R.string.pos_product_exit));
            return false;
        }
        return true;
    }

    @Override
    protected boolean onCreated() {
        return true;
    }

    @Override
    protected boolean onUpdated() {
        return true;
    }

    @Override
    protected boolean validateUnique() {
        // This always returns true, so updateUnit always runs its name check and the update.
        return true;
    }

    /**
     * 修改
     */
    public boolean updateUnit(long id) {
        // The id and shop are set here and again after hasNameConflict, because that check changes
        // the query state on the shared model through setNameExcludingId before update runs.
        String shopId = getShopID();
        setIdAndShop(id, shopId);
        boolean result = false;
        if (validateUnique()) {
            String productName = getUnitName();
            if (hasNameConflict(productName, id)) {
                showMessage(mContext.getString(R.string.pos_product_exit));
                return false;
            }
            setIdAndShop(id, shopId);
            result = super.update();
            String msg;
            if (result) {
                msg = mContext.getString(R.string.unit_ui_titlebar) + " " + getModuleName() + " " + mContext.getString(R.string.ud_updateMsg2);
            } else {
                msg = mContext.getString(R.string.unit_ui_titlebar) + " " + getModuleName() + " " + mContext.getString(R.string.ud_updateMsg3);
            }
            showMessage(msg);
        }

        // onUpdated runs whether or not the update succeeded, and its return value is ignored.
        onUpdated();
        return result;
    }

    /**
     * 删除
     */
    public boolean deleteUnit(long id) {
        setId(id);
        // deleteUnit stages isActiveColumn set to inactiveFlag before super.delete, which is how
        // the unit falls out of loadUnitsOfType's sIsActive='Y' filter. The success message fills
        // in sFieldName from getFieldValue.
        setValue(isActiveColumn, inactiveFlag);
        boolean result = super.delete();
        showMessage(result ? String.format(mContext.getString(R.string.prodcut_unit_delete_success), getFieldValue("sFieldName")) : mContext.getString(R.string.prodcut_type_delete_fail));
        if (PosSettings.getInstance().isOfflineMode() && result) {
            SyncManager2.INSTANCE.queueStringSync(id, "删除商品单位", 7);
        }
        return result;
    }

    /**
     * 编辑商品单位
     */
    public boolean editUnit(ProductUnitEntity productUnitEntity) {
        // The new sFieldName is staged before updateUnit so its update writes the new name. The
        // transaction is marked successful only when updateUnit returns true, and the sync entry
        // is queued only after endTransaction.
        beginTransaction();
        setValue("sFieldName", productUnitEntity.getName());
        boolean result = updateUnit(productUnitEntity.getId());
        boolean isCrossServerOfNote = PosSettings.getInstance().isOfflineMode();
        if (result) {
            setTransactionSuccessful();
        }
        endTransaction();
        if (isCrossServerOfNote && result) {
            SyncManager2.INSTANCE.queueStringCheck(productUnitEntity.getId(), "修改商品单位", 7);
        }
        return result;
    }

    /**
     * 新增商品单位
     */
    public boolean addUnit(ProductUnitEntity productUnitEntity) {
        // addUnit stages _id, name and type but not sFieldValue. create then runs the duplicate
        // check and shows the success message.
        setValue("_id", productUnitEntity.getId() + "");
        setValue("sFieldName", productUnitEntity.getName());
        setValue("nFieldType", productUnitEntity.getType() + "");
        boolean result = create();
        if (PosSettings.getInstance().isOfflineMode() && result) {
            SyncManager2.INSTANCE.queueStringUpdate(productUnitEntity.getId(), "创建商品单位", 7);
        }
        return result;
    }

    @Override
    public boolean create() {
        boolean result = false;
        if (checkCanCreate()) {
            result = super.insertRecord();

            if (result) {
                String msg = mContext.getString(R.string.unit_ui_titlebar) + " " + getModuleName() + " " + mContext.getString(R.string.ud_createMsg2);
                showMessage(msg);
            }
        }

        // onCreated runs whether or not the row was inserted.
        onCreated();
        return result;
    }

    /**
     * A null name counts as no conflict. A null cursor counts as a conflict, so updateUnit refuses
     * the update. Otherwise any row found by the query that setNameExcludingId builds is a
     * conflict.
     */
    private boolean hasNameConflict(String productName, long id) {
        if (productName == null) {
            return false;
        }
        setNameExcludingId(productName, id);
        try (Cursor cursor = read()) {
            if (cursor == null) {
                return true;
            }
            return cursor.moveToFirst();
        }
    }

    /**
     * Same rules as hasNameConflict: a null value means no duplicate, a null cursor blocks
     * creation, and any row found by the setTypeFilter query is a duplicate.
     */
    private boolean hasDuplicateType(String unitType) {
        if (unitType == null) {
            return false;
        }
        setTypeFilter(unitType);
        try (Cursor cursor = read()) {
            if (cursor == null) {
                return true;
            }
            return cursor.moveToFirst();
        }
    }

}
