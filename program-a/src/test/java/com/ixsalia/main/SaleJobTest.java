package com.ixsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.print.PrinterUsage2;
import com.ixsalia.sapphire.R;
import com.ixsalia.start.SignedInDevice;
import java.io.FileOutputStream;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Selling from the main screen behind the licence check, as a cashier clicks it: goods put in the
 * cart, settled in cash with change (the sale's documents, the receipt on a network printer at
 * 127.0.0.1, the upload to the back-end stand-in), a WeChat barcode pay that the stand-in refuses
 * as unpaid, a WeChat sale paid (WeChat on its receipt and in the cash summary), hold and recall,
 * the reprint, the order list, a return without an order and the main screen's cash button, a
 * no-name good at a keyed price, a cash sale with Shop voucher on. Screens are written to target/sale-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaleJobTest {
    private static BackendServer backend;
    private static SignedInDevice.Printer printer;
    private static PosActivity main;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
        printer = new SignedInDevice.Printer();
    }

    /**
     * The main screen, signed in afresh for each test (Robolectric gives each test a new
     * application with empty preferences), and the shop's receipt printer.
     */
    @Before
    public void openTill() throws Exception {
        // The framework's clock (android.text.format.Time, which the order list's "today" reads)
        // starts at 0 under Robolectric: set to the wall clock, as a device's is.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        main = SignedInDevice.openMainScreen(backend);
        printer.savedFor(PrinterUsage2.RECEIPT);
        // what an earlier test printed and did not read is left behind
        printer.received("");
    }

    @AfterClass
    public static void closeTill() throws Exception {
        printer.close();
        SignedInDevice.stopBackEnd(backend);
    }

    @Test
    public void aTwoGoodsSettledInCashAreKeptPrintedAndUploaded() throws Exception {
        tapGoods("Mineral water 550ml");
        tapGoods("Green tea 500ml");
        Dialog settle = openSettlement();
        shot(settle, "sale-settle");
        settle.findViewById(R.id.btn_settlement_reset_input).performClick();
        click(settle, "1");
        click(settle, "0");
        assertEquals(settle.getContext().getString(R.string.pos_settlement_change) + com.ixsalia.util.ToastUtil.formatAmount(4.5),
                ((TextView) settle.findViewById(R.id.tv_settlement_tip)).getText().toString());
        ((android.widget.CheckBox) settle.findViewById(R.id.cb_settlement_print)).setChecked(true);
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        String receipt = printer.received();

        assertTrue(!settle.isShowing());
        assertTrue(receipt, receipt.contains("Corner Grocery") && receipt.contains("Mineral water 550ml")
                && receipt.contains("Green tea 500ml") && receipt.matches("(?s).*Change +4\\.50.*"));
        String orderNo = query("select sOrderNo from T_PRODUCTDOC_HEADER where fAmount = 5.5 and fReceived = 5.5");
        assertNotNull(orderNo);
        // The receipt's number is the sale's running number from the bill-number rule.
        String billNumber = query("select sSpareField1 from T_PRODUCTDOC where sOrderNo = ?", orderNo);
        assertTrue(receipt, billNumber.length() > 0 && receipt.contains(billNumber));
        assertEquals("2", query("select count(*) from T_PRODUCTDOC where sOrderNo = ? and nProductTransacType = 100001", orderNo));
        assertEquals("5.5", query("select fAccountAmount from T_ACCOUNTDOC where sText = ? and nAccountID = 10001", orderNo));
        SignedInDevice.pumpUntil(() -> backend.store().rows("t_productdoc", 1001, 0, Long.MAX_VALUE).size() >= 2);
        assertEquals(2, backend.store().rows("t_productdoc", 1001, 0, Long.MAX_VALUE).size());
        // The next touch on the main screen clears the finished sale from the cart.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertEquals(0, main.selectedAdapter.getProducts().size());
    }

    @Test
    public void bABarcodePayIsRefusedAsUnpaidByTheStandIn() throws Exception {
        tapGoods("Green tea 500ml");
        Dialog settle = openSettlement();
        click(settle, settle.getContext().getString(R.string.pos_paytype_wechat));
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        Dialog pay = ShadowDialog.getLatestDialog();
        // The scanner types the customer's payment code and Enter.
        for (char c : "134567890123456789".toCharArray()) {
            pay.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0'), 0));
        }
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        for (int i = 0; i < 40; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> pay.findViewById(R.id.ll_result).isShown());
        shot(pay, "sale-barcode-refused");

        assertTrue(pay.findViewById(R.id.ll_result).isShown());
        // The stand-in holds the order's payment of 3.50, unpaid.
        com.google.gson.JsonObject payment = backend.store().rows("payments", 0, Long.MIN_VALUE, Long.MAX_VALUE).get(0).getAsJsonObject();
        assertEquals(com.ixsalia.util.ToastUtil.formatAmount(3.5), payment.get("amount").getAsString());
        assertTrue(!payment.get("paid").getAsBoolean());
        assertTrue(settle.isShowing());
        assertEquals("0", query("select count(*) from T_PRODUCTDOC_HEADER where fAmount = 3.5"));
    }

    @Test
    public void cATwoLineOrderIsHeldAndRecalled() throws Exception {
        tapGoods("Mineral water 550ml");
        tapGoods("Green tea 500ml");
        View hold = main.findViewById(R.id.pending_order_button);
        assertTrue(hold != null && hold.isShown());
        shot(main.getWindow().getDecorView(), "sale-hold-cart");
        hold.performClick();
        SignedInDevice.pump();
        Dialog number = ShadowDialog.getLatestDialog();
        assertTrue(number instanceof com.ixsalia.ui.dialog.GradeInputDialog && number.isShowing());
        click(number, "1");
        click(number, "2");
        shot(number, "sale-hold-number");
        number.findViewById(R.id.sure).performClick();
        SignedInDevice.pump();

        assertEquals(0, main.selectedAdapter.getProducts().size());
        assertEquals("2", query("select count(*) from T_ORDER where sSpareField5 = '12' and sIsActive = 'Y'"));
        View held = main.findViewById(R.id.take_orders_button);
        SignedInDevice.pumpUntil(() -> held.isShown());
        assertTrue(held.isShown());
        held.performClick();
        for (int i = 0; i < 5; i++) {
            SignedInDevice.pump();
        }
        Dialog recall = ShadowDialog.getLatestDialog();
        assertTrue(recall instanceof com.ixsalia.pos.hold.HoldOrderDialog && recall.isShowing());
        shot(recall, "sale-hold-recall");
        assertEquals(1, ((android.widget.GridView) recall.findViewById(R.id.gv_hold_orders)).getAdapter().getCount());
        recall.findViewById(R.id.btn_hold_settle).performClick();
        for (int i = 0; i < 5; i++) {
            SignedInDevice.pump();
        }
        shot(main.getWindow().getDecorView(), "sale-hold-recalled");
        assertEquals(2, main.selectedAdapter.getProducts().size());
        assertEquals(5.5, main.selectedAdapter.getProducts().get(0).getAmount() + main.selectedAdapter.getProducts().get(1).getAmount(), 0.001);
    }

    /**
     * Two waters held as table 13: the held line's "Take one off" keeps a returned water in the held
     * order, shown as returned when the held orders open again; the order is then deleted.
     */
    @Test
    public void cBOneOfAHeldLineIsTakenOff() throws Exception {
        tapGoods("Mineral water 550ml");
        tapGoods("Mineral water 550ml");
        main.findViewById(R.id.pending_order_button).performClick();
        SignedInDevice.pump();
        Dialog number = ShadowDialog.getLatestDialog();
        click(number, "1");
        click(number, "3");
        number.findViewById(R.id.sure).performClick();
        SignedInDevice.pump();
        String held = "select count(*) from T_ORDER where sSpareField5 = '13' and sIsActive = 'Y'";
        assertEquals("1", query(held));
        Dialog recall = openHeld();
        View takeOne = SignedInDevice.find(recall.getWindow().getDecorView(), recall.getContext().getString(R.string.hold_take_one_off));
        assertTrue(takeOne.getHeight() >= 48 && takeOne.getWidth() >= 48);
        takeOne.performClick();
        SignedInDevice.pump();
        assertEquals("2", query(held));
        recall.findViewById(R.id.btn_hold_close).performClick();
        recall = openHeld();
        shot(recall, "sale-hold-take-one-off");
        View returned = SignedInDevice.find(recall.getWindow().getDecorView(), recall.getContext().getString(R.string.pos_retreat_food));
        assertTrue(returned != null && SignedInDevice.find((View) returned.getParent(), "X1") != null);
        recall.findViewById(R.id.btn_hold_delete).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        SignedInDevice.pump();
        assertEquals("0", query(held));
    }

    /** The held orders, table 13's picked. */
    private Dialog openHeld() {
        main.findViewById(R.id.take_orders_button).performClick();
        for (int i = 0; i < 5; i++) {
            SignedInDevice.pump();
        }
        Dialog held = ShadowDialog.getLatestDialog();
        SignedInDevice.choose(held, "Hold no. 13");
        return held;
    }

    /** The cash sale in the reprint list (main screen, More, reprint), and its receipt printed again. */
    @Test
    public void dTheSaleIsReprinted() throws Exception {
        main.rePrint();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        com.ixsalia.pos.ReprintActivity reprint = org.robolectric.Robolectric
                .buildActivity(com.ixsalia.pos.ReprintActivity.class, next).setup().visible().get();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        String orderNo = query("select sOrderNo from T_PRODUCTDOC_HEADER where fAmount = 5.5");
        android.widget.ListView list = reprint.findViewById(R.id.reprint_list);
        SignedInDevice.pumpUntil(() -> find(list, orderNo) != null);
        shot(reprint.getWindow().getDecorView(), "sale-reprint");
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(find(list, orderNo));
        // "Reprint last receipt": the sale's receipt again on the printer.
        reprint.findViewById(R.id.reprint_last).performClick();
        String again = printer.received();
        String billNumber = query("select sSpareField1 from T_PRODUCTDOC where sOrderNo = ?", orderNo);
        assertTrue(again, billNumber.length() > 0 && again.contains(billNumber) && again.contains("Green tea 500ml"));
        // The order's Details: a receipt header typed in prints above the receipt.
        list.getChildAt(0).findViewById(R.id.reprint_item_detail).performClick();
        SignedInDevice.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof com.ixsalia.pos.PrintDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog header = ShadowDialog.getLatestDialog();
        ((TextView) header.findViewById(R.id.reprint_company_name)).setText("Harbour Trading Ltd");
        ((TextView) header.findViewById(R.id.reprint_address)).setText("12 Quay Street");
        ((TextView) header.findViewById(R.id.reprint_reg_no)).setText("REG-20481");
        header.findViewById(R.id.reprint_confirm).performClick();
        String headed = printer.received();
        assertTrue(headed, headed.matches("(?s).*Harbour Trading Ltd.*12 Quay Street.*REG-20481.*" + billNumber + ".*Green tea 500ml.*"));
    }

    /**
     * The cash sale in the order list (main screen, Orders) and its details, which fetch the order's
     * rows from the back end first: they open with the sale's goods and payment, and "Return all"
     * takes the whole order back in cash (a return order, the goods back in stock, the cash out).
     */
    @Test
    public void eTheSaleIsReturnedFromTheOrderList() throws Exception {
        String orderNo = query("select sOrderNo from T_PRODUCTDOC_HEADER where fAmount = 5.5");
        main.findViewById(R.id.lMyOrder).performClick();
        android.app.Activity orders = next(main);
        SignedInDevice.pumpUntil(() -> find(orders.findViewById(com.ixsalia.db.R.id.body), orderNo) != null);
        shot(orders.getWindow().getDecorView(), "sale-orders");
        tap(orders.findViewById(com.ixsalia.db.R.id.body), orderNo);
        android.app.Activity details = next(orders);
        SignedInDevice.pumpUntil(() -> ((TextView) details.findViewById(R.id.order_details_payments)).getText().toString().contains("5.50")
                && find(details.findViewById(R.id.order_details_products), "Green tea 500ml") != null);
        shot(details.getWindow().getDecorView(), "sale-order-details");
        String payments = ((TextView) details.findViewById(R.id.order_details_payments)).getText().toString();
        assertTrue(payments, payments.contains("5.50"));
        assertNotNull(find(details.findViewById(R.id.order_details_products), "Green tea 500ml"));
        String stock = "select sum(nStockQty) from T_PRODUCT where sProductName in ('Mineral water 550ml', 'Green tea 500ml')";
        double stockBefore = Double.parseDouble(query(stock));

        details.findViewById(R.id.btnFullReturn).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.return_type) != null);
        Dialog ret = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(ret), ret.isShowing() && ret.findViewById(R.id.return_type) != null);
        shot(ret, "sale-order-return");
        assertEquals(5.5, Double.parseDouble(((TextView) ret.findViewById(R.id.amount_l).findViewById(R.id.amount)).getText().toString()), 0.001);
        ret.findViewById(R.id.sure).performClick();
        for (int i = 0; i < 40; i++) {
            SignedInDevice.pump();
        }
        String returned = "select sOrderNo from T_PRODUCTDOC_HEADER where sOrderNo like 'XSTH%' and fAmount = 5.5";
        SignedInDevice.pumpUntil(() -> query(returned) != null);
        String returnNo = query(returned);
        assertNotNull(returnNo);
        assertEquals("2", query("select count(*) from T_PRODUCTDOC where sOrderNo = ? and nProductTransacType = 100015 and nStcokDirection = 300001", returnNo));
        assertEquals("5.5", query("select sum(fAmount) from T_PRODUCTDOC where sOrderNo = ?", returnNo));
        assertEquals("-1", query("select nMoneyDirection from T_ACCOUNTDOC where sText = ? and nAccountID = 10001 and fAccountAmount = 5.5", returnNo));
        assertEquals(stockBefore + 2, Double.parseDouble(query(stock)), 0.001);
    }

    /** Goods taken back without an order: a long press on "Sale" turns the till to returns. */
    @Test
    public void fGoodsAreReturnedWithoutAnOrder() throws Exception {
        main.findViewById(com.ixsalia.meituan.R.id.title_l).performLongClick();
        SignedInDevice.pump();
        tapGoods("Green tea 500ml");
        shot(main.getWindow().getDecorView(), "sale-return-mode");
        Dialog settle = openSettlement();
        shot(settle, "sale-return-settle");
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        String returned = "select sOrderNo from T_PRODUCTDOC_HEADER where sOrderNo like 'XSTH%' and fAmount = 3.5";
        SignedInDevice.pumpUntil(() -> query(returned) != null);
        String returnNo = query(returned);
        assertNotNull(returnNo);
        assertEquals("3.5", query("select fAmount from T_PRODUCTDOC where sOrderNo = ?", returnNo));
        assertEquals("-1", query("select nMoneyDirection from T_ACCOUNTDOC where sText = ? and fAccountAmount = 3.5", returnNo));
    }

    /** The main screen's own cash button settles the cart at once (its payment methods setting on). */
    @Test
    public void gTheCashButtonSettlesAtOnce() throws Exception {
        com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().setShowCashOnPosMain(true);
        main.sendBroadcast(new android.content.Intent("CHANGE_POS_MAIN_PAYMENT_SHOW"));
        SignedInDevice.pump();
        tapGoods("Mineral water 550ml");
        tapGoods("Mineral water 550ml");
        View cash = main.findViewById(R.id.cash_settlement_button);
        shot(main.getWindow().getDecorView(), "sale-rapid");
        assertTrue(cash.isShown());
        cash.performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        String sale = "select sOrderNo from T_PRODUCTDOC_HEADER where fAmount = 4 and fReceived = 4";
        SignedInDevice.pumpUntil(() -> query(sale) != null);
        String orderNo = query(sale);
        assertNotNull(orderNo);
        assertEquals("1", query("select count(*) from T_PRODUCTDOC where sOrderNo = ? and nProductQty = 2", orderNo));
        assertEquals("1", query("select count(*) from T_ACCOUNTDOC where sText = ? and nAccountID = 10001 and fAccountAmount = 4", orderNo));
    }

    /**
     * Goods by a typed barcode and Enter, by a name search and by weight from a serial scale (a
     * stand-in thread writes weight lines to a device file, as a scale streams; switched on as the
     * scale settings do), settled in cash.
     */
    @Test
    public void hGoodsByBarcodeSearchAndScaleAreSettled() throws Exception {
        type("6900000000024");
        type("6900000000099");
        // A code that no good carries adds nothing.
        assertEquals(1, main.selectedAdapter.getProducts().size());
        type("noodles");
        shot(main.getWindow().getDecorView(), "sale-search");
        assertNotNull(find(main.findViewById(R.id.searchResult), "Instant noodles"));
        enter();
        assertEquals(2, main.selectedAdapter.getProducts().size());

        Thread scale = serialScale("sale-ttyScale", "01250");
        try {
            main.sendBroadcast(new android.content.Intent("CONNECT_SCALE"));
            TextView weight = main.findViewById(R.id.tv_weight);
            SignedInDevice.pumpUntil(() -> weight.getText().toString().contains("1.250"));
            // the till takes a weight once it has held still
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            tapGoods("Mineral water 550ml");
            shot(main.getWindow().getDecorView(), "sale-weighed");
        } finally {
            scale.interrupt();
            com.ixsalia.scale.NewScaleModel.INSTANCE.resetAll(0, "test");
        }
        Dialog settle = openSettlement();
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        String sale = "select sOrderNo from T_PRODUCTDOC_HEADER where fAmount = 10.5 and fReceived = 10.5";
        SignedInDevice.pumpUntil(() -> query(sale) != null);
        String orderNo = query(sale);
        assertNotNull(orderNo);
        assertEquals("3002:1.0:3.5 3003:1.0:4.5 3001:1.25:2.5", query("select group_concat(nProductID || ':' || nProductQty || ':' || fAmount, ' ') from "
                + "(select * from T_PRODUCTDOC where sOrderNo = ? and nProductTransacType = 100001 order by _id)", orderNo));
        assertEquals("10.5", query("select fAccountAmount from T_ACCOUNTDOC where sText = ? and nAccountID = 10001", orderNo));
    }

    /**
     * A serial scale stand-in: a thread writes the weight line to a device file under target/, as
     * a scale streams, and the scale settings switch it on (a read-only scale on that port).
     * Interrupting the thread switches the scale off.
     */
    public static Thread serialScale(String port, String line) throws Exception {
        java.io.File file = new java.io.File("target/" + port);
        new FileOutputStream(file).close();
        Thread scale = new Thread(() -> {
            try (FileOutputStream out = new FileOutputStream(file, true)) {
                while (!Thread.currentThread().isInterrupted()) {
                    out.write((line + "\n\r").getBytes("US-ASCII"));
                    Thread.sleep(30);
                }
            } catch (Exception stopped) {
                // the scale is switched off
            }
        });
        scale.start();
        com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().setScaleEntity(
                new com.ixsalia.db.entity.ScaleEntity(false, true, false, 2, file.getAbsolutePath()));
        return scale;
    }

    /**
     * No-name goods (the main screen's button): a price of the cashier's own keyed on the
     * window's number keys, confirmed, and the good settled in cash.
     */
    @Test
    public void iANoNameGoodIsSoldAtAKeyedPrice() throws Exception {
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        View noName = main.findViewById(R.id.tv_no_name_product);
        assertTrue(noName.isShown());
        noName.performClick();
        SignedInDevice.pump();
        android.widget.PopupWindow window = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window instanceof UnknownProductDialog && window.isShowing());
        View keys = window.getContentView();
        for (String key : new String[]{"1", "2", ".", "7", "5"}) {
            find(keys, key).performClick();
        }
        SignedInDevice.pump();
        shot(keys.getRootView(), "sale-no-name");
        assertEquals("12.75", ((TextView) keys.findViewById(R.id.etPrice)).getText().toString());
        assertNotNull(find(keys, main.getString(R.string.lqj_cancel)));
        find(keys, main.getString(R.string.pos_confirm)).performClick();
        SignedInDevice.pump();
        assertEquals(1, main.selectedAdapter.getProducts().size());
        assertEquals(main.getString(R.string.main_no_name), main.selectedAdapter.getProducts().get(0).getName());
        assertEquals(12.75, main.selectedAdapter.getProducts().get(0).getAmount(), 0.001);

        Dialog settle = openSettlement();
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        String sale = "select sOrderNo from T_PRODUCTDOC_HEADER where fAmount = 12.75 and fReceived = 12.75";
        SignedInDevice.pumpUntil(() -> query(sale) != null);
        String orderNo = query(sale);
        assertNotNull(orderNo);
        assertEquals("0:1.0:12.75", query("select group_concat(nProductID || ':' || nProductQty || ':' || fAmount, ' ') from "
                + "T_PRODUCTDOC where sOrderNo = ? and nProductTransacType = 100001", orderNo));
        assertEquals("12.75", query("select fAccountAmount from T_ACCOUNTDOC where sText = ? and nAccountID = 10001", orderNo));
    }

    /**
     * A sale paid by WeChat: the customer's code scanned, refused while the stand-in holds the
     * payment unpaid, taken once the customer has paid; the receipt, the sale's payment record and
     * the cash summary read WeChat, not Alipay.
     */
    @Test
    public void jAWeChatSaleReadsWeChatOnTheReceiptAndInTheCashSummary() throws Exception {
        tapGoods("Green tea 500ml");
        Dialog settle = openSettlement();
        ((android.widget.CheckBox) settle.findViewById(R.id.cb_settlement_print)).setChecked(true);
        click(settle, settle.getContext().getString(R.string.pos_paytype_wechat));
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        Dialog pay = ShadowDialog.getLatestDialog();
        scanPaymentCode(pay);
        SignedInDevice.pumpUntil(() -> pay.findViewById(R.id.ll_result).isShown());
        // The test's own call: the customer pays; the cashier retries and the code is scanned again.
        for (com.google.gson.JsonElement row : backend.store().rows("payments", 0, Long.MIN_VALUE, Long.MAX_VALUE)) {
            row.getAsJsonObject().addProperty("paid", true);
            backend.store().putRow("payments", row.getAsJsonObject());
        }
        pay.findViewById(R.id.btn_left).performClick();
        SignedInDevice.pump();
        scanPaymentCode(pay);
        String receipt = printer.received();
        assertTrue(!settle.isShowing());
        assertTrue(receipt, receipt.contains("Green tea 500ml") && receipt.contains("WeChat") && !receipt.contains("Alipay"));
        // The sale's payment under WeChat's pay type code (PayTypeSpecific: 10009 WeChat, 10007 Alipay).
        assertEquals("1", query("select count(*) from T_ACCOUNTDOC where nAccountID = 10009 and fAccountAmount = 3.5"));
        assertEquals("0", query("select count(*) from T_ACCOUNTDOC where nAccountID = 10007"));

        android.app.Activity summary = org.robolectric.Robolectric.buildActivity(com.ixsalia.report.ui.CashSummaryActivity.class).setup().visible().get();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.pumpUntil(() -> {
            View row = find(summary.getWindow().getDecorView(), summary.getString(R.string.pos_report_cashsummary_pay_wechat));
            return row != null && find((View) row.getParent().getParent(), "3.50") != null;
        });
        com.ixsalia.start.StartProgram.printTexts(summary.getWindow().getDecorView());
        shot(summary.getWindow().getDecorView(), "sale-wechat-cash-summary");
        View wechat = find(summary.getWindow().getDecorView(), summary.getString(R.string.pos_report_cashsummary_pay_wechat));
        assertNotNull(wechat);
        assertNotNull(find((View) wechat.getParent().getParent(), "3.50"));
        assertEquals(null, find(summary.getWindow().getDecorView(), summary.getString(R.string.pos_report_cashsummary_pay_alipay)));
    }

    /**
     * With Shop voucher on (Settings › Cashier › Payment methods, saved), two goods settle in cash:
     * the paid field cleared and short (the voucher offered for the rest), then 10 with change.
     * Switched off again and saved, the row reads off when the page opens anew, and Settle
     * offers no voucher.
     */
    @Test
    public void kTwoGoodsSettleInCashWithShopVoucherOn() throws Exception {
        String voucher = main.getString(R.string.pos_paytype_other_coupon_dp);
        com.ixsalia.pos.industry.setting.MainSetting setting = com.ixsalia.setting.SettingsSavesTest.openSettings(main);
        android.app.Activity types = com.ixsalia.setting.SettingsSavesTest.openRow(setting, R.id.paytype, "sale-pay-types");
        assertTrue(!switchedOn(types, voucher));
        tap(types.getWindow().getDecorView(), voucher);
        tap(types.getWindow().getDecorView(), types.getString(com.ixsalia.db.R.string.auth_submitButton));
        assertTrue(com.ixsalia.basic.RootApplication.getIxsaliaPreferenceManager().isCouponSelected());
        types = com.ixsalia.setting.SettingsSavesTest.openRow(setting, R.id.paytype, "sale-pay-types-on");
        assertTrue(switchedOn(types, voucher));
        types.finish();
        setting.finish();
        tapGoods("Mineral water 550ml");
        tapGoods("Green tea 500ml");
        tapGoods("Green tea 500ml");
        Dialog settle = openSettlement();
        assertNotNull(find(settle.findViewById(R.id.ll_settlement_pay_types), voucher));
        settle.findViewById(R.id.btn_settlement_reset_input).performClick();
        click(settle, "1");
        click(settle, "0");
        shot(settle, "sale-voucher-on");
        assertEquals(settle.getContext().getString(R.string.pos_settlement_change) + com.ixsalia.util.ToastUtil.formatAmount(1),
                ((TextView) settle.findViewById(R.id.tv_settlement_tip)).getText().toString());
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        String sale = "select sOrderNo from T_PRODUCTDOC_HEADER where fAmount = 9 and fReceived = 9";
        SignedInDevice.pumpUntil(() -> query(sale) != null);
        String orderNo = query(sale);
        assertNotNull(orderNo);
        assertEquals("10001:9.0", query("select group_concat(nAccountID || ':' || fAccountAmount) from T_ACCOUNTDOC where sText = ?", orderNo));

        setting = com.ixsalia.setting.SettingsSavesTest.openSettings(main);
        types = com.ixsalia.setting.SettingsSavesTest.openRow(setting, R.id.paytype, "sale-pay-types-off");
        tap(types.getWindow().getDecorView(), voucher);
        tap(types.getWindow().getDecorView(), types.getString(com.ixsalia.db.R.string.auth_submitButton));
        types = com.ixsalia.setting.SettingsSavesTest.openRow(setting, R.id.paytype, "sale-pay-types-off-again");
        assertTrue(!switchedOn(types, voucher));
        types.finish();
        setting.finish();
        tapGoods("Green tea 500ml");
        settle = openSettlement();
        shot(settle, "sale-voucher-off");
        assertEquals(null, find(settle.findViewById(R.id.ll_settlement_pay_types), voucher));
    }

    /**
     * A discount given in the settle dialog is charged, for the water and the tea (5.50): 10 % off
     * on the dialog's keypad in the discount field (first, with the cursor where the field leaves
     * it, 250 % off, refused) paid with 50 in cash; 20 % typed in the field paid by Shop voucher;
     * "Discounted amount due" 30 per cent in cash and 1.00 off by Shop voucher; 5.00 typed in the
     * Amount due row (first 6.00, a discount below 0, refused) in cash. Each reads alike in the
     * Amount due row, Paid, the change, the booked payment, the receipt and the order's details.
     */
    @Test
    public void lDiscountsGivenInTheSettleDialogAreCharged() throws Exception {
        String voucher = main.getString(R.string.pos_paytype_other_coupon_dp);
        String cash = main.getString(R.string.pos_report_transaction_pay_mode_cash);
        voucherOn(voucher);

        Dialog settle = openDiscountedSale(cash);
        android.widget.EditText field = settle.findViewById(R.id.et_settlement_discount);
        field.requestFocus();
        click(settle, "2");
        click(settle, "5");
        assertEquals("250.00", field.getText().toString());
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        assertEquals(main.getString(R.string.pos_pay_before_submit_null_check_toast3), ShadowToast.getTextOfLatestToast());
        assertTrue(settle.isShowing());
        field.setSelection(field.length());
        for (int i = 0; i < 6; i++) {
            click(settle, "\u2190");
        }
        click(settle, "1");
        click(settle, "0");
        click(settle, "50");
        finishDiscountedSale(settle, "sale-discount-keypad", "4.95", "0.55", "45.05", null);

        settle = openDiscountedSale(voucher);
        field = settle.findViewById(R.id.et_settlement_discount);
        field.requestFocus();
        field.setText("20");
        finishDiscountedSale(settle, "sale-discount-field-voucher", "4.40", "1.10", null, voucher);

        settle = openDiscountedSale(cash);
        Dialog discount = discountDialog(settle);
        ((TextView) discount.findViewById(R.id.et_discount_rate)).setText("30");
        discount.findViewById(R.id.btn_discount_confirm).performClick();
        assertEquals("3.85", ((TextView) settle.findViewById(R.id.tv_settlement_total)).getText().toString());
        click(settle, "50");
        finishDiscountedSale(settle, "sale-discount-per-cent", "3.85", "1.65", "46.15", null);

        settle = openDiscountedSale(voucher);
        discount = discountDialog(settle);
        ((TextView) discount.findViewById(R.id.et_discount_reduce_amount)).setText("1");
        discount.findViewById(R.id.btn_discount_confirm).performClick();
        finishDiscountedSale(settle, "sale-discount-amount-off", "4.50", "1.00", null, voucher);

        settle = openDiscountedSale(cash);
        TextView due = ((com.ixsalia.ui.view.RowLayoutView) settle.findViewById(R.id.rl_settlement_receivable)).getEditText();
        due.requestFocus();
        due.setText("6");
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        assertEquals(main.getString(com.ixsalia.db.R.string.pos_product_attribute_rule_value_error0_100), ShadowToast.getTextOfLatestToast());
        due.setText("5.00");
        click(settle, "50");
        finishDiscountedSale(settle, "sale-discount-amount-due", "5.00", "0.50", "45.00", null);
    }

    /**
     * An amount due typed in the Amount due row leaves the next sale whole, and a discount that lands
     * on half a cent books one amount. Noodles 12.60, jam 8.45 and yoghurt 3.95 are the shop's goods:
     * 3.50 typed in the row for the yoghurt, then the noodles and the jam (21.05) settle whole with no
     * discount; 20 typed in the row, Cancel, Settle again settles them whole too. 10 % typed in the
     * discount field on them (18.945) in cash and 30 % on the jam (5.915) by Shop voucher book the
     * amount due to the cent in the lines, the order list, the receipt's discount and the payment.
     */
    @Test
    public void mAfterAnAmountDueTypedTheNextSaleIsWholeAndHalfCentsAgree() throws Exception {
        String[][] goods = {{"3011", "Buckwheat noodles 500g", "12.6"}, {"3012", "Plum jam", "8.45"}, {"3013", "Mango yoghurt", "3.95"}};
        for (String[] item : goods) {
            backend.store().putGoods(com.google.gson.JsonParser.parseString("{'id': " + item[0] + ", 'shopId': 1001, 'name': '" + item[1]
                    + "', 'barcode': '69000000" + item[0] + "1', 'price': " + item[2] + ", 'cost': 1.0, 'stock': 50, 'type': 4001, 'updatedAt': "
                    + System.currentTimeMillis() + "}").getAsJsonObject());
        }
        main = SignedInDevice.openMainScreen(backend);
        String voucher = main.getString(R.string.pos_paytype_other_coupon_dp);
        String cash = main.getString(R.string.pos_report_transaction_pay_mode_cash);
        voucherOn(voucher);

        Dialog settle = openDiscountedSale(cash, "Mango yoghurt");
        TextView due = ((com.ixsalia.ui.view.RowLayoutView) settle.findViewById(R.id.rl_settlement_receivable)).getEditText();
        due.requestFocus();
        due.setText("3.50");
        finishDiscountedSale(settle, "sale-due-typed", "3.95", "3.50", "0.45", null, null);

        settle = openDiscountedSale(cash, "Buckwheat noodles 500g", "Plum jam");
        assertEquals("0.00", ((TextView) settle.findViewById(R.id.et_settlement_discount)).getText().toString());
        finishDiscountedSale(settle, "sale-after-due-typed", "21.05", "21.05", null, null, null);

        settle = openDiscountedSale(cash, "Buckwheat noodles 500g", "Plum jam");
        due.requestFocus();
        due.setText("20");
        settle.findViewById(R.id.btn_settlement_back).performClick();
        SignedInDevice.pump();
        assertTrue(!settle.isShowing());
        settle = openSettlement();
        finishDiscountedSale(settle, "sale-after-due-cancelled", "21.05", "21.05", null, null, null);

        settle = openDiscountedSale(cash, "Buckwheat noodles 500g", "Plum jam");
        android.widget.EditText field = settle.findViewById(R.id.et_settlement_discount);
        field.requestFocus();
        field.setText("10");
        finishDiscountedSale(settle, "sale-half-cent-cash", "21.05", "18.95", "2.10", null, null);

        settle = openDiscountedSale(voucher, "Plum jam");
        field.requestFocus();
        field.setText("30");
        finishDiscountedSale(settle, "sale-half-cent-voucher", "8.45", "5.92", "2.53", null, voucher);
    }

    /**
     * Tag printing on, and of tag printers only one that prints tags on receipt paper (none for the
     * settlement's tags): a cash sale settles and its receipt prints.
     */
    @Test
    public void nWithTagPrintingOnAndOnlyAReceiptTagPrinterTheReceiptPrints() throws Exception {
        try (SignedInDevice.Printer receiptTag = new SignedInDevice.Printer()) {
            com.ixsalia.print.usage.PrintUsageManager.getInstance(main).saveSelections(java.util.Arrays.asList(
                    new com.ixsalia.print.PrinterSelection(new com.ixsalia.print.model.type.net.NetPrinterInfo("127.0.0.1", printer.port()),
                            com.ixsalia.print.usage.PrinterUsageSelection.create(PrinterUsage2.RECEIPT)),
                    new com.ixsalia.print.PrinterSelection(new com.ixsalia.print.model.type.net.NetPrinterInfo("127.0.0.1", receiptTag.port()),
                            com.ixsalia.print.usage.PrinterUsageSelection.create(PrinterUsage2.RECEIPT_TAG))));
            com.ixsalia.print.DefaultPrintSettings settings = new com.ixsalia.print.DefaultPrintSettings(main);
            com.ixsalia.print.usage.tag.model.TagPrintSettings tag = settings.getTagSettings();
            tag.setPrintTag(true);
            settings.saveTagPrintSettings(tag);
            Dialog settle = openDiscountedSale(main.getString(R.string.pos_report_transaction_pay_mode_cash), "Mineral water 550ml");
            settle.findViewById(R.id.btn_settlement_submit).performClick();
            String receipt = printer.received("Mineral water 550ml");
            assertTrue(!settle.isShowing());
            assertTrue(receipt, receipt.contains("Corner Grocery"));
        }
    }

    /** Settings › Cashier › Payment methods: Shop voucher switched on (if it is off) and saved. */
    private static void voucherOn(String voucher) throws Exception {
        com.ixsalia.pos.industry.setting.MainSetting setting = com.ixsalia.setting.SettingsSavesTest.openSettings(main);
        android.app.Activity types = com.ixsalia.setting.SettingsSavesTest.openRow(setting, R.id.paytype, "sale-discount-pay-types");
        if (!switchedOn(types, voucher)) {
            tap(types.getWindow().getDecorView(), voucher);
        }
        tap(types.getWindow().getDecorView(), types.getString(com.ixsalia.db.R.string.auth_submitButton));
        types.finish();
        setting.finish();
    }

    /** The goods (the water and the tea, if none named) in the cart, Settle, the pay type, its receipt to be printed. */
    private static Dialog openDiscountedSale(String payType, String... goods) {
        for (String name : goods.length > 0 ? goods : new String[] {"Mineral water 550ml", "Green tea 500ml"}) {
            tapGoods(name);
        }
        Dialog settle = openSettlement();
        click(settle, payType);
        ((android.widget.CheckBox) settle.findViewById(R.id.cb_settlement_print)).setChecked(true);
        return settle;
    }

    /** "Discounted amount due" opens its dialog. */
    private static Dialog discountDialog(Dialog settle) {
        click(settle, settle.getContext().getString(R.string.pos_discount_receivable));
        Dialog discount = ShadowDialog.getLatestDialog();
        assertTrue(discount instanceof DiscountInputDialog && discount.isShowing());
        return discount;
    }

    /**
     * The Amount due row and Paid read the amount due (the change, if any, shown), Finish books it:
     * its payment (cash, or the pay type named), the receipt, and the order's details.
     */
    private static void finishDiscountedSale(Dialog settle, String shot, String due, String off, String change, String payType) throws Exception {
        finishDiscountedSale(settle, shot, "5.50", due, off, change, payType);
    }

    /**
     * As above for a sale of the given total (no discount line on the receipt where off is null);
     * the order's lines and its row in the order list come to the amount due as well.
     */
    private static void finishDiscountedSale(Dialog settle, String shot, String total, String due, String off, String change, String payType) throws Exception {
        shot(settle, shot);
        assertEquals(due, ((com.ixsalia.ui.view.RowLayoutView) settle.findViewById(R.id.rl_settlement_receivable)).getEditTextValue().toString());
        assertEquals(change == null ? due : "50", ((TextView) settle.findViewById(R.id.et_settlement_paid)).getText().toString());
        assertEquals(change == null ? "" : settle.getContext().getString(R.string.pos_settlement_change) + change,
                ((TextView) settle.findViewById(R.id.tv_settlement_tip)).getText().toString());
        settle.findViewById(R.id.btn_settlement_submit).performClick();
        String receipt = printer.received();
        assertTrue(!settle.isShowing());
        String name = payType == null ? settle.getContext().getString(R.string.pos_report_transaction_pay_mode_cash) : payType;
        assertTrue(receipt, receipt.matches("(?s).*" + (off == null ? "" : "Discount +" + off + ".*") + "Received +" + due + ".*" + name + " +" + due
                + (change == null ? "" : ".*Change +" + change) + ".*"));
        String orderNo = query("select sOrderNo from T_PRODUCTDOC_HEADER where abs(fAmount - ?) < 0.001 and abs(fReceived - ?) < 0.001 order by rowid desc", total, due);
        assertNotNull(orderNo);
        assertEquals(name + " " + Double.parseDouble(due), query("select group_concat(sAccountName || ' ' || fAccountAmount) from T_ACCOUNTDOC where sText = ?", orderNo));
        assertEquals(due, query("select printf('%.2f', sum(fAmount)) from T_PRODUCTDOC where sOrderNo = ?", orderNo));
        android.app.Activity list = org.robolectric.Robolectric.buildActivity(com.ixsalia.report.ui.TransactionReport.class).setup().visible().get();
        SignedInDevice.pumpUntil(() -> find(list.getWindow().getDecorView(), orderNo) != null);
        View row = find(list.getWindow().getDecorView(), orderNo);
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        assertEquals(due, ((TextView) row.findViewById(R.id.transaction_amount)).getText().toString());
        list.finish();
        android.app.Activity details = com.ixsalia.report.ReportsJobTest.openDetails(orderNo, shot + "-details");
        assertTrue(((TextView) details.findViewById(R.id.order_details_info)).getText().toString().endsWith(due));
        assertTrue(((TextView) details.findViewById(R.id.order_details_payments)).getText().toString().endsWith(due));
        details.finish();
        // The next touch on the main screen clears the finished sale from the cart.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
    }

    /** Whether the payment methods page's row of the pay type shows its switch on. */
    private static boolean switchedOn(android.app.Activity types, String name) {
        View row = find(types.getWindow().getDecorView(), name);
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (View) row.getParent();
        }
        return ((android.widget.Checkable) row.findViewById(com.ixsalia.db.R.id.selected)).isChecked();
    }

    /** The scanner types the customer's payment code and Enter. */
    private static void scanPaymentCode(Dialog pay) {
        for (char c : "134567890123456789".toCharArray()) {
            pay.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0'), 0));
        }
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        for (int i = 0; i < 40; i++) {
            SignedInDevice.pump();
        }
    }

    /** Text typed into the main screen's search field, then Enter. */
    private static void type(String text) {
        TextView search = main.findViewById(R.id.et_search_product_bottom);
        search.requestFocus();
        search.setText(text);
        enter();
    }

    /** Enter pressed on the main screen. */
    private static void enter() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        for (int i = 0; i < 5; i++) {
            SignedInDevice.pump();
        }
    }

    /** The activity that the shown one started, built and shown. */
    private static android.app.Activity next(android.app.Activity from) {
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        android.app.Activity next = org.robolectric.Robolectric.buildActivity(
                (Class<? extends android.app.Activity>) classOf(intent), intent).setup().visible().get();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        return next;
    }

    private static Class<?> classOf(android.content.Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A goods cell tapped on the main screen (the tap first reaches the screen, as a finger's does). */
    private static void tapGoods(String name) {
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        tap(main.findViewById(R.id.recyclerView), name);
    }

    /** The view that shows the text, or the nearest of its parents that takes a click, clicked. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        SignedInDevice.pump();
    }

    private static Dialog openSettlement() {
        main.findViewById(R.id.rlSettle).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayQrDialog && dialog.isShowing());
        return dialog;
    }

    private static void click(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        SignedInDevice.pump();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String query(String sql, String... args) {
        try (Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static void shot(Dialog dialog, String name) throws Exception {
        shot(dialog.getWindow().getDecorView(), name);
    }

    private static void shot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
