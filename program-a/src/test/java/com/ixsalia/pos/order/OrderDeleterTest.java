/*
 * Checks what OrderDeleter.deleteOrder writes when it returns a whole sold order, on a database
 * reset once for the class. soldOrder seeds one product with 7 left in stock, plus one sale line
 * (3 at 4.50 = 13.50), a header and a cash account row. returnWholeOrder runs deleteOrder inside a
 * transaction that is marked successful only when the result succeeds. The tests check that stock
 * goes back to 10, that a return line and an opposite cash row appear, and that the original line
 * is flagged. They also check that an unknown order is refused with stock left alone, and that
 * card payments are refunded with a running balance. Each test uses its own product id and order
 * numbers so their rows do not collide.
 */
package com.ixsalia.pos.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.infrastructure.R;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The return of a whole sold order from the order screen (DeleteOrderOrReturnAllRunnable's
 * OrderDeleter.deleteOrder on the shipped ixsalia.db): what it writes back to T_PRODUCTDOC,
 * T_ACCOUNTDOC and the stock.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDeleterTest {
    /**
     * One fixed time, used both as the rows' nDateTime and as the time argument to deleteOrder.
     */
    private static final long SOLD_AT = 1765800000000L;

    @BeforeClass
    public static void freshDatabase() {
        FreshDatabase.reset();
    }

    private static SQLiteDatabase db() {
        return IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
    }

    /** A product left with 7 in stock after 3 were sold for 13.50 cash in the order, as the order download stores it. */
    private static void soldOrder(long productId, String orderNo) {
        RootApplication.getIxsaliaPreferenceManager().setShopId("1001");
        // The shop id goes into both the shared manager and a fresh one, matching the rows'
        // nShopID of 1001.
        new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication()).setShopId("1001");
        ProductBusinessModel products = new ProductBusinessModel(RuntimeEnvironment.getApplication());
        assertTrue(products.addProduct(String.valueOf(productId), "Milk", "1", "4.5", "7", "", "4.5", ""));
        products.close();
        ContentValues line = new ContentValues();
        // Row ids come from the product id. Product 601 gives 6010, 6011 and 6012, so tests on
        // different products never reuse an id, and cardPayment's 6043 and 6044 sit beside 6040 to
        // 6042.
        line.put("_id", productId * 10);
        line.put("nShopID", 1001);
        line.put("nProductTransacType", 100001);
        line.put("nStcokDirection", 300002);
        line.put("nProductID", productId);
        line.put("sProductName", "Milk");
        // The quantity times the price gives the amount: 3 × 4.5 = 13.5, the same amount the
        // header and cash row carry.
        line.put("nProductQty", 3.0);
        // The stock recorded on the line is what was left after the sale, matching the product's
        // 7.
        line.put("nStockQty", 7.0);
        line.put("fPrice", 4.5);
        line.put("fAmount", 13.5);
        line.put("fStockAmount", 0.0);
        line.put("fReceived", 13.5);
        line.put("sOrderNo", orderNo);
        line.put("nDateTime", SOLD_AT);
        assertTrue(db().insert("T_PRODUCTDOC", null, line) != -1);
        ContentValues header = new ContentValues();
        header.put("_id", productId * 10 + 1);
        header.put("nShopID", 1001);
        header.put("sOrderNo", orderNo);
        header.put("fAmount", 13.5);
        header.put("fReceived", 13.5);
        header.put("nDateTime", SOLD_AT);
        assertTrue(db().insert("T_PRODUCTDOC_HEADER", null, header) != -1);
        ContentValues cash = new ContentValues();
        cash.put("_id", productId * 10 + 2);
        cash.put("nShopID", 1001);
        cash.put("nAccountID", 10001);
        cash.put("sAccountName", "Cash");
        cash.put("nAccountTransacType", 800001);
        // A direction of 1 for money coming in; the return row is expected to carry -1.
        cash.put("nMoneyDirection", 1);
        cash.put("fAccountAmount", 13.5);
        cash.put("sText", orderNo);
        cash.put("nDateTime", SOLD_AT);
        assertTrue(db().insert("T_ACCOUNTDOC", null, cash) != -1);
    }

    /** As DeleteOrderOrReturnAllRunnable returns a whole order paid without a member: in one transaction. */
    private static OrderDeleter.DeleteResult returnWholeOrder(String orderNo, String returnOrderNo) {
        OrderDeleter deleter = new OrderDeleter(RuntimeEnvironment.getApplication());
        deleter.beginTransaction();
        // Passes null where the card test passes the balance 100.0, for an order with no member
        // payment.
        OrderDeleter.DeleteResult result = deleter.deleteOrder(orderNo, SOLD_AT, true, null, true, true, null, null, returnOrderNo);
        // Marked successful only on success, so a failed return is not committed, in the same way
        // the order screen's caller uses it.
        if (result.success) {
            deleter.setTransactionSuccessful();
        }
        deleter.endTransaction();
        deleter.close();
        return result;
    }

    private static double stockOf(long productId) {
        try (Cursor c = db().rawQuery("select nStockQty from T_PRODUCT where _id=?", new String[]{String.valueOf(productId)})) {
            // The product must exist; a missing row fails here instead of reading nothing.
            assertTrue(c.moveToFirst());
            return c.getDouble(0);
        }
    }

    @Test
    public void returningASoldOrderBooksTheGoodsBackInAndPutsThemOnStock() {
        soldOrder(601, "XS-601");

        OrderDeleter.DeleteResult result = returnWholeOrder("XS-601", "XSTH-601");

        assertTrue(result.messageOfError, result.success);
        assertEquals("XSTH-601", result.returnOrderNo);
        // 7 left after the sale plus the 3 returned gives 10.
        assertEquals(10.0, stockOf(601), 1e-9);
        try (Cursor c = db().rawQuery("select nProductTransacType, nStcokDirection, nProductQty, fAmount, nProductID"
                + " from T_PRODUCTDOC where sOrderNo=?", new String[]{"XSTH-601"})) {
            assertTrue(c.moveToFirst());
            // The return line gets its own type and the opposite stock direction, with the same
            // quantity, amount and product.
            assertEquals(100015, c.getLong(0));
            assertEquals(300001, c.getLong(1));
            assertEquals(3.0, c.getDouble(2), 1e-9);
            assertEquals(13.5, c.getDouble(3), 1e-9);
            assertEquals(601, c.getLong(4));
            // The return is exactly one line.
            assertFalse(c.moveToNext());
        }
        try (Cursor c = db().rawQuery("select nDeletionFlag from T_PRODUCTDOC where sOrderNo=?", new String[]{"XS-601"})) {
            assertTrue(c.moveToFirst());
            // The sold line stays in the table, with its deletion flag set to 1.
            assertEquals(1, c.getLong(0));
        }
    }

    @Test
    public void returningASoldOrderPaysTheCashBackOut() {
        soldOrder(602, "XS-602");

        assertTrue(returnWholeOrder("XS-602", "XSTH-602").success);

        try (Cursor c = db().rawQuery("select nAccountTransacType, nMoneyDirection, fAccountAmount, nAccountID"
                + " from T_ACCOUNTDOC where sText=?", new String[]{"XSTH-602"})) {
            assertTrue(c.moveToFirst());
            // The refund row uses its own type, direction -1 and the full 13.50 from the same cash
            // account.
            assertEquals(800002, c.getLong(0));
            assertEquals(-1, c.getLong(1));
            assertEquals(13.5, c.getDouble(2), 1e-9);
            assertEquals(10001, c.getLong(3));
        }
    }

    @Test
    public void anOrderWhoseGoodsLinesAreNotOnTheTillCannotBeReturned() {
        soldOrder(603, "XS-603");

        // A real sale exists, but the order number asked for does not match it, so there are no
        // goods lines to return.
        OrderDeleter.DeleteResult result = returnWholeOrder("XS-UNKNOWN", "XSTH-603");

        assertFalse(result.success);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_download_transaction_data_and_retry_delete),
                result.messageOfError);
        // The refusal leaves the product's stock at 7.
        assertEquals(7.0, stockOf(603), 1e-9);
    }

    /** A part of the order paid from member 500's card, as the sale books it. */
    private static void cardPayment(long id, String orderNo, double amount, long at) {
        ContentValues charge = new ContentValues();
        charge.put("_id", id);
        charge.put("nShopID", 1001);
        charge.put("nBPartnerID", 500);
        charge.put("nChargeType", 370005);
        // A card payment is stored as a negative charge amount.
        charge.put("fChargeAmount", -amount);
        charge.put("fReceived", 0.0);
        charge.put("nSpareField1", 0);
        charge.put("fSpareField2", 0.0);
        charge.put("fSpareField4", 0.0);
        charge.put("fSpareField5", 0.0);
        charge.put("sText", orderNo);
        charge.put("nDateTime", at);
        assertTrue(db().insert("T_BPARTNER_CHARGEDOC", null, charge) != -1);
    }

    @Test
    public void returningAnOrderPaidTwiceFromTheCardRunsTheBalanceOnFromRowToRow() {
        soldOrder(604, "XS-604");
        // Two card payments, 5.00 and 8.50, together cover the order's 13.50; the second is one
        // millisecond later.
        cardPayment(6043, "XS-604", 5.0, SOLD_AT);
        cardPayment(6044, "XS-604", 8.5, SOLD_AT + 1);

        OrderDeleter deleter = new OrderDeleter(RuntimeEnvironment.getApplication());
        deleter.beginTransaction();
        // The fourth argument, 100.0, is the card balance that the refunds start from.
        OrderDeleter.DeleteResult result = deleter.deleteOrder("XS-604", SOLD_AT, true, 100.0, true, true, null, null, "XSTH-604");
        if (result.success) {
            deleter.setTransactionSuccessful();
        }
        deleter.endTransaction();
        deleter.close();

        assertTrue(result.messageOfError, result.success);
        // the card balance of 100 goes up by 8.50, then on from there by 5.00
        try (Cursor c = db().rawQuery("select fOldAmount, fNewAmount from T_BPARTNER_CHARGEDOC where sText=?"
                + " order by nDateTime", new String[]{"XSTH-604"})) {
            assertTrue(c.moveToNext());
            assertEquals(100.0, c.getDouble(0), 1e-9);
            assertEquals(108.5, c.getDouble(1), 1e-9);
            assertTrue(c.moveToNext());
            assertEquals(108.5, c.getDouble(0), 1e-9);
            // 113.5 is the starting 100 plus the order's full 13.50.
            assertEquals(113.5, c.getDouble(1), 1e-9);
            assertFalse(c.moveToNext());
        }
    }
}
