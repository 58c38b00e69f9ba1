/*
 * Builds settlements the way the till does and checks two things: the DbInfoEntity that
 * SettlementDocBuilder.buildSettlementInfo returns, and the stock it books in T_PRODUCT. Each test
 * creates products through cartLine and wraps them in a PosActivitySettementEntity paid in cash.
 * It then hands that to the builder together with a default setting entity. rows filters the
 * returned table entries by table name, and number parses their string columns. The database is
 * reset once for the whole class, so each test uses its own product id, 501 to 505, to keep stock
 * readings apart.
 */
package com.ixsalia.doc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.db.entity.DbInfoEntity;
import com.ixsalia.db.entity.DbTableInfoEntity;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.product.AttributePriceRuleFactory;
import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.main.PosActivitySettementEntity;
import java.util.ArrayList;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A settlement as the till's settlement task builds it (SettlementDocBuilder.buildSettlementInfo on
 * the shipped ixsalia.db): the T_PRODUCTDOC, header and payment rows it sends, and the stock booked.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementDocBuilderTest {

    @BeforeClass
    public static void freshDatabase() {
        FreshDatabase.reset();
    }

    /** A cart line of a product put on sale with the given price and stock, as the main screen adds it. */
    private static PosActivityProductEntity cartLine(long productId, String price, double stock, double qty) {
        // The settlement reads the shop through the application's preference manager (kept from
        // the first test's application), the goods model through the current application.
        RootApplication.getIxsaliaPreferenceManager().setShopId("1001");
        new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication()).setShopId("1001");
        ProductBusinessModel products = new ProductBusinessModel(RuntimeEnvironment.getApplication());
        // The test fails here if addProduct reports false, rather than later on a failed lookup of
        // the product.
        assertTrue(products.addProduct(String.valueOf(productId), "Milk", "1", price, String.valueOf(stock), "", price, ""));
        // The line wraps the product as read back from the model, the setting of a holder built
        // for a default RuleFactoryKey, and the quantity; its amount is what settle charges.
        PosActivityProductEntity line = new PosActivityProductEntity(products.getProduct(productId),
                new AttributePriceRuleFactory().createHolder(new AttributePriceRuleFactory.RuleFactoryKey()).getSetting(), qty);
        products.close();
        return line;
    }

    /** Settles the line for the amount due, paid in cash, as the settlement dialog hands it over. */
    private static DbInfoEntity settle(PosActivityProductEntity line, boolean sale) {
        ArrayList<PosActivityProductEntity> cart = new ArrayList<>();
        cart.add(line);
        // Charging exactly line.getAmount() makes due, payment and received equal, so no change or
        // shortfall enters the documents; for example, 3 at 4.5 gives 13.5 for all three.
        double due = line.getAmount();
        PosActivitySettementEntity settlement = new PosActivitySettementEntity(sale, cart, due);
        // A single cash pay type for the full amount is what the builder turns into the one
        // T_ACCOUNTDOC row the tests read.
        settlement.payTypeList.add(new PosActivityPayTypeItem(PayTypeEntity.PAYTYPE_CASH, due, "Cash", 0));
        settlement.receivedAmount = due;
        // The stock change is in place by the time this call returns, which is when stockOf reads
        // it.
        return SettlementDocBuilder.INSTANCE.buildSettlementInfo(settlement, SettlementDocBuilder.INSTANCE.createSettingEntity());
    }

    private static double stockOf(long productId) {
        // Reads the stored stock directly from T_PRODUCT through the shared connection, bypassing
        // the product model; try-with-resources closes the cursor.
        try (Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
                .rawQuery("select nStockQty from T_PRODUCT where _id=?", new String[]{String.valueOf(productId)})) {
            // A missing product fails the test instead of yielding a default value.
            assertTrue(c.moveToFirst());
            return c.getDouble(0);
        }
    }

    private static ArrayList<JSONObject> rows(DbInfoEntity info, String table) {
        ArrayList<JSONObject> rows = new ArrayList<>();
        // Entries keep the builder's order within a table, so get(0) is the first row of that
        // table.
        for (DbTableInfoEntity entity : info.getTableEntityList()) {
            if (table.equals(entity.getTableName())) {
                rows.add(entity.getData());
            }
        }
        return rows;
    }

    private static double number(JSONObject row, String column) throws Exception {
        // Values are read as strings and parsed, so amounts can be compared with a 1e-9 tolerance.
        return Double.parseDouble(row.getString(column));
    }

    @Test
    public void aSaleSendsItsGoodsLineHeaderAndPaymentAndTakesTheQuantityOffStock() throws Exception {
        // Stock 10, quantity 3, price 4.5: stock falls to 7, and the line, header and payment each
        // carry 3 × 4.5 = 13.5.
        DbInfoEntity info = settle(cartLine(501, "4.5", 10, 3), true);

        assertEquals(7.0, stockOf(501), 1e-9);
        ArrayList<JSONObject> lines = rows(info, "T_PRODUCTDOC");
        assertEquals(1, lines.size());
        JSONObject line = lines.get(0);
        assertEquals("501", line.getString("nProductID"));
        // The transaction type and the nStcokDirection value are the sale pair; the return test
        // asserts a different pair.
        assertEquals("100001", line.getString("nProductTransacType"));
        assertEquals("300002", line.getString("nStcokDirection"));
        assertEquals(3.0, number(line, "nProductQty"), 1e-9);
        assertEquals(13.5, number(line, "fAmount"), 1e-9);
        assertEquals(13.5, number(line, "fReceived"), 1e-9);
        JSONObject header = rows(info, "T_PRODUCTDOC_HEADER").get(0);
        // The header is tied to its goods line by an equal sOrderNo.
        assertEquals(line.getString("sOrderNo"), header.getString("sOrderNo"));
        assertEquals(13.5, number(header, "fAmount"), 1e-9);
        assertEquals(13.5, number(header, "fReceived"), 1e-9);
        JSONObject payment = rows(info, "T_ACCOUNTDOC").get(0);
        assertEquals("10001", payment.getString("nAccountID"));
        assertEquals(13.5, number(payment, "fAccountAmount"), 1e-9);
    }

    @Test
    public void aReturnIsBookedInwardsAndPutsTheQuantityBackOnStock() throws Exception {
        // A return of 2 against stock 10 puts the quantity back, giving 12 instead of 8.
        DbInfoEntity info = settle(cartLine(502, "4.5", 10, 2), false);

        assertEquals(12.0, stockOf(502), 1e-9);
        JSONObject line = rows(info, "T_PRODUCTDOC").get(0);
        assertEquals("100015", line.getString("nProductTransacType"));
        assertEquals("300001", line.getString("nStcokDirection"));
        // On a return, the payment row carries nMoneyDirection -1.
        assertEquals("-1", rows(info, "T_ACCOUNTDOC").get(0).getString("nMoneyDirection"));
    }

    @Test
    public void aReductionAtTheTillIsSharedOverTheGoodsLinesToTheCent() throws Exception {
        ArrayList<PosActivityProductEntity> cart = new ArrayList<>();
        cart.add(cartLine(503, "30", 10, 1));
        cart.add(cartLine(504, "50", 10, 1));
        // As the settlement dialog hands over a reduction of 10 on goods of 80.
        PosActivitySettementEntity settlement = new PosActivitySettementEntity(true, cart, 80);
        // Both the reduction and the pre-reduction total are set, since the expected split below
        // depends on the two together.
        settlement.orderDiscountAmount = 10;
        settlement.oldSumAmountNoTax = 80;
        settlement.payTypeList.add(new PosActivityPayTypeItem(PayTypeEntity.PAYTYPE_CASH, 70, "Cash", 0));
        settlement.receivedAmount = 70;
        DbInfoEntity info = SettlementDocBuilder.INSTANCE.buildSettlementInfo(settlement, SettlementDocBuilder.INSTANCE.createSettingEntity());

        ArrayList<JSONObject> lines = rows(info, "T_PRODUCTDOC");
        assertEquals(2, lines.size());
        // The expected values are a proportional split: 30 − 10 × 30/80 = 26.25 and 50 − 10 ×
        // 50/80 = 43.75, which sum to the 70 paid.
        assertEquals(26.25, number(lines.get(0), "fAmount"), 1e-9);
        assertEquals(43.75, number(lines.get(1), "fAmount"), 1e-9);
    }

    /** A sale with two taxes: each tax line and its tax record carry one id, and no two lines share one. */
    @Test
    public void aTaxedSaleKeepsEachTaxLineAndItsRecordUnderOneId() throws Exception {
        ArrayList<PosActivityProductEntity> cart = new ArrayList<>();
        cart.add(cartLine(505, "10", 10, 1));
        PosActivitySettementEntity settlement = new PosActivitySettementEntity(true, cart, 10);
        // The LinkedHashMap hands the two taxes over in insertion order, keyed by their ids 71 and
        // 72.
        java.util.Map<Long, com.ixsalia.db.entity.TaxInSettementEntity> taxes = new java.util.LinkedHashMap<>();
        taxes.put(71L, new com.ixsalia.db.entity.TaxInSettementEntity(71, "VAT", 6.5, 0.65, 10, 10));
        taxes.put(72L, new com.ixsalia.db.entity.TaxInSettementEntity(72, "City", 1, 0.1, 10, 10));
        settlement.setTaxOfSettement(taxes);
        settlement.payTypeList.add(new PosActivityPayTypeItem(PayTypeEntity.PAYTYPE_CASH, 10, "Cash", 0));
        settlement.receivedAmount = 10;
        DbInfoEntity info = SettlementDocBuilder.INSTANCE.buildSettlementInfo(settlement, SettlementDocBuilder.INSTANCE.createSettingEntity());

        java.util.Set<String> lineIds = new java.util.HashSet<>();
        java.util.Set<String> taxLineIds = new java.util.HashSet<>();
        ArrayList<JSONObject> lines = rows(info, "T_PRODUCTDOC");
        for (JSONObject line : lines) {
            // Every T_PRODUCTDOC row must have a distinct _id; the message prints the row that
            // repeats one.
            assertTrue(line.toString(), lineIds.add(line.getString("_id")));
            // Tax lines are recognised by an nProductID equal to one of the tax ids put in the
            // map.
            if ("71".equals(line.getString("nProductID")) || "72".equals(line.getString("nProductID"))) {
                taxLineIds.add(line.getString("_id"));
            }
        }
        // Exactly two distinct ids must remain, one for each tax.
        assertEquals(lines.toString(), 2, taxLineIds.size());
        java.util.Set<String> recordIds = new java.util.HashSet<>();
        for (JSONObject record : rows(info, "T_PRODUCTDOC_EXT1")) {
            recordIds.add(record.getString("_id"));
        }
        // Each tax line's _id must appear among the T_PRODUCTDOC_EXT1 record ids; containsAll lets
        // extra records pass.
        assertTrue(recordIds + " " + taxLineIds, recordIds.containsAll(taxLineIds));
    }
}
