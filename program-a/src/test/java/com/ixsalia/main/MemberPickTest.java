/*
 * Drives the till's user interface under Robolectric to check member sales end to end. Each test
 * resets the database, starts a local backend, signs in, runs the post-login downloader and only
 * then builds the main screen. It then adds a member, scans goods, picks the member and settles
 * through the settle dialog. The money written to the order header, order lines, account rows and
 * member balance is read back by SQL. The public and package helpers (pick, sell, openOrder, next,
 * returnDialog, scan, savePointsRule) assume a signed-in main screen that has already been built
 * and pumped, and each one pumps the looper itself before returning.
 */
package com.ixsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.entity.CustomerVipEntity;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.main.settlement.PaidSecondTypeItem;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.member.model.PosMemberAddModel;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.report.ui.TransactionDetails;
import com.ixsalia.start.SignedInDevice;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Behind the licence check, a member of a discounted grade is found by mobile with the main
 * screen's member button and picked for a cart of two goods (the pick reads the goods' promotions,
 * which stopped it before); with member prices the sale is paid from the member's balance, which
 * the settlement lowers; in the VIP settings' discount mode the grade's 90 % prices the sale, the
 * card pays part of it and cash the rest. The member-price sale names a guide from the settle
 * dialog's staff phones (stored with its lines, printed on its receipt); the next sale, without a
 * member, opens on cash, and Member card only says where a member is picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberPickTest {

    /**
     * Member-price mode: the card pays the whole 5.50, a staff guide is chosen and printed, and a
     * member-less sale follows.
     */
    @Test
    public void aPickedMemberPaysFromTheBalance() throws Exception {
        pickAndSettle(false);
    }

    /**
     * Discount mode: the grade's 90 % brings the sale to 4.95, split between the member card and
     * cash.
     */
    @Test
    public void aPickedMemberIsPricedAtTheGradesDiscount() throws Exception {
        pickAndSettle(true);
    }

    /**
     * discountMode selects both the two VIP settings and the member's card and phone, so both
     * tests can run on the same database without their members or orders colliding.
     */
    private static void pickAndSettle(boolean discountMode) throws Exception {
        FreshDatabase.reset();
        // Try-with-resources closes the printer and then the backend, even when an assertion
        // fails.
        try (BackendServer backend = BackendServer.start(); SignedInDevice.Printer printer = new SignedInDevice.Printer()) {
            Intent next = SignedInDevice.signIn(backend);
            // The downloader must finish before the main screen is built; waitForStart hands back
            // the intent that starts it.
            Activity downloader = Robolectric.buildActivity(PosDownloaderAfterLogin.class, next).setup().visible().get();
            next = SignedInDevice.waitForStart(downloader);
            // Registers the printer for receipts, so printer.received() at the end can read the
            // receipt of the member-price sale.
            printer.savedFor(com.ixsalia.print.PrinterUsage2.RECEIPT);
            // The shop's VIP settings: discount mode with member grades, or member prices; a grade "Gold" at 90 %.
            PosSettings.getInstance().setMemberDiscountOpen(discountMode);
            // Both switches follow discountMode, so member-price mode has discount and card levels
            // both off.
            PosSettings.getInstance().setCardLevelEnabled(discountMode);
            // The grade row's _id 26001 is the levelNumber given to the member below. "insert or
            // replace" lets the second test write the same row again without a key conflict.
            IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().execSQL("insert or replace into T_STRING"
                    + " (_id, nShopID, nFieldType, nSpareField1, fSpareField1, sFieldValue, sFieldName, sIsActive)"
                    + " values (26001, 1001, 26, 1, 0, '90', 'Gold', 'Y')");
            PosActivity main = Robolectric.buildActivity(PosActivity.class, next).setup().visible().get();
            // Fifty pumps give the main screen's start-up work time to settle before a member is
            // added.
            for (int i = 0; i < 50; i++) {
                SignedInDevice.pump();
            }
            CustomerVipEntity vip = new CustomerVipEntity();
            // The two tests share the shop's database: each picks its own member.
            String phone = discountMode ? "13900000002" : "13900000001";
            // Card and phone differ per mode: 8001 / 13900000001 for member prices, 8002 /
            // 13900000002 for discount mode.
            vip.card = discountMode ? "8002" : "8001";
            vip.name = "Ann";
            vip.phone = phone;
            vip.levelNumber = 26001;
            vip.levelName = "Gold";
            vip.discount = 90;
            // A balance of 100 is the base from which the card's payment is subtracted at the last
            // balance assertion.
            vip.balance = 100;
            PosMemberAddModel add = new PosMemberAddModel(main);
            assertTrue(add.addMember(vip, "0", "0", "0", "", "", ""));
            add.close();

            // Two scans fill the cart with two goods before the member is picked, so the pick has
            // to handle goods that are already in the cart.
            scan(main, "6900000000024");
            scan(main, "6900000000017");
            pick(main, phone);
            MemberChangeTest.shot(main, discountMode ? "member-pick-discount" : "member-pick");
            assertEquals(2, main.selectedAdapter.getProducts().size());
            // The member bar shows the picked member: mobile, balance and points.
            assertTrue(main.findViewById(com.ixsalia.sapphire.R.id.vip_phone_value).isShown());
            // The bar groups the mobile 3-4-4: 13900000001 is expected as 139-0000-0001.
            assertEquals(phone.replaceFirst("(...)(....)(....)", "$1-$2-$3"), ((TextView) main.findViewById(com.ixsalia.sapphire.R.id.vip_phone_value)).getText().toString());
            assertTrue(((TextView) main.findViewById(com.ixsalia.sapphire.R.id.vip_balance_value)).getText().toString().contains("100"));
            assertTrue(((TextView) main.findViewById(com.ixsalia.sapphire.R.id.vip_points_value)).getText().toString().contains("0"));
            android.view.View bar = main.findViewById(com.ixsalia.sapphire.R.id.vip_info);
            assertTrue("the bar names its figures", SignedInDevice.find(bar, "Balance") != null && SignedInDevice.find(bar, "Points") != null);
            // In discount mode the till names the grade's discount: "Gold 10% discount 0.55".
            assertTrue(!discountMode || SignedInDevice.find(main.findViewById(com.ixsalia.sapphire.R.id.rlSettle), "Gold 10% discount 0.55") != null);

            // The settlement: the grade's 90 % on 5.50 is 4.95 in discount mode; member prices keep 5.50.
            main.findViewById(com.ixsalia.sapphire.R.id.rlSettle).performClick();
            // Ten pumps let the settle dialog open before it is fetched as the latest dialog.
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            Dialog settle = ShadowDialog.getLatestDialog();
            // 5.50 × 0.90 = 4.95 in discount mode; with member prices the total stays 5.50.
            assertEquals(discountMode ? "4.95" : "5.50", ((TextView) settle.findViewById(com.ixsalia.sapphire.R.id.tv_settlement_total)).getText().toString());
            ViewGroup types = settle.findViewById(com.ixsalia.sapphire.R.id.ll_settlement_pay_types);
            // The member's balance pays: the vip pay type (the paid field takes the amount due).
            for (int i = 0; i < types.getChildCount(); i++) {
                // Each pay-type child is cast to TextView, and the one whose text matches the vip
                // pay-type string is clicked.
                if (settle.getContext().getString(com.ixsalia.sapphire.R.string.pos_paytype_vip).contentEquals(((TextView) types.getChildAt(i)).getText())) {
                    types.getChildAt(i).performClick();
                }
            }
            SignedInDevice.pump();
            // With the grade's discount the card pays 3.00 of 4.95 and cash, chosen as the second type, the rest.
            double card = discountMode ? 3 : 5.5;
            double cash = discountMode ? 1.95 : 0;
            if (discountMode) {
                ((TextView) settle.findViewById(com.ixsalia.sapphire.R.id.et_settlement_paid)).setText("3.00");
                settle.findViewById(com.ixsalia.sapphire.R.id.tv_settlement_second_pay_type).performClick();
                SignedInDevice.pump();
                // The second pay type's choices open as a new dialog whose ListView has the id
                // body. Its items are PaidSecondTypeItem entries.
                ListView second = ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.body);
                for (int i = 0; i < second.getCount(); i++) {
                    // The cash entry is found by its dialog text, not by its position, so changes
                    // to the list order do not matter.
                    if (settle.getContext().getString(com.ixsalia.sapphire.R.string.pos_report_transaction_pay_mode_cash)
                            .contentEquals(((PaidSecondTypeItem) second.getItemAtPosition(i)).getTextOfDialogItem())) {
                        shadowOf(second).performItemClick(i);
                    }
                }
                SignedInDevice.pump();
            } else {
                // The guide row lists the shop's staff by phone: the owner picked by mistake, then the cashier.
                TextView guide = settle.findViewById(com.ixsalia.sapphire.R.id.tv_settlement_phone_value);
                // The guide row opens a chooser dialog, captured in a screenshot before anything
                // is chosen.
                guide.performClick();
                SignedInDevice.pump();
                MemberChangeTest.shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "member-pay-guides");
                SignedInDevice.choose(ShadowDialog.getLatestDialog(), SignedInDevice.PHONE);
                // Opening the chooser again and choosing the cashier's phone replaces the first
                // choice. The field must then show only 13800000011.
                guide.performClick();
                SignedInDevice.pump();
                SignedInDevice.choose(ShadowDialog.getLatestDialog(), "13800000011");
                assertEquals("13800000011", guide.getText().toString());
                ((android.widget.CheckBox) settle.findViewById(com.ixsalia.sapphire.R.id.cb_settlement_print)).setChecked(true);
            }
            // The dialog is captured just before submit, after the guide or the second pay type
            // has been set.
            MemberChangeTest.shot(settle.getWindow().getDecorView(), discountMode ? "member-discount" : "member-pay");
            // Submitting starts the settlement in the background, so its results are read only
            // after the order row appears.
            settle.findViewById(com.ixsalia.sapphire.R.id.btn_settlement_submit).performClick();
            // The settlement runs in the background: wait for its order, up to 20 s.
            String order = "select sOrderNo from T_PRODUCTDOC_HEADER where sBPartnerMobile = '" + phone + "'";
            // The header is found by the member's mobile, which is unique per mode. Waiting for it
            // ends once the settlement has written its order.
            SignedInDevice.pumpUntil(() -> MemberChangeTest.query(order) != null);
            // Extra pumps give the work that follows the order row, such as the account rows and
            // the balance, time to finish before the reads.
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            // The sale is written at its price, its lines add up to it, the card and cash pay their parts
            // and the member's balance is lowered by the card's part.
            String orderNo = MemberChangeTest.query(order);
            // due is 4.95 or 5.50. Both fReceived and the lines' summed fAmount must equal it,
            // within 0.001.
            double due = card + cash;
            assertEquals(due, Double.parseDouble(MemberChangeTest.query("select fReceived from T_PRODUCTDOC_HEADER where sOrderNo = '" + orderNo + "'")), 0.001);
            assertEquals(due, Double.parseDouble(MemberChangeTest.query("select sum(fAmount) from T_PRODUCTDOC where sOrderNo = '" + orderNo + "'")), 0.001);
            // The card's share is summed from the rows with account id 10006 that are tagged with
            // this order number.
            assertEquals(card, Double.parseDouble(MemberChangeTest.query("select sum(fAccountAmount) from T_ACCOUNTDOC where nAccountID = 10006 and sText = '" + orderNo + "'")), 0.001);
            // SQLite's total() returns 0.0 when no rows match, where sum() would return NULL. This
            // lets the member-price case, which has no cash row, parse as 0.
            assertEquals(cash, Double.parseDouble(MemberChangeTest.query("select total(fAccountAmount) from T_ACCOUNTDOC where nAccountID = 10001 and sText = '" + orderNo + "'")), 0.001);
            // The member's stored amount must drop by the card's share: 100 − 3 = 97, or 100 − 5.5
            // = 94.5.
            assertEquals(100 - card, Double.parseDouble(MemberChangeTest.query("select fAmount from t_bpartner where sContactMobilePhone = '" + phone + "'")), 0.001);
            if (!discountMode) {
                String receipt = printer.received();
                // (?s) lets . match line breaks, so "Guide", spaces and the phone can appear
                // anywhere in the multi-line receipt.
                assertTrue(receipt, receipt.matches("(?s).*Guide +13800000011.*"));
                // Each sale line stores the guide in sSpareField5 as the staff user's _id.
                // distinct collapses identical values across the lines to a single value.
                assertEquals(MemberChangeTest.query("select _id from t_user where sUserPhone = '13800000011'"),
                        MemberChangeTest.query("select distinct sSpareField5 from T_PRODUCTDOC where sOrderNo = '" + orderNo + "'"));
                // Only the member-price run goes on to a member-less sale, on the same main screen
                // after the settled cart.
                sellWithoutMember(main);
            }
        }
    }

    /** Two goods settled with no member: cash is the pay type, Member card shows its toast, cash is booked. */
    private static void sellWithoutMember(PosActivity main) throws Exception {
        // A cancelled touch is dispatched to the main screen before the next cart is scanned.
        main.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, 0, 0, 0));
        scan(main, "6900000000024");
        scan(main, "6900000000017");
        main.findViewById(com.ixsalia.sapphire.R.id.rlSettle).performClick();
        SignedInDevice.pump();
        Dialog settle = ShadowDialog.getLatestDialog();
        // The new sale's guide field is empty, so the guide chosen for the last sale did not carry
        // over.
        assertEquals("", ((TextView) settle.findViewById(com.ixsalia.sapphire.R.id.tv_settlement_phone_value)).getText().toString());
        android.view.View root = settle.getWindow().getDecorView();
        android.view.View cash = SignedInDevice.find(root, main.getString(com.ixsalia.sapphire.R.string.pos_report_transaction_pay_mode_cash));
        android.view.View memberCard = SignedInDevice.find(root, main.getString(com.ixsalia.sapphire.R.string.pos_paytype_vip));
        // With no member picked, cash is the selected pay type and Member card is not.
        assertTrue(cash.isSelected() && !memberCard.isSelected());
        memberCard.performClick();
        SignedInDevice.pump();
        // Tapping Member card without a member only shows the toast asking for a member to be
        // picked. The selection after it is unchanged.
        assertEquals(main.getString(com.ixsalia.sapphire.R.string.pos_return_to_cash_register_home_select_members),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(cash.isSelected() && !memberCard.isSelected());
        // The tap emptied the paid field: 10 keyed in cash.
        SignedInDevice.find(root, "1").performClick();
        SignedInDevice.find(root, "0").performClick();
        SignedInDevice.pump();
        assertEquals("10", ((TextView) settle.findViewById(com.ixsalia.sapphire.R.id.et_settlement_paid)).getText().toString());
        MemberChangeTest.shot(root, "member-none-settle");
        // Cash rows of exactly 5.5 are counted before submit. The wait below ends when that count
        // changes.
        String cashSales = "select count(*) from T_ACCOUNTDOC where nAccountID = 10001 and fAccountAmount = 5.5";
        String before = MemberChangeTest.query(cashSales);
        String cardSales = "select count(*) from T_ACCOUNTDOC where nAccountID = 10006";
        // The card-row count is taken before submit so the last assertion can prove that this sale
        // booked nothing to the member card.
        String cards = MemberChangeTest.query(cardSales);
        settle.findViewById(com.ixsalia.sapphire.R.id.btn_settlement_submit).performClick();
        SignedInDevice.pumpUntil("the cash sale", () -> !before.equals(MemberChangeTest.query(cashSales)));
        assertEquals(cards, MemberChangeTest.query(cardSales));
    }

    /** The member button, the member found by mobile and picked. */
    public static void pick(PosActivity main, String phone) {
        // vip_l is the main screen's member button. It opens the pick dialog, which is then
        // fetched as the latest dialog.
        main.vip_l.performClick();
        SignedInDevice.pump();
        Dialog pick = ShadowDialog.getLatestDialog();
        ((TextView) pick.findViewById(com.ixsalia.sapphire.R.id.vip_select_search)).setText(phone);
        // The search runs on the typed mobile. Pumping and then waiting for exactly one row lets
        // the search finish, and the phone has to match a single member.
        pick.findViewById(com.ixsalia.sapphire.R.id.vip_select_search_btn).performClick();
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        ListView found = pick.findViewById(com.ixsalia.sapphire.R.id.vip_select_list);
        SignedInDevice.pumpUntil(() -> found.getCount() == 1);
        assertEquals(1, found.getCount());
        // Clicking the only row picks that member. The pumps after it let the main screen show the
        // member bar.
        shadowOf(found).performItemClick(0);
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
    }

    /**
     * Settle without a member offers no points deduction; with a member of 50 points, Points
     * deduction opens its dialog, its keys take 2 points (2.00), and the sale is saved with them.
     */
    @Test
    public void aPickedMembersPointsTakeMoneyOffTheSale() throws Exception {
        // Same set-up as pickAndSettle but without a printer, and the member has 50 points and no
        // grade or balance.
        FreshDatabase.reset();
        try (BackendServer backend = BackendServer.start()) {
            Intent next = SignedInDevice.signIn(backend);
            Activity downloader = Robolectric.buildActivity(PosDownloaderAfterLogin.class, next).setup().visible().get();
            next = SignedInDevice.waitForStart(downloader);
            PosActivity main = Robolectric.buildActivity(PosActivity.class, next).setup().visible().get();
            for (int i = 0; i < 50; i++) {
                SignedInDevice.pump();
            }
            CustomerVipEntity vip = new CustomerVipEntity();
            vip.card = "8003";
            vip.name = "Bo";
            vip.phone = "13900000003";
            vip.point = 50;
            PosMemberAddModel add = new PosMemberAddModel(main);
            assertTrue(add.addMember(vip, "0", "0", "0", "", "", ""));
            add.close();
            scan(main, "6900000000024");
            scan(main, "6900000000017");
            main.findViewById(com.ixsalia.sapphire.R.id.rlSettle).performClick();
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            Dialog settle = ShadowDialog.getLatestDialog();
            // Before any member is picked, the points row in the settle dialog is hidden. Back
            // closes the dialog so the member can be picked.
            assertTrue(!settle.findViewById(com.ixsalia.sapphire.R.id.tv_settlement_vip_point).isShown());
            settle.findViewById(com.ixsalia.sapphire.R.id.btn_settlement_back).performClick();
            SignedInDevice.pump();

            // The cart scanned above stays in place while the member is picked, and settling again
            // opens a new dialog.
            pick(main, vip.phone);
            main.findViewById(com.ixsalia.sapphire.R.id.rlSettle).performClick();
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            Dialog withMember = ShadowDialog.getLatestDialog();
            android.view.View points = withMember.findViewById(com.ixsalia.sapphire.R.id.tv_settlement_vip_point);
            assertTrue(points.isShown());
            points.performClick();
            SignedInDevice.pump();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The dialog's toString becomes the failure message, so a wrong dialog type is named
            // in the report.
            assertTrue(String.valueOf(dialog), dialog instanceof VipPointsDialog && dialog.isShowing());
            android.widget.EditText pointsEdit = dialog.findViewById(com.ixsalia.sapphire.R.id.et_vip_points);
            // The points field's 0.00 deleted and 2 keyed.
            int delete = com.ixsalia.infrastructure.R.id.delete;
            // Four delete presses clear the four characters of "0.00". The key two then leaves
            // "2".
            for (int id : new int[]{delete, delete, delete, delete, com.ixsalia.infrastructure.R.id.two}) {
                dialog.findViewById(id).performClick();
            }
            SignedInDevice.pump();
            MemberChangeTest.shot(dialog.getWindow().getDecorView(), "member-points-dialog");
            assertEquals("2", pointsEdit.getText().toString());
            // Two points give a deduction of 2.00, read from et_deduction_amount.
            assertEquals(2.0, Double.parseDouble(((TextView) dialog.findViewById(com.ixsalia.sapphire.R.id.et_deduction_amount)).getText().toString()), 0.001);
            dialog.findViewById(com.ixsalia.meituan.R.id.btn_save).performClick();
            SignedInDevice.pump();
            // Saving has to close the points dialog and return to the settle dialog, which is then
            // submitted.
            assertTrue(!dialog.isShowing());
            MemberChangeTest.shot(withMember.getWindow().getDecorView(), "member-points-settle");
            withMember.findViewById(com.ixsalia.sapphire.R.id.btn_settlement_submit).performClick();
            // The deduction is stored as an order line named by the points-deduction product
            // string. Its fAmount is −2.00, taking the two points off the sale.
            String line = "select fAmount from T_PRODUCTDOC where sProductName = '"
                    + main.getString(com.ixsalia.sapphire.R.string.pos_activity_settlement_points_deduction_productname) + "'";
            SignedInDevice.pumpUntil(() -> MemberChangeTest.query(line) != null);
            assertEquals(-2.0, Double.parseDouble(MemberChangeTest.query(line)), 0.001);
        }
    }


    /**
     * Members › settings › Points: paying with points on, one point paying 0.50, members earning
     * one point per 0.50 spent, saved.
     */
    static void savePointsRule(PosActivity main) throws Exception {
        // Opens Settings, then the member settings row, through the settings test's helpers, and
        // captures the screen as member-points-rule.
        Activity rule = com.ixsalia.setting.SettingsSavesTest.openRow(com.ixsalia.setting.SettingsSavesTest.openSettings(main),
                com.ixsalia.sapphire.R.id.setting_member_setting, "member-points-rule");
        // The right-hand control of the points-cash-credit row and of the credit-points row is
        // clicked once each.
        rule.findViewById(com.ixsalia.sapphire.R.id.layout_points_cash_credit).findViewById(com.ixsalia.sapphire.R.id.item_layout_cb_right).performClick();
        rule.findViewById(com.ixsalia.sapphire.R.id.layout_points_credit_points).findViewById(com.ixsalia.sapphire.R.id.item_layout_cb_right).performClick();
        ((TextView) rule.findViewById(com.ixsalia.sapphire.R.id.et_money_per_point)).setText("0.5");
        ((TextView) rule.findViewById(com.ixsalia.sapphire.R.id.et_points_per_money)).setText("0.5");
        SignedInDevice.pump();
        MemberChangeTest.shot(rule.getWindow().getDecorView(), "member-points-rule-set");
        // Leaving the screen asks for confirmation. Clicking confirm saves, and the wait ends once
        // PosSettings reports member points as enabled.
        rule.onBackPressed();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.confirm).performClick();
        SignedInDevice.pumpUntil("the rule saved", () -> PosSettings.getInstance().isMemberPointsEnabled());
    }

    /** Sells green tea and water to the member, by her balance or in cash; the sale's number. */
    public static String sell(PosActivity main, String phone, boolean card) {
        // The count leaves out order numbers beginning XSTH. It is the baseline the wait compares
        // with, so the call returns only after one more matching sale.
        String orders = "select count(*) from T_PRODUCTDOC_HEADER where sBPartnerMobile = '" + phone + "' and sOrderNo not like 'XSTH%'";
        int before = Integer.parseInt(MemberChangeTest.query(orders));
        scan(main, "6900000000024");
        scan(main, "6900000000017");
        pick(main, phone);
        main.findViewById(com.ixsalia.sapphire.R.id.rlSettle).performClick();
        SignedInDevice.pump();
        Dialog settle = ShadowDialog.getLatestDialog();
        // With card false, no pay type is clicked, and the settle dialog submits with its default
        // selection.
        if (card) {
            SignedInDevice.find(settle.findViewById(com.ixsalia.sapphire.R.id.ll_settlement_pay_types), main.getString(com.ixsalia.sapphire.R.string.pos_paytype_vip)).performClick();
            SignedInDevice.pump();
        }
        settle.findViewById(com.ixsalia.sapphire.R.id.btn_settlement_submit).performClick();
        SignedInDevice.pumpUntil("the sale", () -> Integer.parseInt(MemberChangeTest.query(orders)) == before + 1);
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        // Orders by _id descending, so the newest header for this mobile comes first.
        return MemberChangeTest.query("select sOrderNo from T_PRODUCTDOC_HEADER where sBPartnerMobile = '" + phone + "' order by _id desc");
    }

    /** Orders (main screen) › the order: its details, with its goods shown. */
    public static TransactionDetails openOrder(PosActivity main, String orderNo, String shot) throws Exception {
        // Sets Robolectric's system clock to the host's wall-clock time before the orders screen
        // opens.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        main.findViewById(com.ixsalia.sapphire.R.id.lMyOrder).performClick();
        Activity orders = next(main, "TransactionReport");
        SignedInDevice.pumpUntil("the sale listed", () -> SignedInDevice.find(orders.findViewById(com.ixsalia.db.R.id.body), orderNo) != null);
        View row = SignedInDevice.find(orders.findViewById(com.ixsalia.db.R.id.body), orderNo);
        // The found view carries the order number, but the click listener sits on an ancestor. The
        // loop climbs parents until it finds one that has a listener.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The details screen is started from the orders screen, so its intent is read from that
        // activity. The orders screen is finished after the goods show.
        TransactionDetails details = (TransactionDetails) next(orders, "TransactionDetails");
        SignedInDevice.pumpUntil("the order's goods", () -> SignedInDevice.find(details.findViewById(com.ixsalia.sapphire.R.id.order_details_products), "Green tea 500ml") != null);
        MemberChangeTest.shot(details, shot);
        orders.finish();
        return details;
    }

    /**
     * Pumps, then drains the activities started from the given activity until one whose class name
     * ends with the given screen name. It builds that class from the intent and returns it visible
     * after 20 pumps. A missing class is turned into an AssertionError so the test fails.
     */
    static Activity next(Activity from, String screen) {
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().endsWith(screen));
        try {
            Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().visible().get();
            for (int i = 0; i < 20; i++) {
                SignedInDevice.pump();
            }
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The order details' return dialog, once it shows. */
    public static Dialog returnDialog(String shot) throws Exception {
        // The dialog must be showing, hold the sure view and have a laid-out width above 0, so the
        // drawn picture is not empty.
        SignedInDevice.pumpUntil("the return dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.sure) != null && ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth() > 0);
        Dialog ret = ShadowDialog.getLatestDialog();
        // Draws the dialog's decor view and writes it to target/<shot>.png before returning the
        // dialog.
        com.ixsalia.start.StartProgram.write(com.ixsalia.start.StartProgram.draw(ret.getWindow().getDecorView()), "target/" + shot + ".png");
        return ret;
    }

    /**
     * Types a barcode into the bottom search field and presses Enter as a key down and a key up on
     * the main screen. The ten pumps give the product lookup time to add the item to the cart.
     */
    public static void scan(PosActivity main, String barcode) {
        TextView field = main.findViewById(com.ixsalia.sapphire.R.id.et_search_product_bottom);
        field.requestFocus();
        field.setText(barcode);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
    }
}
