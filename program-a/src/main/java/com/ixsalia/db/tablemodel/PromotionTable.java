/*
 * Describes the promotion table as typed column constants on PromotionModel and adds one query:
 * whether the current shop has an active product promotion. Each column is a public static Column
 * constant, and the static block also gathers the columns into the read-only COLUMNS collection
 * once, when the class loads. The query works through the query-building calls inherited from the
 * model. It sets the selected column and a parameterized where clause, then calls read() and
 * inspects the returned Cursor. The shop id in the filter comes from getShopID() on the model, so
 * the answer depends on which shop that reports.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.model.PromotionModel;
import com.ixsalia.db.model.SqlModel.Column;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class PromotionTable extends PromotionModel {

    /**
     * The Java type of each constant follows the factory that builds it: longColumn gives
     * Column<Long>, stringColumn gives Column<String> and doubleColumn gives Column<Double>. The
     * string argument is the column name used in SQL, such as _id here.
     */
    public static final Column<Long> id = Column.longColumn("_id");

    public static final Column<String> sPromotionNo = Column.stringColumn("sPromotionNo");

    public static final Column<String> nStartTime = Column.stringColumn("nStartTime");

    public static final Column<Long> nEndTime = Column.longColumn("nEndTime");

    public static final Column<String> sPromotionItemNo = Column.stringColumn("sPromotionItemNo");

    public static final Column<Long> nProductID = Column.longColumn("nProductID");

    public static final Column<Long> nProductUnit = Column.longColumn("nProductUnit");

    public static final Column<String> sProductUnitName = Column.stringColumn("sProductUnitName");

    public static final Column<String> sProductName = Column.stringColumn("sProductName");

    public static final Column<String> sProductNumber = Column.stringColumn("sProductNumber");

    public static final Column<String> sProductSpec = Column.stringColumn("sProductSpec");

    public static final Column<Long> nProductType = Column.longColumn("nProductType");

    public static final Column<Double> fSalePrice = Column.doubleColumn("fSalePrice");

    public static final Column<Double> fPromotionPrice = Column.doubleColumn("fPromotionPrice");

    public static final Column<String> sPromotionDiscount = Column.stringColumn("sPromotionDiscount");

    public static final Column<String> sText = Column.stringColumn("sText");

    public static final Column<Long> nUpdateFlag = Column.longColumn("nUpdateFlag");

    public static final Column<String> sIsActive = Column.stringColumn("sIsActive");

    public static final Column<Long> nUserID = Column.longColumn("nUserID");

    public static final Column<Long> nShopID = Column.longColumn("nShopID");

    public static final Column<Long> nPromotionType = Column.longColumn("nPromotionType");

    public static final Column<Long> nActiveConditionType = Column.longColumn("sActiveConditionType");

    public static final Column<String> sActiveConditionLogic = Column.stringColumn("sActiveConditionLogic");

    public static final Column<String> sActiveCondition = Column.stringColumn("sActiveCondition");

    public static final Column<String> sSecondCondition = Column.stringColumn("sSecondCondition");

    public static final Column<String> sSecondConditionLogic = Column.stringColumn("sSecondConditionLogic");

    public static final Column<String> sFilterField = Column.stringColumn("sFilterField");

    public static final Column<String> sFilterValue = Column.stringColumn("sFilterValue");

    public static final Column<Long> nPromotionResultType = Column.longColumn("nPromotionResultType");

    public static final Column<Long> nPromotionResultSubType = Column.longColumn("nPromotionResultSubType");

    public static final Column<Double> sPromotionResultDetail = Column.doubleColumn("sPromotionResultDetail");

    public static final Column<Double> fPromotionResultQty = Column.doubleColumn("fPromotionResultQty");

    public static final Column<Long> nWarehouseID = Column.longColumn("nWarehouseID");
    public static final Column<String> sWarehouseName = Column.stringColumn("sWarehouseName");

    public static final Column<Long> nIsUpdated = Column.longColumn("nIsUpdated");

    public static final Column<Long> nDateTime = Column.longColumn("nDateTime");

    public static final Column<Long> nOperationTime = Column.longColumn("nOperationTime");

    public static final Column<String> sPlatform = Column.stringColumn("sPlatform");


    public static final Column<String> sPromotionName = Column.stringColumn("sPromotionName");

    public static final Column<String> sDateDay = Column.stringColumn("sDateDay");

    public static final Column<Long> nDateType = Column.longColumn("nDateType");

    public static final Column<Long> nFitPeople = Column.longColumn("nFitPeople");

    public static final Column<Double> fBuyAmount = Column.doubleColumn("fBuyAmount");

    public static final Column<Double> fGiftTotalNum = Column.doubleColumn("fGiftTotalNum");

    public static final Column<Double> fGiftAmount = Column.doubleColumn("fGiftAmount");

    public static final Column<Double> fDeductionAmount = Column.doubleColumn("fDeductionAmount");

    public static final Column<Double> fAddPaidAmount = Column.doubleColumn("fAddPaidAmount");

    public static final Column<Double> fRechargeAmount = Column.doubleColumn("fRechargeAmount");

    public static final Column<Double> fBuyQty = Column.doubleColumn("fBuyQty");

    public static final Column<Long> nDeletionFlag = Column.longColumn("nDeletionFlag");

    public static final Column<Long> nExpireTime = Column.longColumn("nExpireTime");

    public static final Column<Long> nSort = Column.longColumn("nSort");

    /**
     * Five String, five Long and five Double spare columns, numbered 1 to 5, are declared and
     * listed in COLUMNS like the others. Nothing in this class reads or writes them.
     */
    public static final Column<String> sSpareField1 = Column.stringColumn("sSpareField1");

    public static final Column<String> sSpareField2 = Column.stringColumn("sSpareField2");

    public static final Column<String> sSpareField3 = Column.stringColumn("sSpareField3");

    public static final Column<String> sSpareField4 = Column.stringColumn("sSpareField4");

    public static final Column<String> sSpareField5 = Column.stringColumn("sSpareField5");

    public static final Column<Long> nSpareField1 = Column.longColumn("nSpareField1");

    public static final Column<Long> nSpareField2 = Column.longColumn("nSpareField2");

    public static final Column<Long> nSpareField3 = Column.longColumn("nSpareField3");

    public static final Column<Long> nSpareField4 = Column.longColumn("nSpareField4");

    public static final Column<Long> nSpareField5 = Column.longColumn("nSpareField5");

    public static final Column<Double> fSpareField1 = Column.doubleColumn("fSpareField1");

    public static final Column<Double> fSpareField2 = Column.doubleColumn("fSpareField2");

    public static final Column<Double> fSpareField3 = Column.doubleColumn("fSpareField3");

    public static final Column<Double> fSpareField4 = Column.doubleColumn("fSpareField4");

    public static final Column<Double> fSpareField5 = Column.doubleColumn("fSpareField5");

    /**
     * Every column of the table in one collection, assigned once in the static block below.
     * Callers can iterate it, but add or remove calls throw UnsupportedOperationException.
     */
    public static final Collection<Column> COLUMNS;

    static {
        // Columns are appended one by one in a set order. A constant declared above is not part of
        // COLUMNS until it is also added in this list, so a new column needs both steps.
        List<Column> columns = new ArrayList<>();
        columns.add(id);
        columns.add(sPromotionNo);
        columns.add(nStartTime);
        columns.add(nEndTime);
        columns.add(sPromotionItemNo);
        columns.add(nProductID);
        columns.add(nProductUnit);
        columns.add(sProductUnitName);
        columns.add(sProductName);
        columns.add(sProductNumber);
        columns.add(sProductSpec);
        columns.add(nProductType);
        columns.add(fSalePrice);
        columns.add(fPromotionPrice);
        columns.add(sPromotionDiscount);
        columns.add(sText);
        columns.add(nUpdateFlag);
        columns.add(sIsActive);
        columns.add(nUserID);
        columns.add(nShopID);
        columns.add(nPromotionType);
        columns.add(nActiveConditionType);
        columns.add(sActiveConditionLogic);
        columns.add(sActiveCondition);
        columns.add(sSecondCondition);
        columns.add(sSecondConditionLogic);
        columns.add(sFilterField);
        columns.add(sFilterValue);
        columns.add(nPromotionResultType);
        columns.add(nPromotionResultSubType);
        columns.add(sPromotionResultDetail);
        columns.add(fPromotionResultQty);
        columns.add(nWarehouseID);
        columns.add(sWarehouseName);
        columns.add(nIsUpdated);
        columns.add(nDateTime);
        columns.add(nOperationTime);
        columns.add(sPlatform);
        columns.add(sPromotionName);
        columns.add(sDateDay);
        columns.add(nDateType);
        columns.add(nFitPeople);
        columns.add(fBuyAmount);
        columns.add(fGiftAmount);
        columns.add(fGiftTotalNum);
        columns.add(fDeductionAmount);
        columns.add(fAddPaidAmount);
        columns.add(fRechargeAmount);
        columns.add(fBuyQty);
        columns.add(nDeletionFlag);
        columns.add(nExpireTime);
        columns.add(nSort);
        columns.add(sSpareField1);
        columns.add(sSpareField2);
        columns.add(sSpareField3);
        columns.add(sSpareField4);
        columns.add(sSpareField5);
        columns.add(nSpareField1);
        columns.add(nSpareField2);
        columns.add(nSpareField3);
        columns.add(nSpareField4);
        columns.add(nSpareField5);
        columns.add(fSpareField1);
        columns.add(fSpareField2);
        columns.add(fSpareField3);
        columns.add(fSpareField4);
        columns.add(fSpareField5);

        // The unmodifiable wrapper sees the local list, and no other reference to that list
        // escapes this block, so COLUMNS cannot change after class loading.
        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    /**
     * Passes the Android Context straight to PromotionModel; no query clauses are set here, so
     * each query method sets its own before calling read().
     */
    public PromotionTable(Context context) {
        super(context);
    }

    // 判断有无商品促销
    public boolean hasProductPromotion() {
        // Only _id is selected because the answer depends on the number of matching rows alone,
        // not on any column value.
        select("_id");
        // A row counts when nPromotionType is 3 or 5, nShopID is the id from getShopID(),
        // nDeletionFlag is not 1, nExpireTime is at or after the current time in milliseconds, and
        // sIsActive is not 'N'. The four values bind to the ? marks in order, so a reordered
        // clause needs a reordered array. A row whose nDeletionFlag or sIsActive is NULL fails the
        // <> or != test in SQL and is not counted. For example, a type 5 row expiring an hour from
        // now counts, but the same row expiring one second ago does not.
        whereWithArgs("nPromotionType in(?,?) and nShopID = ? and  nDeletionFlag<>1 and nExpireTime>=? and sIsActive!='N'",
                new String[]{"3", "5", getShopID(), "" + System.currentTimeMillis()});

        // count stays 0 when read() returns null, so a failed read reports that the shop has no
        // promotion.
        int count = 0;
        Cursor c = read();
        if (c != null) {
            count = c.getCount();
            // The cursor is closed as soon as its row count is taken, because no row data is
            // needed.
            c.close();
        }
        // One matching row is enough to return true.
        return count > 0;
    }
}
