package com.ixsalia.report;

import static com.ixsalia.start.SignedInDevice.choose;
import static com.ixsalia.start.SignedInDevice.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.main.PayQrDialog;
import com.ixsalia.main.PosActivity;
import com.ixsalia.print.PrinterSelection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.usage.PrintUsageManager;
import com.ixsalia.print.usage.PrinterUsageSelection;
import com.ixsalia.report.ui.CashSummaryActivity;
import com.ixsalia.report.ui.OperateReport;
import com.ixsalia.report.ui.PeriodReport;
import com.ixsalia.report.ui.ProductReport;
import com.ixsalia.report.ui.TransactionReport;
import com.ixsalia.sapphire.R;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.start.StartProgram;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The reports as a manager reads them behind the licence check, after sales made at the till's
 * own screens; a network printer on 127.0.0.1 gets the receipts and the cash summary. Screens are
 * written to target/report-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReportsJobTest {
    private static BackendServer backend;
    private static ServerSocket printer;
    private static PosActivity main;
    private static Socket connection;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
        printer = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    }

    @AfterClass
    public static void stopBackEnd() throws Exception {
        printer.close();
        SignedInDevice.stopBackEnd(backend);
    }

    private static void openTill() {
        main = SignedInDevice.openMainScreen(backend);
        PrintUsageManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Arrays.asList(
                new PrinterSelection(new NetPrinterInfo("127.0.0.1", printer.getLocalPort()),
                        PrinterUsageSelection.create(PrinterUsage2.RECEIPT))));
    }

    /**
     * The till opens with a float of 100.00. A sale in cash, one by bank card and a return in cash
     * at the till, then each report as the
     * settings' report tab opens it: the transactions list the three orders and none for yesterday;
     * the operating, goods and period reports and the cash summary show their totals net of the
     * return; the stock records list each goods line sold and the one taken back, and none
     * yesterday; the cash summary prints.
     */
    @Test
    public void aSalesAreListedInEachReportWithTheirTotalsAndTheCashSummaryPrints() throws Exception {
        // The device's clock reads the real time (the framework's own clock starts at 0 under Robolectric).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        deleteKeyTakesOneDigitOffTheFloat();
        enterFloat("100");
        sell("Mineral water 550ml", "Green tea 500ml");
        assertTrue(received().contains("Mineral water 550ml"));
        sellByCard("Green tea 500ml");
        assertTrue(received().contains("Green tea 500ml"));
        giveBack("Mineral water 550ml");

        Activity transactions = open(TransactionReport.class, "report-transactions");
        ListView list = transactions.findViewById(com.ixsalia.db.R.id.body);
        SignedInDevice.pumpUntil(() -> list.getAdapter().getCount() == 1 + 3 && find(list, "-2.00") != null);
        assertEquals(1 + 3, list.getAdapter().getCount());
        assertNotNull(find(list, "5.50"));
        assertNotNull(find(list, "3.50"));
        assertNotNull("the return", find(list, "-2.00"));
        pickDate(transactions, com.ixsalia.db.R.string.pos_report_fastSelect_yesterday);
        SignedInDevice.pumpUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        pickDate(transactions, com.ixsalia.db.R.string.pos_report_fastSelect_today);
        SignedInDevice.pumpUntil(() -> list.getAdapter().getCount() == 1 + 3);
        assertEquals(1 + 3, list.getAdapter().getCount());

        // The day's takings are the two sales less the return: 5.50 + 3.50 - 2.00.
        View operate = open(OperateReport.class, "report-operate").findViewById(com.ixsalia.db.R.id.body);
        SignedInDevice.pumpUntil(() -> find(operate, "7.00") != null && find(operate, "3") != null);
        assertNotNull("the day's takings", find(operate, "7.00"));
        assertNotNull("three customers", find(operate, "3"));
        View goods = open(ProductReport.class, "report-goods").findViewById(com.ixsalia.db.R.id.body);
        SignedInDevice.pumpUntil(() -> find(goods, "7.00") != null);
        assertNotNull("two teas", find(goods, "7.00"));
        assertEquals("the water sold and returned", null, find(goods, "2.00"));
        View period = open(PeriodReport.class, "report-period").findViewById(com.ixsalia.db.R.id.body);
        SignedInDevice.pumpUntil(() -> find(period, "7.00") != null);
        assertNotNull(find(period, "7.00"));
        // The stock records: each goods line sold (-1) and the water taken back (+1); none yesterday.
        Activity check = open(com.ixsalia.report.ui.CheckReport.class, "report-check");
        ListView records = check.findViewById(com.ixsalia.db.R.id.body);
        SignedInDevice.pumpUntil(() -> records.getAdapter().getCount() == 2 + 4 && find(records, "+1") != null);
        assertEquals(2 + 4, records.getAdapter().getCount());
        assertNotNull("the water taken back", find(records, "+1"));
        // One goods searched: its two records and the sums (one sold, one taken back).
        ((TextView) check.findViewById(com.ixsalia.db.R.id.scan_productName)).setText("Mineral water 550ml");
        check.findViewById(com.ixsalia.db.R.id.iv_product_check_search).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> records.getAdapter().getCount() == 2 + 2
                && "1.000".contentEquals(((TextView) check.findViewById(R.id.sale_qty)).getText())
                && "1.000".contentEquals(((TextView) check.findViewById(R.id.add_qty)).getText()));
        StartProgram.write(StartProgram.draw(check.getWindow().getDecorView()), "target/report-check-water.png");
        assertEquals(2 + 2, records.getAdapter().getCount());
        assertEquals("1.000", ((TextView) check.findViewById(R.id.sale_qty)).getText().toString());
        assertEquals("1.000", ((TextView) check.findViewById(R.id.add_qty)).getText().toString());
        pickDate(check, com.ixsalia.db.R.string.pos_report_fastSelect_yesterday);
        SignedInDevice.pumpUntil(() -> records.getAdapter().getCount() == 2);
        assertEquals(2, records.getAdapter().getCount());
        // No goods came in and no cost price was mended: the stock-in and price-change records list none.
        ListView stockIn = open(com.ixsalia.report.ui.StockRecordActivity.class, "report-stock-record").findViewById(com.ixsalia.db.R.id.body);
        SignedInDevice.pumpUntil(() -> stockIn.getAdapter().getCount() == 1);
        assertEquals(1, stockIn.getAdapter().getCount());
        ListView prices = open(com.ixsalia.report.ui.PriceChangeReportActivity.class, "report-price-change").findViewById(com.ixsalia.db.R.id.body);
        assertEquals(0, prices.getAdapter().getCount());

        // Cash 5.50 less the 2.00 returned, and the card's 3.50.
        Activity summary = open(CashSummaryActivity.class, "report-cash-summary");
        View figures = summary.getWindow().getDecorView();
        SignedInDevice.pumpUntil(() -> find(figures, "7.00") != null && find(figures, summary.getString(R.string.pos_pay_union)) != null);
        assertNotNull("the takings", find(figures, "7.00"));
        View cash = find(figures, summary.getString(R.string.pos_report_cashsummary_cash));
        View card = find(figures, summary.getString(R.string.pos_pay_union));
        assertNotNull(find((View) cash.getParent().getParent(), "3.50"));
        assertNotNull(find((View) card.getParent().getParent(), "3.50"));
        View print = find(summary.getWindow().getDecorView(), summary.getString(R.string.report_print));
        while (!print.hasOnClickListeners()) {
            print = (View) print.getParent();
        }
        print.performClick();
        String printed = received();
        assertTrue(printed, printed.contains(summary.getString(R.string.pos_report_cashsummary))
                && printed.matches("(?s).*Total receipts +7\\.00.*"));
    }

    /**
     * The order detail, opened from the transactions' row of a sale: the cash sale's goods and
     * payment, and Print sends its receipt again; the card sale's payment is changed to cash.
     */
    @Test
    public void bTheOrderDetailReprintsAndChangesThePaymentToCash() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        String orderNo = query("select sOrderNo from T_PRODUCTDOC_HEADER where fAmount = 5.5");
        Activity details = openDetails(orderNo, "report-order-detail");
        View screen = details.getWindow().getDecorView();
        SignedInDevice.pumpUntil(() -> find(screen, "Green tea 500ml") != null
                && ((TextView) screen.findViewById(R.id.order_details_info)).getText().toString().contains(orderNo)
                && ((TextView) screen.findViewById(R.id.order_details_payments)).getText().toString().contains("5.50"));
        assertNotNull(find(screen, "Green tea 500ml"));
        assertTrue(((TextView) details.findViewById(R.id.order_details_info)).getText().toString().contains(orderNo));
        assertTrue(((TextView) details.findViewById(R.id.order_details_payments)).getText().toString().contains("5.50"));

        details.findViewById(R.id.btnPrint).performClick();
        String again = received();
        String billNumber = query("select sSpareField1 from T_PRODUCTDOC where sOrderNo = ?", orderNo);
        assertTrue(again, billNumber.length() > 0 && again.contains(billNumber) && again.contains("Mineral water 550ml"));


        // The card sale's Change payment: its amount and pay type, and the pay types to change to.
        String cardSale = query("select sText from T_ACCOUNTDOC where nAccountID = 10023");
        details = openDetails(cardSale, "report-order-detail-card");
        details.findViewById(R.id.btnChangePayment).performClick();
        SignedInDevice.pump();
        Dialog change = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(change.getWindow().getDecorView()), "target/report-change-payment.png");
        ViewGroup grid = change.findViewById(R.id.gridContent);
        grid.getChildAt(1).performClick();
        for (int i = 0; i < 5; i++) {
            SignedInDevice.pump();
        }
        Dialog pick = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(pick.getWindow().getDecorView()), "target/report-change-payment-pick.png");
        assertNotNull(find(pick.getWindow().getDecorView(), details.getString(R.string.pos_report_transaction_pay_mode_cash)));
        choose(pick, details.getString(R.string.pos_report_transaction_pay_mode_cash));
        StartProgram.write(StartProgram.draw(change.getWindow().getDecorView()), "target/report-change-payment-cash.png");
        change.findViewById(R.id.btnOk).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        // The card payment is voided and the sale booked again, under a new number, as paid in cash.
        SignedInDevice.pumpUntil(details::isFinishing);
        assertTrue(details.isFinishing());
        assertEquals("1", query("select min(nDeletionFlag) from T_ACCOUNTDOC where sText = ?", cardSale));
        String newNo = query("select sSpareField4 from T_ACCOUNTDOC where sText = ?", cardSale);
        assertEquals("10001", query("select nAccountID from T_ACCOUNTDOC where sText = ? and nDeletionFlag = 0 and fAccountAmount = 3.5", newNo));
    }

    /** The card sale's changed payment (b) is uploaded with the new order's extension row. */
    @Test
    public void bUTheChangedPaymentsNewOrderIsUploaded() throws Exception {
        String cardSale = query("select sText from T_ACCOUNTDOC where nAccountID = 10023");
        assertEquals("1", query("select nIsUpdated from t_productdoc_ext1 where sSpareField5 = ?", cardSale));
    }

    /** The cash sale returned whole from its order detail: the goods and the cash go back. */
    @Test
    public void cTheOrderDetailReturnsTheWholeSale() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        String orderNo = query("select sOrderNo from T_PRODUCTDOC_HEADER where fAmount = 5.5");
        Activity details = openDetails(orderNo, "report-order-detail-return");
        details.findViewById(R.id.btnFullReturn).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("ReturnProductDialog"));
        Dialog returning = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(returning.getWindow().getDecorView()), "target/report-return-all.png");
        returning.findViewById(R.id.sure).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        StartProgram.write(StartProgram.draw(details.getWindow().getDecorView()), "target/report-return-all-done.png");
        String paidBack = "select sText from T_ACCOUNTDOC where sText like 'XSTH%' and fAccountAmount = 5.5 and nMoneyDirection = -1 and nAccountID = 10001";
        SignedInDevice.pumpUntil(() -> query(paidBack) != null);
        String returnNo = query(paidBack);
        assertNotNull("the cash paid back", returnNo);
        assertEquals("2", query("select count(*) from T_PRODUCTDOC where sOrderNo = ?", returnNo));
    }

    /**
     * The shift handover from the More menu: the float entered when the till opened and the
     * takings since the cashier signed in (the shift starts at the login), a sale in cash; Hand
     * over with the day close stores the shift, uploads it and prints the shift receipt.
     */
    @Test
    public void dTheShiftHandoverShowsTheFloatAndTakingsAndPrints() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        sell("Green tea 500ml");
        assertTrue(received().contains("Green tea 500ml"));
        main.findViewById(R.id.llMore).performClick();
        SignedInDevice.pump();
        click(ShadowDialog.getLatestDialog(), main.getString(R.string.more_ll_pos_navigation_bar_shift));
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        Activity shift = Robolectric.buildActivity(com.ixsalia.auth.ShiftActivity.class, next).setup().visible().get();
        for (int i = 0; i < 30; i++) {
            SignedInDevice.pump();
        }
        StartProgram.write(StartProgram.draw(shift.getWindow().getDecorView()), "target/shift-handover.png");
        View screen = shift.getWindow().getDecorView();
        SignedInDevice.pumpUntil(() -> find(screen, "100.00") != null && find(screen, "3.50") != null);
        // In cash: the tea sold since the login; the sales of the earlier logins are left out.
        assertNotNull("the float", find(screen, "100.00"));
        assertNotNull(find((View) find(screen, shift.getString(R.string.pos_report_cashsummary_cash)).getParent().getParent(), "3.50"));
        StartProgram.printTexts(screen);
        // Closing the day prints the day's report, from the stored shift start (none stored: all of
        // the day's cash, 1.50 of tests a to c and the tea).
        ((com.ixsalia.ui.view.RowLayoutView) shift.findViewById(R.id.layout_close_switch)).performClick();
        shift.findViewById(R.id.shift).performClick();
        String printed = received();
        assertTrue(printed, printed.matches("(?s).*Float +100\\.00.*Cash +5\\.00.*Total receipts +5\\.00.*"));
        assertTrue(shift.isFinishing());
        assertEquals("1", query("select count(*) from T_SHIFT where fImprest = 100 and fTotalAmount = 3.5"));
        assertEquals("the shift uploaded", 1, backend.store().rows("t_shift", 1001, 0, Long.MAX_VALUE).size());
        // The shift report lists the handover with its float and takings; none yesterday.
        Activity shifts = open(com.ixsalia.report.ui.ShiftReport.class, "report-shift");
        ListView list = shifts.findViewById(com.ixsalia.db.R.id.body);
        SignedInDevice.pumpUntil(() -> list.getAdapter().getCount() == 1 && find(list, "Float 100.00") != null && find(list, "3.50") != null);
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(find(list, "Float 100.00"));
        assertNotNull(find(list, "3.50"));
        pickDate(shifts, com.ixsalia.db.R.string.pos_report_fastSelect_yesterday);
        SignedInDevice.pumpUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(0, list.getAdapter().getCount());
        // The orders filtered by that shift, picked from the shift button: only the tea sold in it.
        Activity orders = open(TransactionReport.class, "report-transactions-today");
        ListView rows = orders.findViewById(com.ixsalia.db.R.id.body);
        SignedInDevice.pumpUntil(() -> rows.getAdapter().getCount() > 1 + 1);
        View shiftButton = orders.findViewById(R.id.date_shift);
        assertTrue(shiftButton.isShown() && shiftButton.getHeight() >= 48);
        assertEquals(orders.getString(R.string.pos_shift_title), ((TextView) shiftButton).getText().toString());
        shiftButton.performClick();
        SignedInDevice.pump();
        ListView picked = ShadowDialog.getLatestDialog().findViewById(com.ixsalia.db.R.id.body);
        assertEquals(1, picked.getAdapter().getCount());
        picked.performItemClick(picked.getChildAt(0), 0, 0);
        SignedInDevice.pumpUntil(() -> rows.getAdapter().getCount() == 1 + 1 && find(rows, "3.50") != null);
        StartProgram.write(StartProgram.draw(orders.getWindow().getDecorView()), "target/report-transactions-shift.png");
        assertEquals(1 + 1, rows.getAdapter().getCount());
    }

    /**
     * A row of the stock records, a line taken back (+1), opens its details: the row's goods, +1,
     * the stock before and after, the reason and the order's other line.
     */
    @Test
    public void fAStockRecordOpensItsDetails() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        Activity check = open(com.ixsalia.report.ui.CheckReport.class, "report-check-2");
        SignedInDevice.pumpUntil(() -> find(check.findViewById(com.ixsalia.db.R.id.body), "+1") != null);
        View row = find(check.findViewById(com.ixsalia.db.R.id.body), "+1");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        String reason = ((TextView) row.findViewById(R.id.reason)).getText().toString();
        row.performClick();
        Activity details = Robolectric.buildActivity(com.ixsalia.report.ui.CheckDetails.class,
                org.robolectric.Shadows.shadowOf(check).getNextStartedActivity()).setup().visible().get();
        SignedInDevice.pumpUntil(() -> details.findViewById(com.ixsalia.db.R.id.ll_content).isShown());
        StartProgram.write(StartProgram.draw(details.getWindow().getDecorView()), "target/report-check-record.png");
        String goods = ((TextView) details.findViewById(R.id.productName)).getText().toString();
        assertNotNull(goods, find(row, goods));
        assertEquals("+1", ((TextView) details.findViewById(R.id.productQty)).getText().toString());
        double before = Double.parseDouble(((TextView) details.findViewById(R.id.before_value)).getText().toString());
        assertEquals(before + 1, Double.parseDouble(((TextView) details.findViewById(R.id.after_value)).getText().toString()), 0.001);
        assertEquals(reason, ((TextView) details.findViewById(R.id.tv_reason)).getText().toString());
        // The whole return of the cash sale: its other goods listed below.
        SignedInDevice.pumpUntil(() -> find(details.findViewById(R.id.rcv_check_detail), goods.equals("Green tea 500ml") ? "Mineral water 550ml" : "Green tea 500ml") != null);
        assertNotNull(find(details.findViewById(R.id.rcv_check_detail), goods.equals("Green tea 500ml") ? "Mineral water 550ml" : "Green tea 500ml"));
    }

    /**
     * A sale paid by WeChat returned whole from its order detail: the return offers the money back
     * the way it came, and a hint says so.
     */
    @Test
    public void gAWeChatSaleReturnedShowsTheRefundHint() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        sellByCode(R.string.pos_paytype_wechat, "134567890123456789", "report-wechat-refused", "Green tea 500ml");
        String orderNo = query("select sText from T_ACCOUNTDOC where nAccountID in (10009, 10022) and nDeletionFlag = 0");
        assertNotNull("the WeChat sale", orderNo);
        Activity details = openDetails(orderNo, "report-order-detail-wechat");
        details.findViewById(R.id.btnFullReturn).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> latestPopup() != null && latestPopup().isShowing());
        android.widget.PopupWindow hint = latestPopup();
        assertTrue(hint != null && hint.isShowing());
        StartProgram.write(StartProgram.draw(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "target/report-return-wechat.png");
        StartProgram.write(StartProgram.draw(hint.getContentView().getRootView()), "target/report-refund-hint.png");
        assertEquals(details.getString(R.string.refund_to_the_original_payment_account),
                ((TextView) hint.getContentView().findViewById(R.id.tv_confirm)).getText().toString());
    }

    /**
     * Two WeChat sales of a green tea and water (5.50) paid at the pay service: the first
     * returned whole, the second's tea returned alone (first with no amount typed) are
     * refunded there and booked; the water returned for more than is left of its payment is
     * refused by the pay service, shown as failed and not booked.
     */
    @Test
    public void gDWeChatSalesAreRefundedInFullAndInPartAndARefusedRefundIsNotBooked() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        String sales = "select sText from T_ACCOUNTDOC where nAccountID in (10009, 10022) and fAccountAmount = 5.5 and nDeletionFlag = 0 order by _id desc";
        String returned = "select total(fAccountAmount) from T_ACCOUNTDOC where sText like 'XSTH%' and nMoneyDirection = -1 and nAccountID in (10009, 10022)";
        sellByCode(R.string.pos_paytype_wechat, "134567890123456789", "report-wechat-sale", "Green tea 500ml", "Mineral water 550ml");
        String whole = query(sales);
        Activity details = openDetails(whole, "report-order-detail-wechat-whole");
        details.findViewById(R.id.btnFullReturn).performClick();
        confirmReturn("report-return-wechat-whole");
        SignedInDevice.pumpUntil("the whole sale refunded and booked", () -> refunded(whole) == 5.5 && Double.parseDouble(query(returned)) == 5.5);

        sellByCode(R.string.pos_paytype_wechat, "134567890123456789", "report-wechat-sale-2", "Green tea 500ml", "Mineral water 550ml");
        String part = query(sales);
        details = openDetails(part, "report-order-detail-wechat-part");
        returnLine(details, "Green tea 500ml");
        Dialog returning = ShadowDialog.getLatestDialog();
        ((TextView) returning.findViewById(R.id.amount)).setText("");
        returning.findViewById(R.id.sure).performClick();
        SignedInDevice.pump();
        assertEquals(details.getString(R.string.the_return_amount_cannot_be_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) returning.findViewById(R.id.amount)).setText("3.50");
        confirmReturn("report-return-wechat-part");
        SignedInDevice.pumpUntil("the tea refunded and booked", () -> refunded(part) == 3.5 && Double.parseDouble(query(returned)) == 9);

        details = openDetails(part, "report-order-detail-wechat-part-2");
        returnLine(details, "Mineral water 550ml");
        returning = ShadowDialog.getLatestDialog();
        ((TextView) returning.findViewById(R.id.amount)).setText("5.00");
        confirmReturn("report-return-wechat-refused");
        SignedInDevice.pumpUntil("the refusal shown", () -> ShadowDialog.getLatestDialog() instanceof com.ixsalia.ui.dialog.ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        View refused = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        StartProgram.write(StartProgram.draw(refused), "target/report-refund-refused.png");
        assertNotNull(find(refused, "more than is left of the payment"));
        find(refused, details.getString(R.string.pos_main_dialog_kown)).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        assertEquals(3.5, refunded(part), 0.001);
        assertEquals(9, Double.parseDouble(query(returned)), 0.001);
    }

    /** A goods line's Return button in the order detail. */
    public static void returnLine(Activity details, String goods) {
        View row = find(details.getWindow().getDecorView(), goods);
        while (row.findViewById(R.id.return_button) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.return_button).performClick();
        SignedInDevice.pump();
    }

    /** Confirm in the open return dialog; the wait for the pay service's answer. */
    private static void confirmReturn(String shot) throws Exception {
        SignedInDevice.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("ReturnProductDialog"));
        Dialog returning = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(returning.getWindow().getDecorView()), "target/" + shot + ".png");
        returning.findViewById(R.id.sure).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
    }

    /** What the pay service has refunded of an order's payment. */
    private static double refunded(String orderNo) {
        for (com.google.gson.JsonElement row : backend.store().rows("payments", 0, Long.MIN_VALUE, Long.MAX_VALUE)) {
            if (orderNo.equals(row.getAsJsonObject().get("_id").getAsString()) && row.getAsJsonObject().has("refunded")) {
                return row.getAsJsonObject().get("refunded").getAsDouble();
            }
        }
        return 0;
    }

    /**
     * With the back end out of reach, a cash sale stays on the device; the reports, opened, show
     * how many transactions are not uploaded.
     */
    /**
     * The cash summary's goods sold are the pieces sold less those returned: after a goods made
     * with a stock of 25, a stock check counting the noodles at 30 and a tea sold, all synced, they
     * read one more than before.
     */
    @Test
    public void gEGoodsSoldCountNoStockInsOrChecks() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        double before = goodsSold("report-goods-sold-before", -1);
        com.ixsalia.pos.industry.setting.MainSetting setting = com.ixsalia.setting.SettingsSavesTest.openSettings(main);
        com.ixsalia.product.retail.RetailProductList goods = (com.ixsalia.product.retail.RetailProductList)
                com.ixsalia.setting.SettingsSavesTest.openRow(setting, R.id.product, "report-goods-list");
        com.ixsalia.product.NewProductEditActivity editor = com.ixsalia.product.GoodsScreensTest.openEditor(goods);
        com.ixsalia.product.GoodsScreensTest.fill(editor, "690401", "Rye crackers", "4.5");
        ((TextView) editor.findViewById(R.id.et_qty)).setText("25");
        com.ixsalia.product.GoodsScreensTest.save(editor);
        Activity check = com.ixsalia.setting.SettingsSavesTest.openRow(setting, R.id.ll_stockCheck, "report-stock-check");
        check.findViewById(R.id.tv_create_stock_inventory_order).performClick();
        SignedInDevice.pump();
        check.findViewById(R.id.toggle_not_verifiable).performClick();
        SignedInDevice.pumpUntil(() -> find(check.findViewById(R.id.lv_right_stock_product), "Instant noodles") != null);
        View noodles = find(check.findViewById(R.id.lv_right_stock_product), "Instant noodles");
        while (!noodles.hasOnClickListeners()) {
            noodles = (View) noodles.getParent();
        }
        noodles.performClick();
        SignedInDevice.pump();
        Dialog count = ShadowDialog.getLatestDialog();
        ((TextView) count.findViewById(R.id.et_qty)).setText("30");
        count.findViewById(R.id.btn_save).performClick();
        SignedInDevice.pump();
        check.findViewById(R.id.title_right_text).performClick();
        SignedInDevice.pumpUntil(() -> "30".equals(query("select nStockQty from T_PRODUCT where sProductName = 'Instant noodles'")));
        sell("Green tea 500ml");
        received();
        com.ixsalia.sync.view.ManualSyncLogTest.sync(main);
        assertEquals(before + 1, goodsSold("report-goods-sold", before + 1), 0.001);
    }

    /** The cash summary's goods sold, waited for until they read the expected count (-1: any). */
    public static double goodsSold(String shot, double expected) throws Exception {
        Activity summary = open(CashSummaryActivity.class, shot);
        TextView sold = summary.findViewById(R.id.sum_qty);
        SignedInDevice.pumpUntil(() -> find(summary.getWindow().getDecorView(), summary.getString(R.string.pos_report_cashsummary_cash)) != null
                && (expected < 0 || Math.abs(Double.parseDouble(sold.getText().toString()) - expected) < 0.001));
        StartProgram.write(StartProgram.draw(summary.getWindow().getDecorView()), "target/" + shot + ".png");
        return Double.parseDouble(sold.getText().toString());
    }

    /** This month's quick range ends on the month's last day, not in the next month. */
    @Test
    public void gFThisMonthEndsOnItsLastDay() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        Activity orders = open(TransactionReport.class, "report-transactions-month");
        pickDate(orders, com.ixsalia.db.R.string.pos_report_fastSelect_thisMonth);
        java.util.Calendar next = java.util.Calendar.getInstance();
        next.set(next.get(java.util.Calendar.YEAR), next.get(java.util.Calendar.MONTH) + 1, 1, 0, 0, 0);
        next.set(java.util.Calendar.MILLISECOND, 0);
        long end = (Long) orders.findViewById(com.ixsalia.db.R.id.time_end).getTag();
        assertTrue(end + " " + next.getTimeInMillis(), end < next.getTimeInMillis());
    }

    @Test
    public void hTheReportsShowTheTransactionsNotUploaded() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        backend.close();
        sell("Green tea 500ml");
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        String waiting = query("select count(*) from T_ORDER_MESSAGE where nSpareFiled2 = 1");
        assertTrue(waiting, Integer.parseInt(waiting) > 0);
        Activity transactions = open(TransactionReport.class, "report-transactions-not-uploaded");
        android.widget.PopupWindow hint = latestPopup();
        for (int i = 0; i < 20 && (hint == null || !hint.isShowing()); i++) {
            SignedInDevice.pump();
            hint = latestPopup();
        }
        assertTrue(hint != null && hint.isShowing());
        StartProgram.write(StartProgram.draw(hint.getContentView().getRootView()), "target/report-upload-hint.png");
        String text = ((TextView) hint.getContentView().findViewById(R.id.tv_confirm)).getText().toString().trim();
        String words = transactions.getString(R.string.not_uploaded_transaction_successfully, "");
        assertTrue(text, text.startsWith(words) && Integer.parseInt(text.substring(words.length())) > 0);
    }

    /**
     * The cash-flow items: the types on the left, the chosen type's items on the right. The period
     * report by goods: its column heads and a row for each of the goods sold. A cash summary tile's
     * details, and Close.
     */
    @Test
    public void gBTheCashFlowItemsThePeriodReportByGoodsAndTheCashDetails() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        Activity journal = open(com.ixsalia.cashflow.CashFlowReport.class, "report-cash-flow-journal");
        journal.findViewById(R.id.cashflow_types).performClick();
        Activity items = Robolectric.buildActivity(com.ixsalia.cashflow.type.CashFlowTypeListActivity.class,
                org.robolectric.Shadows.shadowOf(journal).getNextStartedActivityForResult().intent).setup().visible().get();
        ListView types = items.findViewById(R.id.type_body);
        View income = find(types, items.getString(R.string.cashflow_type_income));
        types.performItemClick(income, types.getPositionForView(income), 0);
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(items.getWindow().getDecorView()), "target/report-cash-flow-items.png");
        assertNotNull(find(types, items.getString(R.string.cashflow_type_expense)));
        assertNotNull(find(items.findViewById(R.id.sub_type_body), "Deposit"));
        // A new income item.
        items.findViewById(R.id.type_add_small).performClick();
        SignedInDevice.pump();
        Dialog create = ShadowDialog.getLatestDialog();
        ((TextView) create.findViewById(R.id.name)).setText("Tips");
        StartProgram.write(StartProgram.draw(create.getWindow().getDecorView()), "target/report-cash-flow-item-new.png");
        create.findViewById(R.id.sure).performClick();
        SignedInDevice.pump();
        assertNotNull(find(items.findViewById(R.id.sub_type_body), "Tips"));
        items.findViewById(R.id.back).performClick();
        assertTrue(items.isFinishing());

        Activity period = open(PeriodReport.class, "report-period-2");
        find(period.getWindow().getDecorView(), period.getResources().getStringArray(R.array.pos_report_period_type)[1]).performClick();
        Activity byGoods = Robolectric.buildActivity(com.ixsalia.report.ui.PeriodProductReport.class,
                org.robolectric.Shadows.shadowOf(period).getNextStartedActivity()).setup().visible().get();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> find(byGoods.findViewById(com.ixsalia.db.R.id.body), "Green tea 500ml") != null
                && find(byGoods.findViewById(com.ixsalia.db.R.id.body), "Mineral water 550ml") != null);
        StartProgram.write(StartProgram.draw(byGoods.getWindow().getDecorView()), "target/report-period-goods.png");
        View heads = byGoods.findViewById(R.id.row_top);
        java.util.Calendar now = java.util.Calendar.getInstance();
        assertNotNull(find(heads, byGoods.getString(R.string.pos_report_product_listViewHead_productName)));
        assertNotNull(find(heads, String.format("%02d:00-%02d:00", now.get(java.util.Calendar.HOUR_OF_DAY), now.get(java.util.Calendar.HOUR_OF_DAY) + 1)));
        ListView rows = byGoods.findViewById(com.ixsalia.db.R.id.body);
        assertNotNull(find(rows, "Green tea 500ml"));
        assertNotNull(find(rows, "Mineral water 550ml"));

        Activity summary = open(CashSummaryActivity.class, "report-cash-summary-2");
        SignedInDevice.pumpUntil(() -> find(summary.getWindow().getDecorView(), summary.getString(R.string.pos_report_cashsummary_cash)) != null);
        View tile = find(summary.getWindow().getDecorView(), summary.getString(R.string.pos_report_cashsummary_cash));
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        SignedInDevice.pump();
        Dialog details = ShadowDialog.getLatestDialog();
        StartProgram.write(StartProgram.draw(details.getWindow().getDecorView()), "target/report-cash-summary-details.png");
        assertNotNull(find(details.getWindow().getDecorView(), summary.getString(R.string.pos_report_cashsummary_cash)));
        find(details.getWindow().getDecorView(), summary.getString(R.string.close)).performClick();
        assertTrue(!details.isShowing());
    }

    /**
     * The orders of a start time picked in the date-time dialog: a sale made in a later minute
     * than the others is listed alone; an end time before the start is refused. The goods report's
     * Export: the choice of where to, USB (none plugged in) and mail, which sends the report.
     */
    @Test
    public void gCTheOrdersOfAPickedTimeRangeAndTheGoodsReportMailed() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        long last = Long.parseLong(query("select max(nDateTime) from t_productdoc"));
        while (System.currentTimeMillis() / 60000 == last / 60000) {
            Thread.sleep(500);
        }
        sell("Mineral water 550ml");
        long sold = last;
        for (int i = 0; i < 50 && sold == last; i++) {
            SignedInDevice.pump();
            sold = Long.parseLong(query("select max(nDateTime) from t_productdoc"));
        }
        Activity orders = open(TransactionReport.class, "report-transactions-3");
        ListView list = orders.findViewById(com.ixsalia.db.R.id.body);
        SignedInDevice.pumpUntil(() -> list.getAdapter().getCount() > 2);
        assertTrue(list.getAdapter().getCount() > 2);
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(sold);
        Dialog picker = pickTime(orders, com.ixsalia.db.R.id.time_start_l, at, "report-date-time");
        picker.findViewById(R.id.btn_ok).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> list.getAdapter().getCount() == 1 + 1 && find(list, "2.00") != null);
        StartProgram.write(StartProgram.draw(orders.getWindow().getDecorView()), "target/report-transactions-from.png");
        assertEquals(1 + 1, list.getAdapter().getCount());
        assertNotNull(find(list, "2.00"));
        // An end a minute before the start is refused and the dialog stays; Cancel keeps the range.
        at.add(java.util.Calendar.MINUTE, -1);
        picker = pickTime(orders, com.ixsalia.db.R.id.time_end_l, at, "report-date-time-end");
        picker.findViewById(R.id.btn_ok).performClick();
        assertEquals(orders.getString(R.string.pos_report_time_custom_error), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.btn_cancel).performClick();
        assertTrue(!picker.isShowing());
        assertEquals(1 + 1, list.getAdapter().getCount());

        try (backend.MailRoutes.Smtp smtp = new backend.MailRoutes.Smtp()) {
            System.setProperty("ixsalia.smtp", smtp.address());
            Activity goods = open(ProductReport.class, "report-goods-2");
            View export = find(goods.getWindow().getDecorView(), goods.getString(R.string.export));
            while (!export.hasOnClickListeners()) {
                export = (View) export.getParent();
            }
            export.performClick();
            SignedInDevice.pump();
            Dialog where = ShadowDialog.getLatestDialog();
            StartProgram.write(StartProgram.draw(where.getWindow().getDecorView()), "target/report-export-to.png");
            assertNotNull(find(where.getWindow().getDecorView(), goods.getString(R.string.pos_report_export_to)));
            assertNotNull(find(where.getWindow().getDecorView(), goods.getString(R.string.lqj_cancel)));
            choose(where, goods.getString(R.string.pos_report_export_to_u));
            assertNotNull(find(where.getWindow().getDecorView(), goods.getString(R.string.pos_report_export_to_u_no)));
            choose(where, goods.getString(R.string.pos_report_export_to_mail));
            android.widget.PopupWindow mail = ((com.ixsalia.report.export.ExportActivity) goods).getSendToMail();
            assertTrue(mail.isShowing());
            ((TextView) mail.getContentView().findViewById(R.id.address)).setText("owner");
            String to = "owner" + ((TextView) mail.getContentView().findViewById(R.id.domain)).getText();
            StartProgram.write(StartProgram.draw(mail.getContentView().getRootView()), "target/report-export-mail.png");
            mail.getContentView().findViewById(R.id.send).performClick();
            SignedInDevice.pumpUntil(() -> !smtp.received().isEmpty());
            assertEquals(java.util.List.of(to), smtp.received().get(0).recipients);
            javax.mail.internet.MimeMessage message = new javax.mail.internet.MimeMessage(
                    javax.mail.Session.getInstance(new java.util.Properties()), new java.io.ByteArrayInputStream(smtp.received().get(0).data));
            jxl.Workbook book = jxl.Workbook.getWorkbook(((javax.mail.internet.MimeMultipart) message.getContent()).getBodyPart(1).getInputStream());
            StringBuilder cells = new StringBuilder();
            for (int row = 0; row < book.getSheet(0).getRows(); row++) {
                for (jxl.Cell cell : book.getSheet(0).getRow(row)) {
                    cells.append(cell.getContents()).append('|');
                }
            }
            book.close();
            assertTrue(cells.toString(), cells.toString().contains("Green tea 500ml|"));
            where.findViewById(R.id.ss_cancel).performClick();
            assertTrue(!where.isShowing());
        } finally {
            System.clearProperty("ixsalia.smtp");
        }
    }

    /**
     * The start time's dialog reopened after a cancelled pick shows the start again: confirmed
     * untouched, the start keeps its minute.
     */
    @Test
    public void gGAStartConfirmedUntouchedKeepsItsMinute() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        Activity orders = open(TransactionReport.class, "report-transactions-4");
        TextView start = orders.findViewById(com.ixsalia.db.R.id.time_start);
        long before = (Long) start.getTag();
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.setTimeInMillis(before);
        at.add(java.util.Calendar.MINUTE, 30);
        pickTime(orders, com.ixsalia.db.R.id.time_start_l, at, "report-date-time-cancel").findViewById(R.id.btn_cancel).performClick();
        orders.findViewById(com.ixsalia.db.R.id.time_start_l).performClick();
        SignedInDevice.pump();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.btn_ok).performClick();
        assertTrue(!picker.isShowing());
        assertEquals(before / 60000, (Long) start.getTag() / 60000);
    }

    /** The report's start or end time tapped: the date-time dialog, set to the day, hour and minute. */
    static Dialog pickTime(Activity report, int time, java.util.Calendar at, String shot) throws Exception {
        report.findViewById(time).performClick();
        SignedInDevice.pump();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) picker.findViewById(R.id.date_picker)).updateDate(at.get(java.util.Calendar.YEAR),
                at.get(java.util.Calendar.MONTH), at.get(java.util.Calendar.DAY_OF_MONTH));
        android.widget.TimePicker clock = picker.findViewById(R.id.time_picker);
        clock.setHour(at.get(java.util.Calendar.HOUR_OF_DAY));
        clock.setMinute(at.get(java.util.Calendar.MINUTE));
        StartProgram.write(StartProgram.draw(picker.getWindow().getDecorView()), "target/" + shot + ".png");
        return picker;
    }

    /** The popup window shown last (a hint). */
    static android.widget.PopupWindow latestPopup() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A float typed with a slip, 1005: one press of the Delete key leaves 100. */
    static void deleteKeyTakesOneDigitOffTheFloat() {
        Dialog opening = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.ixsalia.pos.PosPayDialog && dialog.isShowing()) {
                opening = dialog;
            }
        }
        android.widget.EditText field = opening.findViewById(R.id.et_pos_imprest_amount);
        field.setText("1005");
        field.setSelection(field.length());
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        field.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DEL));
        assertEquals("100", field.getText().toString());
    }

    /** The float the till asks for when it opens, typed and confirmed. */
    static void enterFloat(String amount) throws Exception {
        Dialog opening = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.ixsalia.pos.PosPayDialog && dialog.isShowing()) {
                opening = dialog;
            }
        }
        StartProgram.write(StartProgram.draw(opening.getWindow().getDecorView()), "target/shift-float.png");
        ((TextView) opening.findViewById(R.id.et_pos_imprest_amount)).setText(amount);
        opening.findViewById(R.id.btn_pos_pay_submit).performClick();
        SignedInDevice.pump();
        assertTrue(!opening.isShowing());
    }

    public static Activity openDetails(String orderNo, String shot) throws Exception {
        Activity transactions = open(TransactionReport.class, "report-transactions-2");
        SignedInDevice.pumpUntil(() -> find(transactions.getWindow().getDecorView(), orderNo) != null);
        View row = find(transactions.getWindow().getDecorView(), orderNo);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        android.content.Intent next;
        do {
            next = org.robolectric.Shadows.shadowOf(transactions).getNextStartedActivity();
        } while (!next.getComponent().getClassName().endsWith("TransactionDetails"));
        Activity details = Robolectric.buildActivity(com.ixsalia.report.ui.TransactionDetails.class, next).setup().visible().get();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        StartProgram.printTexts(details.getWindow().getDecorView());
        StartProgram.write(StartProgram.draw(details.getWindow().getDecorView()), "target/" + shot + ".png");
        return details;
    }

    /**
     * The cash summary's cashier types after a new member's cash top-up of 20.00: all takings show
     * the sales and the top-up, sales leave the top-up out, top-ups leave the sales out and set the
     * customer radios to members and lock them; sales again unlock them.
     */
    @Test
    public void eTheCashSummaryFiltersBySalesAndTopUps() throws Exception {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        openTill();
        com.ixsalia.member.MemberListActivity list = com.ixsalia.member.MemberChangeTest.openMemberList(main);
        com.ixsalia.member.create.VipCreateDialog create = com.ixsalia.member.MemberChangeTest.openCreate(list);
        com.ixsalia.member.MemberChangeTest.fill(create, "Dan", "13900000009", "20");
        com.ixsalia.member.MemberChangeTest.submit(create);
        SignedInDevice.pumpUntil(() -> backend.store().rows("t_bpartner_chargedoc", 1001, Long.MIN_VALUE, Long.MAX_VALUE).size() != 0);
        // She pays a sale of 5.50 from her balance.
        com.ixsalia.main.MemberPickTest.sell(main, "13900000009", true);
        // The day's cash: 5.00 of sales (tests a to d) and the top-up; the head, sales without the
        // member card plus top-ups, leaves out the 5.50 her top-up paid.
        Activity summary = open(CashSummaryActivity.class, "report-cash-summary-all");
        View figures = summary.getWindow().getDecorView();
        SignedInDevice.pumpUntil(() -> find(figures, "25.00") != null && find(figures, "5.50") != null);
        assertNotNull("the sales and the top-up", find(figures, "25.00"));
        assertNotNull("the member card", find(figures, "5.50"));
        assertEquals("25.00", ((TextView) summary.findViewById(R.id.sum_amount)).getText().toString());
        String[] shots = {"report-cash-summary-sales", "report-cash-summary-top-ups"};
        for (int type = 1; type <= 2; type++) {
            find(figures, summary.getString(type == 1 ? R.string.cashier_type_sales : R.string.cashier_type_top_ups)).performClick();
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            int chosen = type;
            SignedInDevice.pumpUntil(() -> (find(figures, "5.00") != null) == (chosen == 1) && (find(figures, "20.00") != null) == (chosen == 2));
            // The radios drawn as they stand (their check animation ended).
            figures.jumpDrawablesToCurrentState();
            StartProgram.write(StartProgram.draw(figures), "target/" + shots[type - 1] + ".png");
            // Sales leave the top-up out; top-ups show it alone.
            assertEquals(type == 1, find(figures, "5.00") != null);
            assertEquals(type == 2, find(figures, "20.00") != null);
        }
        assertNotNull(find(figures, summary.getString(com.ixsalia.db.R.string.charge_income)));
        // Top-ups are a member's: the customer radios show members, locked.
        assertTrue(((android.widget.RadioButton) summary.findViewById(R.id.client_type_member)).isChecked());
        for (int id : new int[]{R.id.client_type_all, R.id.client_type_member, R.id.client_type_none_member}) {
            assertTrue(!summary.findViewById(id).isEnabled());
        }
        find(figures, summary.getString(R.string.cashier_type_sales)).performClick();
        SignedInDevice.pump();
        assertTrue(summary.findViewById(R.id.client_type_all).isEnabled());

        // More › Shift since the login: the top-up in cash and her sale by the member card; its head
        // reads as the cash summary's, 20.00, and so does the Shift report's row of its handover.
        main.findViewById(R.id.llMore).performClick();
        SignedInDevice.pump();
        click(ShadowDialog.getLatestDialog(), main.getString(R.string.more_ll_pos_navigation_bar_shift));
        android.content.Intent next;
        do {
            next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        } while (!next.getComponent().getClassName().endsWith("ShiftActivity"));
        Activity shift = Robolectric.buildActivity(com.ixsalia.auth.ShiftActivity.class, next).setup().visible().get();
        SignedInDevice.pumpUntil(() -> find(shift.getWindow().getDecorView(), "5.50") != null);
        StartProgram.write(StartProgram.draw(shift.getWindow().getDecorView()), "target/shift-member-card.png");
        assertEquals("20.00", ((TextView) shift.findViewById(R.id.head_sum).findViewById(R.id.sum_amount)).getText().toString());
        shift.findViewById(R.id.shift).performClick();
        SignedInDevice.pumpUntil(shift::isFinishing);
        assertTrue(shift.isFinishing());
        ListView shifts = open(com.ixsalia.report.ui.ShiftReport.class, "report-shift-member-card").findViewById(com.ixsalia.db.R.id.body);
        SignedInDevice.pumpUntil(() -> shifts.getAdapter().getCount() == 2 && find(shifts, "20.00") != null);
        assertNotNull(find(shifts, "20.00"));

        // The sync queue report's type filter and its choices read in English.
        Activity queue = open(com.ixsalia.report.sync.OnlineSyncQueueReportActivity.class, "report-sync-queue");
        assertNotNull(find(queue.getWindow().getDecorView(), "All"));
        queue.findViewById(com.ixsalia.db.R.id.order_status_mode_l).performClick();
        SignedInDevice.pump();
        StartProgram.write(StartProgram.draw(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "target/report-sync-queue-types.png");
        choose(ShadowDialog.getLatestDialog(), "Orders");
        assertNotNull(find(queue.getWindow().getDecorView(), "Orders"));
    }

    /** The report's quick date range chosen from its dialog. */
    static void pickDate(Activity report, int range) {
        report.findViewById(com.ixsalia.db.R.id.date_fast_l).performClick();
        SignedInDevice.pump();
        choose(ShadowDialog.getLatestDialog(), report.getString(range));
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
    }

    static void sell(String... goods) throws Exception {
        for (String name : goods) {
            tapGoods(name);
        }
        Dialog settle = openSettlement();
        ((android.widget.CheckBox) settle.findViewById(R.id.cb_settlement_print)).setChecked(true);
        settle.findViewById(R.id.btn_settlement_reset_input).performClick();
        click(settle, "1");
        click(settle, "0");
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    /**
     * A sale paid by bank card (union pay): the card's first scan is refused as unpaid by the
     * back-end stand-in; the customer pays and the cashier retries.
     */
    static void sellByCard(String... goods) throws Exception {
        sellByCode(R.string.pos_pay_union, "624567890123456789", "report-card-refused", goods);
    }

    /** A sale paid by a code scanned from the customer's phone or card (the pay type's name, the code). */
    static void sellByCode(int payType, String code, String shot, String... goods) throws Exception {
        for (String name : goods) {
            tapGoods(name);
        }
        Dialog settle = openSettlement();
        ((android.widget.CheckBox) settle.findViewById(R.id.cb_settlement_print)).setChecked(true);
        click(settle, settle.getContext().getString(payType));
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        Dialog pay = ShadowDialog.getLatestDialog();
        scanCard(pay, code);
        StartProgram.write(StartProgram.draw(pay.getWindow().getDecorView()), "target/" + shot + ".png");
        assertTrue(pay.findViewById(R.id.ll_result).isShown());
        // The customer pays: the stand-in's payment of the order is marked paid.
        for (com.google.gson.JsonElement row : backend.store().rows("payments", 0, Long.MIN_VALUE, Long.MAX_VALUE)) {
            row.getAsJsonObject().addProperty("paid", true);
            backend.store().putRow("payments", row.getAsJsonObject());
        }
        pay.findViewById(R.id.btn_left).performClick();
        SignedInDevice.pump();
        scanCard(pay, code);
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    private static void scanCard(Dialog pay, String code) {
        for (char c : code.toCharArray()) {
            pay.dispatchKeyEvent(new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_0 + (c - '0'), 0));
        }
        pay.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
        for (int i = 0; i < 40; i++) {
            SignedInDevice.pump();
        }
    }

    /** Goods taken back in cash without an order: a long press on "Sale" turns the till to returns. */
    static void giveBack(String name) throws Exception {
        main.findViewById(com.ixsalia.meituan.R.id.title_l).performLongClick();
        SignedInDevice.pump();
        tapGoods(name);
        openSettlement().findViewById(R.id.btn_settlement_submit).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        main.findViewById(com.ixsalia.meituan.R.id.title_l).performLongClick();
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    static Activity open(Class<? extends Activity> screen, String shot) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().visible().get();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        StartProgram.printTexts(activity.getWindow().getDecorView());
        StartProgram.write(StartProgram.draw(activity.getWindow().getDecorView()), "target/" + shot + ".png");
        return activity;
    }

    static void tapGoods(String name) {
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        View cell = find(main.findViewById(R.id.recyclerView), name);
        assertNotNull(name, cell);
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        SignedInDevice.pump();
    }

    static Dialog openSettlement() {
        main.findViewById(R.id.rlSettle).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayQrDialog && dialog.isShowing());
        return dialog;
    }

    static void click(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        SignedInDevice.pump();
    }

    static String query(String sql, String... args) {
        try (Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * What the receipt printer got next, read until the line stays quiet. A connection stays open,
     * as a network printer keeps it (the program's driver reuses its channel); a new one is read
     * from as it comes.
     */
    static String received() throws Exception {
        printer.setSoTimeout(50);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int i = 0, quiet = 0; i < 200 && (bytes.size() == 0 || quiet < 10); i++) {
            SignedInDevice.pump();
            try {
                connection = printer.accept();
                connection.setSoTimeout(300);
            } catch (SocketTimeoutException none) {
                // no new connection
            }
            if (connection == null) {
                continue;
            }
            try {
                int n = connection.getInputStream().read(buf);
                if (n < 0) {
                    connection = null;
                    continue;
                }
                bytes.write(buf, 0, n);
                quiet = 0;
            } catch (SocketTimeoutException none) {
                quiet++;
            }
        }
        return new String(bytes.toByteArray(), "GB18030");
    }
}
