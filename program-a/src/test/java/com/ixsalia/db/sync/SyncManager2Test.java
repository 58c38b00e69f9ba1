/*
 * Inserts a sale's and its return's goods and payment rows straight into the shipped database for
 * shop 1001. It then builds the return's sync record with SyncManager2.buildReturnOrderInfo. The
 * test checks the table, id and operate type of each row the record lists, in order, and the text
 * of its notes. The database is reset once for the class.
 */
package com.ixsalia.db.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.entity.DbInfoEntity;
import com.ixsalia.db.entity.DbTableInfoEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sync record of a return (SyncManager2.buildReturnOrderInfo), built from the goods line and
 * payment rows that a sale and its return keep in the shipped ixsalia.db.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncManager2Test {

    @BeforeClass
    public static void freshDatabase() {
        FreshDatabase.reset();
    }

    /**
     * The extra arguments are read as name and value pairs; an odd count throws at more[i + 1]. An
     * insert that returns -1 fails the test at once.
     */
    private static void row(SQLiteDatabase db, String table, long id, String orderColumn, String orderNo, String... more) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("nShopID", 1001);
        values.put(orderColumn, orderNo);
        for (int i = 0; i < more.length; i += 2) {
            values.put(more[i], more[i + 1]);
        }
        assertTrue(db.insert(table, null, values) != -1);
    }

    @Test
    public void aReturnsRecordSendsTheSaleAsChangedAndTheReturnAsNewAndSumsUpTheReturnsPayment() {
        // The shop is set both on the application's manager and on a new one, so either one the
        // code reads gives 1001.
        RootApplication.getIxsaliaPreferenceManager().setShopId("1001");
        new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication()).setShopId("1001");
        SQLiteDatabase db = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
        // The sale has three of product 701 for 13.5, and its payment row is joined to the order
        // through sText. The return has one for 4.5.
        row(db, "T_PRODUCTDOC", 801, "sOrderNo", "XS-01-1", "nProductID", "701", "nProductQty", "3", "fAmount", "13.5");
        row(db, "T_ACCOUNTDOC", 901, "sText", "XS-01-1", "sAccountName", "Cash", "fAccountAmount", "13.5");
        row(db, "T_PRODUCTDOC", 802, "sOrderNo", "XSTH-01-2", "nProductID", "701", "nProductQty", "1", "fAmount", "4.5");
        row(db, "T_ACCOUNTDOC", 902, "sText", "XSTH-01-2", "sAccountName", "Cash", "fAccountAmount", "4.5");

        DbInfoEntity info = SyncManager2.INSTANCE.buildReturnOrderInfo("XS-01-1", "XSTH-01-2", true);

        ArrayList<String> sent = new ArrayList<>();
        for (DbTableInfoEntity entity : info.getTableEntityList()) {
            sent.add(entity.getTableName() + " " + entity.getId() + " " + entity.getOperateType());
        }
        // The sale's rows go up as updates (2), the return's as inserts (1).
        assertEquals(Arrays.asList("T_PRODUCTDOC 801 2", "T_ACCOUNTDOC 901 2", "T_PRODUCTDOC 802 1", "T_ACCOUNTDOC 902 1"), sent);
        // The notes open with their fixed prefix, then the return's order number and a newline.
        assertTrue(info.getNotes(), info.getNotes().startsWith("退货订单:XSTH-01-2\n"));
        // The payment summary sums only the return's 4.5, so the sale's 13.5 must not appear.
        assertTrue(info.getNotes(), info.getNotes().contains("Cash: 4.5 ;"));
        assertFalse(info.getNotes(), info.getNotes().contains("13.5"));
    }
}
