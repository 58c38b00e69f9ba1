/*
 * Runs the sales report models under Robolectric against rows written straight into T_PRODUCTDOC
 * and T_SHIFT. Each test inserts its lines through line, sale or taxLine, builds a ReportFilter
 * over a time range (and in some tests a cashier), and calls getData on a report model. It then
 * compares the parsed figures with totals worked out by hand. The per-test setup signs in shop
 * 1001 and empties T_PRODUCTDOC, so a test sees only its own rows. Calling getData again on the
 * same model returns the next page, which the paging tests check together with hasMoreData and
 * getSumValues.
 */
package com.ixsalia.report.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.report.models.hourly.HourlyReportContext;
import com.ixsalia.report.models.operate.OperateReportModel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sales reports read the settled goods lines of T_PRODUCTDOC: sales (100001) count up,
 * returns (100015) down, deleted lines and other shops' lines not at all.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesReportsTest {
    private static final String SHOP = "1001";
    private static final long CASHIER = 7;
    /**
     * A second cashier, used only to show that a cashier filter drops other cashiers' sales.
     */
    private static final long OTHER_CASHIER = 8;

    /**
     * Source of unique _id values for inserted rows. JUnit makes a new instance for each test, so
     * this restarts at 1, which works only because signedInShop empties T_PRODUCTDOC first.
     */
    private long nextId = 1;

    /**
     * Runs once for the whole class, before any test and before any per-test setup.
     */
    @BeforeClass
    public static void freshDatabase() {
        FreshDatabase.reset();
    }

    @Before
    public void signedInShop() {
        // Stores shop 1001 as the signed-in shop, which is what makes the report skip the "2002"
        // line in the first test.
        new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication()).setShopId(SHOP);
        // Clears every goods line left by an earlier test. T_SHIFT is not cleared here; the shift
        // test clears it itself.
        db().delete("T_PRODUCTDOC", null, null);
    }

    private static SQLiteDatabase db() {
        return IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
    }

    private static long at(int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes seconds, milliseconds and every field not set below, so the same
        // arguments always give the same instant in the default time zone.
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    /**
     * deletionFlag may be null, which ContentValues stores as SQL NULL; passing 1 marks the line
     * deleted, and the first test expects the report to leave such a line out.
     */
    private void line(String shop, String orderNo, int type, double qty, double amount, long time, long user,
            Integer deletionFlag) {
        ContentValues values = new ContentValues();
        values.put("_id", nextId++);
        values.put("nShopID", shop);
        values.put("sOrderNo", orderNo);
        values.put("nProductTransacType", type);
        values.put("sProductName", "Tea");
        values.put("nProductQty", qty);
        values.put("fAmount", amount);
        values.put("nDateTime", time);
        values.put("nUserID", user);
        values.put("nDeletionFlag", deletionFlag);
        db().insert("T_PRODUCTDOC", null, values);
    }

    /**
     * A tax line is type 100060 and carries the tax id in nProductID, the tax itself in fAmount
     * and the taxed base in fSpareField4, always with quantity 1 and cashier 7.
     */
    private void taxLine(String orderNo, long taxId, String name, double taxedAmount, double tax, long time) {
        ContentValues values = new ContentValues();
        values.put("_id", nextId++);
        values.put("nShopID", SHOP);
        values.put("sOrderNo", orderNo);
        values.put("nProductTransacType", 100060);
        values.put("nProductID", taxId);
        values.put("sProductName", name);
        values.put("nProductQty", 1);
        values.put("fAmount", tax);
        values.put("fSpareField4", taxedAmount);
        values.put("nDateTime", time);
        values.put("nUserID", CASHIER);
        db().insert("T_PRODUCTDOC", null, values);
    }

    private void sale(String orderNo, double qty, double amount, long time, long user) {
        line(SHOP, orderNo, 100001, qty, amount, time, user, null);
    }

    /**
     * Strips everything except digits, '.' and '-' before parsing, so a formatted figure such as
     * "-5.00" with any surrounding symbols or separators still reads as -5.0.
     */
    private static double number(String text) {
        return Double.parseDouble(text.replaceAll("[^0-9.\\-]", ""));
    }

    /**
     * Returns only the first page the operate model yields for the range and user id.
     */
    private static ArrayList<HashMap<String, String>> operate(long start, long end, long user) {
        OperateReportModel model = new OperateReportModel(RuntimeEnvironment.getApplication());
        model.setFilter(new ReportFilter.ReportFilterBuilder(start, end).withUserId(user).create());
        return model.getData();
    }

    @Test
    public void theDayAmountIsSalesLessReturnsWithoutDeletedOrOtherShopsLines() {
        sale("A", 3, 30, at(2, 10, 0), CASHIER);
        sale("B", 1, 20, at(2, 11, 0), CASHIER);
        line(SHOP, "R", 100015, 1, 10, at(2, 12, 0), CASHIER, null);
        line(SHOP, "D", 100001, 5, 100, at(2, 13, 0), CASHIER, 1);
        line("2002", "X", 100001, 5, 100, at(2, 13, 0), CASHIER, null);

        // Worked out: sales 30 + 20 = 50 less the return of 10 gives 40, and quantities 3 + 1 - 1
        // give 3. The deleted line (100) and shop 2002's line (100) must not be counted, and all
        // lines fall on one day, so there is one row.
        ArrayList<HashMap<String, String>> rows = operate(at(1, 0, 0), at(3, 0, 0), 0);

        assertEquals(1, rows.size());
        assertEquals(40.0, number(rows.get(0).get(OperateReportModel.KEY_AMOUNT)), 0.001);
        assertEquals(3.0, number(rows.get(0).get(OperateReportModel.KEY_CUP_COUNT)), 0.001);
    }

    @Test
    public void eachDayHasItsOwnRowNewestFirstWithItsOrderCountAndAveragePrice() {
        sale("A", 1, 30, at(2, 10, 0), CASHIER);
        sale("B", 2, 20, at(3, 10, 0), CASHIER);
        sale("B", 1, 10, at(3, 10, 0), CASHIER);
        sale("C", 1, 30, at(3, 15, 0), CASHIER);

        // Day 3 holds orders B (two lines, 20 + 10) and C (30): amount 60, two distinct order
        // numbers, average 60 / 2 = 30. Day 2 holds only A at 30, and the newer day comes first.
        ArrayList<HashMap<String, String>> rows = operate(at(1, 0, 0), at(4, 0, 0), 0);

        assertEquals(2, rows.size());
        assertEquals("2026-03-03", rows.get(0).get("day"));
        assertEquals("2", rows.get(0).get(OperateReportModel.KEY_CUSTOMER_COUNT));
        assertEquals(30.0, number(rows.get(0).get(OperateReportModel.KEY_CUSTOMER_PRICE)), 0.001);
        assertEquals("2026-03-02", rows.get(1).get("day"));
        assertEquals(30.0, number(rows.get(1).get(OperateReportModel.KEY_AMOUNT)), 0.001);
    }

    @Test
    public void aCashierFilterKeepsOnlyThatCashiersSalesAndTheRange() {
        sale("A", 1, 30, at(2, 10, 0), CASHIER);
        sale("B", 1, 20, at(2, 11, 0), OTHER_CASHIER);
        sale("C", 1, 50, at(5, 11, 0), CASHIER);

        // Only A qualifies: B belongs to the other cashier and C, on day 5, lies after the range
        // end.
        ArrayList<HashMap<String, String>> rows = operate(at(1, 0, 0), at(3, 0, 0), CASHIER);

        assertEquals(1, rows.size());
        assertEquals(30.0, number(rows.get(0).get(OperateReportModel.KEY_AMOUNT)), 0.001);
    }

    @Test
    public void thePeriodReportGroupsHoursUnderADayHeaderHoldingTheDayTotal() {
        sale("A", 1, 30, at(2, 10, 5), CASHIER);
        sale("B", 1, 20, at(2, 10, 40), CASHIER);
        line(SHOP, "R", 100015, 1, 5, at(2, 14, 0), CASHIER, null);

        HourlyReportContext report = new HourlyReportContext(RuntimeEnvironment.getApplication());
        report.setFilter(new ReportFilter.ReportFilterBuilder(at(1, 0, 0), at(3, 0, 0)).create());
        // Sales at 10:05 and 10:40 share the 10:00-11:00 bucket, with two orders averaging (30 +
        // 20) / 2 = 25. The return puts -5 in 14:00-15:00, and the day header totals 30 + 20 - 5 =
        // 45. Hours are expected newest first, below the header.
        ArrayList<HashMap<String, String>> rows = report.getData();

        assertEquals(3, rows.size());
        assertTrue(BaseReportModel.isGroup(rows.get(0)));
        assertEquals(45.0, number(rows.get(0).get(HourlyReportContext.KEY_AMOUNT)), 0.001);
        assertEquals("14:00-15:00", rows.get(1).get(HourlyReportContext.KEY_TIME_RANGE));
        assertEquals(-5.0, number(rows.get(1).get(HourlyReportContext.KEY_AMOUNT)), 0.001);
        assertEquals("10:00-11:00", rows.get(2).get(HourlyReportContext.KEY_TIME_RANGE));
        assertEquals("2", rows.get(2).get(HourlyReportContext.KEY_ORDER_COUNT));
        assertEquals(25.0, number(rows.get(2).get(HourlyReportContext.KEY_AVERAGE_AMOUNT)), 0.001);
        assertFalse(report.hasMoreData());
    }

    @Test
    public void aDayHeaderHoldsTheWholeDayEvenWhenItsHoursGoOnOnTheNextPage() {
        // Days 3 and 2 get one 10.00 sale in every hour; day 1 gets only 20:00, 21:00 and 22:00.
        for (int hour = 0; hour < 24; hour++) {
            sale("C" + hour, 1, 10, at(3, hour, 0), CASHIER);
            sale("B" + hour, 1, 10, at(2, hour, 0), CASHIER);
        }
        for (int hour = 20; hour < 23; hour++) {
            sale("A" + hour, 1, 10, at(1, hour, 0), CASHIER);
        }
        HourlyReportContext report = new HourlyReportContext(RuntimeEnvironment.getApplication());
        report.setFilter(new ReportFilter.ReportFilterBuilder(at(1, 0, 0), at(4, 0, 0)).create());

        ArrayList<HashMap<String, String>> first = report.getData();
        // Day 1's header is third from the end of the first page, followed only by its 22:00 and
        // 21:00 rows. Yet it must already total all three hours, 3 × 10 = 30, including the 20:00
        // row still to come.
        HashMap<String, String> lastHeader = first.get(first.size() - 3);
        assertTrue(BaseReportModel.isGroup(lastHeader));
        assertEquals(30.0, number(lastHeader.get(HourlyReportContext.KEY_AMOUNT)), 0.001);
        assertTrue(report.hasMoreData());

        ArrayList<HashMap<String, String>> second = report.getData();
        assertEquals(1, second.size());
        assertEquals("20:00-21:00", second.get(0).get(HourlyReportContext.KEY_TIME_RANGE));
    }

    @Test
    public void theTransactionReportPagesFiftyOrdersAtATimeNewestFirst() {
        for (int i = 0; i < 51; i++) {
            // Orders N0 to N50 fall one minute apart, so N50 is the newest and must head the first
            // page of 50, leaving N0 alone on the second.
            sale("N" + i, 1, 10, at(2, 8, i), CASHIER);
        }
        TransactionReportModel model = new TransactionReportModel(RuntimeEnvironment.getApplication());
        model.setFilter(new ReportFilter.ReportFilterBuilder(at(1, 0, 0), at(3, 0, 0)).create());

        ArrayList<HashMap<String, String>> first = model.getData();
        assertEquals(50, first.size());
        assertEquals("N50", first.get(0).get(TransactionReportModel.KEY_ORDER_NO));
        assertTrue(model.hasMoreData());

        ArrayList<HashMap<String, String>> second = model.getData();
        assertEquals(1, second.size());
        assertEquals("N0", second.get(0).get(TransactionReportModel.KEY_ORDER_NO));
        assertFalse(model.hasMoreData());
    }

    @Test
    public void theTaxReportSumsEachTaxOverItsOrders() {
        taxLine("A", 1, "VAT=10%", 100, 10, at(2, 10, 0));
        taxLine("B", 1, "VAT=10%", 50, 5, at(2, 11, 0));
        taxLine("B", 2, "City=2%", 50, 1, at(2, 11, 0));
        sale("B", 1, 50, at(2, 11, 0), CASHIER);

        TaxReportModel model = new TaxReportModel(RuntimeEnvironment.getApplication());
        model.setFilter(new ReportFilter.ReportFilterBuilder(at(1, 0, 0), at(3, 0, 0)).create());
        // VAT covers orders A and B: 2 orders, base 100 + 50 = 150, tax 10 + 5 = 15. City tax on B
        // is 1. The plain sale on B must not add a third row.
        ArrayList<HashMap<String, String>> rows = model.getData();

        assertEquals(2, rows.size());
        assertEquals("VAT=10%", rows.get(0).get(TaxReportModel.KEY_NAME));
        assertEquals("2", rows.get(0).get(TaxReportModel.KEY_ORDER_COUNT));
        assertEquals(150.0, number(rows.get(0).get(TaxReportModel.KEY_BASE_AMOUNT)), 0.001);
        assertEquals(15.0, number(rows.get(0).get(TaxReportModel.KEY_TAX_AMOUNT)), 0.001);
        assertEquals(1.0, number(rows.get(1).get(TaxReportModel.KEY_TAX_AMOUNT)), 0.001);
    }

    @Test
    public void thePeriodReportTotalsDoNotSkipTheNextPage() {
        for (int hour = 0; hour < 24; hour++) {
            sale("C" + hour, 1, 10, at(3, hour, 0), CASHIER);
            sale("B" + hour, 1, 10, at(2, hour, 0), CASHIER);
        }
        for (int hour = 20; hour < 23; hour++) {
            sale("A" + hour, 1, 10, at(1, hour, 0), CASHIER);
        }
        HourlyReportContext report = new HourlyReportContext(RuntimeEnvironment.getApplication());
        report.setFilter(new ReportFilter.ReportFilterBuilder(at(1, 0, 0), at(4, 0, 0)).create());

        report.getData();
        // After only the first page, the total must already be 48 full-day hours × 10 + 3 × 10 =
        // 510, so it includes the 20:00 row not yet returned.
        assertEquals(510.0, report.getSumValues()[1], 0.001);
        ArrayList<HashMap<String, String>> second = report.getData();
        assertEquals(1, second.size());
        assertEquals("20:00-21:00", second.get(0).get(HourlyReportContext.KEY_TIME_RANGE));
    }

    @Test
    public void theShiftReportTotalsDoNotSkipTheNextPage() {
        db().delete("T_SHIFT", null, null);
        for (int i = 0; i < 51; i++) {
            ContentValues shift = new ContentValues();
            shift.put("_id", 5000 + i);
            shift.put("nShopID", SHOP);
            shift.put("nUserID", CASHIER);
            shift.put("sUserName", "Ann");
            // Each shift starts a minute after the previous one and ends an hour after its own
            // start.
            shift.put("nShiftBeginTime", at(2, 8, i));
            shift.put("nShiftEndTime", at(2, 9, i));
            shift.put("fTotalAmount", 10);
            shift.put("fImprest", 100);
            db().insert("T_SHIFT", null, shift);
        }
        ReportModel model = new ReportModel(RuntimeEnvironment.getApplication());
        model.setFilter(new ReportFilter.ReportFilterBuilder(at(1, 0, 0), at(3, 0, 0)).create());

        assertEquals(50, model.getData().size());
        // Checked after the first page of 50 shifts, the total must be 51 × 10 of fTotalAmount =
        // 510. It must cover the shift still to come, and the imprest of 100 per shift is not part
        // of this entry.
        assertEquals(510.0, model.getSumValues()[1], 0.001);
        assertEquals(1, model.getData().size());
    }
}
