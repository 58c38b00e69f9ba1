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
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A member's sale returned from Orders: her balance and points given back, the member on the return, her Doc's rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberReturnTest {
    /**
     * One back end for the class: an upload that an earlier test's till still sends reaches it,
     * where a closed one would refuse it and put the next test's till offline.
     */
    private static BackendServer backend;

    /**
     * Her Doc's rows, latest first (paid, balance before and after, principal change, principal,
     * points): the deletion, the third sale, the second sale's line return, the first sale's Return
     * all, the second sale, the first sale, the top-up.
     */
    static final String ROWS = "+5.5 8.60 14.10 5.5 14.1 -11\n-5.5 14.10 8.60 -5.5 8.6 11\n+3.5 10.60 14.10 3.5 14.1 -7\n+5.5 5.10 10.60 5.5 10.6 -11\n"
            + "-5.5 10.60 5.10 -5.5 5.1 11\n-5.5 16.10 10.60 -5.5 10.6 11\n+16.1 0.00 16.10 16.1 16.1 0\n";

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackEnd() {
        backend.close();
    }

    /**
     * Members › settings › Points: paying with points on, one point paying 0.50 ("Amount paid by one
     * point"), members earning one point per 0.50 spent, saved. A member's cash sale of two goods (5.50)
     * earns him 11 points, which the member bar shows when he is picked again; at that sale Points
     * deduction (first saved with its points field emptied, which it refuses) takes 4 of them for
     * 2.00, and the rest paid in cash earns points by the same rule.
     */
    @Test
    public void aMembersSaleEarnsPointsByTheSavedRuleAndPointsDeductionTakesThem() throws Exception {
        FreshDatabase.reset();
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MemberPickTest.savePointsRule(main);
        String phone = "13900000004";
        MemberChangeTest.addMember(main, "Di", phone);
        String points = "select cast(fPoints as int) from t_bpartner where sContactMobilePhone = '" + phone + "'";
        String orders = "select count(*) from T_PRODUCTDOC_HEADER where sBPartnerMobile = '" + phone + "'";

        MemberPickTest.scan(main, "6900000000024");
        MemberPickTest.scan(main, "6900000000017");
        MemberPickTest.pick(main, phone);
        main.findViewById(com.ixsalia.sapphire.R.id.rlSettle).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.sapphire.R.id.btn_settlement_submit).performClick();
        SignedInDevice.pumpUntil("the first sale", () -> "1".equals(MemberChangeTest.query(orders)));
        SignedInDevice.pumpUntil("the points earned", () -> "11".equals(MemberChangeTest.query(points)));

        main.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, 0, 0, 0));
        SignedInDevice.pump();
        MemberPickTest.scan(main, "6900000000024");
        MemberPickTest.scan(main, "6900000000017");
        assertEquals(2, main.selectedAdapter.getProducts().size());
        MemberPickTest.pick(main, phone);
        assertEquals("11", ((TextView) main.findViewById(com.ixsalia.sapphire.R.id.vip_points_value)).getText().toString());
        main.findViewById(com.ixsalia.sapphire.R.id.rlSettle).performClick();
        SignedInDevice.pump();
        Dialog settle = ShadowDialog.getLatestDialog();
        settle.findViewById(com.ixsalia.sapphire.R.id.tv_settlement_vip_point).performClick();
        SignedInDevice.pump();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int delete = com.ixsalia.infrastructure.R.id.delete;
        for (int id : new int[]{delete, delete, delete, delete}) {
            dialog.findViewById(id).performClick();
        }
        dialog.findViewById(com.ixsalia.meituan.R.id.btn_save).performClick();
        assertEquals(main.getString(com.ixsalia.sapphire.R.string.pos_settlement_dialog_check_vip_point_hint_2), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        dialog.findViewById(com.ixsalia.infrastructure.R.id.four).performClick();
        SignedInDevice.pump();
        MemberChangeTest.shot(dialog.getWindow().getDecorView(), "member-points-earned-dialog");
        String deducted = ((TextView) dialog.findViewById(com.ixsalia.sapphire.R.id.et_deduction_amount)).getText().toString();
        assertEquals(2.0, Double.parseDouble(deducted), 0.001);
        dialog.findViewById(com.ixsalia.meituan.R.id.btn_save).performClick();
        SignedInDevice.pump();
        settle.findViewById(com.ixsalia.sapphire.R.id.btn_settlement_submit).performClick();
        SignedInDevice.pumpUntil("the second sale", () -> "2".equals(MemberChangeTest.query(orders)));
        // 11 less the 4 deducted, plus a point per 0.50 of the 5.50 less the deduction.
        int earned = (int) ((5.5 - Double.parseDouble(deducted)) / 0.5);
        SignedInDevice.pumpUntil("the points after the deduction", () -> String.valueOf(11 - 4 + earned).equals(MemberChangeTest.query(points)));
    }

    /**
     * A member added with an 80.00 cash top-up buys green tea and water (5.50) from her balance;
     * Orders › the sale › Return all opens its dialog, books the return and gives her the 5.50
     * back. A second such sale's green tea returned alone (its return, with the quantity emptied,
     * refused first) gives her its 3.50 back, and the return carries her.
     */
    @Test
    public void aMembersBalancePaidSaleReturnedGivesHerBalanceBack() throws Exception {
        FreshDatabase.reset();
        PosActivity main = SignedInDevice.openMainScreen(backend);
        String phone = "13900000005";
        com.ixsalia.member.MemberListActivity members = MemberChangeTest.openMemberList(main);
        com.ixsalia.member.create.VipCreateDialog form = MemberChangeTest.openCreate(members);
        MemberChangeTest.fill(form, "Wen", phone, "80");
        MemberChangeTest.submit(form);
        SignedInDevice.pumpUntil("the member added", () -> !form.isShowing());
        members.finish();
        String balance = "select fAmount from t_bpartner where sContactMobilePhone = '" + phone + "'";
        String member = "select _id from t_bpartner where sContactMobilePhone = '" + phone + "'";
        assertEquals(80, Double.parseDouble(MemberChangeTest.query(balance)), 0.001);

        String sale = MemberPickTest.sell(main, phone, true);
        assertEquals(74.5, Double.parseDouble(MemberChangeTest.query(balance)), 0.001);
        TransactionDetails details = MemberPickTest.openOrder(main, sale, "member-return-all-order");
        details.findViewById(com.ixsalia.sapphire.R.id.btnFullReturn).performClick();
        Dialog ret = MemberPickTest.returnDialog("member-return-all");
        assertEquals(5.5, Double.parseDouble(((TextView) ret.findViewById(com.ixsalia.sapphire.R.id.amount_l).findViewById(com.ixsalia.sapphire.R.id.amount)).getText().toString()), 0.001);
        ret.findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the balance back", () -> Double.parseDouble(MemberChangeTest.query(balance)) == 80);
        String returned = "select count(*) from T_PRODUCTDOC where sOrderNo like 'XSTH%' and nProductTransacType = 100015 and nBPartnerID = " + MemberChangeTest.query(member);
        assertEquals("2", MemberChangeTest.query(returned));

        String second = MemberPickTest.sell(main, phone, true);
        details = MemberPickTest.openOrder(main, second, "member-return-line-order");
        com.ixsalia.report.ReportsJobTest.returnLine(details, "Green tea 500ml");
        ret = MemberPickTest.returnDialog("member-return-line");
        ((TextView) ret.findViewById(com.ixsalia.sapphire.R.id.quantity)).setText("");
        ret.findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pump();
        assertEquals(main.getString(com.ixsalia.sapphire.R.string.sc_qtyinfo), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) ret.findViewById(com.ixsalia.sapphire.R.id.quantity)).setText("1");
        ((TextView) ret.findViewById(com.ixsalia.sapphire.R.id.amount)).setText("3.50");
        ret.findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the tea's 3.50 back", () -> Double.parseDouble(MemberChangeTest.query(balance)) == 78);
        assertEquals("3", MemberChangeTest.query(returned));
    }

    /**
     * With the points rule saved, a member's cash sale (5.50, 11 points) returned by Return all
     * (Cancel first, then again) takes her 11 points back; a sale part-paid with 4 points (7 points
     * earned on the 3.50 in cash) returned by Return all gives the 4 back and takes the 7; another
     * cash sale's green tea returned alone takes back the points of its 3.50. Each return carries her.
     */
    @Test
    public void aMembersReturnedSaleTakesBackItsPointsAndGivesBackThoseUsed() throws Exception {
        FreshDatabase.reset();
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MemberPickTest.savePointsRule(main);
        String phone = "13900000006";
        MemberChangeTest.addMember(main, "Lu", phone);
        String points = "select cast(fPoints as int) from t_bpartner where sContactMobilePhone = '" + phone + "'";
        String returned = "select count(*) from T_PRODUCTDOC where sOrderNo like 'XSTH%' and nProductTransacType = 100015 and nBPartnerID = "
                + MemberChangeTest.query("select _id from t_bpartner where sContactMobilePhone = '" + phone + "'");

        String sale = MemberPickTest.sell(main, phone, false);
        SignedInDevice.pumpUntil("the points earned", () -> "11".equals(MemberChangeTest.query(points)));
        TransactionDetails details = MemberPickTest.openOrder(main, sale, "member-points-return-all-order");
        details.findViewById(com.ixsalia.sapphire.R.id.btnFullReturn).performClick();
        MemberPickTest.returnDialog("member-points-return-all").findViewById(com.ixsalia.sapphire.R.id.canal).performClick();
        SignedInDevice.pump();
        assertEquals("11", MemberChangeTest.query(points));
        details.findViewById(com.ixsalia.sapphire.R.id.btnFullReturn).performClick();
        MemberPickTest.returnDialog("member-points-return-all").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the points taken back", () -> "0".equals(MemberChangeTest.query(points)));
        assertEquals("2", MemberChangeTest.query(returned));

        String kept = MemberPickTest.sell(main, phone, false);
        SignedInDevice.pumpUntil("the points earned again", () -> "11".equals(MemberChangeTest.query(points)));
        String deducted = OnlinePointsReturnTest.sellWithPoints(main, phone);
        SignedInDevice.pumpUntil("the points after the deduction", () -> "14".equals(MemberChangeTest.query(points)));
        details = MemberPickTest.openOrder(main, deducted, "member-points-deducted-order");
        details.findViewById(com.ixsalia.sapphire.R.id.btnFullReturn).performClick();
        MemberPickTest.returnDialog("member-points-deducted-return").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the 4 points back and the 7 taken", () -> "11".equals(MemberChangeTest.query(points)));
        assertEquals("4", MemberChangeTest.query(returned));

        details = MemberPickTest.openOrder(main, kept, "member-points-return-line-order");
        com.ixsalia.report.ReportsJobTest.returnLine(details, "Green tea 500ml");
        MemberPickTest.returnDialog("member-points-return-line").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the line returned", () -> "5".equals(MemberChangeTest.query(returned)));
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        assertEquals("4", MemberChangeTest.query(points));
    }

    /**
     * A member added with a 60.00 cash top-up buys green tea and water (5.50) from her balance;
     * Orders › the sale › Delete order asks first (No keeps the order and her balance), then Yes
     * deletes it: she has her 60.00 back, the 11 points the sale earned (points rule saved) are
     * taken back and the sale is marked deleted.
     */
    @Test
    public void aMembersBalancePaidSaleDeletedGivesHerBalanceBack() throws Exception {
        FreshDatabase.reset();
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MemberPickTest.savePointsRule(main);
        String phone = "13900000007";
        com.ixsalia.member.MemberListActivity members = MemberChangeTest.openMemberList(main);
        com.ixsalia.member.create.VipCreateDialog form = MemberChangeTest.openCreate(members);
        MemberChangeTest.fill(form, "Yu", phone, "60");
        MemberChangeTest.submit(form);
        SignedInDevice.pumpUntil("the member added", () -> !form.isShowing());
        members.finish();
        String balance = "select fAmount from t_bpartner where sContactMobilePhone = '" + phone + "'";
        String points = "select cast(fPoints as int) from t_bpartner where sContactMobilePhone = '" + phone + "'";

        String sale = MemberPickTest.sell(main, phone, true);
        assertEquals(54.5, Double.parseDouble(MemberChangeTest.query(balance)), 0.001);
        SignedInDevice.pumpUntil("the points earned", () -> "11".equals(MemberChangeTest.query(points)));
        String deleted = "select nDeletionFlag from T_PRODUCTDOC_HEADER where sOrderNo = '" + sale + "'";
        TransactionDetails details = MemberPickTest.openOrder(main, sale, "member-delete-order");
        View delete = details.findViewById(com.ixsalia.sapphire.R.id.order_details_delete);
        assertTrue(delete.isShown());
        delete.performClick();
        SignedInDevice.pump();
        Dialog ask = ShadowDialog.getLatestDialog();
        MemberChangeTest.shot(ask.getWindow().getDecorView(), "member-delete-confirm");
        assertEquals(main.getString(com.ixsalia.sapphire.R.string.sales_vip_change_deleteItemDetails),
                ((TextView) ask.findViewById(com.ixsalia.infrastructure.R.id.message)).getText().toString());
        ask.findViewById(com.ixsalia.infrastructure.R.id.cancel).performClick();
        SignedInDevice.pump();
        assertEquals(54.5, Double.parseDouble(MemberChangeTest.query(balance)), 0.001);
        assertTrue(!"1".equals(MemberChangeTest.query(deleted)));

        delete.performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.confirm).performClick();
        SignedInDevice.pumpUntil("the balance back", () -> Double.parseDouble(MemberChangeTest.query(balance)) == 60);
        assertEquals("1", MemberChangeTest.query(deleted));
        assertEquals("0", MemberChangeTest.query(points));
        SignedInDevice.pumpUntil("the details closed", details::isFinishing);
    }

    /**
     * With the points rule saved (a point per 0.50), a member added with a 16.10 cash top-up pays
     * three sales of 5.50 (11 points each) from her balance: the first returned by Return all after
     * the second, then the second's green tea returned alone, the third deleted. Her Doc opens with
     * its seven rows, before and after a Sync, each reading the points earned or taken back, her
     * balance before and after it as it went and its money to the cent.
     */
    @Test
    public void aMembersDocReadsEachReturnsPointsAndAmounts() throws Exception {
        FreshDatabase.reset();
        PosActivity main = SignedInDevice.openMainScreen(backend);
        MemberPickTest.savePointsRule(main);
        addMember(main, "Ida", "13900000008");
        returnAllLineAndDelete(main, "13900000008", "member-doc");
        assertEquals(ROWS, docRows(main, "13900000008", "member-doc-returns", 7));
        com.ixsalia.sync.view.ManualSyncLogTest.sync(main);
        assertEquals(ROWS, docRows(main, "13900000008", "member-doc-returns-synced", 7));
    }

    /**
     * With "Top up 60 get 8.50" saved, a member added with a 70.00 cash top-up (gift 8.50) pays three
     * sales of 5.50 from her card (returned by Return all, a line, deleted, see returnAllLineAndDelete),
     * then a cash sale changed to her card and a card sale, the changed sale's green tea returned
     * alone. Her Doc's rows read principal change, principal, gift change and gift as they went
     * (no gift spent on a card sale), before and after a Sync, and on a second till after its Sync.
     */
    @Test
    public void aMembersDocReadsHerPrincipalAndGiftThroughReturnsAndAChangedPayment() throws Exception {
        FreshDatabase.reset();
        PosActivity main = SignedInDevice.openMainScreen(backend);
        com.ixsalia.promotion.ui.RechargeGiftSettingTest.saveRechargeGift(main, "Top up 60 get 8.50", "60", "8.50");
        String phone = "13907739151";
        addMember(main, "Noor", phone, "70");
        returnAllLineAndDelete(main, phone, "member-gift");
        int rows = changeAndReturnLine(main, phone, "member-gift");
        int[] columns = {com.ixsalia.sapphire.R.id.tv_received, com.ixsalia.sapphire.R.id.tv_base_consume, com.ixsalia.sapphire.R.id.tv_base_after,
                com.ixsalia.sapphire.R.id.tv_gift_consume, com.ixsalia.sapphire.R.id.tv_gift_after};
        String expected = "+3.5 3.5 60.5 0.00 8.50\n-5.5 -5.5 57 0.00 8.50\n-5.5 -5.5 62.5 0.00 8.50\n0 0 68 0.00 8.50\n0 0 68 0.00 8.50\n+5.5 5.5 68 0.00 8.50\n"
                + "-5.5 -5.5 62.5 0.00 8.50\n+3.5 3.5 68 0.00 8.50\n+5.5 5.5 64.5 0.00 8.50\n-5.5 -5.5 59 0.00 8.50\n-5.5 -5.5 64.5 0.00 8.50\n+78.5 70 70 8.50 8.50\n";
        assertEquals(sorted(expected), sorted(docRows(main, phone, "member-gift-doc", rows, columns)));
        com.ixsalia.sync.view.ManualSyncLogTest.sync(main);
        assertEquals(sorted(expected), sorted(docRows(main, phone, "member-gift-doc-synced", rows, columns)));
        while (shadowOf(main).getNextStartedActivity() != null) {
            SignedInDevice.pump();
        }
        FreshDatabase.reset();
        PosActivity other = SignedInDevice.openMainScreen(backend);
        com.ixsalia.sync.view.ManualSyncLogTest.sync(other);
        assertEquals(sorted(expected), sorted(docRows(other, phone, "member-gift-second-till-doc", rows, columns)));
    }

    /** A member's earlier sale whose payment was changed, its line returned: her Doc's row (see returnChangedOrder). */
    @Test
    public void aChangedOrdersReturnReadsHerBalanceAsItWent() throws Exception {
        FreshDatabase.reset();
        PosActivity main = SignedInDevice.openMainScreen(backend);
        addMember(main, "Lena", "13900000009");
        returnChangedOrder(main, "13900000009", "member-changed");
    }

    /**
     * A member's cash sale changed to her card (Orders › Change payment), then a card sale of hers:
     * the changed order's green tea returned alone gives her 3.50 back, and her Doc's latest row
     * reads her balance before and after it as it went, 5.10 to 8.60, and her principal, before and
     * after a Sync.
     */
    static void returnChangedOrder(PosActivity main, String phone, String shot) throws Exception {
        int rows = changeAndReturnLine(main, phone, shot);
        int[] columns = {com.ixsalia.sapphire.R.id.tv_received, com.ixsalia.sapphire.R.id.tv_old_amount, com.ixsalia.sapphire.R.id.tv_new_amount,
                com.ixsalia.sapphire.R.id.tv_base_consume, com.ixsalia.sapphire.R.id.tv_base_after};
        assertEquals("+3.5 5.10 8.60 3.5 8.6", docRows(main, phone, shot + "-doc", rows, columns).split("\n")[0]);
        com.ixsalia.sync.view.ManualSyncLogTest.sync(main);
        assertEquals("+3.5 5.10 8.60 3.5 8.6", docRows(main, phone, shot + "-doc-synced", rows, columns).split("\n")[0]);
    }

    /** Her cash sale changed to her card, a card sale of hers, the changed order's green tea returned alone: her charge records' count. */
    static int changeAndReturnLine(PosActivity main, String phone, String shot) throws Exception {
        String sale = MemberPickTest.sell(main, phone, false);
        assertEquals("10006", OnlineSecondTillTest.changePayment(main, sale, com.ixsalia.sapphire.R.string.pos_paytype_vip, shot + "-change-payment").get());
        String changed = MemberChangeTest.query("select sSpareField4 from T_ACCOUNTDOC where sText = '" + sale + "'");
        MemberPickTest.sell(main, phone, true);

        String charges = "select count(*) from t_bpartner_chargedoc where sBPartnerMobile = '" + phone + "'";
        String count = MemberChangeTest.query(charges);
        TransactionDetails details = MemberPickTest.openOrder(main, changed, shot + "-return-line-order");
        com.ixsalia.report.ReportsJobTest.returnLine(details, "Green tea 500ml");
        MemberPickTest.returnDialog(shot + "-return-line").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the line return's charge", () -> !count.equals(MemberChangeTest.query(charges)));
        return Integer.parseInt(MemberChangeTest.query(charges));
    }

    /** Doc rows in a sorted order: rows booked in the same instant (a changed payment's reversal and new row) come in either order. */
    static String sorted(String rows) {
        return java.util.Arrays.stream(rows.split("\n")).sorted().collect(java.util.stream.Collectors.joining("\n"));
    }

    /** Settings › members › member list › Add: the member with a cash top-up of 16.10. */
    static void addMember(PosActivity main, String name, String phone) {
        addMember(main, name, phone, "16.10");
    }

    /** Settings › members › member list › Add: the member with the given cash top-up. */
    static void addMember(PosActivity main, String name, String phone, String amount) {
        com.ixsalia.member.MemberListActivity members = MemberChangeTest.openMemberList(main);
        com.ixsalia.member.create.VipCreateDialog form = MemberChangeTest.openCreate(members);
        MemberChangeTest.fill(form, name, phone, amount);
        MemberChangeTest.submit(form);
        SignedInDevice.pumpUntil("the member added", () -> !form.isShowing());
        members.finish();
    }

    /**
     * Three sales of green tea and water to the member from her balance: the first returned by
     * Return all once the second is sold, the second's green tea returned alone, the third deleted
     * (Delete item › Yes); each waits for its member charge document.
     */
    static void returnAllLineAndDelete(PosActivity main, String phone, String shot) throws Exception {
        String charges = "select count(*) from t_bpartner_chargedoc";
        String first = MemberPickTest.sell(main, phone, true);
        String sale = MemberPickTest.sell(main, phone, true);
        String count = MemberChangeTest.query(charges);
        TransactionDetails details = MemberPickTest.openOrder(main, first, shot + "-return-all-order");
        details.findViewById(com.ixsalia.sapphire.R.id.btnFullReturn).performClick();
        MemberPickTest.returnDialog(shot + "-return-all").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the Return all's charge", () -> !count.equals(MemberChangeTest.query(charges)));

        String sold = MemberChangeTest.query(charges);
        details = MemberPickTest.openOrder(main, sale, shot + "-return-line-order");
        com.ixsalia.report.ReportsJobTest.returnLine(details, "Green tea 500ml");
        MemberPickTest.returnDialog(shot + "-return-line").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the line return's charge", () -> !sold.equals(MemberChangeTest.query(charges)));

        sale = MemberPickTest.sell(main, phone, true);
        String third = MemberChangeTest.query(charges);
        TransactionDetails deleted = MemberPickTest.openOrder(main, sale, shot + "-delete-order");
        deleted.findViewById(com.ixsalia.sapphire.R.id.order_details_delete).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.confirm).performClick();
        SignedInDevice.pumpUntil("the deletion's charge", () -> !third.equals(MemberChangeTest.query(charges)));
        SignedInDevice.pumpUntil("the details closed", deleted::isFinishing);
    }

    /** Her Doc from the member picker, once its rows (count) show: each row's paid amount, balance before and after, principal change, principal and points, latest first. */
    static String docRows(PosActivity main, String phone, String shot, int count) throws Exception {
        return docRows(main, phone, shot, count, com.ixsalia.sapphire.R.id.tv_received, com.ixsalia.sapphire.R.id.tv_old_amount, com.ixsalia.sapphire.R.id.tv_new_amount,
                com.ixsalia.sapphire.R.id.tv_base_consume, com.ixsalia.sapphire.R.id.tv_base_after, com.ixsalia.sapphire.R.id.tv_points);
    }

    /** Her Doc's rows as above, each reading the given columns (the last of them ends the row). */
    public static String docRows(PosActivity main, String phone, String shot, int count, int... columns) throws Exception {
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        // a member still on the bar is taken off it first (the bar's tap), so that the next tap opens the picker
        if ((boolean) main.vip_l.getTag(com.ixsalia.sapphire.R.id.pos_activity_vip_selected)) {
            main.vip_l.performClick();
            SignedInDevice.pump();
        }
        com.ixsalia.member.report.vipdoc.VipDocActivity doc = MemberChangeTest.openMemberPage(main, phone, com.ixsalia.sapphire.R.id.vip_select_doc,
                com.ixsalia.member.report.vipdoc.VipDocActivity.class);
        androidx.recyclerview.widget.RecyclerView rows = doc.findViewById(com.ixsalia.sapphire.R.id.rv_doc_list);
        SignedInDevice.pumpUntil("her doc's rows", () -> rows.getChildCount() == count + 1 && rows.getChildAt(count - 1).findViewById(com.ixsalia.sapphire.R.id.tv_points) != null);
        MemberChangeTest.shot(doc, shot);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            for (int id : columns) {
                text.append(((TextView) rows.getChildAt(i).findViewById(id)).getText()).append(id == columns[columns.length - 1] ? "\n" : " ");
            }
        }
        doc.finish();
        return text.toString();
    }
}
