/*
 * Reads and updates pay types in a table described by the static Column fields, and gives display
 * colors to them. loadPayTypes walks a cursor from getAllList or getList, turns each row into a
 * PayTypeEntity whose selected flag is nSpareField1 == 1, and, when only selected rows are wanted,
 * asks a color function for each one in turn. saveAll writes the selected flag of many entities
 * inside one transaction through setSelected. create always returns false, so no pay type is
 * inserted through this model.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.db.model.PayTypeBaseModel;
import com.ixsalia.db.model.SqlModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class PayTypeModel extends PayTypeBaseModel {
    public static final SqlModel.Column<Long> _id = SqlModel.Column.longColumn("_id");
    public static final SqlModel.Column<Long> nShopID = SqlModel.Column.longColumn("nShopID");
    public static final SqlModel.Column<Long> accountID = SqlModel.Column.longColumn("nAccountID");
    public static final SqlModel.Column<Long> accountType = SqlModel.Column.longColumn("nAccountType");
    public static final SqlModel.Column<String> accountName = SqlModel.Column.stringColumn("sAccountName");
    public static final SqlModel.Column<Double> accountValue = SqlModel.Column.doubleColumn("fAccountValue");
    public static final SqlModel.Column<Long> dateTime = SqlModel.Column.longColumn("nDateTime");
    public static final SqlModel.Column<Long> nUserID = SqlModel.Column.longColumn("nUserID");
    public static final SqlModel.Column<String> sText = SqlModel.Column.stringColumn("sText");
    public static final SqlModel.Column<Long> updateFlag = SqlModel.Column.longColumn("nUpdateFlag");
    public static final SqlModel.Column<Long> isUpdated = SqlModel.Column.longColumn("nIsUpdated");
    public static final SqlModel.Column<Long> nOperationTime = SqlModel.Column.longColumn("nOperationTime");
    public static final SqlModel.Column<String> platform = SqlModel.Column.stringColumn("sPlatform");
    public static final SqlModel.Column<Long> warehouseID = SqlModel.Column.longColumn("nWarehouseID");
    public static final SqlModel.Column<String> isActive = SqlModel.Column.stringColumn("sIsActive");
    public static final SqlModel.Column<String> sSpareField1 = SqlModel.Column.stringColumn("sSpareField1");
    public static final SqlModel.Column<String> stringSpareField2 = SqlModel.Column.stringColumn("sSpareField2");
    public static final SqlModel.Column<String> stringSpareField3 = SqlModel.Column.stringColumn("sSpareField3");
    public static final SqlModel.Column<String> stringSpareField4 = SqlModel.Column.stringColumn("sSpareField4");
    public static final SqlModel.Column<String> stringSpareField5 = SqlModel.Column.stringColumn("sSpareField5");
    public static final SqlModel.Column<Long> nSpareField1 = SqlModel.Column.longColumn("nSpareField1");
    public static final SqlModel.Column<Long> nSpareField2 = SqlModel.Column.longColumn("nSpareField2");
    public static final SqlModel.Column<Long> nSpareField3 = SqlModel.Column.longColumn("nSpareField3");
    public static final SqlModel.Column<Long> longSpareField4 = SqlModel.Column.longColumn("nSpareField4");
    public static final SqlModel.Column<Long> nSpareField5 = SqlModel.Column.longColumn("nSpareField5");
    public static final SqlModel.Column<Double> doubleSpareField1 = SqlModel.Column.doubleColumn("fSpareField1");
    public static final SqlModel.Column<Double> doubleSpareField2 = SqlModel.Column.doubleColumn("fSpareField2");
    public static final SqlModel.Column<Double> doubleSpareField3 = SqlModel.Column.doubleColumn("fSpareField3");
    public static final SqlModel.Column<Double> doubleSpareField4 = SqlModel.Column.doubleColumn("fSpareField4");
    public static final SqlModel.Column<Double> doubleSpareField5 = SqlModel.Column.doubleColumn("fSpareField5");
    /**
     * All the columns above in declaration order, wrapped read-only in the static block so callers
     * cannot add or remove entries.
     */
    public static final Collection<SqlModel.Column> COLUMNS;

    static {
        List<SqlModel.Column> COLUMNS_TEMP = new ArrayList<>();

        COLUMNS_TEMP.add(_id);
        COLUMNS_TEMP.add(nShopID);
        COLUMNS_TEMP.add(accountID);
        COLUMNS_TEMP.add(accountType);
        COLUMNS_TEMP.add(accountName);
        COLUMNS_TEMP.add(accountValue);
        COLUMNS_TEMP.add(dateTime);
        COLUMNS_TEMP.add(nUserID);
        COLUMNS_TEMP.add(sText);
        COLUMNS_TEMP.add(updateFlag);
        COLUMNS_TEMP.add(isUpdated);
        COLUMNS_TEMP.add(nOperationTime);
        COLUMNS_TEMP.add(platform);
        COLUMNS_TEMP.add(warehouseID);
        COLUMNS_TEMP.add(isActive);
        COLUMNS_TEMP.add(sSpareField1);
        COLUMNS_TEMP.add(stringSpareField2);
        COLUMNS_TEMP.add(stringSpareField3);
        COLUMNS_TEMP.add(stringSpareField4);
        COLUMNS_TEMP.add(stringSpareField5);
        COLUMNS_TEMP.add(nSpareField1);
        COLUMNS_TEMP.add(nSpareField2);
        COLUMNS_TEMP.add(nSpareField3);
        COLUMNS_TEMP.add(longSpareField4);
        COLUMNS_TEMP.add(nSpareField5);
        COLUMNS_TEMP.add(doubleSpareField1);
        COLUMNS_TEMP.add(doubleSpareField2);
        COLUMNS_TEMP.add(doubleSpareField3);
        COLUMNS_TEMP.add(doubleSpareField4);
        COLUMNS_TEMP.add(doubleSpareField5);
        COLUMNS = Collections.unmodifiableCollection(COLUMNS_TEMP);
    }

    /**
     * Two fixed palettes of packed color ints; getColor reads only colorPalette.
     */
    public static final int[] colorPalette = new int[]{-2140854, -22444, -9843340, -9325331, -3566125, -10497569, -12503, -1213011, -7085675, -3878029, -12341009, -222653, -492420};//纯色
    public static final int[] colorPaletteSmall = new int[]{-458752, -6946561, -16692530, -6133504, -16738733, -6946739, -2792704};//纯色

    public PayTypeModel(Context context) {
        super(context);
    }

    /**
     * Wraps around the 13-entry palette using the remainder: index 15 gives 15 % 13 = 2, the third
     * color. A negative index gives a negative remainder and throws
     * ArrayIndexOutOfBoundsException, so callers must pass zero or more.
     */
    public static int getColor(int index) {
        return colorPalette[index % colorPalette.length];
    }

    /**
     * onlySelected 为 true 时只返回已选中的支付方式，并为其分配颜色
     */
    private ArrayList<PayTypeEntity> loadPayTypes(boolean onlySelected, boolean fromQuery, Function1<Integer, Integer> function1) {
        boolean isSelect;
        ArrayList<PayTypeEntity> result = new ArrayList<>();
        PayTypeEntity payTypeEntity;
        boolean firstLine = true;
        // fromQuery true reads getAllList(), false reads getList(); both cursors are then read the
        // same way by column name.
        Cursor cursor = fromQuery ? getAllList() : getList();
        int indexID = -1;
        int indexAccountName = -1;
        int indexAccountID = -1;
        int indexSpareField = -1;
        int index = 0;
        while (cursor.moveToNext()) {
            // Column indices are looked up once on the first row and reused for the rest, since
            // every row of one cursor has the same columns; an empty cursor never enters the loop
            // and yields an empty list.
            if (firstLine) {
                indexID = cursor.getColumnIndex("_id");
                indexAccountName = cursor.getColumnIndex("sAccountName");
                indexAccountID = cursor.getColumnIndex("nAccountID");
                indexSpareField = cursor.getColumnIndex("nSpareField1");
                firstLine = false;
            }
            // A row counts as selected only when nSpareField1 is exactly 1; 0 or any other value
            // is unselected.
            isSelect = cursor.getInt(indexSpareField) == 1;
            if (!onlySelected || isSelect) {
                payTypeEntity = new PayTypeEntity(
                        cursor.getLong(indexID),
                        cursor.getString(indexAccountName),
                        cursor.getInt(indexAccountID),
                        isSelect);
                // index grows only for selected rows, so colors are requested for 0, 1, 2 and on
                // in cursor order; rows with flags 1, 0, 1 give two entities and function1 is
                // called with 0 and then 1. When onlySelected is false no color is set at all.
                if (onlySelected) {
                    payTypeEntity.textColorOrBackgroundID = (int) function1.invoke(index++);
                }

                result.add(payTypeEntity);
            }
        }
        cursor.close();
        return result;
    }


    @Override
    public boolean deleteById(long id) {
        return super.deleteById(id);
    }

    public boolean saveAll(ArrayList<PayTypeEntity> payTypeEntities) {
        // Null or empty input returns true at once without opening a transaction.
        if (payTypeEntities == null || payTypeEntities.isEmpty()) {
            return true;
        }

        try {
            beginTransaction();
            for (PayTypeEntity payTypeEntity : payTypeEntities) {
                // Stops at the first failed setSelected and returns false before
                // setTransactionSuccessful, so the transaction is ended in finally without being
                // marked successful.
                if (!setSelected(payTypeEntity.ID, payTypeEntity.selectedNow ? "1" : "0")) {
                    return false;
                }
            }
            setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            // Any exception while writing also returns false with the transaction left unmarked.
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path after beginTransaction, including the early return from inside
            // the loop.
            endTransaction();
        }
    }

    @Override
    public boolean setSelected(long id, String selected) {
        return super.setSelected(id, selected);
    }

    public ArrayList<PayTypeEntity> getPayTypes(boolean onlySelected, boolean fromQuery) {
        // Colors for selected pay types come from a PayTypeColorProvider bound to this model.
        return loadPayTypes(onlySelected, fromQuery, new PayTypeColorProvider(this));
    }

    /**
     * 获取支付类型的名称
     */
    public String  getAccountName(String accountID) {
        String result = null;
        // Only the first matching row is read; with no match the result stays null. The cursor is
        // closed in both cases.
        Cursor cursor = super.queryByAccountID(accountID);
        if (cursor.moveToFirst()) {
            result =  cursor.getString(cursor.getColumnIndex("sAccountName"));
        }
        cursor.close();
        return result;
    }

    @Override
    public boolean create() {
        // Always false, so calling create() on this model never inserts a pay type.
        return false;
    }
}
