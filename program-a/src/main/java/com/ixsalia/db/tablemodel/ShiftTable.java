/*
 * Describes the shift handover table as typed column constants on ShiftModel and adds queries that
 * look up earlier shifts by their end time. The static block gathers the columns into the
 * read-only COLUMNS collection once, when the class loads, in the order it lists them. Each query
 * method sets its order, where and select clauses on the model, then calls read(). It walks the
 * returned Cursor and closes it before returning. The two previous-end-time methods run the same
 * query. They differ only in whether the shop id comes from getShopID() or from the caller.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.model.ShiftModel;
import com.ixsalia.db.model.SqlModel.Column;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ShiftTable extends ShiftModel {
    public static final Column<Long> id = Column.longColumn("_id");

    public static final Column<Long> nShopID = Column.longColumn("nShopID");

    public static final Column<Double> fBPartnerChargeReceived = Column.doubleColumn("fBPartnerChargeReceived");

    public static final Column<Double> fImprest = Column.doubleColumn("fImprest");

    public static final Column<Double> fSaleAmount = Column.doubleColumn("fSaleAmount");

    public static final Column<Double> fSaleCashAmount = Column.doubleColumn("fSaleCashAmount");

    public static final Column<Double> fSaleBankAmount = Column.doubleColumn("fSaleBankAmount");

    public static final Column<Double> fSaleMemberAmount = Column.doubleColumn("fSaleMemberAmount");

    public static final Column<Double> fSaleReturnAmount = Column.doubleColumn("fSaleReturnAmount");

    public static final Column<Double> fSaleReturnCashAmount = Column.doubleColumn("fSaleReturnCashAmount");

    public static final Column<Double> fSaleReturnBankAmount = Column.doubleColumn("fSaleReturnBankAmount");

    public static final Column<Double> fSaleReturnMemberAmount = Column.doubleColumn("fSaleReturnMemberAmount");

    public static final Column<Double> fTotalAmount = Column.doubleColumn("fTotalAmount");

    public static final Column<String> sText = Column.stringColumn("sText");

    public static final Column<Long> nUserID = Column.longColumn("nUserID");

    public static final Column<String> sUserName = Column.stringColumn("sUserName");

    public static final Column<Long> nShiftBeginTime = Column.longColumn("nShiftBeginTime");

    public static final Column<Long> nShiftEndTime = Column.longColumn("nShiftEndTime");

    public static final Column<Long> nDeletionFlag = Column.longColumn("nDeletionFlag");

    public static final Column<Long> nIsUpdated = Column.longColumn("nIsUpdated");

    public static final Column<Long> nUpdateFlag = Column.longColumn("nUpdateFlag");

    public static final Column<Long> nOperationTime = Column.longColumn("nOperationTime");

    public static final Column<String> sPlatform = Column.stringColumn("sPlatform");

    public static final Column<String> sWarehouseID = Column.stringColumn("nWarehouseID");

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
     * Read-only collection of all columns, filled in the static block below. A constant declared
     * above must also be added there to appear here.
     */
    public static final Collection<Column> COLUMNS;

    static {
        List<Column> columns = new ArrayList<>();
        columns.add(id);
        columns.add(nShopID);
        columns.add(fBPartnerChargeReceived);
        columns.add(fImprest);
        columns.add(fSaleAmount);
        columns.add(fSaleCashAmount);
        columns.add(fSaleBankAmount);
        columns.add(fSaleMemberAmount);
        columns.add(fSaleReturnAmount);
        columns.add(fSaleReturnCashAmount);
        columns.add(fSaleReturnBankAmount);
        columns.add(fSaleReturnMemberAmount);
        columns.add(fTotalAmount);
        columns.add(sText);
        columns.add(nUserID);
        columns.add(sUserName);
        columns.add(nShiftBeginTime);
        columns.add(nShiftEndTime);
        columns.add(nDeletionFlag);
        columns.add(nIsUpdated);
        columns.add(nUpdateFlag);
        columns.add(nOperationTime);
        columns.add(sPlatform);
        columns.add(sWarehouseID);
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

        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    /**
     * Passes the Android Context straight to ShiftModel; no query clauses are set here.
     */
    public ShiftTable(Context context) {
        super(context);
    }

    /**
     * 获取上次交接班结束时间
     */
    public long getPreviousShiftEndTime(long tempCreateTime) {
        // Rows come with the newest end time first, so the second row the loop sees is the newest
        // end time that comes before the latest qualifying one.
        orderBy("nShiftEndTime DESC");
        // The <= keeps a shift that ends exactly at tempCreateTime, and the explicit is null test
        // keeps rows whose nDeletionFlag was never set. Only a flag of 1 excludes a row.
        whereWithArgs(" nShopID=? and  nShiftEndTime<=? and (nDeletionFlag is null or nDeletionFlag<>1)", new String[]{getShopID(), tempCreateTime + ""});

        // The alias endTime is the name the loop looks up with getColumnIndex, so the two must
        // stay the same.
        select("nShiftEndTime as endTime");
        Cursor localCursor = read();
        // day stays 0 when read() returns null or when fewer than two rows match.
        long day = 0;
        if (localCursor != null) {
            int i = 0;
            while (localCursor.moveToNext()) {
                // Only index 1 is kept. Example: with end times 500, 400 and 300 and
                // tempCreateTime 500, the method returns 400. The row at 300 is still walked, but
                // it is ignored.
                if (i == 1) {
                    day = localCursor.getLong(localCursor.getColumnIndex("endTime"));
                }
                i++;
            }
            localCursor.close();
        }
        return day;
    }

    public HashMap<String, Object> getShiftByEndTime(long nEndTime) {
        // Stays null unless a shift with exactly this end time exists, so a caller gets null for
        // an unknown end time.
        HashMap<String, Object> map = null;

        where("nShiftEndTime=" + nEndTime);
        // The cursor indexes 0, 1 and 2 below follow the order of this select list, so the list
        // and the reads must change together.
        select("nUserID,nShiftBeginTime,fImprest");
        Cursor cursor = read();

        // When several shifts share the end time, only the first row the cursor returns is used.
        if (cursor.moveToFirst()) {
            map = new HashMap<String, Object>();
            map.put("nUserID", cursor.getLong(0));
            map.put("nShiftBeginTime", cursor.getLong(1));
            // The end time is taken from the argument, not from the cursor, since the where clause
            // already makes them equal.
            map.put("nShiftEndTime", nEndTime);
            // fImprest is read with getString, so the map holds its text form rather than a
            // Double.
            map.put("fImprest", cursor
                    .getString(2));
        }
        cursor.close();
        return map;
    }

    /**
     * Returns the result of create(): true when create() reports success, false otherwise.
     */
    public boolean createTable() {
        if (!create()) {
            return false;
        }

        return true;

    }

    /**
     * 获取上次交接班结束时间
     */
    public long getPreviousShiftEndTimeForShop(long tempCreateTime,
                                               String loginShopId) {
        // As getPreviousShiftEndTime, but for loginShopId: the second-newest qualifying end time,
        // or 0 with fewer than two rows.
        orderBy("nShiftEndTime DESC");
        // loginShopId is bound as the caller gives it. An id with no matching shifts yields 0.
        whereWithArgs(" nShopID=? and  nShiftEndTime<=? and (nDeletionFlag is null or nDeletionFlag<>1)", new String[]{loginShopId, tempCreateTime + ""});

        select("nShiftEndTime as endTime");
        Cursor localCursor = read();
        long day = 0;
        if (localCursor != null) {
            int i = 0;
            while (localCursor.moveToNext()) {
                // As above, only the second row by descending end time is kept. A single matching
                // row still returns 0.
                if (i == 1) {
                    day = localCursor.getLong(localCursor
                            .getColumnIndex("endTime"));
                }
                i++;
            }
            localCursor.close();
        }
        return day;
    }
}
