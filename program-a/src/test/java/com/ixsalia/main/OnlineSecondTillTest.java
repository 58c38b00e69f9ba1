package com.ixsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.member.MemberListActivity;
import com.ixsalia.report.ui.TransactionDetails;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.sync.view.ManualSyncLogTest;
import java.util.Collections;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Two tills of a shop whose members are online read a member's balance and points alike after her sales are returned, deleted and their payment changed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineSecondTillTest {
    private static BackendServer backend;
    /** The Members list's totals as the last read showed them. */
    private static String totals;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    /**
     * The till switched to online members at the start ("Upgrade now"), the points rule saved (a
     * point per 0.50), a member added with an 8.00 cash top-up. She pays three sales of 5.50 (11
     * points each) from her balance: the first returned by Return all, the second deleted (Delete
     * item: No, then Yes), the third kept. Her cash sale's Change payment to Member card is refused
     * above her balance (2.50); the kept sale's Change payment to Cash gives her 5.50 back. This till
     * reads her at 8.00 and 22 points on its Members list and its checkout picker, and after its
     * Sync so does a second till of the shop, where her cash sale of 5.50 changed to Member card
     * leaves 2.50 and 33 points, before and after that till's Sync.
     * Each till's cash summary after its Sync counts the goods sold less returns (4, then 6), not
     * the 5 noodles the first till took in on its Stock tab.
     */
    @Test
    public void aSecondTillReadsAMembersFiguresAfterHerSalesAreReturnedDeletedAndChanged() throws Exception {
        // The shop's stock switch, which no screen stores, on: the main screen shows its Stock tab.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("stockOn", true).commit();
        // Before the upgrade, the Stock tab takes 5 noodles in, which the cash summary's goods sold leave out.
        PosActivity till = SignedInDevice.openMainScreen(backend);
        till.findViewById(com.ixsalia.sapphire.R.id.llStockManage).performClick();
        SignedInDevice.pump();
        MemberPickTest.scan(till, "6900000000031");
        android.app.Dialog in = ShadowDialog.getLatestDialog();
        ((TextView) in.findViewById(com.ixsalia.sapphire.R.id.et_product_num)).setText("5");
        MemberChangeTest.shot(in.getWindow().getDecorView(), "online-first-till-stock-in");
        in.findViewById(com.ixsalia.meituan.R.id.btn_save).performClick();
        SignedInDevice.pump();
        till.findViewById(com.ixsalia.sapphire.R.id.rlSettle).performClick();
        SignedInDevice.pumpUntil("the stock-in", () -> "25".equals(MemberChangeTest.query("select nStockQty from T_PRODUCT where _id = 3003")));
        PosActivity main = upgrade(till);
        MemberPickTest.savePointsRule(main);
        String phone = "13622405517";
        MemberListActivity members = MemberChangeTest.openMemberList(main);
        com.ixsalia.member.create.VipCreateDialog form = MemberChangeTest.openCreate(members);
        MemberChangeTest.fill(form, "Zora", phone, "8");
        MemberChangeTest.submit(form);
        SignedInDevice.pumpUntil("the member added", () -> !form.isShowing());
        members.finish();

        String charges = "select count(*) from t_bpartner_chargedoc";
        String sale = MemberPickTest.sell(main, phone, true);
        String count = MemberChangeTest.query(charges);
        TransactionDetails details = MemberPickTest.openOrder(main, sale, "online-second-till-return-all-order");
        details.findViewById(com.ixsalia.sapphire.R.id.btnFullReturn).performClick();
        MemberPickTest.returnDialog("online-second-till-return-all").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the Return all's charge", () -> !count.equals(MemberChangeTest.query(charges)));

        sale = MemberPickTest.sell(main, phone, true);
        String sold = MemberChangeTest.query(charges);
        TransactionDetails deleted = MemberPickTest.openOrder(main, sale, "online-second-till-delete-order");
        deleted.findViewById(com.ixsalia.sapphire.R.id.order_details_delete).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.cancel).performClick();
        SignedInDevice.pump();
        deleted.findViewById(com.ixsalia.sapphire.R.id.order_details_delete).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.confirm).performClick();
        SignedInDevice.pumpUntil("the deletion's charge", () -> !sold.equals(MemberChangeTest.query(charges)));
        SignedInDevice.pumpUntil("the details closed", deleted::isFinishing);
        String kept = MemberPickTest.sell(main, phone, true);
        changePayment(main, MemberPickTest.sell(main, phone, false), com.ixsalia.sapphire.R.string.pos_paytype_vip, "online-change-refused");
        SignedInDevice.pumpUntil("the refusal", () -> main.getString(com.ixsalia.sapphire.R.string.pos_member_amount_not_enough).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10001", changePayment(main, kept, com.ixsalia.sapphire.R.string.pos_report_transaction_pay_mode_cash, "online-change-to-cash").get());

        assertEquals("8.00 22", read(main, phone, "online-first-till"));
        ManualSyncLogTest.sync(main);
        // Goods sold after the Sync: the kept sale's and the cash sale's tea and water.
        assertEquals(4, com.ixsalia.report.ReportsJobTest.goodsSold("online-first-till-goods-sold", 4), 0.001);

        // A second till of the shop: a fresh device signed in, online too (the screens this till
        // started, such as the sync screen that a settlement opens, passed over).
        while (org.robolectric.Shadows.shadowOf(main).getNextStartedActivity() != null) {
            SignedInDevice.pump();
        }
        FreshDatabase.reset();
        int started = Collections.frequency(backend.servedPaths(), "/activity/show-entry");
        PosActivity other = SignedInDevice.openMainScreen(backend);
        SignedInDevice.pumpUntil("the second till's checks", () -> Collections.frequency(backend.servedPaths(), "/activity/show-entry") > started);
        assertTrue(other.vipDialog instanceof com.ixsalia.member.select.OnlineVipSelectDialog);
        assertEquals("8.00 22", read(other, phone, "online-second-till"));
        // She pays a sale of 5.50 there in cash, changed to Member card, counted once through its Sync.
        assertEquals("10006", changePayment(other, MemberPickTest.sell(other, phone, false), com.ixsalia.sapphire.R.string.pos_paytype_vip, "online-change-to-card").get());
        assertEquals("2.50 33", read(other, phone, "online-second-till-sold"));
        ManualSyncLogTest.sync(other);
        assertEquals("2.50 33", read(other, phone, "online-second-till-synced"));
        assertEquals(6, com.ixsalia.report.ReportsJobTest.goodsSold("online-second-till-goods-sold", 6), 0.001);
        // The list's totals, which that till reads from its own copy of the members, agree after its Sync.
        assertTrue(totals, totals.matches("Members: 1 +Balance: 2.5 .*"));
    }

    /** The upgrade the start offers taken ("Upgrade now"), the till started again, and the shop's settings sent for the shop's other tills. */
    private static PosActivity upgrade(PosActivity main) {
        PosActivity next = OnlineMemberReturnTest.upgrade(backend, main);
        assertTrue(new com.ixsalia.sync.manager.SyncManager(next).upload(true, "t_string", 0, System.currentTimeMillis()));
        return next;
    }

    /**
     * Orders › the sale › Change payment › its pay type › the pay type named › OK: the details, and
     * (once they close on the change booked) the pay account of the sale as booked again.
     */
    static java.util.function.Supplier<String> changePayment(PosActivity main, String sale, int payType, String shot) throws Exception {
        TransactionDetails details = MemberPickTest.openOrder(main, sale, shot + "-order");
        details.findViewById(com.ixsalia.sapphire.R.id.btnChangePayment).performClick();
        SignedInDevice.pump();
        Dialog change = ShadowDialog.getLatestDialog();
        ((ViewGroup) change.findViewById(com.ixsalia.sapphire.R.id.gridContent)).getChildAt(1).performClick();
        for (int i = 0; i < 5; i++) {
            SignedInDevice.pump();
        }
        SignedInDevice.choose(ShadowDialog.getLatestDialog(), main.getString(payType));
        MemberChangeTest.shot(change.getWindow().getDecorView(), shot);
        change.findViewById(com.ixsalia.sapphire.R.id.btnOk).performClick();
        return () -> {
            SignedInDevice.pumpUntil("the change booked", details::isFinishing);
            return MemberChangeTest.query("select nAccountID from T_ACCOUNTDOC where nDeletionFlag = 0 and sText = (select sSpareField4 from T_ACCOUNTDOC where sText = '" + sale + "')");
        };
    }

    /** Her balance and points as the Members list's row and the checkout picker's member bar show them ("8.00 22"), which agree. */
    private static String read(PosActivity main, String phone, String shot) throws Exception {
        MemberListActivity list = MemberChangeTest.openMemberList(main);
        ListView rows = list.findViewById(com.ixsalia.sapphire.R.id.lv_member);
        TextView header = list.findViewById(com.ixsalia.sapphire.R.id.tv_member_quantity);
        SignedInDevice.pumpUntil("the member list", () -> rows.getCount() - rows.getFooterViewsCount() > 0 && header.getText().toString().startsWith("Members"));
        MemberChangeTest.shot(list, shot + "-members");
        totals = header.getText().toString();
        Map<?, ?> row = (Map<?, ?>) rows.getItemAtPosition(0);
        String listed = String.format(java.util.Locale.US, "%.2f %d", Double.parseDouble(String.valueOf(row.get("fAmount"))), (long) Double.parseDouble(String.valueOf(row.get("fPoints"))));
        list.finish();
        if ((boolean) main.vip_l.getTag(com.ixsalia.sapphire.R.id.pos_activity_vip_selected)) {
            main.vip_l.performClick();
            SignedInDevice.pump();
        }
        MemberPickTest.pick(main, phone);
        MemberChangeTest.shot(main, shot + "-picked");
        String picked = String.format(java.util.Locale.US, "%.2f %d", Double.parseDouble(((TextView) main.findViewById(com.ixsalia.sapphire.R.id.vip_balance_value)).getText().toString()),
                Long.parseLong(((TextView) main.findViewById(com.ixsalia.sapphire.R.id.vip_points_value)).getText().toString()));
        assertEquals("the Members list and the picker", listed, picked);
        main.vip_l.performClick();
        SignedInDevice.pump();
        return picked;
    }
}
