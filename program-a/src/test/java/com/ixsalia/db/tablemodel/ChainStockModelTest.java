package com.ixsalia.db.tablemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.product.importer.datasource.LocalDataSource;
import com.ixsalia.product.models.RetailProductBusinessModel;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The cost batches of t_chain_stock, booked as the stock screen books them (LocalDataSource:
 * mode 5 stock in at the row's cost, mode 6 stock out). The database stays open for the class,
 * so each test uses its own product (and the one shop: the chain stock takes the warehouse from a
 * preference manager it keeps across tests).
 */
@RunWith(RobolectricTestRunner.class)
public class ChainStockModelTest {
    private static final int STOCK_IN = 5;
    private static final int STOCK_OUT = 6;

    @BeforeClass
    public static void freshDatabase() {
        FreshDatabase.reset();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static void signedInShopWithProduct(String productId) {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context());
        preferences.setShopId("88");
        preferences.setUserId("1");
        preferences.close();
        // The batches cost the stock only first in, first out (cost price mode 1).
        com.ixsalia.db.PosSettings.getInstance().loadSettings();
        com.ixsalia.db.PosSettings.getInstance().setCostPriceMode(1);
        RetailProductBusinessModel model = new RetailProductBusinessModel(context());
        assertTrue(model.addProduct(productId, "Rice", "0", "5.0", "0", "R" + productId, "4.5", ""));
        model.close();
    }

    /** One row on the stock screen, saved; a few ms apart, as a cashier's saves are. */
    private static void save(int mode, String productId, double quantity, double stockPrice) throws InterruptedException {
        HashMap<String, String> row = new HashMap<>();
        row.put("nProductID", productId);
        row.put("nProductQty", String.valueOf(quantity));
        row.put("fStockPrice", String.valueOf(stockPrice));
        List<HashMap<String, String>> rows = new ArrayList<>();
        rows.add(row);
        assertEquals("", new LocalDataSource(context()).queryProducts(rows, "", mode));
        Thread.sleep(10);
    }

    /** The rows' numbers, as plain numbers (2, 2.5, -2). */
    private static String rows(String sql, String... args) {
        RetailProductBusinessModel model = new RetailProductBusinessModel(context());
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = model.getDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(i > 0 ? " " : "").append(BigDecimal.valueOf(cursor.getDouble(i)).stripTrailingZeros().toPlainString());
                }
                rows.add(row.toString());
            }
        }
        model.close();
        return rows.toString();
    }

    @Test
    public void aStockOutDrawsTheOldestBatchFirstAndBooksTheCostOfWhatItDrew() throws InterruptedException {
        signedInShopWithProduct("2001");
        save(STOCK_IN, "2001", 3, 2.0);
        save(STOCK_IN, "2001", 5, 4.0);

        save(STOCK_OUT, "2001", 4, 0);

        // batch, quantity left, cost: all 3 of the first batch at 2.0, then 1 of the second at 4.0
        assertEquals("[1 0 2, 2 4 4]",
                rows("select nBatchID, fQuantity, fCostPrice from t_chain_stock where nProductID=2001 and nStatus=0 order by _id"));
        // the stock out's document: cost 3 x 2.0 + 1 x 4.0 = 10.0, 2.5 each
        assertEquals("[2.5 10]",
                rows("select fStockPrice, fStockAmount from T_PRODUCTDOC where nProductID=2001 and nProductTransacType=100005"));
    }

    @Test
    public void aStockOutBeyondTheBatchesEmptiesThemAndBooksTheShortfallAsANegativeBatch() throws InterruptedException {
        signedInShopWithProduct("2002");
        save(STOCK_IN, "2002", 3, 2.0);

        save(STOCK_OUT, "2002", 5, 0);

        assertEquals("[1 0, 2 -2]",
                rows("select nBatchID, fQuantity from t_chain_stock where nProductID=2002 and nStatus=0 order by _id"));
        // the out records per batch: 3 drawn from batch 1, 2 short on batch 2
        assertEquals("[1 3, 2 -2]",
                rows("select nBatchID, fQuantity from t_product_doc_stock where nSpareField1=2002 and nStockMode=1 order by _id"));
    }

    @Test
    public void aSecondShortfallAddsToTheNegativeBatch() throws InterruptedException {
        signedInShopWithProduct("2004");
        save(STOCK_IN, "2004", 3, 2.0);

        save(STOCK_OUT, "2004", 5, 0);
        save(STOCK_OUT, "2004", 3, 0);

        // the negative batch keeps both shortfalls, 2 + 3, in its quantity and in fStock
        assertEquals("[1 0 0, 2 -5 5]",
                rows("select nBatchID, fQuantity, ifnull(fStock, 0) from t_chain_stock where nProductID=2004 and nStatus=0 order by _id"));
    }

    @Test
    public void batchesMarkedInactiveAtTheLoginUpgradeAreNoLongerDrawn() throws InterruptedException {
        signedInShopWithProduct("2003");
        save(STOCK_IN, "2003", 3, 2.0);

        // as LoginController.finishLoginBatchUpgrade does after a successful upgrade
        ChainStockModel chainStock = new ChainStockModel(context());
        assertTrue(chainStock.markAllStockInactive(true));
        chainStock.close();
        save(STOCK_OUT, "2003", 1, 0);

        // the old batch keeps its 3; the stock out starts a new (negative) batch
        assertEquals("[1 3 1, 1 -1 0]",
                rows("select nBatchID, fQuantity, nStatus from t_chain_stock where nProductID=2003 order by _id"));
    }
}
