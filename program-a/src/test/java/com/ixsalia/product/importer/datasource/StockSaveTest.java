/*
 * Robolectric tests save stock rows the way the stock screen does. Each row is a map of product
 * id, quantity and stock price, passed to LocalDataSource.queryProducts with mode 5 for stock in
 * or 6 for stock out; an empty returned string means the save succeeded. Setup resets the
 * database, signs in shop 88, and adds Rice 1001 and Oil 1002. Results are read back as the
 * product's stock through RetailProductBusinessModel and as raw rows of T_PRODUCTDOC.
 */
package com.ixsalia.product.importer.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.database.Cursor;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.product.models.RetailProductBusinessModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The stock screen's stock in (mode 5) and stock out (mode 6), saved as the screen saves them
 * through LocalDataSource: the product's stock and the stock documents. The database connection
 * stays open for the class, so each test books its own product.
 */
@RunWith(RobolectricTestRunner.class)
public class StockSaveTest {
    /**
     * Mode values as queryProducts takes them.
     */
    private static final int STOCK_IN = 5;
    private static final int STOCK_OUT = 6;

    private Context context;

    @Before
    public void signedInShopWithTwoProducts() {
        FreshDatabase.reset();
        context = RuntimeEnvironment.getApplication();
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
        preferences.setShopId("88");
        preferences.setUserId("1");
        preferences.close();
        RetailProductBusinessModel model = new RetailProductBusinessModel(context);
        model.addProduct("1001", "Rice", "0", "5.0", "0", "R1", "4.5", "");
        model.addProduct("1002", "Oil", "0", "9.0", "0", "O1", "8.5", "");
        model.close();
    }

    /**
     * Builds a one-row save. String.valueOf turns 10 into "10.0" and 2.0 into "2.0" before they go
     * into the map.
     */
    private String save(int mode, String productId, double quantity, double stockPrice) {
        List<HashMap<String, String>> rows = new ArrayList<>();
        HashMap<String, String> row = new HashMap<>();
        row.put("nProductID", productId);
        row.put("nProductQty", String.valueOf(quantity));
        row.put("fStockPrice", String.valueOf(stockPrice));
        rows.add(row);
        return new LocalDataSource(context).queryProducts(rows, "", mode);
    }

    private double stock(long productId) {
        RetailProductBusinessModel model = new RetailProductBusinessModel(context);
        double stock = model.getStockQuantity(productId);
        model.close();
        return stock;
    }

    /**
     * Joins each row's columns with single spaces, e.g. "100004 300001 10 0". The cursor closes in
     * try-with-resources before the model is closed.
     */
    private List<String> rows(String sql) {
        RetailProductBusinessModel model = new RetailProductBusinessModel(context);
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = model.getDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(i > 0 ? " " : "").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        model.close();
        return rows;
    }

    @Test
    public void stockInAddsAndStockOutTakesFromTheProductWithADocumentEach() {
        // From a start of 0, stock in of 10 then stock out of 4 leaves 6. The out document records
        // 10 as the stock before it.
        assertEquals("", save(STOCK_IN, "1001", 10, 2.0));
        assertEquals("", save(STOCK_OUT, "1001", 4, 0));
        assertEquals(6.0, stock(1001), 1e-9);
        // type, direction, quantity moved, stock before
        assertEquals("[100004 300001 10 0, 100005 300002 4 10]",
                rows("select nProductTransacType, nStcokDirection, nProductQty, nStockQty from T_PRODUCTDOC where nProductID=1001 order by _id").toString());
    }

    @Test
    public void aRowOfAnUnknownProductFailsTheWholeSaveAndBooksNothing() {
        List<HashMap<String, String>> rows = new ArrayList<>();
        // Known product 1002 comes first and unknown 9999 second, so a successful first row would
        // have to be undone when the second fails.
        for (String id : new String[]{"1002", "9999"}) {
            HashMap<String, String> row = new HashMap<>();
            row.put("nProductID", id);
            row.put("nProductQty", "3");
            row.put("fStockPrice", "2.0");
            rows.add(row);
        }
        // The non-empty result is the failure. Stock of 1002 stays at 0 and no document exists for
        // it, so the rows are booked all or none.
        assertNotEquals("", new LocalDataSource(context).queryProducts(rows, "", STOCK_IN));
        assertEquals(0.0, stock(1002), 1e-9);
        assertEquals("[]", rows("select _id from T_PRODUCTDOC where nProductID=1002").toString());
    }
}
